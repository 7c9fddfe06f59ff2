/*
 * Holds another user's profile as plain fields, each with a getter and setter; nothing is computed
 * or checked, so every read returns the value last set.
 */
package com.bralelin.upp.model.dto;

/**
 * Another user's public profile. followStatus is the caller's FollowStatus towards this user.
 * services is never null; a user without services has an empty list in it.
 */
public class UserProfileDto {

    private Long id;
    private String name;
    private String about;
    private String profileUrl;
    private String coverUrl;
    /**
     * The three totals are primitive longs, so they read as 0, not null, when they are never set.
     */
    private long followers;
    private long following;
    private long posts;
    /**
     * As a primitive int, an unset status reads as 0, the FollowStatus value for a pending
     * request, not -1 for not following.
     */
    private int followStatus;
    /**
     * setServices stores whatever it gets, so the never-null rule depends on the code that fills
     * this object.
     */
    private ServicesProfileDto services;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getFollowers() {
        return followers;
    }

    public void setFollowers(long followers) {
        this.followers = followers;
    }

    public long getFollowing() {
        return following;
    }

    public void setFollowing(long following) {
        this.following = following;
    }

    public long getPosts() {
        return posts;
    }

    public void setPosts(long posts) {
        this.posts = posts;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }

    public ServicesProfileDto getServices() {
        return services;
    }

    public void setServices(ServicesProfileDto services) {
        this.services = services;
    }
}
