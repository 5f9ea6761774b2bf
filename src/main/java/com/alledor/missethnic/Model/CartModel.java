/*
 * Holds one cart line in 17 String fields, each with a setter. Getters exist for 13 of them;
 * user_id, product_description, sku_number and quantity can be set but not read back. All values,
 * prices and counts included, stay as the strings they were set to.
 */
package com.alledor.missethnic.Model;

/**
 * One line of the cart as cartShow returns it. The variant is "colour,size".
 */
public class CartModel {
    private String promo_status;
    private String dis;
    /**
     * Kept as one string; nothing here splits it into its two parts.
     */
    private String variant;
    private String mp_cart_id;
    private String product_id;
    private String user_id;
    /**
     * cartqty and quantity are separate fields, and only cartqty has a getter.
     */
    private String cartqty;
    private String image;
    private String product_name;
    private String product_description;
    private String sku_number;
    /**
     * Prices are text, so any arithmetic on them needs parsing first.
     */
    private String list_price;
    private String selling_price;
    private String likes_count;
    private String item_total;
    private String quantity;
    /**
     * Each line carries its own copy of this total, kept apart from item_total; nothing here
     * checks that the two agree.
     */
    private String CartTotal;

    public String getPromo_status() {
        return promo_status;
    }

    public void setPromo_status(String promo_status) {
        this.promo_status = promo_status;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getVariant() {
        return variant;
    }

    public void setVariant(String variant) {
        this.variant = variant;
    }

    public String getMp_cart_id() {
        return mp_cart_id;
    }

    public void setMp_cart_id(String mp_cart_id) {
        this.mp_cart_id = mp_cart_id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCartqty() {
        return cartqty;
    }

    public void setCartqty(String cartqty) {
        this.cartqty = cartqty;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_description(String product_description) {
        this.product_description = product_description;
    }

    public void setSku_number(String sku_number) {
        this.sku_number = sku_number;
    }

    public String getList_price() {
        return list_price;
    }

    public void setList_price(String list_price) {
        this.list_price = list_price;
    }

    public String getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public String getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public String getItem_total() {
        return item_total;
    }

    public void setItem_total(String item_total) {
        this.item_total = item_total;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getCartTotal() {
        return CartTotal;
    }

    public void setCartTotal(String CartTotal) {
        this.CartTotal = CartTotal;
    }
}
