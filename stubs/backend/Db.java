/**
 * Stand-in for the app's own HTTP backend: its state in memory (users, tokens, providers, works,
 * clues, task hall, wallet ledger, orders, messages, uploads) and the fixed data of data.json, with
 * the views that give each record the shape of the app's beans.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Holds the backend's state in maps and lists that the route classes change directly. The
 * constructor fills them from the data.json resource: it timestamps works now, gives clues status
 * 1 and a time minutes_ago earlier, gives tasks empty records, and adds a user for each provider.
 * Static helpers build and read Gson objects, reading a missing, null or non-numeric value as ""
 * or 0. The clock is real time plus sAhead. nextId counts from 1001 for each kind. The views such
 * as providerInfo and userInfo build deep copies or new objects, prefixing picture paths with url.
 */
final class Db {

    /** A 1x1 grey PNG, served for the fixed data's pictures under static/ */
    static final byte[] PLACEHOLDER_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGM4c+bMfwAIMANkhLK+mwAAAABJRU5ErkJggg==");

    final String url;
    final JsonObject data;
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    final Map<Integer, JsonObject> providers = new LinkedHashMap<>();
    /** cases (type 3/4/5), activities (6/7), articles (8), coupons (9); "kind" tells them apart */
    final Map<Integer, JsonObject> works = new LinkedHashMap<>();
    final Map<Integer, JsonObject> clues = new LinkedHashMap<>();
    /** a user's clues: one per grabbed clue (from_type 2) or own clue (from_type 1) */
    final Map<Integer, JsonObject> dispatches = new LinkedHashMap<>();
    final Map<Integer, JsonObject> tasks = new LinkedHashMap<>();
    final Map<String, JsonObject> shares = new HashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** money and points in and out, per user */
    final List<JsonObject> ledger = new ArrayList<>();
    final Map<Integer, JsonObject> withdrawals = new LinkedHashMap<>();
    final List<JsonObject> messages = new ArrayList<>();
    final List<JsonObject> feedback = new ArrayList<>();
    final Map<Integer, List<JsonObject>> danmaku = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, Integer> mIds = new HashMap<>();

    Db(String url) {
        this.url = url;
        try (InputStream in = Db.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("backend/data.json", e);
        }
        for (JsonElement element : data.getAsJsonArray("providers")) {
            JsonObject fac = element.getAsJsonObject().deepCopy();
            providers.put(i(fac, "id"), fac);
            users.put(i(fac, "user_id"), o("id", i(fac, "user_id"), "mobile", s(fac, "telephone"), "nickname",
                    s(fac, "title"), "avatar", s(fac, "logo"), "level", 2, "fac_id", i(fac, "id"), "is_auth", 1,
                    "auth_type", i(fac, "enter_type"), "score", 0, "money", 0));
        }
        for (JsonElement element : data.getAsJsonArray("works")) {
            JsonObject work = element.getAsJsonObject().deepCopy();
            work.addProperty("createtime", now());
            works.put(i(work, "id"), work);
        }
        for (JsonElement element : data.getAsJsonArray("clues")) {
            JsonObject clue = element.getAsJsonObject().deepCopy();
            clue.addProperty("status", 1);
            clue.addProperty("createtime", now() - 60L * i(clue, "minutes_ago"));
            clues.put(i(clue, "id"), clue);
        }
        for (JsonElement element : data.getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject().deepCopy();
            task.add("records", new JsonArray());
            tasks.put(i(task, "id"), task);
        }
    }

    // ---- ids, time, JSON ----

    /** The next id of a kind, above every id the fixed data uses */
    int nextId(String kind) {
        return mIds.merge(kind, 1, Integer::sum) + 1000;
    }

    /** Milliseconds the server's clock is ahead of this machine's (time let pass by {@link BackendServer#pass}) */
    static volatile long sAhead;

    /** The server's clock in milliseconds */
    static long millis() {
        return System.currentTimeMillis() + sAhead;
    }

    static long now() {
        return millis() / 1000;
    }

    /** A JSON object from key, value pairs; null values are left out */
    static JsonObject o(Object... keyValues) {
        JsonObject object = new JsonObject();
        for (int k = 0; k < keyValues.length; k += 2) {
            JsonElement value = json(keyValues[k + 1]);
            if (!value.isJsonNull()) {
                object.add((String) keyValues[k], value);
            }
        }
        return object;
    }

