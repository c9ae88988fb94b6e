/*
 * Lets the user pick a profile picture from the camera or the album, then crop and upload it.
 * showDialog opens a bottom sheet whose buttons check storage permissions and launch the camera or
 * the album. Results arrive as UploadFileSyncDone events on the main thread: camera and album
 * picks start a crop, and UPLOAD_CAMERA starts an upload whose outcome goes to the
 * ImageLoadListener set by setListener. The constructor registers this object on the application
 * event bus, so release must be called to unregister it and cancel pending uploads.
 */
package com.veltetro.brainstorm.app.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;


import com.veltetro.brainstorm.R;
import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.system.CameraIntents;
import com.veltetro.brainstorm.app.system.ImageLoadListener;
import com.veltetro.brainstorm.app.ui.crop.CropIntentBuilder;
import com.veltetro.brainstorm.data.rsp.HDImage;
import com.veltetro.brainstorm.data.rsp.ws.push.UploadFileSyncDone;
import com.veltetro.brainstorm.net.ApiClient;
import com.veltetro.brainstorm.net.transfer.download.DownloadEvent;
import com.veltetro.brainstorm.net.transfer.download.UpDownloadObserver;
import com.veltetro.commontools.Logger;
import com.werb.permissionschecker.PermissionChecker;

import java.io.File;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ImagePicker implements View.OnClickListener {
    /**
     * Set when the camera is launched and read back when the REQUEST_CAMERA event arrives, so both
     * must happen on the same instance. It is cleared after each upload result.
     */
    private Uri cameraUri;
    private Activity activity;
    private ImageLoadListener listener;
    private PermissionChecker permissionsChecker;
    private BottomDialog bottomDialog;

    // 请求加载系统照相机
    public static final int REQUEST_CAMERA = 3012;
    // 请求相册
    public static final int REQUEST_PICK_ALBUM = 3013;
    //上传
    private static final int UPLOAD_CAMERA = 3014;
    //请求码
    private int pickType;

    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    protected LoadingDialog loadingDialog = null;


    /**
     * release clears its queued callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily by addSubscription and disposed in release, which cancels any upload still
     * running.
     */
    private CompositeDisposable disposables;


    public ImagePicker(Activity activity) {
        this.activity = activity;
        BSApplication.getEventBus().register(this);
        initDialog();
    }


    private void initDialog() {
        permissionsChecker = new PermissionChecker(activity);
        // The layout must be set before the buttons are looked up, since findViewById searches the
        // dialog's content.
        if (bottomDialog == null) {
            bottomDialog = new BottomDialog(activity);
            bottomDialog.setContentView(R.layout.conmmon_upload_imageorphoto);
        }
        bottomDialog.findViewById(R.id.common_pick_camera).setOnClickListener(this);
        bottomDialog.findViewById(R.id.common_pick_album).setOnClickListener(this);
        bottomDialog.findViewById(R.id.common_pick_cancel).setOnClickListener(this);

    }

    public void showDialog() {
        bottomDialog.show();
    }

    public final void uploadHeadImage(String localFilePath) {
        uploadImage(localFilePath, "head_img");
    }

    /**
     * Results are observed on the main thread; type is sent to ApiClient with the file, "head_img"
     * for head images.
     */
    private final void uploadImage(String localFilePath, String type) {
        addSubscription(ApiClient.getInstance().uploadImage(new File(localFilePath), type).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new UpDownloadObserver() {
                    @Override
                    public void onDownloaded(DownloadEvent event) {
                        HDImage image = event.getImage();
                        // A missing image takes the same path as showToast: the listener's onStart
                        // is called and cameraUri is cleared.
                        if (image == null) {
                            showToast("");
                        } else {
                            try {
                                cameraUri = null;
                                if (listener != null) {
                                    listener.onSuccess(image);
                                }
                            } catch (Exception e) {
                                Logger.e("CreateProfileActivity", "onCompleted", e);
                                if (listener != null) {
                                    listener.onStart();
                                }
                            }
                        }
                    }

                    @Override
                    public void showToast(String message) {
                        if (listener != null) {
                            listener.onStart();
                        }
                        cameraUri = null;
                    }
                }));
    }

    public Uri getCameraUri() {
        return cameraUri;
    }

    public void release() {
        BSApplication.getEventBus().unregister(this);
        handler.removeCallbacksAndMessages(null);
        handler = null;
        if (disposables != null) {
            disposables.dispose();
        }
    }


    private void addSubscription(Disposable subscription) {
        // No container exists until the first upload, which is why release checks for null.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(subscription);
    }

    public void setListener(ImageLoadListener listener) {
        this.listener = listener;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadFileSyncDone done) {
        // Request codes not listed here are ignored.
        switch (done.getRequestCode()) {
            case REQUEST_CAMERA:
                //取相机原图
                Uri source = getCameraUri();
                // Camera and album crops both write to the same cache file "cropped", so a new
                // crop replaces the previous result.
                Uri dest = Uri.fromFile(new File(activity.getCacheDir(), "cropped"));
                CropIntentBuilder.of(source, dest).build().start(activity);
                break;
            case REQUEST_PICK_ALBUM:
                String filePath = done.getPath();
                Uri albumSource = Uri.fromFile(new File(filePath));
                Uri albumDest = Uri.fromFile(new File(activity.getCacheDir(), "cropped"));
                CropIntentBuilder.of(albumSource, albumDest).build().start(activity);
                break;
            case UPLOAD_CAMERA:
                uploadHeadImage(done.getPath());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_pick_album:
                pickType = REQUEST_PICK_ALBUM;
                // When either storage permission is missing, this click only triggers the
                // permission request and does not open the album.
                if (permissionsChecker.lacksPermissions(PERMISSIONS)) {
                    permissionsChecker.requestPermissions();
                } else {
                    CameraIntents.pickFromAlbum(activity, REQUEST_PICK_ALBUM);
                }
                if (bottomDialog != null) {
                    // The sheet closes in every branch, whether or not the permission request was
                    // shown.
                    bottomDialog.cancel();
                }
                break;
            case R.id.common_pick_camera:
                pickType = REQUEST_CAMERA;
                if (permissionsChecker.lacksPermissions(PERMISSIONS)) {
                    permissionsChecker.requestPermissions();
                } else {
                    // The new URI is stored before the camera launches, so the later
                    // REQUEST_CAMERA event can crop the photo from it.
                    cameraUri = CameraIntents.createImageUri();
                    CameraIntents.takePhoto(activity, REQUEST_CAMERA, cameraUri);
                }
                if (bottomDialog != null) {
                    bottomDialog.cancel();
                }
                break;
            case R.id.common_pick_cancel:
                if (bottomDialog != null) {
                    bottomDialog.cancel();
                }
                break;
        }
    }


}
