/*
 * Base activity that gives every subclass the same wiring: event-bus registration from onCreate to
 * onDestroy, ButterKnife binding and a particle background when content is set, a lazily created
 * loading dialog, and slide transitions around activity starts and finish. Third-party login is
 * opt-in: a subclass calls initThirdLogin, stored results are dispatched then and on every resume,
 * and they reach the onThirdLoginResult hook after the loading dialog is hidden. Disposables,
 * particle systems, the binder and the title helper are kept in fields and released together in
 * onDestroy. Every registered activity finishes itself when an OverdueSession event is posted.
 */
package com.veltetro.brainstorm.app.ac;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltetro.auth.AuthResult;
import com.veltetro.auth.ThirdPartyAuth;
import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.ac.title.FCTitleHelper;
import com.veltetro.brainstorm.app.system.AppUtils;
import com.veltetro.brainstorm.app.ui.dialog.LoadingDialog;
import com.veltetro.brainstorm.data.event.OverdueSession;
import com.veltetro.commontools.Logger;
import com.veltetro.commontools.ReflectUtils;
import com.plattysoft.leonids.Particle;
import com.plattysoft.leonids.ParticleSystem;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base class for activities
 */

public class BaseActivity extends AppCompatActivity implements ThirdPartyAuth.AuthCallback {
    private Unbinder unbinder;
    /**
     * True between onResume and onPause.
     */
    protected boolean resumed = false;
    protected LoadingDialog loadingDialog = null;
    private ThirdPartyAuth thirdLoginHelper;
    FCTitleHelper titleHelper;
    private CompositeDisposable disposables;
    private ParticleSystem particles;
    /**
     * Measured once in onCreate; it stays 0 only if both the window frame and the system dimen
     * lookup give nothing.
     */
    protected int statusBarHeight = 0;
    protected boolean fullScreen = false;
    /**
     * Holds every system made by createParticleSystem, so onDestroy can cancel each one; particles
     * keeps only the one made by setContentView.
     */
    private ArrayList<ParticleSystem> particleSystems = new ArrayList<>();
    /**
     * Subclasses set this when hiding has to wait; onResume clears it and hides the dialog.
     */
    protected boolean pendingHideLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy; without it the OverdueSession subscriber never
        // fires.
        BSApplication.getEventBus().register(this);
        initStatusBarHeight();
    }

    /**
     * Must run before loginWithWeixin, which uses thirdLoginHelper without a null check. A result
     * stored from an earlier attempt is delivered right away.
     */
    protected void initThirdLogin() {
        thirdLoginHelper = new ThirdPartyAuth(this);
        thirdLoginHelper.setCallback(this);
        thirdLoginHelper.dispatchStoredResult();
    }

    /**
     * Uses the top of the visible display frame; when that is 0 or less, the system
     * status_bar_height dimen is used instead.
     */
    private void initStatusBarHeight() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        statusBarHeight = frame.top;
        if (statusBarHeight <= 0) {
            statusBarHeight = getStatusBarHeight();
        }
    }

    /**
     * 状态条的高度
     */
    protected int getStatusBarHeight() {
        // Returns 0 when the platform has no status_bar_height dimen (identifier 0) or the lookup
        // throws.
        int statusBarHeight = 0;
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    @Override
    protected void onDestroy() {
        // Releases bindings, title helper, bus registration, dialog, disposables, then particles.
        // Each particle cancel is guarded, so one failing system doesn't stop the rest.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (titleHelper != null) {
            titleHelper.release();
        }
        BSApplication.getEventBus().unregister(this);
        hideLoading();
        if (disposables != null) {
            disposables.dispose();
        }

        if (particleSystems != null && !particleSystems.isEmpty()) {
            for (ParticleSystem system : particleSystems) {
                if (system != null) {
                    try {
                        system.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        setImmersiveMode();
        resumed = true;

        if (pendingHideLoading) {
            pendingHideLoading = false;
            hideLoading();
        }

        // Any stored third-party result is delivered on each resume, as well as in initThirdLogin.
        if (thirdLoginHelper != null) {
            thirdLoginHelper.dispatchStoredResult();
        }
    }

    /**
     * Without WeChat installed, only a toast is shown and no auth starts.
     */
    protected void loginWithWeixin() {
        if (!AppUtils.isWeChatInstalled(this)) {
            AppUtils.showToastResource(R.string.third_login_uninstall_weixin);
            return;
        }
        thirdLoginHelper.startAuth(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper sees activity results before the framework's handling, so auth flows that
        // return through an activity result reach it.
        if (thirdLoginHelper != null) {
            thirdLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAuthResult(AuthResult resp) {
        // The dialog is hidden before the subclass hook runs, so a hook that shows its own loading
        // isn't undone afterwards.
        hideLoading();
        // Subclasses receive auth results by overriding onThirdLoginResult.
        onThirdLoginResult(resp);
        Logger.logInfo(String.format("[tid:%s] Got third-party auth result (in LoginActivity): %s", Thread.currentThread().getId(), resp));
    }

    /**
     * Empty hook; subclasses override it to act on the auth result.
     */
    protected void onThirdLoginResult(AuthResult resp) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must follow super.setContentView because the views only exist once the layout is
        // set. Both single-argument overloads also add the particle background.
        unbinder = ButterKnife.bind(this);
        particles = createParticleSystem(null);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        unbinder = ButterKnife.bind(this);
        particles = createParticleSystem(null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Only binds; this overload adds no particle background.
        super.setContentView(view, params);
        unbinder = ButterKnife.bind(this);
    }

    protected FCTitleHelper getTitleHelper() {
        if (titleHelper == null) {
            // Created once on first use and released in onDestroy.
            titleHelper = new FCTitleHelper(this).checkInitialized();
        }

        return titleHelper;
    }

    @Override
    public void startActivity(Intent intent) {
        // Launch failures are printed and swallowed instead of crashing.
        // Activity.startActivity(Intent) delegates to startActivity(intent, null), so the slide-in
        // override below also applies here.
        try {
            super.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showDefaultLoading() {
        showLoading(getString(R.string.app_net_loading));
    }

    protected void showLoading(String message) {
        // The dialog is built once and reused; cancelling it calls the onLoadingCancelled hook.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onLoadingCancelled();
                }
            });
        }
        loadingDialog.showWithMessage(message);
        loadingDialog.show();
    }

    protected void onLoadingCancelled() {

    }

    protected void hideLoading() {
        // Does nothing before any dialog exists; hide keeps the dialog object for reuse.
        if (loadingDialog != null) loadingDialog.hide();
    }

    public void enableFullScreen() {
        fullScreen = true;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void disableFullScreen() {
        fullScreen = false;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * On KitKat only the translucent-status flag is set. From Lollipop on, the layout extends
     * under a status bar drawn with color 0, and the navigation bar is hidden. Below KitKat
     * nothing changes.
     */
    protected void setStatusBarTransparent() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        }
    }

    protected void setImmersiveMode() {
        try {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        try {
            super.startActivity(intent, options);
            // Slides the new activity in from the right with no exit animation for this one;
            // finish uses the matching slide-out.
            overridePendingTransition(R.anim.slide_in_right, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            super.startActivityForResult(intent, requestCode);
            overridePendingTransition(R.anim.slide_in_right, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_out_right);
    }

    /**
     * Every BaseActivity still registered receives this on the main thread and closes, so one post
     * finishes all of them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OverdueSession event) {
        Logger.log("OverdueSession");
        finish();
    }

    /**
     * The composite is created on first use and disposed in onDestroy, which ends each added
     * subscription.
     */
    protected void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);

    }

    /**
     * With a null view, particle_bg_layout is inserted at index 0 of the content frame, behind the
     * activity's own layout, and its partical_emiter view becomes the emitter. Returns null when
     * the content frame isn't found. Each system built is recorded so onDestroy can cancel it.
     */
    protected ParticleSystem createParticleSystem(View view) {

        if (view == null) {
            ViewGroup contentView = getWindow().getDecorView().findViewById(android.R.id.content);

            if (contentView == null) {
                return null;
            }

            View contentLayout = LayoutInflater.from(BaseActivity.this).inflate(R.layout.particle_bg_layout, null);
            contentView.addView(contentLayout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            view = contentLayout.findViewById(R.id.partical_emiter);
        }

        final ParticleSystem system = buildParticleSystem(view);
        particleSystems.add(system);
        return system;
    }

    private ParticleSystem buildParticleSystem(final View v) {
        // 96 is the library's maximum particle count and 10000 the particle lifetime in
        // milliseconds.
        ParticleSystem particles = new ParticleSystem(this, 96, R.drawable.party_waiting_animation1, 10000);
        try {
            // The library's particle pool is replaced through reflection so particles use 25
            // different drawables instead of one. If the field read fails, the single-drawable
            // pool from the constructor stays.
            ArrayList<Particle> particleList = (ArrayList<Particle>) ReflectUtils.getFieldValue(particles, "mParticles");
            if (particleList != null) {
                Bitmap[] images = new Bitmap[25];
                particleList.clear();
                // 4 rounds of 25 drawables give 100 particles. Each bitmap is decoded on the first
                // round only and shared by the four particles that use it.
                for (int i = 0; i < 4; ++i) {
                    for (int j = 1; j <= 25; ++j) {
                        int resId = getResources().getIdentifier("party_waiting_animation" + j, "drawable", getPackageName());
                        if(images[j-1] == null) {
                            images[j - 1] = BitmapFactory.decodeResource(getResources(), resId);
                        }
                        particleList.add(new Particle(images[j-1]));
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        ViewParent parent = v.getParent();
        if (parent != null && parent instanceof ViewGroup) {
            particles.setParentViewGroup((ViewGroup) parent);
        }

        // Deferred until the emitter has been laid out. It then emits 3 particles per second from
        // the view's bottom edge, with no horizontal speed and a vertical speed of 0.08.
        v.post(new Runnable() {
            @Override
            public void run() {
                particles.setSpeedByComponentsRange(0f, 0f, 0.08f, 0.08f).emitWithGravity(v, Gravity.BOTTOM, 3);
            }
        });

        return particles;
    }

    /**
     * Cancels only the system made by setContentView, one second later on the main thread.
     */
    protected void cancelParticlesDelayed() {
        if (particles != null) {
            Observable.empty().delay(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
                @Override
                public void run() throws Exception {
                    if (particles != null) particles.cancel();
                }
            }).subscribe();
        }
    }

    protected void setKeepScreenOn(boolean keepOn) {
        try {
            if (keepOn) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * With a message, the formatted failure string includes it; with null, the plain failure
     * string is shown.
     */
    protected void showThirdAuthFailed(@Nullable String msg) {
        AppUtils.showToast(msg != null ? String.format(getString(R.string.third_auth_failed_with_msg), msg) : getString(R.string.third_auth_failed),
                Toast.LENGTH_LONG);
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
