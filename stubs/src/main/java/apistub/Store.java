// Stand-in for the app's backend API: the data kept in memory and what each endpoint does with it.
package apistub;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static apistub.Json.obj;

/**
 * Users, sessions, friend requests, venues, events, messages and images; replies are maps for
 * Json, each with its body status code (the codes the app's strings name code_NNN).
 */
public class Store {

    /** A failure with its body status code. */
    static class Fail extends Exception {
        final int code;

        Fail(int code) {
            this.code = code;
        }
    }

    static class User {
        String id, name, email, password, dob, fbId, aboutMe, phone, location, image, pushToken;
    }

    static class Venue {
        int id;
        String name, address, turf, image, description, creator;
        double latitude, longitude;
        int lightning, water, indoor;
        List<String> gameIds = new ArrayList<>();
    }

    static class Event {
        String id, gameId, date, time, description, title, creator;
        Venue venue;
        int ageStart, ageEnd, total;
        List<String> people = new ArrayList<>();
        List<Map<String, Object>> messages = new ArrayList<>();
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    /** Friend requests as "from>to"; a pair with both directions are friends. */
    private final Set<String> requests = new HashSet<>();
    private final Map<Integer, Venue> venues = new LinkedHashMap<>();
    private final Map<String, Event> events = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    /** id, en title, iw title, icon, black image, pin image of each game. */
    private final Map<String, String[]> games = new LinkedHashMap<>();
    final List<Map<String, Object>> contactMessages = new ArrayList<>();
    private int nextId = 1;

