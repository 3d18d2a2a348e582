/*
 * Stand-in back end, endpoints of the Mine tab: profile, addresses, coupons, bindings (see StubServer).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class MineApi {

    private MineApi() {
    }

    static void register(final StubServer s) {
        s.route("customer/get", req -> {
            // Nobody logged in (the Mine page loads with the other tabs): no fields, so nothing changes on screen.
            if (req.get("customer_id").isEmpty()) {
                return StubServer.ok(new JsonObject());
            }
            JsonObject c = customer(s, req.get("customer_id"));
            if (c == null) {
                return StubServer.fail("用户不存在");
            }
            JsonObject out = c.deepCopy();
            out.remove("password");
            return StubServer.ok(out);
        });
        s.route("customer/update_customer", req -> {
            JsonObject c = customer(s, req.get("customer_id"));
            if (c == null) {
                return StubServer.fail("用户不存在");
            }
            for (String key : new String[]{"nick_name", "real_name", "gender", "birthday"}) {
                if (req.params.containsKey(key)) {
                    c.addProperty(key, req.get(key));
                }
            }
            for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
                final byte[] bytes = f.getValue();
                String path = "upload/photo/" + c.get("customer_id").getAsString() + "_" + s.nextId() + ".jpg";
                s.route("/greenhome/" + path, r -> bytes);
                c.addProperty("customer_photo", path);
            }
            return StubServer.ok("修改成功");
        });
        s.route("customer/update_pwd", req -> {
            JsonObject c = customer(s, req.get("customer_id"));
            if (c == null) {
                return StubServer.fail("用户不存在");
            }
            if (!c.get("password").getAsString().equals(req.get("old_pwd"))) {
                return StubServer.fail("原密码错误");
            }
            if (req.get("new_pwd").isEmpty()) {
                return StubServer.fail("新密码不能为空");
            }
            c.addProperty("password", req.get("new_pwd"));
            return StubServer.ok("密码修改成功");
        });
        s.route("app_head/get_apt_count", req -> {
            int deal = 0;
            int comment = 0;
            for (JsonElement e : reservations(s)) {
                JsonObject r = e.getAsJsonObject();
                if (req.get("customer_id").equals(str(r, "customer_id"))) {
                    if ("0".equals(str(r, "state"))) {
                        deal++;
                    } else if ("1".equals(str(r, "state"))) {
                        comment++;
                    }
                }
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("dcl_count_total_", String.valueOf(deal));
            msg.addProperty("dpl_count_total", String.valueOf(comment));
            return StubServer.ok(msg);
        });
        s.route("order/getorder_count", req -> {
            int[] n = new int[5];
            JsonArray orders = s.table("shop", "orders");
            for (JsonElement e : orders) {
                JsonObject o = e.getAsJsonObject();
                if (req.get("customer_id").equals(str(o, "customer_id"))) {
                    String st = str(o, "order_status");
                    if (st != null && st.matches("[0-4]")) {
                        n[Integer.parseInt(st)]++;
                    }
                }
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("dfk_count", n[0]);
            msg.addProperty("dfh_count", n[1]);
            msg.addProperty("dch_count", n[3]);
            msg.addProperty("dpl_count", n[4]);
            return StubServer.ok(msg);
        });
        s.route("customer/get_auth_list", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("shell", "auths")) {
                if (req.get("customer_id").equals(str(e.getAsJsonObject(), "customer_id"))) {
                    out.add(e);
                }
            }
            return StubServer.ok(out);
        });
        s.route("customer/binding_third", req -> {
            if (req.get("third_key").isEmpty()) {
                return StubServer.fail("授权信息为空");
            }
            JsonArray auths = s.table("shell", "auths");
            for (JsonElement e : auths) {
                JsonObject a = e.getAsJsonObject();
                if (req.get("third_type").equals(str(a, "third_type"))
                        && (req.get("third_key").equals(str(a, "third_key"))
                        || req.get("customer_id").equals(str(a, "customer_id")))) {
                    return StubServer.fail("该账号已绑定");
                }
            }
            JsonObject a = new JsonObject();
            a.addProperty("customer_id", req.get("customer_id"));
            a.addProperty("third_type", req.get("third_type"));
            a.addProperty("third_key", req.get("third_key"));
            auths.add(a);
            return StubServer.ok("绑定成功");
        });
        s.route("customer/del_customer_third", req -> {
            JsonArray auths = s.table("shell", "auths");
            for (int i = 0; i < auths.size(); i++) {
                JsonObject a = auths.get(i).getAsJsonObject();
                if (req.get("customer_id").equals(str(a, "customer_id"))
                        && req.get("third_type").equals(str(a, "third_type"))
                        && req.get("third_key").equals(str(a, "third_key"))) {
                    auths.remove(i);
                    return StubServer.ok("解绑成功");
                }
            }
            return StubServer.fail("未绑定该账号");
        });
        s.route("customer/get_addr_list", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("mine", "addresses")) {
                if (req.get("customer_id").equals(str(e.getAsJsonObject(), "customer_id"))) {
                    out.add(e);
                }
            }
            return StubServer.ok(out);
        });
        s.route("customer/add_addr", req -> {
            JsonObject a = new JsonObject();
            a.addProperty("customer_addr_id", s.nextId());
            a.addProperty("customer_id", req.get("customer_id"));
            a.addProperty("zip", req.get("zip"));
            fillAddress(s, a, req);
            s.table("mine", "addresses").add(a);
            return StubServer.ok("添加成功");
        });
        s.route("customer/update_addr", req -> {
            JsonObject a = address(s, req.get("customer_addr_id"));
            if (a == null) {
                return StubServer.fail("地址不存在");
            }
            fillAddress(s, a, req);
            return StubServer.ok("修改成功");
        });
        s.route("customer/del_addr", req -> {
            JsonObject a = address(s, req.get("customer_addr_id"));
            if (a == null) {
                return StubServer.fail("地址不存在");
            }
            s.table("mine", "addresses").remove(a);
            return StubServer.ok("删除成功");
        });
        s.route("discount/get", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("mine", "coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (req.get("customer_id").equals(str(c, "customer_id")) && "0".equals(str(c, "state"))) {
                    out.add(c);
                }
            }
            return StubServer.ok(out);
        });
    }

    private static final String[] ADDRESS_FIELDS = {"username", "mobilephone", "province", "city", "district",
            "province_name", "city_name", "district_name", "address", "is_default"};

    /** Copies the form's address fields; a new default takes the mark from the customer's other addresses. */
    private static void fillAddress(StubServer s, JsonObject a, StubServer.Request req) {
        for (String key : ADDRESS_FIELDS) {
            a.addProperty(key, req.get(key));
        }
        if (!"1".equals(req.get("is_default"))) {
            a.addProperty("is_default", "0");
            return;
        }
        for (JsonElement e : s.table("mine", "addresses")) {
            JsonObject o = e.getAsJsonObject();
            if (o != a && str(a, "customer_id").equals(str(o, "customer_id"))) {
                o.addProperty("is_default", "0");
            }
        }
    }

    private static JsonObject customer(StubServer s, String id) {
        for (JsonElement e : s.table("shell", "customers")) {
            if (id.equals(str(e.getAsJsonObject(), "customer_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject address(StubServer s, String id) {
        for (JsonElement e : s.table("mine", "addresses")) {
            if (id.equals(str(e.getAsJsonObject(), "customer_addr_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The reservations My reservations lists: shop visits and design visits. */
    private static JsonArray reservations(StubServer s) {
        JsonArray all = new JsonArray();
        all.addAll(s.table("service", "apt_shops"));
        all.addAll(ServiceApi.designs(s));
        return all;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
