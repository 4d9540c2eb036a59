/* Replacement server: modulebase's services (upload, push id, system parameters, app version, SMS captcha ...). */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class CoreServices {

    /** The answer to a request whose token names no doctor. */
    static final String CODE_LOGIN = "-1302";

    private static final Random RANDOM = new Random();

    static void register() {
        StubServer.on("smarthos.system.file.upload", CoreServices::upload);
        StubServer.on("smarthos.user.tokenstore.deviceid.modify", CoreServices::deviceId);
        StubServer.on("smarthos.system.param.string", CoreServices::param);
        StubServer.on("smarthos.system.appversion.current", CoreServices::appVersion);
        StubServer.on("smarthos.captcha.doc.password.reset", CoreServices::captchaReset);
        StubServer.on("smarthos.captcha.doc.mobile.modify", CoreServices::captchaMobile);
        StubServer.on("smarthos.captcha.check", CoreServices::captchaCheck);
        StubServer.on("smarthos.system.dictionary.list", CoreServices::dictionary);
        StubServer.on("smarthos.system.comment.list.page", CoreServices::comments);
    }

    // ------------------------------------------------------------------ files

    /** Stores the uploaded file and answers its attachment (AttaRes): id and URL. */
    private static Reply upload(Map<String, Object> req, State st) {
        Object data = req.get("file");
        if (!(data instanceof byte[])) return Reply.fail("1", "没有上传文件");
        String id = st.nextId();
        String fileName = State.text(req, "fileName");
        if (fileName == null || fileName.isEmpty()) fileName = "file";
        String stored = id + "-" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        st.files.put(stored, (byte[]) data);
        Map<String, Object> atta = new LinkedHashMap<>();
        atta.put("id", id);
        atta.put("attaFileUrl", fileUrl(stored));
        atta.put("attaFileName", fileName);
        atta.put("attaFileType", State.text(req, "fileType"));
        atta.put("attaFileSize", String.valueOf(((byte[]) data).length));
        atta.put("module", State.text(req, "module"));
        st.table("attachments").add(atta);
        return Reply.ok(atta);
    }

    /** The URL the server answers a stored file on. */
    static String fileUrl(String stored) {
        StubServer server = StubServer.get();
        return (server == null ? "" : server.url) + "files/" + stored;
    }

    // ------------------------------------------------------------------ push id

    /** Links the push device id to the doctor of the token. */
    private static Reply deviceId(Map<String, Object> req, State st) {
        Map<String, Object> doc = st.user(req);
        if (doc == null) return Reply.fail(CODE_LOGIN, "登录已失效，请重新登录");
        String deviceId = State.text(req, "deviceId");
        if (deviceId == null || deviceId.isEmpty()) return Reply.fail("1", "设备号为空");
        doc.put("deviceId", deviceId);
        return Reply.ok();
    }

    // ------------------------------------------------------------------ system

    /** A system parameter (table "params": key, value) as text. */
    private static Reply param(Map<String, Object> req, State st) {
        String key = State.text(req, "key");
        Map<String, Object> row = key == null || key.isEmpty() ? null : st.find("params", "key", key);
        if (row == null) return Reply.fail("1", "参数不存在");
        return Reply.ok(String.valueOf(row.get("value")));
    }

    /** The newest version of the app (table "appversions", highest appBuildVersion for the bundleId). */
    private static Reply appVersion(Map<String, Object> req, State st) {
        String bundleId = State.text(req, "bundleId");
        Map<String, Object> newest = null;
        for (Map<String, Object> row : st.where("appversions", "bundleId", bundleId)) {
            if (newest == null || State.integer(row, "appBuildVersion", 0) > State.integer(newest, "appBuildVersion", 0)) {
                newest = row;
            }
        }
        if (newest == null) return Reply.fail("1", "没有版本信息");
        Map<String, Object> res = new LinkedHashMap<>(newest);
        res.remove("bundleId");
        Object apk = res.remove("appFile");
        if (apk != null) {
            // the package itself can't be had: a placeholder file stands for it
            st.files.putIfAbsent(String.valueOf(apk), ("apk " + res.get("appVersion")).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            res.put("appUrl", fileUrl(String.valueOf(apk)));
        }
        return Reply.ok(res);
    }

    /** The entries of one dictionary (table "dictionary": rows of the dicName), in dicSort order. */
    private static Reply dictionary(Map<String, Object> req, State st) {
        String name = State.text(req, "dicName");
        if (name == null || name.isEmpty()) return Reply.fail("1", "字典名称为空");
        List<Map<String, Object>> rows = new ArrayList<>(st.where("dictionary", "dicName", name));
        rows.sort(Comparator.comparingInt(r -> State.integer(r, "dicSort", 0)));
        return Reply.list(rows);
    }

    /** One page of the comments on a doctor (table "comments", by sysComment.commenteeId), newest first. */
    @SuppressWarnings("unchecked")
    private static Reply comments(Map<String, Object> req, State st) {
        String commenteeId = State.text(req, "commenteeId");
        Map<String, Object> doc = commenteeId == null || commenteeId.isEmpty() ? st.user(req) : st.find("docs", "id", commenteeId);
        if (doc == null) return Reply.fail("1", "医生不存在");
        String docId = String.valueOf(doc.get("id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : st.table("comments")) {
            Map<String, Object> c = (Map<String, Object>) row.get("sysComment");
            if (c != null && docId.equals(String.valueOf(c.get("commenteeId")))) rows.add(row);
        }
        rows.sort(Comparator.comparingLong((Map<String, Object> r) ->
                Long.parseLong(String.valueOf(((Map<String, Object>) r.get("sysComment")).get("createTime")))).reversed());
        return Reply.page(rows, req).with("userDoc", publicDoc(doc));
    }

    /** The doctor's row as the app may see it (no password, token or push id). */
    static Map<String, Object> publicDoc(Map<String, Object> doc) {
        Map<String, Object> out = new LinkedHashMap<>(doc);
        out.remove("docPassword");
        out.remove("token");
        out.remove("deviceId");
        return out;
    }

    // ------------------------------------------------------------------ SMS captcha

    /** Code for resetting the password: only to a registered doctor's phone. */
    private static Reply captchaReset(Map<String, Object> req, State st) {
        String mobile = State.text(req, "mobile");
        if (mobile == null || mobile.isEmpty()) return Reply.fail("1", "请输入手机号");
        if (st.find("docs", "docMobile", mobile) == null) return Reply.fail("1", "该手机号未注册");
        return sendCaptcha(st, mobile, "reset");
    }

    /**
     * Code for changing the phone (the doctor of the token): without a mobile it goes to the doctor's present
     * phone (the old one); with one, to that new phone, which no other doctor may use.
     */
    private static Reply captchaMobile(Map<String, Object> req, State st) {
        Map<String, Object> doc = st.user(req);
        if (doc == null) return Reply.fail(CODE_LOGIN, "登录已失效，请重新登录");
        String mobile = State.text(req, "mobile");
        if (mobile == null || mobile.isEmpty()) return sendCaptcha(st, String.valueOf(doc.get("docMobile")), "mobile.old");
        Map<String, Object> owner = st.find("docs", "docMobile", mobile);
        if (owner != null && owner != doc) return Reply.fail("1", "该手机号已被使用");
        if (owner == doc) return Reply.fail("1", "新手机号与当前绑定的相同");
        return sendCaptcha(st, mobile, "mobile.new");
    }

    /** Issues a 6-digit code under a new cid; the SMS text is kept in values "sms:"+mobile. */
    private static Reply sendCaptcha(State st, String mobile, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        String cid = st.nextId();
        Map<String, Object> issued = new LinkedHashMap<>();
        issued.put("captcha", code);
        issued.put("mobile", mobile);
        issued.put("type", type);
        st.values.put("captcha:" + cid, issued);
        st.values.put("sms:" + mobile, "【衢州医生】您的验证码是" + code + "，请勿告诉他人。");
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("cid", cid);
        return Reply.ok(vo);
    }

    /** Whether the code is the one issued under the cid. */
    @SuppressWarnings("unchecked")
    static boolean checkCaptcha(State st, String cid, String code) {
        if (cid == null || code == null) return false;
        Object issued = st.values.get("captcha:" + cid);
        return issued instanceof Map && code.equals(((Map<String, Object>) issued).get("captcha"));
    }

    /** The phone the code under the cid was sent to, or null. */
    @SuppressWarnings("unchecked")
    static String captchaMobile(State st, String cid) {
        Object issued = st.values.get("captcha:" + cid);
        return issued instanceof Map ? (String) ((Map<String, Object>) issued).get("mobile") : null;
    }

    private static Reply captchaCheck(Map<String, Object> req, State st) {
        String cid = State.text(req, "cid");
        String code = State.text(req, "captcha");
        if (code == null || code.isEmpty()) return Reply.fail("1", "请输入验证码");
        if (!checkCaptcha(st, cid, code)) return Reply.fail("1", "验证码错误");
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("cid", cid);
        return Reply.ok(vo);
    }
}