    public Store() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                ApiServer.class.getResourceAsStream("/apistub/games.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (!line.trim().isEmpty() && !line.startsWith("#")) {
                    String[] game = line.split("\\|");
                    games.put(game[0], game);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An uploaded image or a resource image by name, or null. */
    synchronized byte[] image(String name) throws IOException {
        if (images.containsKey(name)) {
            return images.get(name);
        }
        InputStream in = name.contains("/") ? null : ApiServer.class.getResourceAsStream("/apistub/" + name);
        return in == null ? null : ApiServer.read(in);
    }

    /** Answers one endpoint; img is the absolute URL prefix images are served under. */
    synchronized Object call(String endpoint, Map<String, String> p, Map<String, byte[]> files, String img) {
        try {
            Object data = answer(endpoint, p, files, img);
            return endpoint.equals("forgotPassword") ? obj("status", 200, "status_code", 200)
                    : data == null ? obj("status_code", 200) : obj("status_code", 200, "data", data);
        } catch (IllegalArgumentException e) {
            return obj(endpoint.equals("forgotPassword") ? "status" : "status_code", 300);
        } catch (Fail f) {
            return obj(endpoint.equals("forgotPassword") ? "status" : "status_code", f.code);
        }
    }

    private Object answer(String endpoint, Map<String, String> p, Map<String, byte[]> files, String img) throws Fail {
        User me = users.get(sessions.get(p.get("token")));
        switch (endpoint) {
            case "getVersion":
                return obj("version", Integer.parseInt(System.getProperty("apistub.version", "1")));
            case "register":
                return register(p, img);
            case "login":
                for (User u : users.values()) {
                    String name = p.get("username");
                    if (name != null && (name.equalsIgnoreCase(u.email) || name.equals(u.name))
                            && u.password != null && u.password.equals(p.get("password"))) {
                        return session(u, p, img);
                    }
                }
                throw new Fail(301);
            case "forgotPassword":
                for (User u : users.values()) {
                    if (email(need(p, "email")).equalsIgnoreCase(u.email)) {
                        return null;
                    }
                }
                throw new Fail(315);
            case "getData":
                List<Object> list = new ArrayList<>();
                for (String[] g : games.values()) {
                    list.add(obj("id", g[0], "title", Arrays.asList(obj("locale", "en", "title", g[1]), obj("locale", "iw", "title", g[2])),
                            "icon", img + g[3], "black_image", img + g[4]));
                }
                return obj("games", list);
            case "getLocations":
                return locations(p, img);
            case "searchLocation":
                List<Object> found = new ArrayList<>();
                String key = p.containsKey("location_name") ? p.get("location_name").toLowerCase() : "";
                for (Venue v : venues.values()) {
                    if (v.name.toLowerCase().contains(key) || v.address.toLowerCase().contains(key)) {
                        found.add(venue(v, img));
                    }
                }
                return found;
            case "getSchedule":
                return schedule(img);
            case "getEvent":
                Event e = event(p);
                return obj("game_id", e.gameId, "location_id", String.valueOf(e.venue.id), "full_address", e.venue.address,
                        "event_date", e.date, "event_time", e.time, "age_start", e.ageStart, "age_end", e.ageEnd,
                        "description", e.description, "creator_id", e.creator, "participants", simple(e.people, me, img));
            case "getUsersByEvent":
                return simple(event(p).people, me, img);
            case "getMessagesByEvent":
                return event(p).messages;
        }
        if (me == null) {
            throw new Fail(303);
        }
        return signedIn(endpoint, me, p, files, img);
    }

    /** The endpoints that act as the caller. */
    private Object signedIn(String endpoint, User me, Map<String, String> p, Map<String, byte[]> files, String img) throws Fail {
        switch (endpoint) {
            case "updateProfile":
                String email = email(need(p, "email"));
                User other = byEmail(email);
                if (other != null && other != me) {
                    throw new Fail(302);
                }
                me.name = need(p, "first_name");
                me.email = email;
                me.dob = p.containsKey("dob") ? p.get("dob") : me.dob;
                me.aboutMe = p.get("about_me");
                me.phone = p.get("phone");
                me.location = p.get("location");
                age(me.dob);
                me.pushToken = p.containsKey("push_token") ? p.get("push_token") : me.pushToken;
                me.image = files.containsKey("image") ? save(files.get("image")) : me.image;
                return user(me, token(me), img);
            case "updatePush":
                me.pushToken = need(p, "push_token");
                return null;
            case "changePassword":
                me.password = need(p, "password");
                return null;
            case "contactUs":
                contactMessages.add(obj("user_id", me.id, "name", p.get("name"), "email", p.get("email"), "message", text(p, "message")));
                return null;
            case "addSportLocation":
                return addVenue(me, p, files, img);
            case "addEvents":
                return addEvent(me, p);
            case "joinEvent":
                Event e = event(p);
                if (e.people.contains(me.id)) {
                    throw new Fail(308);
                }
                if (e.people.size() >= e.total) {
                    throw new Fail(307);
                }
                int age = age(me.dob);
                if (age >= 0 && (age < e.ageStart || age > e.ageEnd)) {
                    throw new Fail(317);
                }
                e.people.add(me.id);
                return null;
            case "leaveGame":
                if (!event(p).people.remove(me.id)) {
                    throw new Fail(309);
                }
                return null;
            case "getMySchedule":
                List<Object> mine = new ArrayList<>(), joined = new ArrayList<>();
                for (Event ev : sorted()) {
                    if (me.id.equals(ev.creator)) {
                        mine.add(event(ev));
                    } else if (ev.people.contains(me.id)) {
                        joined.add(event(ev));
                    }
                }
                return Arrays.asList(obj("type", "myEvents", "datas", mine), obj("type", "joinEvents", "datas", joined));
            case "sendMessage":
                Event chat = event(p);
                chat.messages.add(obj("display_name", me.name, "message", text(p, "message")));
                return null;
            case "getUsersDetail":
                return user(other(p, "user_id"), null, img);
            case "searchUser":
                String key = need(p, "search_key").toLowerCase();
                List<String> ids = new ArrayList<>();
                for (User u : users.values()) {
                    if (u.name.toLowerCase().contains(key) || (u.email != null && u.email.toLowerCase().contains(key))) {
                        ids.add(u.id);
                    }
                }
                return simple(ids, me, img);
            case "sendFriendRequest":
                User to = other(p, "friend_id");
                if (!requests.add(me.id + ">" + to.id)) {
                    throw new Fail(310);
                }
                return null;
            case "acceptFriendRequest":
                User from = other(p, "id");
                if (!requests.contains(from.id + ">" + me.id)) {
                    throw new Fail(312);
                }
                requests.add(me.id + ">" + from.id);
                return null;
            case "removeFriend":
                User friend = other(p, "user_id");
                if (!(requests.remove(me.id + ">" + friend.id) | requests.remove(friend.id + ">" + me.id))) {
                    throw new Fail(313);
                }
                return null;
            case "getFriendsAndRequests":
                return related(me, img, 1, 2, 3);
            case "getUserFriends":
                return related(me, img, 3);
            case "getFriendRequests":
                return related(me, img, 1);
            case "getAllUsers":
                return simple(new ArrayList<>(users.keySet()), me, img);
        }
        throw new Fail(322);
    }

    private Object register(Map<String, String> p, String img) throws Fail {
        String fbId = p.get("fb_id");
        String email = p.get("email");
        if (fbId != null) {
            if (fbId.isEmpty()) {
                throw new Fail(321);
            }
            for (User u : users.values()) {
                if (fbId.equals(u.fbId) || (email != null && email.equalsIgnoreCase(u.email))) {
                    u.fbId = fbId;
                    return session(u, p, img);
                }
            }
        }
        if (email != null || fbId == null) {
            email = email(need(p, "email"));
            if (byEmail(email) != null) {
                throw new Fail(302);
            }
        }
        User u = new User();
        u.name = need(p, "first_name");
        u.password = fbId == null ? need(p, "password") : p.get("password");
        u.email = email;
        u.fbId = fbId;
        u.dob = p.get("dob");
        age(u.dob);
        u.id = String.valueOf(nextId++);
        users.put(u.id, u);
        return session(u, p, img);
    }

    /** A new token for the user, whose push id is kept when sent. */
    private Object session(User u, Map<String, String> p, String img) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, u.id);
        if (p.get("push_token") != null) {
            u.pushToken = p.get("push_token");
        }
        return user(u, token, img);
    }

