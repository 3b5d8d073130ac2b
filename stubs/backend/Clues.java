/**
 * Stand-in for the app's own HTTP backend: customer clues (the hall by city and type, activity
 * clues, detail, grabbing for points, revealing the phone, the user's own clue list) and the ranks
 * and statistics computed from the stored clues, works and shares.
 */
package backend;

import static backend.Db.filter;
import static backend.Db.i;
import static backend.Db.l;
import static backend.Db.now;
import static backend.Db.o;
import static backend.Db.s;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

final class Clues {

    private Clues() {}

    static void register(BackendServer server) {
        Db db = server.db;
        server.route("api/receipt/getReceiptTaskList", q -> {
            int type = q.integer("type");
            long province = q.num("province_id"), city = q.num("city_id"), area = q.num("area_id");
            if (type == 6 || type == 7) {
                List<JsonObject> activities = Works.published(db, w -> i(w, "type") == type && Db.inPlace(w, province, city)
                        && !filter(db.clues.values(), c -> i(c, "works_id") == i(w, "id")).isEmpty());
                return Works.views(db, Db.page(activities, q.page(), q.limit()), q.userOrNull());
            }
            // the home page's 预约线索: bookings and quotes, also those made from a case (types 1-5)
            boolean reservation = q.integer("is_home") == 1 && (type == 1 || type == 2);
            List<JsonObject> list = filter(db.clues.values(), c -> (reservation ? i(c, "type") <= 5 : type == 0 || i(c, "type") == type)
                    && Db.inPlace(c, province, city) && (area == 0 || l(c, "area_id") == area));
            list.sort(Comparator.comparingInt((JsonObject c) -> i(c, "status")).thenComparingLong(c -> -l(c, "createtime")));
            return views(db, Db.page(list, q.page(), q.limit()), q.userOrNull());
        });
        server.route("api/receipt/getReceiptActivityDetail", q -> {
            JsonObject activity = Works.find(db, q.integer("from_id") != 0 ? q.integer("from_id") : q.integer("receipt_id"), "activity");
            JsonObject v = Db.copy(Works.view(db, activity, q.userOrNull(), false), "id", "title", "image", "claim_price");
            v.add("tasklist", Db.json(views(db, filter(db.clues.values(), c -> i(c, "works_id") == i(activity, "id")), q.userOrNull())));
            return v;
        });
        server.route("api/task/getTaskDetail", q -> {
            JsonObject clue = clue(db, q.integer("task_id"));
            JsonObject user = q.userOrNull();
            JsonObject mine = dispatch(db, clue, user);
            if (mine != null) {
                mine.addProperty("is_new", false);
            }
            return view(db, clue, user, true);
        });
        server.route("api/Receipt/grabsingle", q -> {
            JsonObject user = q.user();
            JsonObject clue = clue(db, q.integer("task_id"));
            if (db.provider(user) == null) {
                throw new BackendServer.Fail(0, "请先入驻平台");
            }
            if (i(clue, "status") != 1) {
                throw new BackendServer.Fail(0, "该线索已被抢");
            }
            if (Db.d(user, "score") < i(clue, "score")) {
                throw new BackendServer.Fail(101, "积分不足，查看该线索需要" + i(clue, "score") + "积分");
            }
            db.book(user, "score", -i(clue, "score"), "抢单", "查看线索：" + s(clue, "name"));
            clue.addProperty("status", 2);
            clue.addProperty("owner_id", i(user, "id"));
            int id = db.nextId("dispatch");
            db.dispatches.put(id, o("id", id, "user_id", i(user, "id"), "clue_id", i(clue, "id"), "from_type", 2, "sign", 0,
                    "is_new", true, "createtime", now()));
            q.msg = "抢单成功";
            return view(db, clue, user, true);
        });
        server.route("api/Taskdispatch/callphone", q -> {
            JsonObject user = q.user();
            JsonObject mine = db.dispatches.get(q.integer("task_order_id"));
            if (mine == null || i(mine, "user_id") != i(user, "id")) {
                throw new BackendServer.Fail(0, "请先抢单后再查看电话");
            }
            mine.addProperty("sign", 1);
            return s(db.clues.get(i(mine, "clue_id")), "mobile");
        });
        server.route("api/Taskdispatch/getUserTaskDispatch", q -> {
            JsonObject user = q.user();
            int type = q.integer("type"), from = q.integer("from_type");
            List<JsonObject> mine = filter(db.dispatches.values(), x -> i(x, "user_id") == i(user, "id")
                    && (from == 0 || i(x, "from_type") == from) && (type == 0 || i(db.clues.get(i(x, "clue_id")), "type") == type));
            mine.sort(Comparator.comparingLong(x -> -l(x, "createtime") * 100000 - i(x, "id")));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject x : Db.page(mine, q.page(), q.limit())) {
                list.add(view(db, db.clues.get(i(x, "clue_id")), user, false));
            }
            return list;
        });

