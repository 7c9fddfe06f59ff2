/*
 * Stand-in for the app's server (test code): part of the small in-memory replacement of the backend that
 * the tests and the start command run. This file answers a pro's services and plans, a service's public
 * profile, access permissions (request, grant, deny, block), work-hour groups, the default address and
 * the list of credits.
 */
package com.bralelin.upp.backend;

import com.bralelin.upp.backend.Backend.Fail;
import com.bralelin.upp.backend.Backend.Req;
import com.bralelin.upp.model.Address;
import com.bralelin.upp.model.Response;
import com.bralelin.upp.model.Service;
import com.bralelin.upp.model.WorkHourGroup;
import com.bralelin.upp.model.dto.CreditAvailableDto;
import com.bralelin.upp.model.dto.ServicePermissionDto;
import com.bralelin.upp.model.dto.ServicePermissionFilterDto;
import com.bralelin.upp.model.dto.ServiceProfileDto;
import com.bralelin.upp.model.dto.ServiceResponseDto;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.bralelin.upp.backend.Backend.blank;
import static com.bralelin.upp.backend.Bean.map;

final class ServiceApi {

    /** The default service categories (ids and keys as the app seeds them). */
    static final Map<Long, String> CATEGORIES = new LinkedHashMap<>();
    static final Map<Long, Long> CATEGORY_PARENT = new LinkedHashMap<>();
    /** Payment form ids 1..6 and their keys. */
    static final String[] PAYMENT_FORMS = {null, "payment.form.money", "payment.form.check", "payment.form.credit.card",
            "payment.form.debit.card", "payment.form.bank.slip", "payment.form.bank.transfer"};

    static {
        Object[] c = {
                1L, null, "category.architectureAndArt", 2L, null, "category.children",
                15L, 2L, "category.children.pediatrician", 16L, 2L, "category.children.nutrition",
                17L, 2L, "category.children.fertility", 18L, 2L, "category.children.pregnancy",
                19L, 2L, "category.children.toys", 20L, 2L, "category.children.babyCare",
                3L, null, "category.drinkAndFood", 4L, null, "category.aestheticsAndBeauty",
                21L, 4L, "category.aestheticsAndBeauty.hair", 22L, 4L, "category.aestheticsAndBeauty.depilation",
                23L, 4L, "category.aestheticsAndBeauty.facialAesthetic", 24L, 4L, "category.aestheticsAndBeauty.bodyAesthetic",
                25L, 4L, "category.aestheticsAndBeauty.massage", 26L, 4L, "category.aestheticsAndBeauty.skin",
                27L, 4L, "category.aestheticsAndBeauty.nails", 28L, 4L, "category.aestheticsAndBeauty.makeup",
                5L, null, "category.marriage", 6L, null, "category.HealthAndFitness",
                29L, 6L, "category.HealthAndFitness.psychology", 30L, 6L, "category.HealthAndFitness.personalTrainer",
                31L, 6L, "category.HealthAndFitness.pilates", 32L, 6L, "category.HealthAndFitness.nutrition",
                33L, 6L, "category.HealthAndFitness.physiotherapy", 34L, 6L, "category.HealthAndFitness.yoga",
                35L, 6L, "category.HealthAndFitness.acupunture", 7L, null, "category.photography",
                8L, null, "category.filmsAndFootage", 9L, null, "category.music",
                10L, null, "category.fashionAndModels", 11L, null, "category.gardening",
                12L, null, "category.tattoo", 13L, null, "category.petAndAnimals",
                14L, null, "category.service", 36L, 14L, "category.service.windowAndMirrors",
                37L, 14L, "category.service.painting", 38L, 14L, "category.service.airConditioning",
                39L, 14L, "category.service.hydraulicService", 40L, 14L, "category.service.electricalMaintenance",
                41L, 14L, "category.service.houseCleaning", 42L, 14L, "category.service.masonry",
                43L, 14L, "category.service.woodWork"};
        for (int i = 0; i < c.length; i += 3) {
            CATEGORIES.put((Long) c[i], (String) c[i + 2]);
            CATEGORY_PARENT.put((Long) c[i], (Long) c[i + 1]);
        }
    }

