/*
 * Holds a flat table of named int values, one public static field per name, which other code reads
 * as R$drawable.<name> to get the id stored under each drawable name. Nothing is computed: each
 * field gets a literal once, when the class is initialised, and no method reads or writes them.
 * Every value shares the upper sixteen bits 0x7f08, and the lower bits rise strictly in
 * declaration order, so no two names share a value and a value maps back to exactly one field.
 * Because the fields are static but not final, they are not compile-time constants: callers read
 * them through the class at run time and can also assign them.
 */
package com.google.android.material;

public final class R$drawable {
    /**
     * The first run starts at 0x7f080033 and goes up by one per field with no gaps through
     * abc_vector_test at 0x7f080081. Since 0x81 minus 0x33 is 0x4e, or 78, the run holds 79
     * fields, all with the abc_ prefix.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 0x7f080033;
    public static int abc_action_bar_item_background_material = 0x7f080034;
    public static int abc_btn_borderless_material = 0x7f080035;
    public static int abc_btn_check_material = 0x7f080036;
    public static int abc_btn_check_material_anim = 0x7f080037;
    /**
     * Names ending in a three-digit suffix come in pairs with adjacent values, here 0x7f080038 and
     * 0x7f080039. The same pattern repeats for the radio pair at 0x3e and 0x3f, the switch pair at
     * 0x40 and 0x41, and the scrubber pair at 0x69 and 0x6a.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 0x7f080038;
    public static int abc_btn_check_to_on_mtrl_015 = 0x7f080039;
    public static int abc_btn_colored_material = 0x7f08003a;
    public static int abc_btn_default_mtrl_shape = 0x7f08003b;
    public static int abc_btn_radio_material = 0x7f08003c;
    public static int abc_btn_radio_material_anim = 0x7f08003d;
    public static int abc_btn_radio_to_on_mtrl_000 = 0x7f08003e;
    public static int abc_btn_radio_to_on_mtrl_015 = 0x7f08003f;
    public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f080040;
    public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f080041;
    public static int abc_cab_background_internal_bg = 0x7f080042;
    public static int abc_cab_background_top_material = 0x7f080043;
    public static int abc_cab_background_top_mtrl_alpha = 0x7f080044;
    public static int abc_control_background_material = 0x7f080045;
    public static int abc_dialog_material_background = 0x7f080046;
    public static int abc_edit_text_material = 0x7f080047;
    public static int abc_ic_ab_back_material = 0x7f080048;
    public static int abc_ic_arrow_drop_right_black_24dp = 0x7f080049;
    public static int abc_ic_clear_material = 0x7f08004a;
    public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f08004b;
    public static int abc_ic_go_search_api_material = 0x7f08004c;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08004d;
    public static int abc_ic_menu_cut_mtrl_alpha = 0x7f08004e;
    public static int abc_ic_menu_overflow_material = 0x7f08004f;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080050;
    public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f080051;
    public static int abc_ic_menu_share_mtrl_alpha = 0x7f080052;
    public static int abc_ic_search_api_material = 0x7f080053;
    public static int abc_ic_voice_search_api_material = 0x7f080054;
    public static int abc_item_background_holo_dark = 0x7f080055;
    public static int abc_item_background_holo_light = 0x7f080056;
    public static int abc_list_divider_material = 0x7f080057;
    public static int abc_list_divider_mtrl_alpha = 0x7f080058;
    public static int abc_list_focused_holo = 0x7f080059;
    public static int abc_list_longpressed_holo = 0x7f08005a;
    public static int abc_list_pressed_holo_dark = 0x7f08005b;
    public static int abc_list_pressed_holo_light = 0x7f08005c;
    public static int abc_list_selector_background_transition_holo_dark = 0x7f08005d;
    public static int abc_list_selector_background_transition_holo_light = 0x7f08005e;
    public static int abc_list_selector_disabled_holo_dark = 0x7f08005f;
    public static int abc_list_selector_disabled_holo_light = 0x7f080060;
    public static int abc_list_selector_holo_dark = 0x7f080061;
    public static int abc_list_selector_holo_light = 0x7f080062;
    public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f080063;
    public static int abc_popup_background_mtrl_mult = 0x7f080064;
    public static int abc_ratingbar_indicator_material = 0x7f080065;
    public static int abc_ratingbar_material = 0x7f080066;
    public static int abc_ratingbar_small_material = 0x7f080067;
    public static int abc_scrubber_control_off_mtrl_alpha = 0x7f080068;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080069;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08006a;
    public static int abc_scrubber_primary_mtrl_alpha = 0x7f08006b;
    public static int abc_scrubber_track_mtrl_alpha = 0x7f08006c;
    public static int abc_seekbar_thumb_material = 0x7f08006d;
    public static int abc_seekbar_tick_mark_material = 0x7f08006e;
    public static int abc_seekbar_track_material = 0x7f08006f;
    public static int abc_spinner_mtrl_am_alpha = 0x7f080070;
    public static int abc_spinner_textfield_background_material = 0x7f080071;
    public static int abc_star_black_48dp = 0x7f080072;
    public static int abc_star_half_black_48dp = 0x7f080073;
    public static int abc_switch_thumb_material = 0x7f080074;
    public static int abc_switch_track_mtrl_alpha = 0x7f080075;
    public static int abc_tab_indicator_material = 0x7f080076;
    public static int abc_tab_indicator_mtrl_alpha = 0x7f080077;
    public static int abc_text_cursor_material = 0x7f080078;
    public static int abc_text_select_handle_left_mtrl = 0x7f080079;
    public static int abc_text_select_handle_middle_mtrl = 0x7f08007a;
    public static int abc_text_select_handle_right_mtrl = 0x7f08007b;
    public static int abc_textfield_activated_mtrl_alpha = 0x7f08007c;
    public static int abc_textfield_default_mtrl_alpha = 0x7f08007d;
    public static int abc_textfield_search_activated_mtrl_alpha = 0x7f08007e;
    public static int abc_textfield_search_default_mtrl_alpha = 0x7f08007f;
    public static int abc_textfield_search_material = 0x7f080080;
    public static int abc_vector_test = 0x7f080081;
    /**
     * Values jump here from 0x7f080081 to 0x7f080104, so the lower bits are not a dense index
     * counted from zero. Treat each value as an opaque key: a field's value cannot be found by
     * arithmetic on its neighbours or from its position in the list.
     */
    public static int avd_hide_password = 0x7f080104;
    public static int avd_show_password = 0x7f080105;
    public static int btn_checkbox_checked_mtrl = 0x7f080106;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080107;
    public static int btn_checkbox_unchecked_mtrl = 0x7f080108;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f080109;
    /**
     * The btn_ checkbox and radio names continue without a gap from 0x7f080104, so this ten-field
     * run ends at 0x7f08010d.
     */
    public static int btn_radio_off_mtrl = 0x7f08010a;
    public static int btn_radio_off_to_on_mtrl_animation = 0x7f08010b;
    public static int btn_radio_on_mtrl = 0x7f08010c;
    public static int btn_radio_on_to_off_mtrl_animation = 0x7f08010d;
    /**
     * A second gap, from 0x7f08010d to 0x7f080125, comes before five contiguous design_ values
     * that end at 0x7f080129.
     */
    public static int design_fab_background = 0x7f080125;
    public static int design_ic_visibility = 0x7f080126;
    public static int design_ic_visibility_off = 0x7f080127;
    public static int design_password_eye = 0x7f080128;
    public static int design_snackbar_background = 0x7f080129;
    /**
     * Even among the ic_ names the values are sparse. 0x7f08012c is followed by 0x7f080133, and
     * then 0x7f080134 and 0x7f080135 run on without a gap.
     */
    public static int ic_arrow_back_black_24 = 0x7f08012c;
    public static int ic_clear_black_24 = 0x7f080133;
    public static int ic_clock_black_24dp = 0x7f080134;
    public static int ic_keyboard_black_24dp = 0x7f080135;
    /**
     * The names from ic_m3_chip_check through ic_search_black_24 fill 0x7f080138 to 0x7f08013f,
     * eight contiguous values.
     */
    public static int ic_m3_chip_check = 0x7f080138;
    public static int ic_m3_chip_checked_circle = 0x7f080139;
    public static int ic_m3_chip_close = 0x7f08013a;
    public static int ic_mtrl_checked_circle = 0x7f08013b;
    public static int ic_mtrl_chip_checked_black = 0x7f08013c;
    public static int ic_mtrl_chip_checked_circle = 0x7f08013d;
    public static int ic_mtrl_chip_close_circle = 0x7f08013e;
    public static int ic_search_black_24 = 0x7f08013f;
    /**
     * The m3_ and material_ names form one unbroken run from 0x7f080187 to 0x7f08019c. Since 0x19c
     * minus 0x187 is 21, the run holds 22 fields.
     */
    public static int m3_appbar_background = 0x7f080187;
    public static int m3_avd_hide_password = 0x7f080188;
    public static int m3_avd_show_password = 0x7f080189;
    public static int m3_bottom_sheet_drag_handle = 0x7f08018a;
    public static int m3_password_eye = 0x7f08018b;
    public static int m3_popupmenu_background_overlay = 0x7f08018c;
    public static int m3_radiobutton_ripple = 0x7f08018d;
    public static int m3_selection_control_ripple = 0x7f08018e;
    public static int m3_tabs_background = 0x7f08018f;
    public static int m3_tabs_line_indicator = 0x7f080190;
    public static int m3_tabs_rounded_line_indicator = 0x7f080191;
    public static int m3_tabs_transparent_background = 0x7f080192;
    public static int material_cursor_drawable = 0x7f080193;
    public static int material_ic_calendar_black_24dp = 0x7f080194;
    public static int material_ic_clear_black_24dp = 0x7f080195;
    public static int material_ic_edit_black_24dp = 0x7f080196;
    public static int material_ic_keyboard_arrow_left_black_24dp = 0x7f080197;
    public static int material_ic_keyboard_arrow_next_black_24dp = 0x7f080198;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080199;
    public static int material_ic_keyboard_arrow_right_black_24dp = 0x7f08019a;
    public static int material_ic_menu_arrow_down_black_24dp = 0x7f08019b;
    public static int material_ic_menu_arrow_up_black_24dp = 0x7f08019c;
    /**
     * The longest run in the later part of the class goes from 0x7f080225 through
     * notification_icon_background at 0x7f080252. That is 46 fields, covering the mtrl_ checkbox
     * and switch names and most of the notification_ names.
     */
    public static int mtrl_bottomsheet_drag_handle = 0x7f080225;
    public static int mtrl_checkbox_button = 0x7f080226;
    /**
     * Each ordered pair of checkbox names has its own value. For example, checked_unchecked is
     * 0x227 and unchecked_checked is 0x22f, so the two word orders are never interchangeable.
     */
    public static int mtrl_checkbox_button_checked_unchecked = 0x7f080227;
    public static int mtrl_checkbox_button_icon = 0x7f080228;
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 0x7f080229;
    public static int mtrl_checkbox_button_icon_checked_unchecked = 0x7f08022a;
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 0x7f08022b;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 0x7f08022c;
    public static int mtrl_checkbox_button_icon_unchecked_checked = 0x7f08022d;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 0x7f08022e;
    public static int mtrl_checkbox_button_unchecked_checked = 0x7f08022f;
    public static int mtrl_dialog_background = 0x7f080230;
    public static int mtrl_dropdown_arrow = 0x7f080231;
    public static int mtrl_ic_arrow_drop_down = 0x7f080232;
    public static int mtrl_ic_arrow_drop_up = 0x7f080233;
    public static int mtrl_ic_cancel = 0x7f080234;
    public static int mtrl_ic_check_mark = 0x7f080235;
    public static int mtrl_ic_checkbox_checked = 0x7f080236;
    public static int mtrl_ic_checkbox_unchecked = 0x7f080237;
    public static int mtrl_ic_error = 0x7f080238;
    public static int mtrl_ic_indeterminate = 0x7f080239;
    public static int mtrl_navigation_bar_item_background = 0x7f08023a;
    public static int mtrl_popupmenu_background = 0x7f08023b;
    public static int mtrl_popupmenu_background_overlay = 0x7f08023c;
    /**
     * The ten mtrl_switch_thumb names take the consecutive values 0x7f08023d to 0x7f080246. Pairs
     * appear in both word orders, such as checked_pressed at 0x23f and pressed_checked at 0x242,
     * and each order has a distinct value.
     */
    public static int mtrl_switch_thumb = 0x7f08023d;
    public static int mtrl_switch_thumb_checked = 0x7f08023e;
    public static int mtrl_switch_thumb_checked_pressed = 0x7f08023f;
    public static int mtrl_switch_thumb_checked_unchecked = 0x7f080240;
    public static int mtrl_switch_thumb_pressed = 0x7f080241;
    public static int mtrl_switch_thumb_pressed_checked = 0x7f080242;
    public static int mtrl_switch_thumb_pressed_unchecked = 0x7f080243;
    public static int mtrl_switch_thumb_unchecked = 0x7f080244;
    public static int mtrl_switch_thumb_unchecked_checked = 0x7f080245;
    public static int mtrl_switch_thumb_unchecked_pressed = 0x7f080246;
    /**
     * The track and tab indicator names continue the same run from 0x7f080247 to 0x7f080249 with
     * no gap after the switch thumbs.
     */
    public static int mtrl_switch_track = 0x7f080247;
    public static int mtrl_switch_track_decoration = 0x7f080248;
    public static int mtrl_tabs_default_indicator = 0x7f080249;
    public static int navigation_empty_icon = 0x7f08024a;
    public static int notification_action_background = 0x7f08024b;
    public static int notification_bg = 0x7f08024c;
    public static int notification_bg_low = 0x7f08024d;
    public static int notification_bg_low_normal = 0x7f08024e;
    public static int notification_bg_low_pressed = 0x7f08024f;
    public static int notification_bg_normal = 0x7f080250;
    public static int notification_bg_normal_pressed = 0x7f080251;
    public static int notification_icon_background = 0x7f080252;
    /**
     * 0x7f080253 is skipped here, so notification_template_icon_bg starts a four-value run that
     * ends at 0x7f080257.
     */
    public static int notification_template_icon_bg = 0x7f080254;
    public static int notification_template_icon_low_bg = 0x7f080255;
    public static int notification_tile_bg = 0x7f080256;
    public static int notify_panel_notification_icon_bg = 0x7f080257;
    /**
     * The last three fields take 0x7f080265 to 0x7f080267, which are the highest values in the
     * class.
     */
    public static int test_level_drawable = 0x7f080265;
    public static int tooltip_frame_dark = 0x7f080266;
    public static int tooltip_frame_light = 0x7f080267;

    /**
     * The public no-argument constructor sets nothing because every field is static. An instance
     * carries no state of its own, so reading a field through an instance gives the same value as
     * reading it through the class name.
     */
    public R$drawable() {
    }
}
