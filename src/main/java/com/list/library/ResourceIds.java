/*
 * Holds int constants in two nested classes, Id and Layout; each field is a literal that callers
 * use instead of looking the number up. Each field is static final and set to a literal, so Java
 * copies the value into every class that reads it; a changed value reaches only code compiled
 * after the change. Within each nested class no two fields share a value, so each number maps back
 * to one name.
 */
package com.list.library;

/**
 * 公共格式用
 */
public final class ResourceIds {



    /**
     * Up to wrap_content the values rise with the names' alphabetical order; the entries after it
     * break that order, so a new value must be checked against the whole list for clashes.
     */
    public  static final  class Id{


        /**
         * These are fixed numbers, not read from resources at run time, so nothing here keeps them
         * in step with the ids an app actually assigns.
         */
        public static final int action0=2131230729;
        public static final int action_bar=2131230731;
        public static final int action_bar_activity_content=2131230732;
        public static final int action_bar_container=2131230733;
        public static final int action_bar_root=2131230734;
        public static final int action_bar_spinner=2131230735;
        public static final int action_bar_subtitle=2131230736;
        public static final int action_bar_title=2131230737;
        public static final int action_container=2131230738;
        public static final int action_context_bar=2131230739;
        public static final int action_divider=2131230740;
        public static final int action_image=2131230741;
        /**
         * The numbers between neighbouring values, such as the one between action_image and
         * action_menu_divider, are held by no field here.
         */
        public static final int action_menu_divider=2131230743;
        public static final int action_menu_presenter=2131230744;
        public static final int action_mode_bar=2131230745;
        public static final int action_mode_bar_stub=2131230746;
        public static final int action_mode_close_button=2131230747;
        public static final int action_text=2131230749;
        public static final int actions=2131230752;
        public static final int activity_chooser_view_content=2131230754;
        public static final int add=2131230756;
        public static final int alertTitle=2131230772;
        public static final int always=2131230775;
        public static final int beginning=2131230846;
        public static final int bottom=2131230849;
        public static final int buttonPanel=2131230862;
        public static final int cancel_action=2131230871;
        public static final int checkbox=2131230929;
        public static final int chronometer=2131230932;
        public static final int collapseActionView=2131230941;
        public static final int contentPanel=2131230983;
        public static final int custom=2131231000;
        public static final int customPanel=2131231001;
        public static final int decor_content_parent=2131231011;
        public static final int default_activity_button=2131231012;
        public static final int disableHome=2131231031;
        public static final int edit_query=2131231100;
        public static final int end=2131231109;
        public static final int end_padder=2131231110;
        public static final int expand_activities_button=2131231142;
        public static final int expanded_menu=2131231144;
        public static final int home=2131231229;
        public static final int homeAsUp=2131231230;
        public static final int icon=2131231269;
        public static final int icon_group=2131231270;
        public static final int ifRoom=2131231291;
        public static final int image=2131231292;
        public static final int info=2131231303;
        public static final int item_touch_helper_previous_elevation=2131231357;
        public static final int line1=2131231378;
        public static final int line3=2131231379;
        public static final int listMode=2131231383;
        public static final int list_item=2131231384;
        public static final int media_actions=2131231467;
        public static final int middle=2131231470;
        public static final int multiply=2131231484;
        public static final int never=2131231489;
        public static final int none=2131231492;
        public static final int normal=2131231493;
        public static final int notification_background=2131231498;
        public static final int notification_main_column=2131231499;
        public static final int notification_main_column_container=2131231500;
        public static final int parentPanel=2131231559;
        public static final int progress_circular=2131231676;
        public static final int progress_horizontal=2131231677;
        public static final int progress_loading_loading=2131231680;
        public static final int radio=2131231692;
        public static final int right_icon=2131231724;
        public static final int right_side=2131231725;
        public static final int rl=2131231726;
        public static final int screen=2131231736;
        public static final int scrollIndicatorDown=2131231738;
        public static final int scrollIndicatorUp=2131231739;
        public static final int scrollView=2131231740;
        public static final int search_badge=2131231742;
        public static final int search_bar=2131231743;
        public static final int search_button=2131231744;
        public static final int search_close_btn=2131231745;
        public static final int search_edit_frame=2131231746;
        public static final int search_go_btn=2131231747;
        public static final int search_mag_icon=2131231748;
        public static final int search_plate=2131231749;
        public static final int search_src_text=2131231750;
        public static final int search_voice_btn=2131231751;

