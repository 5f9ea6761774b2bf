package com.alledor.shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The cart and the order: the lines of a user's cart (or of a guest's device), the checkout
 * totals worked out from them with the shop's charges and coupons, which pincodes the shop
 * delivers to, the user's delivery addresses and placing the order; and postalpincode.in's
 * look-up of a pincode's district and state, from the same pincodes table.
 */
class Carts {
    static void register(ShopServer server) {
        // cartShow: the lines of the user's cart (uid), or of the guest's device (did).
        server.register("cartShow", call -> {
            Bill bill = new Bill(server, call.get("uid"), call.get("did"), "C", "");
            return new JSONObject().put("productdetail", bill.rows());
        });
        // updateQty: one more (ptyp P) or one less (M) of a line, within 1 and the stock;
        // success 0 leaves the line as it was.
        server.register("updateQty", call -> {
            JSONObject line = line(server, call);
            if (line == null) {
                return new JSONObject().put("success", "0").put("qty", "0").put("total", "0");
            }
            int qty = Integer.parseInt(line.getString("cartqty")) + (call.get("ptyp").equals("P") ? 1 : -1);
            JSONObject product = product(server, line.getString("product_id"));
            boolean ok = qty >= 1 && qty <= Integer.parseInt(product.getString("qty"));
            if (ok) {
                line.put("cartqty", String.valueOf(qty));
            }
            int total = Integer.parseInt(line.getString("cartqty")) * Integer.parseInt(product.getString("selling_price"));
            return new JSONObject().put("success", ok ? "1" : "0").put("qty", line.getString("cartqty")).put("total", String.valueOf(total));
        });
        // cartRemove: takes the line out of the cart; cnt = the items left in it.
        server.register("cartRemove", call -> {
            JSONObject line = line(server, call);
            JSONArray carts = server.table("carts");
            for (int i = 0; i < carts.length(); i++) {
                if (carts.getJSONObject(i) == line) {
                    carts.remove(i);
                }
            }
            return new JSONObject().put("success", line == null ? "0" : "1").put("cnt", count(server, call.get("uid"), call.get("did")));
        });
        // checkout: the lines with their charges and the totals for the payment type and coupon.
        server.register("checkout", call -> {
            Bill bill = new Bill(server, call.get("uid"), call.get("did"), call.get("ptyp"), call.get("code"));
            return new JSONObject().put("productdetail", bill.rows())
                    .put("Total", String.valueOf(bill.sum))
                    .put("TotalCOD", String.valueOf(bill.cod * bill.lines.size()))
                    .put("TotalShip", String.valueOf(bill.ship * bill.lines.size()))
                    .put("TotalGst", String.valueOf(bill.gst))
                    .put("CartTotal", String.valueOf(bill.payable))
                    .put("cpmsg", bill.cpmsg)
                    .put("cptotal", bill.coupon.isEmpty() ? "0" : String.valueOf(bill.sum - bill.discount));
        });
        // cartcount: the number of items in the cart (the user's if uid is given, else the device's).
        server.register("cartcount", call -> count(server, call.get("uid"), call.get("did")));
        // Pincode: yes when the shop delivers there, for cash on delivery (type C) only where it
        // takes cash.
        server.register("Pincode", call -> {
            JSONObject pin = find(server.table("pincodes"), "pincode", call.get("pin"));
            boolean served = pin != null && pin.getString("served").equals("1")
                    && (call.get("type").equals("P") || pin.getString("cod").equals("1"));
            return served ? "yes" : "no";
        });
        // postalpincode.in /api/pincode/<pin>: the post office of a known pincode; PostOffice is
        // null for an unknown one, as the service answers.
        server.register("pincode", call -> {
            JSONObject pin = find(server.table("pincodes"), "pincode", call.rest);
            if (pin == null) {
                return new JSONObject().put("Message", "No records found").put("Status", "Error").put("PostOffice", JSONObject.NULL);
            }
            JSONObject office = new JSONObject().put("Name", pin.getString("office")).put("District", pin.getString("district"))
                    .put("State", pin.getString("state")).put("Country", pin.getString("country"));
            return new JSONObject().put("Message", "Number of Post office(s) found: 1").put("Status", "Success")
                    .put("PostOffice", new JSONArray().put(office));
        });
        // AddUSerAddress: saves a new address for the user and answers the user's addresses.
        server.register("AddUSerAddress", call -> {
            JSONArray addresses = server.table("addresses");
            JSONObject address = new JSONObject().put("user_address_id", nextId(addresses, "user_address_id"))
                    .put("user_id", call.get("uid")).put("is_trash", "0").put("create_date", LocalDate.now().toString());
            addresses.put(fill(address, call));
            return addresses(server, call.get("uid"));
        });
        // UpdateUserAddress: changes one of the user's addresses; [] when the user has no such address.
        server.register("UpdateUserAddress", call -> {
            JSONObject address = address(server, call.get("uid"), call.get("user_address_id"));
            if (address == null) {
                return "[]";
            }
            fill(address, call);
            return addresses(server, call.get("uid"));
        });
        // GetUserAddress: the user's saved addresses.
        server.register("GetUserAddress", call -> addresses(server, call.get("uid")));
        // RemoveUserAddress: moves one of the user's addresses to the trash; 1 = removed.
        server.register("RemoveUserAddress", call -> {
            JSONObject address = address(server, call.get("uid"), call.get("aid"));
            if (address == null) {
                return "0";
            }
            address.put("is_trash", "1");
            return "1";
        });
        // PlaceOrder: one order row per cart line for the address, payment type and coupon, when
        // the cart still comes to the total the user agreed to; then the cart is emptied.
        server.register("PlaceOrder", call -> {
            String uid = call.get("uid");
            Bill bill = new Bill(server, uid, "", call.get("payment_type"), call.get("coupon"));
            JSONObject address = address(server, uid, call.get("user_address_id"));
            if (bill.lines.isEmpty()) {
                return new JSONObject().put("rep", "Your cart is empty");
            } else if (address == null) {
                return new JSONObject().put("rep", "Please select a delivery address");
            } else if (!call.get("total").equals(String.valueOf(bill.payable))) {
                return new JSONObject().put("rep", "Your cart has changed, please checkout again");
            }
            JSONArray orders = server.table("orders");
            for (int i = 0; i < bill.lines.size(); i++) {
                JSONObject line = bill.lines.get(i);
                JSONObject product = product(server, line.getString("product_id"));
                int qty = Integer.parseInt(line.getString("cartqty"));
                int cod = bill.online ? 0 : bill.cod;
                String id = nextId(orders, "mp_order_id");
                JSONObject order = new JSONObject().put("mp_order_id", id).put("user_id", uid)
                        .put("product_id", line.getString("product_id")).put("product_name", product.getString("product_name"))
                        .put("image_name", product.getString("image").split(",")[0]).put("variants", line.getString("variant"))
                        .put("qty", String.valueOf(qty)).put("product_amount", product.getString("selling_price"))
                        .put("product_total", String.valueOf(bill.share[i] + bill.ship + cod - bill.online(qty)))
                        .put("shipping_charge", String.valueOf(bill.ship)).put("cod_charge", String.valueOf(cod))
                        .put("payment_type", bill.online ? "P" : "C").put("coupon", bill.coupon).put("status", "P")
                        .put("final_status", "CB").put("create_date", LocalDate.now().toString())
                        .put("awb_no", "AWB" + (100000 + Integer.parseInt(id))).put("shipment", "Order placed, awaiting dispatch")
                        .put("reason", "");
                for (String key : new String[]{"user_address_id", "b_firstname", "b_lastname", "b_address", "b_zipcode", "b_city", "b_state", "phone"}) {
                    order.put(key, address.getString(key));
                }
                orders.put(order);
            }
            JSONArray carts = server.table("carts");
            for (int i = carts.length() - 1; i >= 0; i--) {
                if (bill.lines.contains(carts.getJSONObject(i))) {
                    carts.remove(i);
                }
            }
            return new JSONObject().put("rep", "Order Placed Successfully");
        });
    }

