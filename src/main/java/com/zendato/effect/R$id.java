/*
 * Maps 699 names to distinct int constants, one public static final field per name, so that other
 * code can refer to entries by name instead of by a bare number. The values start at 0x7f0a0000
 * and go up by one per field with no gaps. The fields are ordered by the character codes of their
 * names, so a name's place in that ordering fixes its number. Each field is a compile-time
 * constant with no state and no methods to call, so no call order applies. A read from another
 * class is compiled into that class as a literal rather than done as a field lookup.
 */
package com.zendato.effect;

/**
 * Helper class for loading/referencing resources.
 */
public final class R$id {
  /**
   * The private constructor and the final class mean nothing can create or subclass this type. The
   * constants are reached only through the class name, such as R$id.icon. Because no instance can
   * exist, the fields carry no per-object state, and adding instance members here would have no
   * caller that could reach them.
   */
  private R$id() {
  }

  /**
   * The values begin here at 0x7f0a0000, which is 2,131,361,792 in decimal. All upper-case names
   * come first because upper-case letters have lower character codes than lower-case ones. So ALT,
   * CTRL, FUNCTION, META, SHIFT and SYM take 0x0000 through 0x0005 in the low half before any
   * lower-case name. Every value here has the sign bit clear, so each one is a positive int.
   */
  public static final int ALT = 0x7f0a0000;

  /**
   * Each field's value is one more than the field before it. CTRL is 0x7f0a0001 because it
   * directly follows ALT at 0x7f0a0000. The same step holds down to the last field, so each value
   * equals 0x7f0a0000 plus the field's zero-based position.
   */
  public static final int CTRL = 0x7f0a0001;

  public static final int FUNCTION = 0x7f0a0002;

  public static final int META = 0x7f0a0003;

  public static final int SHIFT = 0x7f0a0004;

  public static final int SYM = 0x7f0a0005;

  /**
   * This is the first lower-case name, at position 6. That follows from the six upper-case names
   * above it taking positions 0 through 5, so its value is 0x7f0a0000 + 6 = 0x7f0a0006.
   */
  public static final int accessibility_action_clickable_span = 0x7f0a0006;

  /**
   * The numbered names that follow are ordered as text, not as numbers. Each suffix is compared
   * one character at a time, so "1" and every suffix that starts with "1" come before "2".
   */
  public static final int accessibility_custom_action_0 = 0x7f0a0007;

  public static final int accessibility_custom_action_1 = 0x7f0a0008;

  /**
   * The suffix 10 sorts straight after 1 because the shared character "1" matches and the shorter
   * name comes first. So _1 is 0x7f0a0008 and _10 is 0x7f0a0009, with _2 not coming until after
   * _19.
   */
  public static final int accessibility_custom_action_10 = 0x7f0a0009;

  public static final int accessibility_custom_action_11 = 0x7f0a000a;

  public static final int accessibility_custom_action_12 = 0x7f0a000b;

  public static final int accessibility_custom_action_13 = 0x7f0a000c;

  public static final int accessibility_custom_action_14 = 0x7f0a000d;

  public static final int accessibility_custom_action_15 = 0x7f0a000e;

  public static final int accessibility_custom_action_16 = 0x7f0a000f;

  public static final int accessibility_custom_action_17 = 0x7f0a0010;

  public static final int accessibility_custom_action_18 = 0x7f0a0011;

  public static final int accessibility_custom_action_19 = 0x7f0a0012;

  /**
   * Suffix 2 falls here, after 10 through 19, because of the text ordering. Its value is
   * 0x7f0a0013, 19 decimal, not 0x7f0a0009. Code that computes one of these ids by adding a suffix
   * to the _0 value would land on the wrong field. With _0 at 0x7f0a0007, adding 2 gives
   * 0x7f0a0009, which is _10.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a0013;

  public static final int accessibility_custom_action_20 = 0x7f0a0014;

  public static final int accessibility_custom_action_21 = 0x7f0a0015;

  public static final int accessibility_custom_action_22 = 0x7f0a0016;

  public static final int accessibility_custom_action_23 = 0x7f0a0017;

  public static final int accessibility_custom_action_24 = 0x7f0a0018;

  public static final int accessibility_custom_action_25 = 0x7f0a0019;

  public static final int accessibility_custom_action_26 = 0x7f0a001a;

  public static final int accessibility_custom_action_27 = 0x7f0a001b;

  public static final int accessibility_custom_action_28 = 0x7f0a001c;

  public static final int accessibility_custom_action_29 = 0x7f0a001d;

  /**
   * Suffix 3 comes after 2 through 29, following the same character ordering. Its value is
   * 0x7f0a001e, 30 decimal.
   */
  public static final int accessibility_custom_action_3 = 0x7f0a001e;

  public static final int accessibility_custom_action_30 = 0x7f0a001f;

  /**
   * With 32 names in the series, 0 through 31, the last one by text order is 31. It sits at
   * 0x7f0a0020; 7 and 8 below still follow it because "4" through "9" compare higher than "3".
   */
  public static final int accessibility_custom_action_31 = 0x7f0a0020;

  public static final int accessibility_custom_action_4 = 0x7f0a0021;

  public static final int accessibility_custom_action_5 = 0x7f0a0022;

  public static final int accessibility_custom_action_6 = 0x7f0a0023;

  public static final int accessibility_custom_action_7 = 0x7f0a0024;

  public static final int accessibility_custom_action_8 = 0x7f0a0025;

  /**
   * Suffix 9 closes the series at 0x7f0a0026. That is 0x7f0a0007 + 31, confirming that the 32
   * numbered names take 32 consecutive values.
   */
  public static final int accessibility_custom_action_9 = 0x7f0a0026;

  /**
   * The name action0 sorts before action_bar because the digit "0" (code 0x30) is lower than the
   * underscore (code 0x5f). So action0 takes 0x7f0a0027 ahead of every action_ name.
   */
  public static final int action0 = 0x7f0a0027;

  public static final int action_bar = 0x7f0a0028;

  /**
   * Related names share no grouping in their values beyond nearness in the text order.
   * action_bar_activity_content is just one past action_bar, 0x7f0a0029 against 0x7f0a0028,
   * because it starts with the same characters.
   */
  public static final int action_bar_activity_content = 0x7f0a0029;

  public static final int action_bar_container = 0x7f0a002a;

  public static final int action_bar_root = 0x7f0a002b;

  public static final int action_bar_spinner = 0x7f0a002c;

  public static final int action_bar_subtitle = 0x7f0a002d;

  public static final int action_bar_title = 0x7f0a002e;

  public static final int action_container = 0x7f0a002f;

  public static final int action_context_bar = 0x7f0a0030;

  public static final int action_divider = 0x7f0a0031;

  public static final int action_image = 0x7f0a0032;

  public static final int action_menu_divider = 0x7f0a0033;

  public static final int action_menu_presenter = 0x7f0a0034;

  public static final int action_mode_bar = 0x7f0a0035;

