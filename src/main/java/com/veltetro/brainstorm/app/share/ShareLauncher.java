/*
 * Routes a ThirdShareInfo to WeChat, QQ, QZone, Weibo, the SMS app or a browser by its share type,
 * and reports outcomes as ShareResult values to the single ShareCallback set on it. The
 * constructor creates the WeChat and QQ SDK handles; a failure there is logged and leaves that
 * handle null. QQ and QZone outcomes reach qqListener and qzoneListener after the host activity
 * forwards its onActivityResult here, and SMS uses the same path with request code 799. Weibo
 * results are stored by WeiboShareActivity and delivered when the host calls consumePendingResult;
 * WeChat and browser shares report nothing here except a missing WeChat app.
 */
package com.veltetro.brainstorm.app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.share.image.BitmapEncoder;
import com.veltetro.brainstorm.app.system.AppUtils;
import com.veltetro.commontools.Logger;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareLauncher {

    /**
     * Receives every result that notifyResult passes on; results produced while no callback is set
     * are dropped, so set it with setCallback before sharing.
     */
    public interface ShareCallback {
        void onShareResult(ShareResult result);
    }

    private Activity activity; // the activity that launched share
    private IWXAPI wxApi; // WeChat api
    private Tencent qqApi; // QQ api
    private ShareCallback callback;

    /**
     * The activity is kept for the launcher's whole life; it starts every share screen and is the
     * one whose results must be forwarded to onActivityResult.
     */
    public ShareLauncher(Activity activity) {
        this.activity = activity;
        
        initWxApi();

        initQqApi();
    }

    // share types: 0/1 WeChat, 2 QQ, 3 QZone, 4 Weibo, 5 SMS, 16 browser
    public void share(ThirdShareInfo shareInfo) {
        // Any other share type matches no branch and nothing happens, not even a callback; types 0
        // and 1 both go to WeChat and differ only in the scene chosen there.
        if (shareInfo.getShareType() == 0
                || shareInfo.getShareType() == 1) {
            shareToWeChat(shareInfo);
        } else if (shareInfo.getShareType() == 2) {
            shareToQq(shareInfo);
        } else if (shareInfo.getShareType() == 3) {
            shareToQzone(shareInfo);
        } else if (shareInfo.getShareType() == 4) {
            shareToWeibo(shareInfo);
        } else if (shareInfo.getShareType() == 5) {
            shareBySms(shareInfo);
        } else if (shareInfo.getShareType() == 16) {
            shareByBrowser(shareInfo);
        }
    }

    public void setCallback(ShareCallback cb) {
        this.callback = cb;
    }

    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Call this from the host activity's onActivityResult; request codes other than 10103,
        // 10104 and 799 are ignored.
        if (requestCode == 10103) {
            // 分享到QQ
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        } else if (requestCode == 10104) {
            // 分享到QZone
            Tencent.onActivityResultData(requestCode, resultCode, data, qzoneListener);
        } else if (requestCode == 799) {
            // 调用短信分享
            int shareResultCode = (resultCode == Activity.RESULT_OK) ? 0 : 1;
            // RESULT_OK maps to code 0 and anything else, RESULT_CANCELED included, to code 1;
            // platform 5 is the SMS share type.
            ShareResult shareResult = new ShareResult();
            shareResult.setResultCode(shareResultCode);
            shareResult.setSharePlatform(5);
            notifyResult(shareResult);
        }
    }

    /**
     * Call when the host comes back from a Weibo share; load clears the store, so each stored
     * result is delivered at most once, and nothing happens when none is stored.
     */
    public void consumePendingResult() {
        ShareResult shareResult = ShareResultStore.getInstance().load();
        if (shareResult != null) {
            notifyResult(shareResult);
        }
    }

    private void initWxApi() {
        try {
            // The last argument turns the SDK's signature check on only when Logger.debug is
            // false.
            wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", !Logger.debug);
            // Registration uses the same app id and has to happen before sendReq in shareToWeChat.
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        } catch (Throwable e) {
            Logger.error("BrainStorm", "init wxApi for share failed", e);
        }
    }

    private void initQqApi() {
        try {
            qqApi = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        } catch (Throwable e) {
            Logger.error("BrainStorm", "init QQ api for share failed", e);
        }
    }

    private void shareToWeChat(ThirdShareInfo shareInfo) {
        // Without WeChat a failure with code 2 and a localized message is reported at once;
        // sharePlatform is never set on this path, so it reads 0.
        if (!AppUtils.isWeChatInstalled(activity)) {
            ShareResult shareResult = new ShareResult();
            shareResult.setResultCode(2);
            shareResult.setResultDescription(activity.getString(R.string.third_login_uninstall_weixin));
            notifyResult(shareResult);
        } else {
            final int scene;
            // Share type 0 targets a chat session and type 1, the only other value routed here,
            // the timeline.
            if (shareInfo.getShareType() == 0) {
                scene = SendMessageToWX.Req.WXSceneSession;
            } else {
                scene = SendMessageToWX.Req.WXSceneTimeline;
            }

            String imageUrl = shareInfo.getImageUrl();
            Bitmap shareBmp = shareInfo.getBitmap();

            // media types: 1 image, 2 emoji, otherwise web page
            final WXMediaMessage msg = new WXMediaMessage();
            if (shareInfo.getMediaType() == 1) {
                WXImageObject mediaObject;
                // A non-empty imageUrl is used as a local file path; otherwise the Bitmap carried
                // in shareInfo is embedded in the message.
                if (!TextUtils.isEmpty(imageUrl)) {
                    mediaObject = new WXImageObject();
                    mediaObject.setImagePath(imageUrl);
                } else {
                    mediaObject = new WXImageObject(shareBmp);
                }
                msg.mediaObject = mediaObject;
            } else if (shareInfo.getMediaType() == 2) {
                // Emoji content always comes from the imageUrl path; the shareInfo Bitmap serves
                // here only as the thumbnail source.
                WXEmojiObject mediaObject = new WXEmojiObject();
                mediaObject.setEmojiPath(imageUrl);
                msg.mediaObject = mediaObject;
            } else {
                WXWebpageObject mediaObject = new WXWebpageObject();
                mediaObject.webpageUrl = shareInfo.getTargetUrl();
                msg.mediaObject = mediaObject;
            }
            msg.title = shareInfo.getTitle();
            msg.description = shareInfo.getSummary();

            if (shareInfo.getMediaType() == 2) {
                // For emoji the thumbnail is scaled from the shareInfo Bitmap, which is not
                // recycled on this path.
                shareBmp = Bitmap.createScaledBitmap(shareBmp, 100, 100, true);
                msg.thumbData = BitmapEncoder.toPngBytes(shareBmp, true);
            } else {
                if (!TextUtils.isEmpty(imageUrl)) {
                    // A set imageUrl replaces the shareInfo Bitmap as thumbnail source: the image
                    // is decoded from that file instead.
                    shareBmp = BitmapFactory.decodeFile(imageUrl);
                }
                Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBmp, 100, 100, true);
                // This recycles the source bitmap, including one passed in through shareInfo when
                // imageUrl is empty. That bitmap cannot be drawn after this call. A source already
                // 100x100 is the thumbnail itself and stays.
                if (thumbBmp != shareBmp) {
                    shareBmp.recycle();
                }
                msg.thumbData = BitmapEncoder.toPngBytes(thumbBmp, true);
            }

            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = shareInfo.getTransaction();
            req.message = msg;
            req.scene = scene;
            wxApi.sendReq(req);
        }
    }

    private void shareToQq(ThirdShareInfo shareInfo) {
        // type 5 shares a local image only, type 1 a link with title and summary
        int type = 1;
        // Media type 1 selects the image-only request; every other media type sends a link share.
        if (shareInfo.getMediaType() == 1) {
            type = 5;
        }

        Bundle params = new Bundle();
        // Image-only requests omit title, summary and target URL and pass the image as a local
        // path under imageLocalUrl; link shares send it under imageUrl instead.
        if (type != 5) {
            params.putString("title", shareInfo.getTitle());
            params.putString("summary", shareInfo.getSummary());
            params.putString("targetUrl", shareInfo.getTargetUrl());
        }
        if (type == 5) {
            params.putString("imageLocalUrl", shareInfo.getImageUrl());
        } else {
            params.putString("imageUrl", shareInfo.getImageUrl());
        }
        params.putString("appName",
                BSApplication.getInstance().getString(R.string.app_name));
        params.putInt("req_type", type);
        params.putInt("cflag", 0x00);
        // The outcome arrives on qqListener after the host forwards request code 10103 to
        // onActivityResult.
        qqApi.shareToQQ(activity, params, qqListener);
    }

    /**
     * QZone always uses req_type 1 with title, summary and target URL; the image list holds just
     * imageUrl, including a null entry when it is unset.
     */
    private void shareToQzone(ThirdShareInfo shareInfo) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareInfo.getTitle());
        params.putString("summary", shareInfo.getSummary());
        params.putString("targetUrl", shareInfo.getTargetUrl());
        ArrayList<String> images = new ArrayList<>();
        images.add(shareInfo.getImageUrl());
        params.putStringArrayList("imageUrl", images);
        // The outcome arrives on qzoneListener after request code 10104 is forwarded to
        // onActivityResult.
        qqApi.shareToQzone(activity, params, qzoneListener);
    }

    private void shareToWeibo(ThirdShareInfo shareInfo) {
        // Weibo sharing runs in its own activity, which stores the result
        Intent intent = new Intent(activity, WeiboShareActivity.class);
        // The whole shareInfo, Bitmap included, is parcelled into the intent; its result is
        // stored, not returned, and reaches the callback only through consumePendingResult.
        intent.putExtra("shareInfo", shareInfo);
        activity.startActivity(intent);
    }

    private void shareBySms(ThirdShareInfo shareInfo) {
        // 指定发送目的，调用系统的短信程序
        Uri smsToUri;
        // A phone such as "123" gives "smsto:123"; with no phone the SMS app opens with no
        // recipient.
        if (!TextUtils.isEmpty(shareInfo.getPhone())) {
            smsToUri = Uri.parse("smsto:" + shareInfo.getPhone());
        } else {
            smsToUri = Uri.parse("smsto:");
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        // 设置短信内容
        intent.putExtra("sms_body", shareInfo.getSummary());
        // A new task would make the for-result launch come back cancelled at once.
        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Request code 799 is what onActivityResult maps back to an SMS ShareResult with platform
        // 5.
        activity.startActivityForResult(intent, 799);
    }

    private void shareByBrowser(ThirdShareInfo shareInfo) {
        // 使用浏览器分享
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri contentUrl = Uri.parse(shareInfo.getTargetUrl());
        intent.setData(contentUrl);
        if (activity instanceof Context) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, set above; this
        // share type reports no result.
        activity.getApplicationContext().startActivity(intent);
    }
    
    /**
     * Maps QQ outcomes to ShareResult codes 0 for complete, 2 for error and 1 for cancel, all with
     * platform 2. An error with code 100 and message "bad" is described as "[100][bad]".
     */
    private IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // 暂不从服务器端拉取分享结果，直接认为正常。
            Logger.log(String.format("[tid:%s] QQ Share listener [onComplete] with response: %s",
                    Thread.currentThread().getId(),
                    o));
            ShareResult shareResult = new ShareResult();
            shareResult.setResultCode(0);
            shareResult.setSharePlatform(2);
            notifyResult(shareResult);
        }

        @Override
        public void onError(UiError uiError) {
            Logger.log(String.format("[tid:%s] QQ Share listener [onError] with error: [%s][%s][%s]",
                    Thread.currentThread().getId(), uiError.errorCode, uiError.errorMessage, uiError.errorDetail));
            ShareResult shareResult = new ShareResult();
            shareResult.setResultCode(2);
            shareResult.setResultDescription(String.format("[%s][%s]", uiError.errorCode, uiError.errorMessage));
            shareResult.setSharePlatform(2);
            notifyResult(shareResult);
        }

        @Override
        public void onCancel() {
            Logger.log(String.format("[tid:%s] QQ Share listener [onCancel]",
                    Thread.currentThread().getId()));
            ShareResult shareResult = new ShareResult();
            shareResult.setResultCode(1);
            shareResult.setSharePlatform(2);
            notifyResult(shareResult);
        }
    };
    
    /**
     * Same mapping as qqListener but tagged with platform 3, so callers can tell QZone results
     * from QQ ones.
     */
    private IUiListener qzoneListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // 暂不从服务器端拉取分享结果，直接认为正常。
            Logger.log(String.format("[tid:%s] QZone Share listener [onComplete] with response: %s",
                    Thread.currentThread().getId(),
                    o));
            ShareResult shareResult = new ShareResult();
            shareResult.setResultCode(0);
            shareResult.setSharePlatform(3);
            notifyResult(shareResult);
        }

        @Override
        public void onError(UiError uiError) {
            Logger.log(String.format("[tid:%s] QZone Share listener [onError] with error: [%s][%s][%s]",
                    Thread.currentThread().getId(), uiError.errorCode, uiError.errorMessage, uiError.errorDetail));
            ShareResult shareResult = new ShareResult();
            shareResult.setResultCode(2);
            shareResult.setResultDescription(String.format("[%s][%s]", uiError.errorCode, uiError.errorMessage));
            shareResult.setSharePlatform(3);
            notifyResult(shareResult);
        }

        @Override
        public void onCancel() {
            Logger.log(String.format("[tid:%s] QZone Share listener [onCancel]",
                    Thread.currentThread().getId()));
            ShareResult shareResult = new ShareResult();
            shareResult.setResultCode(1);
            shareResult.setSharePlatform(3);
            notifyResult(shareResult);
        }
    };

    /**
     * All results pass through here: the result's toString is logged, then handed to the callback;
     * a Throwable from the callback is logged and swallowed, so it does not propagate into the SDK
     * listeners or onActivityResult.
     */
    private void notifyResult(ShareResult shareResult) {
        if (callback != null) {
            try {
                Logger.log("third share callback with result: " + shareResult);
                callback.onShareResult(shareResult);
            } catch (Throwable e) {
                Logger.error("BrainStorm", "third share callback error", e);
            }
        }
    }

}
