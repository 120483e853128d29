package com.TorreNix.generatedAPI;

public final class R {
    public static final class id {
        public static final int dataBinding = 2131296417;

        public static final int onAttachStateChangeListener = 2131296671;

        public static final int onDateChanged = 2131296672;

        public static final int textWatcher = 2131296778;
    }

    public static final class string {
        public static final int dialog_title_error = 2131755187;

        public static final int erroe_empty_feedback = 2131755188;

        public static final int error_folder_name_is_empty = 2131755201;

        public static final int error_name_is_empty = 2131755216;

        public static final int error_name_need_20 = 2131755217;

        public static final int error_try_again = 2131755239;

        public static final int msg_share_fail = 2131755335;

        public static final int msg_share_sucess = 2131755336;

        public static final int payment_buy_success_detail = 2131755342;

        public static final int payment_buy_success_title = 2131755343;

        public static final int payment_restore_success_detail = 2131755403;

        public static final int payment_restore_success_title = 2131755405;

        public static final int payment_restore_to_another = 2131755406;

        public static final int payment_restore_to_another_fb = 2131755407;

        public static final int string_end = 2131755562;

        public static final int text_about_appname = 2131755563;

        public static final int text_about_description_detail = 2131755564;

        public static final int text_account_exist_content = 2131755565;

        public static final int text_account_exist_title = 2131755566;

        public static final int text_accounting = 2131755567;

        public static final int text_add_invoice_clip = 2131755571;

        public static final int text_add_invoice_clip_tip = 2131755572;

        public static final int text_add_invoice_clip_tip_detail = 2131755573;

        public static final int text_add_more_seats_page_discription = 2131755574;

        public static final int text_add_more_seats_page_subtitle = 2131755575;

        public static final int text_add_more_seats_page_tip = 2131755576;

        public static final int text_add_more_seats_page_title = 2131755577;

        public static final int text_added_at = 2131755578;

        public static final int text_added_category = 2131755579;

        public static final int text_agree = 2131755580;

        public static final int text_agree_to_user_agreement = 2131755581;

        public static final int text_alert = 2131755582;

        public static final int text_all = 2131755583;

        public static final int text_all_inverse = 2131755584;

        public static final int text_already_have_an_account = 2131755585;

        public static final int text_also_has_data = 2131755586;

        public static final int text_amount = 2131755587;

        public static final int text_and = 2131755588;

        public static final int text_archive = 2131755589;

        public static final int text_at_least_one_category = 2131755590;

        public static final int text_authority_album_detail = 2131755591;

        public static final int text_authority_album_invoice = 2131755592;

        public static final int text_authority_album_title = 2131755593;

        public static final int text_authority_location_detail = 2131755594;

        public static final int text_authority_location_title = 2131755595;

        public static final int text_authority_use_camera_detail = 2131755596;

        public static final int text_authority_use_camera_invoice = 2131755597;

        public static final int text_authority_use_camera_title = 2131755598;

        public static final int text_avatar = 2131755599;

        public static final int text_back_bottom_tip = 2131755600;

        public static final int text_back_email_detail = 2131755601;

        public static final int text_back_facebook_detail = 2131755602;

        public static final int text_badfeedback_contect = 2131755603;

        public static final int text_badfeedback_title = 2131755604;

        public static final int text_bind_mail_account = 2131755606;

        public static final int text_binding = 2131755607;

        public static final int text_binding_fail = 2131755608;

        public static final int text_binding_success = 2131755609;

        public static final int text_binging_email = 2131755610;

        public static final int text_business = 2131755612;

        public static final int text_business_amount = 2131755613;

        public static final int text_business_phone = 2131755614;

        public static final int text_call_out = 2131755615;

        public static final int text_camera_album = 2131755616;

        public static final int text_camera_error = 2131755617;

        public static final int text_camera_front_error = 2131755618;

        public static final int text_camera_multi = 2131755619;

        public static final int text_camera_open_torch_tip = 2131755620;

        public static final int text_camera_rear_error = 2131755621;

        public static final int text_camera_record_manually = 2131755622;

        public static final int text_camera_single = 2131755623;

        public static final int text_cancel = 2131755624;

        public static final int text_cannot_choose_future_time = 2131755625;

        public static final int text_cannot_find_page = 2131755626;

        public static final int text_categories = 2131755627;

        public static final int text_categories_settings = 2131755628;

        public static final int text_category = 2131755629;

        public static final int text_category_add_category = 2131755630;

        public static final int text_category_catewgory_name = 2131755631;

        public static final int text_category_delete_active_content = 2131755633;

        public static final int text_category_has_been_selected = 2131755634;

        public static final int text_cc = 2131755635;

        public static final int text_change_email = 2131755636;

        public static final int text_change_invoice_clip_name = 2131755637;

