/*
 * Plain mutable bean: each getter returns its field and each setter stores the argument as given,
 * with no validation.
 */
package com.bralelin.upp.model.dto;

import org.threeten.bp.LocalDateTime;

/**
 * A comment on a post, with the author's name and picture for display. The id is a String.
 */
public class CommentDto {

    private String id;
    private String comment;
    /**
     * A threeten backport LocalDateTime, so the value has no time zone or offset attached.
     */
    private LocalDateTime date;
    /**
     * Boxed, so a comment whose author id is missing keeps null rather than 0.
     */
    private Long userId;
    private String userName;
    /**
     * Stored as a String; nothing here checks that it is a well-formed URL.
     */
    private String userProfileUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public LocalDateTime getDate() {
        return date;
    }

    public void setDate(LocalDateTime date) {
        this.date = date;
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

    public String getUserProfileUrl() {
        return userProfileUrl;
    }

    public void setUserProfileUrl(String userProfileUrl) {
        this.userProfileUrl = userProfileUrl;
    }
}
