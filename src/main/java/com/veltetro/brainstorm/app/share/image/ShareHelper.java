/*
 * Turns share content into an image file and hands it to a share launcher. The two image builders
 * inflate an offscreen layout, fill in result data or a QR code, and render it to a screen-sized
 * bitmap. sharePartyScreenshot saves that bitmap as a PNG through BitmapFileSaver and, when the
 * callback arrives on the main thread, builds a ThirdShareInfo that points at the file. A failed
 * save or a failed share result ends in a long toast from showShareError.
 */
package com.veltetro.brainstorm.app.share.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.share.ShareLauncher;
import com.veltetro.brainstorm.app.share.ShareResult;
import com.veltetro.brainstorm.app.share.ThirdShareInfo;
import com.veltetro.brainstorm.app.system.AppUtils;
import com.veltetro.brainstorm.app.system.ImageUtils;
import com.veltetro.brainstorm.app.system.ViewUtils;
import com.veltetro.brainstorm.app.ui.FCHeadImageView;
import com.veltetro.brainstorm.data.User;
import com.veltetro.brainstorm.data.rsp.ws.push.FinalResult;
import com.veltetro.brainstorm.data.rsp.ws.push.Rank;

public class ShareHelper {

    public static interface PreShareListener {
        void onPreShare();
    }

    public static void sharePartyScreenshot(final Context context, final ShareLauncher shareLauncher, final int shareType, Bitmap bitmap, final PreShareListener listener) {
        // Every share uses the name party_screenshot, so each save overwrites the previous file
        // and only one screenshot stays on disk.
        BitmapFileSaver.saveBitmap(bitmap, "party_screenshot", new BitmapFileSaver.SaveCallback() {
            @Override
            public void onResult(String pathToSavedFile, String errorMessage) {
                if (null != pathToSavedFile) {
                    // The pre-share hook runs only after a successful save, just before the
                    // launcher is called.
                    if (null != listener) listener.onPreShare();

                    ThirdShareInfo info = new ThirdShareInfo();
                    info.setShareType(shareType);
                    // The image is passed by file path in imageUrl, with a null bitmap and empty
                    // text fields, so the launcher has to read the picture from disk.
                    info.setMediaType(1);
                    info.setTitle("");
                    info.setSummary("");
                    info.setTargetUrl("");
                    info.setImageUrl(pathToSavedFile);
                    info.setBitmap(null);

                    shareLauncher.share(info);

                } else {
                    showShareError(context, errorMessage);
                }
            }
        });
    }


    public static void handleShareResult(Context context, ShareResult result) {
        // Code 0 shows the success toast and code 1 shows nothing. Any other code shows the
        // result's description, or the generic failure text when that description is null.
        if (result.getResultCode() == 0)
            AppUtils.showToastResource(R.string.third_share_success);
        else if (result.getResultCode() == 1) {
        } else {
            String errorMsg = result.getResultDescription();
            showShareError(context, errorMsg);
        }
    }

    public static void showShareError(Context context, String errorMsg) {
        AppUtils.showToast(null == errorMsg ? context.getString(R.string.third_share_failed) : errorMsg, Toast.LENGTH_LONG);
    }

    public static void createResultShareImage(int totalSeat, FinalResult entity, String picUrl, Bitmap qrBitmap, Context context, ShareLauncher shareLauncher, int shareType, PreShareListener listener) {
        LayoutInflater inflater = LayoutInflater.from(BSApplication.getInstance());
        View viewShare = inflater.inflate(R.layout.share_layout, null);
        TextView resultDesc = viewShare.findViewById(R.id.result_desc);
        TextView resultDesc2 = viewShare.findViewById(R.id.result_desc2);
        FCHeadImageView finalUser = viewShare.findViewById(R.id.final_user);
        TextView resultRank = viewShare.findViewById(R.id.result_rank);
        TextView awardNumber = viewShare.findViewById(R.id.award_number);
        View userResultLay = viewShare.findViewById(R.id.user_result_lay);
        View gameResultLay = viewShare.findViewById(R.id.game_result_lay);

        ImageView qrcodeIcon = viewShare.findViewById(R.id.qrcode_icon);
        Rank play = entity.getPlay();
        int rank = play.getRank();
        // Gives the share of seats ranked below the player, truncated to an int. With totalSeat 7
        // and rank 3: 4 * 100.0 / 7 = 57.14, shown as 57.
        int percent = (int) ((totalSeat - rank) * 100.0F / totalSeat);
        resultDesc.setText(play.getName());
        // First place gets its own text without a percentage.
        if (rank == 1) {
            resultDesc2.setText(R.string.reusult_desc_1);
        } else {
            resultDesc2.setText(BSApplication.getInstance().getString(R.string.reusult_desc, percent));
        }
        resultRank.setText(BSApplication.getInstance().getString(R.string.result_rank, rank));
        awardNumber.setText(BSApplication.getInstance().getString(R.string.yuan, play.getBonus()));
        // The layout has both a user section and a game result section; this image shows only the
        // game result.
        userResultLay.setVisibility(View.GONE);
        gameResultLay.setVisibility(View.VISIBLE);
        ImageUtils.loadImage(BSApplication.getPictureService(), picUrl, finalUser);
        qrcodeIcon.setImageBitmap(qrBitmap);

        // The view has no parent and is never attached to a window; it is rendered straight into a
        // bitmap of the screen's width and height.
        Bitmap bitmap = ViewUtils.viewToBitmap(AppUtils.getScreenWidth(), AppUtils.getScreenHeight(), viewShare);
        ShareHelper.sharePartyScreenshot(context, shareLauncher, shareType, bitmap, listener);
    }


    public static void createAppShareImage(User user, Bitmap qrBitmap, Context context, ShareLauncher shareLauncher, int shareType, PreShareListener listener) {
        LayoutInflater inflater = LayoutInflater.from(BSApplication.getInstance());
        View viewShare = inflater.inflate(R.layout.share_app_layout, null);

        ImageView qrcodeIcon = viewShare.findViewById(R.id.qrcode_icon);
        // The QR bitmap is the only data put on this layout.
        qrcodeIcon.setImageBitmap(qrBitmap);

        Bitmap bitmap = ViewUtils.viewToBitmap(AppUtils.getScreenWidth(), AppUtils.getScreenHeight(), viewShare);
        ShareHelper.sharePartyScreenshot(context, shareLauncher, shareType, bitmap, listener);
    }
}
