/*
 * Holds one feed post for display and lets it cross Android Parcels through PostDto$$Parcelable,
 * which writes every field through its getter and rebuilds the post with the empty constructor and
 * then each setter, in one fixed order. A field added here only travels in a Parcel once that
 * wrapper writes and reads it at matching positions, since a shifted read puts every later value
 * into the wrong field.
 */
package com.bralelin.upp.model.dto;

import org.parceler.Parcel;
import org.threeten.bp.LocalDateTime;

/**
 * A post of the feed. mediaType is 0 for an image and 1 for a video; a video also has a
 * thumbnail. mediaWidth and mediaHeight are the media's pixel size, used to scale its view.
 * Parceler BEAN mode copies it through the getter and setter pairs, so each field needs both.
 */
@Parcel(Parcel.Serialization.BEAN)
public class PostDto {

    private String id;
    /**
     * In a Parcel this goes as a Java-serialized object and is cast back to LocalDateTime on read,
     * unlike the other fields, which use plain string, int or long slots.
     */
    private LocalDateTime createdDate;
    /**
     * Boxed so it can be null; the Parcel form is an int flag, -1 for null or 1 followed by the
     * long, and read turns any negative flag back into null.
     */
    private Long userId;
    private String userName;
    private String profileUrl;
    private String text;
    private String mediaUrl;
    private String videoThumbnailUrl;
    private int mediaType;
    private int mediaWidth;
    private int mediaHeight;
    /**
     * In a Parcel this is the int 1 or 0, and read maps only 1 to true.
     */
    private boolean liked;
    private int numLikes;
    private int numComments;

    /**
     * The Parcel read path calls this before any setter, so the class needs a public constructor
     * that takes no arguments.
     */
    public PostDto() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public LocalDateTime getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(LocalDateTime createdDate) {
        this.createdDate = createdDate;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getVideoThumbnailUrl() {
        return videoThumbnailUrl;
    }

    public void setVideoThumbnailUrl(String videoThumbnailUrl) {
        this.videoThumbnailUrl = videoThumbnailUrl;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getMediaWidth() {
        return mediaWidth;
    }

    public void setMediaWidth(int mediaWidth) {
        this.mediaWidth = mediaWidth;
    }

    public int getMediaHeight() {
        return mediaHeight;
    }

    public void setMediaHeight(int mediaHeight) {
        this.mediaHeight = mediaHeight;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getNumLikes() {
        return numLikes;
    }

    public void setNumLikes(int numLikes) {
        this.numLikes = numLikes;
    }

    public int getNumComments() {
        return numComments;
    }

    public void setNumComments(int numComments) {
        this.numComments = numComments;
    }
}