        public static final int text_change_password = 2131755638;

        public static final int text_check_guide = 2131755639;

        public static final int text_check_network = 2131755640;

        public static final int text_choose_invoice_clip = 2131755641;

        public static final int text_claim = 2131755642;

        public static final int text_clear_cache = 2131755643;

        public static final int text_click_to_copy_contact = 2131755644;

        public static final int text_click_to_login = 2131755645;

        public static final int text_comment = 2131755647;

        public static final int text_comment_placehplder = 2131755648;

        public static final int text_company = 2131755649;

        public static final int text_comsuming_date = 2131755650;

        public static final int text_configuration = 2131755651;

        public static final int text_configure = 2131755652;

        public static final int text_confirm = 2131755653;

        public static final int text_confirm_delete_invoices = 2131755654;

        public static final int text_confirm_password = 2131755655;

        public static final int text_connect_fail = 2131755657;

        public static final int text_connect_to_quickbooks_failed = 2131755658;

        public static final int text_connected = 2131755659;

        public static final int text_connected_details = 2131755660;

        public static final int text_connection = 2131755661;

        public static final int text_contact = 2131755662;

        public static final int text_contact_block = 2131755663;

        public static final int text_contact_header_title = 2131755665;

        public static final int text_contact_new_contact = 2131755666;

        public static final int text_contact_placeholder = 2131755667;

        public static final int text_contact_send_expensesto_user = 2131755668;

        public static final int text_contact_send_limit = 2131755669;

        public static final int text_contact_send_placeholder = 2131755670;

        public static final int text_contact_set_your_as_his_contact = 2131755671;

        public static final int text_contact_share_content = 2131755672;

        public static final int text_contact_share_email_title = 2131755673;

        public static final int text_contact_share_title = 2131755674;

        public static final int text_contact_toast_content = 2131755675;

        public static final int text_contact_toast_title = 2131755676;

        public static final int text_contact_unblock = 2131755677;

        public static final int text_contact_us = 2131755678;

        public static final int text_continue = 2131755680;

        public static final int text_continue_facebook = 2131755681;

        public static final int text_cooperation = 2131755682;

        public static final int text_cooperation_mailbox = 2131755683;

        public static final int text_copied_to_clipboard = 2131755685;

        public static final int text_copy = 2131755686;

        public static final int text_copy_success = 2131755688;

        public static final int text_copyright = 2131755689;

        public static final int text_cost_type = 2131755690;

        public static final int text_create_a_password = 2131755691;

        public static final int text_csv = 2131755692;

        public static final int text_currency = 2131755693;

        public static final int text_data_management = 2131755694;

        public static final int text_date_format = 2131755695;

        public static final int text_date_format_daymonthyear = 2131755696;

        public static final int text_date_format_monthdayyear = 2131755697;

        public static final int text_date_format_yearmonthday = 2131755698;

        public static final int text_date_picker = 2131755699;

        public static final int text_date_picker_day = 2131755700;

        public static final int text_date_picker_month = 2131755701;

        public static final int text_date_picker_year = 2131755702;

        public static final int text_default_category = 2131755703;

        public static final int text_default_email = 2131755704;

        public static final int text_default_project = 2131755705;

        public static final int text_delete = 2131755706;

        public static final int text_delete_account = 2131755707;

        public static final int text_delete_account_tip = 2131755708;

        public static final int text_delete_confirm = 2131755709;

        public static final int text_delete_failed = 2131755710;

        public static final int text_deleted = 2131755713;

        public static final int text_deselect = 2131755714;

        public static final int text_detain_content = 2131755715;

        public static final int text_different_password_content = 2131755716;

        public static final int text_different_password_title = 2131755717;

        public static final int text_disagree = 2131755718;

        public static final int text_disagree_tip1 = 2131755719;

        public static final int text_disagree_tip2 = 2131755720;

        public static final int text_disconnect = 2131755721;

        public static final int text_done = 2131755722;

        public static final int text_done_count = 2131755723;

        public static final int text_done_ninety_nine = 2131755724;

        public static final int text_donnt_support = 2131755725;

        public static final int text_donot_have_an_account = 2131755726;

        public static final int text_donot_merge = 2131755727;

        public static final int text_donot_recognize = 2131755728;

        public static final int text_donot_save = 2131755729;

        public static final int text_download_app = 2131755730;

        public static final int text_earn_free_premium = 2131755731;

        public static final int text_edit = 2131755732;

        public static final int text_email = 2131755733;

        public static final int text_email_address = 2131755735;

        public static final int text_email_address_format_error = 2131755736;

        public static final int text_email_empty = 2131755738;

        public static final int text_email_support = 2131755739;

        public static final int text_empty = 2131755740;

        public static final int text_empty_cache = 2131755741;

