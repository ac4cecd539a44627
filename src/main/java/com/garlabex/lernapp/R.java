package com.garlabex.lernapp;

/**
 * 自动生成的类，保存所有资源的ID
 */
public final class R {
    private R() {}
    public static final class anim {
    
        public static final int dialog_enter_anim = 2130771996;
    
        public static final int dialog_exit_anim = 2130771997;
    
        public static final int my_progress = 2130772002;
    
        public static final int popup_in = 2130772003;
    
        public static final int popup_out = 2130772004;
    
        public static final int splash_smail = 2130772005;
    
        public static final int updata_progress = 2130772007;
    
        private anim() {}
    }

    public static final class attr {
    
        public static final int codeNumber = 2130968867;
    
        public static final int isNetCode = 2130969188;
    
        private attr() {}
    }

    public static final class color {
    
        public static final int Sand_end = 2131099648;
    
        public static final int Sand_start = 2131099649;
    
        public static final int all_bg = 2131099677;
    
        public static final int black = 2131099685;
    
        public static final int cloudy_end = 2131099722;
    
        public static final int cloudy_start = 2131099723;
    
        public static final int colorBlue = 2131099724;
    
        public static final int default_end = 2131099736;
    
        public static final int default_start = 2131099737;
    
        public static final int rainy_end = 2131100299;
    
        public static final int rainy_start = 2131100300;
    
        public static final int splash_title = 2131100307;
    
        public static final int sunny_end = 2131100308;
    
        public static final int sunny_start = 2131100309;
    
        public static final int text_grey = 2131100335;
    
        public static final int title_bg = 2131100336;
    
        public static final int title_bg_30 = 2131100337;
    
        public static final int title_grey = 2131100338;
    
        public static final int title_grey_30 = 2131100339;
    
        public static final int transparent = 2131100342;
    
        public static final int white = 2131100352;
    
        private color() {}
    }

    public static final class drawable {
    
        public static final int attend_close = 2131230808;
    
        public static final int auth_login_bg = 2131230809;
    
        public static final int back = 2131230812;
    
        public static final int back30 = 2131230813;
    
        public static final int back_black = 2131230814;
    
        public static final int back_blank = 2131230815;
    
        public static final int back_write = 2131230816;
    
        public static final int background_button = 2131230817;
    
        public static final int background_buttontext = 2131230818;
    
        public static final int banner1 = 2131230819;
    
        public static final int banner2 = 2131230820;
    
        public static final int banner3 = 2131230821;
    
        public static final int banner_im = 2131230822;
    
        public static final int bar_drawable = 2131230823;
    
        public static final int bar_grey = 2131230824;
    
        public static final int bar_red = 2131230825;
    
        public static final int bar_ts_yeallow = 2131230826;
    
        public static final int bar_xj_red = 2131230827;
    
        public static final int bar_yeallow = 2131230828;
    
        public static final int bg_circle = 2131230829;
    
        public static final int btn_bg_nexus = 2131230830;
    
        public static final int btn_bg_nexus_pink = 2131230831;
    
        public static final int btn_bg_nexus_write = 2131230832;
    
        public static final int btn_ljbm_bg = 2131230837;
    
        public static final int call_im = 2131230842;
    
        public static final int cantas_bg = 2131230846;
    
        public static final int cehua_close = 2131230903;
    
        public static final int city2_close = 2131230904;
    
        public static final int city2_dingwei = 2131230905;
    
        public static final int city2_scan = 2131230906;
    
        public static final int city2_scan_bg = 2131230907;
    
        public static final int city2_tv_bg = 2131230908;
    
        public static final int city_btn_bg = 2131230909;
    
        public static final int city_dingwei = 2131230910;
    
        public static final int city_qiehuan = 2131230911;
    
        public static final int city_scor_edit_bg = 2131230912;
    
        public static final int clear_im = 2131230913;
    
        public static final int cont_danwei = 2131230933;
    
        public static final int cont_jigou = 2131230934;
    
        public static final int contast_head_bg = 2131230935;
    
        public static final int contast_message_bg = 2131230936;
    
        public static final int contast_message_call_bg = 2131230937;
    
        public static final int custom_progress = 2131230938;
    
        public static final int custom_thumb = 2131230939;
    
        public static final int default_img = 2131230940;
    
        public static final int dialog = 2131230946;
    
        public static final int dialog_bg = 2131230947;
    
        public static final int dialog_bg_a = 2131230948;
    
        public static final int dialog_bg_b = 2131230949;
    
        public static final int dialog_close = 2131230950;
    
        public static final int dingwei_error = 2131230951;
    
        public static final int down_study = 2131230952;
    
        public static final int exam_over_ks_bg = 2131230954;
    
        public static final int exam_succ_bg = 2131230955;
    
        public static final int featurde_ks_item_tv_bg = 2131231037;
    
        public static final int featured_ks_item_tv_bg = 2131231038;
    
        public static final int featured_ks_item_tv_bg2 = 2131231039;
    
        public static final int first_px_tv_bg = 2131231040;
    
        public static final int fragment_ai_his_bg = 2131231041;
    
        public static final int fragment_cyyy_bg = 2131231042;
    
        public static final int fragment_note_bg = 2131231043;
    
        public static final int fragment_xxzx_bg = 2131231044;
    
        public static final int fragment_zzsh_bg = 2131231045;
    
        public static final int gary_head = 2131231046;
    
        public static final int grey_bg = 2131231049;
    
        public static final int hoem_menu_news_30 = 2131231050;
    
        public static final int home_aaa_bg = 2131231051;
    
        public static final int home_ai = 2131231052;
    
        public static final int home_aizs_anda = 2131231053;
    
        public static final int home_changy_bj_bg_30 = 2131231054;
    
        public static final int home_city_hot_bg = 2131231055;
    
        public static final int home_city_hot_im = 2131231056;
    
        public static final int home_dq__scan_bg = 2131231057;
    
        public static final int home_dq_bg = 2131231058;
    
        public static final int home_dq_fj_call = 2131231059;
    
        public static final int home_dq_fj_time = 2131231060;
    
        public static final int home_dq_gz_dingwei = 2131231061;
    
        public static final int home_dq_gz_time = 2131231062;
    
        public static final int home_dq_head_bg = 2131231063;
    
        public static final int home_dq_zwt = 2131231064;
    
        public static final int home_faculty_grey = 2131231065;
    
        public static final int home_faculty_red = 2131231066;
    
        public static final int home_fragment_down = 2131231067;
    
        public static final int home_fragment_layout = 2131231068;
    
        public static final int home_gbgs_item_bg_grey = 2131231069;
    
        public static final int home_gbgs_item_bg_red = 2131231070;
    
        public static final int home_gly_im = 2131231071;
    
        public static final int home_head_icon = 2131231072;
    
        public static final int home_icon_grey = 2131231073;
    
        public static final int home_icon_red = 2131231074;
    
        public static final int home_jianb_bg = 2131231075;
    
        public static final int home_learn_wdks = 2131231076;
    
        public static final int home_learn_wdxx = 2131231077;
    
        public static final int home_learn_wdzb = 2131231078;
    
        public static final int home_learn_wdzs = 2131231079;
    
        public static final int home_learn_wdztb = 2131231080;
    
        public static final int home_learn_wozs = 2131231081;
    
        public static final int home_menu_bg = 2131231082;
    
        public static final int home_menu_dfjn = 2131231083;
    
        public static final int home_menu_dqfw = 2131231084;
    
        public static final int home_menu_fzdy = 2131231085;
    
        public static final int home_menu_gxzj = 2131231086;
    
        public static final int home_menu_home_30 = 2131231087;
    
        public static final int home_menu_home_grey = 2131231088;
    
        public static final int home_menu_kzt = 2131231089;
    
        public static final int home_menu_lddy = 2131231090;
    
        public static final int home_menu_lxm = 2131231091;
    
        public static final int home_menu_message_30 = 2131231092;
    
        public static final int home_menu_message_grey_30 = 2131231093;
    
        public static final int home_menu_new_red_30 = 2131231094;
    
        public static final int home_menu_news_30 = 2131231095;
    
        public static final int home_menu_qbfw = 2131231096;
    
        public static final int home_menu_sbd = 2131231097;
    
        public static final int home_menu_xxzx = 2131231098;
    
        public static final int home_menu_yuan = 2131231099;
    
        public static final int home_menu_zixun_30 = 2131231100;
    
        public static final int home_menu_zixun_red_30 = 2131231101;
    
        public static final int home_menu_zzsh = 2131231102;
    
        public static final int home_message_grey = 2131231103;
    
        public static final int home_message_red = 2131231104;
    
        public static final int home_my_grey = 2131231105;
    
        public static final int home_my_red = 2131231106;
    
        public static final int home_note_more = 2131231107;
    
        public static final int home_note_tzgg = 2131231108;
    
        public static final int home_note_xtxx = 2131231109;
    
        public static final int home_note_zzsr = 2131231110;
    
        public static final int home_saoma = 2131231111;
    
