/*
 * Stores the app's session and screen state as key/value pairs in two SharedPreferences files,
 * PREF_NAME and PREF_PROOF_NAME, through matching getter and setter pairs. The constructor opens
 * ten preference handles and one editor for each handle. Several handles point to the same file,
 * so a value's file depends on which handle its methods use, not on the field name. Every setter
 * puts one value and commits it at once. Every getter returns a fixed default when its key was
 * never written, and nothing is cached in this object.
 */
package com.alledor.missethnic.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SessionManager {

    /**
     * Tag for the Log.d calls in several setters; those setters log the same message whatever they
     * change.
     */
    private static String TAG = SessionManager.class.getSimpleName();

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;
    // Shared Preferences
    SharedPreferences file_pref;
    /**
     * file_pref, skippref, selectoptionfiltervalue_pref, cartTotalValue_pref and countpref open
     * PREF_NAME, while user_pref, otp_pref, cartpref, c_pref and generalpref open PREF_PROOF_NAME.
     * A key written through one handle can therefore be read through any other handle on the same
     * file, and two keys with the same text in that file would overwrite each other.
     */
    SharedPreferences skippref;
    SharedPreferences user_pref;
    SharedPreferences cartpref;
    SharedPreferences otp_pref;
    SharedPreferences c_pref;
    SharedPreferences selectoptionfiltervalue_pref;
    SharedPreferences cartTotalValue_pref;
    SharedPreferences generalpref;
    SharedPreferences countpref;


    // Editor for Shared preferences
    public SharedPreferences.Editor counteditor;
    /**
     * Each editor is a separate object from its own edit() call, and changes staged on one are not
     * seen through another until committed. Every setter here commits right after its single put,
     * so no staged change is left waiting.
     */
    public SharedPreferences.Editor carteditor;

    public SharedPreferences.Editor file_editor;
    public SharedPreferences.Editor skipeditor;
    public SharedPreferences.Editor otpEditor;
    public SharedPreferences.Editor usereditor;
    public SharedPreferences.Editor c_editer;
    public SharedPreferences.Editor selectoptionfiltervalue;
    public SharedPreferences.Editor cartTotalValue_editor;
    public SharedPreferences.Editor generaleditor;


    // Shared preference file name
    public static final String PREF_NAME = "MISSENTHIC";
    /**
     * Name of the second preferences file, which holds the user, cart, OTP, search, pincode and
     * order values written through usereditor, carteditor, otpEditor and generaleditor.
     */
    public static final String PREF_PROOF_NAME = "PREF_PROOF_NAME";

    // All Shared Preferences Keys

    private static final String KEY_PRODUCT_VIEW_TYPE = "proviewtype";
    /**
     * The SELECT_OPTION and SELECT_VALUE keys are all written through selectoptionfiltervalue, so
     * they live in the PREF_NAME file.
     */
    private static final String SELECT_OPTION = "selectoption";
    private static final String SELECT_OPTION_COLOR_ID = "selectoptioncolorid";
    private static final String SELECT_OPTION_OCCATION_ID = "selectoptionoccationid";
    private static final String SELECT_OPTION_MATERIAL_ID = "selectoptionmaterailid";
    private static final String SELECT_OPTION_SIZE_ID = "selectoptionsizeid";
    /**
     * Although these two keys are grouped with the filter keys, setCheckout and
     * setKeyIsWholesaleEnquiryEnabled write them through usereditor into PREF_PROOF_NAME.
     */
    public static final String KEY_IS_CHECKOUTENABLED = "isCheckOutEnabled";
    public static final String KEY_IS_WHOLESALE_ENQUIRY_ENABLED = "isWholesaleEnabled";
    private static final String SELECT_VALUE_COLOR = "selectvaluecolor";
    private static final String SELECT_VALUE_SIZE = "selectvaluesize";
    private static final String SELECT_VALUE_MATERAIL = "selectvaluematerail";
    private static final String SELECT_VALUE_OCCATION = "selectvalueocation";
    private static final String SELECT_VALUE_INPROGRESS = "selectvalueinprogress";
    private static final String SELECT_VALUE_MINIMUM = "selectvalueminimum";
    private static final String SELECT_VALUE_MAXIMUM = "selectvaluemaximum";
    private static final String LoginType = "LoginType";
    private static final String ViewType = "viewtype";

    private static final String proidcart = "proidcart";
    private static final String otp = "otp";
    private static final String SKIP = "skip";
    /**
     * LOGIN and IS_LOGIN are distinct keys: getlogin reads LOGIN as a string, while setlogin and
     * isLoggedIn use IS_LOGIN as a boolean.
     */
    private static final String LOGIN = "LoggedIn";
    private static final String IS_LOGIN = "IsLoggedIn";
    /**
     * Backs setProductRemoved and isProductRemoved through the cart handle in PREF_PROOF_NAME.
     */
    private static final String IS_PRODUCT_ADDED_OR_NOT = "IsAddedorNot";
    private static final String SET_FRAGMENT_BY_VALUE = "setfragmentbyvalue";

    public static final String KEY_USERNAME = "keyusername";
    public static final String KEY_EMAIL = "keyemail";
    public static final String KEY_USERID = "keyuserid";
    public static final String KEY_MP_CAT_ID = "keycatid";
    public static final String KEY_MP_PRODUCT_ID = "keyproid";
    public static final String KEY_CNT_ADD_TO_CART = "cntaddtocart";
    public static final String KEY_DEVICE_ID = "device_id";

    public static final String BTN_ADD_TO_CART = "btnaddtocart";
    public static final String BTN_GO_TO_CART = "btngotocart";

    private static final String SUB_CAT_PARENT_ID = "subCatPID";
    private static final String CHECK_SEARCH_FROM_WHERE = "CheckSearchFromWhere";
    private static final String IS_SEARCH = "IsSearchEnabled";

    /**
     * Pincode, city and state are all written through generaleditor. The city methods use
     * KEY_city_by_pincode (text "statep") and the state methods use KEY_state_by_pincode (text
     * "cityp").
     */
    private static final String KEY_state_by_pincode = "cityp";
    private static final String KEY_city_by_pincode = "statep";
    private static final String KEY_Selected_pinode = "pincode";

    // is overall filter
    public static final String KEY_IS_OVERALL_FILTER = "isOverAllFilter";
    private static final String SEARCH_VALUE = "search_value";

    /**
     * Guest counter key, kept in PREF_NAME through countpref and read back as an int.
     */
    public static final String KEY_CNT_AS_A_GUEST = "cntasaguest";

    // is enabled filter option
    public static final String KEY_IS_COLOR_ENABLED = "isColorEnabled";
    public static final String KEY_IS_SIZE_ENABLED = "isSizeEnabled";
    public static final String KEY_IS_BRAND_ENABLED = "isBrandEnabled";
    public static final String KEY_IS_OCCASION_ENABLED = "isOccasionEnabled";
    public static final String KEY_IS_MATERIAL_ENABLED = "isMaterialEnabled";

    /**
     * Product count is stored as a string under the key text "count", not as an int.
     */
    private static final String TOTAL_PRD_COUNT = "count";
    private static final String SET_TOTAL_CART_PRICE_PLUS = "totalcartpriceplus";
    private static final String SET_TOTAL_CART_PRICE_MINUS = "totalcartpriceminus";
    private static final String CART_TOTAL_VALUE = "cart_total_value";
    private static final String USER_ADDRESS_ID = "user_address_id";
    private static final String PAYMENT_TYPE = "payment_type";
    private static final String FINAL_TOTAL = "final_total";
    private static final String COUPON_CODE = "coupan_code";
    private static final String SOCIAL_LOGIN_ID = "social_login_id";
    private static final String CART_COD_VALUE = "cart_cod_value";

    private static final String Discount = "discount";
    private static final String Discount_Type = "discount_type";


    // Constructor
    public SessionManager(Context context) {
        // The context is kept only to open the preference files below.
        this._context = context;

        // PRIVATE_MODE 0 equals Context.MODE_PRIVATE. The platform hands back one shared instance
        // per file name, so handles opened with the same name share in-memory state.
        file_pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        skippref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        user_pref = _context.getSharedPreferences(PREF_PROOF_NAME, PRIVATE_MODE);
        otp_pref = _context.getSharedPreferences(PREF_PROOF_NAME, PRIVATE_MODE);
        cartpref = _context.getSharedPreferences(PREF_PROOF_NAME, PRIVATE_MODE);
        c_pref = _context.getSharedPreferences(PREF_PROOF_NAME, PRIVATE_MODE);
        selectoptionfiltervalue_pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        cartTotalValue_pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        generalpref = _context.getSharedPreferences(PREF_PROOF_NAME, PRIVATE_MODE);
        countpref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);




        // Each editor is created once here and reused by every matching setter for the life of
        // this object.
        counteditor = countpref.edit();
        skipeditor = skippref.edit();
        carteditor = cartpref.edit();
        file_editor = file_pref.edit();
        otpEditor = otp_pref.edit();
        usereditor = user_pref.edit();
        c_editer = c_pref.edit();
        selectoptionfiltervalue = selectoptionfiltervalue_pref.edit();
        cartTotalValue_editor = cartTotalValue_pref.edit();
        generaleditor = generalpref.edit();

    }

    /**
     * Discount and discount type
     */
    public String getDiscount() {
        // Returns an empty string until setDiscount has run. The value is kept as text, and any
        // numeric parsing is left to the caller.
        String disc = user_pref.getString(Discount, "");
         return disc;
    }
    public void setDiscount(String discount) {
        usereditor.putString(Discount, discount);
        // commit() writes to storage before it returns, so a getter called right after sees the
        // new value. Its boolean result is not used. Every setter below follows the same
        // put-then-commit pattern.
        usereditor.commit();
    }

    public String getDiscount_Type() {
        String disctype = user_pref.getString(Discount_Type, "");
        return disctype;
    }

    public void setDiscount_Type(String discount_Type) {
        usereditor.putString(Discount_Type, discount_Type);
        usereditor.commit();
    }

    /**
     * Enables is search*/
    public void setSearch(boolean isSearch) {
        // The search flag lives in PREF_PROOF_NAME through generaleditor, and isSearchEnabled
        // returns false until it is set.
        generaleditor.putBoolean(IS_SEARCH, isSearch);
        generaleditor.commit();
    }

    public boolean isSearchEnabled() {
        return generalpref.getBoolean(IS_SEARCH, false);
    }


    /**
     * Sets value of selected  Search from where
     */
    public int getSearchFromWhere() {
        // Returns 0 when no origin has been stored, so callers cannot tell an explicit 0 from an
        // unset value.
        int cnt = generalpref.getInt(CHECK_SEARCH_FROM_WHERE, 0);
        return cnt;
    }

    public void setSearchFromWhere(int ct) {
        generaleditor.putInt(CHECK_SEARCH_FROM_WHERE, ct);
        generaleditor.commit();
    }


    /**
     * Sets value of selected  Search TExt
     */
    public String getSearchValue() {
        // The search text is kept in the user handle's file, so it persists across app restarts
        // until it is overwritten.
        return user_pref.getString(SEARCH_VALUE, "");
    }

    public void setSearchValue(String sr) {
        usereditor.putString(SEARCH_VALUE, sr);
        usereditor.commit();
    }


    /**
     * Sets value of total product count
     */
    public String getTotalPrdCount() {
        // Returns "" when unset. A caller parsing this as a number must handle the empty string.
        String cnt = user_pref.getString(TOTAL_PRD_COUNT, "");
        return cnt;
    }

    public void setTotalPrdCount(String ct) {
        usereditor.putString(TOTAL_PRD_COUNT, ct);
        usereditor.commit();
    }


    /**
     * Sets value of cart temp total
     */

    public String getCartTotalValue() {
        // The temporary cart total lives in PREF_NAME, unlike the final total, payment type and
        // coupon, which live in PREF_PROOF_NAME.
        String cart_total = cartTotalValue_pref.getString(CART_TOTAL_VALUE, "");
        return cart_total;
    }

    public void setCartTotalValue(String cartTotalValue) {
        cartTotalValue_editor.putString(CART_TOTAL_VALUE, cartTotalValue);
        cartTotalValue_editor.commit();
    }


    /**
     * Sets value of selected  User Address Id
     */
    public String getUserAddressId() {
        // The address id is stored as a string, and "" means no address has been chosen.
        String useraddress_id = user_pref.getString(USER_ADDRESS_ID, "");
        return useraddress_id;
    }

    public void setUserAddressId(String ID) {
        usereditor.putString(USER_ADDRESS_ID, ID);
        usereditor.commit();
    }


    /**
     * Sets value of selected  Cart_cod_value Id
     */
    public String getCartCodValue() {
        // The COD value is stored as plain text in PREF_PROOF_NAME, with "" as the unset default.
        String codval = user_pref.getString(CART_COD_VALUE, "");
        return codval;
    }

    public void setCartCodValue(String codval) {
        usereditor.putString(CART_COD_VALUE, codval);
        usereditor.commit();
    }


    /**
     * Sets value of selected Sub Cat Parent Id
     */
    public String getSubCatParentId() {
        // The sub-category parent id is kept as text, and "" is returned before any category has
        // been chosen.
        String p_id = user_pref.getString(SUB_CAT_PARENT_ID, "");
        return p_id;
    }

    public void setSubCatParentId(String ID) {
        usereditor.putString(SUB_CAT_PARENT_ID, ID);
        usereditor.commit();
    }


    /**
     * Sets value of selected pincode
     */
    public String getPincode() {
        // Pincode, city and state share generalpref, so all three sit in PREF_PROOF_NAME and each
        // defaults to "".
        String pincode = generalpref.getString(KEY_Selected_pinode, "");
        return pincode;
    }

    public void setPincode(String pin) {
        generaleditor.putString(KEY_Selected_pinode, pin);
        generaleditor.commit();
    }




    //city by pincode Id
    public String getCityFromP() {
        // Reads the value stored under KEY_city_by_pincode, the same constant setCityFromP writes.
        String cityFromP = generalpref.getString(KEY_city_by_pincode, "");
        return cityFromP;
    }

    public void setCityFromP(String city) {
        generaleditor.putString(KEY_city_by_pincode, city);
        generaleditor.commit();
    }

    //State by pincode
    public String getStateFromP() {
        // Reads the value stored under KEY_state_by_pincode, the same constant setStateFromP
        // writes.
        String stateFromP = generalpref.getString(KEY_state_by_pincode, "");
        return stateFromP;
    }

    public void setStateFromP(String state) {
        generaleditor.putString(KEY_state_by_pincode, state);
        generaleditor.commit();
    }


    /**
     * Login state
     */
    public String getlogin() {
        // Reads the LOGIN key as a string with "" as default. This is a separate key from the
        // boolean that setlogin writes.
        return user_pref.getString(LOGIN, "");
    }

    public void setlogin(boolean login) {
        // Writes the boolean under IS_LOGIN, which is the key isLoggedIn reads, not the key
        // getlogin reads.
        usereditor.putBoolean(IS_LOGIN, login);
        usereditor.commit();
        Log.d(TAG, "User login session modified!");
    }

    public void setProductRemoved(boolean removed) {
        // The argument is stored as given under IS_PRODUCT_ADDED_OR_NOT, and isProductRemoved
        // returns it, defaulting to false.
        carteditor.putBoolean(IS_PRODUCT_ADDED_OR_NOT, removed);
        carteditor.commit();
    }

    public String getProductIdCart() {
        // Unlike most getters, this one defaults to "0" rather than "", so an unset cart product
        // id reads as "0".
        return cartpref.getString(proidcart, "0");
    }

    public void setProductIdCart(String proid) {
        carteditor.putString(proidcart, proid);
        carteditor.commit();
        Log.d(TAG, "User login session modified!");
    }

    public String getOtp() {
        // otp_pref opens PREF_PROOF_NAME, so the OTP shares that file with the user values and
        // returns "" until setOtp runs.
        return otp_pref.getString(otp, "");
    }

    public void setOtp(String otp1) {
        otpEditor.putString(otp, otp1);
        otpEditor.commit();
        Log.d(TAG, "User login session modified!");
    }


    //Paymnent type
    public String getPaymentType() {
        // Payment type, final total and coupon code are all strings in PREF_PROOF_NAME, and each
        // reads "" until its setter runs.
        String ptype = user_pref.getString(PAYMENT_TYPE, "");
        return ptype;
    }

    public void setPaymentType(String pt) {
        usereditor.putString(PAYMENT_TYPE, pt);
        usereditor.commit();
    }

    //Final-Total
    public String getFinalTotal() {
        String ftot = user_pref.getString(FINAL_TOTAL, "");
        return ftot;
    }

    public void setFinalTotal(String ft) {
        usereditor.putString(FINAL_TOTAL, ft);
        usereditor.commit();
    }

    //Coupon code
    public String getCouponCode() {
        String code = user_pref.getString(COUPON_CODE, "");
        return code;
    }

    public void setCouponCode(String code) {
        usereditor.putString(COUPON_CODE, code);
        usereditor.commit();
    }

    //socail login id
    public String getSocialLoginId() {
        // Returns "" when no social login id has been stored.
        return user_pref.getString(SOCIAL_LOGIN_ID, "");
    }

    public void setSocialLoginId(String socialLoginId) {
        usereditor.putString(SOCIAL_LOGIN_ID, socialLoginId);
        usereditor.commit();
    }



    public boolean isLoggedIn() {
        // Returns false until setlogin(true) has committed the IS_LOGIN flag.
        return user_pref.getBoolean(IS_LOGIN, false);
    }

    public boolean isProductRemoved() {
        // Reads the flag that setProductRemoved stores, with false when it was never set.
        return cartpref.getBoolean(IS_PRODUCT_ADDED_OR_NOT, false);
    }

    public void setSkip(boolean skp) {
        // The skip flag is written through skipeditor into PREF_NAME, while the login flag lives
        // in PREF_PROOF_NAME.
        skipeditor.putBoolean(SKIP, skp);
        skipeditor.commit();
        Log.d(TAG, "User login session modified!");
    }

    public boolean isSkip() {
        // Returns false until setSkip(true) has run.
        return skippref.getBoolean(SKIP, false);
    }

    /**
     * Sets value of selected  plus total card price
     */
    public String getSetTotalCartPricePlus() {
        // Stored as text under SET_TOTAL_CART_PRICE_PLUS, and "" is returned when unset.
        String ptotal = user_pref.getString(SET_TOTAL_CART_PRICE_PLUS, "");
        return ptotal;
    }

    public void setSetTotalCartPricePlus(String ptotalCartPrice) {
        usereditor.putString(SET_TOTAL_CART_PRICE_PLUS, ptotalCartPrice);
        usereditor.commit();
    }


    /**
     * Sets value of username
     */
    public String getKeyUsername() {
        // Username and email are plain strings in PREF_PROOF_NAME, each "" until set.
        String username = user_pref.getString(KEY_USERNAME, "");
        return username;
    }

    public void setKeyUsername(String uname) {
        usereditor.putString(KEY_USERNAME, uname);
        usereditor.commit();
    }

    /**
     * Sets value of useremail
     */
    public String getKeyEmail() {
        String email = user_pref.getString(KEY_EMAIL, "");
        return email;
    }

    public void setKeyEmail(String email) {
        usereditor.putString(KEY_EMAIL, email);
        usereditor.commit();
    }


    /**
     * Sets value of user id
     */
    public String getUserID() {
        // Returns "" rather than null when no user id is stored, so callers must test for the
        // empty string.
        return user_pref.getString(KEY_USERID, "");
    }

    public void setUserID(String userID) {
        usereditor.putString(KEY_USERID, userID);
        usereditor.commit();
    }


    /**
     * Sets value of category id
     */
    public String getmp_main_cat_id() {
        // Category id and product id are strings in PREF_PROOF_NAME, defaulting to "".
        String catid = user_pref.getString(KEY_MP_CAT_ID, "");
        return catid;
    }

    public void setmp_main_cat_id(String catid) {
        usereditor.putString(KEY_MP_CAT_ID, catid);
        usereditor.commit();
    }

    /**
     * Sets value of product id
     */
    public String getmp_product_id() {
        String proid = user_pref.getString(KEY_MP_PRODUCT_ID, "");
        return proid;
    }

    public void setmp_product_id(String proid) {
        usereditor.putString(KEY_MP_PRODUCT_ID, proid);
        usereditor.commit();
    }


    /**
     * Sets value of guest count
     */
    public int getKeyCntAsAGuest() {
        // Read from PREF_NAME through countpref, and 0 when the counter was never written.
        int cnt = countpref.getInt(KEY_CNT_AS_A_GUEST, 0);
        return cnt;
    }

    /**
     * Stores the argument and returns it unchanged. For example, setKeyCntAsAGuest(3) commits 3
     * and returns 3, so a caller can use the stored count directly.
     */
    public int setKeyCntAsAGuest(int asAGuestcnt) {
        counteditor.putInt(KEY_CNT_AS_A_GUEST, asAGuestcnt);
        counteditor.commit();

        return asAGuestcnt;
    }




    /**
     * Sets value of device id
     */
    public String getKeyDeviceId() {
        // The device id is kept in PREF_PROOF_NAME and returns "" until setKeyDeviceId runs.
        String did = user_pref.getString(KEY_DEVICE_ID, "");
        return did;
    }

    public void setKeyDeviceId(String deviceId) {
        usereditor.putString(KEY_DEVICE_ID, deviceId);
        usereditor.commit();
    }


    /**
     * Sets value of selected  view type
     */
    public String getViewType() {
        // View type is stored as free text, and "" is returned before any type is set.
        String vtype = user_pref.getString(ViewType, "");
        return vtype;
    }

    public void setViewType(String viewType) {
        usereditor.putString(ViewType, viewType);
        usereditor.commit();
    }

    /**
     * Sets to check out enabled
     */

    public void setCheckout(boolean isEnabled) {
        // The checkout flag is committed to PREF_PROOF_NAME, and isCheckoutEnabled returns false
        // until it is set.
        usereditor.putBoolean(KEY_IS_CHECKOUTENABLED, isEnabled);
        usereditor.commit();
        Log.d(TAG, "User login session modified!");
    }

    public boolean isCheckoutEnabled() {
        return user_pref.getBoolean(KEY_IS_CHECKOUTENABLED, false);
    }

    /**
     * Sets to check Is Wholesale Enquiry enabled
     */

    public void setKeyIsWholesaleEnquiryEnabled(boolean isEnabled) {
        // The wholesale enquiry flag uses the same user file and also defaults to false.
        usereditor.putBoolean(KEY_IS_WHOLESALE_ENQUIRY_ENABLED, isEnabled);
        usereditor.commit();
        Log.d(TAG, "User login session modified!");
    }

    public boolean isWholesaleEnquiry() {
        return user_pref.getBoolean(KEY_IS_WHOLESALE_ENQUIRY_ENABLED, false);
    }


    /**
     * Sets to select value is overall filter
     */

    public void setKeyIsOverallFilter(boolean isOverall) {
        // The overall-filter flag goes into PREF_NAME through the filter editor, alongside the
        // per-filter flags below.
        selectoptionfiltervalue.putBoolean(KEY_IS_OVERALL_FILTER, isOverall);
        selectoptionfiltervalue.commit();
        Log.d(TAG, "User login session modified!");
    }

    public boolean isKeyIsOverallFilter() {
        return selectoptionfiltervalue_pref.getBoolean(KEY_IS_OVERALL_FILTER, false);
    }


    /**
     * Sets to select value is Color filter
     */
    public void setColorEnabled(boolean iscolor) {
        // Each filter's enabled flag (color, size, brand, occasion, material) is a separate
        // boolean key in PREF_NAME, and each reads false when never set.
        selectoptionfiltervalue.putBoolean(KEY_IS_COLOR_ENABLED, iscolor);
        selectoptionfiltervalue.commit();
        Log.d(TAG, "User login session modified!");
    }

    public boolean isColorEnabled() {
        return selectoptionfiltervalue_pref.getBoolean(KEY_IS_COLOR_ENABLED, false);
    }

    /**
     * Sets to select value is Size filter
     */
    public void setSizeEnabled(boolean issize) {
        selectoptionfiltervalue.putBoolean(KEY_IS_SIZE_ENABLED, issize);
        selectoptionfiltervalue.commit();
        Log.d(TAG, "User login session modified!");
    }

    public boolean isSizeEnabled() {
        return selectoptionfiltervalue_pref.getBoolean(KEY_IS_SIZE_ENABLED, false);
    }

    /**
     * Sets to select value is Brand filter
     */
    public void setBrandEnabled(boolean isbrand) {
        selectoptionfiltervalue.putBoolean(KEY_IS_BRAND_ENABLED, isbrand);
        selectoptionfiltervalue.commit();
        Log.d(TAG, "User login session modified!");
    }

    public boolean isBrandEnabled() {
        return selectoptionfiltervalue_pref.getBoolean(KEY_IS_BRAND_ENABLED, false);
    }

    /**
     * Sets to select value is Occasion Enabled
     */
    public void setOccasionEnabled(boolean isoccasion) {
        selectoptionfiltervalue.putBoolean(KEY_IS_OCCASION_ENABLED, isoccasion);
        selectoptionfiltervalue.commit();
        Log.d(TAG, "User login session modified!");
    }

    public boolean isOccasionEnabled() {
        return selectoptionfiltervalue_pref.getBoolean(KEY_IS_OCCASION_ENABLED, false);
    }

    /**
     * Sets to select value is Material Enabled
     */
    public void setMaterialEnabled(boolean ismaterial) {
        selectoptionfiltervalue.putBoolean(KEY_IS_MATERIAL_ENABLED, ismaterial);
        selectoptionfiltervalue.commit();
        Log.d(TAG, "User login session modified!");
    }

    public boolean isMaterialEnabled() {
        return selectoptionfiltervalue_pref.getBoolean(KEY_IS_MATERIAL_ENABLED, false);
    }


    /**
     * Sets value of selected  select filter option ID color
     */
    public String getSelectOptionColorId() {
        // Returns "" when no color option id has been stored.
        String coption = selectoptionfiltervalue_pref.getString(SELECT_OPTION_COLOR_ID, "");
        return coption;
    }

    public void setSelectOptionColorId(String coloroption) {
        // String.valueOf on a null String returns the text "null", so setSelectOptionColorId(null)
        // stores "null" and the getter then returns "null" instead of "". The size, material,
        // occasion and material-value setters behave the same way.
        selectoptionfiltervalue.putString(SELECT_OPTION_COLOR_ID, String.valueOf(coloroption));
        selectoptionfiltervalue.commit();
    }


    /**
     * Sets value of selected  select filter option ID size
     */
    public String getSelectOptionSizeId() {
        String soption = selectoptionfiltervalue_pref.getString(SELECT_OPTION_SIZE_ID, "");
        return soption;
    }

    public void setSelectOptionSizeId(String sizeoption) {
        selectoptionfiltervalue.putString(SELECT_OPTION_SIZE_ID, String.valueOf(sizeoption));
        selectoptionfiltervalue.commit();
    }

    /**
     * Sets value of selected  select filter option ID material
     */
    public String getSelectOptionMaterialId() {
        String moption = selectoptionfiltervalue_pref.getString(SELECT_OPTION_MATERIAL_ID, "");
        return moption;
    }

    public void setSelectOptionMaterialId(String materialId) {
        selectoptionfiltervalue.putString(SELECT_OPTION_MATERIAL_ID, String.valueOf(materialId));
        selectoptionfiltervalue.commit();
    }

    /**
     * Sets value of selected  select filter value material
     */
    public String getSelectValueMaterail() {
        // Reads the material value stored through String.valueOf, so it can be the text "null".
        return selectoptionfiltervalue_pref.getString(SELECT_VALUE_MATERAIL, "");
    }

    public void setSelectValueMaterail(String materailoption) {
        selectoptionfiltervalue.putString(SELECT_VALUE_MATERAIL, String.valueOf(materailoption));
        selectoptionfiltervalue.commit();
    }


    /**
     * Sets value of selected  select filter option ID occation
     */
    public String getSelectOptionOccationId() {
        String Occoption = selectoptionfiltervalue_pref.getString(SELECT_OPTION_OCCATION_ID, "");
        return Occoption;
    }

    public void setSelectOptionOccationId(String occationId) {
        selectoptionfiltervalue.putString(SELECT_OPTION_OCCATION_ID, String.valueOf(occationId));
        selectoptionfiltervalue.commit();
    }

    /**
     * Sets value of selected  select filter value occation
     */
    public String getSelectValueOccation() {
        // Reads the occasion value, which setSelectValueOccation stores through String.valueOf, so
        // a null argument reads back as "null".
        String Ooption = selectoptionfiltervalue_pref.getString(SELECT_VALUE_OCCATION, "");
        return Ooption;
    }

    public void setSelectValueOccation(String Occationoption) {
        selectoptionfiltervalue.putString(SELECT_VALUE_OCCATION, String.valueOf(Occationoption));
        selectoptionfiltervalue.commit();
    }

    /**
     * Sets value of selected  select filter option minimum
     */
    public String getSelectValueMinimum() {
        String minimum = selectoptionfiltervalue_pref.getString(SELECT_VALUE_MINIMUM, "");
        return minimum;
    }

    public void setSelectValueMinimum(String minimum) {
        // Passing null to putString removes the key, so setSelectValueMinimum(null) makes the
        // getter return "" again; the maximum and other plain setters act alike.
        selectoptionfiltervalue.putString(SELECT_VALUE_MINIMUM, minimum);
        selectoptionfiltervalue.commit();
    }


    /**
     * Sets value of selected  select filter option maximum
     */
    public String getSelectValueMaximum() {
        String maximum = selectoptionfiltervalue_pref.getString(SELECT_VALUE_MAXIMUM, "");
        return maximum;
    }

    public void setSelectValueMaximum(String maximum) {
        selectoptionfiltervalue.putString(SELECT_VALUE_MAXIMUM, maximum);
        selectoptionfiltervalue.commit();
    }

    /**
     * Sets value of selected product adpter type
     */
    public String getProAdapterType() {
        // Defaults to "0" rather than "" when no product view type was stored.
        return generalpref.getString(KEY_PRODUCT_VIEW_TYPE, "0");
    }

    public void setProAdapterType(String proAdapterType) {
        // Any exception from put or commit is printed and swallowed, so the caller is not told
        // that the view type was not saved.
        try {
            generaleditor.putString(KEY_PRODUCT_VIEW_TYPE, proAdapterType);
            generaleditor.commit();
            Log.d(TAG, "User login session modified!");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Sets value of selected  select filter option
     */
    public String getSelectOption() {
        // The selected filter option is text in PREF_NAME, "" when unset.
        String option = selectoptionfiltervalue_pref.getString(SELECT_OPTION, "");
        return option;
    }

    public void setSelectOption(String option) {
        selectoptionfiltervalue.putString(SELECT_OPTION, option);
        selectoptionfiltervalue.commit();
    }


    /**
     * Sets value of selected  select filter value color
     */
    public String getSelectValueColor() {
        // Returns the selected color value, "" when none is stored.
        String svalcolor = selectoptionfiltervalue_pref.getString(SELECT_VALUE_COLOR, "");
        return svalcolor;
    }

    public void setSelectValueColor(String sval) {
        selectoptionfiltervalue.putString(SELECT_VALUE_COLOR, sval);
        selectoptionfiltervalue.commit();
    }

    //Login type
    public String getLoginType() {
        // Login type is text in PREF_PROOF_NAME, separate from both login flags, and defaults to
        // "".
        return user_pref.getString(LoginType, "");
    }

    public void setLoginType(String loginType) {
        usereditor.putString(LoginType, loginType);
        usereditor.commit();
    }

    /**
     * Sets value of selected  select filter value Size
     */
    public String getSelectValueSize() {
        // Returns the selected size value, "" when none is stored.
        String svalsize = selectoptionfiltervalue_pref.getString(SELECT_VALUE_SIZE, "");
        return svalsize;
    }

    public void setSelectValueSize(String svalsize) {
        selectoptionfiltervalue.putString(SELECT_VALUE_SIZE, svalsize);
        selectoptionfiltervalue.commit();
    }


    /**
     * Sets value of selected  select filter value inprogress
     */
    public String getSelectValueInprogress() {
        // Returns "" when no in-progress filter value has been stored.
        return selectoptionfiltervalue_pref.getString(SELECT_VALUE_INPROGRESS, "");
    }

    public void setSelectValueInprogress(String inprogress) {
        selectoptionfiltervalue.putString(SELECT_VALUE_INPROGRESS, inprogress);
        selectoptionfiltervalue.commit();
    }

    /**
     * Sets value of selected fragment
     */
    public int getSelectFragmentByValue() {
        // Returns 0 when no fragment selector has been stored, so 0 doubles as the default choice.
        return generalpref.getInt(SET_FRAGMENT_BY_VALUE, 0);
    }

    public void setSelectFragmentByValue(int value) {
        // Stored as an int in PREF_PROOF_NAME through generaleditor.
        generaleditor.putInt(SET_FRAGMENT_BY_VALUE, value);
        generaleditor.commit();
    }

}
