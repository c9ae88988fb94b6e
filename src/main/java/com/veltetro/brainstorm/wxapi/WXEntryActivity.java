/*
 * Receives Weixin callbacks for login authorization and message sharing. It turns each response
 * into an app result object and saves it in a singleton store for other code to read. onCreate and
 * onNewIntent both pass the current intent to the SDK, which calls back onReq or onResp on this
 * activity. Both callbacks end with finish(), so the activity lives only for one callback.
 */
package com.veltetro.brainstorm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.veltetro.auth.AuthResult;
import com.veltetro.auth.AuthResultStore;
import com.veltetro.brainstorm.app.share.ShareResult;
import com.veltetro.brainstorm.app.share.ShareResultStore;
import com.veltetro.commontools.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration has to come first, because handleIntent is called on the wxApi that
        // registerWxApi creates.
        registerWxApi();
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newest intent when the activity
        // instance is reused.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests coming from Weixin are not processed; the activity simply closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.info(String.format("Received response from Weixin (in WXEntryActivity). type: %s, errCode: %s, errStr: %s", baseResp.getType(), baseResp.errCode, baseResp.errStr));

        // 微信用户授权登录后的回应
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // The COMMAND_SENDAUTH type check above is what permits this cast to SendAuth.Resp.
            SendAuth.Resp authResp = (SendAuth.Resp) baseResp;

            AuthResult authResult = new AuthResult();
            authResult.setResultCode(toAuthResultCode(authResp.errCode));
            authResult.setPlatform(1);
            // The authorization code is filled only on success. On failure the description records
            // the raw error; for example, errCode 5 with a null errStr gives "[5][null]".
            if (authResp.errCode == BaseResp.ErrCode.ERR_OK) {
                authResult.setCode(authResp.code);
            } else {
                authResult.setResultDescription(String.format("[%s][%s]", authResp.errCode, authResp.errStr));
            }
            // state is echoed back from the login request, so whoever reads the store can match
            // the result to its request.
            authResult.setState(authResp.state);
            AuthResultStore.getInstance().saveResult(authResult);

        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // response to a message shared to Weixin
            ShareResult shareResult = new ShareResult();
            // Unlike the login branch, the description is set for every outcome, including
            // success.
            shareResult.setResultCode(toShareResultCode(baseResp.errCode));
            shareResult.setResultDescription(String.format("[%s][%s]", baseResp.errCode, baseResp.errStr));
            // The SDK's transaction value is carried into the result's state field.
            shareResult.setState(baseResp.transaction);
            ShareResultStore.getInstance().save(shareResult);
        }

        // Responses of any other type store nothing but still close the activity.
        finish();
    }

    private void registerWxApi() {
        try {
            // The SDK's signature-check flag is the inverse of Logger.debug. Any Throwable from
            // creation or registration is logged and swallowed here.
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", !Logger.debug);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        } catch (Throwable e) {
            Logger.error("BrainStorm", "init wxApi failed", e);
        }
    }

    /**
     * Maps the SDK error code to the app's auth code: OK gives 0, user cancel 1, auth denied 2,
     * and every other code 3.
     */
    private int toAuthResultCode(int errCode) {
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                return 0;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                return 1;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * Same mapping as for auth but with no denied case, so auth denied falls into the default 2
     * along with all other errors.
     */
    private int toShareResultCode(int errCode) {
        switch (errCode) {
            case BaseResp.ErrCode.ERR_OK:
                return 0;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                return 1;
            default:
                return 2;
        }
    }
}
