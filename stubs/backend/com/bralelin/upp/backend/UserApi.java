/*
 * Stand-in for the app's server (test code): part of the small in-memory replacement of the backend that
 * the tests and the start command run. This file answers the account and people endpoints: login, sign-up,
 * password, token refresh, profile, device token, settings, social network keys, search, profiles, follow,
 * a pro's clients and invitations, and "my professionals".
 */
package com.bralelin.upp.backend;

import com.bralelin.upp.backend.Backend.Fail;
import com.bralelin.upp.backend.Backend.Reply;
import com.bralelin.upp.backend.Backend.Req;
import com.bralelin.upp.model.dto.ClientsDto;
import com.bralelin.upp.model.dto.EmailDto;
import com.bralelin.upp.model.dto.InviteDto;
import com.bralelin.upp.model.dto.ProfessionalInfoDto;
import com.bralelin.upp.model.dto.ProfileDetailDTO;
import com.bralelin.upp.model.dto.RefreshTokenRequest;
import com.bralelin.upp.model.dto.RefreshTokenResponse;
import com.bralelin.upp.model.dto.ServicesProfileDto;
import com.bralelin.upp.model.dto.SimpleServiceIdDto;
import com.bralelin.upp.model.dto.SocialNetworkDto;
import com.bralelin.upp.model.dto.SocialNetworkFollowProfessionalDto;
import com.bralelin.upp.model.dto.TokenDeviceTypeDto;
import com.bralelin.upp.model.dto.UserChangePasswordDTO;
import com.bralelin.upp.model.dto.UserFollowResponseDto;
import com.bralelin.upp.model.dto.UserInfoDto;
import com.bralelin.upp.model.dto.UserKeyDto;
import com.bralelin.upp.model.dto.UserLoginDto;
import com.bralelin.upp.model.dto.UserProfileDto;
import com.bralelin.upp.model.dto.UserSearchDto;
import com.bralelin.upp.model.dto.UserSettingsDTO;
import com.bralelin.upp.model.dto.UserSignUpDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static com.bralelin.upp.backend.Backend.blank;
import static com.bralelin.upp.backend.Backend.norm;
import static com.bralelin.upp.backend.Backend.trim;
import static com.bralelin.upp.backend.Backend.validEmail;
import static com.bralelin.upp.backend.Bean.map;

final class UserApi {

    private UserApi() {
    }

    static void routes() {
        Backend.route("POST", "/login", false, UserApi::login);
        Backend.route("POST", "/user/signUp", false, UserApi::signUp);
        Backend.route("POST", "/user/forgotPassword", false, UserApi::forgotPassword);
        Backend.route("POST", "/refreshToken", false, UserApi::refreshToken);
        Backend.route("PUT", "/user/changePassword", UserApi::changePassword);
        Backend.route("POST", "/user/update", UserApi::update);
        Backend.route("POST", "/deviceToken/register", UserApi::deviceToken);
        Backend.route("POST", "/userSettings", UserApi::settings);
        Backend.route("POST", "/userKey", UserApi::saveKey);
        Backend.route("PUT", "/userKey", UserApi::saveKey);
        Backend.route("POST", "/userKey/delete", UserApi::deleteKey);
        Backend.route("GET", "/userKey/follow", UserApi::followedKeys);
        Backend.route("GET", "/user/search/{text}", UserApi::searchProfessionals);
        Backend.route("POST", "/user/searchAll/{text}", UserApi::searchUsers);
        Backend.route("GET", "/user/suggestedUsers/", UserApi::suggested);
        Backend.route("GET", "/user/profile/{id}", UserApi::profile);
        Backend.route("POST", "/followRelation/{id}", UserApi::follow);
        Backend.route("POST", "/user/clientEmail", UserApi::clientEmail);
        Backend.route("POST", "/user/clientFakeUpdate", UserApi::clientFakeUpdate);
        Backend.route("POST", "/invite", UserApi::invite);
        Backend.route("GET", "/invite/clients", UserApi::clients);
        Backend.route("GET", "/servicePermission/myProfessionals", UserApi::myProfessionals);
    }

