package com.dranoto.qdr;

public final class R {

    private R() {
    }

    public static final class string {
        public static final int about_us = 2131886107;
        public static final int all_right = 2131886109;
        public static final int all_subjects = 2131886110;
        public static final int app_name = 2131886113;
        public static final int can_not_be_empty = 2131886117;
        public static final int choose_answer = 2131886122;
        public static final int copy_right = 2131886125;
        public static final int create_account = 2131886126;
        public static final int default_notification_channel_id = 2131886127;
        public static final int default_web_client_id = 2131886128;
        public static final int desc = 2131886129;
        public static final int drawer_closed = 2131886130;
        public static final int drawer_open = 2131886131;
        public static final int email = 2131886132;
        public static final int equal_to_eithg = 2131886133;
        public static final int equal_to_ten = 2131886134;
        public static final int exam = 2131886136;
        public static final int expiry_date = 2131886188;
        public static final int full_name = 2131886193;
        public static final int gcm_defaultSenderId = 2131886194;
        public static final int google_api_key = 2131886195;
        public static final int google_app_id = 2131886196;
        public static final int google_crash_reporting_api_key = 2131886197;
        public static final int google_storage_bucket = 2131886198;
        public static final int libraries = 2131886202;
        public static final int login = 2131886203;
        public static final int logout = 2131886204;
        public static final int minutes = 2131886250;
        public static final int more_than_three = 2131886251;
        public static final int msg_subscribe_failed = 2131886252;
        public static final int msg_subscribed = 2131886253;
        public static final int my_subjects = 2131886290;
        public static final int navigation_drawer_close = 2131886291;
        public static final int navigation_drawer_open = 2131886292;
        public static final int next = 2131886293;
        public static final int next_question = 2131886294;
        public static final int notifications = 2131886295;
        public static final int password = 2131886296;
        public static final int password_can_not_be_empty = 2131886297;
        public static final int pervious_question = 2131886303;
        public static final int phone = 2131886304;
        public static final int phone_can_not_be_empty = 2131886305;
        public static final int please_select_spec = 2131886306;
        public static final int please_select_uni = 2131886307;
        public static final int please_select_year = 2131886308;
        public static final int please_wait = 2131886309;
        public static final int profile = 2131886310;
        public static final int project_id = 2131886311;
        public static final int questions_count = 2131886324;
        public static final int remember_me = 2131886325;
        public static final int result_success = 2131886326;
        public static final int signup = 2131886328;
        public static final int skip = 2131886329;
        public static final int specialization = 2131886330;
        public static final int start = 2131886331;
        public static final int subject_desc = 2131886333;
        public static final int subjects = 2131886334;
        public static final int teacher = 2131886337;
        public static final int time_period = 2131886338;
        public static final int university = 2131886341;
        public static final int view_files = 2131886342;
        public static final int view_quizes = 2131886343;
        public static final int view_videos = 2131886344;
        public static final int visitor = 2131886345;
        public static final int who_we_are = 2131886346;
        public static final int years = 2131886347;

        private string() {
        }
    }

    public static final class style {
        public static final int RobotoButtonStyle = 2131951961;
        public static final int Theme_QDR = 2131952230;
        public static final int my_textView = 2131952677;

        private style() {
        }
    }

    public static final class raw {
        public static final int correct_answer = 2131820545;
        public static final int error_sound = 2131820546;
        public static final int my_cert = 2131820547;

        private raw() {
        }
    }

    public static final class menu {
        public static final int menu = 2131623938;
        public static final int speed_menu = 2131623939;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_foreground = 2131689473;
        public static final int ic_launcher_round = 2131689474;

        private mipmap() {
        }
    }

