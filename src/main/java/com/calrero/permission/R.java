package com.calrero.permission;

public final class R

{
  public static final class string
  {
    public static final int abc_action_bar_home_description = 2131820632;
    public static final int abc_action_bar_up_description = 2131820633;
    public static final int abc_action_menu_overflow_description = 2131820634;
    public static final int abc_action_mode_done = 2131820635;
    public static final int abc_activity_chooser_view_see_all = 2131820636;
    public static final int abc_activitychooserview_choose_application = 2131820637;
    public static final int abc_capital_off = 2131820638;
    public static final int abc_capital_on = 2131820639;
    public static final int abc_menu_alt_shortcut_label = 2131820640;
    public static final int abc_menu_ctrl_shortcut_label = 2131820641;
    public static final int abc_menu_delete_shortcut_label = 2131820642;
    public static final int abc_menu_enter_shortcut_label = 2131820643;
    public static final int abc_menu_function_shortcut_label = 2131820644;
    public static final int abc_menu_meta_shortcut_label = 2131820645;
    public static final int abc_menu_shift_shortcut_label = 2131820646;
    public static final int abc_menu_space_shortcut_label = 2131820647;
    public static final int abc_menu_sym_shortcut_label = 2131820648;
    public static final int abc_prepend_shortcut_label = 2131820649;
    public static final int abc_search_hint = 2131820650;
    public static final int abc_searchview_description_clear = 2131820651;
    public static final int abc_searchview_description_query = 2131820652;
    public static final int abc_searchview_description_search = 2131820653;
    public static final int abc_searchview_description_submit = 2131820654;
    public static final int abc_searchview_description_voice = 2131820655;
    public static final int abc_shareactionprovider_share_with = 2131820656;
    public static final int abc_shareactionprovider_share_with_application = 2131820657;
    public static final int abc_toolbar_collapse_description = 2131820658;
    public static final int after_reget_code = 2131820689;
    public static final int app_name = 2131820705;
    public static final int back_login = 2131820729;
    public static final int base_loading = 2131820742;
    public static final int change_account = 2131820777;
    public static final int click_unlock = 2131820802;
    public static final int commit = 2131820806;
    public static final int common_loading_error = 2131820807;
    public static final int common_network_setting_bt = 2131820808;
    public static final int common_not_network_message = 2131820809;
    public static final int common_reload_bt = 2131820810;
    public static final int common_title = 2131820811;
    public static final int cube_ptr_hours_ago = 2131820860;
    public static final int cube_ptr_last_update = 2131820861;
    public static final int cube_ptr_minutes_ago = 2131820862;
    public static final int cube_ptr_pull_down = 2131820863;
    public static final int cube_ptr_pull_down_to_refresh = 2131820864;
    public static final int cube_ptr_refresh_complete = 2131820865;
    public static final int cube_ptr_refreshing = 2131820866;
    public static final int cube_ptr_release_to_refresh = 2131820867;
    public static final int cube_ptr_seconds_ago = 2131820868;
    public static final int cube_views_load_more_click_to_load_more = 2131820869;
    public static final int cube_views_load_more_error = 2131820870;
    public static final int cube_views_load_more_loaded_empty = 2131820871;
    public static final int cube_views_load_more_loaded_no_more = 2131820872;
    public static final int cube_views_load_more_loading = 2131820873;
    public static final int empty_data = 2131820915;
    public static final int ensure = 2131820921;
    public static final int forbidden_hot_line = 2131820959;
    public static final int forbidden_tip = 2131820960;
    public static final int forbidden_tip2 = 2131820961;
    public static final int get_code = 2131820967;
    public static final int getcheckcode_error = 2131820972;
    public static final int image_code_tip = 2131821013;
    public static final int input_code = 2131821070;
    public static final int input_code_tip = 2131821071;
    public static final int input_image_code = 2131821073;
    public static final int input_image_code_tip = 2131821074;
    public static final int input_phone = 2131821076;
    public static final int input_phone_hint = 2131821077;
    public static final int listview_header_hint_normal = 2131821109;
    public static final int listview_header_hint_release = 2131821110;
    public static final int listview_header_last_time = 2131821111;
    public static final int listview_loading = 2131821112;
    public static final int lpaegislogmanager_authorities = 2131821134;
    public static final int modify_password = 2131821180;
    public static final int modify_password_tip = 2131821181;
    public static final int nomore_loading = 2131821277;
    public static final int phone_code_tip = 2131821361;
    public static final int pull_to_refresh_from_bottom_pull_label = 2131821468;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131821469;
    public static final int pull_to_refresh_from_bottom_release_label = 2131821470;
    public static final int pull_to_refresh_pull_label = 2131821471;
    public static final int pull_to_refresh_refreshing_label = 2131821472;
    public static final int pull_to_refresh_release_label = 2131821473;
    public static final int refresh_done = 2131822056;
    public static final int refreshing = 2131822058;
    public static final int reget_code = 2131822059;
    public static final int request_install_packages;
    public static final int safey_p2refresh_end_load_fail = 2131822199;
    public static final int search_menu_title = 2131822227;
    public static final int status_bar_notification_info_overflow = 2131822293;
    public static final int tel_error = 2131822328;
    public static final int trackcode = 2131822458;

    static
    {
      request_install_packages = 2131822065;
    }
  }
}
