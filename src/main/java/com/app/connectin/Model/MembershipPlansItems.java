/*
 * Holds one membership plan as Gson reads it from JSON, each field filled from its serialized
 * name; the class has no setters, so values come only from parsing.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one membership plan.
 */
public class MembershipPlansItems {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Price and the in-mail count stay as the strings sent, so callers must parse them before any
     * arithmetic.
     */
    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("no_of_inmails")
    @Expose
    private String no_of_inmails;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getNo_of_inmails() {
        return no_of_inmails;
    }
}
