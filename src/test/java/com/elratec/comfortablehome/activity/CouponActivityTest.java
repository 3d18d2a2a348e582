/*
 * Opens CouponActivity as customer 1 and checks that the two unused coupons are listed, and how
 * the first row shows its amount, description and validity range.
 */
package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Test
    public void listsTheUnusedCoupons() {
        AppTestSupport.server();
        AppTestSupport.login("1");
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class).setup().get();
        final RecyclerView rv = activity.findViewById(R.id.recyclerView);
        // Only unused coupons appear, two of them.
        AppTestSupport.waitFor(() -> rv.getChildCount() == 2);
        View row = rv.getChildAt(0);
        assertEquals("10", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("全场满100减10", ((TextView) row.findViewById(R.id.tv_desc)).getText().toString());
        // Validity reads as the start date, then "至", then the end date, after the "有效期：" label.
        assertEquals("有效期：2026-01-01至2027-12-31", ((TextView) row.findViewById(R.id.tv_youxiaoqi)).getText().toString());
    }
}
