package com.veltetro.brainstorm.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.veltetro.brainstorm.HelperTimeActivity;
import com.veltetro.brainstorm.HomeActivity;
import com.veltetro.brainstorm.MainActivity;
import com.veltetro.brainstorm.app.system.AppUtils;
import com.veltetro.brainstorm.app.ac.VideoEnableWebViewAc;
import com.veltetro.brainstorm.data.rsp.AssistantUrl;
import com.veltetro.brainstorm.datiassist.DatiSearchService;
import com.veltetro.commontools.CommonUtils;

import java.util.List;

public class Navigator {

    public static void openHome(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        startActivitySafely(context, intent);
    }

    /**
     * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity. A
     * failure is only printed.
     */
    private static void startActivitySafely(Context context, Intent intent) {
        try {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logged-out users go to MainActivity, everyone else to Home.
     */
    public static void openMainOrHome(Context context) {
        if (!BSApplication.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, MainActivity.class);
            startActivitySafely(context, intent);
        } else {
            openHome(context);
        }
    }

    public static void openMainClearTop(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP finishes the activities above an existing MainActivity. logout relies on this
        // to leave the main screen on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivitySafely(context, intent);
    }

    /**
     * The package name serves the install check, getPackageInfo and the market id.
     */
    public static void openInstalledApp(Context context, String packageName, String downloadUrl) {

        if (CommonUtils.isPackageInstalled(context, packageName))
        {
            PackageInfo packageInfo = null;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (packageInfo != null) {
                Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
                resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                resolveIntent.setPackage(packageInfo.packageName);
                List<ResolveInfo> resolveInfoList = context.getPackageManager()
                        .queryIntentActivities(resolveIntent, 0);
                // Only the first launcher activity is used. An empty result launches nothing.
                ResolveInfo resolveInfo = resolveInfoList.isEmpty() ? null : resolveInfoList.iterator().next();
                if (resolveInfo != null) {
                    String launcherPackage = resolveInfo.activityInfo.packageName;
                    String className = resolveInfo.activityInfo.name;

                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    ComponentName cn = new ComponentName(launcherPackage, className);
                    intent.setComponent(cn);
                    // This call bypasses startActivitySafely, so no NEW_TASK flag is added and a
                    // failure propagates.
                    context.startActivity(intent);

                    AssistantUrl assistantUrl = UserPrefs.getAssistantUrl(launcherPackage);
                    // The search result is shown only when a valid assistant URL is stored for
                    // this package.
                    if (assistantUrl != null && assistantUrl.isValid()) {
                        DatiSearchService.showSearchResult(launcherPackage, launcherPackage);
                    }
                }
            }

        } else {
            AppUtils.showToast("您未安装该应用");
            openMarket(context, packageName);
        }
    }

    public static void openMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // NEW_TASK is always added here. With no app able to open market links, the exception
            // opens the help page instead.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // 没有应用商店时打开帮助页
            intent = new Intent(context, VideoEnableWebViewAc.class);
            intent.putExtra("webview_url_common_key", ServerUrls.getHelpUrl());

            startActivitySafely(context, intent);
        }
    }


    public static void openHelper(Context context) {
        Intent intent = new Intent(context, HelperTimeActivity.class);
        startActivitySafely(context, intent);
    }
}
