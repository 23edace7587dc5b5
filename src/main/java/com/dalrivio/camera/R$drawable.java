/*
 * Holds compile-time int identifiers for drawable resources, one public static final field per
 * drawable, so code can name a drawable by field instead of by raw number. The class is final with
 * a private constructor, so it has no instances, no state beyond these constants and no methods,
 * and no order of calls matters. Every value shares the high bits 0x7f08, and the values rise in
 * the same order as the field names sort, though with gaps, for example 0x7f080087 followed by
 * 0x7f0800ac. Because each field is a constant variable, the Java compiler copies its value into
 * any class that reads it, so a changed value only reaches callers once they are recompiled.
 */
package com.dalrivio.camera;

/**
 * Each field is a plain int, so the type system cannot tell a drawable id from any other int, and
 * passing one of these where another kind of id or a count is expected still compiles. The values
 * strictly increase down the list, so no two fields share a value. No field is 0, so a 0 compared
 * against these constants matches none of them.
 */
public final class R$drawable {
    /**
     * The abc_ fields from here through abc_vector_test take consecutive values: 79 fields from
     * 0x7f080039 to 0x7f080087, since 0x87 minus 0x39 is 0x4e, or 78, plus one. Inside this run,
     * stepping by one from a field reaches the next field in name order, but that holds only
     * inside a run and is no general rule.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080039;
    public static final int abc_action_bar_item_background_material = 0x7f08003a;
    public static final int abc_btn_borderless_material = 0x7f08003b;
    public static final int abc_btn_check_material = 0x7f08003c;
    /**
     * Fields that differ only in a suffix such as _anim or a number are still separate ids with
     * unrelated meaning to the code. Here abc_btn_check_material is 0x7f08003c and the _anim name
     * is 0x7f08003d, so choosing a variant means naming the other field, not adding to a value.
     */
    public static final int abc_btn_check_material_anim = 0x7f08003d;
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08003e;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08003f;
    public static final int abc_btn_colored_material = 0x7f080040;
    public static final int abc_btn_default_mtrl_shape = 0x7f080041;
    public static final int abc_btn_radio_material = 0x7f080042;
    public static final int abc_btn_radio_material_anim = 0x7f080043;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080044;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080045;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080046;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080047;
    public static final int abc_cab_background_internal_bg = 0x7f080048;
    public static final int abc_cab_background_top_material = 0x7f080049;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f08004a;
    public static final int abc_control_background_material = 0x7f08004b;
    public static final int abc_dialog_material_background = 0x7f08004c;
    public static final int abc_edit_text_material = 0x7f08004d;
    public static final int abc_ic_ab_back_material = 0x7f08004e;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08004f;
    public static final int abc_ic_clear_material = 0x7f080050;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f080051;
    public static final int abc_ic_go_search_api_material = 0x7f080052;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080053;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080054;
    public static final int abc_ic_menu_overflow_material = 0x7f080055;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080056;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080057;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080058;
    public static final int abc_ic_search_api_material = 0x7f080059;
    public static final int abc_ic_voice_search_api_material = 0x7f08005a;
    public static final int abc_item_background_holo_dark = 0x7f08005b;
    public static final int abc_item_background_holo_light = 0x7f08005c;
    public static final int abc_list_divider_material = 0x7f08005d;
    public static final int abc_list_divider_mtrl_alpha = 0x7f08005e;
    public static final int abc_list_focused_holo = 0x7f08005f;
    public static final int abc_list_longpressed_holo = 0x7f080060;
    public static final int abc_list_pressed_holo_dark = 0x7f080061;
    public static final int abc_list_pressed_holo_light = 0x7f080062;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f080063;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f080064;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f080065;
    public static final int abc_list_selector_disabled_holo_light = 0x7f080066;
    public static final int abc_list_selector_holo_dark = 0x7f080067;
    public static final int abc_list_selector_holo_light = 0x7f080068;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080069;
    public static final int abc_popup_background_mtrl_mult = 0x7f08006a;
    public static final int abc_ratingbar_indicator_material = 0x7f08006b;
    public static final int abc_ratingbar_material = 0x7f08006c;
    public static final int abc_ratingbar_small_material = 0x7f08006d;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08006e;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08006f;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080070;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080071;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f080072;
    public static final int abc_seekbar_thumb_material = 0x7f080073;
    public static final int abc_seekbar_tick_mark_material = 0x7f080074;
    public static final int abc_seekbar_track_material = 0x7f080075;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f080076;
    public static final int abc_spinner_textfield_background_material = 0x7f080077;
    public static final int abc_star_black_48dp = 0x7f080078;
    public static final int abc_star_half_black_48dp = 0x7f080079;
    public static final int abc_switch_thumb_material = 0x7f08007a;
    public static final int abc_switch_track_mtrl_alpha = 0x7f08007b;
    public static final int abc_tab_indicator_material = 0x7f08007c;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f08007d;
    public static final int abc_text_cursor_material = 0x7f08007e;
    public static final int abc_text_select_handle_left_mtrl = 0x7f08007f;
    public static final int abc_text_select_handle_middle_mtrl = 0x7f080080;
    public static final int abc_text_select_handle_right_mtrl = 0x7f080081;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f080082;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f080083;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080084;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080085;
    public static final int abc_textfield_search_material = 0x7f080086;
    public static final int abc_vector_test = 0x7f080087;
    /**
     * A gap opens here: abc_vector_test is 0x7f080087 and avd_hide_password is 0x7f0800ac, a step
     * of 37. Any code that walks ids by adding one from an abc_ value would therefore not land on
     * these fields, so ids should be taken from the named fields only.
     */
    public static final int avd_hide_password = 0x7f0800ac;
    public static final int avd_show_password = 0x7f0800ad;
    /**
     * The two brvah_ fields are 0x7f0800b4 and 0x7f0800b5; the next field jumps to 0x7f0800b7,
     * skipping one value.
     */
    public static final int brvah_sample_footer_loading = 0x7f0800b4;
    public static final int brvah_sample_footer_loading_progress = 0x7f0800b5;
    /**
     * The eight btn_ fields run without a break from 0x7f0800b7 to 0x7f0800be, and the camera_ run
     * that follows starts directly at 0x7f0800bf.
     */
    public static final int btn_checkbox_checked_mtrl = 0x7f0800b7;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800b8;
    public static final int btn_checkbox_unchecked_mtrl = 0x7f0800b9;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800ba;
    public static final int btn_radio_off_mtrl = 0x7f0800bb;
    public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800bc;
    public static final int btn_radio_on_mtrl = 0x7f0800bd;
    public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800be;
    /**
     * The camera_ fields form one unbroken run of 52 values, 0x7f0800bf through 0x7f0800f2, since
     * 0xf2 minus 0xbf is 51, plus one. Names that share a stem and differ only in a short suffix,
     * such as _n, _p or _s, are distinct constants; the suffix is part of the name and nothing in
     * this class links the variants to each other.
     */
    public static final int camera_btn_beautify = 0x7f0800bf;
    public static final int camera_btn_beautify_n = 0x7f0800c0;
    public static final int camera_btn_beautify_p = 0x7f0800c1;
    public static final int camera_btn_beautify_s = 0x7f0800c2;
    public static final int camera_btn_filter = 0x7f0800c3;
    public static final int camera_btn_filter_n = 0x7f0800c4;
    public static final int camera_btn_filter_p = 0x7f0800c5;
    public static final int camera_btn_switch_camera = 0x7f0800c6;
    public static final int camera_btn_switch_camera_n = 0x7f0800c7;
    public static final int camera_btn_switch_camera_p = 0x7f0800c8;
    /**
     * camera_flash and its four suffixed names take five adjacent values, 0x7f0800c9 to
     * 0x7f0800cd, yet code that picks one of them from a state must still name each field, since
     * no field here records which suffix follows which.
     */
    public static final int camera_flash = 0x7f0800c9;
    public static final int camera_flash_n = 0x7f0800ca;
    public static final int camera_flash_p = 0x7f0800cb;
    public static final int camera_flash_s = 0x7f0800cc;
    public static final int camera_flash_un = 0x7f0800cd;
    public static final int camera_ic_bar_pop = 0x7f0800ce;
    public static final int camera_ic_bar_thumb = 0x7f0800cf;
    public static final int camera_ic_beauty_beauty = 0x7f0800d0;
    public static final int camera_ic_beauty_big_eye = 0x7f0800d1;
    public static final int camera_ic_beauty_face = 0x7f0800d2;
    public static final int camera_ic_beauty_five_senses = 0x7f0800d3;
    public static final int camera_ic_beauty_ruddy = 0x7f0800d4;
    public static final int camera_ic_beauty_whitening = 0x7f0800d5;
    public static final int camera_ic_cancel = 0x7f0800d6;
    public static final int camera_ic_close = 0x7f0800d7;
    /**
     * The digits in these names are part of the names only. The values 0x7f0800d8, 0x7f0800d9 and
     * 0x7f0800da carry no count, so code turning a number into one of these icons needs its own
     * mapping rather than arithmetic on the id.
     */
    public static final int camera_ic_delay_3 = 0x7f0800d8;
    public static final int camera_ic_delay_5 = 0x7f0800d9;
    public static final int camera_ic_delay_7 = 0x7f0800da;
    public static final int camera_ic_delay_n = 0x7f0800db;
    public static final int camera_ic_delete = 0x7f0800dc;
    public static final int camera_ic_download = 0x7f0800dd;
    public static final int camera_ic_fail_again_big = 0x7f0800de;
    public static final int camera_ic_gate_bottom = 0x7f0800df;
    public static final int camera_ic_gate_top = 0x7f0800e0;
    public static final int camera_ic_music = 0x7f0800e1;
    public static final int camera_ic_none_n = 0x7f0800e2;
    public static final int camera_ic_none_p = 0x7f0800e3;
    public static final int camera_ic_photo = 0x7f0800e4;
    public static final int camera_ic_prompt_point = 0x7f0800e5;
    public static final int camera_ic_recorder = 0x7f0800e6;
    public static final int camera_ic_recorder_close = 0x7f0800e7;
    public static final int camera_ic_recorder_pause = 0x7f0800e8;
    public static final int camera_ic_reset_enabled = 0x7f0800e9;
    public static final int camera_ic_reset_n = 0x7f0800ea;
    public static final int camera_ic_speed_off = 0x7f0800eb;
    public static final int camera_ic_speed_on = 0x7f0800ec;
    public static final int camera_ic_sure = 0x7f0800ed;
    public static final int camera_reset = 0x7f0800ee;
    public static final int camera_selector_text = 0x7f0800ef;
    public static final int camera_shape_arc_gray = 0x7f0800f0;
    public static final int camera_shape_text_gray = 0x7f0800f1;
    public static final int camera_text_color = 0x7f0800f2;
    /**
     * The common_ run starts at 0x7f0800f4, one past a skipped 0x7f0800f3, and holds 32 fields up
     * to 0x7f080113; the five design_ fields continue it without a break to 0x7f080118.
     */
    public static final int common_animated = 0x7f0800f4;
    public static final int common_bg_loading = 0x7f0800f5;
    public static final int common_full_open_on_phone = 0x7f0800f6;
    public static final int common_google_signin_btn_icon_dark = 0x7f0800f7;
    public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800f8;
    public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800f9;
    public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800fa;
    public static final int common_google_signin_btn_icon_disabled = 0x7f0800fb;
    public static final int common_google_signin_btn_icon_light = 0x7f0800fc;
    public static final int common_google_signin_btn_icon_light_focused = 0x7f0800fd;
    public static final int common_google_signin_btn_icon_light_normal = 0x7f0800fe;
    public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800ff;
    public static final int common_google_signin_btn_text_dark = 0x7f080100;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f080101;
    public static final int common_google_signin_btn_text_dark_normal = 0x7f080102;
    public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080103;
    public static final int common_google_signin_btn_text_disabled = 0x7f080104;
    public static final int common_google_signin_btn_text_light = 0x7f080105;
    public static final int common_google_signin_btn_text_light_focused = 0x7f080106;
    public static final int common_google_signin_btn_text_light_normal = 0x7f080107;
    public static final int common_google_signin_btn_text_light_normal_background = 0x7f080108;
    /**
     * common_ic_close here (0x7f080109) and pecom_ic_close further down (0x7f0802fb), like
     * camera_ic_close (0x7f0800d7), are three different constants; a similar trailing name never
     * means a shared value.
     */
    public static final int common_ic_close = 0x7f080109;
    public static final int common_ic_loading = 0x7f08010a;
    public static final int common_ic_loading_eletric_fan = 0x7f08010b;
    public static final int common_ic_loading_error = 0x7f08010c;
    public static final int common_ic_loading_leaf = 0x7f08010d;
    public static final int common_ic_permission_audio = 0x7f08010e;
    public static final int common_ic_permission_camera = 0x7f08010f;
    public static final int common_ic_permission_storage = 0x7f080110;
    public static final int common_shape_options = 0x7f080111;
    public static final int common_shape_permission = 0x7f080112;
    public static final int common_shape_toast = 0x7f080113;
    public static final int design_fab_background = 0x7f080114;
    public static final int design_ic_visibility = 0x7f080115;
    public static final int design_ic_visibility_off = 0x7f080116;
    public static final int design_password_eye = 0x7f080117;
    public static final int design_snackbar_background = 0x7f080118;
    /**
     * The largest jump in the early part of the list is here: from 0x7f080118 to 0x7f080231, a
     * step of 0x119, or 281.
     */
    public static final int googleg_disabled_color_18 = 0x7f080231;
    public static final int googleg_standard_color_18 = 0x7f080232;
    /**
     * The ic_ fields are not contiguous: 0x7f080235 is followed by 0x7f080237, skipping
     * 0x7f080236, and ic_launcher then runs on through 0x7f08023a before another skip to
     * 0x7f08023d.
     */
    public static final int ic_clock_black_24dp = 0x7f080235;
    public static final int ic_keyboard_black_24dp = 0x7f080237;
    /**
     * ic_launcher, ic_launcher_background and ic_launcher_foreground take the adjacent values
     * 0x7f080238, 0x7f080239 and 0x7f08023a.
     */
    public static final int ic_launcher = 0x7f080238;
    public static final int ic_launcher_background = 0x7f080239;
    public static final int ic_launcher_foreground = 0x7f08023a;
    public static final int ic_mtrl_checked_circle = 0x7f08023d;
    public static final int ic_mtrl_chip_checked_black = 0x7f08023e;
    public static final int ic_mtrl_chip_checked_circle = 0x7f08023f;
    public static final int ic_mtrl_chip_close_circle = 0x7f080240;
    /**
     * icon_label_vip sorts after every ic_ name because the letter o follows the underscore in
     * sort order, which is why its value 0x7f080257 comes after ic_mtrl_chip_close_circle at
     * 0x7f080240.
     */
    public static final int icon_label_vip = 0x7f080257;
    /**
     * The ten material_ fields, 0x7f0802c7 to 0x7f0802d0, and the ten mtrl_ fields, 0x7f0802d1 to
     * 0x7f0802da, form one unbroken run of 20 values.
     */
    public static final int material_cursor_drawable = 0x7f0802c7;
    public static final int material_ic_calendar_black_24dp = 0x7f0802c8;
    public static final int material_ic_clear_black_24dp = 0x7f0802c9;
    public static final int material_ic_edit_black_24dp = 0x7f0802ca;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0802cb;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0802cc;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0802cd;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0802ce;
    public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0802cf;
    public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0802d0;
    public static final int mtrl_dialog_background = 0x7f0802d1;
    public static final int mtrl_dropdown_arrow = 0x7f0802d2;
    public static final int mtrl_ic_arrow_drop_down = 0x7f0802d3;
    public static final int mtrl_ic_arrow_drop_up = 0x7f0802d4;
    public static final int mtrl_ic_cancel = 0x7f0802d5;
    public static final int mtrl_ic_error = 0x7f0802d6;
    public static final int mtrl_navigation_bar_item_background = 0x7f0802d7;
    public static final int mtrl_popupmenu_background = 0x7f0802d8;
    public static final int mtrl_popupmenu_background_dark = 0x7f0802d9;
    public static final int mtrl_tabs_default_indicator = 0x7f0802da;
    /**
     * navigation_empty_icon at 0x7f0802ed is followed by notification_action_background at
     * 0x7f0802ef, again skipping one value.
     */
    public static final int navigation_empty_icon = 0x7f0802ed;
    /**
     * From here the notification_, notify_ and pecom_ fields run unbroken from 0x7f0802ef to
     * 0x7f080301, nineteen values in all.
     */
    public static final int notification_action_background = 0x7f0802ef;
    public static final int notification_bg = 0x7f0802f0;
    public static final int notification_bg_low = 0x7f0802f1;
    public static final int notification_bg_low_normal = 0x7f0802f2;
    public static final int notification_bg_low_pressed = 0x7f0802f3;
    public static final int notification_bg_normal = 0x7f0802f4;
    public static final int notification_bg_normal_pressed = 0x7f0802f5;
    public static final int notification_icon_background = 0x7f0802f6;
    public static final int notification_template_icon_bg = 0x7f0802f7;
    public static final int notification_template_icon_low_bg = 0x7f0802f8;
    public static final int notification_tile_bg = 0x7f0802f9;
    public static final int notify_panel_notification_icon_bg = 0x7f0802fa;
    /**
     * As with the common_ group, the pecom_ icons include close, loading and loading_error names,
     * but each holds its own value, 0x7f0802fb through 0x7f080301, so swapping one group for the
     * other means changing every field reference.
     */
    public static final int pecom_ic_close = 0x7f0802fb;
    public static final int pecom_ic_default = 0x7f0802fc;
    public static final int pecom_ic_glide_loading = 0x7f0802fd;
    public static final int pecom_ic_loading = 0x7f0802fe;
    public static final int pecom_ic_loading_eletric_fan = 0x7f0802ff;
    public static final int pecom_ic_loading_error = 0x7f080300;
    public static final int pecom_ic_loading_leaf = 0x7f080301;
    /**
     * The last jump is here, from 0x7f080301 to 0x7f080440, a step of 0x13f, or 319; the two
     * tooltip_ fields then end the list at 0x7f080441 and 0x7f080442, the highest values in the
     * class.
     */
    public static final int test_custom_background = 0x7f080440;
    public static final int tooltip_frame_dark = 0x7f080441;
    public static final int tooltip_frame_light = 0x7f080442;

    /**
     * The private constructor keeps any caller from creating an instance, and the final class
     * cannot be subclassed, so the fields are reached only as R$drawable.name.
     */
    private R$drawable() {
    }
}