        // ranks and statistics
        server.route("api/data/getTaskRanking", q -> {
            long since = since(q.integer("type"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject fac : db.providers.values()) {
                if (s(fac, "state").isEmpty()) {
                    list.add(providerRank(db, fac, since));
                }
            }
            list.sort(Comparator.comparingLong((JsonObject r) -> -l(r, "task_sum_num")).thenComparingLong(r -> -l(r, "share_sum_num")));
            return Db.page(list, q.page(), q.limit());
        });
        server.route("api/data/getWorkRanking", q -> {
            long since = since(q.integer("type"));
            List<JsonObject> works = Works.published(db, w -> true);
            long total = 0;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject w : works) {
                JsonObject v = Works.view(db, w, q.userOrNull(), false);
                long tasks = filter(db.clues.values(), c -> i(c, "works_id") == i(w, "id") && l(c, "createtime") >= since).size();
                total += tasks;
                JsonObject fac = db.providers.get(i(w, "fac_id"));
                JsonObject author = db.users.get(i(fac, "user_id"));
                JsonObject row = Db.copy(v, "id", "title", "image", "fac_id", "author_id", "browse_num", "share_num");
                row.addProperty("type", i(w, "type"));
                row.addProperty("works_type", i(w, "type"));
                row.addProperty("article_type", "article".equals(s(w, "kind")) ? i(v, "type") : 0);
                row.addProperty("task_num", tasks);
                row.addProperty("fac_name", s(fac, "title"));
                row.addProperty("logo", db.img(s(fac, "logo")));
                row.addProperty("enter_type", i(fac, "enter_type"));
                row.addProperty("is_auth", author != null && i(author, "is_auth") == 1 ? 1 : 0);
                row.addProperty("auth_type", author == null ? 0 : i(author, "auth_type"));
                row.addProperty("coupon_text", s(v, "text"));
                row.addProperty("coupon_price", s(v, "price"));
                list.add(row);
            }
            for (JsonObject row : list) {
                row.addProperty("percentage", total == 0 ? "0%" : String.format(Locale.ROOT, "%.1f%%", 100.0 * l(row, "task_num") / total));
            }
            list.sort(Comparator.comparingLong((JsonObject r) -> -l(r, "task_num")).thenComparingLong(r -> -l(r, "share_num") - l(r, "browse_num")));
            return Db.page(list, q.page(), q.limit());
        });
        server.route("api/data/getFacUserList", q -> {
            JsonObject user = q.user();
            long since = since(q.integer("type"));
            List<JsonObject> staff = filter(db.users.values(), u -> i(u, "fac_id") != 0 && i(u, "fac_id") == i(user, "fac_id"));
            long all = 0;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject u : staff) {
                JsonObject sums = sums(db, List.of(i(u, "id")), since);
                all += l(sums, "task");
                list.add(o("id", i(u, "id"), "avatar", db.img(s(u, "avatar")), "nickname", s(u, "nickname"),
                        "department", s(u, "department"), "sum_task_num", l(sums, "task"), "sum_share_num", l(sums, "share"),
                        "sum_works_num", l(sums, "works")));
            }
            for (JsonObject row : list) {
                row.addProperty("sum_percent", all == 0 ? 0 : Math.round(1000.0 * l(row, "sum_task_num") / all) / 10f);
            }
            String key = q.integer("employee_ranking") == 2 ? "sum_share_num" : q.integer("employee_ranking") == 3 ? "sum_works_num" : "sum_task_num";
            list.sort(Comparator.comparingLong(r -> -l(r, key)));
            return list;
        });
        server.route("api/data/myData", q -> {
            JsonObject user = q.user();
            long since = since(q.integer("type"));
            List<Integer> people = team(db, user);
            JsonObject sums = sums(db, people, since);
            int[] clueTypes = new int[10];
            for (JsonObject x : db.dispatches.values()) {
                if (people.contains(i(x, "user_id")) && l(x, "createtime") >= since) {
                    clueTypes[i(db.clues.get(i(x, "clue_id")), "type")]++;
                }
            }
            int[] workTypes = new int[10];
            int works = 0;
            for (JsonObject w : db.works.values()) {
                if (people.contains(i(w, "author_id"))) {
                    workTypes[i(w, "type")]++;
                    works++;
                }
            }
            String[] percentKeys = {"", "", "", "case_percent", "video_percent", "threed_percent", "activity_percent",
                    "team_percent", "article_percent", "coupon_percent"};
            JsonObject worksdata = o("sum_percent", works == 0 ? 0 : 100);
            for (int t = 3; t <= 9; t++) {
                worksdata.addProperty(percentKeys[t], works == 0 ? 0 : Math.round(100f * workTypes[t] / works));
            }
            return o("topdata", o("sum_task_num", l(sums, "task"), "sum_browse_num", l(sums, "browse"), "sum_share_num", l(sums, "share")),
                    "worksdata", worksdata,
                    "taskdata", o("design_task_num", clueTypes[1], "offer_task_num", clueTypes[2], "case_task_num", clueTypes[3],
                            "video_task_num", clueTypes[4], "threed_task_num", clueTypes[5], "activity_task_num", clueTypes[6],
                            "team_task_num", clueTypes[7], "article_task_num", clueTypes[8], "coupon_task_num", clueTypes[9]));
        });
        server.route("api/data/getTopData", q -> {
            JsonObject user = q.user();
            double[] byType = new double[10];
            double sum = 0;
            for (JsonObject row : workStats(db, user, 0)) {
                double value = q.integer("type") == 1 ? l(row, "score") : q.integer("type") == 2 ? Db.d(row, "money") : l(row, "task_num");
                byType[i(row, "task_type")] += value;
                sum += value;
            }
            return o("sum", sum, "case", byType[3], "video", byType[4], "activity", byType[6], "team", byType[7],
                    "article", byType[8], "coupon", byType[9]);
        });
        server.route("api/Data/getUserScoreData", q -> Db.page(filter(workStats(db, q.user(), q.integer("task_type")),
                r -> l(r, "score") > 0 || l(r, "share_num") > 0), q.page(), q.limit()));
        server.route("api/Data/getUserMoneyData", q -> Db.page(filter(workStats(db, q.user(), q.integer("task_type")),
                r -> Db.d(r, "money") > 0 || l(r, "share_num") > 0), q.page(), q.limit()));
        server.route("api/Data/getMygetTaskList", q -> Db.page(filter(workStats(db, q.user(), q.integer("task_type")),
                r -> i(r, "author_id") == i(q.user(), "id")), q.page(), q.limit()));
        server.route("api/Data/getSigeWorkVisitorList", q -> {
            JsonObject user = q.user();
            int worksId = q.integer("from_id");
            List<JsonObject> list = new ArrayList<>();
            if (q.integer("type") == 3) {
                for (JsonObject c : db.clues.values()) {
                    if (i(c, "works_id") == worksId && i(db.works.get(worksId), "author_id") == i(user, "id")) {
                        list.add(o("avatar", db.img(s(c, "avatar")), "nickname", s(c, "name"), "createtime",
                                Wallet.time(l(c, "createtime")), "score", 0, "money", "0.00"));
                    }
                }
            }
            for (JsonObject share : db.shares.values()) {
                if (q.integer("type") != 3 && i(share, "from_id") == worksId && i(share, "user_id") == i(user, "id")) {
                    for (com.google.gson.JsonElement visit : Db.a(share, "visits")) {
                        String ip = s(visit.getAsJsonObject(), "ip");
                        list.add(o("avatar", "", "nickname", "访客" + ip.replaceFirst("\\.\\d+$", ".*"), "createtime",
                                Wallet.time(l(visit.getAsJsonObject(), "createtime")), "score", i(share, "reward_score"),
                                "money", Db.money(Db.d(share, "reward_money"))));
                    }
                }
            }
            return Db.page(list, q.page(), q.limit());
        });
        server.route("api/user/getUserDataCount", q -> db.userInfo(q.user()));
    }

    static JsonObject clue(Db db, int id) {
        JsonObject clue = db.clues.get(id);
        if (clue == null) {
            throw new BackendServer.Fail(0, "线索不存在");
        }
        return clue;
    }

    static JsonObject dispatch(Db db, JsonObject clue, JsonObject user) {
        for (JsonObject x : db.dispatches.values()) {
            if (user != null && i(x, "user_id") == i(user, "id") && i(x, "clue_id") == i(clue, "id")) {
                return x;
            }
        }
        return null;
    }

    static List<JsonObject> views(Db db, List<JsonObject> clues, JsonObject viewer) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject clue : clues) {
            list.add(view(db, clue, viewer, false));
        }
        return list;
    }

    /** CustomerOrderBean of a clue as a user sees it: the phone masked until they grabbed it and asked for it */
    static JsonObject view(Db db, JsonObject c, JsonObject viewer, boolean detail) {
        JsonObject mine = dispatch(db, c, viewer);
        JsonObject v = Db.copy(c, "id", "type", "status", "name", "decorate_type", "come_type", "area_info", "house_info",
                "village", "decorate_style", "budget", "service_type", "remark", "source", "score", "createtime");
        Db.putAll(v, db.regionOf(c));
        v.addProperty("receipt_id", i(c, "id"));
        v.addProperty("is_receipt", mine != null);
        v.addProperty("sign", mine == null ? 0 : i(mine, "sign"));
        v.addProperty("task_order_id", mine == null ? 0 : i(mine, "id"));
        v.addProperty("from_type", mine == null ? 2 : i(mine, "from_type"));
        v.addProperty("is_new", mine != null ? mine.get("is_new").getAsBoolean() : now() - l(c, "createtime") < 86400);
        String mobile = s(c, "mobile");
        v.addProperty("user_mobile", mine != null && i(mine, "sign") == 1 ? mobile
                : mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : "****");
        v.addProperty("user_avator", db.img(s(c, "avatar")));
        v.addProperty("avatar", db.img(s(c, "avatar")));
        v.addProperty("task_view_instructions", s(db.data, "clue_instructions"));
        JsonObject work = db.works.get(i(c, "works_id"));
        if (work != null || c.has("worksinfo")) {
            v.add("worksinfo", work != null ? worksInfo(db, work) : c.get("worksinfo"));
        }
        if (detail) {
            List<JsonObject> others = filter(db.clues.values(), o -> o != c && i(o, "status") == 1
                    && l(o, "city_id") == l(c, "city_id"));
            v.add("recommendlist", Db.json(views(db, Db.page(others, 1, 5), viewer)));
        }
        return v;
    }

    /** The source work of a clue (CustomerOrderBean.WorksInfo); kept in the clue when the work is deleted */
    static JsonObject worksInfo(Db db, JsonObject work) {
        JsonObject file = Db.a(work, "files").size() > 0 ? Db.a(work, "files").get(0).getAsJsonObject() : new JsonObject();
        return o("id", i(work, "id"), "type", i(work, "type"), "title", s(work, "title"),
                "image", db.img(file.has("image") ? s(file, "image") : s(work, "image")), "video", db.img(s(file, "file")),
                "text", "coupon".equals(s(work, "kind")) ? Works.couponText(work) : "");
    }

    /** Start (seconds) of a date filter: 0 all time, 1 today, 2 the last 7 days, 3 the last 30 days */
    static long since(int dateType) {
        switch (dateType) {
            case 1: return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            case 2: return now() - 7 * 86400L;
            case 3: return now() - 30 * 86400L;
            default: return 0;
        }
    }

    /** The users whose data a user's statistics cover: the whole team for a provider's owner */
    static List<Integer> team(Db db, JsonObject user) {
        JsonObject fac = db.provider(user);
        List<Integer> people = new ArrayList<>();
        for (JsonObject u : db.users.values()) {
            if (u == user || fac != null && i(fac, "user_id") == i(user, "id") && i(u, "fac_id") == i(fac, "id")) {
                people.add(i(u, "id"));
            }
        }
        return people;
    }

    /** Clues got, shares made, works published and their views, of some users since a time */
    static JsonObject sums(Db db, List<Integer> people, long since) {
        long task = filter(db.dispatches.values(), x -> people.contains(i(x, "user_id")) && l(x, "createtime") >= since).size();
        long share = filter(db.shares.values(), x -> people.contains(i(x, "user_id")) && l(x, "recorded") >= Math.max(1, since)).size();
        long works = 0, browse = 0;
        for (JsonObject w : db.works.values()) {
            if (people.contains(i(w, "author_id")) && l(w, "createtime") >= since) {
                works++;
                browse += l(w, "browse_num");
            }
        }
        return o("task", task, "share", share, "works", works, "browse", browse);
    }

    private static JsonObject providerRank(Db db, JsonObject fac, long since) {
        List<Integer> people = new ArrayList<>();
        for (JsonObject u : db.users.values()) {
            if (i(u, "fac_id") == i(fac, "id")) {
                people.add(i(u, "id"));
            }
        }
        JsonObject sums = sums(db, people, since);
        String[] keys = {"", "design_task_num", "offer_task_num", "case_task_num", "video_task_num", "threed_task_num",
                "activity_task_num", "tuan_task_num", "article_task_num", "coupon_task_num"};
        long[] counts = new long[10];
        for (JsonObject x : db.dispatches.values()) {
            if (people.contains(i(x, "user_id")) && l(x, "createtime") >= since) {
                counts[i(db.clues.get(i(x, "clue_id")), "type")]++;
            }
        }
        JsonObject owner = db.users.get(i(fac, "user_id"));
        JsonObject row = o("id", i(fac, "id"), "user_id", i(fac, "user_id"), "title", s(fac, "title"), "logo", db.img(s(fac, "logo")),
                "enter_type", i(fac, "enter_type"), "level", heatRank(db, i(fac, "id")),
                "is_auth", owner != null && i(owner, "is_auth") == 1 ? 1 : 0, "auth_type", owner == null ? 0 : i(owner, "auth_type"),
                "task_sum_num", l(sums, "task"), "share_sum_num", l(sums, "share"), "works_sum_num", l(sums, "works"));
        for (int t = 1; t <= 9; t++) {
            row.addProperty(keys[t], counts[t]);
        }
        return row;
    }

    /** A provider's place (from 1) by the clues and views its works drew */
    static int heatRank(Db db, int facId) {
        List<long[]> heat = new ArrayList<>();
        for (JsonObject fac : filter(db.providers.values(), f -> s(f, "state").isEmpty())) {
            long sum = 0;
            for (JsonObject w : db.works.values()) {
                if (i(w, "fac_id") == i(fac, "id")) {
                    sum += l(w, "browse_num") + 10L * filter(db.clues.values(), c -> i(c, "works_id") == i(w, "id")).size();
                }
            }
            heat.add(new long[]{i(fac, "id"), sum});
        }
        heat.sort(Comparator.comparingLong(h -> -h[1]));
        for (int k = 0; k < heat.size(); k++) {
            if (heat.get(k)[0] == facId) {
                return k + 1;
            }
        }
        return 0;
    }

    /**
     * StatisticsProductBean rows: each work the user shared (with the points and money earned by
     * those shares) or authored (with the clues it drew); worksType 0 = all
     */
    static List<JsonObject> workStats(Db db, JsonObject user, int worksType) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject w : db.works.values()) {
            if (worksType != 0 && i(w, "type") != worksType) {
                continue;
            }
            long shares = 0, score = 0;
            double money = 0;
            for (JsonObject share : db.shares.values()) {
                if (i(share, "user_id") == i(user, "id") && i(share, "from_id") == i(w, "id") && share.has("recorded")) {
                    shares++;
                    score += i(share, "reward_score");
                    money += Db.d(share, "reward_money");
                }
            }
            boolean own = i(w, "author_id") == i(user, "id");
            if (shares == 0 && !own) {
                continue;
            }
            JsonObject v = Works.view(db, w, user, false);
            rows.add(o("id", i(w, "id"), "task_type", i(w, "type"), "title", s(v, "title"), "image", s(v, "image"),
                    "text", s(v, "text"), "price", s(v, "price"), "share_num", shares, "author_id", i(w, "author_id"),
                    "task_num", String.valueOf(own ? l(v, "task_num") : 0), "score", String.valueOf(score), "money", Db.money(money)));
        }
        return rows;
    }
}