  public static final int action_mode_bar_stub = 0x7f0a0036;

  public static final int action_mode_close_button = 0x7f0a0037;

  public static final int action_settings = 0x7f0a0038;

  public static final int action_share = 0x7f0a0039;

  public static final int action_text = 0x7f0a003a;

  /**
   * The name actions comes after all action_ names because "s" (0x73) is higher than "_" (0x5f).
   * So a shared stem does not keep a plural name next to its singular.
   */
  public static final int actions = 0x7f0a003b;

  public static final int activity_chooser_view_content = 0x7f0a003c;

  public static final int ad_container = 0x7f0a003d;

  public static final int ad_control_button = 0x7f0a003e;

  public static final int ad_controls_view = 0x7f0a003f;

  public static final int ad_presenter_view = 0x7f0a0040;

  public static final int ad_view_container = 0x7f0a0041;

  /**
   * The field add is 0x7f0a0042, at position 66. Short, plain names such as add, all, always and
   * auto are mixed in among longer prefixed ones purely by text order.
   */
  public static final int add = 0x7f0a0042;

  public static final int adjust_height = 0x7f0a0043;

  public static final int adjust_width = 0x7f0a0044;

  public static final int al_exo_ad_overlay = 0x7f0a0045;

  public static final int al_exo_artwork = 0x7f0a0046;

  public static final int al_exo_audio_track = 0x7f0a0047;

  public static final int al_exo_basic_controls = 0x7f0a0048;

  public static final int al_exo_bottom_bar = 0x7f0a0049;

  public static final int al_exo_buffering = 0x7f0a004a;

  public static final int al_exo_center_controls = 0x7f0a004b;

  public static final int al_exo_content_frame = 0x7f0a004c;

  public static final int al_exo_controller = 0x7f0a004d;

  public static final int al_exo_controller_placeholder = 0x7f0a004e;

  public static final int al_exo_controls_background = 0x7f0a004f;

  public static final int al_exo_duration = 0x7f0a0050;

  public static final int al_exo_error_message = 0x7f0a0051;

  public static final int al_exo_extra_controls = 0x7f0a0052;

  public static final int al_exo_extra_controls_scroll_view = 0x7f0a0053;

  public static final int al_exo_ffwd = 0x7f0a0054;

  public static final int al_exo_ffwd_with_amount = 0x7f0a0055;

  public static final int al_exo_fullscreen = 0x7f0a0056;

  public static final int al_exo_minimal_controls = 0x7f0a0057;

  public static final int al_exo_minimal_fullscreen = 0x7f0a0058;

  public static final int al_exo_next = 0x7f0a0059;

  public static final int al_exo_overflow_hide = 0x7f0a005a;

  public static final int al_exo_overflow_show = 0x7f0a005b;

  public static final int al_exo_overlay = 0x7f0a005c;

  public static final int al_exo_pause = 0x7f0a005d;

  public static final int al_exo_play = 0x7f0a005e;

  public static final int al_exo_play_pause = 0x7f0a005f;

  public static final int al_exo_playback_speed = 0x7f0a0060;

  public static final int al_exo_position = 0x7f0a0061;

  public static final int al_exo_prev = 0x7f0a0062;

  public static final int al_exo_progress = 0x7f0a0063;

  public static final int al_exo_progress_placeholder = 0x7f0a0064;

  public static final int al_exo_repeat_toggle = 0x7f0a0065;

  public static final int al_exo_rew = 0x7f0a0066;

  public static final int al_exo_rew_with_amount = 0x7f0a0067;

  public static final int al_exo_settings = 0x7f0a0068;

  public static final int al_exo_shuffle = 0x7f0a0069;

  public static final int al_exo_shutter = 0x7f0a006a;

  public static final int al_exo_subtitle = 0x7f0a006b;

  public static final int al_exo_subtitles = 0x7f0a006c;

  public static final int al_exo_time = 0x7f0a006d;

  public static final int al_exo_vr = 0x7f0a006e;

  /**
   * The name alertTitle sorts after every name starting "al_" because "e" (0x65) is higher than
   * "_" (0x5f). So it takes 0x7f0a006f after a run of "al_" names.
   */
  public static final int alertTitle = 0x7f0a006f;

  /**
   * The names all and always are separate constants with adjacent values, 0x7f0a0070 and
   * 0x7f0a0071. Two names may share letters, but they never share a number, since each field gets
   * its own position.
   */
  public static final int all = 0x7f0a0070;

  public static final int always = 0x7f0a0071;

  public static final int animation = 0x7f0a0072;

  public static final int app_bar = 0x7f0a0073;

  public static final int app_open_ad_control_button = 0x7f0a0074;

  public static final int app_open_ad_control_view = 0x7f0a0075;

  public static final int appbar = 0x7f0a0076;

  public static final int applovin_native_ad_badge_and_title_text_view = 0x7f0a0077;

  public static final int applovin_native_ad_content_linear_layout = 0x7f0a0078;

  public static final int applovin_native_ad_view_container = 0x7f0a0079;

  public static final int applovin_native_advertiser_text_view = 0x7f0a007a;

  public static final int applovin_native_badge_text_view = 0x7f0a007b;

  public static final int applovin_native_body_text_view = 0x7f0a007c;

  public static final int applovin_native_cta_button = 0x7f0a007d;

  public static final int applovin_native_guideline = 0x7f0a007e;

  public static final int applovin_native_icon_and_text_layout = 0x7f0a007f;

  public static final int applovin_native_icon_image_view = 0x7f0a0080;

  public static final int applovin_native_icon_view = 0x7f0a0081;

  public static final int applovin_native_inner_linear_layout = 0x7f0a0082;

  public static final int applovin_native_inner_parent_layout = 0x7f0a0083;

  public static final int applovin_native_leader_icon_and_text_layout = 0x7f0a0084;

  public static final int applovin_native_media_content_view = 0x7f0a0085;

  public static final int applovin_native_options_view = 0x7f0a0086;

  public static final int applovin_native_star_rating_view = 0x7f0a0087;

  public static final int applovin_native_title_text_view = 0x7f0a0088;

  /**
   * From here on, short single-word names such as async, auto and automatic sit between longer
   * names. auto is 0x7f0a008a and automatic is 0x7f0a008b, so each is just one past the name it
   * extends.
   */
  public static final int async = 0x7f0a0089;

  public static final int auto = 0x7f0a008a;

  public static final int automatic = 0x7f0a008b;

  public static final int banner_ad_view_container = 0x7f0a008c;

  public static final int banner_control_button = 0x7f0a008d;

  public static final int banner_control_view = 0x7f0a008e;

  public static final int banner_label = 0x7f0a008f;

  public static final int beginning = 0x7f0a0090;

  public static final int bevel = 0x7f0a0091;

  public static final int blocking = 0x7f0a0092;

  /**
   * The field bottom is 0x7f0a0093, at position 147. A one-word name gets an id in the same way as
   * a long one; only its text order matters.
   */
  public static final int bottom = 0x7f0a0093;

