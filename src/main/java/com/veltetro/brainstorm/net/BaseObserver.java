/*
 * Base RxJava observer for API calls. It shows a network-error toast on failure and gives
 * subclasses onSuccess, onFinish and a check of the server's reply code. Non-null items go to
 * onSuccess, while a null item or any error shows the shared network-error string. Both onError
 * and onComplete end in onFinish, which does nothing unless overridden.
 */
package com.veltetro.brainstorm.net;

import android.os.Looper;
import android.text.TextUtils;

import com.veltetro.base.BaseApplication;
import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.app.system.AppUtils;
import com.veltetro.brainstorm.data.rsp.BSCommonRsp;
import com.veltetro.commontools.Logger;

import io.reactivex.observers.DisposableObserver;

abstract public class BaseObserver<T> extends DisposableObserver<T> {
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onNext(T t) {
        if (t != null) {
            onSuccess(t);
        } else {
            showToast(BaseApplication.getContext().getString(R.string.app_net_error));
        }
    }

    @Override
    public void onError(Throwable e) {
        showToast(BaseApplication.getContext().getString(R.string.app_net_error));
        Logger.debug("dev", "onError");
        onFinish();
    }

    @Override
    public void onComplete() {
        Logger.debug("dev", "onComplete");
        onFinish();
    }

    abstract public void onSuccess(T t);

    public void showToast(String msg) {
        // Toasts are shown only on the main thread; on any other thread the message is dropped.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            AppUtils.showToast(msg);
        }
    }

    public void onFinish() {

    }

    /**
     * A reply whose code is not 0: its message is shown, as hasError does.
     */
    public void onFailure(BSCommonRsp rsp) {
        hasError(rsp);
    }

    /**
     * Any non-zero code counts as an error. For example, code 1001 with msg "x" shows "x" on the
     * main thread and returns true, while code 0 returns false and shows nothing.
     */
    protected boolean hasError(BSCommonRsp rsp) {
        if (rsp.getCode() != 0) {
            if (!TextUtils.isEmpty(rsp.getMsg()) && Looper.getMainLooper()==Looper.myLooper()) {
                AppUtils.showToast(rsp.getMsg());
            }
            return true;
        }

        return false;
    }

}
