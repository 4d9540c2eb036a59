/*
 * Request body for listing dictionary entries by name; unknown JSON properties are ignored when
 * deserializing.
 */
package dranodor.net.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.req.MBaseReq;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DictionaryReq extends MBaseReq{

    public String service = "smarthos.system.dictionary.list";

    public String dicName;

}