    private static Store store() {
        return Store.get();
    }

    // ------------------------------------------------------------------ account

    static Object login(Req r) {
        Object dto = r.body(UserLoginDto.class);
        String email = dto == null ? null : trim(Bean.getString(dto, "username"));
        String password = dto == null ? null : Bean.getString(dto, "password");
        Store.User u = store().userByEmail(email);
        if (u == null || u.fake || u.password == null || !u.password.equals(password)) {
            throw Fail.badCredentials();
        }
        return session(u, Backend.issueToken(u.id), Backend.issueRefreshToken(u.id));
    }

    /** The logged-in user as UserInfoDto, with the access token in the X-AUTH-TOKEN header. */
    static Reply session(Store.User u, Store.Session s, String refreshToken) {
        long left = Math.max(0, (s.expiresAt - System.currentTimeMillis()) / 1000);
        Object info = Bean.build(UserInfoDto.class, map(
                "id", u.id, "firstName", u.firstName, "lastName", u.lastName, "email", u.email,
                "gender", u.gender, "about", u.about, "cpf", u.cpf, "phones", u.phones,
                "profileUrl", u.profileUrl, "coverUrl", u.coverUrl, "role", u.role,
                "refreshToken", refreshToken, "tokenExpiresIn", left));
        return Reply.json(info).header("X-AUTH-TOKEN", s.token);
    }

    static Object signUp(Req r) {
        Object dto = r.body(UserSignUpDto.class);
        if (dto == null) {
            throw Fail.error("Dados de cadastro ausentes");
        }
        return signUp(trim(Bean.getString(dto, "email")), Bean.getString(dto, "password"),
                trim(Bean.getString(dto, "firstName")), trim(Bean.getString(dto, "lastName")),
                Bean.getInt(dto, "gender"));
    }

    /** Creates the account (or activates the client a pro registered with this e-mail), logged in. */
    static Reply signUp(String email, String password, String firstName, String lastName, Integer gender) {
        Store store = store();
        if (!validEmail(email)) {
            throw Fail.validation("email", "E-mail inválido");
        }
        if (password == null || password.length() < 6) {
            throw Fail.validation("password", "A senha deve ter ao menos 6 caracteres");
        }
        if (blank(firstName)) {
            throw Fail.validation("firstName", "Campo obrigatório");
        }
        Store.User existing = store.userByEmail(email);
        if (existing != null && !existing.fake) {
            throw Fail.validation("email", "E-mail já cadastrado");
        }
        Store.User u = existing;
        if (u == null) {
            u = new Store.User();
            u.id = store.nextId();
            store.users.put(u.id, u);
        }
        u.email = email;
        u.password = password;
        u.firstName = firstName;
        u.lastName = lastName;
        u.gender = gender;
        u.fake = false;
        u.tick = store.tick();
        u.settingsTick = u.tick;
        Set<Long> inviters = new LinkedHashSet<>();
        if (existing != null && existing.ownerId != null) {
            inviters.add(existing.ownerId);
        }
        for (Store.Invite i : store.invites) {
            if (email.equalsIgnoreCase(i.email)) {
                inviters.add(i.byUserId);
            }
        }
        for (Long inviter : inviters) {
            Store.Notification n = store.notify(inviter, 13, u.id, null, null);
            store.handled(n, 0);
            n.viewed = false;
        }
        return session(u, Backend.issueToken(u.id), Backend.issueRefreshToken(u.id));
    }

    static Object forgotPassword(Req r) {
        Object dto = r.body(EmailDto.class);
        String email = dto == null ? null : trim(Bean.getString(dto, "email"));
        if (!validEmail(email)) {
            throw Fail.validation("email", "E-mail inválido");
        }
        Store.User u = store().userByEmail(email);
        if (u == null || u.fake) {
            throw Fail.validation("email", "E-mail não cadastrado");
        }
        mail(u.email, "Recuperação de senha", "Olá " + u.firstName + ", use o código "
                + UUID.randomUUID().toString().substring(0, 8) + " para criar uma nova senha.");
        return Bean.build(EmailDto.class, map("email", u.email));
    }

