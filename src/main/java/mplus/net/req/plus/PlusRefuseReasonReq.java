/*
 * Body of the dictionary query; both fields are fixed, so every instance asks for the same
 * refusal-reason dictionary.
 */
package mplus.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 拒绝理由请求
 */
public class PlusRefuseReasonReq extends MBaseReq {
    public String service = "smarthos.system.dictionary.list";
    public String dicName = "加号拒绝理由";
}
