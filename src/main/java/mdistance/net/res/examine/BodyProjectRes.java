/*
 * One physical-exam group with its name and result items, read from JSON with unknown properties
 * ignored.
 */
package mdistance.net.res.examine;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能: 体检返回业务体结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BodyProjectRes implements Serializable {
    public String medicalexamassemblename;//	组名称
    public List<JIANYANJGXX> medicalexamresultlist;//体检结果详细信息

    /**
     * A null list becomes an empty one stored in the field, so later calls and direct field reads
     * share that one list.
     */
    public List<JIANYANJGXX> getMedicalexamresultlist() {
        if (medicalexamresultlist == null)
            medicalexamresultlist = new ArrayList<>();
        return medicalexamresultlist;
    }
}
