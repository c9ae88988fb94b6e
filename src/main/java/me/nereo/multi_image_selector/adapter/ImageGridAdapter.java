/*
 * Each grid cell is built in code: an image as wide as its column, with a small check mark at the
 * top-right corner. Checked state is kept in a SparseBooleanArray keyed by position, not by path,
 * and callers share it through getCheckedItems. setData clears this state, so positions checked
 * before do not mark the new pictures. A tap on a check mark flips its position and redraws the
 * grid, which rebinds the mark of every visible cell.
 */
package me.nereo.multi_image_selector.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;

import me.nereo.multi_image_selector.R;

/**
 * Square thumbnails of picture paths for the photo wall grid, each with a check mark that checks
 * or unchecks its picture.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<String> paths;
    /**
     * Holds only checked positions. getCheckedItems returns this same object, so callers see later
     * taps without asking again.
     */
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        FrameLayout cell = (FrameLayout) convertView;
        if (cell == null) {
            cell = new FrameLayout(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            SimpleDraweeView image = new SimpleDraweeView(context);
            // An aspect ratio of 1 makes the height follow the column width, so cells are square
            // even though the height is WRAP_CONTENT.
            image.setAspectRatio(1f);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 32 dp, truncated: 64 px at density 2.
            int size = (int) (32 * context.getResources().getDisplayMetrics().density);
            // Added second, so it draws over the image and getView finds it at index 1.
            cell.addView(new ImageView(context), new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.RIGHT));
        }
        ((SimpleDraweeView) cell.getChildAt(0)).setImageURI(Uri.fromFile(new File(paths.get(position))));
        ImageView check = (ImageView) cell.getChildAt(1);
        // Set on every bind, because a recycled cell may still show another position's mark.
        check.setImageResource(checkedItems.get(position) ? R.drawable.btn_selected : R.drawable.btn_unselected);
        // A new listener replaces the old one on every bind. A recycled cell therefore toggles the
        // position it now shows, captured from the final parameter.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unchecked picture leaves the array, so an empty array means nothing is checked.
                if (checkedItems.get(position)) {
                    checkedItems.delete(position);
                } else {
                    checkedItems.put(position, true);
                }
                notifyDataSetChanged();
            }
        });
        return cell;
    }
}
