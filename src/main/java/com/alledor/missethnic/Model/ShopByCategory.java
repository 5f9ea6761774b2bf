/*
 * Holds a category's id, title, parent id and image as strings, each with a plain getter and
 * setter. SubCategoryModel reuses these fields unchanged. Ids are strings, so compare them with
 * equals rather than ==.
 */
package com.alledor.missethnic.Model;

/**
 * A category as homeround and the category table hold it.
 */
public class ShopByCategory {
    private String mp_category_id;
    private String title;
    private String parent_id;
    private String image;

    public String getMp_category_id() {
        return mp_category_id;
    }

    public void setMp_category_id(String mp_category_id) {
        this.mp_category_id = mp_category_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
