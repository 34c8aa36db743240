package com.zentevia.fc_app;

public final class R
{
    public static final class anim
    {
        public static final int no_anim                         = 0x7F040000;
        public static final int view_appear_from_bottom         = 0x7F040001;
        public static final int view_appear_from_center         = 0x7F040002;
        public static final int view_appear_from_left           = 0x7F040003;
        public static final int view_appear_from_right          = 0x7F040004;
        public static final int view_appear_from_top            = 0x7F040005;
        public static final int view_disappear_to_bottom        = 0x7F040006;
        public static final int view_disappear_to_center        = 0x7F040007;
        public static final int view_disappear_to_left          = 0x7F040008;
        public static final int view_disappear_to_right         = 0x7F040009;
        public static final int view_disappear_to_top           = 0x7F04000A;
    }

    public static final class attr
    {
    }

    public static final class color
    {
        public static final int color_app_title_back_text_normal    = 0x7F060002;
        public static final int color_app_title_back_text_pressed   = 0x7F060003;
        public static final int color_bg_app_title_alpha            = 0x7F060001;
        public static final int color_bg_app_title_white            = 0x7F060000;
        public static final int color_bg_bottom_btn_normal          = 0x7F06000C;
        public static final int color_bg_bottom_btn_pressed         = 0x7F06000D;
        public static final int color_bg_list_item_layout_normal    = 0x7F06000A;
        public static final int color_bg_list_item_layout_pressed   = 0x7F06000B;
        public static final int color_bg_pop_window                 = 0x7F060010;
        public static final int color_bg_pop_window_list_normal     = 0x7F060008;
        public static final int color_bg_pop_window_list_pressed    = 0x7F060009;
        public static final int color_bg_selector_l_normal          = 0x7F060004;
        public static final int color_bg_selector_l_pressed         = 0x7F060005;
        public static final int color_bg_touch_sider_bar_end        = 0x7F060013;
        public static final int color_bg_touch_sider_bar_start      = 0x7F060012;
        public static final int color_pop_window_divider            = 0x7F060011;
        public static final int color_text_app_title_back           = 0x7F060016;
        public static final int color_text_pop_window               = 0x7F060017;
        public static final int color_text_pop_window_normal        = 0x7F060006;
        public static final int color_text_pop_window_pressed       = 0x7F060007;
        public static final int color_text_tab                      = 0x7F060018;
        public static final int color_text_tab_normal               = 0x7F060014;
        public static final int color_text_tab_selected             = 0x7F060015;
        public static final int color_vp_title_text_normal          = 0x7F06000E;
        public static final int color_vp_title_text_pressed         = 0x7F06000F;
    }

    public static final class dimen
    {
        public static final int app_icon_margin                 = 0x7F070001;
        public static final int app_icon_size                   = 0x7F070000;
        public static final int line_view_height                = 0x7F070012;
        public static final int loading_view_footer_bottom_margin = 0x7F07000E;
        public static final int loading_view_footer_height      = 0x7F07000D;
        public static final int loading_view_header_height      = 0x7F07000B;
        public static final int loading_view_header_top_margin  = 0x7F07000C;
        public static final int selector_layout_height          = 0x7F07000A;
        public static final int selector_layout_icon_size       = 0x7F070009;
        public static final int selector_layout_margin          = 0x7F070008;
        public static final int text_size_big                   = 0x7F070011;
        public static final int text_size_middle                = 0x7F070010;
        public static final int text_size_small                 = 0x7F07000F;
        public static final int title_btn_left_margin           = 0x7F070004;
        public static final int title_btn_right_margin          = 0x7F070005;
        public static final int title_layout_height             = 0x7F070002;
        public static final int title_line_view_height          = 0x7F070007;
        public static final int title_text_margin               = 0x7F070006;
        public static final int title_text_size                 = 0x7F070003;
    }

