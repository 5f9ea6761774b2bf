/*
 * Describes one cart line: product identity, pricing, quantities, charges and promotion state,
 * each kept in a private field behind a getter and setter. Prices, ids, counts and discount are
 * ints, while the charge fields, tax and itemtotalfinal are Strings, so any sum that mixes the two
 * kinds needs the String side parsed first. Nothing here computes one field from another, and
 * every value stays exactly as set.
 */
package com.alledor.missethnic.Model;

public class ProductdetailProductdetail {

        private String Cod;
        /**
         * Gst, Cod and Ship start with capital letters, which lets their setters assign without
         * this; renaming one of these fields to match its parameter exactly would turn the
         * assignment into a self-assignment and leave the field null.
         */
        private String Gst;
        private String Ship;
        private String apply;
        /**
         * cartqty and quantity below are separate ints with no link kept between them, so setting
         * one leaves the other as it was.
         */
        private int cartqty;
        private String cod_charge;
        /**
         * Int fields default to 0 when never set, so an absent discount and a discount of zero
         * look the same to a reader.
         */
        private int discount;
        private String image;
        /**
         * itemtotal is an int but itemtotalfinal is a String. For example, a caller that sets
         * itemtotal to 500 and itemtotalfinal to "500" holds two copies that drift apart if only
         * one of them is later updated.
         */
        private int itemtotal;
        private String itemtotalfinal;
        private int likes_count;
        private int list_price;
        private int mp_cart_id;
        private String product_description;
        private int product_id;
        private String product_name;
        /**
         * An int rather than a boolean, so any int value is accepted; the class gives no meaning
         * to particular values.
         */
        private int promo_status;
        private int quantity;
        private int selling_price;
        /**
         * The charges are Strings, unlike the int prices, so an empty or non-numeric value is
         * stored as given and only fails when a caller parses it.
         */
        private String shipping_charge;
        private String sku_number;
        private String tax;
        private int user_id;

    public int getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(int selling_price) {
        this.selling_price = selling_price;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSku_number() {
            return sku_number;
        }

        public void setSku_number(String sku_number) {
            this.sku_number = sku_number;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getApply() {
            return apply;
        }

        public void setApply(String apply) {
            this.apply = apply;
        }

        public int getPromo_status() {
            return promo_status;
        }

        public void setPromo_status(int promo_status) {
            this.promo_status = promo_status;
        }

        public int getDiscount() {
            return discount;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public String getGst() {
            return Gst;
        }

        public void setGst(String gst) {
            Gst = gst;
        }

        public String getTax() {
            return tax;
        }

        public void setTax(String tax) {
            this.tax = tax;
        }

        public int getList_price() {
            return list_price;
        }

        public void setList_price(int list_price) {
            this.list_price = list_price;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public int getMp_cart_id() {
            return mp_cart_id;
        }

        public void setMp_cart_id(int mp_cart_id) {
            this.mp_cart_id = mp_cart_id;
        }

        public int getLikes_count() {
            return likes_count;
        }

        public void setLikes_count(int likes_count) {
            this.likes_count = likes_count;
        }

        public String getShipping_charge() {
            return shipping_charge;
        }

        public void setShipping_charge(String shipping_charge) {
            this.shipping_charge = shipping_charge;
        }

        public String getCod_charge() {
            return cod_charge;
        }

        public void setCod_charge(String cod_charge) {
            this.cod_charge = cod_charge;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public int getItemtotal() {
            return itemtotal;
        }

        public void setItemtotal(int itemtotal) {
            this.itemtotal = itemtotal;
        }

        public String getCod() {
            return Cod;
        }

        public void setCod(String cod) {
            Cod = cod;
        }

        public String getItemtotalfinal() {
            return itemtotalfinal;
        }

        public void setItemtotalfinal(String itemtotalfinal) {
            this.itemtotalfinal = itemtotalfinal;
        }

        public String getShip() {
            return Ship;
        }

        public void setShip(String ship) {
            Ship = ship;
        }

        public String getProduct_description() {
            return product_description;
        }

        public void setProduct_description(String product_description) {
            this.product_description = product_description;
        }

        public int getCartqty() {
            return cartqty;
        }

        public void setCartqty(int cartqty) {
            this.cartqty = cartqty;
        }
    }
