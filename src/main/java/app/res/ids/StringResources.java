/*
 * Declares named int constants, one per public static final field, with no methods or instance
 * state. Names appear in sorted order and each value is larger than the one declared before it,
 * from 2131820544 at the top to 2131821228 at the bottom. The 198 constants spread over 685
 * possible values, so consecutive names often differ by more than one, and lookups should go
 * through the names, never through arithmetic on neighbouring values.
 */
package app.res.ids;

/**
 * Every field here is a static final int set from a literal, so the Java compiler copies each
 * number straight into any class that reads it; after changing a value, recompile every reader or
 * it keeps the old number.
 */
public final class StringResources {
    /**
     * The 27 names starting with abc_ hold the unbroken run 2131820544 through 2131820570, one
     * value per declaration, so within this block each entry is exactly one above the previous.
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
     * Here the run breaks: abc_toolbar_collapse_description is 2131820570 but about_app is
     * 2131820572, skipping 2131820571, and add_credit_card jumps further to 2131820583.
     */
    public static final int about_app = 2131820572;

    public static final int add_credit_card = 2131820583;

    public static final int add_order = 2131820587;

    public static final int amount = 2131820600;

    public static final int app_name = 2131820604;

    public static final int appbar_scrolling_view_behavior = 2131820605;

    public static final int apply_option = 2131820608;

    /**
     * The aqsati_ names sit together only because of sorting; their values climb 2131820611,
     * 2131820612, 2131820613, 2131820614, 2131820615, 2131820616 and then skip to 2131820618 for
     * aqsati_turn_on_gps.
     */
    public static final int aqsati_app_name_text = 2131820611;

    public static final int aqsati_installments = 2131820612;

    public static final int aqsati_merchants = 2131820613;

    public static final int aqsati_my_orders = 2131820614;

    public static final int aqsati_platform = 2131820615;

    public static final int aqsati_platform_def = 2131820616;

    public static final int aqsati_turn_on_gps = 2131820618;

    public static final int bottom_sheet_behavior = 2131820639;

    public static final int call = 2131820640;

    /**
     * cancel is 2131820641 and cancel_option is 2131820642: a name that is a prefix of another
     * sorts first, so the shorter name gets the lower value in each such pair here, as with
     * close_order and close_order_message or retry and retry_option.
     */
    public static final int cancel = 2131820641;

    public static final int cancel_option = 2131820642;

    public static final int card_used = 2131820651;

    public static final int character_counter_content_description = 2131820660;

    public static final int character_counter_pattern = 2131820661;

    public static final int check_internet_try_later = 2131820662;

    public static final int choose_credit_card = 2131820664;

    public static final int close_order = 2131820668;

    public static final int close_order_message = 2131820669;

    public static final int closed_label = 2131820670;

    public static final int closing_order = 2131820671;

    /**
     * The common_ block, from common_google_play_services_enable_button at 2131820673 to
     * common_signin_button_text_long at 2131820690, is an unbroken run of 18 values, matching its
     * 18 declarations.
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

    public static final int completed = 2131820691;

    public static final int connection_failed = 2131820694;

    public static final int connection_status = 2131820695;

    public static final int continue_as_a_merchant = 2131820697;

    public static final int continue_message = 2131820698;

    public static final int could_not_share_app_link = 2131820700;

    public static final int create_order = 2131820703;

    public static final int currency = 2131820705;

    public static final int description_required = 2131820717;

    public static final int device_location = 2131820719;

    public static final int directions = 2131820722;

    public static final int display_offers = 2131820726;

    public static final int done = 2131820728;

    public static final int fab_transformation_scrim_behavior = 2131820742;

    public static final int fab_transformation_sheet_behavior = 2131820743;

    public static final int failure = 2131820744;

    public static final int fcm_fallback_notification_channel_label = 2131820745;

    public static final int filter_search = 2131820750;

    public static final int getting_info = 2131820769;

    public static final int getting_location = 2131820770;

    public static final int go_to_settings = 2131820773;

    /**
     * google_maps_key is a plain int like every other field; this class stores only the number,
     * not any text the name may suggest.
     */
    public static final int google_maps_key = 2131820777;

    public static final int gps_permission_not_granted = 2131820782;

    public static final int grant_permission_button = 2131820783;

    public static final int grant_permission_label = 2131820784;

    public static final int help_and_support = 2131820786;

    public static final int hide_bottom_view_on_scroll_behavior = 2131820788;

    /**
     * installment_message_body is 2131820797 and installment_message_title is 2131820798; because
     * body sorts before title, each body and title pair here, such as no_installment_message at
     * 2131820905 and 2131820906 or pick_message at 2131820981 and 2131820982, has the body one
     * below the title.
     */
    public static final int installment_message_body = 2131820797;

    public static final int installment_message_title = 2131820798;

    public static final int insured_status = 2131820799;

    public static final int internet_connection_failure = 2131820802;

    public static final int item_description = 2131820808;

    public static final int loading_merchants = 2131820818;

    public static final int location_on_map = 2131820820;

    public static final int location_provider_message = 2131820821;

    public static final int location_provider_message_2 = 2131820822;

    public static final int location_update = 2131820823;

    public static final int merchant_rated = 2131820867;

    public static final int minimum_order_words = 2131820871;

    public static final int more = 2131820877;

    public static final int mtrl_chip_close_icon_content_description = 2131820879;

    public static final int new_order = 2131820896;

    public static final int new_store_location = 2131820898;

    public static final int no_installment_message_body = 2131820905;

    public static final int no_installment_message_title = 2131820906;

    public static final int no_offers = 2131820910;

    public static final int no_results = 2131820912;

    public static final int no_service_connection_try_later = 2131820914;

