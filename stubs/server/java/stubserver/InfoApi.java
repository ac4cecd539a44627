package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.BackendServer.ApiError;
import static stubserver.BackendServer.find;
import static stubserver.BackendServer.page;
import static stubserver.BackendServer.pick;
import static stubserver.BackendServer.text;

/** News, follows, messages and contacts calls of the backend stand-in. */
class InfoApi {

    static void register(BackendServer s) {
        // ---- home and news ----
        s.on("getNewsColum", req -> {
            String city = req.str("code");
            if (city == null || city.isEmpty()) throw new ApiError(400, "缺少城市编码");
            boolean noSystem = "true".equals(req.str("excludeSystemColumn"));
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("newsColumns")) {
                JsonObject c = e.getAsJsonObject();
                boolean system = c.get("system").getAsBoolean();
                if ((system && noSystem) || !(system || city.equals(text(c, "cityCode")))) continue;
                out.add(pick(c, "name", "columnCode"));
            }
            return out;
        });
        s.on("getBanner", req -> {
            List<JsonObject> list = where(s.arr("banners"), "columnId", req.str("columnId"));
            list.sort(Comparator.comparingInt(b -> b.get("sort").getAsInt()));
            JsonArray out = new JsonArray();
            int size = req.num("size", list.size());
            for (JsonObject b : list.subList(0, Math.min(size, list.size()))) out.add(pick(b, "imageUrl", "jumpUrl"));
            return out;
        });
        s.on("getV2NewsColum", req -> {
            JsonObject user = req.requireUser();
            String code = req.str("newsColumnCode"), type = String.valueOf(req.str("type"));
            List<String> followed = followedUnits(s, user);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : s.arr("news")) {
                JsonObject a = e.getAsJsonObject();
                String unit = text(a, "unitId"), col = text(a, "newsColumnCode");
                boolean hit;
                switch (type) {
                    case "column": // a full column code, or a city code for all of that city's columns
                        hit = code != null && !code.isEmpty() && (col.equals(code) || col.length() == code.length() + 3 && col.startsWith(code));
                        break;
                    case "follow":
                        hit = followed.contains(unit);
                        break;
                    case "unit":
                        hit = unit.equals(code);
                        break;
                    default:
                        throw new ApiError(400, "不支持的资讯类型: " + type);
                }
                if (hit) list.add(a);
            }
            if (type.equals("unit")) {
                JsonObject f = follow(s, user, code);
                if (f != null) f.addProperty("lastSeen", BackendServer.now());
            }
            list.sort(newestFirst("releaseDate"));
            JsonArray out = new JsonArray();
            for (JsonObject a : list) out.add(article(s, a));
            return page(out, req);
        });
        s.on("postZixunMessage", req -> {
            JsonObject user = req.requireUser();
            JsonObject a = article(s, req.str("id"));
            JsonObject o = article(s, a);
            o.add("orgId", a.get("unitId"));
            o.add("hits", a.get("hits"));
            o.addProperty("followed", follow(s, user, text(a, "unitId")) != null);
            return o;
        });
        s.on("postTouch", req -> {
            req.requireUser();
            JsonObject a = article(s, req.str("id"));
            a.addProperty("hits", a.get("hits").getAsInt() + 1);
            return a.get("hits");
        });
        s.on("postGuanzhu", req -> {
            JsonObject user = req.requireUser();
            String unitId = req.str("unitId"), action = String.valueOf(req.str("action"));
            if (find(s.arr("units"), "id", unitId) == null) throw new ApiError(400, "发布单位不存在");
            JsonObject f = follow(s, user, unitId);
            if (action.equals("follow")) {
                if (f == null) {
                    f = new JsonObject();
                    f.add("userId", user.get("id"));
                    f.addProperty("unitId", unitId);
                    f.addProperty("lastSeen", BackendServer.now());
                    s.arr("follows").add(f);
                }
            } else if (action.equals("unfollow")) {
                if (f != null) s.arr("follows").remove(f);
            } else {
                throw new ApiError(400, "不支持的操作: " + action);
            }
            return null;
        });
        s.on("postGuanzhuList", req -> {
            JsonObject user = req.requireUser();
            JsonArray out = new JsonArray();
            for (String unitId : followedUnits(s, user)) {
                JsonObject u = find(s.arr("units"), "id", unitId), o = pick(u, "id", "name", "imageUrl");
                String seen = text(follow(s, user, unitId), "lastSeen");
                boolean fresh = false;
                for (JsonObject a : where(s.arr("news"), "unitId", unitId)) fresh |= text(a, "releaseDate").compareTo(seen) > 0;
                o.addProperty("haveNewNews", fresh);
                out.add(o);
            }
            return page(out, req);
        });

        // ---- messages ----
        s.on("postHomeMessage", req -> {
            JsonObject user = req.requireUser();
            String type = req.str("alertType");
            boolean all = type == null || type.isEmpty();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : messagesOf(s, user)) if (all || type.equals(text(m, "alertType"))) list.add(m);
            JsonArray out = new JsonArray();
            for (JsonObject m : list) {
                JsonObject o = pick(m, "id", "masterTitle", "content", "releaseDate", "needButton", "buttonAction", "alertType");
                JsonObject g = find(s.arr("messageGroups"), "alertTypeId", text(m, "alertType"));
                o.addProperty("alertTypeName", g == null ? "" : text(g, "name"));
                out.add(o);
            }
            JsonArray shown = page(out, req);
            if (!all) // opening a group's list reads the messages it shows
                for (JsonElement e : shown) if (!isRead(s, user, text(e.getAsJsonObject(), "id"))) {
                    JsonObject r = new JsonObject();
                    r.add("userId", user.get("id"));
                    r.add("messageId", e.getAsJsonObject().get("id"));
                    s.arr("messageReads").add(r);
                }
            return shown;
        });
        s.on("postMessageGroup", req -> {
            JsonObject user = req.requireUser();
            List<JsonObject> groups = where(s.arr("messageGroups"), "delFlag", "false");
            groups.sort(Comparator.comparingInt(g -> g.get("sortNum").getAsInt()));
            List<JsonObject> mine = messagesOf(s, user);
            JsonArray out = new JsonArray();
            for (JsonObject g : groups) {
                JsonObject o = pick(g, "id", "name", "alertTypeId", "iconImage", "sortNum", "createTime", "updateTime", "delFlag");
                JsonObject last = null;
                int unread = 0;
                for (JsonObject m : mine) {
                    if (!text(g, "alertTypeId").equals(text(m, "alertType"))) continue;
                    if (last == null) last = m;
                    if (!isRead(s, user, text(m, "id"))) unread++;
                }
                o.addProperty("lastItem", last == null ? "" : text(last, "masterTitle"));
                o.addProperty("lastItemReleaseTime", last == null ? "null" : text(last, "releaseDate"));
                o.addProperty("unreadCount", unread);
                out.add(o);
            }
            return out;
        });

        // ---- contacts ----
        s.on("getContasList", req -> {
            JsonObject user = req.requireUser();
            String unit = user.get("orgId").getAsString(), self = text(user, "personId");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("people")) {
                JsonObject p = e.getAsJsonObject();
                if (!text(p, "id").equals(self) && unit.equals(unitOf(s, text(p, "orgId")))) out.add(pick(p, "id", "name", "photograph"));
            }
            return out;
        });
        s.on("postAgency", req -> {
            String base = baseOrg(req), search = req.str("search");
            JsonArray out = new JsonArray();
            for (JsonObject o : orgsUnder(s, base, "dept", search)) out.add(pick(o, "id", "name"));
            return out;
        });
        s.on("postDownDw", req -> {
            String base = baseOrg(req), search = req.str("search");
            JsonArray subs = new JsonArray(), people = new JsonArray();
            for (JsonObject o : orgsUnder(s, base, "unit", search)) subs.add(pick(o, "id", "name"));
            for (JsonObject p : where(s.arr("people"), "orgId", base))
                if (matches(p, search)) people.add(pick(p, "id", "name", "photograph"));
            JsonObject out = new JsonObject();
            out.add("subOrgList", subs);
            out.add("personnelList", people);
            return out;
        });
        s.on("getUserMessage", req -> {
            req.requireUser();
            JsonObject p = find(s.arr("people"), "id", req.str("id"));
            if (p == null) throw new ApiError(400, "联系人不存在");
            JsonObject o = pick(p, "name", "mobile", "gender", "photograph");
            o.addProperty("orgName", AccountApi.orgName(s, text(p, "orgId")));
            o.addProperty("workOrgName", AccountApi.orgName(s, unitOf(s, text(p, "orgId"))) + " " + text(p, "post"));
            return o;
        });
    }

    /** The objects of `list` whose `field` equals `value` (all when value is null or empty). */
    static List<JsonObject> where(JsonArray list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list)
            if (value == null || value.isEmpty() || value.equals(text(e.getAsJsonObject(), field))) out.add(e.getAsJsonObject());
        return out;
    }

    private static Comparator<JsonObject> newestFirst(String field) {
        return Comparator.comparing((JsonObject o) -> text(o, field)).reversed();
    }

    private static JsonObject article(BackendServer s, String id) {
        JsonObject a = find(s.arr("news"), "id", id);
        if (a == null) throw new ApiError(400, "资讯不存在");
        return a;
    }

    /** An article as the lists show it, with its publisher's name and picture. */
    private static JsonObject article(BackendServer s, JsonObject a) {
        JsonObject o = pick(a, "id", "onlyShowTitle", "masterTitle", "releaseDate", "resourceUrl", "typeValue", "imageList", "content");
        JsonObject unit = find(s.arr("units"), "id", text(a, "unitId"));
        o.add("releaseUnitName", unit.get("name"));
        o.add("releaseUnitImageUrl", unit.get("imageUrl"));
        return o;
    }

    private static JsonObject follow(BackendServer s, JsonObject user, String unitId) {
        for (JsonObject f : where(s.arr("follows"), "userId", user.get("id").getAsString()))
            if (text(f, "unitId").equals(unitId)) return f;
        return null;
    }

    private static List<String> followedUnits(BackendServer s, JsonObject user) {
        List<String> out = new ArrayList<>();
        for (JsonObject f : where(s.arr("follows"), "userId", user.get("id").getAsString())) out.add(text(f, "unitId"));
        return out;
    }

    /** Messages for everyone or for this user, newest first. */
    private static List<JsonObject> messagesOf(BackendServer s, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.arr("messages")) {
            String to = text(e.getAsJsonObject(), "toUserId");
            if (to == null || to.equals(user.get("id").getAsString())) out.add(e.getAsJsonObject());
        }
        out.sort(newestFirst("releaseDate"));
        return out;
    }

    private static boolean isRead(BackendServer s, JsonObject user, String messageId) {
        for (JsonObject r : where(s.arr("messageReads"), "userId", user.get("id").getAsString()))
            if (text(r, "messageId").equals(messageId)) return true;
        return false;
    }

    private static String baseOrg(BackendServer.Req req) {
        String id = req.str("orgId");
        return id == null || id.isEmpty() ? req.requireUser().get("orgId").getAsString() : id;
    }

    /** The unit an org belongs to: itself for a unit, else the nearest unit above the department. */
    private static String unitOf(BackendServer s, String orgId) {
        JsonObject o = find(s.arr("orgs"), "id", orgId);
        while (o != null && !"unit".equals(text(o, "kind"))) o = find(s.arr("orgs"), "id", text(o, "parentId"));
        return o == null ? "" : text(o, "id");
    }

    /** Direct children of `base` of that kind; with a search text, every such org below base whose name holds it. */
    private static List<JsonObject> orgsUnder(BackendServer s, String base, String kind, String search) {
        List<JsonObject> out = new ArrayList<>();
        boolean searching = search != null && !search.isEmpty();
        for (JsonObject o : where(s.arr("orgs"), "kind", kind)) {
            String id = text(o, "id");
            boolean below = searching ? isBelow(s, id, base) : base.equals(text(o, "parentId"));
            if (below && matches(o, search)) out.add(o);
        }
        return out;
    }

    private static boolean isBelow(BackendServer s, String id, String base) {
        JsonObject o = find(s.arr("orgs"), "id", id);
        while (o != null && !text(o, "parentId").equals("0")) {
            if (text(o, "parentId").equals(base)) return true;
            o = find(s.arr("orgs"), "id", text(o, "parentId"));
        }
        return false;
    }

    private static boolean matches(JsonObject o, String search) {
        return search == null || search.isEmpty() || text(o, "name").contains(search);
    }
}
