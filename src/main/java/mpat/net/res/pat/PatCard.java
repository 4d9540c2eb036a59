/*
 * Card for one patient entry, parsed from JSON, with identity, contact, hospital and audit fields
 * plus a list of linked record entries. Gender and age are not stored but derived from the ID card
 * number through IdCardUtils. The record value shown comes from the first linked entry, and fixed
 * placeholders are used when data is missing.
 */
package mpat.net.res.pat;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.validation.IdCardUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PatCard implements Serializable
{
    public String commpatName;
    public String commpatGender;
    public String commpatIdcardType;
    public String commpatIdcard;
    public String commpatMobile;

    public String creatorId;
    public Date createTime;
    public String creatorType;
    public String modifierId;
    public Date modifyTime;
    public String modifierType;

    public String hosName;
    public String hosId;

    public String areaName;
    public String patId;
    public String id;

    public boolean self;

    public String relationship;

    public List<UserCommonPatRecord> userCommonPatRecords;

    public String getPatCardName()
    {
        return commpatName;
    }

    public String getPatGender()
    {
        // Without an ID number, both gender and age fall back to "不详" rather than calling
        // IdCardUtils.
        if (TextUtils.isEmpty(commpatIdcard))
        {
            return "不详";
        }

        String gender = IdCardUtils.getGender(commpatIdcard);
        return gender;
    }

    public String getPatAge()
    {
        if (TextUtils.isEmpty(commpatIdcard))
        {
            return "不详";
        }
        int age = IdCardUtils.getAge(commpatIdcard);
        // The numeric age is turned into text so it shares the String return type with the
        // placeholder.
        return "" + age;
    }

    public String mCompatRecord;

    public String getCompatRecord()
    {
        UserCommonPatRecord patCard = getPatCard();
        // Only the first linked record counts; with none, the placeholder "暂未绑定病案号" is returned
        // instead of null.
        if (patCard != null)
        {
            return patCard.compatRecord;
        } else
        {
            return "暂未绑定病案号";
        }
    }

    public UserCommonPatRecord getPatCard()
    {
        List<UserCommonPatRecord> records = userCommonPatRecords;
        // A null list and an empty list both yield null, so callers must check before reading
        // fields.
        if (records != null && records.size() > 0)
        {
            return records.get(0);
        }
        return null;
    }
}
