package com.alledor.missethnic.filter_models;

/**
 * One value of a filter option, ticked or not.
 */
public class colorfilter {
    private String title;
    private String id;
    private boolean selected;
    /** True once the ids stored in the session were applied to this value. */
    public boolean restored;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
