/*
 * Each row is built in code without a layout file: a square cover image followed by a text label.
 * A recycled row passed back in is reused rather than rebuilt. The adapter keeps the list
 * reference it was given, not a copy, and reads it on every call.
 */
package me.nereo.multi_image_selector.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.view.ImageFolder;

/**
 * Rows of picture folders: the cover, the folder name and its picture count.
 */
public class AlbumListAdapter extends BaseAdapter {
    private final Context context;
    private final List<ImageFolder> folders;

    public AlbumListAdapter(Context context, List<ImageFolder> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getCount() {
        // A null list counts as no rows.
        return folders == null ? 0 : folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 64 dp in pixels, truncated rather than rounded; at density 1.5 this is 96 px, and the
        // label's left padding is a quarter of it, 24 px.
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = (LinearLayout) convertView;
        // Children are created only for a new row, at fixed indexes: 0 is the cover and 1 the
        // name. The lookups below depend on this order.
        if (row == null) {
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.addView(new SimpleDraweeView(context), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setPadding(size / 4, 0, 0, 0);
            row.addView(name);
        }
        ImageFolder folder = folders.get(position);
        // The label is the last path segment plus the count: "/sdcard/DCIM/Camera" with 12
        // pictures shows "Camera (12)". A path with no separator is shown whole, since lastIndexOf
        // gives -1.
        String path = folder.getPath();
        ((SimpleDraweeView) row.getChildAt(0)).setImageURI(folder.getCoverPath() == null ? null : Uri.fromFile(new File(folder.getCoverPath())));
        ((TextView) row.getChildAt(1)).setText(path.substring(path.lastIndexOf(File.separator) + 1) + " (" + folder.getCount() + ")");
        return row;
    }
}
