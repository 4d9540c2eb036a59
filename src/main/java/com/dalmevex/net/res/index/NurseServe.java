/*
 * Describes one nursing service package offered by a hospital: name, price, duration, content,
 * suitable crowd, cautions and images. getServePrice gives the price as display text.
 */
package com.dalmevex.net.res.index;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.common.MoneyFormatter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NurseServe implements Serializable {

    public String id;
    public String hosId;
    public String serveModuleId;
    public String serveName;
    public String servePrice;
    public String serveTime;
    public String serveContent;//套餐内容",
    public String suitedCrowd;//适宜人群",
    public String attention;//注意事项",
    public String serveIconUrl;//图标",
    public String imageUrl;
    public String serveIntro;//服务介绍",
    public int sort;

    /**
     * An empty or null servePrice shows as "0" without formatting; otherwise the text is parsed
     * with Long.valueOf, so non-numeric text throws NumberFormatException.
     */
    public String getServePrice() {
        return TextUtils.isEmpty(servePrice)?"0": MoneyFormatter.format(Long.valueOf(servePrice));
    }
}
