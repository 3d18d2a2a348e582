/*
 * Stand-in back end, endpoints of start, login, version check (see StubServer).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ShellApi {

    private ShellApi() {
    }

    static void register(StubServer s) {
        s.route("customer/login", req -> {
            JsonObject c = find(s, "customers", "account", req.get("account"));
            if (c == null || !c.get("password").getAsString().equals(req.get("password"))) {
                return StubServer.fail("账号或密码错误");
            }
            JsonObject out = c.deepCopy();
            out.remove("password");
            return StubServer.ok(out);
        });
        // The WeChat tokens stored for a customer (SplashActivity, login type "wx").
        s.route("customer/get_auth", req -> {
            for (JsonElement e : s.table("shell", "auths")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("customer_id").getAsString().equals(req.get("customer_id"))
                        && a.get("third_type").getAsString().equals(req.get("third_type"))) {
                    return StubServer.ok(a);
                }
            }
            return StubServer.fail("未授权");
        });
        // A third-party login with refreshed tokens: stored for the customer bound to that key.
        s.route("customer/login_auths", req -> {
            for (JsonElement e : s.table("shell", "auths")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("third_key").getAsString().equals(req.get("third_key"))
                        && a.get("third_type").getAsString().equals(req.get("third_type"))) {
                    a.addProperty("access_token", req.get("access_token"));
                    a.addProperty("refresh_token", req.get("refresh_token"));
                    return StubServer.ok(find(s, "customers", "customer_id", a.get("customer_id").getAsString()));
                }
            }
            return StubServer.fail("该账号未绑定");
        });
        // The newest version; the APK's address is top-level "url", "null" when there is none.
        s.route("app_head/getAppVersion", req -> {
            JsonObject v = s.data.getAsJsonObject("shell").getAsJsonObject("app_version");
            JsonObject msg = new JsonObject();
            msg.add("APP_VERSION", v.get("APP_VERSION"));
            msg.add("APP_VERSIONNAME", v.get("APP_VERSIONNAME"));
            JsonObject out = StubServer.ok(msg);
            out.add("url", v.get("url"));
            return out;
        });
        s.route(s.data.getAsJsonObject("shell").getAsJsonObject("app_version").get("apk").getAsString(),
                req -> apk());
    }

    private static JsonObject find(StubServer s, String table, String key, String value) {
        for (JsonElement e : s.table("shell", table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** An unsigned archive of 64 KB: it downloads like an update, and its signature is not the app's. */
    private static byte[] apk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.setLevel(0);
            zip.putNextEntry(new ZipEntry("assets/update.bin"));
            zip.write(new byte[64 * 1024]);
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
