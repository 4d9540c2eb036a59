/*
 * Carries the header of a lab or exam report: patient, sample, departments, doctors and times,
 * read from JSON with unknown keys ignored. Every field is a plain string. The only logic turns
 * the coded gender into a display label.
 */
package dranodor.net.res.check;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckReportResult implements Serializable {
    public String name;    //姓名
    public String gender;  //性别 (1/M（男）, 2/F（女）)
    public String medicalCode; //病历号
    public String age; //年龄
    public String bedNo;   //床位号
    public String inpatientArea; //院区
    public String collectionDate;  //采样时间
    public String examineDate;     //接收时间
    public String examineDept;      //报告科室
    public String examineDoc; //报告医生
    public String sampleNum;       //标本编号
    public String recordId; //流水号
    public String inspectDept;  //检验科室
    public String inspectDoc;  //检验医生
    public String billingDate;     //报告时间
    public String hosNmae; //医院名称
    public String diagnosis;     //临床诊断
    public String specimenType;   //标本类型
    public String inspectStatus; //标本状态
    public String inspectDate;      //检验时间
    public String billingDept;     //报告单位
    public String billingDoc;
    public String collectionDoc; //采样医生
    public String idcard;     //身份证号码
    public String inspectType;//检验类型

    /**
     * Maps gender codes to a label. "1" or "M" gives 男, and "2" or "F" gives 女. A null gender or
     * any other code, such as lowercase "m" (the match is case-sensitive), gives an empty string.
     */
    public String showGender(){
        String sGender="";
        if (gender == null) {
            return sGender;
        }
        switch (gender){
            case "1":
            case "M":
                sGender = "男";
                break;
            case "2":
            case "F":
                sGender = "女";
                break;
        }
        return sGender;
    }
}
