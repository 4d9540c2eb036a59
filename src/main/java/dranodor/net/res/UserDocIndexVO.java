/*
 * Doctor index summary read from JSON: counters, feature flags, reply statistics, notices and ads.
 * Getters turn the nullable reply time, score and response rate into display strings with
 * fallbacks.
 */
package dranodor.net.res;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import modulebase.net.res.app.SysAdSetting;
import modulebase.net.res.informat.InformationNews;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDocIndexVO implements Serializable {

    /**
     * 关注人数
     */
    public int followCount;
    /**
     * 待处理科室咨询（图文）
     */
    public int noHandleDeptConsultCount;
    /**
     * 知识库阅读数
     */
    public int knowledgeReadCount;
    /**
     * 文章阅读数
     */
    public int articleReadCount;
    /**
     * 今日未读门诊消息
     */
    public int noReadOutpatientMessage;
    /**
     * 点赞数量
     */
    public int likeCount;
    /**
     * 待服务图文咨询
     */
    public int countPicConsultUnread;

    /**
     * 提问数量
     */
    public int countMessage;
    /**
     * 待服务视频咨询
     */
    public int countVideoConsultUnread;

    /**
     * 视频咨询功能状态
     */
    public boolean videoConsultStatus;

    /**
     * 待服务的服务
     */
    public int countWaitServe;


    /**
     * 门诊预约状态
     */
    public boolean appointmentOutpatientStatus;


    /**
     * 平均回复时间
     */
    public String averageReplyTime;

    /**
     * Only null gives the fixed no-response text; an empty string is returned as it is.
     */
    public String getAverageReplyTime() {
        if (averageReplyTime == null)
            return "暂无响应时间";
        else
            return averageReplyTime + "";

    }

    /**
     * Boxed, so an absent score stays null.
     */
    public Double docScore;

    /**
     * A null score gives an empty string; otherwise Double's text form, e.g. 4.5 becomes "4.5".
     */
    public String getDocScore() {
        if (docScore == null)
            return "";
        else
            return docScore + "";
    }

    /**
     * 回复率
     */
    public String consultResponseRate;

    /**
     * Reads the rate as a decimal fraction and shows it as a percentage, e.g. " 0.85 " is trimmed
     * and gives "85%".
     */
    public String getConsultResponseRate() {
        String consultResponseRate = "0";
        if (!TextUtils.isEmpty(this.consultResponseRate)) {
            consultResponseRate = this.consultResponseRate.trim();
        }
        BigDecimal rate;
        try {
            // movePointRight(2) multiplies by 100 exactly; unparsable text such as "abc" becomes
            // zero instead of throwing.
            rate = new BigDecimal(consultResponseRate).movePointRight(2);
        } catch (NumberFormatException e) {
            rate = BigDecimal.ZERO;
        }
        // Zero covers missing, empty, unparsable and zero-valued input such as "0.00", and each of
        // these shows the no-reply text.
        if (rate.signum() == 0) {
            return "暂无回复";
        }
        // Drops trailing zeros without scientific notation: "0.5000" moves to 50.00, strips to
        // 5E+1 and prints "50"; "1" becomes 100, strips to 1E+2 and still prints "100".
        String result = rate.stripTrailingZeros().toPlainString();
        return result + "%";
    }

    /**
     * 图文咨询功能状态
     */
    public boolean picConsultStatus;

    /**
     * 平台公告
     */
    public List<InformationNews> informationNewsList;

    /**
     * 品牌推广
     */
    public List<SysAdSetting> sysAdSettings;
}
