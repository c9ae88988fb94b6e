/*
 * Input prompt dialog built from fc_rc_dlg, with a title, an optional message, a text field and OK
 * and cancel buttons. The constructor inflates and binds the layout, and callers then configure it
 * through the setters. configureInput links the text field to the OK button so OK is enabled only
 * for non-blank input, and getInputText reads the result after the user confirms. Close and cancel
 * dismiss the dialog through the binding unless a caller replaces the cancel listener.
 */
package com.veltetro.brainstorm.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.commontools.DensityUtil;
import com.veltetro.commontools.Logger;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class FcRCDlg extends Dialog {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.desc)
    TextView message;
    @BindView(R.id.input)
    EditText mEditInput;
    @BindView(R.id.ok_btn)
    TextView mBtnOk;
    @BindView(R.id.cancel_btn)
    TextView mBtnCancel;


    private Context context;

    public FcRCDlg(Context context) {
        super(context, R.style.normal_dlg);
        this.context = context;
        setContentView(R.layout.fc_rc_dlg);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.cancel_btn, R.id.close})
    public void dismiss() {
        Logger.d("BuddyProfileCard:dismiss");
        if (isShowing()) {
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
        if (mBtnOk != null) {
            mBtnOk.setText(text);
            mBtnOk.setOnClickListener(listener);
        }
    }

    /**
     * background is a drawable resource id, applied after the text and listener.
     */
    public void setOkButtonWithBackground(String text, View.OnClickListener listener, int background) {
        if (mBtnOk != null) {
            mBtnOk.setText(text);
            mBtnOk.setOnClickListener(listener);
            mBtnOk.setBackgroundResource(background);
        }
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        if (mBtnCancel != null) {
            mBtnCancel.setText(text);
            mBtnCancel.setOnClickListener(listener);
        }
    }

    public void setTitleText(String text) {
        if (title != null) {
            title.setText(text);
        }
    }

    public void setMessageText(String text) {
        if (message != null) {
            // The message view is made visible on first use, so a dialog never given a message
            // keeps the visibility set in the layout.
            message.setVisibility(View.VISIBLE);
            message.setText(text);
        }
    }

    public void configureInput(boolean isVisible, String hint) {
        if (mEditInput != null) {
            // The hint is set even when the field is hidden.
            mEditInput.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            mEditInput.setHint(hint);
            // Enable the OK button only while the input holds non-blank text
            RxTextView.afterTextChangeEvents(mEditInput).debounce(400L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).doOnNext((event) -> {
                // Only the last change in each 400 ms quiet spell arrives here, on the main
                // thread. Changes made while the dialog is not showing leave the button as it is.
                if (mBtnOk != null && isShowing()) {
                    String text;
                    CharSequence string = event.editable();
                    if (string != null) {
                        // Surrounding whitespace is ignored: "  " leaves OK disabled, while " ab "
                        // enables it.
                        text = string.toString().trim();
                    } else {
                        text = "";
                    }
                    mBtnOk.setEnabled(!TextUtils.isEmpty(text));
                }
            }).subscribe();
        }
    }

    public EditText getInputView() {
        return mEditInput;
    }

    public String getInputText() {
        // Returns the raw, untrimmed text, or an empty string when no input view is bound.
        return mEditInput != null ? mEditInput.getText().toString() : "";
    }

    public void adjustButtons() {
        if (mBtnCancel != null) {
            mBtnCancel.setVisibility(View.GONE);
        }
        if (null != mBtnOk) {
            // The cast requires the OK button's parent to be a LinearLayout; the 240 dp width is
            // converted to pixels through the application context.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBtnOk.getLayoutParams();
            layoutParams.width = DensityUtil.dp2px(BSApplication.getInstance(), 240.0F);
            mBtnOk.setLayoutParams(layoutParams);
        }
    }
}
