/*
 * Pairs a ConsultInfo with a Doc (userDocVo) on top of the MBaseResult response fields; unknown
 * JSON properties are ignored.
 */
package mpat.net.res.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.MBaseResult;
import modulebase.net.res.user.Doc;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultRecordsRes extends MBaseResult {

    public ConsultInfo consultInfo ;
    public Doc userDocVo ;

}
