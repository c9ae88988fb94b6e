/*
 * Lets the user pick images from the device and returns their paths to the caller under
 * "select_result". It starts by showing up to 100 images from MediaStore, newest by modification
 * date first. Tapping the title swaps the grid for a list of folders built from the same query,
 * and choosing a folder fills the grid with that folder's image files read straight from disk.
 * currentMode records which of the three views is showing, and the title and the back button act
 * on it. A tap on a grid cell returns that one path at once, while commit returns every checked
 * cell. The screen lives inside a full-width DrawerLayout drawer, and closing that drawer finishes
 * the activity.
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import me.nereo.multi_image_selector.adapter.AlbumListAdapter;
import me.nereo.multi_image_selector.adapter.ImageGridAdapter;
import me.nereo.multi_image_selector.utils.ActivityUtils;
import me.nereo.multi_image_selector.utils.ImageFileUtils;
import me.nereo.multi_image_selector.view.ImageFolder;

public class PhotoWallActivity extends Activity {

    /**
     * The three views the title and back button switch between: recent images, folder list, and
     * one folder's images.
     */
    private static final int MODE_NORMAL = 0;
    private static final int MODE_ALBUM = 1;
    private static final int MODE_ALBUM_DETAIL = 2;
    private TextView titleView;
    /**
     * Paths for the recent-images view; null when the query matches nothing.
     */
    private ArrayList<String> imagePaths;
    private GridView imageGrid;
    private ImageGridAdapter gridAdapter;
    private ListView albumListView;
    private AlbumListAdapter albumAdapter;
    private Drawable arrowDrawable;
    /**
     * Replaced by a fresh query each time folder mode is entered.
     */
    private ArrayList<ImageFolder> albums = new ArrayList<>();
    private int currentMode = MODE_NORMAL;
    protected DrawerLayout drawerLayout;
    private boolean enabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_wall);

        // Opens the drawer before anything else; if either id is missing from the layout, it does
        // nothing.
        setupDrawer(R.id.drawer_layout, R.id.dragView);

        ActivityUtils.setupActivity(PhotoWallActivity.this);

        titleView = findViewById(R.id.title);
        titleView.setText(R.string.latest_image);
        final TextView backView = findViewById(R.id.btn_back);
        final TextView commitView = findViewById(R.id.commit);

        imageGrid = findViewById(R.id.photo_wall_grid);

        // Keeps at most the 100 newest images.
        imagePaths = queryAllImages(100);

        gridAdapter = new ImageGridAdapter(this, imagePaths);
        imageGrid.setAdapter(gridAdapter);
        imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A single tap returns one path as the "select_result" list and finishes at once.
                String path = (String) gridAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(path)));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        commitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checked paths go back as the single tap's does; with nothing checked,
                // nothing happens.
                ArrayList<String> selected = getSelectedImages();
                if (selected != null) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("select_result", selected);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title only toggles between recent images and the folder list; in the
                // folder-detail view a tap does nothing.
                if (currentMode == MODE_NORMAL) {
                    switchMode(MODE_ALBUM, null);
                } else if (currentMode == MODE_ALBUM) {
                    switchMode(MODE_NORMAL, null);
                }
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From the recent or folder views, back finishes the activity; from a folder's
                // images, it returns to the folder list, which queries the folders again.
                switch (currentMode) {
                    case MODE_NORMAL:
                        finishActivity();
                        break;
                    case MODE_ALBUM:
                        finishActivity();
                        break;
                    case MODE_ALBUM_DETAIL:
                        switchMode(MODE_ALBUM, null);
                        break;
                }
            }
        });
    }

    /**
     * 关闭Activity
     */
    private void finishActivity() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Every hardware back press finishes the activity at once, whatever the mode, unlike the
        // on-screen back button.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Walks the names in reverse of the order File.list gives and keeps those isImageFile accepts,
     * joined to the directory with the separator. Returns null when the directory cannot be listed
     * or is empty, but an empty list when it has entries and none are images.
     */
    private ArrayList<String> listImagesInDir(String containDir) {
        File imageDir = new File(containDir);
        String[] fileNames = imageDir.list();
        if (fileNames == null || fileNames.length == 0) {
            return null;
        }
        ArrayList<String> filePaths = new ArrayList<>();
        for (int i = fileNames.length - 1; i >= 0; i--) {//逆序遍历
            if (ImageFileUtils.isImageFile(fileNames[i])) {
                filePaths.add(containDir + File.separator + fileNames[i]);
            }
        }
        return filePaths;
    }

    /**
     * Counts only entries whose names pass isImageFile; a folder that cannot be listed counts 0.
     */
    private int countImages(File file) {
        int sum = 0;
        File[] files = file.listFiles();
        if (files == null) {
            return sum;
        }
        for (File singleFile : files) {
            String filename = singleFile.getName();
            if (ImageFileUtils.isImageFile(filename)) {
                sum++;
            }
        }
        return sum;
    }

    /**
     * The path found here becomes a folder's cover in queryAlbums.
     */
    private String findCoverImage(File file) {
        File[] files = file.listFiles();
        // Scans the directory listing from the end. Returns null when no file name passes
        // isImageFile or the folder cannot be listed.
        if (files == null) {
            return null;
        }
        for (int i = files.length - 1; i >= 0; i--) {
            if (ImageFileUtils.isImageFile(files[i].getName())) {
                return files[i].getAbsolutePath();
            }
        }
        return null;
    }

    private ArrayList<String> queryAllImages(int limit) {
        // Rows come in ascending modification order, so reading from the last row backwards yields
        // the newest first.
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED;
        ArrayList<String> filePaths = null;
        ContentResolver contentResolver = getContentResolver();
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Matches any of three MIME types; the "=?" placeholders are bound in order from
        // selectionArgs.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] selectionArgs = {"image/jpg", "image/jpeg", "image/png"};
        Cursor cursor = contentResolver.query(imageUri,
                new String[]{MediaStore.Images.Media.DATA},
                selection,
                selectionArgs,
                sortOrder);
        if (cursor != null) {
            // moveToLast fails on an empty cursor, so filePaths stays null and the method returns
            // null, as it does when the query returns no cursor.
            if (cursor.moveToLast()) {
                filePaths = new ArrayList<>();
                // Stops after limit paths or at the first row. For example, limit 100 with 250
                // rows gives the 100 newest, and with 30 rows gives all 30. At least one row is
                // taken whenever any exist.
                do {
                    String path = cursor.getString(0);
                    filePaths.add(path);
                } while (filePaths.size() < limit && cursor.moveToPrevious());
            }
            cursor.close();
        }
        return filePaths;
    }

    private ArrayList<ImageFolder> queryAlbums() {
        String sortOrder = MediaStore.Images.Media.DATE_MODIFIED;
        ArrayList<ImageFolder> imageFolders = null;
        ContentResolver contentResolver = getContentResolver();
        Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] selectionArgs = {"image/jpg", "image/jpeg", "image/png"};
        Cursor cursor = contentResolver.query(imageUri,
                new String[]{MediaStore.Images.Media.DATA},
                selection,
                selectionArgs,
                sortOrder);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                // Each parent directory is kept only once, and it is first met through its newest
                // image, so folders are ordered by their newest image. Every row is scanned with
                // no limit.
                HashSet<String> resultSet = new HashSet<>();
                imageFolders = new ArrayList<>();
                do {
                    String path = cursor.getString(0);
                    File file = new File(path);
                    File fileDir = file.getParentFile();
                    String dir = fileDir.getAbsolutePath();
                    if (!resultSet.contains(dir)) {
                        resultSet.add(dir);
                        // Count and cover come from listing the directory on disk through
                        // isImageFile, not from the rows this query matched, and each new
                        // directory costs two listings.
                        int count = countImages(fileDir);
                        path = findCoverImage(fileDir);
                        imageFolders.add(new ImageFolder(dir, count, path));
                    }
                } while (cursor.moveToPrevious());
            }
            cursor.close();
        }
        // Null when the query returns no rows or no cursor.
        return imageFolders;
    }

    private void switchMode(int mode, ImageFolder imageFolder) {
        switch (mode) {
            case MODE_NORMAL:
                currentMode = MODE_NORMAL;
                arrowDrawable = getResources().getDrawable(R.drawable.select_photo_down);
                // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be
                // set first or the arrow is not shown.
                arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
                titleView.setCompoundDrawables(null, null, arrowDrawable, null);
                // albumListView is only assigned in album mode, and this case is only reached from
                // album mode through the title.
                albumListView.setVisibility(View.GONE);
                imageGrid.setVisibility(View.VISIBLE);
                // Queries again only when there are no paths yet; otherwise the earlier list is
                // shown again.
                if (imagePaths == null || imagePaths.isEmpty()) {
                    imagePaths = queryAllImages(100);
                }
                gridAdapter.setData(imagePaths);
                break;
            case MODE_ALBUM:
                currentMode = MODE_ALBUM;
                // Restores the title text, which the folder-detail view replaced with a folder
                // name.
                titleView.setText(R.string.latest_image);
                arrowDrawable = getResources().getDrawable(R.drawable.select_photo_up);
                arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
                titleView.setCompoundDrawables(null, null, arrowDrawable, null);
                imageGrid.setVisibility(View.GONE);
                albumListView = findViewById(R.id.photo_album_listview);
                albumListView.setVisibility(View.VISIBLE);

                // The click listener below reads the albums field, so positions index the list
                // from this latest query.
                albums = queryAlbums();
                albumAdapter = new AlbumListAdapter(this, albums);
                albumListView.setAdapter(albumAdapter);
                albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ImageFolder imageFolder=albums.get(position);
                        switchMode(MODE_ALBUM_DETAIL, imageFolder);
                    }
                });
                break;
            case MODE_ALBUM_DETAIL:
                // A missing folder or empty path leaves the mode and views as they were.
                if (imageFolder == null
                        || TextUtils.isEmpty(imageFolder.getPath())) {
                    break;
                }

                currentMode = MODE_ALBUM_DETAIL;
                albumListView.setVisibility(View.GONE);
                imageGrid.setVisibility(View.VISIBLE);
                String absolutePath = imageFolder.getPath();
                // Takes the text after the last separator, so "/storage/emulated/0/DCIM/Camera"
                // shows as "Camera".
                String folderName = absolutePath.substring(absolutePath.lastIndexOf(File.separator) + 1);
                titleView.setText(folderName);
                // arrowDrawable is the one album mode set, since this view is only reached from
                // the folder list. Zeroing its bounds and clearing the compound drawables removes
                // the arrow.
                arrowDrawable.setBounds(0, 0, 0, 0);
                titleView.setCompoundDrawables(null, null, null, null);

                // May pass null when the folder is empty or cannot be listed.
                gridAdapter.setData(listImagesInDir(absolutePath));
                break;
        }
    }

    private ArrayList<String> getSelectedImages() {
        SparseBooleanArray checkedItems = gridAdapter.getCheckedItems();
        if (checkedItems.size() == 0) {
            return null;
        }

        ArrayList<String> selectedImages = new ArrayList<>();
        // Checked positions are read as indexes into the paths the grid shows, in grid order.
        // Returns null when nothing is checked.
        for (int i = 0; i < gridAdapter.getCount(); i++) {
            if (checkedItems.get(i)) {
                selectedImages.add((String) gridAdapter.getItem(i));
            }
        }
        return selectedImages;
    }

    /**
     * Opens the given drawer child at full screen width without animation. Closing the drawer, for
     * example by swiping it away, finishes the activity with no exit transition.
     */
    protected void setupDrawer(int layoutResId, int viewResId) {

        drawerLayout = findViewById(layoutResId);
        final View view = findViewById(viewResId);
        if (drawerLayout == null || view == null) {
            return;
        }
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                PhotoWallActivity.this.finish();
                // Zero animations suppress the exit transition that finish would otherwise play.
                overridePendingTransition(0, 0);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) view.getLayoutParams();
        // Stretching the drawer to the screen width makes the picker cover the whole screen.
        params.width = dm.widthPixels;

        view.setLayoutParams(params);

        // false opens the drawer at once, with no slide-in.
        drawerLayout.openDrawer(view, false);
        setStatusBarTranslucent();
    }

    protected void setStatusBarTranslucent() {
        Window window = getWindow();
        // Translucent status is requested on API 19 and 20; from 21 the status bar is drawn transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN lets content draw under the status bar, and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