    public static final class layout {
        public static final int activity_about = 2131558428;
        public static final int activity_base = 2131558429;
        public static final int activity_base_new = 2131558430;
        public static final int activity_base_new_new = 2131558431;
        public static final int activity_files = 2131558432;
        public static final int activity_libraries = 2131558433;
        public static final int activity_login = 2131558434;
        public static final int activity_main = 2131558435;
        public static final int activity_notifications = 2131558436;
        public static final int activity_on_boarding = 2131558437;
        public static final int activity_preview_pdfactivity = 2131558438;
        public static final int activity_preview_video = 2131558439;
        public static final int activity_preview_video_new = 2131558440;
        public static final int activity_preview_video_new2 = 2131558441;
        public static final int activity_questions = 2131558443;
        public static final int activity_quick_quize = 2131558444;
        public static final int activity_quizes = 2131558445;
        public static final int activity_scan_coupon = 2131558446;
        public static final int activity_sign_up = 2131558447;
        public static final int activity_splash_screen = 2131558448;
        public static final int activity_subject = 2131558449;
        public static final int activity_subject_info = 2131558450;
        public static final int activity_visitor = 2131558451;
        public static final int activity_years = 2131558452;
        public static final int base_layout = 2131558453;
        public static final int card_item_collage_year = 2131558454;
        public static final int card_item_subject = 2131558455;
        public static final int card_item_year = 2131558456;
        public static final int card_subject = 2131558457;
        public static final int controller_layout = 2131558458;
        public static final int custom_video_view_layout = 2131558460;
        public static final int dialog_speed_options = 2131558476;
        public static final int exoplayback_control_view = 2131558502;
        public static final int fragment_all_subject = 2131558503;
        public static final int fragment_app_about = 2131558504;
        public static final int fragment_institute_about = 2131558505;
        public static final int fragment_my_subjects = 2131558506;
        public static final int my_spinner_item = 2131558554;
        public static final int my_spinner_layout = 2131558555;
        public static final int nav_header = 2131558556;
        public static final int nav_menu = 2131558557;
        public static final int toolbar_layout = 2131558595;
        public static final int view_footer = 2131558599;
        public static final int view_header = 2131558600;
        public static final int welcome_slide1 = 2131558601;
        public static final int welcome_slide2 = 2131558602;
        public static final int welcome_slide3 = 2131558603;

        private layout() {
        }
    }

