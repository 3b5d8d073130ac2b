/**
 * Stand-in for the app's own HTTP backend: users and tokens (one-tap and SMS code login, profile,
 * logout by token, cancelling an account, joining a company as its employee), the permission rules
 * the app routes on (UserPermissionCallback codes), joining as a provider (trial or paid plans),
 * the store profile and its audit, and real-name authentication with its audit.
 */
package backend;

import static backend.Db.a;
import static backend.Db.i;
import static backend.Db.l;
import static backend.Db.now;
import static backend.Db.o;
import static backend.Db.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Random;
import java.util.UUID;

final class Accounts {

    private static final Random RANDOM = new Random();

    private Accounts() {}

    static void register(BackendServer server) {
        Db db = server.db;
        server.route("api/Alilogin/AlibabaLogin", q -> {
            String token = q.str("AccessToken");
            if (!token.startsWith("onetap-") || !isMobile(token.substring(7))) {
                throw new BackendServer.Fail(0, "一键登录失败，请使用验证码登录");
            }
            q.msg = "登录成功";
            return login(db, token.substring(7));
        });
        server.route("api/sms/send", q -> {
            String mobile = q.str("mobile"), event = q.str("event");
            if (!isMobile(mobile)) {
                throw new BackendServer.Fail(0, "手机号码格式不正确");
            }
            if (!List.of("mobilelogin", "register", "bindcompany", "changemobile", "changepwd").contains(event)) {
                throw new BackendServer.Fail(0, "验证码类型错误");
            }
            if ("bindcompany".equals(event) && company(db, mobile) == null) {
                throw new BackendServer.Fail(0, "该企业账号不存在");
            }
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            db.smsCodes.put(event + ":" + mobile, code + ":" + (now() + 600));
            System.out.println("[backend] 短信 " + mobile + "：验证码 " + code + "（" + event + "，10分钟内有效）");
            q.msg = "验证码已发送";
            return null;
        });
        server.route("api/user/mobilelogin", q -> {
            checkCode(db, "mobilelogin", q.str("mobile"), q.str("code"));
            q.msg = "登录成功";
            return login(db, q.str("mobile"));
        });
        server.route("api/user/getUserInfo", q -> db.userInfo(q.user()));
        server.route("api/user/setUserInfo", q -> {
            JsonObject user = q.user();
            if (q.str("nickname").isEmpty() || q.str("nickname").length() > 20) {
                throw new BackendServer.Fail(0, "昵称为1-20个字");
            }
            user.addProperty("nickname", q.str("nickname"));
            if (!q.str("avatar").isEmpty()) {
                user.addProperty("avatar", db.rel(q.str("avatar")));
            }
            q.msg = "保存成功";
            return null;
        });
        server.route("api/user/getUserRegistration", q -> {
            JsonObject user = q.userOrNull();
            if (user != null) {
                user.addProperty("registration_id", q.str("registration_id"));
            }
            return null;
        });
        server.route("api/User/cancelUser", q -> {
            JsonObject user = q.user();
            int id = i(user, "id");
            JsonObject fac = db.provider(user);
            if (fac != null && i(fac, "user_id") == id) {
                fac.addProperty("status", "hidden");
            }
            db.users.remove(id);
            db.tokens.values().removeIf(userId -> userId == id);
            db.dispatches.values().removeIf(x -> i(x, "user_id") == id);
            q.msg = "账号已注销";
            return null;
        });
        server.route("api/user/relationCompany", q -> {
            JsonObject user = q.user();
            checkCode(db, "bindcompany", q.str("company_account"), q.str("code"));
            JsonObject fac = company(db, q.str("company_account"));
            if (fac == null) {
                throw new BackendServer.Fail(0, "该企业账号不存在");
            } else if (i(user, "level") == 2) {
                throw new BackendServer.Fail(0, "服务商账号不能关联企业");
            }
            user.addProperty("level", 3);
            user.addProperty("fac_id", i(fac, "id"));
            user.addProperty("nickname", q.str("name"));
            user.addProperty("department", q.str("department"));
            db.notify(i(fac, "user_id"), "员工关联", q.str("name") + "（" + q.str("department") + "）已关联到您的企业");
            q.msg = "关联成功";
            return null;
        });
        server.route("api/user/getUserPowerStatus", q -> permission(db, q.userOrNull(), q.str("type")));

        // joining as a provider
        server.route("api/user/getCostList", q -> {
            JsonObject plans = db.data.getAsJsonObject("plans");
            JsonArray groups = new JsonArray();
            for (String group : new String[]{"company", "personal"}) {
                JsonArray costs = new JsonArray();
                for (JsonElement e : plans.getAsJsonArray(group)) {
                    JsonObject plan = Db.copy(e.getAsJsonObject(), "cost_id", "title", "price", "original_price", "term_type",
                            "is_virtual", "remark");
                    JsonArray powers = new JsonArray();
                    for (JsonElement c : db.data.getAsJsonArray("channels")) {
                        JsonObject channel = c.getAsJsonObject();
                        powers.add(o("name", s(channel, "name"), "image", db.img(s(channel, "image")), "disable_image",
                                db.img(s(channel, "disable_image")), "flag", a(e.getAsJsonObject(), "powers").contains(channel.get("en_name"))));
                    }
                    plan.add("powerlist", powers);
                    costs.add(plan);
                }
                groups.add(o("costlist", costs));
            }
            return o("topImage", db.img(s(plans, "top_image")), "facCate", groups);
        });
        server.route("api/user/enterTYFacilitator", q -> {
            JsonObject user = q.user();
            JsonObject plan = db.plan(q.integer("cost_id"));
            if (plan == null || !plan.get("is_virtual").getAsBoolean()) {
                throw new BackendServer.Fail(0, "体验套餐不存在");
            }
            JsonObject fac = db.provider(user);
            if (q.integer("type") == 1) {
                if (fac != null) {
                    throw new BackendServer.Fail(0, "您已入驻平台");
                }
                fac = newProvider(db, user, i(plan, "enter_type"));
                user.addProperty("level", 2);
                user.addProperty("fac_id", i(fac, "id"));
            } else if (fac == null || i(fac, "user_id") != i(user, "id") || i(fac, "is_virtual") != 2) {
                throw new BackendServer.Fail(0, "仅体验版服务商可以升级体验套餐");
            }
            fac.addProperty("enter_type", i(plan, "enter_type"));
            fac.addProperty("cost_id", i(plan, "cost_id"));
            fac.addProperty("is_virtual", 2);
            fac.addProperty("due_time", now() + 86400L * i(plan, "days"));
            return db.providerInfo(fac);
        });
        server.route("api/user/enterFacilitator", q -> {
            JsonObject user = q.user();
            int type = q.integer("enter_type");
            if (db.provider(user) != null) {
                throw new BackendServer.Fail(0, "您已入驻平台");
            } else if (type != 1 && type != 2) {
                throw new BackendServer.Fail(0, "请选择入驻类型");
            }
            int id = db.nextId("provider");
            JsonObject application = o("id", id, "user_id", i(user, "id"), "enter_type", type, "state", "unpaid",
                    "createtime", now());
            db.providers.put(id, application);
            return Db.copy(application, "id", "user_id", "enter_type");
        });

        // store profile
        server.route("api/Facilitator/setShop", q -> {
            JsonObject user = q.user();
            JsonObject fac = db.provider(user);
            if (fac == null || i(fac, "user_id") != i(user, "id")) {
                throw new BackendServer.Fail(0, "请先入驻平台");
            }
            if (q.str("title").isEmpty() || q.str("logo").isEmpty()) {
                throw new BackendServer.Fail(0, "请填写门店名称并上传头像");
            }
            fac.addProperty("logo", db.rel(q.str("logo")));
            for (String key : new String[]{"title", "wechat", "price", "service_area", "tag_ids", "service_ids", "range_ids", "remark"}) {
                fac.addProperty(key, q.str(key));
            }
            fac.addProperty("experience", q.integer("experience"));
            fac.addProperty("works_num", q.integer("works_num"));
            JsonArray images = new JsonArray();
            if (!q.str("images").isEmpty()) {
                images.add(db.rel(q.str("images")));
            }
            fac.add("images", images);
            fac.addProperty("is_write", 1);
            String reason = "";
            for (JsonElement word : db.data.getAsJsonArray("banned_words")) {
                if ((q.str("title") + q.str("remark")).contains(word.getAsString())) {
                    reason = "门店信息含有违规词“" + word.getAsString() + "”";
                }
            }
            Works.submit(db, fac, "audit", reason, "门店信息");
            q.msg = "提交成功，请等待审核";
            return null;
        });
        server.route("api/facilitator/getModifyFacInfo", q -> {
            JsonObject fac = db.provider(q.user());
            if (fac == null) {
                throw new BackendServer.Fail(0, "请先入驻平台");
            }
            return db.providerInfo(fac);
        });
        server.route("api/facilitator/homepage", q -> {
            JsonObject fac = q.integer("fac_id") == 0 ? db.provider(q.user()) : db.providers.get(q.integer("fac_id"));
            if (fac == null || !s(fac, "state").isEmpty()) {
                throw new BackendServer.Fail(0, "服务商不存在");
            }
            return db.providerInfo(fac);
        });

        // real-name authentication
        server.route("api/user/getUserAuthStatus", q -> {
            JsonObject user = q.user();
            Works.review(db, user);
            return o("type", i(user, "auth_type"), "is_auth", i(user, "is_auth"), "audit_reason", s(user, "audit_reason"));
        });
        server.route("api/user/authentication", q -> {
            JsonObject user = q.user();
            Works.review(db, user);
            int type = q.integer("type");
            if (i(user, "is_auth") == 1) {
                throw new BackendServer.Fail(0, "您已完成实名认证");
            } else if (i(user, "is_auth") == 0) {
                throw new BackendServer.Fail(0, "实名认证审核中，请耐心等待");
            } else if (type != 1 && type != 2) {
                throw new BackendServer.Fail(0, "认证类型错误");
            } else if (q.str("name").isEmpty() || q.str("id_number").isEmpty() || q.str("front_photo").isEmpty()
                    || q.str("back_photo").isEmpty() || type == 1 && (q.str("company").isEmpty() || q.str("business_license").isEmpty())) {
                throw new BackendServer.Fail(0, "请完整填写认证信息");
            }
            JsonObject auth = new JsonObject();
            for (String key : new String[]{"company", "business_license", "name", "credit_code", "experience_range",
                    "front_photo", "back_photo", "province_id", "city_id", "area_id", "id_number"}) {
                auth.addProperty(key, db.rel(q.str(key)));
            }
            user.add("auth", auth);
            user.addProperty("auth_type", type);
            String reason = !idNumberValid(q.str("id_number")) ? "身份证号码有误"
                    : type == 1 && !q.str("credit_code").matches("[0-9A-Z]{18}") ? "统一社会信用代码有误" : "";
            Works.submit(db, user, "is_auth", reason, "实名认证");
            JsonObject fac = db.provider(user);
            if (fac != null && i(fac, "user_id") == i(user, "id") && l(fac, "city_id") == 0) {
                Db.putAll(fac, db.region(q.num("area_id") != 0 ? q.num("area_id") : q.num("city_id")));
            }
            q.msg = "提交成功，请等待审核";
            return null;
        });
        server.route("api/Readinfo/getInfoByPicture", q -> {
            String path = db.rel(q.str("ImagePath"));
            byte[] image = db.files.get(path);
            if (image == null) {
                throw new BackendServer.Fail(0, "识别失败，请上传清晰的照片");
            }
            JsonArray samples = db.data.getAsJsonObject("ocr_samples").getAsJsonArray(q.integer("type") == 2 ? "license" : "idcard");
            return samples.get(Math.floorMod(java.util.Arrays.hashCode(image), samples.size()));
        });
    }

