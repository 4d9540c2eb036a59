package modulebase.db.entity;

/**
 * 本地分组表（pat_group）的一行
 */
public class PatGroupEntity {
    public Long id;
    public String groupName;
    public String groupId;
    /**
     * groupIndex and memberCount have no accessors. TabPatGroupDao reads and writes these public
     * fields directly, and both default to 0 in NOT NULL columns.
     */
    public int groupIndex;
    public int memberCount;

    public PatGroupEntity() {
    }

    public PatGroupEntity(Long id, String groupName, String groupId, int groupIndex, int memberCount) {
        this.id = id;
        this.groupName = groupName;
        this.groupId = groupId;
        this.groupIndex = groupIndex;
        this.memberCount = memberCount;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
