// Stand-in for the geetol SDK (com.gtdev5.geetolsdk.mylibrary), which is not on Maven Central:
// one membership plan of the update data.
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.io.Serializable;

public class Gds implements Serializable {

    private int gid;
    private String name;
    private String price;
    private int value;
    private String original;

    public String getPrice() {
        return price;
    }

    public int getValue() {
        return value;
    }

    public String getOriginal() {
        return original;
    }
}
