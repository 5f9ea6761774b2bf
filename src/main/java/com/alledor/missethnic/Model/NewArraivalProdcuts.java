/*
 * Mutable holder for one product's listing data with the same fields and plain accessors as
 * FeatureProdcuts: id, name, image path, three int values, and text for the flag, quantity and sku
 * number. Nothing is validated or converted.
 */
package com.alledor.missethnic.Model;

public class NewArraivalProdcuts {
    String product_id;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    String product;
    String image_path;
    /**
     * The numeric fields are int, so when never set they read as 0 rather than null.
     */
    int list_price;
    int amount;
    int likes_count;
    /**
     * is_features is text, not boolean, so callers compare its string value.
     */
    String is_features;
    String qty;

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public int getList_price() {
        return list_price;
    }

    public void setList_price(int list_price) {
        this.list_price = list_price;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public String getIs_features() {
        return is_features;
    }

    public void setIs_features(String is_features) {
        this.is_features = is_features;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getSku_number() {
        return sku_number;
    }

    public void setSku_number(String sku_number) {
        this.sku_number = sku_number;
    }

    /**
     * Declared after its accessors; field order in the class does not affect them.
     */
    String sku_number;
}
