/*
 * Base Rx observer for a DownloadEvent stream: onNext hands each event to dispatchEvent, which
 * routes it by event code, and both stream endings, error or completion, end in onFinish.
 * Subclasses must supply onDownloaded and may override onProgress and onFinish.
 */
package com.veltetro.brainstorm.net.transfer.download;

import android.os.Looper;

import com.veltetro.base.BaseApplication;
import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.app.system.AppUtils;
import com.veltetro.commontools.Logger;

import io.reactivex.observers.DisposableObserver;

public abstract class UpDownloadObserver extends DisposableObserver<DownloadEvent> {

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onNext(DownloadEvent event) {
        dispatchEvent(event);
    }

    /**
     * Codes matching neither constant, such as the default 0, fall through with no callback.
     */
    public void dispatchEvent(DownloadEvent event) {
        if (event.getEvent() == DownloadEvent.EVENT_DOWNLOAD) {
            onDownloaded(event);
        } else if (event.getEvent() == DownloadEvent.EVENT_PROGRESS) {
            onProgress(event);
        }
    }

    /**
     * 只有下载事件时收到回调
     */
    public abstract void onDownloaded(DownloadEvent event);

    /**
     * 只有进度事件时收到回调
     */
    public void onProgress(DownloadEvent event) {

    }

    @Override
    public void onError(Throwable throwable) {
        // The failure toast appears only when onError runs on the main thread; onFinish is called
        // either way.
        showToast(BaseApplication.getContext().getString(R.string.download_fail));
        Logger.debug("lzf", "onError");
        onFinish();
    }

    @Override
    public void onComplete() {
        Logger.debug("lzf", "UpDownloadObserver onComplete");
        onFinish();
    }

    public void showToast(String msg){
        if (Looper.getMainLooper() == Looper.myLooper()) {
            AppUtils.showToast(msg);
        }
    }

    /**
     * 完成或出错后的回调
     */
    public void onFinish(){

    }
}