    public static final class id {
        public static final int about_us_description = 2131361806;
        public static final int action_about_app = 2131361845;
        public static final int action_about_us = 2131361846;
        public static final int action_logout = 2131361858;
        public static final int added_speed = 2131361868;
        public static final int address = 2131361869;
        public static final int back_btn = 2131361887;
        public static final int btnPlaybackSpeedFast = 2131361899;
        public static final int btnPlaybackSpeedNormal = 2131361900;
        public static final int btnPlaybackSpeedSlow = 2131361901;
        public static final int btn_next = 2131361902;
        public static final int btn_skip = 2131361903;
        public static final int button_apply = 2131361905;
        public static final int call = 2131361907;
        public static final int close_preview = 2131361934;
        public static final int contact = 2131361940;
        public static final int container = 2131361941;
        public static final int content_frame = 2131361944;
        public static final int content_layout = 2131361945;
        public static final int content_panel = 2131361946;
        public static final int course_spinner = 2131361953;
        public static final int do_exam = 2131361981;
        public static final int do_exam_layout = 2131361982;
        public static final int drawer = 2131361992;
        public static final int drawerLayout = 2131361993;
        public static final int drawer_button = 2131361994;
        public static final int email = 2131362014;
        public static final int exo_duration = 2131362037;
        public static final int exo_fullscreen_icon = 2131362044;
        public static final int exo_play_pause = 2131362055;
        public static final int exo_position = 2131362057;
        public static final int exo_progress = 2131362059;
        public static final int exo_speed_icon = 2131362068;
        public static final int exo_speed_seek_bar = 2131362069;
        public static final int expiry_date = 2131362099;
        public static final int file_title = 2131362101;
        public static final int files_btn = 2131362102;
        public static final int footer_layout = 2131362116;
        public static final int full_name = 2131362120;
        public static final int go_call = 2131362127;
        public static final int go_email = 2131362128;
        public static final int go_facebook = 2131362129;
        public static final int go_location = 2131362130;
        public static final int go_website = 2131362131;
        public static final int half_speed = 2131362139;
        public static final int header = 2131362141;
        public static final int icon1 = 2131362149;
        public static final int icon2 = 2131362150;
        public static final int icon3 = 2131362151;
        public static final int icon_menu = 2131362153;
        public static final int image_layout = 2131362158;
        public static final int input_fields_layout = 2131362162;
        public static final int is_video = 2131362165;
        public static final int layout = 2131362175;
        public static final int libraries = 2131362179;
        public static final int librariesLayout = 2131362180;
        public static final int login = 2131362188;
        public static final int loginLayout = 2131362189;
        public static final int login_btn = 2131362190;
        public static final int logo = 2131362191;
        public static final int logo_app = 2131362192;
        public static final int logo_img = 2131362193;
        public static final int logo_splash = 2131362194;
        public static final int logoutLayout = 2131362195;
        public static final int media_controller = 2131362219;
        public static final int menu = 2131362221;
        public static final int menuLayout = 2131362222;
        public static final int menu_ = 2131362223;
        public static final int minutes = 2131362227;
        public static final int mobile_phone = 2131362228;
        public static final int name = 2131362260;
        public static final int navigation_view = 2131362268;
        public static final int next_question = 2131362272;
        public static final int no_result = 2131362275;
        public static final int normal_speed = 2131362278;
        public static final int note_img = 2131362280;
        public static final int notifications = 2131362284;
        public static final int notificationsLayout = 2131362285;
        public static final int open_exam = 2131362290;
        public static final int pager = 2131362295;
        public static final int parent = 2131362297;
        public static final int password = 2131362301;
        public static final int pervious_question = 2131362307;
        public static final int photo_img = 2131362308;
        public static final int playbackSpeedLayout = 2131362310;
        public static final int player_view = 2131362311;
        public static final int preview_image = 2131362314;
        public static final int preview_image_layout = 2131362315;
        public static final int progressBar = 2131362316;
        public static final int progressBarloading = 2131362317;
        public static final int progressbar = 2131362320;
        public static final int progressbar1 = 2131362321;
        public static final int progressbar2 = 2131362322;
        public static final int progressbar3 = 2131362323;
        public static final int question_count = 2131362333;
        public static final int question_title = 2131362334;
        public static final int quizs_spinner = 2131362336;
        public static final int radio_0_5x = 2131362338;
        public static final int radio_1_5x = 2131362339;
        public static final int radio_2x = 2131362340;
        public static final int radio_group = 2131362341;
        public static final int radio_normal = 2131362342;
        public static final int radio_question = 2131362343;
        public static final int radio_question_count = 2131362344;
        public static final int recyclerView = 2131362347;
        public static final int remember_me = 2131362348;
        public static final int resultLayout = 2131362350;
        public static final int result_img = 2131362351;
        public static final int result_txt = 2131362352;
        public static final int rlayout = 2131362358;
        public static final int scan_qr = 2131362366;
        public static final int screoll_view = 2131362368;
        public static final int select_exam_layout = 2131362386;
        public static final int signup = 2131362395;
        public static final int signup_btn = 2131362396;
        public static final int sivAdvImage = 2131362398;
        public static final int specialization = 2131362409;
        public static final int speed_button = 2131362410;
        public static final int spring_dots_indicator = 2131362418;
        public static final int subjectLayout = 2131362433;
        public static final int subject_card = 2131362434;
        public static final int subject_title = 2131362435;
        public static final int subjects = 2131362436;
        public static final int tab_layout = 2131362442;
        public static final int testsLayout = 2131362460;
        public static final int text1 = 2131362462;
        public static final int text_number = 2131362472;
        public static final int time = 2131362480;
        public static final int time_edt = 2131362481;
        public static final int time_layout = 2131362482;
        public static final int title_tv = 2131362487;
        public static final int toolbar = 2131362492;
        public static final int toolbar_title = 2131362493;
        public static final int tv_details = 2131362506;
        public static final int tv_teachers = 2131362507;
        public static final int twice_speed = 2131362508;
        public static final int university = 2131362511;
        public static final int username = 2131362515;
        public static final int videoView = 2131362517;
        public static final int video_btn = 2131362518;
        public static final int video_layout = 2131362520;
        public static final int view_quizes_btn = 2131362524;
        public static final int viewpager = 2131362529;
        public static final int visitor_btn = 2131362532;
        public static final int webView = 2131362533;
        public static final int year = 2131362544;
        public static final int your_placeholder = 2131362545;

