package modulebase.net.req.loading;

import com.fasterxml.jackson.annotation.JsonInclude;

import modulebase.net.req.MBaseReq;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class UploadingBeanReq extends MBaseReq {

    public String service = "smarthos.system.file.upload";
/**
 * 该字段根据业务区分
 * 上传图片(IMAGE)	MEDICAL  病历使用
 * 上传图片(IMAGE)	CONSULT_INFO  健康资讯正文图片上传
 * 上传音频(AUDIO)	DOCARTICLE  科普文章音频
 */
    public String module = "";

    public String fileType = "";


}