    static JsonElement json(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        } else if (value instanceof Collection) {
            JsonArray array = new JsonArray();
            for (Object item : (Collection<?>) value) {
                array.add(json(item));
            }
            return array;
        }
        return new JsonPrimitive(String.valueOf(value));
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long l(JsonObject o, String key) {
        return (long) d(o, key);
    }

    static int i(JsonObject o, String key) {
        return (int) l(o, key);
    }

    static double d(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    static JsonArray a(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            if (from.has(key)) {
                to.add(key, from.get(key));
            }
        }
        return to;
    }

    static void putAll(JsonObject to, JsonObject from) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            to.add(entry.getKey(), entry.getValue());
        }
    }

    static <T> List<T> filter(Collection<T> items, Predicate<T> keep) {
        List<T> list = new ArrayList<>();
        for (T item : items) {
            if (keep.test(item)) {
                list.add(item);
            }
        }
        return list;
    }

    /** Page (from 1) of a list */
    static <T> List<T> page(List<T> items, int page, int limit) {
        int from = Math.min(items.size(), (page - 1) * limit);
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + limit)));
    }

    static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }

    // ---- pictures: stored as paths, sent as URLs of this server ----

    String img(String path) {
        return path == null || path.isEmpty() || path.contains("://") ? path : url + path;
    }

    String rel(String value) {
        return value != null && value.startsWith(url) ? value.substring(url.length()) : value;
    }

    // ---- regions (codes of src/main/res/raw/province) ----

    /** province, city and area of a region code (any level), names and codes; empty when unknown */
    JsonObject region(long code) {
        for (JsonElement p : data.getAsJsonArray("regions")) {
            JsonObject province = p.getAsJsonObject();
            if (l(province, "code") == code) {
                return o("province_id", code, "province_name", s(province, "title"));
            }
            for (JsonElement c : a(province, "children")) {
                JsonObject city = c.getAsJsonObject();
                JsonObject found = o("province_id", l(province, "code"), "province_name", s(province, "title"),
                        "city_id", l(city, "code"), "city_name", s(city, "title"));
                if (l(city, "code") == code) {
                    return found;
                }
                for (JsonElement e : a(city, "children")) {
                    if (l(e.getAsJsonObject(), "code") == code) {
                        found.addProperty("area_id", code);
                        found.addProperty("area_name", s(e.getAsJsonObject(), "title"));
                        return found;
                    }
                }
            }
        }
        return new JsonObject();
    }

    /** Whether a record with province_id/city_id lies in the asked province and city (0 = any) */
    static boolean inPlace(JsonObject record, long provinceCode, long cityCode) {
        return (provinceCode == 0 || l(record, "province_id") == provinceCode)
                && (cityCode == 0 || l(record, "city_id") == cityCode);
    }

    // ---- users and providers ----

    JsonObject provider(JsonObject user) {
        return user == null ? null : providers.get(i(user, "fac_id"));
    }

    /** The plan of the fixed data a provider bought */
    JsonObject plan(int costId) {
        for (String group : new String[]{"company", "personal"}) {
            for (JsonElement e : data.getAsJsonObject("plans").getAsJsonArray(group)) {
                if (i(e.getAsJsonObject(), "cost_id") == costId) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** Whether a provider's plan grants a channel (ImageCase, VideoCase, Article, ...) */
    boolean grants(JsonObject fac, String channel) {
        JsonObject plan = fac == null ? null : plan(i(fac, "cost_id"));
        return plan != null && a(plan, "powers").contains(new JsonPrimitive(channel));
    }

    JsonArray powerList(JsonObject fac) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject channel = e.getAsJsonObject().deepCopy();
            channel.addProperty("flag", grants(fac, s(channel, "en_name")));
            channel.addProperty("image", img(s(channel, "image")));
            list.add(channel);
        }
        return list;
    }

    List<String> tagNames(String group, String ids) {
        List<String> names = new ArrayList<>();
        for (JsonElement list : data.getAsJsonObject("service_tags").getAsJsonArray(group)) {
            for (JsonElement tag : list.getAsJsonArray()) {
                if (("," + ids + ",").contains("," + i(tag.getAsJsonObject(), "id") + ",")) {
                    names.add(s(tag.getAsJsonObject(), "title"));
                }
            }
        }
        return names;
    }

    /** ProviderInfoBean */
    JsonObject providerInfo(JsonObject fac) {
        if (fac == null) {
            return null;
        }
        Works.review(this, fac);
        JsonObject info = fac.deepCopy();
        int facId = i(fac, "id");
        info.addProperty("fac_id", facId);
        info.addProperty("logo", img(s(fac, "logo")));
        info.addProperty("wechat_url", img(s(fac, "wechat_url")));
        JsonArray images = new JsonArray();
        for (JsonElement image : a(fac, "images")) {
            images.add(img(image.getAsString()));
        }
        info.add("images", images);
        for (String key : new String[]{"tag_ids", "service_ids", "range_ids", "price", "service_area", "remark", "wechat", "title",
                "province_name", "city_name", "area_name"}) {
            info.addProperty(key, s(fac, key));
        }
        String group = i(fac, "enter_type") == 1 ? "company" : "personal";
        info.add("tag_name", json(tagNames(group, s(fac, "tag_ids"))));
        info.add("service_name", json(tagNames(group, s(fac, "service_ids"))));
        info.add("range_name", json(tagNames(group, s(fac, "range_ids"))));
        info.add("powerList", powerList(fac));
        JsonObject user = users.get(i(fac, "user_id"));
        info.addProperty("is_auth", user != null ? i(user, "is_auth") : 3);
        info.addProperty("auth_type", user != null && i(user, "is_auth") == 1 ? i(user, "auth_type") : 0);
        info.addProperty("is_complete_info", i(fac, "is_write"));
        info.addProperty("mobile", user == null ? "" : s(user, "mobile"));
        info.addProperty("telephone", user == null ? "" : s(user, "mobile"));
        int[] counts = new int[10];
        for (JsonObject work : works.values()) {
            if (i(work, "fac_id") == facId && i(work, "audit") == 1) {
                counts[i(work, "type")]++;
            }
        }
        info.addProperty("casenum", counts[3]);
        info.addProperty("case_num", counts[3] + counts[4] + counts[5]);
        info.addProperty("videonum", counts[4]);
        info.addProperty("threednum", counts[5]);
        info.addProperty("activitynum", counts[6]);
        info.addProperty("teamnum", counts[7]);
        info.addProperty("articlenum", counts[8]);
        info.addProperty("couponnum", counts[9]);
        info.addProperty("level", Clues.heatRank(this, facId));
        JsonObject region = regionOf(fac);
        putAll(info, region);
        info.addProperty("address", s(fac, "address"));
        return info;
    }

    JsonObject regionOf(JsonObject record) {
        long code = l(record, "area_id") != 0 ? l(record, "area_id") : l(record, "city_id") != 0 ? l(record, "city_id") : l(record, "province_id");
        return region(code);
    }

    /** UserInfoBean: the user, their provider, their counts */
    JsonObject userInfo(JsonObject user) {
        Works.review(this, user);
        JsonObject info = copy(user, "id", "nickname", "mobile", "department", "level", "is_auth", "auth_type", "fac_id");
        info.addProperty("avatar", img(s(user, "avatar")));
        JsonObject fac = provider(user);
        // a user who is no provider gets an empty provider: no title, no channel granted
        info.add("facInfo", fac != null ? providerInfo(fac) : o("fac_id", 0, "title", "", "powerList", powerList(null)));
        int id = i(user, "id");
        info.addProperty("task_num", filter(dispatches.values(), x -> i(x, "user_id") == id).size());
        long browse = 0, share = 0, count = 0;
        for (JsonObject work : works.values()) {
            if (i(work, "author_id") == id) {
                browse += l(work, "browse_num");
                share += l(work, "share_num");
                count++;
            }
        }
        info.addProperty("browse_num", browse);
        info.addProperty("share_num", share);
        info.addProperty("works_num", count);
        return info;
    }

    /** The author part of list rows (UserInfoBean) */
    JsonObject author(int userId) {
        JsonObject user = users.get(userId);
        return user == null ? o("id", userId, "nickname", "已注销用户")
                : o("id", userId, "nickname", s(user, "nickname"), "avatar", img(s(user, "avatar")), "mobile", s(user, "mobile"),
                "department", s(user, "department"), "level", i(user, "level"));
    }

    /** Adds a money or points entry to a user's ledger and balance (amount may be negative); income lights the red dot */
    void book(JsonObject user, String kind, double amount, String title, String remark) {
        user.addProperty(kind, d(user, kind) + amount);
        ledger.add(o("user_id", i(user, "id"), "kind", kind, "amount", amount, "title", title, "remark", remark,
                "createtime", now()));
        if (amount > 0) {
            user.addProperty("new_" + kind, i(user, "new_" + kind) + 1);
        }
    }

    void notify(int userId, String title, String message) {
        messages.add(o("user_id", userId, "title", title, "message", message, "createtime", now(), "read", false));
    }
}
