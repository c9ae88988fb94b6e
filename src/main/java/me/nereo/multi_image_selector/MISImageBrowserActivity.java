/*
 * Shows the images passed in the launching Intent in a swipeable pager and lets the user check or
 * uncheck each one, up to a maximum count. onCreate finds the views, binds the listeners and then
 * reads the Intent extras. Items that arrive already checked seed selectedPaths and selectedCount.
 * The pager works on a virtual index that is reduced modulo the list size whenever an image must
 * be looked up. Back returns the selected paths under "M_LIST", and a tap on the bottom bar
 * returns them with an extra "finish" flag.
 */
package me.nereo.multi_image_selector;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.adapter.ImagePagerAdapter;
import me.nereo.multi_image_selector.bean.ImageItem;
import me.nereo.multi_image_selector.view.MISScrollViewPager;

/**
 * @description: 图片浏览界面
 */
public class MISImageBrowserActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private MISScrollViewPager pager;
    private ImagePagerAdapter adapter;
    /**
     * Holds the pager's virtual index after a page change, but onClick overwrites it with the real
     * list index.
     */
    private int position;
    private int totalCount;
    private View bottomBlurView;
    private TextView selectCountView;
    private int maxSelectCount;
    private int selectedCount;
    /**
     * 存放选中后的结果
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mis_imagebrowser);

        // Views must be found before listeners are bound, and both steps must come before
        // loadIntentData, which drives the pager and the select button's state.
        initViews();

        bindListeners();

        loadIntentData();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        pager = findViewById(R.id.mis_imagebrowser_svp_pager);
        selectButton = findViewById(R.id.mis_select);
        backButton = findViewById(R.id.mis_back);
        bottomBlurView = findViewById(R.id.bottom_blur_background);
        selectCountView = findViewById(R.id.mis_select_count);
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        pager.setOnPageChangeListener(this);
        selectButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        bottomBlurView.setOnClickListener(this);
    }

    /**
     * 获取Intent传递过来的图片数据并初始化到页面中
     */
    private void loadIntentData() {
        // init image list data
        maxSelectCount = getIntent().getIntExtra("max_select_count", 3);
        // Defaults to the first image; the maximum selection defaults to 3.
        position = getIntent().getIntExtra("position", 0);

        // Each item's isChecked flag is read as the starting selection, and matching paths are
        // counted into selectedCount.
        imageList = (List) getIntent().getSerializableExtra("images");
        // 首次显示时更新选中个数
        if (imageList != null) {
            for (ImageItem item : imageList) {
                if (item.isChecked) {
                    selectedPaths.add(item.path);
                    selectedCount++;
                }
            }
        }

        totalCount = imageList.size();
        if (position > totalCount) {
            position = totalCount - 1;
        }
        // The start is moved far to the right so there is room to swipe left. For example, 4
        // images starting at 2 gives 2 + 4 * 1000 = 4002, and 4002 % 4 = 2 maps back to the same
        // image.
        if (totalCount > 1) {
            // 将position定位到中间，这样可以实现无限左右滑动
            position = position + totalCount * 1000;
            adapter = new ImagePagerAdapter(this, imageList);
            pager.setAdapter(adapter);
            pager.setPageTransformer(true, new ImagePageTransformer());
            pager.setCurrentItem(position, false);
        }
        // A single image starts at its own index with no offset.
        if (totalCount == 1) {
            adapter = new ImagePagerAdapter(this, imageList);
            pager.setAdapter(adapter);
            pager.setPageTransformer(true, new ImagePageTransformer());
            pager.setCurrentItem(position, false);
        }
    }

    /**
     * On every scroll callback, replaces the bottom bar's background with an empty bitmap
     * drawable.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 使背景下方的View透明
        bottomBlurView.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
        // The virtual page index is reduced modulo the list size to find the image whose checked
        // state the button shows.
        boolean isCheck = imageList.get(position % imageList.size()).isChecked;
        updateSelectState(isCheck);
        if (isInitial)
            isInitial = false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private ImageView selectButton;
    private LinearLayout backButton;

    List<ImageItem> imageList;

    /**
     * 获取当前选中状态并更新选中个数
     */
    private void updateSelectState(boolean check) {
        if (check) {
            selectButton.setImageResource(R.drawable.btn_selected);
        } else {
            selectButton.setImageResource(R.drawable.btn_unselected);
        }
        // Shows the running total of selected images, not anything about the current page.
        selectCountView.setText(String.valueOf(selectedCount));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mis_select) {
            // Maps the virtual page back to a list index, for example 4002 % 4 = 2.
            position = pager.getCurrentItem() % totalCount;
            ImageItem imageItem = imageList.get(position);
            boolean select = !imageItem.isChecked;
            if (select) {
                // Refuses a new check once the maximum is reached; with a maximum of 3 and 3
                // already checked, the toast shows and nothing changes.
                if ((selectedCount + 1) > maxSelectCount) {
                    Toast.makeText(this, R.string.msg_amount_limit, Toast.LENGTH_SHORT).show();
                    return;
                }
                selectedCount++;
                selectedPaths.add(imageItem.path);
            } else {
                selectedCount--;
                // Removes the first entry equal to this path.
                selectedPaths.remove(imageItem.path);
            }
            // The flag is changed on the item in imageList, so swiping back to this page shows the
            // new state.
            imageItem.isChecked = select;
            updateSelectState(select);
        } else if (v.getId() == R.id.mis_back) {
            onBackPressed();
        } else if (v.getId() == R.id.bottom_blur_background) {
            // A tap on the bottom bar returns the selection with "finish" set to true.
            Intent intent = new Intent();
            intent.putStringArrayListExtra("M_LIST", selectedPaths);
            //选中图片完成
            intent.putExtra("finish", true);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    boolean isInitial = true;

    @Override
    public void onBackPressed() {
        // Back also returns RESULT_OK with the selected paths, so the caller receives changes made
        // here either way, only without the "finish" flag.
        Intent intent = new Intent();
        intent.putStringArrayListExtra("M_LIST", selectedPaths);
        setResult(RESULT_OK, intent);
        finish();
    }
}
