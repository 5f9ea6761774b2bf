/*
 * Groups an array of ProductdetailProductdetail cart entries with order-level int totals and a
 * message string. No field is derived from another here, so the totals hold whatever was last set
 * and are not recomputed from the array.
 */
package com.alledor.missethnic.Model;

public class Productdetail {
    private ProductdetailProductdetail[] productdetail;
   /**
    * An int total that was never set reads as 0, which cannot be told apart from a real total of
    * zero.
    */
   private int CartTotal;
   private String cpmsg;
   private int TotalCOD;
   private int TotalGst;
   private int Total;
   private int TotalShip;
   private int cptotal;

    public ProductdetailProductdetail[] getProductdetail() {
        // Returns the stored array itself, not a copy, so changing an element through the result
        // changes this object. The value is null until setProductdetail runs.
        return productdetail;
    }

    public void setProductdetail(ProductdetailProductdetail[] productdetail) {
        this.productdetail = productdetail;
    }

    public int getCartTotal() {
        return CartTotal;
    }

    public void setCartTotal(int cartTotal) {
        CartTotal = cartTotal;
    }

    public String getCpmsg() {
        return cpmsg;
    }

    public void setCpmsg(String cpmsg) {
        this.cpmsg = cpmsg;
    }

    public int getTotalCOD() {
        return TotalCOD;
    }

    public void setTotalCOD(int totalCOD) {
        TotalCOD = totalCOD;
    }

    public int getTotalGst() {
        return TotalGst;
    }

    public void setTotalGst(int totalGst) {
        TotalGst = totalGst;
    }

    public int getTotal() {
        return Total;
    }

    public void setTotal(int total) {
        Total = total;
    }

    public int getTotalShip() {
        return TotalShip;
    }

    public void setTotalShip(int totalShip) {
        TotalShip = totalShip;
    }

    public int getCptotal() {
        return cptotal;
    }

    public void setCptotal(int cptotal) {
        this.cptotal = cptotal;
    }
}
