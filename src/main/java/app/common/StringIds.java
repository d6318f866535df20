/*
 * Holds named int ids for string resources as public static finals of two kinds: fields with a
 * literal initializer are compile-time constants, and 22 blank finals receive their values in the
 * static initializer when the class is first initialized. Across both kinds, values rise strictly
 * in the alphabetical order of the names, so no two names share an id. Callers read the fields
 * directly and pass the ints on, and the class holds no other state or methods.
 */
package app.common;

/**
 * String resource ids; some are assigned in the static initializer.
 */
public final class StringIds {
    /**
     * A static final with a literal initializer is a constant variable, so the Java compiler
     * copies its value into every class that reads it. A changed number here takes effect in those
     * classes only after they are recompiled.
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
     * Values are not contiguous: amount is 2131820600, 30 above abc_toolbar_collapse_description
     * at 2131820570, so no id can be derived from a neighbour by adding an offset.
     */
    public static final int amount = 2131820600;
    public static final int app_name = 2131820604;
    public static final int appbar_scrolling_view_behavior = 2131820605;
    public static final int bottom_sheet_behavior = 2131820639;
    /**
     * A blank final is not a constant variable, so it is read from this class at run time and
     * cannot serve as a switch case label or an annotation value. Java requires exactly one
     * assignment to it in the static initializer below, or the class does not compile.
     */
    public static final int cancel;
    public static final int character_counter_content_description = 2131820660;
    public static final int character_counter_pattern = 2131820661;
    public static final int check_internet_try_later;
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
    public static final int directions = 2131820722;
    /**
     * Blank finals still fit the ascending order: done gets 2131820728 below, between directions
     * at 2131820722 and fab_transformation_scrim_behavior at 2131820742.
     */
    public static final int done;
    public static final int fab_transformation_scrim_behavior = 2131820742;
    public static final int fab_transformation_sheet_behavior = 2131820743;
    public static final int fcm_fallback_notification_channel_label = 2131820745;
    public static final int getting_ur_location;
    public static final int go_to_settings;
    public static final int google_maps_key = 2131820777;
    public static final int gps_is_off;
    public static final int gps_permission_not_granted;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820788;
    public static final int internet_connection_failure;
    public static final int kilo_meters_away;
    public static final int loading_nearby_qi_ports;
    public static final int meters_away;
    public static final int mtrl_chip_close_icon_content_description = 2131820879;
    public static final int no_ports_nearby;
    public static final int no_service_connection_try_later = 2131820914;
    public static final int password_toggle_content_description = 2131820955;
    public static final int path_password_eye = 2131820957;
    public static final int path_password_eye_mask_strike_through = 2131820958;
    public static final int path_password_eye_mask_visible = 2131820959;
    public static final int path_password_strike_through = 2131820960;
    public static final int permission_explanation;
    /**
     * port and port_rated are given adjacent values in the static initializer, 2131820987 and
     * 2131820988, with no other name between them.
     */
    public static final int port;
    public static final int port_rated;
    public static final int qi_guide_app_name = 2131821000;
    public static final int rate = 2131821013;
    /**
     * rating_port gets 2131821020, between rate at 2131821013 and read_ralrofen_terms at
     * 2131821024. A name added between those two keeps the ascending order only with a value from
     * 2131821014 to 2131821019 or from 2131821021 to 2131821023.
     */
    public static final int rating_port;
    public static final int read_ralrofen_terms = 2131821024;
    public static final int retry;
    public static final int search_menu_title = 2131821050;
    public static final int service_connection_failure = 2131821059;
    public static final int share_using = 2131821066;
    public static final int smile_rating_bad = 2131821072;
    public static final int smile_rating_good = 2131821073;
    public static final int smile_rating_great = 2131821074;
    public static final int smile_rating_okay = 2131821075;
    public static final int smile_rating_terrible = 2131821076;
    public static final int sorry_msg = 2131821078;
    public static final int status_bar_notification_info_overflow = 2131821081;
    public static final int thanks_for_rating;
    public static final int this_operation_can_take_to_2_mins = 2131821115;
    public static final int title_activity_maps = 2131821138;
    public static final int title_activity_port_route = 2131821148;
    public static final int title_activity_qi_guide_splash_screen = 2131821152;
    public static final int title_activity_qi_ports;
    public static final int title_activity_splash_screen = 2131821156;
    public static final int today = 2131821162;
    public static final int tomorrow = 2131821163;
    public static final int turn_on_gps;
    public static final int turn_on_wifi_or_mobile_data;
    public static final int u_must_rate_port_first;
    /**
     * This is the highest value in the class, so every string id here lies from 2131820544 to
     * 2131821228. No id in ViewIds reaches that range, so a string id and a view id never compare
     * equal.
     */
    public static final int you_have_logged_in_on_another_device = 2131821228;

    static {
        // Runs once when the class is initialized, before another class can read these fields, and
        // assigns each blank final exactly once. No assignment reads another field, so the order
        // of these lines does not change any value.
        cancel = 2131820641;
        check_internet_try_later = 2131820662;
        done = 2131820728;
        getting_ur_location = 2131820771;
        go_to_settings = 2131820773;
        gps_is_off = 2131820781;
        gps_permission_not_granted = 2131820782;
        internet_connection_failure = 2131820802;
        kilo_meters_away = 2131820811;
        loading_nearby_qi_ports = 2131820819;
        meters_away = 2131820868;
        no_ports_nearby = 2131820911;
        permission_explanation = 2131820971;
        port = 2131820987;
        port_rated = 2131820988;
        rating_port = 2131821020;
        retry = 2131821042;
        thanks_for_rating = 2131821108;
        title_activity_qi_ports = 2131821154;
        turn_on_gps = 2131821176;
        turn_on_wifi_or_mobile_data = 2131821177;
        // This is the last blank final assigned: u_must_rate_port_first at 2131821182 stays below
        // you_have_logged_in_on_another_device at 2131821228, the final literal field.
        u_must_rate_port_first = 2131821182;
    }
}
