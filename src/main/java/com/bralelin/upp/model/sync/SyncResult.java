/*
 * Groups everything one sync response carries into a single Gson object: the sync timestamp, the
 * profile, key and settings records, lists of addresses, categories, services, work-hour groups,
 * appointments, credits and notifications, and a list of DeletedObject entries. Each field maps to
 * a short key by @SerializedName, and nested records such as ServiceSync are mapped by their own
 * annotations.
 */
package com.bralelin.upp.model.sync;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.bralelin.upp.json.DateTimeWithMillisAdapter;

import java.util.Date;
import java.util.List;

public class SyncResult {

	/**
	 * Uses DateTimeWithMillisAdapter, so this date is converted by a different adapter than the
	 * TimeNoSecAdapter on ServiceSync's time fields.
	 */
	@JsonAdapter(DateTimeWithMillisAdapter.class)
	@SerializedName("sd")
	private Date syncDate;

	/**
	 * Single objects rather than lists; each of these three is null when its key ("p", "k", "u")
	 * is missing.
	 */
	@SerializedName("p")
	private ProfileSync profile;

	@SerializedName("k")
	private UserKeySync userKey;

	@SerializedName("u")
	private UserSettingsSync userSettings;

	/**
	 * Every list here stays null when its key is absent from the JSON, so code reading a result
	 * must treat null and empty alike.
	 */
	@SerializedName("a")
	private List<AddressSync> address;

	@SerializedName("sc")
	private List<ServiceCategorySync> serviceCategory;

	@SerializedName("s")
	private List<ServiceSync> service;

	@SerializedName("w")
	private List<WorkHourGroupSync> workHourGroup;

	@SerializedName("ap")
	private List<AppointmentSync> appointment;

	@SerializedName("c")
	private List<AppointmentCreditSync> credit;

	@SerializedName("n")
	private List<NotificationSync> notification;

	/**
	 * Carried under "d" beside the other lists; this class does not apply or filter these entries,
	 * it only holds them.
	 */
	@SerializedName("d")
	private List<DeletedObject> deleted;

	public Date getSyncDate() {
		return syncDate;
	}

	public void setSyncDate(Date syncDate) {
		this.syncDate = syncDate;
	}

	public ProfileSync getProfile() {
		return profile;
	}

	public void setProfile(ProfileSync profile) {
		this.profile = profile;
	}

	public UserKeySync getUserKey() {
		return userKey;
	}

	public void setUserKey(UserKeySync userKeySync) {
		this.userKey = userKeySync;
	}

	public UserSettingsSync getUserSettings() {
		return userSettings;
	}

	public void setUserSettings(UserSettingsSync userSettings) {
		this.userSettings = userSettings;
	}

	public List<AddressSync> getAddress() {
		return address;
	}

	public void setAddress(List<AddressSync> address) {
		this.address = address;
	}

	public List<ServiceCategorySync> getServiceCategory() {
		return serviceCategory;
	}

	public void setServiceCategory(List<ServiceCategorySync> serviceCategory) {
		this.serviceCategory = serviceCategory;
	}

	public List<ServiceSync> getService() {
		return service;
	}

	public void setService(List<ServiceSync> service) {
		this.service = service;
	}

	public List<WorkHourGroupSync> getWorkHourGroup() {
		return workHourGroup;
	}

	public void setWorkHourGroup(List<WorkHourGroupSync> workHourGroup) {
		this.workHourGroup = workHourGroup;
	}

	public List<AppointmentSync> getAppointment() {
		return appointment;
	}

	public void setAppointment(List<AppointmentSync> appointment) {
		this.appointment = appointment;
	}

	public List<AppointmentCreditSync> getCredit() {
		return credit;
	}

	public void setCredit(List<AppointmentCreditSync> credit) {
		this.credit = credit;
	}

	public List<NotificationSync> getNotification() {
		return notification;
	}

	public void setNotification(List<NotificationSync> notification) {
		this.notification = notification;
	}

	public List<DeletedObject> getDeleted() {
		return deleted;
	}

	public void setDeleted(List<DeletedObject> deleted) {
		this.deleted = deleted;
	}

}
