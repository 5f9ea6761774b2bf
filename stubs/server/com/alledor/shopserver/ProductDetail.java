package com.alledor.shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The product screen: one product with its images, colours and sizes, related products and whether
 * the user (or guest device) has it in the wishlist and cart; and adding it to the cart.
 */
class ProductDetail {
    static void register(ShopServer server) {
        // getProductDetail?proid=&userid=[&devaiceid=]: the five arrays the screen reads, plus "related".
        server.register("getProductDetail", call -> {
            String proid = call.get("proid");
            String userid = call.get("userid");
            JSONObject reply = new JSONObject();
            boolean liked = false;
            JSONArray wishlist = server.table("wishlist");
            for (int i = 0; i < wishlist.length(); i++) {
                JSONObject row = wishlist.getJSONObject(i);
                liked |= row.getString("user_id").equals(userid) && row.getString("product_id").equals(proid);
            }
            boolean inCart = false;
            for (JSONObject row : Carts.lines(server, userid, call.get("devaiceid"))) {
                inCart |= row.getString("product_id").equals(proid);
            }
            reply.put("wishlist", new JSONArray().put(new JSONObject().put("wishlist", liked ? "1" : "0")));
            reply.put("cart", new JSONArray().put(new JSONObject().put("cart", inCart ? "1" : "0")));
            JSONArray product = new JSONArray(), image = new JSONArray(), variant = new JSONArray(), related = new JSONArray();
            JSONObject p = product(server, proid);
            if (p != null) {
                int list = Integer.parseInt(p.getString("list_price"));
                int selling = Integer.parseInt(p.getString("selling_price"));
                product.put(new JSONObject()
                        .put("mp_product_id", proid).put("promo_id", "0").put("dis", "0")
                        .put("avals", Integer.parseInt(p.getString("qty")) > 0 ? "1" : "0")
                        .put("product_name", p.getString("product_name"))
                        .put("product_description", p.getString("product_description"))
                        .put("sku_number", p.getString("sku_number")).put("qty", p.getString("qty"))
                        .put("likes_count", p.getString("likes_count"))
                        .put("list_price", p.getString("list_price")).put("selling_price", p.getString("selling_price"))
                        .put("discount", String.valueOf(list > 0 ? (list - selling) * 100 / list : 0)));
                for (String name : p.getString("image").split(",")) {
                    image.put(new JSONObject().put("image_name", name));
                }
                // One row per colour/size position: row i holds the i-th colour and the i-th size ("" past the end).
                JSONArray colors = p.getJSONArray("colors"), sizes = p.getJSONArray("sizes");
                for (int i = 0; i < Math.max(colors.length(), sizes.length()); i++) {
                    String colorId = colors.optString(i, ""), sizeId = sizes.optString(i, "");
                    variant.put(new JSONObject()
                            .put("Color", title(server, colorId)).put("color_id", colorId)
                            .put("Size", title(server, sizeId)).put("size_id", sizeId)
                            .put("Occasion", title(server, p.getString("occasion"))));
                }
                String category = "";
                JSONArray categories = server.table("categories");
                for (int i = 0; i < categories.length(); i++) {
                    if (categories.getJSONObject(i).getString("mp_category_id").equals(p.getString("category_id"))) {
                        category = categories.getJSONObject(i).getString("title");
                    }
                }
                JSONArray products = server.table("products");
                for (int i = 0; i < products.length(); i++) {
                    JSONObject other = products.getJSONObject(i);
                    if (other.getString("category_id").equals(p.getString("category_id")) && !other.getString("mp_product_id").equals(proid)) {
                        related.put(new JSONObject().put("mp_product_id", other.getString("mp_product_id"))
                                .put("product_name", other.getString("product_name")).put("image", other.getString("image"))
                                .put("selling_price", other.getString("selling_price")).put("list_price", other.getString("list_price"))
                                .put("category", category));
                    }
                }
            }
            return reply.put("product", product).put("image", image).put("variant", variant).put("related", related);
        });
        // cartAdd?pid=&uid=&did=&variant=Colour,Size: a new cart line, or one more of the same line;
        // answers {"success","cnt"} like cartRemove, cnt = the items in the user's (or device's) cart.
        server.register("cartAdd", call -> {
            String uid = call.get("uid"), did = call.get("did");
            if (product(server, call.get("pid")) == null) {
                return new JSONObject().put("success", "0").put("cnt", Carts.count(server, uid, did));
            }
            JSONArray carts = server.table("carts");
            JSONObject line = null;
            int lastId = 0;
            for (int i = 0; i < carts.length(); i++) {
                lastId = Math.max(lastId, Integer.parseInt(carts.getJSONObject(i).getString("mp_cart_id")));
            }
            for (JSONObject row : Carts.lines(server, uid, did)) {
                if (row.getString("product_id").equals(call.get("pid")) && row.getString("variant").equals(call.get("variant"))) {
                    line = row;
                }
            }
            if (line != null) {
                line.put("cartqty", String.valueOf(Integer.parseInt(line.getString("cartqty")) + 1));
            } else {
                carts.put(new JSONObject().put("mp_cart_id", String.valueOf(lastId + 1)).put("user_id", uid)
                        .put("device_id", did).put("product_id", call.get("pid"))
                        .put("variant", call.get("variant")).put("cartqty", "1"));
            }
            return new JSONObject().put("success", "1").put("cnt", Carts.count(server, uid, did));
        });
    }

    private static JSONObject product(ShopServer server, String id) throws Exception {
        JSONArray products = server.table("products");
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getString("mp_product_id").equals(id)) {
                return products.getJSONObject(i);
            }
        }
        return null;
    }

    private static String title(ShopServer server, String optionId) throws Exception {
        JSONArray options = server.table("options");
        for (int i = 0; i < options.length(); i++) {
            if (options.getJSONObject(i).getString("id").equals(optionId)) {
                return options.getJSONObject(i).getString("title");
            }
        }
        return "";
    }
}
