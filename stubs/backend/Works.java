/**
 * Stand-in for the app's own HTTP backend: works (image, video and 3D cases, activities and
 * group-buys, strategy articles and tutorials, coupons), their publishing, audit, lists, details,
 * likes and danmaku, and the tag lists the publish screens pick from.
 */
package backend;

import static backend.Db.a;
import static backend.Db.d;
import static backend.Db.filter;
import static backend.Db.i;
import static backend.Db.l;
import static backend.Db.now;
import static backend.Db.o;
import static backend.Db.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class Works {

    private Works() {}

    /** The plan channel that lets a provider publish a works type */
    static String channel(int type) {
        switch (type) {
            case 3: return "ImageCase";
            case 4: return "VideoCase";
            case 6: return "DiscountActivity";
            case 7: return "TeamActivity";
            case 8: return "Article";
            case 9: return "Coupon";
            default: return "";
        }
    }

    static String kind(int type) {
        return type <= 5 ? "case" : type <= 7 ? "activity" : type == 8 ? "article" : "coupon";
    }

    static void register(BackendServer server) {
        Db db = server.db;
        server.route("api/Cases/addOrEditCase", q -> {
            List<JsonObject> files = new ArrayList<>();
            if (!q.str("files").isEmpty()) {
                for (JsonElement e : JsonParser.parseString(q.str("files")).getAsJsonArray()) {
                    JsonObject f = e.getAsJsonObject();
                    files.add(o("file", db.rel(s(f, "file")), "image", db.rel(s(f, "image")), "file_id", s(f, "file_id"),
                            "sort", i(f, "sort")));
                }
            }
            files.sort(Comparator.comparingInt(f -> i(f, "sort")));
            if (files.isEmpty()) {
                throw new BackendServer.Fail(0, "请上传案例图片或视频");
            }
            JsonObject work = save(db, q, q.integer("type") == 4 ? 4 : 3, q.integer("case_id"), "title", "remark");
            work.add("files", Db.json(files));
            work.addProperty("style_id", q.integer("style_id"));
            work.addProperty("apartment_id", q.integer("apartment_id"));
            work.addProperty("budget_id", q.integer("budget"));
            work.addProperty("acreage", (int) q.decimal("acreage"));
            return view(db, work, q.userOrNull(), true);
        });
        server.route("api/Activity/AddOrEditActivity", q -> {
            JsonObject work = save(db, q, q.integer("type") == 7 ? 7 : 6, q.integer("activity_id"), "title", "content", "join_num",
                    "claim_price");
            work.addProperty("image", db.rel(q.str("image")));
            work.addProperty("start_time", date(q.str("start_time")));
            work.addProperty("end_time", date(q.str("end_time")) + 86399);
            Db.putAll(work, db.region(q.num("area_id") != 0 ? q.num("area_id") : q.num("city_id")));
            return view(db, work, q.userOrNull(), true);
        });
        server.route("api/Article/AddOrEditArticle", q -> {
            JsonObject category = category(db, q.integer("cate_id"));
            if (category == null) {
                throw new BackendServer.Fail(0, "请选择攻略分类");
            }
            JsonObject work = save(db, q, 8, q.integer("article_id"), "title", "content");
            work.addProperty("image", db.rel(q.str("image")));
            work.addProperty("video", db.rel(q.str("video")));
            work.addProperty("cate_id", q.integer("cate_id"));
            return view(db, work, q.userOrNull(), true);
        });
        server.route("api/Coupon/AddOrEditCoupon", q -> {
            if (q.decimal("price") <= 0 || q.decimal("max_price") < q.decimal("price")) {
                throw new BackendServer.Fail(0, "优惠金额不能大于使用门槛");
            }
            JsonObject work = save(db, q, 9, q.integer("coupon_id"), "title", "price", "max_price");
            work.addProperty("start_time", date(q.str("start_time")));
            work.addProperty("end_time", date(q.str("end_time")) + 86399);
            return view(db, work, q.userOrNull(), true);
        });

        // my works (the provider's, with the employees' marked by is_own), paged
        server.route("api/Cases/getMyCaseList", q -> mine(db, q, "case"));
        server.route("api/activity/getMyActivityList", q -> mine(db, q, "activity"));
        server.route("api/article/getMyArticleList", q -> mine(db, q, "article"));
        server.route("api/Coupon/getMyCouponList", q -> mine(db, q, "coupon"));
        server.route("api/Cases/deleteCase", q -> delete(db, q, "case_id", "case"));
        server.route("api/Activity/deleteActivity", q -> delete(db, q, "activity_id", "activity"));
        server.route("api/Article/deleteArticle", q -> delete(db, q, "article_id", "article"));
        server.route("api/Coupon/deleteCoupon", q -> delete(db, q, "coupon_id", "coupon"));
        server.route("api/Cases/getModifyCase", q -> view(db, own(db, q, "case_id", "case"), q.user(), true));
        server.route("api/activity/getModifyActivity", q -> view(db, own(db, q, "activity_id", "activity"), q.user(), true));
        server.route("api/article/getModifyArticle", q -> view(db, own(db, q, "article_id", "article"), q.user(), true));
        server.route("api/Coupon/getModifyCoupon", q -> view(db, own(db, q, "coupon_id", "coupon"), q.user(), true));

        // a provider's public works
        server.route("api/cases/getFacCaseList", q -> provider(db, q, "case"));
        server.route("api/activity/getFacActivityList", q -> provider(db, q, "activity"));
        server.route("api/article/getFacArticleList", q -> provider(db, q, "article"));
        server.route("api/coupon/getFacCouponList", q -> provider(db, q, "coupon"));

        // public details, each visit counted
        server.route("api/cases/getCaseDetail", q -> view(db, visit(db, q, "case_id", "case"), q.userOrNull(), true));
        server.route("api/activity/getActivityDetail", q -> view(db, visit(db, q, "activity_id", "activity"), q.userOrNull(), true));
        server.route("api/article/getArtDetail", q -> view(db, visit(db, q, "article_id", "article"), q.userOrNull(), true));
        server.route("api/cases/getCaseList", q -> {
            JsonObject first = db.works.get(q.integer("case_id"));
            List<JsonObject> videos = published(db, w -> i(w, "type") == 4 && w != first);
            if (first != null && i(first, "type") == 4) {
                videos.add(0, first);
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject work : Db.page(videos, q.page(), q.limit())) {
                work.addProperty("browse_num", l(work, "browse_num") + 1);
                list.add(view(db, work, q.userOrNull(), true));
            }
            return list;
        });

        // the classroom: published articles and tutorials
        server.route("api/article/getActicleList", q -> {
            int cate = q.integer("cate_id");
            List<JsonObject> list = published(db, w -> i(w, "type") == 8 && (cate == 0 || i(w, "cate_id") == cate
                    || category(db, i(w, "cate_id")) != null && i(category(db, i(w, "cate_id")), "parent_id") == cate));
            if (q.integer("order") == 1) {
                list.sort(Comparator.comparingLong(w -> -l(w, "browse_num")));
            }
            return views(db, Db.page(list, q.page(), q.limit()), q.userOrNull());
        });
        server.route("api/article/getRecommendArticle", q -> views(db, recommended(db, 0), q.userOrNull()));
        server.route("api/article/praise", q -> {
            JsonObject user = q.user();
            JsonObject work = find(db, q.integer("from_id"), null);
            JsonArray likes = a(work, "likes");
            boolean liked = !likes.remove(Db.json(i(user, "id")));
            if (liked) {
                likes.add(i(user, "id"));
            }
            work.add("likes", likes);
            return o("is_praise", liked);
        });
        server.route("api/article/getArticleStatus", q -> {
            int parent = q.integer("parent_id");
            for (JsonElement e : db.data.getAsJsonArray("article_categories")) {
                if (parent != 0 && i(e.getAsJsonObject(), "id") == parent) {
                    return a(e.getAsJsonObject(), "children");
                }
            }
            return db.data.getAsJsonArray("article_categories");
        });

        // tags
        server.route("api/Cases/getApartmentList", q -> db.data.getAsJsonObject("tags").get("apartment"));
        server.route("api/Cases/getStyleList", q -> db.data.getAsJsonObject("tags").get("style"));
        server.route("api/Cases/getDudgetList", q -> db.data.getAsJsonObject("tags").get("budget"));
        server.route("api/Cases/getAcreageList", q -> db.data.getAsJsonObject("tags").get("acreage"));
        server.route("api/coupon/getconditionList", q -> db.data.get("coupon_conditions"));
        server.route("api/Feedback/getFeedbackLabel", q -> db.data.get("feedback_tags"));
        server.route("api/Facilitator/getFacLableAll", q -> {
            List<JsonObject> groups = new ArrayList<>();
            String group = q.integer("type") == 2 ? "personal" : "company";
            for (JsonElement list : db.data.getAsJsonObject("service_tags").getAsJsonArray(group)) {
                groups.add(o("list", list));
            }
            return groups;
        });

        // danmaku of a case
        server.route("api/cases/getCaseBulletChat", q -> {
            JsonObject user = q.userOrNull();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject item : db.danmaku.getOrDefault(q.integer("case_id"), new ArrayList<>())) {
                list.add(o("remark", s(item, "remark"), "self", user != null && i(item, "user_id") == i(user, "id")));
            }
            return list;
        });
        server.route("api/cases/sendBulletChat", q -> {
            JsonObject user = q.user();
            find(db, q.integer("case_id"), "case");
            if (q.str("remark").isEmpty()) {
                throw new BackendServer.Fail(0, "请输入弹幕内容");
            }
            db.danmaku.computeIfAbsent(q.integer("case_id"), k -> new ArrayList<>())
                    .add(o("user_id", i(user, "id"), "remark", q.str("remark"), "createtime", now()));
            q.msg = "发送成功";
            return null;
        });
    }

    /** Creates or edits a work of the signed-in provider (or employee) and sends it to audit */
    private static JsonObject save(Db db, BackendServer.Req q, int type, int id, String... textFields) {
        JsonObject user = q.user();
        JsonObject fac = db.provider(user);
        if (fac == null) {
            throw new BackendServer.Fail(0, "请先入驻平台");
        }
        if (!db.grants(fac, channel(type))) {
            throw new BackendServer.Fail(0, "当前套餐不支持发布该类作品，请升级套餐");
        }
        if (q.str("title").isEmpty()) {
            throw new BackendServer.Fail(0, "请填写标题");
        }
        JsonObject work;
        if (id != 0) {
            work = own(db, q, id, kind(type));
        } else {
            work = o("id", db.nextId("work"), "kind", kind(type), "author_id", i(user, "id"), "fac_id", i(fac, "id"),
                    "createtime", now(), "browse_num", 0, "share_num", 0);
            db.works.put(i(work, "id"), work);
        }
        work.addProperty("type", type);
        for (String field : textFields) {
            work.addProperty(field, q.str(field));
        }
        String reason = "";
        for (JsonElement word : db.data.getAsJsonArray("banned_words")) {
            for (String field : textFields) {
                if (q.str(field).contains(word.getAsString())) {
                    reason = "内容含有违规词“" + word.getAsString() + "”";
                }
            }
        }
        submit(db, work, "audit", reason, "作品");
        q.msg = id != 0 ? "保存成功，请等待审核" : "发布成功，请等待审核";
        return work;
    }

    /** Puts a record under review: its field reads 0 until the review time, then 1, or 2 with the reason */
    static void submit(Db db, JsonObject record, String field, String rejectReason, String what) {
        record.addProperty(field, 0);
        record.addProperty("audit_reason", "");
        record.addProperty("review_field", field);
        record.addProperty("review_reason", rejectReason);
        record.addProperty("review_what", what);
        record.addProperty("review_at", Db.millis() + 1000L * i(db.data, "review_seconds"));
    }

    /** Finishes a record's review once its time has come, and tells its owner */
    static void review(Db db, JsonObject record) {
        if (record == null || !record.has("review_at") || l(record, "review_at") > Db.millis()) {
            return;
        }
        String reason = s(record, "review_reason");
        record.addProperty(s(record, "review_field"), reason.isEmpty() ? 1 : 2);
        record.addProperty("audit_reason", reason);
        int owner = record.has("author_id") ? i(record, "author_id") : record.has("user_id") ? i(record, "user_id") : i(record, "id");
        String what = s(record, "review_what") + (s(record, "title").isEmpty() ? "" : "“" + s(record, "title") + "”");
        db.notify(owner, s(record, "review_what") + "审核结果",
                reason.isEmpty() ? "您提交的" + what + "已审核通过" : "您提交的" + what + "已被驳回：" + reason);
        for (String key : new String[]{"review_at", "review_field", "review_reason", "review_what"}) {
            record.remove(key);
        }
    }

    static JsonObject find(Db db, int id, String kind) {
        JsonObject work = db.works.get(id);
        if (work == null || kind != null && !kind.equals(s(work, "kind"))) {
            throw new BackendServer.Fail(0, "作品不存在或已删除");
        }
        review(db, work);
        return work;
    }

    /** A work the signed-in user may edit: their own, or any of their provider's when they own it */
    private static JsonObject own(Db db, BackendServer.Req q, String idKey, String kind) {
        return own(db, q, q.integer(idKey), kind);
    }

    private static JsonObject own(Db db, BackendServer.Req q, int id, String kind) {
        JsonObject user = q.user();
        JsonObject work = find(db, id, kind);
        JsonObject fac = db.provider(user);
        boolean owner = fac != null && i(fac, "user_id") == i(user, "id") && i(fac, "id") == i(work, "fac_id");
        if (i(work, "author_id") != i(user, "id") && !owner) {
            throw new BackendServer.Fail(0, "无权操作该作品");
        }
        return work;
    }

    private static Object delete(Db db, BackendServer.Req q, String idKey, String kind) {
        JsonObject work = own(db, q, idKey, kind);
        for (JsonObject clue : db.clues.values()) {
            if (i(clue, "works_id") == i(work, "id")) {
                clue.add("worksinfo", Clues.worksInfo(db, work));
            }
        }
        db.works.remove(i(work, "id"));
        db.tasks.values().removeIf(task -> i(task, "works_id") == i(work, "id"));
        q.msg = "删除成功";
        return null;
    }

    private static JsonObject visit(Db db, BackendServer.Req q, String idKey, String kind) {
        JsonObject work = find(db, q.integer(idKey), kind);
        work.addProperty("browse_num", l(work, "browse_num") + 1);
        return work;
    }

    private static List<JsonObject> mine(Db db, BackendServer.Req q, String kind) {
        JsonObject user = q.user();
        int facId = i(user, "fac_id");
        int type = q.integer("type");
        int author = q.integer("author_id");
        List<JsonObject> list = filter(db.works.values(), w -> kind.equals(s(w, "kind"))
                && (facId != 0 ? i(w, "fac_id") == facId : i(w, "author_id") == i(user, "id"))
                && (type == 0 || i(w, "type") == type) && (author == 0 || i(w, "author_id") == author));
        list.sort(Comparator.comparingLong(w -> -l(w, "createtime") * 100000 - i(w, "id")));
        return views(db, Db.page(list, q.page(), q.limit()), user);
    }

    private static List<JsonObject> provider(Db db, BackendServer.Req q, String kind) {
        int facId = q.integer("fac_id");
        int type = q.integer("type");
        List<JsonObject> list = published(db, w -> kind.equals(s(w, "kind")) && i(w, "fac_id") == facId
                && (type == 0 || i(w, "type") == type));
        return views(db, Db.page(list, q.page(), q.limit()), q.userOrNull());
    }

    /** Passed works, newest first */
    static List<JsonObject> published(Db db, java.util.function.Predicate<JsonObject> keep) {
        for (JsonObject work : db.works.values()) {
            review(db, work);
        }
        List<JsonObject> list = filter(db.works.values(), w -> i(w, "audit") == 1 && keep.test(w));
        list.sort(Comparator.comparingLong(w -> -l(w, "createtime") * 100000 - i(w, "id")));
        return list;
    }

    static List<JsonObject> recommended(Db db, int except) {
        List<JsonObject> list = published(db, w -> i(w, "type") == 8 && i(w, "id") != except);
        list.sort(Comparator.comparingInt((JsonObject w) -> -i(w, "recommend")).thenComparingLong(w -> -l(w, "browse_num")));
        return Db.page(list, 1, 6);
    }

    static List<JsonObject> views(Db db, List<JsonObject> works, JsonObject viewer) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject work : works) {
            list.add(view(db, work, viewer, false));
        }
        return list;
    }

    /**
     * A work in the shape of its beans (CaseBean / CaseDetailBean, ActivityBean / ActivityDetailBean,
     * GuestTutorialBean / TutorialDetailBean / StrategyBean, CouponBean / CouponDetailBean)
     */
    static JsonObject view(Db db, JsonObject w, JsonObject viewer, boolean detail) {
        review(db, w);
        int id = i(w, "id");
        int type = i(w, "type");
        JsonObject v = Db.copy(w, "id", "type", "title", "remark", "content", "audit", "audit_reason", "author_id",
                "fac_id", "browse_num", "share_num", "createtime", "join_num", "claim_price", "start_time", "end_time",
                "price", "max_price", "acreage", "style_id", "apartment_id", "budget_id", "province_id", "city_id",
                "area_id", "province_name", "city_name", "area_name");
        v.addProperty("image", db.img(s(w, "image")));
        v.addProperty("is_own", viewer != null && i(viewer, "id") == i(w, "author_id") ? 1 : 0);
        v.add("authorinfo", db.author(i(w, "author_id")));
        v.addProperty("audit_time", 0);
        List<JsonObject> clues = filter(db.clues.values(), c -> i(c, "works_id") == id);
        v.addProperty("task_num", clues.size());
        int[] hall = new int[4];
        for (JsonObject task : db.tasks.values()) {
            if (i(task, "works_id") == id && Wallet.taskLeft(task) > 0) {
                hall[i(task, "type")]++;
            }
        }
        v.addProperty("score_hall_num", hall[1]);
        v.addProperty("money_hall_num", hall[2]);
        v.addProperty("hongbao_hall_num", hall[3]);
        switch (s(w, "kind")) {
            case "case":
                JsonArray files = new JsonArray();
                for (JsonElement e : a(w, "files")) {
                    JsonObject f = e.getAsJsonObject();
                    files.add(o("file", db.img(s(f, "file")), "image", db.img(s(f, "image")), "file_id", s(f, "file_id")));
                }
                v.add("files", files);
                if (files.size() > 0) {
                    v.add("file", files.get(0));
                    v.addProperty("image", s(files.get(0).getAsJsonObject(), "image"));
                }
                v.addProperty("style_name", tagTitle(db, "style", i(w, "style_id")));
                v.addProperty("apartment_name", tagTitle(db, "apartment", i(w, "apartment_id")));
                v.addProperty("budget_name", tagTitle(db, "budget", i(w, "budget_id")));
                break;
            case "activity":
                v.addProperty("receipt_id", id);
                v.addProperty("taskcount", clues.size());
                v.addProperty("status", clues.stream().anyMatch(c -> i(c, "status") == 1) ? 1 : 2);
                List<JsonObject> people = new ArrayList<>();
                for (JsonObject clue : clues) {
                    people.add(Clues.view(db, clue, viewer, false));
                }
                v.add("tasklist", Db.json(people));
                break;
            case "article":
                boolean video = !s(w, "video").isEmpty();
                v.addProperty("type", video ? "2" : "1");
                v.addProperty("video", db.img(s(w, "video")));
                v.addProperty("gif", db.img(s(w, "gif")));
                v.addProperty("remark", s(w, "remark").isEmpty() ? summary(s(w, "content")) : s(w, "remark"));
                JsonObject child = category(db, i(w, "cate_id"));
                if (child != null) {
                    JsonObject parent = category(db, i(child, "parent_id"));
                    v.addProperty("status_child_id", i(child, "id"));
                    v.addProperty("status_child_name", s(child, "title"));
                    v.addProperty("status_parent_id", i(parent, "id"));
                    v.addProperty("status_parent_name", s(parent, "title"));
                }
                if (detail) {
                    v.add("recommendlist", Db.json(views(db, recommended(db, id), viewer)));
                }
                break;
            default:
                v.addProperty("text", couponText(w));
                v.addProperty("status", l(w, "end_time") >= now() ? "进行中" : "已结束");
                v.addProperty("receive_num", clues.size());
                break;
        }
        if (detail) {
            v.add("facinfo", db.providerInfo(db.providers.get(i(w, "fac_id"))));
            if (!"activity".equals(s(w, "kind"))) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject clue : clues) {
                    list.add(Clues.view(db, clue, viewer, false));
                }
                v.add("tasklist", Db.json(list));
            }
        }
        return v;
    }

    static String couponText(JsonObject coupon) {
        return "满" + trim(d(coupon, "max_price")) + "元减" + trim(d(coupon, "price")) + "元";
    }

    static String trim(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static String summary(String html) {
        String text = html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim();
        return text.length() > 40 ? text.substring(0, 40) + "…" : text;
    }

    static String tagTitle(Db db, String group, int id) {
        for (JsonElement e : db.data.getAsJsonObject("tags").getAsJsonArray(group)) {
            if (i(e.getAsJsonObject(), "id") == id) {
                return s(e.getAsJsonObject(), "title");
            }
        }
        return "";
    }

    /** An article category (parent or child), with parent_id set on children; null when unknown */
    static JsonObject category(Db db, int id) {
        for (JsonElement p : db.data.getAsJsonArray("article_categories")) {
            JsonObject parent = p.getAsJsonObject();
            if (i(parent, "id") == id) {
                return parent;
            }
            for (JsonElement c : a(parent, "children")) {
                if (i(c.getAsJsonObject(), "id") == id) {
                    JsonObject child = c.getAsJsonObject().deepCopy();
                    child.addProperty("parent_id", i(parent, "id"));
                    return child;
                }
            }
        }
        return null;
    }

    /** Seconds of a yyyy-MM-dd date (in the device's time zone), or the number itself when seconds are sent */
    static long date(String text) {
        if (text.matches("\\d{9,}")) {
            return Long.parseLong(text);
        }
        try {
            return LocalDate.parse(text).atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        } catch (RuntimeException e) {
            throw new BackendServer.Fail(0, "日期格式不正确");
        }
    }
}
