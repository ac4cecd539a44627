package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import static stubserver.BackendServer.pick;
import static stubserver.BackendServer.text;

/**
 * Study-centre, video/live, training/class, exam and attendance calls of the backend stand-in
 * (see BackendServer), answered from data-study.json and the state kept in the same data object.
 * Time in the data is relative so the data works on any day: classes and exams give day offsets
 * from today (startDay, regEndDay, ...); lives, class schedules and venues give minute offsets
 * from the server's start (startMin, signInStart, ...). The server's clock decides every status.
 */
public class StudyApi {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd"),
            MIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"), SEC = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final BackendServer s;
    /** Anchor of the minute offsets: the server's start, to the minute. */
    private final LocalDateTime t0 = LocalDateTime.now().withSecond(0).withNano(0);

    private StudyApi(BackendServer s) {
        this.s = s;
    }

    public static void register(BackendServer s) {
        new StudyApi(s).routes();
    }

    /** Per-user counters from the study state: courses begun, lives watched, classes joined, exams taken, evaluations. */
    static JsonObject counts(BackendServer s, JsonObject user) {
        StudyApi a = new StudyApi(s);
        String uid = text(user, "id");
        Set<String> lives = new HashSet<>(), exams = new HashSet<>();
        for (JsonObject v : a.mine("liveViews", uid)) lives.add(text(v, "liveId"));
        for (JsonObject r : a.mine("examRecords", uid)) exams.add(text(r, "examId"));
        JsonObject o = new JsonObject();
        o.addProperty("course", myCourses(s, user).size());
        o.addProperty("live", lives.size());
        o.addProperty("classCount", a.joined(uid, "online").size() + a.joined(uid, "offline").size());
        o.addProperty("exam", exams.size());
        o.addProperty("evaluate", a.mine("evaluations", uid).size());
        return o;
    }

    /** Courses the user has studied, most recently studied first; used by the dashboard and statistics calls. */
    static JsonArray myCourses(BackendServer s, JsonObject user) {
        StudyApi a = new StudyApi(s);
        String uid = text(user, "id");
        JsonObject times = obj(obj(s.data, "studyTimes"), uid);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : a.all("courses")) {
            int p = a.progress(uid, c);
            if (a.watched(uid, c)[0] == 0) continue;
            JsonObject o = pick(c, "id", "name", "coverPicture", "createTime", "orgName");
            o.addProperty("period", c.get("classHour").getAsInt());
            o.addProperty("progress", p);
            o.addProperty("status", p >= 100 ? "finished" : "inProgress");
            o.addProperty("teacherName", a.teacherNames(c, false).toString());
            o.addProperty("studyTime", times.has(text(c, "id")) ? text(times, text(c, "id")) : text(c, "createTime"));
            list.add(o);
        }
        list.sort(Comparator.comparing((JsonObject o) -> text(o, "studyTime")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(o);
        return out;
    }

    /** Classes (online and offline) the user is an approved member of. */
    static JsonArray myClasses(BackendServer s, JsonObject user) {
        StudyApi a = new StudyApi(s);
        String uid = text(user, "id");
        JsonArray out = new JsonArray();
        for (String kind : new String[]{"online", "offline"}) for (JsonObject c : a.joined(uid, kind)) {
            JsonObject o = pick(c, "id", "name");
            o.addProperty("startTime", day(c, "startDay").format(DAY));
            o.addProperty("endTime", day(c, "endDay").format(DAY));
            o.addProperty("organizersName", text(c, "organizers"));
            o.addProperty("totalClassHours", a.hours(c, true));
            o.addProperty("haveGotClassHours", a.gotHours(uid, c));
            o.addProperty("status", a.classStatus(c, "ended"));
            o.addProperty("days", c.get("endDay").getAsInt() - c.get("startDay").getAsInt() + 1);
            out.add(o);
        }
        return out;
    }

    private void routes() {
        // ---- study centre ----
        s.on("getNews", r -> page(filter("studyNews", "columnId", r.str("columnId")), r,
                o -> pick(o, "id", "title", "createTime", "cover", "source"), "createTime"));
        s.on("getCourseFl", r -> s.arr("courseCategories"));
        s.on("getCourseData", this::courses);
        s.on("postGetKC", this::courses);
        s.on("getColumData", r -> page(filter("columns", "groupId", r.str("groupId")), r, o -> pick(o, "id", "name", "imageUrl"), null));
        s.on("getLxKcData", r -> {
            JsonObject col = need("columns", r.str("subjectId"), "专栏不存在");
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : col.getAsJsonArray("courseIds")) list.add(need("courses", id.getAsString(), "课程不存在"));
            return page(list, r, c -> {
                JsonObject o = pick(c, "name", "coverPicture");
                o.addProperty("courseId", c.get("id").getAsString());
                o.add("teacherName", teacherNames(c, false));
                o.addProperty("classHour", c.get("classHour").getAsString());
                return o;
            }, null);
        });
        s.on("getTeacher", r -> page(all("teachers"), r, t -> {
            JsonObject o = pick(t, "id", "name", "imageUrl");
            int n = 0;
            for (JsonElement c : s.arr("courses")) if (c.getAsJsonObject().getAsJsonArray("teacherIds").contains(t.get("id"))) n++;
            o.addProperty("courseNum", n);
            return o;
        }, null));
        s.on("getResFl", r -> s.arr("resourceTypes"));
        s.on("getResFile", r -> page(filter("resources", "typeId", r.str("typeId")), r,
                o -> pick(o, "id", "name", "imageUrl", "briefIntroduction", "url"), null));

        // ---- course video ----
        s.on("getKcMessage", r -> {
            String uid = uid(r);
            JsonObject c = need("courses", r.str("courseId"), "课程不存在");
            JsonObject d = pick(c, "name", "briefIntroduction");
            d.addProperty("courseId", c.get("id").getAsInt());
            int[] w = watched(uid, c);
            d.addProperty("courseTotalTime", w[1]);
            d.addProperty("courseWatchedTime", w[0]);
            d.add("teacherNameAndPostList", teacherNames(c, true));
            JsonArray secs = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("sections")) {
                JsonObject sec = e.getAsJsonObject(), o = pick(sec, "sectionId", "name", "totalTime", "resourceUrl");
                int total = sec.get("totalTime").getAsInt(), len = Math.min(total, studied(uid, sec));
                o.addProperty("status", len >= total ? "finished" : len > 0 ? "learning" : "notStarted");
                o.addProperty("learningProgress", String.valueOf(len * 100 / total));
                o.addProperty("lengthStudy", len);
                secs.add(o);
            }
            d.add("sectionList", secs);
            return d;
        });
        s.on("toUpClass", r -> {
            JsonObject c = need("courses", r.str("courseId"), "课程不存在");
            JsonObject sec = BackendServer.find(c.getAsJsonArray("sections"), "sectionId", r.str("sectionId"));
            if (sec == null) throw new BackendServer.ApiError(500, "章节不存在");
            int len = Math.max(0, Math.min(sec.get("totalTime").getAsInt(), r.num("lengthStudy", 0)));
            JsonObject mine = obj(obj(s.data, "sectionProgress"), uid(r));
            String key = sec.get("sectionId").getAsString();
            if (!mine.has(key) || mine.get(key).getAsInt() < len) mine.addProperty(key, len);
            obj(obj(s.data, "studyTimes"), uid(r)).addProperty(c.get("id").getAsString(), LocalDateTime.now().format(SEC));
            return null;
        });