  public static final int box_count = 0x7f0a0094;

  public static final int browser_actions_header_text = 0x7f0a0095;

  public static final int browser_actions_menu_item_icon = 0x7f0a0096;

  public static final int browser_actions_menu_item_text = 0x7f0a0097;

  public static final int browser_actions_menu_items = 0x7f0a0098;

  public static final int browser_actions_menu_view = 0x7f0a0099;

  public static final int butt = 0x7f0a009a;

  public static final int button = 0x7f0a009b;

  /**
   * The name buttonPanel sorts before button_fullscreen_close because "P" (0x50) is lower than "_"
   * (0x5f). Mixed-case and underscored names are compared by raw character code, not ignoring
   * case.
   */
  public static final int buttonPanel = 0x7f0a009c;

  public static final int button_fullscreen_close = 0x7f0a009d;

  public static final int cancel_action = 0x7f0a009e;

  public static final int cancel_button = 0x7f0a009f;

  /**
   * The fields center, center_horizontal and center_vertical run 0x7f0a00a0 through 0x7f0a00a2.
   * The bare name comes first because a name that is a prefix of another sorts ahead of it.
   */
  public static final int center = 0x7f0a00a0;

  public static final int center_horizontal = 0x7f0a00a1;

  public static final int center_vertical = 0x7f0a00a2;

  public static final int checkbox = 0x7f0a00a3;

  public static final int chronometer = 0x7f0a00a4;

  public static final int clip_horizontal = 0x7f0a00a5;

  public static final int clip_vertical = 0x7f0a00a6;

  public static final int close_button = 0x7f0a00a7;

  public static final int close_button_container = 0x7f0a00a8;

  public static final int close_view = 0x7f0a00a9;

  public static final int collapseActionView = 0x7f0a00aa;

  public static final int com_facebook_body_frame = 0x7f0a00ab;

  public static final int com_facebook_button_xout = 0x7f0a00ac;

  public static final int com_facebook_device_auth_instructions = 0x7f0a00ad;

  public static final int com_facebook_fragment_container = 0x7f0a00ae;

  public static final int com_facebook_login_activity_progress_bar = 0x7f0a00af;

  public static final int com_facebook_smart_instructions_0 = 0x7f0a00b0;

  public static final int com_facebook_smart_instructions_or = 0x7f0a00b1;

  public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0a00b2;

  public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0a00b3;

  public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0a00b4;

  public static final int confirm_button = 0x7f0a00b5;

  public static final int confirmation_code = 0x7f0a00b6;

  /**
   * The field container is 0x7f0a00b7 and container_click_progress is 0x7f0a00b8. The bare word
   * comes first as a prefix, and the longer name follows it directly.
   */
  public static final int container = 0x7f0a00b7;

  public static final int container_click_progress = 0x7f0a00b8;

  /**
   * The name content comes before contentPanel and content_text. Of those two, contentPanel comes
   * first because "P" is lower than "_". The three values are 0x7f0a00b9, 0x7f0a00ba and
   * 0x7f0a00bb.
   */
  public static final int content = 0x7f0a00b9;

  public static final int contentPanel = 0x7f0a00ba;

  public static final int content_text = 0x7f0a00bb;

  public static final int control_container = 0x7f0a00bc;

  public static final int coordinator = 0x7f0a00bd;

  public static final int custom = 0x7f0a00be;

  public static final int customPanel = 0x7f0a00bf;

  public static final int custom_image = 0x7f0a00c0;

  public static final int dark = 0x7f0a00c1;

  public static final int decor_content_parent = 0x7f0a00c2;

  public static final int default_activity_button = 0x7f0a00c3;

  public static final int delete = 0x7f0a00c4;

  public static final int design_bottom_sheet = 0x7f0a00c5;

  public static final int design_menu_item_action_area = 0x7f0a00c6;

  public static final int design_menu_item_action_area_stub = 0x7f0a00c7;

  public static final int design_menu_item_text = 0x7f0a00c8;

  public static final int design_navigation_view = 0x7f0a00c9;

  public static final int detailImageView = 0x7f0a00ca;

  public static final int dialog_button = 0x7f0a00cb;

  public static final int disableHome = 0x7f0a00cc;

  public static final int display_always = 0x7f0a00cd;

  public static final int download = 0x7f0a00ce;

  public static final int download_video = 0x7f0a00cf;

  public static final int edit_query = 0x7f0a00d0;

  public static final int email_report_tv = 0x7f0a00d1;

  public static final int end = 0x7f0a00d2;

  public static final int end_card_skip_view = 0x7f0a00d3;

  public static final int end_padder = 0x7f0a00d4;

  /**
   * The name enterAlways is followed by enterAlwaysCollapsed, at 0x7f0a00d5 and 0x7f0a00d6. The
   * longer name comes after the shorter one it contains.
   */
  public static final int enterAlways = 0x7f0a00d5;

  public static final int enterAlwaysCollapsed = 0x7f0a00d6;

  public static final int error_frame = 0x7f0a00d7;

  public static final int error_x = 0x7f0a00d8;

  public static final int exitUntilCollapsed = 0x7f0a00d9;

  public static final int exo_check = 0x7f0a00da;

  public static final int exo_icon = 0x7f0a00db;

  public static final int exo_main_text = 0x7f0a00dc;

  public static final int exo_settings_listview = 0x7f0a00dd;

  public static final int exo_sub_text = 0x7f0a00de;

  public static final int exo_text = 0x7f0a00df;

  public static final int exo_track_selection_view = 0x7f0a00e0;

  public static final int expand_activities_button = 0x7f0a00e1;

  public static final int expanded_menu = 0x7f0a00e2;

  /**
   * The field fab is 0x7f0a00e3, at position 227. Three-letter names sort among longer ones with
   * no special handling.
   */
  public static final int fab = 0x7f0a00e3;

  public static final int fill = 0x7f0a00e4;

  public static final int fill_horizontal = 0x7f0a00e5;

  public static final int fill_vertical = 0x7f0a00e6;

  public static final int filled = 0x7f0a00e7;

  public static final int fit = 0x7f0a00e8;

  public static final int fixed = 0x7f0a00e9;

  public static final int fixed_height = 0x7f0a00ea;

  public static final int fixed_width = 0x7f0a00eb;

  public static final int forever = 0x7f0a00ec;

  public static final int fyber_identifier_image = 0x7f0a00ed;

  public static final int fyber_identifier_text = 0x7f0a00ee;

  public static final int ghost_view = 0x7f0a00ef;

  public static final int group_divider = 0x7f0a00f0;

  public static final int hand_animation = 0x7f0a00f1;

  /**
   * The name home comes before homeAsUp, at 0x7f0a00f2 and 0x7f0a00f3, because the shorter name is
   * a prefix of the longer one.
   */
  public static final int home = 0x7f0a00f2;

  public static final int homeAsUp = 0x7f0a00f3;

