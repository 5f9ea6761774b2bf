/*
 * Mutable record of one order row made of nine text attributes, each read and written through a
 * plain getter and setter with no checks or conversions. Every value, ids and dates included, is
 * kept as the string it was given, and each stays null until its setter is called. The class
 * matches OpenOrder field for field.
 */
package com.alledor.missethnic.Model;

public class CancelOrder {
    /**
     * Package-private fields, so other classes in this package can read or write them directly,
     * bypassing the accessors.
     */
    String orderId, Ordermodsstatus,OrderProductName,Orderstatus,OrderImage,orderdate,itemid,Orderawb_no,orderShipmentDate;

    /**
     * Returns null when setOrderawb_no was never called.
     */
    public String getOrderawb_no() {
        return Orderawb_no;
    }

    public void setOrderawb_no(String orderawb_no) {
        Orderawb_no = orderawb_no;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getOrderShipmentDate() {
        return orderShipmentDate;
    }

    public void setOrderShipmentDate(String orderShipmentDate) {
        this.orderShipmentDate = orderShipmentDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderImage() {
        return OrderImage;
    }

    public void setOrderImage(String orderImage) {
        OrderImage = orderImage;
    }

    public String getOrdermodsstatus() {
        return Ordermodsstatus;
    }

    public void setOrdermodsstatus(String ordermodsstatus) {
        Ordermodsstatus = ordermodsstatus;
    }

    public String getOrderProductName() {
        return OrderProductName;
    }

    public void setOrderProductName(String orderProductName) {
        OrderProductName = orderProductName;
    }

    public String getOrderstatus() {
        return Orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        Orderstatus = orderstatus;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }
}
