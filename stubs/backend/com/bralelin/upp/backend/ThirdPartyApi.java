/*
 * Stand-in for third-party web APIs the app calls (test code), served by the backend stand-in on
 * https://maps.googleapis.com and https://api.instagram.com (mapped to 127.0.0.3 by the hosts file):
 * place autocomplete, place details and geocoding over a small city list, and the social network's
 * legacy "recent media" feed of the user whose key (POST /userKey) holds the access token.
 */
package com.bralelin.upp.backend;

import com.bralelin.upp.backend.Backend.Reply;
import com.bralelin.upp.backend.Backend.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.threeten.bp.ZoneId;

import java.awt.Color;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.bralelin.upp.backend.Backend.norm;

final class ThirdPartyApi {

    /** A city the place and geocoding APIs know. */
    static final class City {
        String name;
        String stateCode;
        String state;
        String countryCode;
        double lat;
        double lng;

        String placeId() {
            return "ChIJ" + Integer.toHexString((name + "|" + stateCode + "|" + countryCode).hashCode()).toUpperCase()
                    + norm(name).replace(' ', '_');
        }

        String country(String language) {
            boolean en = language != null && language.startsWith("en");
            if ("BR".equals(countryCode)) {
                return en ? "Brazil" : "Brasil";
            }
            return "Portugal";
        }

        String description(String language) {
            return "BR".equals(countryCode) ? name + " - " + stateCode + ", " + country(language)
                    : name + ", " + country(language);
        }
    }

    static final List<City> CITIES = new ArrayList<>();
    private static final Map<String, String> STATES = new LinkedHashMap<>();

    static {
        String[] states = {"AC", "Acre", "AL", "Alagoas", "AP", "Amapá", "AM", "Amazonas", "BA", "Bahia",
                "CE", "Ceará", "DF", "Distrito Federal", "ES", "Espírito Santo", "GO", "Goiás", "MA", "Maranhão",
                "MT", "Mato Grosso", "MS", "Mato Grosso do Sul", "MG", "Minas Gerais", "PA", "Pará",
                "PB", "Paraíba", "PR", "Paraná", "PE", "Pernambuco", "PI", "Piauí", "RJ", "Rio de Janeiro",
                "RN", "Rio Grande do Norte", "RS", "Rio Grande do Sul", "RO", "Rondônia", "RR", "Roraima",
                "SC", "Santa Catarina", "SP", "São Paulo", "SE", "Sergipe", "TO", "Tocantins",
                "LI", "Lisboa", "PO", "Porto"};
        for (int i = 0; i < states.length; i += 2) {
            STATES.put(states[i], states[i + 1]);
        }
        Object[] c = {
                "São Paulo", "SP", -23.5505199, -46.6333094, "Rio de Janeiro", "RJ", -22.9068467, -43.1728965,
                "Belo Horizonte", "MG", -19.9166813, -43.9344931, "Brasília", "DF", -15.7938810, -47.8827501,
                "Salvador", "BA", -12.9777378, -38.5016363, "Fortaleza", "CE", -3.7318616, -38.5266704,
                "Curitiba", "PR", -25.4284, -49.2733, "Recife", "PE", -8.0475622, -34.8769643,
                "Porto Alegre", "RS", -30.0346471, -51.2176584, "Manaus", "AM", -3.1190275, -60.0217314,
                "Belém", "PA", -1.4557549, -48.4901799, "Goiânia", "GO", -16.6868912, -49.2647943,
                "Campinas", "SP", -22.9099384, -47.0626332, "São Luís", "MA", -2.5307237, -44.3068236,
                "Maceió", "AL", -9.6498487, -35.7089492, "Natal", "RN", -5.7944784, -35.2110169,
                "Teresina", "PI", -5.0919966, -42.8034148, "João Pessoa", "PB", -7.1194958, -34.8450118,
                "Florianópolis", "SC", -27.5953778, -48.5480499, "Vitória", "ES", -20.3155, -40.3128,
                "Santos", "SP", -23.9608, -46.3336, "São José dos Campos", "SP", -23.2237, -45.9009,
                "Ribeirão Preto", "SP", -21.1704, -47.8103, "Sorocaba", "SP", -23.5015, -47.4526,
                "Niterói", "RJ", -22.8832, -43.1034, "Santo André", "SP", -23.6639, -46.5383,
                "São Bernardo do Campo", "SP", -23.6914, -46.5646, "Osasco", "SP", -23.5329, -46.792,
                "Guarulhos", "SP", -23.4543, -46.5337, "Uberlândia", "MG", -18.9186, -48.2772,
                "Juiz de Fora", "MG", -21.7642, -43.3503, "Londrina", "PR", -23.3045, -51.1696,
                "Joinville", "SC", -26.3044, -48.8487, "Campo Grande", "MS", -20.4697, -54.6201,
                "Cuiabá", "MT", -15.6014, -56.0979, "Aracaju", "SE", -10.9472, -37.0731,
                "Porto Velho", "RO", -8.7612, -63.9004, "Macapá", "AP", 0.0349, -51.0694,
                "Boa Vista", "RR", 2.8235, -60.6758, "Palmas", "TO", -10.184, -48.3336,
                "Rio Branco", "AC", -9.9747, -67.8076, "Petrópolis", "RJ", -22.505, -43.1789,
                "Lisboa", "LI", 38.7222524, -9.1393366, "Porto", "PO", 41.1579438, -8.6291053};
        for (int i = 0; i < c.length; i += 4) {
            City city = new City();
            city.name = (String) c[i];
            city.stateCode = (String) c[i + 1];
            city.state = STATES.get(city.stateCode);
            city.countryCode = "LI".equals(city.stateCode) || "PO".equals(city.stateCode) ? "PT" : "BR";
            city.lat = (Double) c[i + 2];
            city.lng = (Double) c[i + 3];
            CITIES.add(city);
        }
    }

