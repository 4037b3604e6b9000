/*
 * Reads the url list and the starting index from the intent, and sets the title to a 1-based
 * "n/total" label before the base onCreate. It then fills a ViewPager with one full-size ImageView
 * per url. A page listener rewrites the title on every page change, and the pager moves to the
 * starting index last.
 */
package com.stock.talk.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnetia.alchemy.Util.ImageLoaderUtil;
import com.stock.talk.R;

import java.util.ArrayList;

/**
 * Swipes through the "ImageList" urls, starting at "index"; the title shows the page number.
 */
public class ImagePager extends BaseActivity {
    private ArrayList<String> lists;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        lists = getIntent().getStringArrayListExtra("ImageList");
        int index = getIntent().getIntExtra("index", 0);
        // Example: index 2 in a list of five urls gives "3/5".
        title = (index + 1) + "/" + lists.size();
        setContentView(R.layout.activity_image_pager);
        super.onCreate(savedInstanceState);

        ViewPager pager = (ViewPager) findViewById(R.id.ViewPager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return lists.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView itself, so an identity comparison is
                // enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Views are built on demand and removed in destroyItem, so only the pages the
                // pager currently keeps hold ImageViews.
                ImageView imageView = new ImageView(ImagePager.this);
                ImageLoaderUtil.getInstance().displayImage(lists.get(position), imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((TextView) findViewById(R.id.Title)).setText((position + 1) + "/" + lists.size());
            }
        });
        // Runs after the adapter and listener are attached; the title already shows this index
        // from before onCreate.
        pager.setCurrentItem(index);
    }
}
