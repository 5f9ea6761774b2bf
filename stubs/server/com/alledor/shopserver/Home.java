package com.alledor.shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen and the category screens: banners, the category tree, featured products and new
 * arrivals, from the seed's catalogue and its banner tables.
 */
class Home {
    /** The newest products shown as new arrivals. */
    static final int NEW_ARRIVALS = 4;

    static void register(ShopServer server) {
        // banner: the home slider; image_name is a full URL.
        server.register("banner", call -> server.table("banners"));

        // homeround: the top categories (parent 0) for the shop-by-category grid.
        server.register("homeround", call -> {
            JSONArray reply = new JSONArray();
            JSONArray categories = server.table("categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject row = categories.getJSONObject(i);
                if (row.getString("parent_id").equals("0")) {
                    reply.put(new JSONObject().put("mp_category_id", row.getString("mp_category_id"))
                            .put("parent_id", row.getString("parent_id")).put("title", row.getString("title"))
                            .put("image", row.getString("image")));
                }
            }
            return reply;
        });

        // category: the whole category tree, in the columns of the app's tbl_category.
        server.register("category", call -> {
            JSONArray reply = new JSONArray();
            JSONArray categories = server.table("categories");
            for (int i = 0; i < categories.length(); i++) {
                JSONObject row = categories.getJSONObject(i);
                reply.put(new JSONObject().put("category_id", row.getString("mp_category_id"))
                        .put("title", row.getString("title")).put("parent_id", row.getString("parent_id"))
                        .put("image", row.getString("image")));
            }
            return reply;
        });

        // featureproduct: datatype FP = the featured products, NA = the newest products.
        server.register("featureproduct", call -> {
            boolean newArrivals = call.get("datatype").equals("NA");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            JSONArray products = server.table("products");
            for (int i = 0; i < products.length(); i++) {
                JSONObject row = products.getJSONObject(i);
                if (newArrivals ? !row.getString("created").isEmpty() : row.getString("is_features").equals("1")) {
                    rows.add(row);
                }
            }
            if (newArrivals) {
                rows.sort((a, b) -> b.optString("created").compareTo(a.optString("created")));
                rows = rows.subList(0, Math.min(NEW_ARRIVALS, rows.size()));
            }
            JSONArray reply = new JSONArray();
            for (JSONObject row : rows) {
                JSONObject item = new JSONObject();
                for (String key : new String[]{"mp_product_id", "product_name", "sku_number", "is_features",
                        "list_price", "selling_price", "likes_count", "qty", "image"}) {
                    item.put(key, row.getString(key));
                }
                reply.put(item);
            }
            return reply;
        });

        // promotionBanner and dashboard-banner: the active banners of their tables.
        server.register("promotionBanner", call -> activeBanners(server.table("promotion_banners")));
        server.register("dashboard-banner", call -> activeBanners(server.table("dashboard_banners")));

        // categoryBanner: the banners of one category (cid); image_name is a full URL.
        server.register("categoryBanner", call -> {
            JSONArray reply = new JSONArray();
            JSONArray banners = server.table("category_banners");
            for (int i = 0; i < banners.length(); i++) {
                if (banners.getJSONObject(i).getString("category_id").equals(call.get("cid"))) {
                    reply.put(banners.getJSONObject(i));
                }
            }
            return reply;
        });
    }

    /** The rows shown (is_status 1) and not deleted (is_delete 0). */
    private static JSONArray activeBanners(JSONArray banners) throws Exception {
        JSONArray reply = new JSONArray();
        for (int i = 0; i < banners.length(); i++) {
            JSONObject row = banners.getJSONObject(i);
            if (row.getString("is_status").equals("1") && row.getString("is_delete").equals("0")) {
                reply.put(row);
            }
        }
        return reply;
    }
}