    public static final class drawable
    {
        public static final int anim_prize                      = 0x7F020000;
        public static final int anim_prize01                    = 0x7F020001;
        public static final int anim_prize02                    = 0x7F020002;
        public static final int anim_prize03                    = 0x7F020003;
        public static final int anim_prize04                    = 0x7F020004;
        public static final int anim_prize05                    = 0x7F020005;
        public static final int anim_prize06                    = 0x7F020006;
        public static final int anim_prize07                    = 0x7F020007;
        public static final int anim_prize08                    = 0x7F020008;
        public static final int anim_prize09                    = 0x7F020009;
        public static final int anim_prize10                    = 0x7F02000A;
        public static final int anim_prize11                    = 0x7F02000B;
        public static final int anim_prize12                    = 0x7F02000C;
        public static final int anim_prize13                    = 0x7F02000D;
        public static final int anim_prize14                    = 0x7F02000E;
        public static final int anim_prize15                    = 0x7F02000F;
        public static final int anim_prize16                    = 0x7F020010;
        public static final int anim_prize17                    = 0x7F020011;
        public static final int anim_prize18                    = 0x7F020012;
        public static final int anim_prize19                    = 0x7F020013;
        public static final int anim_prize20                    = 0x7F020014;
        public static final int anim_prize21                    = 0x7F020015;
        public static final int bg_bottom_boon                  = 0x7F020016;
        public static final int bg_btn_back                     = 0x7F020017;
        public static final int bg_btn_corner_solid_red_disabled = 0x7F020018;
        public static final int bg_btn_corner_solid_red_normal  = 0x7F020019;
        public static final int bg_btn_corner_solid_red_pressed = 0x7F02001A;
        public static final int bg_btn_corner_solid_silvery_normal = 0x7F02001B;
        public static final int bg_btn_corner_solid_silvery_pressed = 0x7F02001C;
        public static final int bg_btn_rect_solid_red_disabled  = 0x7F02001D;
        public static final int bg_btn_rect_solid_red_normal    = 0x7F02001E;
        public static final int bg_btn_rect_solid_red_pressed   = 0x7F02001F;
        public static final int bg_bus_qrcode_img               = 0x7F020020;
        public static final int bg_download_app                 = 0x7F020021;
        public static final int bg_download_app_tip01           = 0x7F020022;
        public static final int bg_easy_buy                     = 0x7F020023;
        public static final int bg_edit_dialog_et               = 0x7F020024;
        public static final int bg_jz_loading_dialog            = 0x7F020025;
        public static final int bg_jz_toast                     = 0x7F020026;
        public static final int bg_login                        = 0x7F020027;
        public static final int bg_login_tip01                  = 0x7F020028;
        public static final int bg_prize                        = 0x7F020029;
        public static final int bg_text_corner_solid_blue       = 0x7F02002A;
        public static final int bg_text_corner_solid_red        = 0x7F02002B;
        public static final int bg_text_corner_solid_white      = 0x7F02002C;
        public static final int bg_touch_side_bar               = 0x7F02002D;
        public static final int bg_welcome                      = 0x7F02002E;
        public static final int icon_arrow_right                = 0x7F02002F;
        public static final int icon_btn_census                 = 0x7F020030;
        public static final int icon_btn_correct                = 0x7F020031;
        public static final int icon_btn_option_normal          = 0x7F020032;
        public static final int icon_btn_option_pressed         = 0x7F020033;
        public static final int icon_btn_option_tip             = 0x7F020034;
        public static final int icon_btn_query                  = 0x7F020035;
        public static final int icon_et_clear                   = 0x7F020036;
        public static final int icon_et_mobile_phone            = 0x7F020037;
        public static final int icon_et_password                = 0x7F020038;
        public static final int icon_et_recommender             = 0x7F020039;
        public static final int icon_et_store_num               = 0x7F02003A;
        public static final int icon_et_verify_code             = 0x7F02003B;
        public static final int icon_list_item_selected         = 0x7F02003C;
        public static final int icon_no_data                    = 0x7F02003D;
        public static final int icon_no_net                     = 0x7F02003E;
        public static final int icon_page_highlighted           = 0x7F02003F;
        public static final int icon_page_normal                = 0x7F020040;
        public static final int icon_share_copy_link            = 0x7F020041;
        public static final int icon_share_qq                   = 0x7F020042;
        public static final int icon_share_qq_zone              = 0x7F020043;
        public static final int icon_share_sina_weibo           = 0x7F020044;
        public static final int icon_share_sms                  = 0x7F020045;
        public static final int icon_share_timeline             = 0x7F020046;
        public static final int icon_share_weixin               = 0x7F020047;
        public static final int icon_user_data                  = 0x7F020048;
        public static final int icon_user_head                  = 0x7F020049;
        public static final int logo_app                        = 0x7F02004A;
        public static final int logo_app_download               = 0x7F02004B;
        public static final int style_btn_corner_solid_red      = 0x7F02004C;
        public static final int style_btn_corner_solid_silvery  = 0x7F02004D;
        public static final int style_btn_option                = 0x7F02004E;
        public static final int style_btn_rect_solid_red        = 0x7F02004F;
        public static final int style_selector_l                = 0x7F020050;
    }

