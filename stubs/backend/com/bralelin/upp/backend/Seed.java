/*
 * Stand-in for the app's server (test code): part of the small in-memory replacement of the backend that
 * the tests and the start command run. This file holds the seeding helpers the tests use. They go through
 * the same endpoint code the app's calls reach (in-process, with the app's DTO classes), or put into the
 * store only what another user's phone would have sent.
 */
package com.bralelin.upp.backend;

import com.bralelin.upp.model.Address;
import com.bralelin.upp.model.Service;
import com.bralelin.upp.model.WorkHourGroup;
import com.bralelin.upp.model.dto.AppointmentScheduleDto;
import com.bralelin.upp.model.dto.ScheduleInviteDto;
import com.bralelin.upp.model.dto.SocialNetworkDto;
import com.bralelin.upp.model.sync.AppointmentSync;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.LocalTime;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.bralelin.upp.backend.Bean.map;

/**
 * Seeding helpers. Typical use in a test:
 * <pre>
 *   Backend.start(); Backend.reset();
 *   Store.User pro = Seed.pro("ana@example.com", "secret1", "Ana", "Souza");
 *   Store.Service yoga = Seed.service(pro, "Yoga", 34, 60, "80.00", true, true);
 *   Seed.week(pro, "08:00", "12:00", 1, 2, 3, 4, 5);
 *   Store.User client = Seed.client("joao@example.com", "secret1", "João", "Lima");
 * </pre>
 */
public final class Seed {

    private static final Color[] COLORS = {new Color(229, 57, 53), new Color(67, 160, 71), new Color(30, 136, 229),
            new Color(251, 140, 0), new Color(142, 36, 170)};
    private static int color;

    private Seed() {
    }

    private static Store store() {
        return Store.get();
    }

    /** What {@link #demo()} made. */
    public static final class Demo {
        public Store.User pro;
        public Store.User client;
        public Store.Service yoga;
        public Store.Service pilates;
        public Store.Plan weekly;
        public Store.Plan pack;
        public Store.Appointment booking;
    }

    /**
     * A small coherent data set (for the start command or a test): a pro (ana.pro@example.com) with
     * two services, plans and a default week, and a client (joao@example.com) who follows her, has
     * access to both services and a booking tomorrow; posts, a comment. Passwords: "secret1".
     */
    public static Demo demo() {
        Demo d = new Demo();
        d.pro = pro("ana.pro@example.com", "secret1", "Ana", "Souza");
        defaultAddress(d.pro, "Rua XV de Novembro, 700", "Centro", "80020-310", "Curitiba");
        d.yoga = service(d.pro, "Yoga", 34, 60, "80.00", true, true);
        d.pilates = service(d.pro, "Pilates", 31, 50, "90.00", false, false);
        d.weekly = plan(d.yoga, 0, 1, 2, "300.00", null);
        d.pack = plan(d.yoga, 6, 0, 5, "350.00", 60);
        week(d.pro, "08:00", "18:00", 1, 2, 3, 4, 5);
        d.client = client("joao@example.com", "secret1", "João", "Lima");
        defaultAddress(d.client, "Avenida Sete de Setembro, 1500", "Batel", "80240-000", "Curitiba");
        follow(d.client, d.pro);
        grant(d.client, d.pilates);
        LocalDate day = LocalDate.now().plusDays(1);
        while (day.getDayOfWeek().getValue() > 5) {
            day = day.plusDays(1);
        }
        d.booking = book(d.client, d.yoga, day, "09:00");
        Store.Post first = post(d.pro, "Aula de yoga ao ar livre neste sábado!", LocalDateTime.now().minusDays(2));
        post(d.pro, "Novos horários de pilates.", LocalDateTime.now().minusDays(1));
        post(d.client, "Primeira aula concluída.", LocalDateTime.now().minusHours(3));
        comment(first, d.client, "Estarei lá!");
        return d;
    }

    // ------------------------------------------------------------------ users

    /** A client account (role client), as sign-up makes it. */
    public static Store.User client(String email, String password, String firstName, String lastName) {
        synchronized (store()) {
            UserApi.signUp(email, password, firstName, lastName, 1);
            return store().userByEmail(email);
        }
    }

    /** A professional account: sign-up, then the pro role (User.isPro()). */
    public static Store.User pro(String email, String password, String firstName, String lastName) {
        synchronized (store()) {
            Store.User u = client(email, password, firstName, lastName);
            u.role = Store.ROLE_PRO;
            u.tick = store().tick();
            return u;
        }
    }

    /** A valid access token of the user, as after a login. */
    public static String token(Store.User u) {
        return Backend.token(u.id);
    }

