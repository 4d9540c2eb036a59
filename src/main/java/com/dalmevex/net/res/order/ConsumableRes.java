/*
 * Describes a consumable item in an order, with name, price, quantity, unit and specification.
 * Price is formatted for display. The quantity is parsed from consumableNum on first use and kept
 * in count. getGoodsId supplies an identifier even when consumableId is missing.
 */
package com.dalmevex.net.res.order;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.validation.NumberParser;

import modulebase.common.MoneyFormatter;
import modulebase.net.res.MBaseResult;

/**
 * 耗材
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsumableRes  extends MBaseResult{

    public String id;//        "id"
    public String hosId;//        "hosId"
    public String consumableName;//        "consumableName"
    public String consumableId;//        "consumableId"
    public String consumablePrice;//        "consumablePrice"
    public String consumableNum;//        "consumableNum"
    public String consumableUnit;//        "consumableUnit"
    public String consumableSpecification;// "consumableSpecification"

    @JsonIgnore
    public int count = -100;// -100 表示尚未从 consumableNum 解析

    public String getConsumablePrice() {
        return TextUtils.isEmpty(consumablePrice) ? "0" : MoneyFormatter.format(Long.valueOf(consumablePrice));
    }

    @JsonIgnore
    public int getCount() {
        // For example, consumableNum "3" makes count 3; 1 is passed to NumberParser as the
        // fallback value.
        if (count == -100)
            count = NumberParser.parseInt(consumableNum, 1);
        return count;
    }

    @JsonIgnore
    public String getGoodsId() {
        if (TextUtils.isEmpty(consumableId))
            consumableId = id;
        return consumableId;
    }
}
