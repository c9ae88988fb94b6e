/*
 * Static helpers used across the app: toasts through one shared Toast, app version and user-agent
 * text, device and locale strings, null-tolerant show and dismiss for dialogs, popups and Rx
 * disposables, a websocket response check that toasts errors, and the full display size. Most of
 * them take the application context from BSApplication.getInstance().
 */
package com.veltetro.brainstorm.app.system;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.data.rsp.ws.WSCommonRsp;
import com.veltetro.brainstorm.websocket.WSResponseListener.WSStatus;

import java.util.Locale;

import io.reactivex.disposables.Disposable;

public class AppUtils {

    private static String TAG = AppUtils.class.getSimpleName();

    /**
     * One Toast is reused, so a new message replaces the text of the current one instead of
     * stacking a second toast.
     */
    private static Toast toast = null;
    private static String userAgent = "";

    /**
     * Both branches work on a Toast, which needs a thread with a Looper, normally the main thread.
     */
    public static void showToast(String text, int duration) {
        if (toast == null) {
            toast = Toast.makeText(BSApplication.getInstance(), text, duration);
        } else {
            toast.setText(text);
            toast.setDuration(duration);
        }
        toast.show();
    }

    public static void showToast(String text) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(text)) {
            showToast(text, Toast.LENGTH_SHORT);
        }
    }

    public static void showToastResource(int textRes) {
        showToast(BSApplication.getInstance().getString(textRes));
    }

    public static String getVersionName() {
        PackageManager manager = BSApplication.getInstance().getPackageManager();
        // Stays empty when the package lookup fails.
        String version = "";
        try {
            PackageInfo info = manager.getPackageInfo(BSApplication.getInstance().getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getUserAgent() {
        // Built once and then cached. If the version lookup returned empty, the cached value ends
        // at the slash and is never rebuilt, because it is no longer empty.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "android brainstorm/" + getVersionName();
        }

        return userAgent;
    }

    public static String getDeviceId(Context context) {
        return DeviceIdUtils.getDeviceId(context);
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showDialog(Dialog dialog) {
        // A null dialog or one already showing is left alone, so repeated calls do not show it
        // again.
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    public static boolean isAppInstalled(Context context, String pkg) {
        boolean result = false;
        // An empty name answers false. Any throwable from the lookup, including a missing package,
        // also gives false.
        if (!TextUtils.isEmpty(pkg)) {
            try {
                context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_UNINSTALLED_PACKAGES);
                result = true;
            } catch (Throwable t) {
            }
        }

        return result;
    }

    public static boolean isWeChatInstalled(Context context) {
        // Checks one fixed package name through isAppInstalled.
        return isAppInstalled(context, "com.tencent.mm");
    }

    public static String getLocale() {
        String locale = "";
        try {
            // Joins language and country with an underscore, such as en_US; when no country is set
            // the result ends in a bare underscore.
            locale = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return locale;
    }

    public static void dismissPopup(PopupWindow popupWindow) {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void dispose(Disposable disposable) {
        // Null or already disposed subscriptions are skipped.
        if (disposable == null || disposable.isDisposed()) {
            return;
        }

        disposable.dispose();
    }

    public static boolean checkResponse(WSCommonRsp response, WSStatus status) {
        // The response is read only on a success status, so it may be null on any other status.
        // Success with code 0 returns true. A nonzero code toasts the server message, or the
        // generic network error when that message is empty. Any other status toasts the generic
        // error.
        if (status == WSStatus.STATUS_SUC) {
            if (response.getCode() != 0) {
                if (TextUtils.isEmpty(response.getMsg())) {
                    AppUtils.showToastResource(R.string.app_net_error);
                } else {
                    AppUtils.showToast(response.getMsg());
                }

                return false;
            } else {
                return true;
            }
        } else {
            AppUtils.showToastResource(R.string.app_net_error);
            return false;
        }
    }

    public static int getScreenHeight() {
        WindowManager wm = (WindowManager) BSApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics measures the whole display in pixels, including the system bars.
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    public static int getScreenWidth() {
        WindowManager wm = (WindowManager) BSApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels;
    }

}
