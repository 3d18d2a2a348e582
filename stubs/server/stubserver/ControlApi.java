/*
 * Stand-in back end, endpoints of smart-home control accounts, houses, rooms and readings (see StubServer).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

final class ControlApi {

    private static final String[] READINGS = {"ZRPJWD", "ZRPJSD", "ZRDL", "JYNH", "XXKQ", "NHZHMT"};
    private static final String[] HOUSE = {"build_name", "address", "contract_no", "owner_name", "is_warranty"};

    private ControlApi() {
    }

    static void register(StubServer s) {
        s.route("control_customer/control_login", req -> {
            JsonObject a = find(s.table("control", "accounts"), "username", req.get("username"));
            if (a == null || !md5(a.get("password").getAsString()).equals(req.get("pwd"))) {
                return StubServer.fail("用户名或密码错误");
            }
            JsonObject msg = new JsonObject();
            msg.add("user_type", a.get("user_type"));
            msg.add("customer_id", a.get("customer_id"));
            return StubServer.ok(msg);
        });
        s.route("control_customer/get", req -> {
            JsonObject a = find(s.table("control", "accounts"), "customer_id", req.get("customer_id"));
            if (a == null) {
                return StubServer.fail("账号不存在");
            }
            JsonObject msg = a.deepCopy();
            msg.remove("password");
            return StubServer.ok(msg);
        });
        s.route("control_customer/update", req -> {
            JsonObject a = find(s.table("control", "accounts"), "customer_id", req.get("customer_id"));
            if (a == null) {
                return StubServer.fail("账号不存在");
            }
            a.addProperty("name", req.get("name"));
            return StubServer.ok("修改成功");
        });
        s.route("control_customer/update_pwd", req -> {
            JsonObject a = find(s.table("control", "accounts"), "customer_id", req.get("customer_id"));
            if (a == null || !a.get("password").getAsString().equals(req.get("pwd"))) {
                return StubServer.fail("原密码错误");
            }
            a.addProperty("password", req.get("new_pwd"));
            return StubServer.ok("修改成功");
        });
        s.route("control_b/selbuild", req -> {
            JsonArray out = new JsonArray();
            String owner = owner(s, req.get("customer_id"));
            for (JsonElement h : s.table("control", "houses")) {
                if (h.getAsJsonObject().get("owner_id").getAsString().equals(owner)) {
                    out.add(h);
                }
            }
            return StubServer.ok(out);
        });
        s.route("control_b/add_build", req -> {
            String id = s.nextId();
            JsonObject h = new JsonObject();
            h.addProperty("build_id", id);
            h.addProperty("owner_id", owner(s, req.get("customer_id")));
            h.addProperty("emq_subject", "comfort/" + id + "/state");
            h.addProperty("emq_subject_publish", "comfort/" + id + "/set");
            h.addProperty("emq_username", "");
            for (String f : HOUSE) {
                h.addProperty(f, req.get(f));
            }
            h.add("list_room", new JsonArray());
            s.table("control", "houses").add(h);
            return StubServer.ok("添加成功");
        });
        s.route("control_b/update_build", req -> {
            JsonObject h = find(s.table("control", "houses"), "build_id", req.get("build_id"));
            if (h == null) {
                return StubServer.fail("住宅不存在");
            }
            for (String f : HOUSE) {
                h.addProperty(f, req.get(f));
            }
            return StubServer.ok("修改成功");
        });
        s.route("control_b/del_build", req -> remove(s.table("control", "houses"), "build_id", req.get("build_id")));
        s.route("control_b/add_room", req -> {
            JsonObject h = find(s.table("control", "houses"), "build_id", req.get("build_id"));
            if (h == null) {
                return StubServer.fail("住宅不存在");
            }
            JsonObject r = new JsonObject();
            r.addProperty("room_id", s.nextId());
            r.addProperty("emq_room_id", req.get("emq_room_id"));
            r.addProperty("room_name", req.get("room_name"));
            r.addProperty("build_id", req.get("build_id"));
            h.getAsJsonArray("list_room").add(r);
            return StubServer.ok("添加成功");
        });
        s.route("control_b/del_room", req -> {
            for (JsonElement h : s.table("control", "houses")) {
                if (find(h.getAsJsonObject().getAsJsonArray("list_room"), "room_id", req.get("room_id")) != null) {
                    return remove(h.getAsJsonObject().getAsJsonArray("list_room"), "room_id", req.get("room_id"));
                }
            }
            return StubServer.fail("房间不存在");
        });
        s.route("family/sel", req -> StubServer.ok(mine(s.table("control", "family"), "owner_id",
                owner(s, req.get("customer_id")))));
        s.route("family/save", req -> {
            JsonObject f = new JsonObject();
            f.addProperty("family_id", s.nextId());
            f.addProperty("owner_id", owner(s, req.get("customer_id")));
            f.addProperty("name", req.get("name"));
            f.addProperty("mobilephone", req.get("mobilephone"));
            s.table("control", "family").add(f);
            return StubServer.ok("添加成功");
        });
        s.route("family/del", req -> remove(s.table("control", "family"), "family_id", req.get("family_id")));
        s.route("Control_data_his/get", req -> StubServer.ok(mine(s.table("control", "records"), "customer_id",
                req.get("customer_id"))));
        s.route("Control_data_his/add", req -> {
            JsonObject r = new JsonObject();
            r.addProperty("customer_id", req.get("customer_id"));
            r.addProperty("TIME", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            for (String f : READINGS) {
                r.addProperty(f, req.get(f));
            }
            s.table("control", "records").add(r);
            return StubServer.ok("添加成功");
        });
    }

    /** The owner whose houses and family the account sees ("" when unknown). */
    private static String owner(StubServer s, String customerId) {
        JsonObject a = find(s.table("control", "accounts"), "customer_id", customerId);
        return a == null ? "" : a.get("owner_id").getAsString();
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray mine(JsonArray rows, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject remove(JsonArray rows, String key, String value) {
        for (Iterator<JsonElement> it = rows.iterator(); it.hasNext(); ) {
            if (it.next().getAsJsonObject().get(key).getAsString().equals(value)) {
                it.remove();
                return StubServer.ok("删除成功");
            }
        }
        return StubServer.fail("不存在");
    }

    /** Upper-case hex MD5, as the app sends the password. */
    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, d));
    }
}
