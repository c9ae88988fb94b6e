/*
 * Receives the result of a Weixin payment and reports it, then closes. A successful payment posts
 * an OrdSuccess event on the application event bus, and a failed one shows a toast. onCreate and
 * onNewIntent both hand the intent to the SDK, which calls back onReq or onResp.
 */
package com.veltetro.brainstorm.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.system.AppUtils;
import com.veltetro.brainstorm.data.rsp.ws.push.OrdSuccess;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		wxApi.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// Requests only show a toast and, unlike responses, leave the activity open.
		AppUtils.showToast("微信请求");
	}

	@Override
	public void onResp(BaseResp resp) {
		// response to a Weixin payment
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if(resp.errCode == BaseResp.ErrCode.ERR_OK){//支付成功
				BSApplication.getEventBus().post(new OrdSuccess());
			}else{
				AppUtils.showToast("支付失败");
			}
		}

		// Responses other than payments also reach this point and still close the activity.
		finish();
	}
}
