/*
 * Holds the static server API base address, the category and product image base addresses, and a
 * directory name, shared across the app.
 */
package com.alledor.missethnic.Utils;

public class Config {
    public static final String SERVER_BASE_URL = "https://shop.example/Api/";

    public static final String IMAGE_DIRECTORY_NAME = "returnorder File Upload";

    public static final String CATEGORY_IMAGE_PATH = "https://shop.example/catuploads/";
    public static final String PRODUCT_IMAGE_PATH = "https://shop.example/uploads/Product/middle/";


}