    static Object refreshToken(Req r) {
        Object dto = r.body(RefreshTokenRequest.class);
        String token = dto == null ? null : Bean.getString(dto, "refreshToken");
        Long userId = token == null ? null : store().refreshTokens.get(token);
        Store.User u = userId == null ? null : store().users.get(userId);
        if (u == null) {
            return Bean.build(RefreshTokenResponse.class, map("status", 1));
        }
        Store.Session s = Backend.issueToken(u.id);
        Object body = Bean.build(RefreshTokenResponse.class, map("status", 0, "role", u.role,
                "tokenExpiresIn", Store.get().tokenSeconds));
        return Reply.json(body).header("X-AUTH-TOKEN", s.token);
    }

    static Object changePassword(Req r) {
        Object dto = r.body(UserChangePasswordDTO.class);
        if (dto == null) {
            throw Fail.error("Dados ausentes");
        }
        String current = Bean.getString(dto, "password");
        String next = Bean.getString(dto, "newPassword");
        if (current == null || !current.equals(r.user.password)) {
            throw Fail.error("Senha atual incorreta");
        }
        if (next == null || next.trim().length() < 6) {
            throw Fail.validation("newPassword", "A senha deve ter ao menos 6 caracteres");
        }
        r.user.password = next.trim();
        r.user.tick = store().tick();
        return null;
    }

    static Object update(Req r) {
        Object dto = r.body(ProfileDetailDTO.class);
        if (dto == null) {
            throw Fail.error("Dados ausentes");
        }
        String first = trim(Bean.getString(dto, "firstName"));
        if (blank(first)) {
            throw Fail.validation("firstName", "Campo obrigatório");
        }
        Store.User u = r.user;
        u.firstName = first;
        u.lastName = trim(Bean.getString(dto, "lastName"));
        u.about = Bean.getString(dto, "about");
        u.phones = Bean.getString(dto, "phones");
        u.cpf = Bean.getString(dto, "cpf");
        u.gender = Bean.getInt(dto, "gender");
        String url = Bean.getString(dto, "profileUrl");
        if (url != null) {
            u.profileUrl = url;
        }
        u.tick = store().tick();
        Store.Session s = store().sessions.get(r.headers.getFirst("X-AUTH-TOKEN"));
        return session(u, s, Backend.issueRefreshToken(u.id));
    }

    static Object deviceToken(Req r) {
        Object dto = r.body(TokenDeviceTypeDto.class);
        String token = dto == null ? null : Bean.getString(dto, "token");
        if (blank(token)) {
            throw Fail.validation("token", "Campo obrigatório");
        }
        store().deviceTokens.put(token, r.user.id);
        return null;
    }

    static Object settings(Req r) {
        Object dto = r.body(UserSettingsDTO.class);
        if (dto == null) {
            throw Fail.error("Dados ausentes");
        }
        Store.User u = r.user;
        u.privateProfile = Bean.getBool(dto, "privateProfile");
        u.allowPublicMessage = Bean.getBool(dto, "allowPublicMessage");
        u.timezoneId = Bean.getString(dto, "timezoneId");
        u.settingsTick = store().tick();
        return null;
    }

    static Object saveKey(Req r) {
        Object dto = r.body(SocialNetworkDto.class);
        String token = dto == null ? null : Bean.getString(dto, "token");
        if (blank(token)) {
            throw Fail.validation("token", "Campo obrigatório");
        }
        Store.User u = r.user;
        u.socialNetworkType = Bean.getInt(dto, "socialNetworkType");
        u.socialNetworkId = Bean.getString(dto, "socialNetworkId");
        u.socialNetworkToken = token;
        u.keyTick = store().tick();
        return null;
    }

