/*
 * Notice holding only a title and content; unknown JSON properties are ignored when deserializing.
 */
package dranodor.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HosNotice  implements Serializable {

    public String content;
    public String title;

}