    /**
     * not_merchant_dialog_content at 2131820918 precedes not_merchant_dialog_title at 2131820919,
     * the same content-before-title ordering seen with the body and message pairs elsewhere.
     */
    public static final int not_merchant_dialog_content = 2131820918;

    public static final int not_merchant_dialog_title = 2131820919;

    public static final int ok_option = 2131820924;

    public static final int old_store_location = 2131820926;

    public static final int order_number = 2131820928;

    public static final int order_post_failed = 2131820930;

    public static final int order_posted = 2131820931;

    public static final int order_posted_successfully = 2131820932;

    public static final int orders_body = 2131820933;

    public static final int orders_title = 2131820934;

    /**
     * The paid_ names run paid_cash_status 2131820939, paid_insurance_status 2131820941, paid_on
     * 2131820942, paid_status 2131820943 and paid_tv 2131820944, with 2131820940 skipped between
     * the first two.
     */
    public static final int paid_cash_status = 2131820939;

    public static final int paid_insurance_status = 2131820941;

    public static final int paid_on = 2131820942;

    public static final int paid_status = 2131820943;

    public static final int paid_tv = 2131820944;

    public static final int password_toggle_content_description = 2131820955;

    /**
     * The four path_password_ names hold the consecutive values 2131820957 to 2131820960, while
     * password_toggle_content_description just above is 2131820955, two lower.
     */
    public static final int path_password_eye = 2131820957;

    public static final int path_password_eye_mask_strike_through = 2131820958;

    public static final int path_password_eye_mask_visible = 2131820959;

    public static final int path_password_strike_through = 2131820960;

    public static final int pending = 2131820964;

    public static final int pending_status = 2131820966;

    public static final int permission_explanation = 2131820971;

    public static final int phone_number_with_dots = 2131820980;

    public static final int pick_message_body = 2131820981;

    public static final int pick_message_title = 2131820982;

    public static final int please_check_your_internet_connection = 2131820985;

    public static final int please_wait = 2131820986;

    public static final int post_order = 2131820990;

    public static final int qi_card_number_used = 2131820998;

    /**
     * qr_dialog_message 2131821006 and qr_dialog_title 2131821007, then qr_message 2131821008,
     * then the qr_mismatch_dialog pair at 2131821009 and 2131821010 together form one unbroken run
     * of five.
     */
    public static final int qr_dialog_message = 2131821006;

    public static final int qr_dialog_title = 2131821007;

    public static final int qr_message = 2131821008;

    public static final int qr_mismatch_dialog_message = 2131821009;

    public static final int qr_mismatch_dialog_title = 2131821010;

    public static final int rate_merchant = 2131821015;

    public static final int read_ralrofen_terms = 2131821024;

    public static final int refresh = 2131821031;

    public static final int registration_failed = 2131821033;

    public static final int retry = 2131821042;

    public static final int retry_option = 2131821043;

    public static final int scan_message = 2131821045;

    public static final int search_hint = 2131821049;

    public static final int search_menu_title = 2131821050;

    public static final int search_placeholder = 2131821051;

    public static final int select_card = 2131821054;

    public static final int service_connection_failure = 2131821059;

    public static final int share_using = 2131821066;

    public static final int single_paid_tv = 2131821070;

    /**
     * The five smile_rating_ names are in alphabetical order, not in order of quality: bad
     * 2131821072, good 2131821073, great 2131821074, okay 2131821075, terrible 2131821076. Mapping
     * a rating level to one of these therefore cannot be done by adding the level to
     * smile_rating_bad; use the names directly.
     */
    public static final int smile_rating_bad = 2131821072;

    public static final int smile_rating_good = 2131821073;

    public static final int smile_rating_great = 2131821074;

    public static final int smile_rating_okay = 2131821075;

    public static final int smile_rating_terrible = 2131821076;

    public static final int sorry_msg = 2131821078;

    /**
     * status at 2131821080 sits one below status_bar_notification_info_overflow at 2131821081
     * purely by sort order; the two names share a prefix but are separate constants.
     */
    public static final int status = 2131821080;

    public static final int status_bar_notification_info_overflow = 2131821081;

    public static final int store_location = 2131821083;

    public static final int stores = 2131821084;

    /**
     * success_message 2131821089 comes one before success_title 2131821090, following the
     * message-before-title pattern of update_location_message 2131821194 and update_location_title
     * 2131821195 further down.
     */
    public static final int success_message = 2131821089;

    public static final int success_title = 2131821090;

    public static final int thanks_for_rating = 2131821108;

    /**
     * today and tomorrow are adjacent at 2131821162 and 2131821163, but thanks_for_rating just
     * above is 2131821108, 54 lower.
     */
    public static final int today = 2131821162;

    public static final int tomorrow = 2131821163;

    public static final int total_installments = 2131821170;

    public static final int total_price = 2131821171;

    public static final int try_again = 2131821173;

    public static final int turn_on = 2131821175;

    /**
     * u_must_rate_merchant_first sorts before unpaid_status because the underscore character comes
     * before the letter n, giving it 2131821181 against 2131821188.
     */
    public static final int u_must_rate_merchant_first = 2131821181;

    public static final int unpaid_status = 2131821188;

    public static final int unpaid_tv = 2131821189;

    public static final int update_location_failed = 2131821193;

    public static final int update_location_message = 2131821194;

    public static final int update_location_title = 2131821195;

    public static final int update_store_location = 2131821196;

    public static final int watch_video = 2131821214;

    public static final int what_is_aqsati = 2131821218;

    /**
     * you_have_logged_in_on_another_device closes the sorted list and holds the largest value in
     * the class, 2131821228, which is 684 above abc_action_bar_home_description at the top.
     */
    public static final int you_have_logged_in_on_another_device = 2131821228;
}
