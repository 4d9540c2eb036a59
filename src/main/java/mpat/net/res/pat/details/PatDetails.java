/*
 * Patient detail aggregate parsed from JSON that combines the user profile, private contact data,
 * the follow link and group data, and derives display values from them. Its getters create an
 * empty PatPrivate, Pat, FollowDocpat or list on demand, so calls such as
 * getUserPatPrivate().patMobile need no null checks. The name prefers the follow link's display
 * name over the profile name. The name letter and the group label are built from that name and
 * from the group lists. Age is read from patAge first and falls back to the ID card in PatPrivate.
 */
package mpat.net.res.pat.details;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.validation.IdCardUtils;
import com.library.baseui.validation.NumberParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mpat.net.res.pat.FollowDocpat;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.group.DocPatGroup;
import mpat.ui.utils.NameLetterUtil;

/**
 * 患者详情
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PatDetails implements Serializable
{
    // 用户基础信息
    public String patAge;

    // 用户私密信息
    private PatPrivate userPatPrivate;
    // 用户
    public Pat userPat;

    public FollowDocpat followDocpat;

    public String patArea;

    public boolean groupMember;

    /**
     * Creating the object lazily lets setPhone write into it even when the JSON had no private
     * block.
     */
    public PatPrivate getUserPatPrivate()
    {
        if (userPatPrivate == null)
        {
            userPatPrivate = new PatPrivate();
        }
        return userPatPrivate;
    }

    public Pat getUserPat()
    {
        if (userPat == null)
        {
            userPat = new Pat();
        }
        return userPat;
    }

    /**
     * 存分组名
     */
    private List<String> groupNames;

    /**
     * 存分组Id
     */
    private List<String> groupIds;

    /**
     * The list is created on first access so callers can add names directly; setGroupNames(null)
     * sends the next read back through this path.
     */
    public List<String> getGroupNames()
    {
        if (groupNames == null)
        {
            this.groupNames = new ArrayList<>();
        }
        return groupNames;
    }

    public void setGroupNames(List<String> groupNames)
    {
        this.groupNames = groupNames;
    }

    public List<String> getGroupIds()
    {
        if (groupIds == null)
        {
            groupIds = new ArrayList<>();
        }
        return groupIds;
    }

    public void setGroupIds(List<String> groupIds)
    {
        this.groupIds = groupIds;
    }

    public List<DocPatGroup> docPatGroupList;

    private String nameLetter;

    /**
     * Computed once from getName(), first as a spelling and then through getLetter twice. The
     * stored value is reused until it is set back to empty or null.
     */
    public String getNameLetter()
    {
        if (TextUtils.isEmpty(nameLetter))
        {
            nameLetter = NameLetterUtil.getLetter(NameLetterUtil.getLetter(NameLetterUtil.getSpelling(getName(), true)));
        }
        return nameLetter;
    }

    public void setNameLetter(String nameLetter)
    {
        this.nameLetter = nameLetter;
    }

    public String getName()
    {
        // getPatDisplayname never returns null, so an empty string marks a missing display name
        // and falls through to the profile name, which may itself be null.
        String name = getFollowDocpat().getPatDisplayname();
        if (TextUtils.isEmpty(name))
        {
            name = getUserPat().patName;
        } else
        {
            name = getFollowDocpat().getPatDisplayname();
        }
        return name;
    }

    public FollowDocpat getFollowDocpat()
    {
        if (followDocpat == null)
        {
            followDocpat = new FollowDocpat();
        }
        return followDocpat;
    }

    /**
     * 获取数据库的字符串
     */
    private String getGroupNameDBValue()
    {
        String nameValue = "";
        // Joins groupNames with two spaces and skips "未分组". For example, ["未分组", "A", "B"] gives
        // "A  B", and a list holding only "未分组" gives "".
        if (groupNames == null || groupNames.size() == 0)
        {
            return nameValue;
        }
        for (int i = 0; i < groupNames.size(); i++)
        {
            String name = groupNames.get(i);
            if ("未分组".equals(name))
            {
                continue;
            }
            if (TextUtils.isEmpty(nameValue))
            {
                nameValue = name;
            } else
            {
                nameValue = nameValue + "  " + name;
            }
        }
        return nameValue;
    }

    public void setPhone(String patMobile)
    {
        getUserPatPrivate().patMobile = patMobile;
    }

    /**
     * 患者手机号
     */
    public String getPhone()
    {
        String phone = getUserPatPrivate().patMobile;
        return phone;
    }

    /**
     * 获取年龄
     */
    public int getAge()
    {
        // A patAge that parses to 0 (0 is also the default passed in) makes the age come from the
        // ID card number instead.
        int age = NumberParser.parseInt(patAge, 0);
        if (age == 0)
        {
            age = IdCardUtils.getAge(getUserPatPrivate().patIdcard);
        }
        return age;
    }

    /**
     * 获取分组名称
     */
    public String getGroupNameValue()
    {
        String nameValue = "";
        // groupNames wins whenever it yields any name. Only when it gives "" is the label built
        // from the raw groupName fields of docPatGroupList, which are neither shortened nor
        // filtered.
        nameValue = getGroupNameDBValue();
        if (!TextUtils.isEmpty(nameValue))
        {
            return nameValue;
        }
        if (docPatGroupList == null || docPatGroupList.size() == 0)
        {
            return nameValue;
        }
        for (int i = 0; i < docPatGroupList.size(); i++)
        {
            String name = docPatGroupList.get(i).groupName;

            if (TextUtils.isEmpty(nameValue))
            {
                nameValue = name;
            } else
            {
                nameValue = nameValue + "  " + name;
            }
        }
        return nameValue;
    }

    /**
     * A missing follow object or VIP flag reads as not VIP, because the getters default to a new
     * object and to false.
     */
    public boolean isVip()
    {
        return getFollowDocpat().getVipStatus();
    }
}
