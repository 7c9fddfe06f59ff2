/*
 * Stand-in for the app's server (test code): part of the small in-memory replacement of the backend that
 * the tests and the start command run. This file answers /sync: the caller's data changed since its last
 * sync (everything on the first one), in the SyncResult shape, parents before children.
 */
package com.bralelin.upp.backend;

import com.bralelin.upp.backend.Backend.Req;
import com.bralelin.upp.model.sync.SyncRequest;
import com.bralelin.upp.model.sync.SyncResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.bralelin.upp.backend.Bean.map;

final class SyncApi {

    private SyncApi() {
    }

    static void routes() {
        Backend.route("POST", "/sync", SyncApi::sync);
    }

    private static Store store() {
        return Store.get();
    }

    /** Records a removal for the owners' next sync ("d"). */
    static void deleted(String entity, long id, Long... userIds) {
        Store.Deleted d = new Store.Deleted();
        d.entity = entity;
        d.entityId = id;
        for (Long u : userIds) {
            d.userIds.add(u);
        }
        d.tick = store().tick();
        store().deleted.add(d);
    }

    static Object sync(Req r) {
        Object request = r.body(SyncRequest.class);
        Date last = request == null ? null : (Date) Bean.get(request, "lastSync");
        return Bean.build(SyncResult.class, result(r.user, last == null ? -1 : last.getTime()));
    }

    /** What the user's phone lacks since the given instant (-1: everything). */
    static Map<String, Object> result(Store.User u, long since) {
        Store store = store();
        Map<String, Object> m = map("syncDate", new Date(store.tick()));
        if (u.tick > since) {
            m.put("profile", profileMap(u, true));
        }
        if (u.settingsTick > since || since < 0) {
            m.put("userSettings", map("id", u.id, "privateProfile", u.privateProfile,
                    "allowPublicMessage", u.allowPublicMessage, "timezoneId", u.timezoneId));
        }
        if (u.keyTick > since && u.socialNetworkToken != null) {
            m.put("userKey", map("userId", u.id, "socialNetworkType", u.socialNetworkType,
                    "socialNetworkId", u.socialNetworkId, "token", u.socialNetworkToken));
        }
        List<Object> addresses = new ArrayList<>();
        for (Store.Address a : store.addresses.values()) {
            if (a.userId != null && a.userId == u.id && a.tick > since) {
                addresses.add(addressMap(a));
            }
        }
        m.put("address", addresses);
        List<Object> services = new ArrayList<>();
        for (Store.Service s : store.servicesOf(u.id)) {
            if (s.tick > since) {
                services.add(serviceMap(s, true));
            }
        }
        m.put("service", services);
        List<Object> groups = new ArrayList<>();
        for (Store.WorkHourGroup g : store.workHourGroups.values()) {
            if (g.userId == u.id && g.tick > since) {
                groups.add(groupMap(g));
            }
        }
        m.put("workHourGroup", groups);
        List<Store.Appointment> appointments = new ArrayList<>();
        for (Store.Appointment a : store.appointments.values()) {
            Store.Service s = store.serviceOf(a);
            if (a.tick > since && s != null && (a.userId == u.id || s.userId == u.id) && store.users.containsKey(a.userId)) {
                appointments.add(a);
            }
        }
        Collections.sort(appointments, new Comparator<Store.Appointment>() {
            @Override
            public int compare(Store.Appointment a, Store.Appointment b) {
                return Long.compare(a.id, b.id);
            }
        });
        List<Object> appointmentMaps = new ArrayList<>();
        for (Store.Appointment a : appointments) {
            appointmentMaps.add(appointmentMap(a));
        }
        m.put("appointment", appointmentMaps);
        List<Object> credits = new ArrayList<>();
        for (Store.Credit c : store.credits.values()) {
            Store.Plan p = store.plans.get(c.planId);
            Store.Service s = p == null ? null : store.services.get(p.serviceId);
            if (c.tick > since && s != null && (c.userId == u.id || s.userId == u.id) && known(c, u)) {
                credits.add(map("id", c.id, "servicePlanId", c.planId, "sourceAppointmentId", c.sourceAppointmentId,
                        "rescheduledAppointmentId", c.usedAppointmentId, "userId", c.userId, "date", c.date,
                        "version", c.tick));
            }
        }
        m.put("credit", credits);
        List<Object> notifications = new ArrayList<>();
        for (Store.Notification n : store.notifications.values()) {
            if (n.receiverId == u.id && n.tick > since) {
                notifications.add(notificationMap(n));
            }
        }
        m.put("notification", notifications);
        List<Object> deleted = new ArrayList<>();
        for (Store.Deleted d : store.deleted) {
            if (d.tick > since && d.userIds.contains(u.id)) {
                deleted.add(map("entity", d.entity, "entityId", d.entityId));
            }
        }
        m.put("deleted", deleted);
        return m;
    }