        public static final int text_empty_img_of_zip = 2131755742;

        public static final int text_empty_password_content = 2131755743;

        public static final int text_empty_password_title = 2131755744;

        public static final int text_end_time_comparison = 2131755745;

        public static final int text_enter_email_address = 2131755746;

        public static final int text_enter_nickname = 2131755747;

        public static final int text_enter_your_email_addr = 2131755748;

        public static final int text_error = 2131755749;

        public static final int text_error_code = 2131755750;

        public static final int text_excel = 2131755751;

        public static final int text_expenses = 2131755752;

        public static final int text_export = 2131755753;

        public static final int text_export_email_csv_file = 2131755754;

        public static final int text_export_email_default_excel = 2131755755;

        public static final int text_export_email_pdf_report = 2131755756;

        public static final int text_export_email_photo_attachment = 2131755757;

        public static final int text_export_receipt_as_expense = 2131755758;

        public static final int text_export_success_detail = 2131755759;

        public static final int text_export_success_title = 2131755760;

        public static final int text_export_to = 2131755761;

        public static final int text_export_to_contact = 2131755763;

        public static final int text_export_to_email = 2131755764;

        public static final int text_export_to_quickbooks = 2131755767;

        public static final int text_export_to_sap = 2131755768;

        public static final int text_export_unlock_detail = 2131755769;

        public static final int text_export_unlock_title = 2131755770;

        public static final int text_facebook = 2131755771;

        public static final int text_failed = 2131755773;

        public static final int text_failed_to_send = 2131755775;

        public static final int text_feedback = 2131755776;

        public static final int text_feedback_made_us_better = 2131755777;

        public static final int text_find_us = 2131755782;

        public static final int text_finish_configuration = 2131755783;

        public static final int text_folder = 2131755784;

        public static final int text_forgot_password = 2131755785;

        public static final int text_get_verify_code = 2131755786;

        public static final int text_gift_pop_btn = 2131755787;

        public static final int text_gift_pop_detail = 2131755788;

        public static final int text_gift_pop_detail2 = 2131755789;

        public static final int text_gift_pop_detail3 = 2131755790;

        public static final int text_gift_pop_title = 2131755791;

        public static final int text_go = 2131755792;

        public static final int text_group_share_group_member_item = 2131755793;

        public static final int text_group_share_group_member_item_member_count = 2131755794;

        public static final int text_group_share_group_member_item_singular_member_count = 2131755795;

        public static final int text_group_share_invite_member_item = 2131755796;

        public static final int text_group_share_invite_pop_description = 2131755797;

        public static final int text_group_share_invite_pop_invitation_code = 2131755798;

        public static final int text_group_share_invite_pop_platform_email = 2131755799;

        public static final int text_group_share_invite_pop_platform_message = 2131755800;

        public static final int text_group_share_invite_pop_platform_messenger = 2131755801;

        public static final int text_group_share_invite_pop_platform_whatsapp = 2131755802;

        public static final int text_group_share_invite_pop_seats_count_remaining = 2131755803;

        public static final int text_group_share_invite_pop_send_invites_via = 2131755804;

        public static final int text_group_share_invite_pop_share_message_content = 2131755805;

        public static final int text_group_share_invite_pop_share_message_title = 2131755806;

        public static final int text_group_share_join_group_item = 2131755807;

        public static final int text_group_share_join_group_pop_title = 2131755808;

        public static final int text_group_share_management_button_add_more_seats = 2131755809;

        public static final int text_group_share_management_button_invite_member = 2131755810;

        public static final int text_group_share_management_button_quit = 2131755811;

        public static final int text_group_share_management_delete_member_confirm_pop_content = 2131755812;

        public static final int text_group_share_management_delete_member_confirm_pop_title = 2131755813;

        public static final int text_group_share_management_leave_group_confirm_pop_content = 2131755814;

        public static final int text_group_share_management_leave_group_confirm_pop_title = 2131755815;

        public static final int text_group_share_no_more_seats_error = 2131755816;

        public static final int text_group_share_role_admin = 2131755817;

        public static final int text_group_share_role_member = 2131755818;

        public static final int text_group_share_section_description_group_admin = 2131755819;

        public static final int text_group_share_section_description_others = 2131755820;

        public static final int text_have_a_new_version = 2131755821;

        public static final int text_have_recognized = 2131755822;

        public static final int text_have_registered = 2131755823;

        public static final int text_have_saved_invoice = 2131755824;

        public static final int text_have_tax = 2131755825;

        public static final int text_hide_more_details = 2131755826;

        public static final int text_home_detail_search_placeholder = 2131755827;

        public static final int text_home_detail_search_unfound_detail = 2131755828;

        public static final int text_home_detail_search_unfound_title = 2131755829;

        public static final int text_home_page_archive_folder_count = 2131755830;

