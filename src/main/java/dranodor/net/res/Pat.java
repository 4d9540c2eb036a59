/*
 * Patient record read from JSON. Its getters derive display values: a masked name, an age that
 * falls back to zero and a gender label. Unknown JSON properties are ignored.
 */
package dranodor.net.res;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Pat implements Serializable{

    public String id;
    /**姓名*/
    public String patName;
    private String patNameHint;
    /**昵称*/
    public String patNickname;
    /**头像*/
    public String patAvatar;
    /**患者性别*/
    public String patGender;
    public String patAge;
    /**状态*/
    public String patStatus;
    /**分组名称*/
    public String groupName;
    /**病例数*/
    public String illNumber;

    /**
     * Keeps the first character and replaces each later one with an asterisk, so a three-character
     * name becomes its first character plus two asterisks. An empty name returns an empty string
     * and is not cached.
     */
    public String getPatNameHint() {
        if (TextUtils.isEmpty(patNameHint)) {
            StringBuffer buffer = new StringBuffer();
            if (!TextUtils.isEmpty(patName))
                for (int i = 0; i < patName.length(); i++) {
                    if (i == 0)
                        buffer.append(patName.charAt(0));
                    else
                        buffer.append("*");
                }
            else
                return "";
            // Cached, so later changes to patName are not reflected.
            patNameHint = buffer.toString();
        }
        return patNameHint;
    }

    /**
     * Writes "0" into patAge itself when the age is null or empty.
     */
    public String getPatAge(){
        if(TextUtils.isEmpty(patAge)){
            patAge = "0";
        }
        return patAge;
    }

    /**
     * Maps M and F to the male and female labels; any other value, including null, gives the
     * unknown label.
     */
    public String getSex(){
        String result = "未知";
        if("M".equals(this.patGender))
            result="男"; else
        if("F".equals(this.patGender))
            result="女";
        return result;
    }

}
