/*
 * Four String fields, each with a getter and setter, for one banner: the image name, category id,
 * discount and discount type, all held as the raw strings set on them.
 */
package com.alledor.missethnic.Model;

/**
 * One slide of a banner pager: its image and the category and discount it opens.
 */
public class BannerModel {
    private String imagename;
    private String category_id;
    /**
     * Held as text; nothing here checks that it is numeric.
     */
    private String discount;
    private String discount_type;

    public String getImagename() {
        return imagename;
    }

    public void setImagename(String imagename) {
        this.imagename = imagename;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public void setDiscount_type(String discount_type) {
        this.discount_type = discount_type;
    }
}
