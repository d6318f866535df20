/*
 * Holds named int constants and nothing else: no methods, no state and no code that reads them.
 * Each line pairs one name with one value, and the values climb from 2131820544 on the first
 * constant to 2131821228 on the last.
 */
package app.res2;

/**
 * Every field is a static final int set from a literal, so javac copies each value into any class
 * that reads it at compile time. After a number here changes, each class that uses it must be
 * recompiled or it keeps the old value. The class is final, so nothing can subclass it to add or
 * hide names.
 */
public final class StringResources {
    /**
     * No two constants in the class share a value, and declaration order follows the numbers
     * rather than the alphabet, so a new entry goes where its value fits. Keep values distinct: if
     * two names held the same number, a switch using both as case labels would fail to compile
     * with a duplicate label, and code comparing ids could not tell the two entries apart.
     */
    public static final int abc_action_bar_home_description = 2131820544;

    public static final int abc_action_bar_up_description = 2131820545;

    public static final int abc_action_menu_overflow_description = 2131820546;

    public static final int abc_action_mode_done = 2131820547;

    public static final int abc_activity_chooser_view_see_all = 2131820548;

    public static final int abc_activitychooserview_choose_application = 2131820549;

    /**
     * abc_capital_off is 2131820550 and abc_capital_on is 2131820551, one apart. Adding 1 to one
     * gives the other only because of the present numbering, so code that picks between them
     * should name each constant.
     */
    public static final int abc_capital_off = 2131820550;

    public static final int abc_capital_on = 2131820551;

    /**
     * The nine abc_menu_*_shortcut_label names from alt through sym hold the consecutive values
     * 2131820552 to 2131820560, and abc_prepend_shortcut_label follows at 2131820561. The run is
     * ordered by name, so alt is lowest and sym highest.
     */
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
     * The consecutive run that starts at the top ends with abc_toolbar_collapse_description at
     * 2131820570. From all_bills on, the values still rise but not by one each time: for example
     * 2131820570 to 2131820596 here, and 2131820596 to 2131820600 at amount.
     */
    public static final int all_bills = 2131820596;

    public static final int amount = 2131820600;

    public static final int amount_summary = 2131820601;

    public static final int app_name = 2131820604;

    public static final int appbar_scrolling_view_behavior = 2131820605;

    public static final int bill_id = 2131820630;

    public static final int bill_scanned = 2131820632;

    public static final int bill_summary = 2131820633;

    public static final int bills = 2131820634;

    public static final int bills_tip = 2131820638;

    public static final int bottom_sheet_behavior = 2131820639;

    public static final int cancel = 2131820641;

    public static final int canceled_status = 2131820643;

    public static final int character_counter_content_description = 2131820660;

    public static final int character_counter_pattern = 2131820661;

    public static final int check_internet_try_later = 2131820662;

    /**
     * The fifteen common_google_play_services_ names run without a break from 2131820673 to
     * 2131820687. common_open_on_phone and the two common_signin entries carry on to 2131820690.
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

    public static final int creation_date = 2131820704;

    public static final int currency = 2131820705;

    public static final int dashboard_tip = 2131820709;

    public static final int done = 2131820728;

    public static final int due_date_tv = 2131820731;

    public static final int fab_transformation_scrim_behavior = 2131820742;

    public static final int fab_transformation_sheet_behavior = 2131820743;

    public static final int fcm_fallback_notification_channel_label = 2131820745;

    public static final int go_to_settings = 2131820773;

    public static final int hide_bottom_view_on_scroll_behavior = 2131820788;

    public static final int home = 2131820790;

    public static final int information = 2131820795;

    public static final int internet_connection_failure = 2131820802;

    public static final int late_status = 2131820814;

    public static final int loading = 2131820817;

    public static final int monthly_bills = 2131820876;

    public static final int mtrl_chip_close_icon_content_description = 2131820879;

    /**
     * no_internet (2131820907) and no_internet_connection (2131820908) are separate ids one apart.
     * Using one in place of the other gives no compile error, since both are plain ints.
     */
    public static final int no_internet = 2131820907;

