package com.alledor.shopserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The user's orders after they are placed: the lists by status (P open, C cancelled, R returned),
 * one order's detail, cancelling, tracking, the return request and the returns with their courier
 * details. An order's final_status says what may be done with it: CB can be cancelled, ROB was
 * delivered and can be returned, RP has a return in process, C was cancelled.
 */
class Orders {
    static void register(ShopServer server) {
        // GetMyOrder: the user's orders of one status, as [{rep: [...]}].
        server.register("GetMyOrder", call -> {
            JSONArray rep = new JSONArray();
            JSONArray orders = server.table("orders");
            for (int i = 0; i < orders.length(); i++) {
                JSONObject order = orders.getJSONObject(i);
                if (order.optString("user_id").equals(call.get("userid")) && order.optString("status").equals(call.get("status"))) {
                    rep.put(new JSONObject()
                            .put("awb_no", order.optString("awb_no"))
                            .put("create_date", order.optString("create_date"))
                            .put("mp_order_id", order.optString("mp_order_id"))
                            .put("image_name", order.optString("image_name"))
                            .put("product_name", order.optString("product_name")));
                }
            }
            return new JSONArray().put(new JSONObject().put("rep", rep));
        });
        // GetMySingleOrder/<id>: the order with its delivery address, as a one-element array.
        server.register("GetMySingleOrder", call -> {
            JSONObject order = order(server, call.rest);
            if (order == null) {
                return "[]";
            }
            JSONObject ret = returnOf(server, call.rest);
            JSONObject single = new JSONObject().put("Order_date", order.optString("create_date"))
                    .put("Return_date", ret == null ? "" : ret.optString("crate_date"));
            for (String key : new String[] {"awb_no", "qty", "product_name", "image_name", "shipping_charge", "cod_charge",
                    "product_total", "mp_order_id", "product_amount", "variants", "payment_type", "b_firstname",
                    "final_status", "b_lastname", "b_address", "b_zipcode", "phone"}) {
                single.put(key, order.optString(key));
            }
            return new JSONArray().put(single);
        });
        // CancelProduct?reason=&oid=: cancels an order that has not been dispatched yet.
        server.register("CancelProduct", call -> {
            JSONObject order = order(server, call.get("oid"));
            if (order == null || !order.optString("final_status").equals("CB")) {
                return new JSONObject().put("rep", "Product can not be cancelled");
            }
            if (call.get("reason").trim().isEmpty()) {
                return new JSONObject().put("rep", "Please give a reason");
            }
            order.put("status", "C").put("final_status", "C").put("reason", call.get("reason")).put("shipment", "Cancelled");
            return new JSONObject().put("rep", "Product Cancel Successfully");
        });
        // TrackOrder/<id>: the order's shipment, as a one-element array ("[]" for no such order).
        server.register("TrackOrder", call -> {
            JSONObject order = order(server, call.rest);
            if (order == null) {
                return "[]";
            }
            return new JSONArray().put(new JSONObject().put("mp_order_id", order.optString("mp_order_id"))
                    .put("awb_no", order.optString("awb_no")).put("shipment", order.optString("shipment")));
        });
        // ReturnOrder (POST order_id, reason, payment_type and for cash on delivery account_name,
        // account_no, ifsc): asks to return a delivered order; 1 = the return is pending.
        server.register("ReturnOrder", call -> {
            JSONObject order = order(server, call.get("order_id"));
            if (order == null || !order.optString("final_status").equals("ROB") || call.get("reason").trim().isEmpty()) {
                return "0";
            }
            boolean cod = order.optString("payment_type").equals("C");
            if (cod && (call.get("account_name").isEmpty() || call.get("account_no").isEmpty() || call.get("ifsc").isEmpty())) {
                return "0";
            }
            order.put("status", "R").put("final_status", "RP").put("reason", call.get("reason")).put("shipment", "Return requested");
            server.table("returns").put(new JSONObject().put("order_id", order.optString("mp_order_id"))
                    .put("user_id", order.optString("user_id")).put("reasons", call.get("reason")).put("copy", "")
                    .put("payment_type", order.optString("payment_type"))
                    .put("crate_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).put("status", "P")
                    .put("tid", "").put("cs", "").put("account_name", cod ? call.get("account_name") : "")
                    .put("account_no", cod ? call.get("account_no") : "").put("ifsc", cod ? call.get("ifsc") : ""));
            return "1";
        });
        // GetAllReturnOrder/<uid>: the user's returns, as {rep: [...]}.
        server.register("GetAllReturnOrder", call -> {
            JSONArray rep = new JSONArray();
            JSONArray returns = server.table("returns");
            for (int i = 0; i < returns.length(); i++) {
                JSONObject ret = returns.getJSONObject(i);
                if (ret.optString("user_id").equals(call.rest)) {
                    rep.put(new JSONObject().put("order_id", ret.optString("order_id")).put("reasons", ret.optString("reasons"))
                            .put("copy", ret.optString("copy")).put("payment_type", ret.optString("payment_type"))
                            .put("crate_date", ret.optString("crate_date")).put("status", ret.optString("status")));
                }
            }
            return new JSONObject().put("rep", rep);
        });
        // SetReturnData (POST order_id, tid, cs): the courier that carries a pending return back; 1 = saved.
        server.register("SetReturnData", call -> {
            JSONObject ret = returnOf(server, call.get("order_id"));
            if (ret == null || !ret.optString("status").equals("P") || call.get("tid").isEmpty() || call.get("cs").isEmpty()) {
                return "0";
            }
            ret.put("tid", call.get("tid")).put("cs", call.get("cs"));
            JSONObject order = order(server, call.get("order_id"));
            order.put("shipment", "Return shipped with " + call.get("cs") + " (" + call.get("tid") + ")");
            return "1";
        });
    }

    private static JSONObject order(ShopServer server, String id) throws JSONException {
        JSONArray orders = server.table("orders");
        for (int i = 0; i < orders.length(); i++) {
            if (orders.getJSONObject(i).optString("mp_order_id").equals(id)) {
                return orders.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject returnOf(ShopServer server, String id) throws JSONException {
        JSONArray returns = server.table("returns");
        for (int i = 0; i < returns.length(); i++) {
            if (returns.getJSONObject(i).optString("order_id").equals(id)) {
                return returns.getJSONObject(i);
            }
        }
        return null;
    }
}