    /** Makes the user's tokens expired: the next request gets HTTP 401 with Response type 5. */
    public static void expireToken(Store.User u) {
        Backend.expireTokens(u.id);
    }

    /** The user's default address in one of the known cities (e.g. "Curitiba"), with its postal code. */
    public static Store.Address defaultAddress(Store.User u, String street, String neighborhood, String postalCode,
                                               String city) {
        ThirdPartyApi.City c = null;
        for (ThirdPartyApi.City x : ThirdPartyApi.CITIES) {
            if (x.name.equalsIgnoreCase(city)) {
                c = x;
            }
        }
        if (c == null) {
            throw new IllegalArgumentException("unknown city " + city);
        }
        Address a = Bean.build(Address.class, map("description", "Casa", "streetAddress", street,
                "neighborhood", neighborhood, "postalCode", postalCode, "cityStateCountry", c.description("pt"), "placeId", c.placeId(),
                "locality", c.name, "admAreaLevel2", c.name, "admAreaLevel1", c.state, "admAreaLevel1Code", c.stateCode,
                "country", c.country("pt"), "countryCode", c.countryCode, "latitude", String.valueOf(c.lat),
                "longitude", String.valueOf(c.lng), "def", true));
        Object r = Backend.call(u, "POST", "/address", a);
        return store().addresses.get(Long.valueOf(Bean.getString(Bean.get(r, "data"), "id")));
    }

    // ------------------------------------------------------------------ services

    /**
     * A service of the pro, at his default address: duration in minutes, a single-session price
     * (null: none), a free trial, and whether its schedule is public (no access request needed).
     */
    public static Store.Service service(Store.User pro, String name, long categoryId, int minutes, String value,
                                        boolean trial, boolean isPublic) {
        Service s = new Service();
        s.setName(name);
        s.setServiceCategory(Bean.build(com.bralelin.upp.model.dto.ItemDto.class, map("id", categoryId)));
        s.setDefaultAddress(true);
        s.setMaxNumPeople(1);
        s.setServiceTime(minutes);
        s.setDuration(minutes);
        s.setPublic(isPublic);
        s.setExperimental(trial);
        s.setIndependent(value != null);
        s.setValue(value == null ? null : new BigDecimal(value));
        s.setServicePlans(new ArrayList<com.bralelin.upp.model.ServicePlan>());
        List<com.bralelin.upp.model.dto.IdDto> forms = new ArrayList<>();
        forms.add(Bean.build(com.bralelin.upp.model.dto.IdDto.class, map("id", 1)));
        s.setPaymentForms(forms);
        Object r = Backend.call(pro, "POST", "/service", s);
        return store().services.get(Long.valueOf(Bean.getString(Bean.get(r, "data"), "id")));
    }

    /** Changes a service through the same update the app sends (PUT /service/{id}). */
    public static Store.Service update(Store.Service service, Map<String, Object> changes) {
        Map<String, Object> m = serviceMap(service);
        m.putAll(changes);
        Backend.call(store().users.get(service.userId), "PUT", "/service/" + service.id, Bean.build(Service.class, m));
        return service;
    }

