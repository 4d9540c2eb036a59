/*
 * Request adding a batch of album photos, each one described by a PhotoBean.
 */
package dranodor.net.req.photos;

import java.util.List;

import modulebase.net.req.MBaseReq;

public class MDocPhotoAddReq extends MBaseReq {

    public String service = "smarthos.user.doc.album.add";

    public List<PhotoBean> albumList;
}