        public static final int home_sbd_bg_nb = 2131231112;
    
        public static final int home_sbd_ljbm = 2131231113;
    
        public static final int home_scan = 2131231114;
    
        public static final int home_xinwen_grey = 2131231115;
    
        public static final int home_xinwen_red = 2131231116;
    
        public static final int home_zzsh_item_im1 = 2131231117;
    
        public static final int ic_heart_filled = 2131231157;
    
        public static final int ic_heart_outline = 2131231158;
    
        public static final int ic_launcher_background = 2131231160;
    
        public static final int ic_launcher_foreground = 2131231161;
    
        public static final int icon_bjxf = 2131231315;
    
        public static final int icon_circle_background = 2131231316;
    
        public static final int icon_more = 2131231317;
    
        public static final int icon_nsxy = 2131231318;
    
        public static final int indicator = 2131231319;
    
        public static final int item_btn_xzaaa = 2131231320;
    
        public static final int learn_item_bg = 2131231331;
    
        public static final int learnging_riqi = 2131231332;
    
        public static final int learning_dabiao = 2131231333;
    
        public static final int learning_gbjy_bg = 2131231334;
    
        public static final int learning_weidabiao = 2131231335;
    
        public static final int learning_xiala = 2131231336;
    
        public static final int left_menu_normal_bg = 2131231337;
    
        public static final int left_menu_selected_bg = 2131231338;
    
        public static final int live_btn = 2131231339;
    
        public static final int live_im = 2131231340;
    
        public static final int live_layout_jianjie_bottom = 2131231341;
    
        public static final int login_btn_bg = 2131231342;
    
        public static final int login_ed_bg = 2131231343;
    
        public static final int login_get_yzm_bg = 2131231344;
    
        public static final int login_get_yzm_bg_gray = 2131231345;
    
        public static final int login_logo = 2131231346;
    
        public static final int login_pc = 2131231347;
    
        public static final int login_phone_btn_bg = 2131231348;
    
        public static final int login_xy_bg = 2131231349;
    
        public static final int login_xz = 2131231350;
    
        public static final int logo = 2131231351;
    
        public static final int logo_bjxf = 2131231352;
    
        public static final int logo_nsxy = 2131231353;
    
        public static final int meiti_zwt = 2131231448;
    
        public static final int message_add_friends = 2131231449;
    
        public static final int message_add_friends_bg = 2131231450;
    
        public static final int message_contas_bg = 2131231451;
    
        public static final int message_contas_bg2 = 2131231452;
    
        public static final int message_my_friends_bg = 2131231453;
    
        public static final int message_my_group_bg = 2131231454;
    
        public static final int message_tight = 2131231455;
    
        public static final int message_yetz_btn_bg = 2131231456;
    
        public static final int more_shangd = 2131231457;
    
        public static final int my_bq_tv_bg = 2131231496;
    
        public static final int my_class_bottom = 2131231497;
    
        public static final int my_class_bottom_bg = 2131231498;
    
        public static final int my_class_item_bg = 2131231499;
    
        public static final int my_class_tc_item_stase = 2131231500;
    
        public static final int my_class_tc_item_stase_red = 2131231501;
    
        public static final int my_class_wxw_grey = 2131231502;
    
        public static final int my_class_wxw_red = 2131231503;
    
        public static final int my_class_yxw_grey = 2131231504;
    
        public static final int my_class_yxw_red = 2131231505;
    
        public static final int my_code = 2131231506;
    
        public static final int my_help_fwdh = 2131231507;
    
        public static final int my_help_sysc = 2131231508;
    
        public static final int my_help_wyly = 2131231509;
    
        public static final int my_help_wyzx = 2131231510;
    
        public static final int my_ks_item_bg = 2131231511;
    
        public static final int my_ks_item_im = 2131231512;
    
        public static final int my_ks_list_btn_bg = 2131231513;
    
        public static final int my_live_bg = 2131231514;
    
        public static final int my_live_bottom_bg = 2131231515;
    
        public static final int my_live_btn = 2131231516;
    
        public static final int my_live_btn_red = 2131231517;
    
        public static final int my_pj_bg = 2131231518;
    
        public static final int my_progress_red = 2131231519;
    
        public static final int my_progress_video = 2131231520;
    
        public static final int my_px_status_bg_blue = 2131231521;
    
        public static final int my_px_status_bg_green = 2131231522;
    
        public static final int my_px_status_bg_grey = 2131231523;
    
        public static final int my_px_status_bg_yellow = 2131231524;
    
        public static final int my_sc_wdxx = 2131231525;
    
        public static final int my_xuexi_lhkh = 2131231526;
    
        public static final int my_xuexi_wdkc = 2131231527;
    
        public static final int my_xuexi_wdks = 2131231528;
    
        public static final int my_xuexi_wdlx = 2131231529;
    
        public static final int my_xuexi_wdzb = 2131231530;
    
        public static final int my_xuexi_wdzs = 2131231531;
    
        public static final int my_xuexi_xspx = 2131231532;
    
        public static final int my_xuexi_xxpx = 2131231533;
    
        public static final int news_gz_all = 2131231535;
    
        public static final int news_gz_shore = 2131231536;
    
        public static final int news_gz_star = 2131231537;
    
        public static final int news_gz_zan = 2131231538;
    
        public static final int news_gz_zzb_icon = 2131231539;
    
        public static final int news_video_threm = 2131231540;
    
        public static final int no_list = 2131231541;
    
        public static final int no_message = 2131231542;
    
        public static final int note_dialog_bg = 2131231543;
    
        public static final int notice = 2131231544;
    
        public static final int notice30 = 2131231545;
    
        public static final int open_photo = 2131231558;
    
        public static final int part_im = 2131231559;
    
        public static final int part_im_red = 2131231560;
    
        public static final int part_menu_bdgl = 2131231561;
    
        public static final int part_menu_bjkb = 2131231562;
    
        public static final int part_menu_bmgl = 2131231563;
    
        public static final int part_menu_bwgl = 2131231564;
    
        public static final int part_menu_bykb = 2131231565;
    
        public static final int part_menu_ddbgl = 2131231566;
    
        public static final int part_menu_dfjn = 2131231567;
    
        public static final int part_menu_djdt = 2131231568;
    
        public static final int part_menu_dqfw = 2131231569;
    
        public static final int part_menu_dwgl = 2131231570;
    
        public static final int part_menu_dxkb = 2131231571;
    
        public static final int part_menu_dysj = 2131231572;
    
        public static final int part_menu_fzdy = 2131231573;
    
        public static final int part_menu_gbjd = 2131231574;
    
        public static final int part_menu_gbjy = 2131231575;
    
        public static final int part_menu_gxzj = 2131231576;
    
        public static final int part_menu_hjgl = 2131231577;
    
        public static final int part_menu_item_bg = 2131231578;
    
        public static final int part_menu_jia = 2131231579;
    
        public static final int part_menu_jian = 2131231580;
    
        public static final int part_menu_jxjh = 2131231581;
    
        public static final int part_menu_kcap = 2131231582;
    
        public static final int part_menu_kcks = 2131231583;
    
        public static final int part_menu_kqdq = 2131231584;
    
        public static final int part_menu_kqsz = 2131231585;
    
        public static final int part_menu_lgb = 2131231586;
    
        public static final int part_menu_lldy = 2131231587;
    
        public static final int part_menu_mzpy = 2131231588;
    
        public static final int part_menu_pjgl1 = 2131231589;
    
        public static final int part_menu_pkgl = 2131231590;
    
        public static final int part_menu_qbgl = 2131231591;
    
        public static final int part_menu_qjgl = 2131231592;
    
        public static final int part_menu_rck = 2131231593;
    
        public static final int part_menu_rcm = 2131231594;
    
        public static final int part_menu_rcsb = 2131231595;
    
        public static final int part_menu_sbd = 2131231596;
    
        public static final int part_menu_sdl = 2131231597;
    
        public static final int part_menu_sjsb = 2131231598;
    
        public static final int part_menu_sphy = 2131231599;
    
        public static final int part_menu_sq = 2131231600;
    
        public static final int part_menu_sqgb = 2131231601;
    
        public static final int part_menu_tcpx = 2131231602;
    
        public static final int part_menu_wdkb = 2131231603;
    
        public static final int part_menu_wdpg = 2131231604;
    
        public static final int part_menu_wjdc = 2131231605;
    
        public static final int part_menu_wlpx = 2131231606;
    
        public static final int part_menu_xmsb = 2131231607;
    
        public static final int part_menu_xqdy = 2131231608;
    
        public static final int part_menu_xxda = 2131231609;
    
        public static final int part_menu_xxtx = 2131231610;
    
        public static final int part_menu_xxzl = 2131231611;
    
        public static final int part_menu_xxzx = 2131231612;
    
        public static final int part_menu_xymc = 2131231613;
    
        public static final int part_menu_xytx = 2131231614;
    
        public static final int part_menu_xytz = 2131231615;
    
        public static final int part_menu_yjfk = 2131231616;
    