        private id() {
        }
    }

    public static final class font {
        public static final int cario_font = 2131296256;

        private font() {
        }
    }

    public static final class drawable {
        public static final int btn_bg = 2131230807;
        public static final int btn_bg2 = 2131230808;
        public static final int call_ic = 2131230817;
        public static final int checked_yellow_radiobutton = 2131230818;
        public static final int checkedradiobutton = 2131230819;
        public static final int circle_bg = 2131230820;
        public static final int congratulations = 2131230821;
        public static final int custom_radio_button = 2131230822;
        public static final int custom_radio_button_question_number = 2131230823;
        public static final int drawer = 2131230830;
        public static final int edit_text_bg = 2131230834;
        public static final int email_ic = 2131230835;
        public static final int faceboo_ic = 2131230924;
        public static final int failer_result = 2131230925;
        public static final int false_radio_button = 2131230926;
        public static final int gradient_bg = 2131230929;
        public static final int ic_exam = 2131230934;
        public static final int ic_full_screen = 2131230935;
        public static final int ic_library = 2131230938;
        public static final int ic_login = 2131230939;
        public static final int ic_menu = 2131230943;
        public static final int ic_not_fullscreen = 2131230948;
        public static final int ic_notification = 2131230949;
        public static final int ic_power = 2131230950;
        public static final int ic_qr_code_scan = 2131230951;
        public static final int ic_speed = 2131230952;
        public static final int ic_stat_name = 2131230953;
        public static final int ic_subject = 2131230954;
        public static final int icon_call = 2131230955;
        public static final int icon_edit = 2131230956;
        public static final int icon_letter = 2131230957;
        public static final int icon_phone = 2131230958;
        public static final int icon_user = 2131230959;
        public static final int icons_checked_user = 2131230960;
        public static final int icons_graduation = 2131230961;
        public static final int icons_lock = 2131230962;
        public static final int intro_logo = 2131230963;
        public static final int loaction_ic = 2131230964;
        public static final int loading = 2131230965;
        public static final int logo = 2131230966;
        public static final int no_internet = 2131230996;
        public static final int no_result_found = 2131230997;
        public static final int radio_btn_bg = 2131231010;
        public static final int radio_btn_selected = 2131231011;
        public static final int radio_btn_unselected = 2131231012;
        public static final int result_success = 2131231013;
        public static final int right_arrow = 2131231014;
        public static final int spinner_bg = 2131231015;
        public static final int true_radio_button = 2131231023;
        public static final int unchecked_white_radiobutton = 2131231024;
        public static final int uncheckedradiobutton = 2131231025;
        public static final int website_icon = 2131231040;
        public static final int welcome1 = 2131231041;
        public static final int welcome2 = 2131231042;
        public static final int white_with_yellow_border = 2131231043;
        public static final int year_card_bg = 2131231046;
        public static final int youtupe_icon = 2131231047;

        private drawable() {
        }
    }

    public static final class dimen {
        public static final int slide_title = 2131166448;

        private dimen() {
        }
    }

    public static final class color {
        public static final int black = 2131099681;
        public static final int colorAccent = 2131099695;
        public static final int colorAccentLight = 2131099696;
        public static final int colorGray = 2131099697;
        public static final int colorGrayLight = 2131099698;
        public static final int colorGrayTransparent = 2131099699;
        public static final int colorPrimary = 2131099700;
        public static final int colorPrimaryLight = 2131099702;
        public static final int green = 2131099764;
        public static final int ic_launcher_background = 2131099767;
        public static final int purple_200 = 2131100247;
        public static final int purple_500 = 2131100248;
        public static final int purple_700 = 2131100249;
        public static final int red = 2131100257;
        public static final int teal_200 = 2131100271;
        public static final int teal_700 = 2131100272;
        public static final int transparentColor = 2131100278;
        public static final int white = 2131100284;
        public static final int yellow = 2131100285;

        private color() {
        }
    }

    public static final class anim {
        public static final int scale_down = 2130772000;
        public static final int scale_up = 2130772001;
        public static final int slide_in = 2130772002;
        public static final int slide_out = 2130772003;

        private anim() {
        }
    }
}
