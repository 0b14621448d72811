/*
 * Holds a parsed membership-plan response as Gson fills it from JSON. The "data" object wraps a
 * "plans" array, with status and message at the top level. Callers read the plans through
 * getMembershipPlansPojoItem().getPlans() and see null at either step when its key is missing.
 */
package com.app.connectin.pojo;

import com.app.connectin.Model.MembershipPlansItems;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MembershipPlansPOJO {
    @SerializedName("data")
    @Expose
    private MembershipPlansPojoItem membershipPlansPojoItem;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    public MembershipPlansPojoItem getMembershipPlansPojoItem() {
        return membershipPlansPojoItem;
    }

    public void setMembershipPlansPojoItem(MembershipPlansPojoItem membershipPlansPojoItem) {
        this.membershipPlansPojoItem = membershipPlansPojoItem;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public class MembershipPlansPojoItem{
        @SerializedName("plans")
        @Expose
        private List<MembershipPlansItems> plans;

        public List<MembershipPlansItems> getPlans() {
            return plans;
        }

        public void setPlans(List<MembershipPlansItems> plans) {
            this.plans = plans;
        }
    }
}