        public static final int text_home_page_archive_singular_folder_count = 2131755831;

        public static final int text_horizontal_loading_more = 2131755832;

        public static final int text_horizontal_no_more = 2131755833;

        public static final int text_install_warning = 2131755835;

        public static final int text_invalid_cc = 2131755836;

        public static final int text_invalid_email_address_content = 2131755837;

        public static final int text_invalid_email_address_title = 2131755838;

        public static final int text_invalid_password_content = 2131755839;

        public static final int text_invalid_password_title = 2131755840;

        public static final int text_invalid_recipient = 2131755841;

        public static final int text_invalid_verification_code_content = 2131755842;

        public static final int text_invalid_verification_code_title = 2131755843;

        public static final int text_invalid_verification_content = 2131755844;

        public static final int text_invalid_verification_title = 2131755845;

        public static final int text_invite_now = 2131755851;

        public static final int text_invoice_amount = 2131755852;

        public static final int text_invoice_clip = 2131755853;

        public static final int text_invoice_clip_delete_alert = 2131755854;

        public static final int text_invoice_clip_name = 2131755855;

        public static final int text_invoice_clip_name_exists = 2131755856;

        public static final int text_invoice_clip_rename = 2131755857;

        public static final int text_invoice_count = 2131755858;

        public static final int text_invoice_date = 2131755859;

        public static final int text_invoice_multiple_rerecognize_detail = 2131755860;

        public static final int text_invoice_multiple_rerecognize_title = 2131755861;

        public static final int text_invoice_not_invoice_continue = 2131755862;

        public static final int text_invoice_not_invoice_detail = 2131755863;

        public static final int text_invoice_not_invoice_rerecognize = 2131755864;

        public static final int text_invoice_not_invoice_title = 2131755865;

        public static final int text_invoice_singular_count = 2131755866;

        public static final int text_invoice_type = 2131755867;

        public static final int text_jailbroken_cannot_buy = 2131755868;

        public static final int text_join_us = 2131755870;

        public static final int text_keep_in_focus = 2131755871;

        public static final int text_leave_contact_info = 2131755873;

        public static final int text_left_pull_refresh = 2131755874;

        public static final int text_less_than_30_pieces = 2131755875;

        public static final int text_less_than_500_characters = 2131755876;

        public static final int text_limit_download_data_tip = 2131755877;

        public static final int text_loading = 2131755878;

        public static final int text_loading_more = 2131755879;

        public static final int text_login = 2131755881;

        public static final int text_login_fail = 2131755882;

        public static final int text_login_success = 2131755884;

        public static final int text_login_view_title = 2131755885;

        public static final int text_logout = 2131755886;

        public static final int text_loosen_for_last_more = 2131755887;

        public static final int text_loosen_for_past_more = 2131755888;

        public static final int text_loosen_left_for_past_more = 2131755889;

        public static final int text_loosen_right_for_last_more = 2131755890;

        public static final int text_mail_account = 2131755891;

        public static final int text_match_categories = 2131755892;

        public static final int text_merge = 2131755893;

        public static final int text_merge_duplicate_invoices = 2131755894;

        public static final int text_messenger = 2131755895;

        public static final int text_mint = 2131755896;

        public static final int text_miss_out = 2131755897;

        public static final int text_modify_default_folders_tip = 2131755898;

        public static final int text_money_symbol = 2131755899;

        public static final int text_month = 2131755900;

        public static final int text_more = 2131755901;

        public static final int text_move = 2131755903;

        public static final int text_move_success = 2131755905;

        public static final int text_my_infomation_tip = 2131755906;

        public static final int text_new_contact_empty_i_am = 2131755911;

        public static final int text_new_contact_empty_name = 2131755912;

        public static final int text_new_contact_i_am = 2131755913;

        public static final int text_new_contact_i_am_limit = 2131755914;

        public static final int text_new_contact_input_valid_email = 2131755915;

        public static final int text_new_contact_mail = 2131755916;

        public static final int text_new_contact_name = 2131755917;

        public static final int text_new_contact_name_limit = 2131755918;

        public static final int text_new_invoice_clip = 2131755919;

        public static final int text_next = 2131755920;

        public static final int text_nickname = 2131755921;

        public static final int text_no = 2131755922;

        public static final int text_no_account_found = 2131755923;

        public static final int text_no_data = 2131755924;

        public static final int text_no_data_to_export = 2131755925;

        public static final int text_no_data_to_preview = 2131755926;

        public static final int text_no_invoice_clip_export = 2131755927;

        public static final int text_no_invoice_clip_preview = 2131755928;

        public static final int text_no_more = 2131755929;

        public static final int text_no_payment_account_detail = 2131755930;

        public static final int text_no_tax = 2131755931;

        public static final int text_now_update = 2131755937;