        public static final int select_dialog_listview=2131231752;
        public static final int shortcut=2131231788;
        public static final int showCustom=2131231789;
        public static final int showHome=2131231790;
        public static final int showTitle=2131231791;
        public static final int spacer=2131231803;
        public static final int split_action_bar=2131231805;
        public static final int src_atop=2131231807;
        public static final int src_in=2131231808;
        public static final int src_over=2131231809;
        public static final int status_bar_latest_event_content=2131231818;
        public static final int submenuarrow=2131231819;
        public static final int submit_area=2131231820;
        public static final int tabMode=2131231826;
        public static final int text=2131231866;
        public static final int text2=2131231867;
        public static final int textSpacerNoButtons=2131231868;
        public static final int textSpacerNoTitle=2131231869;
        public static final int time=2131231876;
        public static final int title=2131231883;
        public static final int titleDividerNoCustom=2131231884;
        public static final int title_template=2131231887;
        public static final int top=2131231890;
        public static final int topPanel=2131231891;
        public static final int up=2131231922;
        public static final int useLogo=2131231942;
        public static final int withText=2131232005;
        public static final int wrap_content=2131232006;
        /**
         * From here down the refresh and chat entries are out of sorted order, but their values
         * still fall inside the range used by the rest of Id.
         */
        public final static int foot_load =2131231156;
        public static final int refresh_arrows_iv =2131231704;
        public static final int refresh_hint_tv =2131231705;
        public static final int refresh_msg_tv =2131231707;
        public static final int refresh_progressbar =2131231708;
        public static final int refresh_time_tv =2131231709;

        /**
         * Listed first yet larger by 3: 2131230898 against 2131230895 for chat_msg_tv.
         */
        public static final int chat_progressbar =2131230898;
        public static final int chat_msg_tv =2131230895;
    }
    /**
     * Every value here is above every value in Id, the lowest being 2131361792, so a Layout value
     * never equals an Id value.
     */
    public static final  class Layout{
        /**
         * The abc_ entries take 27 consecutive values, 2131361792 through 2131361818, in listed
         * order.
         */
        public static final int abc_action_bar_title_item=2131361792;
        public static final int abc_action_bar_up_container=2131361793;
        public static final int abc_action_bar_view_list_nav_layout=2131361794;
        public static final int abc_action_menu_item_layout=2131361795;
        public static final int abc_action_menu_layout=2131361796;
        public static final int abc_action_mode_bar=2131361797;
        public static final int abc_action_mode_close_item_material=2131361798;
        public static final int abc_activity_chooser_view=2131361799;
        public static final int abc_activity_chooser_view_list_item=2131361800;
        public static final int abc_alert_dialog_button_bar_material=2131361801;
        public static final int abc_alert_dialog_material=2131361802;
        public static final int abc_alert_dialog_title_material=2131361803;
        public static final int abc_dialog_title_material=2131361804;
        public static final int abc_expanded_menu_layout=2131361805;
        public static final int abc_list_menu_item_checkbox=2131361806;
        public static final int abc_list_menu_item_icon=2131361807;
        public static final int abc_list_menu_item_layout=2131361808;
        public static final int abc_list_menu_item_radio=2131361809;
        public static final int abc_popup_menu_header_item_layout=2131361810;
        public static final int abc_popup_menu_item_layout=2131361811;
        public static final int abc_screen_content_include=2131361812;
        public static final int abc_screen_simple=2131361813;
        public static final int abc_screen_simple_overlay_action_mode=2131361814;
        public static final int abc_screen_toolbar=2131361815;
        public static final int abc_search_dropdown_item_icons_2line=2131361816;
        public static final int abc_search_view=2131361817;
        public static final int abc_select_dialog_material=2131361818;
        /**
         * The notification entries run without gaps from 2131362075 to 2131362089, across the
         * blank line after notification_template_icon_group.
         */
        public static final int notification_action=2131362075;
        public static final int notification_action_tombstone=2131362076;
        public static final int notification_media_action=2131362077;
        public static final int notification_media_cancel_action=2131362078;
        public static final int notification_template_big_media=2131362079;
        public static final int notification_template_big_media_custom=2131362080;
        public static final int notification_template_big_media_narrow=2131362081;
        public static final int notification_template_big_media_narrow_custom=2131362082;
        public static final int notification_template_custom_big=2131362083;
        public static final int notification_template_icon_group=2131362084;

        public static final int notification_template_lines_media=2131362085;
        public static final int notification_template_media=2131362086;
        public static final int notification_template_media_custom=2131362087;
        public static final int notification_template_part_chronometer=2131362088;
        public static final int notification_template_part_time=2131362089;
        /**
         * The three select_dialog entries are consecutive; support_simple_spinner_dropdown_item
         * then jumps to 2131362130.
         */
        public static final int select_dialog_item_material=2131362123;
        public static final int select_dialog_multichoice_material=2131362124;
        public static final int select_dialog_singlechoice_material=2131362125;
        public static final int support_simple_spinner_dropdown_item=2131362130;


        /**
         * These three fall between the abc_ and notification ranges by value and are out of order
         * with each other: item_refresh_chat is one below item_refresh_header.
         */
        public final static int footer_loading_small =2131361911;
        public final static int item_refresh_header =2131361962;
        public final static int item_refresh_chat =2131361961;
    }
}
