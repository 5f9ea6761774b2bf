/*
 * Holds one product entry of a subcategory listing as String properties, each with a getter and
 * setter, and applies no validation, parsing or default other than null. Its fields match
 * ProductDetailModel's without the prodetaildis suffix, minus the description and cart fields and
 * plus count. Nothing here maps one class to the other, so any copy between them goes field by
 * field.
 */
package com.alledor.missethnic.Model;

public class SubCategoryWiseDataProductDetailModel
{
    private String   Color;
    private String   discount;
    private String   image;
    private String is_features;
    private String   likes_count;
    /**
     * list_price and selling_price are kept apart as text; nothing here checks that one is below
     * the other or derives discount from them.
     */
    private String   list_price;
    private String   mp_product_id;
    /**
     * The start and end dates are independent strings with no order or format enforced.
     */
    private String   mproenddate;
    /**
     * Stored as text rather than a boolean, so any string, including null, is accepted.
     */
    private String   mproisactive;
    private String   mprostartdate;
    private String   Occasion;
    private String product_name;
    private String   qty;
    private String   selling_price;
    private String   Size;
    private String   sku_number;
    private String    wishlist;
    private String  promo_id;
    private String dis;
    private String avals;
    /**
     * count is a String like every other field here, so a numeric use needs parsing, and the
     * getter returns null until setCount is called.
     */
    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getAvals() {
        return avals;
    }

    public void setAvals(String avals) {
        this.avals = avals;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getPromo_id() {
        return promo_id;
    }

    public void setPromo_id(String promo_id) {
        this.promo_id = promo_id;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        // Color, Occasion and Size are capitalised, which lets their setters assign without this;
        // a field renamed to match its parameter exactly would make this a self-assignment and
        // leave the field null.
        Color = color;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIs_features() {
        return is_features;
    }

    public void setIs_features(String is_features) {
        this.is_features = is_features;
    }

    public String getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public String getList_price() {
        return list_price;
    }

    public void setList_price(String list_price) {
        this.list_price = list_price;
    }

    public String getMp_product_id() {
        return mp_product_id;
    }

    public void setMp_product_id(String mp_product_id) {
        this.mp_product_id = mp_product_id;
    }

    public String getMproenddate() {
        return mproenddate;
    }

    public void setMproenddate(String mproenddate) {
        this.mproenddate = mproenddate;
    }

    public String getMproisactive() {
        return mproisactive;
    }

    public void setMproisactive(String mproisactive) {
        this.mproisactive = mproisactive;
    }

    public String getMprostartdate() {
        return mprostartdate;
    }

    public void setMprostartdate(String mprostartdate) {
        this.mprostartdate = mprostartdate;
    }

    public String getOccasion() {
        return Occasion;
    }

    public void setOccasion(String occasion) {
        Occasion = occasion;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public String getSize() {
        return Size;
    }

    public void setSize(String size) {
        Size = size;
    }

    public String getSku_number() {
        return sku_number;
    }

    public void setSku_number(String sku_number) {
        this.sku_number = sku_number;
    }

    public String getWishlist() {
        return wishlist;
    }

    public void setWishlist(String wishlist) {
        this.wishlist = wishlist;
    }
}
