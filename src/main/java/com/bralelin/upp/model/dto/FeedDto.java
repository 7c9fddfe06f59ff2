/*
 * Plain mutable bean whose setters store each argument as given, including the posts list
 * reference.
 */
package com.bralelin.upp.model.dto;

import java.util.List;

/**
 * The owner of a feed and its first page of posts, newest first.
 */
public class FeedDto {

    /**
     * Boxed, so a missing owner id reads as null rather than 0.
     */
    private Long userId;
    private String userName;
    private String profileUrl;
    /**
     * Stays null until setPosts is called; no empty list is created by default.
     */
    private List<PostDto> posts;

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

    public List<PostDto> getPosts() {
        return posts;
    }

    public void setPosts(List<PostDto> posts) {
        this.posts = posts;
    }
}
