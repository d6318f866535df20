/*
 * Holds a flat table of 102 named int constants and nothing else, and the class never reads them
 * itself. The values rise strictly with the ASCII order of the names, from 2131820544 for
 * abc_action_bar_home_description to 2131821228 for you_have_logged_in_on_another_device, so no
 * two fields share a value. Java treats each static final field with a literal initializer as a
 * compile-time constant copied into every class that reads it, so callers must be recompiled to
 * see a changed value.
 */
package app.payroll.binding;

/**
 * A string table
 */


public final class Strings {
    /**
     * First of 27 abc_ fields that fill the unbroken run 2131820544 to 2131820570. It is also the
     * smallest value here, so an int below it names no field.
     */
    public static final int abc_action_bar_home_description = 2131820544;

    public static final int abc_action_bar_up_description = 2131820545;

    public static final int abc_action_menu_overflow_description = 2131820546;

    public static final int abc_action_mode_done = 2131820547;

    public static final int abc_activity_chooser_view_see_all = 2131820548;

    public static final int abc_activitychooserview_choose_application = 2131820549;

    public static final int abc_capital_off = 2131820550;

    public static final int abc_capital_on = 2131820551;

    public static final int abc_menu_alt_shortcut_label = 2131820552;

    public static final int abc_menu_ctrl_shortcut_label = 2131820553;

    public static final int abc_menu_delete_shortcut_label = 2131820554;

    public static final int abc_menu_enter_shortcut_label = 2131820555;

    public static final int abc_menu_function_shortcut_label = 2131820556;

    public static final int abc_menu_meta_shortcut_label = 2131820557;

    public static final int abc_menu_shift_shortcut_label = 2131820558;

    public static final int abc_menu_space_shortcut_label = 2131820559;

    public static final int abc_menu_sym_shortcut_label = 2131820560;

    public static final int abc_prepend_shortcut_label = 2131820561;

    public static final int abc_search_hint = 2131820562;

    public static final int abc_searchview_description_clear = 2131820563;

    public static final int abc_searchview_description_query = 2131820564;

    public static final int abc_searchview_description_search = 2131820565;

    public static final int abc_searchview_description_submit = 2131820566;

    public static final int abc_searchview_description_voice = 2131820567;

    public static final int abc_shareactionprovider_share_with = 2131820568;

    public static final int abc_shareactionprovider_share_with_application = 2131820569;

    public static final int abc_toolbar_collapse_description = 2131820570;

    /**
     * allowance_percent at 2131820598 lies 28 above abc_toolbar_collapse_description. The gaps
     * between fields vary, so no field should be found by adding to another.
     */
    public static final int allowance_percent = 2131820598;

    public static final int allowances_details = 2131820599;

    public static final int amount = 2131820600;

    /**
     * app_name (2131820604) comes just before appbar_scrolling_view_behavior (2131820605) because
     * an underscore (95) sorts before a lowercase b (98).
     */
    public static final int app_name = 2131820604;

    public static final int appbar_scrolling_view_behavior = 2131820605;

    public static final int base_salary = 2131820627;

    public static final int bottom_sheet_behavior = 2131820639;

    public static final int cancel = 2131820641;

    public static final int cancel_option = 2131820642;

    public static final int character_counter_content_description = 2131820660;

    public static final int character_counter_pattern = 2131820661;

    public static final int check_internet_try_later = 2131820662;

    /**
     * The 18 common_ fields hold the contiguous values 2131820673 to 2131820690, in name order
     * from common_google_play_services_enable_button to common_signin_button_text_long.
     */
    public static final int common_google_play_services_enable_button = 2131820673;

    public static final int common_google_play_services_enable_text = 2131820674;

    public static final int common_google_play_services_enable_title = 2131820675;

    public static final int common_google_play_services_install_button = 2131820676;

    public static final int common_google_play_services_install_text = 2131820677;

    public static final int common_google_play_services_install_title = 2131820678;

    public static final int common_google_play_services_notification_channel_name = 2131820679;

