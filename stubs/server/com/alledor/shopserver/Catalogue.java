/*
 * Answers getCategoryWiseData and filter-paramiter from the server's in-memory tables. inCategory
 * widens the category to its whole subtree by repeating its pass over the categories until no new
 * id joins, then gathers the subtree's products. getCategoryWiseData keeps the products that pass
 * every posted filter, sorts them if asked, and returns one page of up to four rows, each carrying
 * the full match count; a page past the end gives "[]". filter-paramiter collects the option ids
 * and the lowest and highest selling prices across the category's products.
 */
package com.alledor.shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The product lists: getCategoryWiseData gives a page of a category's (child categories
 * included), a banner's, the featured or newest, or the searched products, filtered and sorted as
 * posted; filter-paramiter gives the options and the price range of a category's products.
 */
class Catalogue {
    /** Rows in one page of getCategoryWiseData; "start" counts pages. */
    static final int PAGE_SIZE = 4;

    static void register(ShopServer server) {
        server.register("getCategoryWiseData", call -> {
            List<JSONObject> found = new ArrayList<JSONObject>();
            for (JSONObject p : inCategory(server, call.get("cattype").equals("ALL") ? "" : call.get("catid"))) {
                if (p.getString("product_name").toLowerCase().contains(call.get("searchval").toLowerCase())
                        && (!call.get("FP").equals("1") || p.getString("is_features").equals("1"))
                        && anyOf(call.get("color"), p.getJSONArray("colors"))
                        && anyOf(call.get("size"), p.getJSONArray("sizes"))
                        && anyOf(call.get("occasion"), new JSONArray().put(p.getString("occasion")))
                        && anyOf(call.get("material"), new JSONArray().put(p.getString("material")))
                        && inPrice(call.get("price"), price(p, "selling_price"))
                        && hasDiscount(call.get("dis"), call.get("distypr"), p)) {
                    found.add(p);
                }
            }
            String orders = call.get("orders");
            if (orders.equals("LH")) {
                found.sort(Comparator.comparingDouble(p -> price(p, "selling_price")));
            } else if (orders.equals("HL")) {
                found.sort(Comparator.comparingDouble(p -> -price(p, "selling_price")));
            } else if (orders.equals("2") || call.get("FP").equals("2")) {
                // newest first: new arrivals
                found.sort(Comparator.comparing((JSONObject p) -> p.optString("created")).reversed());
            }
            int from = (call.get("start").isEmpty() ? 0 : Integer.parseInt(call.get("start"))) * PAGE_SIZE;
            if (from >= found.size()) {
                return "[]";
            }
            JSONArray page = new JSONArray();
            for (JSONObject p : found.subList(from, Math.min(from + PAGE_SIZE, found.size()))) {
                page.put(new JSONObject()
                        .put("count", String.valueOf(found.size()))
                        .put("wishlist", liked(server, call.get("userid"), p.getString("mp_product_id")))
                        .put("mp_product_id", p.getString("mp_product_id"))
                        .put("promo_id", "0")
                        .put("avals", price(p, "qty") > 0 ? "1" : "0")
                        .put("dis", "0")
                        .put("product_name", p.getString("product_name"))
                        .put("sku_number", p.getString("sku_number"))
                        .put("is_features", p.getString("is_features"))
                        .put("list_price", p.getString("list_price"))
                        .put("selling_price", p.getString("selling_price"))
                        .put("likes_count", p.getString("likes_count"))
                        .put("qty", p.getString("qty"))
                        .put("image", p.getString("image"))
                        .put("Color", titles(server, p.getJSONArray("colors")))
                        .put("Size", titles(server, p.getJSONArray("sizes")))
                        .put("Occasion", titles(server, new JSONArray().put(p.getString("occasion"))))
                        .put("discount", String.valueOf(percentOff(p)))
                        .put("mprostartdate", "")
                        .put("mproenddate", "")
                        .put("mproisactive", "0"));
            }
            return page;
        });
        // filter-paramiter?cid=: the option values the category's products carry, and their price range.
        server.register("filter-paramiter", call -> {
            List<JSONObject> products = inCategory(server, call.get("cid"));
            Set<String> used = new HashSet<String>();
            JSONArray price = new JSONArray();
            double min = Double.MAX_VALUE, max = -1;
            String minprice = "", maxprice = "";
            for (JSONObject p : products) {
                for (String list : new String[]{"colors", "sizes"}) {
                    for (int i = 0; i < p.getJSONArray(list).length(); i++) {
                        used.add(p.getJSONArray(list).getString(i));
                    }
                }
                used.add(p.getString("occasion"));
                used.add(p.getString("material"));
                used.add(p.getString("brand"));
                if (price(p, "selling_price") < min) {
                    min = price(p, "selling_price");
                    minprice = p.getString("selling_price");
                }
                if (price(p, "selling_price") > max) {
                    max = price(p, "selling_price");
                    maxprice = p.getString("selling_price");
                }
            }
            JSONArray filter = new JSONArray();
            JSONArray options = server.table("options");
            for (int i = 0; i < options.length(); i++) {
                JSONObject o = options.getJSONObject(i);
                if (used.contains(o.getString("id"))) {
                    filter.put(new JSONObject().put("name", o.getString("name")).put("id", o.getString("id")).put("title", o.getString("title")));
                }
            }
            if (!products.isEmpty()) {
                price.put(new JSONObject().put("maxprice", maxprice).put("minprice", minprice));
            }
            return new JSONObject().put("filter", filter).put("price", price);
        });
    }