    private String token(User u) {
        for (Map.Entry<String, String> e : sessions.entrySet()) {
            if (e.getValue().equals(u.id)) {
                return e.getKey();
            }
        }
        return null;
    }

    private Object user(User u, String token, String img) {
        Map<String, Object> m = obj("id", u.id, "first_name", u.name, "email", u.email, "dob", u.dob,
                "about_me", u.aboutMe, "phone", u.phone, "location", u.location, "image", url(u.image, img), "push_token", u.pushToken);
        if (token != null) {
            m.put("token", token);
        }
        return m;
    }

    /** 0 none, 1 the other sent me a request, 2 I sent one, 3 friends. */
    private int status(User me, User u) {
        if (me == null) {
            return 0;
        }
        return (requests.contains(u.id + ">" + me.id) ? 1 : 0) + (requests.contains(me.id + ">" + u.id) ? 2 : 0);
    }

    private List<Object> simple(List<String> ids, User me, String img) {
        List<Object> list = new ArrayList<>();
        for (String id : ids) {
            User u = users.get(id);
            list.add(obj("id", u.id, "first_name", u.name, "image", url(u.image, img), "friend_status", status(me, u)));
        }
        return list;
    }

    private List<Object> related(User me, String img, int... statuses) {
        List<String> ids = new ArrayList<>();
        for (User u : users.values()) {
            for (int s : statuses) {
                if (u != me && status(me, u) == s) {
                    ids.add(u.id);
                }
            }
        }
        return simple(ids, me, img);
    }

    private Object addVenue(User me, Map<String, String> p, Map<String, byte[]> files, String img) throws Fail {
        Venue v = new Venue();
        v.name = need(p, "name");
        v.address = need(p, "full_address");
        v.latitude = number(need(p, "latitude"));
        v.longitude = number(need(p, "longitude"));
        for (String id : need(p, "game_ids").split(",")) {
            if (!games.containsKey(id.trim())) {
                throw new Fail(318);
            }
            v.gameIds.add(id.trim());
        }
        if (v.gameIds.isEmpty()) {
            throw new Fail(300);
        }
        v.turf = p.get("turf");
        v.lightning = "1".equals(p.get("lightning")) ? 1 : 0;
        v.water = "1".equals(p.get("water")) ? 1 : 0;
        v.indoor = "1".equals(p.get("indoor")) ? 1 : 0;
        v.description = p.containsKey("description") ? p.get("description") : "";
        v.creator = me.id;
        if (files.containsKey("image")) {
            v.image = save(files.get("image"));
        }
        v.id = nextId++;
        venues.put(v.id, v);
        return venue(v, img);
    }

    private Object venue(Venue v, String img) {
        List<Object> gameIds = new ArrayList<>();
        for (String id : v.gameIds) {
            gameIds.add(obj("game_id", id));
        }
        return obj("id", v.id, "name", v.name, "full_address", v.address, "lightning", v.lightning, "water", v.water,
                "indoor", v.indoor, "turf", v.turf, "image", url(v.image, img), "latitude", v.latitude,
                "longitude", v.longitude, "pin", img + games.get(v.gameIds.get(0))[5], "description", v.description,
                "games", gameIds);
    }

