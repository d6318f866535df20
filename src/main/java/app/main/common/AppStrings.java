/*
 * Holds named int constants in one final class with only static fields, so other code can refer to
 * them by name. The values rise in the order the fields are declared, and no two are equal. Most
 * fields are set inline to a constant expression, so the compiler copies their values into every
 * class that reads them. Two fields are blank finals set in the static block instead, so reads of
 * those go through this class at run time and trigger its initialisation.
 */
package app.main.common;

public final class AppStrings {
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

    public static final int app_name = 2131820604;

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

    /**
     * Blank final with no value here: it must be assigned exactly once in the static block below,
     * or the class does not compile.
     */
    public static final int could_not_share_app_link;

    public static final int fcm_fallback_notification_channel_label = 2131820745;

    public static final int search_menu_title = 2131821050;

    /**
     * Blank final like `could_not_share_app_link`, assigned in the static block rather than
     * inline.
     */
    public static final int share_using;

    public static final int status_bar_notification_info_overflow = 2131821081;

    public static final int today = 2131821162;

    public static final int tomorrow = 2131821163;

    static {
        // Because these two are assigned here and not inline, they are not compile-time constants.
        // A changed value reaches the classes that read them without those classes being
        // recompiled, unlike the inline fields, whose values are copied in at compile time.
        could_not_share_app_link = 2131820700;
        share_using = 2131821066;
    }
}
