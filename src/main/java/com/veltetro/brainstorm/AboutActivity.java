package com.veltetro.brainstorm;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.veltetro.brainstorm.app.ac.BaseActivity;
import com.veltetro.brainstorm.app.system.AppUtils;

/**
 * 关于界面
 */

public class AboutActivity extends BaseActivity {

    @BindView(R.id.about_name_version)
    TextView aboutNameVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Shows the app name and the version name, separated by one space.
        aboutNameVersion.setText(getString(R.string.app_name) + " " + AppUtils.getVersionName());

    }
    /**
     * The close button only finishes this screen.
     */
    @OnClick(R.id.common_out)
    void outEvent(){
        finish();
    }

}
