/*
 * Shows a seven-slot sign-in dialog in which each slot has a title, a credit amount and a
 * background that marks whether its award is valid. Construction inflates the layout through the
 * overridden setContentView, which binds every slot's views, so the setters may be called right
 * after the constructor. setAwards walks the list in order and hands the award at index i to the
 * binder for slot i + 1. The seven binders are identical apart from the views they write. The
 * click listener for the collect view is set separately through setAwardGetClickListener.
 */
package com.veltetro.brainstorm.app.ui.dialog;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.data.rsp.Award;

import java.util.List;

public class FCSignInDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.sing_in_dialog_top)
    ImageView singInDialogTop;
    @BindView(R.id.signin_title1)
    TextView signinTitle1;
    @BindView(R.id.signin_coin1)
    TextView signinCoin1;
    @BindView(R.id.signin_content1)
    RelativeLayout signinContent1;
    @BindView(R.id.signin_title2)
    TextView signinTitle2;
    @BindView(R.id.signin_coin2)
    TextView signinCoin2;
    @BindView(R.id.signin_content2)
    RelativeLayout signinContent2;
    @BindView(R.id.signin_title3)
    TextView signinTitle3;
    @BindView(R.id.signin_coin3)
    TextView signinCoin3;
    @BindView(R.id.signin_content3)
    RelativeLayout signinContent3;
    @BindView(R.id.signin_title4)
    TextView signinTitle4;
    @BindView(R.id.signin_coin4)
    TextView signinCoin4;
    @BindView(R.id.signin_content4)
    RelativeLayout signinContent4;
    @BindView(R.id.signin_title5)
    TextView signinTitle5;
    @BindView(R.id.signin_coin5)
    TextView signinCoin5;
    @BindView(R.id.signin_content5)
    RelativeLayout signinContent5;
    @BindView(R.id.signin_title6)
    TextView signinTitle6;
    @BindView(R.id.signin_coin6)
    TextView signinCoin6;
    @BindView(R.id.signin_content6)
    RelativeLayout signinContent6;
    @BindView(R.id.signin_title7)
    TextView signinTitle7;
    @BindView(R.id.signin_coin7)
    TextView signinCoin7;
    @BindView(R.id.signin_content7)
    RelativeLayout signinContent7;
    @BindView(R.id.sign_award_get)
    TextView signAwardGet;

    /**
     * Holds the list reference from the last setAwards call.
     */
    private List<Award> awards;

    public FCSignInDialog(Context context) {
        super(context);
        setContentView(R.layout.sign_in_dialog);
        init();
    }

    private void init() {

    }

    public void setAwardGetClickListener(View.OnClickListener clickListener){
        // Replaces any earlier listener on the collect view; it needs the bindings in place, so
        // call it after construction and before unbind.
        signAwardGet.setOnClickListener(clickListener);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Binding has to follow super.setContentView, which inflates the views it looks up.
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        super.show();
    }

    public void setAwards(List<Award> awards) {
        this.awards = awards;
        // Slots are filled by list position, not by any field of Award. A list of three fills
        // slots 1 to 3 and leaves 4 to 7 as they were; indices from 7 on match no case and are
        // skipped.
        for (int i=0; i<awards.size(); i++){
            Award award = awards.get(i);
            switch (i){
                case 0 :
                    bindDay1(award);
                    break;
                case 1 :
                    bindDay2(award);
                    break;
                case 2 :
                    bindDay3(award);
                    break;
                case 3 :
                    bindDay4(award);
                    break;
                case 4 :
                    bindDay5(award);
                    break;
                case 5 :
                    bindDay6(award);
                    break;
                case 6 :
                    bindDay7(award);
                    break;
            }
        }
    }

    private void bindDay1(Award award){
        // Slot 1 takes its title and credit straight from the award, with the credit turned into
        // text, so 30 shows as "30".
        signinTitle1.setText(award.getTitle());
        signinCoin1.setText(award.getCredit()+"");
        // A valid award gets the selected background and any other gets the normal one; both
        // branches set it, so rebinding with a changed award replaces the earlier look.
        if (award.isValid()) {
            signinContent1.setBackgroundResource(R.drawable.sign_in_seleted);
        }else{
            signinContent1.setBackgroundResource(R.drawable.sign_in_normal);
        }
    }

    private void bindDay2(Award award){
        // Same steps as bindDay1, for slot 2.
        signinTitle2.setText(award.getTitle());
        signinCoin2.setText(award.getCredit()+"");
        if (award.isValid()) {
            signinContent2.setBackgroundResource(R.drawable.sign_in_seleted);
        }else{
            signinContent2.setBackgroundResource(R.drawable.sign_in_normal);
        }
    }

    private void bindDay3(Award award){
        // Same steps as bindDay1, for slot 3.
        signinTitle3.setText(award.getTitle());
        signinCoin3.setText(award.getCredit()+"");
        if (award.isValid()) {
            signinContent3.setBackgroundResource(R.drawable.sign_in_seleted);
        }else{
            signinContent3.setBackgroundResource(R.drawable.sign_in_normal);
        }
    }

    private void bindDay4(Award award){
        // Same steps as bindDay1, for slot 4.
        signinTitle4.setText(award.getTitle());
        signinCoin4.setText(award.getCredit()+"");
        if (award.isValid()) {
            signinContent4.setBackgroundResource(R.drawable.sign_in_seleted);
        }else{
            signinContent4.setBackgroundResource(R.drawable.sign_in_normal);
        }
    }

    private void bindDay5(Award award){
        // Same steps as bindDay1, for slot 5.
        signinTitle5.setText(award.getTitle());
        signinCoin5.setText(award.getCredit()+"");
        if (award.isValid()) {
            signinContent5.setBackgroundResource(R.drawable.sign_in_seleted);
        }else{
            signinContent5.setBackgroundResource(R.drawable.sign_in_normal);
        }
    }

    private void bindDay6(Award award){
        // Same steps as bindDay1, for slot 6.
        signinTitle6.setText(award.getTitle());
        signinCoin6.setText(award.getCredit()+"");
        if (award.isValid()) {
            signinContent6.setBackgroundResource(R.drawable.sign_in_seleted);
        }else{
            signinContent6.setBackgroundResource(R.drawable.sign_in_normal);
        }
    }

    private void bindDay7(Award award){
        // Same steps as bindDay1, for slot 7.
        signinTitle7.setText(award.getTitle());
        signinCoin7.setText(award.getCredit()+"");
        if (award.isValid()) {
            signinContent7.setBackgroundResource(R.drawable.sign_in_seleted);
        }else{
            signinContent7.setBackgroundResource(R.drawable.sign_in_normal);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