        public static final int text_off = 2131755938;

        public static final int text_officaial_qqgroup = 2131755939;

        public static final int text_officaial_website = 2131755940;

        public static final int text_officaial_wechat = 2131755941;

        public static final int text_ok = 2131755945;

        public static final int text_operation_time_out = 2131755947;

        public static final int text_or = 2131755948;

        public static final int text_other = 2131755949;

        public static final int text_pages = 2131755950;

        public static final int text_password = 2131755951;

        public static final int text_payment_account = 2131755952;

        public static final int text_pdf = 2131755953;

        public static final int text_personal = 2131755954;

        public static final int text_personal_amount = 2131755955;

        public static final int text_personal_info = 2131755956;

        public static final int text_phone_number = 2131755957;

        public static final int text_photo_attachments_pdf = 2131755958;

        public static final int text_photo_attachments_zip = 2131755959;

        public static final int text_picture_required_detail = 2131755960;

        public static final int text_picture_required_title = 2131755961;

        public static final int text_please_connect_to_quickbooks = 2131755963;

        public static final int text_please_select_invoice = 2131755964;

        public static final int text_please_shoot = 2131755965;

        public static final int text_please_wait = 2131755966;

        public static final int text_preview = 2131755967;

        public static final int text_preview_complex = 2131755968;

        public static final int text_preview_simple = 2131755969;

        public static final int text_privacy_policy = 2131755970;

        public static final int text_proconnect = 2131755971;

        public static final int text_quickbooks = 2131755972;

        public static final int text_quickbooks_online = 2131755973;

        public static final int text_quit = 2131755974;

        public static final int text_quit_before_join_in_a_group = 2131755975;

        public static final int text_rate_and_review = 2131755976;

        public static final int text_receipt_photo = 2131755977;

        public static final int text_recipient = 2131755978;

        public static final int text_recognize = 2131755979;

        public static final int text_recognizing = 2131755980;

        public static final int text_record_receipt_manually = 2131755981;

        public static final int text_release_refresh = 2131755982;

        public static final int text_reload = 2131755983;

        public static final int text_rename = 2131755985;

        public static final int text_repeat_invoice = 2131755986;

        public static final int text_repeat_invoice_delete = 2131755987;

        public static final int text_repeat_invoice_keep = 2131755988;

        public static final int text_repeat_with_invoice = 2131755989;

        public static final int text_required_least_one_folder = 2131755990;

        public static final int text_rerecognize = 2131755991;

        public static final int text_rerecognize_invoice = 2131755992;

        public static final int text_reset = 2131755993;

        public static final int text_reset_password_hint = 2131755994;

        public static final int text_reset_your_password = 2131755995;

        public static final int text_retake_verify_code = 2131755996;

        public static final int text_retore_empty = 2131755997;

        public static final int text_right_pull_refresh = 2131755998;

        public static final int text_sap_concur = 2131755999;

        public static final int text_save = 2131756000;

        public static final int text_save_failed = 2131756001;

        public static final int text_save_into_album = 2131756002;

        public static final int text_save_or_not = 2131756003;

        public static final int text_scroll_down_for_more = 2131756005;

        public static final int text_scroll_left_for_more = 2131756006;

        public static final int text_scroll_right_for_more = 2131756007;

        public static final int text_scroll_up_for_more = 2131756008;

        public static final int text_search = 2131756009;

        public static final int text_select = 2131756010;

        public static final int text_select_a_currency = 2131756011;

        public static final int text_select_images_amount_limit = 2131756012;

        public static final int text_select_images_at_least_one = 2131756013;

        public static final int text_select_invoice_at_least_one = 2131756014;

        public static final int text_select_payment_account = 2131756015;

        public static final int text_send = 2131756016;

        public static final int text_send_code_hint = 2131756017;

        public static final int text_send_email_success_detail = 2131756018;

        public static final int text_send_failed = 2131756019;

        public static final int text_send_qb_success_detail = 2131756020;

        public static final int text_send_success = 2131756021;

        public static final int text_set_up_payment_account = 2131756022;

        public static final int text_setting = 2131756023;

        public static final int text_setting_clear_cache = 2131756024;

        public static final int text_setting_show_more = 2131756025;

        public static final int text_setting_sort = 2131756026;

        public static final int text_share = 2131756028;

        public static final int text_share_appname = 2131756029;

        public static final int text_share_bottom_free_premium = 2131756030;

        public static final int text_share_bottom_installed = 2131756031;

        public static final int text_share_bottom_invites_sent = 2131756032;

        public static final int text_share_bottom_title = 2131756033;

        public static final int text_share_carouse = 2131756035;

        public static final int text_share_center_get_free_day = 2131756036;

        public static final int text_share_center_install = 2131756037;

        public static final int text_share_center_invite = 2131756038;

