/*
 * Shows an introductory pager of full-screen images, one per drawable in imgs, and reveals a
 * button on the last page that opens MainActivity and closes this screen. initData builds one
 * ImageView per image into bgList and hands the pager an adapter that adds and removes those same
 * views, so bgList must be filled before the adapter is set.
 */
package com.ralmezo.apptzj;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ralmezo.apptzj.base.BaseActivity;
import com.ralmezo.apptzj.databinding.ActivityGuideBinding;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private ActivityGuideBinding binding;
    private List<ImageView> bgList;
    /**
     * Page order and page count both come from this array; getCount reads its length while the
     * views come from bgList, which holds one ImageView per entry.
     */
    private int[] imgs = {R.drawable.lb1, R.drawable.lb2, R.drawable.lb3};

    @Override
    public void before(Bundle savedInstanceState) {
    }

    @Override
    public void dataBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_guide);
        binding.setContext(this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        bgList = new ArrayList<>();
        for (int img : imgs) {
            ImageView imgView = new ImageView(this);
            imgView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            imgView.setImageResource(img);
            // FIT_XY stretches each image to fill the page, ignoring its aspect ratio.
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            bgList.add(imgView);
        }

        final VpAdapter vpAdapter = new VpAdapter();
        binding.vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // With three images the button shows only at position 2. ViewPager does not call
            // onPageSelected for the first page shown after setAdapter, so the button's state on
            // page 0 comes from the layout.
            @Override
            public void onPageSelected(int position) {
                if (position == bgList.size() - 1) {//判断是否是最后一页，若是则显示按钮
                    binding.llBtn.setVisibility(View.VISIBLE);
                }
                else {//否则隐藏该按钮
                    binding.llBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.vp.setAdapter(vpAdapter);
    }
    class VpAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough here.
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(bgList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = bgList.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_expericence:
                startActivity(MainActivity.class);
                // finish removes the guide from the back stack, so pressing back in MainActivity
                // does not return here.
                finish();
                break;
        }
    }
}
