/*
 * Replacement server: text and video consultations (brirolin, mvideo). Tables "consults" (ConsultInfo
 * fields plus docId / deptId), "consultPats" (the patients, Pat fields) and "consultReplies" (ConsultMessage
 * fields); a video room is made for a consult when the doctor first enters it (table "videoRooms").
 */
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ConsultServices {

    private ConsultServices() {
    }

    static void register() {
        StubServer.on("smarthos.consult.list", ConsultServices::list);
        StubServer.on("smarthos.consult.unread", ConsultServices::unread);
        StubServer.on("smarthos.consult.detail", ConsultServices::detail);
        StubServer.on("smarthos.consult.reply.list", ConsultServices::replies);
        StubServer.on("smarthos.consult.reply.add", ConsultServices::reply);
        StubServer.on("smarthos.consult.business", ConsultServices::business);
        StubServer.on("smarthos.consult.info.doc.give.replynumber", ConsultServices::giveReply);
        StubServer.on("smarthos.consult.illness.modify", ConsultServices::illness);
        StubServer.on("smarthos.consult.video.arrange", ConsultServices::arrange);
        StubServer.on("smarthos.consult.intovideo", ConsultServices::intoVideo);
    }

    private static boolean isVideo(Map<String, Object> c) {
        return "VIDEO".equals(c.get("consultType"));
    }

    private static String status(Map<String, Object> c) {
        return String.valueOf(c.get("consultStatus"));
    }

    private static boolean mine(Map<String, Object> c, Map<String, Object> doc) {
        return String.valueOf(doc.get("id")).equals(String.valueOf(c.get("docId")));
    }

    private static long time(Object v) {
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    /** ConsultsRes: the consult, its patient, the responsible doctor and the unread count. */
    private static Map<String, Object> consultRes(Map<String, Object> c, State st) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("consultInfo", c);
        res.put("userPat", st.find("consultPats", "id", c.get("patId")));
        Object docId = c.get("docId");
        res.put("userDocVo", docId == null || "".equals(docId) ? null : st.find("docs", "id", docId));
        res.put("noReadReplyCount", "true".equals(String.valueOf(c.get("isRead"))) ? "0" : "1");
        res.put("attaList", new ArrayList<>());
        if ("3".equals(status(c)) || "4".equals(status(c)) || "6".equals(status(c))) {
            Map<String, Object> follow = new LinkedHashMap<>();
            follow.put("id", "F" + c.get("id"));
            res.put("followDocpat", follow);
        }
        Object consultTime = c.get("consultTime");
        if (consultTime instanceof Number) {
            res.put("consultTimeFormat", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(time(consultTime)));
        }
        return res;
    }

    private static Reply login() {
        return Reply.fail(CoreServices.CODE_LOGIN, "请重新登录");
    }

    /** The consult of the request's consultId, or null. */
    private static Map<String, Object> consult(Map<String, Object> req, State st) {
        String id = State.text(req, "consultId");
        return id == null ? null : st.find("consults", "id", id);
    }

    // ------------------------------------------------------------------ lists

    /**
     * One page of consults, newest first. Video lists: the doctor's VIDEO consults whose status is in
     * statusList. Text lists by listType: MY (the doctor's), PLATFORM (the department's, not yet taken),
     * PENDING (the doctor's, waiting: status 1/2), CHOICE (the department's featured).
     */
    @SuppressWarnings("unchecked")
    private static Reply list(Map<String, Object> req, State st) {
        Map<String, Object> doc = st.user(req);
        if (doc == null) return login();
        Object types = req.get("consultTypeList");
        boolean video = types instanceof Collection && ((Collection<Object>) types).contains("VIDEO");
        Object statusList = req.get("statusList");
        String listType = State.text(req, "listType");
        String deptId = State.text(req, "deptId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : st.table("consults")) {
            boolean keep;
            if (video) {
                keep = isVideo(c) && mine(c, doc)
                        && (!(statusList instanceof Collection) || ((Collection<Object>) statusList).contains(status(c)));
            } else if (isVideo(c)) {
                keep = false;
            } else if ("PLATFORM".equals(listType)) {
                keep = String.valueOf(c.get("deptId")).equals(deptId) && "".equals(String.valueOf(c.get("docId")));
            } else if ("PENDING".equals(listType)) {
                keep = mine(c, doc) && ("1".equals(status(c)) || "2".equals(status(c)));
            } else if ("CHOICE".equals(listType)) {
                keep = String.valueOf(c.get("deptId")).equals(deptId) && Boolean.TRUE.equals(c.get("isChoice"));
            } else {
                keep = mine(c, doc) && !"-1".equals(status(c));
            }
            if (keep) rows.add(consultRes(c, st));
        }
        rows.sort(Comparator.comparingLong(r -> -time(((Map<String, Object>) r.get("consultInfo")).get("createTime"))));
        return Reply.page(rows, req);
    }

    /** The doctor's video consults by state: pending (2), waiting for the video (3), ended (-1, 4, 6). */
    private static Reply unread(Map<String, Object> req, State st) {
        Map<String, Object> doc = st.user(req);
        if (doc == null) return login();
        int pending = 0, waiting = 0, ended = 0;
        for (Map<String, Object> c : st.table("consults")) {
            if (!isVideo(c) || !mine(c, doc)) continue;
            switch (status(c)) {
                case "2": pending++; break;
                case "3": waiting++; break;
                case "-1": case "4": case "6": ended++; break;
                default: break;
            }
        }
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("pendingCount", pending);
        counts.put("waitingCount", waiting);
        counts.put("endedCount", ended);
        return Reply.ok(counts);
    }

    // ------------------------------------------------------------------ detail and replies

    /** The consult's detail; the doctor's opening marks it read. */
    private static Reply detail(Map<String, Object> req, State st) {
        Map<String, Object> doc = st.user(req);
        if (doc == null) return login();
        Map<String, Object> c = consult(req, st);
        if (c == null) return Reply.fail("1", "咨询不存在");
        if (mine(c, doc)) c.put("isRead", "true");
        return Reply.ok(consultRes(c, st));
    }

    /** ConsultReplyRes: the message and who sent it. */
    private static Map<String, Object> replyRes(Map<String, Object> r, State st) {
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("consultMessage", r);
        if ("DOC".equals(r.get("replierType"))) {
            res.put("userDocVo", st.find("docs", "id", r.get("replierId")));
        } else {
            res.put("userPat", st.find("consultPats", "id", r.get("replierId")));
        }
        return res;
    }

    /** One page of the consult's replies, newest first. */
    @SuppressWarnings("unchecked")
    private static Reply replies(Map<String, Object> req, State st) {
        if (st.user(req) == null) return login();
        Map<String, Object> c = consult(req, st);
        if (c == null) return Reply.fail("1", "咨询不存在");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : st.where("consultReplies", "consultId", c.get("id"))) rows.add(replyRes(r, st));
        rows.sort(Comparator.comparingLong(r -> -time(((Map<String, Object>) r.get("consultMessage")).get("replyTime"))));
        return Reply.page(rows, req);
    }

    /** The responsible doctor replies to a taken (3) or finished (4, 6) consult. */
    private static Reply reply(Map<String, Object> req, State st) {
        Map<String, Object> doc = st.user(req);
        if (doc == null) return login();
        Map<String, Object> c = consult(req, st);
        if (c == null) return Reply.fail("1", "咨询不存在");
        if (!mine(c, doc)) return Reply.fail("1", "非负责医生无法回复");
        if (!Arrays.asList("3", "4", "6").contains(status(c))) return Reply.fail("1", "咨询未接诊，无法回复");
        String content = State.text(req, "replyContent");
        if (content == null || content.trim().isEmpty()) return Reply.fail("1", "回复内容为空");
        String type = State.text(req, "replyContentType");
        Map<String, Object> r = addReply(st, c, String.valueOf(doc.get("id")), type == null ? "TEXT" : type, content, "USER");
        r.put("duration", State.text(req, "duration"));
        c.put("replyCount", State.integer(c, "replyCount", 0) + 1);
        c.put("lastReplyTime", System.currentTimeMillis());
        return Reply.ok(replyRes(r, st));
    }

    static Map<String, Object> addReply(State st, Map<String, Object> c, String docId, String type, String content, String level) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", st.nextId());
        r.put("consultId", c.get("id"));
        r.put("replierType", "DOC");
        r.put("replierId", docId);
        r.put("replyContentType", type);
        r.put("replyContent", content);
        r.put("replyTime", System.currentTimeMillis());
        r.put("msgLevel", level);
        st.table("consultReplies").add(r);
        return r;
    }

    // ------------------------------------------------------------------ actions

    /**
     * The doctor's actions on a consult (type): 1 / 4 take it (from 1 or 2 to 3), 2 / 8 end it (3 to 4),
     * 3 remove it from the featured, 6 refuse or cancel it with a reason (1, 2 or 3 to -1; the reason is
     * added as a system message).
     */
    private static Reply business(Map<String, Object> req, State st) {
        Map<String, Object> doc = st.user(req);
        if (doc == null) return login();
        Map<String, Object> c = consult(req, st);
        if (c == null) return Reply.fail("1", "咨询不存在");
        String docId = String.valueOf(doc.get("id"));
        String s = status(c);
        long now = System.currentTimeMillis();
        switch (String.valueOf(State.text(req, "type"))) {
            case "1":
            case "4":
                if (!"1".equals(s) && !"2".equals(s)) return Reply.fail("1", "该咨询已被处理");
                if (!"".equals(String.valueOf(c.get("docId"))) && !mine(c, doc)) return Reply.fail("1", "该咨询已被其他医生回答");
                c.put("docId", docId);
                c.put("consultStatus", "3");
                c.put("acceptTime", now);
                break;
            case "2":
            case "8":
                if (!mine(c, doc)) return Reply.fail("1", "非负责医生无法结束");
                if (!"3".equals(s)) return Reply.fail("1", "咨询不在进行中");
                c.put("consultStatus", "4");
                c.put("completeTime", now);
                break;
            case "3":
                if (!Boolean.TRUE.equals(c.get("isChoice"))) return Reply.fail("1", "该咨询不是精选");
                c.put("isChoice", false);
                break;
            case "6":
                String reason = State.text(req, "reason");
                if (reason == null || reason.trim().isEmpty()) return Reply.fail("1", "请输入理由");
                if (!Arrays.asList("1", "2", "3").contains(s)) return Reply.fail("1", "该咨询无法拒绝");
                if (!"".equals(String.valueOf(c.get("docId"))) && !mine(c, doc)) return Reply.fail("1", "非负责医生");
                c.put("consultStatus", "-1");
                c.put("refuseReason", reason);
                c.put("refuseTime", now);
                c.put("completeTime", now);
                addReply(st, c, docId, "TEXT", "医生已取消本次咨询，原因：[" + reason + "]", "SYS");
                break;
            default:
                return Reply.fail("1", "未知的操作");
        }
        return Reply.ok(consultRes(c, st));
    }

    /** The responsible doctor gives the patient more replies (a number above 0). */
    private static Reply giveReply(Map<String, Object> req, State st) {
        Map<String, Object> doc = st.user(req);
        if (doc == null) return login();
        Map<String, Object> c = consult(req, st);
        if (c == null) return Reply.fail("1", "咨询不存在");
        if (!mine(c, doc)) return Reply.fail("1", "非负责医生无法赠送");
        int number = State.integer(req, "giveReplyNumber", 0);
        if (number <= 0) return Reply.fail("1", "赠送条数不能为0");
        c.put("patReplyRemainNumber", Math.max(0, State.integer(c, "patReplyRemainNumber", 0)) + number);
        return Reply.ok(consultRes(c, st));
    }

    /** The illness tag (not empty); with isChoice the consult also becomes featured. */
    private static Reply illness(Map<String, Object> req, State st) {
        if (st.user(req) == null) return login();
        Map<String, Object> c = consult(req, st);
        if (c == null) return Reply.fail("1", "咨询不存在");
        String name = State.text(req, "illnessName");
        if (name == null || name.trim().isEmpty()) return Reply.fail("1", "请输入病情标签");
        c.put("illnessName", name.trim());
        if (Boolean.TRUE.equals(req.get("isChoice"))) c.put("isChoice", true);
        return Reply.ok(consultRes(c, st));
    }

    // ------------------------------------------------------------------ video

    /** The video time ("yyyy-MM-dd HH:mm:ss") of a pending (2) or arranged (3) video consult; it becomes 3. */
    private static Reply arrange(Map<String, Object> req, State st) {
        Map<String, Object> doc = st.user(req);
        if (doc == null) return login();
        Map<String, Object> c = consult(req, st);
        if (c == null || !isVideo(c)) return Reply.fail("1", "视频咨询不存在");
        if (!mine(c, doc)) return Reply.fail("1", "非负责医生");
        if (!"2".equals(status(c)) && !"3".equals(status(c))) return Reply.fail("1", "该咨询无法安排时间");
        long time;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setLenient(false);
            time = format.parse(String.valueOf(State.text(req, "consultTime"))).getTime();
        } catch (ParseException e) {
            return Reply.fail("1", "时间格式错误");
        }
        c.put("consultTime", time);
        c.put("consultStatus", "3");
        return Reply.ok(c);
    }

    /** The room (number, password) of an arranged (3) or ended (4) video consult; made on first entry. */
    private static Reply intoVideo(Map<String, Object> req, State st) {
        Map<String, Object> doc = st.user(req);
        if (doc == null) return login();
        Map<String, Object> c = consult(req, st);
        if (c == null || !isVideo(c)) return Reply.fail("1", "视频咨询不存在");
        if (!"3".equals(status(c)) && !"4".equals(status(c))) return Reply.fail("1", "视频时间未安排");
        Map<String, Object> room = st.find("videoRooms", "consultId", c.get("id"));
        if (room == null) {
            room = new LinkedHashMap<>();
            room.put("consultId", c.get("id"));
            room.put("roomCallid", st.nextId());
            room.put("roomNo", "8" + st.nextId());
            room.put("startTime", c.get("consultTime"));
            room.put("accountNo", "doc" + doc.get("id"));
            room.put("accountPassword", Integer.toHexString((String.valueOf(c.get("id")) + doc.get("id")).hashCode()));
            st.table("videoRooms").add(room);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("roomCallid", room.get("roomCallid"));
        r.put("roomNo", room.get("roomNo"));
        r.put("startTime", room.get("startTime"));
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("accountNo", room.get("accountNo"));
        account.put("accountPassword", room.get("accountPassword"));
        account.put("enabled", true);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", c.get("id"));
        info.put("room", r);
        info.put("account", account);
        info.put("bookDocId", doc.get("id"));
        info.put("bookDocName", doc.get("docName"));
        info.put("patId", c.get("patId"));
        info.put("compatName", c.get("consulterName"));
        info.put("compatGender", c.get("consulterGender"));
        info.put("compatAge", c.get("consulterAge"));
        return Reply.ok(info);
    }
}
