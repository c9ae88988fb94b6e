package com.werb.permissionschecker;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in for com.werb's permissions checker, which Maven Central does not serve: checks and
 * asks for runtime permissions through the support library.
 */
public class PermissionChecker {
    public static final int PERMISSION_REQUEST_CODE = 0;

    private final Activity activity;
    private String[] permissions = new String[0];

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    /** True when at least one of the permissions is not granted yet. */
    public boolean lacksPermissions(String... permissions) {
        this.permissions = permissions;
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }

    /** Asks for the permissions of the last lacksPermissions call. */
    public void requestPermissions() {
        ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
    }
}