    /**
     * Whether the phone has the rows a credit points to (its plan and its client come with the
     * client's appointments), so the credit row keeps the local foreign keys.
     */
    static boolean known(Store.Credit c, Store.User u) {
        Store store = store();
        if (!store.users.containsKey(c.userId)) {
            return false;
        }
        for (Store.Appointment a : store.appointments.values()) {
            Store.Service s = store.serviceOf(a);
            if (a.userId == c.userId && s != null && (c.userId == u.id ? a.planId != null && a.planId == c.planId : s.userId == u.id)) {
                return true;
            }
        }
        return false;
    }

    /** ProfileSync: the whole profile, or only what shows another user (name and picture). */
    static Map<String, Object> profileMap(Store.User u, boolean full) {
        Map<String, Object> m = map("id", u.id, "firstName", u.firstName, "lastName", u.lastName,
                "profileUrl", u.profileUrl);
        if (full) {
            m.put("email", u.email);
            m.put("gender", u.gender);
            m.put("about", u.about);
            m.put("cpf", u.cpf);
            m.put("phones", u.phones);
            m.put("coverUrl", u.coverUrl);
            m.put("role", u.role);
        }
        return m;
    }

    static Map<String, Object> addressMap(Store.Address a) {
        return map("id", a.id, "description", a.description, "streetAddress", a.streetAddress,
                "complement", a.complement, "neighborhood", a.neighborhood, "postalCode", a.postalCode,
                "countryCode", a.countryCode, "country", a.country, "admAreaLevel1", a.admAreaLevel1,
                "admAreaLevel1Code", a.admAreaLevel1Code, "admAreaLevel2", a.admAreaLevel2,
                "locality", a.locality, "placeId", a.placeId, "cityStateCountry", a.cityStateCountry,
                "latitude", a.latitude, "longitude", a.longitude, "def", a.def);
    }

    /** ServiceSync, with its pro and address; with its plans when asked. */
    static Map<String, Object> serviceMap(Store.Service s, boolean withPlans) {
        Store store = store();
        Store.User pro = store.users.get(s.userId);
        Store.Address a = s.addressId == null ? null : store.addresses.get(s.addressId);
        Map<String, Object> m = map("id", s.id, "user", profileMap(pro, false), "serviceCategoryId", s.categoryId,
                "addressId", s.addressId, "name", s.name, "maxNumPeople", s.maxNumPeople,
                "serviceTime", s.serviceTime, "privateValue", s.privateValue, "confirmScheduling", s.confirmScheduling,
                "duration", s.duration, "startTimeType", s.startTimeType, "public", s.isPublic,
                "experimental", s.experimental, "allowedLateTime", s.allowedLateTime,
                "confirmationRequest", s.confirmationRequest, "confirmationTime", s.confirmationTime,
                "confirmationTimeType", s.confirmationTimeType, "allowSchedulingDays", s.allowSchedulingDays,
                "allowSchedulingDaysBefore", s.allowSchedulingDaysBefore,
                "allowSchedulingLastDay", s.allowSchedulingLastDay,
                "allowSchedulingLastDayTime", s.allowSchedulingLastDayTime,
                "allowSchedulingSameDay", s.allowSchedulingSameDay,
                "allowSchedulingSameDayType", s.allowSchedulingSameDayType,
                "allowSchedulingSameDayTime", s.allowSchedulingSameDayTime, "phones", s.phones,
                "address", a == null ? null : addressMap(a), "enabled", s.enabled,
                "paymentForms", new ArrayList<>(s.paymentForms), "confirmationValue", s.confirmationMinutes(),
                "version", s.version);
        if (withPlans) {
            List<Object> plans = new ArrayList<>();
            for (Store.Plan p : store.plansOf(s.id)) {
                plans.add(planMap(p, false));
            }
            m.put("servicePlans", plans);
        }
        return m;
    }