    private static Map<String, Object> serviceMap(Store.Service s) {
        List<Object> plans = new ArrayList<>();
        for (Store.Plan p : store().plansOf(s.id)) {
            if (p.enabled && p.type == 0) {
                plans.add(map("id", p.id, "serviceId", s.id, "type", 0, "paymentPeriodicity", p.paymentPeriodicity,
                        "servicePeriodicity", p.servicePeriodicity, "servicePeriodicityQuantity", p.quantity,
                        "value", p.value, "daysLimit", p.daysLimit));
            }
        }
        List<Object> forms = new ArrayList<>();
        for (Long f : s.paymentForms) {
            forms.add(map("id", f.intValue()));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.putAll(map("id", s.id, "name", s.name, "serviceCategory", map("id", s.categoryId),
                "defaultAddress", s.defaultAddress, "maxNumPeople", s.maxNumPeople, "serviceTime", s.serviceTime,
                "duration", s.duration, "privateValue", s.privateValue, "confirmScheduling", s.confirmScheduling,
                "public", s.isPublic, "experimental", s.experimental, "confirmationRequest", s.confirmationRequest,
                "confirmationTime", s.confirmationTime, "confirmationTimeType", s.confirmationTimeType,
                "value", s.value, "independent", s.independent, "paymentForms", forms, "servicePlans", plans,
                "version", s.version, "userId", s.userId));
        if (!s.defaultAddress && s.addressId != null) {
            Store.Address a = store().addresses.get(s.addressId);
            m.put("address", map("id", a.id, "description", a.description, "streetAddress", a.streetAddress,
                    "neighborhood", a.neighborhood, "cityStateCountry", a.cityStateCountry, "placeId", a.placeId,
                    "latitude", a.latitude, "longitude", a.longitude));
        }
        return m;
    }

    /**
     * Adds a plan to the service (servicePeriodicity: 0 week .. 6 package; paymentPeriodicity: 0 act
     * .. 5 annual; quantity: weekdays per week, or credits; daysLimit for packages).
     */
    public static Store.Plan plan(Store.Service service, int servicePeriodicity, int paymentPeriodicity, int quantity,
                                  String value, Integer daysLimit) {
        List<Long> before = new ArrayList<>();
        for (Store.Plan p : store().plansOf(service.id)) {
            before.add(p.id);
        }
        Map<String, Object> m = serviceMap(service);
        @SuppressWarnings("unchecked")
        List<Object> plans = (List<Object>) m.get("servicePlans");
        plans.add(map("type", 0, "paymentPeriodicity", paymentPeriodicity, "servicePeriodicity", servicePeriodicity,
                "servicePeriodicityQuantity", quantity, "value", new BigDecimal(value), "daysLimit", daysLimit));
        Backend.call(store().users.get(service.userId), "PUT", "/service/" + service.id, Bean.build(Service.class, m));
        for (Store.Plan p : store().plansOf(service.id)) {
            if (!before.contains(p.id)) {
                return p;
            }
        }
        throw new IllegalStateException("plan not created");
    }

    /** The service's enabled plan of a type (1 single session, 3 trial, 0 the first normal one). */
    public static Store.Plan planOf(Store.Service service, int type) {
        return store().plan(service.id, type);
    }

    /** The pro's default week: one interval on the ISO weekdays (1 Monday .. 7 Sunday), all services. */
    public static Store.WorkHourGroup week(Store.User pro, String start, String end, int... isoDays) {
        return group(pro, true, null, null, "default_work_hour", start, end, isoDays);
    }

    /** A dated work-hour group (it replaces the default week on those dates). */
    public static Store.WorkHourGroup dated(Store.User pro, String name, LocalDate from, LocalDate to, String start,
                                            String end, int... isoDays) {
        return group(pro, false, from, to, name, start, end, isoDays);
    }

    private static Store.WorkHourGroup group(Store.User pro, boolean def, LocalDate from, LocalDate to, String name,
                                             String start, String end, int... isoDays) {
        String[] names = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
        Map<String, Object> hour = map("startTime", LocalTime.parse(start), "endTime", LocalTime.parse(end),
                "allServicesAndPlans", true, "services", new ArrayList<>());
        for (int d : isoDays) {
            hour.put(names[d - 1], true);
        }
        List<Object> hours = new ArrayList<>();
        hours.add(hour);
        WorkHourGroup g = Bean.build(WorkHourGroup.class, map("name", name, "def", def, "startDateTime", from,
                "endDateTime", to, "hours", hours));
        Object r = Backend.call(pro, "POST", "/workHourGroup", g);
        return store().workHourGroups.get(Long.valueOf(Bean.getString(Bean.get(r, "data"), "id")));
    }

    // ------------------------------------------------------------------ relations

    /** The follower follows the user (pending when the profile is private). */
    public static Store.Follow follow(Store.User follower, Store.User followed) {
        Backend.call(follower, "POST", "/followRelation/" + followed.id, null);
        return store().follow(follower.id, followed.id);
    }

    /** The client asks for access to the service's schedule (notification type 0 to the pro). */
    public static Store.Permission requestAccess(Store.User client, Store.Service service) {
        Backend.call(client, "POST", "/servicePermission/" + service.id + "/request", Bean.map());
        return store().permission(service.id, client.id);
    }

    /** The client asks for access and the pro grants it. */
    public static Store.Permission grant(Store.User client, Store.Service service) {
        requestAccess(client, service);
        Backend.call(store().users.get(service.userId), "PUT",
                "/servicePermission/" + client.id + "/grant//" + service.id, null);
        return store().permission(service.id, client.id);
    }

    // ------------------------------------------------------------------ feed

    /** A post with a picture (a PNG of one colour) by the author, now. */
    public static Store.Post post(Store.User author, String text) {
        return post(author, text, null);
    }

    /** A post with a picture, at the given creation time (for paging). */
    public static Store.Post post(Store.User author, String text, LocalDateTime created) {
        synchronized (store()) {
            Color c = COLORS[color++ % COLORS.length];
            return PostApi.createPost(author, text, PostApi.png(640, 480, c), "image/png", created);
        }
    }

    public static Store.Comment comment(Store.Post post, Store.User author, String text) {
        synchronized (store()) {
            return PostApi.addComment(post, author, text);
        }
    }

    // ------------------------------------------------------------------ scheduling

    /** The client books one session (single-session plan, else the trial) at date and "HH:mm". */
    public static Store.Appointment book(Store.User client, Store.Service service, LocalDate date, String start) {
        Store.Plan plan = store().plan(service.id, 1);
        if (plan == null) {
            plan = store().plan(service.id, 3);
        }
        AppointmentScheduleDto dto = Bean.build(AppointmentScheduleDto.class, map("date", date,
                "startTime", LocalTime.parse(start)));
        dto.setServicePlanId(plan.id);
        return fromSync(Backend.call(client, "POST", "/appointment", dto));
    }

    /**
     * The client contracts a plan from the date; for a weekly plan, the hours by ISO weekday
     * (e.g. map(1, "08:00", 3, "09:00")).
     */
    public static Store.Appointment contract(Store.User client, Store.Plan plan, LocalDate start, Map<Integer, String> hours) {
        List<Object> days = new ArrayList<>();
        if (hours != null) {
            for (Map.Entry<Integer, String> e : hours.entrySet()) {
                days.add(map("weekday", e.getKey(), "startTime", LocalTime.parse(e.getValue())));
            }
        }
        AppointmentScheduleDto dto = Bean.build(AppointmentScheduleDto.class, map("date", start, "recurrent", true,
                "recurrencyDays", days.isEmpty() ? null : days));
        dto.setServicePlanId(plan.id);
        return fromSync(Backend.call(client, "POST", "/appointment", dto));
    }

    /** The pro books the client into a slot (status AUTHORIZED until the client accepts). */
    public static Store.Appointment invite(Store.User pro, Store.Service service, Store.User client, LocalDate date, String start) {
        ScheduleInviteDto dto = Bean.build(ScheduleInviteDto.class, map("serviceId", service.id, "userId", client.id,
                "date", date, "startTime", LocalTime.parse(start), "recurrent", false));
        Object r = Backend.call(pro, "POST", "/appointment/pro/scheduleInvite", dto);
        return store().appointments.get(Bean.getLong(r, "id"));
    }

    private static Store.Appointment fromSync(Object sync) {
        return store().appointments.get(((AppointmentSync) sync).getId());
    }

    /** Credits of the plan for the client (as a pro grants them). */
    public static List<Store.Credit> credits(Store.User client, Store.Plan plan, int count) {
        synchronized (store()) {
            List<Long> before = new ArrayList<>(store().credits.keySet());
            AppointmentApi.grantCredits(client.id, plan, null, count, LocalDate.now());
            List<Store.Credit> out = new ArrayList<>();
            for (Store.Credit c : store().credits.values()) {
                if (!before.contains(c.id)) {
                    out.add(c);
                }
            }
            return out;
        }
    }

    // ------------------------------------------------------------------ social network

    /** Connects the user's social network key (as POST /userKey does). */
    public static void connectKey(Store.User u, String socialNetworkId, String token) {
        Backend.call(u, "POST", "/userKey", Bean.build(SocialNetworkDto.class, map("socialNetworkType", 0,
                "socialNetworkId", socialNetworkId, "token", token)));
    }

    /** An item of the user's media on the social network (a picture, or a video with its cover). */
    public static Store.SocialMedia socialMedia(Store.User u, String caption, boolean video) {
        synchronized (store()) {
            Store.SocialMedia m = new Store.SocialMedia();
            m.id = String.valueOf(store().nextId());
            m.userId = u.id;
            m.video = video;
            m.caption = caption;
            m.created = LocalDateTime.now().minusMinutes(store().socialMedia.size());
            m.imageUrl = PostApi.saveMedia(PostApi.png(640, 640, COLORS[color++ % COLORS.length]), "image/png");
            if (video) {
                m.videoUrl = PostApi.saveMedia(mp4Header(480, 480), "video/mp4");
            }
            store().socialMedia.add(m);
            return m;
        }
    }

    /** The first boxes of an MP4 (file type and a track header with the size); not playable. */
    static byte[] mp4Header(int width, int height) {
        byte[] b = new byte[24 + 8 + 84];
        byte[] ftyp = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};
        System.arraycopy(ftyp, 0, b, 0, 24);
        int i = 24;
        b[i + 3] = (byte) 92;
        b[i + 4] = 't';
        b[i + 5] = 'k';
        b[i + 6] = 'h';
        b[i + 7] = 'd';
        int w = i + 8 + 76;
        writeInt(b, w, width << 16);
        writeInt(b, w + 4, height << 16);
        return b;
    }

    private static void writeInt(byte[] b, int i, int v) {
        b[i] = (byte) (v >>> 24);
        b[i + 1] = (byte) (v >>> 16);
        b[i + 2] = (byte) (v >>> 8);
        b[i + 3] = (byte) v;
    }
}
