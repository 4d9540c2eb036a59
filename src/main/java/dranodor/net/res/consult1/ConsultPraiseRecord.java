/*
 * Records that a user liked a consultation, and when. ConsultsRes treats the mere presence of this
 * record as liked.
 */
package dranodor.net.res.consult1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultPraiseRecord implements Serializable {
    public String consultId;
    public String userId;
    public Date praiseTime;
}
