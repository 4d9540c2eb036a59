/*
 * Result type extending MBaseResult that carries a list of entries of type T and a single Doc
 * record next to the inherited fields.
 */
package dranodor.net.res.evaluate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import modulebase.net.res.MBaseResult;
import modulebase.net.res.user.Doc;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EvaluateResultObject<T> extends MBaseResult{


    public List<T> list;
    public Doc userDoc;
}
