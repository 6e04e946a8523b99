/*
 * Maps string resource names to Android resource ids, all starting 0x7f13. The text itself sits in
 * the packaged resource table and is fetched for the device locale through Resources.getString or
 * Context.getString. Because the fields are static and not final, each use reads the value at run
 * time rather than a copy fixed at compile time.
 */
package com.melnelia.colorwinter;

public final class R$string {
    public static int app_name = 0x7f130053;
    /**
     * This entry and the google_, gcm_ and project_id entries hold only ids; the values behind
     * them are read from the resource table at run time.
     */
    public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f13007c;
    public static int complete_replay = 0x7f13008f;
    public static int complete_save = 0x7f130090;
    public static int complete_share = 0x7f130091;
    public static int completed_number_of_pieces = 0x7f130092;
    public static int completed_picture = 0x7f130093;
    public static int daily = 0x7f130095;
    public static int dialog_color_cancel = 0x7f1300ba;
    public static int dialog_color_exit = 0x7f1300bb;
    public static int dialog_color_label = 0x7f1300bc;
    public static int dialog_color_tips_first = 0x7f1300bd;
    public static int dialog_color_tips_last = 0x7f1300be;
    public static int dialog_color_title = 0x7f1300bf;
    public static int dialog_continue_button = 0x7f1300c0;
    /**
     * A dialog's title, content and button texts are separate ids; for example
     * dialog_delete_title, dialog_delete_content and dialog_delete_button are 0x7f1300c3,
     * 0x7f1300c2 and 0x7f1300c1. A dialog must resolve each one.
     */
    public static int dialog_delete_button = 0x7f1300c1;
    public static int dialog_delete_content = 0x7f1300c2;
    public static int dialog_delete_title = 0x7f1300c3;
    public static int dialog_gift_content = 0x7f1300c4;
    public static int dialog_gift_reward = 0x7f1300c5;
    public static int dialog_gift_title = 0x7f1300c6;
    public static int dialog_rating_title = 0x7f1300c7;
    public static int dialog_remove_watermark_content = 0x7f1300c8;
    public static int dialog_remove_watermark_title = 0x7f1300c9;
    public static int dialog_remove_watermark_watch = 0x7f1300ca;
    public static int dialog_replay_button = 0x7f1300cb;
    public static int dialog_replay_content = 0x7f1300cc;
    public static int dialog_replay_title = 0x7f1300cd;
    public static int error_retry = 0x7f1300e2;
    public static int finished = 0x7f1300f3;
    public static int gcm_defaultSenderId = 0x7f1300f4;
    public static int google_api_key = 0x7f1300f5;
    public static int google_app_id = 0x7f1300f6;
    public static int google_crash_reporting_api_key = 0x7f1300f7;
    public static int google_storage_bucket = 0x7f1300f8;
    public static int image_save_failed = 0x7f1300fb;
    public static int image_save_success = 0x7f1300fc;
    public static int library = 0x7f130100;
    public static int load_error_tips = 0x7f130101;
    /**
     * Month strings are ordered by name, not by calendar. month_1 is 0x7f130145, month_10 to
     * month_12 follow at 0x7f130146 to 0x7f130148, and month_2 only comes at 0x7f130149. Code must
     * therefore not turn a month number into an id by adding it to month_1's id.
     */
    public static int month_1 = 0x7f130145;
    public static int month_10 = 0x7f130146;
    public static int month_11 = 0x7f130147;
    public static int month_12 = 0x7f130148;
    public static int month_2 = 0x7f130149;
    public static int month_3 = 0x7f13014a;
    public static int month_4 = 0x7f13014b;
    public static int month_5 = 0x7f13014c;
    public static int month_6 = 0x7f13014d;
    public static int month_7 = 0x7f13014e;
    public static int month_8 = 0x7f13014f;
    public static int month_9 = 0x7f130150;
    public static int my_gallery = 0x7f13018f;
    public static int my_gallery_finished_empty_tips = 0x7f130190;
    public static int my_gallery_in_progress_empty_tips = 0x7f130191;
    public static int need_permission_tips = 0x7f130198;
    public static int no_more_data = 0x7f130199;
    public static int oops = 0x7f1301a7;
    public static int open = 0x7f1301a8;
    public static int premium = 0x7f1301ae;
    public static int premium_ads = 0x7f1301af;
    public static int premium_continue_button = 0x7f1301b0;
    public static int premium_hints = 0x7f1301b1;
    /**
     * The three premium_time ids sit at consecutive ids in name order, monthly, weekly, yearly, so
     * their id order does not follow period length.
     */
    public static int premium_time_monthly = 0x7f1301b2;
    public static int premium_time_weekly = 0x7f1301b3;
    public static int premium_time_yearly = 0x7f1301b4;
    public static int premium_watermarks = 0x7f1301b5;
    public static int progress = 0x7f1301b6;
    public static int project_id = 0x7f1301b7;
    public static int retry = 0x7f1301ba;
    public static int settings = 0x7f1301c8;
    public static int settings_auto_select_color = 0x7f1301c9;
    public static int settings_fill_animation = 0x7f1301ca;
    public static int settings_highlighted_areas = 0x7f1301cb;
    public static int settings_preminum_rules_text = 0x7f1301cc;
    public static int settings_privacy_policy = 0x7f1301cd;
    public static int settings_sound = 0x7f1301ce;
    public static int settings_store = 0x7f1301cf;
    public static int settings_terms_of_service = 0x7f1301d0;
    public static int settings_vibration = 0x7f1301d1;
    public static int share_fail_tips = 0x7f1301d2;
    public static int share_success_tips = 0x7f1301d3;
    public static int sketching = 0x7f1301d6;
    public static int start_now = 0x7f1301d8;
}
