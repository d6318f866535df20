/*
 * Maps widget and layout names to fixed int identifiers, held as public static final fields of one
 * holder class with no instance state. Most fields are compile-time constants set where they are
 * declared, and javac copies those values into any class that reads them. The rest are blank
 * finals given their values once in the static initializer at the end, so reads of those go
 * through the field and first run that initializer. Taken together, the values rise in the same
 * order as the field names sorted character by character, with inline and static-block fields
 * interleaved in that one sequence.
 */
package app.res2;

/**
 * All members are static, so code reads them as ResourceIds.name without creating an object, and
 * final rules out subclasses.
 */
public final class ResourceIds {
  public static final int accessibility_action_clickable_span = 2131361798;

  /**
   * The numbered custom-action ids follow the text order of their names, not the number in the
   * suffix, so the suffix cannot be added to a base to get an id: _0 is 2131361799 and _1 is
   * 2131361800, but _2 comes after _10 through _19 and is 2131361811, which is _0 plus 12, not
   * plus 2.
   */
  public static final int accessibility_custom_action_0 = 2131361799;

  public static final int accessibility_custom_action_1 = 2131361800;

  /**
   * _10 sorts directly after _1 because its extra character makes it longer with the same prefix,
   * so it takes 2131361801, the value just above _1.
   */
  public static final int accessibility_custom_action_10 = 2131361801;

  public static final int accessibility_custom_action_11 = 2131361802;

  public static final int accessibility_custom_action_12 = 2131361803;

  public static final int accessibility_custom_action_13 = 2131361804;

  public static final int accessibility_custom_action_14 = 2131361805;

  public static final int accessibility_custom_action_15 = 2131361806;

  public static final int accessibility_custom_action_16 = 2131361807;

  public static final int accessibility_custom_action_17 = 2131361808;

  public static final int accessibility_custom_action_18 = 2131361809;

  public static final int accessibility_custom_action_19 = 2131361810;

  /**
   * Worked check of the text order: after _19 (2131361810) comes _2 (2131361811) and then _20
   * (2131361812), because '2' alone is a prefix of '20' and the shorter prefix sorts first.
   */
  public static final int accessibility_custom_action_2 = 2131361811;

  public static final int accessibility_custom_action_20 = 2131361812;

  public static final int accessibility_custom_action_21 = 2131361813;

  public static final int accessibility_custom_action_22 = 2131361814;

  public static final int accessibility_custom_action_23 = 2131361815;

  public static final int accessibility_custom_action_24 = 2131361816;

  public static final int accessibility_custom_action_25 = 2131361817;

  public static final int accessibility_custom_action_26 = 2131361818;

  public static final int accessibility_custom_action_27 = 2131361819;

  public static final int accessibility_custom_action_28 = 2131361820;

  public static final int accessibility_custom_action_29 = 2131361821;

  public static final int accessibility_custom_action_3 = 2131361822;

  /**
   * _30 and _31 are the only two-digit suffixes starting with 3, so _3 at 2131361822 is followed
   * directly by them at 2131361823 and 2131361824 before _4 at 2131361825.
   */
  public static final int accessibility_custom_action_30 = 2131361823;

  public static final int accessibility_custom_action_31 = 2131361824;

  public static final int accessibility_custom_action_4 = 2131361825;

  public static final int accessibility_custom_action_5 = 2131361826;

  public static final int accessibility_custom_action_6 = 2131361827;

  public static final int accessibility_custom_action_7 = 2131361828;

  public static final int accessibility_custom_action_8 = 2131361829;

  /**
   * The run ends with _9 at 2131361830; the next name, action0, takes 2131361831 because 'acc'
   * sorts before 'act'.
   */
  public static final int accessibility_custom_action_9 = 2131361830;

  /**
   * action0 precedes action_bar since the digit '0' has a lower character code than '_', the same
   * rule that orders line1, line3 and linear further down.
   */
  public static final int action0 = 2131361831;

