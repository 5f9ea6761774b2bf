package com.alledor.shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The start of the app: which app versions the shop still accepts; and the wishlist toggle that
 * the product screens and the wishlist share.
 */
class Shop {
    static void register(ShopServer server) {
        // Version: 1 for a version the shop accepts, 0 for one that must be updated.
        server.register("Version", call -> {
            JSONArray versions = server.table("versions");
            for (int i = 0; i < versions.length(); i++) {
                if (versions.getString(i).equals(call.get("version"))) {
                    return "1";
                }
            }
            return "0";
        });
        // wishlistAdd: likes the product for the user, or takes the like back; 1 = added.
        server.register("wishlistAdd", call -> {
            JSONArray wishlist = server.table("wishlist");
            for (int i = 0; i < wishlist.length(); i++) {
                JSONObject row = wishlist.getJSONObject(i);
                if (row.getString("user_id").equals(call.get("uid")) && row.getString("product_id").equals(call.get("pid"))) {
                    wishlist.remove(i);
                    return "0";
                }
            }
            wishlist.put(new JSONObject().put("user_id", call.get("uid")).put("product_id", call.get("pid")));
            return "1";
        });
    }
}
