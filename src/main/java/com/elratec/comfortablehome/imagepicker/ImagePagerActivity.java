/*
 * Shows a list of image addresses as swipeable full-screen pages, starting at a chosen one, with a
 * counter text that tracks the position. The adapter creates one ImageView per page on demand and
 * removes it when the pager lets it go. The page listener and the start code both update the
 * counter through showIndicator.
 */
package com.elratec.comfortablehome.imagepicker;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elratec.comfortablehome.R;

/**
 * Pages through full-screen images: extras image_urls (String[]) and image_index (the first one
 * shown). A tap on an image closes the viewer.
 */
public class ImagePagerActivity extends AppCompatActivity {

    private String[] urls;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        // The caller must put image_urls in the intent, because getCount and the counter both read
        // urls.length.
        urls = getIntent().getStringArrayExtra("image_urls");
        indicator = findViewById(R.id.indicator);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Glide loads each address into a fresh view, and a tap on any page closes the
                // activity.
                ImageView iv = new ImageView(ImagePagerActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(ImagePagerActivity.this).load(urls[position]).into(iv);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // ViewPager keeps the item within 0..count-1, so an index of 7 with 3 images opens the
        // third. That is why the counter below reads getCurrentItem. The counter call is also
        // needed because no page change, and so no onPageSelected, is reported when the start page
        // is 0.
        int index = getIntent().getIntExtra("image_index", 0);
        pager.setCurrentItem(index);
        showIndicator(pager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Positions count from 0, so position 2 of 5 images shows 3/5.
        indicator.setText((position + 1) + "/" + urls.length);
    }
}