  public static final int action_bar = 2131361832;

  public static final int action_bar_activity_content = 2131361833;

  public static final int action_bar_container = 2131361834;

  public static final int action_bar_root = 2131361835;

  public static final int action_bar_spinner = 2131361836;

  public static final int action_bar_subtitle = 2131361837;

  public static final int action_bar_title = 2131361838;

  public static final int action_container = 2131361839;

  public static final int action_context_bar = 2131361840;

  public static final int action_divider = 2131361841;

  public static final int action_empty_btn = 2131361842;

  public static final int action_image = 2131361843;

  public static final int action_menu_divider = 2131361844;

  public static final int action_menu_presenter = 2131361845;

  public static final int action_mode_bar = 2131361846;

  public static final int action_mode_bar_stub = 2131361847;

  public static final int action_mode_close_button = 2131361848;

  public static final int action_text = 2131361849;

  public static final int action_up_btn = 2131361850;

  public static final int action_voice_btn = 2131361851;

  /**
   * actions follows every action_ name because '_' has a lower character code than 's'.
   */
  public static final int actions = 2131361852;

  public static final int activity_chooser_view_content = 2131361853;

  public static final int add = 2131361854;

  public static final int adjust_height = 2131361855;

  public static final int adjust_width = 2131361856;

  /**
   * alertTitle holds 2131361857 and always holds 2131361859; 2131361858 has no field here, so
   * consecutive names do not imply consecutive values.
   */
  public static final int alertTitle = 2131361857;

  public static final int always = 2131361859;

  /**
   * Declared without a value, this field is a blank final and must receive exactly one assignment
   * in the static initializer or compilation fails. Because it is not a constant expression, it
   * cannot appear as a case label in a switch, and javac does not copy its value into other
   * classes; callers read it at run time, which first runs this class's static initializer.
   */
  public static final int amount_tv;

  /**
   * app_bar at 2131361863 leaves room below it for amount_tv, which the static block sets to
   * 2131361860, between always and app_bar in name order.
   */
  public static final int app_bar = 2131361863;

  /**
   * appbar_layout sorts after app_bar because '_' is below 'b', and its value 2131361865 is two
   * above app_bar's.
   */
  public static final int appbar_layout = 2131361865;

  public static final int async = 2131361867;

  public static final int auto = 2131361868;

  public static final int beginning = 2131361870;

  /**
   * Though assigned later, this field keeps its place in the ascending sequence: bill_id_tv is set
   * to 2131361872 and bill_status_tv to 2131361873, between beginning (2131361870) and blocking
   * (2131361874).
   */
  public static final int bill_id_tv;

  public static final int bill_status_tv;

  public static final int blocking = 2131361874;

  public static final int bottom = 2131361875;

  public static final int bottom_navigation;

  public static final int bottom_to_top = 2131361877;

  public static final int btn_more_info = 2131361892;

  public static final int btn_negative = 2131361893;

  public static final int btn_positive = 2131361895;

  /**
   * buttonPanel follows btn_positive because 'bt' sorts before 'bu'; a capital letter inside a
   * name only affects order where two names match up to that character.
   */
  public static final int buttonPanel = 2131361905;

  public static final int cancel_action = 2131361909;

  public static final int cart_badge_tv;

  public static final int center = 2131361912;

  public static final int center_horizontal = 2131361913;

  public static final int center_vertical = 2131361914;

  public static final int checkbox = 2131361916;

  public static final int checked = 2131361917;

  public static final int chronometer = 2131361918;

  public static final int clear_iv;

  /**
   * Inline fields like this one are compile-time constants: javac writes 2131361925 directly into
   * every class that reads clip_horizontal, so changing it here has no effect on those classes
   * until they are recompiled.
   */
  public static final int clip_horizontal = 2131361925;

  public static final int clip_vertical = 2131361926;

  public static final int collapseActionView = 2131361928;

