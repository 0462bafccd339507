package com.dorsario.lock.library;

public final class R {
    private R() {}

    public static final class array {
        public static final int company_door=0x7f030002;
        public static final int ds_door=0x7f030003;
        public static final int elevator_in_door=0x7f030004;
        public static final int family_door=0x7f030005;
        public static final int hotel_door=0x7f030006;
        public static final int jzq_door=0x7f030007;
        public static final int talk_door=0x7f030015;
        public static final int village_door=0x7f030019;
        public static final int village_public_door=0x7f03001a;

        private array() {}
    }

    public static final class color {
        public static final int colorPrimary=0x7f060037;
        public static final int colorPrimaryDark=0x7f060038;
        public static final int common_blue=0x7f060069;
        public static final int common_dark=0x7f06006b;
        public static final int common_disable=0x7f06006c;
        public static final int common_divider_color=0x7f06006d;
        public static final int common_gray=0x7f06006e;
        public static final int dark_blue=0x7f060071;
        public static final int dark_blue_pressed=0x7f060072;
        public static final int dark_gray=0x7f060073;
        public static final int gray_white=0x7f0600ac;
        public static final int light_gray=0x7f0600cc;
        public static final int light_green=0x7f0600cd;

        private color() {}
    }

    public static final class dimen {
        public static final int btn_height=0x7f070055;
        public static final int common_btn_corner_radius=0x7f070059;
        public static final int common_divider_line_size=0x7f07005a;
        public static final int common_horizon_margin=0x7f07005c;
        public static final int text_size_16=0x7f070182;
        public static final int text_size_24=0x7f070183;

        private dimen() {}
    }

    public static final class drawable {
        public static final int bg_green_circle=0x7f080069;
        public static final int btn_bg_dark_blue=0x7f080074;
        public static final int btn_bg_disabled=0x7f080075;
        public static final int btn_dark_blue_normal=0x7f08007a;
        public static final int btn_dark_blue_pressed=0x7f08007b;
        public static final int ic_lamp=0x7f08017d;

        private drawable() {}
    }

    public static final class id {
        public static final int btn_load_a=0x7f0a0105;
        public static final int btn_start=0x7f0a010a;
        public static final int firmware_update_btn_submit=0x7f0a0277;
        public static final int firmware_update_tv_progress=0x7f0a0278;
        public static final int firmware_update_tv_specification=0x7f0a0279;
        public static final int firmware_update_tv_update_log=0x7f0a027a;
        public static final int firmware_update_tv_version_name=0x7f0a027b;
        public static final int pb_progress=0x7f0a04da;
        public static final int tw_file=0x7f0a07ec;
        public static final int tw_info=0x7f0a07ed;
        public static final int tw_log=0x7f0a07ee;
        public static final int tw_target=0x7f0a07ef;

        private id() {}
    }

    public static final class layout {
        public static final int activity_fwupdate=0x7f0d002c;
        public static final int activity_firmware_update=0x7f0d002a;
        public static final int margin_divider_horizontal=0x7f0d01ba;

        private layout() {}
    }