    private ServiceApi() {
    }

    static void routes() {
        Backend.route("POST", "/service", ServiceApi::create);
        Backend.route("GET", "/service/credit", ServiceApi::credits);
        Backend.route("PUT", "/service/{id}", ServiceApi::update);
        Backend.route("DELETE", "/service/{id}", ServiceApi::delete);
        Backend.route("GET", "/service/{id}", ServiceApi::profile);
        Backend.route("POST", "/servicePermission", ServiceApi::permissions);
        Backend.route("POST", "/servicePermission/{serviceId}/request", ServiceApi::requestAccess);
        Backend.route("POST", "/servicePermission/{serviceId}/", ServiceApi::requestAccess);
        Backend.route("PUT", "/servicePermission/{userId}/grant//{serviceId}", r -> answer(r, 1));
        Backend.route("PUT", "/servicePermission/{userId}/block//{serviceId}", r -> answer(r, 3));
        Backend.route("PUT", "/servicePermission/{userId}/deny//{serviceId}", r -> answer(r, 2));
        Backend.route("POST", "/workHourGroup", ServiceApi::saveGroup);
        Backend.route("PUT", "/workHourGroup/{id}", ServiceApi::saveGroup);
        Backend.route("GET", "/workHourGroup", ServiceApi::groups);
        Backend.route("GET", "/workHourGroup/{id}", ServiceApi::group);
        Backend.route("DELETE", "/workHourGroup/{id}", ServiceApi::deleteGroup);
        Backend.route("POST", "/address", ServiceApi::saveAddress);
    }

    private static Store store() {
        return Store.get();
    }

    static Store.Service service(long id) {
        Store.Service s = store().services.get(id);
        if (s == null) {
            throw Fail.notFound("Serviço não encontrado");
        }
        return s;
    }

    static Store.Service ownService(Req r, long id) {
        Store.Service s = service(id);
        if (s.userId != r.user.id) {
            throw Fail.forbidden("O serviço pertence a outro profissional");
        }
        return s;
    }

    /** A model.Response with data {id, version, ids}. */
    static Object saved(long id, long version, List<Object> ids) {
        return Bean.build(Response.class, map("type", 1, "data", map("id", id, "version", version, "ids", ids)));
    }

    // ------------------------------------------------------------------ services

    static Object create(Req r) {
        if (!r.user.isPro()) {
            throw Fail.forbidden("Somente profissionais cadastram serviços");
        }
        Service in = r.body(Service.class);
        if (in == null) {
            throw Fail.error("Dados do serviço ausentes");
        }
        Store.Service s = new Store.Service();
        s.id = store().nextId();
        s.userId = r.user.id;
        List<Long> planIds = apply(s, in, r.user);
        store().services.put(s.id, s);
        List<Object> ids = new ArrayList<>();
        List<Object> plans = new ArrayList<>();
        for (Long id : planIds) {
            plans.add(map("id", id));
        }
        ids.add(map("field", "servicePlans", "ids", plans));
        ids.add(map("field", "address", "id", s.addressId));
        return saved(s.id, s.version, ids);
    }

