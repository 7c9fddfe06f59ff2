/*
 * Stand-in for the app's server (test code): part of the small in-memory replacement of the backend that
 * the tests and the start command run. This file holds its data: users, sessions, services, plans, work
 * hours, appointments, credits, notifications, posts and what else the endpoints keep. Tests read it
 * through the public fields and lists, and reset it between tests.
 */
package com.bralelin.upp.backend;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The one in-memory data set of the stand-in. Every request runs while holding this object's
 * monitor, so tests that read or seed it should do the same (the seeding helpers do).
 */
public final class Store {

    /** Role values: User.isPro() is true for ROLE_PRO. */
    public static final int ROLE_CLIENT = 0;
    public static final int ROLE_PRO = 1;

    /** Lifetime of new access tokens, in seconds (tests may shorten it; reset() restores it). */
    public long tokenSeconds = 3600;

    private static final Store INSTANCE = new Store();

    public static Store get() {
        return INSTANCE;
    }

    private long lastId = 1000;
    private long lastTick;

    public final Map<Long, User> users = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    public final Map<String, Long> refreshTokens = new LinkedHashMap<>();
    public final Map<Long, Address> addresses = new LinkedHashMap<>();
    public final Map<Long, Service> services = new LinkedHashMap<>();
    public final Map<Long, Plan> plans = new LinkedHashMap<>();
    public final Map<Long, WorkHourGroup> workHourGroups = new LinkedHashMap<>();
    public final Map<Long, Appointment> appointments = new LinkedHashMap<>();
    public final Map<Long, Credit> credits = new LinkedHashMap<>();
    public final Map<String, Notification> notifications = new LinkedHashMap<>();
    public final List<Permission> permissions = new ArrayList<>();
    public final List<Follow> follows = new ArrayList<>();
    public final Map<String, Post> posts = new LinkedHashMap<>();
    public final Map<String, Media> media = new LinkedHashMap<>();
    public final List<SocialMedia> socialMedia = new ArrayList<>();
    public final List<Mail> mails = new ArrayList<>();
    public final List<Invite> invites = new ArrayList<>();
    public final List<Deleted> deleted = new ArrayList<>();
    public final Map<String, Long> deviceTokens = new LinkedHashMap<>();
    /** Push messages ({"t":"0"}: sync now) sent to the devices of users whose data changed. */
    public final List<Push> pushes = new ArrayList<>();
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    private Store() {
    }

    /** Forgets everything (between tests). */
    public synchronized void reset() {
        lastId = 1000;
        tokenSeconds = 3600;
        users.clear();
        sessions.clear();
        refreshTokens.clear();
        addresses.clear();
        services.clear();
        plans.clear();
        workHourGroups.clear();
        appointments.clear();
        credits.clear();
        notifications.clear();
        permissions.clear();
        follows.clear();
        posts.clear();
        media.clear();
        socialMedia.clear();
        mails.clear();
        invites.clear();
        deleted.clear();
        deviceTokens.clear();
        pushes.clear();
        requests.clear();
    }

    public synchronized long nextId() {
        return ++lastId;
    }

    /**
     * A strictly increasing clock in milliseconds: each change gets its own instant, so the sync
     * date handed out separates what a client has from what it has not.
     */
    public synchronized long tick() {
        long t = System.currentTimeMillis();
        if (t <= lastTick) {
            t = lastTick + 1;
        }
        lastTick = t;
        return t;
    }

    // ------------------------------------------------------------------ lookups

