/*
 * Holds one address record in 21 String fields. Every field has a setter, but getters exist only
 * for the id, the seven b_ fields, phone and email. The s_ fields, user_id, the is_ flags and
 * create_date can be set but not read back through this class.
 */
package com.alledor.missethnic.Model;

/**
 * A saved delivery address as the address calls return it; every value is kept as the String the
 * server sent.
 */
public class AddDeliveryAddressModelClass {
    /**
     * Every field is null until its setter is called; nothing here checks that any are filled.
     */
    private String user_address_id;
    private String user_id;
    private String b_firstname;
    private String b_lastname;
    private String b_zipcode;
    private String b_address;
    private String b_city;
    private String b_state;
    /**
     * There is a b_country but no s_country counterpart.
     */
    private String b_country;
    private String s_firstname;
    private String s_lastname;
    private String s_zipcode;
    private String s_address;
    private String s_city;
    private String s_state;
    private String phone;
    private String email;
    /**
     * The flags are kept as the strings received; this class doesn't interpret any value as true
     * or false.
     */
    private String is_trash;
    private String is_default;
    private String is_same;
    /**
     * Stored as raw text, not parsed into a date.
     */
    private String create_date;

    public String getUser_address_id() {
        return user_address_id;
    }

    public void setUser_address_id(String user_address_id) {
        this.user_address_id = user_address_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getB_firstname() {
        return b_firstname;
    }

    public void setB_firstname(String b_firstname) {
        this.b_firstname = b_firstname;
    }

    public String getB_lastname() {
        return b_lastname;
    }

    public void setB_lastname(String b_lastname) {
        this.b_lastname = b_lastname;
    }

    public String getB_zipcode() {
        return b_zipcode;
    }

    public void setB_zipcode(String b_zipcode) {
        this.b_zipcode = b_zipcode;
    }

    public String getB_address() {
        return b_address;
    }

    public void setB_address(String b_address) {
        this.b_address = b_address;
    }

    public String getB_city() {
        return b_city;
    }

    public void setB_city(String b_city) {
        this.b_city = b_city;
    }

    public String getB_state() {
        return b_state;
    }

    public void setB_state(String b_state) {
        this.b_state = b_state;
    }

    public String getB_country() {
        return b_country;
    }

    public void setB_country(String b_country) {
        this.b_country = b_country;
    }

    public void setS_firstname(String s_firstname) {
        this.s_firstname = s_firstname;
    }

    public void setS_lastname(String s_lastname) {
        this.s_lastname = s_lastname;
    }

    public void setS_zipcode(String s_zipcode) {
        this.s_zipcode = s_zipcode;
    }

    public void setS_address(String s_address) {
        this.s_address = s_address;
    }

    public void setS_city(String s_city) {
        this.s_city = s_city;
    }

    public void setS_state(String s_state) {
        this.s_state = s_state;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setIs_trash(String is_trash) {
        this.is_trash = is_trash;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public void setIs_same(String is_same) {
        this.is_same = is_same;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }
}
