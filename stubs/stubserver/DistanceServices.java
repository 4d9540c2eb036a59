/*
 * Replacement server: mdistance's services — the hospital's inspection reports (检查 check list, 检验 lab
 * list and results, physical exams) and the hospitalisation records (admission, disease course, surgery,
 * discharge). Seed rows (distance.json) give their dates as "daysAgo", turned into dates relative to today.
 * Every filter the request carries (idcard, medcardno, report number, date range) is applied; an empty one
 * is not a filter.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DistanceServices {
    private DistanceServices() {
    }

    private static final String INSPECTION = "smarthos.yygh.apiQueryInspectionService.";

    static void register() {
        // 检查报告 (inspections), dated by inspectdate
        StubServer.on(INSPECTION + "selectCheckList",
                (req, st) -> Reply.list(reports(st, req, "inspections", "inspectdate")));
        // 检验报告 (lab tests), dated by checkdate
        StubServer.on(INSPECTION + "selectExamList",
                (req, st) -> Reply.list(reports(st, req, "assays", "checkdate")));
        // 检验结果: the result rows of the patient's lab tests, or of the one report asked for
        StubServer.on(INSPECTION + "selectExamInfo", (req, st) -> {
            String no = State.text(req, "assayno");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> report : reports(st, req, "assays", null)) {
                if (blank(no) || no.equals(report.get("assayno")) || no.equals(report.get("assayitemno"))) {
                    out.addAll(st.where("assayResults", "assayno", report.get("assayno")));
                }
            }
            return Reply.list(out);
        });
        // 体检记录 and 体检结果 (physical exams)
        StubServer.on(INSPECTION + "HealthExaminationRecordList",
                (req, st) -> Reply.list(reports(st, req, "medicalExams", "medicalexamdate")));
        StubServer.on(INSPECTION + "HealthExaminationResultList", (req, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> exam : reports(st, req, "medicalExams", null)) {
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("medicalexamdetails", exam.get("medicalexamdetails"));
                out.add(body);
            }
            return Reply.list(out);
        });
        // 住院记录 by type: 1 admission, 2 disease course, 4 surgery, 5 discharge
        String[] services = {"nethos.book.emr.adminssion", "nethos.book.disease.process", null,
                "nethos.book.emr.surgery", "nethos.book.disease.record"};
        for (int i = 0; i < services.length; i++) {
            if (services[i] == null) continue;
            final String type = String.valueOf(i + 1);
            StubServer.on(services[i], (req, st) -> {
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> row : st.where("emrRecords", "recordType", type)) {
                    if (matches(row, "idCard", State.text(req, "idCard"))
                            && matches(row, "accessPatId", State.text(req, "acceId"))) {
                        out.add(row);
                    }
                }
                return Reply.list(out);
            });
        }
    }

    /** The table's rows for the request's patient, dated, within the request's bdate..edate when given. */
    private static List<Map<String, Object>> reports(State st, Map<String, Object> req, String table, String dateField) {
        String from = day(State.text(req, "bdate"));
        String to = day(State.text(req, "edate"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> seed : st.table(table)) {
            Map<String, Object> row = dated(seed);
            if (!matches(row, "idcard", State.text(req, "idcard"))
                    || !matches(row, "medcardno", State.text(req, "medcardno"))) continue;
            if (dateField != null) {
                String d = day(String.valueOf(row.get(dateField)));
                if (!blank(from) && d.compareTo(from) < 0) continue;
                if (!blank(to) && d.compareTo(to) > 0) continue;
            }
            out.add(row);
        }
        return out;
    }

    /** A copy of the row whose "daysAgo" fills every date field the row leaves empty. */
    private static Map<String, Object> dated(Map<String, Object> seed) {
        Map<String, Object> row = new LinkedHashMap<>(seed);
        Object ago = row.remove("daysAgo");
        if (ago == null) return row;
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(String.valueOf(ago)));
        String date = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        for (String f : new String[]{"inspectdate", "sjdate", "checkdate", "assaydate", "collectiondate", "medicalexamdate"}) {
            if (row.containsKey(f) && blank(String.valueOf(row.get(f)))) row.put(f, date);
        }
        return row;
    }

    /** yyyyMMdd from "yyyy-MM-dd", "yyyyMMdd" or a date-time; "" for none. */
    private static String day(String date) {
        if (blank(date) || "null".equals(date)) return "";
        String digits = date.replaceAll("[^0-9]", "");
        return digits.length() >= 8 ? digits.substring(0, 8) : digits;
    }

    private static boolean matches(Map<String, Object> row, String field, String wanted) {
        return blank(wanted) || wanted.equals(String.valueOf(row.get(field)));
    }

    private static boolean blank(String s) {
        return s == null || s.isEmpty();
    }
}