    public synchronized User userByEmail(String email) {
        if (email == null) {
            return null;
        }
        for (User u : users.values()) {
            if (email.trim().equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    public synchronized List<Plan> plansOf(long serviceId) {
        List<Plan> out = new ArrayList<>();
        for (Plan p : plans.values()) {
            if (p.serviceId == serviceId) {
                out.add(p);
            }
        }
        return out;
    }

    public synchronized Plan plan(long serviceId, int type) {
        for (Plan p : plansOf(serviceId)) {
            if (p.type == type && p.enabled) {
                return p;
            }
        }
        return null;
    }

    public synchronized List<Service> servicesOf(long userId) {
        List<Service> out = new ArrayList<>();
        for (Service s : services.values()) {
            if (s.userId == userId) {
                out.add(s);
            }
        }
        return out;
    }

    public synchronized Address defaultAddress(long userId) {
        for (Address a : addresses.values()) {
            if (a.def && a.userId != null && a.userId == userId) {
                return a;
            }
        }
        return null;
    }

    public synchronized Permission permission(long serviceId, long userId) {
        for (Permission p : permissions) {
            if (p.serviceId == serviceId && p.userId == userId) {
                return p;
            }
        }
        return null;
    }

    public synchronized Follow follow(long followerId, long followedId) {
        for (Follow f : follows) {
            if (f.followerId == followerId && f.followedId == followedId) {
                return f;
            }
        }
        return null;
    }

    public synchronized List<Notification> notificationsOf(long userId) {
        List<Notification> out = new ArrayList<>();
        for (Notification n : notifications.values()) {
            if (n.receiverId == userId) {
                out.add(n);
            }
        }
        return out;
    }

    /** The service an appointment belongs to, through its plan. */
    public synchronized Service serviceOf(Appointment a) {
        Plan p = a.planId == null ? null : plans.get(a.planId);
        return p == null ? null : services.get(p.serviceId);
    }

    /** A new notification for the receiver (it reaches the receiver's phone with the next sync). */
    public synchronized Notification notify(long receiverId, int type, Long relatedUserId, Long serviceId, Long appointmentId) {
        Notification n = new Notification();
        n.id = String.valueOf(nextId());
        n.receiverId = receiverId;
        n.type = type;
        n.date = LocalDateTime.now();
        n.relatedUserId = relatedUserId;
        n.serviceId = serviceId;
        n.appointmentId = appointmentId;
        n.tick = tick();
        notifications.put(n.id, n);
        push(receiverId);
        return n;
    }

    /** Tells the user's registered devices to sync (data message t=0). */
    public synchronized void push(long userId) {
        for (Map.Entry<String, Long> e : deviceTokens.entrySet()) {
            if (e.getValue() == userId) {
                Push p = new Push();
                p.token = e.getKey();
                p.userId = userId;
                p.data.put("t", "0");
                pushes.add(p);
            }
        }
    }

    /** Marks a notification answered with the operation (0 accept, 1 deny, 2 block, 3 cancelled). */
    public synchronized void handled(Notification n, int operation) {
        n.handled = true;
        n.viewed = true;
        n.operation = operation;
        n.tick = tick();
    }

    /** The unanswered notification of a type about an appointment, or null. */
    public synchronized Notification openNotification(int type, Long appointmentId) {
        for (Notification n : notifications.values()) {
            if (n.type == type && !n.handled && appointmentId != null && appointmentId.equals(n.appointmentId)) {
                return n;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ records

    public static class User {
        public long id;
        public String email;
        public String password;
        public String firstName;
        public String lastName;
        public Integer gender;
        public String about;
        public String cpf;
        public String phones;
        public String profileUrl;
        public String coverUrl;
        public int role = ROLE_CLIENT;
        /** A client a pro registered without an account (no password yet). */
        public boolean fake;
        public Long ownerId;
        public long tick;
        public boolean privateProfile;
        public boolean allowPublicMessage = true;
        public String timezoneId;
        public long settingsTick;
        public Integer socialNetworkType;
        public String socialNetworkId;
        public String socialNetworkToken;
        public long keyTick;

        public String fullName() {
            return (firstName == null ? "" : firstName) + (lastName == null || lastName.isEmpty() ? "" : " " + lastName);
        }

        public boolean isPro() {
            return role == ROLE_PRO;
        }
    }

    public static class Session {
        public String token;
        public long userId;
        public long expiresAt;
    }

    public static class Address {
        public long id;
        public Long userId;
        public boolean def;
        public String description;
        public String streetAddress;
        public String complement;
        public String neighborhood;
        public String postalCode;
        public String countryCode;
        public String country;
        public String admAreaLevel1;
        public String admAreaLevel1Code;
        public String admAreaLevel2;
        public String locality;
        public String placeId;
        public String cityStateCountry;
        public String latitude;
        public String longitude;
        public long tick;
    }

    public static class Service {
        public long id;
        public long userId;
        public String name;
        public Long categoryId;
        public Long addressId;
        public boolean defaultAddress;
        public int maxNumPeople = 1;
        public int serviceTime;
        public int duration;
        public boolean privateValue;
        public boolean confirmScheduling;
        public int startTimeType;
        public boolean isPublic;
        public boolean experimental;
        public Integer allowedLateTime;
        public boolean confirmationRequest;
        public Integer confirmationTime;
        public Integer confirmationTimeType;
        public boolean allowSchedulingDays;
        public Integer allowSchedulingDaysBefore;
        public boolean allowSchedulingLastDay;
        public LocalTime allowSchedulingLastDayTime;
        public boolean allowSchedulingSameDay;
        public Integer allowSchedulingSameDayType;
        public LocalTime allowSchedulingSameDayTime;
        public String phones;
        public BigDecimal value;
        public boolean independent;
        public List<Long> paymentForms = new ArrayList<>();
        public boolean enabled = true;
        public long version;
        public long tick;

        /** Minutes before a session when its confirmation opens, or null. */
        public Integer confirmationMinutes() {
            if (!confirmationRequest || confirmationTime == null) {
                return null;
            }
            int type = confirmationTimeType == null ? 0 : confirmationTimeType;
            int[] factor = {1, 60, 60 * 24, 60 * 24 * 7};
            return confirmationTime * factor[Math.max(0, Math.min(3, type))];
        }
    }

    public static class Plan {
        public long id;
        public long serviceId;
        /** 0 normal, 1 independent (single session), 2 reschedule, 3 experimental (free trial). */
        public int type;
        public Integer paymentPeriodicity;
        public Integer servicePeriodicity;
        public Integer quantity;
        public BigDecimal value;
        public Integer daysLimit;
        public boolean enabled = true;
    }

    public static class WorkHourGroup {
        public long id;
        public long userId;
        public String name;
        public LocalDate startDate;
        public LocalDate endDate;
        public boolean def;
        public long version;
        public long tick;
        public List<WorkHour> hours = new ArrayList<>();
    }

    public static class WorkHour {
        public long id;
        public long groupId;
        public LocalTime start;
        public LocalTime end;
        /** Index 1 (Monday) to 7 (Sunday). */
        public boolean[] days = new boolean[8];
        public boolean allServicesAndPlans;
        public List<WorkHourService> services = new ArrayList<>();

        public boolean serves(long serviceId) {
            if (allServicesAndPlans) {
                return true;
            }
            for (WorkHourService s : services) {
                if (s.serviceId == serviceId) {
                    return true;
                }
            }
            return false;
        }
    }

    public static class WorkHourService {
        public long serviceId;
        public boolean allPlans;
        public List<Long> plans = new ArrayList<>();
    }

    public static class Appointment {
        public long id;
        /** The client. */
        public long userId;
        public Long planId;
        public LocalDate date;
        public LocalTime start;
        public LocalTime end;
        public int status;
        public boolean recurrent;
        public Long sourceId;
        public Long rescheduleId;
        public LocalDateTime confirmationAvailable;
        public long version;
        public long tick;
        public String reason;
        /** Booked by the pro for the client (an invitation). */
        public boolean invited;
        public List<RecurrentDay> days = new ArrayList<>();
        public List<Reminder> reminders = new ArrayList<>();
    }

    public static class RecurrentDay {
        public long id;
        /** ISO: 1 Monday .. 7 Sunday. */
        public int weekday;
        public LocalTime start;
        public LocalTime end;
    }

    public static class Reminder {
        public long id;
        public int time;
        public int timeType;
    }

    public static class Credit {
        public long id;
        public long userId;
        public long planId;
        public Long sourceAppointmentId;
        public Long usedAppointmentId;
        public LocalDate date;
        public LocalDate expires;
        public boolean used;
        public long tick;
    }

    public static class Notification {
        public String id;
        public long receiverId;
        public int type;
        public LocalDateTime date;
        public Long relatedUserId;
        public Long serviceId;
        public Long appointmentId;
        public String text;
        public Integer valueRelated;
        public LocalDateTime dateTimeRelated;
        public LocalDateTime dateTimeReschedule;
        public boolean viewed;
        public boolean handled;
        public Integer operation;
        public List<RecurrentDay> days = new ArrayList<>();
        public Integer planContracted;
        public Integer qtdPlanContracted;
        public Integer oldPlanContracted;
        public Integer qtdOldPlanContracted;
        public LocalDateTime dateInitial;
        public LocalDateTime oldDateInitial;
        public boolean newInitialDate;
        public long tick;
    }

    public static class Permission {
        public long serviceId;
        public long userId;
        /** ServicePermissionStatus: 0 pending, 1 granted, 2 denied, 3 blocked. */
        public int status;
        public long tick;
    }

    public static class Follow {
        public long followerId;
        public long followedId;
        /** FollowStatus: 0 pending, 1 following, 2 blocked. */
        public int status;
    }

    public static class Post {
        public String id;
        public long userId;
        public String text;
        public String mediaUrl;
        public String videoThumbnailUrl;
        /** 0 image, 1 video. */
        public int mediaType;
        public int mediaWidth;
        public int mediaHeight;
        public LocalDateTime createdDate;
        public Set<Long> likes = new LinkedHashSet<>();
        public List<Comment> comments = new ArrayList<>();
    }

    public static class Comment {
        public String id;
        public long userId;
        public String text;
        public LocalDateTime date;
    }

    public static class Media {
        public String id;
        public String contentType;
        public byte[] bytes;
    }

    /** An item of a user's feed on the social network (the third-party media API). */
    public static class SocialMedia {
        public String id;
        public long userId;
        public boolean video;
        public String imageUrl;
        public String videoUrl;
        public String caption;
        public LocalDateTime created;
    }

    public static class Mail {
        public String to;
        public String subject;
        public String body;
    }

    public static class Invite {
        public long byUserId;
        public String name;
        public String email;
    }

    /** A removal the owners' next sync reports under "d". */
    public static class Deleted {
        public String entity;
        public long entityId;
        public Set<Long> userIds = new LinkedHashSet<>();
        public long tick;
    }

    /** A push message for a device. */
    public static class Push {
        public String token;
        public long userId;
        public Map<String, String> data = new LinkedHashMap<>();
    }

    /** One request that reached the stand-in. */
    public static class Request {
        public String method;
        public String host;
        public String path;
        public String query;
        public Long userId;
        public String body;
        public int status;

        @Override
        public String toString() {
            return method + " " + host + path + (query == null ? "" : "?" + query) + " -> " + status;
        }
    }
}
