/*
 * Replacement server: appointment requests ("加号", mplus) and the nurse's track points (mmap). Tables
 * "plusRequests" (AppointmentOutpatientDTO fields plus docId; numStatus PENDING / AGREED / REFUSED),
 * "plusTimes" (the half-days a doctor offers: docId, arrangeTime yyyy-MM-dd, arrangeAmpm AM / PM,
 * remaining places) and "trackPoints".
 */
package stubserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PlusServices {

    private PlusServices() {
    }

    static void register() {
        StubServer.on("smarthos.appointment.list", PlusServices::list);
        StubServer.on("smarthos.appointment.detail", PlusServices::detail);
        StubServer.on("smarthos.appointment.arrange.time", PlusServices::times);
        StubServer.on("smarthos.appointment.agree.modify", PlusServices::agree);
        StubServer.on("smarthos.appointment.refused.modify", PlusServices::refuse);
        StubServer.on("smarthos.nurse.appointment.addpoint", PlusServices::addPoint);
    }

    private static Reply login() {
        return Reply.fail(CoreServices.CODE_LOGIN, "请重新登录");
    }

    private static long time(Object v) {
        return v instanceof Number ? ((Number) v).longValue() : 0L;
    }

    /** The doctor's request of the request's id, or null. */
    private static Map<String, Object> request(Map<String, Object> req, Map<String, Object> doc, State st) {
        Map<String, Object> row = st.find("plusRequests", "id", State.text(req, "id"));
        return row != null && String.valueOf(doc.get("id")).equals(String.valueOf(row.get("docId"))) ? row : null;
    }

    /** The doctor's requests of the status (numStatus; all when empty), newest first. */
    private static Reply list(Map<String, Object> req, State st) {
        Map<String, Object> doc = st.user(req);
        if (doc == null) return login();
        String status = State.text(req, "numStatus");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : st.where("plusRequests", "docId", doc.get("id"))) {
            if (status == null || status.isEmpty() || status.equals(row.get("numStatus"))) rows.add(row);
        }
        rows.sort(Comparator.comparingLong(r -> -time(r.get("createTime"))));
        return Reply.list(rows);
    }

    /** One request; the doctor's reading it is noted. */
    private static Reply detail(Map<String, Object> req, State st) {
        Map<String, Object> doc = st.user(req);
        if (doc == null) return login();
        Map<String, Object> row = request(req, doc, st);
        if (row == null) return Reply.fail("1", "加号申请不存在");
        if (row.get("docReadTime") == null) row.put("docReadTime", System.currentTimeMillis());
        return Reply.ok(row);
    }

    /** The half-days the doctor offers that still have places. */
    private static Reply times(Map<String, Object> req, State st) {
        Map<String, Object> doc = st.user(req);
        if (doc == null) return login();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : st.where("plusTimes", "docId", doc.get("id"))) {
            if (State.integer(t, "remaining", 0) <= 0) continue;
            Map<String, Object> time = new LinkedHashMap<>();
            time.put("arrangeTime", t.get("arrangeTime"));
            time.put("arrangeAmpm", t.get("arrangeAmpm"));
            rows.add(time);
        }
        rows.sort(Comparator.comparing((Map<String, Object> r) -> String.valueOf(r.get("arrangeTime")))
                .thenComparing(r -> String.valueOf(r.get("arrangeAmpm"))));
        return Reply.list(rows);
    }

    /** Agrees to a pending request on an offered half-day with places (one place is taken). */
    private static Reply agree(Map<String, Object> req, State st) {
        Map<String, Object> doc = st.user(req);
        if (doc == null) return login();
        Map<String, Object> row = request(req, doc, st);
        if (row == null) return Reply.fail("1", "加号申请不存在");
        if (!"PENDING".equals(row.get("numStatus"))) return Reply.fail("1", "该加号申请已处理");
        String date = State.text(req, "arrangeTime");
        String ampm = State.text(req, "ampm");
        Map<String, Object> offered = null;
        for (Map<String, Object> t : st.where("plusTimes", "docId", doc.get("id"))) {
            if (String.valueOf(t.get("arrangeTime")).equals(date) && String.valueOf(t.get("arrangeAmpm")).equals(ampm)) {
                offered = t;
            }
        }
        if (offered == null || State.integer(offered, "remaining", 0) <= 0) return Reply.fail("1", "该时间没有可加的号");
        long day;
        try {
            day = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (ParseException e) {
            return Reply.fail("1", "时间格式错误");
        }
        offered.put("remaining", State.integer(offered, "remaining", 0) - 1);
        row.put("numStatus", "AGREED");
        row.put("arrangeTime", day);
        row.put("arrangeAmpm", ampm);
        row.put("remark", State.text(req, "remark"));
        row.put("resultDescription", "已为患者加号：" + date + ("AM".equals(ampm) ? " 上午" : " 下午"));
        return Reply.ok(row);
    }

    /** Refuses a pending request with a reason (not empty). */
    private static Reply refuse(Map<String, Object> req, State st) {
        Map<String, Object> doc = st.user(req);
        if (doc == null) return login();
        Map<String, Object> row = request(req, doc, st);
        if (row == null) return Reply.fail("1", "加号申请不存在");
        if (!"PENDING".equals(row.get("numStatus"))) return Reply.fail("1", "该加号申请已处理");
        String reason = State.text(req, "refuseReason");
        if (reason == null || reason.trim().isEmpty()) return Reply.fail("1", "请选择拒绝理由");
        row.put("numStatus", "REFUSED");
        row.put("refuseReason", reason);
        row.put("resultDescription", reason);
        return Reply.ok(row);
    }

    /** Stores one track point (latitude and longitude must be numbers) of the entity. */
    private static Reply addPoint(Map<String, Object> req, State st) {
        if (st.user(req) == null) return login();
        double latitude, longitude;
        try {
            latitude = Double.parseDouble(String.valueOf(State.text(req, "latitude")));
            longitude = Double.parseDouble(String.valueOf(State.text(req, "longitude")));
        } catch (NumberFormatException e) {
            return Reply.fail("1", "位置无效");
        }
        if (Math.abs(latitude) > 90 || Math.abs(longitude) > 180) return Reply.fail("1", "位置无效");
        Map<String, Object> point = new LinkedHashMap<>();
        point.put("entityName", State.text(req, "entityName"));
        point.put("latitude", latitude);
        point.put("longitude", longitude);
        point.put("address", State.text(req, "address"));
        point.put("time", System.currentTimeMillis());
        st.table("trackPoints").add(point);
        return Reply.ok(true);
    }
}