    static boolean isMobile(String mobile) {
        return mobile.matches("1[3-9]\\d{9}");
    }

    /** Signs a mobile number in (a new number becomes a user with the welcome points) and hands out a token */
    private static JsonObject login(Db db, String mobile) {
        JsonObject user = null;
        for (JsonObject u : db.users.values()) {
            user = mobile.equals(s(u, "mobile")) && user == null ? u : user;
        }
        boolean fresh = user == null;
        if (fresh) {
            int id = db.nextId("user");
            user = o("id", id, "mobile", mobile, "nickname", "用户" + mobile.substring(7), "avatar", "", "department", "",
                    "level", 1, "fac_id", 0, "is_auth", 3, "auth_type", 0, "score", 0, "money", 0, "createtime", now());
            db.users.put(id, user);
            db.book(user, "score", i(db.data, "welcome_score"), "新用户奖励", "注册赠送积分");
            db.notify(id, "欢迎加入", "注册成功，已赠送" + i(db.data, "welcome_score") + "积分，可用于查看客户线索");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        db.tokens.put(token, i(user, "id"));
        return o("token", token, "is_new", fresh, "userinfo", db.userInfo(user));
    }

    private static void checkCode(Db db, String event, String mobile, String code) {
        String sent = db.smsCodes.get(event + ":" + mobile);
        if (sent == null || Long.parseLong(sent.split(":")[1]) < now() || !sent.split(":")[0].equals(code)) {
            throw new BackendServer.Fail(0, "验证码错误或已过期");
        }
        db.smsCodes.remove(event + ":" + mobile);
    }

    /** The company provider whose owner signs in with this mobile number */
    private static JsonObject company(Db db, String mobile) {
        for (JsonObject fac : db.providers.values()) {
            JsonObject owner = db.users.get(i(fac, "user_id"));
            if (owner != null && mobile.equals(s(owner, "mobile")) && i(fac, "enter_type") == 1 && s(fac, "state").isEmpty()
                    && !"hidden".equals(s(fac, "status"))) {
                return fac;
            }
        }
        return null;
    }

    private static JsonObject newProvider(Db db, JsonObject user, int enterType) {
        int id = db.nextId("provider");
        JsonObject fac = o("id", id, "user_id", i(user, "id"), "enter_type", enterType, "title", s(user, "nickname"),
                "logo", s(user, "avatar"), "status", "normal", "is_write", 0, "audit", 0, "score", 5, "images", new JsonArray(),
                "createtime", now());
        JsonObject auth = user.getAsJsonObject("auth");
        if (auth != null) {
            Db.putAll(fac, db.region(l(auth, "area_id") != 0 ? l(auth, "area_id") : l(auth, "city_id")));
        }
        db.providers.put(id, fac);
        return fac;
    }

    /** 18-digit ID number with its check digit */
    static boolean idNumberValid(String id) {
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int k = 0; k < 17; k++) {
            sum += (id.charAt(k) - '0') * weights[k];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static JsonObject result(int code, String msg) {
        return o("code", code, "msg", msg);
    }

    /** UserPerResult for a permission key: 10000 granted, else the code UserPermissionCallback routes on */
    static JsonObject permission(Db db, JsonObject user, String type) {
        if (user == null) {
            return result(88888, "请先登录");
        }
        Works.review(db, user);
        JsonObject fac = db.provider(user);
        Works.review(db, fac);
        boolean owner = fac != null && i(fac, "user_id") == i(user, "id");
        if (fac != null && "hidden".equals(s(fac, "status"))) {
            return result(10007, "当前服务商已禁用，请联系客服");
        }
        switch (type) {
            case "1":
                if (i(user, "level") == 3) {
                    return result(30001, "您已关联企业，无需入驻");
                } else if (fac == null) {
                    return result(10006, "入驻成为服务商，发布作品获取更多客户");
                } else if (i(fac, "is_virtual") == 2) {
                    return result(10013, "升级为正式服务商，解锁全部获客渠道");
                } else if (i(fac, "enter_type") == 2) {
                    return result(10010, "升级门店，获取更多权益");
                }
                return result(10000, "检测通过");
            case "2":
                return auth(user, owner ? fac : null);
            case "12":
                if (fac == null) {
                    return i(user, "level") == 3 ? result(30001, "员工账号无需完善门店信息") : result(10006, "请先入驻平台");
                }
                JsonObject own = owner ? store(fac) : result(30001, "门店信息由企业负责人完善");
                return i(own, "code") != 10000 ? own : result(i(fac, "enter_type") == 1 ? 10001 : 10008, "修改门店信息");
            case "3": case "4": case "6": case "7": case "8": case "9":
                if (fac == null) {
                    return result(10006, "入驻成为服务商后即可发布作品");
                }
                JsonObject store = store(fac);
                if (i(store, "code") != 10000) {
                    return owner ? store : result(30001, "企业门店信息尚未审核通过，暂不能发布");
                }
                if (l(fac, "due_time") < now() || !db.grants(fac, Works.channel(Integer.parseInt(type)))) {
                    return i(fac, "is_virtual") == 2 ? result(10013, "体验版暂不支持该功能，升级为正式服务商即可使用")
                            : result(10010, "当前套餐不支持该功能，请升级或续费");
                }
                JsonObject auth = auth(db.users.get(i(fac, "user_id")), fac);
                return i(auth, "code") == 10000 || owner ? auth : result(30001, "企业负责人尚未完成实名认证");
            case "10": case "11": case "13":
                return fac == null ? result(10006, "入驻成为服务商后即可查看客户线索") : result(10000, "检测通过");
            default:
                return result(30001, "暂不支持该操作");
        }
    }

    private static JsonObject auth(JsonObject user, JsonObject fac) {
        switch (i(user, "is_auth")) {
            case 1: return result(10000, "检测通过");
            case 0: return result(20002, "实名认证审核中，请耐心等待");
            case 2: return result(i(user, "auth_type") == 1 ? 20007 : 20008, "实名认证已被驳回：" + s(user, "audit_reason"));
            default:
                if (fac == null) {
                    return result(20006, "完成实名认证后可享受更多权益");
                }
                return result(i(fac, "enter_type") == 1 ? 20004 : 20005, "请先完成实名认证");
        }
    }

    private static JsonObject store(JsonObject fac) {
        boolean company = i(fac, "enter_type") == 1;
        if (i(fac, "is_write") != 1) {
            return result(company ? 10001 : 10008, "完善门店信息后即可发布作品获取客户");
        } else if (i(fac, "audit") == 0) {
            return result(10002, "门店信息审核中，请耐心等待");
        } else if (i(fac, "audit") == 2) {
            return result(company ? 10011 : 10012, "门店信息已被驳回：" + s(fac, "audit_reason"));
        }
        return result(10000, "检测通过");
    }
}
