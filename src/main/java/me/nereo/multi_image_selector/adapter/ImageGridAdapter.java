package me.nereo.multi_image_selector.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

/**
 * Square thumbnails of picture paths for the photo wall grid.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<String> paths;
    private final SparseBooleanArray checkedItems = new SparseBooleanArray();

    public ImageGridAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    /**
     * A null list shows an empty grid.
     */
    public void setData(ArrayList<String> paths) {
        this.paths = paths;
        checkedItems.clear();
        notifyDataSetChanged();
    }

    public SparseBooleanArray getCheckedItems() {
        return checkedItems;
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleDraweeView view = (SimpleDraweeView) convertView;
        if (view == null) {
            view = new SimpleDraweeView(context);
            view.setAspectRatio(1f);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        view.setImageURI(Uri.fromFile(new File(paths.get(position))));
        return view;
    }
}