  public static final int ia_ad_content = 0x7f0a00f4;

  public static final int ia_b_end_card_call_to_action = 0x7f0a00f5;

  public static final int ia_buffering_overlay = 0x7f0a00f6;

  public static final int ia_click_overlay = 0x7f0a00f7;

  public static final int ia_clickable_close_button = 0x7f0a00f8;

  public static final int ia_close_button_background_item = 0x7f0a00f9;

  public static final int ia_cta_container = 0x7f0a00fa;

  public static final int ia_default_endcard_video_overlay = 0x7f0a00fb;

  public static final int ia_endcard_tv_app_info_button = 0x7f0a00fc;

  public static final int ia_endcard_video_overlay = 0x7f0a00fd;

  public static final int ia_fl_close_button = 0x7f0a00fe;

  public static final int ia_identifier_overlay = 0x7f0a00ff;

  /**
   * Here the low byte rolls over: ia_iv_close_button is 0x7f0a0100, one more than the 0x7f0a00ff
   * before it. That makes it position 256. The low 16 bits keep counting past 0xff into the next
   * byte with no gap or reset.
   */
  public static final int ia_iv_close_button = 0x7f0a0100;

  public static final int ia_iv_expand_collapse_button = 0x7f0a0101;

  public static final int ia_iv_last_frame = 0x7f0a0102;

  public static final int ia_iv_mute_button = 0x7f0a0103;

  public static final int ia_iv_mute_button_new = 0x7f0a0104;

  public static final int ia_iv_play_button = 0x7f0a0105;

  public static final int ia_iv_skip = 0x7f0a0106;

  public static final int ia_paused_video_overlay = 0x7f0a0107;

  public static final int ia_texture_view_host = 0x7f0a0108;

  public static final int ia_tv_app_info_button = 0x7f0a0109;

  public static final int ia_tv_call_to_action = 0x7f0a010a;

  public static final int ia_tv_close_button = 0x7f0a010b;

  public static final int ia_tv_remaining_time = 0x7f0a010c;

  public static final int ia_tv_skip = 0x7f0a010d;

  public static final int ia_tv_skip_left = 0x7f0a010e;

  public static final int ia_video_controls_overlay = 0x7f0a010f;

  public static final int ia_video_progressbar = 0x7f0a0110;

  public static final int ia_video_progressbar_new = 0x7f0a0111;

  public static final int iamgeview_app_bar_rounded = 0x7f0a0112;

  public static final int ic_context_icon = 0x7f0a0113;

  /**
   * The names icon, icon_group and icon_only take 0x7f0a0114 through 0x7f0a0116. The plain word
   * comes first because it is a prefix of the other two.
   */
  public static final int icon = 0x7f0a0114;

  public static final int icon_group = 0x7f0a0115;

  public static final int icon_only = 0x7f0a0116;

  public static final int ifRoom = 0x7f0a0117;

  /**
   * The fields image, imageView and image_view run 0x7f0a0118 through 0x7f0a011a. imageView comes
   * before image_view because "V" (0x56) is lower than "_" (0x5f). The two similar names are
   * different constants, so passing one where the other is expected finds a different entry.
   */
  public static final int image = 0x7f0a0118;

  public static final int imageView = 0x7f0a0119;

  /**
   * The field image_view differs from imageView only by case and an underscore, but its value is
   * 0x7f0a011a against 0x7f0a0119. A name must be matched exactly, character for character.
   */
  public static final int image_view = 0x7f0a011a;

  public static final int imageview_close = 0x7f0a011b;

  public static final int imageview_collapse_layout = 0x7f0a011c;

  public static final int imageview_download = 0x7f0a011d;

  public static final int imageview_icon = 0x7f0a011e;

  public static final int imageview_next = 0x7f0a011f;

  public static final int imageview_play = 0x7f0a0120;

  public static final int imageview_previous = 0x7f0a0121;

  public static final int imageview_repeat = 0x7f0a0122;

  public static final int imageview_shuffle = 0x7f0a0123;

  public static final int imageview_thumb = 0x7f0a0124;

  public static final int info = 0x7f0a0125;

  public static final int inline = 0x7f0a0126;

  public static final int inn_texture_view = 0x7f0a0127;

  public static final int inneractive_vast_endcard_gif = 0x7f0a0128;

  public static final int inneractive_vast_endcard_html = 0x7f0a0129;

  public static final int inneractive_vast_endcard_iframe = 0x7f0a012a;

  public static final int inneractive_vast_endcard_static = 0x7f0a012b;

  public static final int inneractive_webview_internal_browser = 0x7f0a012c;

  public static final int inneractive_webview_mraid = 0x7f0a012d;

  public static final int inneractive_webview_report_ad = 0x7f0a012e;

  public static final int inneractive_webview_vast_endcard = 0x7f0a012f;

  public static final int inneractive_webview_vast_vpaid = 0x7f0a0130;

  public static final int inter_container = 0x7f0a0131;

  public static final int internal_store_content = 0x7f0a0132;

  public static final int interstitial_control_button = 0x7f0a0133;

  public static final int interstitial_control_view = 0x7f0a0134;

  public static final int italic = 0x7f0a0135;

  public static final int item = 0x7f0a0136;

  public static final int item_touch_helper_previous_elevation = 0x7f0a0137;

  public static final int keep_watching_button = 0x7f0a0138;

  public static final int labeled = 0x7f0a0139;

  public static final int large = 0x7f0a013a;

  public static final int largeLabel = 0x7f0a013b;

  public static final int layout = 0x7f0a013c;

  public static final int layout_song_details = 0x7f0a013d;

  public static final int layoutcontrols = 0x7f0a013e;

  public static final int left = 0x7f0a013f;

  public static final int left_view = 0x7f0a0140;

  public static final int light = 0x7f0a0141;

  /**
   * The fields line1 and line3 are 0x7f0a0142 and 0x7f0a0143. Both sort before linear_count_down
   * because the digits "1" and "3" are lower than "a".
   */
  public static final int line1 = 0x7f0a0142;

  public static final int line3 = 0x7f0a0143;

  public static final int linear_count_down = 0x7f0a0144;

  /**
   * The name listMode sorts before listView because "M" is lower than "V", and both come before
   * list_item because upper-case letters are lower than "_". The values run 0x7f0a0145 through
   * 0x7f0a0147.
   */
  public static final int listMode = 0x7f0a0145;

  public static final int listView = 0x7f0a0146;

  public static final int list_item = 0x7f0a0147;

  public static final int loading = 0x7f0a0148;

  public static final int lottie_layer_name = 0x7f0a0149;

  public static final int main_content = 0x7f0a014a;

  public static final int mask_left = 0x7f0a014b;

  public static final int mask_right = 0x7f0a014c;

  public static final int masked = 0x7f0a014d;

  public static final int mbridgeAttached = 0x7f0a014e;

  public static final int mbridgeClicked = 0x7f0a014f;

  public static final int mbridgeDetached = 0x7f0a0150;

