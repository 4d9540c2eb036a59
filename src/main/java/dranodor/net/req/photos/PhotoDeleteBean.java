/*
 * Album entry reduced to its id, used in the list of MDocPhotoUpdateReq.
 */
package dranodor.net.req.photos;

public class PhotoDeleteBean {

    public String id;

}
