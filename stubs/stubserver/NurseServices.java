/*
 * Replacement server: the home-care nurse module (com.dalmevex). Tables (stubs/data/dalmevex.json):
 * "nurseOrders" (OrdersDetailsRes fields plus docId), "nurseAssessments" (AssertDetailsRes), "nurseServes"
 * (NurseServe plus docId), "nurseDocs" (the nurse's hour fee and score), "nurseConsumables" (the catalogue),
 * "nurseDisposals" (DiscardsRes), "nurseDisposalAddresses" (DisposalAddressRes); "nursePolice" keeps the alarms.
 * Seed times may be written "day+N HH:mm" (N days from today); they become epoch milliseconds on first use.
 * An order moves WAIT_ASSESS -> WAIT_PAY (assessed) -> WAIT_SERVE (paid by the patient) -> departed (entityName
 * set, location recorded) -> GOING -> WAIT_COMMENT; WAIT_ASSESS -> REFUSE; WAIT_PAY / WAIT_SERVE -> CANCEL.
 */
package stubserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class NurseServices {

    private static final Pattern DAY = Pattern.compile("day([+-]\\d+) (\\d{1,2}):(\\d{2})");
    private static final List<String> TIMED = Arrays.asList("nurseOrders", "nurseAssessments", "nurseDisposals");
    private static final String ORDERS = "nurseOrders";

    private NurseServices() {
    }

    interface DocHandler {
        Reply handle(Map<String, Object> req, State st, Map<String, Object> doc);
    }

    interface OrderHandler {
        Reply handle(Map<String, Object> req, State st, Map<String, Object> doc, Map<String, Object> order);
    }

    static void register() {
        on("smarthos.user.nurse.index", NurseServices::index);
        on("smarthos.nurse.appointment.list", NurseServices::orders);
        onOrder("smarthos.nurse.appointment.details", (req, st, doc, o) -> Reply.ok(orderRes(o, st)));
        onOrder("smarthos.nurse.appointment.refuse", NurseServices::refuse);
        onOrder("smarthos.nurse.appointment.arrange", NurseServices::arrange);
        onOrder("smarthos.nurse.appointment.assess.details", NurseServices::assessDetails);
        onOrder("smarthos.nurse.appointment.cancel", NurseServices::cancel);
        onOrder("smarthos.nurse.appointment.contacts", NurseServices::contacts);
        onOrder("smarthos.nurse.appointment.depart", NurseServices::depart);
        onOrder("smarthos.nurse.appointment.start", NurseServices::start);
        onOrder("smarthos.nurse.appointment.finish", NurseServices::finish);
        onOrder("smarthos.nurse.appointment.location.stop", NurseServices::stopLocation);
        on("smarthos.nurse.appointment.needlocation", NurseServices::needLocation);
        on("smarthos.nurse.appointment.police", NurseServices::police);
        onOrder("smarthos.nurse.appointment.normal", NurseServices::normal);
        on("smarthos.nurse.consumable.list", NurseServices::consumables);
        onOrder("smarthos.nurse.appointment.consumable.register", NurseServices::registerConsumables);
        onOrder("smarthos.nurse.appointment.consumable.paycode", NurseServices::payCode);
        onOrder("smarthos.nurse.appointment.record", NurseServices::record);
        onOrder("smarthos.nurse.appointment.wastedisposal.list", NurseServices::disposals);
        onOrder("smarthos.nurse.appointment.wastedisposal.goods", (req, st, doc, o) -> Reply.list(list(o.get("consumables"))));
        onOrder("smarthos.nurse.appointment.wastedisposal.add", NurseServices::addDisposal);
        on("smarthos.nurse.appointment.wastedisposal.update", NurseServices::updateDisposal);
        on("smarthos.nurse.appointment.wastedisposal.delete", NurseServices::deleteDisposal);
        on("smarthos.nurse.wastedisposal.address.list", (req, st, doc) ->
                Reply.page(st.where("nurseDisposalAddresses", "hosId", doc.get("hosId")), req));
        on("smarthos.nurse.appointment.schedule", NurseServices::schedule);
        on("smarthos.nurse.doc.serve.list", NurseServices::serves);
        on("smarthos.nurse.send.serve", NurseServices::sendServe);
        on("smarthos.nurse.serve.details", (req, st, doc) -> {
            Map<String, Object> serve = st.find("nurseServes", "id", State.text(req, "id"));
            return serve == null ? Reply.fail("1", "服务不存在") : Reply.ok(serve);
        });
    }

    /** A service that needs the nurse of the token. */
    private static void on(String service, DocHandler h) {
        StubServer.on(service, (req, st) -> {
            prepare(st);
            Map<String, Object> doc = st.user(req);
            if (doc == null) return Reply.fail(CoreServices.CODE_LOGIN, "登录已失效，请重新登录");
            return h.handle(req, st, doc);
        });
    }

    /** A service on one of the nurse's orders (the request's id). */
    private static void onOrder(String service, OrderHandler h) {
        on(service, (req, st, doc) -> {
            Map<String, Object> o = st.find(ORDERS, "id", State.text(req, "id"));
            if (o == null || !String.valueOf(doc.get("id")).equals(String.valueOf(o.get("docId")))) {
                return Reply.fail("1", "订单不存在");
            }
            return h.handle(req, st, doc, o);
        });
    }

    // ------------------------------------------------------------------ home and orders

    /** The dashboard: score, serves, notices, the visits of today (booked, or hoped for by new applications). */
    private static Reply index(Map<String, Object> req, State st, Map<String, Object> doc) {
        Map<String, Object> vo = new LinkedHashMap<>();
        Map<String, Object> nurse = st.find("nurseDocs", "docId", doc.get("id"));
        vo.put("docScore", nurse == null ? null : nurse.get("docScore"));
        vo.put("nurseServes", st.where("nurseServes", "docId", doc.get("id")));
        List<Map<String, Object>> news = new ArrayList<>(st.table("hosNotices"));
        news.sort(Comparator.comparingLong((Map<String, Object> n) -> millis(n.get("createTime"))).reversed());
        vo.put("informationNewsList", news.subList(0, Math.min(3, news.size())));
        vo.put("sysAdSettings", AppServices.ads(st));
        List<Map<String, Object>> today = new ArrayList<>();
        int waitServe = 0;
        for (Map<String, Object> o : mine(st, doc)) {
            String status = status(o);
            if ("WAIT_SERVE".equals(status)) waitServe++;
            if (visitTime(o) != null && date(millis(visitTime(o))).equals(LocalDate.now())
                    && !"CANCEL".equals(status) && !"REFUSE".equals(status)) {
                today.add(orderRes(o, st));
            }
        }
        today.sort(Comparator.comparingLong(o -> millis(visitTime(o))));
        vo.put("todayAppointments", today);
        vo.put("countWaitServe", waitServe);
        vo.put("picConsultStatus", DocServices.serveUsed(st, doc, "CONSULT_PIC"));
        vo.put("videoConsultStatus", DocServices.serveUsed(st, doc, "CONSULT_VIDEO"));
        return Reply.ok(vo);
    }

    /** One page of the nurse's orders whose status is in statusList (all when empty), newest first. */
    private static Reply orders(Map<String, Object> req, State st, Map<String, Object> doc) {
        List<Object> statuses = list(req.get("statusList"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : mine(st, doc)) {
            if (statuses.isEmpty() || statuses.contains(status(o))) rows.add(orderRes(o, st));
        }
        rows.sort(Comparator.comparingLong((Map<String, Object> o) -> millis(o.get("createTime"))).reversed());
        return Reply.page(rows, req);
    }

    // ------------------------------------------------------------------ assessment

    /** Refuses an application (with a reason, maybe none) or refuses it after an assessment (with its conclusion). */
    private static Reply refuse(Map<String, Object> req, State st, Map<String, Object> doc, Map<String, Object> o) {
        if (!"WAIT_ASSESS".equals(status(o))) return Reply.fail("1", "该申请已处理");
        String conclusion = State.text(req, "assessConclusion");
        String reason = State.text(req, "refuseReason");
        if (conclusion != null) {
            if (conclusion.trim().isEmpty()) return Reply.fail("1", "请填写评估结论");
            Reply bad = saveAssessment(req, st, doc, o, false);
            if (bad != null) return bad;
            reason = conclusion;
        }
        o.put("appointmentStatus", "REFUSE");
        o.put("refuseUserType", "DOC");
        o.put("refuseReason", reason == null ? "" : reason);
        o.put("modifyTime", System.currentTimeMillis());
        return Reply.ok(true);
    }

    /** Passes the assessment and books the visit (assessFlag), or moves the visit of a booked order. */
    private static Reply arrange(Map<String, Object> req, State st, Map<String, Object> doc, Map<String, Object> o) {
        Object time = req.get("serverTime");
        if (time == null) return Reply.fail("1", "请选择服务时间");
        if (millis(time) < startOfToday()) return Reply.fail("1", "服务时间不能早于今天");
        if (Boolean.TRUE.equals(req.get("assessFlag"))) {
            if (!"WAIT_ASSESS".equals(status(o))) return Reply.fail("1", "该申请已评估");
            String conclusion = State.text(req, "assessConclusion");
            if (conclusion == null || conclusion.trim().isEmpty()) return Reply.fail("1", "请填写评估结论");
            Reply bad = saveAssessment(req, st, doc, o, true);
            if (bad != null) return bad;
            o.put("appointmentStatus", "WAIT_PAY");
        } else if (!"WAIT_PAY".equals(status(o)) && !"WAIT_SERVE".equals(status(o))) {
            return Reply.fail("1", "当前状态不能调整服务时间");
        } else if (o.get("entityName") != null) {
            return Reply.fail("1", "已出发，不能调整服务时间");
        }
        o.put("serverTime", millis(time));
        o.put("modifyTime", System.currentTimeMillis());
        return Reply.ok(orderRes(o, st));
    }

    private static Reply saveAssessment(Map<String, Object> req, State st, Map<String, Object> doc,
                                        Map<String, Object> o, boolean passed) {
        Object start = req.get("assessStartTime");
        Object end = req.get("assessEndTime");
        if (start == null || end == null) return Reply.fail("1", "请选择评估时间");
        if (millis(end) < millis(start)) return Reply.fail("1", "评估结束时间不能小于开始时间");
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("id", st.nextId());
        a.put("appointmentId", o.get("id"));
        a.put("docId", doc.get("id"));
        a.put("docName", doc.get("docName"));
        a.put("assessResult", passed);
        a.put("assessStartTime", millis(start));
        a.put("assessEndTime", millis(end));
        a.put("assessConclusion", State.text(req, "assessConclusion"));
        List<Map<String, Object>> attas = attachments(st, req.get("attaIdList"));
        a.put("hasAtta", !attas.isEmpty());
        a.put("attaList", attas);
        st.table("nurseAssessments").removeIf(r -> String.valueOf(o.get("id")).equals(String.valueOf(r.get("appointmentId"))));
        st.table("nurseAssessments").add(a);
        return null;
    }

    private static Reply assessDetails(Map<String, Object> req, State st, Map<String, Object> doc, Map<String, Object> o) {
        Map<String, Object> a = st.find("nurseAssessments", "appointmentId", o.get("id"));
        return a == null ? Reply.fail("1", "暂无评估记录") : Reply.ok(a);
    }

    // ------------------------------------------------------------------ the visit

    private static Reply cancel(Map<String, Object> req, State st, Map<String, Object> doc, Map<String, Object> o) {
        if (!"WAIT_PAY".equals(status(o)) && !"WAIT_SERVE".equals(status(o))) return Reply.fail("1", "当前状态不能取消服务");
        if (o.get("entityName") != null) return Reply.fail("1", "已出发，不能取消服务");
        o.put("appointmentStatus", "CANCEL");
        o.put("refuseUserType", "DOC");
        o.put("modifyTime", System.currentTimeMillis());
        return Reply.ok(true);
    }

    /** The three people to call: the applicant, the one served and the consignee. */
    private static Reply contacts(Map<String, Object> req, State st, Map<String, Object> doc, Map<String, Object> o) {
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(contact("申请人", o.get("patName"), o.get("compatMobile")));
        rows.add(contact("服务对象", o.get("compatName"), o.get("compatMobile")));
        rows.add(contact("联系人", o.get("consigneeName"), o.get("consigneeMobile")));
        return Reply.list(rows);
    }

    private static Map<String, Object> contact(String remark, Object name, Object mobile) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("remark", remark);
        c.put("name", name);
        c.put("mobile", mobile);
        return c;
    }

    /** Sets out on the service day: the server starts recording the nurse's track (entityName). */
    private static Reply depart(Map<String, Object> req, State st, Map<String, Object> doc, Map<String, Object> o) {
        if (!"WAIT_SERVE".equals(status(o))) return Reply.fail("1", "当前状态不能出发");
        if (o.get("entityName") != null) return Reply.fail("1", "已出发");
        long days = days(o);
        if (days > 0) return Reply.fail("1", "未到服务时间");
        if (days < 0) return Reply.fail("1", "超出服务时间");
        o.put("entityName", "nurse_" + o.get("id"));
        o.put("locationStartTime", System.currentTimeMillis());
        o.put("openLocation", true);
        return Reply.ok(orderRes(o, st));
    }

    private static Reply start(Map<String, Object> req, State st, Map<String, Object> doc, Map<String, Object> o) {
        if (!"WAIT_SERVE".equals(status(o))) return Reply.fail("1", "当前状态不能开始服务");
        if (o.get("entityName") == null) return Reply.fail("1", "请先出发");
        o.put("appointmentStatus", "GOING");
        o.put("startTime", System.currentTimeMillis());
        return Reply.ok(orderRes(o, st));
    }

    private static Reply finish(Map<String, Object> req, State st, Map<String, Object> doc, Map<String, Object> o) {
        if (!"GOING".equals(status(o))) return Reply.fail("1", "服务未开始");
        o.put("appointmentStatus", "WAIT_COMMENT");
        o.put("endTime", System.currentTimeMillis());
        return Reply.ok(orderRes(o, st));
    }

    private static Reply stopLocation(Map<String, Object> req, State st, Map<String, Object> doc, Map<String, Object> o) {
        if (!Boolean.TRUE.equals(o.get("openLocation"))) return Reply.fail("1", "未在定位");
        if (!"WAIT_COMMENT".equals(status(o)) && !"FINISH".equals(status(o))) return Reply.fail("1", "服务完成后才能停止定位");
        o.put("openLocation", false);
        return Reply.ok(orderRes(o, st));
    }

    /** Whether any of the nurse's orders still records the location. */
    private static Reply needLocation(Map<String, Object> req, State st, Map<String, Object> doc) {
        for (Map<String, Object> o : mine(st, doc)) {
            if (Boolean.TRUE.equals(o.get("openLocation"))) return Reply.ok(true);
        }
        return Reply.ok(false);
    }

    /** A one-key alarm: kept with the nurse's position (needed to send help) and the order, if any. */
    private static Reply police(Map<String, Object> req, State st, Map<String, Object> doc) {
        String lat = State.text(req, "latitude");
        String lng = State.text(req, "longitude");
        if (lat == null || lng == null || lat.isEmpty() || lng.isEmpty()) return Reply.fail("1", "定位失败，请直接拨打110");
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", st.nextId());
        p.put("appointmentId", State.text(req, "id"));
        p.put("callerId", doc.get("id"));
        p.put("callTime", System.currentTimeMillis());
        p.put("location", State.text(req, "location"));
        p.put("latitude", Double.parseDouble(lat));
        p.put("longitude", Double.parseDouble(lng));
        st.table("nursePolice").add(p);
        return Reply.ok(p);
    }

    /** The answer to the time-out warning: the nurse is fine. */
    private static Reply normal(Map<String, Object> req, State st, Map<String, Object> doc, Map<String, Object> o) {
        o.put("abnormalStatus", false);
        o.put("normalTime", System.currentTimeMillis());
        return Reply.ok(orderRes(o, st));
    }

    // ------------------------------------------------------------------ consumables, fee, record

    private static Reply consumables(Map<String, Object> req, State st, Map<String, Object> doc) {
        String keywords = State.text(req, "keywords");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : st.where("nurseConsumables", "hosId", doc.get("hosId"))) {
            if (keywords == null || String.valueOf(c.get("consumableName")).contains(keywords.trim())) rows.add(c);
        }
        return Reply.list(rows);
    }

    /** Replaces the order's used consumables; their fee is to be paid by the patient. */
    private static Reply registerConsumables(Map<String, Object> req, State st, Map<String, Object> doc, Map<String, Object> o) {
        String status = status(o);
        if (!"GOING".equals(status) && !"WAIT_COMMENT".equals(status) && !"FINISH".equals(status)) {
            return Reply.fail("1", "服务开始后才能登记耗材");
        }
        if (Boolean.TRUE.equals(o.get("consumablePayStatus"))) return Reply.fail("1", "耗材费用已支付，不能变更");
        List<Object> items = list(req.get("consumables"));
        if (items.isEmpty()) return Reply.fail("1", "请先添加耗材");
        List<Map<String, Object>> used = new ArrayList<>();
        long fee = 0;
        for (Object item : items) {
            Map<?, ?> it = (Map<?, ?>) item;
            Map<String, Object> c = st.find("nurseConsumables", "id", it.get("id"));
            if (c == null) return Reply.fail("1", "耗材不存在");
            int count = State.integer(castMap(it), "count", 0);
            if (count <= 0) return Reply.fail("1", "耗材数量不正确");
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("id", st.nextId());
            u.put("consumableId", c.get("id"));
            u.put("consumableName", c.get("consumableName"));
            u.put("consumablePrice", c.get("consumablePrice"));
            u.put("consumableNum", String.valueOf(count));
            u.put("consumableUnit", c.get("consumableUnit"));
            u.put("consumableSpecification", c.get("consumableSpecification"));
            used.add(u);
            fee += Long.parseLong(String.valueOf(c.get("consumablePrice"))) * count;
        }
        o.put("consumables", used);
        o.put("consumableFee", fee);
        o.put("consumablePayStatus", false);
        return Reply.ok(orderRes(o, st));
    }

    /** The text of the payment code the patient scans to pay the consumables. */
    private static Reply payCode(Map<String, Object> req, State st, Map<String, Object> doc, Map<String, Object> o) {
        if (!Boolean.FALSE.equals(o.get("consumablePayStatus"))) return Reply.fail("1", "没有待支付的耗材费用");
        StubServer server = StubServer.get();
        return Reply.ok((server == null ? "" : server.url) + "pay?appointmentId=" + o.get("id") + "&fee=" + o.get("consumableFee"));
    }

    private static Reply record(Map<String, Object> req, State st, Map<String, Object> doc, Map<String, Object> o) {
        String status = status(o);
        if (!"GOING".equals(status) && !"WAIT_COMMENT".equals(status) && !"FINISH".equals(status)) {
            return Reply.fail("1", "服务开始后才能填写护理记录");
        }
        String summary = State.text(req, "recordServeSummarize");
        String remark = State.text(req, "recordRemark");
        List<Map<String, Object>> attas = attachments(st, req.get("attaIds"));
        if (empty(summary) && empty(remark) && attas.isEmpty()) return Reply.fail("1", "请填写护理记录");
        o.put("recordServeSummarize", summary);
        o.put("recordRemark", remark);
        o.put("recordAttas", attas);
        o.put("recordTime", System.currentTimeMillis());
        return Reply.ok(orderRes(o, st));
    }

    // ------------------------------------------------------------------ medical waste

    private static Reply disposals(Map<String, Object> req, State st, Map<String, Object> doc, Map<String, Object> o) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> d : st.where("nurseDisposals", "appointmentId", o.get("id"))) rows.add(disposalRes(d, st));
        rows.sort(Comparator.comparingLong((Map<String, Object> d) -> millis(d.get("disposalTime"))).reversed());
        return Reply.list(rows);
    }

    private static Reply addDisposal(Map<String, Object> req, State st, Map<String, Object> doc, Map<String, Object> o) {
        String status = status(o);
        if (!"WAIT_COMMENT".equals(status) && !"FINISH".equals(status)) return Reply.fail("1", "服务完成后才能处置废弃物");
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("id", st.nextId());
        d.put("appointmentId", o.get("id"));
        Reply bad = fillDisposal(req, st, doc, d);
        if (bad != null) return bad;
        st.table("nurseDisposals").add(d);
        return Reply.ok(disposalRes(d, st));
    }

    private static Reply updateDisposal(Map<String, Object> req, State st, Map<String, Object> doc) {
        Map<String, Object> d = st.find("nurseDisposals", "id", State.text(req, "id"));
        if (d == null || !String.valueOf(doc.get("id")).equals(String.valueOf(d.get("docId")))) return Reply.fail("1", "记录不存在");
        Map<String, Object> copy = new LinkedHashMap<>(d);
        Reply bad = fillDisposal(req, st, doc, copy);
        if (bad != null) return bad;
        d.putAll(copy);
        return Reply.ok(disposalRes(d, st));
    }

    private static Reply fillDisposal(Map<String, Object> req, State st, Map<String, Object> doc, Map<String, Object> d) {
        String name = State.text(req, "disposalName");
        String addr = State.text(req, "disposalAddr");
        if (empty(name)) return Reply.fail("1", "请选择或填写处置的废弃物");
        if (empty(addr)) return Reply.fail("1", "请选择处置地点");
        if (req.get("disposalTime") == null) return Reply.fail("1", "请选择处置时间");
        d.put("disposalName", name);
        d.put("disposalAddr", addr);
        d.put("disposalTime", millis(req.get("disposalTime")));
        d.put("remark", State.text(req, "remark"));
        d.put("attaIdList", list(req.get("attaIdList")));
        d.put("docId", doc.get("id"));
        d.put("docName", doc.get("docName"));
        d.put("docGender", doc.get("docGender"));
        d.put("docAvatar", doc.get("docAvatar"));
        d.put("modifyTime", System.currentTimeMillis());
        return null;
    }

    private static Reply deleteDisposal(Map<String, Object> req, State st, Map<String, Object> doc) {
        Map<String, Object> d = st.find("nurseDisposals", "id", State.text(req, "id"));
        if (d == null || !String.valueOf(doc.get("id")).equals(String.valueOf(d.get("docId")))) return Reply.fail("1", "记录不存在");
        st.table("nurseDisposals").remove(d);
        return Reply.ok(disposalRes(d, st));
    }

    private static Map<String, Object> disposalRes(Map<String, Object> d, State st) {
        Map<String, Object> r = new LinkedHashMap<>(d);
        List<Map<String, Object>> attas = attachments(st, d.get("attaIdList"));
        r.remove("attaIdList");
        r.put("hasAtta", !attas.isEmpty());
        r.put("attaList", attas);
        return r;
    }

    // ------------------------------------------------------------------ schedule and serves

    /**
     * Each day from startDate to endDate (yyyy-MM-dd) that has booked orders: status 0 while some are to be
     * served or going, 1 when all were served, -1 otherwise (waiting for payment or cancelled).
     */
    private static Reply schedule(Map<String, Object> req, State st, Map<String, Object> doc) {
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(String.valueOf(req.get("startDate")));
            to = LocalDate.parse(String.valueOf(req.get("endDate")));
        } catch (RuntimeException e) {
            return Reply.fail("1", "日期格式不正确");
        }
        if (to.isBefore(from)) return Reply.fail("1", "结束日期不能早于开始日期");
        Map<LocalDate, List<Map<String, Object>>> days = new java.util.TreeMap<>();
        for (Map<String, Object> o : mine(st, doc)) {
            if (o.get("serverTime") == null || "WAIT_ASSESS".equals(status(o))) continue;
            LocalDate day = date(millis(o.get("serverTime")));
            if (day.isBefore(from) || day.isAfter(to)) continue;
            days.computeIfAbsent(day, k -> new ArrayList<>()).add(orderRes(o, st));
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<LocalDate, List<Map<String, Object>>> e : days.entrySet()) {
            boolean active = false;
            boolean allServed = true;
            for (Map<String, Object> o : e.getValue()) {
                String s = status(o);
                active |= "WAIT_SERVE".equals(s) || "GOING".equals(s);
                allServed &= "WAIT_COMMENT".equals(s) || "FINISH".equals(s);
            }
            e.getValue().sort(Comparator.comparingLong(o -> millis(o.get("serverTime"))));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("date", e.getKey().toString());
            row.put("status", active ? 0 : allServed ? 1 : -1);
            row.put("list", e.getValue());
            rows.add(row);
        }
        return Reply.list(rows);
    }

    /** The nurse's serves (paged) with the nurse's hour fee as obj. */
    private static Reply serves(Map<String, Object> req, State st, Map<String, Object> doc) {
        String docId = State.text(req, "docId");
        if (empty(docId)) return Reply.fail("1", "护士id为空");
        List<Map<String, Object>> rows = new ArrayList<>(st.where("nurseServes", "docId", docId));
        rows.sort(Comparator.comparingInt(r -> State.integer(r, "sort", 0)));
        Reply reply = Reply.page(rows, req);
        Map<String, Object> nurse = st.find("nurseDocs", "docId", docId);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", nurse == null ? null : nurse.get("id"));
        info.put("docId", docId);
        info.put("hourFee", nurse == null ? "0" : nurse.get("hourFee"));
        reply.obj = info;
        return reply;
    }

    /** Sends one of the nurse's serves into a consultation of the nurse, as a reply the patient can book. */
    private static Reply sendServe(Map<String, Object> req, State st, Map<String, Object> doc) {
        Map<String, Object> serve = st.find("nurseServes", "id", State.text(req, "id"));
        if (serve == null || !String.valueOf(doc.get("id")).equals(String.valueOf(serve.get("docId")))) {
            return Reply.fail("1", "服务不存在");
        }
        Map<String, Object> consult = st.find("consults", "id", State.text(req, "consultId"));
        if (consult == null || !String.valueOf(doc.get("id")).equals(String.valueOf(consult.get("docId")))) {
            return Reply.fail("1", "问诊不存在");
        }
        // the card that ConsultReplyAdapter draws for a "NURSE" reply (ConsultMessage.getNurseData reads it)
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("serviceId", serve.get("id"));
        card.put("serviceName", serve.get("serveName"));
        card.put("serviceTitle", serve.get("suitedCrowd"));
        card.put("serviceMsg", serve.get("serveIntro"));
        String content;
        try {
            content = StubServer.Json.MAPPER.writeValueAsString(card);
        } catch (com.fasterxml.jackson.core.JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
        ConsultServices.addReply(st, consult, String.valueOf(doc.get("id")), "NURSE", content, "USER").put("serveId", serve.get("id"));
        consult.put("replyCount", State.integer(consult, "replyCount", 0) + 1);
        return Reply.ok(consult);
    }

    // ------------------------------------------------------------------ helpers

    /** The order as the app reads it: with days to the visit (betweenStart) and the nurse (userDoc). */
    private static Map<String, Object> orderRes(Map<String, Object> o, State st) {
        Map<String, Object> r = new LinkedHashMap<>(o);
        r.put("betweenStart", o.get("serverTime") == null ? 0 : days(o));
        Map<String, Object> doc = st.find("docs", "id", o.get("docId"));
        Map<String, Object> userDoc = new LinkedHashMap<>();
        if (doc != null) {
            for (String k : Arrays.asList("id", "hosId", "hosName", "deptId", "deptName", "docName", "docTitle", "docAvatar", "docGender")) {
                userDoc.put(k, doc.get(k));
            }
        }
        r.put("userDoc", userDoc);
        return r;
    }

    /** When the visit is: booked (serverTime), or hoped for by the patient while the application waits. */
    private static Object visitTime(Map<String, Object> o) {
        return "WAIT_ASSESS".equals(status(o)) ? o.get("hopeTime") : o.get("serverTime");
    }

    private static List<Map<String, Object>> mine(State st, Map<String, Object> doc) {
        return st.where(ORDERS, "docId", doc.get("id"));
    }

    private static String status(Map<String, Object> o) {
        return String.valueOf(o.get("appointmentStatus"));
    }

    /** Days from today to the order's service day (0: today). */
    private static long days(Map<String, Object> o) {
        return ChronoUnit.DAYS.between(LocalDate.now(), date(millis(o.get("serverTime"))));
    }

    private static LocalDate date(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static long startOfToday() {
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** The attachments (uploaded files) of the ids, as {id, attaFileUrl}. */
    private static List<Map<String, Object>> attachments(State st, Object ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object id : list(ids)) {
            Map<String, Object> a = st.find("attachments", "id", id);
            if (a == null) continue;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", a.get("id"));
            r.put("attaFileUrl", a.get("attaFileUrl"));
            out.add(r);
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object v) {
        return v instanceof Collection ? new ArrayList<>((Collection<Object>) v) : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Map<?, ?> m) {
        return (Map<String, Object>) m;
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static long millis(Object v) {
        if (v instanceof Number) return ((Number) v).longValue();
        if (v == null) return 0;
        String s = String.valueOf(v);
        Matcher m = DAY.matcher(s);
        if (m.matches()) {
            return LocalDate.now().plusDays(Integer.parseInt(m.group(1)))
                    .atTime(LocalTime.of(Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))))
                    .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Turns the seed's "day+N HH:mm" times into epoch milliseconds, once per state. */
    private static void prepare(State st) {
        if (st.values.put("nurse.prepared", true) != null) return;
        for (String table : TIMED) {
            for (Map<String, Object> row : st.table(table)) {
                for (Map.Entry<String, Object> e : row.entrySet()) {
                    if (e.getValue() instanceof String && DAY.matcher((String) e.getValue()).matches()) {
                        e.setValue(millis(e.getValue()));
                    }
                }
            }
        }
    }
}
