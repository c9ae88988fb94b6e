/*
 * Wraps QR encoding in a cold Observable, so nothing is encoded until something subscribes. The
 * work then runs on whatever thread the subscriber schedules, emitting a single bitmap and then
 * completing.
 */
package com.veltetro.brainstorm.app.share.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

public class QrCodeGenerator {

    public static Observable<Bitmap> createQrCode(Context context,  String qrUrl, int widthInDp) {
        return Observable.create(
                (ObservableOnSubscribe<Bitmap>) emitter -> {
                    // The caller gives the size in dp, and it is converted to pixels for the
                    // context's screen density before encoding.
                    int widthInPx = BGAQRCodeUtil.dp2px(context, widthInDp);

                    Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(
                            qrUrl, // 二维码对应的字符串
                            widthInPx, // 二维码图片大小
                            Color.parseColor("#000000"), // 二维码颜色
                            null // 二维码中间的Logo图案
                    );

                    emitter.onNext(bitmap);
                    emitter.onComplete();
                }
        );
    }
}
