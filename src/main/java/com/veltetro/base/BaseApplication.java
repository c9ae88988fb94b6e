package com.veltetro.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

/**
 * 项目公用 Application 文件: <br/>
 */

public abstract class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate, so getInstance and getContext return null until the application has been
     * created.
     */
    private static Application instance;
    public static int activityCount = 0;
    private static boolean isForeground = false;


    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
        instance = this;
    }

    public static Application getInstance() {
        return instance;
    }


    /**
     * Counts started activities. The check runs before the increment, so only the step from zero
     * to one reports the app coming to the foreground.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        if (activityCount == 0) {
            isForeground = true;
            onAppForeground();
        }
        activityCount++;
    }

    /**
     * The decrement runs first, so the last stop (one to zero) reports the app going to the
     * background.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        if (activityCount == 0) {
            isForeground = false;
            onAppBackground();
        }
    }

    public abstract void onAppForeground();

    public abstract void onAppBackground();

    public static Context getContext() {
        return getInstance();
    }

    /**
     * Android M and later use Context.getColor; older versions fall back to Resources.getColor.
     */
    public static int getColorCompat(int id) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? getContext().getColor(id) : getContext().getResources().getColor(id);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }


}