        public static final int text_share_center_title = 2131756039;

        public static final int text_share_first = 2131756040;

        public static final int text_share_folder_with_admin_confirm_pop_content = 2131756041;

        public static final int text_share_folder_with_admin_confirm_pop_title = 2131756042;

        public static final int text_share_folder_with_group_confirm_pop_content = 2131756043;

        public static final int text_share_folder_with_group_confirm_pop_title = 2131756044;

        public static final int text_share_page_detail = 2131756045;

        public static final int text_share_page_title = 2131756046;

        public static final int text_share_pop_btn = 2131756047;

        public static final int text_share_pop_detail = 2131756048;

        public static final int text_share_pop_title = 2131756049;

        public static final int text_share_to = 2131756052;

        public static final int text_share_to_fb = 2131756053;

        public static final int text_share_to_instagram = 2131756054;

        public static final int text_share_to_messenger = 2131756055;

        public static final int text_share_to_twitter = 2131756056;

        public static final int text_share_to_unlock = 2131756057;

        public static final int text_share_to_whatsapp = 2131756058;

        public static final int text_share_with_admin = 2131756059;

        public static final int text_share_with_group = 2131756060;

        public static final int text_shooting_date = 2131756061;

        public static final int text_shooting_guide_detail = 2131756062;

        public static final int text_shooting_guide_tip = 2131756063;

        public static final int text_show_more_details = 2131756064;

        public static final int text_sign_in = 2131756065;

        public static final int text_sign_to_connect_quickbooks = 2131756066;

        public static final int text_sign_up = 2131756067;

        public static final int text_skip = 2131756068;

        public static final int text_sliding_around = 2131756069;

        public static final int text_small_all = 2131756070;

        public static final int text_smart_scans_of_receipts = 2131756071;

        public static final int text_sort = 2131756072;

        public static final int text_sort_by_comsuming_date = 2131756073;

        public static final int text_sort_by_project = 2131756074;

        public static final int text_sort_by_shooting_date = 2131756075;

        public static final int text_specimen = 2131756076;

        public static final int text_specimen_car = 2131756077;

        public static final int text_specimen_multiple = 2131756078;

        public static final int text_specimen_plane = 2131756079;

        public static final int text_specimen_quota = 2131756080;

        public static final int text_specimen_taxi = 2131756081;

        public static final int text_specimen_train = 2131756082;

        public static final int text_specimen_vat = 2131756083;

        public static final int text_start_export = 2131756084;

        public static final int text_start_now = 2131756085;

        public static final int text_start_time_comparison = 2131756086;

        public static final int text_stop_sharing_folder_with_admin_confirm_pop_content = 2131756087;

        public static final int text_stop_sharing_folder_with_admin_confirm_pop_title = 2131756088;

        public static final int text_stop_sharing_folder_with_group_confirm_pop_content = 2131756089;

        public static final int text_stop_sharing_folder_with_group_confirm_pop_title = 2131756090;

        public static final int text_stop_sharing_with_admin = 2131756091;

        public static final int text_stop_sharing_with_group = 2131756092;

        public static final int text_store_name = 2131756093;

        public static final int text_submit = 2131756094;

        public static final int text_submit_request = 2131756095;

        public static final int text_submit_request_success_tip = 2131756096;

        public static final int text_submit_request_tip = 2131756097;

        public static final int text_success = 2131756098;

        public static final int text_switch_to_single_shot = 2131756099;

        public static final int text_sync = 2131756100;

        public static final int text_system_maintenance = 2131756101;

        public static final int text_tabbar_add = 2131756102;

        public static final int text_tabbar_expenses = 2131756103;

        public static final int text_tabbar_export = 2131756104;

        public static final int text_tabbar_me = 2131756105;

        public static final int text_tailoring = 2131756106;

        public static final int text_tailoring_cancel = 2131756107;

        public static final int text_tailoring_done = 2131756108;

        public static final int text_tapstarpage_contect = 2131756109;

        public static final int text_tapstarpage_title = 2131756110;

        public static final int text_tax = 2131756111;

        public static final int text_terms_of_service = 2131756112;

        public static final int text_time_picker = 2131756114;

        public static final int text_to = 2131756116;

        public static final int text_today = 2131756117;

        public static final int text_total_amount_per_month = 2131756118;

        public static final int text_try_it_free = 2131756119;

        public static final int text_turbotax = 2131756120;

        public static final int text_unarchive = 2131756121;

        public static final int text_unbinding = 2131756122;

        public static final int text_unkown_supplier = 2131756125;

        public static final int text_update = 2131756127;

        public static final int text_update_important_version = 2131756128;

        public static final int text_upgrade_your_subscription = 2131756129;

        public static final int text_use_tailoring = 2131756130;

        public static final int text_use_updated_version = 2131756131;