        public static final int part_menu_zbgl = 2131231617;
    
        public static final int part_menu_zcgl = 2131231618;
    
        public static final int part_menu_zlbm = 2131231619;
    
        public static final int part_menu_zzsh = 2131231620;
    
        public static final int part_munu_kcpg = 2131231621;
    
        public static final int party_home = 2131231622;
    
        public static final int party_im = 2131231623;
    
        public static final int party_im_red = 2131231624;
    
        public static final int party_noate = 2131231625;
    
        public static final int party_site = 2131231626;
    
        public static final int password_close = 2131231627;
    
        public static final int password_show = 2131231628;
    
        public static final int person_more = 2131231629;
    
        public static final int popup_bg = 2131231630;
    
        public static final int prarty_group = 2131231631;
    
        public static final int progress_red = 2131231632;
    
        public static final int qiehuan_city = 2131231633;
    
        public static final int quest_time = 2131231675;
    
        public static final int question_xyt_bg = 2131231676;
    
        public static final int radio_bg = 2131231677;
    
        public static final int radio_weixuanzhong = 2131231678;
    
        public static final int radio_xuanzhong = 2131231679;
    
        public static final int radius_green_indicator = 2131231680;
    
        public static final int radius_red_bg = 2131231681;
    
        public static final int radius_red_indicator = 2131231682;
    
        public static final int radius_red_indicator_gray = 2131231683;
    
        public static final int right_txl = 2131231684;
    
        public static final int save_btn = 2131231685;
    
        public static final int scan_back = 2131231686;
    
        public static final int scan_bg = 2131231687;
    
        public static final int scan_code = 2131231688;
    
        public static final int scan_code_black = 2131231689;
    
        public static final int scan_im = 2131231690;
    
        public static final int search_ben_bg = 2131231691;
    
        public static final int search_course_bg = 2131231692;
    
        public static final int seekbar_style = 2131231693;
    
        public static final int selector_left_menu = 2131231695;
    
        public static final int shape_nicespinner = 2131231696;
    
        public static final int shuaxin = 2131231697;
    
        public static final int sign_bg_blue = 2131231698;
    
        public static final int sign_bg_grey = 2131231699;
    
        public static final int sign_duigou = 2131231700;
    
        public static final int sign_shibai = 2131231701;
    
        public static final int sign_success = 2131231702;
    
        public static final int splash_im = 2131231704;
    
        public static final int splash_ty_bg = 2131231705;
    
        public static final int study_course_lx_tv_bg = 2131231706;
    
        public static final int study_first_book = 2131231707;
    
        public static final int study_first_kc_right = 2131231708;
    
        public static final int study_first_kec_bq = 2131231709;
    
        public static final int study_first_ms_zwt = 2131231710;
    
        public static final int study_first_nl = 2131231711;
    
        public static final int study_first_px = 2131231712;
    
        public static final int study_first_px_bown_bg = 2131231713;
    
        public static final int study_first_px_bq = 2131231714;
    
        public static final int study_first_px_im_zwt = 2131231715;
    
        public static final int study_first_px_im_zwt2 = 2131231716;
    
        public static final int study_first_qi = 2131231717;
    
        public static final int study_first_sz_bq = 2131231718;
    
        public static final int study_first_szzy_bg = 2131231719;
    
        public static final int study_first_time_js_bg = 2131231720;
    
        public static final int study_first_ts = 2131231721;
    
        public static final int study_first_xx_bq = 2131231722;
    
        public static final int study_first_xx_im_zwt = 2131231723;
    
        public static final int study_first_xx_im_zwt2 = 2131231724;
    
        public static final int study_first_zb_bg = 2131231725;
    
        public static final int study_first_zb_bown_bg = 2131231726;
    
        public static final int study_first_zb_bown_btn_bg = 2131231727;
    
        public static final int study_first_zb_status_bg = 2131231728;
    
        public static final int study_first_zb_status_bg_grey = 2131231729;
    
        public static final int study_first_zb_zwt = 2131231730;
    
        public static final int study_first_zy_zwt = 2131231731;
    
        public static final int study_notice_bg = 2131231732;
    
        public static final int study_shuai_item_bg = 2131231733;
    
        public static final int study_srarch_dialog_bg = 2131231734;
    
        public static final int system_icon = 2131231795;
    
        public static final int tab_indicator_selector = 2131231796;
    
        public static final int text_bm_bg = 2131231799;
    
        public static final int text_bm_bg_grey = 2131231800;
    
        public static final int text_bq = 2131231801;
    
        public static final int text_bq_ing = 2131231802;
    
        public static final int text_bq_ing2 = 2131231803;
    
        public static final int text_bq_ing3 = 2131231804;
    
        public static final int text_jzpx_bq_ing = 2131231805;
    
        public static final int text_sz_bq_bg = 2131231806;
    
        public static final int text_sz_bq_bg2 = 2131231807;
    
        public static final int todo_dfjn = 2131231808;
    
        public static final int tongxunlu_my_friends = 2131231809;
    
        public static final int tongxunlu_my_group = 2131231810;
    
        public static final int tongxunlu_sao = 2131231811;
    
        public static final int tongxunlu_zzjg = 2131231812;
    
        public static final int tongxunlu_zzjg_write = 2131231813;
    
        public static final int tra_bg = 2131231816;
    
        public static final int training_shenhe = 2131231817;
    
        public static final int video_cp_bianhua_im = 2131231839;
    
        public static final int video_cp_cxcp = 2131231840;
    
        public static final int video_cp_datika_bq_green = 2131231841;
    
        public static final int video_cp_datika_bq_grey = 2131231842;
    
        public static final int video_cp_datika_bq_red = 2131231843;
    
        public static final int video_cp_datika_im = 2131231844;
    
        public static final int video_cp_djs = 2131231845;
    
        public static final int video_cp_linian_im = 2131231846;
    
        public static final int video_cp_menu = 2131231847;
    
        public static final int video_eva_csln_bg = 2131231848;
    
        public static final int video_eva_item_bq_green = 2131231849;
    
        public static final int video_eva_item_bq_grey = 2131231850;
    
        public static final int video_eva_item_bq_red = 2131231851;
    
        public static final int video_green = 2131231852;
    
        public static final int video_red = 2131231853;
    
        public static final int video_zan = 2131231854;
    
        public static final int wave_background = 2131231855;
    
        public static final int wdbj_item_bg = 2131231856;
    
        public static final int wdkq_item_cd = 2131231857;
    
        public static final int wdkq_item_kk = 2131231858;
    
        public static final int wdkq_item_qj = 2131231859;
    
        public static final int wdkq_item_zc = 2131231860;
    
        public static final int wdkq_item_zt = 2131231861;
    
        public static final int write_bg = 2131231862;
    
        public static final int write_bg_bian = 2131231863;
    
        public static final int write_bg_system = 2131231864;
    
        public static final int wx_icon = 2131231865;
    
        public static final int yellow_bg = 2131231866;
    
        public static final int zfb_icon = 2131231867;
    
        public static final int zixun_down_im = 2131231868;
    
        public static final int zixun_scan_bg = 2131231869;
    
        public static final int zixunm_messsage_gz_bg = 2131231870;
    
        public static final int zixunm_messsage_gz_bg_grey = 2131231871;
    
        private drawable() {}
    }

    public static final class id {
    
        public static final int LL_view_data = 2131361799;
    
        public static final int LL_view_edit_dw = 2131361800;
    
        public static final int LL_view_edit_gbgl = 2131361801;
    
        public static final int LL_view_edit_jy = 2131361802;
    
        public static final int LL_view_edit_qtgl = 2131361803;
    
        public static final int LL_view_edit_rcgl = 2131361804;
    
        public static final int avatar = 2131361902;
    
        public static final int banji_in1 = 2131361905;
    
        public static final int banji_in2 = 2131361906;
    
        public static final int banner = 2131361907;
    
        public static final int banner_in1 = 2131361910;
    
        public static final int banner_in2 = 2131361911;
    
        public static final int banner_in3 = 2131361912;
    
        public static final int bind_ed_phone = 2131361922;
    
        public static final int bind_ed_yzm = 2131361923;
    
        public static final int bind_login = 2131361924;
    
        public static final int bind_tv_yzm = 2131361925;
    
        public static final int bottom_view = 2131361929;
    
        public static final int carViewpager = 2131361951;
    
        public static final int cel = 2131361977;
    
        public static final int city_im_bg = 2131361995;
    
        public static final int clear_edit = 2131361998;
    
        public static final int code_im = 2131362004;
    
        public static final int cont_title = 2131362010;
    
        public static final int control_im_ns = 2131362019;
    
        public static final int control_tv_ns = 2131362020;
    
        public static final int description = 2131362038;
    
        public static final int dialog_close = 2131362045;
    
        public static final int dialog_view = 2131362046;
    
        public static final int dingwei_ll_view = 2131362048;
    
        public static final int dingwei_pro = 2131362049;
    
        public static final int down_progress = 2131362057;
    
