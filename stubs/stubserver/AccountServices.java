/*
 * Replacement server: maccount's services (log in, account info, password reset and check, change of the
 * bound phone, help articles). The doctor accounts are the rows of table "docs" (core.json); the SMS codes
 * are the ones CoreServices issued, kept in state.values "captcha:"+cid -> {captcha, mobile, type}.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountServices {
    private AccountServices() {
    }

    static void register() {
        StubServer.on("yhyhgx.user.login", AccountServices::login);
        StubServer.on("smarthos.user.doc.info.get", (req, st) -> {
            Map<String, Object> doc = st.user(req);
            return doc == null ? notLoggedIn() : Reply.ok(userInfo(doc));
        });
        StubServer.on("smarthos.user.doc.password.reset", AccountServices::resetPassword);
        StubServer.on("smarthos.user.doc.password.check", (req, st) -> {
            Map<String, Object> doc = st.user(req);
            if (doc == null) return notLoggedIn();
            if (!passwordMatches(doc, State.text(req, "docPassword"))) return Reply.fail("1", "密码错误");
            return Reply.ok();
        });
        StubServer.on("smarthos.user.doc.mobile.modify", AccountServices::bindPhone);
        StubServer.on("smarthos.information.help.list", (req, st) -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> row : st.where("helps", "helpType", State.text(req, "helpType"))) {
                Map<String, Object> item = new LinkedHashMap<>(row);
                item.remove("content");
                out.add(item);
            }
            return Reply.list(out);
        });
        StubServer.on("smarthos.information.help.info", (req, st) -> {
            String id = State.text(req, "id");
            Map<String, Object> row = id != null ? st.find("helps", "id", id)
                    : st.find("helps", "helpType", State.text(req, "helpType"));
            return row == null ? Reply.fail("1", "内容不存在") : Reply.ok(row);
        });
    }

    private static Reply login(Map<String, Object> req, State st) {
        Map<String, Object> doc = st.find("docs", "docMobile", State.text(req, "userMobile"));
        if (doc == null) return Reply.fail("1", "该手机号未注册");
        if (!passwordMatches(doc, State.text(req, "userPassword"))) return Reply.fail("1", "密码错误");
        String token = "token-" + doc.get("id") + "-" + st.nextId();
        doc.put("token", token);
        doc.put("loginTime", String.valueOf(System.currentTimeMillis()));
        if (req.get("clientId") != null) doc.put("deviceId", req.get("clientId"));
        Reply reply = Reply.ok(userInfo(doc));
        reply.token = token;
        return reply;
    }

    private static Reply resetPassword(Map<String, Object> req, State st) {
        Map<String, Object> code = captcha(st, State.text(req, "cid"), State.text(req, "captcha"));
        if (code == null) return Reply.fail("1", "验证码错误");
        Map<String, Object> doc = st.find("docs", "docMobile", code.get("mobile"));
        if (doc == null) return Reply.fail("1", "该手机号未注册");
        String pwd = State.text(req, "docPassword");
        if (pwd == null || pwd.isEmpty()) return Reply.fail("1", "请输入密码");
        doc.put("docPassword", pwd);
        // the code proved who it is: the answer carries the doctor's session (a new one if not logged in)
        if (st.user(req) != doc) doc.put("token", "token-" + doc.get("id") + "-" + st.nextId());
        Reply reply = Reply.ok();
        reply.token = String.valueOf(doc.get("token"));
        return reply;
    }

    private static Reply bindPhone(Map<String, Object> req, State st) {
        Map<String, Object> doc = st.user(req);
        if (doc == null) return notLoggedIn();
        Map<String, Object> oldCode = captcha(st, State.text(req, "oldCid"), State.text(req, "oldCaptcha"));
        if (oldCode == null || !String.valueOf(doc.get("docMobile")).equals(String.valueOf(oldCode.get("mobile")))) {
            return Reply.fail("1", "原手机号验证码错误");
        }
        String phone = State.text(req, "newMobile");
        Map<String, Object> newCode = captcha(st, State.text(req, "newCid"), State.text(req, "newCaptcha"));
        if (newCode == null || phone == null || !phone.equals(String.valueOf(newCode.get("mobile")))) {
            return Reply.fail("1", "新手机号验证码错误");
        }
        Map<String, Object> other = st.find("docs", "docMobile", phone);
        if (other != null && other != doc) return Reply.fail("1", "该手机号已被绑定");
        doc.put("docMobile", phone);
        return Reply.ok();
    }

    /** The code CoreServices issued under cid, if the typed code is it; else null. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> captcha(State st, String cid, String typed) {
        Object issued = cid == null ? null : st.values.get("captcha:" + cid);
        if (!(issued instanceof Map) || typed == null) return null;
        Map<String, Object> code = (Map<String, Object>) issued;
        return typed.equals(String.valueOf(code.get("captcha"))) ? code : null;
    }

    /** The app sends the password as its lower-case MD5 hex; the row keeps the digest or the plain text. */
    private static boolean passwordMatches(Map<String, Object> doc, String sent) {
        String stored = String.valueOf(doc.get("docPassword"));
        String digest = stored.matches("[0-9a-f]{32}") ? stored : md5(stored);
        return digest.equals(sent);
    }

    static String md5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** maccount's UserInfo: the doctor (no secrets) and the private part with the phone and id card. */
    private static Map<String, Object> userInfo(Map<String, Object> doc) {
        Map<String, Object> pub = new LinkedHashMap<>(doc);
        pub.remove("docPassword");
        pub.remove("token");
        pub.remove("deviceId");
        Map<String, Object> priv = new LinkedHashMap<>();
        priv.put("id", doc.get("id"));
        priv.put("docMobile", doc.get("docMobile"));
        priv.put("docIdcard", doc.get("docIdcard"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("doc", pub);
        info.put("docPrivate", priv);
        return info;
    }

    private static Reply notLoggedIn() {
        return Reply.fail(CoreServices.CODE_LOGIN, "请先登录");
    }
}