        // ---- lives ----
        s.on("getLiveList", r -> page(all("lives"), r, this::liveItem, null));
        s.on("getLiveMessage", r -> {
            JsonObject l = need("lives", r.str("id"), "直播不存在");
            JsonObject o = pick(l, "id", "name", "briefIntroduction", "observationStyles", "pullFlowAddress");
            o.addProperty("status", liveStatus(l));
            return o;
        });
        s.on("toLiveClass", r -> {
            JsonObject l = need("lives", r.str("liveId"), "直播不存在");
            String status = liveStatus(l), recordId = r.str("recordId");
            if ("inProgress".equals(status) && recordId != null) {
                JsonObject v = BackendServer.find(s.arr("liveViews"), "recordId", recordId);
                if (v == null) {
                    v = new JsonObject();
                    v.addProperty("recordId", recordId);
                    v.addProperty("userId", uid(r));
                    v.addProperty("liveId", l.get("id").getAsString());
                    v.addProperty("totalTime", 0);
                    s.arr("liveViews").add(v);
                }
                v.addProperty("totalTime", Math.max(v.get("totalTime").getAsInt(), r.num("totalTime", 0)));
            }
            JsonObject o = new JsonObject();
            o.addProperty("liveStatus", status);
            return o;
        });
        s.on("postMyWLPX", r -> {
            String uid = uid(r), type = r.str("resourceType"), status = r.str("status");
            List<JsonObject> out = new ArrayList<>();
            if ("live".equals(type)) {
                Set<String> seen = new TreeSet<>();
                for (JsonObject v : mine("liveViews", uid)) seen.add(v.get("liveId").getAsString());
                for (JsonObject l : all("lives")) {
                    if (!seen.contains(l.get("id").getAsString())) continue;
                    JsonObject o = liveItem(l);
                    if (matches(status, o.get("status").getAsString()) && inRange(r, at(l, "startMin").toLocalDate(), at(l, "endMin").toLocalDate()))
                        out.add(myItem(l, o, "live", "直播", l.get("imageUrl").getAsString(), l.get("period").getAsString(),
                                at(l, "startMin").format(MIN), at(l, "endMin").format(MIN), l.get("organizersName").getAsString()));
                }
            } else {
                String kind = "offlineTrain".equals(type) ? "offline" : "online";
                for (JsonObject c : joined(uid, kind)) {
                    String st = classStatus(c, "finished");
                    if (!matches(status, st) || !inRange(r, day(c, "startDay"), day(c, "endDay"))) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("status", st);
                    out.add(myItem(c, o, type, "offline".equals(kind) ? "线下培训" : "网络培训", c.get("imageUrl").getAsString(),
                            String.valueOf(hours(c, true)), day(c, "startDay").format(DAY), day(c, "endDay").format(DAY),
                            c.get("organizers").getAsString()));
                }
            }
            return page(out, r, o -> o, null);
        });

