/*
 * Patient entry within a group list, combining the follow link, user profile, health record,
 * medical history, doctor, latest message and the groups it belongs to. Equality is by the follow
 * link's id, so entries sharing followDocpat.id match in list lookups. The name comes from the
 * display name, with the profile name as fallback, and feeds a cached name letter. Group ids can
 * be read from the lazily created groupIds list or rebuilt from docPatGroupList.
 */
package mpat.net.res.pat.group;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import modulebase.net.res.user.Doc;

import mpat.net.res.chat.FollowMessage;
import mpat.net.res.pat.Pat;
import mpat.net.res.pat.record.SysMedicalHistroyResult;
import mpat.net.res.pat.record.SysPatHealthRecordResult;
import mpat.ui.utils.NameLetterUtil;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FollowDocpatVoResult implements Serializable
{
    public SysPatHealthRecordResult sysPatHealthRecord;
    public List<SysMedicalHistroyResult> sysMedicalHistroyList;

    public Doc sysDoc;
    public FollowDocpatResult followDocpat;
    public String patAge;

    public FollowMessage lateMessage;

    public List<DocPatGroup> docPatGroupList;

    public Pat userPat;

    public boolean groupMember;

    public int unreadCount;

    @Override
    public boolean equals(Object o)
    {
        // Both objects need a followDocpat with a non-null id here; fields such as unreadCount and
        // isSelect play no part in the result.
        FollowDocpatVoResult info1 = (FollowDocpatVoResult) o;
        if (info1.followDocpat.id.equals(this.followDocpat.id))
        {
            return true;
        }
        return false;
    }

    private String nameLetter;

    private List<String> groupNames;

    private List<String> groupIds;

    /**
     * Created lazily and kept apart from docPatGroupList; nothing here keeps the two in step.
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

    public boolean isSelect;

    public String getPatName()
    {
        // An empty or null display name falls back to userPat.patName; both followDocpat and
        // userPat are read directly, so both must be set.
        if (!TextUtils.isEmpty(followDocpat.patDisplayname))
        {
            return followDocpat.patDisplayname;
        } else
        {
            return userPat.patName;
        }
    }

    public List<String> getGroupIdList()
    {
        // Builds a fresh list on each call from the raw id fields, not getId(), so a group without
        // an id adds null rather than "-100". A null docPatGroupList is replaced by an empty list
        // and stays that way.
        List<String> groupIds = new ArrayList<>();
        if (docPatGroupList == null)
        {
            docPatGroupList = new ArrayList<>();
        }
        for (int i = 0; i < docPatGroupList.size(); i++)
        {
            groupIds.add(docPatGroupList.get(i).id);
        }
        return groupIds;
    }

    public void setNameLetter(String nameLetter)
    {
        this.nameLetter = nameLetter;
    }

    public String getNameLetter()
    {
        // Derived once from getPatName() in the same way as in PatDetails, and reused until
        // setNameLetter stores an empty or null value.
        if (TextUtils.isEmpty(nameLetter))
        {
            nameLetter = NameLetterUtil.getLetter(NameLetterUtil.getLetter(NameLetterUtil.getSpelling(getPatName(), true)));
        }
        return nameLetter;
    }
}
