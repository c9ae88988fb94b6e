package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stand-in for BGAQRCode, which Maven Central does not serve: its unit conversion.
 */
public class BGAQRCodeUtil {
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
