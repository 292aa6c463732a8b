package com.alibaba.verificationsdk;

public final class R {

    public static final class attr {
        public static final int ali_vsdk_loading_type = 2130968614;
    }

    public static final class drawable {
        public static final int ali_vsdk_back = 2131230812;
        public static final int ali_vsdk_background = 2131230813;
        public static final int ali_vsdk_ball = 2131230814;
        public static final int ali_vsdk_ball_pressed = 2131230815;
        public static final int ali_vsdk_button = 2131230816;
        public static final int ali_vsdk_button_icon_dengdai = 2131230817;
        public static final int ali_vsdk_frame = 2131230818;
        public static final int ali_vsdk_frame1 = 2131230819;
        public static final int ali_vsdk_ic_back = 2131230820;
        public static final int ali_vsdk_ic_back_selected = 2131230821;
        public static final int ali_vsdk_lock_default = 2131230822;
        public static final int ali_vsdk_lock_success = 2131230823;
        public static final int ali_vsdk_logo = 2131230824;
        public static final int ali_vsdk_rect_blue = 2131230825;
        public static final int ali_vsdk_rect_gray = 2131230826;
        public static final int ali_vsdk_shadu_icon_dengdai = 2131230827;
        public static final int ali_vsdk_shadu_icon_dengdai_center = 2131230828;
    }
    
    public static final class id {

        public static final int btn_call = 2131296378;
        public static final int btn_submit = 2131296390;
        public static final int cancel = 2131296407;
        public static final int check_login_loading = 2131296431;
        public static final int code = 2131296447;
        public static final int code_et = 2131296448;
        public static final int code_layout = 2131296449;
        public static final int content = 2131296477;
        public static final int left_top_image = 2131296787;
        public static final int left_top_layout = 2131296788;
        public static final int left_top_text = 2131296789;
        public static final int logo = 2131296810;
        public static final int message = 2131296825;
        public static final int number = 2131296887;
        public static final int number_et = 2131296889;
        public static final int number_layout = 2131296890;
        public static final int ok = 2131296893;
        public static final int root = 2131297000;
        public static final int submit = 2131297112;
        public static final int submit_loading = 2131297114;
        public static final int submit_tx = 2131297115;
        public static final int subtitle = 2131297116;
        public static final int tips = 2131297144;
        public static final int tips_sub = 2131297145;
        public static final int title = 2131297146;
        public static final int title_layout = 2131297158;
        public static final int title_text = 2131297160;
        public static final int verify_send_code = 2131297288;
       
    }
    
    public static final class layout {
        public static final int ali_vsdk_activity_verify = 2131427428;
        public static final int ali_vsdk_activity_verify_call = 2131427429;
        public static final int ali_vsdk_activity_verify_nocaptcha = 2131427430;
        public static final int ali_vsdk_activity_verify_sms = 2131427431;
        public static final int ali_vsdk_call_tips = 2131427432;
    }
    
    public static final class raw {
        public static final int keep = 2131558400;
    }

    public static final class string {
        public static final int ali_vsdk_network_error = 2131623991;
        public static final int ali_vsdk_refresh = 2131623992;
        public static final int ali_vsdk_tips = 2131623993;
        public static final int ali_vsdk_tips_finish = 2131623994;
        public static final int ali_vsdk_tips_sub = 2131623995;
        public static final int ali_vsdk_titlebar_back = 2131623996;
        public static final int ali_vsdk_titlebar_name = 2131623997;
        public static final int ali_vsdk_verify_call_calling = 2131623998;
        public static final int ali_vsdk_verify_call_dialog_cancel = 2131623999;
        public static final int ali_vsdk_verify_call_dialog_ok = 2131624000;
        public static final int ali_vsdk_verify_call_goto_tips = 2131624001;
        public static final int ali_vsdk_verify_call_recall = 2131624002;
        public static final int ali_vsdk_verify_call_title = 2131624003;
        public static final int ali_vsdk_verify_code = 2131624004;
        public static final int ali_vsdk_verify_error = 2131624005;
        public static final int ali_vsdk_verify_error_call = 2131624006;
        public static final int ali_vsdk_verify_in_progress = 2131624007;
        public static final int ali_vsdk_verify_no_code = 2131624008;
        public static final int ali_vsdk_verify_number = 2131624009;
        public static final int ali_vsdk_verify_sms_send_code = 2131624010;
        public static final int ali_vsdk_verify_sms_subtitle = 2131624011;
        public static final int ali_vsdk_verify_sms_timeout = 2131624012;
        public static final int ali_vsdk_verify_sms_title = 2131624013;
        public static final int ali_vsdk_verify_sms_use_call = 2131624014;
        public static final int ali_vsdk_verify_submit = 2131624015;
    }

    public static final class styleable {
        public static final int[] ALiLoaddingView = { 2130968614 };
        public static final int ALiLoaddingView_ali_vsdk_loading_type = 0;
    }
}
