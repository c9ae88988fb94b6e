package com.veltetro.brainstorm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * One onboarding page. The position argument picks which of four fixed image, title and
 * description sets is shown.
 */
public class GuideFragment extends Fragment {

    /**
     * Stays 0 when no arguments were set, so the fragment then shows the first page.
     */
    private int position = 0;

    @BindView(R.id.guide_image)
    ImageView guideImage;
    @BindView(R.id.guide_title)
    TextView guideTitle;
    @BindView(R.id.guide_desc)
    TextView guideDesc;

    public static GuideFragment newInstance(int position) {
        GuideFragment fragment = new GuideFragment();
        Bundle args = new Bundle();
        // The "arg_param" key must match the key read back in onCreate. Arguments survive fragment
        // recreation, unlike a constructor field.
        args.putInt("arg_param", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            position = getArguments().getInt("arg_param");
        }
    }

    Unbinder binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        // The views are bound before showGuide, which writes to them. The binding is kept so
        // onDestroyView can release them.
        binding = ButterKnife.bind(this, view);
        showGuide();
        return view;
    }

    private void showGuide() {
        // Only positions 0 to 3 are handled. Any other value leaves the views as the layout
        // inflated them.
        switch (position) {
            case 0:
                guideImage.setImageResource(R.drawable.guide_icon1);
                guideTitle.setText(R.string.brainstorm_game);
                guideDesc.setText(R.string.guide_desc1);
                break;
            case 1:
                guideImage.setImageResource(R.drawable.guide_icon2);
                guideTitle.setText(R.string.guide_title2);
                guideDesc.setText(R.string.guide_desc2);
                break;
            case 2:
                guideImage.setImageResource(R.drawable.guide_icon3);
                guideTitle.setText(R.string.guide_title3);
                guideDesc.setText(R.string.guide_desc3);
                break;
            case 3:
                guideImage.setImageResource(R.drawable.guide_icon4);
                guideTitle.setText(R.string.guide_title4);
                guideDesc.setText(R.string.guide_desc4);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Calling unbind a second time throws, so this must run once per created view.
        binding.unbind();
    }
}
