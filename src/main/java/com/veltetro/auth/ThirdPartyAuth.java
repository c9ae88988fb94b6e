/*
 * Starts a login with the Weixin, QQ or Weibo SDK (platforms 1, 2 and 3) from a host Activity and
 * converts each SDK's answer into an AuthResult, which goes to one AuthCallback. The constructor
 * sets up all three SDK clients, each in its own try block, so one failing leaves the others
 * usable while its own field stays null. QQ and Weibo answers reach qqListener and WeiboListener,
 * which depend on the Activity forwarding onActivityResult here. Results saved to AuthResultStore
 * are delivered separately by dispatchStoredResult. setCallback must run before results arrive,
 * because dispatchResult drops results when no callback is set.
 */
package com.veltetro.auth;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.veltetro.commontools.Logger;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * Covers deprecated platform constants, such as Settings.System.ALWAYS_FINISH_ACTIVITIES, used
 * below.
 */
@SuppressWarnings("deprecation")
public class ThirdPartyAuth {

    private Activity activity;
    private AuthCallback callback;

    /**
     * Each SDK field stays null if its init method threw. Only weiboApi is null-checked, in
     * onActivityResult.
     */
    private IWXAPI wxApi;
    private Tencent qqApi;
    private SsoHandler weiboApi;

    public ThirdPartyAuth(Activity activity) {
        this.activity = activity;
        initWeixin();
        initQq();
        initWeibo();
    }