    /**
     * A cart and what it comes to: each line's total after its part of the coupon discount;
     * shipping and the cash-on-delivery charge per line (no shipping from the free-shipping
     * amount on); the online-payment discount per item; the GST contained in the prices.
     */
    private static class Bill {
        final List<JSONObject> lines;
        final int[] share;
        final boolean online;
        int sum, discount, count, ship, cod, gst, payable;
        String coupon = "", cpmsg = "";
        private final ShopServer server;
        private final int perItem;

        Bill(ShopServer server, String uid, String did, String ptyp, String code) throws JSONException {
            this.server = server;
            JSONObject charges = server.data.getJSONObject("charges");
            lines = lines(server, uid, did);
            share = new int[lines.size()];
            online = ptyp.equals("P");
            for (JSONObject line : lines) {
                sum += total(line);
                count += Integer.parseInt(line.getString("cartqty"));
            }
            if (!code.isEmpty() && !code.equals("null")) {
                JSONObject found = find(server.table("coupons"), "code", code);
                if (found == null) {
                    cpmsg = "Invalid Coupon Code";
                } else if (sum < found.getInt("min_total")) {
                    cpmsg = "Coupon valid on orders of \u20B9" + found.getString("min_total") + " or more";
                } else {
                    int value = found.getInt("value");
                    discount = found.getString("type").equals("P") ? Math.round(sum * value / 100f) : Math.min(value, sum);
                    coupon = code;
                    cpmsg = "Coupon Applied Successfully";
                }
            }
            int left = discount;
            for (int i = 0; i < lines.size(); i++) {
                int part = i == lines.size() - 1 ? left : Math.round((float) discount * total(lines.get(i)) / sum);
                share[i] = total(lines.get(i)) - part;
                left -= part;
            }
            ship = sum - discount >= charges.getInt("free_shipping_from") ? 0 : charges.getInt("shipping");
            cod = charges.getInt("cod");
            perItem = charges.getInt("online_discount_per_item");
            int gstPercent = charges.getInt("gst_percent");
            gst = Math.round((sum - discount) * gstPercent / (100f + gstPercent));
            payable = sum - discount + ship * lines.size() + (online ? -online(count) : cod * lines.size());
        }