        public static final int drawerlayout = 2131362066;
    
        public static final int dw_name = 2131362070;
    
        public static final int ed_txxing_yzm = 2131362075;
    
        public static final int edit_text = 2131362077;
    
        public static final int exam_title = 2131362089;
    
        public static final int fenge_view = 2131362145;
    
        public static final int gettoken_tv = 2131362170;
    
        public static final int home_course_item_im = 2131362186;
    
        public static final int home_im = 2131362187;
    
        public static final int home_recommend_item_im = 2131362188;
    
        public static final int home_tv = 2131362189;
    
        public static final int home_up_data_item_im = 2131362190;
    
        public static final int hot_ll_view = 2131362194;
    
        public static final int im_bg = 2131362202;
    
        public static final int im_book = 2131362203;
    
        public static final int im_close = 2131362204;
    
        public static final int im_dabiao = 2131362205;
    
        public static final int im_head = 2131362206;
    
        public static final int im_icon = 2131362207;
    
        public static final int im_logo = 2131362208;
    
        public static final int im_name_bg = 2131362209;
    
        public static final int im_part = 2131362210;
    
        public static final int im_rember_user = 2131362211;
    
        public static final int im_right = 2131362212;
    
        public static final int im_right_view = 2131362213;
    
        public static final int im_right_view_aa = 2131362214;
    
        public static final int im_right_view_bb = 2131362215;
    
        public static final int im_right_view_call = 2131362216;
    
        public static final int im_right_view_lxkf = 2131362217;
    
        public static final int im_right_view_mkf = 2131362218;
    
        public static final int im_right_view_qchc = 2131362219;
    
        public static final int im_right_view_tzqx = 2131362220;
    
        public static final int im_right_view_wzqx = 2131362221;
    
        public static final int im_right_view_xc = 2131362222;
    
        public static final int im_right_view_ztsz = 2131362223;
    
        public static final int im_scan = 2131362224;
    
        public static final int im_scan_code = 2131362225;
    
        public static final int im_search = 2131362226;
    
        public static final int im_status = 2131362227;
    
        public static final int im_video = 2131362228;
    
        public static final int image_view = 2131362233;
    
        public static final int img = 2131362234;
    
        public static final int img_head = 2131362238;
    
        public static final int ivFlashlight = 2131362251;
    
        public static final int ks_tv_start_dati = 2131362256;
    
        public static final int likeButton = 2131362263;
    
        public static final int llLeftMenu = 2131362273;
    
        public static final int ll_back = 2131362274;
    
        public static final int ll_banner = 2131362275;
    
        public static final int ll_call = 2131362276;
    
        public static final int ll_clear_text = 2131362277;
    
        public static final int ll_close = 2131362278;
    
        public static final int ll_code = 2131362279;
    
        public static final int ll_cont_view = 2131362280;
    
        public static final int ll_control_ns = 2131362281;
    
        public static final int ll_dingwei = 2131362282;
    
        public static final int ll_drawlayout = 2131362283;
    
        public static final int ll_edit_text = 2131362284;
    
        public static final int ll_five_list = 2131362285;
    
        public static final int ll_frag_view = 2131362286;
    
        public static final int ll_fujin = 2131362287;
    
        public static final int ll_get_yzm = 2131362288;
    
        public static final int ll_gly = 2131362289;
    
        public static final int ll_guanzhu = 2131362291;
    
        public static final int ll_head = 2131362292;
    
        public static final int ll_head_bg = 2131362293;
    
        public static final int ll_home = 2131362294;
    
        public static final int ll_home_view = 2131362295;
    
        public static final int ll_home_view1 = 2131362296;
    
        public static final int ll_item_dd = 2131362297;
    
        public static final int ll_jczb_item = 2131362298;
    
        public static final int ll_jindu = 2131362299;
    
        public static final int ll_kc_no_data = 2131362300;
    
        public static final int ll_kcxx = 2131362301;
    
        public static final int ll_learn_study = 2131362302;
    
        public static final int ll_live_view = 2131362303;
    
        public static final int ll_message = 2131362304;
    
        public static final int ll_message_note = 2131362305;
    
        public static final int ll_message_ns = 2131362306;
    
        public static final int ll_message_view = 2131362307;
    
        public static final int ll_msfc = 2131362308;
    
        public static final int ll_my = 2131362309;
    
        public static final int ll_my_ns = 2131362310;
    
        public static final int ll_my_study_time = 2131362311;
    
        public static final int ll_my_study_time_list = 2131362312;
    
        public static final int ll_my_view = 2131362313;
    
        public static final int ll_nejg = 2131362314;
    
        public static final int ll_no_data = 2131362315;
    
        public static final int ll_no_login = 2131362316;
    
        public static final int ll_out_time = 2131362317;
    
        public static final int ll_party = 2131362318;
    
        public static final int ll_save = 2131362319;
    
        public static final int ll_scan_code = 2131362320;
    
        public static final int ll_search = 2131362321;
    
        public static final int ll_show_hin = 2131362322;
    
        public static final int ll_show_hin_rese = 2131362323;
    
        public static final int ll_show_hin_rese_two = 2131362324;
    
        public static final int ll_show_lx = 2131362325;
    
        public static final int ll_show_org = 2131362326;
    
        public static final int ll_show_status = 2131362327;
    
        public static final int ll_show_view = 2131362328;
    
        public static final int ll_show_year = 2131362329;
    
        public static final int ll_sign_btn = 2131362330;
    
        public static final int ll_sign_error = 2131362331;
    
        public static final int ll_sign_success = 2131362332;
    
        public static final int ll_smail_img = 2131362333;
    
        public static final int ll_sousuo = 2131362334;
    
        public static final int ll_study = 2131362335;
    
        public static final int ll_study_ns = 2131362336;
    
        public static final int ll_szzy = 2131362337;
    
        public static final int ll_title_view = 2131362338;
    
        public static final int ll_tuwen = 2131362339;
    
        public static final int ll_txl = 2131362340;
    
        public static final int ll_video = 2131362341;
    
        public static final int ll_view = 2131362342;
    
        public static final int ll_view1 = 2131362343;
    
        public static final int ll_view2 = 2131362344;
    
        public static final int ll_view_aichat = 2131362345;
    
        public static final int ll_view_back = 2131362346;
    
        public static final int ll_view_data = 2131362347;
    
        public static final int ll_view_dw = 2131362348;
    
        public static final int ll_view_gbgl = 2131362349;
    
        public static final int ll_view_head = 2131362350;
    
        public static final int ll_view_live = 2131362351;
    
        public static final int ll_view_lxq = 2131362352;
    
        public static final int ll_view_my_class = 2131362353;
    
        public static final int ll_view_nodata = 2131362354;
    
        public static final int ll_view_nodingwei = 2131362355;
    
        public static final int ll_view_nsxy = 2131362356;
    
        public static final int ll_view_qtgl = 2131362357;
    
        public static final int ll_view_rcgl = 2131362358;
    
        public static final int ll_view_sbd = 2131362359;
    
        public static final int ll_view_weather = 2131362360;
    
        public static final int ll_view_xtxx = 2131362361;
    
        public static final int ll_view_ywtz = 2131362362;
    
        public static final int ll_view_yzm = 2131362363;
    
        public static final int ll_view_zhmi = 2131362364;
    
        public static final int ll_view_zhux = 2131362365;
    
        public static final int ll_view_zzsh = 2131362366;
    
        public static final int ll_wdbj = 2131362367;
    
        public static final int ll_wdhy = 2131362368;
    
        public static final int ll_wdkc = 2131362369;
    
        public static final int ll_wdks = 2131362370;
    
        public static final int ll_wdpj = 2131362371;
    
        public static final int ll_wdqz = 2131362372;
    
        public static final int ll_wdzb = 2131362373;
    
        public static final int ll_wdzs = 2131362374;
    
        public static final int ll_xcysq = 2131362375;
    
        public static final int ll_xjdw = 2131362376;
    
        public static final int ll_xxzl = 2131362377;
    
        public static final int ll_yes_login = 2131362378;
    
        public static final int ll_ztpx = 2131362379;
    
        public static final int ll_zxkc_item = 2131362380;
    
        public static final int ll_zzjg = 2131362381;
    
        public static final int ll_zzxx_view = 2131362382;
    
        public static final int login_ed_pass = 2131362384;
    
        public static final int login_ed_pass_two = 2131362385;
    
        public static final int login_ed_phone = 2131362386;
    
        public static final int login_ed_user = 2131362387;
    
        public static final int login_ed_yzm = 2131362388;
    
        public static final int login_get_yzm_btn = 2131362389;
    
        public static final int login_pass_im = 2131362390;
    
        public static final int login_pass_im_rese = 2131362391;
    
        public static final int login_pass_im_rese_two = 2131362392;
    
        public static final int login_phone_yemian = 2131362393;
    
        public static final int login_phone_yjdl = 2131362394;
    
        public static final int login_tv_btn = 2131362395;
    
        public static final int login_wx = 2131362396;
    
