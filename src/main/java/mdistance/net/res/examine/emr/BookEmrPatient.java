/*
 * Holds one patient record read from JSON, ignoring unknown properties. Its getters turn the raw
 * fields into display text (gender and birth place labels, a masked ID card number, a phone
 * fallback) and into the identifiers used for lookup.
 */
package mdistance.net.res.examine.emr;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 患者
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BookEmrPatient implements Serializable {

    public String accessPatId;
    public String patCardNo;
    public String name;
    public String sex;
    public String isMarry;
    public String phone;
    public Date admissionDate;
    public String complaint;
    public String idCardNo;
    public String address;
    public String email;
    public  int age;

    public String folk;
    public String birthPlace;
    public String occupation;

    public String getBirthPlace() {
        // Only the exact code "CX" maps to the county name; null or any other code gives the
        // unknown label.
        return birthPlace != null && birthPlace.equals("CX") ? "长兴县" : "未知";
    }

    public String getGender() {
        if (TextUtils.isEmpty(sex)) {
            return "男";
        }
        // Null, empty and any value other than F, in either case, all end at the male label.
        if (sex.equalsIgnoreCase("F")) {
            return "女";
        }
        return "男";
    }

    public String getIdCardNo() {
        if (!TextUtils.isEmpty(idCardNo)) {
            StringBuilder s = new StringBuilder(idCardNo);
            // Keeps the first 7 and last 4 characters with eight asterisks between, so an
            // 18-character number becomes 7 + 8 + 4 = 19 characters.
            s.replace(7, idCardNo.length() - 4, "********");
            return s.toString();
        }
        return "";
    }


    public String getPhone() {
        if (TextUtils.isEmpty(phone)) {
            return "未知";
        }
        return phone;
    }

    /**
     * 检索号
     */
    public String getSearchId() {
        // Uses the raw idCardNo, not getIdCardNo's masked form, and falls back to patCardNo.
        if (!TextUtils.isEmpty(idCardNo)) {
            return idCardNo;
        }
        return patCardNo;
    }


    /**
     * 患者号--zyh
     */
    public String getPatientNo() {
        if (TextUtils.isEmpty(patCardNo)) {
            return "";
        }

        String[] s = patCardNo.split(",");
        // "A1,B2" splits into two parts and gives "A1". A value with no comma comes back whole,
        // and so does "A1,", whose trailing empty part is dropped.
        if (s != null && s.length >= 2) {
            return s[0];

        }
        return patCardNo;

    }
}
