/**
 * Stand-in for the app's own HTTP backend: wallet (balances, monthly earnings, withdrawals, which
 * the review refuses and refunds when the user has no real-name authentication),
 * points plans, payment orders (created unpaid: payment goes through the billing stand-ins, and
 * nothing here marks an order paid), sharing and share records, the task hall, promotion of works
 * by points and the red-dot counts.
 */
package backend;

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

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

final class Wallet {

    private Wallet() {}

    static String time(long seconds) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").format(Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()));
    }

    static String month(long seconds) {
        return DateTimeFormatter.ofPattern("yyyy-MM").format(Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()));
    }

    /** What is left of a task's budget: points for type 1, money for cash (2) and red-packet (3) tasks */
    static double taskLeft(JsonObject task) {
        return i(task, "type") == 1 ? d(task, "task_score") - d(task, "used_score") : d(task, "task_price") - d(task, "used_price");
    }

    static void register(BackendServer server) {
        Db db = server.db;
        server.route("api/money/getUserMoney", q -> {
            JsonObject user = q.user();
            user.addProperty("new_money", 0);
            JsonObject last = lastWithdrawal(db, user);
            double today = 0, income = 0, withdrawn = 0;
            long todayStart = Clues.since(1);
            for (JsonObject e : entries(db, user, "money")) {
                income += income(e);
                today += l(e, "createtime") >= todayStart ? income(e) : 0;
            }
            for (JsonObject w : filter(db.withdrawals.values(), w -> i(w, "user_id") == i(user, "id") && i(w, "audit") != 2)) {
                withdrawn += d(w, "money");
            }
            return o("money", d(user, "money"), "today_money", today, "sum_moeny", income, "withdrawal_money", withdrawn,
                    "allow_withdrawal_price", s(db.data, "withdraw_min"), "user_money", Db.money(d(user, "money")),
                    "openid", s(last, "openid"), "wechat_nickname", s(last, "wechat_nickname"),
                    "audit", last == null ? 3 : i(last, "audit"));
        });
        server.route("api/score/getUserScore", q -> {
            JsonObject user = q.user();
            user.addProperty("new_score", 0);
            long todayStart = Clues.since(1);
            int today = 0, income = 0, spent = 0;
            for (JsonObject e : entries(db, user, "score")) {
                income += Math.max(0, i(e, "amount"));
                spent -= Math.min(0, i(e, "amount"));
                today += l(e, "createtime") >= todayStart ? Math.max(0, i(e, "amount")) : 0;
            }
            return o("score", i(user, "score"), "today_score", today, "sum_score", income, "consume_score", spent);
        });
        server.route("api/money/getUserMoneyList", q -> earnings(db, q, "money", "moneylist"));
        server.route("api/score/getUserScoreList", q -> earnings(db, q, "score", "scorelist"));
        server.route("api/money/withdrawalapply", q -> {
            JsonObject user = q.user();
            double money = q.decimal("money");
            JsonObject last = lastWithdrawal(db, user);
            if (q.str("openid").isEmpty()) {
                throw new BackendServer.Fail(0, "请选绑定微信后提现");
            } else if (last != null && i(last, "audit") == 0) {
                throw new BackendServer.Fail(0, "已有提现申请正在审核中");
            } else if (money < d(db.data, "withdraw_min")) {
                throw new BackendServer.Fail(0, "满" + s(db.data, "withdraw_min") + "元可提现");
            } else if (money > d(user, "money")) {
                throw new BackendServer.Fail(0, "余额不足");
            }
            int id = db.nextId("withdrawal");
            JsonObject w = o("id", id, "user_id", i(user, "id"), "title", "提现￥" + Db.money(money), "money", Db.money(money),
                    "openid", q.str("openid"), "wechat_nickname", q.str("wechat_nickname"), "payment_id", q.integer("payment_id"),
                    "createtime", now(), "arrival_instructions", s(db.data, "withdraw_arrival"));
            Works.submit(db, w, "audit", i(user, "is_auth") == 1 ? "" : "未完成实名认证，请认证后重新提现", "提现申请");
            db.withdrawals.put(id, w);
            db.book(user, "money", -money, "提现", "提现到微信：" + q.str("wechat_nickname"));
            q.msg = "提现申请已提交";
            return null;
        });
        server.route("api/money/getWithdrawalInfo", q -> {
            JsonObject last = lastWithdrawal(db, q.user());
            if (last == null) {
                return o("money", "0.00", "wechat_nickname", "", "createtime", 0, "audit", 3, "audit_reason", "",
                        "arrival_instructions", s(db.data, "withdraw_arrival"));
            }
            return Db.copy(last, "money", "wechat_nickname", "createtime", "audit", "audit_reason", "arrival_instructions");
        });
        server.route("api/user/getScoreCost", q -> db.data.get("points_plans"));

        // payment orders: created unpaid, validated as unpaid
        server.route("api/Payment/createOrderByWeiXin", q -> order(db, q, "wechat"));
        server.route("api/Payment/createOrderByAlipay", q -> order(db, q, "alipay"));
        server.route("api/Payment/getOrderStatus", q -> {
            JsonObject order = db.orders.get(q.str("orderno"));
            if (order == null || i(order, "user_id") != i(q.user(), "id")) {
                throw new BackendServer.Fail(0, "订单不存在");
            }
            return o("order_status", i(order, "status"));
        });

        // sharing
        server.route("api/share/getShareUrl", q -> {
            JsonObject user = q.user();
            int type = q.integer("task_type"), id = q.integer("from_id");
            String title, description, image;
            if (type == 10) {
                JsonObject fac = db.providers.get(id);
                if (fac == null) {
                    throw new BackendServer.Fail(0, "服务商不存在");
                }
                title = s(fac, "title");
                description = s(fac, "remark");
                image = db.img(s(fac, "logo"));
            } else if (type >= 3) {
                JsonObject work = Works.view(db, Works.find(db, id, null), user, false);
                title = s(work, "title");
                description = s(work, "remark").isEmpty() ? s(work, "text") : s(work, "remark");
                image = s(work, "image");
            } else {
                JsonObject invite = db.data.getAsJsonObject("share_invites").getAsJsonObject(String.valueOf(type));
                title = s(invite, "title");
                description = s(invite, "description");
                image = db.img(s(invite, "image"));
            }
            String uniquid = UUID.randomUUID().toString().replace("-", "");
            db.shares.put(uniquid, o("user_id", i(user, "id"), "from_id", id, "from_type", type,
                    "task_hall_id", q.integer("task_hall_id"), "createtime", now()));
            return o("title", title, "description", description, "image", image, "uniquid", uniquid, "path_type", 1,
                    "weburl", db.url + "index/index/download.html?uniquid=" + uniquid,
                    "path", "pages/share/share?type=" + type + "&id=" + id + "&uniquid=" + uniquid,
                    "wechat_appid", s(db.data, "mini_program_id"), "qq_appid", "");
        });
        server.route("api/common/shareWorksRecord", q -> {
            JsonObject user = q.user();
            JsonObject share = db.shares.get(q.str("uniquid"));
            if (share == null || i(share, "user_id") != i(user, "id")) {
                throw new BackendServer.Fail(0, "分享记录不存在");
            }
            if (share.has("recorded")) {
                return null;
            }
            share.addProperty("recorded", now());
            JsonObject work = db.works.get(i(share, "from_id"));
            if (work != null && i(share, "from_type") >= 3 && i(share, "from_type") <= 9) {
                work.addProperty("share_num", l(work, "share_num") + 1);
            }
            reward(db, user, share);
            return null;
        });

        // task hall and promotion
        server.route("api/taskhall/TaskhallList", q -> {
            int type = q.integer("type"), worksType = q.integer("task_type");
            List<JsonObject> list = filter(db.tasks.values(), t -> db.works.containsKey(i(t, "works_id"))
                    && (type == 0 || i(t, "type") == type) && (worksType == 0 || i(t, "task_type") == worksType) && taskLeft(t) > 0);
            list.sort(Comparator.comparingLong(t -> -l(t, "createtime") * 100000 - i(t, "id")));
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject task : Db.page(list, q.page(), q.limit())) {
                JsonObject work = Works.view(db, db.works.get(i(task, "works_id")), q.userOrNull(), false);
                JsonObject fac = db.providers.get(i(work, "fac_id"));
                JsonObject v = Db.copy(task, "id", "type", "task_type", "task_score", "used_score", "task_price", "used_price", "reward_rule");
                v.addProperty("task_id", i(task, "works_id"));
                v.add("info", o("id", i(work, "id"), "type", i(task, "task_type"), "title", s(work, "title"),
                        "logo", db.img(s(fac, "logo")), "company_name", s(fac, "title"), "author_id", i(work, "author_id")));
                views.add(v);
            }
            return views;
        });
        server.route("api/taskhall/getShareWinfowInfo", q -> {
            JsonObject task = db.tasks.get(q.integer("task_hall_id"));
            JsonArray newest = new JsonArray(); // the latest earners first
            for (int k = task == null ? -1 : task.getAsJsonArray("records").size() - 1; k >= 0; k--) {
                newest.add(task.getAsJsonArray("records").get(k));
            }
            return newest;
        });
        server.route("api/user/getTgPackage", q -> db.data.get("promotion_combos"));
        server.route("api/score/extensionByScore", q -> {
            JsonObject user = q.user();
            JsonObject work = Works.find(db, q.integer("from_id"), null);
            if (i(work, "author_id") != i(user, "id")) {
                throw new BackendServer.Fail(0, "只能推广自己的作品");
            }
            if (i(work, "audit") != 1) {
                throw new BackendServer.Fail(0, "作品审核通过后才能推广");
            }
            JsonObject combo = combo(db, "score", q.integer("cost_id"));
            if (d(user, "score") < i(combo, "price")) {
                throw new BackendServer.Fail(101, "积分不足，推广需要" + i(combo, "price") + "积分");
            }
            db.book(user, "score", -i(combo, "price"), "作品推广", s(combo, "title") + "：" + s(work, "title"));
            int id = db.nextId("task");
            db.tasks.put(id, o("id", id, "type", 1, "task_type", i(work, "type"), "works_id", i(work, "id"),
                    "task_score", i(combo, "price"), "used_score", 0, "task_price", 0, "used_price", 0,
                    "reward", i(combo, "reward"), "reward_rule", "每分享一次可得" + i(combo, "reward") + "积分",
                    "createtime", now(), "records", new JsonArray()));
            q.msg = "推广成功";
            return null;
        });

        server.route("api/usermessage/getNoSignNumber", q -> {
            JsonObject user = q.userOrNull();
            if (user == null) {
                return o("messagenumber", 0, "tasknumber", 0, "balancenumber", 0, "scorenumber", 0);
            }
            int id = i(user, "id");
            return o("messagenumber", filter(db.messages, m -> i(m, "user_id") == id && !m.get("read").getAsBoolean()).size(),
                    "tasknumber", filter(db.dispatches.values(), x -> i(x, "user_id") == id && x.get("is_new").getAsBoolean()).size(),
                    "balancenumber", i(user, "new_money"), "scorenumber", i(user, "new_score"));
        });
    }

    private static JsonObject lastWithdrawal(Db db, JsonObject user) {
        JsonObject last = null;
        for (JsonObject w : db.withdrawals.values()) {
            if (i(w, "user_id") == i(user, "id")) {
                Works.review(db, w);
                if (i(w, "audit") == 2 && !w.has("refunded")) {
                    w.addProperty("refunded", now());
                    db.book(user, "money", d(w, "money"), "提现退回", s(w, "audit_reason"));
                }
                last = w;
            }
        }
        return last;
    }

    /** What a ledger entry adds to the earnings: a refunded withdrawal restores the balance but is no income */
    private static double income(JsonObject entry) {
        return "提现退回".equals(s(entry, "title")) ? 0 : Math.max(0, d(entry, "amount"));
    }

    private static List<JsonObject> entries(Db db, JsonObject user, String kind) {
        return filter(db.ledger, e -> i(e, "user_id") == i(user, "id") && kind.equals(s(e, "kind")));
    }

    /** EarningBean: one month of money or points in and out */
    private static JsonObject earnings(Db db, BackendServer.Req q, String kind, String listKey) {
        JsonObject user = q.user();
        String month = q.str("month").isEmpty() ? month(now()) : q.str("month");
        double in = 0, out = 0;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : entries(db, user, kind)) {
            if (!month.equals(month(l(e, "createtime")))) {
                continue;
            }
            double amount = d(e, "amount");
            in += income(e);
            out -= Math.min(0, amount);
            list.add(0, o("title", s(e, "title"), "remark", s(e, "remark"), "type", amount < 0 ? 0 : 1,
                    "score", (int) Math.abs(amount), "money", Db.money(Math.abs(amount)), "createtime", time(l(e, "createtime"))));
        }
        return o("income", "money".equals(kind) ? Db.money(in) : Works.trim(in), "spending",
                "money".equals(kind) ? Db.money(out) : Works.trim(out), listKey, list);
    }

    private static JsonObject combo(Db db, String group, int id) {
        for (JsonElement e : db.data.getAsJsonObject("promotion_combos").getAsJsonArray(group)) {
            if (i(e.getAsJsonObject(), "id") == id) {
                return e.getAsJsonObject();
            }
        }
        throw new BackendServer.Fail(0, "推广套餐不存在");
    }

    /** Creates an unpaid order for a plan, points plan or promotion combo, at the price it costs */
    private static JsonObject order(Db db, BackendServer.Req q, String channel) {
        JsonObject user = q.user();
        int type = q.integer("order_type"), costId = q.integer("cost_id"), fromId = q.integer("from_id");
        double price;
        String title;
        if (type >= 1 && type <= 3) {
            JsonObject plan = db.plan(costId);
            if (plan == null || plan.get("is_virtual").getAsBoolean()) {
                throw new BackendServer.Fail(0, "套餐不存在");
            }
            JsonObject application = db.providers.get(fromId);
            if (type == 1 && (application == null || i(application, "user_id") != i(user, "id"))) {
                throw new BackendServer.Fail(0, "入驻申请不存在");
            } else if (type > 1 && db.provider(user) == null) {
                throw new BackendServer.Fail(0, "请先入驻平台");
            }
            price = d(plan, "price");
            title = s(plan, "title");
        } else if (type == 4) {
            JsonObject plan = null;
            for (JsonElement e : db.data.getAsJsonArray("points_plans")) {
                plan = i(e.getAsJsonObject(), "id") == costId ? e.getAsJsonObject() : plan;
            }
            if (plan == null) {
                throw new BackendServer.Fail(0, "充值套餐不存在");
            }
            price = d(plan, "price");
            title = "充值" + i(plan, "score") + "积分";
        } else if (type >= 5 && type <= 8) {
            JsonObject work = Works.find(db, fromId, null);
            if (i(work, "author_id") != i(user, "id")) {
                throw new BackendServer.Fail(0, "只能推广自己的作品");
            }
            JsonObject combo = combo(db, type == 7 || type == 8 ? "hongbao" : "money", costId);
            price = d(combo, "price");
            title = s(combo, "title");
        } else {
            throw new BackendServer.Fail(0, "订单类型错误");
        }
        if (Math.abs(price - q.decimal("price")) > 0.001) {
            throw new BackendServer.Fail(0, "订单金额不符");
        }
        String orderno = "GD" + DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(Instant.now().atZone(ZoneId.systemDefault())) + db.nextId("order");
        db.orders.put(orderno, o("orderno", orderno, "user_id", i(user, "id"), "order_type", type, "cost_id", costId,
                "from_id", fromId, "price", Db.money(price), "title", title, "channel", channel, "status", 0, "createtime", now()));
        String nonce = UUID.randomUUID().toString().replace("-", "");
        // In this stub the prepayid is only "wx" plus the order number and the sign is a hash of
        // the order number and nonce, so nothing contacts WeChat Pay. The real WeChat Pay app flow
        // takes the prepayid from its unified-order API and signs with the merchant key, so the
        // SDK would reject these values. The Alipay form below likewise hashes only the nonce and
        // omits the RSA signature and biz_content that Alipay requires.
        JsonObject pay = o("orderno", orderno, "appid", s(db.data, "wechat_app_id"), "partnerid", s(db.data, "wechat_partner_id"),
                "prepayid", "wx" + orderno, "noncestr", nonce, "timestamp", now(), "package", "Sign=WXPay",
                "sign", Integer.toHexString((orderno + nonce).hashCode()));
        if ("alipay".equals(channel)) {
            pay.addProperty("form", "app_id=" + s(db.data, "alipay_app_id") + "&method=alipay.trade.app.pay&out_trade_no=" + orderno
                    + "&total_amount=" + Db.money(price) + "&subject=" + title + "&sign=" + Integer.toHexString(nonce.hashCode()));
        }
        return pay;
    }

    /** Pays a task hall reward for a recorded share, once per user and task, from what is left of its budget */
    private static void reward(Db db, JsonObject user, JsonObject share) {
        JsonObject task = db.tasks.get(i(share, "task_hall_id"));
        JsonObject work = task == null ? null : db.works.get(i(task, "works_id"));
        if (task == null || work == null || i(work, "author_id") == i(user, "id") || taskLeft(task) <= 0) {
            return;
        }
        for (JsonElement record : task.getAsJsonArray("records")) {
            if (i(record.getAsJsonObject(), "user_id") == i(user, "id")) {
                return;
            }
        }
        boolean points = i(task, "type") == 1;
        double amount = Math.min(d(task, "reward"), taskLeft(task));
        task.addProperty(points ? "used_score" : "used_price", d(task, points ? "used_score" : "used_price") + amount);
        share.addProperty(points ? "reward_score" : "reward_money", amount);
        db.book(user, points ? "score" : "money", amount, "分享奖励", "分享“" + s(work, "title") + "”");
        task.getAsJsonArray("records").add(o("user_id", i(user, "id"), "avatar", db.img(s(user, "avatar")),
                "nickname", s(user, "nickname"), "createtime", now(), "number", points ? Works.trim(amount) : Db.money(amount),
                "type", points ? 1 : 2));
        db.notify(i(user, "id"), "分享奖励", "您分享“" + s(work, "title") + "”获得" + (points ? Works.trim(amount) + "积分" : "￥" + Db.money(amount)));
    }
}
