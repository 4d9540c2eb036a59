/*
 * Startup-picture response; paramValue holds the picture URL, and unknown JSON fields are ignored.
 */
package com.app.net.res;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LaunchRes {
    public String hosId;
    public String paramKey;
    public String paramValue;
    public String remark;
}
