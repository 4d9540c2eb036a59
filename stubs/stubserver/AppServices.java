/* Replacement server: the app's start (the start-page picture for a user type) and its ads. */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AppServices {

    static void register() {
        StubServer.on("smarthos.system.startpagepicture.get", AppServices::startPage);
    }

    /** The start-page picture of the user type (table "startpages": userType, paramKey, image, remark): its URL. */
    private static Reply startPage(Map<String, Object> req, State st) {
        Map<String, Object> row = st.find("startpages", "userType", State.text(req, "userType"));
        Map<String, Object> res = new LinkedHashMap<>();
        if (row == null) return Reply.ok(res);
        res.put("paramKey", row.get("paramKey"));
        res.put("remark", row.get("remark"));
        Object image = row.get("image");
        res.put("paramValue", image == null || !st.files.containsKey(image) ? null : CoreServices.fileUrl(String.valueOf(image)));
        return Reply.ok(res);
    }

    /** The ads that the home pages show (table "ads": adName, image, clickLayout, clickVal), each image as its URL. */
    static List<Map<String, Object>> ads(State st) {
        List<Map<String, Object>> ads = new ArrayList<>();
        for (Map<String, Object> row : st.table("ads")) {
            Map<String, Object> ad = new LinkedHashMap<>(row);
            ad.put("adUrl", CoreServices.fileUrl(String.valueOf(ad.remove("image"))));
            ads.add(ad);
        }
        return ads;
    }
}
