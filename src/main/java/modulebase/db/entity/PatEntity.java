package modulebase.db.entity;

import java.util.List;

/**
 * 本地患者表（pats）的一行：列由 TablePatDetailsDao 决定
 * 调用方的别名：note / patDisplayname = patNickname，vipStatus = isVip，followId = followDocpatId，sortLetter = nameLetter
 */
public class PatEntity {
    private Long id;
    private String patId;
    private String patName;
    private String patNickname;
    private String patAvatar;
    private String patGender;
    private String patAge;
    private boolean isVip;
    private String followDocpatId;
    private String nameLetter;
    private List<String> groupIndexs;
    private List<String> groupNames;
    private List<String> groupIds;

    public PatEntity() {
    }

    /**
     * The arguments are positional, and many are Strings, so keep their order in step with the
     * fields. The lists are stored as passed.
     */
    public PatEntity(Long id, String patId, String patName, String patNickname, String patAvatar, String patGender,
                     String patAge, boolean isVip, String followDocpatId, String nameLetter, List<String> groupIndexs,
                     List<String> groupNames, List<String> groupIds) {
        this.id = id;
        this.patId = patId;
        this.patName = patName;
        this.patNickname = patNickname;
        this.patAvatar = patAvatar;
        this.patGender = patGender;
        this.patAge = patAge;
        this.isVip = isVip;
        this.followDocpatId = followDocpatId;
        this.nameLetter = nameLetter;
        // The group lists are stored without copying, so later changes the caller makes to a
        // passed list show up in this entity. null is accepted.
        this.groupIndexs = groupIndexs;
        this.groupNames = groupNames;
        this.groupIds = groupIds;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPatId() {
        return patId;
    }

    public void setPatId(String patId) {
        this.patId = patId;
    }

    public String getPatName() {
        return patName;
    }

    public void setPatName(String patName) {
        this.patName = patName;
    }

    public String getPatNickname() {
        return patNickname;
    }

    public void setPatNickname(String patNickname) {
        this.patNickname = patNickname;
    }

    /**
     * getPatDisplayname and getNote both return patNickname. Any of setPatNickname,
     * setPatDisplayname or setNote replaces that one value.
     */
    public String getPatDisplayname() {
        return patNickname;
    }

    public void setPatDisplayname(String patDisplayname) {
        this.patNickname = patDisplayname;
    }

    public String getNote() {
        return patNickname;
    }

    public void setNote(String note) {
        this.patNickname = note;
    }

    public String getPatAvatar() {
        return patAvatar;
    }

    public void setPatAvatar(String patAvatar) {
        this.patAvatar = patAvatar;
    }

    public String getPatGender() {
        return patGender;
    }

    public void setPatGender(String patGender) {
        this.patGender = patGender;
    }

    public String getPatAge() {
        return patAge;
    }

    public void setPatAge(String patAge) {
        this.patAge = patAge;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    /**
     * vipStatus is the isVip field under another name.
     */
    public boolean getVipStatus() {
        return isVip;
    }

    public void setVipStatus(boolean vipStatus) {
        this.isVip = vipStatus;
    }

    public String getFollowDocpatId() {
        return followDocpatId;
    }

    public void setFollowDocpatId(String followDocpatId) {
        this.followDocpatId = followDocpatId;
    }

    /**
     * followId is followDocpatId under another name, and the two setters overwrite each other.
     */
    public String getFollowId() {
        return followDocpatId;
    }

    public void setFollowId(String followId) {
        this.followDocpatId = followId;
    }

    public String getNameLetter() {
        return nameLetter;
    }

    public void setNameLetter(String nameLetter) {
        this.nameLetter = nameLetter;
    }

    /**
     * sortLetter exists only as a setter; read the value back with getNameLetter.
     */
    public void setSortLetter(String sortLetter) {
        this.nameLetter = sortLetter;
    }

    public List<String> getGroupIndexs() {
        return groupIndexs;
    }

    public void setGroupIndexs(List<String> groupIndexs) {
        this.groupIndexs = groupIndexs;
    }

    public List<String> getGroupNames() {
        return groupNames;
    }

    public void setGroupNames(List<String> groupNames) {
        this.groupNames = groupNames;
    }

    public List<String> getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }
}
