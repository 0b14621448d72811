package com.app.connectin.pojo;

import com.app.connectin.Model.GroupMemebrsItems;
import com.app.connectin.Model.PaginationItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson response of a page of a group's members: the members under "data", "pagination" beside it.
 */
public class GroupMembersPojo {

    @SerializedName("data")
    @Expose
    private ArrayList<GroupMemebrsItems> groupMemebrsItemses;

    @SerializedName("pagination")
    @Expose
    private PaginationItems pagination;

    public ArrayList<GroupMemebrsItems> getGroupMemebrsItemses() {
        return groupMemebrsItemses;
    }

    public PaginationItems getPagination() {
        return pagination;
    }
}
