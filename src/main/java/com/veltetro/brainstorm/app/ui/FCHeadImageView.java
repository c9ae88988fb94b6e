/*
 * Draws a user avatar through Fresco's SimpleDraweeView, with a default avatar shown while loading
 * and when loading fails. Three constructors run setupHierarchy after the parent's setup. The one
 * taking a GenericDraweeHierarchy uses that hierarchy as given and skips it.
 */
package com.veltetro.brainstorm.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import zenbetra.com.pictureservice.fresco.FrescoConfig;

import com.veltetro.brainstorm.R;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

public class FCHeadImageView extends SimpleDraweeView {
    public FCHeadImageView(Context context) {
        super(context);
        setupHierarchy(context);
    }

    public FCHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupHierarchy(context);
    }

    public FCHeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupHierarchy(context);
    }

    public FCHeadImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    /**
     * Public, so it can be called again later; when a hierarchy exists it is changed in place
     * rather than replaced.
     */
    public void setupHierarchy(Context context) {
        GenericDraweeHierarchy hierarchy = getHierarchy();
        // With no hierarchy, one comes from FrescoConfig. Otherwise the existing one gets the
        // default avatar as both placeholder and failure image.
        if (hierarchy == null) {
            hierarchy = FrescoConfig.createHierarchy(context);
        } else {
            hierarchy.setPlaceholderImage(R.drawable.ic_user_avata_default);
            hierarchy.setFailureImage(R.drawable.ic_user_avata_default);
        }
        // Setting the hierarchy is needed in the null branch, where the newly created hierarchy is
        // not yet attached to this view.
        setHierarchy(hierarchy);
    }
}
