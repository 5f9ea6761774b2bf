package com.alledor.missethnic.Model;

/**
 * A size a product comes in: its id and name.
 */
public class Size {
    private String sizeId;
    private String sizeName;

    public String getSizeId() {
        return sizeId;
    }

    public void setSizeId(String sizeId) {
        this.sizeId = sizeId;
    }

    public String getSizeName() {
        return sizeName;
    }

    public void setSizeName(String sizeName) {
        this.sizeName = sizeName;
    }
}
