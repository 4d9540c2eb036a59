/*
 * One album photo entry: sort order, url, creation time and description.
 */
package dranodor.net.req.photos;

import java.util.Date;

public class PhotoBean {

    public int sort;

    public String url;

    public Date createTime;

    public String description;

}
