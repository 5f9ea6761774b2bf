package com.alledor.shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's wishlist with its products, the information pages, and the Google profile picture
 * the account tab asks picasaweb for.
 */
class Pages {
    static void register(ShopServer server) {
        // wishlistShow: the products the user (uid) likes.
        server.register("wishlistShow", call -> {
            JSONArray reply = new JSONArray();
            JSONArray wishlist = server.table("wishlist");
            JSONArray products = server.table("products");
            for (int i = 0; i < wishlist.length(); i++) {
                if (!wishlist.getJSONObject(i).getString("user_id").equals(call.get("uid"))) {
                    continue;
                }
                for (int j = 0; j < products.length(); j++) {
                    JSONObject row = products.getJSONObject(j);
                    if (row.getString("mp_product_id").equals(wishlist.getJSONObject(i).getString("product_id"))) {
                        JSONObject item = new JSONObject();
                        for (String key : new String[]{"mp_product_id", "product_name", "list_price", "selling_price",
                                "likes_count", "qty", "image"}) {
                            item.put(key, row.getString(key));
                        }
                        reply.put(item);
                    }
                }
            }
            return reply;
        });

        // pages: the information page of the type (1 About Us ... 6 Shipping Policy).
        server.register("pages", call -> {
            JSONArray reply = new JSONArray();
            JSONArray pages = server.table("pages");
            for (int i = 0; i < pages.length(); i++) {
                if (pages.getJSONObject(i).getString("type").equals(call.get("type"))) {
                    reply.put(pages.getJSONObject(i));
                }
            }
            return reply;
        });

        // picasaweb /data/entry/api/user/<id>?alt=json: a profile entry whose thumbnail is a
        // picture named after the id.
        server.register("data", call -> {
            String id = call.rest.substring(call.rest.lastIndexOf('/') + 1);
            return new JSONObject().put("entry", new JSONObject().put("gphoto$thumbnail",
                    new JSONObject().put("$t", "http://shop.example/uploads/profile/" + id + ".jpg")));
        });
    }
}
