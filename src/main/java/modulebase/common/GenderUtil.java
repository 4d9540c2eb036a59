package modulebase.common;

import modulebase.R;

/**
 * 性别：M 男，F 女
 */
public class GenderUtil {

    public static final String MALE = "M";
    public static final String FEMALE = "F";

    public static String getGenderText(String gender) {
        // Codes are case-sensitive: only "M" and "F" match; null, "m" or anything else gives "".
        if (MALE.equals(gender)) {
            return "男";
        }
        if (FEMALE.equals(gender)) {
            return "女";
        }
        return "";
    }

    //---------------------------------- 医生默认头像 ----------------------------------
    public static int getDocAvatarRes(String gender) {
        // Any other code, including null, falls back to the neutral doctor avatar.
        if (MALE.equals(gender)) {
            return R.mipmap.default_head_doc_man;
        }
        if (FEMALE.equals(gender)) {
            return R.mipmap.default_head_doc_woman;
        }
        return R.mipmap.default_head_doc;
    }

    /**
     * This and the next seven methods return getDocAvatarRes(gender) unchanged.
     */
    public static int getDocAvatar(String gender) {
        return getDocAvatarRes(gender);
    }

    public static int docIconRes(String gender) {
        return getDocAvatarRes(gender);
    }

    public static int genderValue(String gender) {
        return getDocAvatarRes(gender);
    }

    public static int getDefaultAvatar(String gender) {
        return getDocAvatarRes(gender);
    }

    public static int getGenderAvatar(String gender) {
        return getDocAvatarRes(gender);
    }

    public static int getGenderIcon(String gender) {
        return getDocAvatarRes(gender);
    }

    public static int getGenderRes(String gender) {
        return getDocAvatarRes(gender);
    }

    public static int getAvatarRes(String gender) {
        return getDocAvatarRes(gender);
    }

    //---------------------------------- 患者默认头像 ----------------------------------
    public static int getPatAvatarRes(String gender) {
        // Same matching as the doctor avatar; unknown codes give the neutral patient avatar.
        if (MALE.equals(gender)) {
            return R.mipmap.default_head_pat_man;
        }
        if (FEMALE.equals(gender)) {
            return R.mipmap.default_head_pat_woman;
        }
        return R.mipmap.default_head_pat;
    }

    /**
     * This and the next two methods return getPatAvatarRes(gender) unchanged.
     */
    public static int getPatAvatar(String gender) {
        return getPatAvatarRes(gender);
    }

    public static int patIconRes(String gender) {
        return getPatAvatarRes(gender);
    }

    public static int getDefaultHead(String gender) {
        return getPatAvatarRes(gender);
    }
}
