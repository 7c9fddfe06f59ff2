/*
 * Carries one service record as a Gson data object: each field is bound to a short JSON key by
 * @SerializedName, and Gson reads and writes the fields directly, so the getters and setters play
 * no part in the JSON mapping. Nested objects (ProfileSync, AddressSync, ServicePlanSync) are
 * mapped by their own classes' annotations. The two Date fields go through TimeNoSecAdapter
 * instead of Gson's default date handling. Keys must stay unique within the class, since Gson
 * rejects a class that declares two fields with the same serialized name.
 */
package com.bralelin.upp.model.sync;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.bralelin.upp.json.TimeNoSecAdapter;

import java.util.Date;
import java.util.List;

public class ServiceSync {
	/**
	 * Boxed, so a missing or null "i" key leaves it null, unlike the primitive fields below; for
	 * example, parsing {"n":"Cut","m":3} gives id null, name "Cut", maxNumPeople 3 and enabled
	 * false.
	 */
	@SerializedName("i")
	private Long id;

	@SerializedName("u")
	private ProfileSync user;

	@SerializedName("sc")
	private Long serviceCategoryId;

	@SerializedName("a")
	private Long addressId;

	@SerializedName("n")
	private String name;

	/**
	 * Primitive int, so an absent "m" key leaves 0 and zero cannot be told apart from missing
	 * after parsing; the same holds for "s", "du" and "st".
	 */
	@SerializedName("m")
	private int maxNumPeople;

	@SerializedName("s")
	private int serviceTime;

	@SerializedName("pv")
	private boolean privateValue;

	@SerializedName("cs")
	private boolean confirmScheduling;

	@SerializedName("du")
	private int duration;

	@SerializedName("st")
	private int startTimeType;

	/**
	 * Gson binds this field by its name, so the accessor pair isPublic/setIsPublic does not affect
	 * the "p" key, and renaming the field leaves the JSON key unchanged while the annotation
	 * stays.
	 */
	@SerializedName("p")
	private boolean isPublic;

	@SerializedName("e")
	private boolean experimental;

	/**
	 * This and the other Integer fields stay null when their key is absent, so callers must
	 * null-check before unboxing to int, which would throw NullPointerException.
	 */
	@SerializedName("al")
	private Integer allowedLateTime;

	@SerializedName("cr")
	private boolean confirmationRequest;

	@SerializedName("ca")
	private Integer confirmationTime;

	@SerializedName("cb")
	private Integer confirmationTimeType;

	@SerializedName("ab")
	private boolean allowSchedulingDays;

	@SerializedName("ac")
	private Integer allowSchedulingDaysBefore;

	@SerializedName("ad")
	private boolean allowSchedulingLastDay;

	/**
	 * Read and written through TimeNoSecAdapter rather than Gson's default Date format, as is "ah"
	 * below; SyncResult's syncDate is converted by a different adapter.
	 */
	@JsonAdapter(TimeNoSecAdapter.class)
	@SerializedName("ae")
	private Date allowSchedulingLastDayTime;

	@SerializedName("af")
	private boolean allowSchedulingSameDay;

	@SerializedName("ag")
	private Integer allowSchedulingSameDayType;

	@JsonAdapter(TimeNoSecAdapter.class)
	@SerializedName("ah")
	private Date allowSchedulingSameDayTime;

	/**
	 * All phone numbers travel as one String under "t"; this class does not split or parse it.
	 */
	@SerializedName("t")
	private String phones;

	/**
	 * Held alongside addressId ("a"); each comes from its own key, and nothing in this class keeps
	 * the id and the nested AddressSync in step.
	 */
	@SerializedName("add")
	private AddressSync address;

	/**
	 * Left null, not empty, when "sp" is absent; the same applies to paymentForms ("pf").
	 */
	@SerializedName("sp")
	private List<ServicePlanSync> servicePlans;

	@SerializedName("en")
	private boolean enabled;

	@SerializedName("pf")
	private List<Long> paymentForms;

	@SerializedName("cv")
	private Integer confirmationValue;

	/**
	 * Primitive long, so an absent "v" key yields 0.
	 */
	@SerializedName("v")
	private long version;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public ProfileSync getUser() {
		return user;
	}

	public void setUser(ProfileSync user) {
		this.user = user;
	}

	public Long getServiceCategoryId() {
		return serviceCategoryId;
	}

	public void setServiceCategoryId(Long serviceCategoryId) {
		this.serviceCategoryId = serviceCategoryId;
	}

	public Long getAddressId() {
		return addressId;
	}

