/*
 * Describes one news feed entry parsed by Gson, with each @SerializedName key filling its field
 * and absent keys leaving null. The post's own data sits in flat String fields, while
 * original_author nests an OriginalAuthorItems object built from the JSON object under that key.
 * Implementing Serializable lets the whole entry, including that nested author, go through Java
 * object serialization. No serialVersionUID is declared, so the JVM derives one from the class
 * shape, and adding or changing fields makes earlier serialized copies unreadable.
 */
package com.app.connectin.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every non-transient field must itself be Serializable for writing to succeed; String is, and
 * OriginalAuthorItems declares it, so a non-null original_author does not raise
 * NotSerializableException.
 */
public class NewsFeedItems implements Serializable {

  @SerializedName("group_id")
    @Expose
    private String groupId;

  @SerializedName("type_feed")
    @Expose
    private String typeFeed;
    @SerializedName("shared_with")
    @Expose
    private String sharedWith;
  /**
   * The key company_owener_id is matched exactly as spelled, while the Java field and accessors
   * use companyOwnerId; renaming the field leaves parsing unchanged, but editing the key changes
   * which value is read.
   */
  @SerializedName("company_owener_id")
    @Expose
    private String companyOwnerId;
  @SerializedName("activity_status")
    @Expose
    private String activity_status;


  @SerializedName("feed_user_type")
    @Expose
    private String feed_user_type;

    /**
     * Gson builds this object from a nested JSON object; if the key is missing or null the field
     * stays null, so readers must check it before calling its getters.
     */
    @SerializedName("original_author")
    @Expose
    private OriginalAuthorItems original_author;

  /**
   * A JSON boolean or number under is_liked is stored as its text, for example true becomes
   * "true", so the liked state is a string and not a boolean.
   */
  @SerializedName("is_liked")
    @Expose
    private String is_liked;

  @SerializedName("post_description")
    @Expose
    private String post_description;

  @SerializedName("feed_video")
    @Expose
    private String feed_video;

    @SerializedName("post_id")
    @Expose
    private String post_id;

    @SerializedName("user_id")
    @Expose
    private String user_id;

    /**
     * Several fields take camelCase names that differ from their keys, for example
     * user_profile_image goes to userImg and timestamp goes to postTime; the accessor names follow
     * the field.
     */
    @SerializedName("user_name")
    @Expose
    private String userName;

    @SerializedName("user_profile_image")
    @Expose
    private String userImg;

    @SerializedName("user_tagline")
    @Expose
    private String userTagLine;

  @SerializedName("post_title")
    @Expose
    private String post_title;

    @SerializedName("post_image")
    @Expose
    private String postImg;

    /**
     * Counts are Strings, so a JSON number such as 12 is stored as "12" and must be parsed before
     * arithmetic; Integer.parseInt on null or non-numeric text throws NumberFormatException.
     */
    @SerializedName("no_of_likes")
    @Expose
    private String totalLikes;

    @SerializedName("no_of_comments")
    @Expose
    private String totalComments;

  @SerializedName("no_of_shares")
    @Expose
    private String no_of_shares;

    @SerializedName("timestamp")
    @Expose
    private String postTime;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTypeFeed() {
        return typeFeed;
    }

    public void setTypeFeed(String typeFeed) {
        this.typeFeed = typeFeed;
    }

    public String getSharedWith() {
        return sharedWith;
    }

    public void setSharedWith(String sharedWith) {
        this.sharedWith = sharedWith;
    }

    public String getCompanyOwnerId() {
        return companyOwnerId;
    }

    public void setCompanyOwnerId(String companyOwnerId) {
        this.companyOwnerId = companyOwnerId;
    }

    public String getActivity_status() {
        return activity_status;
    }

    public void setActivity_status(String activity_status) {
        this.activity_status = activity_status;
    }

    public String getFeed_user_type() {
        return feed_user_type;
    }

    public void setFeed_user_type(String feed_user_type) {
        this.feed_user_type = feed_user_type;
    }

    public OriginalAuthorItems getOriginal_author() {
        return original_author;
    }

    public void setOriginal_author(OriginalAuthorItems original_author) {
        this.original_author = original_author;
    }

    public String getIs_liked() {
        return is_liked;
    }

    public void setIs_liked(String is_liked) {
        this.is_liked = is_liked;
    }

    public String getPost_description() {
        return post_description;
    }

    public void setPost_description(String post_description) {
        this.post_description = post_description;
    }

    public String getFeed_video() {
        return feed_video;
    }

    public void setFeed_video(String feed_video) {
        this.feed_video = feed_video;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserTagLine() {
        return userTagLine;
    }

    public void setUserTagLine(String userTagLine) {
        this.userTagLine = userTagLine;
    }

    public String getPost_title() {
        return post_title;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public String getPostImg() {
        return postImg;
    }

    public void setPostImg(String postImg) {
        this.postImg = postImg;
    }

    public String getTotalLikes() {
        return totalLikes;
    }

    public void setTotalLikes(String totalLikes) {
        this.totalLikes = totalLikes;
    }

    public String getTotalComments() {
        return totalComments;
    }

    public void setTotalComments(String totalComments) {
        this.totalComments = totalComments;
    }

    public String getNo_of_shares() {
        return no_of_shares;
    }

    public void setNo_of_shares(String no_of_shares) {
        this.no_of_shares = no_of_shares;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }
}
