/*
 * Dictionary entry read from JSON, with unknown properties ignored. getContent returns dicValue,
 * so callers reading content get the value, not the name.
 */
package dranodor.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SysDictionary implements Serializable{

    public String dicId;
    public String dicLevel;
    public String dicName;
    public String dicValue;
    public boolean enable;

    public String getContent() {
        return this.dicValue;
    }

}
