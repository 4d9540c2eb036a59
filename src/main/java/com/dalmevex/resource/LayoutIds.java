package com.dalmevex.resource;

import com.dalmevex.R;

/**
 * 布局
 */
public final class LayoutIds {
    /**
     * Each field holds the R.layout id of the same name and reads its value straight from R.
     * Renaming or deleting a layout file must be mirrored here, or this class stops compiling.
     * Callers can reach layouts through this class without importing R.
     */
    public static final int mbase_view_list_more = R.layout.mbase_view_list_more;
    public static final int mnurse_activity_collect_fee = R.layout.mnurse_activity_collect_fee;
    public static final int mnurse_activity_consumables = R.layout.mnurse_activity_consumables;
    public static final int mnurse_activity_consumables_search = R.layout.mnurse_activity_consumables_search;
    public static final int mnurse_activity_discard_goods_add = R.layout.mnurse_activity_discard_goods_add;
    public static final int mnurse_activity_discard_goods_update = R.layout.mnurse_activity_discard_goods_update;
    public static final int mnurse_activity_nursing_record = R.layout.mnurse_activity_nursing_record;
    public static final int mnurse_activity_schedule = R.layout.mnurse_activity_schedule;
    public static final int mnurse_activity_time_out = R.layout.mnurse_activity_time_out;
    public static final int mnurse_dialog_call_phone = R.layout.mnurse_dialog_call_phone;
    public static final int mnurse_dialog_contact_patient = R.layout.mnurse_dialog_contact_patient;
    public static final int mnurse_dialog_depart = R.layout.mnurse_dialog_depart;
    public static final int mnurse_dialog_police = R.layout.mnurse_dialog_police;
    public static final int mnurse_dialog_refuse_apply = R.layout.mnurse_dialog_refuse_apply;
    public static final int mnurse_dialog_start_service = R.layout.mnurse_dialog_start_service;
    public static final int mnurse_item_apply_consumables = R.layout.mnurse_item_apply_consumables;
    public static final int mnurse_item_calender_text_day = R.layout.mnurse_item_calender_text_day;
    public static final int mnurse_item_consumables = R.layout.mnurse_item_consumables;
    public static final int mnurse_item_refuse_apply = R.layout.mnurse_item_refuse_apply;
    public static final int mnurse_layout_custom_count = R.layout.mnurse_layout_custom_count;
    public static final int mnurse_tab_net_order = R.layout.mnurse_tab_net_order;
    public static final int mnurse_view_calendar = R.layout.mnurse_view_calendar;
    public static final int mnurse_view_goods_tag = R.layout.mnurse_view_goods_tag;
}