    public static final int common_google_play_services_notification_ticker = 2131820680;

    public static final int common_google_play_services_unknown_issue = 2131820681;

    public static final int common_google_play_services_unsupported_text = 2131820682;

    public static final int common_google_play_services_update_button = 2131820683;

    public static final int common_google_play_services_update_text = 2131820684;

    public static final int common_google_play_services_update_title = 2131820685;

    public static final int common_google_play_services_updating_text = 2131820686;

    public static final int common_google_play_services_wear_update_text = 2131820687;

    public static final int common_open_on_phone = 2131820688;

    public static final int common_signin_button_text = 2131820689;

    public static final int common_signin_button_text_long = 2131820690;

    public static final int could_not_share_app_link = 2131820700;

    public static final int deduction_percent = 2131820713;

    public static final int deductions_details = 2131820714;

    public static final int dialog_select = 2131820720;

    public static final int done = 2131820728;

    public static final int fab_transformation_scrim_behavior = 2131820742;

    public static final int fab_transformation_sheet_behavior = 2131820743;

    public static final int fcm_fallback_notification_channel_label = 2131820745;

    public static final int go_to_settings = 2131820773;

    public static final int hide_bottom_view_on_scroll_behavior = 2131820788;

    public static final int internet_connection_failure = 2131820802;

    public static final int iqd = 2131820806;

    public static final int loading = 2131820817;

    public static final int ministry_does_not_use_payroll = 2131820872;

    public static final int mtrl_chip_close_icon_content_description = 2131820879;

    public static final int net_salary = 2131820885;

    public static final int no_service_connection_try_later = 2131820914;

    public static final int ok_option = 2131820924;

    public static final int other_deductions = 2131820935;

    /**
     * password_toggle_content_description at 2131820955 and the path_ fields starting at
     * 2131820957 leave 2131820956 unnamed. The four path_ fields then run without a gap to
     * 2131820960.
     */
    public static final int password_toggle_content_description = 2131820955;

    public static final int path_password_eye = 2131820957;

    public static final int path_password_eye_mask_strike_through = 2131820958;

    public static final int path_password_eye_mask_visible = 2131820959;

    public static final int path_password_strike_through = 2131820960;

    /**
     * payroll_kind_one and payroll_kind_two are adjacent, at 2131820962 and 2131820963, only
     * because "one" sorts before "two" alphabetically.
     */
    public static final int payroll_kind_one = 2131820962;

    public static final int payroll_kind_two = 2131820963;

    public static final int permanent = 2131820970;

    public static final int read_ralrofen_terms = 2131821024;

    public static final int retry = 2131821042;

    public static final int salary_statement_not_available = 2131821044;

    public static final int search_menu_title = 2131821050;

    public static final int select_another_date_btn = 2131821053;

    public static final int service_connection_failure = 2131821059;

    public static final int share_using = 2131821066;

    public static final int sorry_msg = 2131821078;

    public static final int status_bar_notification_info_overflow = 2131821081;

    public static final int thanks_for_rating = 2131821108;

    /**
     * title_activity_payroll (2131821144) is directly followed by
     * title_activity_payroll_increments_details (2131821145). A name sorts just before any longer
     * name it prefixes when nothing else falls between them.
     */
    public static final int title_activity_payroll = 2131821144;

    public static final int title_activity_payroll_increments_details = 2131821145;

    public static final int today = 2131821162;

    public static final int tomorrow = 2131821163;

    /**
     * total_deductions and total_increments sit one apart, 2131821168 and 2131821169, because d
     * sorts before i.
     */
    public static final int total_deductions = 2131821168;

    public static final int total_increments = 2131821169;

    public static final int use_payroll_see_salary_statement = 2131821204;

    /**
     * Largest value in the table. The 102 fields span 2131820544 to 2131821228, which is 685
     * possible values, so most ints in that range match no field.
     */
    public static final int you_have_logged_in_on_another_device = 2131821228;

}
