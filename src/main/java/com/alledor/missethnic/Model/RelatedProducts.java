package com.alledor.missethnic.Model;

/**
 * A product related to the one on the detail screen: the recently viewed fields plus its category.
 */
public class RelatedProducts extends RecentView {
    private String category;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
