/*
 * Holds one appointment slot, exchanged as JSON through Gson using short keys on the core fields,
 * and parcelled through Parceler's bean wrapper, which uses the getters and setters. The same
 * object can also act as a group. addMember files incoming appointments into grouped, canceled or
 * absented by status, drops recurring entries that already have a derived copy, and marks the
 * group SELF when the logged-in user is among them. The capacity helpers compare the size of
 * grouped with serviceMaxNumPeople. Equality uses only the service and the date and time fields,
 * so two objects with different ids can be equal.
 */
package com.bralelin.upp.model.dto;

import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.bralelin.upp.enums.AppointmentStatus;
import com.bralelin.upp.json.DateAdapter;
import com.bralelin.upp.json.TimeNoSecAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.parceler.Parcel;
import org.threeten.bp.LocalDateTime;

/**
 * Bean serialization builds instances with the public no-argument constructor and fills them
 * through setters, so every parcelled property needs a matching getter and setter.
 */
@Parcel(Parcel.Serialization.BEAN)
public class AppointmentDto implements Cloneable {


    /**
     * Values for type. AppointmentClientDto conversion leaves type at SIMPLE (0), and addMember
     * switches it to SELF.
     */
    public final static int SIMPLE = 0;
    public final static int GROUP = 1;
    public final static int AVAILABLE = 2;
    public final static int UNAVAILABLE = 3;
    public final static int SELF = 4;
    /**
     * The JSON key comes from SerializedName, not from the field name, so renaming the field keeps
     * the JSON form while changing the key does not.
     */
    @SerializedName("i")
    private Long id;
    @SerializedName("y")
    private int type;
    /**
     * The three Date fields use custom Gson adapters instead of Gson's built-in Date handling.
     */
    @JsonAdapter(DateAdapter.class)
    @SerializedName("d")
    private Date date;
    @JsonAdapter(TimeNoSecAdapter.class)
    @SerializedName("s")
    private Date startTime;
    @JsonAdapter(TimeNoSecAdapter.class)
    @SerializedName("e")
    private Date endTime;
    @SerializedName("t")
    private int status;
    @SerializedName("u")
    private long userId;


    private String userFirstName;
    private String userLastName;
    private String proName;
    private String proProfileUrl;
    private String userProfileUrl;

    /**
     * Boxed fields such as this one may be null, and the Parcelable writes them with a presence
     * flag, while primitives default to 0 or false.
     */
    private Integer recurrentWeekDay;
    private boolean recurrent;
    private long servicePlanId;

    private long serviceId;
    private String serviceName;
    private BigDecimal serviceValue;
    private int serviceMaxNumPeople;
    private Long proId;

    /**
     * Parcelled through CreditAvailableDto$$Parcelable with the same identity tracking as
     * appointments.
     */
    private CreditAvailableDto credit;
    private Long sourceAppointmentId;
    /**
     * Points to another AppointmentDto, so appointments can form a graph, including cycles, which
     * the Parcelable restores by identity.
     */
    private AppointmentDto rescheduleAppointment;

    private Boolean useExperimental;
    private Long servicePlanExperimentalId;
    private Long servicePlanIndependentId;

    private Boolean servicePrivateValue;

    /**
     * Group members split by status in addMember; each list stays null until its first member
     * arrives.
     */
    private List<AppointmentDto> grouped;
    private List<AppointmentDto> canceled;
    private List<AppointmentDto> absented;

    private List<WorkHourDto> workHours;

    private LocalDateTime availableClickedDateTime;

    public AppointmentDto() {
    }

    public AppointmentDto(int type) {
        this.type = type;
    }

