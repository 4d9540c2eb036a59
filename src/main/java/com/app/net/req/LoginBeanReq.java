/*
 * Login request body with service name, mobile, password and client id fields.
 */
package com.app.net.req;

import modulebase.net.req.MBaseReq;

public class LoginBeanReq extends MBaseReq {
    public String service = "yhyhgx.user.login";
    public String userMobile;
    public String userPassword;
    public String clientId;
}
