/*
 * Group record parsed from JSON with member count, order index, enabled flag, name and ids. Its
 * getters supply display forms: a "未分组" label for an empty name, names cut to 5 or 8 characters
 * plus "...", and the id "-100" when none is set.
 */
package mpat.net.res.pat.group;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 分组对象
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocPatGroup implements Serializable
{
    public int memberCount;
    public Date createTime;

    public String creatorId;
    public String creatorType;
    public String modifierId;
    public String modifierType;

    public Date modifyTime;
    public Integer showIndex;

    public Boolean enabled;
    public String groupName;

    public String docId;
    public String id;

    /**
     * 命名规则--- 大于5 字显示缩略
     */
    public String getGroupName()
    {
        if (TextUtils.isEmpty(groupName))
        {
            return "未分组";
        }
        String name = "";
        // Names longer than 5 chars keep the first 5 and gain "...", e.g. "ABCDEFG" becomes
        // "ABCDE..."; a name of exactly 5 stays whole.
        if (groupName.length() <= 5)
        {
            name = groupName;
        }
        if (groupName.length() > 5)
        {
            name = groupName.substring(0, 5) + "...";
        }
        return name;
    }

    /**
     * 命名规则--- 大于8 字显示缩略
     */
    public String getGroupNames()
    {
        if (TextUtils.isEmpty(groupName))
        {
            return "未分组";
        }
        String name = "";
        // Same rule with a limit of 8, e.g. "ABCDEFGHIJ" becomes "ABCDEFGH...".
        if (groupName.length() <= 8)
        {
            name = groupName;
        }
        if (groupName.length() > 8)
        {
            name = groupName.substring(0, 8) + "...";
        }
        return name;
    }

    public String getId()
    {
        // An empty id is replaced by "-100" and stored, so the public field holds it afterwards;
        // direct reads of id before this call still see the empty value.
        if (TextUtils.isEmpty(id))
        {
            id = "-100";
        }
        return id;
    }
}
