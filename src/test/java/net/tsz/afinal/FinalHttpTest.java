package net.tsz.afinal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.elratec.comfortablehome.AppTestSupport;

import net.tsz.afinal.http.AjaxCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The app update's download: through the proxy setting to the stand-in server, progress, file and failure. */
@RunWith(RobolectricTestRunner.class)
public class FinalHttpTest {

    @Test
    public void downloadWritesTheFileAndReportsProgressOrTheHttpFailure() throws Exception {
        final byte[] apk = new byte[50000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        AppTestSupport.server().route("/test/app.apk", req -> apk);
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update/app.apk");
        final List<String> events = new ArrayList<>();

        new FinalHttp().download("http://203.0.113.1/test/app.apk", target.getPath(), new AjaxCallBack<File>() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onLoading(long count, long current) {
                events.add(current + "/" + count);
            }

            @Override
            public void onSuccess(File file) {
                events.add("success " + file.getName());
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                events.add("failure " + errorNo);
            }
        });
        AppTestSupport.waitFor(() -> events.size() > 0 && events.get(events.size() - 1).startsWith("success"));
        assertEquals("start", events.get(0));
        assertEquals("50000/50000", events.get(events.size() - 2));
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));

        events.clear();
        new FinalHttp().download("http://203.0.113.1/test/missing.apk", target.getPath(), new AjaxCallBack<File>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                events.add("failure " + errorNo);
            }
        });
        AppTestSupport.waitFor(() -> !events.isEmpty());
        assertEquals("[failure 404]", events.toString());
    }
}
