package com.alledor.missethnic.Model;

/**
 * A colour a product comes in: its id and name.
 */
public class ColorPogo {
    private String colorId;
    private String colorName;

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getColorName() {
        return colorName;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }
}
