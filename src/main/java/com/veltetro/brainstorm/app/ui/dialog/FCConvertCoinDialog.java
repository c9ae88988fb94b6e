/*
 * Shows a dialog that asks for a number and previews it as coins, with a title, a tips line, an
 * input box and an ok button. Construction inflates the layout through the overridden
 * setContentView, which binds the fields and wires the close view to dismiss. configureInput or
 * configureInputWithType subscribes to the box's text changes. Each settled change enables the ok
 * button when the box is not empty and rewrites the tips line as a coin amount, at ten coins per
 * entered unit. setTipsText restores the plain style, and hideTips turns the preview off.
 */
package com.veltetro.brainstorm.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.veltetro.brainstorm.R;
import com.veltetro.commontools.Logger;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class FCConvertCoinDialog extends Dialog {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.desc)
    TextView message;

    @BindView(R.id.tips)
    TextView tips;


    @BindView(R.id.input)
    EditText mEditInput;
    @BindView(R.id.ok_btn)
    TextView mBtnOk;

    /**
     * Kept for reading color resources in the tips methods.
     */
    private Context context;


    public FCConvertCoinDialog(@NonNull Context context) {
        super(context, R.style.normal_dlg);
        this.context = context;
        setContentView(R.layout.fc_coin_dlg);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    /**
     * Bound to the close view; the isShowing check makes a call on a hidden dialog do nothing.
     */
    @Override
    @OnClick(R.id.close)
    public void dismiss(){
        Logger.log("BuddyProfileCard:dismiss");
        if(isShowing()) {
            super.dismiss();
        }
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }

    @Override
    public void show() {
        // Skips a second show while the dialog is already visible.
        if(!isShowing()) {
            super.show();
        }
    }

    public void setOkButton(String okstr, View.OnClickListener listener) {
        if (mBtnOk != null) {
            mBtnOk.setText(okstr);
            mBtnOk.setOnClickListener(listener);
        }
    }

    public void setTitleText(String text) {
        if (title != null) {
            title.setText(text);
        }
    }

    public void setTipsText(String text){
        if (tips != null){
            tips.setText(text);
            // Restores the plain look, color b3 at size 16, replacing the larger preview style
            // that updateCoinTips sets.
            tips.setTextColor(context.getResources().getColor(R.color.b3));
            tips.setTextSize(16);
        }
    }

    private void updateCoinTips(String text) {
        // The preview runs only while tips is visible and the text is not empty, so after hideTips
        // it stays off. Example: input "5" gives 5 * 10 = 50 and the text "=50金币" at size 20.
        if (tips != null && tips.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(text)) {
            int coin = Integer.valueOf(text) * 10;
            tips.setText("=" + coin + "金币");
            tips.setTextColor(context.getResources().getColor(R.color.corn_text_color));
            tips.setTextSize(20);
        }
    }

    public void configureInput(boolean display, String hint) {
        if (mEditInput != null){
            mEditInput.setVisibility(display ? View.VISIBLE : View.GONE);
            mEditInput.setHint(hint);
            // Debounced text changes toggle the ok button and refresh the coin preview.
            RxTextView.afterTextChangeEvents(mEditInput)
                    .debounce(400, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(event -> {
                        // Debounce delivers on another scheduler, hence the switch to the main
                        // thread above; events that arrive while the dialog is hidden or unbound
                        // are dropped.
                        if (mBtnOk == null || !isShowing()) {
                            return;
                        }
                        Editable e = event.editable();
                        mBtnOk.setEnabled(!TextUtils.isEmpty(e));

                        updateCoinTips(e.toString());
                    })
                    .subscribe();
        }
    }

    public void configureInputWithType(boolean display, String hint,int type) {
        if (mEditInput != null){
            mEditInput.setVisibility(display ? View.VISIBLE : View.GONE);
            mEditInput.setHint(hint);
            // Applies the given input type, for example a number-only type, before subscribing;
            // the rest matches configureInput.
            mEditInput.setInputType(type);
            RxTextView.afterTextChangeEvents(mEditInput)
                    .debounce(400, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(event -> {
                        if (mBtnOk == null || !isShowing()) {
                            return;
                        }
                        Editable e = event.editable();
                        mBtnOk.setEnabled(!TextUtils.isEmpty(e));
                        updateCoinTips(e.toString());
                    })
                    .subscribe();
        }
    }

    public EditText getEditInput() {
        return mEditInput;
    }

    public String getInputText() {
        // Returns an empty string when the input box is not bound.
        return mEditInput != null ? mEditInput.getText().toString() : "";
    }

    public void hideTips(){
        if (tips != null) {
            tips.setVisibility(View.GONE);
        }
    }
}
