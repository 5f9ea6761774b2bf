package com.alledor.shopserver;

import org.json.JSONArray;

/**
 * The start of the app: which app versions the shop still accepts.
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
    }
}
