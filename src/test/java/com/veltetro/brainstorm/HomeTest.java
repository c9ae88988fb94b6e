package com.veltetro.brainstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.ui.dialog.FCSignInDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import me.nereo.multi_image_selector.PhotoWallActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {

    @Test
    public void dailySignInAwardAddsItsCoins() {
        HomeActivity home = AppDriver.loginAsVisitor();
        AppDriver.waitFor("the sign-in dialog", 5000, () -> ShadowDialog.getLatestDialog() instanceof FCSignInDialog);
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertEquals("第1天", ((TextView) signIn.findViewById(R.id.signin_title1)).getText().toString());
        signIn.findViewById(R.id.sign_award_get).performClick();
        // The first day's award is 10 coins on top of the 50 a new user has.
        AppDriver.waitFor("the credit", 5000, () -> "60".equals(home.homeCornText.getText().toString()));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void drawerShowsTheUserAndRenames() {
        HomeActivity home = AppDriver.loginAsVisitor();
        AppDriver.click(home, R.id.home_top_bar_icon);
        View header = home.navView.getHeaderView(0);
        String name = BSApplication.getInstance().getCurrentUser().getNickName();
        assertEquals(name, ((TextView) header.findViewById(R.id.header_layout_user_name)).getText().toString());
        assertEquals("0%", ((TextView) header.findViewById(R.id.header_layout_rate_count)).getText().toString());
        assertEquals("50", ((TextView) header.findViewById(R.id.header_layout_corn_count)).getText().toString());

        header.findViewById(R.id.header_layout_user_edit_layout).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.input)).setText("答题王");
        rename.findViewById(R.id.ok_btn).performClick();
        AppDriver.waitFor("the new name", 5000, () -> "答题王".equals(
                ((TextView) home.navView.getHeaderView(0).findViewById(R.id.header_layout_user_name)).getText().toString()));
        assertEquals("答题王", BSApplication.getInstance().getCurrentUser().getNickName());
    }

    @Test
    public void pickedPhotoIsCroppedUploadedAndBecomesTheAvatar() throws Exception {
        HomeActivity home = AppDriver.loginAsVisitor();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.navView.getHeaderView(0).findViewById(R.id.header_layout_user_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_pick_album).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoWallActivity.class.getName(), pick.getComponent().getClassName());

        File photo = new File(home.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        Intent crop = shadowOf(home).getNextStartedActivity();
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(new File(home.getCacheDir(), "cropped").getPath(), cropped.getPath());

        // The crop screen writes its result where it was asked to.
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        AppDriver.waitFor("the new avatar", 5000, () -> {
            String url = BSApplication.getInstance().getCurrentUser().getAvatarUrl();
            return url != null && url.contains("/img/");
        });
    }
}