        public static final int login_xy_im = 2131362397;
    
        public static final int login_xy_ll = 2131362398;
    
        public static final int login_yzm_login = 2131362399;
    
        public static final int login_yzm_mima = 2131362400;
    
        public static final int login_yzm_yjdl = 2131362401;
    
        public static final int login_zfb = 2131362402;
    
        public static final int logout_tv_btn = 2131362403;
    
        public static final int mainViewPager = 2131362404;
    
        public static final int menu_alsm = 2131362431;
    
        public static final int menu_bts = 2131362432;
    
        public static final int menu_cfs = 2131362433;
    
        public static final int menu_dyfy = 2131362434;
    
        public static final int menu_eedss = 2131362435;
    
        public static final int menu_eynrs = 2131362436;
    
        public static final int menu_gbfy = 2131362437;
    
        public static final int menu_gwyfy = 2131362438;
    
        public static final int menu_hhhts = 2131362439;
    
        public static final int menu_hlbrs = 2131362440;
    
        public static final int menu_nmgwlxy = 2131362441;
    
        public static final int menu_sydwfy = 2131362442;
    
        public static final int menu_tls = 2131362443;
    
        public static final int menu_twfy = 2131362444;
    
        public static final int menu_whs = 2131362445;
    
        public static final int menu_wlcbs = 2131362446;
    
        public static final int menu_xam = 2131362447;
    
        public static final int menu_xlglm = 2131362448;
    
        public static final int menu_zggbwlxy = 2131362449;
    
        public static final int message_dead = 2131362451;
    
        public static final int message_im = 2131362452;
    
        public static final int message_im_ns = 2131362453;
    
        public static final int message_tv = 2131362454;
    
        public static final int message_tv_ns = 2131362455;
    
        public static final int my_banner_item_im = 2131362542;
    
        public static final int my_bq = 2131362543;
    
        public static final int my_code = 2131362544;
    
        public static final int my_head = 2131362545;
    
        public static final int my_im = 2131362546;
    
        public static final int my_im_ns = 2131362547;
    
        public static final int my_ll_ks = 2131362548;
    
        public static final int my_ll_wdkc = 2131362549;
    
        public static final int my_ll_wdsc = 2131362550;
    
        public static final int my_ll_wdzb = 2131362551;
    
        public static final int my_ll_wdzs = 2131362552;
    
        public static final int my_ll_wlpx = 2131362553;
    
        public static final int my_ll_xxpx = 2131362554;
    
        public static final int my_menu_im = 2131362555;
    
        public static final int my_menu_tv = 2131362556;
    
        public static final int my_progressbar = 2131362557;
    
        public static final int my_progressbar2 = 2131362558;
    
        public static final int my_study_list_classname = 2131362559;
    
        public static final int my_study_list_study_time = 2131362560;
    
        public static final int my_study_list_time = 2131362561;
    
        public static final int my_study_list_title = 2131362562;
    
        public static final int my_study_list_type = 2131362563;
    
        public static final int my_tv = 2131362564;
    
        public static final int my_tv_menu = 2131362565;
    
        public static final int my_tv_ns = 2131362566;
    
        public static final int my_zc = 2131362567;
    
        public static final int my_zs_im = 2131362568;
    
        public static final int newsImage = 2131362579;
    
        public static final int newsImage1 = 2131362580;
    
        public static final int newsImage3 = 2131362581;
    
        public static final int newsImage4 = 2131362582;
    
        public static final int newsImage5 = 2131362583;
    
        public static final int newsImage6 = 2131362584;
    
        public static final int newsTitle = 2131362585;
    
        public static final int nice_spinner1 = 2131362586;
    
        public static final int nice_spinner2 = 2131362587;
    
        public static final int ok = 2131362597;
    
        public static final int over_btn = 2131362603;
    
        public static final int party_im = 2131362611;
    
        public static final int party_tv = 2131362612;
    
        public static final int photo = 2131362619;
    
        public static final int playButton = 2131362621;
    
        public static final int playerView = 2131362622;
    
        public static final int player_view = 2131362623;
    
        public static final int previewView = 2131362629;
    
        public static final int progress = 2131362630;
    
        public static final int progress_featurde = 2131362633;
    
        public static final int progressbar = 2131362635;
    
        public static final int pv_showbigger = 2131362637;
    
        public static final int recent_cities_title = 2131362640;
    
        public static final int recyclerBanji = 2131362642;
    
        public static final int recyclerBanner = 2131362643;
    
        public static final int recyclerLiveView = 2131362644;
    
        public static final int recyclerLx = 2131362645;
    
        public static final int recyclerPxView = 2131362646;
    
        public static final int recyclerView = 2131362647;
    
        public static final int recyclerView_dialog = 2131362648;
    
        public static final int recyclerView_dialog_lx = 2131362649;
    
        public static final int recyclerView_dw = 2131362650;
    
        public static final int recyclerView_dyfw = 2131362651;
    
        public static final int recyclerView_gbgl = 2131362652;
    
        public static final int recyclerView_guanzhu = 2131362653;
    
        public static final int recyclerView_jy = 2131362654;
    
        public static final int recyclerView_jzpx = 2131362655;
    
        public static final int recyclerView_ms = 2131362656;
    
        public static final int recyclerView_qtgl = 2131362657;
    
        public static final int recyclerView_rcgl = 2131362658;
    
        public static final int recyclerView_type = 2131362659;
    
        public static final int recyclerView_zy = 2131362660;
    
        public static final int recyclerView_zy_type = 2131362661;
    
        public static final int recyclerView_zzsh = 2131362662;
    
        public static final int recyclerZXKC = 2131362663;
    
        public static final int recycler_view = 2131362664;
    
        public static final int recyclerview_ms = 2131362665;
    
        public static final int recyclerview_px = 2131362666;
    
        public static final int recyclerview_xx = 2131362667;
    
        public static final int recyclerview_zl = 2131362668;
    
        public static final int refreshLayout = 2131362669;
    
        public static final int reset_get_yzm_btn = 2131362670;
    
        public static final int reset_yzm_btn = 2131362671;
    
        public static final int resrt_ed_yzm = 2131362672;
    
        public static final int rl_big_img = 2131362679;
    
        public static final int rl_bqxx = 2131362680;
    
        public static final int rl_gywm = 2131362681;
    
        public static final int rl_jcgx = 2131362682;
    
        public static final int rl_lxkf = 2131362683;
    
        public static final int rl_my_code = 2131362684;
    
        public static final int rl_nsjg = 2131362685;
    
        public static final int rl_qchc = 2131362686;
    
        public static final int rl_setting = 2131362687;
    
        public static final int rl_sfxy = 2131362688;
    
        public static final int rl_txl = 2131362689;
    
        public static final int rl_view = 2131362690;
    
        public static final int rl_view_grxx = 2131362691;
    
        public static final int rl_view_swsb = 2131362692;
    
        public static final int rl_weather_bg = 2131362693;
    
        public static final int rl_xjdw = 2131362694;
    
        public static final int rl_yssz = 2131362695;
    
        public static final int rl_yszc = 2131362696;
    
        public static final int rl_ztsz = 2131362697;
    
        public static final int rvSection = 2131362700;
    
        public static final int scan_edit = 2131362706;
    
        public static final int search_box = 2131362715;
    
        public static final int semiCircleProgressBar = 2131362729;
    
        public static final int semiCircleProgressBar_dy = 2131362730;
    
        public static final int set_ed_pass = 2131362731;
    
        public static final int sidebar_view = 2131362738;
    
        public static final int sign_im = 2131362739;
    
        public static final int signout_im = 2131362740;
    
        public static final int smail_img1 = 2131362745;
    
        public static final int smail_img2 = 2131362746;
    
        public static final int smail_img3 = 2131362747;
    
        public static final int status_bar_placeholder = 2131362785;
    
        public static final int study_banner = 2131362789;
    
        public static final int study_centralized_px_img = 2131362790;
    
        public static final int study_coiumn_im = 2131362791;
    
        public static final int study_course_item_tv = 2131362792;
    
        public static final int study_feau_im = 2131362793;
    
        public static final int study_first_dxjy = 2131362794;
    
        public static final int study_first_lice_head = 2131362795;
    
        public static final int study_first_ll_wlpx = 2131362796;
    
        public static final int study_first_ll_wlpx_quanb = 2131362797;
    
        public static final int study_first_ll_xxzl = 2131362798;
    
        public static final int study_first_ll_xxzl_quanb = 2131362799;
    
        public static final int study_first_lljy = 2131362800;
    
        public static final int study_first_lznl = 2131362801;
    
        public static final int study_first_px_img = 2131362802;
    
        public static final int study_first_tskc = 2131362803;
    
        public static final int study_first_tv_bz = 2131362804;
    
        public static final int study_first_tv_dzs = 2131362805;
    
        public static final int study_first_tv_gkk = 2131362806;
    
        public static final int study_first_tv_qk = 2131362807;
    
        public static final int study_first_xx_bottom = 2131362808;
    
