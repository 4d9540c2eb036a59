/*
 * Adds a typed payload to the common reply, as one object or as a list.
 */
package modulebase.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MBaseResultObject<T> extends MBaseResult {
    public T obj;
    public List<T> list;
}
