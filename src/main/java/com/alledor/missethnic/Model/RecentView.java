/*
 * Holds one recently viewed product's id, name, image, price and list price as strings, each with
 * a plain getter and setter. RelatedProducts extends it with a category. Nothing is parsed or
 * checked, so prices stay text and must be parsed before any arithmetic or comparison.
 */
package com.alledor.missethnic.Model;

/**
 * A recently viewed product as the recent_views table keeps it.
 */
public class RecentView {
    private String id;
    private String name;
    private String image;
    private String price;
    private String listprice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getListprice() {
        return listprice;
    }

    public void setListprice(String listprice) {
        this.listprice = listprice;
    }
}
