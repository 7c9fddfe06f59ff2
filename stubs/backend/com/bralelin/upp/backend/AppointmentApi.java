/*
 * Stand-in for the app's server (test code): part of the small in-memory replacement of the backend that
 * the tests and the start command run. This file answers the scheduling endpoints: a pro's schedule as a
 * client sees it (free slots from work hours minus bookings), the weekly plan schedule, booking, plan
 * contracts, weekly edit, cancel (also of one occurrence of a series), confirm, reschedule, absent, plan
 * cancellation, a pro's invitation of a client, and the answers to notifications.
 */
package com.bralelin.upp.backend;

import com.bralelin.upp.backend.Backend.Fail;
import com.bralelin.upp.backend.Backend.Req;
import com.bralelin.upp.model.dto.AppointmentCancelVirtualDto;
import com.bralelin.upp.model.dto.AppointmentCanceledDto;
import com.bralelin.upp.model.dto.AppointmentNotificationResponseDto;
import com.bralelin.upp.model.dto.AppointmentPlanCancelDto;
import com.bralelin.upp.model.dto.AppointmentProScheduleFilter;
import com.bralelin.upp.model.dto.AppointmentProScheduleResult;
import com.bralelin.upp.model.dto.AppointmentProScheduleWeeklyResult;
import com.bralelin.upp.model.dto.AppointmentRescheduleDto;
import com.bralelin.upp.model.dto.AppointmentScheduleDto;
import com.bralelin.upp.model.dto.AppointmentVirtualCancelDto;
import com.bralelin.upp.model.dto.InvitedAppointmentDto;
import com.bralelin.upp.model.dto.NotificationDto;
import com.bralelin.upp.model.dto.NotificationResponseDto;
import com.bralelin.upp.model.dto.ScheduleInviteDto;
import com.bralelin.upp.model.dto.ServicePlanCancelDto;
import com.bralelin.upp.model.sync.AppointmentSync;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;
import org.threeten.bp.temporal.TemporalAdjusters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static com.bralelin.upp.backend.Backend.blank;
import static com.bralelin.upp.backend.Backend.trim;
import static com.bralelin.upp.backend.Backend.validEmail;
import static com.bralelin.upp.backend.Bean.map;

/**
 * Answers each route through a handler that reads the body through Bean and checks the caller with
 * isPro or mayBook. Each handler keeps its state in the shared Store singleton. A weekly contract
 * is one stored recurrent appointment with its weekdays, and a cancelled, absent or moved
 * occurrence becomes a stored appointment whose sourceId names the series. Slot capacity counts
 * overlapping active sessions against maxNumPeople, and a session of another service blocks the
 * slot. After each change, touch bumps the version and tick and pushes to both parties, and
 * notifyAbout records the notification.
 */
final class AppointmentApi {

    // AppointmentStatus values
    static final int CONFIRMED = 0;
    static final int CANCELED = 1;
    static final int LATE = 2;
    static final int PENDING = 3;
    static final int ABSENT = 4;
    static final int RESERVED = 5;
    static final int AUTHORIZED = 6;
    static final int DENIED_BY_PRO = 7;
    static final int DISCARDED_BY_CLIENT = 8;

    private AppointmentApi() {
    }

    static void routes() {
        Backend.route("POST", "/appointment/pro/schedule", AppointmentApi::proSchedule);
        Backend.route("POST", "/appointment/pro/scheduleWeekly/{planId}", AppointmentApi::weekly);
        Backend.route("POST", "/appointment/pro/scheduleWeekly/edit/{appointmentId}", AppointmentApi::weeklyEdit);
        Backend.route("POST", "/appointment/pro/scheduleInvite", AppointmentApi::invite);
        Backend.route("POST", "/appointment", AppointmentApi::save);
        Backend.route("PUT", "/appointment", AppointmentApi::update);
        Backend.route("PUT", "/appointment/cancel/{id}", AppointmentApi::cancel);
        Backend.route("POST", "/appointment/cancelVirtual", AppointmentApi::cancelVirtual);
        Backend.route("PUT", "/appointment/confirm/{id}", AppointmentApi::confirm);
        Backend.route("POST", "/appointment/reschedule", AppointmentApi::reschedule);
        Backend.route("PUT", "/appointment/absent", AppointmentApi::absent);
        Backend.route("POST", "/appointment/cancelPlan", AppointmentApi::cancelPlan);
        Backend.route("POST", "/notification", AppointmentApi::answerNotification);
    }

    private static Store store() {
        return Store.get();
    }

    // ------------------------------------------------------------------ rules

    /** Statuses that hold a slot (and a contract). */
    static boolean active(int status) {
        return status == CONFIRMED || status == LATE || status == PENDING || status == RESERVED || status == AUTHORIZED;
    }

    /** Whether the client already used (or holds) the service's free trial. */
    static boolean trialUsed(long userId, long trialPlanId) {
        for (Store.Appointment a : store().appointments.values()) {
            if (a.userId == userId && a.planId != null && a.planId == trialPlanId
                    && a.status != DENIED_BY_PRO && a.status != DISCARDED_BY_CLIENT) {
                return true;
            }
        }
        return false;
    }

    /** The client's active plan contract (a recurrent appointment) on the service, or null. */
    static Store.Appointment contractOf(long userId, long serviceId) {
        for (Store.Appointment a : store().appointments.values()) {
            Store.Service s = store().serviceOf(a);
            if (a.userId == userId && a.recurrent && active(a.status) && s != null && s.id == serviceId) {
                return a;
            }
        }
        return null;
    }

    static boolean expired(Store.Credit c) {
        return c.expires != null && c.expires.isBefore(LocalDate.now());
    }

    static boolean overlaps(LocalTime s1, LocalTime e1, LocalTime s2, LocalTime e2) {
        return s1.isBefore(e2) && s2.isBefore(e1);
    }

    /** One session on a date: a stored appointment or an occurrence of a weekly series. */
    static final class Occ {
        Store.Appointment a;
        Store.Service service;
        LocalDate date;
        LocalTime start;
        LocalTime end;
        boolean virtual;
    }

    /** Whether a stored appointment replaces the series' occurrence at that date and time. */
    static boolean excepted(Store.Appointment series, LocalDate d, LocalTime start) {
        for (Store.Appointment b : store().appointments.values()) {
            if (!b.recurrent && b.sourceId != null && b.sourceId == series.id && d.equals(b.date) && start.equals(b.start)) {
                return true;
            }
        }
        return false;
    }

