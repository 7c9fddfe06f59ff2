/*
 * Holds a user's settings record for Gson, with an id, two boolean flags and a time zone id under
 * the short keys "i", "p", "a" and "t".
 */
package com.bralelin.upp.model.sync;

import com.google.gson.annotations.SerializedName;

public class UserSettingsSync {

	@SerializedName("i")
	private Long id;

	@SerializedName("p")
	private boolean privateProfile;

	@SerializedName("a")
	private boolean allowPublicMessage;

	/**
	 * Kept as a raw String; this class does not check it against any list of time zones.
	 */
	@SerializedName("t")
	private String timezoneId;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public boolean isAllowPublicMessage() {
		return allowPublicMessage;
	}

	public void setAllowPublicMessage(boolean allowPublicMessage) {
		this.allowPublicMessage = allowPublicMessage;
	}

	public String getTimezoneId() {
		return timezoneId;
	}

	public void setTimezoneId(String timezoneId) {
		this.timezoneId = timezoneId;
	}

	public boolean isPrivateProfile() {
		return privateProfile;
	}

	public void setPrivateProfile(boolean privateProfile) {
		this.privateProfile = privateProfile;
	}

}