  public static final int mbridge_animation_click_view = 0x7f0a0151;

  public static final int mbridge_bottom_finger_bg = 0x7f0a0152;

  public static final int mbridge_bottom_icon_iv = 0x7f0a0153;

  public static final int mbridge_bottom_item_rl = 0x7f0a0154;

  public static final int mbridge_bottom_iv = 0x7f0a0155;

  public static final int mbridge_bottom_play_bg = 0x7f0a0156;

  public static final int mbridge_bottom_ration = 0x7f0a0157;

  public static final int mbridge_bottom_title_tv = 0x7f0a0158;

  public static final int mbridge_bt_container = 0x7f0a0159;

  public static final int mbridge_bt_container_root = 0x7f0a015a;

  public static final int mbridge_center_view = 0x7f0a015b;

  public static final int mbridge_choice_frl = 0x7f0a015c;

  public static final int mbridge_choice_one_countdown_tv = 0x7f0a015d;

  public static final int mbridge_cta_layout = 0x7f0a015e;

  public static final int mbridge_ec_layout_center = 0x7f0a015f;

  public static final int mbridge_ec_layout_top = 0x7f0a0160;

  public static final int mbridge_full_animation_content = 0x7f0a0161;

  public static final int mbridge_full_animation_player = 0x7f0a0162;

  public static final int mbridge_full_iv_close = 0x7f0a0163;

  public static final int mbridge_full_pb_loading = 0x7f0a0164;

  public static final int mbridge_full_player_parent = 0x7f0a0165;

  public static final int mbridge_full_rl_close = 0x7f0a0166;

  public static final int mbridge_full_rl_playcontainer = 0x7f0a0167;

  public static final int mbridge_full_tv_display_content = 0x7f0a0168;

  public static final int mbridge_full_tv_display_description = 0x7f0a0169;

  public static final int mbridge_full_tv_display_icon = 0x7f0a016a;

  public static final int mbridge_full_tv_display_title = 0x7f0a016b;

  public static final int mbridge_full_tv_feeds_star = 0x7f0a016c;

  public static final int mbridge_full_tv_install = 0x7f0a016d;

  public static final int mbridge_interstitial_iv_close = 0x7f0a016e;

  public static final int mbridge_interstitial_pb = 0x7f0a016f;

  public static final int mbridge_interstitial_wv = 0x7f0a0170;

  public static final int mbridge_iv_adbanner = 0x7f0a0171;

  public static final int mbridge_iv_adbanner_bg = 0x7f0a0172;

  public static final int mbridge_iv_appicon = 0x7f0a0173;

  public static final int mbridge_iv_close = 0x7f0a0174;

  public static final int mbridge_iv_flag = 0x7f0a0175;

  public static final int mbridge_iv_icon = 0x7f0a0176;

  public static final int mbridge_iv_iconbg = 0x7f0a0177;

  public static final int mbridge_iv_link = 0x7f0a0178;

  public static final int mbridge_iv_logo = 0x7f0a0179;

  public static final int mbridge_iv_pause = 0x7f0a017a;

  public static final int mbridge_iv_play = 0x7f0a017b;

  public static final int mbridge_iv_playend_pic = 0x7f0a017c;

  public static final int mbridge_iv_sound = 0x7f0a017d;

  public static final int mbridge_iv_sound_animation = 0x7f0a017e;

  public static final int mbridge_iv_vastclose = 0x7f0a017f;

  public static final int mbridge_iv_vastok = 0x7f0a0180;

  public static final int mbridge_layout_bottomLayout = 0x7f0a0181;

  public static final int mbridge_ll_loading = 0x7f0a0182;

  public static final int mbridge_ll_playerview_container = 0x7f0a0183;

  public static final int mbridge_lv_desc_tv = 0x7f0a0184;

  public static final int mbridge_lv_icon_iv = 0x7f0a0185;

  public static final int mbridge_lv_item_rl = 0x7f0a0186;

  public static final int mbridge_lv_iv = 0x7f0a0187;

  public static final int mbridge_lv_iv_bg = 0x7f0a0188;

  public static final int mbridge_lv_iv_burl = 0x7f0a0189;

  public static final int mbridge_lv_iv_cover = 0x7f0a018a;

  public static final int mbridge_lv_sv_starlevel = 0x7f0a018b;

  public static final int mbridge_lv_title_tv = 0x7f0a018c;

  public static final int mbridge_lv_tv_install = 0x7f0a018d;

  public static final int mbridge_more_offer_ll_item = 0x7f0a018e;

  public static final int mbridge_moreoffer_hls = 0x7f0a018f;

  public static final int mbridge_my_big_img = 0x7f0a0190;

  public static final int mbridge_native_ec_controller = 0x7f0a0191;

  public static final int mbridge_native_ec_layer_layout = 0x7f0a0192;

  public static final int mbridge_native_ec_layout = 0x7f0a0193;

  public static final int mbridge_native_endcard_feed_btn = 0x7f0a0194;

  public static final int mbridge_native_order_camp_controller = 0x7f0a0195;

  public static final int mbridge_native_order_camp_feed_btn = 0x7f0a0196;

  public static final int mbridge_native_pb = 0x7f0a0197;

  public static final int mbridge_native_rl_root = 0x7f0a0198;

  public static final int mbridge_nativex_webview_layout = 0x7f0a0199;

  public static final int mbridge_nativex_webview_layout_webview = 0x7f0a019a;

  public static final int mbridge_order_view_h_lv = 0x7f0a019b;

  public static final int mbridge_order_view_iv_close = 0x7f0a019c;

  public static final int mbridge_order_view_lv = 0x7f0a019d;

  public static final int mbridge_order_viewed_tv = 0x7f0a019e;

  public static final int mbridge_playercommon_ll_loading = 0x7f0a019f;

  public static final int mbridge_playercommon_ll_sur_container = 0x7f0a01a0;

  public static final int mbridge_playercommon_rl_root = 0x7f0a01a1;

  public static final int mbridge_progress = 0x7f0a01a2;

  public static final int mbridge_progressBar = 0x7f0a01a3;

  public static final int mbridge_progressBar1 = 0x7f0a01a4;

  public static final int mbridge_reward_bottom_widget = 0x7f0a01a5;

  public static final int mbridge_reward_choice_one_like_iv = 0x7f0a01a6;

  public static final int mbridge_reward_click_tv = 0x7f0a01a7;

  public static final int mbridge_reward_cta_layout = 0x7f0a01a8;

  public static final int mbridge_reward_desc_tv = 0x7f0a01a9;

  public static final int mbridge_reward_end_card_item_iv = 0x7f0a01aa;

  public static final int mbridge_reward_end_card_item_title_tv = 0x7f0a01ab;

  public static final int mbridge_reward_end_card_like_tv = 0x7f0a01ac;

  public static final int mbridge_reward_end_card_more_offer_rl = 0x7f0a01ad;

  public static final int mbridge_reward_end_card_offer_title_rl = 0x7f0a01ae;

