/*
 * Stand-in back end, endpoints of after-sales, reservations and contracts (see StubServer).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class ServiceApi {

    private ServiceApi() {
    }

    static void register(StubServer s) {
        // My reservations: shop visits and design visits of a customer, state "-1" meaning all.
        s.route("apt_shop/sel_aptshop_customer", req ->
                StubServer.ok(byState(s.table("service", "apt_shops"), req)));
        s.route("apt_design/sel_design_customer", req ->
                StubServer.ok(byState(designs(s), req)));
        // A comment is allowed once, on a reservation waiting for it (state "1"); it completes it.
        s.route("apt_shop/save_shop_comment", req -> {
            if (req.get("content").trim().isEmpty()) {
                return StubServer.fail("评价内容不能为空");
            }
            boolean design = "1".equals(req.get("apt_type"));
            JsonObject apt = find(design ? designs(s) : s.table("service", "apt_shops"),
                    design ? "apt_design_id" : "apt_shop_id", req.get("apt_id"));
            if (apt == null || !req.get("customer_id").equals(str(apt, "customer_id"))) {
                return StubServer.fail("预约不存在");
            }
            if (!"1".equals(str(apt, "state"))) {
                return StubServer.fail("该预约不能评价");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("apt_comment_id", s.nextId());
            for (String k : new String[]{"apt_id", "apt_type", "customer_id", "comment_stars", "content"}) {
                comment.addProperty(k, req.get(k));
            }
            comment.addProperty("audit_status", "0");
            comment.addProperty("comment_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            s.table("service", "apt_comments").add(comment);
            apt.addProperty("state", "2");
            return StubServer.ok("评价成功");
        });

        // Contracts: template categories, the templates of one category, and a draft.
        s.route("contract/get_category", req -> {
            JsonObject msg = new JsonObject();
            msg.add("list", s.table("service", "contract_categories"));
            return StubServer.ok(msg);
        });
        s.route("contract/get_category_detail", req -> {
            JsonArray templates = new JsonArray();
            for (JsonElement e : s.table("service", "contract_templates")) {
                if (req.get("categoryid").equals(str(e.getAsJsonObject(), "category_id"))) {
                    templates.add(e);
                }
            }
            JsonObject msg = new JsonObject();
            msg.add("templates", templates);
            return StubServer.ok(msg);
        });
        s.route("contract/create_draft", req -> {
            JsonObject draft;
            try {
                draft = JsonParser.parseString(req.get("paramsjson")).getAsJsonObject();
            } catch (RuntimeException e) {
                return StubServer.fail("参数错误");
            }
            if (str(draft, "subject").isEmpty() || str(draft, "persoanlTenantName").isEmpty()
                    || str(draft, "persoanlReceivertel").isEmpty()) {
                return StubServer.fail("合同信息不完整");
            }
            if (find(s.table("service", "contract_categories"), "id", str(draft, "category_id")) == null) {
                return StubServer.fail("合同分类不存在");
            }
            // templateParams arrives as a JSON-array string inside the JSON; it is kept parsed.
            draft.add("templateParams", JsonParser.parseString(str(draft, "templateParams")));
            draft.addProperty("id", s.nextId());
            draft.addProperty("state", "0");
            s.table("service", "contract_drafts").add(draft);
            return StubServer.ok("创建成功");
        });
    }

    /** The service block's design reservations, then those the home form stored (if any). */
    private static JsonArray designs(StubServer s) {
        JsonArray all = new JsonArray();
        all.addAll(s.table("service", "apt_designs"));
        JsonObject home = s.data.getAsJsonObject("home");
        if (home != null && home.has("design_reserves")) {
            for (JsonElement e : home.getAsJsonArray("design_reserves")) {
                // A new request is untreated: without a state it is shown as state "0".
                JsonObject row = e.getAsJsonObject();
                if (!row.has("state")) {
                    row = row.deepCopy();
                    row.addProperty("state", "0");
                }
                all.add(row);
            }
        }
        return all;
    }

    private static JsonArray byState(JsonArray rows, StubServer.Request req) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            if (req.get("customer_id").equals(str(row, "customer_id"))
                    && ("-1".equals(req.get("state")) || req.get("state").equals(str(row, "state")))) {
                out.add(row);
            }
        }
        return out;
    }

    static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
