/*
 * Stateless Android helpers for connectivity, installed-package and app-op checks, opening this
 * app's system settings page, and small string, number and URL-query parsing. The static fields
 * are read-only data for these methods. Most methods catch their own failures and return a
 * fallback such as false, the unchanged input or null instead of throwing.
 */
package com.veltetro.commontools;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    private static String defaultValue = "";

    private static SimpleDateFormat chineseYearFormat = new SimpleDateFormat("yyyy年");
    private static SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat("MM月dd日");
    private static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Thirteen entries; the first and last hold the same sign, so indexes 0 and 12 give the same
     * name.
     */
    public static final String[] zodiacSigns = new String[]{"摩羯座", "水瓶座",
            "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    /**
     * Index 0 is Sunday, through index 6 for Saturday.
     */
    static String[] weekdayNames = {"周日", "周一","周二", "周三", "周四", "周五", "周六"};

    /**
     * True as soon as any entry from getAllNetworkInfo is CONNECTED; a missing service, a null
     * array or any exception gives false, and the result is logged either way.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isConnected = false;
        try {
            ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if(conn == null) {
                isConnected = false;
            } else {
                NetworkInfo[] netinfo = conn.getAllNetworkInfo();
                if(netinfo != null) {
                    for(int i = 0; i < netinfo.length; ++i) {
                        if(netinfo[i].getState() == NetworkInfo.State.CONNECTED) {
                            isConnected = true;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isConnected = false;
        }
        Logger.log("isNetworkAvailable="+isConnected);
        return isConnected;
    }

    public static String nullToEmpty(String value) {
        return value == null ? defaultValue : value;
    }


    /**
     * 跳转到设置页
     */
    public static void openAppSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static String formatFloat(float value) {
        // The pattern keeps at most one fractional digit, drops trailing zeros and shows no zero
        // before the point, using DecimalFormat's default half-even rounding: 3.14f gives "3.1",
        // 2.0f gives "2" and 0.5f gives ".5".
        DecimalFormat df = new DecimalFormat("#.#");
        return df.format(value);
    }


    /**
     * 判断某个应用程序是否安装
     *
     * @param context     上下文
     * @param packageName 应用的包名
     * @return true 已经安装 false 未安装这个应用
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            PackageManager pm = context.getPackageManager();
            // Only NameNotFoundException, thrown for an absent package, maps to false; other
            // runtime exceptions reach the caller.
            pm.getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }


    /**
     * 判断是否授予悬浮窗权限
     */
    public static boolean isAppOpsAllowed(Context context) {
        boolean result = false;
        try {
            Object service = context.getSystemService(Context.APP_OPS_SERVICE);
            if (null != service) {
                Class clazz = service.getClass();
                Class[] classes = new Class[]{int.class, int.class, String.class};
                // checkOp(int, int, String) is found by reflection and called with op code 24, the
                // calling uid and this package; only MODE_ALLOWED counts, so any other mode or any
                // reflection failure returns false.
                Method method          = clazz.getMethod("checkOp", classes);
                if (null != method) {
                    int ret = (int) method.invoke(service, 24, Binder.getCallingUid(), context.getPackageName());
                    return (AppOpsManager.MODE_ALLOWED == ret);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * One to three digits followed by a dot, such as "12.".
     */
    private static Pattern indexPrefixPattern = Pattern.compile("[\\d]{1,3}\\.");
    public static String stripLeadingIndex(String item) {
        String string = "";
        if (TextUtils.isEmpty(item)) {
            return string;
        } else {
            string = item;
            try {
                // The match must start at index 0 of the trimmed text, so " 3. Apple " gives
                // "Apple", while "Item 3. x" and "1234. x" come back unchanged because their only
                // match starts later.
                Matcher matcher = indexPrefixPattern.matcher(item.trim());
                if (matcher.find() && matcher.start() == 0) {
                    string = matcher.replaceFirst("").trim();
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            return string;
        }
    }

    public static Map<String, String> parseQueryParams(String uri) {
        // uri must be non-null because this split runs outside the try; only the text between the
        // first and any second '?' is read, and null comes back when nothing follows the '?'.
        String[] parts = uri.split("[?]");
        if (parts != null && parts.length > 1) {
            try {
                String params = parts[1];
                if (params != null) {
                    String[] pairs = params.split("&");
                    Map<String, String> mapRequest = new HashMap<>();
                    if (pairs != null && pairs.length > 0) {

                        for (String s : pairs) {
                            // Pairs without a value are dropped, a value containing '=' keeps only
                            // its first part, and a repeated key keeps its last value:
                            // "x=1&y&z=2=3&x=4" gives {x=4, z=2}.
                            String[] keyValue = s.split("=");
                            if (keyValue != null && keyValue.length > 1) {
                                mapRequest.put(keyValue[0], keyValue[1]);
                            }
                        }
                    }
                    return mapRequest;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
