/*
 * Wraps a title bar found in an activity's layout: the constructor looks up the bar root, binds
 * its child views into the annotated fields through ButterKnife, and the setters then show and
 * wire the left button, title text and right text. Every setter reads the bound fields, so they
 * work only after a successful bind, and checkInitialized throws when the root was missing.
 * release ends the binding and should be the last call made on the helper.
 */
package com.veltetro.brainstorm.app.ac.title;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.app.ac.BaseActivity;
import com.veltetro.brainstorm.app.ui.FCHeadImageView;

public class FCTitleHelper {
    private Unbinder unbinder;
    private Activity activity;

    private TitleButton leftButtonHelper;

    @BindView(R.id.app_title_layout) RelativeLayout layout;
    @BindView(R.id.app_title_head) FCHeadImageView head;
    @BindView(R.id.app_title_left_text) TextView leftText;
    @BindView(R.id.app_title_left_button) ImageView leftButton;
    @BindView(R.id.app_title_left_button_red_point) TextView leftButtonRedPoint;
    @BindView(R.id.app_title_left_button_lay) View leftBtnLay;
    @BindView(R.id.app_title_text) TextView text;
    @BindView(R.id.app_title_icon) ImageView titleIcon;
    @BindView(R.id.app_title_icon_lay) View titleIconLay;
    @BindView(R.id.app_title_right_text) TextView rightText;
    @BindView(R.id.app_title_right_button) ImageView rightButton;
    @BindView(R.id.app_title_right_button_red_point) TextView rightButtonRedPoint;
    @BindView(R.id.app_title_right_button_lay) View rightBtnLay;
    @BindView(R.id.app_title_divider) View divider;

    /**
     * When the activity has no title layout, construction returns early with every view field null
     * and unbinder null, so a later release does nothing.
     */
    public FCTitleHelper(Activity activity, int style) {
        this.activity = activity;
        layout = activity.findViewById(R.id.app_title_layout);
        if (layout == null) return;
        // Binding assigns all the @BindView fields from inside this root, layout included, and
        // throws if any required child view is missing.
        unbinder = ButterKnife.bind(this, layout);
        applyStyle(style);
    }

    /**
     * Delegates with style 1.
     */
    public FCTitleHelper(BaseActivity activity) {
        this(activity, 1);
    }

    /**
     * Returns this so a caller can chain a setter directly after the check.
     */
    public FCTitleHelper checkInitialized() {
        if (layout == null) {
            throw new IllegalStateException("titleHelper init error!");
        }
        return this;
    }

    /**
     * Calling this twice reaches the binding's unbind twice, and the second call throws because
     * the first one cleared its target.
     */
    public void release() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void applyStyle(int style) {

    }

    /**
     * The TitleButton is created on first use and then reused, so its remembered red-point state
     * carries over between calls. The listener goes on the wrapping layout rather than the icon,
     * which makes the whole area clickable.
     */
    public void setLeftButton(int icon, View.OnClickListener listener) {
        if (leftButtonHelper == null) {
            leftButtonHelper = new TitleButton(leftButton, leftButtonRedPoint);
        }
        leftButtonHelper.setVisibility(View.VISIBLE);
        leftButtonHelper.setIconResource(icon);
        leftBtnLay.setOnClickListener(listener);
    }

    /**
     * A click finishes the activity that was passed to the constructor.
     */
    public void setBackButton() {
        setLeftButton(R.drawable.app_title_back_third, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    public void setTitle(String title) {
        text.setVisibility(View.VISIBLE);
        // Showing the text hides the icon layout, so the text and the icon are not shown together.
        titleIconLay.setVisibility(View.GONE);
        text.setText(title);
    }

    /**
     * The text parameter shadows the title field; here it is only the label string.
     */
    public void setRightText(String text, View.OnClickListener listener) {
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(listener);
    }

    public View getTitleBar() {
        return layout;
    }

    public View getDivider() {
        return divider;
    }
}
