package com.veltetro.commontools;

import android.content.Context;

public class DensityUtil {

    /**
     * Converts dp to whole pixels for the context's density, rounding to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds: 3dp at density 1.5 is 4.5, giving 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