    /** Sessions of the pro's services on the date (of any status), stored ones and series occurrences. */
    static List<Occ> occurrences(long proId, LocalDate d) {
        List<Occ> out = new ArrayList<>();
        for (Store.Appointment a : store().appointments.values()) {
            Store.Service s = store().serviceOf(a);
            if (s == null || s.userId != proId) {
                continue;
            }
            if (!a.recurrent) {
                if (d.equals(a.date) && a.start != null) {
                    out.add(occ(a, s, d, a.start, a.end, false));
                }
            } else if (!d.isBefore(a.date)) {
                for (Store.RecurrentDay day : a.days) {
                    if (day.weekday == d.getDayOfWeek().getValue() && !excepted(a, d, day.start)) {
                        out.add(occ(a, s, d, day.start, day.end, true));
                    }
                }
            }
        }
        return out;
    }

    private static Occ occ(Store.Appointment a, Store.Service s, LocalDate d, LocalTime start, LocalTime end, boolean virtual) {
        Occ o = new Occ();
        o.a = a;
        o.service = s;
        o.date = d;
        o.start = start;
        o.end = end;
        o.virtual = virtual;
        return o;
    }

    /** Why the slot cannot take one more session of the service, or null when it can. */
    static String slotProblem(Store.Service s, LocalDate d, LocalTime start, LocalTime end, Long ignore) {
        int taken = 0;
        for (Occ o : occurrences(s.userId, d)) {
            if (!active(o.a.status) || (ignore != null && o.a.id == ignore) || !overlaps(start, end, o.start, o.end)) {
                continue;
            }
            if (o.service.id != s.id) {
                return "Horário ocupado";
            }
            taken++;
        }
        return taken >= s.maxNumPeople ? "Não há vagas neste horário" : null;
    }

    /** The pro's work hours on the date for the service: a dated group covering it, else the default week. */
    static List<Store.WorkHour> workHours(long proId, LocalDate d, long serviceId) {
        List<Store.WorkHour> dated = new ArrayList<>();
        List<Store.WorkHour> def = new ArrayList<>();
        boolean datedGroup = false;
        for (Store.WorkHourGroup g : store().workHourGroups.values()) {
            if (g.userId != proId) {
                continue;
            }
            if (!g.def && g.startDate != null && !d.isBefore(g.startDate) && !d.isAfter(g.endDate)) {
                datedGroup = true;
                dated.addAll(g.hours);
            } else if (g.def) {
                def.addAll(g.hours);
            }
        }
        List<Store.WorkHour> out = new ArrayList<>();
        for (Store.WorkHour h : datedGroup ? dated : def) {
            if (h.days[d.getDayOfWeek().getValue()] && h.serves(serviceId)) {
                out.add(h);
            }
        }
        Collections.sort(out, new Comparator<Store.WorkHour>() {
            @Override
            public int compare(Store.WorkHour a, Store.WorkHour b) {
                return a.start.compareTo(b.start);
            }
        });
        return out;
    }

    /** Slot starts inside the work hours, one service time apart. */
    static List<LocalTime> slots(List<Store.WorkHour> hours, int serviceTime) {
        List<LocalTime> out = new ArrayList<>();
        for (Store.WorkHour h : hours) {
            for (LocalTime t = h.start; !t.plusMinutes(serviceTime).isAfter(h.end) && !t.plusMinutes(serviceTime).isBefore(t);
                 t = t.plusMinutes(serviceTime)) {
                if (!out.contains(t)) {
                    out.add(t);
                }
            }
        }
        Collections.sort(out);
        return out;
    }

    /** Whether a client may still book the slot (future, and inside the service's booking window). */
    static boolean bookable(Store.Service s, LocalDate d, LocalTime start) {
        LocalDateTime now = LocalDateTime.now();
        if (!d.atTime(start).isAfter(now)) {
            return false;
        }
        LocalDate today = now.toLocalDate();
        if (s.allowSchedulingDays && s.allowSchedulingDaysBefore != null && s.allowSchedulingDaysBefore > 0) {
            return !d.isBefore(today.plusDays(s.allowSchedulingDaysBefore));
        }
        if (s.allowSchedulingLastDay && s.allowSchedulingLastDayTime != null && d.equals(today.plusDays(1))) {
            return !now.toLocalTime().isAfter(s.allowSchedulingLastDayTime);
        }
        if (s.allowSchedulingSameDay && d.equals(today) && s.allowSchedulingSameDayTime != null
                && (s.allowSchedulingSameDayType == null || s.allowSchedulingSameDayType == 0)) {
            return !start.isBefore(s.allowSchedulingSameDayTime);
        }
        return true;
    }

    static boolean inWorkHours(Store.Service s, LocalDate d, LocalTime start, LocalTime end) {
        for (Store.WorkHour h : workHours(s.userId, d, s.id)) {
            if (!start.isBefore(h.start) && !end.isAfter(h.end)) {
                return true;
            }
        }
        return false;
    }

    /** Why a weekly slot cannot take one more contract, or null. */
    static String weeklyProblem(Store.Service s, int weekday, LocalTime start, LocalTime end, Long ignore) {
        int taken = 0;
        for (Store.Appointment a : store().appointments.values()) {
            Store.Service other = store().serviceOf(a);
            if (!a.recurrent || !active(a.status) || other == null || other.userId != s.userId
                    || (ignore != null && a.id == ignore)) {
                continue;
            }
            for (Store.RecurrentDay day : a.days) {
                if (day.weekday == weekday && overlaps(start, end, day.start, day.end)) {
                    if (other.id != s.id) {
                        return "Horário ocupado";
                    }
                    taken++;
                }
            }
        }
        return taken >= s.maxNumPeople ? "Não há vagas neste horário" : null;
    }

    static boolean mayBook(Store.Service s, Store.User viewer) {
        return s.userId == viewer.id || s.isPublic || ServiceApi.permissionStatus(s, viewer) == 1;
    }

    static Store.Appointment appointment(long id) {
        Store.Appointment a = store().appointments.get(id);
        if (a == null) {
            throw Fail.notFound("Agendamento não encontrado");
        }
        return a;
    }

    static Store.Service serviceOf(Store.Appointment a) {
        Store.Service s = store().serviceOf(a);
        if (s == null) {
            throw Fail.notFound("Serviço não encontrado");
        }
        return s;
    }

