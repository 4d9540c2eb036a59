/*
 * Album request holding a list of id-only entries plus one photo's sort, url, description and id;
 * service is not declared here.
 */
package dranodor.net.req.photos;

import java.util.List;

import modulebase.net.req.MBaseReq;

public class MDocPhotoUpdateReq extends MBaseReq {

    public List<PhotoDeleteBean> albumList;
    public int sort;
    /**照片地址*/
    public String url;

    public String description;

    public String id;
}
