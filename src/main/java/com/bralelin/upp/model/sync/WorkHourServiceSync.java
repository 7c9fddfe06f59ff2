/*
 * Pairs a work-hour id with a service id for Gson, together with an allPlans flag and a list of
 * plan ids.
 */
package com.bralelin.upp.model.sync;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkHourServiceSync {

	@SerializedName("i")
	private Long workHourId;

	@SerializedName("s")
	private Long serviceId;

	@SerializedName("all")
	private boolean allPlans;

	/**
	 * Stored independently of allPlans; nothing here checks the list against the flag, and it
	 * stays null when "p" is absent.
	 */
	@SerializedName("p")
	private List<Long> plans;

	public Long getWorkHourId() {
		return workHourId;
	}

	public void setWorkHourId(Long workHourId) {
		this.workHourId = workHourId;
	}

	public Long getServiceId() {
		return serviceId;
	}

	public void setServiceId(Long serviceId) {
		this.serviceId = serviceId;
	}

	public boolean isAllPlans() {
		return allPlans;
	}

	public void setAllPlans(boolean allPlans) {
		this.allPlans = allPlans;
	}

	public List<Long> getPlans() {
		return plans;
	}

	public void setPlans(List<Long> plans) {
		this.plans = plans;
	}

}
