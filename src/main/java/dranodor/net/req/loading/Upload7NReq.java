/*
 * Request for the attachment token service, naming the upload module, the file name and its
 * subdirectory.
 */
package dranodor.net.req.loading;

import modulebase.net.req.MBaseReq;

public class Upload7NReq extends MBaseReq {

    public String service = "smarthos.system.atta.qiniu.token";

    /**
     * 上传模块
     */
    public String module;
    /**
     * 文件的名称
     */
    public String fileName;
    /**
     * 文件子目录
     */
    public String fileType;
}
