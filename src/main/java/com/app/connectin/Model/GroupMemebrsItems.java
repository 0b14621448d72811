/*
 * Holds one group member's id, name, picture and tagline. Gson fills it from JSON. To cross an
 * Intent, writeToParcel flattens it and CREATOR rebuilds it through the protected Parcel
 * constructor.
 */
package com.app.connectin.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one member of a group. Parcelable, so the member list can travel in an Intent.
 */
public class GroupMemebrsItems implements Parcelable {

    @SerializedName("user_id")
    @Expose
    private String user_id;

    @SerializedName("user_name")
    @Expose
    private String user_name;

    @SerializedName("profile_picture")
    @Expose
    private String profile_picture;

    @SerializedName("tagline")
    @Expose
    private String tagline;

    /**
     * Reads the four strings in the order writeToParcel writes them, so a new field must be added
     * at the same position in both methods. A null field survives the trip, since writeString and
     * readString carry null.
     */
    protected GroupMemebrsItems(Parcel in) {
        user_id = in.readString();
        user_name = in.readString();
        profile_picture = in.readString();
        tagline = in.readString();
    }

    /**
     * Android looks up this static CREATOR by name to unparcel the class. newArray supplies typed
     * arrays, such as those used by readTypedArray.
     */
    public static final Creator<GroupMemebrsItems> CREATOR = new Creator<GroupMemebrsItems>() {
        @Override
        public GroupMemebrsItems createFromParcel(Parcel in) {
            return new GroupMemebrsItems(in);
        }

        @Override
        public GroupMemebrsItems[] newArray(int size) {
            return new GroupMemebrsItems[size];
        }
    };

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getProfile_picture() {
        return profile_picture;
    }

    public String getTagline() {
        return tagline;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(user_name);
        dest.writeString(profile_picture);
        dest.writeString(tagline);
    }
}