        public static final int study_first_xx_top = 2131362809;
    
        public static final int study_first_zb_live = 2131362810;
    
        public static final int study_first_zspx = 2131362811;
    
        public static final int study_forst_ll_tz = 2131362812;
    
        public static final int study_im = 2131362813;
    
        public static final int study_im_ns = 2131362814;
    
        public static final int study_rescurce_im = 2131362815;
    
        public static final int study_time_bar = 2131362816;
    
        public static final int study_tv = 2131362817;
    
        public static final int study_tv_ns = 2131362818;
    
        public static final int study_zb_im = 2131362819;
    
        public static final int superVodPlayerView = 2131362834;
    
        public static final int svLeftMenu = 2131362927;
    
        public static final int tabLayout = 2131362928;
    
        public static final int tab_layout = 2131362931;
    
        public static final int teacher_name = 2131362945;
    
        public static final int textView = 2131362958;
    
        public static final int text_view = 2131362965;
    
        public static final int title_left = 2131362977;
    
        public static final int title_name = 2131362978;
    
        public static final int title_right = 2131362979;
    
        public static final int tl_yhxy = 2131362982;
    
        public static final int touchInterceptor = 2131362989;
    
        public static final int training_sign_bm = 2131362991;
    
        public static final int training_sign_bm_ok = 2131362992;
    
        public static final int training_sign_bmsj = 2131362993;
    
        public static final int training_sign_bxsj = 2131362994;
    
        public static final int training_sign_ll_bm = 2131362995;
    
        public static final int training_sign_ll_init = 2131362996;
    
        public static final int training_sign_ll_shz = 2131362997;
    
        public static final int training_sign_lxdh = 2131362998;
    
        public static final int training_sign_lxr = 2131362999;
    
        public static final int training_sign_pxsj = 2131363000;
    
        public static final int training_sign_title = 2131363001;
    
        public static final int training_sign_xyrs = 2131363002;
    
        public static final int training_sign_zbdw = 2131363003;
    
        public static final int tvChild = 2131363012;
    
        public static final int tvCity = 2131363013;
    
        public static final int tvHeader = 2131363014;
    
        public static final int tvLeft = 2131363015;
    
        public static final int tvRight = 2131363017;
    
        public static final int tv_11 = 2131363018;
    
        public static final int tv_JXZ = 2131363019;
    
        public static final int tv_WKS = 2131363020;
    
        public static final int tv_YJS = 2131363021;
    
        public static final int tv_add = 2131363022;
    
        public static final int tv_all = 2131363023;
    
        public static final int tv_all_fenshu = 2131363024;
    
        public static final int tv_all_time = 2131363025;
    
        public static final int tv_banben = 2131363026;
    
        public static final int tv_bhqx = 2131363027;
    
        public static final int tv_bjlx = 2131363028;
    
        public static final int tv_bm_jobLevelName = 2131363029;
    
        public static final int tv_bm_mb = 2131363030;
    
        public static final int tv_bm_name = 2131363031;
    
        public static final int tv_bm_number = 2131363032;
    
        public static final int tv_bm_orgname = 2131363033;
    
        public static final int tv_bm_post = 2131363034;
    
        public static final int tv_bum = 2131363035;
    
        public static final int tv_call_setting = 2131363036;
    
        public static final int tv_cancel = 2131363037;
    
        public static final int tv_cel = 2131363038;
    
        public static final int tv_cengji_list = 2131363039;
    
        public static final int tv_class = 2131363040;
    
        public static final int tv_class_dx = 2131363041;
    
        public static final int tv_class_name = 2131363042;
    
        public static final int tv_class_orgname = 2131363043;
    
        public static final int tv_class_out_time = 2131363044;
    
        public static final int tv_class_sign_time = 2131363045;
    
        public static final int tv_class_time = 2131363046;
    
        public static final int tv_class_username = 2131363047;
    
        public static final int tv_class_xx = 2131363048;
    
        public static final int tv_class_zbdw = 2131363049;
    
        public static final int tv_cont = 2131363050;
    
        public static final int tv_contt = 2131363051;
    
        public static final int tv_countdown = 2131363052;
    
        public static final int tv_dabiao = 2131363053;
    
        public static final int tv_deit_emnu = 2131363054;
    
        public static final int tv_dingwei = 2131363055;
    
        public static final int tv_dw_setting = 2131363056;
    
        public static final int tv_dwllxx = 2131363057;
    
        public static final int tv_dwzw = 2131363058;
    
        public static final int tv_error = 2131363059;
    
        public static final int tv_exam_btn = 2131363060;
    
        public static final int tv_exam_size = 2131363061;
    
        public static final int tv_exam_title = 2131363062;
    
        public static final int tv_exam_type_dian = 2131363063;
    
        public static final int tv_exam_type_status = 2131363064;
    
        public static final int tv_finalScore = 2131363065;
    
        public static final int tv_forget = 2131363066;
    
        public static final int tv_get_dingwei = 2131363067;
    
        public static final int tv_guanzhu = 2131363068;
    
        public static final int tv_gzdw = 2131363069;
    
        public static final int tv_hcdx = 2131363070;
    
        public static final int tv_hdxx = 2131363071;
    
        public static final int tv_head = 2131363072;
    
        public static final int tv_in_time = 2131363073;
    
        public static final int tv_item = 2131363074;
    
        public static final int tv_item_yuefen = 2131363075;
    
        public static final int tv_jb = 2131363076;
    
        public static final int tv_jige = 2131363077;
    
        public static final int tv_jindu = 2131363078;
    
        public static final int tv_jzpx_ts = 2131363079;
    
        public static final int tv_jzpx_xs = 2131363080;
    
        public static final int tv_keshi = 2131363081;
    
        public static final int tv_ks_aa_all = 2131363082;
    
        public static final int tv_ks_aa_dui = 2131363083;
    
        public static final int tv_ks_item_teacher = 2131363084;
    
        public static final int tv_ks_item_to_study = 2131363085;
    
        public static final int tv_ks_item_view = 2131363086;
    
        public static final int tv_ks_item_xx = 2131363087;
    
        public static final int tv_ks_list_item_time = 2131363088;
    
        public static final int tv_ks_lx = 2131363089;
    
        public static final int tv_ks_time = 2131363090;
    
        public static final int tv_lastTestConformity = 2131363091;
    
        public static final int tv_lastTestScore = 2131363092;
    
        public static final int tv_live_btn = 2131363093;
    
        public static final int tv_live_name = 2131363094;
    
        public static final int tv_live_order = 2131363095;
    
        public static final int tv_live_time = 2131363096;
    
        public static final int tv_live_title = 2131363097;
    
        public static final int tv_ljks = 2131363098;
    
        public static final int tv_lookmore = 2131363099;
    
        public static final int tv_lx = 2131363100;
    
        public static final int tv_message = 2131363101;
    
        public static final int tv_ms_name = 2131363102;
    
        public static final int tv_my_ks_list_item_name = 2131363103;
    
        public static final int tv_name = 2131363104;
    
        public static final int tv_note_setting = 2131363105;
    
        public static final int tv_note_time = 2131363106;
    
        public static final int tv_note_title = 2131363107;
    
        public static final int tv_notic_time = 2131363108;
    
        public static final int tv_notice = 2131363109;
    
        public static final int tv_number_ms = 2131363110;
    
        public static final int tv_ok = 2131363111;
    
        public static final int tv_organizers = 2131363112;
    
        public static final int tv_orgname = 2131363113;
    
        public static final int tv_out_time = 2131363114;
    
        public static final int tv_page = 2131363115;
    
        public static final int tv_pass = 2131363116;
    
        public static final int tv_phone = 2131363117;
    
        public static final int tv_post_source = 2131363118;
    
        public static final int tv_post_title = 2131363119;
    
        public static final int tv_pro = 2131363120;
    
        public static final int tv_pro_max = 2131363121;
    
        public static final int tv_pro_tome = 2131363122;
    
        public static final int tv_px_bx = 2131363123;
    
        public static final int tv_px_item_status = 2131363124;
    
        public static final int tv_px_pro = 2131363125;
    
        public static final int tv_px_pxdw = 2131363126;
    
        public static final int tv_px_time = 2131363127;
    
        public static final int tv_px_title = 2131363128;
    
        public static final int tv_px_typename = 2131363129;
    
        public static final int tv_px_xx = 2131363130;
    
        public static final int tv_qiehuan = 2131363131;
    
        public static final int tv_quest_card = 2131363132;
    
        public static final int tv_save = 2131363133;
    
        public static final int tv_search = 2131363134;
    
        public static final int tv_search_btn = 2131363135;
    
        public static final int tv_search_btn_dialog = 2131363136;
    
        public static final int tv_selected_letter = 2131363137;
    
        public static final int tv_sex = 2131363138;
    
        public static final int tv_sfzh = 2131363139;
    
        public static final int tv_shenhsh = 2131363140;
    
        public static final int tv_shenhshm = 2131363141;
    
        public static final int tv_shenhy = 2131363142;
    
