/*
 * One group parsed from JSON together with its member entries and a member count. setGroupCount
 * copies the count into the nested group, so the two agree only after it is called.
 */
package mpat.net.res.pat.group;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分组下的患者成员列表
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocPatGroupVo implements Serializable
{
    public DocPatGroup docPatGroup;
    public List<FollowDocpatVoResult> followDocpatDTOs;
    public int memberCount;

    /**
     * 获取分组下的患者列表
     */
    public List<FollowDocpatVoResult> getFollowDocpatDTOs()
    {
        // Null becomes a stored empty list, so callers can iterate over it or add to it directly.
        if (followDocpatDTOs == null)
        {
            followDocpatDTOs = new ArrayList<>();
        }
        return followDocpatDTOs;
    }

    public void setGroupCount()
    {
        if (docPatGroup != null)
        {
            docPatGroup.memberCount = memberCount;
        }
    }
}