  public static final int container = 2131361930;

  public static final int content = 2131361931;

  public static final int contentPanel = 2131361932;

  public static final int coordinator = 2131361933;

  public static final int creation_date_tv;

  public static final int creation_time_tv;

  public static final int custom = 2131361939;

  public static final int customPanel = 2131361940;

  public static final int dark = 2131361943;

  public static final int decor_content_parent = 2131361945;

  public static final int default_activity_button = 2131361946;

  public static final int design_bottom_sheet = 2131361948;

  public static final int design_menu_item_action_area = 2131361949;

  public static final int design_menu_item_action_area_stub = 2131361950;

  public static final int design_menu_item_text = 2131361951;

  public static final int design_navigation_view = 2131361952;

  public static final int dialog_button = 2131361953;

  public static final int disableHome = 2131361958;

  public static final int due_date_time_tv;

  public static final int due_date_tv;

  public static final int edit_query = 2131361964;

  public static final int end = 2131361967;

  public static final int end_padder = 2131361968;

  public static final int enterAlways = 2131361969;

  public static final int enterAlwaysCollapsed = 2131361970;

  public static final int exitUntilCollapsed = 2131361981;

  public static final int expand_activities_button = 2131361982;

  public static final int expanded_menu = 2131361983;

  public static final int fill = 2131361989;

  public static final int fill_horizontal = 2131361990;

  public static final int fill_vertical = 2131361991;

  /**
   * filled comes after fill_horizontal and fill_vertical because '_' (code 95) is lower than 'e'
   * (101), giving 2131361992 after 2131361991.
   */
  public static final int filled = 2131361992;

  public static final int fixed = 2131361997;

  public static final int forever = 2131362000;

  public static final int ghost_view = 2131362002;

  public static final int gone = 2131362003;

  public static final int group_divider = 2131362004;

  public static final int home = 2131362006;

  public static final int homeAsUp = 2131362007;

  public static final int hybrid = 2131362009;

  public static final int icon = 2131362017;

  public static final int icon_group = 2131362018;

  public static final int icon_only = 2131362019;

  public static final int ifRoom = 2131362020;

  public static final int image = 2131362021;

  public static final int info = 2131362028;

  public static final int invisible = 2131362030;

  public static final int italic = 2131362034;

  public static final int item_touch_helper_previous_elevation = 2131362035;

  public static final int iv_icon = 2131362043;

  /**
   * l_no_results_layout and its two neighbours are set in the static block to 2131362052 through
   * 2131362054, which sort before labeled (2131362057) because '_' is lower than 'a'.
   */
  public static final int l_no_results_layout;

  public static final int l_no_wifi_layout;

  public static final int l_swipe_refresh;

  public static final int labeled = 2131362057;

  public static final int largeLabel = 2131362058;

  public static final int layout_scroll_view;

  public static final int left = 2131362061;

  public static final int left_to_right = 2131362062;

  public static final int light = 2131362063;

  public static final int line1 = 2131362064;

  public static final int line3 = 2131362065;

  public static final int linear = 2131362066;

  public static final int listMode = 2131362067;

  public static final int list_item = 2131362068;

  /**
   * ll_bill_container is set to 2131362075 in the static block, below ll_charts_container's inline
   * 2131362081, showing that inline and static-block fields share one ordered sequence.
   */
  public static final int ll_bill_container;

  public static final int ll_charts_container = 2131362081;

  public static final int ll_content = 2131362084;

  public static final int ll_first_layout;

  public static final int ll_fourth_layout;

  public static final int ll_second_layout;

  public static final int ll_third_layout;

  public static final int loading_layout = 2131362125;

  public static final int logo_iv = 2131362126;

  public static final int masked = 2131362130;

  public static final int media_actions = 2131362177;

  public static final int message = 2131362179;

  public static final int middle = 2131362181;

  public static final int mini = 2131362182;

  public static final int monthly_chart_container = 2131362184;