        public static final int tv_show_xy = 2131363143;
    
        public static final int tv_shuaxin = 2131363144;
    
        public static final int tv_sign_aaa = 2131363145;
    
        public static final int tv_sign_status = 2131363146;
    
        public static final int tv_sign_time = 2131363147;
    
        public static final int tv_signout_status = 2131363148;
    
        public static final int tv_sjhm = 2131363149;
    
        public static final int tv_source = 2131363150;
    
        public static final int tv_status = 2131363151;
    
        public static final int tv_status_btn = 2131363152;
    
        public static final int tv_study_bfb = 2131363153;
    
        public static final int tv_study_kc_time = 2131363154;
    
        public static final int tv_study_kc_title = 2131363155;
    
        public static final int tv_study_over = 2131363156;
    
        public static final int tv_study_pro = 2131363157;
    
        public static final int tv_study_start = 2131363158;
    
        public static final int tv_study_xx_time = 2131363159;
    
        public static final int tv_success_time = 2131363160;
    
        public static final int tv_sxt = 2131363161;
    
        public static final int tv_tc_name = 2131363162;
    
        public static final int tv_tcpx = 2131363163;
    
        public static final int tv_teacher = 2131363164;
    
        public static final int tv_text = 2131363165;
    
        public static final int tv_text_orgname = 2131363166;
    
        public static final int tv_text_title = 2131363167;
    
        public static final int tv_time = 2131363168;
    
        public static final int tv_time_mouth = 2131363169;
    
        public static final int tv_time_year = 2131363170;
    
        public static final int tv_title = 2131363171;
    
        public static final int tv_type = 2131363172;
    
        public static final int tv_type_name = 2131363173;
    
        public static final int tv_tzqx = 2131363174;
    
        public static final int tv_wdbj = 2131363175;
    
        public static final int tv_wdkc = 2131363176;
    
        public static final int tv_wdks = 2131363177;
    
        public static final int tv_wdpj = 2131363178;
    
        public static final int tv_wdzb = 2131363179;
    
        public static final int tv_wdzs = 2131363180;
    
        public static final int tv_wlzt = 2131363181;
    
        public static final int tv_wxzx_cs = 2131363182;
    
        public static final int tv_wxzx_xs = 2131363183;
    
        public static final int tv_wzxx = 2131363184;
    
        public static final int tv_xcqx = 2131363185;
    
        public static final int tv_xcqx_setting = 2131363186;
    
        public static final int tv_xjqx_setting = 2131363187;
    
        public static final int tv_xl = 2131363188;
    
        public static final int tv_xx_jingdu = 2131363189;
    
        public static final int tv_xx_jingdu2 = 2131363190;
    
        public static final int tv_xx_time = 2131363191;
    
        public static final int tv_xxzx = 2131363192;
    
        public static final int tv_xxzx_wdbj = 2131363193;
    
        public static final int tv_xxzx_wdkc = 2131363194;
    
        public static final int tv_xxzx_wdks = 2131363195;
    
        public static final int tv_xxzx_wdpj = 2131363196;
    
        public static final int tv_xxzx_wdzb = 2131363197;
    
        public static final int tv_xxzx_wdzs = 2131363198;
    
        public static final int tv_year = 2131363199;
    
        public static final int tv_yhxy = 2131363200;
    
        public static final int tv_yqxs = 2131363201;
    
        public static final int tv_ysxy = 2131363202;
    
        public static final int tv_ywtz_cont = 2131363203;
    
        public static final int tv_ywtz_name = 2131363204;
    
        public static final int tv_ywtz_time = 2131363205;
    
        public static final int tv_yyqx = 2131363206;
    
        public static final int tv_zbtime = 2131363207;
    
        public static final int tv_zong_time = 2131363208;
    
        public static final int tv_zong_time2 = 2131363209;
    
        public static final int tv_zs_time = 2131363210;
    
        public static final int tv_zs_title = 2131363211;
    
        public static final int tv_zw = 2131363212;
    
        public static final int tv_zw_gzdw = 2131363213;
    
        public static final int tv_zwt = 2131363214;
    
        public static final int tv_zzap = 2131363215;
    
        public static final int tv_zzmm = 2131363216;
    
        public static final int user_name = 2131363222;
    
        public static final int username = 2131363223;
    
        public static final int verifycodeview = 2131363228;
    
        public static final int videoPlayer = 2131363231;
    
        public static final int videoSeekBar = 2131363232;
    
        public static final int video_thumbnail = 2131363234;
    
        public static final int video_tv_start_dati = 2131363235;
    
        public static final int videotabLayout = 2131363236;
    
        public static final int videoviewPager = 2131363237;
    
        public static final int viewPager = 2131363239;
    
        public static final int view_heng = 2131363242;
    
        public static final int view_zwt = 2131363248;
    
        public static final int viewfinderView = 2131363249;
    
        public static final int viewpager = 2131363250;
    
        public static final int weather_icon = 2131363261;
    
        public static final int weather_tv = 2131363262;
    
        public static final int webView = 2131363263;
    
        public static final int yzm_car = 2131363275;
    
        public static final int zanButton = 2131363276;
    
        private id() {}
    }

    public static final class layout {
    
        public static final int about_us_layout = 2131558428;
    
        public static final int activity_city_picker = 2131558429;
    
        public static final int activity_main = 2131558431;
    
        public static final int activity_qrcode_scan = 2131558432;
    
        public static final int activity_tablayout_recyclerview = 2131558433;
    
        public static final int attend_layout = 2131558434;
    
        public static final int author_login_layout = 2131558435;
    
        public static final int bind_phone_layout = 2131558436;
    
        public static final int car_list_item = 2131558438;
    
        public static final int car_sigle_layout = 2131558439;
    
        public static final int city_item_image = 2131558447;
    
        public static final int city_item_left = 2131558448;
    
        public static final int city_item_right = 2131558449;
    
        public static final int city_item_video = 2131558450;
    
        public static final int city_picker_layout2 = 2131558451;
    
        public static final int code_layout = 2131558452;
    
        public static final int contacts_item_layout = 2131558453;
    
        public static final int contacts_layout = 2131558454;
    
        public static final int contacts_layout2 = 2131558455;
    
        public static final int contas_message_layout = 2131558456;
    
        public static final int contast_item = 2131558457;
    
        public static final int copy_right_layout = 2131558458;
    
        public static final int dialog_layout = 2131558475;
    
        public static final int dialog_view = 2131558476;
    
        public static final int dingwei_layout = 2131558477;
    
        public static final int featur_kc_layout = 2131558488;
    
        public static final int featurde_ks_item_layout = 2131558489;
    
        public static final int featurde_ks_layout = 2131558490;
    
        public static final int feature_first_message = 2131558491;
    
        public static final int featured_sy_layout = 2131558492;
    
        public static final int gly_layout = 2131558493;
    
        public static final int guanzhu_layout = 2131558494;
    
        public static final int home_city_news_fragment = 2131558495;
    
        public static final int home_dq_fujin_item = 2131558496;
    
        public static final int home_dq_fujin_layout = 2131558497;
    
        public static final int home_dq_guanzhu_layout = 2131558498;
    
        public static final int home_dq_layout = 2131558499;
    
        public static final int home_dq_layout2 = 2131558500;
    
        public static final int home_dq_sousuo_layout = 2131558501;
    
        public static final int home_fragment = 2131558502;
    
        public static final int home_fragment_3 = 2131558503;
    
        public static final int home_gbjy_note_fragment = 2131558504;
    
        public static final int home_layout = 2131558505;
    
        public static final int home_layout_3 = 2131558506;
    
        public static final int home_news_fragment = 2131558507;
    
        public static final int home_news_gz_fragment = 2131558508;
    
        public static final int home_note_item = 2131558509;
    
        public static final int home_public_item_layout = 2131558510;
    
        public static final int home_recommend_item_layout = 2131558511;
    
        public static final int home_xx_layout = 2131558512;
    
        public static final int home_zzsh_item = 2131558513;
    
        public static final int hot_layout = 2131558514;
    
        public static final int image_layout = 2131558516;
    
        public static final int imp_news_layout = 2131558517;
    
        public static final int item_child = 2131558518;
    
        public static final int item_city = 2131558519;
    
        public static final int item_city_header = 2131558520;
    
        public static final int item_header = 2131558521;
    
        public static final int item_image = 2131558522;
    
        public static final int item_video = 2131558523;
    
        public static final int item_video_chat = 2131558524;
    
        public static final int learning_center_layout = 2131558530;
    
        public static final int learning_jzpx_item = 2131558531;
    
        public static final int left_menu = 2131558532;
    
        public static final int live_layout = 2131558533;
    
        public static final int loading_layout = 2131558534;
    
        public static final int login_layout = 2131558535;
    
        public static final int login_layout_3 = 2131558536;
    
        public static final int meiti_layout = 2131558564;
    
        public static final int menu_edit_layout = 2131558565;
    
        public static final int menu_popup = 2131558566;
    