        /** The online-payment discount on so many items, or 0 for cash on delivery. */
        int online(int items) {
            return online ? perItem * items : 0;
        }

        int total(JSONObject line) throws JSONException {
            return Integer.parseInt(line.getString("cartqty")) * Integer.parseInt(product(server, line.getString("product_id")).getString("selling_price"));
        }

        /** The lines as cartShow and checkout list them. */
        JSONArray rows() throws JSONException {
            JSONArray rows = new JSONArray();
            for (int i = 0; i < lines.size(); i++) {
                JSONObject line = lines.get(i);
                JSONObject product = product(server, line.getString("product_id"));
                int list = Integer.parseInt(product.getString("list_price"));
                int off = list == 0 ? 0 : (list - Integer.parseInt(product.getString("selling_price"))) * 100 / list;
                JSONObject row = new JSONObject().put("promo_status", "0").put("dis", "null").put("apply", "N")
                        .put("variant", line.getString("variant")).put("mp_cart_id", line.getString("mp_cart_id"))
                        .put("user_id", line.getString("user_id")).put("cartqty", line.getString("cartqty"))
                        .put("itemtotal", String.valueOf(total(line))).put("itemtotalfinal", String.valueOf(share[i]))
                        .put("discount", String.valueOf(off)).put("quantity", product.getString("qty"))
                        .put("Cod", String.valueOf(cod)).put("Ship", String.valueOf(ship));
                for (String key : new String[]{"product_id", "image", "product_name", "product_description", "sku_number", "list_price", "selling_price", "likes_count"}) {
                    row.put(key, product.getString(key.equals("product_id") ? "mp_product_id" : key));
                }
                rows.put(row);
            }
            return rows;
        }
    }

    /** The cart lines of the user, or of the guest's device when no user is given. */
    static List<JSONObject> lines(ShopServer server, String uid, String did) throws JSONException {
        List<JSONObject> lines = new ArrayList<JSONObject>();
        JSONArray carts = server.table("carts");
        for (int i = 0; i < carts.length(); i++) {
            JSONObject line = carts.getJSONObject(i);
            if (uid.isEmpty() ? line.getString("user_id").isEmpty() && line.getString("device_id").equals(did) : line.getString("user_id").equals(uid)) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** The number of items in the cart of the user, or of the guest's device. */
    static String count(ShopServer server, String uid, String did) throws JSONException {
        return String.valueOf(new Bill(server, uid, did, "C", "").count);
    }

    /** The caller's cart line cid, or null. */
    private static JSONObject line(ShopServer server, ShopServer.Call call) throws JSONException {
        for (JSONObject line : lines(server, call.get("uid"), call.get("did"))) {
            if (line.getString("mp_cart_id").equals(call.get("cid"))) {
                return line;
            }
        }
        return null;
    }

    private static JSONObject product(ShopServer server, String id) throws JSONException {
        return find(server.table("products"), "mp_product_id", id);
    }

    /** The user's addresses not in the trash, with the delivery (s_) fields the same as billing. */
    private static JSONArray addresses(ShopServer server, String uid) throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray addresses = server.table("addresses");
        for (int i = 0; i < addresses.length(); i++) {
            JSONObject address = addresses.getJSONObject(i);
            if (address.getString("user_id").equals(uid) && address.getString("is_trash").equals("0")) {
                JSONObject row = new JSONObject(address.toString()).put("is_same", "1");
                for (String key : new String[]{"firstname", "lastname", "zipcode", "address", "city", "state"}) {
                    row.put("s_" + key, address.getString("b_" + key));
                }
                result.put(row);
            }
        }
        return result;
    }

    /** The user's address of that id not in the trash, or null. */
    private static JSONObject address(ShopServer server, String uid, String id) throws JSONException {
        JSONObject address = find(server.table("addresses"), "user_address_id", id);
        return address != null && address.getString("user_id").equals(uid) && address.getString("is_trash").equals("0") ? address : null;
    }

    /** Puts the address form's fields into the row. */
    private static JSONObject fill(JSONObject address, ShopServer.Call call) throws JSONException {
        for (String key : new String[]{"b_firstname", "b_lastname", "b_zipcode", "b_address", "b_city", "b_state", "b_country", "phone", "email", "is_default"}) {
            address.put(key, call.get(key));
        }
        return address;
    }

    private static JSONObject find(JSONArray table, String key, String value) throws JSONException {
        for (int i = 0; i < table.length(); i++) {
            if (table.getJSONObject(i).getString(key).equals(value)) {
                return table.getJSONObject(i);
            }
        }
        return null;
    }

    /** One more than the highest id in the table. */
    private static String nextId(JSONArray table, String key) throws JSONException {
        int max = 0;
        for (int i = 0; i < table.length(); i++) {
            max = Math.max(max, Integer.parseInt(table.getJSONObject(i).getString(key)));
        }
        return String.valueOf(max + 1);
    }
}