        // ---- trainings and classes ----
        s.on("getTrainingList", r -> page(filter("classes", "type", "online"), r, c -> {
            JsonObject o = pick(c, "id", "name", "imageUrl");
            o.addProperty("startTime", day(c, "startDay").format(DAY));
            o.addProperty("endTime", day(c, "endDay").format(DAY));
            o.addProperty("requiredClassHour", String.valueOf(hours(c, true)));
            o.addProperty("optionalClassHour", String.valueOf(hours(c, false)));
            o.addProperty("participants", String.valueOf(students(c)));
            o.addProperty("status", classStatus(c, "finished"));
            return o;
        }, null));
        s.on("getPxMessage", r -> {
            String uid = uid(r);
            JsonObject c = need("classes", r.str("classId"), "培训班不存在");
            JsonObject o = pick(c, "id", "name", "imageUrl", "contactsOrgName", "contactsName", "contactsPhone", "briefIntroduction");
            o.addProperty("orgName", c.get("organizers").getAsString());
            String phone = c.get("contactsPhone").getAsString();
            o.addProperty("encryptContactsPhone", phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : phone);
            o.addProperty("trainingStartTime", day(c, "startDay").format(DAY));
            o.addProperty("trainingEndTime", day(c, "endDay").format(DAY));
            o.addProperty("registrationStartTime", day(c, "regStartDay").format(DAY));
            o.addProperty("registrationEndTime", day(c, "regEndDay").format(DAY));
            o.addProperty("totalClassHours", String.valueOf(hours(c, true)));
            o.addProperty("haveGotClassHours", String.valueOf(gotHours(uid, c)));
            o.addProperty("studentNum", String.valueOf(students(c)));
            o.addProperty("status", classStatus(c, "ended"));
            o.addProperty("registrationTimeStatus", regTimeStatus(c));
            JsonObject reg = registration(uid, c.get("id").getAsString());
            o.addProperty("registrationStatus", reg == null ? "notRegistered" : reg.get("status").getAsString());
            return o;
        });
        s.on("postBMMessage", r -> {
            String uid = uid(r);
            JsonObject c = need("classes", r.str("classId"), "培训班不存在");
            if (!"inProgress".equals(regTimeStatus(c)))
                throw new BackendServer.ApiError(500, "notStarted".equals(regTimeStatus(c)) ? "报名未开始" : "报名已结束");
            JsonObject reg = registration(uid, c.get("id").getAsString());
            if (reg != null) {
                String st = reg.get("status").getAsString();
                throw new BackendServer.ApiError(500, "pending".equals(st) ? "您已报名，请等待审核" : "success".equals(st) ? "您已报名成功，请勿重复报名" : "审核未通过，不能再次报名");
            }
            if (blank(r.str("name")) || blank(r.str("mobile"))) throw new BackendServer.ApiError(500, "请填写姓名和手机号");
            reg = new JsonObject();
            reg.addProperty("classId", c.get("id").getAsString());
            reg.addProperty("userId", uid);
            reg.addProperty("status", "pending");
            reg.addProperty("time", LocalDateTime.now().format(SEC));
            for (String k : new String[]{"name", "orgId", "mobile", "idNumber", "gender", "nation", "education", "politicsStatus", "post", "jobLevel"})
                reg.addProperty(k, r.str(k));
            s.arr("registrations").add(reg);
            return null;
        });
        s.on("getExam", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject e : filter("exams", "classId", need("classes", r.str("classId"), "培训班不存在").get("id").getAsString())) {
                JsonObject o = new JsonObject();
                o.addProperty("examId", e.get("id").getAsInt());
                o.addProperty("examName", e.get("name").getAsString());
                o.addProperty("passingScore", e.get("passingScore").getAsInt());
                o.addProperty("totalScore", totalScore(e));
                // FeaturKssFragment shows answerTime as seconds; the data keeps minutes.
                o.add("answerTime", e.get("answerTime").isJsonNull() ? e.get("answerTime") : new JsonPrimitive(e.get("answerTime").getAsInt() * 60));
                out.add(o);
            }
            return out;
        });
        s.on("getPxKcMessage", r -> {
            String uid = uid(r);
            JsonObject c = need("classes", r.str("classId"), "培训班不存在");
            boolean onlyRequired = "true".equals(r.str("required"));
            List<JsonObject> list = new ArrayList<>();
            if (c.has("courses")) for (JsonElement e : c.getAsJsonArray("courses")) {
                JsonObject cc = e.getAsJsonObject();
                if (!onlyRequired || cc.get("required").getAsBoolean()) list.add(need("courses", cc.get("courseId").getAsString(), "课程不存在"));
            }
            return page(list, r, course -> {
                JsonObject o = pick(course, "name", "coverPicture");
                o.addProperty("courseId", course.get("id").getAsString());
                o.addProperty("classHour", course.get("classHour").getAsString());
                o.addProperty("learningProgress", progress(uid, course));
                o.add("teacherNameList", teacherNames(course, false));
                return o;
            }, null);
        });
        s.on("getMyClassTwo", r -> {
            String uid = uid(r), status = r.str("status"), classType = r.str("classType");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : joined(uid, "offline".equals(r.str("type")) ? "offline" : "online")) {
                String st = classStatus(c, "finished");
                if (!matches(status, st) || !inRange(r, day(c, "startDay"), day(c, "endDay"))) continue;
                if (!blank(classType) && !"0".equals(classType) && !classType.equals(c.get("classType").getAsString())) continue;
                JsonObject o = pick(c, "id", "name", "imageUrl", "organizers", "classType");
                o.addProperty("startTime", day(c, "startDay").format(DAY));
                o.addProperty("endTime", day(c, "endDay").format(DAY));
                o.addProperty("requiredPeriod", String.valueOf(hours(c, true)));
                o.addProperty("optionalPeriod", String.valueOf(hours(c, false)));
                o.addProperty("status", st);
                out.add(o);
            }
            return page(out, r, o -> o, null);
        });

        // ---- exams and evaluations ----
        s.on("postStartExam", r -> {
            String uid = uid(r);
            JsonObject e = exam(r);
            JsonObject reg = registration(uid, e.get("classId").getAsString());
            if (reg == null || !"success".equals(reg.get("status").getAsString())) throw new BackendServer.ApiError(500, "您不是该培训班学员，不能参加考试");
            String st = examStatus(e);
            if ("notStarted".equals(st)) throw new BackendServer.ApiError(500, "考试未开始");
            if ("finished".equals(st)) throw new BackendServer.ApiError(500, "考试已结束");
            if (attempts(uid, e).size() >= e.get("totalFrequency").getAsInt()) throw new BackendServer.ApiError(500, "考试次数已用完");
            obj(s.data, "examStarts").addProperty(uid + ":" + e.get("id").getAsString(), System.currentTimeMillis());
            JsonObject d = new JsonObject();
            d.addProperty("examName", e.get("name").getAsString());
            d.add("totalTime", e.get("answerTime"));
            JsonArray qs = new JsonArray();
            for (JsonElement q : e.getAsJsonArray("questions")) qs.add(pick(q.getAsJsonObject(), "id", "type", "title", "options"));
            d.add("questionList", qs);
            return d;
        });
        s.on("postUpdataExam", r -> {
            String uid = uid(r);
            JsonObject e = exam(r), starts = obj(s.data, "examStarts");
            String key = uid + ":" + e.get("id").getAsString();
            if (!starts.has(key)) throw new BackendServer.ApiError(500, "请先开始考试");
            long seconds = (System.currentTimeMillis() - starts.remove(key).getAsLong()) / 1000;
            JsonArray items = r.body.has("questionItemList") && r.body.get("questionItemList").isJsonArray()
                    ? r.body.getAsJsonArray("questionItemList") : new JsonArray();
            int score = 0;
            for (JsonElement qe : e.getAsJsonArray("questions")) {
                JsonObject q = qe.getAsJsonObject(), item = BackendServer.find(items, "questionId", q.get("id").getAsString());
                if (item != null && item.has("optionId") && item.get("optionId").isJsonArray()
                        && ints(item.getAsJsonArray("optionId")).equals(ints(q.getAsJsonArray("answer"))))
                    score += q.get("score").getAsInt();
            }
            boolean pass = score >= e.get("passingScore").getAsInt();
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", uid);
            rec.addProperty("examId", e.get("id").getAsString());
            rec.addProperty("classId", e.get("classId").getAsString());
            rec.addProperty("score", score);
            rec.addProperty("pass", pass);
            rec.addProperty("time", LocalDateTime.now().format(SEC));
            s.arr("examRecords").add(rec);
            String certId = "exam-" + e.get("id").getAsString() + "-" + uid;
            if (pass && "finalTest".equals(text(e, "examType")) && BackendServer.find(s.arr("certificates"), "id", certId) == null) {
                JsonObject c = need("classes", text(e, "classId"), "培训班不存在"), cert = new JsonObject();
                cert.addProperty("id", certId);
                cert.addProperty("userId", uid);
                cert.addProperty("name", text(c, "name") + "结业证书");
                cert.addProperty("imageUrl", "/files/cert-" + certId + ".png");
                cert.addProperty("status", "valid");
                cert.addProperty("createTime", LocalDateTime.now().format(SEC));
                s.arr("certificates").add(cert);
            }
            JsonObject d = new JsonObject();
            d.addProperty("name", e.get("name").getAsString());
            d.addProperty("finalScore", score);
            d.addProperty("pass", pass);
            d.addProperty("totalQuestionNum", e.getAsJsonArray("questions").size());
            d.addProperty("totalScore", totalScore(e));
            d.addProperty("passScore", e.get("passingScore").getAsInt());
            d.addProperty("answerTime", seconds);
            return d;
        });
        s.on("postMyKS", r -> {
            String uid = uid(r), type = r.str("examType"), status = r.str("examStatus");
            String kind = "offlineTrain".equals(r.str("resourceType")) ? "offline" : "online";
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : joined(uid, kind)) for (JsonObject e : filter("exams", "classId", c.get("id").getAsString())) {
                String st = examStatus(e);
                if (!matches(type, e.get("examType").getAsString()) || !matches(status, st) || !inRange(r, day(e, "startDay"), day(e, "endDay"))) continue;
                List<JsonObject> done = attempts(uid, e);
                JsonObject last = done.isEmpty() ? null : done.get(done.size() - 1), o = new JsonObject();
                o.addProperty("classId", c.get("id").getAsInt());
                o.addProperty("examId", e.get("id").getAsInt());
                o.addProperty("className", c.get("name").getAsString());
                o.addProperty("examName", e.get("name").getAsString());
                o.addProperty("startTime", day(e, "startDay").format(DAY) + " 00:00");
                o.addProperty("endTime", day(e, "endDay").format(DAY) + " 23:59");
                o.addProperty("examStatus", st);
                int total = e.get("totalFrequency").getAsInt();
                o.addProperty("totalFrequency", total);
                o.addProperty("remainFrequency", Math.max(0, total - done.size()));
                o.addProperty("lastTestScore", last == null ? "" : last.get("score").getAsString());
                o.addProperty("lastTestConformity", last == null ? "" : last.get("pass").getAsBoolean() ? "合格" : "不合格");
                o.addProperty("examType", e.get("examType").getAsString());
                o.addProperty("examTypeName", "finalTest".equals(e.get("examType").getAsString()) ? "结业考试" : "课后考试");
                out.add(o);
            }
            return page(out, r, o -> o, null);
        });
        s.on("postWDPJ", r -> {
            List<JsonObject> list = mine("evaluations", uid(r));
            list.sort(Comparator.comparing((JsonObject o) -> o.get("createTime").getAsString()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject o : list) out.add(pick(o, "id", "type", "courseName", "createTime"));
            return BackendServer.page(out, r);
        });

        // ---- QR, attendance and sign-in ----
        s.on("getCodeURl", r -> {
            String text = r.str("context") == null ? "" : r.str("context").trim();
            JsonObject v = BackendServer.find(s.arr("venues"), "qrUrl", text);
            if (v == null) throw new BackendServer.ApiError(500, "无效的二维码");
            JsonObject t = new JsonObject(), d = new JsonObject();
            t.addProperty("venueId", v.get("id").getAsString());
            t.addProperty("liveId", v.get("liveId").getAsString());
            d.addProperty("resultText", t.toString());
            return d;
        });
        s.on("getAtten", r -> {
            JsonObject user = r.requireUser(), sch = schedule(r), c = need("classes", sch.get("classId").getAsString(), "培训班不存在");
            JsonObject rec = record(user, "course:" + c.get("id").getAsString() + ":" + sch.get("id").getAsString());
            JsonObject o = signView(sch, rec, "userSignOutTime");
            o.addProperty("courseName", sch.get("courseName").getAsString());
            o.addProperty("studentName", text(user, "name"));
            o.addProperty("studentOrgName", AccountApi.orgName(s, text(user, "orgId")));
            o.addProperty("signInStartTime", at(sch, "signInStart").format(MIN));
            o.addProperty("signInEndTime", at(sch, "signInEnd").format(MIN));
            o.addProperty("signOutStartTime", at(sch, "signOutStart").format(MIN));
            o.addProperty("signOutEndTime", at(sch, "signOutEnd").format(MIN));
            return o;
        });
        s.on("postSign", r -> {
            JsonObject user = r.requireUser(), sch = schedule(r), c = need("classes", sch.get("classId").getAsString(), "培训班不存在");
            JsonObject rec = record(user, "course:" + c.get("id").getAsString() + ":" + sch.get("id").getAsString());
            rec.addProperty("kind", "course");
            rec.addProperty("name", sch.get("courseName").getAsString());
            rec.addProperty("other", c.get("name").getAsString());
            sign(r, sch, rec);
            return null;
        });
        s.on("postLiveAtten", r -> {
            JsonObject user = r.requireUser(), v = venue(r), l = need("lives", v.get("liveId").getAsString(), "直播不存在");
            JsonObject rec = record(user, "live:" + v.get("id").getAsString() + ":" + l.get("id").getAsString());
            JsonObject o = signView(v, rec, "userSignOutDate");
            o.addProperty("liveName", l.get("name").getAsString());
            o.addProperty("studentName", text(user, "name"));
            o.addProperty("orgName", AccountApi.orgName(s, text(user, "orgId")));
            o.addProperty("startSignInDate", at(v, "signInStart").format(MIN));
            o.addProperty("endSignInDate", at(v, "signInEnd").format(MIN));
            o.addProperty("startSignOutDate", at(v, "signOutStart").format(MIN));
            o.addProperty("endSignOutDate", at(v, "signOutEnd").format(MIN));
            return o;
        });
        s.on("postLiveSign", r -> {
            JsonObject user = r.requireUser(), v = venue(r), l = need("lives", v.get("liveId").getAsString(), "直播不存在");
            JsonObject rec = record(user, "live:" + v.get("id").getAsString() + ":" + l.get("id").getAsString());
            rec.addProperty("kind", "live");
            rec.addProperty("name", l.get("name").getAsString());
            rec.addProperty("other", v.get("name").getAsString());
            sign(r, v, rec);
            return null;
        });
        s.on("postWDKQ", r -> {
            List<JsonObject> list = mine("signRecords", uid(r));
            list.sort(Comparator.comparing((JsonObject o) -> when(o)).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject rec : list) {
                JsonObject o = pick(rec, "name", "other");
                o.addProperty("type", "live".equals(text(rec, "kind")) ? "直播考勤" : "课程考勤");
                o.addProperty("signInTime", rec.has("signInTime") ? text(rec, "signInTime") : "");
                o.addProperty("signOutTime", rec.has("signOutTime") ? text(rec, "signOutTime") : "");
                o.addProperty("status", "leaveEarly".equals(text(rec, "signOutStatus")) ? "leaveEarly"
                        : "beLate".equals(text(rec, "signInStatus")) || !rec.has("signInTime") && rec.has("signOutTime") ? "beLate"
                        : rec.has("signInTime") ? "normal" : "truant");
                out.add(o);
            }
            return BackendServer.page(out, r);
        });
    }

    // ---- courses ----

    private Object courses(BackendServer.Req r) {
        String uid = uid(r), cat = r.str("categoryId"), name = r.str("courseName"), teacher = r.str("teacherId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all("courses")) {
            if (!blank(cat) && !cat.equals(text(c, "categoryId")) && !cat.equals(parentCategory(text(c, "categoryId")))) continue;
            if (!blank(name) && !text(c, "name").contains(name.trim())) continue;
            if (!blank(teacher) && !c.getAsJsonArray("teacherIds").contains(new JsonPrimitive(teacher))) continue;
            out.add(c);
        }
        return page(out, r, c -> {
            JsonObject o = pick(c, "id", "name", "coverPicture", "createTime", "orgName");
            o.addProperty("period", c.get("classHour").getAsString());
            int p = progress(uid, c);
            o.addProperty("progress", p);
            o.addProperty("status", p >= 100 ? "finished" : p > 0 ? "inProgress" : "notStarted");
            o.add("teacherName", teacherNames(c, false));
            return o;
        }, null);
    }

    private String parentCategory(String value) {
        for (JsonElement e : s.arr("courseCategories"))
            if (BackendServer.find(e.getAsJsonObject().getAsJsonArray("children"), "value", value) != null)
                return e.getAsJsonObject().get("value").getAsString();
        return null;
    }

    /** Teacher names, or "name post" texts, of a course. */
    private JsonArray teacherNames(JsonObject c, boolean withPost) {
        JsonArray out = new JsonArray();
        for (JsonElement id : c.getAsJsonArray("teacherIds")) {
            JsonObject t = need("teachers", id.getAsString(), "讲师不存在");
            out.add(text(t, "name") + (withPost ? " " + text(t, "post") : ""));
        }
        return out;
    }

    private int studied(String uid, JsonObject section) {
        JsonObject mine = obj(obj(s.data, "sectionProgress"), uid);
        JsonElement v = mine.get(section.get("sectionId").getAsString());
        return v == null ? 0 : v.getAsInt();
    }

    /** {watched seconds, total seconds} of a course for the user. */
    private int[] watched(String uid, JsonObject c) {
        int[] w = new int[2];
        for (JsonElement e : c.getAsJsonArray("sections")) {
            int total = e.getAsJsonObject().get("totalTime").getAsInt();
            w[0] += Math.min(total, studied(uid, e.getAsJsonObject()));
            w[1] += total;
        }
        return w;
    }

    private int progress(String uid, JsonObject c) {
        int[] w = watched(uid, c);
        return w[1] == 0 ? 0 : w[0] * 100 / w[1];
    }

    // ---- lives ----

    private String liveStatus(JsonObject l) {
        return phase(LocalDateTime.now(), at(l, "startMin"), at(l, "endMin"));
    }

    private JsonObject liveItem(JsonObject l) {
        JsonObject o = pick(l, "id", "name", "briefIntroduction", "teacherName", "observationStyles", "imageUrl", "teacherPhoto");
        String status = liveStatus(l);
        o.addProperty("startTime", at(l, "startMin").format(MIN));
        o.addProperty("endTime", at(l, "endMin").format(MIN));
        Set<String> viewers = new HashSet<>();
        for (JsonObject v : filter("liveViews", "liveId", text(l, "id"))) viewers.add(text(v, "userId"));
        o.addProperty("participants", String.valueOf(l.get("participants").getAsInt() + viewers.size()));
        o.addProperty("status", status);
        boolean playback = l.get("playback").getAsBoolean() && "finished".equals(status);
        o.addProperty("playback", playback);
        o.addProperty("playbackUrl", playback ? text(l, "playbackUrl") : "");
        return o;
    }

    /** A postMyWLPX row: the fields of MyLiveActivity / MyTrainingListActivity and of the old list screens. */
    private JsonObject myItem(JsonObject src, JsonObject o, String type, String typeName, String image, String period,
                              String start, String end, String organizers) {
        JsonObject out = pick(src, "id", "name", "briefIntroduction");
        out.addProperty("startTime", start);
        out.addProperty("endTime", end);
        out.addProperty("organizersName", organizers);
        out.addProperty("type", type);
        out.addProperty("typeName", typeName);
        out.addProperty("period", period);
        out.addProperty("status", text(o, "status"));
        out.addProperty("imageUrl", image);
        out.addProperty("livePlayback", "live".equals(type) ? o.get("playback").getAsBoolean() : false);
        out.addProperty("livePlaybackUrl", "live".equals(type) ? text(o, "playbackUrl") : "");
        out.addProperty("pullFlowAddress", "live".equals(type) ? text(src, "pullFlowAddress") : "");
        out.addProperty("courseId", text(src, src.has("courseId") ? "courseId" : "id")); // the course the old lists open in the player
        out.addProperty("coverPicture", image);
        JsonArray teachers = new JsonArray();
        if (src.has("teacherName")) teachers.add(text(src, "teacherName"));
        out.add("teacherName", teachers);
        out.addProperty("classHour", period);
        return out;
    }

    // ---- classes ----

    private String classStatus(JsonObject c, String ended) {
        LocalDate today = LocalDate.now();
        return today.isBefore(day(c, "startDay")) ? "notStarted" : today.isAfter(day(c, "endDay")) ? ended : "inProgress";
    }

    private String regTimeStatus(JsonObject c) {
        LocalDate today = LocalDate.now();
        return today.isBefore(day(c, "regStartDay")) ? "notStarted" : today.isAfter(day(c, "regEndDay")) ? "ended" : "inProgress";
    }

    private int hours(JsonObject c, boolean required) {
        if (!c.has("courses")) return c.get(required ? "requiredClassHour" : "optionalClassHour").getAsInt();
        int h = 0;
        for (JsonElement e : c.getAsJsonArray("courses"))
            if (e.getAsJsonObject().get("required").getAsBoolean() == required)
                h += need("courses", e.getAsJsonObject().get("courseId").getAsString(), "课程不存在").get("classHour").getAsInt();
        return h;
    }

    /** Hours earned: required courses finished (online), or the required hours once an offline class has ended. */
    private int gotHours(String uid, JsonObject c) {
        if (!c.has("courses")) return "ended".equals(classStatus(c, "ended")) ? hours(c, true) : 0;
        int got = 0;
        for (JsonElement e : c.getAsJsonArray("courses")) {
            JsonObject cc = e.getAsJsonObject(), course = need("courses", cc.get("courseId").getAsString(), "课程不存在");
            if (cc.get("required").getAsBoolean() && progress(uid, course) >= 100) got += course.get("classHour").getAsInt();
        }
        return got;
    }

    private int students(JsonObject c) {
        int n = 0;
        for (JsonObject r : filter("registrations", "classId", text(c, "id"))) if ("success".equals(text(r, "status"))) n++;
        return n;
    }

    private JsonObject registration(String uid, String classId) {
        for (JsonObject r : mine("registrations", uid)) if (classId.equals(text(r, "classId"))) return r;
        return null;
    }

    /** Classes of that kind (online/offline) the user is an approved member of. */
    private List<JsonObject> joined(String uid, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : filter("classes", "type", kind)) {
            JsonObject reg = registration(uid, text(c, "id"));
            if (reg != null && "success".equals(text(reg, "status"))) out.add(c);
        }
        return out;
    }

    // ---- exams ----

    private JsonObject exam(BackendServer.Req r) {
        JsonObject e = need("exams", r.str("examId"), "考试不存在");
        String classId = r.str("classId");
        if (!blank(classId) && !classId.equals(text(e, "classId"))) throw new BackendServer.ApiError(500, "考试不属于该培训班");
        return e;
    }

    private String examStatus(JsonObject e) {
        LocalDateTime now = LocalDateTime.now();
        return phase(now, day(e, "startDay").atStartOfDay(), day(e, "endDay").plusDays(1).atStartOfDay());
    }

    private int totalScore(JsonObject e) {
        int t = 0;
        for (JsonElement q : e.getAsJsonArray("questions")) t += q.getAsJsonObject().get("score").getAsInt();
        return t;
    }

    private List<JsonObject> attempts(String uid, JsonObject e) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : mine("examRecords", uid)) if (text(e, "id").equals(text(r, "examId"))) out.add(r);
        return out;
    }

    private static Set<Integer> ints(JsonArray a) {
        Set<Integer> out = new TreeSet<>();
        for (JsonElement e : a) out.add(e.getAsInt());
        return out;
    }

    // ---- attendance ----

    private JsonObject schedule(BackendServer.Req r) {
        JsonObject sch = BackendServer.find(s.arr("schedules"), "id", r.str("courseSchedulingId"));
        if (sch == null || (!blank(r.str("classId")) && !r.str("classId").equals(text(sch, "classId"))))
            throw new BackendServer.ApiError(500, "考勤信息不存在");
        JsonObject reg = registration(uid(r), text(sch, "classId"));
        if (reg == null || !"success".equals(text(reg, "status"))) throw new BackendServer.ApiError(500, "您不是该班学员，无需考勤");
        return sch;
    }

    private JsonObject venue(BackendServer.Req r) {
        JsonObject v = BackendServer.find(s.arr("venues"), "id", r.str("venueId"));
        if (v == null || (!blank(r.str("liveId")) && !r.str("liveId").equals(text(v, "liveId"))))
            throw new BackendServer.ApiError(500, "观看点不存在");
        return v;
    }

    /** The user's sign record under that key, or a new empty one (kept by sign() once a sign succeeds). */
    private JsonObject record(JsonObject user, String key) {
        String uid = text(user, "id");
        for (JsonObject rec : mine("signRecords", uid)) if (key.equals(text(rec, "key"))) return rec;
        JsonObject rec = new JsonObject();
        rec.addProperty("userId", uid);
        rec.addProperty("key", key);
        return rec;
    }

    /** Statuses, times, place and the next action of a sign record against the windows of w (schedule or venue). */
    private JsonObject signView(JsonObject w, JsonObject rec, String outTimeKey) {
        LocalDateTime now = LocalDateTime.now();
        boolean in = rec.has("signInTime"), out = rec.has("signOutTime");
        JsonObject o = new JsonObject();
        o.addProperty("userSignInStatus", in ? text(rec, "signInStatus") : now.isBefore(at(w, "signOutStart")) ? "waitRegister" : "notRegister");
        o.add("userSignInTime", in ? rec.get("signInTime") : JsonNull.INSTANCE);
        o.addProperty("userSignOutStatus", out ? text(rec, "signOutStatus")
                : !now.isAfter(at(w, "signOutEnd")) ? "waitRegister" : in ? "notRegister" : "notSignIn");
        o.add(outTimeKey, out ? rec.get("signOutTime") : JsonNull.INSTANCE);
        o.addProperty("longitude", text(w, "longitude"));
        o.addProperty("latitude", text(w, "latitude"));
        o.addProperty("scope", w.get("scope").getAsInt());
        String action;
        if (now.isBefore(at(w, "signInStart"))) action = "signInNotStart";
        else if (now.isAfter(at(w, "signOutEnd"))) action = "singOutEnd";
        else if (!in && !now.isAfter(at(w, "signInEnd"))) action = "signIn";
        else if (!in && now.isBefore(at(w, "signOutStart"))) action = "beLate";
        else if (now.isBefore(at(w, "signOutStart"))) action = "leaveEarly";
        else action = "signOut";
        o.addProperty("registerActionStatus", action);
        return o;
    }

    /**
     * Signs in or out by the server's clock: before the sign-out window a user not yet signed in signs in
     * (normal within the sign-in window, late after it); otherwise it is a sign-out (early before the
     * sign-out window). Refused outside the windows and farther from the place than its scope.
     */
    private void sign(BackendServer.Req r, JsonObject w, JsonObject rec) {
        LocalDateTime now = LocalDateTime.now();
        if (now.isBefore(at(w, "signInStart"))) throw new BackendServer.ApiError(500, "签到未开始");
        if (now.isAfter(at(w, "signOutEnd"))) throw new BackendServer.ApiError(500, "签退已结束");
        String lng = r.str("longitude"), lat = r.str("latitude");
        if (blank(lng) || blank(lat)) throw new BackendServer.ApiError(500, "未获取到定位，请开启定位后重试");
        double d;
        try {
            d = distance(Double.parseDouble(lng), Double.parseDouble(lat), Double.parseDouble(text(w, "longitude")), Double.parseDouble(text(w, "latitude")));
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError(500, "定位信息有误");
        }
        if (d > w.get("scope").getAsInt()) throw new BackendServer.ApiError(500, "不在签到范围内，距离" + Math.round(d) + "米");
        String time = now.format(SEC);
        if (!rec.has("signInTime") && now.isBefore(at(w, "signOutStart"))) {
            rec.addProperty("signInTime", time);
            rec.addProperty("signInStatus", now.isAfter(at(w, "signInEnd")) ? "beLate" : "normal");
        } else {
            rec.addProperty("signOutTime", time);
            rec.addProperty("signOutStatus", now.isBefore(at(w, "signOutStart")) ? "leaveEarly" : "normal");
        }
        for (JsonElement e : s.arr("signRecords")) if (e == rec) return;
        s.arr("signRecords").add(rec);
    }

    /** Haversine distance in metres (the radius PositionUtil uses). */
    static double distance(double lng1, double lat1, double lng2, double lat2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    private static String when(JsonObject rec) {
        String t = text(rec, "signOutTime");
        return t != null ? t : text(rec, "signInTime") != null ? text(rec, "signInTime") : "";
    }

    // ---- helpers ----

    interface Row {
        JsonObject map(JsonObject o);
    }

    /** The current/pageSize page of list (sorted newest first by sortKey when given), each row mapped. */
    private static JsonArray page(List<JsonObject> list, BackendServer.Req r, Row row, String sortKey) {
        if (sortKey != null) list.sort(Comparator.comparing((JsonObject o) -> o.get(sortKey).getAsString()).reversed());
        JsonArray all = new JsonArray();
        for (JsonObject o : list) all.add(o);
        JsonArray out = new JsonArray();
        for (JsonElement e : BackendServer.page(all, r)) out.add(row.map(e.getAsJsonObject()));
        return out;
    }

    private List<JsonObject> all(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.arr(key)) out.add(e.getAsJsonObject());
        return out;
    }

    /** Items of data[key] whose field equals value; all of them when value is blank. */
    private List<JsonObject> filter(String key, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : all(key)) if (blank(value) || value.equals(text(o, field))) out.add(o);
        return out;
    }

    private List<JsonObject> mine(String key, String uid) {
        return filter(key, "userId", uid);
    }

    private JsonObject need(String key, String id, String msg) {
        JsonObject o = BackendServer.find(s.arr(key), "id", id);
        if (o == null) throw new BackendServer.ApiError(500, msg);
        return o;
    }

    private static JsonObject obj(JsonObject parent, String key) {
        if (!parent.has(key) || !parent.get(key).isJsonObject()) parent.add(key, new JsonObject());
        return parent.getAsJsonObject(key);
    }

    private static String uid(BackendServer.Req r) {
        return text(r.requireUser(), "id");
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty() || "null".equals(v);
    }

    private static boolean matches(String filter, String value) {
        return blank(filter) || filter.equals(value);
    }

    private static String phase(LocalDateTime now, LocalDateTime start, LocalDateTime end) {
        return now.isBefore(start) ? "notStarted" : now.isAfter(end) ? "finished" : "inProgress";
    }

    private LocalDateTime at(JsonObject o, String key) {
        return t0.plusMinutes(o.get(key).getAsLong());
    }

    private static LocalDate day(JsonObject o, String key) {
        return LocalDate.now().plusDays(o.get(key).getAsLong());
    }

    /** The startTime/endTime filter ("Y-M-D", either order, blank = any): does [start, end] overlap it? */
    private static boolean inRange(BackendServer.Req r, LocalDate start, LocalDate end) {
        LocalDate a = parseDay(r.str("startTime")), b = parseDay(r.str("endTime"));
        if (a == null || b == null) return true;
        LocalDate lo = a.isBefore(b) ? a : b, hi = a.isBefore(b) ? b : a;
        return !start.isAfter(hi) && !end.isBefore(lo);
    }

    private static LocalDate parseDay(String v) {
        if (blank(v)) return null;
        try {
            String[] p = v.trim().split("[ T]")[0].split("-");
            return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }
}