	public void setAddressId(Long addressId) {
		this.addressId = addressId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getMaxNumPeople() {
		return maxNumPeople;
	}

	public void setMaxNumPeople(int maxNumPeople) {
		this.maxNumPeople = maxNumPeople;
	}

	public int getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(int serviceTime) {
		this.serviceTime = serviceTime;
	}

	public boolean isPrivateValue() {
		return privateValue;
	}

	public void setPrivateValue(boolean privateValue) {
		this.privateValue = privateValue;
	}

	public boolean isConfirmScheduling() {
		return confirmScheduling;
	}

	public void setConfirmScheduling(boolean confirmScheduling) {
		this.confirmScheduling = confirmScheduling;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getStartTimeType() {
		return startTimeType;
	}

	public void setStartTimeType(int startTimeType) {
		this.startTimeType = startTimeType;
	}

	public boolean isPublic() {
		return isPublic;
	}

	public void setIsPublic(boolean isPublic) {
		this.isPublic = isPublic;
	}

	public boolean isExperimental() {
		return experimental;
	}

	public void setExperimental(boolean experimental) {
		this.experimental = experimental;
	}

	public Integer getAllowedLateTime() {
		return allowedLateTime;
	}

	public void setAllowedLateTime(Integer allowedLateTime) {
		this.allowedLateTime = allowedLateTime;
	}

	public boolean isConfirmationRequest() {
		return confirmationRequest;
	}

	public void setConfirmationRequest(boolean confirmationRequest) {
		this.confirmationRequest = confirmationRequest;
	}

	public Integer getConfirmationTime() {
		return confirmationTime;
	}

	public void setConfirmationTime(Integer confirmationTime) {
		this.confirmationTime = confirmationTime;
	}

	public Integer getConfirmationTimeType() {
		return confirmationTimeType;
	}

	public void setConfirmationTimeType(Integer confirmationTimeType) {
		this.confirmationTimeType = confirmationTimeType;
	}

	public boolean isAllowSchedulingDays() {
		return allowSchedulingDays;
	}

	public void setAllowSchedulingDays(boolean allowSchedulingDays) {
		this.allowSchedulingDays = allowSchedulingDays;
	}

	public Integer getAllowSchedulingDaysBefore() {
		return allowSchedulingDaysBefore;
	}

	public void setAllowSchedulingDaysBefore(Integer allowSchedulingDaysBefore) {
		this.allowSchedulingDaysBefore = allowSchedulingDaysBefore;
	}

	public boolean isAllowSchedulingLastDay() {
		return allowSchedulingLastDay;
	}

	public void setAllowSchedulingLastDay(boolean allowSchedulingLastDay) {
		this.allowSchedulingLastDay = allowSchedulingLastDay;
	}

	public Date getAllowSchedulingLastDayTime() {
		return allowSchedulingLastDayTime;
	}

	public void setAllowSchedulingLastDayTime(Date allowSchedulingLastDayTime) {
		this.allowSchedulingLastDayTime = allowSchedulingLastDayTime;
	}

	public boolean isAllowSchedulingSameDay() {
		return allowSchedulingSameDay;
	}

	public void setAllowSchedulingSameDay(boolean allowSchedulingSameDay) {
		this.allowSchedulingSameDay = allowSchedulingSameDay;
	}

	public Integer getAllowSchedulingSameDayType() {
		return allowSchedulingSameDayType;
	}

	public void setAllowSchedulingSameDayType(Integer allowSchedulingSameDayType) {
		this.allowSchedulingSameDayType = allowSchedulingSameDayType;
	}

	public Date getAllowSchedulingSameDayTime() {
		return allowSchedulingSameDayTime;
	}

	public void setAllowSchedulingSameDayTime(Date allowSchedulingSameDayTime) {
		this.allowSchedulingSameDayTime = allowSchedulingSameDayTime;
	}

	public String getPhones() {
		return phones;
	}

	public void setPhones(String phones) {
		this.phones = phones;
	}

	/**
	 * Returns the list instance held by this object, not a copy, so changes made through it alter
	 * what Gson will later write.
	 */
	public List<ServicePlanSync> getServicePlans() {
		return servicePlans;
	}

	public void setServicePlans(List<ServicePlanSync> servicePlans) {
		this.servicePlans = servicePlans;
	}

	public List<Long> getPaymentForms() {
		return paymentForms;
	}

	public void setPaymentForms(List<Long> paymentForms) {
		this.paymentForms = paymentForms;
	}

	public long getVersion() {
		return version;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public Integer getConfirmationValue() {
		return confirmationValue;
	}

	public void setConfirmationValue(Integer confirmationValue) {
		this.confirmationValue = confirmationValue;
	}

	public AddressSync getAddress() {
		return address;
	}

	public void setAddress(AddressSync address) {
		this.address = address;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

}
