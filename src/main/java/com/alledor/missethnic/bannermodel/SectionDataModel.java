/*
 * Pairs a section title with its banner items. RecyclerViewDataAdapter shows the title and hands
 * the list to a horizontal adapter. The list is stored by reference, so later edits to it are seen
 * there.
 */
package com.alledor.missethnic.bannermodel;

import java.util.ArrayList;

/**
 * A dashboard banner section: its title and its banner images.
 */
public class SectionDataModel {
    private String headerTitle;
    private ArrayList<SingleItemModel> allItemsInSection;

    public String getHeaderTitle() {
        return headerTitle;
    }

    public void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
    }

    public ArrayList<SingleItemModel> getAllItemsInSection() {
        return allItemsInSection;
    }

    public void setAllItemsInSection(ArrayList<SingleItemModel> allItemsInSection) {
        this.allItemsInSection = allItemsInSection;
    }
}
