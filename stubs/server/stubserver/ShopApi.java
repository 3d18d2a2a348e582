/*
 * Stand-in back end, endpoints of shop: products, cart, orders, pay, comments (see StubServer).
 * State lives in the data file's "shop" block: categories, products, attrs (per product), cart,
 * orders, comments. An order's order_status moves as the user acts: 0 unpaid, 1 paid (the stand-in
 * never pays an order itself), 3 shipped, 4 received, 5 cancelled, 6 commented.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class ShopApi {

    private ShopApi() {
    }

    static void register(final StubServer s) {
        s.route("pd/sel_pd_catrgory", req -> StubServer.ok(s.table("shop", "categories")));
        s.route("pd/sel_pd_info_list", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("shop", "products")) {
                JsonObject p = e.getAsJsonObject();
                String cat = req.get("one_category_id");
                if (cat.isEmpty() || cat.equals(p.get("one_category_id").getAsString())) {
                    JsonObject item = p.deepCopy();
                    item.remove("descript");
                    item.remove("list_pic");
                    out.add(item);
                }
            }
            return StubServer.ok(out);
        });
        s.route("pd/get_product_id", req -> {
            JsonObject p = find(s.table("shop", "products"), "product_id", req.get("product_id"));
            return p == null ? StubServer.fail("商品不存在") : StubServer.ok(p);
        });
        s.route("pd/getprice", req -> {
            JsonObject attrs = s.data.getAsJsonObject("shop").getAsJsonObject("attrs");
            return attrs.has(req.get("product_id")) ? StubServer.ok(attrs.get(req.get("product_id")))
                    : StubServer.fail("商品不存在");
        });
        s.route("marketManage/getCommentByProductId", req -> {
            // Newest first: comments are stored as they come.
            JsonArray all = new JsonArray();
            JsonArray comments = s.table("shop", "comments");
            for (int i = comments.size() - 1; i >= 0; i--) {
                JsonElement e = comments.get(i);
                if (e.getAsJsonObject().get("product_id").getAsString().equals(req.get("product_id"))) {
                    all.add(e);
                }
            }
            int size = Math.max(1, Integer.parseInt(req.get("pagesize").isEmpty() ? "10" : req.get("pagesize")));
            int page = Math.max(1, Integer.parseInt(req.get("curpage").isEmpty() ? "1" : req.get("curpage")));
            JsonArray elements = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                elements.add(all.get(i));
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("totalRows", all.size());
            msg.addProperty("totalPages", (all.size() + size - 1) / size);
            msg.addProperty("curpage", page);
            msg.add("elements", elements);
            return StubServer.ok(msg);
        });
        s.route("pd/add_order_car", req -> {
            if (req.get("customer_id").isEmpty()) {
                return StubServer.fail("请先登录");
            }
            JsonObject model = priceModel(s, req.get("product_id"), req.get("product_price_id"));
            if (model == null) {
                return StubServer.fail("请选择商品参数");
            }
            int amount = Integer.parseInt(req.get("product_amount"));
            for (JsonElement e : s.table("shop", "cart")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("customer_id").getAsString().equals(req.get("customer_id"))
                        && c.get("product_price_id").getAsString().equals(req.get("product_price_id"))) {
                    c.addProperty("product_amount", c.get("product_amount").getAsInt() + amount);
                    return StubServer.ok("加入购物车成功");
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("cart_id", s.nextId());
            c.addProperty("customer_id", req.get("customer_id"));
            c.addProperty("product_id", req.get("product_id"));
            c.addProperty("product_price_id", req.get("product_price_id"));
            c.addProperty("product_amount", amount);
            c.addProperty("price", model.get("price").getAsString());
            c.addProperty("add_time", now());
            s.table("shop", "cart").add(c);
            return StubServer.ok("加入购物车成功");
        });
        s.route("pd/get_ordercar_list", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.table("shop", "cart")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("customer_id").getAsString().equals(req.get("customer_id"))) {
                    JsonObject p = find(s.table("shop", "products"), "product_id", c.get("product_id").getAsString());
                    JsonObject item = c.deepCopy();
                    item.addProperty("saleprice", c.get("price").getAsString());
                    item.add("product_name", p.get("product_name"));
                    item.add("master_photo", p.get("master_photo"));
                    item.add("one_category_id", p.get("one_category_id"));
                    item.add("pdpricemodel", priceModel(s, c.get("product_id").getAsString(),
                            c.get("product_price_id").getAsString()));
                    out.add(item);
                }
            }
            return StubServer.ok(out);
        });
        s.route("pd/update_order_car", req -> {
            JsonObject c = find(s.table("shop", "cart"), "cart_id", req.get("cart_id"));
            if (c == null) {
                return StubServer.fail("购物车中没有该商品");
            }
            int amount = Integer.parseInt(req.get("product_amount"));
            if (amount < 1) {
                return StubServer.fail("商品数量不能少于1");
            }
            c.addProperty("product_amount", amount);
            return StubServer.ok("修改成功");
        });
        s.route("pd/del_order_car", req -> {
            JsonArray cart = s.table("shop", "cart");
            for (String id : req.get("cart_ids").split(",")) {
                JsonObject c = find(cart, "cart_id", id);
                if (c != null) {
                    cart.remove(c);
                }
            }
            return StubServer.ok("删除成功");
        });
        s.route("order/add", req -> addOrder(s, req));
        s.route("order/get", req -> {
            JsonArray out = new JsonArray();
            JsonArray orders = s.table("shop", "orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                String state = req.get("order_status");
                if (o.get("customer_id").getAsString().equals(req.get("customer_id"))
                        && (state.isEmpty() || state.equals("-1") || state.equals(o.get("order_status").getAsString()))) {
                    out.add(o);
                }
            }
            return StubServer.ok(out);
        });
        s.route("order/cancle", req -> move(s, req.get("order_sn"), "0", "5", null, "只有待付款的订单可以取消"));
        s.route("order/confirm", req -> move(s, req.get("order_sn"), "3", "4", "receive_time", "只有已发货的订单可以确认收货"));
        s.route("pd/comment", req -> {
            JsonArray comments = JsonParser.parseString(req.get("commentjson")).getAsJsonArray();
            if (comments.size() == 0) {
                return StubServer.fail("没有评价内容");
            }
            JsonObject order = find(s.table("shop", "orders"), "order_id",
                    comments.get(0).getAsJsonObject().get("order_id").getAsString());
            if (order == null || !order.get("order_status").getAsString().equals("4")) {
                return StubServer.fail("该订单不能评价");
            }
            JsonObject customer = find(s.table("shell", "customers"), "customer_id",
                    order.get("customer_id").getAsString());
            for (JsonElement e : comments) {
                JsonObject in = e.getAsJsonObject();
                JsonObject c = new JsonObject();
                c.addProperty("comment_id", s.nextId());
                c.add("product_id", in.get("product_id"));
                c.add("order_id", in.get("order_id"));
                c.add("order_sn", order.get("order_sn"));
                c.add("customer_id", order.get("customer_id"));
                c.add("nick_name", customer.get("nick_name"));
                c.add("customer_photo", customer.get("customer_photo"));
                c.add("comment_stars", in.get("comment_stars"));
                c.addProperty("content", in.get("content").getAsString().isEmpty() ? "默认评价哦"
                        : in.get("content").getAsString());
                c.addProperty("comment_time", now());
                JsonArray pics = new JsonArray();
                for (JsonElement ph : in.getAsJsonArray("photos")) {
                    if (!ph.getAsJsonObject().get("photostr").getAsString().isEmpty()) {
                        JsonObject pic = new JsonObject();
                        pic.addProperty("pic_id", s.nextId());
                        pic.addProperty("pic", "pic/comment/" + pic.get("pic_id").getAsString() + ".jpg");
                        pics.add(pic);
                    }
                }
                c.add("comment_pic_list", pics);
                s.table("shop", "comments").add(c);
            }
            order.addProperty("order_status", "6");
            return StubServer.ok("评价成功");
        });
        s.route("wx_pay/weixinPrePay", req -> {
            JsonObject order = find(s.table("shop", "orders"), "order_sn", req.get("order_sn"));
            if (order == null || !order.get("order_status").getAsString().equals("0")) {
                return StubServer.fail("订单不存在或不是待付款");
            }
            JsonObject msg = new JsonObject();
            msg.addProperty("appid", "YOUR_WX_APP_ID");
            msg.addProperty("partnerid", "1900000109");
            msg.addProperty("prepayid", "wx" + order.get("order_sn").getAsString());
            msg.addProperty("package", "Sign=WXPay");
            msg.addProperty("noncestr", Long.toHexString(System.nanoTime()));
            msg.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            msg.addProperty("sign", "STANDIN");
            return StubServer.ok(msg);
        });
    }

    /** order/add: pdjson as SettlementActivity builds it; the new order is unpaid. */
    private static Object addOrder(StubServer s, StubServer.Request req) {
        JsonObject in = JsonParser.parseString(req.get("pdjson")).getAsJsonObject();
        if (!in.has("customer_id") || in.get("customer_id").getAsString().isEmpty()) {
            return StubServer.fail("请先登录");
        }
        if (!in.has("address") || in.get("address").getAsString().isEmpty()) {
            return StubServer.fail("请选择收货地址");
        }
        JsonArray details = in.has("pd_detail") ? in.getAsJsonArray("pd_detail") : new JsonArray();
        if (details.size() == 0) {
            return StubServer.fail("请选择商品");
        }
        JsonObject o = new JsonObject();
        String id = s.nextId();
        o.addProperty("order_id", id);
        o.addProperty("order_sn", "SN" + id);
        o.add("customer_id", in.get("customer_id"));
        for (String k : new String[]{"shipping_user", "shipping_user_tel", "address", "invoice_title", "remark",
                "pdname_desr", "discount_ids"}) {
            o.add(k, in.get(k));
        }
        JsonObject addr = findAddress(s, in);
        for (String k : new String[]{"province_name", "city_name", "district_name"}) {
            o.addProperty(k, addr == null || !addr.has(k) ? "" : addr.get(k).getAsString());
        }
        o.addProperty("create_time", now());
        for (String k : new String[]{"pay_time", "payment_method", "shipping_time", "shipping_sn",
                "shipping_comp_name", "receive_time", "refund_no", "refund_audit"}) {
            o.addProperty(k, "");
        }
        o.addProperty("order_money", in.get("order_money").getAsDouble());
        o.addProperty("district_money", in.get("district_money").getAsDouble());
        o.addProperty("shipping_money", in.get("shipping_money").getAsString());
        o.addProperty("order_status", "0");
        JsonArray lines = new JsonArray();
        for (JsonElement e : details) {
            JsonObject d = e.getAsJsonObject();
            JsonObject p = find(s.table("shop", "products"), "product_id", d.get("product_id").getAsString());
            JsonObject line = new JsonObject();
            line.addProperty("order_detail_id", s.nextId());
            line.add("product_id", d.get("product_id"));
            line.add("product_price_id", d.get("product_price_id"));
            line.add("product_name", d.get("product_name"));
            line.addProperty("product_cnt", d.get("product_cnt").getAsString());
            line.addProperty("product_price", d.get("product_price").getAsDouble());
            line.addProperty("fee_money", d.get("fee_money").getAsDouble());
            line.add("master_photo", p == null ? null : p.get("master_photo"));
            line.addProperty("trad_type", "1");
            line.addProperty("refund_audit", "0");
            line.addProperty("status", "0");
            line.add("pdpricemodel", priceModel(s, d.get("product_id").getAsString(),
                    d.get("product_price_id").getAsString()));
            lines.add(line);
        }
        o.add("list_detail", lines);
        s.table("shop", "orders").add(o);
        // The order uses up its coupons: discount/get no longer offers them.
        java.util.List<String> used = java.util.Arrays.asList(in.get("discount_ids").getAsString().split(","));
        for (JsonElement e : s.table("mine", "coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("customer_id").equals(in.get("customer_id")) && used.contains(c.get("discount_id").getAsString())) {
                c.addProperty("state", "1");
                c.addProperty("use_time", now());
            }
        }
        JsonObject msg = new JsonObject();
        msg.add("trade_no", o.get("order_sn"));
        msg.add("totalAmount", in.get("payment_money"));
        msg.add("pdname_desr", in.get("pdname_desr"));
        return StubServer.ok(msg);
    }

    /** The customer's address the order names, from the mine block when it has one. */
    private static JsonObject findAddress(StubServer s, JsonObject in) {
        JsonObject mine = s.data.getAsJsonObject("mine");
        if (mine == null || !mine.has("addresses")) {
            return null;
        }
        for (JsonElement e : mine.getAsJsonArray("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (a.has("address") && a.get("address").getAsString().equals(in.get("address").getAsString())) {
                return a;
            }
        }
        return null;
    }

    private static Object move(StubServer s, String orderSn, String from, String to, String timeField, String refusal) {
        JsonObject o = find(s.table("shop", "orders"), "order_sn", orderSn);
        if (o == null || !o.get("order_status").getAsString().equals(from)) {
            return StubServer.fail(refusal);
        }
        o.addProperty("order_status", to);
        if (timeField != null) {
            o.addProperty(timeField, now());
        }
        return StubServer.ok("操作成功");
    }

    /**
     * The Pdpricemodel of a product's price entry: its id, price and the chosen value names in
     * group order (available_value1..), from the product's attrs; null when the entry is unknown.
     */
    private static JsonObject priceModel(StubServer s, String productId, String priceId) {
        JsonObject attrs = s.data.getAsJsonObject("shop").getAsJsonObject("attrs");
        if (!attrs.has(productId)) {
            return null;
        }
        JsonObject a = attrs.getAsJsonObject(productId);
        JsonArray groups = a.getAsJsonArray("list_params");
        for (JsonElement e : a.getAsJsonArray("list_pm")) {
            String[] cn = e.getAsJsonObject().get("cn_price_id_id").getAsString().split(",");
            if (!cn[2].equals(priceId)) {
                continue;
            }
            JsonObject m = new JsonObject();
            m.addProperty("product_price_id", priceId);
            m.addProperty("product_id", productId);
            m.addProperty("price", cn[1]);
            String[] ids = e.getAsJsonObject().get("price_parmas_ids").getAsString().split("-");
            for (int g = 0; g < ids.length && g < groups.size(); g++) {
                for (JsonElement v : groups.get(g).getAsJsonObject().getAsJsonArray("list_item_params")) {
                    if (v.getAsJsonObject().get("id").getAsString().equals(ids[g])) {
                        m.add("available_value" + (g + 1), v.getAsJsonObject().get("name"));
                    }
                }
            }
            return m;
        }
        return null;
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
