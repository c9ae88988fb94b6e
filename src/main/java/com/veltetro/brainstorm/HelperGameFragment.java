package com.veltetro.brainstorm;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.veltetro.brainstorm.app.BSApplication;
import com.veltetro.brainstorm.app.Navigator;
import com.veltetro.brainstorm.app.system.DateUtils;
import com.veltetro.brainstorm.app.system.ImageUtils;
import com.veltetro.brainstorm.app.ui.FCHeadImageView;
import com.veltetro.brainstorm.data.rsp.MatchScheduler;

/**
 * One pager page for a single match schedule: logo, name, start time, bonus and a join button.
 */
public class HelperGameFragment extends Fragment {

    private MatchScheduler scheduler = null;
    private Unbinder binding;
    private View rootView;
    @BindView(R.id.helper_third_logo)
    FCHeadImageView helperThirdLogo;
    @BindView(R.id.helper_third_name)
    TextView helperThirdName;
    @BindView(R.id.game_bonus)
    TextView gameBonus;
    @BindView(R.id.game_time)
    TextView gameTime;
    @BindView(R.id.helper_third_main_layout)
    LinearLayout helperThirdMainLayout;
    @BindView(R.id.star_image)
    ImageView starImage;
    @BindView(R.id.game_join)
    TextView gameJoin;

    public static HelperGameFragment newInstance(MatchScheduler scheduler) {
        HelperGameFragment fragment = new HelperGameFragment();
        Bundle args = new Bundle();
        // The schedule travels as a Serializable argument under "arg_param", so it is restored
        // when the fragment is recreated.
        args.putSerializable("arg_param", scheduler);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            scheduler = (MatchScheduler) getArguments().getSerializable("arg_param");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_helper_game, container, false);
        // The views are bound before bindData, which writes to them.
        binding = ButterKnife.bind(this, rootView);
        bindData();
        return rootView;
    }

    private void bindData() {
        // With no schedule the page keeps its layout defaults, has no join handler and the star
        // does not rotate.
        if (scheduler != null) {
            // The logo is requested resized to 200 by 200.
            ImageUtils.loadResizedImage(BSApplication.getPictureService(),
                    scheduler.getAppLogo(), helperThirdLogo, 200, 200);
            helperThirdName.setText(scheduler.getContestName());
            gameTime.setText(DateUtils.formatTime(scheduler.getStartTime()));
            // Integer division truncates. A total bonus of 125000 gives "12", and anything under
            // 10000 gives "0".
            gameBonus.setText(getString(R.string.wan, "" + scheduler.getTotalBonus()/10000));
            gameJoin.setOnClickListener(v -> {
                // Hands the schedule's Android package name and download link to
                // Navigator.openInstalledApp.
                openDownload();
            });
            startStarAnimation();
        }

    }

    private void startStarAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.image_rotate_animation);//动画效果
        animation.setInterpolator(new LinearInterpolator());//设置匀速旋转
        if (animation != null) {
            starImage.startAnimation(animation);
        }
    }

    private void openDownload(){
        Navigator.openInstalledApp(getActivity(),scheduler.getAndroidPackageName(),scheduler.getAndroidDownload());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the star rotation when the page's views are torn down.
        starImage.clearAnimation();
        binding.unbind();
        binding = null;
    }
}
