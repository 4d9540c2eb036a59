/*
 * Holds a fee amount kept as text and an out time, with unknown JSON keys ignored.
 */
package dranodor.net.res.income;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IncomeExtractRes {
    public String makeFee;
    public Date outTime;
}
