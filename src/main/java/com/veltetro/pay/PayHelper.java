/*
 * Sends a Weixin payment request built from a PayInfo. Each pay call creates and registers a new
 * IWXAPI, then copies the PayInfo fields into a PayReq on a single worker thread. Requests from
 * this helper are therefore sent one at a time, in the order pay was called.
 */
package com.veltetro.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.veltetro.brainstorm.data.rsp.PayInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PayHelper {

    private PayListener listener;
    private Activity activity;
    /**
     * A single worker thread runs submitted requests one after another, in submission order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private Handler handler = new Handler(Looper.getMainLooper());

    public PayHelper(Activity activity) {
        this.activity = activity;
    }

    public void setListener(PayListener listener) {
        this.listener = listener;
    }

    public void pay(PayInfo payInfo) {
        // The API is created without an app id and then registered with one before any request is
        // sent.
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        executor.execute(() -> {
            PayReq req = new PayReq();
            req.appId = payInfo.getAppId();
            req.partnerId = payInfo.getPartnerId();
            req.prepayId = payInfo.getPrepay_id();
            req.nonceStr = payInfo.getNonceStr();
            // The numeric timestamp is turned into its decimal string, because PayReq stores it as
            // a String.
            req.timeStamp = String.valueOf(payInfo.getTimeStamp());
            req.packageValue = payInfo.getPackageValue();
            req.sign = payInfo.getPaySign();
            // This fixed value is attached to every payment request.
            req.extData = "app data";
            api.sendReq(req);
        });
    }

    public interface PayListener {

    }
}