    /** The products of the category and of all categories below it; every product for "". */
    static List<JSONObject> inCategory(ShopServer server, String catid) throws Exception {
        Set<String> cats = new HashSet<String>();
        cats.add(catid);
        JSONArray categories = server.table("categories");
        for (boolean grew = true; grew; ) {
            grew = false;
            for (int i = 0; i < categories.length(); i++) {
                JSONObject c = categories.getJSONObject(i);
                if (cats.contains(c.getString("parent_id")) && cats.add(c.getString("mp_category_id"))) {
                    grew = true;
                }
            }
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray products = server.table("products");
        for (int i = 0; i < products.length(); i++) {
            JSONObject p = products.getJSONObject(i);
            if (catid.isEmpty() || cats.contains(p.getString("category_id"))) {
                found.add(p);
            }
        }
        return found;
    }

    /** True when no ids are posted ("3, 7" or "3,7,") or the product has one of them. */
    static boolean anyOf(String posted, JSONArray has) throws Exception {
        Set<String> ids = new HashSet<String>();
        for (String id : posted.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        for (int i = 0; i < has.length(); i++) {
            if (ids.contains(has.getString(i))) {
                return true;
            }
        }
        return ids.isEmpty();
    }

    /** price "min,max" (either part may be empty) or a single "max". */
    static boolean inPrice(String posted, double price) {
        String[] parts = posted.split(",", -1);
        String min = parts.length > 1 ? parts[0].trim() : "";
        String max = parts[parts.length - 1].trim();
        return (min.isEmpty() || price >= Double.parseDouble(min)) && (max.isEmpty() || price <= Double.parseDouble(max));
    }

    /** A banner's discount: at least dis rupees off for distypr "F" (flat), else at least dis percent off. */
    static boolean hasDiscount(String dis, String distypr, JSONObject p) {
        if (dis.trim().isEmpty()) {
            return true;
        }
        double off = distypr.equals("F") ? price(p, "list_price") - price(p, "selling_price") : percentOff(p);
        return off >= Double.parseDouble(dis.trim());
    }

    static int percentOff(JSONObject p) {
        double list = price(p, "list_price");
        return list <= 0 ? 0 : (int) ((list - price(p, "selling_price")) * 100 / list);
    }

    static double price(JSONObject p, String key) {
        return Double.parseDouble(p.optString(key, "0"));
    }

    static String liked(ShopServer server, String userid, String productId) throws Exception {
        JSONArray wishlist = server.table("wishlist");
        for (int i = 0; i < wishlist.length(); i++) {
            JSONObject row = wishlist.getJSONObject(i);
            if (!userid.isEmpty() && row.getString("user_id").equals(userid) && row.getString("product_id").equals(productId)) {
                return "1";
            }
        }
        return "0";
    }

    /** The option titles of the ids, joined with ",". */
    static String titles(ShopServer server, JSONArray ids) throws Exception {
        StringBuilder names = new StringBuilder();
        JSONArray options = server.table("options");
        for (int i = 0; i < ids.length(); i++) {
            for (int j = 0; j < options.length(); j++) {
                if (options.getJSONObject(j).getString("id").equals(ids.getString(i))) {
                    names.append(names.length() > 0 ? "," : "").append(options.getJSONObject(j).getString("title"));
                }
            }
        }
        return names.toString();
    }
}
