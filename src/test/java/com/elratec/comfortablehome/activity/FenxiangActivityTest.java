/*
 * Drives the share screen end to end. A logged-in ControlScreen clicks the home share icon, and
 * the intent this starts builds FenxiangActivity, whose list must match the server's control
 * records table. A device state message carrying a new ZRPJWD value must then append a record and
 * grow the list, so the test reads the same live records array before and after the push.
 */
package com.elratec.comfortablehome.activity;

import static com.elratec.comfortablehome.ControlScreen.await;
import static com.elratec.comfortablehome.ControlScreen.click;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.elratec.comfortablehome.AppTestSupport;
import com.elratec.comfortablehome.ControlScreen;
import com.elratec.comfortablehome.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FenxiangActivityTest {
    private ControlScreen screen;

    @After
    public void tearDown() {
        screen.close();
    }

    @Test
    public void shareRecordsListTheStoredReadingsAndStoreNewOnes() throws Exception {
        screen = new ControlScreen().loggedIn("13800000001", "123456");
        click(screen.home().getView(), R.id.iv_share);
        ActivityController<FenxiangActivity> share = Robolectric.buildActivity(FenxiangActivity.class,
                Shadows.shadowOf(screen.host.get()).getNextStartedActivity()).setup();
        RecyclerView list = share.get().findViewById(R.id.rv_share);
        JsonArray records = AppTestSupport.server().table("control", "records");
        // Counted before any push, so the later "greater than" wait passes only once a new row
        // arrives.
        int stored = records.size();
        await(() -> list.getAdapter().getItemCount() == stored);

        // Starts from the device's current state for "21", so ZRPJWD is the only value that
        // changes in the posted params.
        JsonObject params = screen.device.stateOf("21");
        params.addProperty("ZRPJWD", "26.5");
        screen.device.send("comfort/21/state", "{\"id\":\"21\",\"version\":\"1.0\",\"method\":\"post\",\"time\":1,"
                + "\"params\":" + params + "}");
        await(() -> list.getAdapter().getItemCount() > stored);
        // records is the server's live table, so its last element is the one the push just
        // appended.
        JsonObject added = records.get(records.size() - 1).getAsJsonObject();
        assertEquals("26.5", added.get("ZRPJWD").getAsString());
        // The stored record carries customer_id "11" for this login.
        assertEquals("11", added.get("customer_id").getAsString());
        // Lets pending requests finish before the share activity is torn down.
        AppTestSupport.settle();
        share.pause().stop().destroy();
    }
}