    private ThirdPartyApi() {
    }

    static void routes() {
        Backend.route("GET", "/maps/api/place/autocomplete/json", false, ThirdPartyApi::autocomplete);
        Backend.route("GET", "/maps/api/place/details/json", false, ThirdPartyApi::details);
        Backend.route("GET", "/maps/api/geocode/json", false, ThirdPartyApi::geocode);
        Backend.route("GET", "/v1/users/self/media/recent/", false, ThirdPartyApi::recentMedia);
        Backend.route("GET", "/v1/users/self/media/recent", false, ThirdPartyApi::recentMedia);
    }

    static Reply json(int status, JsonElement body) {
        return Reply.raw(status, body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
    }

    static JsonObject status(String status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    // ------------------------------------------------------------------ places and geocoding

    static Object autocomplete(Req r) {
        String input = r.query.get("input");
        String language = r.query.get("language");
        if (input == null || input.trim().isEmpty()) {
            JsonObject o = status("INVALID_REQUEST");
            o.add("predictions", new JsonArray());
            return json(200, o);
        }
        final String q = norm(input);
        List<City> found = new ArrayList<>();
        // Only the cities in CITIES can be suggested here. A city matches when the query is a
        // prefix of its name, of its description, or of a word in its name longer than two
        // letters. The public Places autocomplete searches its whole place database, so any other
        // input here gives ZERO_RESULTS.
        for (City c : CITIES) {
            String name = norm(c.name);
            boolean hit = name.startsWith(q) || norm(c.description(language)).startsWith(q);
            for (String word : name.split(" ")) {
                hit |= word.length() > 2 && word.startsWith(q);
            }
            if (hit) {
                found.add(c);
            }
        }
        Collections.sort(found, new Comparator<City>() {
            @Override
            public int compare(City a, City b) {
                int pa = norm(a.name).startsWith(q) ? 0 : 1;
                int pb = norm(b.name).startsWith(q) ? 0 : 1;
                return pa != pb ? pa - pb : norm(a.name).compareTo(norm(b.name));
            }
        });
        JsonArray predictions = new JsonArray();
        for (City c : found.subList(0, Math.min(5, found.size()))) {
            JsonObject p = new JsonObject();
            String description = c.description(language);
            p.addProperty("description", description);
            p.addProperty("place_id", c.placeId());
            p.addProperty("reference", c.placeId());
            JsonArray matched = new JsonArray();
            int offset = norm(description).indexOf(q);
            if (offset >= 0) {
                JsonObject m = new JsonObject();
                m.addProperty("length", q.length());
                m.addProperty("offset", offset);
                matched.add(m);
            }
            p.add("matched_substrings", matched);
            JsonObject formatting = new JsonObject();
            formatting.addProperty("main_text", c.name);
            formatting.addProperty("secondary_text", description.substring(description.indexOf(c.name) + c.name.length())
                    .replaceFirst("^[ ,-]+", ""));
            p.add("structured_formatting", formatting);
            JsonArray terms = new JsonArray();
            for (String t : new String[]{c.name, "BR".equals(c.countryCode) ? c.stateCode : null, c.country(language)}) {
                if (t != null) {
                    JsonObject term = new JsonObject();
                    term.addProperty("offset", description.indexOf(t));
                    term.addProperty("value", t);
                    terms.add(term);
                }
            }
            p.add("terms", terms);
            JsonArray types = new JsonArray();
            types.add("locality");
            types.add("political");
            types.add("geocode");
            p.add("types", types);
            predictions.add(p);
        }
        JsonObject o = status(found.isEmpty() ? "ZERO_RESULTS" : "OK");
        o.add("predictions", predictions);
        return json(200, o);
    }

    static JsonArray components(City c, String language) {
        JsonArray list = new JsonArray();
        list.add(component(c.name, c.name, "locality"));
        list.add(component(c.name, c.name, "administrative_area_level_2"));
        list.add(component(c.state, "BR".equals(c.countryCode) ? c.stateCode : c.state, "administrative_area_level_1"));
        list.add(component(c.country(language), c.countryCode, "country"));
        return list;
    }

    private static JsonObject component(String longName, String shortName, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("long_name", longName);
        o.addProperty("short_name", shortName);
        JsonArray types = new JsonArray();
        types.add(type);
        types.add("political");
        o.add("types", types);
        return o;
    }

    static JsonObject geometry(double lat, double lng, String locationType) {
        JsonObject location = new JsonObject();
        location.addProperty("lat", round(lat));
        location.addProperty("lng", round(lng));
        JsonObject g = new JsonObject();
        g.add("location", location);
        if (locationType != null) {
            g.addProperty("location_type", locationType);
        }
        return g;
    }

    private static BigDecimal round(double v) {
        return new BigDecimal(v).setScale(7, RoundingMode.HALF_UP);
    }

    static Object details(Req r) {
        String placeId = r.query.containsKey("placeid") ? r.query.get("placeid") : r.query.get("place_id");
        String language = r.query.get("language");
        if (placeId == null || placeId.isEmpty()) {
            return json(200, status("INVALID_REQUEST"));
        }
        for (City c : CITIES) {
            if (c.placeId().equals(placeId)) {
                JsonObject result = new JsonObject();
                result.add("address_components", components(c, language));
                result.addProperty("formatted_address", c.description(language));
                result.add("geometry", geometry(c.lat, c.lng, null));
                result.addProperty("name", c.name);
                result.addProperty("place_id", placeId);
                JsonArray types = new JsonArray();
                types.add("locality");
                types.add("political");
                result.add("types", types);
                JsonObject o = status("OK");
                o.add("html_attributions", new JsonArray());
                o.add("result", result);
                return json(200, o);
            }
        }
        return json(200, status("NOT_FOUND"));
    }

    /** Finds the city named in the address; the street moves the point inside the city. */
    static Object geocode(Req r) {
        String address = r.query.get("address");
        String language = r.query.get("language");
        if (address == null || address.trim().isEmpty()) {
            return json(200, status("INVALID_REQUEST"));
        }
        String a = norm(address);
        City best = null;
        for (City c : CITIES) {
            String name = norm(c.name);
            // This geocoding recognises only a city from CITIES that is named in the address, and
            // it prefers the longest matching name. Any other address gives ZERO_RESULTS, while
            // the public Geocoding service resolves addresses in general.
            boolean named = a.contains(norm(c.description(language))) || a.matches(".*(^|[ ,-])" + java.util.regex.Pattern.quote(name) + "($|[ ,-]).*");
            if (named && (best == null || name.length() > norm(best.name).length())) {
                best = c;
            }
        }
        JsonArray results = new JsonArray();
        if (best != null) {
            int cut = a.indexOf(norm(best.name));
            String street = cut > 0 ? a.substring(0, cut) : "";
            // The public service places the street itself, but here the point is the city centre
            // moved by a hash of the text before the city name. Each 16-bit half of the hash is
            // scaled to 0..1, shifted by -0.5 and multiplied by 0.06, which gives an offset of at
            // most about ±0.03 degrees. The same street text therefore always lands on the same
            // point.
            int h = street.replaceAll("[^a-z0-9]", "").hashCode();
            double dLat = ((h & 0xffff) / 65535.0 - 0.5) * 0.06;
            double dLng = (((h >>> 16) & 0xffff) / 65535.0 - 0.5) * 0.06;
            JsonObject result = new JsonObject();
            result.add("address_components", components(best, language));
            // The address is echoed back only trimmed, where the public service returns its own
            // formatted version of the address.
            result.addProperty("formatted_address", address.trim());
            result.add("geometry", geometry(best.lat + (street.isEmpty() ? 0 : dLat), best.lng + (street.isEmpty() ? 0 : dLng),
                    street.isEmpty() ? "APPROXIMATE" : "RANGE_INTERPOLATED"));
            result.addProperty("place_id", best.placeId());
            JsonArray types = new JsonArray();
            types.add(street.isEmpty() ? "locality" : "street_address");
            result.add("types", types);
            results.add(result);
        }
        JsonObject o = status(best == null ? "ZERO_RESULTS" : "OK");
        o.add("results", results);
        return json(200, o);
    }

    // ------------------------------------------------------------------ the social network's media feed

    static Object recentMedia(Req r) {
        String token = r.query.get("access_token");
        Store.User owner = null;
        for (Store.User u : Store.get().users.values()) {
            if (token != null && token.equals(u.socialNetworkToken)) {
                owner = u;
            }
        }
        if (owner == null) {
            JsonObject meta = new JsonObject();
            meta.addProperty("error_type", "OAuthAccessTokenException");
            meta.addProperty("code", 400);
            meta.addProperty("error_message", "The access_token provided is invalid.");
            JsonObject o = new JsonObject();
            o.add("meta", meta);
            return json(400, o);
        }
        // Every item of the owner is returned in one page, newest first. Paging parameters such as
        // count are ignored and the pagination object stays empty, whereas the legacy feed
        // returned a limited page with a link to the next one.
        List<Store.SocialMedia> items = new ArrayList<>();
        for (Store.SocialMedia m : Store.get().socialMedia) {
            if (m.userId == owner.id) {
                items.add(m);
            }
        }
        Collections.sort(items, new Comparator<Store.SocialMedia>() {
            @Override
            public int compare(Store.SocialMedia a, Store.SocialMedia b) {
                return b.created.compareTo(a.created);
            }
        });
        String picture = owner.profileUrl != null ? owner.profileUrl
                : PostApi.saveMedia(PostApi.png(150, 150, new Color(90, 120, 200)), "image/png");
        JsonObject user = new JsonObject();
        String userId = owner.socialNetworkId != null ? owner.socialNetworkId : String.valueOf(owner.id);
        user.addProperty("id", userId);
        user.addProperty("full_name", owner.fullName());
        user.addProperty("profile_picture", picture);
        user.addProperty("username", norm(owner.fullName()).replaceAll("[^a-z0-9]", "."));
        JsonArray data = new JsonArray();
        for (Store.SocialMedia m : items) {
            JsonObject item = new JsonObject();
            item.addProperty("id", m.id + "_" + userId);
            item.addProperty("type", m.video ? "video" : "image");
            item.addProperty("created_time", String.valueOf(m.created.atZone(ZoneId.systemDefault()).toEpochSecond()));
            item.addProperty("link", "https://www.instagram.com/p/" + m.id + "/");
            item.addProperty("filter", "Normal");
            item.add("user", user);
            JsonObject images = new JsonObject();
            images.add("thumbnail", resolution(m.imageUrl, 150));
            images.add("low_resolution", resolution(m.imageUrl, 320));
            images.add("standard_resolution", resolution(m.imageUrl, 640));
            item.add("images", images);
            if (m.video) {
                JsonObject videos = new JsonObject();
                videos.add("low_bandwidth", resolution(m.videoUrl, 480));
                videos.add("low_resolution", resolution(m.videoUrl, 480));
                videos.add("standard_resolution", resolution(m.videoUrl, 640));
                item.add("videos", videos);
            }
            if (m.caption != null) {
                JsonObject caption = new JsonObject();
                caption.addProperty("id", m.id + "1");
                caption.addProperty("text", m.caption);
                caption.addProperty("created_time", String.valueOf(m.created.atZone(ZoneId.systemDefault()).toEpochSecond()));
                caption.add("from", user);
                item.add("caption", caption);
            } else {
                item.add("caption", JsonNull.INSTANCE);
            }
            // Likes and comments are always reported as zero and tags as an empty list, not as the
            // post's real figures.
            JsonObject likes = new JsonObject();
            likes.addProperty("count", 0);
            item.add("likes", likes);
            JsonObject comments = new JsonObject();
            comments.addProperty("count", 0);
            item.add("comments", comments);
            item.add("tags", new JsonArray());
            item.addProperty("user_has_liked", false);
            data.add(item);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("code", 200);
        JsonObject o = new JsonObject();
        o.add("pagination", new JsonObject());
        o.add("data", data);
        o.add("meta", meta);
        return json(200, o);
    }

    private static JsonObject resolution(String url, int size) {
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        o.addProperty("width", size);
        o.addProperty("height", size);
        return o;
    }
}