    /**
     * Copies id, times, status, user, service, source and professional fields from a client
     * appointment. type stays SIMPLE, and proId, credit, the prices and the member lists stay
     * unset.
     */
    public AppointmentDto(AppointmentClientDto appointment) {

        this.id = appointment.getId();

        this.date = appointment.getDate();
        this.startTime = appointment.getStartTime();
        this.endTime = appointment.getEndTime();
        this.status = appointment.getStatus();

        this.userId = appointment.getUserId();
        this.userFirstName = appointment.getUserFirstName();
        this.userLastName = appointment.getUserLastName();
        this.userProfileUrl = appointment.getUserProfileUrl();

        this.recurrent = appointment.isRecurrent();

        this.servicePlanId = appointment.getServicePlanId();

        this.serviceId = appointment.getServiceId();
        this.serviceName = appointment.getServiceName();

        this.sourceAppointmentId = appointment.getSourceAppointmentId();

        this.proName = appointment.getProfessionalName();
        this.proProfileUrl = appointment.getProProfileUrl();
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public boolean isRecurrent() {
        return recurrent;
    }

    public void setRecurrent(boolean recurrent) {
        this.recurrent = recurrent;
    }

    public Integer getRecurrentWeekDay() {
        return recurrentWeekDay;
    }

    public void setRecurrentWeekDay(Integer recurrentWeekDay) {
        this.recurrentWeekDay = recurrentWeekDay;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserFirstName() {
        return userFirstName;
    }

    public void setUserFirstName(String userFirstName) {
        this.userFirstName = userFirstName;
    }

    public String getUserLastName() {
        return userLastName;
    }

    public void setUserLastName(String userLastName) {
        this.userLastName = userLastName;
    }

    public Long getProId() {
        return proId;
    }

    public void setProId(Long proId) {
        this.proId = proId;
    }

    public String getProName() {
        return proName;
    }

    public void setProName(String proName) {
        this.proName = proName;
    }

    public String getProProfileUrl() {
        return proProfileUrl;
    }

    public void setProProfileUrl(String proProfileUrl) {
        this.proProfileUrl = proProfileUrl;
    }

    public String getUserProfileUrl() {
        return userProfileUrl;
    }

    public void setUserProfileUrl(String userProfileUrl) {
        this.userProfileUrl = userProfileUrl;
    }

    public long getServicePlanId() {
        return servicePlanId;
    }

    public void setServicePlanId(long servicePlanId) {
        this.servicePlanId = servicePlanId;
    }
    
    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public BigDecimal getServiceValue() {
        return serviceValue;
    }

    public void setServiceValue(BigDecimal serviceValue) {
        this.serviceValue = serviceValue;
    }

    public int getServiceMaxNumPeople() {
        return serviceMaxNumPeople;
    }

    public void setServiceMaxNumPeople(int serviceMaxNumPeople) {
        this.serviceMaxNumPeople = serviceMaxNumPeople;
    }

    public List<AppointmentDto> getCanceled() {
        return canceled;
    }

    public void setCanceled(List<AppointmentDto> canceled) {
        this.canceled = canceled;
    }

    public List<AppointmentDto> getGrouped() {
        return grouped;
    }

    public void setGrouped(List<AppointmentDto> grouped) {
        this.grouped = grouped;
    }

    public List<AppointmentDto> getAbsented() {
        return absented;
    }

    public void setAbsented(List<AppointmentDto> absented) {
        this.absented = absented;
    }

    public List<WorkHourDto> getWorkHours() {
        return workHours;
    }

    public void setWorkHours(List<WorkHourDto> workHours) {
        this.workHours = workHours;
    }

    /**
     * Returns null when the first name is null or empty, even if a last name exists. Otherwise it
     * returns the first name, followed by a space and the last name when that is non-empty.
     * Example: first "A" and last "B" give "A B"; first "A" and last "" give "A".
     */
    public String getUserFullName() {
        String response = null;

        if (!TextUtils.isEmpty(this.userFirstName)) {
            response = this.userFirstName;

            if (!TextUtils.isEmpty(this.userLastName)) {
                response += " " + userLastName;
            }
        }
        return response;
    }

    public Long getSourceAppointmentId() {
        return sourceAppointmentId;
    }

    public void setSourceAppointmentId(Long sourceAppointmentId) {
        this.sourceAppointmentId = sourceAppointmentId;
    }

    public AppointmentDto getRescheduleAppointment() {
        return rescheduleAppointment;
    }

    public void setRescheduleAppointment(AppointmentDto rescheduleAppointment) {
        this.rescheduleAppointment = rescheduleAppointment;
    }

    public CreditAvailableDto getCredit() {
        return credit;
    }

    public void setCredit(CreditAvailableDto credit) {
        this.credit = credit;
    }

    public Long getServicePlanExperimentalId() {
        return servicePlanExperimentalId;
    }

    public void setServicePlanExperimentalId(Long servicePlanExperimentalId) {
        this.servicePlanExperimentalId = servicePlanExperimentalId;
    }

    public Long getServicePlanIndependentId() {
        return servicePlanIndependentId;
    }

    public void setServicePlanIndependentId(Long servicePlanIndependentId) {
        this.servicePlanIndependentId = servicePlanIndependentId;
    }

    public Boolean getUseExperimental() {
        return useExperimental;
    }

    public void setUseExperimental(Boolean useExperimental) {
        this.useExperimental = useExperimental;
    }

    public LocalDateTime getAvailableClickedDateTime() {
        return availableClickedDateTime;
    }

    public void setAvailableClickedDateTime(LocalDateTime availableClickedDateTime) {
        this.availableClickedDateTime = availableClickedDateTime;
    }

    public Boolean getServicePrivateValue() {
        return servicePrivateValue;
    }

    public void setServicePrivateValue(Boolean servicePrivateValue) {
        this.servicePrivateValue = servicePrivateValue;
    }

    /**
     * Adds appointment to this group. One with a sourceAppointmentId first removes the grouped
     * entry whose id equals that source, then is filed normally. A recurring one without a source
     * is ignored when any grouped, canceled or absented member already names its id as source.
     * Filing is by status: CANCELED goes to canceled, ABSENT to absented, anything else to
     * grouped.
     */
    public void addMember(AppointmentDto appointment, long loggedUserId) {
        // Computed up front, but the early returns below also skip the SELF update, so an ignored
        // recurring appointment never marks the group.
        boolean isLoggedUser = appointment.getUserId() == loggedUserId;

        if (appointment.getSourceAppointmentId() != null) {
            if (grouped != null) {
                for (Iterator<AppointmentDto> iterator = grouped.iterator(); iterator.hasNext(); ) {
                    AppointmentDto value = iterator.next();

                    if (appointment.getSourceAppointmentId().equals(value.getId())) {
                        // Only the first match is removed, and canceled and absented are not
                        // searched.
                        iterator.remove();
                        break;
                    }
                }
            }
        } else if (appointment.isRecurrent()) {

            if (grouped != null) {
                for (AppointmentDto value : grouped) {
                    if (value.getSourceAppointmentId() != null && value.getSourceAppointmentId().equals(appointment.getId())) {
                        return;
                    }
                }
            }

            if (canceled != null) {
                for (AppointmentDto value : canceled) {
                    if (value.getSourceAppointmentId() != null && value.getSourceAppointmentId().equals(appointment.getId())) {
                        return;
                    }
                }
            }

            if (absented != null) {
                for (AppointmentDto value : absented) {
                    if (value.getSourceAppointmentId() != null && value.getSourceAppointmentId().equals(appointment.getId())) {
                        return;
                    }
                }
            }
        }

        if (appointment.getStatus() == AppointmentStatus.CANCELED.getValue()) {
            if (this.canceled == null) {
                this.canceled = new ArrayList<AppointmentDto>();
            }
            this.canceled.add(appointment);
        } else if (appointment.getStatus() == AppointmentStatus.ABSENT.getValue()) {
            if (this.absented == null) {
                this.absented = new ArrayList<AppointmentDto>();
            }
            this.absented.add(appointment);
        } else {
            if (this.grouped == null) {
                this.grouped = new ArrayList<AppointmentDto>();
            }
            this.grouped.add(appointment);
        }

        // Takes the member's id and userId as the group's own and sets type to SELF; if several
        // members match, the last one added wins.
        if (isLoggedUser) {
            this.id = appointment.id;
            this.userId = appointment.userId;
            this.type = SELF;
        }
    }

    /**
     * A service that allows more than one person counts as a group.
     */
    public boolean isInGroup() {
        return this.serviceMaxNumPeople > 1;
    }

    /**
     * Returns null, not 0, for non-group services. For groups it returns the size of grouped, with
     * a null list counting as 0; canceled and absented members are not counted.
     */
    public Integer getVacanciesOccupied() {
        return this.serviceMaxNumPeople > 1 ? (this.grouped == null ? 0 : this.grouped.size()) : null;
    }


    /**
     * isInGroup is checked first, so the Integer from getVacanciesOccupied is never null when it
     * is unboxed. Example: with a maximum of 3, three grouped members give true and two give
     * false.
     */
    public boolean isAllVacanciesOccupied() {
        return this.isInGroup() && this.getVacanciesOccupied() >= this.serviceMaxNumPeople;
    }

    /**
     * Compares serviceId, date, startTime and endTime only; id, status, users and members are
     * ignored. date, startTime and endTime must be non-null on this instance, because they are
     * dereferenced without a check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppointmentDto that = (AppointmentDto) o;

        if (serviceId != that.serviceId) return false;
        if (!date.equals(that.date)) return false;
        if (!startTime.equals(that.startTime)) return false;
        return endTime.equals(that.endTime);

    }

    /**
     * Combines the same four fields as equals, so equal objects hash alike. serviceId is folded by
     * xoring its high and low 32 bits, as Long.hashCode does.
     */
    @Override
    public int hashCode() {
        int result = 31 + date.hashCode();
        result = 31 * result + startTime.hashCode();
        result = 31 * result + endTime.hashCode();
        result = 31 * result + (int) (serviceId ^ (serviceId >>> 32));
        return result;
    }

    /**
     * Object.clone makes a shallow copy, so the lists, credit and rescheduleAppointment are shared
     * with the original, and adding a member through the clone also changes the original. The
     * catch returns this, but it is not reached while the class implements Cloneable.
     */
    @Override
    public AppointmentDto clone() {
        try {
            return (AppointmentDto) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
