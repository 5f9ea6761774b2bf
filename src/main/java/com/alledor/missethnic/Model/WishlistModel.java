/*
 * Holds one wishlist entry's image, like count, list and selling prices, product id, name and
 * quantity as seven String fields. Each field has a getter and setter that store and return the
 * value unchanged. No constructor is declared, so every field of a new instance is null until its
 * setter runs.
 */
package com.alledor.missethnic.Model;

public class WishlistModel
{
    private String   imagediswish;
    private String   likes_countdiswish;
    /**
     * Both prices are text, so comparing them or showing a saving requires parsing each one. For
     * example, String.compareTo puts "1200" before "999", because it compares characters rather
     * than numeric values.
     */
    private String   list_pricediswish;
    private String   mp_product_iddiswish;
    private String    product_namediswish;
    private String   qtydiswish;
    private String   selling_pricediswish;


    public String getImagediswish() {
        return imagediswish;
    }

    public void setImagediswish(String imagediswish) {
        this.imagediswish = imagediswish;
    }

    public String getLikes_countdiswish() {
        return likes_countdiswish;
    }

    public void setLikes_countdiswish(String likes_countdiswish) {
        this.likes_countdiswish = likes_countdiswish;
    }

    public String getList_pricediswish() {
        return list_pricediswish;
    }

    public void setList_pricediswish(String list_pricediswish) {
        this.list_pricediswish = list_pricediswish;
    }

    public String getMp_product_iddiswish() {
        return mp_product_iddiswish;
    }

    public void setMp_product_iddiswish(String mp_product_iddiswish) {
        this.mp_product_iddiswish = mp_product_iddiswish;
    }

    public String getProduct_namediswish() {
        return product_namediswish;
    }

    public void setProduct_namediswish(String product_namediswish) {
        this.product_namediswish = product_namediswish;
    }

    public String getQtydiswish() {
        return qtydiswish;
    }

    public void setQtydiswish(String qtydiswish) {
        this.qtydiswish = qtydiswish;
    }

    public String getSelling_pricediswish() {
        return selling_pricediswish;
    }

    public void setSelling_pricediswish(String selling_pricediswish) {
        this.selling_pricediswish = selling_pricediswish;
    }
}
