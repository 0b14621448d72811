/*
 * Plain holder pairing an address string with a boolean flag isH that starts false; it carries no
 * Gson annotations.
 */
package com.app.connectin.Model;

public class Locationtems {

    private boolean isH;
    private String address;

    public boolean isH() {
        return isH;
    }

    public void setH(boolean h) {
        isH = h;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
