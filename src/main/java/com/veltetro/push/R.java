package com.veltetro.push;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class color {
        public static final int hwpush_bgcolor=0x7f0500ac;
        public static final int hwpush_black=0x7f0500ad;
        public static final int hwpush_black_color=0x7f0500ae;
        public static final int hwpush_bt_txt_nor=0x7f0500af;
        public static final int hwpush_select_color=0x7f0500b0;
        public static final int hwpush_text_color_history_url=0x7f0500b1;
        public static final int hwpush_text_color_snapshot_title=0x7f0500b2;
        public static final int hwpush_white=0x7f0500b3;
    }
    public static final class drawable {
        public static final int hms_cancel=0x7f07010a;
        public static final int hwpush_ab_bottom_emui=0x7f070111;
        public static final int hwpush_background_emui=0x7f070112;
        public static final int hwpush_btn_check_off_emui=0x7f070113;
        public static final int hwpush_btn_check_off_pressed_emui=0x7f070114;
        public static final int hwpush_btn_check_on_emui=0x7f070115;
        public static final int hwpush_btn_check_on_pressed_emui=0x7f070116;
        public static final int hwpush_ic_cancel=0x7f070117;
        public static final int hwpush_ic_cancel_light=0x7f070118;
        public static final int hwpush_ic_toolbar_advance=0x7f070119;
        public static final int hwpush_ic_toolbar_back=0x7f07011a;
        public static final int hwpush_ic_toolbar_collect=0x7f07011b;
        public static final int hwpush_ic_toolbar_delete=0x7f07011c;
        public static final int hwpush_ic_toolbar_multiple=0x7f07011d;
        public static final int hwpush_ic_toolbar_multiple1=0x7f07011e;
        public static final int hwpush_ic_toolbar_refresh=0x7f07011f;
        public static final int hwpush_list_activated_emui=0x7f070120;
        public static final int hwpush_list_icon=0x7f070121;
        public static final int hwpush_main_icon=0x7f070122;
        public static final int hwpush_no_collection=0x7f070123;
        public static final int hwpush_pic_ab_number=0x7f070124;
        public static final int hwpush_pic_ab_number_light=0x7f070125;
        public static final int hwpush_progress=0x7f070126;
        public static final int jpush_ic_richpush_actionbar_back=0x7f070141;
        public static final int jpush_ic_richpush_actionbar_divider=0x7f070142;
        public static final int jpush_richpush_btn_selector=0x7f070143;
        public static final int jpush_richpush_progressbar=0x7f070144;
        public static final int mz_push_notification_small_icon=0x7f07014d;
        public static final int stat_sys_third_app_notify=0x7f0701a0;
    }
    public static final class id {
        public static final int actionbarLayoutId=0x7f080019;
        public static final int big_pic=0x7f080048;
        public static final int download_info_progress=0x7f0800ac;
        public static final int fullWebView=0x7f0800cc;
        public static final int hms_message_text=0x7f0800fb;
        public static final int hms_progress_bar=0x7f0800fc;
        public static final int hms_progress_text=0x7f0800fd;
        public static final int hwpush_bottom_bar=0x7f08010e;
        public static final int hwpush_bottombar_backward_layout=0x7f08010f;
        public static final int hwpush_bottombar_collect_layout=0x7f080110;
        public static final int hwpush_bottombar_delete_layout=0x7f080111;
        public static final int hwpush_bottombar_forward_layout=0x7f080112;
        public static final int hwpush_bottombar_refresh_layout=0x7f080113;
        public static final int hwpush_bottombar_selectall_layout=0x7f080114;
        public static final int hwpush_bt_back_img=0x7f080115;
        public static final int hwpush_bt_back_txt=0x7f080116;
        public static final int hwpush_bt_collect_img=0x7f080117;
        public static final int hwpush_bt_collect_tip_img=0x7f080118;
        public static final int hwpush_bt_collect_txt=0x7f080119;
        public static final int hwpush_bt_delete=0x7f08011a;
        public static final int hwpush_bt_delete_img=0x7f08011b;
        public static final int hwpush_bt_delete_txt=0x7f08011c;
        public static final int hwpush_bt_forward_img=0x7f08011d;
        public static final int hwpush_bt_forward_txt=0x7f08011e;
        public static final int hwpush_bt_refresh_img=0x7f08011f;
        public static final int hwpush_bt_refresh_txt=0x7f080120;
        public static final int hwpush_bt_selectall_img=0x7f080121;
        public static final int hwpush_bt_selectall_txt=0x7f080122;
        public static final int hwpush_collect_tip_layout=0x7f080123;
        public static final int hwpush_collection_list=0x7f080124;
        public static final int hwpush_delCheck=0x7f080125;
        public static final int hwpush_favicon=0x7f080126;
        public static final int hwpush_msg_show_view=0x7f080127;
        public static final int hwpush_msg_title=0x7f080128;
        public static final int hwpush_no_collection_icon=0x7f080129;
        public static final int hwpush_no_collection_text=0x7f08012a;
        public static final int hwpush_no_collection_view=0x7f08012b;
        public static final int hwpush_progressbar=0x7f08012c;
        public static final int hwpush_selfshowmsg_content=0x7f08012d;
        public static final int hwpush_selfshowmsg_layout=0x7f08012e;
        public static final int hwpush_selfshowmsg_title=0x7f08012f;
        public static final int hwpush_title_bar_bottom_line=0x7f080130;
        public static final int hwpush_titlebar=0x7f080131;
        public static final int hwpush_txt_delitem=0x7f080132;
        public static final int hwpush_txt_delnum=0x7f080133;
        public static final int icon=0x7f080134;
        public static final int imgRichpushBtnBack=0x7f080139;
        public static final int imgView=0x7f08013a;
        public static final int line1=0x7f080143;
        public static final int line3=0x7f080144;
        public static final int linear_buttons=0x7f080146;
        public static final int linear_icons=0x7f080147;
        public static final int listview_layout=0x7f08014a;
        public static final int popLayoutId=0x7f08019d;
        public static final int pushPrograssBar=0x7f0801a2;
        public static final int push_big_bigtext_defaultView=0x7f0801a3;
        public static final int push_big_bigview_defaultView=0x7f0801a4;
        public static final int push_big_defaultView=0x7f0801a5;
        public static final int push_big_notification=0x7f0801a6;
        public static final int push_big_notification_content=0x7f0801a7;
        public static final int push_big_notification_date=0x7f0801a8;
        public static final int push_big_notification_icon=0x7f0801a9;
        public static final int push_big_notification_icon2=0x7f0801aa;
        public static final int push_big_notification_title=0x7f0801ab;
        public static final int push_big_pic_default_Content=0x7f0801ac;
        public static final int push_big_text_notification_area=0x7f0801ad;
        public static final int push_pure_bigview_banner=0x7f0801ae;
        public static final int push_pure_bigview_expanded=0x7f0801af;
        public static final int right_btn=0x7f0801db;
        public static final int rlRichpushTitleBar=0x7f0801de;
        public static final int small_btn=0x7f08022b;
        public static final int smallicon=0x7f08022c;
        public static final int status_bar_latest_event_content=0x7f08023e;
        public static final int text=0x7f080244;
        public static final int title=0x7f080250;
        public static final int tvRichpushTitle=0x7f080260;
        public static final int wvPopwin=0x7f08027b;
    }
    public static final class layout {
        public static final int hms_download_progress=0x7f0a0052;
        public static final int hwpush_buttons_layout=0x7f0a0054;
        public static final int hwpush_collect_tip_dialog=0x7f0a0055;
        public static final int hwpush_collection_item=0x7f0a0056;
        public static final int hwpush_collection_listview=0x7f0a0057;
        public static final int hwpush_icons_layout=0x7f0a0058;
        public static final int hwpush_layout2=0x7f0a0059;
        public static final int hwpush_layout4=0x7f0a005a;
        public static final int hwpush_layout7=0x7f0a005b;
        public static final int hwpush_layout8=0x7f0a005c;
        public static final int hwpush_msg_show=0x7f0a005d;
        public static final int jpush_popwin_layout=0x7f0a005e;
        public static final int jpush_webview_layout=0x7f0a005f;
        public static final int push_expandable_big_image_notification=0x7f0a007a;
        public static final int push_expandable_big_text_notification=0x7f0a007b;
        public static final int push_pure_pic_notification=0x7f0a007c;
    }
    public static final class plurals {
        public static final int hwpush_delete_tip=0x7f0d0000;
    }
    public static final class string {
        public static final int action_settings=0x7f0f0021;
        public static final int app_name=0x7f0f0029;
        public static final int cloudpush_app_name=0x7f0f0053;
        public static final int hello_world=0x7f0f007b;
        public static final int hms_abort=0x7f0f007f;
        public static final int hms_abort_message=0x7f0f0080;
        public static final int hms_bindfaildlg_message=0x7f0f0081;
        public static final int hms_bindfaildlg_title=0x7f0f0082;
        public static final int hms_cancel=0x7f0f0083;
        public static final int hms_check_failure=0x7f0f0084;
        public static final int hms_check_no_update=0x7f0f0085;
        public static final int hms_checking=0x7f0f0086;
        public static final int hms_confirm=0x7f0f0087;
        public static final int hms_download_failure=0x7f0f0088;
        public static final int hms_download_no_space=0x7f0f0089;
        public static final int hms_download_retry=0x7f0f008a;
        public static final int hms_downloading=0x7f0f008b;
        public static final int hms_downloading_new=0x7f0f008c;
        public static final int hms_install=0x7f0f008d;
        public static final int hms_install_message=0x7f0f008e;
        public static final int hms_retry=0x7f0f008f;
        public static final int hms_update=0x7f0f0090;
        public static final int hms_update_message=0x7f0f0091;
        public static final int hms_update_message_new=0x7f0f0092;
        public static final int hms_update_title=0x7f0f0093;
        public static final int hwpush_ability_value=0x7f0f0096;
        public static final int hwpush_cancel=0x7f0f0097;
        public static final int hwpush_collect=0x7f0f0098;
        public static final int hwpush_collect_tip=0x7f0f0099;
        public static final int hwpush_collect_tip_known=0x7f0f009a;
        public static final int hwpush_delete=0x7f0f009b;
        public static final int hwpush_deltitle=0x7f0f009c;
        public static final int hwpush_dialog_limit_message=0x7f0f009d;
        public static final int hwpush_dialog_limit_ok=0x7f0f009e;
        public static final int hwpush_dialog_limit_title=0x7f0f009f;
        public static final int hwpush_forward=0x7f0f00a0;
        public static final int hwpush_goback=0x7f0f00a1;
        public static final int hwpush_loading_title=0x7f0f00a2;
        public static final int hwpush_msg_collect=0x7f0f00a3;
        public static final int hwpush_msg_favorites=0x7f0f00a4;
        public static final int hwpush_no_collection=0x7f0f00a5;
        public static final int hwpush_refresh=0x7f0f00a6;
        public static final int hwpush_request_provider_permission=0x7f0f00a7;
        public static final int hwpush_richmedia=0x7f0f00a8;
        public static final int hwpush_selectall=0x7f0f00a9;
        public static final int hwpush_unselectall=0x7f0f00aa;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f100007;
        public static final int AppTheme=0x7f100009;
        public static final int MyDialogStyle=0x7f1000bb;
        public static final int hwpush_NoActionBar=0x7f10019f;
    }
}