    /** The appointment for its client or its pro; the pro flag tells which. */
    static boolean isPro(Req r, Store.Appointment a) {
        Store.Service s = serviceOf(a);
        if (s.userId == r.user.id) {
            return true;
        }
        if (a.userId == r.user.id) {
            return false;
        }
        throw Fail.forbidden("O agendamento pertence a outro usuário");
    }

    static void touch(Store.Appointment a) {
        a.version++;
        a.tick = store().tick();
        Store.Service s = store().serviceOf(a);
        store().push(a.userId);
        if (s != null) {
            store().push(s.userId);
        }
    }

    static Store.Appointment newAppointment(long userId, Store.Plan plan) {
        Store.Appointment a = new Store.Appointment();
        a.id = store().nextId();
        a.userId = userId;
        a.planId = plan.id;
        store().appointments.put(a.id, a);
        return a;
    }

    /** Reminder and confirmation opening from the service's confirmation request. */
    static void confirmation(Store.Appointment a, Store.Service s) {
        Integer minutes = s.confirmationMinutes();
        a.reminders.clear();
        a.confirmationAvailable = null;
        if (minutes != null) {
            Store.Reminder rem = new Store.Reminder();
            rem.id = store().nextId();
            rem.time = s.confirmationTime;
            rem.timeType = s.confirmationTimeType == null ? 0 : s.confirmationTimeType;
            a.reminders.add(rem);
            if (!a.recurrent && a.start != null) {
                a.confirmationAvailable = a.date.atTime(a.start).minusMinutes(minutes);
            }
        }
    }

    static LocalDateTime when(Store.Appointment a) {
        return a.date.atTime(a.start == null ? LocalTime.MIDNIGHT : a.start);
    }

    static Store.Notification notifyAbout(long receiver, int type, long related, Store.Service s, Store.Appointment a) {
        Store.Notification n = store().notify(receiver, type, related, s.id, a.id);
        n.dateTimeRelated = when(a);
        for (Store.RecurrentDay d : a.days) {
            n.days.add(d);
        }
        Store.Plan p = a.planId == null ? null : store().plans.get(a.planId);
        if (p != null && a.recurrent) {
            n.planContracted = p.servicePeriodicity;
            n.qtdPlanContracted = p.quantity;
            n.dateInitial = a.date.atStartOfDay();
            n.text = a.date.toString();
        }
        return n;
    }

    static void grantCredits(long userId, Store.Plan plan, Long source, int count, LocalDate from) {
        Store store = store();
        for (int i = 0; i < count; i++) {
            Store.Credit c = new Store.Credit();
            c.id = store.nextId();
            c.userId = userId;
            c.planId = plan.id;
            c.sourceAppointmentId = source;
            c.date = LocalDate.now();
            c.expires = plan.daysLimit != null && plan.daysLimit > 0 ? (from == null ? c.date : from).plusDays(plan.daysLimit) : null;
            c.tick = store.tick();
            store.credits.put(c.id, c);
        }
    }

    /** A credit-plan contract that becomes confirmed gives the client the plan's credits, once. */
    static void confirmed(Store.Appointment a) {
        Store.Plan plan = a.planId == null ? null : store().plans.get(a.planId);
        if (!a.recurrent || !a.days.isEmpty() || plan == null || plan.type != 0 || a.status != CONFIRMED) {
            return;
        }
        for (Store.Credit c : store().credits.values()) {
            if (c.sourceAppointmentId != null && c.sourceAppointmentId == a.id) {
                return;
            }
        }
        grantCredits(a.userId, plan, a.id, plan.quantity == null ? 1 : plan.quantity, a.date);
    }

    static Object appointmentSync(Store.Appointment a) {
        return Bean.build(AppointmentSync.class, SyncApi.appointmentMap(a));
    }

    // ------------------------------------------------------------------ a pro's schedule as a client sees it

    static Map<String, Object> serviceDetail(Store.Service s, Store.User viewer) {
        Store.User pro = store().users.get(s.userId);
        Store.Plan single = store().plan(s.id, 1);
        Store.Plan trial = store().plan(s.id, 3);
        return map("id", s.id, "name", s.name, "value", single != null ? single.value : s.value,
                "userName", pro.fullName(), "userProfileUrl", pro.profileUrl,
                "servicePlanIndependentId", single == null ? null : single.id,
                "servicePlanExperimentalId", trial == null || trialUsed(viewer.id, trial.id) ? null : trial.id,
                "servicePrivateValue", s.privateValue, "maxNumPeople", s.maxNumPeople, "serviceTime", s.serviceTime);
    }

    static Map<String, Object> item(int type, Store.Service s, LocalDate d, LocalTime start, LocalTime end) {
        Store.User pro = store().users.get(s.userId);
        return map("type", type, "date", d, "startTime", start, "endTime", end, "serviceId", s.id,
                "serviceName", s.name, "serviceMaxNumPeople", s.maxNumPeople, "proId", pro.id,
                "proName", pro.fullName(), "proProfileUrl", pro.profileUrl);
    }

