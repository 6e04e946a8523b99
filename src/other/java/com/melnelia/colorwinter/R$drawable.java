/*
 * Maps drawable names to Android resource ids, all starting 0x7f08, covering icons, images, the
 * splash background and tab states. A caller passes an id to the resource API, for example
 * ContextCompat.getDrawable, to obtain the image; nothing is loaded here. The fields are static
 * and not final, so reads are not inlined at compile time.
 */
package com.melnelia.colorwinter;

public final class R$drawable {
    public static int color_loading_thumb_mask = 0x7f08010f;
    public static int compose_views_refresh_arrow = 0x7f080123;
    public static int compose_views_refresh_loading = 0x7f080124;
    /**
     * This drawable id, 0x7f080136, differs from the colour ic_launcher_background id 0x7f06008e,
     * so the same name must be looked up through the matching type class. The mipmap class
     * likewise has its own ic_launcher_foreground.
     */
    public static int ic_launcher_background = 0x7f080136;
    public static int ic_launcher_foreground = 0x7f080137;
    public static int icon_auto_select_color = 0x7f080140;
    /**
     * Plain and _white variants, such as icon_back and icon_back_white or icon_close and
     * icon_close_white, are separate images with adjacent ids, and the caller picks one.
     */
    public static int icon_back = 0x7f080141;
    public static int icon_back_white = 0x7f080142;
    public static int icon_button_video = 0x7f080143;
    public static int icon_calendar = 0x7f080144;
    public static int icon_close = 0x7f080145;
    public static int icon_close_white = 0x7f080146;
    public static int icon_color_back = 0x7f080147;
    public static int icon_color_setting = 0x7f080148;
    public static int icon_color_splatter_effect = 0x7f080149;
    public static int icon_color_store = 0x7f08014a;
    public static int icon_daily_day = 0x7f08014b;
    public static int icon_delete = 0x7f08014c;
    public static int icon_fill_animation = 0x7f08014d;
    /**
     * icon_gif_disable and icon_gif_enable form a pair at 0x7f08014e and 0x7f08014f, so showing
     * the other state means switching to the other id.
     */
    public static int icon_gif_disable = 0x7f08014e;
    public static int icon_gif_enable = 0x7f08014f;
    public static int icon_go_premium = 0x7f080150;
    public static int icon_highlighted_areas = 0x7f080151;
    public static int icon_hot = 0x7f080152;
    public static int icon_into = 0x7f080153;
    public static int icon_new = 0x7f080154;
    public static int icon_play = 0x7f080155;
    public static int icon_premium_best_deal = 0x7f080156;
    public static int icon_premium_no_ads = 0x7f080157;
    public static int icon_premium_no_watermarks = 0x7f080158;
    public static int icon_premium_popular = 0x7f080159;
    public static int icon_privacy_policy = 0x7f08015a;
    public static int icon_progress = 0x7f08015b;
    public static int icon_progress_complete = 0x7f08015c;
    public static int icon_remove_watermark = 0x7f08015d;
    public static int icon_replay = 0x7f08015e;
    public static int icon_restore = 0x7f08015f;
    public static int icon_save = 0x7f080160;
    public static int icon_setting = 0x7f080161;
    public static int icon_share = 0x7f080162;
    public static int icon_sound = 0x7f080163;
    public static int icon_special = 0x7f080164;
    public static int icon_splash = 0x7f080165;
    public static int icon_splash_error = 0x7f080166;
    public static int icon_stop = 0x7f080167;
    public static int icon_store = 0x7f080168;
    public static int icon_terms_of_service = 0x7f080169;
    public static int icon_tios_light = 0x7f08016a;
    public static int icon_tios_light_frame = 0x7f08016b;
    public static int icon_tips = 0x7f08016c;
    public static int icon_tips_video = 0x7f08016d;
    public static int icon_vibration = 0x7f08016e;
    public static int icon_watermark_close = 0x7f08016f;
    public static int icon_zoom = 0x7f080170;
    public static int img_color_exit = 0x7f080171;
    public static int img_complete_bg = 0x7f080172;
    public static int img_highlighted_selected = 0x7f080173;
    public static int img_library_head = 0x7f080174;
    public static int img_library_title = 0x7f080175;
    public static int img_my_gallery_empty = 0x7f080176;
    public static int img_paint_error = 0x7f080177;
    public static int img_paint_loading = 0x7f080178;
    /**
     * img_premium_scroll_1 through _6 occupy six consecutive ids, 0x7f080179 to 0x7f08017e. No
     * array of them is declared, so code that walks the set must list each field.
     */
    public static int img_premium_scroll_1 = 0x7f080179;
    public static int img_premium_scroll_2 = 0x7f08017a;
    public static int img_premium_scroll_3 = 0x7f08017b;
    public static int img_premium_scroll_4 = 0x7f08017c;
    public static int img_premium_scroll_5 = 0x7f08017d;
    public static int img_premium_scroll_6 = 0x7f08017e;
    public static int img_progerss_bg = 0x7f08017f;
    public static int img_rating_bg = 0x7f080180;
    public static int img_remove_watermark_bg = 0x7f080181;
    public static int img_star_def = 0x7f080182;
    public static int img_star_selected = 0x7f080183;
    public static int img_tips_anim_bg = 0x7f080184;
    public static int img_tips_bg = 0x7f080185;
    public static int img_watermark = 0x7f080186;
    /**
     * The index leaps from 0x0186 to 0x025e before splash_bg, so ids are not contiguous across the
     * class.
     */
    public static int splash_bg = 0x7f08025e;
    /**
     * Each tab has a _def and a _selected drawable at consecutive ids, for example
     * tab_icon_daily_def 0x7f08025f and tab_icon_daily_selected 0x7f080260.
     */
    public static int tab_icon_daily_def = 0x7f08025f;
    public static int tab_icon_daily_selected = 0x7f080260;
    public static int tab_icon_library_def = 0x7f080261;
    public static int tab_icon_library_selected = 0x7f080262;
    public static int tab_icon_my_gallery_def = 0x7f080263;
    /**
     * This last field holds the highest drawable id in the class, 0x7f080264.
     */
    public static int tab_icon_my_gallery_selected = 0x7f080264;
}