  public static final int monthly_pie_chart;

  public static final int more_info_btn;

  public static final int mtrl_child_content_container = 2131362187;

  public static final int mtrl_internal_children_alpha_tag = 2131362188;

  public static final int multiply = 2131362189;

  public static final int name_tv = 2131362190;

  public static final int nav_about = 2131362191;

  public static final int nav_bills;

  public static final int nav_search;

  public static final int nav_status;

  public static final int navigation_header_container = 2131362212;

  public static final int never = 2131362215;

  public static final int no_results_iv = 2131362219;

  public static final int no_results_tv = 2131362220;

  public static final int no_wifi_iv = 2131362221;

  public static final int no_wifi_tv = 2131362222;

  public static final int none = 2131362223;

  public static final int normal = 2131362224;

  public static final int notification_background = 2131362227;

  public static final int notification_main_column = 2131362228;

  public static final int notification_main_column_container = 2131362229;

  public static final int off = 2131362230;

  public static final int on = 2131362231;

  public static final int outline = 2131362244;

  public static final int packed = 2131362245;

  public static final int paid_amount_tv;

  public static final int paid_progress_bar;

  public static final int paid_tv;

  public static final int parallax = 2131362250;

  public static final int parent = 2131362251;

  public static final int parentPanel = 2131362252;

  /**
   * parent_layout gets 2131362253 from the static block, after parentPanel (2131362252) because
   * 'P' is lower than '_', and before parent_matrix (2131362254).
   */
  public static final int parent_layout;

  public static final int parent_matrix = 2131362254;

  public static final int pay_date_tv;

  public static final int pay_time_tv;

  public static final int pb_progress;

  public static final int percent = 2131362270;

  public static final int pin = 2131362274;

  public static final int progress_bar;

  public static final int progress_circular = 2131362279;

  public static final int progress_horizontal = 2131362280;

  public static final int provider_logo_iv;

  public static final int provider_name_tv;

  public static final int provider_tv;

  public static final int providers_recycler_view;

  public static final int qr_code_iv;

  public static final int qr_note_tv = 2131362289;

  public static final int radial = 2131362290;

  public static final int radio = 2131362291;

  public static final int recent_bills_recycler_view;

  public static final int restart = 2131362300;

  public static final int reverse = 2131362301;

  public static final int right = 2131362303;

  public static final int right_icon = 2131362304;

  public static final int right_side = 2131362305;

  public static final int right_to_left = 2131362306;

  public static final int satellite = 2131362317;

  public static final int save_image_matrix = 2131362318;

  public static final int save_non_transition_alpha = 2131362319;

  public static final int save_scale_type = 2131362320;

  public static final int scan_bill_btn;

  public static final int screen = 2131362322;

  public static final int scroll = 2131362323;

  public static final int scrollIndicatorDown = 2131362324;

  public static final int scrollIndicatorUp = 2131362325;

  /**
   * scrollView (2131362326) precedes scrollable (2131362327) since the uppercase 'V' has a lower
   * code than the lowercase 'a'.
   */
  public static final int scrollView = 2131362326;

  public static final int scrollable = 2131362327;

  /**
   * searchTextView at 2131362328 comes before every search_ name because 'T' (84) is lower than
   * '_' (95).
   */
  public static final int searchTextView = 2131362328;

  public static final int search_badge = 2131362329;

  public static final int search_bar = 2131362330;

  public static final int search_button = 2131362331;

  public static final int search_close_btn = 2131362332;

  public static final int search_edit_frame = 2131362333;

  /**
   * search_et is assigned 2131362334 in the static block, between search_edit_frame (2131362333)
   * and search_go_btn (2131362335).
   */
  public static final int search_et;

  public static final int search_go_btn = 2131362335;

  public static final int search_iv;

  public static final int search_label_iv = 2131362338;

  public static final int search_label_tv;

  public static final int search_layout = 2131362340;

  public static final int search_mag_icon = 2131362342;

