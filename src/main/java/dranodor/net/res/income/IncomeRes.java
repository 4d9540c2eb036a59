/*
 * Income summary result extending MBaseResult, where the balance, total and current-month amounts
 * arrive as strings alongside a list of IncomeSourceRes entries.
 */
package dranodor.net.res.income;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

import modulebase.net.res.MBaseResult;

/**
 * 医生收入
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IncomeRes extends MBaseResult {
    public String balance;//	余额
    public String allAmount;//	总收入
    public String currentMonthAmount;//	本月收入
    public List<IncomeSourceRes> list;//收入列表
}