    public static final class id
    {
        public static final int activity_app_user_data_about_us_l = 0x7F080010;
        public static final int activity_app_user_data_app_config_l = 0x7F08000C;
        public static final int activity_app_user_data_binding_store_num_l = 0x7F080007;
        public static final int activity_app_user_data_chart_recommend_l = 0x7F08000D;
        public static final int activity_app_user_data_chart_type_l = 0x7F08000B;
        public static final int activity_app_user_data_fl = 0x7F080001;
        public static final int activity_app_user_data_font_size_l = 0x7F08000A;
        public static final int activity_app_user_data_head_img_iv = 0x7F080004;
        public static final int activity_app_user_data_loading_sv = 0x7F080002;
        public static final int activity_app_user_data_logout_btn = 0x7F080011;
        public static final int activity_app_user_data_mobile_phone_tv = 0x7F080005;
        public static final int activity_app_user_data_point_count_tv = 0x7F080006;
        public static final int activity_app_user_data_revise_password_l = 0x7F08000E;
        public static final int activity_app_user_data_share_chart_l = 0x7F08000F;
        public static final int activity_app_user_data_share_l = 0x7F080008;
        public static final int activity_app_user_data_sound_l = 0x7F080009;
        public static final int activity_app_user_data_user_info_ll = 0x7F080003;
        public static final int activity_app_user_login_boon_iv = 0x7F080019;
        public static final int activity_app_user_login_fl = 0x7F080012;
        public static final int activity_app_user_login_login_btn = 0x7F080017;
        public static final int activity_app_user_login_logo_img_iv = 0x7F080013;
        public static final int activity_app_user_login_mobile_phone_et = 0x7F080014;
        public static final int activity_app_user_login_password_et = 0x7F080015;
        public static final int activity_app_user_login_register_btn = 0x7F080018;
        public static final int activity_app_user_login_retrieve_password_btn = 0x7F080016;
        public static final int activity_entrance_fl             = 0x7F08001A;
        public static final int activity_entrance_notify_tv      = 0x7F08001C;
        public static final int activity_entrance_web_v          = 0x7F08001B;
        public static final int activity_web_content             = 0x7F08001D;
        public static final int activity_web_web_v               = 0x7F08001E;
        public static final int activity_welcome_content         = 0x7F08001F;
        public static final int activity_welcome_layout          = 0x7F080020;
        public static final int app_title_v                      = 0x7F080000;
        public static final int dialog_fragment_app_update_cancel_btn = 0x7F080029;
        public static final int dialog_fragment_app_update_ensure_btn = 0x7F08002A;
        public static final int dialog_fragment_app_update_file_size_tv = 0x7F080026;
        public static final int dialog_fragment_app_update_pb    = 0x7F080028;
        public static final int dialog_fragment_app_update_sign_tv = 0x7F080027;
        public static final int dialog_fragment_app_update_title_tv = 0x7F080025;
        public static final int entrance_tab_doctor_iv           = 0x7F08008D;
        public static final int entrance_tab_friend_iv           = 0x7F08008F;
        public static final int entrance_tab_home_iv             = 0x7F08008C;
        public static final int entrance_tab_mall_iv             = 0x7F08008E;
        public static final int entrance_tab_my_iv               = 0x7F080090;
        public static final int fragment_about_us_app_name_tv    = 0x7F080021;
        public static final int fragment_about_us_app_version_name_tv = 0x7F080022;
        public static final int fragment_ai_query_web_v          = 0x7F080023;
        public static final int fragment_app_update_content_fl   = 0x7F080024;
        public static final int fragment_app_user_config_config_lv = 0x7F08002B;
        public static final int fragment_app_user_config_loading_l = 0x7F08002C;
        public static final int fragment_app_user_register_ensure_btn = 0x7F080034;
        public static final int fragment_app_user_register_mobile_phone_et = 0x7F08002D;
        public static final int fragment_app_user_register_password_et = 0x7F080030;
        public static final int fragment_app_user_register_recommender_et = 0x7F080033;
        public static final int fragment_app_user_register_send_sms_btn = 0x7F08002F;
        public static final int fragment_app_user_register_store_num_et = 0x7F080031;
        public static final int fragment_app_user_register_store_num_sign_btn = 0x7F080032;
        public static final int fragment_app_user_register_verify_code_et = 0x7F08002E;
        public static final int fragment_app_user_retrieve_password_commit_btn = 0x7F080039;
        public static final int fragment_app_user_retrieve_password_mobile_phone_et = 0x7F080035;
        public static final int fragment_app_user_retrieve_password_new_password_et = 0x7F080038;
        public static final int fragment_app_user_retrieve_password_send_sms_btn = 0x7F080037;
        public static final int fragment_app_user_retrieve_password_verify_code_et = 0x7F080036;
        public static final int fragment_app_user_revise_password_ensure_btn = 0x7F08003D;
        public static final int fragment_app_user_revise_password_ensure_new_password_et = 0x7F08003C;
        public static final int fragment_app_user_revise_password_new_password_et = 0x7F08003B;
        public static final int fragment_app_user_revise_password_old_password_et = 0x7F08003A;
        public static final int fragment_app_user_revise_store_num_ensure_btn = 0x7F080040;
        public static final int fragment_app_user_revise_store_num_sign_btn = 0x7F08003F;
        public static final int fragment_app_user_revise_store_num_store_num_et = 0x7F08003E;
        public static final int fragment_app_user_share_recommender_tv = 0x7F080043;
        public static final int fragment_app_user_share_share_btn = 0x7F080044;
        public static final int fragment_app_user_share_total_point_count_tv = 0x7F080041;
        public static final int fragment_app_user_share_total_user_count_tv = 0x7F080042;
        public static final int fragment_bus_user_info_app_user_data_iv = 0x7F080046;
        public static final int fragment_bus_user_info_close_btn = 0x7F08004E;
        public static final int fragment_bus_user_info_phone_tv  = 0x7F080047;
        public static final int fragment_bus_user_info_point_count_tv = 0x7F080049;
        public static final int fragment_bus_user_info_qrcode_iv = 0x7F08004D;
        public static final int fragment_bus_user_info_recommend_num_tv = 0x7F08004B;
        public static final int fragment_bus_user_info_share_recommend_num_tv = 0x7F08004C;
        public static final int fragment_bus_user_info_store_address_tv = 0x7F08004A;
        public static final int fragment_bus_user_info_store_num_tv = 0x7F080048;
        public static final int fragment_bus_user_info_title_tv  = 0x7F080045;
        public static final int fragment_census_close_btn         = 0x7F08004F;
        public static final int fragment_census_web_v             = 0x7F080050;
        public static final int fragment_forecast_close_btn       = 0x7F080052;
        public static final int fragment_forecast_web_v           = 0x7F080051;
        public static final int fragment_prize_anim_prize_iv      = 0x7F080053;
        public static final int haiwaiu_load_fail_layout_pb       = 0x7F0800A8;
        public static final int jz_dialog_color_picker_cancel_btn = 0x7F080058;
        public static final int jz_dialog_color_picker_color_picker_v = 0x7F080054;
        public static final int jz_dialog_color_picker_ensure_btn = 0x7F080059;
        public static final int jz_dialog_color_picker_new_color_panel_v = 0x7F080057;
        public static final int jz_dialog_color_picker_old_color_panel_v = 0x7F080056;
        public static final int jz_dialog_color_picker_preview_ll = 0x7F080055;
        public static final int jz_dialog_edit_cancel_btn         = 0x7F08005C;
        public static final int jz_dialog_edit_ensure_btn         = 0x7F08005D;
        public static final int jz_dialog_edit_et                 = 0x7F08005B;
        public static final int jz_dialog_edit_title_tv           = 0x7F08005A;
        public static final int jz_dialog_ensure_cancel_btn       = 0x7F08005F;
        public static final int jz_dialog_ensure_content_tv       = 0x7F08005E;
        public static final int jz_dialog_ensure_ensure_btn       = 0x7F080060;
        public static final int jz_dialog_select_cancel_btn       = 0x7F080063;
        public static final int jz_dialog_select_lv               = 0x7F080062;
        public static final int jz_dialog_select_title_tv         = 0x7F080061;
        public static final int jz_dialog_share_cancel_btn        = 0x7F08006C;
        public static final int jz_dialog_share_copy_link_tv      = 0x7F080068;
        public static final int jz_dialog_share_qq_tv             = 0x7F080069;
        public static final int jz_dialog_share_qq_zone_tv        = 0x7F08006A;
        public static final int jz_dialog_share_sina_weibo_tv     = 0x7F080067;
        public static final int jz_dialog_share_sms_tv            = 0x7F08006B;
        public static final int jz_dialog_share_timeline_tv       = 0x7F080066;
        public static final int jz_dialog_share_title_tv          = 0x7F080064;
        public static final int jz_dialog_share_wx_tv             = 0x7F080065;
        public static final int jz_dialog_toast_content_tv        = 0x7F08006E;
        public static final int jz_dialog_toast_ensure_btn        = 0x7F08006F;
        public static final int jz_dialog_toast_title_tv          = 0x7F08006D;
        public static final int li_app_user_config_content_tv     = 0x7F080071;
        public static final int li_app_user_config_title_tv       = 0x7F080070;
        public static final int li_select_title_tv                 = 0x7F080072;
        public static final int v_jz_app_title_bottom_line_v      = 0x7F080078;
        public static final int v_jz_app_title_center_iv          = 0x7F080077;
        public static final int v_jz_app_title_center_tv          = 0x7F080076;
        public static final int v_jz_app_title_left_btn           = 0x7F080074;
        public static final int v_jz_app_title_right_btn          = 0x7F080075;
        public static final int v_jz_app_title_rl                 = 0x7F080073;
        public static final int v_jz_app_title_sp_bottom_line_v   = 0x7F080081;
        public static final int v_jz_app_title_sp_census_btn      = 0x7F08007D;
        public static final int v_jz_app_title_sp_center_iv       = 0x7F080080;
        public static final int v_jz_app_title_sp_center_tv       = 0x7F08007F;
        public static final int v_jz_app_title_sp_forecast_btn    = 0x7F08007C;
        public static final int v_jz_app_title_sp_option_btn      = 0x7F08007A;
        public static final int v_jz_app_title_sp_option_tip_btn  = 0x7F08007B;
        public static final int v_jz_app_title_sp_query_btn       = 0x7F08007E;
        public static final int v_jz_app_title_sp_rl              = 0x7F080079;
        public static final int v_jz_auto_browser_img_l_pc        = 0x7F080083;
        public static final int v_jz_auto_browser_img_l_vp        = 0x7F080082;
        public static final int v_jz_auto_browser_text_l_tip_iv   = 0x7F080084;
        public static final int v_jz_auto_browser_text_l_ts       = 0x7F080085;
        public static final int v_jz_clear_et_bottom_line_v       = 0x7F08008B;
        public static final int v_jz_clear_et_clear_btn           = 0x7F080089;
        public static final int v_jz_clear_et_content_et          = 0x7F08008A;
        public static final int v_jz_clear_et_title_fl            = 0x7F080086;
        public static final int v_jz_clear_et_title_iv            = 0x7F080088;
        public static final int v_jz_clear_et_title_tv            = 0x7F080087;
        public static final int v_jz_li_l_bottom_line_v           = 0x7F080098;
        public static final int v_jz_li_l_desc_tv                 = 0x7F080097;
        public static final int v_jz_li_l_head_iv                 = 0x7F080091;
        public static final int v_jz_li_l_next_step_iv            = 0x7F080096;
        public static final int v_jz_li_l_sub_title_tv            = 0x7F080094;
        public static final int v_jz_li_l_tip_tv                  = 0x7F080095;
        public static final int v_jz_li_l_title_l                 = 0x7F080092;
        public static final int v_jz_li_l_title_tv                = 0x7F080093;
        public static final int v_jz_li_select_l_bottom_line_v    = 0x7F08009D;
        public static final int v_jz_li_select_l_desc_tv          = 0x7F08009C;
        public static final int v_jz_li_select_l_head_iv          = 0x7F080099;
        public static final int v_jz_li_select_l_selected_iv      = 0x7F08009B;
        public static final int v_jz_li_select_l_title_tv         = 0x7F08009A;
        public static final int v_jz_loading_dialog_iv            = 0x7F08009E;
        public static final int v_jz_loading_dialog_msg_tv        = 0x7F08009F;
        public static final int v_jz_loading_footer_loading_iv    = 0x7F0800A2;
        public static final int v_jz_loading_footer_text_l        = 0x7F0800A0;
        public static final int v_jz_loading_footer_tip_tv        = 0x7F0800A1;
        public static final int v_jz_loading_header_loading_iv    = 0x7F0800A6;
        public static final int v_jz_loading_header_text_l        = 0x7F0800A3;
        public static final int v_jz_loading_header_tip_tv        = 0x7F0800A5;
        public static final int v_jz_loading_header_title_tv      = 0x7F0800A4;
        public static final int v_jz_loading_l_no_data_l_see_other_btn = 0x7F0800B0;
        public static final int v_jz_loading_l_no_data_l_tip_iv   = 0x7F0800AE;
        public static final int v_jz_loading_l_no_data_l_tip_tv   = 0x7F0800AF;
        public static final int v_jz_loading_l_no_data_rl         = 0x7F0800AD;
        public static final int v_jz_loading_l_no_net_l_reload_btn = 0x7F0800AC;
        public static final int v_jz_loading_l_no_net_l_tip_iv    = 0x7F0800AA;
        public static final int v_jz_loading_l_no_net_l_tip_tv    = 0x7F0800AB;
        public static final int v_jz_loading_l_no_net_rl          = 0x7F0800A9;
        public static final int v_jz_loading_loading_rl           = 0x7F0800A7;
        public static final int v_jz_loading_lv_header            = 0x7F0800B1;
        public static final int v_jz_loading_lv_lv                = 0x7F0800B2;
        public static final int v_jz_loading_sv                   = 0x7F0800B8;
        public static final int v_jz_num_img_iv                   = 0x7F0800B5;
        public static final int v_jz_num_img_parent_l             = 0x7F0800B4;
        public static final int v_jz_num_img_title_tv             = 0x7F0800B3;
        public static final int v_jz_toast_iv                     = 0x7F0800B6;
        public static final int v_jz_toast_msg_tv                 = 0x7F0800B7;
        public static final int v_jz_web_loading_l                = 0x7F0800BA;
        public static final int v_jz_web_wv                       = 0x7F0800B9;
    }