    /**
     * Copies the request onto the service: fields, address, payment forms and plans (the listed
     * ones, then the trial and the single-session plans). Returns the plan ids in that order.
     */
    static List<Long> apply(Store.Service s, Service in, Store.User pro) {
        Store store = store();
        if (blank(in.getName())) {
            throw Fail.validation("name", "Campo obrigatório");
        }
        Object category = in.getServiceCategory() == null ? null : Bean.get(in.getServiceCategory(), "id");
        if (category == null) {
            throw Fail.validation("serviceCategory", "Campo obrigatório");
        }
        if (!CATEGORIES.containsKey(Bean.convert(Long.class, category))) {
            throw Fail.validation("serviceCategory", "Categoria inválida");
        }
        if (in.getServiceTime() <= 0) {
            throw Fail.validation("serviceTime", "Informe a duração do serviço");
        }
        if (in.getMaxNumPeople() < 1 || in.getMaxNumPeople() > 255) {
            throw Fail.validation("maxNumPeople", "Número de pessoas inválido");
        }
        if (in.isIndependent() && (in.getValue() == null || in.getValue().signum() < 0)) {
            throw Fail.validation("value", "Valor inválido");
        }
        if (in.getServicePlans() != null) {
            for (Object p : in.getServicePlans()) {
                Integer quantity = Bean.getInt(p, "servicePeriodicityQuantity");
                if (quantity == null || quantity < 1) {
                    throw Fail.validation("servicePeriodicityQuantity", "Quantidade inválida");
                }
            }
        }
        s.name = in.getName().trim();
        s.categoryId = (Long) Bean.convert(Long.class, category);
        s.maxNumPeople = in.getMaxNumPeople();
        s.serviceTime = in.getServiceTime();
        s.duration = in.getDuration();
        s.privateValue = in.isPrivateValue();
        s.confirmScheduling = in.isConfirmScheduling();
        s.startTimeType = in.getStartTimeType();
        s.isPublic = in.isPublic();
        s.experimental = in.isExperimental();
        s.allowedLateTime = in.getAllowedLateTime();
        s.confirmationRequest = in.isConfirmationRequest();
        s.confirmationTime = in.getConfirmationTime();
        s.confirmationTimeType = in.getConfirmationTimeType();
        s.allowSchedulingDays = in.isAllowSchedulingDays();
        s.allowSchedulingDaysBefore = in.getAllowSchedulingDaysBefore();
        s.allowSchedulingLastDay = in.isAllowSchedulingLastDay();
        s.allowSchedulingLastDayTime = (LocalTime) Bean.convert(LocalTime.class, in.getAllowSchedulingLastDayTime());
        s.allowSchedulingSameDay = in.isAllowSchedulingSameDay();
        s.allowSchedulingSameDayType = in.getAllowSchedulingSameDayType();
        s.allowSchedulingSameDayTime = (LocalTime) Bean.convert(LocalTime.class, in.getAllowSchedulingSameDayTime());
        s.phones = in.getPhones();
        s.value = in.getValue();
        s.independent = in.isIndependent();
        s.paymentForms = new ArrayList<>();
        if (in.getPaymentForms() != null) {
            for (Object form : in.getPaymentForms()) {
                Long id = Bean.getLong(form, "id");
                if (id != null && id >= 1 && id <= 6 && !s.paymentForms.contains(id)) {
                    s.paymentForms.add(id);
                }
            }
        }
        // address: the pro's default one, or the service's own
        if (in.isDefaultAddress() || in.getAddress() == null) {
            s.defaultAddress = true;
            s.addressId = defaultAddressOf(pro).id;
        } else {
            Store.Address own = s.addressId == null || s.defaultAddress ? null : store.addresses.get(s.addressId);
            if (own == null) {
                own = new Store.Address();
                own.id = store.nextId();
                store.addresses.put(own.id, own);
            }
            copyAddress(in.getAddress(), own);
            own.userId = pro.id;
            own.def = false;
            own.tick = store.tick();
            s.defaultAddress = false;
            s.addressId = own.id;
        }
        // plans
        List<Long> ids = new ArrayList<>();
        List<Long> kept = new ArrayList<>();
        if (in.getServicePlans() != null) {
            for (Object p : in.getServicePlans()) {
                Long id = Bean.getLong(p, "id");
                Store.Plan plan = id == null ? null : store.plans.get(id);
                if (plan == null || plan.serviceId != s.id) {
                    plan = new Store.Plan();
                    plan.id = store.nextId();
                    plan.serviceId = s.id;
                    store.plans.put(plan.id, plan);
                }
                Integer type = Bean.getInt(p, "type");
                plan.type = type == null ? 0 : type;
                plan.paymentPeriodicity = Bean.getInt(p, "paymentPeriodicity");
                plan.servicePeriodicity = Bean.getInt(p, "servicePeriodicity");
                plan.quantity = Bean.getInt(p, "servicePeriodicityQuantity");
                plan.value = (BigDecimal) Bean.convert(BigDecimal.class, Bean.get(p, "value"));
                plan.daysLimit = Bean.getInt(p, "daysLimit");
                plan.enabled = true;
                ids.add(plan.id);
                kept.add(plan.id);
            }
        }
        if (s.experimental) {
            Store.Plan trial = fixedPlan(s, 3, BigDecimal.ZERO);
            ids.add(trial.id);
            kept.add(trial.id);
        }
        if (s.independent) {
            Store.Plan single = fixedPlan(s, 1, s.value);
            ids.add(single.id);
            kept.add(single.id);
        }
        for (Store.Plan p : store.plansOf(s.id)) {
            if (!kept.contains(p.id) && p.enabled) {
                p.enabled = false;
            }
        }
        s.version++;
        s.tick = store.tick();
        return ids;
    }

