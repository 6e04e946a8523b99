/*
 * Holds the integer ids of the app's dimension resources, one public static field per named size.
 * Code passes a field to the Android resource API, which looks the id up in the packaged resource
 * table and returns the size scaled for the current screen density. Every id here starts with
 * 0x7f07, so only the low entry index differs from field to field. The fields are not final, so
 * javac does not fold them into callers as constants, and each read takes the current value at run
 * time.
 */
package com.melnelia.colorwinter;

/**
 * No size is computed here; names only map to ids. An id finds its entry only through the
 * Resources of this package, and the resource system picks the value for the current
 * configuration.
 */
public final class R$dimen {
    /**
     * Resolve with Resources.getDimensionPixelSize for whole pixels or getDimension for a float.
     * The same id can give a different pixel count on screens of different density.
     */
    public static int bottom_nav_height = 0x7f070080;
    public static int bottom_nav_icon_size = 0x7f070081;
    /**
     * Entry indices jump from 0x0081 on the line above to 0x0088 here, so the ids are not
     * contiguous and no id may be reached by adding an offset to a neighbour's.
     */
    public static int color_bottom_bar_elevation = 0x7f070088;
    public static int color_button_margin = 0x7f070089;
    /**
     * The exit dialog button has height, margin and width as three ids, 0x7f07008a to 0x7f07008c.
     * A layout that sizes the whole button must resolve each one, and changing one value leaves
     * the other two untouched.
     */
    public static int color_dialog_exit_button_height = 0x7f07008a;
    public static int color_dialog_exit_button_margin = 0x7f07008b;
    public static int color_dialog_exit_button_width = 0x7f07008c;
    public static int color_dialog_exit_content_top = 0x7f07008d;
    public static int color_dialog_exit_img_height = 0x7f07008e;
    public static int color_dialog_exit_img_width = 0x7f07008f;
    public static int color_dialog_exit_tips_bottom = 0x7f070090;
    public static int color_dialog_exit_title_top = 0x7f070091;
    public static int color_group_item_box_size = 0x7f070092;
    public static int color_group_item_horizontal = 0x7f070093;
    /**
     * color_group_item_round and color_group_item_round_selected are distinct ids, 0x7f070094 and
     * 0x7f070095. The corner radius for the selected state therefore comes from a different entry
     * than the plain one, and the two can differ.
     */
    public static int color_group_item_round = 0x7f070094;
    public static int color_group_item_round_selected = 0x7f070095;
    public static int color_group_item_selected = 0x7f070096;
    public static int color_group_item_size = 0x7f070097;
    public static int color_group_item_vertical = 0x7f070098;
    public static int color_group_list_height = 0x7f070099;
    public static int color_group_margin = 0x7f07009a;
    /**
     * A stroke width read with getDimension keeps a fractional pixel such as 1.5, while
     * getDimensionPixelSize would round it to 2, which can matter for thin outlines.
     */
    public static int color_group_progress_stroke_width = 0x7f07009b;
    public static int color_icon_button_size = 0x7f07009c;
    public static int color_icon_margin = 0x7f07009d;
    public static int color_icon_size = 0x7f07009e;
    /**
     * The loading button's height, round, top and width sit at consecutive ids 0x7f07009f to
     * 0x7f0700a2, in the alphabetical order of their suffixes rather than any layout order.
     */
    public static int color_loading_button_height = 0x7f07009f;
    public static int color_loading_button_round = 0x7f0700a0;
    public static int color_loading_button_top = 0x7f0700a1;
    public static int color_loading_button_width = 0x7f0700a2;
    public static int color_loading_img_size = 0x7f0700a3;
    public static int color_loading_progress_margin_bottom = 0x7f0700a4;
    public static int color_loading_progress_margin_horizontal = 0x7f0700a5;
    public static int color_loading_progress_margin_vertical = 0x7f0700a6;
    public static int color_loading_title = 0x7f0700a7;
    public static int color_loading_title_top = 0x7f0700a8;
    public static int color_progress_bg_height = 0x7f0700a9;
    public static int color_progress_bg_width = 0x7f0700aa;
    public static int color_progress_margin = 0x7f0700ab;
    public static int color_progress_padding = 0x7f0700ac;
    public static int color_progress_stroke_width = 0x7f0700ad;
    /**
     * Elevation is stored as a dimension too, so it goes through the same density scaling as the
     * widths and heights beside it.
     */
    public static int color_settings_bg_elevation = 0x7f0700ae;
    public static int color_settings_bg_height = 0x7f0700af;
    public static int color_settings_bg_round = 0x7f0700b0;
    public static int color_settings_bg_width = 0x7f0700b1;
    public static int color_settings_end = 0x7f0700b2;
    /**
     * color_settings_item_height here and settings_item_height at 0x7f0705dd share a suffix but
     * are separate entries, so editing one size does not change the other.
     */
    public static int color_settings_item_height = 0x7f0700b3;
    public static int color_settings_item_high_light_area_border = 0x7f0700b4;
    public static int color_settings_item_high_light_area_margin = 0x7f0700b5;
    public static int color_settings_item_high_light_area_size = 0x7f0700b6;
    public static int color_settings_item_icon_size = 0x7f0700b7;
    public static int color_settings_item_icon_start = 0x7f0700b8;
    public static int color_settings_item_switch_end = 0x7f0700b9;
    public static int color_settings_item_switch_height = 0x7f0700ba;
    public static int color_settings_item_switch_stroke_width = 0x7f0700bb;
    public static int color_settings_item_switch_width = 0x7f0700bc;
    public static int color_settings_item_title_start = 0x7f0700bd;
    public static int color_settings_spacer_height = 0x7f0700be;
    public static int color_settings_title_bottom = 0x7f0700bf;
    public static int color_settings_title_top = 0x7f0700c0;
    public static int color_settings_top = 0x7f0700c1;
    /**
     * The tips number has its own padding and size ids, 0x7f0700c2 and 0x7f0700c3, apart from the
     * tips_anim_num_size entry further down at 0x7f0705f6.
     */
    public static int color_tips_num_padding = 0x7f0700c2;
    public static int color_tips_num_size = 0x7f0700c3;
    public static int color_top_bar_elevation = 0x7f0700c4;
    /**
     * The color_zoom bottom, end and size entries are three ids, 0x7f0700c5 to 0x7f0700c7, so
     * positioning and sizing that element needs all three.
     */
    public static int color_zoom_bottom = 0x7f0700c5;
    public static int color_zoom_end = 0x7f0700c6;
    public static int color_zoom_size = 0x7f0700c7;
    public static int complete_bottom_button_margin = 0x7f0700cf;
    public static int complete_bottom_button_size = 0x7f0700d0;
    /**
     * The ids rise with the names. complete_bottom_button_size at 0x7f0700d0 comes before
     * completed_bottom_button_top at 0x7f0700d1 because the underscore, 0x5F, sorts below the
     * letter d, 0x64.
     */
    public static int completed_bottom_button_top = 0x7f0700d1;
    public static int completed_label_complete_bottom = 0x7f0700d2;
    public static int completed_label_num_bottom = 0x7f0700d3;
    /**
     * Round and size of the completed paint background are two ids, 0x7f0700d4 and 0x7f0700d5,
     * each read separately.
     */
    public static int completed_paint_bg_round = 0x7f0700d4;
    public static int completed_paint_bg_size = 0x7f0700d5;
    public static int completed_paint_margin = 0x7f0700d6;
    public static int completed_play_button_margin = 0x7f0700d7;
    public static int completed_play_button_size = 0x7f0700d8;
    public static int completed_watermark_margin = 0x7f0700d9;
    public static int completed_watermark_size = 0x7f0700da;
    /**
     * Each continue_dialog measure is its own entry, from button_bottom at 0x7f0700db to round at
     * 0x7f0700e4, ten ids in all.
     */
    public static int continue_dialog_button_bottom = 0x7f0700db;
    public static int continue_dialog_button_height = 0x7f0700dc;
    public static int continue_dialog_button_width = 0x7f0700dd;
    public static int continue_dialog_color_elevation = 0x7f0700de;
    public static int continue_dialog_color_margin = 0x7f0700df;
    public static int continue_dialog_color_round = 0x7f0700e0;
    public static int continue_dialog_color_size = 0x7f0700e1;
    public static int continue_dialog_delete_start = 0x7f0700e2;
    public static int continue_dialog_icon_margin = 0x7f0700e3;
    public static int continue_dialog_round = 0x7f0700e4;
    /**
     * daily_button keeps height and width apart from its horizontal and vertical padding. With
     * round and top it spans six ids, all resolved independently.
     */
    public static int daily_button_height = 0x7f0700e5;
    public static int daily_button_padding_horizontal = 0x7f0700e6;
    public static int daily_button_padding_vertical = 0x7f0700e7;
    public static int daily_button_round = 0x7f0700e8;
    public static int daily_button_top = 0x7f0700e9;
    public static int daily_button_width = 0x7f0700ea;
    public static int daily_calendar_height = 0x7f0700eb;
    public static int daily_calendar_top = 0x7f0700ec;
    public static int daily_calendar_width = 0x7f0700ed;
    public static int daily_head_bg_height = 0x7f0700ee;
    public static int daily_head_bg_round = 0x7f0700ef;
    public static int daily_head_bg_top = 0x7f0700f0;
    public static int daily_head_height = 0x7f0700f1;
    public static int daily_month_bottom = 0x7f0700f2;
    public static int daily_month_top = 0x7f0700f3;
    /**
     * The today marker of a daily paint item has height, text_top, top and width at 0x7f0700f4 to
     * 0x7f0700f7. text_top and top are separate offsets with separate values.
     */
    public static int daily_paint_item_today_height = 0x7f0700f4;
    public static int daily_paint_item_today_text_top = 0x7f0700f5;
    public static int daily_paint_item_today_top = 0x7f0700f6;
    public static int daily_paint_item_today_width = 0x7f0700f7;
    public static int daily_paint_size = 0x7f0700f8;
    public static int daily_title_start = 0x7f0700f9;
    /**
     * The index skips from 0x00f9 to 0x00fc before the delete dialog group, another gap that rules
     * out computing ids by position.
     */
    public static int delete_dialog_button_bottom = 0x7f0700fc;
    public static int delete_dialog_button_height = 0x7f0700fd;
    public static int delete_dialog_button_width = 0x7f0700fe;
    public static int delete_dialog_content_bottom = 0x7f0700ff;
    public static int delete_dialog_icon_margin = 0x7f070100;
    public static int delete_dialog_icon_size = 0x7f070101;
    public static int delete_dialog_margin = 0x7f070102;
    public static int delete_dialog_title_bottom = 0x7f070103;
    /**
     * The index leaps from 0x0103 on the line above to 0x02df here, 476 positions, so neighbouring
     * names need not have neighbouring ids.
     */
    public static int gift_dialog_button_height = 0x7f0702df;
    public static int gift_dialog_button_top = 0x7f0702e0;
    public static int gift_dialog_button_width = 0x7f0702e1;
    public static int gift_dialog_cancel_top = 0x7f0702e2;
    public static int gift_dialog_content_top = 0x7f0702e3;
    public static int gift_dialog_icon_size = 0x7f0702e4;
    public static int gift_dialog_icon_start = 0x7f0702e5;
    public static int gift_dialog_img_bottom = 0x7f0702e6;
    public static int gift_dialog_img_size = 0x7f0702e7;
    /**
     * A smaller gap, 0x02e7 to 0x02eb, comes before the highlight dialog entries.
     */
    public static int highlight_dialog_button_bottom = 0x7f0702eb;
    public static int highlight_dialog_content_bottom = 0x7f0702ec;
    public static int highlight_dialog_item_img_size = 0x7f0702ed;
    public static int highlight_dialog_item_margin = 0x7f0702ee;
    public static int highlight_dialog_item_size = 0x7f0702ef;
    public static int highlight_dialog_title_bottom = 0x7f0702f0;
    /**
     * The library header is sized by four height ids, bg, brush, gradient and head, at 0x7f0702f8
     * to 0x7f0702fb, each resolved on its own.
     */
    public static int library_head_bg_height = 0x7f0702f8;
    public static int library_head_brush_height = 0x7f0702f9;
    public static int library_head_gradient_height = 0x7f0702fa;
    public static int library_head_height = 0x7f0702fb;
    public static int library_setting_icon_size = 0x7f0702fc;
    public static int library_tab_edge_margin = 0x7f0702fd;
    /**
     * library_tab_padding and library_tab_text_padding are two pairs of ids, 0x7f0702fe and
     * 0x7f0702ff, then 0x7f070301 and 0x7f070302. Tab padding and text padding are therefore set
     * apart from each other.
     */
    public static int library_tab_padding_horizontal = 0x7f0702fe;
    public static int library_tab_padding_vertical = 0x7f0702ff;
    public static int library_tab_round = 0x7f070300;
    public static int library_tab_text_padding_horizontal = 0x7f070301;
    public static int library_tab_text_padding_vertical = 0x7f070302;
    public static int library_title_height = 0x7f070303;
    public static int library_title_start = 0x7f070304;
    public static int library_title_top = 0x7f070305;
    public static int library_title_width = 0x7f070306;
    /**
     * The index jumps from 0x0306 to 0x0579, 627 positions, before the my_gallery group.
     */
    public static int my_gallery_empty_button_height = 0x7f070579;
    public static int my_gallery_empty_button_round = 0x7f07057a;
    public static int my_gallery_empty_button_top = 0x7f07057b;
    public static int my_gallery_empty_button_width = 0x7f07057c;
    public static int my_gallery_empty_image_size = 0x7f07057d;
    public static int my_gallery_empty_tips_top = 0x7f07057e;
    /**
     * my_gallery_tab_round here and library_tab_round at 0x7f070300 are separate entries, so each
     * tab group keeps its own corner radius.
     */
    public static int my_gallery_tab_round = 0x7f07057f;
    public static int my_gallery_tab_text_padding_horizontal = 0x7f070580;
    public static int my_gallery_tab_text_padding_vertical = 0x7f070581;
    public static int my_gallery_tab_top = 0x7f070582;
    public static int my_gallery_tab_width = 0x7f070583;
    /**
     * paint_item_new and paint_item_special each take separate width and height ids, while
     * paint_item_finished and paint_item_hot take a single size id each.
     */
    public static int paint_item_finished_bottom = 0x7f070593;
    public static int paint_item_finished_size = 0x7f070594;
    public static int paint_item_hot_size = 0x7f070595;
    public static int paint_item_margin_horizontal = 0x7f070596;
    public static int paint_item_margin_vertical = 0x7f070597;
    public static int paint_item_new_height = 0x7f070598;
    public static int paint_item_new_width = 0x7f070599;
    public static int paint_item_padding = 0x7f07059a;
    public static int paint_item_progress_height = 0x7f07059b;
    public static int paint_item_progress_width = 0x7f07059c;
    public static int paint_item_round = 0x7f07059d;
    public static int paint_item_special_height = 0x7f07059e;
    public static int paint_item_special_width = 0x7f07059f;
    /**
     * premium_buy_item spans ten ids, from button_height at 0x7f0705a1 to width at 0x7f0705aa,
     * each a separate value.
     */
    public static int premium_buy_height = 0x7f0705a0;
    public static int premium_buy_item_button_height = 0x7f0705a1;
    public static int premium_buy_item_button_margin = 0x7f0705a2;
    public static int premium_buy_item_button_width = 0x7f0705a3;
    public static int premium_buy_item_height = 0x7f0705a4;
    public static int premium_buy_item_icon_size = 0x7f0705a5;
    public static int premium_buy_item_icon_start = 0x7f0705a6;
    public static int premium_buy_item_margin = 0x7f0705a7;
    public static int premium_buy_item_padding = 0x7f0705a8;
    public static int premium_buy_item_round = 0x7f0705a9;
    public static int premium_buy_item_width = 0x7f0705aa;
    public static int premium_policy_bottom = 0x7f0705ab;
    public static int premium_policy_padding = 0x7f0705ac;
    public static int premium_policy_top = 0x7f0705ad;
    /**
     * premium_scroll has height, item border, margin, round and size, and two outer margins: seven
     * ids at 0x7f0705ae to 0x7f0705b4.
     */
    public static int premium_scroll_height = 0x7f0705ae;
    public static int premium_scroll_item_border = 0x7f0705af;
    public static int premium_scroll_item_margin_horizontal = 0x7f0705b0;
    public static int premium_scroll_item_round = 0x7f0705b1;
    public static int premium_scroll_item_size = 0x7f0705b2;
    public static int premium_scroll_margin_bottom = 0x7f0705b3;
    public static int premium_scroll_margin_top = 0x7f0705b4;
    public static int premium_subscribe_bg_height = 0x7f0705b5;
    public static int premium_subscribe_bg_round = 0x7f0705b6;
    public static int premium_subscribe_bg_width = 0x7f0705b7;
    public static int premium_subscribe_button_height = 0x7f0705b8;
    public static int premium_subscribe_button_margin = 0x7f0705b9;
    public static int premium_subscribe_button_padding = 0x7f0705ba;
    public static int premium_subscribe_button_round = 0x7f0705bb;
    /**
     * The subscribe button has three width ids, selected_width, time_width and width, at
     * 0x7f0705bc to 0x7f0705be, so each of these can take its own value.
     */
    public static int premium_subscribe_button_selected_width = 0x7f0705bc;
    public static int premium_subscribe_button_time_width = 0x7f0705bd;
    public static int premium_subscribe_button_width = 0x7f0705be;
    public static int premium_subscribe_content_height = 0x7f0705bf;
    public static int premium_subscribe_content_round = 0x7f0705c0;
    public static int premium_subscribe_content_top = 0x7f0705c1;
    public static int premium_subscribe_content_width = 0x7f0705c2;
    public static int premium_subscribe_continue_height = 0x7f0705c3;
    public static int premium_subscribe_continue_width = 0x7f0705c4;
    public static int premium_subscribe_icon_bottom = 0x7f0705c5;
    public static int premium_subscribe_icon_size = 0x7f0705c6;
    public static int premium_subscribe_item_width = 0x7f0705c7;
    public static int premium_subscribe_popular_height = 0x7f0705c8;
    public static int premium_subscribe_popular_width = 0x7f0705c9;
    public static int premium_subscribe_spacer_height = 0x7f0705ca;
    public static int premium_subscribe_spacer_width = 0x7f0705cb;
    public static int rating_dialog_icon_margin = 0x7f0705cc;
    public static int rating_dialog_icon_top = 0x7f0705cd;
    /**
     * The remove_watermark dialog uses eleven ids, 0x7f0705ce to 0x7f0705d8. Its image width and
     * height are kept apart from the icon and close sizes.
     */
    public static int remove_watermark_dialog_button_height = 0x7f0705ce;
    public static int remove_watermark_dialog_button_top = 0x7f0705cf;
    public static int remove_watermark_dialog_button_width = 0x7f0705d0;
    public static int remove_watermark_dialog_close_size = 0x7f0705d1;
    public static int remove_watermark_dialog_close_top = 0x7f0705d2;
    public static int remove_watermark_dialog_content_top = 0x7f0705d3;
    public static int remove_watermark_dialog_icon_size = 0x7f0705d4;
    public static int remove_watermark_dialog_icon_top = 0x7f0705d5;
    public static int remove_watermark_dialog_img_height = 0x7f0705d6;
    public static int remove_watermark_dialog_img_width = 0x7f0705d7;
    public static int remove_watermark_dialog_title_top = 0x7f0705d8;
    /**
     * settings_bg_round here and color_settings_bg_round at 0x7f0700b0 are separate entries, as
     * are the two groups' switch sizes, so each group keeps its own values.
     */
    public static int settings_bg_padding = 0x7f0705d9;
    public static int settings_bg_round = 0x7f0705da;
    public static int settings_item_arrow_end = 0x7f0705db;
    public static int settings_item_arrow_size = 0x7f0705dc;
    public static int settings_item_height = 0x7f0705dd;
    public static int settings_item_icon_size = 0x7f0705de;
    public static int settings_item_icon_start = 0x7f0705df;
    public static int settings_item_image_border_size = 0x7f0705e0;
    public static int settings_item_image_content_size = 0x7f0705e1;
    public static int settings_item_margin_horizontal = 0x7f0705e2;
    public static int settings_item_margin_top = 0x7f0705e3;
    public static int settings_item_switch_height = 0x7f0705e4;
    public static int settings_item_switch_stroke_width = 0x7f0705e5;
    public static int settings_item_switch_width = 0x7f0705e6;
    public static int settings_item_title_start = 0x7f0705e7;
    public static int settings_item_version_margin_bottom = 0x7f0705e8;
    public static int settings_item_version_margin_top = 0x7f0705e9;
    /**
     * A one-step gap, 0x05e9 to 0x05eb, lies before splash_logo_size.
     */
    public static int splash_logo_size = 0x7f0705eb;
    public static int splash_retry_button_height = 0x7f0705ec;
    public static int splash_retry_button_min_width = 0x7f0705ed;
    public static int splash_retry_button_padding_horizontal = 0x7f0705ee;
    public static int splash_title_height = 0x7f0705ef;
    public static int splash_title_width = 0x7f0705f0;
    /**
     * The tips_anim group, 0x7f0705f2 to 0x7f0705fd, follows another gap after 0x05f0. Its
     * progress entries include both an icon size and a video width and height.
     */
    public static int tips_anim_border_size = 0x7f0705f2;
    public static int tips_anim_border_width = 0x7f0705f3;
    public static int tips_anim_box_size = 0x7f0705f4;
    public static int tips_anim_light_size = 0x7f0705f5;
    public static int tips_anim_num_size = 0x7f0705f6;
    public static int tips_anim_progress_icon_size = 0x7f0705f7;
    public static int tips_anim_progress_size = 0x7f0705f8;
    public static int tips_anim_progress_stroke_width = 0x7f0705f9;
    public static int tips_anim_progress_video_height = 0x7f0705fa;
    public static int tips_anim_progress_video_width = 0x7f0705fb;
    public static int tips_anim_start = 0x7f0705fc;
    public static int tips_anim_top = 0x7f0705fd;
    /**
     * After a jump from 0x05fd to 0x0606, the top bar ids close the class; top_bar_icon_start at
     * 0x7f070608 is the highest id declared here.
     */
    public static int top_bar_height = 0x7f070606;
    public static int top_bar_icon_size = 0x7f070607;
    public static int top_bar_icon_start = 0x7f070608;
}
