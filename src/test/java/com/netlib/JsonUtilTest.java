package com.netlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netlib.utils.JsonUtil;

import modulebase.net.res.user.Doc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** JSON goes through Jackson, so the beans' annotations decide what is sent and read. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void beansFollowTheirJacksonAnnotations() {
        Doc doc = new Doc();
        doc.id = "d1";
        doc.docIdcard = "11010519491231002X";
        doc.docMobile = "13800138000";
        String json = JsonUtil.toJson(doc);
        assertTrue(json, json.contains("\"id\":\"d1\""));
        // Output honours @JsonIgnore: the ID card number is never written.
        assertFalse(json, json.contains("11010519491231002X")); // @JsonIgnore
        assertFalse(json, json.contains("\"docMobile\""));

        // unknown fields from the server are skipped; ignored ones are not read
        Doc read = JsonUtil.fromJson("{\"id\":\"d2\",\"docMobile\":\"1\",\"unknownField\":3}", Doc.class);
        assertEquals("d2", read.id);
        assertNull(read.docMobile);

        // Malformed JSON yields null rather than throwing.
        assertNull(JsonUtil.fromJson("{not json", Doc.class));
    }
}
