/*
 * Holds a notice record whose getters turn raw fields into display text. getNoticeType maps the
 * two known type codes to Chinese labels and any other value to "". getTimeValid formats
 * createTime for DOC_NOT notices. For every other type it builds a start ~ end range from
 * noticeStartDate and noticeEndDate, using DateFormatUtil with its shared pattern.
 */
package dranodor.net.res.doc;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.util.date.DateFormatUtil;

import java.io.Serializable;
import java.util.Date;

/**
 * 公告详情
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocNoticeDetails implements Serializable{
    public String id;// 主键
    public String content;//公告内容
    public String noticeType;// 公告作用：REST_NOT，停诊公告；DOC_NOT，一般公告
    public Date noticeStartDate;//公告开始时间，停诊公告
    public Date noticeEndDate;//公告结束时间
    public String restTime;//停诊就诊时间，预计就诊时间
    public String creatorId;// 创建人id
    public String creatorType;// 创建人类型
    public Date createTime;
    public String docId;

    /**
     * 公告类型
     * @return
     */
    public String getNoticeType(){
        String n= "";
        if ("REST_NOT".equals(noticeType)){
            n="停诊公告";
        }
        if ("DOC_NOT".equals(noticeType)){
            n="普通公告";
        }
        return n;
    }

    /**
     * 有效时间
     * @return
     */
    public String getTimeValid(){
        if ("DOC_NOT".equals(noticeType)){//普通公告，只有发布时间
            return DateFormatUtil.format(createTime,DateFormatUtil.pattern);
        }else {
            if (noticeEndDate==null&&noticeStartDate==null){
                return "";
            }
            String start="";
            if (noticeStartDate!=null){
                start=DateFormatUtil.format(noticeStartDate,DateFormatUtil.pattern);
            }
            String end="";
            if (noticeEndDate!=null){
                end=DateFormatUtil.format(noticeEndDate,DateFormatUtil.pattern);
            }
            // If both dates format to the same text, the end is dropped so that a single-day
            // notice shows one date.
            if (start.equals(end)){
                end="";
            }
            String content=end;
            // The separator is added only when both parts are non-empty. Example: start "A" and
            // end "B" give "A ~ B", while a missing start gives just the end text.
            if (!TextUtils.isEmpty(start)&&!TextUtils.isEmpty(end)){
                content=" ~ "+end;
            }
            return start+content;
        }
    }

}
