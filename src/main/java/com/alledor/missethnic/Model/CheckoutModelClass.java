/*
 * Mutable holder for one cart line together with checkout figures: product ids and prices,
 * quantities, discounts and several total fields. Every value is a String with a plain getter and
 * setter. The class does no parsing, rounding or arithmetic, so callers convert and combine
 * amounts themselves. Fields stay null until set, and none is derived from another.
 */
package com.alledor.missethnic.Model;

public class CheckoutModelClass {
   /**
    * Amounts and counts below are held as text; a price of "499" stays the string "499", so
    * comparing or summing values needs parsing first.
    */
   private String mp_cart_id;
    private String user_id;
    private String product_id;
    private String sku_number;
    private String list_price;
    private String selling_price;
    private String product_description;
    private String product_name;
    /**
     * quantity and cartqty are separate fields; setting one leaves the other unchanged.
     */
    private String quantity;
    private String likes_count;
    private String apply;

    public String getApply() {
        return apply;
    }

    public void setApply(String apply) {
        this.apply = apply;
    }


/**
 * Reads cptotal, which is declared further down; Java lets methods use fields declared later in
 * the class.
 */
public String getCptotal() {
        return cptotal;
    }

    public String getTotalGst() {
        return TotalGst;
    }

    /**
     * Writes the TotalGst field declared with the other totals below.
     */
    public void setTotalGst(String totalGst) {
        TotalGst = totalGst;
    }

    public void setCptotal(String cptotal) {
        this.cptotal = cptotal;
    }

    private String cptotal;

    public String getCpmsg() {
        return cpmsg;
    }

    public void setCpmsg(String cpmsg) {
        this.cpmsg = cpmsg;
    }

    private String cpmsg;

    public String getPromo_status() {
        return promo_status;
    }

    public void setPromo_status(String promo_status) {
        this.promo_status = promo_status;
    }

    private String promo_status;

    /**
     * itemtotalfinal is independent of itemtotal; neither is computed from the other here.
     */
    public String getItemtotalfinal() {
        return itemtotalfinal;
    }

    public void setItemtotalfinal(String itemtotalfinal) {
        this.itemtotalfinal = itemtotalfinal;
    }

    private String itemtotalfinal;

    public String getCartqty() {
        return cartqty;
    }

    public void setCartqty(String cartqty) {
        this.cartqty = cartqty;
    }

    private String cartqty;
   private String CartTotal;
   private String Cod;
   /**
    * discount and discountt are two separate values, each with its own accessors.
    */
   private String discount;
   private String discountt;
   private String image;
   private String itemtotal;
   private String TotalGst;

    /**
     * These four totals are stored as given; Total is not computed from Ship or the others.
     */
    private String Ship;
    private String Total;
    private String TotalCOD;
    private String TotalShip;

    public String getCartTotal() {
        return CartTotal;
    }

    public void setCartTotal(String cartTotal) {
        CartTotal = cartTotal;
    }

    public String getCod() {
        return Cod;
    }

    public void setCod(String cod) {
        Cod = cod;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscountt() {
        return discountt;
    }

    public void setDiscountt(String discountt) {
        this.discountt = discountt;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getItemtotal() {
        return itemtotal;
    }

    public void setItemtotal(String itemtotal) {
        this.itemtotal = itemtotal;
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

    public String getMp_cart_id() {
        return mp_cart_id;
    }

    public void setMp_cart_id(String mp_cart_id) {
        this.mp_cart_id = mp_cart_id;
    }

    public String getProduct_description() {
        return product_description;
    }

    public void setProduct_description(String product_description) {
        this.product_description = product_description;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public String getShip() {
        return Ship;
    }

    public void setShip(String ship) {
        Ship = ship;
    }

    public String getSku_number() {
        return sku_number;
    }

    public void setSku_number(String sku_number) {
        this.sku_number = sku_number;
    }

    public String getTotal() {
        return Total;
    }

    public void setTotal(String total) {
        Total = total;
    }

    public String getTotalCOD() {
        return TotalCOD;
    }

    public void setTotalCOD(String totalCOD) {
        TotalCOD = totalCOD;
    }

    /**
     * TotalShip and Ship are distinct fields; this getter returns only TotalShip.
     */
    public String getTotalShip() {
        return TotalShip;
    }

    public void setTotalShip(String totalShip) {
        TotalShip = totalShip;
    }

    /**
     * user_id is whatever the caller last set; nothing here checks or derives it.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }




}
