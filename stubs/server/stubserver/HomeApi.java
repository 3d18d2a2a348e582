/*
 * Stand-in back end, endpoints of home and experience tabs (see StubServer).
 * Block "home": ads (spaceid "1" home banner, "2" experience banner, "3" home ad, "4" info pages), hot_cases,
 * workers, shops, hot_cities, and design_reserves, the design-visit reservations uploadReserve stores
 * (MyReserveDesignBean's fields; the reservations list reads them).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class HomeApi {

    private static final String[] RESERVE_FIELDS = {"user_name", "mobile_phone", "address", "community", "area",
            "room", "hall", "kitchen", "toilet", "chanel"};

    private HomeApi() {
    }

    static void register(StubServer s) {
        s.route("app_head/sel_advertis_list", req -> StubServer.ok(filter(s.table("home", "ads"), "spaceid", req.get("spaceid"))));
        s.route("app_head/get_advertis_one", req -> {
            JsonArray one = filter(s.table("home", "ads"), "advertis_id", req.get("advertis_id"));
            return one.size() == 0 || req.get("advertis_id").isEmpty()
                    ? StubServer.fail("内容不存在") : StubServer.ok(one.get(0));
        });
        s.route("app_head/sel_hotcase_list", req -> StubServer.ok(filter(s.table("home", "hot_cases"), "is_show_home", req.get("is_show_home"))));
        s.route("app_head/sel_servicep_list", req -> StubServer.ok(filter(s.table("home", "workers"), "is_show_home", req.get("is_show_home"))));
        // A city's shops, each with the count of comments on its visits.
        s.route("app_head/sel_shopinfo_list", req -> {
            JsonArray shops = new JsonArray();
            for (JsonElement e : filter(s.table("home", "shops"), "city_name", req.get("city_name"))) {
                JsonObject shop = e.getAsJsonObject().deepCopy();
                shop.addProperty("comment_count", String.valueOf(
                        ServiceApi.shopComments(s, shop.get("shop_id").getAsString()).size()));
                shops.add(shop);
            }
            return StubServer.ok(shops);
        });
        s.route("hot_city/get", req -> StubServer.ok(s.table("home", "hot_cities")));
        s.route("apt_design/save_apt_design", req -> {
            if (req.get("customer_id").isEmpty()) {
                return StubServer.fail("请先登录");
            }
            JsonObject r = new JsonObject();
            r.addProperty("apt_design_id", s.nextId());
            r.addProperty("customer_id", req.get("customer_id"));
            for (String f : RESERVE_FIELDS) {
                r.addProperty(f, req.get(f));
            }
            r.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            r.addProperty("state", "0");
            r.addProperty("deal_time", "");
            JsonArray reserves = s.table("home", "design_reserves");
            r.addProperty("rownum", String.valueOf(reserves.size() + 1));
            reserves.add(r);
            return StubServer.ok("预约成功，我们会尽快与您联系");
        });
    }

    /** The rows whose `key` equals `value`, all rows when value is "". */
    private static JsonArray filter(JsonArray rows, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : rows) {
            if (value.isEmpty() || value.equals(e.getAsJsonObject().get(key).getAsString())) {
                out.add(e);
            }
        }
        return out;
    }
}
