package com.alledor.missethnic.Model;

/**
 * One value of a filter option (COLOR, SIZE, MATERIAL, OCCATION) from filter-paramiter.
 */
public class OptionValue {
    private String option;
    private String id;
    private String name;

    public String getOption() {
        return option;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
