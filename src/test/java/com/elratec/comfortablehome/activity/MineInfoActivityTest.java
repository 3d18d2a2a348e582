/*
 * Tests the profile screen against customer 1's record in the stub server's shell customers table.
 * setUp logs in, deep-copies the record and waits for the nickname to load. tearDown writes every
 * saved key back, so edits don't leak into other tests. The save test changes gender, birthday and
 * avatar through their dialogs and a simulated gallery result. It then commits and reads back the
 * record and the uploaded image. A blank nickname must be refused without touching the record.
 */
package com.elratec.comfortablehome.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class MineInfoActivityTest {

    /**
     * The live record inside the server's table, which the activity's save changes.
     */
    private JsonObject customer;
    private JsonObject saved;
    private MineInfoActivity activity;

    @Before
    public void setUp() {
        customer = AppTestSupport.server().table("shell", "customers").get(0).getAsJsonObject();
        // A deep copy, so later edits to customer don't reach the snapshot.
        saved = customer.deepCopy();
        AppTestSupport.login("1");
        activity = Robolectric.buildActivity(MineInfoActivity.class).setup().get();
        AppTestSupport.waitFor(() -> "Li Lei".equals(activity.etUsername.getText().toString()));
    }

    @After
    public void tearDown() {
        // Only keys present at setUp are restored; a key a test adds stays.
        for (String key : saved.keySet()) {
            customer.add(key, saved.get(key));
        }
    }

    /** A click, then the main looper runs (ButterKnife takes the next click only after that). */
    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void savesAvatarNicknameGenderAndBirthday() throws Exception {
        assertEquals("男", activity.tvXingbie.getText().toString());
        assertEquals("1990-01-01", activity.tvBirthday.getText().toString());

        click(activity.rlXingbie);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("女", activity.tvXingbie.getText().toString());

        click(activity.rlBirthday);
        android.app.AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog view's first child is the year picker; +5 moves 1990 to 1995.
        NumberPicker year = (NumberPicker) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0);
        year.setValue(year.getValue() + 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("1995-01-01", activity.tvBirthday.getText().toString());

        // Granted first, so tapping the avatar opens the photo choice dialog instead of a
        // permission request.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity.rlTouxiang);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // PNG bytes registered for this content uri make the resolver return a real 40x40 image
        // when the activity reads the picked photo.
        Uri picked = Uri.parse("content://media/external/images/media/9");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Replays a gallery answer to the request the activity started.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        // photoPath is filled once the picked image has been written to a local file.
        AppTestSupport.waitFor(() -> !activity.photoPath.isEmpty());

        activity.etUsername.setText("Han Meimei");
        // Kept to prove the commit stored a new photo path.
        String oldPhoto = customer.get("customer_photo").getAsString();
        click(activity.btnCommit);
        AppTestSupport.waitFor(activity::isFinishing);
        assertEquals("Han Meimei", customer.get("nick_name").getAsString());
        assertEquals("2", customer.get("gender").getAsString());
        assertEquals("1995-01-01", customer.get("birthday").getAsString());
        String photo = customer.get("customer_photo").getAsString();
        assertNotEquals(oldPhoto, photo);
        // The stored photo is a path relative to the server base; fetching it must return exactly
        // the local file's bytes.
        HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:9080/greenhome/" + photo).openConnection();
        try (InputStream in = c.getInputStream()) {
            assertArrayEquals(Files.readAllBytes(new File(activity.photoPath).toPath()), readAll(in));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies in 8 KB chunks until read returns no more bytes.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void refusesAnEmptyNickname() {
        // A single space counts as an empty nickname.
        activity.etUsername.setText(" ");
        click(activity.btnCommit);
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("Li Lei", customer.get("nick_name").getAsString());
    }
}
