/*
 * Holds one returned order's identifiers, dates, status texts, image and product name as Strings
 * behind getters and setters that store and return values unchanged.
 */
package com.alledor.missethnic.Model;

public class ReturnedOrder
{

   /**
    * The fields have no access modifier, so any class in this package can read or change them
    * directly without going through the setters; classes in other packages must use the accessors.
    */
   String Orderawb_no;
  String  itemid;
  String  orderShipmentDate;
  String  orderId;
  String  OrderImage;
  String  Ordermodsstatus;
  String  OrderProductName;
  String  Orderstatus;
  /**
   * Both date fields are free text; nothing enforces a format or checks that the shipment date
   * follows the order date.
   */
  String  orderdate;

    public String getOrderawb_no() {
        return Orderawb_no;
    }

    /**
     * Assigns without this because the capitalised field name differs from the parameter in its
     * first letter, as with OrderImage, Ordermodsstatus, OrderProductName and Orderstatus.
     */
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
