/*
 * Replacement server: dranodor's services (stand-in for the app's back end) — the doctor's business settings,
 * card, articles, audio library (knowledge), notices, album, income, helper messages, hospital notices, and the
 * Qiniu upload token plus the Qiniu form upload itself (stand-in for Qiniu's upload host).
 * Tables (seeded from stubs/data/dranodor.json): docServes, docSettings, articles, knowledges, knowLikes,
 * knowModules, docNotices, hosNotices, albums, incomeAccounts, incomes, cashouts, messages, cardConsults,
 * consultPraises.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DocServices {

    /** The least balance (in cents) a doctor may cash out: 500 yuan. */
    private static final long CASHOUT_MIN = 50000;

    interface DocHandler {
        Reply handle(Map<String, Object> doc);
    }

    static void register() {
        // ---------- business settings ----------
        StubServer.on("smarthos.user.doc.serve.list", (req, st) -> withDoc(req, st, doc -> Reply.ok(serveSettings(st, doc))));
        StubServer.on("smarthos.user.doc.serve.modify", (req, st) -> withDoc(req, st, doc -> modifyServe(req, st, doc)));
        StubServer.on("smarthos.user.doc.rest.update", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> s = settings(st, doc);
            boolean used = Boolean.parseBoolean(State.text(req, "isSilentUsed"));
            s.put("isSilentUsed", used);
            if (used) {
                String start = State.text(req, "silentStarttime"), end = State.text(req, "silentEndtime");
                if (blank(start) || blank(end)) return Reply.fail("1", "请选择免打扰时间");
                s.put("silentStarttime", start);
                s.put("silentEndtime", end);
            }
            return Reply.ok(state("SETTING_TIME", String.valueOf(used)));
        }));
        StubServer.on("smarthos.user.doc.infomation.modify", (req, st) -> withDoc(req, st, doc -> modifyInformation(req, st, doc)));

        // ---------- card ----------
        StubServer.on("smarthos.user.doc.card.get", (req, st) -> withDoc(req, st, doc -> card(req, st, doc)));
        StubServer.on("smarthos.user.doc.choice", (req, st) -> withDoc(req, st, doc -> choice(req, st, doc)));
        StubServer.on("smarthos.consult.praise", (req, st) -> withDoc(req, st, doc -> praiseConsult(req, st, doc)));

        // ---------- articles ----------
        StubServer.on("smarthos.doc.article.list", (req, st) -> withDoc(req, st, doc -> {
            Object publish = req.get("isPublish");
            List<Map<String, Object>> vos = new ArrayList<>();
            for (Map<String, Object> a : sortedArticles(st, id(doc))) {
                if (publish != null && Boolean.parseBoolean(String.valueOf(publish)) != isTrue(a.get("publish"))) continue;
                vos.add(articleVo(st, a, false));
            }
            return Reply.page(vos, req);
        }));
        StubServer.on("smarthos.doc.article.detail", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> a = st.find("articles", "id", State.text(req, "id"));
            if (a == null) return Reply.fail("1", "文章不存在");
            if (isTrue(req.get("isRead"))) a.put("readTimes", State.integer(a, "readTimes", 0) + 1);
            return Reply.ok(articleVo(st, a, true));
        }));
        StubServer.on("smarthos.article.add", (req, st) -> withDoc(req, st, doc -> saveArticle(req, st, doc, null)));
        StubServer.on("smarthos.article.modify.v2", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> a = ownArticle(req, st, doc);
            return a == null ? Reply.fail("1", "文章不存在") : saveArticle(req, st, doc, a);
        }));
        StubServer.on("smarthos.article.delete", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> a = ownArticle(req, st, doc);
            if (a == null) return Reply.fail("1", "文章不存在");
            st.table("articles").remove(a);
            return Reply.ok(articleVo(st, a, false));
        }));
        StubServer.on("smarthos.article.grade.modify", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> a = ownArticle(req, st, doc);
            if (a == null) return Reply.fail("1", "文章不存在");
            if (!isTrue(a.get("publish"))) return Reply.fail("1", "草稿不能推荐");
            a.put("isGrade", isTrue(req.get("isGrade")));
            return Reply.ok(articleVo(st, a, false));
        }));

        // ---------- Qiniu ----------
        StubServer.on("smarthos.system.atta.qiniu.token", (req, st) -> withDoc(req, st, doc -> qiniuToken(req, st)));
        StubServer.on("POST /", DocServices::qiniuUpload);

        // ---------- audio library (knowledge) ----------
        StubServer.on("smarthos.sns.knowledge.page", (req, st) -> withDoc(req, st, doc -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> k : st.where("knowledges", "docId", id(doc))) rows.add(knowRes(st, k, doc));
            rows.sort(Comparator.comparingLong((Map<String, Object> r) -> time(((Map<?, ?>) r.get("snsKnowledge")).get("createTime"))).reversed());
            return Reply.page(rows, req);
        }));
        StubServer.on("smarthos.sns.knowledge.info", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> k = st.find("knowledges", "id", State.text(req, "id"));
            return k == null ? Reply.fail("1", "音频不存在") : Reply.ok(knowRes(st, k, doc));
        }));
        StubServer.on("smarthos.sns.knowledge.insert", (req, st) -> withDoc(req, st, doc -> {
            if (blank(State.text(req, "knowUrl"))) return Reply.fail("1", "请先上传音频");
            Map<String, Object> k = new LinkedHashMap<>();
            k.put("id", st.nextId());
            k.put("docId", id(doc));
            k.put("knowUrl", State.text(req, "knowUrl"));
            k.put("knowLength", 0);
            k.put("likes", 0);
            k.put("readNum", 0);
            k.put("createTime", System.currentTimeMillis());
            Reply invalid = applyKnow(req, st, k);
            if (invalid != null) return invalid;
            st.table("knowledges").add(k);
            return Reply.ok(k);
        }));
        StubServer.on("smarthos.sns.knowledge.modify", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> k = ownRow(st, "knowledges", State.text(req, "id"), doc);
            if (k == null) return Reply.fail("1", "音频不存在");
            Map<String, Object> changed = new LinkedHashMap<>(k);
            Reply invalid = applyKnow(req, st, changed);
            if (invalid != null) return invalid;
            k.putAll(changed);
            return Reply.ok(k);
        }));
        StubServer.on("smarthos.sns.knowledge.delete", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> k = ownRow(st, "knowledges", State.text(req, "id"), doc);
            if (k == null) return Reply.fail("1", "音频不存在");
            st.table("knowledges").remove(k);
            st.table("knowLikes").removeIf(l -> String.valueOf(k.get("id")).equals(String.valueOf(l.get("knowledgeId"))));
            return Reply.ok(k);
        }));
        StubServer.on("smarthos.sns.knowledge.likes", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> k = st.find("knowledges", "id", State.text(req, "knowledgeId"));
            if (k == null) return Reply.fail("1", "音频不存在");
            if (liked(st, k, doc)) return Reply.fail("1", "你已经点过赞了");
            Map<String, Object> like = new LinkedHashMap<>();
            like.put("knowledgeId", k.get("id"));
            like.put("userId", id(doc));
            st.table("knowLikes").add(like);
            k.put("likes", State.integer(k, "likes", 0) + 1);
            return Reply.ok();
        }));
        StubServer.on("smarthos.sns.knowledge.readnum", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> k = st.find("knowledges", "id", State.text(req, "id"));
            if (k == null) return Reply.fail("1", "音频不存在");
            k.put("readNum", State.integer(k, "readNum", 0) + 1);
            return Reply.ok();
        }));
        StubServer.on("smarthos.sns.knowledge.module.list", (req, st) -> Reply.list(st.table("knowModules")));

        // ---------- notices ----------
        StubServer.on("smarthos.user.doc.notice.get", (req, st) -> withDoc(req, st, doc -> {
            String docId = blank(State.text(req, "docId")) ? id(doc) : State.text(req, "docId");
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("docRestNotice", notice(st, docId, "REST_NOT"));
            res.put("docOrdinaryNotice", notice(st, docId, "DOC_NOT"));
            return Reply.ok(res);
        }));
        StubServer.on("smarthos.user.doc.restnotice.insert", (req, st) -> withDoc(req, st, doc -> insertNotice(req, st, doc, "REST_NOT")));
        StubServer.on("smarthos.user.doc.commnotice.insert", (req, st) -> withDoc(req, st, doc -> insertNotice(req, st, doc, "DOC_NOT")));
        StubServer.on("smarthos.information.news.hosnotice.list", (req, st) -> {
            List<Map<String, Object>> rows = new ArrayList<>(st.table("hosNotices"));
            rows.sort(Comparator.comparingLong((Map<String, Object> r) -> time(r.get("createTime"))).reversed());
            return Reply.page(rows, req);
        });
        StubServer.on("smarthos.information.news.info", (req, st) -> {
            Map<String, Object> n = st.find("hosNotices", "id", State.text(req, "id"));
            if (n == null) return Reply.fail("1", "公告不存在");
            n.put("viewCount", State.integer(n, "viewCount", 0) + 1);
            return Reply.ok(n);
        });

        // ---------- album ----------
        StubServer.on("smarthos.user.doc.album.list", (req, st) -> withDoc(req, st, doc -> Reply.page(albums(st, id(doc)), req)));
        StubServer.on("smarthos.user.doc.album.add", (req, st) -> withDoc(req, st, doc -> addPhotos(req, st, doc)));
        StubServer.on("smarthos.user.doc.album.modify", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> p = ownRow(st, "albums", State.text(req, "id"), doc);
            if (p == null) return Reply.fail("1", "照片不存在");
            String description = State.text(req, "description");
            if (description != null && description.length() > 50) return Reply.fail("1", "描述不能超过50字");
            p.put("description", description);
            return Reply.ok(p);
        }));
        StubServer.on("smarthos.user.doc.album.delete", (req, st) -> withDoc(req, st, doc -> {
            List<Map<String, Object>> gone = new ArrayList<>();
            for (Object o : list(req.get("albumList"))) {
                Map<String, Object> p = ownRow(st, "albums", String.valueOf(((Map<?, ?>) o).get("id")), doc);
                if (p == null) return Reply.fail("1", "照片不存在");
                gone.add(p);
            }
            if (gone.isEmpty()) return Reply.fail("1", "请选择照片");
            st.table("albums").removeAll(gone);
            return Reply.ok();
        }));

        // ---------- income ----------
        StubServer.on("smarthos.trade.docincome.list", (req, st) -> withDoc(req, st, doc -> income(req, st, doc)));
        StubServer.on("smarthos.trade.cashout", (req, st) -> withDoc(req, st, doc -> {
            Map<String, Object> account = account(st, doc);
            long balance = number(account.get("balance"));
            if (balance < CASHOUT_MIN) return Reply.fail("1", "余额500元以上才可提现");
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("docId", id(doc));
            c.put("makeFee", String.valueOf(balance));
            c.put("outTime", System.currentTimeMillis());
            st.table("cashouts").add(c);
            account.put("balance", 0);
            return Reply.ok();
        }));
        StubServer.on("smarthos.trade.cashout.list", (req, st) -> withDoc(req, st, doc -> {
            List<Map<String, Object>> rows = st.where("cashouts", "docId", id(doc));
            rows.sort(Comparator.comparingLong((Map<String, Object> r) -> time(r.get("outTime"))).reversed());
            return Reply.page(rows, req);
        }));

        // ---------- helper messages ----------
        StubServer.on("nethos.system.messagebox.list", (req, st) -> withDoc(req, st, doc -> {
            List<Map<String, Object>> rows = st.where("messages", "userId", id(doc));
            rows.sort(Comparator.comparingLong((Map<String, Object> r) -> time(r.get("createTime"))).reversed());
            return Reply.page(rows, req);
        }));
    }

    // ------------------------------------------------------------------ settings

    private static final String[][] SERVES = {
            {"CONSULT_PIC", "picConsultServe", "图文咨询"},
            {"CONSULT_VIDEO", "videoConsultServe", "视频咨询"},
            {"APPOINTMENT_OUTPATIENT", "appointmentOutpatientConsultServe", "预约加号"}};

    /** The doctor's setting row (table docSettings), made with everything off when missing. */
    private static Map<String, Object> settings(State st, Map<String, Object> doc) {
        Map<String, Object> s = st.find("docSettings", "docId", id(doc));
        if (s == null) {
            s = new LinkedHashMap<>();
            s.put("docId", id(doc));
            s.put("consultPatCanReplyNumber", -1);
            s.put("isSilentUsed", false);
            st.table("docSettings").add(s);
        }
        return s;
    }

    private static Map<String, Object> serve(State st, Map<String, Object> doc, String moduleId) {
        for (Map<String, Object> row : st.where("docServes", "docId", id(doc))) {
            if (moduleId.equals(row.get("moduleId"))) return row;
        }
        return null;
    }

    /** Whether the doctor's serve (docServes row of the moduleId) is switched on; the home page reads it. */
    static boolean serveUsed(State st, Map<String, Object> doc, String moduleId) {
        Map<String, Object> row = serve(st, doc, moduleId);
        return row != null && isTrue(row.get("isUsed"));
    }

    /** SettingDocServe: the three serves, the do-not-disturb time and the reply limit. */
    private static Map<String, Object> serveSettings(State st, Map<String, Object> doc) {
        Map<String, Object> s = settings(st, doc);
        Map<String, Object> out = new LinkedHashMap<>();
        for (String[] serve : SERVES) {
            Map<String, Object> row = serve(st, doc, serve[0]);
            out.put(serve[1], row != null ? row : newServe(doc, serve[0], serve[2])); // no row: switched off
        }
        Map<String, Object> pri = new LinkedHashMap<>();
        pri.put("isSilentUsed", isTrue(s.get("isSilentUsed")));
        out.put("docPri", pri);
        out.put("silentStarttime", s.get("silentStarttime"));
        out.put("silentEndtime", s.get("silentEndtime"));
        out.put("consultPatCanReplyNumber", s.get("consultPatCanReplyNumber"));
        return out;
    }

    /** Switches a serve on (with its price in cents) or off; opening needs a price. */
    private static Reply modifyServe(Map<String, Object> req, State st, Map<String, Object> doc) {
        String moduleId = State.text(req, "moduleId");
        String name = null;
        for (String[] serve : SERVES) if (serve[0].equals(moduleId)) name = serve[2];
        if (name == null) return Reply.fail("1", "未知的服务");
        boolean used = Boolean.parseBoolean(State.text(req, "isUsed"));
        String price = State.text(req, "servePrice");
        Map<String, Object> row = serve(st, doc, moduleId);
        if (!"APPOINTMENT_OUTPATIENT".equals(moduleId) && used) {
            if (price == null && row != null) price = State.text(row, "servePrice");
            long cents;
            try {
                cents = Long.parseLong(String.valueOf(price));
            } catch (NumberFormatException e) {
                return Reply.fail("1", "请输入价格");
            }
            if (cents < 0) return Reply.fail("1", "价格不能小于0");
        }
        if (row == null) {
            row = newServe(doc, moduleId, name);
            st.table("docServes").add(row);
        }
        if (price != null) row.put("servePrice", price);
        row.put("isUsed", used);
        return Reply.ok(state(moduleId, String.valueOf(used)));
    }

    /** A docServes row of the doctor, switched off. */
    private static Map<String, Object> newServe(Map<String, Object> doc, String moduleId, String name) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("docId", id(doc));
        row.put("moduleId", moduleId);
        row.put("serveName", name);
        row.put("isUsed", false);
        return row;
    }

    /** Two callers: the reply limit of a picture consult (moduleId set) and the card's profile (DocUpdateReq). */
    private static Reply modifyInformation(Map<String, Object> req, State st, Map<String, Object> doc) {
        String moduleId = State.text(req, "moduleId");
        if ("SETTING_PIC_ASTRICT_CLOSE".equals(moduleId)) {
            settings(st, doc).put("consultPatCanReplyNumber", -1);
            return Reply.ok(state(moduleId, "-1"));
        }
        if ("SETTING_PIC_ASTRICT".equals(moduleId)) {
            int number = State.integer(req, "consultCanReplyNumber", 0);
            if (number <= 0) return Reply.fail("1", "回复条数须大于0");
            settings(st, doc).put("consultPatCanReplyNumber", number);
            return Reply.ok(state(moduleId, String.valueOf(number)));
        }
        String skill = State.text(req, "docSkill"), resume = State.text(req, "docResume");
        String time = State.text(req, "outpatientTime");
        if (skill != null && skill.length() > 100) return Reply.fail("1", "擅长不能超过100字");
        if (resume != null && resume.length() > 500) return Reply.fail("1", "简介不能超过500字");
        if (time != null && time.length() > 200) return Reply.fail("1", "门诊时间不能超过200字");
        for (String field : new String[]{"docAvatar", "docSkill", "docResume", "outpatientTime", "docWords"}) {
            if (req.get(field) != null) doc.put(field, req.get(field));
        }
        return Reply.ok(CoreServices.publicDoc(doc));
    }

    private static Map<String, Object> state(String moduleId, String isUsed) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("moduleId", moduleId);
        m.put("isUsed", isUsed);
        return m;
    }

    // ------------------------------------------------------------------ card

    /** DocCardRes: the doctor, notices, serves and the first photos of the album. */
    private static Reply card(Map<String, Object> req, State st, Map<String, Object> user) {
        Map<String, Object> doc = cardDoc(req, st, user);
        if (doc == null) return Reply.fail("1", "医生不存在");
        Map<String, Object> card = new LinkedHashMap<>();
        Map<String, Object> publicDoc = CoreServices.publicDoc(doc);
        publicDoc.put("commentNum", String.valueOf(commentCount(st, id(doc))));
        card.put("doc", publicDoc);
        card.put("userDocNotice", notice(st, id(doc), "DOC_NOT"));
        card.put("userDocRestNotice", notice(st, id(doc), "REST_NOT"));
        card.put("docServeList", st.where("docServes", "docId", id(doc)));
        List<Map<String, Object>> photos = albums(st, id(doc));
        card.put("userDocAlbums", new ArrayList<>(photos.subList(0, Math.min(3, photos.size()))));
        card.put("docAlbumsCount", photos.size());
        card.put("averageReplyTime", doc.get("averageReplyTime"));
        return Reply.ok(card);
    }

    /** DocCardRes' featured part: published articles, featured consults and the audio library, 3 of each. */
    private static Reply choice(Map<String, Object> req, State st, Map<String, Object> user) {
        Map<String, Object> doc = cardDoc(req, st, user);
        if (doc == null) return Reply.fail("1", "医生不存在");
        Map<String, Object> card = new LinkedHashMap<>();
        List<Map<String, Object>> articles = new ArrayList<>();
        for (Map<String, Object> a : sortedArticles(st, id(doc))) {
            if (!isTrue(a.get("publish"))) continue;
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("docArticle", article(a));
            articles.add(res);
        }
        card.put("userDocArticleList", new ArrayList<>(articles.subList(0, Math.min(3, articles.size()))));
        card.put("docArticleCount", articles.size());
        List<Map<String, Object>> consults = new ArrayList<>();
        for (Map<String, Object> c : st.where("cardConsults", "docId", id(doc))) {
            if (isTrue(c.get("choice"))) consults.add(consultRes(st, c, user));
        }
        card.put("consultInfoList", new ArrayList<>(consults.subList(0, Math.min(3, consults.size()))));
        card.put("consultInfoCount", consults.size());
        List<Map<String, Object>> knows = new ArrayList<>();
        for (Map<String, Object> k : st.where("knowledges", "docId", id(doc))) knows.add(knowRes(st, k, user));
        card.put("snsKnowledgeList", new ArrayList<>(knows.subList(0, Math.min(3, knows.size()))));
        card.put("snsKnowledgeCount", knows.size());
        return Reply.ok(card);
    }

    private static Map<String, Object> cardDoc(Map<String, Object> req, State st, Map<String, Object> user) {
        String docId = State.text(req, "docId");
        return blank(docId) ? user : st.find("docs", "id", docId);
    }

    private static int commentCount(State st, String docId) {
        int n = 0;
        for (Map<String, Object> row : st.table("comments")) {
            Object c = row.get("sysComment");
            if (c instanceof Map && docId.equals(String.valueOf(((Map<?, ?>) c).get("commenteeId")))) n++;
        }
        return n;
    }

    /** ConsultsRes of a featured consult: the consult and whether this doctor has praised it. */
    private static Map<String, Object> consultRes(State st, Map<String, Object> consult, Map<String, Object> user) {
        Map<String, Object> info = new LinkedHashMap<>(consult);
        info.remove("docId");
        info.remove("choice");
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("consultInfo", info);
        Map<String, Object> doc = st.find("docs", "id", consult.get("docId"));
        if (doc != null) res.put("userDocVo", CoreServices.publicDoc(doc));
        for (Map<String, Object> p : st.where("consultPraises", "consultId", consult.get("id"))) {
            if (id(user).equals(String.valueOf(p.get("userId")))) res.put("praiseRecord", p);
        }
        return res;
    }

    private static Reply praiseConsult(Map<String, Object> req, State st, Map<String, Object> doc) {
        Map<String, Object> consult = st.find("cardConsults", "id", State.text(req, "consultId"));
        if (consult == null) return Reply.fail("1", "咨询不存在");
        for (Map<String, Object> p : st.where("consultPraises", "consultId", consult.get("id"))) {
            if (id(doc).equals(String.valueOf(p.get("userId")))) return Reply.fail("1", "你已经点过赞了");
        }
        Map<String, Object> praise = new LinkedHashMap<>();
        praise.put("consultId", consult.get("id"));
        praise.put("userId", id(doc));
        praise.put("praiseTime", System.currentTimeMillis());
        st.table("consultPraises").add(praise);
        consult.put("praiseCount", String.valueOf(State.integer(consult, "praiseCount", 0) + 1));
        return Reply.ok(praise);
    }

    // ------------------------------------------------------------------ articles

    /** The doctor's articles, recommended first, then newest first. */
    private static List<Map<String, Object>> sortedArticles(State st, String docId) {
        List<Map<String, Object>> rows = st.where("articles", "docId", docId);
        rows.sort(Comparator.comparing((Map<String, Object> a) -> !isTrue(a.get("isGrade")))
                .thenComparing(Comparator.comparingLong((Map<String, Object> a) -> time(a.get("modifyTime"))).reversed()));
        return rows;
    }

    private static Map<String, Object> article(Map<String, Object> a) {
        Map<String, Object> out = new LinkedHashMap<>(a);
        out.remove("contentApps");
        return out;
    }

    /** DocArticleVo: the article, its author and (for the detail) its blocks and content. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> articleVo(State st, Map<String, Object> a, boolean detail) {
        Map<String, Object> vo = new LinkedHashMap<>();
        vo.put("docArticle", article(a));
        Map<String, Object> doc = st.find("docs", "id", a.get("docId"));
        if (doc != null) vo.put("userDocVO", CoreServices.publicDoc(doc));
        if (detail) {
            Object apps = a.get("contentApps");
            vo.put("contentApps", apps == null ? new ArrayList<>() : apps);
            vo.put("articleContent", a.get("content"));
        }
        return vo;
    }

    private static Map<String, Object> ownArticle(Map<String, Object> req, State st, Map<String, Object> doc) {
        return ownRow(st, "articles", State.text(req, "id"), doc);
    }

    /** Adds (a == null) or changes an article: APP articles are made of blocks, URL articles of a link. */
    private static Reply saveArticle(Map<String, Object> req, State st, Map<String, Object> doc, Map<String, Object> a) {
        String title = State.text(req, "title");
        if (blank(title)) return Reply.fail("1", "请输入文章标题");
        if (title.length() > 40) return Reply.fail("1", "标题不能超过40字");
        String type = blank(State.text(req, "articleType")) ? "APP" : State.text(req, "articleType");
        List<Object> apps = list(req.get("contentApps"));
        String content = State.text(req, "content");
        if ("URL".equals(type)) {
            if (blank(content) || !content.matches("(?i)https?://\\S+")) return Reply.fail("1", "请输入正确的网址");
        } else if (apps.isEmpty()) {
            return Reply.fail("1", "请编辑文章");
        }
        long now = System.currentTimeMillis();
        if (a == null) {
            a = new LinkedHashMap<>();
            a.put("id", st.nextId());
            a.put("docId", id(doc));
            a.put("createTime", now);
            a.put("readTimes", 0);
            a.put("isGrade", false);
            a.put("enable", true);
            st.table("articles").add(a);
        }
        a.put("title", title);
        a.put("articleType", type);
        a.put("modifyTime", now);
        a.put("publish", isTrue(req.get("isPublish")));
        if (!isTrue(req.get("isPublish"))) a.put("isGrade", false);
        if ("URL".equals(type)) {
            a.put("content", content);
        } else {
            List<Object> blocks = new ArrayList<>();
            String remark = null;
            int sort = 0;
            for (Object o : apps) {
                Map<String, Object> block = new LinkedHashMap<>((Map<String, Object>) o);
                block.put("articleId", a.get("id"));
                block.put("sort", sort++);
                blocks.add(block);
                if (remark == null && "TEXT".equals(block.get("contentType"))) remark = State.text(block, "content");
            }
            a.put("contentApps", blocks);
            a.put("remark", remark);
        }
        return Reply.ok(articleVo(st, a, true));
    }

    // ------------------------------------------------------------------ Qiniu

    /** An upload token in Qiniu's form (accessKey:sign:policy), good for an hour, and the bucket's domain. */
    private static Reply qiniuToken(Map<String, Object> req, State st) {
        if (blank(State.text(req, "fileName"))) return Reply.fail("1", "文件名为空");
        long deadline = System.currentTimeMillis() / 1000 + 3600;
        String policy = "{\"scope\":\"doc-" + String.valueOf(State.text(req, "module")).toLowerCase() + "\",\"deadline\":" + deadline + "}";
        String encoded = Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        // The access key here is the fixed "stub" and the sign is a hex SHA-1 of a serial id plus
        // the policy. Qiniu's token instead carries the real access key and a URL-safe Base64
        // HMAC-SHA1 of the encoded policy under the secret key, so only the third part has Qiniu's
        // form.
        String token = "stub:" + sha1(st.nextId() + policy) + ":" + encoded;
        st.values.put("qiniu:" + token, deadline);
        Map<String, Object> res = new LinkedHashMap<>();
        res.put("token", token);
        StubServer server = StubServer.get();
        res.put("url", (server == null ? "" : server.url) + "files");
        return Reply.ok(res);
    }

    /** Qiniu's form upload (POST / with token, key and file): keeps the file under its key, answers key and hash. */
    private static Reply qiniuUpload(Map<String, Object> req, State st) {
        String token = State.text(req, "token");
        Object deadline = token == null ? null : st.values.get("qiniu:" + token);
        // The upload is refused only if the token was never issued here or its deadline has
        // passed. Unlike Qiniu, the sign is not checked against any secret key.
        if (deadline == null || number(deadline) < System.currentTimeMillis() / 1000) {
            return Reply.fail("401", "invalid token").with("error", "bad token");
        }
        Object data = req.get("file");
        if (!(data instanceof byte[])) return Reply.fail("400", "no file").with("error", "file is empty");
        // When no key is given, this stub stores the file under the hex SHA-1 of its bytes. Qiniu,
        // given no key and no saveKey in the policy, uses the file's etag hash as the key, which
        // has a different form.
        String key = blank(State.text(req, "key")) ? sha1(new String((byte[]) data, StandardCharsets.ISO_8859_1)) : State.text(req, "key");
        if (st.files.containsKey(key)) return Reply.fail("614", "file exists").with("error", "file exists");
        st.files.put(key, (byte[]) data);
        // The returned hash is the lowercase hex SHA-1 of the bytes. Qiniu's hash is its etag, a
        // URL-safe Base64 string built from SHA-1 over 4 MB blocks, so the two differ in form for
        // the same file.
        return Reply.ok().with("key", key).with("hash", sha1(new String((byte[]) data, StandardCharsets.ISO_8859_1)));
    }

    private static String sha1(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.ISO_8859_1))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ knowledge

    /** DocKnowRes: the audio, its author, its tag name and whether this doctor liked it. */
    private static Map<String, Object> knowRes(State st, Map<String, Object> k, Map<String, Object> user) {
        Map<String, Object> know = new LinkedHashMap<>(k);
        Map<String, Object> module = st.find("knowModules", "id", k.get("moduleId"));
        if (module != null) know.put("moduleName", module.get("moduleName"));
        Map<String, Object> res = new LinkedHashMap<>();
        Map<String, Object> doc = st.find("docs", "id", k.get("docId"));
        if (doc != null) {
            res.put("docId", doc.get("id"));
            res.put("docName", doc.get("docName"));
            res.put("docGender", doc.get("docGender"));
            res.put("docAvatar", doc.get("docAvatar"));
            res.put("docTitle", doc.get("docTitle"));
            res.put("docHosName", doc.get("hosName"));
            res.put("docDeptName", doc.get("deptName"));
        }
        res.put("moduleName", know.get("moduleName"));
        res.put("islikes", liked(st, k, user));
        res.put("snsKnowledge", know);
        return res;
    }

    private static boolean liked(State st, Map<String, Object> k, Map<String, Object> user) {
        for (Map<String, Object> l : st.where("knowLikes", "knowledgeId", k.get("id"))) {
            if (id(user).equals(String.valueOf(l.get("userId")))) return true;
        }
        return false;
    }

    /** Title ≤ 50, description ≤ 1000, a known tag: copied into k; or the refusal. */
    private static Reply applyKnow(Map<String, Object> req, State st, Map<String, Object> k) {
        String title = State.text(req, "knowTitle"), description = State.text(req, "description");
        if (blank(title)) return Reply.fail("1", "请输入标题");
        if (title.length() > 50) return Reply.fail("1", "标题不能超过50字");
        if (description != null && description.length() > 1000) return Reply.fail("1", "描述不能超过1000字");
        String moduleId = blank(State.text(req, "moduleId")) ? State.text(k, "moduleId") : State.text(req, "moduleId");
        if (blank(moduleId) || st.find("knowModules", "id", moduleId) == null) return Reply.fail("1", "请选择标签");
        k.put("knowTitle", title);
        k.put("description", description);
        k.put("moduleId", moduleId);
        return null;
    }

    // ------------------------------------------------------------------ notices

    /** The doctor's latest notice of the type (REST_NOT stop-clinic, DOC_NOT ordinary), or null. */
    private static Map<String, Object> notice(State st, String docId, String type) {
        Map<String, Object> latest = null;
        for (Map<String, Object> n : st.where("docNotices", "docId", docId)) {
            if (type.equals(n.get("noticeType")) && (latest == null || time(n.get("createTime")) >= time(latest.get("createTime")))) {
                latest = n;
            }
        }
        return latest;
    }

    private static Reply insertNotice(Map<String, Object> req, State st, Map<String, Object> doc, String type) {
        String content = State.text(req, "content");
        if (blank(content)) return Reply.fail("1", "请输入公告内容");
        if (content.length() > 200) return Reply.fail("1", "公告不能超过200字");
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", st.nextId());
        n.put("docId", id(doc));
        n.put("noticeType", type);
        n.put("content", content);
        n.put("creatorId", id(doc));
        n.put("creatorType", "DOC");
        n.put("createTime", System.currentTimeMillis());
        if ("REST_NOT".equals(type)) {
            Long start = day(State.text(req, "noticeStartDate")), end = day(State.text(req, "noticeEndDate"));
            if (start == null || end == null) return Reply.fail("1", "请选择停诊时间");
            if (end < start) return Reply.fail("1", "结束时间不能早于开始时间");
            n.put("noticeStartDate", start);
            n.put("noticeEndDate", end);
            n.put("isPush", isTrue(req.get("isPush")));
        }
        st.table("docNotices").add(n);
        return Reply.ok(n);
    }

    /** A date "yyyy-MM-dd" (time ignored) as epoch millis, or null. */
    private static Long day(String text) {
        if (blank(text)) return null;
        String[] p = text.trim().split("[- :]");
        try {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
            return c.getTimeInMillis();
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ album

    /** The doctor's photos, in their sort order (highest first), then newest first. */
    private static List<Map<String, Object>> albums(State st, String docId) {
        List<Map<String, Object>> rows = st.where("albums", "docId", docId);
        rows.sort(Comparator.comparingInt((Map<String, Object> r) -> State.integer(r, "sort", 0)).reversed()
                .thenComparing(Comparator.comparingLong((Map<String, Object> r) -> time(r.get("createTime"))).reversed()));
        return rows;
    }

    private static Reply addPhotos(Map<String, Object> req, State st, Map<String, Object> doc) {
        List<Object> beans = list(req.get("albumList"));
        if (beans.isEmpty()) return Reply.fail("1", "请选择照片");
        List<Map<String, Object>> added = new ArrayList<>();
        for (Object o : beans) {
            Map<?, ?> bean = (Map<?, ?>) o;
            Object url = bean.get("url");
            if (url == null || blank(String.valueOf(url))) return Reply.fail("1", "照片未上传");
            Object description = bean.get("description");
            if (description != null && String.valueOf(description).length() > 50) return Reply.fail("1", "描述不能超过50字");
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", st.nextId());
            p.put("docId", id(doc));
            p.put("url", url);
            p.put("description", description);
            p.put("sort", bean.get("sort") == null ? 0 : bean.get("sort"));
            p.put("createTime", bean.get("createTime") == null ? System.currentTimeMillis() : bean.get("createTime"));
            added.add(p);
        }
        st.table("albums").addAll(added);
        return Reply.list(added);
    }

    // ------------------------------------------------------------------ income

    private static Map<String, Object> account(State st, Map<String, Object> doc) {
        Map<String, Object> a = st.find("incomeAccounts", "docId", id(doc));
        if (a == null) {
            a = new LinkedHashMap<>();
            a.put("docId", id(doc));
            a.put("balance", 0);
            st.table("incomeAccounts").add(a);
        }
        return a;
    }

    /** IncomeRes: a page of incomes (newest first) with the totals (cents) beside the list. */
    private static Reply income(Map<String, Object> req, State st, Map<String, Object> doc) {
        List<Map<String, Object>> rows = st.where("incomes", "docId", id(doc));
        rows.sort(Comparator.comparingLong((Map<String, Object> r) -> time(r.get("incomeTime"))).reversed());
        Calendar month = Calendar.getInstance();
        long all = 0, thisMonth = 0;
        for (Map<String, Object> r : rows) {
            long amount = number(r.get("amount"));
            all += amount;
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time(r.get("incomeTime")));
            if (c.get(Calendar.YEAR) == month.get(Calendar.YEAR) && c.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
                thisMonth += amount;
            }
        }
        return Reply.page(rows, req)
                .with("balance", String.valueOf(number(account(st, doc).get("balance"))))
                .with("allAmount", String.valueOf(all))
                .with("currentMonthAmount", String.valueOf(thisMonth));
    }

    // ------------------------------------------------------------------ helpers

    private static Reply withDoc(Map<String, Object> req, State st, DocHandler h) {
        Map<String, Object> doc = st.user(req);
        return doc == null ? Reply.fail(CoreServices.CODE_LOGIN, "登录已失效，请重新登录") : h.handle(doc);
    }

    /** The row of the table with the id that belongs to the doctor, or null. */
    private static Map<String, Object> ownRow(State st, String table, String id, Map<String, Object> doc) {
        Map<String, Object> row = blank(id) ? null : st.find(table, "id", id);
        return row != null && id(doc).equals(String.valueOf(row.get("docId"))) ? row : null;
    }

    private static String id(Map<String, Object> doc) {
        return String.valueOf(doc.get("id"));
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value instanceof List ? (List<Object>) value : new ArrayList<>();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static boolean isTrue(Object value) {
        return value != null && Boolean.parseBoolean(String.valueOf(value));
    }

    private static long number(Object value) {
        try {
            return value == null ? 0 : (long) Double.parseDouble(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static long time(Object value) {
        return number(value);
    }
}