  public static final int mbridge_reward_icon_riv = 0x7f0a01af;

  public static final int mbridge_reward_logo_iv = 0x7f0a01b0;

  public static final int mbridge_reward_popview = 0x7f0a01b1;

  public static final int mbridge_reward_root_container = 0x7f0a01b2;

  public static final int mbridge_reward_segment_progressbar = 0x7f0a01b3;

  public static final int mbridge_reward_stars_mllv = 0x7f0a01b4;

  public static final int mbridge_reward_title_tv = 0x7f0a01b5;

  public static final int mbridge_rl_content = 0x7f0a01b6;

  public static final int mbridge_rl_mediaview_root = 0x7f0a01b7;

  public static final int mbridge_rl_playing_close = 0x7f0a01b8;

  public static final int mbridge_sound_switch = 0x7f0a01b9;

  public static final int mbridge_sv_starlevel = 0x7f0a01ba;

  public static final int mbridge_tag_icon = 0x7f0a01bb;

  public static final int mbridge_tag_title = 0x7f0a01bc;

  public static final int mbridge_temp_container = 0x7f0a01bd;

  public static final int mbridge_textView = 0x7f0a01be;

  public static final int mbridge_text_layout = 0x7f0a01bf;

  public static final int mbridge_textureview = 0x7f0a01c0;

  public static final int mbridge_title_layout = 0x7f0a01c1;

  public static final int mbridge_top_control = 0x7f0a01c2;

  public static final int mbridge_top_finger_bg = 0x7f0a01c3;

  public static final int mbridge_top_icon_iv = 0x7f0a01c4;

  public static final int mbridge_top_item_rl = 0x7f0a01c5;

  public static final int mbridge_top_iv = 0x7f0a01c6;

  public static final int mbridge_top_play_bg = 0x7f0a01c7;

  public static final int mbridge_top_ration = 0x7f0a01c8;

  public static final int mbridge_top_title_tv = 0x7f0a01c9;

  public static final int mbridge_tv_appdesc = 0x7f0a01ca;

  public static final int mbridge_tv_apptitle = 0x7f0a01cb;

  public static final int mbridge_tv_count = 0x7f0a01cc;

  public static final int mbridge_tv_cta = 0x7f0a01cd;

  public static final int mbridge_tv_desc = 0x7f0a01ce;

  public static final int mbridge_tv_install = 0x7f0a01cf;

  public static final int mbridge_tv_number = 0x7f0a01d0;

  public static final int mbridge_tv_number_layout = 0x7f0a01d1;

  public static final int mbridge_tv_reward_status = 0x7f0a01d2;

  public static final int mbridge_tv_title = 0x7f0a01d3;

  public static final int mbridge_tv_vasttag = 0x7f0a01d4;

  public static final int mbridge_tv_vasttitle = 0x7f0a01d5;

  public static final int mbridge_vec_btn = 0x7f0a01d6;

  public static final int mbridge_vec_iv_close = 0x7f0a01d7;

  public static final int mbridge_vec_iv_icon = 0x7f0a01d8;

  public static final int mbridge_vec_tv_desc = 0x7f0a01d9;

  public static final int mbridge_vec_tv_title = 0x7f0a01da;

  public static final int mbridge_vfpv = 0x7f0a01db;

  public static final int mbridge_vfpv_fl = 0x7f0a01dc;

  public static final int mbridge_video_common_alertview_cancel_button = 0x7f0a01dd;

  public static final int mbridge_video_common_alertview_confirm_button = 0x7f0a01de;

  public static final int mbridge_video_common_alertview_contentview = 0x7f0a01df;

  public static final int mbridge_video_common_alertview_contentview_scrollview = 0x7f0a01e0;

  public static final int mbridge_video_common_alertview_private_action_button = 0x7f0a01e1;

  public static final int mbridge_video_common_alertview_titleview = 0x7f0a01e2;

  public static final int mbridge_video_progress_bar = 0x7f0a01e3;

  public static final int mbridge_video_templete_container = 0x7f0a01e4;

  public static final int mbridge_video_templete_progressbar = 0x7f0a01e5;

  public static final int mbridge_video_templete_videoview = 0x7f0a01e6;

  public static final int mbridge_video_templete_webview_parent = 0x7f0a01e7;

  public static final int mbridge_videoview_bg = 0x7f0a01e8;

  public static final int mbridge_view_cover = 0x7f0a01e9;

  public static final int mbridge_viewgroup_ctaroot = 0x7f0a01ea;

  public static final int mbridge_windwv_close = 0x7f0a01eb;

  public static final int mbridge_windwv_content_rl = 0x7f0a01ec;

  /**
   * The field media_actions is 0x7f0a01ed, at position 493. That is 0x1ed from the start.
   */
  public static final int media_actions = 0x7f0a01ed;

  public static final int message = 0x7f0a01ee;

  public static final int messenger_send_button = 0x7f0a01ef;

  public static final int middle = 0x7f0a01f0;

  public static final int mini = 0x7f0a01f1;

  public static final int miter = 0x7f0a01f2;

  public static final int mraidCloseButton = 0x7f0a01f3;

  public static final int mraid_ad_view = 0x7f0a01f4;

  public static final int mraid_close_indicator = 0x7f0a01f5;

  public static final int mraid_video_view = 0x7f0a01f6;

  public static final int mrec_ad_view_container = 0x7f0a01f7;

  public static final int mrec_control_button = 0x7f0a01f8;

  public static final int mrec_control_view = 0x7f0a01f9;

  public static final int mtrl_child_content_container = 0x7f0a01fa;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a01fb;

  public static final int multiply = 0x7f0a01fc;

  public static final int muteView = 0x7f0a01fd;

  public static final int native_ad_view_container = 0x7f0a01fe;

  /**
   * The name native_banner_switch lands just below the 0x200 mark at 0x7f0a01ff.
   * native_control_button follows at 0x7f0a0200, showing a carry into the next byte as at
   * 0x7f0a0100.
   */
  public static final int native_banner_switch = 0x7f0a01ff;

  public static final int native_control_button = 0x7f0a0200;

  public static final int native_control_view = 0x7f0a0201;

  public static final int native_mrec_switch = 0x7f0a0202;

  public static final int navigation_header_container = 0x7f0a0203;

  /**
   * The fields never, never_display and none are 0x7f0a0204, 0x7f0a0205 and 0x7f0a0206.
   * never_display sorts after never as an extension, and none follows because "o" is higher than
   * "e".
   */
  public static final int never = 0x7f0a0204;

  public static final int never_display = 0x7f0a0205;

  public static final int none = 0x7f0a0206;

  public static final int normal = 0x7f0a0207;

  public static final int notification_background = 0x7f0a0208;

  public static final int notification_main_column = 0x7f0a0209;

  public static final int notification_main_column_container = 0x7f0a020a;

  public static final int one = 0x7f0a020b;

  public static final int openURL = 0x7f0a020c;