  public static final int search_plate = 2131362343;

  public static final int search_src_text = 2131362344;

  public static final int search_top_bar = 2131362345;

  public static final int search_voice_btn = 2131362346;

  public static final int select_dialog_listview = 2131362349;

  public static final int selected = 2131362350;

  public static final int service_name_tv;

  public static final int shimmer_layout;

  public static final int shortcut = 2131362353;

  public static final int showCustom = 2131362354;

  public static final int showHome = 2131362355;

  public static final int showTitle = 2131362356;

  public static final int smallLabel = 2131362358;

  public static final int snackbar_action = 2131362360;

  public static final int snackbar_text = 2131362361;

  public static final int snap = 2131362362;

  public static final int spacer = 2131362370;

  public static final int split_action_bar = 2131362371;

  public static final int spread = 2131362372;

  public static final int spread_inside = 2131362373;

  public static final int src_atop = 2131362377;

  public static final int src_in = 2131362378;

  public static final int src_over = 2131362379;

  public static final int standard = 2131362380;

  public static final int start = 2131362381;

  public static final int status_bar_latest_event_content = 2131362386;

  public static final int stretch = 2131362388;

  public static final int submenuarrow = 2131362390;

  public static final int submit_area = 2131362391;

  public static final int suggestion_icon = 2131362392;

  public static final int suggestion_list = 2131362393;

  public static final int suggestion_text = 2131362394;

  public static final int tabMode = 2131362401;

  public static final int tag_accessibility_actions = 2131362402;

  public static final int tag_accessibility_clickable_spans = 2131362403;

  public static final int tag_accessibility_heading = 2131362404;

  public static final int tag_accessibility_pane_title = 2131362405;

  public static final int tag_screen_reader_focusable = 2131362406;

  public static final int tag_transition_group = 2131362407;

  public static final int tag_unhandled_key_event_manager = 2131362408;

  public static final int tag_unhandled_key_listeners = 2131362409;

  public static final int terrain = 2131362410;

  public static final int text = 2131362411;

  /**
   * text, text2, textSpacerNoButtons, textSpacerNoTitle, text_input_password_toggle and
   * textinput_counter follow digit, uppercase, underscore, lowercase order, taking 2131362411,
   * 2131362412, 2131362413, 2131362414, 2131362422 and 2131362424.
   */
  public static final int text2 = 2131362412;

  public static final int textSpacerNoButtons = 2131362413;

  public static final int textSpacerNoTitle = 2131362414;

  public static final int text_input_password_toggle = 2131362422;

  public static final int textinput_counter = 2131362424;

  public static final int textinput_error = 2131362425;

  public static final int textinput_helper_text = 2131362426;

  public static final int time = 2131362427;

  public static final int title = 2131362428;

  public static final int titleDividerNoCustom = 2131362429;

  public static final int title_template = 2131362430;

  /**
   * tool_bar is set to 2131362432 in the static block and sits before toolbar_layout (2131362434)
   * because '_' is lower than 'b'.
   */
  public static final int tool_bar;

  public static final int toolbar_layout = 2131362434;

  public static final int top = 2131362435;

  public static final int topPanel = 2131362436;

  public static final int top_to_bottom = 2131362437;

  public static final int total_charts_container = 2131362438;

  public static final int total_pie_chart;

  public static final int touch_outside = 2131362441;

  public static final int transition_current_scene = 2131362442;

  public static final int transition_layout_save = 2131362443;

  public static final int transition_position = 2131362444;

  public static final int transition_scene_layoutid_cache = 2131362445;

  public static final int transition_transform = 2131362446;

  public static final int transparent_view = 2131362447;

  public static final int try_again_btn;

  public static final int tv_all_bills;

  public static final int tv_all_monthly_bills;

  public static final int tv_content = 2131362467;

  public static final int tv_last_updated;

  public static final int tv_loading_1;

  public static final int tv_loading_2;

