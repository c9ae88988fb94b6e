/*
 * Provides a plain dialog with a title, a message, and ok and cancel buttons, whose layout a
 * subclass or caller passes to setContentView. Binding keeps its Unbinder, a click on the cancel
 * view calls dismiss, and show and dismiss do nothing when the dialog is already in the wanted
 * state.
 */
package com.veltetro.brainstorm.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.veltetro.brainstorm.R;
import com.veltetro.commontools.Logger;

public class FCSimpleDlg extends Dialog {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.desc)
    TextView message;
    @BindView(R.id.ok_btn)
    TextView mBtnOk;
    @BindView(R.id.cancel_btn)
    TextView mBtnCancel;

    /**
     * Returned by ButterKnife.bind and replaced on each setContentView call.
     */
    private Unbinder unbinder;

    protected FCSimpleDlg(Context context) {
        super(context);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        this.unbinder = ButterKnife.bind(this);
    }

    @Override
    @OnClick(R.id.cancel_btn)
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
        if(!isShowing()) {
            super.show();
        }
    }
}
