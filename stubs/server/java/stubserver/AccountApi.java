/*
 * Registers the account, login, dashboard and records endpoints on a BackendServer. Each handler
 * reads request fields, looks up or changes records in the server's shared JSON data, and returns
 * a JSON result or null, or throws ApiError 400 with a message for the client. Login handlers find
 * a user by password, SMS code, one-tap token or a stored Alipay or WeChat auth-code mapping, then
 * answer with s.issueTokens. Several handlers change user records in place. Yearly learning
 * figures come from yearStats, which merges stored learningHistory with StudyApi's course and
 * class lists.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import static stubserver.BackendServer.ApiError;
import static stubserver.BackendServer.find;
import static stubserver.BackendServer.page;
import static stubserver.BackendServer.text;

/** Start, account, profile, records and dashboard calls of the backend stand-in. */
class AccountApi {

    /**
     * Handlers are keyed by endpoint name and run per request against the same s.data, so none
     * keeps state of its own between calls.
     */
    static void register(BackendServer s) {
        // ---- start and account ----
        s.on("config", req -> {
            // A missing clientType is looked up under the text "null". For a type that appConfig
            // lacks, Gson's getAsJsonObject gives null, which becomes the 400 below.
            JsonObject cfg = s.data.getAsJsonObject("appConfig").getAsJsonObject(String.valueOf(req.str("clientType")));
            if (cfg == null) throw new ApiError(400, "不支持的客户端类型");
            return cfg;
        });
        s.on("getUpdata", req -> s.data.getAsJsonObject("update"));
        s.on("getUserData", req -> profile(s, req.requireUser()));
        s.on("login", req -> s.issueTokens(checkPassword(s, req)));
        // Accepts only grantType "password", then returns one token pair under two names. With
        // accessToken "abc", the answer holds ssoAccessToken "sso-abc" and bizAccessToken "abc",
        // and likewise for the refresh token.
        s.on("postLoginBJ", req -> {
            if (!"password".equals(req.str("grantType"))) throw new ApiError(400, "不支持的登录方式");
            JsonObject t = s.issueTokens(checkPassword(s, req)), out = new JsonObject();
            out.addProperty("ssoAccessToken", "sso-" + t.get("accessToken").getAsString());
            out.addProperty("ssoRefreshToken", "sso-" + t.get("refreshToken").getAsString());
            out.add("bizAccessToken", t.get("accessToken"));
            out.add("bizRefreshToken", t.get("refreshToken"));
            return out;
        });
        // Only the number's format is checked, so a code is also sent to unregistered numbers;
        // EmsLogin then refuses them through registered.
        s.on("getEms", req -> {
            s.sendSmsCode(phone(req));
            return null;
        });
        s.on("EmsLogin", req -> {
            // The user must exist before the code is checked, so an unregistered number gets the
            // not-registered error whatever code is sent.
            JsonObject user = registered(s, phone(req));
            if (!s.checkSmsCode(user.get("mobile").getAsString(), req.str("code"))) throw new ApiError(400, "验证码错误或已过期");
            return s.issueTokens(user);
        });
        s.on("postYjdl", req -> {
            // The one-tap token carries the mobile number after a "jv:" prefix: "jv:13800000000"
            // looks up the user whose mobile is 13800000000.
            String token = req.str("loginToken");
            if (token == null || !token.startsWith("jv:")) throw new ApiError(400, "一键登录失败，请使用其他方式登录");
            JsonObject user = find(s.arr("users"), "mobile", token.substring(3));
            if (user == null) throw new ApiError(400, "本机号码未注册，请使用其他方式登录");
            return s.issueTokens(user);
        });
        s.on("postZFBLongin", req -> {
            String openId = text(s.data.getAsJsonObject("alipayAuthCodes"), String.valueOf(req.str("authCode")));
            if (openId == null) throw new ApiError(400, "支付宝授权失败，请重试");
            JsonObject user = find(s.arr("users"), "alipayOpenId", openId);
            // A known Alipay account gets the issued tokens with bindPhone false. An unknown one
            // gets no tokens, bindPhone true and the openId, which postZFBBindPhone accepts to
            // link it to a logged-in user.
            JsonObject out = user == null ? new JsonObject() : s.issueTokens(user);
            out.addProperty("bindPhone", user == null);
            if (user == null) out.addProperty("alipayOpenId", openId);
            return out;
        });
        s.on("postWXLongin", req -> {
            String userId = text(s.data.getAsJsonObject("weixinAuthCodes"), String.valueOf(req.str("code")));
            if (userId == null) throw new ApiError(400, "该微信未绑定账号，请使用其他方式登录");
            return s.issueTokens(find(s.arr("users"), "id", userId));
        });
        s.on("postZFBBindPhone", req -> {
            JsonObject user = req.requireUser();
            String openId = req.str("alipayOpenId");
            if (openId == null || openId.isEmpty()) throw new ApiError(400, "缺少支付宝账号");
            JsonObject other = find(s.arr("users"), "alipayOpenId", openId);
            // The comparison is by reference, so the request passes only when the holder of this
            // openId is the very object requireUser returned. Binding overwrites any openId the
            // user had before.
            if (other != null && other != user) throw new ApiError(400, "该支付宝账号已绑定其他用户");
            user.addProperty("alipayOpenId", openId);
            return null;
        });
        s.on("setNewChangeEms", req -> {
            // Unlike getEms, this sends a code only to a registered number.
            s.sendSmsCode(registered(s, phone(req)).get("mobile").getAsString());
            return null;
        });
        s.on("setNewChangePas", req -> {
            JsonObject user = registered(s, phone(req));
            String pw = req.str("newPassword");
            // The length check runs before the code check, so a password under 6 characters is
            // refused whatever code comes with it. The stored password is what checkPassword
            // compares later.
            if (pw == null || pw.length() < 6) throw new ApiError(400, "新密码不能少于6位");
            if (!s.checkSmsCode(user.get("mobile").getAsString(), req.str("code"))) throw new ApiError(400, "验证码错误或已过期");
            user.addProperty("password", pw);
            return null;
        });
        s.on("postRegistration", req -> {
            // A missing registrationId is stored as JSON null, since Gson's addProperty turns a
            // null string into JsonNull.
            req.requireUser().addProperty("pushRegistrationId", req.str("registrationId"));
            return null;
        });

        // ---- dashboard ----
        s.on("postCount", req -> {
            JsonObject user = req.requireUser(), c = StudyApi.counts(s, user);
            // Adds every certificate of the user to StudyApi's counts, with no date or status
            // filter.
            c.addProperty("certificate", certificates(s, user).size());
            return c;
        });
        s.on("toMenu", req -> {
            JsonObject user = req.requireUser();
            JsonArray out = new JsonArray();
            // A permitted menu is kept even if all its children are filtered out, and then lists
            // an empty children array. Each kept child is cut down to name, iconUrl and
            // redirectUrl.
            for (JsonElement e : s.arr("menus")) {
                JsonObject m = e.getAsJsonObject();
                if (!allowed(user, m)) continue;
                JsonArray children = new JsonArray();
                for (JsonElement c : m.getAsJsonArray("children")) {
                    if (!allowed(user, c.getAsJsonObject())) continue;
                    JsonObject item = new JsonObject();
                    for (String k : new String[]{"name", "iconUrl", "redirectUrl"}) item.add(k, c.getAsJsonObject().get(k));
                    children.add(item);
                }
                JsonObject o = new JsonObject();
                o.add("name", m.get("name"));
                o.add("children", children);
                out.add(o);
            }
            return out;
        });
        s.on("getPart", req -> {
            JsonObject user = req.requireUser(), o = new JsonObject();
            o.add("orgId", user.get("orgId"));
            // orgId must be present on the user, since getAsString is called on it; an id with no
            // matching org gives an empty orgName.
            o.addProperty("orgName", orgName(s, user.get("orgId").getAsString()));
            o.add("politicsStatusName", user.get("politicsStatusName"));
            return o;
        });
        s.on("postLearnCenter", req -> {
            JsonObject user = req.requireUser(), need = s.data.getAsJsonObject("learningRequirements");
            // The year comes from the year field, or is the current year when that field is
            // missing or empty. The self-study row always reports 0 days.
            JsonObject y = yearStats(s, user, year(req, "year"));
            JsonObject out = new JsonObject();
            out.add("requirePeriod", need.get("requirePeriod"));
            out.add("requireSelfStudyPeriod", need.get("requireSelfStudyPeriod"));
            out.add("requireFocusPeriod", need.get("requireFocusPeriod"));
            JsonArray list = new JsonArray();
            list.add(learnRow("网络自学", y.get("selfStudyPeriod").getAsInt(), y.get("selfStudyCount").getAsInt(), 0));
            list.add(learnRow("集中培训", y.get("focusPeriod").getAsInt(), y.get("focusCount").getAsInt(), y.get("focusDays").getAsInt()));
            out.add("list", list);
            return out;
        });
        s.on("postLearnJZPX", req -> {
            JsonObject user = req.requireUser();
            int need = s.data.getAsJsonObject("learningRequirements").get("requireFocusPeriod").getAsInt();
            // Years are gathered from the user's history records and the start years of their
            // classes, merged by the set and listed newest first.
            java.util.TreeSet<String> years = new java.util.TreeSet<>(java.util.Comparator.reverseOrder());
            for (JsonElement e : s.arr("learningHistory"))
                if (user.get("id").getAsString().equals(text(e.getAsJsonObject(), "userId"))) years.add(text(e.getAsJsonObject(), "year"));
            for (JsonElement e : StudyApi.myClasses(s, user)) years.add(yearOf(text(e.getAsJsonObject(), "startTime")));
            JsonArray out = new JsonArray();
            for (String year : years) {
                JsonObject y = yearStats(s, user, year), o = new JsonObject();
                o.addProperty("year", year);
                // reach compares the year's focused hours with the requirement. With
                // requireFocusPeriod 40 and 32 hours, the year is not reached and obtainHours
                // shows 32, while totalHours is always the requirement.
                o.addProperty("reach", y.get("focusPeriod").getAsInt() >= need);
                o.addProperty("totalHours", need);
                o.add("obtainHours", y.get("focusPeriod"));
                for (String k : new String[]{"offsiteTraining", "partyCenterGroup", "networkTraining", "organizeTraining"}) o.add(k, y.get(k));
                out.add(o);
            }
            return out;
        });

        // ---- my records ----
        s.on("toStudyList", req -> {
            // Any value other than the exact text "true", including a missing field, lists
            // finished courses. With "true", a finished course makes both sides of the comparison
            // below true and is skipped.
            boolean unfinished = "true".equals(req.str("showUnfinished"));
            JsonArray list = new JsonArray();
            for (JsonElement e : StudyApi.myCourses(s, req.requireUser())) {
                JsonObject c = e.getAsJsonObject();
                // showUnfinished true: courses in progress; false: finished ones (the 已学完 tab)
                if (unfinished == "finished".equals(text(c, "status"))) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "name", "coverPicture", "createTime", "period", "progress", "orgName", "status", "teacherName"})
                    o.add(k, c.get(k));
                list.add(o);
            }
            return page(list, req);
        });
        s.on("getMyclass", req -> {
            boolean unfinished = "true".equals(req.str("showUnfinished"));
            JsonArray list = new JsonArray();
            for (JsonElement e : StudyApi.myClasses(s, req.requireUser())) {
                JsonObject c = e.getAsJsonObject();
                // With showUnfinished true, only ended classes are dropped; otherwise every class
                // is listed. The stored id text must parse as an int for classId.
                if (unfinished && "ended".equals(text(c, "status"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("classId", Integer.parseInt(text(c, "id")));
                for (String k : new String[]{"name", "startTime", "endTime", "organizersName"}) o.add(k, c.get(k));
                list.add(o);
            }
            return page(list, req);
        });
        s.on("postMyZS", req -> {
            String from = req.str("startTime"), to = req.str("endTime"), status = req.str("status");
            JsonArray list = new JsonArray();
            for (JsonElement e : certificates(s, req.requireUser())) {
                JsonObject c = e.getAsJsonObject();
                // Both filters are optional: inRange ignores an empty bound, and an empty or
                // missing status keeps every status.
                if (!inRange(text(c, "createTime"), from, to)) continue;
                if (status != null && !status.isEmpty() && !status.equals(text(c, "status"))) continue;
                JsonObject o = new JsonObject();
                for (String k : new String[]{"id", "name", "imageUrl", "createTime"}) o.add(k, c.get(k));
                list.add(o);
            }
            return page(list, req);
        });
        s.on("toxxTime", req -> {
            // The year is read from the yeah field and defaults to the current year.
            JsonObject y = yearStats(s, req.requireUser(), year(req, "yeah")), o = new JsonObject();
            o.add("requiredCreditHours", s.data.getAsJsonObject("learningRequirements").get("requireSelfStudyPeriod"));
            o.add("haveCreditHours", y.get("selfStudyPeriod"));
            return o;
        });
        s.on("toxxJZPXTime", req -> {
            JsonObject y = yearStats(s, req.requireUser(), year(req, "yeah")), o = new JsonObject();
            int need = s.data.getAsJsonObject("learningRequirements").get("requireFocusPeriod").getAsInt();
            o.addProperty("requiredCreditHours", need);
            // Remaining hours never go below zero: with a requirement of 40, 32 focused hours
            // leave 8 and 52 hours leave 0.
            o.addProperty("stillLearnCreditHours", Math.max(0, need - y.get("focusPeriod").getAsInt()));
            return o;
        });
    }

    /** The profile fields getUserData answers with (never the password). */
    static JsonObject profile(BackendServer s, JsonObject user) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "avatar", "orgId", "mobile", "post", "idNumber", "gender", "nation", "education",
                "educationName", "politicsStatus", "politicsStatusName", "jobLevel", "jobLevelName"})
            o.add(k, user.get(k));
        o.addProperty("orgName", orgName(s, user.get("orgId").getAsString()));
        return o;
    }

    static String orgName(BackendServer s, String orgId) {
        JsonObject org = find(s.arr("orgs"), "id", orgId);
        return org == null ? "" : org.get("name").getAsString();
    }

    private static JsonObject checkPassword(BackendServer s, BackendServer.Req req) {
        String name = req.str("username"), pw = req.str("password");
        if (name == null || name.isEmpty() || pw == null || pw.isEmpty()) throw new ApiError(400, "用户名和密码不能为空");
        // The login name is tried as a username first, then as a mobile number. An unknown name
        // and a wrong password give the same error.
        JsonObject user = find(s.arr("users"), "username", name);
        if (user == null) user = find(s.arr("users"), "mobile", name);
        if (user == null || !pw.equals(text(user, "password"))) throw new ApiError(400, "用户名或密码错误");
        return user;
    }

    private static String phone(BackendServer.Req req) {
        String p = req.str("phoneNumber");
        // matches needs the whole string to fit, so only 11 digits starting with 1 pass:
        // "13800000000" is accepted, while "+8613800000000" or a 10-digit number is refused.
        if (p == null || !p.matches("1\\d{10}")) throw new ApiError(400, "请输入正确的手机号");
        return p;
    }

    private static JsonObject registered(BackendServer s, String phone) {
        JsonObject user = find(s.arr("users"), "mobile", phone);
        if (user == null) throw new ApiError(400, "该手机号未注册");
        return user;
    }

    private static boolean allowed(JsonObject user, JsonObject item) {
        JsonArray roles = item.getAsJsonArray("roles");
        // An item with no roles, or with an empty list, is shown to everyone; otherwise one shared
        // role is enough.
        if (roles == null || roles.isEmpty()) return true;
        for (JsonElement r : roles) if (user.getAsJsonArray("roles").contains(r)) return true;
        return false;
    }

    static JsonArray certificates(BackendServer s, JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.arr("certificates"))
            if (user.get("id").getAsString().equals(text(e.getAsJsonObject(), "userId"))) out.add(e);
        return out;
    }

    private static String year(BackendServer.Req req, String key) {
        String y = req.str(key);
        // A missing or empty year falls back to the current year from the server's clock, as
        // four-digit text.
        return y == null || y.isEmpty() ? String.valueOf(LocalDate.now().getYear()) : y;
    }

    private static String yearOf(String date) {
        // Takes the first four characters as the year. Null or shorter text gives an empty year,
        // which never equals a four-digit year.
        return date == null || date.length() < 4 ? "" : date.substring(0, 4);
    }

    /** date within [from, to], each bound ignored when empty; compared as "yyyy-MM-dd ..." text. */
    static boolean inRange(String date, String from, String to) {
        if (date == null) return false;
        // The swap needs both bounds set and happens only when from sorts after to as text; an
        // empty from never triggers it.
        if (from != null && to != null && !to.isEmpty() && from.compareTo(to) > 0) return inRange(date, to, from); // old lists send the later day first
        // The lower bound is compared with the whole date. A longer text sorts after its own
        // prefix, so a day-only from still includes times on that day.
        if (from != null && !from.isEmpty() && date.compareTo(from) < 0) return false;
        // The date is cut to the length of to before comparing, so a day-only to includes any time
        // on that day. Uncut, a "yyyy-MM-dd HH:mm" date would sort after its day and be left out.
        return to == null || to.isEmpty() || date.substring(0, Math.min(date.length(), to.length())).compareTo(to) <= 0;
    }

    private static JsonObject learnRow(String name, int period, int frequency, int days) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("period", period);
        o.addProperty("frequency", frequency);
        o.addProperty("numberOfDays", days);
        return o;
    }

    /**
     * The user's learning in one year: the record carried over in learningHistory plus what the
     * study state shows (finished courses count as self study, class hours as focused training).
     */
    static JsonObject yearStats(BackendServer s, JsonObject user, String year) {
        String uid = user.get("id").getAsString();
        // v holds one running total per key, by position: 0 self-study hours, 1 course count, 2
        // focused hours, 3 class count, 4 days, 5 to 7 only from history, 8 organised training.
        String[] keys = {"selfStudyPeriod", "selfStudyCount", "focusPeriod", "focusCount", "focusDays",
                "offsiteTraining", "partyCenterGroup", "networkTraining", "organizeTraining"};
        double[] v = new double[keys.length];
        for (JsonElement e : s.arr("learningHistory")) {
            JsonObject h = e.getAsJsonObject();
            if (uid.equals(text(h, "userId")) && year.equals(text(h, "year")))
                for (int i = 0; i < keys.length; i++) v[i] += h.get(keys[i]).getAsDouble();
        }
        for (JsonElement e : StudyApi.myCourses(s, user)) {
            JsonObject c = e.getAsJsonObject();
            if (!year.equals(yearOf(text(c, "studyTime")))) continue;
            // Every course studied in the year is counted, finished or not, but only finished
            // courses add their period to self-study hours.
            v[1]++;
            if ("finished".equals(text(c, "status"))) v[0] += c.get("period").getAsDouble();
        }
        for (JsonElement e : StudyApi.myClasses(s, user)) {
            JsonObject c = e.getAsJsonObject();
            if (!year.equals(yearOf(text(c, "startTime")))) continue;
            double hours = c.get("haveGotClassHours").getAsDouble();
            v[2] += hours;
            v[3]++;
            v[4] += c.has("days") ? c.get("days").getAsDouble() : 0;
            // Class hours count twice: as focused hours and as organised training.
            v[8] += hours;
        }
        JsonObject o = new JsonObject();
        // Totals are summed as doubles and rounded once at the end, half up: history 10 plus a
        // finished course of 2.5 gives 12.5, reported as 13.
        for (int i = 0; i < keys.length; i++) o.addProperty(keys[i], (int) Math.round(v[i]));
        return o;
    }
}