    /**
     * Values other than 1, 2 or 3 do nothing and produce no callback.
     */
    public void startAuth(int platform) {
        if (platform == 1) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // Weixin returns this state value with its response, so the response can be matched to
            // this request.
            req.state = "com.veltetro.flashchat.auth";
            wxApi.sendReq(req);
            Logger.debug("Send auth request to Weixin...");
        } else if (platform == 2) {
            // qqListener is passed by reference so that the same instance also receives the result
            // forwarded through onActivityResult.
            qqApi.login(activity, "get_simple_userinfo", qqListener);
            Logger.debug("Send auth request to QQ...");
        } else if (platform == 3) {
            // A new listener is created for each request. The SSO result only reaches it after
            // authorizeCallBack runs in onActivityResult.
            weiboApi.authorize(new WeiboListener());
            Logger.debug("Send auth request to Weibo...");
        }
    }

    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }

    /**
     * The host Activity must call this from its own onActivityResult. Without it, QQ and Weibo
     * logins that return through an Activity result never reach the callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request codes used by the QQ SDK
        if (requestCode == 11101 || requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }
        // Weibo is given every request code, including the QQ ones handled above. Any exception it
        // throws is logged and not passed on.
        if (null != weiboApi) {
            try {
                weiboApi.authorizeCallBack(requestCode, resultCode, data);
            } catch (Exception e) {
                Logger.error("BrainStorm", "weibo sso callback exception", e);
                if (isAlwaysFinishEnabled()) {
                }
            }
        }
    }

    /**
     * Does nothing when no result is stored. Because takeResult clears the store, repeated calls
     * deliver a stored result only once.
     */
    public void dispatchStoredResult() {
        AuthResult result = AuthResultStore.getInstance().takeResult();
        if (result != null) {
            dispatchResult(result);
        }
    }

    private void initWeixin() {
        try {
            final String APP_ID = "YOUR_WECHAT_APP_ID";
            // Signature checking follows Logger.debug: it is off in debug builds and on otherwise.
            boolean checkSignature = !Logger.debug;
            wxApi = WXAPIFactory.createWXAPI(activity, APP_ID, checkSignature);
            wxApi.registerApp(APP_ID);
        } catch (Throwable e) {
            Logger.error("BrainStorm", "init wxApi failed", e);
        }
    }

    private void initQq() {
        try {
            final String APP_ID = "YOUR_QQ_APP_ID";
            // The application context is used, so the Tencent instance does not hold the Activity
            // itself.
            qqApi = Tencent.createInstance(APP_ID, activity.getApplicationContext());
        } catch (Throwable e) {
            Logger.error("BrainStorm", "init QQ api failed", e);
        }
    }

    private void initWeibo() {
        try {
            final String APP_ID = "YOUR_WEIBO_APP_KEY";
            final String REDIRECT_URL = "http://www.sina.com";
            final String SCOPE = "email,friendships_groups_read,statuses_to_me_read,follow_app_official_microblog";
            // The redirect URL and scope are passed to the Weibo SDK unchanged, together with the
            // app key, to build the SSO request.
            AuthInfo authInfo = new AuthInfo(activity, APP_ID, REDIRECT_URL, SCOPE);
            weiboApi = new SsoHandler(activity, authInfo);
        } catch (Throwable e) {
            Logger.error("BrainStorm", "init Weibo api failed", e);
        }
    }

    /**
     * Reads the "always finish activities" setting. From API 17 the key constant comes from
     * Settings.Global, and earlier from Settings.System. Returns true only when the stored value
     * is exactly 1, and 0 is the default when the setting is absent.
     */
    private boolean isAlwaysFinishEnabled() {
        int enabled = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ContentResolver resolver = activity.getApplicationContext().getContentResolver();
            enabled = Settings.System.getInt(resolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
        } else {
            ContentResolver resolver = activity.getApplicationContext().getContentResolver();
            enabled = Settings.System.getInt(resolver, Settings.System.ALWAYS_FINISH_ACTIVITIES, 0);
        }
        return enabled == 1;
    }

    /**
     * A result with no callback set is dropped. Errors thrown by the callback are caught and
     * logged, so they never reach the SDK listener that called this method.
     */
    private void dispatchResult(AuthResult result) {
        if (callback != null) {
            try {
                callback.onAuthResult(result);
            } catch (Throwable e) {
                Logger.error("BrainStorm", "third auth callback error", e);
            }
        }
    }

    public interface AuthCallback {
        void onAuthResult(AuthResult result);
    }

    /**
     * QQ results are dispatched on whichever thread the SDK calls this listener from, unlike the
     * Weibo handlers, which post to the UI thread.
     */
    private IUiListener qqListener = new IUiListener() {
        @Override
        public void onComplete(Object object) {
            Logger.debug(String.format("[tid:%s] QQ Auth listener [onComplete]", Thread.currentThread().getId()));
            AuthResult authResult = new AuthResult();
            authResult.setPlatform(2);
            if (object == null) {
                authResult.setResultCode(3);
                authResult.setResultDescription("NULL response");
                dispatchResult(authResult);
            } else {
                // The cast assumes the SDK passes a JSONObject. Any other type would throw
                // ClassCastException here.
                JSONObject response = (JSONObject) object;
                if (response.length() == 0) {
                    authResult.setResultCode(3);
                    authResult.setResultDescription("Zero-length response");
                    dispatchResult(authResult);
                } else {
                    // optString returns "" for a missing key, so the isEmpty checks below reject
                    // both missing and empty values.
                    String access_token = response.optString("access_token");
                    String expires_in = response.optString("expires_in");
                    String open_id = response.optString("openid");
                    if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in)
                            && !TextUtils.isEmpty(open_id)) {
                        // The token and openid are also stored on the Tencent instance, not only
                        // in the result.
                        qqApi.setAccessToken(access_token, expires_in);
                        qqApi.setOpenId(open_id);
                        authResult.setResultCode(0);
                        authResult.setOpenId(open_id);
                        authResult.setAccessToken(access_token);
                        dispatchResult(authResult);
                    } else {
                        authResult.setResultCode(3);
                        // Lists the three values in the order openid, token, expiry. For example,
                        // a missing openid with token "abc" and expiry "3600" gives
                        // "[][abc][3600]".
                        authResult.setResultDescription(String.format("[%s][%s][%s]", open_id, access_token, expires_in));
                        dispatchResult(authResult);
                    }
                }
            }
        }

        @Override
        public void onError(UiError error) {
            Logger.debug(String.format("[tid:%s] QQ Auth listener [onError] with error: [%s][%s][%s]",
                    Thread.currentThread().getId(), error.errorCode, error.errorMessage, error.errorDetail));
            AuthResult authResult = new AuthResult();
            authResult.setPlatform(2);
            authResult.setResultCode(3);
            // The description holds only errorCode and errorMessage. errorDetail goes to the debug
            // log only.
            authResult.setResultDescription(String.format("[%s][%s]", error.errorCode, error.errorMessage));
            dispatchResult(authResult);
        }

        @Override
        public void onCancel() {
            Logger.debug(String.format("[tid:%s] QQ Auth listener [onCancel]", Thread.currentThread().getId()));
            AuthResult authResult = new AuthResult();
            authResult.setPlatform(2);
            // A cancel has code 1 and no description.
            authResult.setResultCode(1);
            dispatchResult(authResult);
        }
    };

    /**
     * Each handler posts its work to the Activity's UI thread, so Weibo results always reach the
     * callback on the main thread.
     */
    class WeiboListener implements WeiboAuthListener {
        @Override
        public void onComplete(Bundle bundle) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.debug(String.format("[tid:%s] Weibo Auth listener [onComplete]",
                            Thread.currentThread().getId()));
                    Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(bundle);
                    AuthResult authResult = new AuthResult();
                    authResult.setPlatform(3);
                    // Only a valid session counts as success. The Weibo uid is reported as the
                    // openId.
                    if (accessToken.isSessionValid()) {
                        String openId = accessToken.getUid();
                        String token = accessToken.getToken();
                        authResult.setResultCode(0);
                        authResult.setOpenId(openId);
                        authResult.setAccessToken(token);
                    } else {
                        // The code is read only for the log line. The result is still reported as
                        // error 3 with a fixed description.
                        String code = bundle.getString("code");
                        Logger.debug(String.format("[tid:%s] Weibo Auth listener [onComplete] unexpected with code (no token) received: %s",
                                Thread.currentThread().getId(), code));
                        authResult.setResultCode(3);
                        authResult.setResultDescription("signature mismatch");
                    }
                    dispatchResult(authResult);
                }
            });
        }

        @Override
        public void onCancel() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.debug(String.format("[tid:%s] Weibo Auth listener [onCancel]", Thread.currentThread().getId()));
                    AuthResult authResult = new AuthResult();
                    authResult.setPlatform(3);
                    authResult.setResultCode(1);
                    dispatchResult(authResult);
                }
            });
        }

        @Override
        public void onWeiboException(final WeiboException e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logger.debug(String.format("[tid:%s] Weibo Auth listener [onWeiboException]: %s", Thread.currentThread().getId(), e));
                    AuthResult authResult = new AuthResult();
                    authResult.setPlatform(3);
                    authResult.setResultCode(3);
                    authResult.setResultDescription(String.format("[WeiboException][%s]", e));
                    dispatchResult(authResult);
                }
            });
        }
    }
}
