/*
 * Shows a centered notice with a title, an optional description and a credit line such as "x5",
 * and can close itself after a countdown. The constructor inflates the layout through the
 * overridden setContentView, which binds the view fields, so the setters work from construction
 * on. startCountdown shows the dialog and queues one delayed message per second on
 * countdownHandler. Each message carries the seconds still to wait, and the handler closes the
 * dialog with cancel once that number reaches zero.
 */
package com.veltetro.brainstorm.app.ui.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltetro.brainstorm.R;

public class FCCenterDialog extends BaseDialog {

    @BindView(R.id.center_dialog_title)
    TextView centerDialogTitle;
    @BindView(R.id.center_dialog_desc)
    TextView centerDialogDesc;
    @BindView(R.id.center_dialog_award)
    TextView centerDialogAward;
    @BindView(R.id.center_dialog_award_layout)
    LinearLayout centerDialogAwardLayout;

    // Ticks once per second and closes the dialog when the count reaches zero.
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10086 :
                    int value = msg.arg1;
                    if (value>0) {
                        Message message =  countdownHandler.obtainMessage(10086);
                        message.arg1 = value - 1;
                        countdownHandler.sendMessageDelayed(message, 1000);
                    }else{
                        cancel();
                    }
                    break;
            }
        }
    };

    public FCCenterDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setContentView(R.layout.app_main_center_dialog);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    public void setTitleText(String  text){
        // The setters that check for null do nothing once the bound views have been cleared.
        if (centerDialogTitle != null) {
            centerDialogTitle.setText(text);
        }
    }

    public void setDescVisibility(int visibility){
        if (centerDialogDesc != null) {
            centerDialogDesc.setVisibility(visibility);
        }
    }

    public void setAwardText(int credit){
        // A credit of 5 shows as "x5".
        centerDialogAward.setText("x" + credit);
    }

    public void setAwardLayoutVisibility(int visibility){
        if (centerDialogAwardLayout != null) {
            centerDialogAwardLayout.setVisibility(visibility);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public void startCountdown(int second){
        show();
        // A countdown still running from an earlier call stops here.
        countdownHandler.removeMessages(10086);
        // With zero or a negative count nothing is queued, so the dialog stays open until it is
        // closed elsewhere.
        if (second >0) {
            Message message = countdownHandler.obtainMessage(10086);
            message.arg1 = second - 1;
            countdownHandler.sendMessageDelayed(message, 1000);
        }
    }

}