    /** All venues, or those within 50 km of latitude/longitude when sent, nearest first. */
    private Object locations(Map<String, String> p, String img) throws Fail {
        List<Venue> list = new ArrayList<>(venues.values());
        if (p.containsKey("latitude") && p.containsKey("longitude")) {
            final double lat = number(p.get("latitude")), lng = number(p.get("longitude"));
            Collections.sort(list, new Comparator<Venue>() {
                @Override
                public int compare(Venue a, Venue b) {
                    return Double.compare(km(a, lat, lng), km(b, lat, lng));
                }
            });
            while (!list.isEmpty() && km(list.get(list.size() - 1), lat, lng) > 50) {
                list.remove(list.size() - 1);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Venue v : list) {
            out.add(venue(v, img));
        }
        return out;
    }

    private static double km(Venue v, double lat, double lng) {
        double dLat = Math.toRadians(v.latitude - lat), dLng = Math.toRadians(v.longitude - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(v.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }

    private Object addEvent(User me, Map<String, String> p) throws Fail {
        Event e = new Event();
        e.gameId = need(p, "game_id");
        if (!games.containsKey(e.gameId)) {
            throw new Fail(318);
        }
        e.venue = venues.get(Integer.parseInt(need(p, "location_id")));
        if (e.venue == null) {
            throw new Fail(306);
        }
        e.date = need(p, "event_date");
        e.time = need(p, "event_time");
        dateTimeKey(e);
        e.ageStart = (int) number(need(p, "age_start"));
        e.ageEnd = (int) number(need(p, "age_end"));
        e.total = (int) number(need(p, "total_people"));
        if (e.ageStart > e.ageEnd || e.total < 1) {
            throw new Fail(300);
        }
        e.description = p.containsKey("description") ? p.get("description") : "";
        e.title = p.get("title");
        e.creator = me.id;
        e.people.add(me.id);
        e.id = String.valueOf(nextId++);
        events.put(e.id, e);
        return event(e);
    }

    private Object event(Event e) {
        return obj("id", e.id, "game_id", e.gameId, "location_id", String.valueOf(e.venue.id), "location_name", e.venue.name,
                "event_date", e.date, "event_time", e.time, "age_start", e.ageStart, "age_end", e.ageEnd,
                "people_joined", e.people.size(), "total_people", e.total);
    }

    private Event event(Map<String, String> p) throws Fail {
        Event e = events.get(need(p, "event_id"));
        if (e == null) {
            throw new Fail(305);
        }
        return e;
    }

    /** Events by date and time. */
    private List<Event> sorted() {
        List<Event> list = new ArrayList<>(events.values());
        Collections.sort(list, new Comparator<Event>() {
            @Override
            public int compare(Event a, Event b) {
                return dateTimeKey(a).compareTo(dateTimeKey(b));
            }
        });
        return list;
    }

    /** yyyyMMddHHmm of an event, checking its dd/MM/yyyy date and HH:mm time (IllegalArgumentException). */
    private static String dateTimeKey(Event e) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmm").format(new SimpleDateFormat("dd/MM/yyyy HH:mm").parse(e.date + " " + e.time));
        } catch (ParseException ex) {
            throw new IllegalArgumentException(ex);
        }
    }

    /** Events grouped by date, in date order. */
    private Object schedule(String img) {
        Map<String, List<Object>> byDate = new LinkedHashMap<>();
        for (Event e : sorted()) {
            if (!byDate.containsKey(e.date)) {
                byDate.put(e.date, new ArrayList<>());
            }
            byDate.get(e.date).add(event(e));
        }
        List<Object> holders = new ArrayList<>();
        for (Map.Entry<String, List<Object>> d : byDate.entrySet()) {
            holders.add(obj("event_date", d.getKey(), "events", d.getValue()));
        }
        return holders;
    }

    /** Age in years from dd/MM/yyyy, -1 with no date. */
    private static int age(String dob) throws Fail {
        if (dob == null || dob.isEmpty()) {
            return -1;
        }
        Calendar born = Calendar.getInstance(), now = Calendar.getInstance();
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            format.setLenient(false);
            born.setTime(format.parse(dob));
        } catch (ParseException e) {
            throw new Fail(300);
        }
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        return now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR) ? age - 1 : age;
    }

    private String save(byte[] data) throws Fail {
        if (data.length == 0) {
            throw new Fail(319);
        }
        String name = "upload" + (images.size() + 1) + (data[0] == (byte) 0x89 ? ".png" : ".jpg");
        images.put(name, data);
        return name;
    }

    private static String url(String image, String img) {
        return image == null ? null : img + image;
    }

    private User byEmail(String email) {
        for (User u : users.values()) {
            if (email.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    private User other(Map<String, String> p, String key) throws Fail {
        User u = users.get(need(p, key));
        if (u == null) {
            throw new Fail(304);
        }
        return u;
    }

    private static String need(Map<String, String> p, String key) throws Fail {
        String value = p.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Fail(300);
        }
        return value;
    }

    private static String text(Map<String, String> p, String key) throws Fail {
        String value = p.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new Fail(320);
        }
        return value;
    }

    private static double number(String value) throws Fail {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail(300);
        }
    }

    private static String email(String email) throws Fail {
        if (!email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new Fail(316);
        }
        return email.trim();
    }
}
