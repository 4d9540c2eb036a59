/*
 * Pairs one SysComment with the Pat record sent alongside it, for a single evaluation entry.
 */
package dranodor.net.res.evaluate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import dranodor.net.res.Pat;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EvaluateRes implements Serializable{
    public SysComment sysComment;
    public Pat userPat;

}