    public static final int no_internet_connection = 2131820908;

    public static final int no_results_found = 2131820913;

    public static final int no_service_connection_try_later = 2131820914;

    public static final int no_such_bill = 2131820915;

    public static final int number_bills = 2131820922;

    public static final int paid_amount = 2131820937;

    public static final int paid_date = 2131820940;

    public static final int paid_status = 2131820943;

    public static final int password_toggle_content_description = 2131820955;

    /**
     * The four path_password_ names take the consecutive values 2131820957 to 2131820960.
     * password_toggle_content_description, just above, sits two lower at 2131820955.
     */
    public static final int path_password_eye = 2131820957;

    public static final int path_password_eye_mask_strike_through = 2131820958;

    public static final int path_password_eye_mask_visible = 2131820959;

    public static final int path_password_strike_through = 2131820960;

    public static final int provider = 2131820995;

    public static final int provider_name = 2131820996;

    public static final int read_ralrofen_terms = 2131821024;

    public static final int recent_bills = 2131821027;

    public static final int retry = 2131821042;

    public static final int scan_your_bill_qr_code = 2131821046;

    public static final int search = 2131821047;

    public static final int search_for_your_bills = 2131821048;

    public static final int search_hint = 2131821049;

    public static final int search_menu_title = 2131821050;

    public static final int service_connection_failure = 2131821059;

    public static final int service_name = 2131821060;

    public static final int share_using = 2131821066;

    public static final int show_qr_code_to_read_bill_information = 2131821067;

    public static final int sorry_msg = 2131821078;

    public static final int status = 2131821080;

    public static final int status_bar_notification_info_overflow = 2131821081;

    /**
     * The zalviza_ entries sit beside older generic ones such as cancel, retry and
     * internet_connection_failure. These are separate ids, so changing one string does not change
     * its near-duplicate.
     */
    public static final int zalviza_about = 2131821092;

    public static final int zalviza_app = 2131821093;

    public static final int zalviza_app_name = 2131821094;

    public static final int zalviza_cancel = 2131821095;

    public static final int zalviza_check_your_internet_connection_and_retry = 2131821096;

    public static final int zalviza_internet_connection_failure = 2131821098;

    public static final int zalviza_more_info = 2131821099;

    public static final int zalviza_paid_bills = 2131821100;

    public static final int zalviza_platform_title = 2131821102;

    public static final int zalviza_retry = 2131821103;

    public static final int zalviza_unpaid_bills = 2131821104;

    public static final int zalviza_updated = 2131821105;

    /**
     * thanks_for_rating resumes after the zalviza_ block. That block sits between
     * status_bar_notification_info_overflow (2131821081) and this entry (2131821108) because its
     * values, 2131821092 to 2131821105, fall there, even though zalviza sorts after thanks by
     * name.
     */
    public static final int thanks_for_rating = 2131821108;

    public static final int time = 2131821116;

    /**
     * today, tomorrow, total_amount, total_bills and total_bills_dots hold the consecutive values
     * 2131821162 to 2131821166. total_bills and total_bills_dots are distinct ids, so changing
     * which one code uses changes which entry it refers to.
     */
    public static final int today = 2131821162;

    public static final int tomorrow = 2131821163;

    public static final int total_amount = 2131821164;

    public static final int total_bills = 2131821165;

    public static final int total_bills_dots = 2131821166;

    public static final int try_again = 2131821173;

    public static final int unpaid_amount = 2131821186;

    public static final int unpaid_status = 2131821188;

    /**
     * welcome_to_tasdid uses a different spelling from the zalviza_ names. Renaming it would break
     * every reference.
     */
    public static final int welcome_to_tasdid = 2131821217;

    /**
     * you_have_logged_in_on_another_device holds the highest value, 2131821228, so a new entry
     * with a larger number goes after it to keep the ascending order.
     */
    public static final int you_have_logged_in_on_another_device = 2131821228;
}
