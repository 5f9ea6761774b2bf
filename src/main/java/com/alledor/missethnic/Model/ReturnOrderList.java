/*
 * Carries one return request's order id, reason, return date, image, payment type and status as
 * strings, each behind a plain getter and setter. No field is validated or converted when it is
 * set.
 */
package com.alledor.missethnic.Model;

/**
 * A return request as GetAllReturnOrder lists it; status P is pending.
 */
public class ReturnOrderList {
    private String order_id;
    private String reason;
    /**
     * Stays in whatever text form it was given; nothing here parses it as a date.
     */
    private String returned_date;
    private String image;
    private String payment_type;
    /**
     * Stored as the raw code; the setter accepts any value, so codes other than P pass through
     * unchanged.
     */
    private String status;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getReturned_date() {
        return returned_date;
    }

    public void setReturned_date(String returned_date) {
        this.returned_date = returned_date;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