        public static final int text_user = 2131756132;

        public static final int text_user_conntect_accounting = 2131756133;

        public static final int text_user_contact = 2131756134;

        public static final int text_user_force_logout = 2131756135;

        public static final int text_user_no_right_create_group = 2131756136;

        public static final int text_verification_code = 2131756137;

        public static final int text_verify = 2131756138;

        public static final int text_version_update_to = 2131756140;

        public static final int text_view_total = 2131756141;

        public static final int text_vip_a_advantages_1 = 2131756142;

        public static final int text_vip_a_advantages_2 = 2131756143;

        public static final int text_vip_a_advantages_3 = 2131756144;

        public static final int text_vip_a_advantages_4 = 2131756145;

        public static final int text_vip_a_advantages_5 = 2131756146;

        public static final int text_vip_a_advantages_6 = 2131756147;

        public static final int text_vip_a_choose_your_plan_title = 2131756148;

        public static final int text_vip_a_recommend_ent = 2131756149;

        public static final int text_vip_a_recommend_pro = 2131756150;

        public static final int text_vip_album_multi_select_confirm = 2131756151;

        public static final int text_vip_album_multi_select_detail = 2131756152;

        public static final int text_vip_album_multi_select_title = 2131756153;

        public static final int text_vip_basic = 2131756154;

        public static final int text_vip_basic_advantages_1 = 2131756155;

        public static final int text_vip_basic_advantages_2 = 2131756156;

        public static final int text_vip_basic_advantages_3 = 2131756157;

        public static final int text_vip_continue = 2131756158;

        public static final int text_vip_enterprise = 2131756159;

        public static final int text_vip_f_title = 2131756160;

        public static final int text_vip_free_premium_left_days = 2131756161;

        public static final int text_vip_free_premium_left_one_day = 2131756162;

        public static final int text_vip_g_advantages_1 = 2131756163;

        public static final int text_vip_g_advantages_2 = 2131756164;

        public static final int text_vip_g_advantages_3 = 2131756165;

        public static final int text_vip_g_advantages_4 = 2131756166;

        public static final int text_vip_mine_limited_time_offer = 2131756167;

        public static final int text_vip_mine_upgrade_for_free = 2131756168;

        public static final int text_vip_price_team_year_and_cancel = 2131756169;

        public static final int text_vip_price_year_after_days_trial = 2131756170;

        public static final int text_vip_price_zero_year = 2131756171;

        public static final int text_vip_support = 2131756172;

        public static final int text_vip_team_year = 2131756173;

        public static final int text_vip_try_days_and_cancel = 2131756174;

        public static final int text_vip_use_limited_version = 2131756175;

        public static final int text_vip_user_year = 2131756176;

        public static final int text_wait = 2131756177;

        public static final int text_we_update = 2131756178;

        public static final int text_wechat = 2131756179;

        public static final int text_welcome_back = 2131756180;

        public static final int text_whats_your_email_addr = 2131756182;

        public static final int text_whatsapp = 2131756183;

        public static final int text_word_input_number_max = 2131756184;

        public static final int text_word_input_number_min = 2131756185;

        public static final int text_wrong_choice = 2131756186;

        public static final int text_wrong_password_content = 2131756187;

        public static final int text_wrong_password_title = 2131756188;

        public static final int text_year = 2131756189;

        public static final int text_year_month = 2131756190;

        public static final int text_year_month_day = 2131756191;

        public static final int text_year_month_day_time = 2131756192;

        public static final int text_yes = 2131756193;

        public static final int text_yes_i_know = 2131756194;

        public static final int text_your_plan = 2131756195;

        public static final int vip_a_claim_gift_success_detail = 2131756196;

        public static final int vip_a_claim_gift_success_title = 2131756197;

        public static final int vip_a_claim_your_gift = 2131756198;

        public static final int vip_a_title_label = 2131756199;

        public static final int vip_a_title_tip_label = 2131756200;

        public static final int vip_advantages_label_1 = 2131756201;

        public static final int vip_advantages_label_2 = 2131756202;

        public static final int vip_advantages_label_3 = 2131756203;

        public static final int vip_advantages_label_4 = 2131756204;

        public static final int vip_advantages_label_5 = 2131756205;

        public static final int vip_advantages_label_6 = 2131756206;

        public static final int vip_b_title_label = 2131756207;

        public static final int vip_b_title_tip_label = 2131756208;

        public static final int vip_bottom_tip_content = 2131756209;

        public static final int vip_bottom_tip_content_key_1 = 2131756210;

        public static final int vip_bottom_tip_content_key_2 = 2131756211;

        public static final int vip_buy_money_1 = 2131756212;

        public static final int vip_buy_money_2 = 2131756213;

        public static final int vip_buy_money_3 = 2131756214;

