/*
 * Hosts ShopFragment in a plain FragmentActivity while logged out, and checks that its two lists
 * work together: the category list (left) chooses what the product list (right) shows. A product
 * tap opens its detail page with the product's id and picture. The cart button sends a logged-out
 * user to login and a logged-in user straight to the cart.
 */
package com.elratec.comfortablehome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.elratec.comfortablehome.activity.LoginActivity;
import com.elratec.comfortablehome.activity.ShopCarActivity;
import com.elratec.comfortablehome.activity.ShopDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShopFragmentTest {

    @Test
    public void categoriesChooseProductsWhichOpenTheirDetailAndTheCartAsksLogin() {
        AppTestSupport.server();
        // Login is cleared so the first cart tap must be refused.
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE).edit().clear().commit();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ShopFragment()).commitNow();
        RecyclerView types = activity.findViewById(R.id.recycleView_one);
        RecyclerView products = activity.findViewById(R.id.recycleView_two);

        // The products of the first category load by themselves, two of them.
        AppTestSupport.waitFor(() -> products.getAdapter().getItemCount() == 2);
        assertEquals(2, types.getAdapter().getItemCount());

        types.getChildAt(1).performClick();
        // The second category holds a single product.
        AppTestSupport.waitFor(() -> products.getAdapter().getItemCount() == 1);
        // Idling lets the list lay out its new row before child 0 is read.
        ShadowLooper.idleMainLooper();
        assertEquals("空气净化器", ((TextView) products.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        products.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("201", detail.getStringExtra("product_id"));
        // The picture extra is a relative path, exactly as the product row holds it.
        assertEquals("pic/product/201_1.jpg", detail.getStringExtra("pic"));

        activity.findViewById(R.id.ib_car).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent carries the cart's class name as extra "className".
        assertEquals(ShopCarActivity.class.getName(), login.getStringExtra("className"));

        // After logging in, the same button opens the cart directly.
        AppTestSupport.login("1");
        activity.findViewById(R.id.ib_car).performClick();
        assertEquals(ShopCarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
