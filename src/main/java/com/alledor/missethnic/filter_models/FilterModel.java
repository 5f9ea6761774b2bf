/*
 * Holds one filter entry as three strings, a title, a count and an id, with a getter and setter
 * for each and a constructor that sets all three.
 */
package com.alledor.missethnic.filter_models;

public class FilterModel {
    private String Ftitle,Fcount,Fid;

    public FilterModel(String ftitle, String fcount, String fid) {
        Ftitle = ftitle;
        Fcount = fcount;
        Fid = fid;
    }

    public String getFtitle() {
        return Ftitle;
    }

    public void setFtitle(String ftitle) {
        Ftitle = ftitle;
    }

    public String getFcount() {
        return Fcount;
    }

    public void setFcount(String fcount) {
        Fcount = fcount;
    }

    public String getFid() {
        return Fid;
    }

    public void setFid(String fid) {
        Fid = fid;
    }

    /**
     * Leaves all three fields null until their setters are called.
     */
    public FilterModel() {
    }
}