    /** The enabled trial (3) or single-session (1) plan of the service, made when missing. */
    private static Store.Plan fixedPlan(Store.Service s, int type, BigDecimal value) {
        Store.Plan plan = null;
        for (Store.Plan p : store().plansOf(s.id)) {
            if (p.type == type) {
                plan = p;
            }
        }
        if (plan == null) {
            plan = new Store.Plan();
            plan.id = store().nextId();
            plan.serviceId = s.id;
            plan.type = type;
            store().plans.put(plan.id, plan);
        }
        plan.paymentPeriodicity = 0;
        plan.servicePeriodicity = 0;
        plan.quantity = 1;
        plan.value = value;
        plan.enabled = true;
        return plan;
    }

    static Store.Address defaultAddressOf(Store.User u) {
        Store.Address a = store().defaultAddress(u.id);
        if (a == null) {
            a = new Store.Address();
            a.id = store().nextId();
            a.userId = u.id;
            a.def = true;
            a.tick = store().tick();
            store().addresses.put(a.id, a);
        }
        return a;
    }

    static void copyAddress(Object in, Store.Address a) {
        a.description = Bean.getString(in, "description");
        a.streetAddress = Bean.getString(in, "streetAddress");
        a.complement = Bean.getString(in, "complement");
        a.neighborhood = Bean.getString(in, "neighborhood");
        a.postalCode = Bean.getString(in, "postalCode");
        a.countryCode = Bean.getString(in, "countryCode");
        a.country = Bean.getString(in, "country");
        a.admAreaLevel1 = Bean.getString(in, "admAreaLevel1");
        a.admAreaLevel1Code = Bean.getString(in, "admAreaLevel1Code");
        a.admAreaLevel2 = Bean.getString(in, "admAreaLevel2");
        a.locality = Bean.getString(in, "locality");
        a.placeId = Bean.getString(in, "placeId");
        a.cityStateCountry = Bean.getString(in, "cityStateCountry");
        a.latitude = Bean.getString(in, "latitude");
        a.longitude = Bean.getString(in, "longitude");
    }

    static Object update(Req r) {
        Store store = store();
        Store.Service s = ownService(r, r.varLong("id"));
        Service in = r.body(Service.class);
        if (in == null) {
            throw Fail.error("Dados do serviço ausentes");
        }
        if (in.getVersion() != 0 && in.getVersion() != s.version) {
            throw Fail.conflict(map("id", String.valueOf(s.id), "version", s.version));
        }
        List<Store.Plan> before = new ArrayList<>();
        for (Store.Plan p : store.plansOf(s.id)) {
            if (p.enabled) {
                before.add(p);
            }
        }
        apply(s, in, r.user);
        // contracts of plans that were removed are cancelled
        List<Object> canceled = new ArrayList<>();
        for (Store.Plan p : before) {
            if (!p.enabled) {
                for (Store.Appointment a : new ArrayList<>(store.appointments.values())) {
                    if (p.id == (a.planId == null ? -1 : a.planId) && a.recurrent && AppointmentApi.active(a.status)) {
                        a.status = 1;
                        a.version++;
                        a.tick = store.tick();
                        Store.Notification n = store.notify(a.userId, 25, r.user.id, s.id, a.id);
                        n.dateTimeRelated = a.date.atTime(a.start == null ? LocalTime.MIDNIGHT : a.start);
                        canceled.add(map("servicePlanId", p.id, "userId", a.userId, "sourceAppointmentId", a.id,
                                "items", new ArrayList<>()));
                    }
                }
            }
        }
        List<Object> plans = new ArrayList<>();
        for (Store.Plan p : store.plansOf(s.id)) {
            plans.add(SyncApi.planMap(p, false));
        }
        List<Object> ids = new ArrayList<>();
        ids.add(map("field", "address", "id", s.addressId));
        return Bean.build(ServiceResponseDto.class, map("id", s.id, "version", s.version, "ids", ids,
                "canceled", canceled, "plans", plans));
    }

