/*
 * Patient profile parsed from JSON, with getters that derive display values. These are an age that
 * defaults to "0", a gender label taken from the M/F code, and a masked name that keeps only the
 * first character. The masked name is cached in a private field on first use, and the JsonIgnore
 * markers keep the derived getters out of Jackson's output.
 */
package mpat.net.res.pat;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 患者信息
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Pat implements Serializable
{
    /**
     * 用户id
     */
    public String id;
    /**
     * 名字
     */
    public String patName;
    /**
     * 年龄
     */
    public String patAge;
    /**
     * 昵称
     */
    public String patNickname;
    /**
     * 病案号
     */
    public String illNumber;
    /**
     * 男：M 女：F
     */
    public String patGender;
    /**
     * 状态
     */
    public String patStatus;
    /**
     * 头像
     */
    public String patAvatar;

    /**
     * 分组名称
     */
    public String groupName;

    public String getPatAge()
    {
        // An empty or null age is replaced by "0" and written back, so the public field itself
        // changes after this call.
        if (TextUtils.isEmpty(patAge))
        {
            patAge = "0";
        }
        return patAge;
    }

    @JsonIgnore
    public String getSex()
    {
        String sex = "未知";
        // Any code other than exactly "M" or "F", including null or lowercase, leaves the "未知"
        // default.
        if ("M".equals(patGender))
        {
            sex = "男";
        }
        if ("F".equals(patGender))
        {
            sex = "女";
        }
        return sex;
    }

    /**
     * 首字保留，其余用*代替
     */
    private String patNameHint;

    @JsonIgnore
    public String getPatNameHint()
    {
        // Once built, the hint is reused as is and is not rebuilt if patName changes later.
        if (!TextUtils.isEmpty(patNameHint))
        {
            return patNameHint;
        }
        StringBuffer buffer = new StringBuffer();
        // An empty name returns "" without caching, so the next call checks patName again.
        if (TextUtils.isEmpty(patName) == true)
        {
            return "";
        }
        // Keeps the first char and masks every later one, e.g. "ABC" gives "A**"; a one-char name
        // comes back unmasked.
        for (int i = 0; i < patName.length(); i++)
        {
            if (i == 0)
            {
                buffer.append(patName.charAt(0));
            } else
            {
                buffer.append("*");
            }
        }
        this.patNameHint = buffer.toString();
        return patNameHint;
    }
}
