/*
 * Shows a bottom sheet of share targets as an overlay on an Activity's content view. show()
 * attaches the panel and slides its content container in. A tap outside, the cancel button or a
 * target item slides it out again, and only when that animation ends is the panel removed and a
 * listener told. selectedIndex carries the choice from the start of the hide animation to its end,
 * with -1 meaning a plain dismissal. The end callback is posted to the main thread.
 */
package com.veltetro.brainstorm.app.share.panel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.veltetro.brainstorm.R;
import com.veltetro.commontools.Logger;

import java.lang.ref.WeakReference;

public class SharePanel {
    public static interface ItemListener {
        void onItemSelected(SharePanel panel, int index);
    }

    public static interface DismissListener {
        void onDismiss(SharePanel panel);
    }

    /**
     * The context is held weakly. If it is already gone when the constructor runs, the views and
     * animations stay unset.
     */
    private WeakReference<Context> contextRef;
    private ItemListener itemListener;
    private DismissListener dismissListener;
    private ViewGroup panelView;
    private ViewGroup contentContainer;
    private ViewGroup parentView;
    private Animation inAnimation;
    private Animation outAnimation;
    private int selectedIndex = -1;
    private Handler handler = new Handler(Looper.getMainLooper());


    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

            // Removal is posted instead of done inside the animation callback, because that
            // callback runs during drawing, and removing views then can disturb the current draw
            // pass.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    onHideFinished();
                }
            });

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


    /**
     * Views must exist before the animations and click listeners are set up. The context is cast
     * to Activity, so any other Context type throws a ClassCastException.
     */
    public SharePanel(Context context) {
        contextRef = new WeakReference<>(context);
        findViews();
        loadAnimations();
        bindClickListeners(false);
    }

    public void show() {
        if (!isShowing()) attachView(panelView);
    }

    public boolean isShowing() {
        // The panel counts as showing for as long as it is attached, including the whole hide
        // animation, so show() does nothing until removal has finished.
        return null != panelView.getParent();
    }

    public void dismiss() {
        // A choice already hiding the panel is kept.
        if (isShowing() && selectedIndex < 0) startHideAnimation(-1);
    }

    private void startHideAnimation(int selectedIndex) {
        // The index is stored before the animation starts, so onHideFinished, which runs later,
        // knows which listener to call.
        this.selectedIndex = selectedIndex;
        outAnimation.setAnimationListener(animationListener);
        contentContainer.startAnimation(outAnimation);
    }

    public SharePanel setItemListener(ItemListener l) {
        this.itemListener = l;
        return this;
    }

    private void findViews() {
        Context context = contextRef.get();
        if (null == context) return;

        LayoutInflater inflater = LayoutInflater.from(context);
        View topView = ((Activity) context).getWindow().getDecorView();
        parentView = topView.findViewById(android.R.id.content);
        // Inflating against the content view supplies its layout params without attaching it;
        // attachView adds the panel later.
        panelView = (ViewGroup) inflater.inflate(R.layout.layout_sharepanel, parentView, false);
        contentContainer = panelView.findViewById(R.id.content_container);

    }

    private void loadAnimations() {
        inAnimation = createInAnimation();
        outAnimation = createOutAnimation();
    }

    private void bindClickListeners(boolean flipGuideOnly) {
        Context context = contextRef.get();
        if (null == context) return;

        // A tap on the outermost container, outside the sheet content, dismisses the panel just
        // like cancel.
        panelView.findViewById(R.id.outmost_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        contentContainer.findViewById(R.id.share_wx_friend_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(SharePanel.this, 0);
            }
        });

        contentContainer.findViewById(R.id.share_wx_timeline_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(SharePanel.this, 1);
            }
        });

        contentContainer.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private Animation createInAnimation() {
        Context context = contextRef.get();
        if (null == context) return null;
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom);
        return animation;
    }

    private Animation createOutAnimation() {
        Context context = contextRef.get();
        if (null == context) return null;
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom);
        return animation;
    }

    private void attachView(View view) {
        parentView.addView(view);
        // Only the content container animates, so the backdrop appears at once while the sheet
        // slides in.
        contentContainer.startAnimation(inAnimation);
    }

    private void onHideFinished() {
        // The panel is detached before any listener runs, so listeners see isShowing() return
        // false.
        parentView.removeView(panelView);
        if (selectedIndex < 0) notifyDismissed();
        else notifyItemSelected(selectedIndex);
    }


    private void notifyItemSelected(int index) {
        if (null == itemListener) return;
        // Listener exceptions are logged so they cannot escape into the main looper.
        try {
            itemListener.onItemSelected(this, index);
        } catch (Throwable e) {
            Logger.error("BrainStorm", "", e);
        }
    }

    private void notifyDismissed() {
        if (null == dismissListener) return;
        try {
            dismissListener.onDismiss(this);
        } catch (Throwable e) {
            Logger.error("BrainStorm", "", e);
        }
    }

    /**
     * Unlike dismiss, this checks neither isShowing nor an earlier selection, and a later call
     * replaces the stored index.
     */
    static void selectItem(SharePanel panel, int index) {
        panel.startHideAnimation(index);
    }
}