  public static final int open_graph = 0x7f0a020d;

  public static final int outline = 0x7f0a020e;

  public static final int page = 0x7f0a020f;

  public static final int parallax = 0x7f0a0210;

  public static final int parentPanel = 0x7f0a0211;

  public static final int parent_matrix = 0x7f0a0212;

  public static final int pin = 0x7f0a0213;

  /**
   * The field play is 0x7f0a0214, at position 532. playerview follows at 0x7f0a0215 because a name
   * that is a prefix comes first.
   */
  public static final int play = 0x7f0a0214;

  public static final int playerview = 0x7f0a0215;

  /**
   * The names progressSkipView and progressWheel sort before every progress_ name because "S"
   * (0x53) and "W" (0x57) are both lower than "_". So they take 0x7f0a0216 and 0x7f0a0217.
   */
  public static final int progressSkipView = 0x7f0a0216;

  public static final int progressWheel = 0x7f0a0217;

  /**
   * The fields progress_bar (0x7f0a0218) and progressbar (0x7f0a021d) hold different values even
   * though their names differ only by an underscore. The no-underscore form sorts after every
   * progress_ name because "b" is higher than "_".
   */
  public static final int progress_bar = 0x7f0a0218;

  public static final int progress_circular = 0x7f0a0219;

  public static final int progress_container = 0x7f0a021a;

  public static final int progress_dialog = 0x7f0a021b;

  public static final int progress_horizontal = 0x7f0a021c;

  /**
   * The field progressbar is 0x7f0a021d, five past progress_bar at 0x7f0a0218. Four other
   * progress_ names sit between them in text order.
   */
  public static final int progressbar = 0x7f0a021d;

  public static final int radio = 0x7f0a021e;

  public static final int recycler = 0x7f0a021f;

  public static final int report_ad_button = 0x7f0a0220;

  public static final int report_drawn = 0x7f0a0221;

  public static final int restart = 0x7f0a0222;

  public static final int reverse = 0x7f0a0223;

  public static final int rewarded_control_button = 0x7f0a0224;

  public static final int rewarded_control_view = 0x7f0a0225;

  public static final int rewarded_interstitial_control_button = 0x7f0a0226;

  public static final int rewarded_interstitial_control_view = 0x7f0a0227;

  /**
   * The field right is 0x7f0a0228, followed by right_icon and right_side at 0x7f0a0229 and
   * 0x7f0a022a. right_icon comes first among those two because "i" is lower than "s".
   */
  public static final int right = 0x7f0a0228;

  public static final int right_icon = 0x7f0a0229;

  public static final int right_side = 0x7f0a022a;

  public static final int round = 0x7f0a022b;

  public static final int save_image_matrix = 0x7f0a022c;

  public static final int save_non_transition_alpha = 0x7f0a022d;

  public static final int save_scale_type = 0x7f0a022e;

  public static final int screen = 0x7f0a022f;

  public static final int scroll = 0x7f0a0230;

  /**
   * The name scrollIndicatorDown is 0x7f0a0231 and scrollIndicatorUp is 0x7f0a0232, because "D" is
   * lower than "U". Both come after scroll at 0x7f0a0230, since the bare word is their prefix.
   */
  public static final int scrollIndicatorDown = 0x7f0a0231;

  public static final int scrollIndicatorUp = 0x7f0a0232;

  public static final int scrollView = 0x7f0a0233;

  public static final int scrollable = 0x7f0a0234;

  /**
   * The field search is 0x7f0a0235 and heads a run of ten search_ names that end at
   * search_voice_btn, 0x7f0a023f. That is 0x235 + 10 = 0x23f, one per name.
   */
  public static final int search = 0x7f0a0235;

  public static final int search_badge = 0x7f0a0236;

  public static final int search_bar = 0x7f0a0237;

  public static final int search_button = 0x7f0a0238;

  public static final int search_close_btn = 0x7f0a0239;

  public static final int search_edit_frame = 0x7f0a023a;

  public static final int search_go_btn = 0x7f0a023b;

  public static final int search_mag_icon = 0x7f0a023c;

  public static final int search_plate = 0x7f0a023d;

  public static final int search_src_text = 0x7f0a023e;

  public static final int search_voice_btn = 0x7f0a023f;

  public static final int seekbar_player = 0x7f0a0240;

  public static final int select_dialog_listview = 0x7f0a0241;

  public static final int selected = 0x7f0a0242;

  public static final int share = 0x7f0a0243;

  public static final int shortcut = 0x7f0a0244;

  /**
   * The names showCustom, showHome and showTitle run 0x7f0a0245 through 0x7f0a0247 in order of
   * their upper-case letters C, H and T. All three sort before show_mrec_button because upper-case
   * letters are lower than "_".
   */
  public static final int showCustom = 0x7f0a0245;

  public static final int showHome = 0x7f0a0246;

  public static final int showTitle = 0x7f0a0247;

  public static final int show_mrec_button = 0x7f0a0248;

  public static final int show_native_button = 0x7f0a0249;

  public static final int skipView = 0x7f0a024a;

  public static final int skip_dialog_sub_title_textview = 0x7f0a024b;

  public static final int skip_dialog_title_textview = 0x7f0a024c;

  public static final int small = 0x7f0a024d;

  public static final int smallLabel = 0x7f0a024e;

  public static final int snackbar_action = 0x7f0a024f;

  public static final int snackbar_text = 0x7f0a0250;

  public static final int snap = 0x7f0a0251;

  public static final int snapMargins = 0x7f0a0252;

  public static final int song_title_container = 0x7f0a0253;

  public static final int spacer = 0x7f0a0254;

  public static final int spherical_gl_surface_view = 0x7f0a0255;

  public static final int split_action_bar = 0x7f0a0256;

  public static final int square = 0x7f0a0257;

  public static final int src_atop = 0x7f0a0258;

  public static final int src_in = 0x7f0a0259;

  public static final int src_over = 0x7f0a025a;

  public static final int standard = 0x7f0a025b;

  /**
   * The field start is 0x7f0a025c and status_bar_latest_event_content is 0x7f0a025d. start comes
   * first because "r" is lower than "t".
   */
  public static final int start = 0x7f0a025c;

  public static final int status_bar_latest_event_content = 0x7f0a025d;

  public static final int status_textview = 0x7f0a025e;

  public static final int stretch = 0x7f0a025f;

  public static final int stroke = 0x7f0a0260;

  public static final int strong = 0x7f0a0261;

  public static final int submenuarrow = 0x7f0a0262;

  public static final int submit_area = 0x7f0a0263;

  public static final int success_frame = 0x7f0a0264;

  public static final int success_tick = 0x7f0a0265;

  public static final int suggestion = 0x7f0a0266;

  public static final int surface_view = 0x7f0a0267;

  public static final int tabMode = 0x7f0a0268;

  public static final int tabs = 0x7f0a0269;

