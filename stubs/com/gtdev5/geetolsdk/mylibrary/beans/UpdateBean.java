// Stand-in for the geetol SDK (com.gtdev5.geetolsdk.mylibrary), which is not on Maven Central:
// the update data, holding the membership plans.
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.List;

public class UpdateBean {

    private List<Gds> gds;

    public List<Gds> getGds() {
        return gds;
    }
}
