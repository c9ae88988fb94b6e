/*
 * Each page gets a zoomable view that is created fresh in instantiateItem and removed in
 * destroyItem, so no page view is reused. The view itself is returned as the page key, and
 * isViewFromObject matches it by identity.
 */
package me.nereo.multi_image_selector.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.util.List;

import me.nereo.multi_image_selector.bean.ImageItem;
import me.relex.photodraweeview.PhotoDraweeView;

/**
 * Full-size pages of the picture browser. With more than one picture the pages repeat without
 * end, page n showing picture n modulo the count.
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<ImageItem> items;

    public ImagePagerAdapter(Context context, List<ImageItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // With one picture or none, the real size is used. A single picture then cannot be swiped
        // onto itself, an empty list shows no page, and the modulo below never divides by zero.
        return items.size() > 1 ? Integer.MAX_VALUE : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoDraweeView view = new PhotoDraweeView(context);
        // With 3 pictures, page 7 shows picture 7 % 3 = 1.
        view.setImageURI(Uri.fromFile(new File(items.get(position % items.size()).path)));
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
