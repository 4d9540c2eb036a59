/*
 * Paged consult list filter by department, consult types and statuses; no service field is
 * declared here, and the lists stay null unless filled.
 */
package dranodor.net.req.consult;

import java.util.ArrayList;

import modulebase.net.req.MBasePageReq;

public class ConsultsReq extends MBasePageReq {

    public String deptId;//科室ID
    public boolean isChoice;//是否多选计算状态
    public ArrayList<String> consultTypeList;//咨询的类型
    public ArrayList<String> statusList;//咨询状态
}