    public static final class integer
    {
        public static final int anim_duration                   = 0x7F090000;
    }

    public static final class layout
    {
        public static final int activity_app_user_data          = 0x7F030000;
        public static final int activity_app_user_login         = 0x7F030001;
        public static final int activity_entrance               = 0x7F030002;
        public static final int activity_web                    = 0x7F030003;
        public static final int activity_welcome                = 0x7F030004;
        public static final int activity_wx                     = 0x7F030005;
        public static final int fragment_about_us               = 0x7F030006;
        public static final int fragment_ai_query               = 0x7F030007;
        public static final int fragment_app_update             = 0x7F030008;
        public static final int fragment_app_user_config        = 0x7F030009;
        public static final int fragment_app_user_register      = 0x7F03000A;
        public static final int fragment_app_user_retrieve_password = 0x7F03000B;
        public static final int fragment_app_user_revise_password = 0x7F03000C;
        public static final int fragment_app_user_revise_store_num = 0x7F03000D;
        public static final int fragment_app_user_share         = 0x7F03000E;
        public static final int fragment_bus_user_info          = 0x7F03000F;
        public static final int fragment_census                 = 0x7F030010;
        public static final int fragment_forecast               = 0x7F030011;
        public static final int fragment_prize_anim             = 0x7F030012;
        public static final int jz_dialog_color_picker          = 0x7F030013;
        public static final int jz_dialog_edit                  = 0x7F030014;
        public static final int jz_dialog_ensure                = 0x7F030015;
        public static final int jz_dialog_select                = 0x7F030016;
        public static final int jz_dialog_share                 = 0x7F030017;
        public static final int jz_dialog_toast                 = 0x7F030018;
        public static final int li_app_user_config              = 0x7F030019;
        public static final int li_select                       = 0x7F03001A;
        public static final int v_jz_app_title                  = 0x7F03001B;
        public static final int v_jz_app_title_sp               = 0x7F03001C;
        public static final int v_jz_auto_browser_img_l         = 0x7F03001D;
        public static final int v_jz_auto_browser_text_l        = 0x7F03001E;
        public static final int v_jz_clear_et                   = 0x7F03001F;
        public static final int v_jz_entrance_tab               = 0x7F030020;
        public static final int v_jz_li_l                       = 0x7F030021;
        public static final int v_jz_li_select_l                = 0x7F030022;
        public static final int v_jz_loading_dialog             = 0x7F030023;
        public static final int v_jz_loading_footer             = 0x7F030024;
        public static final int v_jz_loading_header             = 0x7F030025;
        public static final int v_jz_loading_l                  = 0x7F030026;
        public static final int v_jz_loading_lv                 = 0x7F030027;
        public static final int v_jz_num_img                    = 0x7F030028;
        public static final int v_jz_toast                      = 0x7F030029;
        public static final int v_jz_web                        = 0x7F03002A;
    }

