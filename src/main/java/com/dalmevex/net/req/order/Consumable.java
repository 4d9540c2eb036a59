package com.dalmevex.net.req.order;

import java.io.Serializable;

/**
 * 登记的耗材：耗材id 和 数量
 */
public class Consumable implements Serializable {

    public String id;
    /**
     * The count is a string, so it is sent exactly as entered, with no number check.
     */
    public String count;
}