    /** One day: the viewer's own sessions (4), free slots (2) and slots that cannot be booked (3). */
    static List<Object> day(Store.Service s, Store.User viewer, LocalDate d) {
        List<Map<String, Object>> items = new ArrayList<>();
        List<LocalTime[]> own = new ArrayList<>();
        for (Occ o : occurrences(s.userId, d)) {
            if (o.a.userId == viewer.id && o.service.id == s.id && (active(o.a.status) || o.a.status == ABSENT)) {
                Map<String, Object> m = item(4, s, d, o.start, o.end);
                m.put("id", o.a.id);
                m.put("status", o.a.status);
                m.put("userId", viewer.id);
                m.put("userFirstName", viewer.firstName);
                m.put("userLastName", viewer.lastName);
                m.put("userProfileUrl", viewer.profileUrl);
                m.put("recurrent", o.virtual);
                m.put("servicePlanId", o.a.planId);
                m.put("sourceAppointmentId", o.virtual ? Long.valueOf(o.a.id) : o.a.sourceId);
                items.add(m);
                own.add(new LocalTime[]{o.start, o.end});
            }
        }
        for (LocalTime t : slots(workHours(s.userId, d, s.id), s.serviceTime)) {
            LocalTime end = t.plusMinutes(s.serviceTime);
            boolean mine = false;
            for (LocalTime[] o : own) {
                mine |= overlaps(t, end, o[0], o[1]);
            }
            if (!mine) {
                boolean free = bookable(s, d, t) && slotProblem(s, d, t, end, null) == null;
                items.add(item(free ? 2 : 3, s, d, t, end));
            }
        }
        Collections.sort(items, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return ((LocalTime) a.get("startTime")).compareTo((LocalTime) b.get("startTime"));
            }
        });
        return new ArrayList<Object>(items);
    }

    static Object proSchedule(Req r) {
        Object f = r.body(AppointmentProScheduleFilter.class);
        if (f == null) {
            throw Fail.error("Filtro ausente");
        }
        Long serviceId = Bean.getLong(f, "serviceId");
        Long proId = Bean.getLong(f, "proId");
        Store.Service s = null;
        if (serviceId != null) {
            s = ServiceApi.service(serviceId);
        } else if (proId != null) {
            for (Store.Service x : store().servicesOf(proId)) {
                if (s == null && x.enabled) {
                    s = x;
                }
            }
        }
        if (s == null || !s.enabled) {
            throw Fail.notFound("Serviço não encontrado");
        }
        if (!mayBook(s, r.user)) {
            throw Fail.forbidden("Solicite acesso à agenda deste serviço");
        }
        LocalDate date = Bean.getDate(f, "date");
        if (date == null) {
            date = LocalDate.now();
        }
        Integer before = Bean.getInt(f, "beforeDays");
        Integer after = Bean.getInt(f, "afterDays");
        Map<LocalDate, Object> days = new TreeMap<>();
        for (LocalDate d = date.minusDays(before == null ? 0 : Math.max(0, before));
             !d.isAfter(date.plusDays(after == null ? 0 : Math.max(0, after))); d = d.plusDays(1)) {
            days.put(d, day(s, r.user, d));
        }
        Map<String, Object> result = map("appointmentsByDay", days);
        if (Bean.getBool(f, "returnServiceDetail")) {
            result.put("service", serviceDetail(s, r.user));
        }
        if (Bean.getBool(f, "returnServices")) {
            List<Object> list = new ArrayList<>();
            for (Store.Service x : store().servicesOf(s.userId)) {
                boolean planned = false;
                for (Store.Plan p : store().plansOf(x.id)) {
                    planned |= p.enabled;
                }
                if (x.enabled && planned) {
                    list.add(map("id", x.id, "name", x.name));
                }
            }
            result.put("services", list);
        }
        return Bean.build(AppointmentProScheduleResult.class, result);
    }

    // ------------------------------------------------------------------ weekly plan schedule

    static Object weekly(Req r) {
        Store.Plan plan = null;
        try {
            plan = store().plans.get(Long.parseLong(r.var("planId")));
        } catch (NumberFormatException ignored) {
            // "null"
        }
        if (plan == null) {
            throw Fail.notFound("Plano não encontrado");
        }
        return weeklyResult(plan, r.user, null);
    }

    static Object weeklyEdit(Req r) {
        Store.Appointment a = appointment(r.varLong("appointmentId"));
        isPro(r, a);
        if (!a.recurrent || a.planId == null) {
            throw Fail.error("O agendamento não é de um plano semanal");
        }
        return weeklyResult(store().plans.get(a.planId), store().users.get(a.userId), a);
    }

    static Object weeklyResult(Store.Plan plan, Store.User viewer, Store.Appointment edited) {
        Store.Service s = ServiceApi.service(plan.serviceId);
        if (!mayBook(s, viewer)) {
            throw Fail.forbidden("Solicite acesso à agenda deste serviço");
        }
        List<Store.WorkHour> def = new ArrayList<>();
        for (Store.WorkHourGroup g : store().workHourGroups.values()) {
            if (g.userId == s.userId && g.def) {
                def.addAll(g.hours);
            }
        }
        Map<Integer, Object> byDay = new LinkedHashMap<>();
        for (int wd = 1; wd <= 7; wd++) {
            List<Store.WorkHour> hours = new ArrayList<>();
            for (Store.WorkHour h : def) {
                if (h.days[wd] && h.serves(s.id)) {
                    hours.add(h);
                }
            }
            List<Object> items = new ArrayList<>();
            for (LocalTime t : slots(hours, s.serviceTime)) {
                LocalTime end = t.plusMinutes(s.serviceTime);
                boolean held = false;
                if (edited != null) {
                    for (Store.RecurrentDay d : edited.days) {
                        held |= d.weekday == wd && d.start.equals(t);
                    }
                }
                int type = held ? 4 : weeklyProblem(s, wd, t, end, edited == null ? null : edited.id) == null ? 2 : 3;
                Map<String, Object> m = item(type, s, null, t, end);
                m.put("recurrentWeekDay", wd);
                if (held) {
                    m.put("id", edited.id);
                    m.put("status", edited.status);
                    m.put("recurrent", true);
                    m.put("servicePlanId", edited.planId);
                }
                items.add(m);
            }
            byDay.put(wd, items);
        }
        List<Object> plans = new ArrayList<>();
        for (Store.Plan p : store().plansOf(s.id)) {
            if (p.enabled && p.type == 0 && p.servicePeriodicity != null && p.servicePeriodicity == 0) {
                plans.add(map("id", p.id, "quantity", p.quantity, "paymentPeriodicity", p.paymentPeriodicity,
                        "value", p.value));
            }
        }
        return Bean.build(AppointmentProScheduleWeeklyResult.class, map("appointmentsByDay", byDay,
                "appointmentInitialDate", edited == null ? null : edited.date,
                "service", serviceDetail(s, viewer), "servicePlans", plans,
                "appointmentId", edited == null ? null : edited.id));
    }

    // ------------------------------------------------------------------ booking and contracts

    static Long planIdOf(Object dto) {
        Object plan = Bean.opt(dto, "servicePlan");
        Long id = plan == null ? null : Bean.getLong(plan, "id");
        if (id == null) {
            Object direct = Bean.opt(dto, "servicePlanId");
            id = (Long) Bean.convert(Long.class, direct);
        }
        return id;
    }

    static List<Store.RecurrentDay> days(Object list, Store.Service s) {
        List<Store.RecurrentDay> out = new ArrayList<>();
        if (list == null) {
            return out;
        }
        for (Object d : (List<?>) list) {
            Store.RecurrentDay day = new Store.RecurrentDay();
            day.id = store().nextId();
            Integer wd = Bean.getInt(d, "weekday");
            day.start = Bean.getTime(d, "startTime");
            if (wd == null || wd < 1 || wd > 7 || day.start == null) {
                throw Fail.validation("recurrencyDays", "Dia ou horário inválido");
            }
            day.weekday = wd;
            day.end = day.start.plusMinutes(s.serviceTime);
            for (Store.RecurrentDay other : out) {
                if (other.weekday == day.weekday) {
                    throw Fail.validation("recurrencyDays", "Um horário por dia da semana");
                }
            }
            out.add(day);
        }
        return out;
    }

    static Object save(Req r) {
        Object dto = r.body(AppointmentScheduleDto.class);
        if (dto == null) {
            throw Fail.error("Dados do agendamento ausentes");
        }
        Long planId = planIdOf(dto);
        Store.Plan plan = planId == null ? null : store().plans.get(planId);
        if (plan == null || !plan.enabled) {
            throw Fail.validation("servicePlan", "Selecione um plano");
        }
        Store.Service s = ServiceApi.service(plan.serviceId);
        if (!s.enabled) {
            throw Fail.notFound("Serviço não encontrado");
        }
        if (s.userId == r.user.id) {
            throw Fail.error("Você não pode agendar o próprio serviço");
        }
        if (!mayBook(s, r.user)) {
            throw Fail.forbidden("Solicite acesso à agenda deste serviço");
        }
        LocalDate date = Bean.getDate(dto, "date");
        if (date == null) {
            throw Fail.validation("date", "Informe a data");
        }
        Store.Appointment a = Bean.getBool(dto, "recurrent")
                ? contract(r.user, s, plan, date, Bean.get(dto, "recurrencyDays"))
                : book(r.user, s, plan, date, Bean.getTime(dto, "startTime"), Bean.getLong(dto, "creditId"));
        return appointmentSync(a);
    }

    /** A single session: single-session or trial plan, or a credit of any plan. */
    static Store.Appointment book(Store.User client, Store.Service s, Store.Plan plan, LocalDate date, LocalTime start, Long creditId) {
        Store store = store();
        if (start == null) {
            throw Fail.validation("startTime", "Informe o horário");
        }
        Store.Credit credit = null;
        if (creditId != null) {
            credit = store.credits.get(creditId);
            if (credit == null || credit.used || credit.userId != client.id || expired(credit)) {
                credit = null;
                for (Store.Credit c : store.credits.values()) {
                    if (credit == null && c.userId == client.id && c.planId == plan.id && !c.used && !expired(c)) {
                        credit = c;
                    }
                }
            }
            if (credit == null || credit.planId != plan.id) {
                throw Fail.error("Crédito indisponível");
            }
        } else if (plan.type == 3) {
            if (trialUsed(client.id, plan.id)) {
                throw Fail.error("A sessão experimental já foi utilizada");
            }
        } else if (plan.type != 1) {
            throw Fail.error("Este plano não permite agendamento avulso");
        }
        LocalTime end = start.plusMinutes(s.serviceTime);
        if (!inWorkHours(s, date, start, end) || !bookable(s, date, start)) {
            throw Fail.error("Horário indisponível");
        }
        String problem = slotProblem(s, date, start, end, null);
        if (problem != null) {
            throw Fail.error(problem);
        }
        Store.Appointment a = newAppointment(client.id, plan);
        a.date = date;
        a.start = start;
        a.end = end;
        a.status = credit != null || !s.confirmScheduling ? CONFIRMED : PENDING;
        confirmation(a, s);
        touch(a);
        if (credit != null) {
            credit.used = true;
            credit.usedAppointmentId = a.id;
            credit.tick = store.tick();
        }
        notifyAbout(s.userId, a.status == PENDING ? 3 : 6, client.id, s, a);
        return a;
    }

    /** A plan contract: weekly hours, or the credits of the plan's period. */
    static Store.Appointment contract(Store.User client, Store.Service s, Store.Plan plan, LocalDate date, Object dayList) {
        if (plan.type != 0) {
            throw Fail.error("Este plano não pode ser contratado");
        }
        if (contractOf(client.id, s.id) != null) {
            throw Fail.error("Você já possui um plano contratado para este serviço");
        }
        if (date.isBefore(LocalDate.now())) {
            throw Fail.validation("date", "A data de início já passou");
        }
        boolean weekly = plan.servicePeriodicity != null && plan.servicePeriodicity == 0;
        List<Store.RecurrentDay> days = weekly ? days(dayList, s) : new ArrayList<Store.RecurrentDay>();
        if (weekly) {
            if (days.size() != (plan.quantity == null ? 1 : plan.quantity)) {
                throw Fail.validation("recurrencyDays", "Escolha " + plan.quantity + " horário(s) por semana");
            }
            for (Store.RecurrentDay d : days) {
                String problem = weeklyProblem(s, d.weekday, d.start, d.end, null);
                if (problem != null) {
                    throw Fail.error(problem);
                }
            }
        }
        Store.Appointment a = newAppointment(client.id, plan);
        a.recurrent = true;
        a.date = date;
        a.days = days;
        if (weekly) {
            a.start = days.get(0).start;
            a.end = days.get(0).end;
        }
        a.status = s.confirmScheduling ? PENDING : CONFIRMED;
        confirmation(a, s);
        touch(a);
        if (weekly) {
            notifyAbout(s.userId, a.status == PENDING ? 18 : 19, client.id, s, a);
        } else {
            Store.Notification n = notifyAbout(s.userId, a.status == PENDING ? 20 : 21, client.id, s, a);
            n.valueRelated = plan.quantity;
            confirmed(a);
        }
        return a;
    }

    /** Weekly edit: new hours, start date or plan for the contract. */
    static Object update(Req r) {
        Store store = store();
        Object dto = r.body(AppointmentScheduleDto.class);
        Long id = dto == null ? null : Bean.getLong(dto, "id");
        Store.Appointment a = appointment(id == null ? -1 : id);
        boolean byPro = isPro(r, a);
        if (!a.recurrent || !active(a.status)) {
            throw Fail.error("O plano não está ativo");
        }
        Long planId = planIdOf(dto);
        Store.Plan plan = planId == null ? store.plans.get(a.planId) : store.plans.get(planId);
        Store.Service s = serviceOf(a);
        if (plan == null || plan.serviceId != s.id || plan.servicePeriodicity == null || plan.servicePeriodicity != 0) {
            throw Fail.validation("servicePlan", "Plano inválido");
        }
        LocalDate date = Bean.getDate(dto, "date");
        List<Store.RecurrentDay> days = days(Bean.get(dto, "recurrencyDays"), s);
        if (days.size() != (plan.quantity == null ? 1 : plan.quantity)) {
            throw Fail.validation("recurrencyDays", "Escolha " + plan.quantity + " horário(s) por semana");
        }
        for (Store.RecurrentDay d : days) {
            String problem = weeklyProblem(s, d.weekday, d.start, d.end, a.id);
            if (problem != null) {
                throw Fail.error(problem);
            }
        }
        a.planId = plan.id;
        if (date != null) {
            a.date = date;
        }
        a.days = days;
        a.start = days.get(0).start;
        a.end = days.get(0).end;
        touch(a);
        notifyAbout(byPro ? a.userId : s.userId, byPro ? 26 : 19, r.user.id, s, a);
        return null;
    }

    // ------------------------------------------------------------------ changes to a booking

    static Object resolvedDto(Store.Notification n, int status) {
        return Bean.build(AppointmentNotificationResponseDto.class, map("notificationId", n.id, "viewed", true,
                "handled", true, "operation", n.operation, "status", status));
    }

    /** Cancels (or, for a request or an invitation, denies or discards) an appointment. */
    static Object cancel(Req r) {
        Store store = store();
        Store.Appointment a = appointment(r.varLong("id"));
        boolean byPro = isPro(r, a);
        Store.Service s = serviceOf(a);
        if (!active(a.status)) {
            throw Fail.error("O agendamento já foi cancelado");
        }
        Object dto = r.body(AppointmentCanceledDto.class);
        String reason = dto == null ? null : trim(Bean.getString(dto, "reason"));
        Integer credits = dto == null ? null : Bean.getInt(dto, "qtdCredit");
        boolean request = a.status == PENDING || a.status == RESERVED || a.status == AUTHORIZED;
        a.status = request ? (byPro ? DENIED_BY_PRO : DISCARDED_BY_CLIENT) : CANCELED;
        a.reason = reason;
        touch(a);
        if (byPro && credits != null && credits > 0 && a.planId != null) {
            grantCredits(a.userId, store.plans.get(a.planId), a.id, credits, null);
        }
        Store.Notification other;
        if (byPro) {
            other = notifyAbout(a.userId, 24, r.user.id, s, a);
        } else {
            other = notifyAbout(s.userId, request ? 23 : 9, r.user.id, s, a);
        }
        other.text = reason;
        Store.Notification open = store.openNotification(byPro ? 3 : 14, a.id);
        if (open == null && byPro) {
            open = store.openNotification(18, a.id);
        }
        if (open != null && open.receiverId == r.user.id) {
            store.handled(open, 1);
            return resolvedDto(open, a.status);
        }
        return null;
    }

    /** An occurrence of a series as a stored appointment (cancelled, absent or moved away). */
    static Store.Appointment exception(Store.Appointment series, LocalDate date, LocalTime start, int status) {
        if (!series.recurrent || date == null || start == null) {
            throw Fail.error("Ocorrência inválida");
        }
        Store.RecurrentDay day = null;
        for (Store.RecurrentDay d : series.days) {
            if (d.weekday == date.getDayOfWeek().getValue() && d.start.equals(start)) {
                day = d;
            }
        }
        if (day == null || date.isBefore(series.date) || excepted(series, date, start)) {
            throw Fail.error("Ocorrência inválida");
        }
        Store.Appointment b = newAppointment(series.userId, store().plans.get(series.planId));
        b.sourceId = series.id;
        b.date = date;
        b.start = day.start;
        b.end = day.end;
        b.status = status;
        touch(b);
        return b;
    }

    static Object virtualDto(Store.Appointment a) {
        return Bean.build(AppointmentVirtualCancelDto.class, map("id", a.id, "version", a.version));
    }

    static Object cancelVirtual(Req r) {
        Object dto = r.body(AppointmentCancelVirtualDto.class);
        Long source = dto == null ? null : Bean.getLong(dto, "sourceAppointmentId");
        Store.Appointment series = appointment(source == null ? -1 : source);
        boolean byPro = isPro(r, series);
        Store.Service s = serviceOf(series);
        if (!active(series.status)) {
            throw Fail.error("O plano não está ativo");
        }
        Store.Appointment b = exception(series, Bean.getDate(dto, "date"), Bean.getTime(dto, "startTime"), CANCELED);
        b.reason = trim(Bean.getString(dto, "reason"));
        Integer credits = Bean.getInt(dto, "qtdCredit");
        if (byPro && credits != null && credits > 0) {
            grantCredits(series.userId, store().plans.get(series.planId), b.id, credits, null);
        }
        Store.Notification n = notifyAbout(byPro ? series.userId : s.userId, byPro ? 24 : 9, r.user.id, s, b);
        n.text = b.reason;
        return virtualDto(b);
    }

    /** The pro confirms a request or a presence; the client accepts an invitation. */
    static Object confirm(Req r) {
        Store store = store();
        Store.Appointment a = appointment(r.varLong("id"));
        boolean byPro = isPro(r, a);
        Store.Service s = serviceOf(a);
        Store.Notification open;
        if (byPro) {
            if (!active(a.status)) {
                throw Fail.error("O agendamento foi cancelado");
            }
            if (a.status == AUTHORIZED || a.status == RESERVED) {
                throw Fail.error("Aguardando a resposta do cliente");
            }
            open = store.openNotification(3, a.id);
            if (open == null) {
                open = store.openNotification(18, a.id);
            }
            if (a.status == PENDING) {
                notifyAbout(a.userId, 8, r.user.id, s, a);
            }
        } else {
            if (a.status != AUTHORIZED && a.status != RESERVED && a.status != CONFIRMED) {
                throw Fail.error(a.status == PENDING ? "Aguardando a confirmação do profissional" : "O agendamento foi cancelado");
            }
            open = store.openNotification(14, a.id);
            if (a.status != CONFIRMED) {
                Store.Notification n = notifyAbout(s.userId, 15, r.user.id, s, a);
                store.handled(n, 0);
                n.viewed = false;
            }
        }
        a.status = CONFIRMED;
        confirmed(a);
        touch(a);
        if (open != null && open.receiverId == r.user.id) {
            store.handled(open, 0);
            return resolvedDto(open, a.status);
        }
        return null;
    }

    static Object reschedule(Req r) {
        Object dto = r.body(AppointmentRescheduleDto.class);
        Long id = dto == null ? null : Bean.getLong(dto, "appointmentId");
        Store.Appointment a = appointment(id == null ? -1 : id);
        boolean byPro = isPro(r, a);
        Store.Service s = serviceOf(a);
        if (!active(a.status)) {
            throw Fail.error("O agendamento foi cancelado");
        }
        LocalDate newDate = Bean.getDate(dto, "newDate");
        LocalTime newStart = Bean.getTime(dto, "newStartTime");
        if (newDate == null || newStart == null) {
            throw Fail.validation("newDate", "Informe o novo horário");
        }
        LocalTime newEnd = newStart.plusMinutes(s.serviceTime);
        if (!byPro && (!inWorkHours(s, newDate, newStart, newEnd) || !bookable(s, newDate, newStart))) {
            throw Fail.error("Horário indisponível");
        }
        String problem = slotProblem(s, newDate, newStart, newEnd, a.recurrent ? null : a.id);
        if (problem != null) {
            throw Fail.error(problem);
        }
        LocalDateTime old;
        Store.Appointment moved;
        if (a.recurrent) {
            LocalDate date = Bean.getDate(dto, "date");
            LocalTime start = Bean.getTime(dto, "startTime");
            Store.Appointment away = exception(a, date, start, CANCELED);
            away.reason = "Reagendado";
            old = date.atTime(start);
            moved = newAppointment(a.userId, store().plans.get(a.planId));
            moved.sourceId = a.id;
            moved.rescheduleId = away.id;
            moved.date = newDate;
            moved.start = newStart;
            moved.end = newEnd;
            moved.status = a.status;
        } else {
            old = when(a);
            moved = a;
            a.date = newDate;
            a.start = newStart;
            a.end = newEnd;
        }
        confirmation(moved, s);
        touch(moved);
        Store.Notification n = notifyAbout(byPro ? a.userId : s.userId, 4, r.user.id, s, moved);
        n.dateTimeRelated = old;
        n.dateTimeReschedule = when(moved);
        store().handled(n, 0);
        n.viewed = false;
        return UserApi.ok();
    }

    static Object absent(Req r) {
        Object dto = r.body(AppointmentCancelVirtualDto.class);
        Long source = dto == null ? null : Bean.getLong(dto, "sourceAppointmentId");
        Store.Appointment a = appointment(source == null ? -1 : source);
        if (!isPro(r, a)) {
            throw Fail.forbidden("Somente o profissional marca ausência");
        }
        LocalDate date = Bean.getDate(dto, "date");
        if (date != null) {
            LocalTime start = Bean.getTime(dto, "startTime");
            if (start != null && date.atTime(start).isAfter(LocalDateTime.now())) {
                throw Fail.error("O atendimento ainda não começou");
            }
            return virtualDto(exception(a, date, start, ABSENT));
        }
        if (a.recurrent || !active(a.status)) {
            throw Fail.error("Não é possível marcar ausência neste agendamento");
        }
        if (when(a).isAfter(LocalDateTime.now())) {
            throw Fail.error("O atendimento ainda não começou");
        }
        a.status = ABSENT;
        touch(a);
        return virtualDto(a);
    }

    static Object cancelPlan(Req r) {
        Store store = store();
        Object dto = r.body(ServicePlanCancelDto.class);
        Long id = dto == null ? null : Bean.getLong(dto, "appointmentId");
        Store.Appointment a = appointment(id == null ? -1 : id);
        boolean byPro = isPro(r, a);
        Store.Service s = serviceOf(a);
        if (!a.recurrent || !active(a.status)) {
            throw Fail.error("O plano não está ativo");
        }
        a.status = CANCELED;
        touch(a);
        int affected = 0;
        if (!a.days.isEmpty()) {
            LocalDate today = LocalDate.now();
            LocalDate end = today.with(TemporalAdjusters.lastDayOfMonth());
            for (LocalDate d = today.isBefore(a.date) ? a.date : today; !d.isAfter(end); d = d.plusDays(1)) {
                for (Store.RecurrentDay day : a.days) {
                    if (day.weekday == d.getDayOfWeek().getValue()) {
                        affected++;
                    }
                }
            }
        } else {
            for (Store.Credit c : store.credits.values()) {
                if (c.userId == a.userId && c.planId == a.planId && !c.used && !expired(c)) {
                    affected++;
                }
            }
        }
        Store.Notification n = notifyAbout(byPro ? a.userId : s.userId, byPro ? 25 : 16, r.user.id, s, a);
        n.valueRelated = affected;
        return Bean.build(AppointmentPlanCancelDto.class, map("servicePlanId", a.planId, "userId", a.userId,
                "sourceAppointmentId", a.id, "items", new ArrayList<>()));
    }

    // ------------------------------------------------------------------ a pro books a client

    static Object invite(Req r) {
        Store store = store();
        Object dto = r.body(ScheduleInviteDto.class);
        if (dto == null) {
            throw Fail.error("Dados do convite ausentes");
        }
        Long serviceId = Bean.getLong(dto, "serviceId");
        Store.Service s = ServiceApi.ownService(r, serviceId == null ? -1 : serviceId);
        LocalDate date = Bean.getDate(dto, "date");
        if (date == null) {
            throw Fail.validation("date", "Informe a data");
        }
        Store.User client = clientFor(r, Bean.getLong(dto, "userId"), trim(Bean.getString(dto, "clientName")),
                trim(Bean.getString(dto, "clientEmail")));
        Long planId = Bean.getLong(dto, "servicePlanId");
        Store.Plan plan;
        boolean recurrent = Bean.getBool(dto, "recurrent");
        if (planId != null) {
            plan = store.plans.get(planId);
            if (plan == null || plan.serviceId != s.id || !plan.enabled) {
                throw Fail.validation("servicePlanId", "Plano inválido");
            }
        } else {
            Store.Plan trial = store.plan(s.id, 3);
            plan = trial != null && !trialUsed(client.id, trial.id) ? trial : store.plan(s.id, 1);
            if (plan == null) {
                throw Fail.validation("servicePlanId", "Selecione um plano");
            }
        }
        boolean weekly = plan.type == 0 && plan.servicePeriodicity != null && plan.servicePeriodicity == 0;
        Store.Appointment a;
        List<Long> dayIds = new ArrayList<>();
        if (recurrent || plan.type == 0) {
            if (contractOf(client.id, s.id) != null) {
                throw Fail.error("O cliente já possui um plano contratado");
            }
            List<Store.RecurrentDay> days = weekly ? days(Bean.get(dto, "recurrencyDays"), s) : new ArrayList<Store.RecurrentDay>();
            if (weekly && days.isEmpty()) {
                throw Fail.validation("recurrencyDays", "Escolha os horários da semana");
            }
            for (Store.RecurrentDay d : days) {
                String problem = weeklyProblem(s, d.weekday, d.start, d.end, null);
                if (problem != null) {
                    throw Fail.error(problem);
                }
                dayIds.add(d.id);
            }
            a = newAppointment(client.id, plan);
            a.recurrent = true;
            a.date = date;
            a.days = days;
            if (!days.isEmpty()) {
                a.start = days.get(0).start;
                a.end = days.get(0).end;
            }
        } else {
            LocalTime start = Bean.getTime(dto, "startTime");
            if (start == null) {
                throw Fail.validation("startTime", "Informe o horário");
            }
            LocalTime end = start.plusMinutes(s.serviceTime);
            String problem = slotProblem(s, date, start, end, null);
            if (problem != null) {
                throw Fail.error(problem);
            }
            a = newAppointment(client.id, plan);
            a.date = date;
            a.start = start;
            a.end = end;
        }
        a.invited = true;
        a.status = client.fake ? CONFIRMED : AUTHORIZED;
        confirmation(a, s);
        touch(a);
        if (!client.fake) {
            notifyAbout(client.id, 14, r.user.id, s, a);
        }
        confirmed(a);
        return Bean.build(InvitedAppointmentDto.class, map("id", a.id, "servicePlanId", plan.id, "date", a.date,
                "startTime", a.start, "endTime", a.end, "status", a.status, "recurrent", a.recurrent,
                "version", a.version, "userId", client.id, "firstName", client.firstName,
                "lastName", client.lastName, "profileUrl", client.profileUrl, "serviceTime", s.serviceTime,
                "recurrencyDaysIds", dayIds));
    }

    /** The invited client: an existing user, the user owning the e-mail, or a new client without account. */
    static Store.User clientFor(Req r, Long userId, String name, String email) {
        Store store = store();
        if (userId != null && userId > 0) {
            Store.User u = UserApi.user(userId);
            if (u.id == r.user.id || (u.fake && (u.ownerId == null || u.ownerId != r.user.id))) {
                throw Fail.error("Cliente inválido");
            }
            return u;
        }
        if (blank(name)) {
            throw Fail.validation("clientName", "Informe o nome do cliente");
        }
        if (!blank(email)) {
            if (!validEmail(email)) {
                throw Fail.validation("clientEmail", "E-mail inválido");
            }
            Store.User existing = store.userByEmail(email);
            if (existing != null && existing.id != r.user.id) {
                return existing;
            }
        }
        Store.User u = new Store.User();
        u.id = store.nextId();
        u.fake = true;
        u.ownerId = r.user.id;
        UserApi.setName(u, name);
        u.email = blank(email) ? null : email;
        u.tick = store.tick();
        store.users.put(u.id, u);
        if (u.email != null) {
            UserApi.mail(u.email, "Convite", r.user.fullName() + " agendou um horário para você e convidou você para o aplicativo.");
        }
        return u;
    }

    // ------------------------------------------------------------------ answering notifications

    static Object answerNotification(Req r) {
        Store store = store();
        Object dto = r.body(NotificationDto.class);
        String id = dto == null ? null : Bean.getString(dto, "id");
        Store.Notification n = id == null ? null : store.notifications.get(id);
        if (n == null || n.receiverId != r.user.id) {
            throw Fail.notFound("Notificação não encontrada");
        }
        int answer = Bean.getInt(dto, "type");
        Integer credit = Bean.getInt(dto, "credit");
        Store.Appointment a = n.appointmentId == null ? null : store.appointments.get(n.appointmentId);
        Store.Service s = n.serviceId == null ? null : store.services.get(n.serviceId);
        Integer status = null;
        if (n.handled) {
            throw Fail.error("Notificação já respondida");
        }
        switch (n.type) {
            case 0:
                if (s != null && n.relatedUserId != null) {
                    ServiceApi.setPermission(s, n.relatedUserId, answer == 0 ? 1 : answer == 2 ? 3 : 2);
                }
                break;
            case 2:
                UserApi.answerFollow(n, answer);
                break;
            case 3:
            case 18:
            case 20:
                if (a != null && s != null && a.status == PENDING) {
                    if (answer == 0) {
                        a.status = CONFIRMED;
                        notifyAbout(a.userId, n.type == 20 ? 22 : 8, r.user.id, s, a).operation = 0;
                        confirmed(a);
                    } else {
                        a.status = DENIED_BY_PRO;
                        Store.Notification d = notifyAbout(a.userId, n.type == 20 ? 22 : 24, r.user.id, s, a);
                        d.operation = 1;
                    }
                    touch(a);
                }
                status = a == null ? null : (a.status == DENIED_BY_PRO && n.type != 3 ? CANCELED : a.status);
                break;
            case 14:
                if (a != null && s != null && (a.status == AUTHORIZED || a.status == RESERVED)) {
                    a.status = answer == 0 ? CONFIRMED : DISCARDED_BY_CLIENT;
                    confirmed(a);
                    touch(a);
                    Store.Notification back = notifyAbout(s.userId, 15, r.user.id, s, a);
                    store.handled(back, answer == 0 ? 0 : 1);
                    back.viewed = false;
                }
                status = a == null ? null : (a.status == DISCARDED_BY_CLIENT ? CANCELED : a.status);
                break;
            case 5:
                if (a != null && active(a.status)) {
                    a.status = answer == 0 ? CONFIRMED : CANCELED;
                    touch(a);
                }
                status = a == null ? null : a.status;
                break;
            case 9:
            case 16:
            case 17:
                if (answer == 0 && credit != null && credit > 0 && a != null && a.planId != null) {
                    grantCredits(a.userId, store.plans.get(a.planId), a.id, credit, null);
                    Store.Notification c = notifyAbout(a.userId, 21, r.user.id, s, a);
                    c.valueRelated = credit;
                    store.handled(c, 0);
                    c.viewed = false;
                }
                break;
            default:
                break;
        }
        if (!n.handled) {
            store.handled(n, answer);
        }
        return Bean.build(NotificationResponseDto.class, map("status", status,
                "appointmentId", a == null ? null : a.id));
    }
}