    public static final class string
    {
        public static final int app_name                        = 0x7F0A0000;
        public static final int app_welcome                     = 0x7F0A0001;
        public static final int app_welcome_copyright           = 0x7F0A0002;
        public static final int tip_agree                       = 0x7F0A000B;
        public static final int tip_ai_query                    = 0x7F0A001A;
        public static final int tip_cancel                      = 0x7F0A000D;
        public static final int tip_census                      = 0x7F0A0018;
        public static final int tip_color_hex                   = 0x7F0A001E;
        public static final int tip_complete                    = 0x7F0A0008;
        public static final int tip_current_color               = 0x7F0A001D;
        public static final int tip_dialog_content              = 0x7F0A001F;
        public static final int tip_dialog_share_copy_link      = 0x7F0A0031;
        public static final int tip_dialog_share_qq             = 0x7F0A002C;
        public static final int tip_dialog_share_qq_zone        = 0x7F0A002D;
        public static final int tip_dialog_share_sina_weibo     = 0x7F0A002F;
        public static final int tip_dialog_share_sms            = 0x7F0A0030;
        public static final int tip_dialog_share_tencent_weibo  = 0x7F0A002E;
        public static final int tip_dialog_share_timeline       = 0x7F0A002B;
        public static final int tip_dialog_share_title          = 0x7F0A0029;
        public static final int tip_dialog_share_wx             = 0x7F0A002A;
        public static final int tip_dialog_update_app_title     = 0x7F0A0028;
        public static final int tip_ensure                      = 0x7F0A0006;
        public static final int tip_enter_app                   = 0x7F0A0009;
        public static final int tip_fragment_share_sign         = 0x7F0A0034;
        public static final int tip_fragment_share_total_point_count = 0x7F0A0032;
        public static final int tip_fragment_share_total_user_count = 0x7F0A0033;
        public static final int tip_loading                     = 0x7F0A000E;
        public static final int tip_loading_v_is_loading_more   = 0x7F0A0024;
        public static final int tip_loading_v_is_refresh        = 0x7F0A0021;
        public static final int tip_loading_v_loosen_load       = 0x7F0A0026;
        public static final int tip_loading_v_loosen_refresh    = 0x7F0A0023;
        public static final int tip_loading_v_no_more_data      = 0x7F0A0027;
        public static final int tip_loading_v_pull_can_refresh  = 0x7F0A0022;
        public static final int tip_loading_v_pull_load_more   = 0x7F0A0025;
        public static final int tip_loading_v_title             = 0x7F0A0020;
        public static final int tip_login                       = 0x7F0A0014;
        public static final int tip_logout                      = 0x7F0A0015;
        public static final int tip_nextstep                    = 0x7F0A0007;
        public static final int tip_no_data                     = 0x7F0A0011;
        public static final int tip_no_net                      = 0x7F0A0013;
        public static final int tip_recommend_station           = 0x7F0A0019;
        public static final int tip_register                    = 0x7F0A0016;
        public static final int tip_reload                      = 0x7F0A0012;
        public static final int tip_retrieve_password           = 0x7F0A0017;
        public static final int tip_save                        = 0x7F0A0005;
        public static final int tip_search                      = 0x7F0A0010;
        public static final int tip_search_hint                 = 0x7F0A000F;
        public static final int tip_send_sms                    = 0x7F0A001B;
        public static final int tip_server_phone                = 0x7F0A0004;
        public static final int tip_share                       = 0x7F0A001C;
        public static final int tip_skip                        = 0x7F0A000A;
        public static final int tip_title_back                  = 0x7F0A0003;
        public static final int tip_update                      = 0x7F0A000C;
    }

    public static final class style
    {
        public static final int AppBaseTheme                    = 0x7F0B0005;
        public static final int dialog_bottom_anim              = 0x7F0B0001;
        public static final int dialog_left_anim                = 0x7F0B0003;
        public static final int dialog_right_anim               = 0x7F0B0002;
        public static final int dialog_top_anim                 = 0x7F0B0004;
        public static final int style_app_title_v               = 0x7F0B0000;
    }

    public static final class xml
    {
        public static final int file_provider_paths             = 0x7F050000;
    }
}
