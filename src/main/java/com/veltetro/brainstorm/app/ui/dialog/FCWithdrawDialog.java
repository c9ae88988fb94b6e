/*
 * Withdraw-style prompt dialog built from fc_withdraw_dlg. The constructor inflates the layout and
 * binds its views, then callers fill the title, description, tips and buttons through setters
 * before calling show. Each setter checks its view for null, so calls made while the views are
 * unbound are ignored. Clicks on close and cancel reach dismiss through the binding until a caller
 * replaces the cancel listener.
 */
package com.veltetro.brainstorm.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.veltetro.brainstorm.R;

public class FCWithdrawDialog extends Dialog {
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.specification)
    ImageView specification;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.desc)
    TextView message;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.ok_btn)
    TextView okBtn;
    @BindView(R.id.cancel_btn)
    TextView cancelBtn;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.bind_button)
    TextView bindButton;
    private Context context;

    public FCWithdrawDialog(Context context) {
        super(context, R.style.normal_dlg);
        this.context = context;
        setContentView(R.layout.fc_withdraw_dlg);
    }


    @Override
    public void setContentView(int layoutResID) {
        // Binding runs on every layout change, so the annotated fields follow the latest layout.
        super.setContentView(layoutResID);
        ButterKnife.bind(this);

    }

    @Override
    @OnClick({R.id.close, R.id.cancel_btn})
    public void dismiss(){
        // Checked first so that dismissing twice, or from both the close and cancel buttons, does
        // nothing the second time.
        if(isShowing()){
            super.dismiss();
        }
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    @Override
    public void show() {
        if (!isShowing()) {
            super.show();
        }
    }

    public void setOkButton(String text, View.OnClickListener listener) {
        if (okBtn != null) {
            okBtn.setText(text);
            okBtn.setOnClickListener(listener);
        }
    }

    public void setTitleText(String text) {
        if(title != null) {
            title.setText(text);
        }
    }

    public void setTipsText(String text) {
        if(tips != null) {
            tips.setText(text);
            // Size 16 is in scaled pixels, the default unit of setTextSize(float).
            tips.setTextColor(context.getResources().getColor(R.color.b3));
            tips.setTextSize(16);
        }
    }
    public void setDescription(String text, String color,int size) {
        if(message != null) {
            message.setVisibility(View.VISIBLE);
            message.setText(text);
            // color must be a string that Color.parseColor accepts, such as "#333333"; anything
            // else throws IllegalArgumentException.
            message.setTextColor(Color.parseColor(color));
            message.setTextSize(size);
        }
    }

    public void hideBottomLayout() {
        if(bottomLayout != null) {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    public void hideTips() {
        if(tips != null) {
            tips.setVisibility(View.GONE);
        }
    }

    public void setBindButton(String text, View.OnClickListener listener) {
        if (bindButton != null) {
            bindButton.setVisibility(View.VISIBLE);
            bindButton.setText(text);
            bindButton.setOnClickListener(listener);
        }
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        if(cancelBtn != null) {
            // This replaces the dismiss listener the binding put on the cancel view, so the given
            // listener must dismiss the dialog itself if needed. Passing null leaves the button
            // with no action.
            cancelBtn.setText(text);
            cancelBtn.setOnClickListener(listener);
        }
    }
}
