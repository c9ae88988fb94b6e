/*
 * Covers the home screen: the daily sign-in award, renaming from the drawer, and the avatar flow
 * from photo wall through crop to upload. The avatar tests share the Gallery content provider,
 * whose static PATHS list is filled by gallery, which then registers it under the media store
 * authority. gallery must therefore run before openPhotoWall for the wall to query those pictures.
 * openPhotoWall grants storage permissions and clicks through the drawer avatar and the pick-album
 * dialog. cropAndUpload plays the crop screen: it writes a bitmap to the output URI the crop
 * intent named, returns it to home and waits for the user's avatar URL to change.
 */
package com.veltetro.brainstorm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.ui.dialog.FCSignInDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.nereo.multi_image_selector.PhotoWallActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class HomeTest extends AppTest {

    @Test
    public void dailySignInAwardAddsItsCoins() {
        HomeActivity home = AppDriver.loginAsVisitor();
        // The sign-in dialog comes up on its own after login, so the test waits for it instead of
        // opening it.
        AppDriver.waitFor("the sign-in dialog", 5000, () -> ShadowDialog.getLatestDialog() instanceof FCSignInDialog);
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertEquals("第1天", ((TextView) signIn.findViewById(R.id.signin_title1)).getText().toString());
        signIn.findViewById(R.id.sign_award_get).performClick();
        // The first day's award is 10 coins on top of the 50 a new user has.
        AppDriver.waitFor("the credit", 5000, () -> "60".equals(home.homeCornText.getText().toString()));
        // Taking the award leaves the dialog open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void drawerShowsTheUserAndRenames() {
        HomeActivity home = AppDriver.loginAsVisitor();
        AppDriver.click(home, R.id.home_top_bar_icon);
        View header = home.navView.getHeaderView(0);
        String name = BSApplication.getInstance().getCurrentUser().getNickName();
        assertEquals(name, ((TextView) header.findViewById(R.id.header_layout_user_name)).getText().toString());
        // A new visitor starts with a 0% rate and 50 coins.
        assertEquals("0%", ((TextView) header.findViewById(R.id.header_layout_rate_count)).getText().toString());
        assertEquals("50", ((TextView) header.findViewById(R.id.header_layout_corn_count)).getText().toString());

        // The edit row opens a name prompt that enter fills and confirms; the wait reads the
        // header again on each poll.
        header.findViewById(R.id.header_layout_user_edit_layout).performClick();
        AppDriver.enter("答题王");
        AppDriver.waitFor("the new name", 5000, () -> "答题王".equals(
                ((TextView) home.navView.getHeaderView(0).findViewById(R.id.header_layout_user_name)).getText().toString()));
        assertEquals("答题王", BSApplication.getInstance().getCurrentUser().getNickName());
    }

    /** The phone's gallery as the media store serves it: the picture files of the test, oldest first. */
    public static class Gallery extends ContentProvider {
        /**
         * Static, so gallery can fill it before Robolectric creates the provider; each gallery
         * call clears it first, which keeps pictures from an earlier test out.
         */
        static final List<String> PATHS = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : PATHS) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        /**
         * The remaining members do nothing; the app only reads from this provider.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Pictures written under the given folder and served by the gallery, oldest first. A picture
     * whose folder is a file is listed but not written; that folder cannot be listed.
     */
    private static void gallery(File folder, String... names) throws Exception {
        Gallery.PATHS.clear();
        for (String name : names) {
            File photo = new File(folder, name);
            // mkdirs returns false when the folder already exists, hence the isDirectory check.
            // When the parent path is an existing file, as b.png is for b.png/old.png, both are
            // false: nothing is written, but the path is still listed.
            if (photo.getParentFile().mkdirs() || photo.getParentFile().isDirectory()) {
                try (FileOutputStream out = new FileOutputStream(photo)) {
                    // Each picture is an 8x8 PNG, enough for the grid to decode.
                    Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
            Gallery.PATHS.add(photo.getPath());
        }
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    /** The drawer's avatar, then 从相册选择: the photo wall opens. */
    private static PhotoWallActivity openPhotoWall(HomeActivity home) {
        // Granting the storage permissions up front keeps the photo wall from stopping at a
        // permission request.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        home.navView.getHeaderView(0).findViewById(R.id.header_layout_user_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_pick_album).performClick();
        return AppDriver.follow(home);
    }

    @Test
    public void checkedPhotosAreCroppedUploadedAndTheFirstBecomesTheAvatar() throws Exception {
        HomeActivity home = AppDriver.loginAsVisitor();
        gallery(home.getCacheDir(), "a.png", "b.png", "c.png");
        PhotoWallActivity wall = openPhotoWall(home);
        GridView grid = wall.findViewById(R.id.photo_wall_grid);
        AppDriver.waitFor("the grid", 5000, () -> grid.getChildCount() == 3);
        // The newest picture comes first: c, b, a. Check c and a, uncheck c, check b.
        for (int cell : new int[]{0, 2, 0, 1}) {
            ((ViewGroup) grid.getChildAt(cell)).getChildAt(1).performClick();
        }
        AppDriver.click(wall, R.id.commit);
        // The result lists the checked pictures in grid order, not in the order they were checked:
        // a was checked before b, yet b (PATHS index 1) comes first.
        assertEquals(Arrays.asList(Gallery.PATHS.get(1), Gallery.PATHS.get(0)),
                shadowOf(wall).getResultIntent().getStringArrayListExtra("select_result"));

        // Home receives the wall's result as if the wall had finished, and then starts the crop
        // for the first path in the list, b.
        shadowOf(home).receiveResult(wall.getIntent(), shadowOf(wall).getResultCode(), shadowOf(wall).getResultIntent());
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(Gallery.PATHS.get(1), crop.getData().getPath());
        cropAndUpload(home, crop);
    }

    /**
     * The album list shows every folder of the gallery, one that cannot be listed too; a picture
     * checked in a folder comes back as that folder's picture.
     */
    @Test
    public void aPictureCheckedInAnAlbumFolderComesBack() throws Exception {
        HomeActivity home = AppDriver.loginAsVisitor();
        gallery(home.getCacheDir(), "b.png", "b.png/old.png", "Camera/a.png");
        PhotoWallActivity wall = openPhotoWall(home);
        AppDriver.click(wall, R.id.title);
        ListView albums = wall.findViewById(R.id.photo_album_listview);
        AppDriver.waitFor("the albums", 5000, () -> albums.getChildCount() == 3);
        // Newest first: Camera, the folder b.png that is a file, then the cache folder.
        albums.performItemClick(albums.getChildAt(2), 2, 2);
        // The cache folder holds only b.png, written first and so PATHS index 0, which gives the
        // grid a single cell.
        GridView grid = wall.findViewById(R.id.photo_wall_grid);
        AppDriver.waitFor("the folder's grid", 5000, () -> grid.getChildCount() == 1);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(1).performClick();
        AppDriver.click(wall, R.id.commit);
        assertEquals(Arrays.asList(Gallery.PATHS.get(0)), shadowOf(wall).getResultIntent().getStringArrayListExtra("select_result"));
    }

    /** Android recreates home while the crop screen is open; the crop still becomes the avatar. */
    @Test
    public void aCropReturningToARecreatedHomeIsUploaded() throws Exception {
        HomeActivity home = AppDriver.loginAsVisitor();
        gallery(home.getCacheDir(), "a.png");
        PhotoWallActivity wall = openPhotoWall(home);
        GridView grid = wall.findViewById(R.id.photo_wall_grid);
        AppDriver.waitFor("the grid", 5000, () -> grid.getChildCount() == 1);
        // Clicking the cell itself, not its check box, is enough for the wall to set a result
        // without a commit.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(home).receiveResult(wall.getIntent(), shadowOf(wall).getResultCode(), shadowOf(wall).getResultIntent());
        Intent crop = shadowOf(home).getNextStartedActivity();
        // A new HomeActivity built from the same intent receives the crop result in place of the
        // one Android recreates; the crop intent made by the old instance still carries the output
        // URI.
        cropAndUpload(Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup().get(), crop);
    }

    /** The crop screen writes its result where it was asked to and returns to home, which uploads it. */
    private static void cropAndUpload(HomeActivity home, Intent crop) throws Exception {
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output must be the file "cropped" in home's cache folder; this is checked against
        // whichever home instance is passed in.
        assertEquals(new File(home.getCacheDir(), "cropped").getPath(), cropped.getPath());
        try (FileOutputStream out = new FileOutputStream(cropped.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries the same URI back; the wait ends once the current user's avatar URL
        // is set and contains /img/.
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        AppDriver.waitFor("the new avatar", 5000, () -> {
            String url = BSApplication.getInstance().getCurrentUser().getAvatarUrl();
            return url != null && url.contains("/img/");
        });
    }
}
