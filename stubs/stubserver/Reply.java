/* Replacement server: one answer in the app's MBaseResult envelope. */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Reply {
    public String code = "0";
    /** Empty on success: MBaseActivity.OnBack toasts any msg that an answer carries. */
    public String msg = "";
    public Object obj;
    public List<?> list;
    public Map<String, Object> page;
    /** The session token a login hands out (MBaseResult.token). */
    public String token;
    /** Other fields of the envelope (some answers carry more than obj/list/page). */
    public final Map<String, Object> extra = new LinkedHashMap<>();

    public static Reply ok() {
        return new Reply();
    }

    public static Reply ok(Object obj) {
        Reply r = new Reply();
        r.obj = obj;
        return r;
    }

    public static Reply list(List<?> all) {
        Reply r = new Reply();
        r.list = all;
        return r;
    }

    /** One page of `all`, read from the request's pageNum/pageSize (or page/limit). */
    public static Reply page(List<?> all, Map<String, Object> req) {
        int num = Math.max(1, State.integer(req, "pageNum", State.integer(req, "page", 1)));
        int size = Math.max(1, State.integer(req, "pageSize", State.integer(req, "limit", 30)));
        int from = Math.min(all.size(), (num - 1) * size);
        Reply r = list(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        r.page = new LinkedHashMap<>();
        r.page.put("pageNum", num);
        r.page.put("pageSize", size);
        r.page.put("total", all.size());
        r.page.put("pages", (all.size() + size - 1) / size);
        return r;
    }

    public static Reply fail(String code, String msg) {
        Reply r = new Reply();
        r.code = code;
        r.msg = msg;
        return r;
    }

    /** Adds a field to the envelope. */
    public Reply with(String field, Object value) {
        extra.put(field, value);
        return this;
    }

    Map<String, Object> toMap() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("succ", "0".equals(code));
        if (obj != null) m.put("obj", obj);
        if (list != null) m.put("list", list);
        if (page != null) m.put("page", page);
        if (token != null) m.put("token", token);
        m.putAll(extra);
        return m;
    }
}
