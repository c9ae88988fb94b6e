/*
 * Short-lived screen that sends one ThirdShareInfo to Weibo through the Weibo SDK and records the
 * outcome in ShareResultStore rather than returning it. onCreate sends on a fresh start; replies
 * reach handleWeiboResponse through onNewIntent or the saved-state branch, and it dispatches them
 * to onResponse. onResponse and the onNewIntent failure path each save a platform 4 ShareResult
 * and finish, while a cancelled activity result finishes with nothing saved. The launching screen
 * collects the stored result through ShareLauncher.consumePendingResult.
 */
package com.veltetro.brainstorm.app.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.veltetro.commontools.Logger;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.LogUtil;

public class WeiboShareActivity extends Activity implements IWeiboHandler.Response {

    /**
     * Stays null when initWeiboApi throws, since that error is only logged.
     */
    private IWeiboShareAPI weiboApi = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turns on the Weibo SDK's own logging on every creation of this screen.
        LogUtil.sIsLogEnable = true;

        initWeiboApi();
        // Only a fresh start sends the share. When the activity is recreated from saved state, the
        // intent goes to weiboApi.handleWeiboResponse instead, so the share is not sent twice.
        if (savedInstanceState == null) {
            // 跳转到新浪微博进行分享
            ThirdShareInfo shareInfo = getIntent().getParcelableExtra("shareInfo");
            // Without a shareInfo extra nothing is sent and nothing here finishes the screen.
            if (shareInfo != null) {
                shareToWeibo(shareInfo);
            }
        } else {
            weiboApi.handleWeiboResponse(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info("share", "onNewIntent");
        // When weiboApi.handleWeiboResponse returns false, a failure (code 2) for platform 4 is stored and the
        // activity closes, so the caller still gets a result.
        if(!weiboApi.handleWeiboResponse(intent, this)){
            ShareResult shareResult = new ShareResult();
            shareResult.setSharePlatform(4);
            shareResult.setResultCode(2);
            shareResult.setResultDescription("unexpected onNewIntent handle failed");
            ShareResultStore.getInstance().save(shareResult);
            finish();
        }
    }

    private void initWeiboApi() {
        try {
            weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
            // onCreate runs this before shareToWeibo, so the app is registered before any request
            // is sent.
            weiboApi.registerApp();
        } catch (Throwable e) {
            Logger.error("BrainStorm", "init Weibo api for share failed", e);
        }
    }

    private void shareToWeibo(ThirdShareInfo shareInfo) {
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        // Text is the summary plus a space and the target URL, e.g. "hi" and "u" give "hi u";
        // without a summary no text object is sent, even when a URL is set.
        if (shareInfo.getSummary() != null) {
            String text = shareInfo.getSummary();
            if (shareInfo.getTargetUrl() != null) {
                text += " " + shareInfo.getTargetUrl();
            }
            TextObject textObject = new TextObject();
            textObject.text = text;
            weiboMessage.textObject = textObject;
        }
        if (shareInfo.getBitmap() != null || shareInfo.getImageUrl() != null) {
            ImageObject imageObject = new ImageObject();
            // A non-null imageUrl wins over the Bitmap and is used as a local path; an empty
            // string counts as set here, unlike the TextUtils checks in ShareLauncher.
            if (shareInfo.getImageUrl() != null) {
                imageObject.imagePath = shareInfo.getImageUrl();
            } else if (shareInfo.getBitmap() != null) {
                imageObject.setImageObject(shareInfo.getBitmap());
            }
            imageObject.title = shareInfo.getTitle();
            imageObject.description = shareInfo.getSummary();
            imageObject.actionUrl = shareInfo.getTargetUrl();
            weiboMessage.imageObject = imageObject;
        }
        // 向微博发起请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用于唯一标识一个请求
        String transaction = String.valueOf(System.currentTimeMillis()) + ":";
        // The request transaction is the time in milliseconds, a colon, then shareInfo's
        // transaction, which onResponse recovers as state: "123:abc" yields "abc", while "123:"
        // from an empty value or "123:a:b" from one containing a colon yields none.
        if (!TextUtils.isEmpty(shareInfo.getTransaction())) {
            transaction += shareInfo.getTransaction();
        }
        request.transaction = transaction;
        request.multiMessage = weiboMessage;
        // Carries the app key, the redirect URL and the requested scopes, which the SDK uses when
        // it has to authorize.
        AuthInfo authInfo = new AuthInfo(this,
                "YOUR_WEIBO_APP_KEY",
                "http://www.sina.com",
                "email,friendships_groups_read,statuses_to_me_read,follow_app_official_microblog");

        Oauth2AccessToken token = AccessTokenKeeper.readAccessToken(getApplicationContext());
        // An empty token is passed when no stored token was returned.
        String tokenValue = "";
        if (token != null) {
            tokenValue = token.getToken();
        }
        // The listener only covers authorization: it logs errors and cancels and saves a new
        // token, but reports no share result, which arrives through onResponse instead.
        weiboApi.sendRequest(this, request, authInfo, tokenValue,
                new WeiboAuthListener() {
                    @Override
                    public void onWeiboException(WeiboException cException) {
                        Logger.error("BrainStorm", "Weibo Share/Auth exception", cException);
                    }

                    @Override
                    public void onComplete(Bundle values) {
                        Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(values);
                        // Overwrites the stored token, so later shares reuse it.
                        AccessTokenKeeper.writeAccessToken(getApplicationContext(), newToken);
                        // the bundle carries the auth token, so it is not logged
                        Logger.log(String.format("[tid:%s] Weibo Share/Auth listener [onComplete]",
                                Thread.currentThread().getId()));
                    }

                    @Override
                    public void onCancel() {
                        Logger.log(String.format("[tid:%s] Weibo Share/Auth listener [onCancel]",
                                Thread.currentThread().getId()));
                    }
                });
    }

    /**
     * Implements IWeiboHandler.Response. It maps baseResponse to a ShareResult for platform 4, stores it and
     * finishes. A null response is stored as a failure.
     */
    @Override
    public void onResponse(BaseResponse baseResponse) {
        Logger.info("share", "onResponse");
        Logger.log(String.format("[tid:%s] Weibo Share Response [onResponse]: %s",
                Thread.currentThread().getId(),
                baseResponse));

        ShareResult shareResult = new ShareResult();
        shareResult.setSharePlatform(4);
        if (baseResponse != null) {
            // 0: success, 1: cancel, 2: failure
            switch (baseResponse.errCode) {
                // An errCode other than 0, 1 or 2 matches no case and keeps the int default code
                // 0.
                case 0:
                    shareResult.setResultCode(0);
                    break;
                case 1:
                    shareResult.setResultCode(1);
                    break;
                case 2:
                    shareResult.setResultCode(2);
                    shareResult.setResultDescription(String.format("[%s][%s]",
                            baseResponse.errCode,
                            baseResponse.errMsg));
                    break;
            }

            // State is set only when the transaction splits into exactly two parts, the form
            // shareToWeibo builds.
            if (!TextUtils.isEmpty(baseResponse.transaction)) {
                String[] data = baseResponse.transaction.split(":");
                if (data.length == 2) {
                    String state = data[1];
                    if (!TextUtils.isEmpty(state)) {
                        shareResult.setState(state);
                    }
                }
            }

        } else {
            shareResult.setResultCode(2);
            shareResult.setResultDescription("expected NULL response");
        }
        // Saving overwrites any result not yet consumed.
        ShareResultStore.getInstance().save(shareResult);

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("share", "onActivityResult:" + requestCode + "," + resultCode);
        // A cancelled result closes the screen without saving, so consumePendingResult finds
        // nothing new for this share.
        if (resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
    }
}
