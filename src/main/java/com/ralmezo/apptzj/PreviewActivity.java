/*
 * Full-screen gallery that pages through the image paths from the intent and opens at the given
 * position. Each page is a zoomable PhotoView loaded through GlideUtil. The inner PagerAdapter
 * builds a page view on demand, adds it to the pager and returns the view itself as the page key.
 * The pager matches that key by identity and removes the view when the page is destroyed.
 */
package com.ralmezo.apptzj;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;
import com.ralmezo.apptzj.base.BaseActivity;
import com.ralmezo.apptzj.databinding.ActivityPreviewBinding;
import com.ralmezo.apptzj.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends BaseActivity
{
    private ActivityPreviewBinding binding;
    private List<String> pathList;
    private int position;

    public static void startActivity(Context context, ArrayList<String> pathList, int position)
    {
        Intent intent = new Intent(context, PreviewActivity.class);
        intent.putStringArrayListExtra("pathList", pathList);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void dataBinding()
    {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_preview);
        binding.setContext(this);
    }

    @Override
    public void before(Bundle savedInstanceState)
    {
        pathList = getIntent().getStringArrayListExtra("pathList");
        // Defaults to 0, so the gallery opens on the first image when no position is given.
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    public void initView()
    {
        binding.viewPager.setAdapter(new SamplePagerAdapter());
        // Called after setAdapter so the pager knows the page count and can jump to the requested
        // page.
        binding.viewPager.setCurrentItem(position);
    }

    @Override
    public void initData()
    {

    }

    class SamplePagerAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            return pathList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position)
        {
            // A new view is built for each page; pages are not reused.
            PhotoView photoView = new PhotoView(container.getContext());
            GlideUtil.load(PreviewActivity.this, photoView, pathList.get(position), 0);
            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Returning the view makes it the key object that isViewFromObject later compares
            // against.
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // The object is the view returned by instantiateItem, so removing it detaches that
            // page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // Identity comparison works because each page's key is its own view.
            return view == object;
        }
    }
}
