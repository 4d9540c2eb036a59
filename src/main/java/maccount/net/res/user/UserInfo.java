/*
 * Login response that pairs a Doc with its DocPrivate. setDocPrivate copies the mobile and ID card
 * onto the Doc, and does nothing if either part is null.
 */
package maccount.net.res.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.net.res.user.Doc;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserInfo implements Serializable {
    public Doc doc;
    public DocPrivate docPrivate;

    public void setDocPrivate() {
        if (doc != null && docPrivate != null) {
            doc.docMobile = docPrivate.docMobile;
            doc.docIdcard = docPrivate.docIdcard;
        }
    }
}