    /** ServicePlanSync, with its service (and the service's pro and address) when asked. */
    static Map<String, Object> planMap(Store.Plan p, boolean withService) {
        Map<String, Object> m = map("id", p.id, "serviceId", p.serviceId, "paymentPeriodicity", p.paymentPeriodicity,
                "servicePeriodicity", p.servicePeriodicity, "servicePeriodicityQuantity", p.quantity,
                "type", p.type, "value", p.value, "daysLimit", p.daysLimit, "enabled", p.enabled);
        if (withService) {
            m.put("service", serviceMap(store().services.get(p.serviceId), false));
        }
        return m;
    }

    static Map<String, Object> groupMap(Store.WorkHourGroup g) {
        List<Object> hours = new ArrayList<>();
        for (Store.WorkHour h : g.hours) {
            List<Object> services = new ArrayList<>();
            for (Store.WorkHourService s : h.services) {
                if (store().services.containsKey(s.serviceId)) {
                    services.add(map("workHourId", h.id, "serviceId", s.serviceId, "allPlans", s.allPlans,
                            "plans", s.plans.isEmpty() ? null : new ArrayList<>(s.plans)));
                }
            }
            hours.add(map("id", h.id, "workHourGroupId", g.id, "startTime", h.start, "endTime", h.end,
                    "monday", h.days[1], "tuesday", h.days[2], "wednesday", h.days[3], "thursday", h.days[4],
                    "friday", h.days[5], "saturday", h.days[6], "sunday", h.days[7],
                    "allServicesAndPlans", h.allServicesAndPlans, "services", services));
        }
        return map("id", g.id, "name", g.name, "startDateTime", g.startDate, "endDateTime", g.endDate,
                "def", g.def, "version", g.version, "hours", hours);
    }

    /** AppointmentSync with its client, its plan (with service, pro and address), reminders and weekly days. */
    static Map<String, Object> appointmentMap(Store.Appointment a) {
        Store store = store();
        Store.User client = store.users.get(a.userId);
        Store.Plan plan = a.planId == null ? null : store.plans.get(a.planId);
        List<Object> reminders = new ArrayList<>();
        for (Store.Reminder r : a.reminders) {
            reminders.add(map("id", r.id, "appointmentId", a.id, "time", r.time, "timeType", r.timeType));
        }
        List<Object> days = new ArrayList<>();
        for (Store.RecurrentDay d : a.days) {
            days.add(map("id", d.id, "appointmentId", a.id, "weekday", d.weekday, "startTime", d.start, "endTime", d.end));
        }
        return map("id", a.id, "user", profileMap(client, false), "servicePlanId", a.planId,
                "servicePlan", plan == null ? null : planMap(plan, true), "sourceAppointmentId", a.sourceId,
                "rescheduleAppointmentId", a.rescheduleId, "confirmationAvailable", a.confirmationAvailable,
                "date", a.date, "startTime", a.start, "endTime", a.end, "status", a.status,
                "recurrent", a.recurrent, "notifications", reminders, "recurrents", days, "version", a.version);
    }

    static Map<String, Object> notificationMap(Store.Notification n) {
        Store store = store();
        Store.User related = n.relatedUserId == null ? null : store.users.get(n.relatedUserId);
        Store.Service s = n.serviceId == null ? null : store.services.get(n.serviceId);
        List<Object> days = new ArrayList<>();
        for (Store.RecurrentDay d : n.days) {
            days.add(map("notificationId", n.id, "weekDay", d.weekday, "startTime", d.start, "endTime", d.end));
        }
        return map("id", n.id, "type", n.type, "date", n.date, "userReceiverId", n.receiverId,
                "userRelatedId", n.relatedUserId, "userRelatedName", related == null ? null : related.fullName(),
                "profileUrl", related == null ? null : related.profileUrl,
                "serviceRelatedName", s == null ? null : s.name, "serviceRelatedId", n.serviceId,
                "appointmentId", n.appointmentId, "textRelated", n.text, "valueRelated", n.valueRelated,
                "dateTimeRelated", n.dateTimeRelated, "dateTimeReschedule", n.dateTimeReschedule,
                "viewed", n.viewed, "handled", n.handled, "operation", n.operation, "days", days,
                "planContracted", n.planContracted, "qtdPlanContracted", n.qtdPlanContracted,
                "oldPlanContracted", n.oldPlanContracted, "qtdOldPlanContracted", n.qtdOldPlanContracted,
                "dateInitial", n.dateInitial, "oldDateInitial", n.oldDateInitial, "newInitialDate", n.newInitialDate);
    }
}
