/*
 * Holds one integer count through a plain getter and setter; it starts at 0.
 */
package com.alledor.missethnic.Model;

public class AddToCartBadgeModel {

    private int addtocartCNT;

    public int getAddtocartCNT() {
        return addtocartCNT;
    }

    public void setAddtocartCNT(int addtocartCNT) {
        this.addtocartCNT = addtocartCNT;
    }
}