    public static final class string {
        public static final int access_control=0x7f13001b;
        public static final int admin_exist=0x7f13001c;
        public static final int bluetooth_is_not_available=0x7f130024;
        public static final int cancel=0x7f130027;
        public static final int cancle=0x7f130028;
        public static final int clear_table_commonkeys=0x7f130035;
        public static final int connection_timed_out=0x7f13003c;
        public static final int connection_timed_out_=0x7f13003d;
        public static final int create_table_commonkeys=0x7f13003f;
        public static final int cur_image=0x7f130040;
        public static final int delete_by_id=0x7f130152;
        public static final int device_cate_home=0x7f130156;
        public static final int device_cate_office=0x7f130157;
        public static final int device_error_not_ble=0x7f130158;
        public static final int device_returns_data_format_error=0x7f130159;
        public static final int drop_table_commonkeys=0x7f13015e;
        public static final int drop_table_key_report=0x7f13015f;
        public static final int error_finger_print_count_overflow=0x7f130165;
        public static final int error_no_permission=0x7f130167;
        public static final int error_parsing_error=0x7f130168;
        public static final int error_time_out=0x7f130169;
        public static final int faster_unloc=0x7f13016d;
        public static final int file_exception=0x7f13016e;
        public static final int firmware_btn_getting=0x7f13016f;
        public static final int firmware_btn_retry=0x7f130170;
        public static final int firmware_btn_submit=0x7f130171;
        public static final int firmware_btn_update_success=0x7f130172;
        public static final int firmware_btn_updating=0x7f130173;
        public static final int firmware_device_not_found=0x7f130174;
        public static final int firmware_hint_connect_out_time_title=0x7f130175;
        public static final int firmware_hint_error_connect=0x7f130176;
        public static final int firmware_hint_error_data=0x7f130177;
        public static final int firmware_hint_error_no_zip=0x7f130178;
        public static final int firmware_hint_failed_code=0x7f130179;
        public static final int firmware_hint_failed_eeprom=0x7f13017a;
        public static final int firmware_hint_getting=0x7f13017b;
        public static final int firmware_hint_set=0x7f13017c;
        public static final int firmware_hint_update_success_title=0x7f13017d;
        public static final int firmware_hint_validate_data=0x7f13017e;
        public static final int firmware_lock_update_success_specification=0x7f13017f;
        public static final int firmware_menu_new_version=0x7f130180;
        public static final int idle=0x7f13018b;
        public static final int insert_table_commonkeys=0x7f13018f;
        public static final int key_cate_building=0x7f130195;
        public static final int key_cate_garage=0x7f130196;
        public static final int key_cate_gate=0x7f130197;
        public static final int key_cate_hotel=0x7f130198;
        public static final int key_cate_village=0x7f130199;
        public static final int key_error_password_error=0x7f13019c;
        public static final int key_matching_is_full=0x7f13019d;
        public static final int load_image_a=0x7f1301a5;
        public static final int load_image_b=0x7f1301a6;
        public static final int motorcycle=0x7f1301b3;
        public static final int new_image=0x7f1301da;
        public static final int no_image=0x7f1301dc;
        public static final int no_image_sel=0x7f1301dd;
        public static final int null_no=0x7f1301df;
        public static final int oad_dialog_programming_finished=0x7f1301e0;
        public static final int password_format_error=0x7f1301e2;
        public static final int please_open_bluetooth=0x7f1301ec;
        public static final int please_press_set_key=0x7f1301ed;
        public static final int prog_ogoing=0x7f1301f0;
        public static final int query_by_id=0x7f13023d;
        public static final int retrying=0x7f13023f;
        public static final int safe_deposit_box=0x7f130240;
        public static final int scan_timed_out=0x7f130242;
        public static final int start_prog=0x7f13025b;
        public static final int successfully_opened_the_door=0x7f13025e;
        public static final int talk_control=0x7f130264;
        public static final int the_door_lock_has_been_cleared=0x7f130265;
        public static final int the_interior_has_been_locked=0x7f130266;
        public static final int the_key_is_disabled=0x7f130267;
        public static final int the_upgrade_aborted_after_exiting=0x7f130268;
        public static final int title_oad=0x7f13026a;
        public static final int try_again_late=0x7f13026b;
        public static final int unknown_error=0x7f130275;
        public static final int unknown_type=0x7f130276;
        public static final int unsupported_operation=0x7f130277;
        public static final int unsupported_request=0x7f130278;
        public static final int update_ok=0x7f13027a;
        public static final int update_table_commonkeys_modify_key_name=0x7f13027b;
        public static final int update_table_commonkeys_modify_localauthortimes_name=0x7f13027c;
        public static final int update_table_commonkeys_modify_password=0x7f13027d;
        public static final int update_table_commonkeys_open_door=0x7f13027e;

        private string() {}
    }

    public static final class style {
        public static final int AppBaseTheme=0x7f14000f;
        public static final int AppTheme=0x7f140010;
        public static final int MyWidget=0x7f14010f;
        public static final int MyWidget_Button=0x7f140110;
        public static final int MyWidget_Divider=0x7f140111;
        public static final int MyWidget_Divider_Horizontal=0x7f140112;
        public static final int MyWidget_Divider_Horizontal_Margin=0x7f140113;
        public static final int dataStyle=0x7f140304;
        public static final int dataStyle1=0x7f140305;
        public static final int dataStyle2=0x7f140306;
        public static final int logStyle=0x7f140314;
        public static final int nameStyle=0x7f140317;

        private style() {}
    }
}
