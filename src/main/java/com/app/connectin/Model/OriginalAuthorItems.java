/*
 * Gives the nested original_author block of a feed entry its own fields, filled by Gson key by
 * key, with nothing beyond plain getters and setters.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model nested in NewsFeedItems as original_author. Every field is a String that stays null
 * when its key is absent. It is Serializable, as the feed item that holds it is.
 */
public class OriginalAuthorItems implements Serializable {

  /**
   * This feed_video belongs to the nested object and is read independently of the feed_video field
   * on NewsFeedItems; the two can differ or be null separately.
   */
  @SerializedName("feed_video")
  @Expose
  private String feed_video;

  @SerializedName("sub_id")
    @Expose
    private String sub_id;

    @SerializedName("sub_name")
    @Expose
    private String sub_name;

    @SerializedName("sub_type")
    @Expose
    private String sub_type;

    /**
     * Field, accessors and key all share the spelling outher_id; a Java rename can leave the
     * annotation alone, but the annotation must track the exact key the JSON sends.
     */
    @SerializedName("outher_id")
    @Expose
    private String outher_id;

    /**
     * The key type is read as plain text, separate from sub_type; neither value is interpreted in
     * this class.
     */
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("user_profile_picture")
    @Expose
    private String user_profile_picture;

    @SerializedName("user_name_full")
    @Expose
    private String user_name_full;

    @SerializedName("headline")
    @Expose
    private String headline;

    @SerializedName("feed_title")
    @Expose
    private String feed_title;
  /**
   * This description and post_description on NewsFeedItems come from different keys in different
   * objects, so one being filled says nothing about the other.
   */
  @SerializedName("description")
    @Expose
    private String description;
  /**
   * The key is post_imag, not post_image, so JSON using the longer spelling would leave this field
   * null.
   */
  @SerializedName("post_imag")
    @Expose
    private String post_imag;

    public String getFeed_video() {
        return feed_video;
    }

    public void setFeed_video(String feed_video) {
        this.feed_video = feed_video;
    }

    public String getSub_id() {
        return sub_id;
    }

    public void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public String getSub_type() {
        return sub_type;
    }

    public void setSub_type(String sub_type) {
        this.sub_type = sub_type;
    }

    public String getOuther_id() {
        return outher_id;
    }

    public void setOuther_id(String outher_id) {
        this.outher_id = outher_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_profile_picture() {
        return user_profile_picture;
    }

    public void setUser_profile_picture(String user_profile_picture) {
        this.user_profile_picture = user_profile_picture;
    }

    public String getUser_name_full() {
        return user_name_full;
    }

    public void setUser_name_full(String user_name_full) {
        this.user_name_full = user_name_full;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getFeed_title() {
        return feed_title;
    }

    public void setFeed_title(String feed_title) {
        this.feed_title = feed_title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPost_imag() {
        return post_imag;
    }

    public void setPost_imag(String post_imag) {
        this.post_imag = post_imag;
    }
}
