/*
 * Common JSON reply fields: status code, message, paging and token; succ stays false unless the
 * JSON sets it.
 */
package modulebase.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MBaseResult implements Serializable {

    public String code;//操作码
    public String msg;//错误信息
    public MBasePage page;//分页信息
    public boolean succ = false;

    public String token;

}