    static Object delete(Req r) {
        Store store = store();
        Store.Service s = ownService(r, r.varLong("id"));
        s.enabled = false;
        s.version++;
        s.tick = store.tick();
        LocalDate today = LocalDate.now();
        for (Store.Appointment a : store.appointments.values()) {
            if (store.serviceOf(a) == s && AppointmentApi.active(a.status) && (a.recurrent || !a.date.isBefore(today))) {
                a.status = 1;
                a.version++;
                a.tick = store.tick();
                if (a.userId != s.userId) {
                    Store.Notification n = store.notify(a.userId, 32, s.userId, s.id, a.id);
                    n.dateTimeRelated = a.date.atTime(a.start == null ? LocalTime.MIDNIGHT : a.start);
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ a service as a client sees it

    static Map<String, Object> categoryMap(Long id) {
        return map("id?", id, "name", CATEGORIES.containsKey(id) ? CATEGORIES.get(id) : String.valueOf(id));
    }

    /** The viewer's access: -1 none (or denied), 0 pending, 1 granted, 3 blocked. */
    static int permissionStatus(Store.Service s, Store.User viewer) {
        if (s.userId == viewer.id) {
            return 1;
        }
        Store.Permission p = store().permission(s.id, viewer.id);
        if (p == null || p.status == 2) {
            return -1;
        }
        return p.status;
    }

    static Map<String, Object> profileMap(Store.Service s, Store.User viewer) {
        Store.Address a = s.addressId == null ? null : store().addresses.get(s.addressId);
        List<Object> plans = new ArrayList<>();
        for (Store.Plan p : store().plansOf(s.id)) {
            if (p.enabled) {
                plans.add(planMap(p, viewer));
            }
        }
        List<Object> forms = new ArrayList<>();
        for (Long f : s.paymentForms) {
            forms.add(map("id?", f, "name", PAYMENT_FORMS[f.intValue()]));
        }
        Store.Plan trial = store().plan(s.id, 3);
        Store.Permission perm = store().permission(s.id, viewer.id);
        return map("id", s.id, "name", s.name, "maxNumPeople", s.maxNumPeople, "serviceTime", s.serviceTime,
                "duration", s.duration, "startTimeType", s.startTimeType, "servicePlans", plans,
                "serviceCategory", categoryMap(s.categoryId),
                "servicePermissionStatus", perm == null ? -1 : perm.status, "paymentForms", forms,
                "privateValue", s.privateValue, "address", addressText(a),
                "experimental", s.experimental && trial != null,
                "experimentalAvailable", trial != null && !AppointmentApi.trialUsed(viewer.id, trial.id),
                "addressComp", a == null ? null : a.complement, "addressDesc", a == null ? null : a.description,
                "latitude", a == null ? null : a.latitude, "longitude", a == null ? null : a.longitude,
                "publicSchedule", s.isPublic, "permissionStatus", permissionStatus(s, viewer));
    }

    static String addressText(Store.Address a) {
        if (a == null) {
            return null;
        }
        StringBuilder b = new StringBuilder();
        for (String part : new String[]{a.streetAddress, a.neighborhood, a.cityStateCountry}) {
            if (!blank(part)) {
                b.append(b.length() == 0 ? "" : ", ").append(part.trim());
            }
        }
        return b.length() == 0 ? null : b.toString();
    }

    /** A plan with the viewer's contract of it, if any. */
    static Map<String, Object> planMap(Store.Plan p, Store.User viewer) {
        Map<String, Object> m = map("id", p.id, "type", p.type, "value", p.value,
                "paymentPeriodicity", p.paymentPeriodicity, "servicePeriodicity", p.servicePeriodicity,
                "servicePeriodicityQuantity", p.quantity, "purchased", false);
        Store.Appointment contract = null;
        for (Store.Appointment a : store().appointments.values()) {
            if (a.userId == viewer.id && a.recurrent && a.planId != null && a.planId == p.id && AppointmentApi.active(a.status)) {
                contract = a;
            }
        }
        if (contract != null) {
            m.put("purchased", true);
            m.put("status", contract.status);
            m.put("date", contract.date);
            m.put("appointmentId", contract.id);
            if (!contract.days.isEmpty()) {
                List<Object> days = new ArrayList<>();
                for (Store.RecurrentDay d : contract.days) {
                    days.add(map("id", d.id, "weekday", d.weekday, "startTime", d.start, "endTime", d.end));
                }
                m.put("dates", days);
            } else {
                int credits = 0;
                LocalDate limit = null;
                for (Store.Credit c : store().credits.values()) {
                    if (c.userId == viewer.id && c.planId == p.id && !c.used && !AppointmentApi.expired(c)) {
                        credits++;
                        limit = c.expires;
                    }
                }
                m.put("credit", credits);
                m.put("dateLimit", limit);
            }
        }
        return m;
    }

    static Object profile(Req r) {
        Store.Service s = service(r.varLong("id"));
        if (!s.enabled) {
            throw Fail.notFound("Serviço não encontrado");
        }
        return Bean.build(ServiceProfileDto.class, profileMap(s, r.user));
    }

    // ------------------------------------------------------------------ permissions

    static Object requestAccess(Req r) {
        Store store = store();
        Store.Service s = service(r.varLong("serviceId"));
        if (s.userId == r.user.id) {
            throw Fail.error("O serviço é seu");
        }
        Store.Permission p = store.permission(s.id, r.user.id);
        if (p != null && p.status == 3) {
            throw Fail.forbidden("Seu acesso a este serviço foi bloqueado");
        }
        if (p != null && (p.status == 0 || p.status == 1)) {
            return null;
        }
        if (p == null) {
            p = new Store.Permission();
            p.serviceId = s.id;
            p.userId = r.user.id;
            store.permissions.add(p);
        }
        p.status = 0;
        p.tick = store.tick();
        store.notify(s.userId, 0, r.user.id, s.id, null);
        return null;
    }

    static Object permissions(Req r) {
        Object dto = r.body(ServicePermissionFilterDto.class);
        Long serviceId = dto == null ? null : Bean.getLong(dto, "serviceId");
        Store.Service s = ownService(r, serviceId == null ? -1 : serviceId);
        List<Object> pending = new ArrayList<>();
        List<Object> blocked = new ArrayList<>();
        List<Object> granted = new ArrayList<>();
        for (Store.Permission p : store().permissions) {
            Store.User u = store().users.get(p.userId);
            if (p.serviceId != s.id || u == null) {
                continue;
            }
            Map<String, Object> m = map("id", u.id, "name", u.fullName(), "type", 0);
            if (p.status == 0) {
                pending.add(m);
            } else if (p.status == 1) {
                granted.add(m);
            } else if (p.status == 3) {
                blocked.add(m);
            }
        }
        return Bean.build(ServicePermissionDto.class, map("pending", pending, "blocked", blocked, "granted", granted));
    }

    static Object answer(Req r, int status) {
        Store.Service s = ownService(r, r.varLong("serviceId"));
        UserApi.user(r.varLong("userId"));
        setPermission(s, r.varLong("userId"), status);
        return null;
    }

    /** Grants (1), denies (2) or blocks (3) a user's access, answering the open request. */
    static void setPermission(Store.Service s, long userId, int status) {
        Store store = store();
        Store.Permission p = store.permission(s.id, userId);
        if (p == null) {
            p = new Store.Permission();
            p.serviceId = s.id;
            p.userId = userId;
            store.permissions.add(p);
        }
        p.status = status;
        p.tick = store.tick();
        for (Store.Notification n : store.notifications.values()) {
            if (n.type == 0 && !n.handled && n.receiverId == s.userId && n.serviceId != null && n.serviceId == s.id
                    && n.relatedUserId != null && n.relatedUserId == userId) {
                store.handled(n, status == 1 ? 0 : status == 3 ? 2 : 1);
            }
        }
        if (status == 1) {
            store.notify(userId, 7, s.userId, s.id, null);
        }
    }

    // ------------------------------------------------------------------ work hours

    static Store.WorkHourGroup ownGroup(Req r) {
        Store.WorkHourGroup g = store().workHourGroups.get(r.varLong("id"));
        if (g == null || g.userId != r.user.id) {
            throw Fail.notFound("Horário não encontrado");
        }
        return g;
    }

    static Object saveGroup(Req r) {
        Store store = store();
        WorkHourGroup in = r.body(WorkHourGroup.class);
        if (in == null) {
            throw Fail.error("Dados ausentes");
        }
        Store.WorkHourGroup g;
        if (r.vars.containsKey("id")) {
            g = ownGroup(r);
        } else {
            g = new Store.WorkHourGroup();
            g.id = store.nextId();
            g.userId = r.user.id;
            g.def = Bean.getBool(in, "def");
            if (g.def) {
                for (Store.WorkHourGroup other : store.workHourGroups.values()) {
                    if (other.userId == r.user.id && other.def) {
                        throw Fail.error("Já existe um horário padrão");
                    }
                }
            }
        }
        LocalDate start = Bean.getDate(in, "startDateTime");
        LocalDate end = Bean.getDate(in, "endDateTime");
        if (!g.def) {
            if (start == null || end == null) {
                throw Fail.validation("startDateTime", "Informe o período");
            }
            if (end.isBefore(start)) {
                throw Fail.validation("endDateTime", "A data final deve ser maior que a inicial");
            }
        }
        String name = Bean.getString(in, "name");
        g.name = blank(name) ? (g.def ? "default_work_hour" : start.toString()) : name.trim();
        g.startDate = g.def ? null : start;
        g.endDate = g.def ? null : end;
        List<Store.WorkHour> hours = new ArrayList<>();
        List<Object> hourIds = new ArrayList<>();
        Object list = Bean.get(in, "hours");
        if (list != null) {
            for (Object h : (List<?>) list) {
                Store.WorkHour wh = new Store.WorkHour();
                Long id = Bean.getLong(h, "id");
                boolean known = false;
                for (Store.WorkHour old : g.hours) {
                    known |= id != null && old.id == id;
                }
                wh.id = known ? id : store.nextId();
                wh.groupId = g.id;
                wh.start = Bean.getTime(h, "startTime");
                wh.end = Bean.getTime(h, "endTime");
                if (wh.start == null || wh.end == null || !wh.start.isBefore(wh.end)) {
                    throw Fail.validation("hours", "Intervalo de horário inválido");
                }
                String[] days = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
                for (int d = 0; d < 7; d++) {
                    wh.days[d + 1] = Bean.getBool(h, days[d]);
                }
                wh.allServicesAndPlans = Bean.getBool(h, "allServicesAndPlans");
                Object services = Bean.get(h, "services");
                if (services != null) {
                    for (Object sv : (List<?>) services) {
                        Long serviceId = Bean.getLong(sv, "serviceId");
                        Store.Service s = serviceId == null ? null : store.services.get(serviceId);
                        boolean listed = false;
                        for (Store.WorkHourService other : wh.services) {
                            listed |= serviceId != null && other.serviceId == serviceId;
                        }
                        if (s != null && s.userId == r.user.id && !listed) {
                            Store.WorkHourService whs = new Store.WorkHourService();
                            whs.serviceId = s.id;
                            whs.allPlans = Bean.getBool(sv, "allPlans");
                            wh.services.add(whs);
                        }
                    }
                }
                hours.add(wh);
                hourIds.add(map("id", wh.id));
            }
        }
        g.hours = hours;
        g.version++;
        g.tick = store.tick();
        store.workHourGroups.put(g.id, g);
        List<Object> ids = new ArrayList<>();
        ids.add(map("field", "hours", "ids", hourIds));
        return saved(g.id, g.version, ids);
    }

    static Map<String, Object> groupMap(Store.WorkHourGroup g) {
        List<Object> hours = new ArrayList<>();
        for (Store.WorkHour h : g.hours) {
            List<Object> services = new ArrayList<>();
            for (Store.WorkHourService s : h.services) {
                services.add(map("serviceId", s.serviceId, "allPlans", s.allPlans));
            }
            hours.add(map("id", h.id, "startTime", h.start, "endTime", h.end, "monday", h.days[1],
                    "tuesday", h.days[2], "wednesday", h.days[3], "thursday", h.days[4], "friday", h.days[5],
                    "saturday", h.days[6], "sunday", h.days[7], "allServicesAndPlans", h.allServicesAndPlans,
                    "services", services));
        }
        return map("id", g.id, "name", g.name, "startDateTime", g.startDate, "endDateTime", g.endDate,
                "def", g.def, "version", g.version, "hours", hours);
    }

    static Object groups(Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.WorkHourGroup g : store().workHourGroups.values()) {
            if (g.userId == r.user.id) {
                out.add(groupMap(g));
            }
        }
        return Bean.convert(PostApi.listType(WorkHourGroup.class), out);
    }

    static Object group(Req r) {
        return Bean.build(WorkHourGroup.class, groupMap(ownGroup(r)));
    }

    static Object deleteGroup(Req r) {
        Store.WorkHourGroup g = ownGroup(r);
        store().workHourGroups.remove(g.id);
        SyncApi.deleted("WorkHourGroup", g.id, g.userId);
        return null;
    }

    // ------------------------------------------------------------------ default address

    static Object saveAddress(Req r) {
        Store store = store();
        Address in = r.body(Address.class);
        if (in == null) {
            throw Fail.error("Dados ausentes");
        }
        if (blank(Bean.getString(in, "cityStateCountry"))) {
            throw Fail.validation("cityStateCountry", "Campo obrigatório");
        }
        Long id = Bean.getLong(in, "id");
        Store.Address a = id == null ? null : store.addresses.get(id);
        if (a == null || a.userId == null || a.userId != r.user.id) {
            a = store.defaultAddress(r.user.id);
        }
        if (a == null) {
            a = new Store.Address();
            a.id = store.nextId();
            store.addresses.put(a.id, a);
        }
        copyAddress(in, a);
        a.userId = r.user.id;
        a.def = true;
        a.tick = store.tick();
        return saved(a.id, 0, null);
    }

    // ------------------------------------------------------------------ credits

    static Object credits(Req r) {
        Store store = store();
        Map<Long, Map<String, Object>> byPlan = new LinkedHashMap<>();
        for (Store.Credit c : store.credits.values()) {
            if (c.userId != r.user.id || c.used || AppointmentApi.expired(c)) {
                continue;
            }
            Store.Plan p = store.plans.get(c.planId);
            Store.Service s = p == null ? null : store.services.get(p.serviceId);
            if (s == null || !s.enabled) {
                continue;
            }
            Map<String, Object> m = byPlan.get(c.planId);
            if (m == null) {
                Store.User pro = store.users.get(s.userId);
                m = map("professionalFullName", pro.fullName(), "professionalProfileUrl", pro.profileUrl,
                        "serviceId", s.id, "serviceName", s.name, "credit", 0L, "servicePlanId", c.planId,
                        "creditId", c.id);
                byPlan.put(c.planId, m);
            }
            m.put("credit", ((Long) m.get("credit")) + 1);
        }
        return Bean.convert(PostApi.listType(CreditAvailableDto.class), new ArrayList<Object>(byPlan.values()));
    }
}
