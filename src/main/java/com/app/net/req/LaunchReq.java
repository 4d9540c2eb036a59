/*
 * Request body for the startup-picture service with user type DOC; Jackson leaves null fields out.
 */
package com.app.net.req;

import com.fasterxml.jackson.annotation.JsonInclude;

import modulebase.net.req.MBaseReq;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class LaunchReq extends MBaseReq {
    public String service = "smarthos.system.startpagepicture.get";
    public String userType = "DOC";
}
