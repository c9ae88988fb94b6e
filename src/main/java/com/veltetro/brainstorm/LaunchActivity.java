package com.veltetro.brainstorm;

import android.app.Activity;
import android.os.Bundle;

import com.veltetro.brainstorm.app.Navigator;

/**
 * The launcher: a new user goes to the login screen, a stored login goes home.
 */
public class LaunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Navigator.openMainOrHome(this);
        finish();
    }
}