  /**
   * The run of tag_ names from here to tag_window_insets_animation_callback takes 0x7f0a026a
   * through 0x7f0a0276, which is 13 values in a row. They are plain ints like every other field,
   * with no separate numbering.
   */
  public static final int tag_accessibility_actions = 0x7f0a026a;

  public static final int tag_accessibility_clickable_spans = 0x7f0a026b;

  public static final int tag_accessibility_heading = 0x7f0a026c;

  public static final int tag_accessibility_pane_title = 0x7f0a026d;

  public static final int tag_on_apply_window_listener = 0x7f0a026e;

  public static final int tag_on_receive_content_listener = 0x7f0a026f;

  public static final int tag_on_receive_content_mime_types = 0x7f0a0270;

  public static final int tag_screen_reader_focusable = 0x7f0a0271;

  public static final int tag_state_description = 0x7f0a0272;

  public static final int tag_transition_group = 0x7f0a0273;

  public static final int tag_unhandled_key_event_manager = 0x7f0a0274;

  public static final int tag_unhandled_key_listeners = 0x7f0a0275;

  public static final int tag_window_insets_animation_callback = 0x7f0a0276;

  /**
   * The fields text and text2 are 0x7f0a0277 and 0x7f0a0278. Then come textSpacerNoButtons,
   * textSpacerNoTitle, textStart, textView and textViewOptions before text_input_password_toggle.
   * "S" comes before "V", which comes before "_". In "textSp" against "textSt", "p" is lower than
   * "t".
   */
  public static final int text = 0x7f0a0277;

  public static final int text2 = 0x7f0a0278;

  public static final int textSpacerNoButtons = 0x7f0a0279;

  public static final int textSpacerNoTitle = 0x7f0a027a;

  public static final int textStart = 0x7f0a027b;

  /**
   * The field textView is 0x7f0a027c. It is separate from every textview_ name further down, which
   * sort after all textinput_ names because "i" is lower than "u" and "v".
   */
  public static final int textView = 0x7f0a027c;

  public static final int textViewOptions = 0x7f0a027d;

  public static final int text_input_password_toggle = 0x7f0a027e;

  public static final int textinput_counter = 0x7f0a027f;

  public static final int textinput_error = 0x7f0a0280;

  public static final int textinput_helper_text = 0x7f0a0281;

  /**
   * The fields textureView and texture_view are 0x7f0a0282 and 0x7f0a0283, two separate ids for
   * names that differ only in case and an underscore. The camel-case form sorts first because "V"
   * is lower than "_".
   */
  public static final int textureView = 0x7f0a0282;

  public static final int texture_view = 0x7f0a0283;

  public static final int textview_download_title = 0x7f0a0284;

  public static final int textview_no_downloads = 0x7f0a0285;

  public static final int textview_search_img = 0x7f0a0286;

  public static final int textview_search_message = 0x7f0a0287;

  public static final int textview_search_title = 0x7f0a0288;

  public static final int textview_singer = 0x7f0a0289;

  public static final int textview_song_duration = 0x7f0a028a;

  public static final int textview_song_singer = 0x7f0a028b;

  public static final int textview_song_title = 0x7f0a028c;

  public static final int textview_sound_of_day = 0x7f0a028d;

  public static final int textview_sound_of_day_title = 0x7f0a028e;

  public static final int textview_tag_title = 0x7f0a028f;

  public static final int textview_title = 0x7f0a0290;

  public static final int time = 0x7f0a0291;

  public static final int timer_container = 0x7f0a0292;

  /**
   * The field title is 0x7f0a0293 and heads a short run of title names ending at title_text,
   * 0x7f0a0296. titleDividerNoCustom sorts before title_template because "D" is lower than "_".
   */
  public static final int title = 0x7f0a0293;

  public static final int titleDividerNoCustom = 0x7f0a0294;

  public static final int title_template = 0x7f0a0295;

  public static final int title_text = 0x7f0a0296;

  public static final int toolbar = 0x7f0a0297;

  public static final int toolbar_layout = 0x7f0a0298;

  /**
   * The field top is 0x7f0a0299 and topPanel is 0x7f0a029a. The bare word comes first as a prefix
   * of the longer name.
   */
  public static final int top = 0x7f0a0299;

  public static final int topPanel = 0x7f0a029a;

  public static final int touch_outside = 0x7f0a029b;

  public static final int transition_current_scene = 0x7f0a029c;

  public static final int transition_layout_save = 0x7f0a029d;

  public static final int transition_position = 0x7f0a029e;

  public static final int transition_scene_layoutid_cache = 0x7f0a029f;

  public static final int transition_transform = 0x7f0a02a0;

  public static final int tv_context_text = 0x7f0a02a1;

  public static final int uniform = 0x7f0a02a2;

  public static final int unknown = 0x7f0a02a3;

  public static final int unlabeled = 0x7f0a02a4;

  /**
   * The field up is 0x7f0a02a5, at position 677. Two-letter names follow the same single rule as
   * every other name.
   */
  public static final int up = 0x7f0a02a5;

  public static final int useLogo = 0x7f0a02a6;

  public static final int videoPlayerLayout = 0x7f0a02a7;

  public static final int video_decoder_gl_surface_view = 0x7f0a02a8;

  public static final int view_offset_helper = 0x7f0a02a9;

  public static final int view_progress_bar = 0x7f0a02aa;

  public static final int view_progress_text = 0x7f0a02ab;

  /**
   * The four view_tree_ names run 0x7f0a02ac through 0x7f0a02af. They are ordered by the character
   * after the shared stem: "l", "o", "s" and then "v".
   */
  public static final int view_tree_lifecycle_owner = 0x7f0a02ac;

  public static final int view_tree_on_back_pressed_dispatcher_owner = 0x7f0a02ad;

  public static final int view_tree_saved_state_registry_owner = 0x7f0a02ae;

  public static final int view_tree_view_model_store_owner = 0x7f0a02af;

  public static final int visible = 0x7f0a02b0;

  public static final int warning_frame = 0x7f0a02b1;

  public static final int weak = 0x7f0a02b2;

  public static final int when_playing = 0x7f0a02b3;

  public static final int wide = 0x7f0a02b4;

  /**
   * The field withText is 0x7f0a02b5. It sorts before wrap_content because "i" is lower than "r".
   * That leaves wrap_content at 0x7f0a02b6.
   */
  public static final int withText = 0x7f0a02b5;

  public static final int wrap_content = 0x7f0a02b6;

  public static final int x = 0x7f0a02b7;

  public static final int y = 0x7f0a02b8;

  public static final int z = 0x7f0a02b9;

  /**
   * This is the last field, at 0x7f0a02ba, 2,131,362,490 in decimal. That is 0x7f0a0000 plus 698,
   * which matches 699 fields from position 0 through 698. Because every field is a constant
   * variable, any class that reads one gets the number copied in when it is compiled, and reading
   * it does not load this class. So a value changed here does not reach a class compiled earlier
   * until that class is compiled again.
   */
  public static final int zoom = 0x7f0a02ba;
}
