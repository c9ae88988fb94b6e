/*
 * Binds VideoEnableWebViewAc's title text view, routes clicks on common_out to outEvent, and
 * undoes both in unbind.
 */
package com.veltetro.brainstorm.app.ac;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veltetro.brainstorm.R;

public class VideoEnableWebViewAc_ViewBinding implements Unbinder {
    private VideoEnableWebViewAc target;

    private View outButton;

    @UiThread
    public VideoEnableWebViewAc_ViewBinding(VideoEnableWebViewAc target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'titleView'", TextView.class);
        outButton = Utils.findRequiredView(source, R.id.common_out, "method 'outEvent'");
        // Ignores repeat clicks until the main thread has run once after the first click, so a
        // fast double tap calls outEvent once.
        outButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.outEvent();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoEnableWebViewAc target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;

        outButton.setOnClickListener(null);
        outButton = null;
    }
}
