/*
 * Holds the fields of one product's detail view as mutable properties, each read and written
 * through a matching getter and setter with no validation or conversion. Every field is a String,
 * including prices, quantities, counts and dates, so a caller doing arithmetic or date comparison
 * must parse the text itself. No constructor is declared, so a new instance starts with every
 * field null and is filled by setter calls in any order.
 */
package com.alledor.missethnic.Model;

public class ProductDetailModel
{
    /**
     * Colorprodetaildis, Occasionprodetaildis and Sizeprodetaildis start with a capital letter,
     * and their setters rely on that difference from the parameter name to assign without this.
     */
    private String   Colorprodetaildis;
    private String   discountprodetaildis;
    private String   imgprodetaildis;
    private String   likes_countprodetaildis;
    /**
     * List and selling prices are separate text values; nothing here checks that the selling price
     * is below the list price or derives the discount from them.
     */
    private String   list_priceprodetaildis;
    private String   mp_product_idprodetaildis;
    /**
     * The start and end dates are plain Strings set independently; nothing checks that either is a
     * valid date or that the start comes before the end.
     */
    private String   mproenddateprodetaildis;
    /**
     * Kept as text rather than a boolean, so any string, including null, is accepted and returned
     * as given.
     */
    private String   mproisactiveprodetaildis;
    private String   mprostartdateprodetaildis;
    private String   Occasionprodetaildis;
    /**
     * Stored apart from productDiscription below; setting either one leaves the other unchanged,
     * so code that reads one of them must be matched with code that writes the same one.
     */
    private String   product_descriptionprodetaildis;
    private String    product_nameprodetaildis;
    private String   qtyprodetaildis;
    private String   selling_priceprodetaildis;
    private String   Sizeprodetaildis;
    /**
     * Spelled with the suffix prodtetaildis rather than the prodetaildis used by most fields, and
     * its getter and setter repeat that spelling, so a search for the common suffix misses it.
     */
    private String cartprodtetaildis;
    private String   sku_numberprodetaildis;
    private String    wishlistprodetaildis;
    /**
     * Uses the suffix proditaildis, another spelling that differs from the common one, carried
     * through to its getter and setter names.
     */
    private String is_featuresproditaildis;
    private String productDiscription;
    private String  promo_id;
    private String avals;
    private String dis;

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

    public String getCartprodtetaildis() {
        return cartprodtetaildis;
    }

    public void setCartprodtetaildis(String cartprodtetaildis) {
        this.cartprodtetaildis = cartprodtetaildis;
    }

    public String getProductDiscription() {
        return productDiscription;
    }

    public void setProductDiscription(String productDiscription) {
        this.productDiscription = productDiscription;
    }

    public String getIs_featuresproditaildis() {
        return is_featuresproditaildis;
    }

    public void setIs_featuresproditaildis(String is_featuresproditaildis) {
        this.is_featuresproditaildis = is_featuresproditaildis;
    }

    public String getColorprodetaildis() {
        return Colorprodetaildis;
    }

    /**
     * Assigns without this because the field name differs from the parameter in its first letter;
     * if the field were renamed to match the parameter exactly, this line would assign the
     * parameter to itself and the field would stay null.
     */
    public void setColorprodetaildis(String colorprodetaildis) {
        Colorprodetaildis = colorprodetaildis;
    }

    public String getDiscountprodetaildis() {
        return discountprodetaildis;
    }

    public void setDiscountprodetaildis(String discountprodetaildis) {
        this.discountprodetaildis = discountprodetaildis;
    }

    public String getImgprodetaildis() {
        return imgprodetaildis;
    }

    public void setImgprodetaildis(String imgprodetaildis) {
        this.imgprodetaildis = imgprodetaildis;
    }

    public String getLikes_countprodetaildis() {
        return likes_countprodetaildis;
    }

    public void setLikes_countprodetaildis(String likes_countprodetaildis) {
        this.likes_countprodetaildis = likes_countprodetaildis;
    }

    public String getList_priceprodetaildis() {
        return list_priceprodetaildis;
    }

    public void setList_priceprodetaildis(String list_priceprodetaildis) {
        this.list_priceprodetaildis = list_priceprodetaildis;
    }

    public String getMp_product_idprodetaildis() {
        return mp_product_idprodetaildis;
    }

    public void setMp_product_idprodetaildis(String mp_product_idprodetaildis) {
        this.mp_product_idprodetaildis = mp_product_idprodetaildis;
    }

    public String getMproenddateprodetaildis() {
        return mproenddateprodetaildis;
    }

    public void setMproenddateprodetaildis(String mproenddateprodetaildis) {
        this.mproenddateprodetaildis = mproenddateprodetaildis;
    }

    public String getMproisactiveprodetaildis() {
        return mproisactiveprodetaildis;
    }

    public void setMproisactiveprodetaildis(String mproisactiveprodetaildis) {
        this.mproisactiveprodetaildis = mproisactiveprodetaildis;
    }

    public String getMprostartdateprodetaildis() {
        return mprostartdateprodetaildis;
    }

    public void setMprostartdateprodetaildis(String mprostartdateprodetaildis) {
        this.mprostartdateprodetaildis = mprostartdateprodetaildis;
    }

    public String getOccasionprodetaildis() {
        return Occasionprodetaildis;
    }

    /**
     * Same capital-letter rule as setColorprodetaildis: the field and the parameter differ only in
     * their first letter.
     */
    public void setOccasionprodetaildis(String occasionprodetaildis) {
        Occasionprodetaildis = occasionprodetaildis;
    }

    public String getProduct_descriptionprodetaildis() {
        return product_descriptionprodetaildis;
    }

    public void setProduct_descriptionprodetaildis(String product_descriptionprodetaildis) {
        this.product_descriptionprodetaildis = product_descriptionprodetaildis;
    }

    public String getProduct_nameprodetaildis() {
        return product_nameprodetaildis;
    }

    public void setProduct_nameprodetaildis(String product_nameprodetaildis) {
        this.product_nameprodetaildis = product_nameprodetaildis;
    }

    public String getQtyprodetaildis() {
        return qtyprodetaildis;
    }

    public void setQtyprodetaildis(String qtyprodetaildis) {
        this.qtyprodetaildis = qtyprodetaildis;
    }

    /**
     * Returns the stored text unchanged, so a non-numeric or null price reaches the caller as it
     * was set.
     */
    public String getSelling_priceprodetaildis() {
        return selling_priceprodetaildis;
    }

    public void setSelling_priceprodetaildis(String selling_priceprodetaildis) {
        this.selling_priceprodetaildis = selling_priceprodetaildis;
    }

    public String getSizeprodetaildis() {
        return Sizeprodetaildis;
    }

    /**
     * Same capital-letter rule as setColorprodetaildis applies to this assignment.
     */
    public void setSizeprodetaildis(String sizeprodetaildis) {
        Sizeprodetaildis = sizeprodetaildis;
    }

    public String getSku_numberprodetaildis() {
        return sku_numberprodetaildis;
    }

    public void setSku_numberprodetaildis(String sku_numberprodetaildis) {
        this.sku_numberprodetaildis = sku_numberprodetaildis;
    }

    public String getWishlistprodetaildis() {
        return wishlistprodetaildis;
    }

    public void setWishlistprodetaildis(String wishlistprodetaildis) {
        this.wishlistprodetaildis = wishlistprodetaildis;
    }
}