  public static final int tv_title = 2131362507;

  public static final int unchecked = 2131362510;

  public static final int uniform = 2131362511;

  public static final int unlabeled = 2131362512;

  public static final int unpaid_amount_tv;

  public static final int unpaid_bill_details_container;

  public static final int unpaid_providers_bills = 2131362517;

  public static final int unpaid_total_amount_tv;

  public static final int up = 2131362519;

  public static final int useLogo = 2131362521;

  public static final int view_offset_helper = 2131362528;

  public static final int view_pager;

  public static final int visible = 2131362530;

  public static final int web_view;

  public static final int wide = 2131362533;

  public static final int withText = 2131362535;

  public static final int wrap = 2131362536;

  /**
   * wrap_content holds the highest value in the class, 2131362537.
   */
  public static final int wrap_content = 2131362537;

  static {
    // Each blank final declared above gets its single value here; the block runs once, when the
    // class is first initialized, and a read of these fields from elsewhere triggers it first.
    // Every assignment targets a different field, and a second assignment to any of them would not
    // compile.
    amount_tv = 2131361860;
    bill_id_tv = 2131361872;
    bill_status_tv = 2131361873;
    bottom_navigation = 2131361876;
    cart_badge_tv = 2131361910;
    clear_iv = 2131361924;
    creation_date_tv = 2131361937;
    creation_time_tv = 2131361938;
    due_date_time_tv = 2131361961;
    due_date_tv = 2131361962;
    l_no_results_layout = 2131362052;
    l_no_wifi_layout = 2131362053;
    // l_swipe_refresh receives 2131362054, the top of the three l_ values that sit just below
    // labeled.
    l_swipe_refresh = 2131362054;
    layout_scroll_view = 2131362060;
    ll_bill_container = 2131362075;
    ll_first_layout = 2131362092;
    ll_fourth_layout = 2131362093;
    ll_second_layout = 2131362112;
    ll_third_layout = 2131362118;
    monthly_pie_chart = 2131362185;
    more_info_btn = 2131362186;
    nav_bills = 2131362193;
    nav_search = 2131362203;
    nav_status = 2131362206;
    paid_amount_tv = 2131362246;
    paid_progress_bar = 2131362248;
    paid_tv = 2131362249;
    parent_layout = 2131362253;
    pay_date_tv = 2131362256;
    pay_time_tv = 2131362257;
    pb_progress = 2131362267;
    // progress_bar's 2131362278 lands directly before the inline progress_circular (2131362279),
    // matching name order.
    progress_bar = 2131362278;
    provider_logo_iv = 2131362281;
    provider_name_tv = 2131362282;
    provider_tv = 2131362283;
    providers_recycler_view = 2131362284;
    qr_code_iv = 2131362288;
    recent_bills_recycler_view = 2131362297;
    // scan_bill_btn at 2131362321 falls between save_scale_type (2131362320) and screen
    // (2131362322), since 'sa' sorts before 'sc' and 'sca' before 'scr'.
    scan_bill_btn = 2131362321;
    search_et = 2131362334;
    search_iv = 2131362336;
    search_label_tv = 2131362339;
    service_name_tv = 2131362351;
    shimmer_layout = 2131362352;
    tool_bar = 2131362432;
    total_pie_chart = 2131362439;
    try_again_btn = 2131362448;
    tv_all_bills = 2131362452;
    tv_all_monthly_bills = 2131362453;
    tv_last_updated = 2131362483;
    tv_loading_1 = 2131362485;
    tv_loading_2 = 2131362486;
    unpaid_amount_tv = 2131362513;
    unpaid_bill_details_container = 2131362514;
    unpaid_total_amount_tv = 2131362518;
    view_pager = 2131362529;
    // web_view is the last assignment; its 2131362531 sits between visible (2131362530) and wide
    // (2131362533), and once this line runs every field in the class holds its value.
    web_view = 2131362531;
  }
}
