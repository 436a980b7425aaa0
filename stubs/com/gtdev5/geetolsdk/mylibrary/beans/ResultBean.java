// Stand-in for the geetol SDK (com.gtdev5.geetolsdk.mylibrary), which is not on Maven Central:
// the answer of the activation call.
package com.gtdev5.geetolsdk.mylibrary.beans;

public class ResultBean {

    private boolean issucc;
    private String msg;

    public boolean isIssucc() {
        return issucc;
    }

    public String getMsg() {
        return msg;
    }
}
