/*
 * Holds one banner's name, image URL, category id and discount fields as strings, each with a
 * plain getter and setter.
 */
package com.alledor.missethnic.bannermodel;

/**
 * One banner image of a dashboard banner section.
 */
public class SingleItemModel {
    private String name;
    private String url;
    /**
     * Kept as text, so compare it with equals.
     */
    private String category_id;
    /**
     * discount_type, discount and isper are stored raw. Nothing here converts or cross-checks
     * them, so code that reads them decides how to interpret them.
     */
    private String discount_type;
    private String discount;
    private String isper;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public void setDiscount_type(String discount_type) {
        this.discount_type = discount_type;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getIsper() {
        return isper;
    }

    public void setIsper(String isper) {
        this.isper = isper;
    }
}