        public static final int vip_buy_off = 2131756215;

        public static final int vip_buy_tip_1 = 2131756216;

        public static final int vip_c_1_title_label = 2131756217;

        public static final int vip_c_1_title_tip_1_label = 2131756218;

        public static final int vip_c_1_title_tip_2_label = 2131756219;

        public static final int vip_c_2_title_label = 2131756220;

        public static final int vip_c_2_title_tip_1_label = 2131756221;

        public static final int vip_c_2_title_tip_2_label = 2131756222;

        public static final int vip_c_3_title_label = 2131756223;

        public static final int vip_c_3_title_tip_1_label = 2131756224;

        public static final int vip_c_3_title_tip_2_label = 2131756225;

        public static final int vip_c_manually_add = 2131756226;

        public static final int vip_c_title_tip_3_label = 2131756227;

        public static final int vip_center_professional = 2131756228;

        public static final int vip_d_advantages_1_detail = 2131756229;

        public static final int vip_d_advantages_1_title = 2131756230;

        public static final int vip_d_advantages_2_detail = 2131756231;

        public static final int vip_d_advantages_2_title = 2131756232;

        public static final int vip_d_advantages_3_detail = 2131756233;

        public static final int vip_d_advantages_3_title = 2131756234;

        public static final int vip_d_advantages_4_detail = 2131756235;

        public static final int vip_d_advantages_4_title = 2131756236;

        public static final int vip_d_advantages_5_detail = 2131756237;

        public static final int vip_d_advantages_5_title = 2131756238;

        public static final int vip_d_advantages_6_detail = 2131756239;

        public static final int vip_d_advantages_6_title = 2131756240;

        public static final int vip_d_advantages_7_detail = 2131756241;

        public static final int vip_d_advantages_7_title = 2131756242;

        public static final int vip_d_advantages_8_detail = 2131756243;

        public static final int vip_d_advantages_8_link = 2131756244;

        public static final int vip_d_advantages_8_title = 2131756245;

        public static final int vip_d_advantages_9_detail = 2131756246;

        public static final int vip_d_advantages_9_title = 2131756247;

        public static final int vip_d_title_label = 2131756248;

        public static final int vip_d_top_detail = 2131756249;

        public static final int vip_d_user_name = 2131756250;

        public static final int vip_f_bottom_info_content = 2131756251;

        public static final int vip_f_buy_button_title = 2131756252;

        public static final int vip_f_detail_extrude_content = 2131756253;

        public static final int vip_f_detail_label = 2131756254;

        public static final int vip_f_limit_time_label = 2131756255;

        public static final int vip_f_title_label = 2131756256;

        public static final int vip_g_contact_us = 2131756257;

        public static final int vip_g_data_storage_label = 2131756258;

        public static final int vip_g_export_label = 2131756259;

        public static final int vip_g_feature_label = 2131756260;

        public static final int vip_g_forever_label = 2131756261;

        public static final int vip_g_have_question = 2131756262;

        public static final int vip_g_individual_label = 2131756263;

        public static final int vip_g_no_ads_label = 2131756264;

        public static final int vip_g_only_once_label = 2131756265;

        public static final int vip_g_professional_label = 2131756266;

        public static final int vip_g_quickbooks_label = 2131756267;

        public static final int vip_g_smart_scan_label = 2131756268;

        public static final int vip_g_sub_title_label = 2131756269;

        public static final int vip_g_title_label = 2131756270;

        public static final int vip_g_unlimited_label = 2131756271;

        public static final int vip_g_upgrade_button_label = 2131756272;

        public static final int vip_go_premium = 2131756273;

        public static final int vip_individual = 2131756274;

        public static final int vip_left_trial_days = 2131756275;

        public static final int vip_limited_time_offer = 2131756276;

        public static final int vip_monthly_premium = 2131756277;

        public static final int vip_monthly_premium_money = 2131756278;

        public static final int vip_price_year_and_cancel = 2131756279;

        public static final int vip_professional = 2131756280;

        public static final int vip_professional_price_per_month = 2131756281;

        public static final int vip_professional_price_per_year = 2131756282;

        public static final int vip_professional_price_per_yr = 2131756283;

        public static final int vip_restore = 2131756284;

        public static final int vip_review_policy_description = 2131756285;

        public static final int vip_review_policy_description_with_money = 2131756286;

        public static final int vip_start_7_day_free_trial = 2131756287;

        public static final int vip_start_free_trial = 2131756288;

        public static final int vip_subscribe = 2131756289;

        public static final int vip_try_days_for_free = 2131756290;

        public static final int vip_try_for_free = 2131756291;

        public static final int vip_upgrade_for_free = 2131756292;

        public static final int vip_yearly_premium = 2131756293;

        public static final int vip_yearly_premium_money = 2131756294;
    }
}
