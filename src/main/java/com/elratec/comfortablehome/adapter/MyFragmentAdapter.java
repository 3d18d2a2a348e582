/*
 * Feeds a ViewPager from a fixed fragment list: the page at a position is the fragment at that
 * index, and the page count is the list size.
 */
package com.elratec.comfortablehome.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The main pages, one fragment per page in list order.
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {

    private Context context;
    /**
     * The caller's list is stored, not copied, so later changes to it show up in getCount and
     * getItem.
     */
    private ArrayList<Fragment> list;

    public MyFragmentAdapter(Context context, FragmentManager fm, ArrayList<Fragment> list) {
        super(fm);
        this.context = context;
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
