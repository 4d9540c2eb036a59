/*
 * Replacement server: mpat's services (stand-in for the app's back end) — the doctor's patients (follows),
 * patient groups, health records, chats with patients and the doctor's common phrases.
 * Tables (seeded from stubs/data/mpat.json): pats, follows, patGroups, groupMembers, medicalInfos,
 * medicalHistories, followMessages, docPhrases.
 */
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class PatServices {

    /** The group id the app uses for "未分组" (patients in no group); the app sends "0" for it. */
    private static final String UNGROUPED = "-100";

    static void register() {
        // ---------- patients ----------
        StubServer.on("smarthos.doc.pat.group.list", (req, st) -> withDoc(req, st, doc -> Reply.list(groupList(st, doc))));
        StubServer.on("smarthos.follow.docpat.get", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> follow = follow(st, doc, State.text(req, "followDocpatId"));
            return follow == null ? Reply.fail("1", "患者不存在") : Reply.ok(patDetails(st, doc, follow));
        }));
        StubServer.on("smarthos.follow.docpat.pat.list", (req, st) -> withDoc(req, st, doc -> {
            String key = State.text(req, "patDisplayname");
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : follows(st, doc)) {
                Map<String, Object> pat = st.find("pats", "id", f.get("patId"));
                if (pat == null) continue;
                if (blank(key) || contains(pat.get("patName"), key) || contains(f.get("patDisplayname"), key)) {
                    out.add(patDetails(st, doc, f));
                }
            }
            return Reply.list(out);
        }));
        StubServer.on("smarthos.follow.docpat.modify", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> follow = follow(st, doc, State.text(req, "followDocpatId"));
            if (follow == null) return Reply.fail("1", "患者不存在");
            String name = State.text(req, "patDisplayname");
            if (name != null) {
                Map<String, Object> pat = st.find("pats", "id", follow.get("patId"));
                follow.put("patDisplayname", blank(name) && pat != null ? pat.get("patName") : name.trim());
            }
            String vip = State.text(req, "vipStatus");
            if (vip != null) follow.put("vipStatus", Boolean.parseBoolean(vip));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("patDisplayname", follow.get("patDisplayname"));
            res.put("vipStatus", String.valueOf(follow.get("vipStatus")));
            return Reply.ok(res);
        }));

        // ---------- groups ----------
        StubServer.on("smarthos.doc.pat.group.add", (req, st) -> withDoc(req, st, doc -> {
            String name = State.text(req, "groupName");
            Reply refused = checkGroupName(st, doc, name, null);
            if (refused != null) return refused;
            int index = 0;
            for (Map<String, Object> g : groups(st, doc)) index = Math.max(index, State.integer(g, "showIndex", 0));
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("id", st.nextId());
            g.put("docId", doc.get("docId"));
            g.put("groupName", name.trim());
            g.put("showIndex", index + 1);
            g.put("createTime", System.currentTimeMillis());
            st.table("patGroups").add(g);
            return Reply.ok(groupOut(st, g));
        }));
        StubServer.on("smarthos.doc.pat.group.modify", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> g = group(st, doc, State.text(req, "groupId"));
            if (g == null) return Reply.fail("1", "分组不存在");
            String name = State.text(req, "groupName");
            Reply refused = checkGroupName(st, doc, name, g);
            if (refused != null) return refused;
            g.put("groupName", name.trim());
            return Reply.ok(groupOut(st, g));
        }));
        StubServer.on("smarthos.doc.pat.group.delete", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> g = group(st, doc, State.text(req, "groupId"));
            if (g == null) return Reply.fail("1", "分组不存在");
            Map<String, Object> out = groupOut(st, g);
            st.table("patGroups").remove(g);
            st.table("groupMembers").removeIf(m -> String.valueOf(m.get("groupId")).equals(String.valueOf(g.get("id"))));
            return Reply.ok(out);
        }));
        StubServer.on("smarthos.doc.pat.group.sort", (req, st) -> withDoc(req, st, doc -> {
            List<String> ids = strings(req.get("groupIdList"));
            for (String id : ids) {
                if (group(st, doc, id) == null) return Reply.fail("1", "分组不存在");
            }
            for (int i = 0; i < ids.size(); i++) group(st, doc, ids.get(i)).put("showIndex", i + 1);
            return Reply.ok();
        }));
        StubServer.on("smarthos.doc.pat.group.relation.add", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> g = group(st, doc, State.text(req, "groupId"));
            if (g == null) return Reply.fail("1", "分组不存在");
            List<String> patIds = split(State.text(req, "patIds"));
            if (patIds.isEmpty()) return Reply.fail("1", "请选择患者");
            for (String patId : patIds) {
                if (followOfPat(st, doc, patId) == null) return Reply.fail("1", "患者不存在");
            }
            for (String patId : patIds) {
                if (!isMember(st, g.get("id"), patId)) st.table("groupMembers").add(member(g.get("id"), patId));
            }
            return Reply.ok();
        }));
        StubServer.on("smarthos.doc.pat.group.relation.delete", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> g = group(st, doc, State.text(req, "groupId"));
            if (g == null) return Reply.fail("1", "分组不存在");
            List<String> patIds = split(State.text(req, "patIds"));
            st.table("groupMembers").removeIf(m -> String.valueOf(m.get("groupId")).equals(String.valueOf(g.get("id")))
                    && patIds.contains(String.valueOf(m.get("patId"))));
            return Reply.ok();
        }));
        StubServer.on("smarthos.doc.pat.group.relation.move", (req, st) -> withDoc(req, st, doc -> {
            String patId = State.text(req, "patId");
            if (followOfPat(st, doc, patId) == null) return Reply.fail("1", "患者不存在");
            List<String> groupIds = split(State.text(req, "groupIds"));
            groupIds.removeIf(id -> "0".equals(id) || UNGROUPED.equals(id));
            for (String id : groupIds) {
                if (group(st, doc, id) == null) return Reply.fail("1", "分组不存在");
            }
            for (Map<String, Object> g : groups(st, doc)) {
                st.table("groupMembers").removeIf(m -> String.valueOf(m.get("groupId")).equals(String.valueOf(g.get("id")))
                        && patId.equals(String.valueOf(m.get("patId"))));
            }
            for (String id : groupIds) st.table("groupMembers").add(member(id, patId));
            return Reply.ok();
        }));

        // ---------- health records ----------
        StubServer.on("smarthos.medical.info.detail", (req, st) -> withDoc(req, st, doc -> {
            String patId = State.text(req, "patId");
            if (followOfPat(st, doc, patId) == null) return Reply.fail("1", "患者不存在");
            return Reply.ok(medicalInfo(st, patId));
        }));
        StubServer.on("smarthos.medical.info.modify", (req, st) -> withDoc(req, st, doc -> {
            String patId = State.text(req, "patId");
            if (followOfPat(st, doc, patId) == null) return Reply.fail("1", "患者不存在");
            Map<String, Object> info = medicalInfo(st, patId);
            for (String field : new String[]{"presentingComplaint", "pastHistory", "familyHistory", "allergyHistory"}) {
                String value = State.text(req, field);
                if (value == null) continue;
                if (value.length() > 200) return Reply.fail("1", "内容不能超过200字");
                info.put(field, value);
            }
            return Reply.ok(info);
        }));
        StubServer.on("smarthos.medical.history.list.page", (req, st) -> withDoc(req, st, doc -> {
            String patId = State.text(req, "patId");
            if (followOfPat(st, doc, patId) == null) return Reply.fail("1", "患者不存在");
            List<Map<String, Object>> rows = st.where("medicalHistories", "patId", patId);
            rows.sort(Comparator.comparingLong((Map<String, Object> r) -> number(r.get("medicalTime"))).reversed());
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : rows) out.add(recordOut(st, doc, r));
            return Reply.page(out, req);
        }));
        StubServer.on("smarthos.medical.history.add", (req, st) -> withDoc(req, st, doc -> {
            String patId = State.text(req, "patId");
            if (followOfPat(st, doc, patId) == null) return Reply.fail("1", "患者不存在");
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", st.nextId());
            r.put("patId", patId);
            r.put("docId", doc.get("docId"));
            r.put("createTime", System.currentTimeMillis());
            Reply refused = fillRecord(st, r, req);
            if (refused != null) return refused;
            st.table("medicalHistories").add(r);
            return Reply.ok(recordOut(st, doc, r));
        }));
        StubServer.on("smarthos.medical.history.modify", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> r = record(st, doc, State.text(req, "id"));
            if (r == null) return Reply.fail("1", "病历不存在");
            if (!String.valueOf(doc.get("docId")).equals(String.valueOf(r.get("docId")))) return Reply.fail("1", "只能修改自己添加的病历");
            Reply refused = fillRecord(st, r, req);
            return refused != null ? refused : Reply.ok(recordOut(st, doc, r));
        }));
        StubServer.on("smarthos.medical.history.delete", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> r = record(st, doc, State.text(req, "id"));
            if (r == null) return Reply.fail("1", "病历不存在");
            if (!String.valueOf(doc.get("docId")).equals(String.valueOf(r.get("docId")))) return Reply.fail("1", "只能删除自己添加的病历");
            Map<String, Object> out = recordOut(st, doc, r);
            st.table("medicalHistories").remove(r);
            return Reply.ok(out);
        }));

        // ---------- chats ----------
        StubServer.on("smarthos.follow.message.last.list", (req, st) -> withDoc(req, st, doc -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : follows(st, doc)) {
                List<Map<String, Object>> msgs = messages(st, f);
                if (msgs.isEmpty()) continue;
                Map<String, Object> vo = new LinkedHashMap<>();
                vo.put("followDocpat", followOut(f));
                vo.put("followMessage", messageOut(msgs.get(msgs.size() - 1)));
                vo.put("userPat", patOut(st.find("pats", "id", f.get("patId"))));
                vo.put("unReadCount", String.valueOf(unread(msgs)));
                out.add(vo);
            }
            out.sort(Comparator.comparingLong((Map<String, Object> vo) ->
                    number(((Map<?, ?>) vo.get("followMessage")).get("createTime"))).reversed());
            return Reply.list(out);
        }));
        StubServer.on("smarthos.follow.message.detail.list", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> f = follow(st, doc, State.text(req, "followId"));
            if (f == null) return Reply.fail("1", "患者不存在");
            List<Map<String, Object>> msgs = messages(st, f);
            // page 1 holds the newest messages; each page is in time order
            List<Map<String, Object>> newestFirst = new ArrayList<>(msgs);
            java.util.Collections.reverse(newestFirst);
            Reply page = Reply.page(newestFirst, req);
            List<Object> ordered = new ArrayList<>();
            for (Object m : page.list) ordered.add(0, messageOut((Map<String, Object>) m));
            page.list = ordered;
            Map<String, Object> other = new LinkedHashMap<>();
            other.put("unReadCount", unread(msgs));
            Map<String, Object> pat = st.find("pats", "id", f.get("patId"));
            other.put("userPat", patOut(pat));
            other.put("followDocpat", followOut(f));
            other.put("userPatPrivate", patPrivate(pat));
            page.obj = other;
            for (Map<String, Object> m : msgs) {
                if ("PAT".equals(m.get("msgSenderType"))) m.put("msgReadStatus", true);
            }
            return page;
        }));
        StubServer.on("smarthos.follow.message.add", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> f = follow(st, doc, State.text(req, "followId"));
            if (f == null) return Reply.fail("1", "患者不存在");
            Reply refused = checkMessage(req);
            return refused != null ? refused : Reply.ok(messageOut(addMessage(st, doc, f, req)));
        }));
        StubServer.on("smarthos.follow.message.mass.add", (req, st) -> withDoc(req, st, doc -> {
            List<String> ids = strings(req.get("followIdList"));
            if (ids.isEmpty()) return Reply.fail("1", "请选择患者");
            for (String id : ids) {
                if (follow(st, doc, id) == null) return Reply.fail("1", "患者不存在");
            }
            Reply refused = checkMessage(req);
            if (refused != null) return refused;
            Map<String, Object> last = null;
            for (String id : ids) last = addMessage(st, doc, follow(st, doc, id), req);
            return Reply.ok(messageOut(last));
        }));

        // ---------- common phrases ----------
        StubServer.on("smarthos.user.docphrases.list", (req, st) -> withDoc(req, st, doc -> {
            List<Object> out = new ArrayList<>(phrases(st, doc));
            return Reply.page(out, req);
        }));
        StubServer.on("smarthos.user.docphrases.add", (req, st) -> withDoc(req, st, doc -> {
            String content = State.text(req, "content");
            if (blank(content)) return Reply.fail("1", "常用语不能为空");
            int index = 0;
            for (Map<String, Object> p : phrases(st, doc)) index = Math.max(index, State.integer(p, "showIndex", 0));
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", st.nextId());
            p.put("docId", doc.get("docId"));
            p.put("content", content.trim());
            p.put("showIndex", String.valueOf(index + 1));
            p.put("createTime", System.currentTimeMillis());
            st.table("docPhrases").add(p);
            return Reply.ok(p);
        }));
        StubServer.on("smarthos.user.docphrases.modify", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> p = phrase(st, doc, State.text(req, "id"));
            if (p == null) return Reply.fail("1", "常用语不存在");
            String content = State.text(req, "content");
            if (blank(content)) return Reply.fail("1", "常用语不能为空");
            p.put("content", content.trim());
            p.put("modifyTime", System.currentTimeMillis());
            return Reply.ok(p);
        }));
        StubServer.on("smarthos.user.docphrases.delete", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> p = phrase(st, doc, State.text(req, "id"));
            if (p == null) return Reply.fail("1", "常用语不存在");
            st.table("docPhrases").remove(p);
            return Reply.ok();
        }));
        StubServer.on("smarthos.user.docphrases.showindex.set", (req, st) -> withDoc(req, st, doc -> {
            List<String> ids = strings(req.get("phrasesIdList"));
            for (String id : ids) {
                if (phrase(st, doc, id) == null) return Reply.fail("1", "常用语不存在");
            }
            for (int i = 0; i < ids.size(); i++) phrase(st, doc, ids.get(i)).put("showIndex", String.valueOf(i + 1));
            return Reply.ok();
        }));
    }

    // ---------------------------------------------------------------- helpers

    private interface DocHandler {
        Reply handle(Map<String, Object> doc);
    }

    private static Reply withDoc(Map<String, Object> req, State st, DocHandler h) {
        Map<String, Object> doc = st.user(req);
        return doc == null ? Reply.fail(CoreServices.CODE_LOGIN, "登录已失效，请重新登录") : h.handle(doc);
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean contains(Object value, String key) {
        return value != null && String.valueOf(value).contains(key.trim());
    }

    private static long number(Object v) {
        if (v instanceof Number) return ((Number) v).longValue();
        try {
            return v == null ? 0 : Long.parseLong(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<String> split(String text) {
        List<String> out = new ArrayList<>();
        if (text == null) return out;
        for (String s : text.split(",")) {
            if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    private static List<String> strings(Object list) {
        List<String> out = new ArrayList<>();
        if (list instanceof List) {
            for (Object o : (List<?>) list) out.add(String.valueOf(o));
        }
        return out;
    }

    // ---- patients

    private static List<Map<String, Object>> follows(State st, Map<String, Object> doc) {
        return st.where("follows", "docId", doc.get("docId"));
    }

    private static Map<String, Object> follow(State st, Map<String, Object> doc, String followId) {
        Map<String, Object> f = st.find("follows", "id", followId);
        return f != null && String.valueOf(doc.get("docId")).equals(String.valueOf(f.get("docId"))) ? f : null;
    }

    private static Map<String, Object> followOfPat(State st, Map<String, Object> doc, String patId) {
        for (Map<String, Object> f : follows(st, doc)) {
            if (String.valueOf(f.get("patId")).equals(patId)) return f;
        }
        return null;
    }

    private static Map<String, Object> patOut(Map<String, Object> pat) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (pat == null) return out;
        for (String k : new String[]{"id", "patName", "patAge", "patGender", "patAvatar", "patStatus"}) {
            if (pat.containsKey(k)) out.put(k, pat.get(k));
        }
        return out;
    }

    private static Map<String, Object> patPrivate(Map<String, Object> pat) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (pat == null) return out;
        out.put("patMobile", pat.get("patMobile"));
        out.put("patIdcard", pat.get("patIdcard"));
        out.put("patIdcardType", "1");
        return out;
    }

    private static Map<String, Object> followOut(Map<String, Object> f) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : new String[]{"id", "docId", "patId", "patDisplayname", "vipStatus", "createTime"}) {
            out.put(k, f.get(k));
        }
        return out;
    }

    private static List<Map<String, Object>> groupsOfPat(State st, Map<String, Object> doc, Object patId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : groups(st, doc)) {
            if (isMember(st, g.get("id"), patId)) out.add(groupOut(st, g));
        }
        return out;
    }

    private static Map<String, Object> patDetails(State st, Map<String, Object> doc, Map<String, Object> f) {
        Map<String, Object> pat = st.find("pats", "id", f.get("patId"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("patAge", pat == null ? null : pat.get("patAge"));
        out.put("userPat", patOut(pat));
        out.put("followDocpat", followOut(f));
        out.put("patArea", pat == null ? null : pat.get("patArea"));
        out.put("userPatPrivate", patPrivate(pat));
        out.put("docPatGroupList", groupsOfPat(st, doc, f.get("patId")));
        out.put("groupMember", true);
        return out;
    }

    // ---- groups

    private static List<Map<String, Object>> groups(State st, Map<String, Object> doc) {
        List<Map<String, Object>> gs = st.where("patGroups", "docId", doc.get("docId"));
        gs.sort(Comparator.comparingInt(g -> State.integer(g, "showIndex", 0)));
        return gs;
    }

    private static Map<String, Object> group(State st, Map<String, Object> doc, String groupId) {
        Map<String, Object> g = st.find("patGroups", "id", groupId);
        return g != null && String.valueOf(doc.get("docId")).equals(String.valueOf(g.get("docId"))) ? g : null;
    }

    private static Reply checkGroupName(State st, Map<String, Object> doc, String name, Map<String, Object> self) {
        if (blank(name)) return Reply.fail("1", "分组名不能为空");
        if (name.trim().length() > 20) return Reply.fail("1", "分组名不能超过20字");
        if ("未分组".equals(name.trim())) return Reply.fail("1", "分组名已存在");
        for (Map<String, Object> g : groups(st, doc)) {
            if (g != self && name.trim().equals(g.get("groupName"))) return Reply.fail("1", "分组名已存在");
        }
        return null;
    }

    private static boolean isMember(State st, Object groupId, Object patId) {
        for (Map<String, Object> m : st.where("groupMembers", "groupId", groupId)) {
            if (String.valueOf(m.get("patId")).equals(String.valueOf(patId))) return true;
        }
        return false;
    }

    private static Map<String, Object> member(Object groupId, Object patId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("groupId", String.valueOf(groupId));
        m.put("patId", String.valueOf(patId));
        return m;
    }

    private static Map<String, Object> groupOut(State st, Map<String, Object> g) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", g.get("id"));
        out.put("docId", g.get("docId"));
        out.put("groupName", g.get("groupName"));
        out.put("showIndex", State.integer(g, "showIndex", 0));
        out.put("createTime", g.get("createTime"));
        out.put("enabled", true);
        out.put("memberCount", st.where("groupMembers", "groupId", g.get("id")).size());
        return out;
    }

    private static Map<String, Object> followVo(State st, Map<String, Object> doc, Map<String, Object> f) {
        Map<String, Object> pat = st.find("pats", "id", f.get("patId"));
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("followDocpat", followOut(f));
        vo.put("userPat", patOut(pat));
        vo.put("patAge", pat == null ? null : pat.get("patAge"));
        vo.put("docPatGroupList", groupsOfPat(st, doc, f.get("patId")));
        vo.put("groupMember", true);
        return vo;
    }

    /** "未分组" (no id) first, then the doctor's groups in their order, each with its members. */
    private static List<Object> groupList(State st, Map<String, Object> doc) {
        List<Object> out = new ArrayList<>();
        List<Object> ungrouped = new ArrayList<>();
        for (Map<String, Object> f : follows(st, doc)) {
            if (groupsOfPat(st, doc, f.get("patId")).isEmpty()) ungrouped.add(followVo(st, doc, f));
        }
        Map<String, Object> none = new LinkedHashMap<>();
        none.put("groupName", "未分组");
        none.put("docId", doc.get("docId"));
        none.put("memberCount", ungrouped.size());
        out.add(groupVo(none, ungrouped));
        for (Map<String, Object> g : groups(st, doc)) {
            List<Object> members = new ArrayList<>();
            for (Map<String, Object> f : follows(st, doc)) {
                if (isMember(st, g.get("id"), f.get("patId"))) members.add(followVo(st, doc, f));
            }
            out.add(groupVo(groupOut(st, g), members));
        }
        return out;
    }

    private static Map<String, Object> groupVo(Map<String, Object> group, List<Object> members) {
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("docPatGroup", group);
        vo.put("followDocpatDTOs", members);
        vo.put("memberCount", members.size());
        return vo;
    }

    // ---- health records

    private static Map<String, Object> medicalInfo(State st, String patId) {
        Map<String, Object> info = st.find("medicalInfos", "patId", patId);
        if (info == null) {
            info = new LinkedHashMap<>();
            info.put("patId", patId);
            st.table("medicalInfos").add(info);
        }
        return info;
    }

    private static Map<String, Object> record(State st, Map<String, Object> doc, String id) {
        Map<String, Object> r = st.find("medicalHistories", "id", id);
        return r != null && followOfPat(st, doc, String.valueOf(r.get("patId"))) != null ? r : null;
    }

    private static Reply fillRecord(State st, Map<String, Object> r, Map<String, Object> req) {
        String content = State.text(req, "medContent");
        if (blank(content)) return Reply.fail("1", "请输入病历详情");
        long time;
        try {
            String day = State.text(req, "medicalTime");
            time = blank(day) ? System.currentTimeMillis()
                    : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(day.trim()).getTime();
        } catch (ParseException e) {
            return Reply.fail("1", "日期格式不正确");
        }
        List<Map<String, Object>> attas = new ArrayList<>();
        for (String id : strings(req.get("attaList"))) {
            Map<String, Object> atta = attachment(st, id);
            if (atta == null) return Reply.fail("1", "图片不存在，请重新上传");
            attas.add(atta);
        }
        r.put("medContent", content);
        r.put("medicalTime", time);
        r.put("modifyTime", System.currentTimeMillis());
        r.put("attaList", attas);
        return null;
    }

    /** An uploaded file by its id (CoreServices' table "attachments"), or null. */
    private static Map<String, Object> attachment(State st, String id) {
        Map<String, Object> row = st.find("attachments", "id", id);
        return row == null ? null : new LinkedHashMap<>(row);
    }

    private static Map<String, Object> recordOut(State st, Map<String, Object> doc, Map<String, Object> r) {
        Map<String, Object> history = new LinkedHashMap<>();
        for (String k : new String[]{"id", "patId", "medContent", "medicalTime", "createTime"}) history.put(k, r.get(k));
        List<?> attas = r.get("attaList") instanceof List ? (List<?>) r.get("attaList") : new ArrayList<>();
        history.put("hasAtta", String.valueOf(!attas.isEmpty()));
        Map<String, Object> creator = st.find("docs", "docId", r.get("docId"));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("medicalHistory", history);
        out.put("creatorName", creator == null ? r.get("creatorName") : creator.get("docName"));
        out.put("attaList", attas);
        out.put("canOper", String.valueOf(doc.get("docId")).equals(String.valueOf(r.get("docId"))));
        return out;
    }

    // ---- chats

    private static List<Map<String, Object>> messages(State st, Map<String, Object> f) {
        List<Map<String, Object>> msgs = st.where("followMessages", "followDocpatId", f.get("id"));
        msgs.sort(Comparator.comparingLong(m -> number(m.get("createTime"))));
        return msgs;
    }

    private static int unread(List<Map<String, Object>> msgs) {
        int n = 0;
        for (Map<String, Object> m : msgs) {
            if ("PAT".equals(m.get("msgSenderType")) && !Boolean.TRUE.equals(m.get("msgReadStatus"))) n++;
        }
        return n;
    }

    private static Reply checkMessage(Map<String, Object> req) {
        String type = State.text(req, "msgType");
        if (blank(type)) return Reply.fail("1", "消息类型不能为空");
        if (!java.util.Arrays.asList("TEXT", "PIC", "AUDIO", "ARTICLE").contains(type)) return Reply.fail("1", "不支持的消息类型");
        if (blank(State.text(req, "msgContent"))) return Reply.fail("1", "发送信息不能为空");
        return null;
    }

    private static Map<String, Object> addMessage(State st, Map<String, Object> doc, Map<String, Object> f, Map<String, Object> req) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", st.nextId());
        m.put("followDocpatId", f.get("id"));
        m.put("msgSenderId", doc.get("docId"));
        m.put("msgSenderType", "DOC");
        m.put("msgReciverId", f.get("patId"));
        m.put("msgReciverType", "PAT");
        m.put("msgType", State.text(req, "msgType"));
        m.put("msgContent", State.text(req, "msgContent"));
        m.put("duration", State.text(req, "duration"));
        m.put("msgReadStatus", false);
        m.put("createTime", System.currentTimeMillis());
        st.table("followMessages").add(m);
        return m;
    }

    private static Map<String, Object> messageOut(Map<String, Object> m) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : new String[]{"followDocpatId", "msgSenderId", "msgSenderType", "msgReciverId", "msgReciverType",
                "msgType", "msgContent", "duration", "msgReadStatus", "createTime"}) {
            if (m.get(k) != null) out.put(k, m.get(k));
        }
        return out;
    }

    // ---- phrases

    private static List<Map<String, Object>> phrases(State st, Map<String, Object> doc) {
        List<Map<String, Object>> ps = st.where("docPhrases", "docId", doc.get("docId"));
        ps.sort(Comparator.comparingInt(p -> State.integer(p, "showIndex", 0)));
        return ps;
    }

    private static Map<String, Object> phrase(State st, Map<String, Object> doc, String id) {
        Map<String, Object> p = st.find("docPhrases", "id", id);
        return p != null && String.valueOf(doc.get("docId")).equals(String.valueOf(p.get("docId"))) ? p : null;
    }
}