    static Object deleteKey(Req r) {
        Object dto = r.body(UserKeyDto.class);
        Integer type = dto == null ? null : Bean.getInt(dto, "socialNetworkType");
        Store.User u = r.user;
        if (u.socialNetworkToken == null || (type != null && u.socialNetworkType != null && !type.equals(u.socialNetworkType))) {
            throw Fail.notFound("Rede social não conectada");
        }
        u.socialNetworkType = null;
        u.socialNetworkId = null;
        u.socialNetworkToken = null;
        u.keyTick = store().tick();
        return ok();
    }

    /** A model.Response meaning "done" (type 1). */
    static Object ok() {
        return Bean.build(com.bralelin.upp.model.Response.class, map("type", 1));
    }

    static Object followedKeys(Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.Follow f : store().follows) {
            Store.User pro = store().users.get(f.followedId);
            if (f.followerId == r.user.id && f.status == 1 && pro != null && pro.socialNetworkToken != null) {
                out.add(Bean.build(SocialNetworkFollowProfessionalDto.class, map(
                        "id?", pro.id, "userId?", pro.id, "fullName?", pro.fullName(), "name?", pro.fullName(),
                        "profileUrl?", pro.profileUrl, "socialNetworkType?", pro.socialNetworkType,
                        "socialNetworkId?", pro.socialNetworkId, "token?", pro.socialNetworkToken)));
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ people

    static String city(long userId) {
        Store.Address a = store().defaultAddress(userId);
        return a == null ? null : a.cityStateCountry;
    }

    static Object searchProfessionals(Req r) {
        String q = norm(r.var("text"));
        List<Store.User> found = new ArrayList<>();
        for (Store.User u : store().users.values()) {
            if (u.fake || !u.isPro() || u.id == r.user.id) {
                continue;
            }
            boolean hit = q.isEmpty() || norm(u.fullName()).contains(q) || norm(city(u.id)).contains(q);
            for (Store.Service s : store().servicesOf(u.id)) {
                hit |= s.enabled && norm(s.name).contains(q);
            }
            if (hit) {
                found.add(u);
            }
        }
        sortByName(found);
        return searchDtos(found, null);
    }

    static Object suggested(Req r) {
        List<Store.User> pros = new ArrayList<>();
        for (Store.User u : store().users.values()) {
            if (!u.fake && u.isPro() && u.id != r.user.id) {
                pros.add(u);
            }
        }
        final Map<Long, Integer> followers = new LinkedHashMap<>();
        for (Store.User u : pros) {
            followers.put(u.id, followers(u.id));
        }
        Collections.sort(pros, new Comparator<Store.User>() {
            @Override
            public int compare(Store.User a, Store.User b) {
                int c = Integer.compare(followers.get(b.id), followers.get(a.id));
                return c != 0 ? c : norm(a.fullName()).compareTo(norm(b.fullName()));
            }
        });
        return searchDtos(pros.subList(0, Math.min(10, pros.size())), null);
    }

    /** Users a pro may book into one of his services, matched by name or e-mail. */
    static Object searchUsers(Req r) {
        Object dto = r.body(SimpleServiceIdDto.class);
        Long serviceId = dto == null ? null : Bean.getLong(dto, "serviceId");
        Store.Service service = serviceId == null ? null : store().services.get(serviceId);
        String q = norm(r.var("text"));
        List<Store.User> found = new ArrayList<>();
        for (Store.User u : store().users.values()) {
            if (u.id == r.user.id || (u.fake && (u.ownerId == null || u.ownerId != r.user.id))) {
                continue;
            }
            if (q.isEmpty() || norm(u.fullName()).contains(q) || norm(u.email).contains(q)) {
                found.add(u);
            }
        }
        sortByName(found);
        return searchDtos(found.subList(0, Math.min(20, found.size())), service);
    }

    private static void sortByName(List<Store.User> users) {
        Collections.sort(users, new Comparator<Store.User>() {
            @Override
            public int compare(Store.User a, Store.User b) {
                return norm(a.fullName()).compareTo(norm(b.fullName()));
            }
        });
    }

    private static List<Object> searchDtos(List<Store.User> users, Store.Service service) {
        List<Object> out = new ArrayList<>();
        for (Store.User u : users) {
            Map<String, Object> m = map("id", u.id, "fullName", u.fullName(), "address?", city(u.id),
                    "profileUrl", u.profileUrl);
            if (service != null) {
                Store.Plan trial = store().plan(service.id, 3);
                Store.Plan single = store().plan(service.id, 1);
                m.put("servicePlanExperimentalId", trial != null && !AppointmentApi.trialUsed(u.id, trial.id) ? trial.id : null);
                m.put("servicePlanIndependentId", single == null ? null : single.id);
                Store.Appointment contract = AppointmentApi.contractOf(u.id, service.id);
                m.put("contractedAppointmentId", contract == null ? null : contract.id);
            }
            out.add(Bean.build(UserSearchDto.class, m));
        }
        return out;
    }

    static int followers(long userId) {
        int n = 0;
        for (Store.Follow f : store().follows) {
            if (f.followedId == userId && f.status == 1) {
                n++;
            }
        }
        return n;
    }

    static Store.User user(long id) {
        Store.User u = store().users.get(id);
        if (u == null) {
            throw Fail.notFound("Usuário não encontrado");
        }
        return u;
    }

    static Object profile(Req r) {
        Store.User u = user(r.varLong("id"));
        int following = 0;
        for (Store.Follow f : store().follows) {
            if (f.followerId == u.id && f.status == 1) {
                following++;
            }
        }
        int posts = 0;
        for (Store.Post p : store().posts.values()) {
            if (p.userId == u.id) {
                posts++;
            }
        }
        Store.Follow f = store().follow(r.user.id, u.id);
        List<Object> services = new ArrayList<>();
        Map<Long, Object> categories = new LinkedHashMap<>();
        for (Store.Service s : store().servicesOf(u.id)) {
            if (s.enabled) {
                services.add(ServiceApi.profileMap(s, r.user));
                if (s.categoryId != null) {
                    categories.put(s.categoryId, ServiceApi.categoryMap(s.categoryId));
                }
            }
        }
        Object servicesDto = Bean.build(ServicesProfileDto.class, map(
                "service", services, "categories", new ArrayList<>(categories.values())));
        return Bean.build(UserProfileDto.class, map(
                "id", u.id, "name", u.fullName(), "followers", followers(u.id), "following", following,
                "posts", posts, "about", u.about, "profileUrl", u.profileUrl, "coverUrl", u.coverUrl,
                "followStatus", f == null ? -1 : f.status, "services", servicesDto));
    }

    /** Follows the user, or stops following (the app uses the same call for both). */
    static Object follow(Req r) {
        Store store = store();
        Store.User target = user(r.varLong("id"));
        if (target.id == r.user.id) {
            throw Fail.error("Você não pode seguir a si mesmo");
        }
        Store.Follow f = store.follow(r.user.id, target.id);
        int status;
        if (f != null) {
            if (f.status == 2) {
                status = 2;
            } else {
                store.follows.remove(f);
                status = -1;
            }
        } else {
            f = new Store.Follow();
            f.followerId = r.user.id;
            f.followedId = target.id;
            f.status = target.privateProfile ? 0 : 1;
            store.follows.add(f);
            Store.Notification n = store.notify(target.id, 2, r.user.id, null, null);
            if (f.status == 1) {
                store.handled(n, 0);
                n.viewed = false;
            }
            status = f.status;
        }
        return Bean.build(UserFollowResponseDto.class, map("status", status));
    }

    /** Answers a follow request (notification type 2): 0 accept, 1 deny, 2 block. */
    static void answerFollow(Store.Notification n, int answer) {
        Store.Follow f = n.relatedUserId == null ? null : store().follow(n.relatedUserId, n.receiverId);
        if (answer == 0) {
            if (f == null) {
                f = new Store.Follow();
                f.followerId = n.relatedUserId;
                f.followedId = n.receiverId;
                store().follows.add(f);
            }
            f.status = 1;
        } else if (answer == 2) {
            if (f == null) {
                f = new Store.Follow();
                f.followerId = n.relatedUserId;
                f.followedId = n.receiverId;
                store().follows.add(f);
            }
            f.status = 2;
        } else if (f != null) {
            store().follows.remove(f);
        }
    }

    // ------------------------------------------------------------------ a pro's clients

    static void mail(String to, String subject, String body) {
        Store.Mail m = new Store.Mail();
        m.to = to;
        m.subject = subject;
        m.body = body;
        store().mails.add(m);
    }

    static Object clientDto(Store.User c, Map<String, Object> extra) {
        Map<String, Object> m = map("id", c.id, "fullName", c.fullName(), "email", c.email,
                "alreadyExists", false, "madeAccess", !c.fake, "profile", c.profileUrl, "doMatch", false);
        m.putAll(extra);
        return Bean.build(ClientsDto.class, m);
    }

    static Object clientEmail(Req r) {
        Store store = store();
        Object dto = r.body(ClientsDto.class);
        Long id = dto == null ? null : Bean.getLong(dto, "id");
        Store.User client = id == null ? null : store.users.get(id);
        if (client == null) {
            throw Fail.notFound("Cliente não encontrado");
        }
        String email = trim(Bean.getString(dto, "email"));
        if (!validEmail(email)) {
            throw Fail.validation("email", "E-mail inválido");
        }
        Store.User other = store.userByEmail(email);
        if (other != null && other.id != client.id && !other.fake) {
            if (!Bean.getBool(dto, "doMatch")) {
                return clientDto(client, map("email", email, "alreadyExists", true,
                        "clientNameExists", other.fullName(), "profile", other.profileUrl));
            }
            if (!client.fake || client.ownerId == null || client.ownerId != r.user.id) {
                throw Fail.error("Este cliente não pode ser unificado");
            }
            merge(client, other);
            return clientDto(other, map("alreadyExists", true, "madeAccess", true));
        }
        if (!client.fake) {
            throw Fail.error("O cliente já possui cadastro");
        }
        client.email = email;
        client.tick = store.tick();
        mail(email, "Convite", r.user.fullName() + " convidou você para agendar pelo aplicativo.");
        return clientDto(client, map());
    }

    /** Moves a registered-by-pro client's appointments, credits and permissions to the real user. */
    static void merge(Store.User fake, Store.User real) {
        Store store = store();
        long t = store.tick();
        for (Store.Appointment a : store.appointments.values()) {
            if (a.userId == fake.id) {
                a.userId = real.id;
                a.tick = t;
            }
        }
        for (Store.Credit c : store.credits.values()) {
            if (c.userId == fake.id) {
                c.userId = real.id;
                c.tick = t;
            }
        }
        for (Store.Permission p : store.permissions) {
            if (p.userId == fake.id && store.permission(p.serviceId, real.id) == null) {
                p.userId = real.id;
                p.tick = t;
            }
        }
        for (Store.Notification n : store.notifications.values()) {
            if (n.relatedUserId != null && n.relatedUserId == fake.id) {
                n.relatedUserId = real.id;
                n.tick = t;
            }
        }
        store.users.remove(fake.id);
    }

    static Object clientFakeUpdate(Req r) {
        Store store = store();
        Object dto = r.body(ClientsDto.class);
        Long id = dto == null ? null : Bean.getLong(dto, "id");
        Store.User client = id == null ? null : store.users.get(id);
        if (client == null || !client.fake || client.ownerId == null || client.ownerId != r.user.id) {
            throw Fail.notFound("Cliente não encontrado");
        }
        String name = trim(Bean.getString(dto, "fullName"));
        if (blank(name)) {
            throw Fail.validation("fullName", "Campo obrigatório");
        }
        String email = trim(Bean.getString(dto, "email"));
        if (!blank(email)) {
            if (!validEmail(email)) {
                throw Fail.validation("email", "E-mail inválido");
            }
            Store.User other = store.userByEmail(email);
            if (other != null && other.id != client.id) {
                throw Fail.validation("email", "E-mail já cadastrado");
            }
        }
        setName(client, name);
        client.email = blank(email) ? null : email;
        client.tick = store.tick();
        if (client.email != null) {
            mail(client.email, "Convite", r.user.fullName() + " convidou você para agendar pelo aplicativo.");
        }
        return clientDto(client, map());
    }

    static void setName(Store.User u, String fullName) {
        String name = fullName.trim();
        int i = name.indexOf(' ');
        u.firstName = i < 0 ? name : name.substring(0, i);
        u.lastName = i < 0 ? null : name.substring(i + 1).trim();
    }

    static Object invite(Req r) {
        Object dto = r.body(InviteDto.class);
        String name = dto == null ? null : trim(Bean.getString(dto, "name"));
        String email = dto == null ? null : trim(Bean.getString(dto, "email"));
        if (blank(name)) {
            throw Fail.validation("name", "Campo obrigatório");
        }
        if (!validEmail(email)) {
            throw Fail.validation("email", "E-mail inválido");
        }
        Store.User existing = store().userByEmail(email);
        if (existing != null && !existing.fake) {
            throw Fail.validation("email", "Este e-mail já está cadastrado");
        }
        Store.Invite i = new Store.Invite();
        i.byUserId = r.user.id;
        i.name = name;
        i.email = email;
        store().invites.add(i);
        mail(email, "Convite", "Olá " + name + ", " + r.user.fullName() + " convidou você para usar o aplicativo.");
        return Bean.build(InviteDto.class, map("name", name, "email", email));
    }

    /** The pro's clients: those he registered, booked or gave access to. */
    static List<Store.User> clientsOf(long proId) {
        Store store = store();
        Set<Long> ids = new LinkedHashSet<>();
        for (Store.User u : store.users.values()) {
            if (u.fake && u.ownerId != null && u.ownerId == proId) {
                ids.add(u.id);
            }
        }
        for (Store.Appointment a : store.appointments.values()) {
            Store.Service s = store.serviceOf(a);
            if (s != null && s.userId == proId && a.userId != proId) {
                ids.add(a.userId);
            }
        }
        for (Store.Permission p : store.permissions) {
            Store.Service s = store.services.get(p.serviceId);
            if (s != null && s.userId == proId && p.status == 1) {
                ids.add(p.userId);
            }
        }
        List<Store.User> out = new ArrayList<>();
        for (Long id : ids) {
            if (store.users.containsKey(id)) {
                out.add(store.users.get(id));
            }
        }
        sortByName(out);
        return out;
    }

    static Object clients(Req r) {
        List<Object> out = new ArrayList<>();
        for (Store.User c : clientsOf(r.user.id)) {
            out.add(clientDto(c, map()));
        }
        return out;
    }

    static Object myProfessionals(Req r) {
        Store store = store();
        Set<Long> ids = new LinkedHashSet<>();
        for (Store.Permission p : store.permissions) {
            Store.Service s = store.services.get(p.serviceId);
            if (p.userId == r.user.id && p.status == 1 && s != null) {
                ids.add(s.userId);
            }
        }
        for (Store.Appointment a : store.appointments.values()) {
            Store.Service s = store.serviceOf(a);
            if (a.userId == r.user.id && s != null) {
                ids.add(s.userId);
            }
        }
        for (Store.Follow f : store.follows) {
            Store.User u = store.users.get(f.followedId);
            if (f.followerId == r.user.id && f.status == 1 && u != null && u.isPro()) {
                ids.add(u.id);
            }
        }
        ids.remove(r.user.id);
        List<Store.User> pros = new ArrayList<>();
        for (Long id : ids) {
            if (store.users.containsKey(id)) {
                pros.add(store.users.get(id));
            }
        }
        sortByName(pros);
        List<Object> out = new ArrayList<>();
        for (Store.User u : pros) {
            out.add(Bean.build(ProfessionalInfoDto.class, map("id", u.id, "fullName", u.fullName(),
                    "profileUrl", u.profileUrl)));
        }
        return out;
    }
}
