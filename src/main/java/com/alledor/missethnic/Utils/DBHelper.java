/*
 * Creates and versions the app's local SQLite database through SQLiteOpenHelper. The string
 * constants name the tables and columns, and onCreate builds eight tables from them. onUpgrade
 * drops seven of those tables and rebuilds them by calling onCreate again. Callers get a writable
 * handle through openDB, which opens or creates the file on first use. Other code can use the same
 * constants to query matching table and column names.
 */
package com.alledor.missethnic.Utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "mymissenthicapp13.db";
    /**
     * Raising DATABASE_VERSION above the version stored on the device makes SQLiteOpenHelper run
     * onUpgrade, which wipes the contents of the dropped tables.
     */
    public static final int DATABASE_VERSION = 13;

//  For inside banner
    public static final String TABLE_BANNER_INSIDE_CAT_BANNER = "insidebanner";
    public static final String BANNER_CATEGORY_ID = "category_id";
    public static final String DISCOUNT_TYPE = "discount_type";
    public static final String DISCOUNT = "discount";
    public static final String TITLE = "title";
    public static final String IMAGE = "image";
    /**
     * BANNER_TITLE and TITLE both resolve to the column name title, so either constant matches the
     * banner or the category table.
     */
    public static final String BANNER_TITLE = "title";
    public static final String BANNER_IMG = "img";

    //    For filter option
    public static final String TABLE_SELECT_FILTER_OPTION = "filteroption";
    public static final String OPTION_NAME = "name";
    public static final String OPTION_ID= "id";
    public static final String OPTION_TITLE = "title";

    //    For Display user wishlist
    public static final String TABLE_DISPLAY_USER_WISHLIST = "tbl_diswishlist";
    /**
     * PRODUCT_ID and PRODUCT_product_id both hold product_id, but the wishlist declares that
     * column INTEGER while the guest cart stores it as TEXT.
     */
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_NAME = "product_name";

    //    For catogory expand
    public static final String TABLE_EXAPAND_CATEGORY = "tbl_category";
    public static final String CATEGORY_ID = "category_id";
    public static final String PARENT_ID = "parent_id";

    //    For Add-to-cart
    public static final String TABLE_ADD_TO_CART_DETAIL = "tbl_addtocart";
    public static final String PRODUCT_ID_ADD_TO_CART = "product_id_add_to_cart";

