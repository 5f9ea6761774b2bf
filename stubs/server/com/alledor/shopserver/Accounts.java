package com.alledor.shopserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sign-in: registering a user, logging in by mobile or e-mail, the one-time code for a forgotten
 * password, and setting the password. Logging in or registering moves the guest's cart lines of
 * the device (did) to the user. The shop sends no SMS here: each code the app sends is kept
 * on the user's row (and logged).
 */
class Accounts {
    static void register(ShopServer server) {
        // register: creates the user; rep is the new user id, or "User already Exists".
        server.register("register", call -> {
            JSONArray users = server.table("users");
            int last = 0;
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                if (user.getString("mobile").equals(call.get("mobile")) || user.getString("email").equalsIgnoreCase(call.get("email"))) {
                    return new JSONObject().put("rep", "User already Exists");
                }
                last = Math.max(last, Integer.parseInt(user.getString("userid")));
            }
            String userid = String.valueOf(last + 1);
            users.put(new JSONObject().put("userid", userid).put("fname", call.get("fname")).put("mobile", call.get("mobile"))
                    .put("email", call.get("email")).put("password", "").put("otp", call.get("otp")));
            claimCart(server, call.get("did"), userid);
            System.out.println("register: code " + call.get("otp") + " for " + call.get("mobile"));
            return new JSONObject().put("rep", userid).put("username", call.get("fname")).put("email", call.get("email"));
        });
        // login: username is a mobile number or an e-mail; rep 1 with the user, or 0 with a message.
        server.register("login", call -> {
            JSONObject user = find(server, call.get("username"));
            if (user == null || !user.getString("password").equals(call.get("password"))) {
                return new JSONObject().put("rep", "0").put("message", "Invalid Mobile No/Email or Password");
            }
            claimCart(server, call.get("did"), user.getString("userid"));
            return new JSONObject().put("rep", "1").put("userid", user.getString("userid"))
                    .put("username", user.getString("fname")).put("email", user.getString("email"));
        });
        // ForgotPassword: keeps the code sent for the mobile; rep 1 with the user id, or 0 with a message.
        server.register("ForgotPassword", call -> {
            JSONObject user = find(server, call.get("mobile"));
            if (user == null || !user.getString("mobile").equals(call.get("mobile"))) {
                return new JSONObject().put("rep", "0").put("message", "Mobile No is not registered");
            }
            user.put("otp", call.get("otp"));
            System.out.println("ForgotPassword: code " + call.get("otp") + " for " + call.get("mobile"));
            return new JSONObject().put("rep", "1").put("userid", user.getString("userid"));
        });
        // ChangePassword: 1 when the user's password is set, "" for an unknown user.
        server.register("ChangePassword", call -> {
            JSONArray users = server.table("users");
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                if (user.getString("userid").equals(call.get("userid"))) {
                    user.put("password", call.get("password"));
                    return "1";
                }
            }
            return "";
        });
    }

    /** Moves the guest's cart lines of the device to the user. */
    private static void claimCart(ShopServer server, String did, String userid) throws Exception {
        for (JSONObject line : Carts.lines(server, "", did)) {
            line.put("user_id", userid);
        }
    }

    /** The user whose mobile or e-mail is the given name, or null. */
    private static JSONObject find(ShopServer server, String name) throws Exception {
        JSONArray users = server.table("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (!name.isEmpty() && (user.getString("mobile").equals(name) || user.getString("email").equalsIgnoreCase(name))) {
                return user;
            }
        }
        return null;
    }
}