        public static final int message_fragment = 2131558567;
    
        public static final int message_fragment30 = 2131558568;
    
        public static final int message_list_item = 2131558569;
    
        public static final int message_new_fragment = 2131558570;
    
        public static final int my_banner_item = 2131558616;
    
        public static final int my_class_item = 2131558617;
    
        public static final int my_class_item30 = 2131558618;
    
        public static final int my_class_layout = 2131558619;
    
        public static final int my_class_tc_item30 = 2131558620;
    
        public static final int my_dtufy_list_layout = 2131558621;
    
        public static final int my_fragment = 2131558622;
    
        public static final int my_fragment_30 = 2131558623;
    
        public static final int my_fragment_302 = 2131558624;
    
        public static final int my_kq_item30 = 2131558625;
    
        public static final int my_kq_list_layout30 = 2131558626;
    
        public static final int my_ks_item30 = 2131558627;
    
        public static final int my_ks_list_item = 2131558628;
    
        public static final int my_ks_list_layout = 2131558629;
    
        public static final int my_ks_list_layout30 = 2131558630;
    
        public static final int my_live_item30 = 2131558631;
    
        public static final int my_live_layout = 2131558632;
    
        public static final int my_live_list_layout = 2131558633;
    
        public static final int my_menu_item = 2131558634;
    
        public static final int my_menu_layout = 2131558635;
    
        public static final int my_pj_item30 = 2131558636;
    
        public static final int my_pj_list_layout30 = 2131558637;
    
        public static final int my_px_item_layout = 2131558638;
    
        public static final int my_study_list_item = 2131558639;
    
        public static final int my_study_list_layout = 2131558640;
    
        public static final int my_todo_item30 = 2131558641;
    
        public static final int my_training_list_layout = 2131558642;
    
        public static final int my_xxpx_list_layout = 2131558643;
    
        public static final int my_zs_item_layout = 2131558644;
    
        public static final int my_zs_list_layout = 2131558645;
    
        public static final int my_zui_item = 2131558646;
    
        public static final int new_exam_layout = 2131558647;
    
        public static final int new_item_layout = 2131558648;
    
        public static final int news_bz_item_video = 2131558649;
    
        public static final int news_gz_item = 2131558650;
    
        public static final int news_gz_item_image = 2131558651;
    
        public static final int news_gz_list_item = 2131558652;
    
        public static final int news_meiti_list_item = 2131558653;
    
        public static final int note_layout = 2131558654;
    
        public static final int open_layout = 2131558670;
    
        public static final int part_menu_icon = 2131558671;
    
        public static final int party_fragment = 2131558672;
    
        public static final int per_details_layout = 2131558673;
    
        public static final int person_layout = 2131558674;
    
        public static final int popup_item_layout = 2131558675;
    
        public static final int popup_item_year_layout = 2131558676;
    
        public static final int privacy_layout = 2131558677;
    
        public static final int public_layout = 2131558678;
    
        public static final int public_no_data = 2131558679;
    
        public static final int public_title_bg30 = 2131558680;
    
        public static final int public_title_white = 2131558681;
    
        public static final int quest_car_list = 2131558682;
    
        public static final int quest_layout = 2131558683;
    
        public static final int recommend_layout = 2131558684;
    
        public static final int reset_password_layout = 2131558685;
    
        public static final int scan_contacts_item_layout = 2131558686;
    
        public static final int scan_contacts_list_layout = 2131558687;
    
        public static final int search_layout = 2131558688;
    
        public static final int search_xx_item = 2131558689;
    
        public static final int set_password_layout = 2131558693;
    
        public static final int setting_layout = 2131558694;
    
        public static final int settle_layout = 2131558695;
    
        public static final int splash_dialog_layout = 2131558697;
    
        public static final int splash_layout = 2131558698;
    
        public static final int status_bar_placeholder = 2131558701;
    
        public static final int study_centralized_layout = 2131558702;
    
        public static final int study_cloimn_item = 2131558703;
    
        public static final int study_cloimn_item30 = 2131558704;
    
        public static final int study_course_layout = 2131558705;
    
        public static final int study_course_lx_item = 2131558706;
    
        public static final int study_course_show_item = 2131558707;
    
        public static final int study_featurde_layout = 2131558708;
    
        public static final int study_first_course_show_item = 2131558709;
    
        public static final int study_first_layout = 2131558710;
    
        public static final int study_first_layout30 = 2131558711;
    
        public static final int study_first_live_item = 2131558712;
    
        public static final int study_first_ms_item = 2131558713;
    
        public static final int study_first_px_item = 2131558714;
    
        public static final int study_first_training_item = 2131558715;
    
        public static final int study_first_xx_item = 2131558716;
    
        public static final int study_first_zl_item = 2131558717;
    
        public static final int study_first_zy_item = 2131558718;
    
        public static final int study_fragment = 2131558719;
    
        public static final int study_fragment30 = 2131558720;
    
        public static final int study_ing_item = 2131558721;
    
        public static final int study_ing_layout = 2131558722;
    
        public static final int study_live_item = 2131558723;
    
        public static final int study_live_item30 = 2131558724;
    
        public static final int study_live_layout = 2131558725;
    
        public static final int study_lm_layout = 2131558726;
    
        public static final int study_lx_show_item = 2131558727;
    
        public static final int study_ms_layout = 2131558728;
    
        public static final int study_post_item = 2131558729;
    
        public static final int study_post_layout = 2131558730;
    
        public static final int study_resource_layout = 2131558731;
    
        public static final int study_resurce_item = 2131558732;
    
        public static final int study_search_dialog = 2131558733;
    
        public static final int study_shuai_item = 2131558734;
    
        public static final int study_training_item = 2131558735;
    
        public static final int study_training_item30 = 2131558736;
    
        public static final int study_training_layout = 2131558737;
    
        public static final int study_video_layout = 2131558738;
    
        public static final int study_video_test_layout = 2131558739;
    
        public static final int switch_item_layout = 2131558759;
    
        public static final int switch_layout = 2131558760;
    
        public static final int system_details_layout = 2131558761;
    
        public static final int system_list_item = 2131558762;
    
        public static final int system_list_layout = 2131558763;
    
        public static final int teacher_layout = 2131558764;
    
        public static final int thought_layout = 2131558781;
    
        public static final int todo_layout = 2131558782;
    
        public static final int training_sign_bmmmmm_layout = 2131558783;
    
        public static final int training_sign_layout = 2131558784;
    
        public static final int up_data_layout = 2131558786;
    
        public static final int upload_layout = 2131558787;
    
        public static final int vide_eva_layout = 2131558789;
    
        public static final int vide_evaluate_layout = 2131558790;
    
        public static final int vide_sy_layout = 2131558791;
    
        public static final int video_eva_item = 2131558792;
    
        public static final int video_player_list_layout = 2131558794;
    
        public static final int video_tab_item_layout = 2131558795;
    
        public static final int video_tab_layout = 2131558796;
    
        public static final int viewholder_recyclerview = 2131558797;
    
        public static final int web_layout = 2131558798;
    
        public static final int widget_left_menu = 2131558799;
    
        public static final int zixun_message_layout = 2131558800;
    
        private layout() {}
    }

    public static final class mipmap {
    
        public static final int cloud = 2131623936;
    
        public static final int first = 2131623937;
    
        public static final int grass = 2131623938;
    
        public static final int ic_launcher = 2131623939;
    
        public static final int ic_launcher_round = 2131623940;
    
        public static final int last = 2131623941;
    
        public static final int logo = 2131623942;
    
        public static final int second = 2131623943;
    
        public static final int third = 2131623944;
    
        public static final int tree = 2131623945;
    
        private mipmap() {}
    }

    public static final class string {
    
        public static final int app_name = 2131820572;
    
        private string() {}
    }

    public static final class style {
    
        public static final int ActivityDialogStyle = 2131886080;
    
        public static final int Base_Theme_LernApp = 2131886167;
    
        public static final int ClearDialog = 2131886361;
    
        public static final int ClearDialogSearch = 2131886362;
    
        public static final int Dialog_FullScreen = 2131886364;
    
        public static final int PopupAnimation = 2131886434;
    
        public static final int Theme_LernApp = 2131886685;
    
        public static final int Theme_Splasha = 2131886763;
    
        public static final int Theme_home3 = 2131886764;
    
        public static final int Theme_home4 = 2131886765;
    
        public static final int Theme_video = 2131886766;
    
        public static final int clearDialogWindowAnim = 2131887219;
    
        public static final int tabLayout_testStyle = 2131887220;
    
        private style() {}
    }

    public static final class styleable {
        private styleable() {}
        public static final int[] VerificationCodeView = { 0x7f040123, 0x7f040264 };
        public static final int VerificationCodeView_codeNumber = 0;
        public static final int VerificationCodeView_isNetCode = 1;
    }

    public static final class xml {
        private xml() {}
        public static final int backup_rules = 2132017152;
        public static final int data_extraction_rules = 2132017153;
        public static final int filepaths = 2132017154;
    }
}