//    Show cart page show as Guest
    public static final String TABLE_SHOW_CART_AS_GUEST = "tbl_showcartasguest";
    public static final String PRODUCT_mp_cart_id = "mp_cart_id";
    public static final String PRODUCT_product_id = "product_id";
    public static final String PRODUCT_user_id = "user_id";
    public static final String PRODUCT_cartqty = "cartqty";
    public static final String PRODUCT_image = "image";
    public static final String PRODUCT_product_name = "product_name";
    public static final String PRODUCT_product_description = "product_description";
    public static final String PRODUCT_sku_number = "sku_number";
    public static final String PRODUCT_list_price = "list_price";
    public static final String PRODUCT_selling_price = "selling_price";
    public static final String PRODUCT_likes_count = "likes_count";
    public static final String PRODUCT_quantity = "quantity";

    //    For Min & Max selection
    public static final String TABLE_SELECT_MIN_AND_MAX_VALUE = "tbl_min_and_max_val";
    public static final String MINIMUM_VAL = "min_val";
    public static final String MAXIMUM_VAL = "max_val";

    //    For Recent views
    public static final String TB_RECENT_VIEWS = "recent_views";

    /**
     * Only records the name and version; the file is opened, and onCreate or onUpgrade run, when a
     * database handle is first requested.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
        @Override
        public void onCreate(SQLiteDatabase db) {

        String CREATE_EXAPAND_CATEGORY = "CREATE TABLE " + TABLE_EXAPAND_CATEGORY + "(" + CATEGORY_ID + " INTEGER," + TITLE + " TEXT NOT NULL," + PARENT_ID + " INTEGER," + IMAGE + " TEXT NOT NULL" + ")";
        // With the constants substituted this yields CREATE TABLE tbl_diswishlist(product_id
        // INTEGER,product_name TEXT NOT NULL); no table here declares a primary key, so duplicate
        // rows are accepted.
        String CREATE_DISPLAY_USER_WISHLIST = "CREATE TABLE " + TABLE_DISPLAY_USER_WISHLIST + "(" + PRODUCT_ID + " INTEGER," + PRODUCT_NAME + " TEXT NOT NULL" + ")";
        String CREATE_ADD_TO_CART = "CREATE TABLE " + TABLE_ADD_TO_CART_DETAIL + "(" + PRODUCT_ID_ADD_TO_CART + " INTEGER" + ")";
        // All twelve guest-cart columns, including quantities and prices, are TEXT NOT NULL, so
        // inserts must supply every one, and ordering by price compares strings, e.g. "100" sorts
        // before "20".
        String CREATE_TABLE_SHOW_CART_AS_GUEST = "CREATE TABLE "+ TABLE_SHOW_CART_AS_GUEST + "("+PRODUCT_mp_cart_id+" TEXT NOT NULL,"+PRODUCT_product_id+" TEXT NOT NULL,"+PRODUCT_user_id+" TEXT NOT NULL," +PRODUCT_cartqty+" TEXT NOT NULL,"+PRODUCT_image+" TEXT NOT NULL,"+
                PRODUCT_product_name+" TEXT NOT NULL,"+PRODUCT_product_description+" TEXT NOT NULL,"+PRODUCT_sku_number+" TEXT NOT NULL,"+PRODUCT_list_price+" TEXT NOT NULL,"+PRODUCT_selling_price+" TEXT NOT NULL,"+PRODUCT_likes_count+" TEXT NOT NULL,"+PRODUCT_quantity+" TEXT NOT NULL"+ ")";
        String CREATE_OPTION_FILTER_TABLE = "CREATE TABLE "+TABLE_SELECT_FILTER_OPTION+"("+OPTION_NAME+" TEXT NOT NULL,"+OPTION_ID+" TEXT NOT NULL,"+OPTION_TITLE+" TEXT NOT NULL"+")";
        String CREATE_TABLE_MIN_AND_MAX_VAL = "CREATE TABLE "+TABLE_SELECT_MIN_AND_MAX_VALUE+"("+MINIMUM_VAL+" TEXT NOT NULL,"+MAXIMUM_VAL+" TEXT NOT NULL"+")";
        String CREATE_BANNER_INSIDE_CAT = "CREATE TABLE "+TABLE_BANNER_INSIDE_CAT_BANNER+"("+BANNER_CATEGORY_ID+" TEXT NOT NULL,"+DISCOUNT_TYPE+" TEXT NOT NULL,"+DISCOUNT+" TEXT NOT NULL,"+BANNER_TITLE+" TEXT NOT NULL,"+BANNER_IMG+" TEXT NOT NULL"+")";

            // Unlike the other statements this uses IF NOT EXISTS, which matters because onUpgrade
            // does not drop recent_views; re-running onCreate then keeps that table and its rows
            // instead of failing on an existing table.
            db.execSQL("create table IF NOT EXISTS " + TB_RECENT_VIEWS + "(pid INTEGER" + " ,name TEXT" + ",image TEXT" + ",price INTEGER" + ",listprice INTEGER" + ")");
            Log.d("Table",""+CREATE_EXAPAND_CATEGORY);
            db.execSQL(CREATE_EXAPAND_CATEGORY);
            db.execSQL(CREATE_DISPLAY_USER_WISHLIST);
            db.execSQL(CREATE_ADD_TO_CART);
            db.execSQL(CREATE_TABLE_SHOW_CART_AS_GUEST);
            db.execSQL(CREATE_OPTION_FILTER_TABLE);
            db.execSQL(CREATE_TABLE_MIN_AND_MAX_VAL);
            db.execSQL(CREATE_BANNER_INSIDE_CAT);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Dropping before onCreate is required because the plain CREATE TABLE statements would
            // fail if their tables still existed; every cached row in these seven tables is lost.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXAPAND_CATEGORY);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_DISPLAY_USER_WISHLIST);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADD_TO_CART_DETAIL);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SHOW_CART_AS_GUEST);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SELECT_FILTER_OPTION);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SELECT_MIN_AND_MAX_VALUE);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_BANNER_INSIDE_CAT_BANNER);

            onCreate(db);
        }

        /**
         * The passed-in database is overwritten without being read, so the argument may be null;
         * getWritableDatabase returns the helper's cached open handle after the first call.
         */
        public SQLiteDatabase openDB(SQLiteDatabase db) {
            db = this.getWritableDatabase();
            return db;
        }

        @Override
        public synchronized void close() {
            super.close();
        }
    }
