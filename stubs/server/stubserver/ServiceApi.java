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
        // A visit booked from the shop list waits for the shop (state "0"); a shop's comments are those
        // on its visits.
        s.route("apt_shop/save_apt_shop", req -> {
            JsonObject shop = find(s.table("home", "shops"), "shop_id", req.get("shop_id"));
            if (shop == null) {
                return StubServer.fail("体验店不存在");
            }
            JsonObject apt = new JsonObject();
            apt.addProperty("apt_shop_id", s.nextId());
            for (String k : new String[]{"customer_id", "user_name", "mobile_phone", "shop_id", "chanel"}) {
                apt.addProperty(k, req.get(k));
            }
            apt.addProperty("shop_name", str(shop, "shop_name"));
            apt.addProperty("create_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            apt.addProperty("state", "0");
            s.table("service", "apt_shops").add(apt);
            return StubServer.ok("预约成功，我们会尽快与您联系");
        });
        s.route("apt_shop/sel_comment_shop", req -> StubServer.ok(shopComments(s, req.get("shop_id"))));

        // Contracts: template categories, the templates of one category, a draft, the customer's drafts and the
        // signing and preview pages of one.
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
            draft.addProperty("state", "DRAFT");
            draft.addProperty("create_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            draft.addProperty("contract_customer_name", str(draft, "persoanlTenantName"));
            draft.addProperty("contract_customer_tel", str(draft, "persoanlReceivertel"));
            s.table("service", "contract_drafts").add(draft);
            return StubServer.ok("创建成功");
        });
        s.route("contract/get", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("service", "contract_drafts")) {
                if (req.get("customer_id").equals(str(e.getAsJsonObject(), "create_customer_id"))) {
                    out.add(e);
                }
            }
            return StubServer.ok(out);
        });
        s.route("contract/do_contract", req -> contractPage(s, req, "sign"));
        s.route("contract/viewurl", req -> contractPage(s, req, "view"));

        // After-sales of shop orders.
        s.route("order/refund", req -> refund(s, req));
        s.route("order/get_refund", req -> StubServer.ok(refunds(s, req.get("customer_id"))));
        s.route("order/cancle_refund", req -> cancelRefund(s, req));
    }

    /**
     * order/refund (multipart): an after-sale for some items of a paid order. The refund is kept
     * in the service block with its photos' names and sizes; its items get trad_type 2 (refund
     * only) or 3 (return and refund) and refund_audit "0" (waiting for audit) in the shop order.
     */
    private static Object refund(StubServer s, StubServer.Request req) {
        JsonObject order = find(s.table("shop", "orders"), "order_sn", req.get("order_sn"));
        if (order == null) {
            return StubServer.fail("订单不存在");
        }
        if (!java.util.Arrays.asList("1", "3", "4", "6").contains(str(order, "order_status"))) {
            return StubServer.fail("该订单不能申请售后");
        }
        String type = req.get("trad_type");
        if (!"2".equals(type) && !"3".equals(type)) {
            return StubServer.fail("售后类型不正确");
        }
        if (!"0".equals(req.get("is_received")) && !"1".equals(req.get("is_received"))) {
            return StubServer.fail("请选择货物的状态");
        }
        if (req.get("refund_desc").isEmpty()) {
            return StubServer.fail("请选择退款的原因");
        }
        JsonArray details;
        try {
            details = JsonParser.parseString(req.get("json_details")).getAsJsonArray();
        } catch (RuntimeException e) {
            return StubServer.fail("参数错误");
        }
        if (details.size() == 0) {
            return StubServer.fail("请选择商品");
        }
        JsonArray lines = new JsonArray();
        double max = 0;
        for (JsonElement e : details) {
            JsonObject d = e.getAsJsonObject();
            JsonObject line = find(order.getAsJsonArray("list_detail"), "order_detail_id", str(d, "order_detail_id"));
            if (line == null) {
                return StubServer.fail("商品不存在");
            }
            if ("2".equals(str(line, "trad_type")) || "3".equals(str(line, "trad_type"))) {
                return StubServer.fail("该商品已申请售后");
            }
            int cnt;
            try {
                cnt = Integer.parseInt(str(d, "refund_cn"));
            } catch (NumberFormatException ex) {
                cnt = 0;
            }
            if (cnt < 1 || cnt > Integer.parseInt(str(line, "product_cnt"))) {
                return StubServer.fail("退货数量不正确");
            }
            max += (line.get("product_price").getAsDouble() - line.get("fee_money").getAsDouble()) * cnt;
            lines.add(line);
        }
        double amount;
        try {
            amount = Double.parseDouble(req.get("total_amount"));
        } catch (NumberFormatException e) {
            amount = -1;
        }
        if (amount <= 0 || amount > max + 0.005) {
            return StubServer.fail("退款金额不正确");
        }
        JsonObject refund = new JsonObject();
        String no = "TK" + s.nextId();
        refund.addProperty("refund_no", no);
        refund.addProperty("order_sn", req.get("order_sn"));
        refund.addProperty("customer_id", str(order, "customer_id"));
        refund.add("json_details", details);
        for (String k : new String[]{"trad_type", "total_amount", "refund_desc", "is_received", "refund_remark", "part_all"}) {
            refund.addProperty(k, req.get(k));
        }
        refund.addProperty("refund_audit", "0");
        refund.addProperty("create_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        for (String photo : new String[]{"photo_a", "photo_b", "photo_c"}) {
            byte[] file = req.files.get(photo);
            if (file != null) {
                JsonObject f = new JsonObject();
                f.addProperty("path", "upload/refund/" + no + "_" + photo + ".jpg");
                f.addProperty("size", file.length);
                refund.add(photo, f);
            }
        }
        s.table("service", "refunds").add(refund);
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            line.addProperty("trad_type", type);
            line.addProperty("refund_audit", "0");
            line.addProperty("status", "0");
        }
        return StubServer.ok("申请成功");
    }

    /**
     * order/get_refund: the customer's after-sales, newest first, each shown as its order with only
     * the refund's items, the refund's number and audit state, and order_status "2" (after-sale).
     */
    private static JsonArray refunds(StubServer s, String customerId) {
        JsonArray out = new JsonArray();
        JsonArray refunds = s.table("service", "refunds");
        for (int i = refunds.size() - 1; i >= 0; i--) {
            JsonObject refund = refunds.get(i).getAsJsonObject();
            JsonObject order = find(s.table("shop", "orders"), "order_sn", str(refund, "order_sn"));
            if (order == null || !customerId.equals(str(order, "customer_id"))) {
                continue;
            }
            JsonObject row = order.deepCopy();
            JsonArray lines = new JsonArray();
            for (JsonElement d : refund.getAsJsonArray("json_details")) {
                lines.add(find(order.getAsJsonArray("list_detail"), "order_detail_id",
                        str(d.getAsJsonObject(), "order_detail_id")).deepCopy());
            }
            row.add("list_detail", lines);
            row.addProperty("order_status", "2");
            row.addProperty("refund_no", str(refund, "refund_no"));
            row.addProperty("refund_audit", str(refund, "refund_audit"));
            out.add(row);
        }
        return out;
    }

    /** order/cancle_refund: a refund still waiting for audit is withdrawn; its items are ordinary again. */
    private static Object cancelRefund(StubServer s, StubServer.Request req) {
        JsonArray refunds = s.table("service", "refunds");
        JsonObject refund = find(refunds, "refund_no", req.get("refund_no"));
        if (refund == null || !req.get("order_sn").equals(str(refund, "order_sn"))) {
            return StubServer.fail("售后不存在");
        }
        if (!"0".equals(str(refund, "refund_audit"))) {
            return StubServer.fail("售后已审核，不能取消");
        }
        JsonObject order = find(s.table("shop", "orders"), "order_sn", str(refund, "order_sn"));
        for (JsonElement d : refund.getAsJsonArray("json_details")) {
            JsonObject line = find(order.getAsJsonArray("list_detail"), "order_detail_id",
                    str(d.getAsJsonObject(), "order_detail_id"));
            line.addProperty("trad_type", "1");
            line.addProperty("refund_audit", "0");
        }
        refunds.remove(refund);
        return StubServer.ok("取消成功");
    }

    /** {pageUrl} of a page (sign or view) of the draft `contractid`. */
    private static Object contractPage(StubServer s, StubServer.Request req, String page) {
        if (find(s.table("service", "contract_drafts"), "id", req.get("contractid")) == null) {
            return StubServer.fail("合同不存在");
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("pageUrl", "http://203.0.113.10:9080/greenhome/contract/" + page + ".html?contractid="
                + req.get("contractid"));
        return StubServer.ok(msg);
    }

    /** The service block's design reservations, then those the home form stored. */
    static JsonArray designs(StubServer s) {
        JsonArray all = new JsonArray();
        all.addAll(s.table("service", "apt_designs"));
        all.addAll(s.table("home", "design_reserves"));
        return all;
    }

    /** The comments on one shop's visits, newest first, each with its author's nickname and photo. */
    static JsonArray shopComments(StubServer s, String shopId) {
        JsonArray out = new JsonArray();
        JsonArray comments = s.table("service", "apt_comments");
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject comment = comments.get(i).getAsJsonObject();
            JsonObject apt = find(s.table("service", "apt_shops"), "apt_shop_id", str(comment, "apt_id"));
            if ("0".equals(str(comment, "apt_type")) && apt != null && shopId.equals(str(apt, "shop_id"))) {
                JsonObject customer = find(s.table("shell", "customers"), "customer_id", str(comment, "customer_id"));
                JsonObject row = comment.deepCopy();
                row.addProperty("customer_nickname", str(customer, "nick_name"));
                row.addProperty("customer_photo", str(customer, "customer_photo"));
                out.add(row);
            }
        }
        return out;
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
