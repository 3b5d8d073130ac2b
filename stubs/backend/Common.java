/**
 * Stand-in for the app's own HTTP backend: uploads (stored and served back by path), cities and
 * the IP location lookup, adverts, version, join-us info and other settings, feedback and reports,
 * and the message list.
 */
package backend;

import static backend.Db.a;
import static backend.Db.filter;
import static backend.Db.i;
import static backend.Db.l;
import static backend.Db.now;
import static backend.Db.o;
import static backend.Db.s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Registers request handlers on the given server. Each handler reads the request and either
 * returns a value or throws BackendServer.Fail with a message. Uploads pass through store, which
 * requires a user and rejects empty parts or parts over 50 MB. It replaces odd characters in the
 * name and keeps the bytes in db.files, under a dated path named by a new id. Most other routes
 * read db.data and return new or deep-copied objects, with picture paths turned into this server's
 * URLs. Feedback adds to db.feedback and db.messages; the message list marks the returned messages
 * read, newest first.
 */
final class Common {

    private static final int MAX_UPLOAD = 50 * 1024 * 1024;

    private Common() {}

    static void register(BackendServer server) {
        Db db = server.db;
        server.route("api/common/upload", q -> store(db, q, first(q, "file")));
        server.route("api/videos/uploadvideo", q -> store(db, q, first(q, "file")));
        server.route("api/common/uploadfiles", q -> {
            List<BackendServer.Part> parts = q.files.getOrDefault("file[]", new ArrayList<>());
            if (parts.isEmpty()) {
                throw new BackendServer.Fail(0, "请选择要上传的文件");
            }
            List<JsonObject> list = new ArrayList<>();
            for (BackendServer.Part part : parts) {
                list.add(store(db, q, part));
            }
            return list;
        });
        server.route("api/common/getTXYUploadSign", q -> {
            q.user();
            long time = now();
            String plain = "secretId=" + s(db.data, "vod_secret_id") + "&currentTimeStamp=" + time + "&expireTime=" + (time + 86400)
                    + "&random=" + (int) (Math.random() * Integer.MAX_VALUE);
            return o("signature", Base64.getEncoder().encodeToString(plain.getBytes(StandardCharsets.UTF_8)));
        });

        server.route("api/Common/getCityList", q -> {
            Map<String, List<JsonObject>> groups = new TreeMap<>();
            List<JsonObject> hot = new ArrayList<>();
            for (JsonElement p : db.data.getAsJsonArray("regions")) {
                for (JsonElement c : a(p.getAsJsonObject(), "children")) {
                    JsonObject city = c.getAsJsonObject();
                    JsonObject bean = o("title", s(city, "title"), "pinyin", s(city, "pinyin"),
                            "province_code", l(p.getAsJsonObject(), "code"), "city_code", l(city, "code"));
                    groups.computeIfAbsent(s(city, "pinyin").substring(0, 1).toUpperCase(), k -> new ArrayList<>()).add(bean);
                    if (a(db.data, "hot_cities").contains(city.get("code"))) {
                        hot.add(bean);
                    }
                }
            }
            List<JsonObject> cityList = new ArrayList<>();
            for (List<JsonObject> group : groups.values()) {
                cityList.add(o("city", group));
            }
            return o("cityList", cityList, "hotCity", hot);
        });
        server.route("api/Common/getLocationByIp", q -> {
            JsonObject region = db.region(q.num("area_code"));
            if (!region.has("city_id")) {
                long code = l(db.data, "ip_default_area");
                for (JsonElement e : db.data.getAsJsonArray("ip_areas")) {
                    if (q.ip.startsWith(s(e.getAsJsonObject(), "prefix"))) {
                        code = l(e.getAsJsonObject(), "area");
                        break;
                    }
                }
                region = db.region(code);
            }
            return region;
        });
        server.route("api/common/getAdvert", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : db.data.getAsJsonArray("adverts")) {
                if (i(e.getAsJsonObject(), "cate_id") == q.integer("cate_id")) {
                    list.add(o("image", db.img(s(e.getAsJsonObject(), "image"))));
                }
            }
            return list;
        });
        server.route("api/common/getUpdateVesion", q -> {
            JsonObject version = db.data.getAsJsonObject("version").deepCopy();
            version.addProperty("downloadurl", db.img(s(version, "downloadurl")));
            return version;
        });
        server.route("api/common/getJoinInInfo", q -> {
            JsonObject info = db.data.getAsJsonObject("join_us").deepCopy();
            info.addProperty("join_top_banner", db.img(s(info, "join_top_banner")));
            return info;
        });
        server.route("api/common/getParams", q -> {
            JsonElement value = db.data.getAsJsonObject("params").get(q.str("key"));
            if (value == null) {
                throw new BackendServer.Fail(0, "参数不存在");
            }
            return value;
        });
        server.route("api/common/getOnlineStatus", q -> i(db.data, "app_store_review"));

        server.route("api/Feedback/feedback", q -> {
            JsonObject user = q.user();
            if (q.str("content").isEmpty() && q.str("tags").isEmpty()) {
                throw new BackendServer.Fail(0, "请填写反馈内容");
            }
            boolean report = q.integer("from_id") != 0;
            if (report) {
                Clues.clue(db, q.integer("from_id"));
            }
            db.feedback.add(o("user_id", i(user, "id"), "type", q.integer("type"), "from_id", q.integer("from_id"),
                    "tags", q.str("tags"), "content", q.str("content"), "images", q.str("images"), "createtime", now()));
            db.notify(i(user, "id"), report ? "举报已受理" : "反馈已收到", report ? "您对线索的举报已受理，核实后将处理" : "感谢您的反馈，我们会尽快处理");
            q.msg = "提交成功";
            return null;
        });
        server.route("api/usermessage/getUserMessage", q -> {
            JsonObject user = q.user();
            List<JsonObject> mine = filter(db.messages, m -> i(m, "user_id") == i(user, "id"));
            Collections.reverse(mine); // of one second, the last sent first
            mine.sort(Comparator.comparingLong(m -> -l(m, "createtime")));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : Db.page(mine, q.page(), q.limit())) {
                m.addProperty("read", true);
                list.add(Db.copy(m, "title", "message", "createtime"));
            }
            return list;
        });
    }

    private static BackendServer.Part first(BackendServer.Req q, String name) {
        List<BackendServer.Part> parts = q.files.get(name);
        if (parts == null || parts.isEmpty()) {
            throw new BackendServer.Fail(0, "请选择要上传的文件");
        }
        return parts.get(0);
    }

    /** Keeps an upload under uploads/model/date/ and answers UploadResultBean */
    private static JsonObject store(Db db, BackendServer.Req q, BackendServer.Part part) {
        q.user();
        if (part.bytes.length == 0 || part.bytes.length > MAX_UPLOAD) {
            throw new BackendServer.Fail(0, "文件为空或超过50M");
        }
        String name = part.name.replaceAll("[^\\w.\\-]", "_");
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase() : "";
        String model = q.str("model").matches("\\w+") ? q.str("model") : "common";
        String path = "uploads/" + model + "/" + DateTimeFormatter.BASIC_ISO_DATE.format(LocalDate.now())
                + "/" + db.nextId("file") + ext;
        db.files.put(path, part.bytes);
        return o("file_path", path, "url", db.img(path), "original_name", part.name);
    }
}
