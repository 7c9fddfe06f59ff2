/*
 * Maps one notification to and from compact JSON through Gson, with a short key per field and
 * every Date field converted by DateTimeWithMillisAdapter. Beyond the receiver, type and date, it
 * carries optional references to a related user, service, appointment, text, value, rating and
 * date-times. It also holds viewed and handled flags, an operation code, a list of days and a set
 * of current-versus-old plan fields. Accessors only store and return values.
 */
package com.bralelin.upp.model.sync;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.bralelin.upp.json.DateTimeWithMillisAdapter;

import java.util.Date;
import java.util.List;

public class NotificationSync {
    /**
     * The id is a String here, while AppointmentSync and ServicePlanSync use Long ids.
     */
    @SerializedName("i")
    private String id;
    /**
     * Boxed numeric fields such as type, valueRelated and rateRelated stay null when their key is
     * absent, so readers need null checks before unboxing.
     */
    @SerializedName("t")
    private Integer type;
    /**
     * All five Date fields here use the same adapter, so they share one JSON format and a change
     * to it affects each of them.
     */
    @SerializedName("d")
    @JsonAdapter(DateTimeWithMillisAdapter.class)
    private Date date;
    @SerializedName("u")
    private Long userReceiverId;
    /**
     * Key "v" here holds the related user's id, while in AppointmentSync and ServicePlanSync the
     * same key holds a version and a value; keys are resolved per class.
     */
    @SerializedName("v")
    private Long userRelatedId;
    @SerializedName("n")
    private String userRelatedName;
    @SerializedName("p")
    private String profileUrl;
    @SerializedName("s")
    private String serviceRelatedName;
    @SerializedName("sa")
    private Long serviceRelatedId;
    @SerializedName("a")
    private Long appointmentId;
    @SerializedName("ta")
    private String textRelated;
    @SerializedName("vr")
    private Integer valueRelated;
    @SerializedName("dt")
    @JsonAdapter(DateTimeWithMillisAdapter.class)
    private Date dateTimeRelated;
    @SerializedName("pr")
    @JsonAdapter(DateTimeWithMillisAdapter.class)
    private Date dateTimeReschedule;
    /**
     * Key "ra" means this rating here but rescheduleAppointmentId in AppointmentSync.
     */
    @SerializedName("ra")
    private Integer rateRelated;
    /**
     * viewed, handled and newInitialDate are primitives and read false when missing from the JSON.
     */
    @SerializedName("vi")
    private boolean viewed;

    @SerializedName("h")
    private boolean handled;
    /**
     * operation is an unchecked Integer code; no range is enforced here.
     */
    @SerializedName("o")
    private Integer operation;
    /**
     * Nested list parsed element by element into NotificationDaySync; null when the key is absent,
     * empty when the JSON array is empty.
     */
    @SerializedName("ds")
    private List<NotificationDaySync> days;
    /**
     * The plan fields come in pairs: keys with a trailing "o" ("pco", "qpco", "dpio") mirror "pc",
     * "qpc" and "dpi", holding the old value next to the current one; nothing here checks that
     * both halves of a pair are filled together.
     */
    @SerializedName("pc")
    private Integer planContracted;
    @SerializedName("qpc")
    private Integer qtdPlanContracted;
    @SerializedName("pco")
    private Integer oldPlanContracted;
    @SerializedName("qpco")
    private Integer qtdOldPlanContracted;
    @SerializedName("dpi")
    @JsonAdapter(DateTimeWithMillisAdapter.class)
    private Date dateInitial;
    @SerializedName("dpio")
    @JsonAdapter(DateTimeWithMillisAdapter.class)
    private Date oldDateInitial;
    /**
     * Separate flag for the initial date; its value is not derived here from dateInitial and
     * oldDateInitial, and it is set only from the JSON or its setter.
     */
    @SerializedName("nid")
    private boolean newInitialDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Long getUserReceiverId() {
        return userReceiverId;
    }

    public void setUserReceiverId(Long userReceiverId) {
        this.userReceiverId = userReceiverId;
    }

    public Long getUserRelatedId() {
        return userRelatedId;
    }

    public void setUserRelatedId(Long userRelatedId) {
        this.userRelatedId = userRelatedId;
    }

    public String getUserRelatedName() {
        return userRelatedName;
    }

    public void setUserRelatedName(String userRelatedName) {
        this.userRelatedName = userRelatedName;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public Long getServiceRelatedId() {
        return serviceRelatedId;
    }

    public void setServiceRelatedId(Long serviceRelatedId) {
        this.serviceRelatedId = serviceRelatedId;
    }

    public String getServiceRelatedName() {
        return serviceRelatedName;
    }

    public void setServiceRelatedName(String serviceRelatedName) {
        this.serviceRelatedName = serviceRelatedName;
    }

    public Long getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(Long appointmentId) {
        this.appointmentId = appointmentId;
    }

    public String getTextRelated() {
        return textRelated;
    }

    public void setTextRelated(String textRelated) {
        this.textRelated = textRelated;
    }

    public Integer getValueRelated() {
        return valueRelated;
    }

    public void setValueRelated(Integer valueRelated) {
        this.valueRelated = valueRelated;
    }

    public Date getDateTimeRelated() {
        return dateTimeRelated;
    }

    public void setDateTimeRelated(Date dateTimeRelated) {
        this.dateTimeRelated = dateTimeRelated;
    }

    public Date getDateTimeReschedule() {
        return dateTimeReschedule;
    }

    public void setDateTimeReschedule(Date dateTimeReschedule) {
        this.dateTimeReschedule = dateTimeReschedule;
    }

    public Integer getRateRelated() {
        return rateRelated;
    }

    public void setRateRelated(Integer rateRelated) {
        this.rateRelated = rateRelated;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }

    public Integer getOperation() {
        return operation;
    }

    public void setOperation(Integer operation) {
        this.operation = operation;
    }

    public List<NotificationDaySync> getDays() {
        return days;
    }

    public void setDays(List<NotificationDaySync> days) {
        this.days = days;
    }

    public Integer getPlanContracted() {
        return planContracted;
    }

    public void setPlanContracted(Integer planContracted) {
        this.planContracted = planContracted;
    }

    public Integer getQtdPlanContracted() {
        return qtdPlanContracted;
    }

    public void setQtdPlanContracted(Integer qtdPlanContracted) {
        this.qtdPlanContracted = qtdPlanContracted;
    }

    public Integer getOldPlanContracted() {
        return oldPlanContracted;
    }

    public void setOldPlanContracted(Integer oldPlanContracted) {
        this.oldPlanContracted = oldPlanContracted;
    }

    public Integer getQtdOldPlanContracted() {
        return qtdOldPlanContracted;
    }

    public void setQtdOldPlanContracted(Integer qtdOldPlanContracted) {
        this.qtdOldPlanContracted = qtdOldPlanContracted;
    }

    public Date getDateInitial() {
        return dateInitial;
    }

    public void setDateInitial(Date dateInitial) {
        this.dateInitial = dateInitial;
    }

    public Date getOldDateInitial() {
        return oldDateInitial;
    }

    public void setOldDateInitial(Date oldDateInitial) {
        this.oldDateInitial = oldDateInitial;
    }

    public boolean isNewInitialDate() {
        return newInitialDate;
    }

    public void setNewInitialDate(boolean newInitialDate) {
        this.newInitialDate = newInitialDate;
    }
}
