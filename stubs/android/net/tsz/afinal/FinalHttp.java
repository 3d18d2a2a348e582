// Stand-in for afinal (net.tsz.afinal.FinalHttp), which Maven Central doesn't serve: download only, a real HTTP GET
// through HttpURLConnection (so the JVM proxy setting applies) on a background thread, the body written to the
// target file, every callback posted on the main thread.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Unlike afinal, whose download returns an HttpHandler that can stop the transfer, this
     * returns nothing, so a started download cannot be stopped.
     */
    public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = 0;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(30000);
                    status = connection.getResponseCode();
                    if (status >= 300) {
                        final String message = status + " " + connection.getResponseMessage();
                        connection.disconnect();
                        fail(callBack, new IOException(message), status, message);
                        return;
                    }
                    final long count = connection.getContentLength();
                    final File file = new File(target);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    long current = 0;
                    long last = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            current += n;
                            long now = System.currentTimeMillis();
                            // Progress goes out whenever getRate milliseconds have passed, and at
                            // once on the first chunk since last starts at 0. This happens whether
                            // or not the callback turned progress off, unlike afinal, which
                            // reports only while isProgress is true.
                            if (now - last >= callBack.getRate()) {
                                last = now;
                                loading(callBack, count, current);
                            }
                        }
                    } finally {
                        connection.disconnect();
                    }
                    loading(callBack, count, current);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(file);
                        }
                    });
                } catch (final IOException e) {
                    fail(callBack, e, status, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    private void loading(final AjaxCallBack<File> callBack, final long count, final long current) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(count, current);
            }
        });
    }

    private void fail(final AjaxCallBack<File> callBack, final Throwable t, final int errorNo, final String msg) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(t, errorNo, msg);
            }
        });
    }
}
