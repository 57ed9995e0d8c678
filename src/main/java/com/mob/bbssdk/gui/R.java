package com.mob.bbssdk.gui;

public final class R {

	public static final class anim {
		public static final int bbs_activity_roll_down=0x7f010000;
		public static final int bbs_activity_roll_up=0x7f010001;
		public static final int bbs_fadein=0x7f010002;
		public static final int bbs_fadeout=0x7f010003;
		public static final int bbs_roll_down=0x7f010004;
		public static final int bbs_roll_up=0x7f010005;
		public static final int fade_in=0x7f010007;
		public static final int fade_out=0x7f010008;
	}
	
	
	public static final class array {
		public static final int bbs_addvideo_items=0x7f020000;
		public static final int bbs_chooserpic_items=0x7f020001;
		public static final int bbs_chooservideo_items=0x7f020002;
		public static final int bbs_forumview_tabtitle=0x7f020003;
	}
	
	
	public static final class attr {
		public static final int autoPlayDuration=0x7f030003;
		public static final int bottomLineColor=0x7f03000a;
		public static final int bottomLineHeight=0x7f03000b;
		public static final int defaultColor=0x7f030016;
		public static final int freezesAnimation=0x7f030021;
		public static final int gifSource=0x7f030023;
		public static final int indicatorMargin=0x7f03002b;
		public static final int indicatorPosition=0x7f03002c;
		public static final int indicatorShape=0x7f03002d;
		public static final int indicatorSpace=0x7f03002e;
		public static final int isAutoPlay=0x7f030030;
		public static final int isOpaque=0x7f030031;
		public static final int loopCount=0x7f030035;
		/**  圆角 */
		public static final int roundCorner=0x7f030071;
		/**  圆角或圆形 */
		public static final int roundedPic=0x7f030072;
		public static final int scrollDuration=0x7f030076;
		public static final int selectColor=0x7f03007e;
		public static final int selectedIndicatorColor=0x7f030081;
		public static final int selectedIndicatorHeight=0x7f030082;
		public static final int selectedIndicatorWidth=0x7f030083;
		public static final int textPadding=0x7f030097;
		public static final int textSize=0x7f030098;
		public static final int unSelectedIndicatorColor=0x7f03009c;
		public static final int unSelectedIndicatorHeight=0x7f03009d;
		public static final int unSelectedIndicatorWidth=0x7f03009e;
	}
	/**  颜色 */
	public static final class color {
		public static final int action_bar_txt_color=0x7f040000;
		public static final int actionbar_def_color=0x7f040002;
		public static final int actionbar_pres_color=0x7f040003;
		public static final int actionbar_sel_color=0x7f040004;
		public static final int actionbar_title=0x7f040005;
		public static final int ba_line_color=0x7f040008;
		public static final int bbs_attachment_btn_bg_color=0x7f040009;
		public static final int bbs_attachment_btn_txt_color=0x7f04000a;
		public static final int bbs_attachment_load_txt_color=0x7f04000b;
		public static final int bbs_attachment_name_txt_color=0x7f04000c;
		public static final int bbs_attachment_progress_bar_bg=0x7f04000d;
		public static final int bbs_attachment_progress_bar_bg_back=0x7f04000e;
		public static final int bbs_bg=0x7f04000f;
		public static final int bbs_black=0x7f040010;
		public static final int bbs_blue=0x7f040011;
		public static final int bbs_btn_selectpic_active=0x7f040012;
		public static final int bbs_chooser_dialog_cancel_txt_color=0x7f040013;
		public static final int bbs_chooser_dialog_item_bg_n=0x7f040014;
		public static final int bbs_chooser_dialog_item_bg_p=0x7f040015;
		public static final int bbs_chooser_dialog_txt_color=0x7f040016;
		public static final int bbs_confim_resend=0x7f040017;
		public static final int bbs_divider=0x7f040018;
		public static final int bbs_emoji_selected=0x7f040019;
		public static final int bbs_emoji_unselected=0x7f04001a;
		public static final int bbs_empty_view_txt_color=0x7f04001b;
		public static final int bbs_footer_txt_color=0x7f04001c;
		public static final int bbs_forum_thread_list_item_bg_n=0x7f04001d;
		public static final int bbs_forum_thread_list_item_bg_p=0x7f04001e;
		public static final int bbs_forumpostitemtag_essence=0x7f04001f;
		public static final int bbs_forumpostitemtag_heat=0x7f040020;
		public static final int bbs_forumpostitemtag_sticktop=0x7f040021;
		public static final int bbs_green=0x7f040022;
		public static final int bbs_grey=0x7f040023;
		public static final int bbs_header_txt_color=0x7f040024;
		public static final int bbs_list_divider_bg=0x7f040025;
		public static final int bbs_mainviewtitle_bg=0x7f040026;
		public static final int bbs_menu_tab_bg=0x7f040027;
		public static final int bbs_menu_tab_selected_line_color=0x7f040028;
		public static final int bbs_menu_tab_txt_color=0x7f040029;
		public static final int bbs_menu_tab_txt_color_n=0x7f04002a;
		public static final int bbs_menu_tab_txt_color_p=0x7f04002b;
		public static final int bbs_menu_tab_under_line_color=0x7f04002c;
		public static final int bbs_myprofile_inactive_red=0x7f04002d;
		public static final int bbs_normal_bg_p=0x7f04002e;
		public static final int bbs_postdetail_reply=0x7f04002f;
		public static final int bbs_postdetail_reply_name=0x7f040030;
		public static final int bbs_postdetail_textbody=0x7f040031;
		public static final int bbs_postdetail_title=0x7f040032;
		public static final int bbs_postitem_statics=0x7f040033;
		public static final int bbs_postitem_summary=0x7f040034;
		public static final int bbs_postitem_title=0x7f040035;
		public static final int bbs_postitem_titleclicked=0x7f040036;
		public static final int bbs_postitem_username=0x7f040037;
		public static final int bbs_postlist_summary_color=0x7f040038;
		public static final int bbs_postlist_title_color=0x7f040039;
		public static final int bbs_red=0x7f04003a;
		public static final int bbs_selectsubject_title=0x7f04003b;
		public static final int bbs_statusbar_bg=0x7f04003c;
		public static final int bbs_statusbar_grey=0x7f04003d;
		public static final int bbs_subject_item_name=0x7f04003e;
		public static final int bbs_subject_title=0x7f04003f;
		public static final int bbs_subject_titlecenter=0x7f040040;
		public static final int bbs_subject_unsticktop_bg=0x7f040041;
		public static final int bbs_textblack=0x7f040042;
		public static final int bbs_textblue=0x7f040043;
		public static final int bbs_textgrey=0x7f040044;
		public static final int bbs_texthint=0x7f040045;
		public static final int bbs_theme0_bg=0x7f040046;
		public static final int bbs_theme0_blue=0x7f040047;
		public static final int bbs_threaditem_readed=0x7f040053;
		public static final int bbs_title_bg=0x7f040054;
		public static final int bbs_title_txt_btn=0x7f040055;
		public static final int bbs_title_txt_title=0x7f040056;
		public static final int bbs_webview_progress_bar_bg=0x7f040057;
		public static final int bbs_white=0x7f040058;
		public static final int bbs_writepost_name=0x7f040059;
		public static final int bbs_writepost_text=0x7f04005a;
		public static final int bd_bg_eeeeee=0x7f04005b;
		public static final int bd_c_grey_1=0x7f04005c;
		public static final int bd_c_grey_2=0x7f04005d;
		public static final int bd_c_grey_3=0x7f04005e;
		public static final int bd_c_grey_324973=0x7f04005f;
		public static final int bd_c_grey_time_a6a6a6=0x7f040060;
		public static final int bd_hand_bg=0x7f040061;
		public static final int bd_line=0x7f040062;
		public static final int bd_line_login=0x7f040063;
		public static final int bd_yellow=0x7f040064;
		public static final int black=0x7f040065;
		public static final int blue=0x7f040066;
		public static final int btn_click=0x7f040068;
		public static final int btn_default=0x7f040069;
		public static final int btn_unclick=0x7f04006a;
		public static final int chat_detail_hit_color=0x7f040075;
		public static final int chat_detail_item_content_color=0x7f040076;
		public static final int chat_detail_item_hit_color=0x7f040077;
		public static final int chat_detail_split_line_color=0x7f040078;
		public static final int chat_text_color=0x7f040079;
		public static final int circular_progressbar_bg_color=0x7f04007a;
		public static final int circular_progressbar_color=0x7f04007b;
		public static final int color_level_s=0x7f04007c;
		public static final int color_level_u=0x7f04007d;
		public static final int contacts_pinner_bg=0x7f040089;
		public static final int contacts_pinner_txt=0x7f04008a;
		public static final int contacts_txt_color=0x7f04008b;
		public static final int conv_list_split_line_color=0x7f04008c;
		public static final int dada_background_color=0x7f04008d;
		public static final int darkgreen=0x7f04008e;
		public static final int default_cursor_color=0x7f04008f;
		public static final int devide_line_color=0x7f040090;
		public static final int devider_view_color=0x7f040091;
		public static final int dialog_black=0x7f040092;
		public static final int dialog_click_color=0x7f040093;
		public static final int dialog_select_color=0x7f040094;
		public static final int diet_text_color=0x7f040095;
		public static final int edit_text_color=0x7f040097;
		public static final int equipment_text_color=0x7f040098;
		public static final int finish_btn_clickable_color=0x7f040099;
		public static final int finish_btn_unclickable_color=0x7f04009a;
		public static final int friend_content_text_color=0x7f04009b;
		/**  同意添加好友请求的按钮颜色. */
		public static final int friend_request_acept=0x7f04009c;
		public static final int gonglue_detail_color=0x7f04009d;
		public static final int gray=0x7f04009e;
		public static final int green=0x7f0400a4;
		public static final int grey=0x7f0400a6;
		public static final int group_small_text_color=0x7f0400a7;
		public static final int hand_bg_black=0x7f0400a8;
		public static final int home_item_money_0=0x7f0400aa;
		public static final int home_item_money_1=0x7f0400ab;
		public static final int home_list_item_bg_0=0x7f0400ad;
		public static final int home_list_item_bg_1=0x7f0400ae;
		public static final int item_click_bg_color=0x7f0400b1;
		public static final int jpush_blue=0x7f0400b2;
		public static final int kr_color_blue_bg=0x7f0400ba;
		public static final int kr_color_grey=0x7f0400bb;
		public static final int kr_color_grey_bg=0x7f0400bc;
		public static final int kr_color_grey_titlebar=0x7f0400bd;
		public static final int kr_color_line_bg=0x7f0400be;
		public static final int kr_color_main_b_bg=0x7f0400bf;
		public static final int kr_color_main_bg=0x7f0400c0;
		public static final int kr_color_red_bg=0x7f0400c1;
		public static final int kr_color_red_titlebar=0x7f0400c2;
		public static final int kr_color_st_bg=0x7f0400c3;
		public static final int kr_color_yellow_bg=0x7f0400c4;
		public static final int kr_color_yellow_s_bg=0x7f0400c5;
		public static final int light_blue=0x7f0400c6;
		public static final int live_chat=0x7f0400c7;
		public static final int live_text_color=0x7f0400c8;
		public static final int login_btn_def_color=0x7f0400c9;
		public static final int login_btn_sel_color=0x7f0400ca;
		public static final int login_split_line_color=0x7f0400cb;
		public static final int login_txt_hint_color=0x7f0400cc;
		public static final int main_view_split_line_color=0x7f0400cf;
		public static final int me_info_edit_color=0x7f0400d2;
		public static final int me_info_hint_color=0x7f0400d3;
		public static final int me_no_picture_color=0x7f0400d4;
		public static final int me_split_line_color=0x7f0400d5;
		public static final int menu_item_back_pres_color=0x7f0400d6;
		public static final int menu_item_click_color=0x7f0400d7;
		public static final int money_gree=0x7f0400d8;
		public static final int money_red=0x7f0400d9;
		public static final int msg_list_item_sel_color=0x7f0400da;
		public static final int nickname_color=0x7f0400db;
		public static final int plan_list_time=0x7f0400dd;
		public static final int re_login_btn_def_color=0x7f0400df;
		public static final int regist_photo_focus_color=0x7f0400e1;
		public static final int register_split_line_color=0x7f0400e2;
		public static final int release_layout_bgcolor=0x7f0400e3;
		public static final int relogin_txt_color=0x7f0400e4;
		/**  修改密码界面的标题文字颜色. */
		public static final int reset_password_title_color=0x7f0400e5;
		public static final int skill_text_color=0x7f0400e7;
		public static final int swich_user_sel_color=0x7f0400e9;
		public static final int tab_color_s=0x7f0400ea;
		public static final int tab_color_u=0x7f0400eb;
		public static final int text_color_count=0x7f0400ec;
		public static final int text_context_color=0x7f0400ed;
		public static final int text_label_color=0x7f0400ee;
		public static final int text_time_color=0x7f0400ef;
		public static final int text_yellow_color=0x7f0400f0;
		public static final int title_grey=0x7f0400f2;
		public static final int titlebar_bg_color=0x7f0400f4;
		public static final int translucent_background=0x7f0400f6;
		public static final int white=0x7f0400fa;
		public static final int xieyi_color=0x7f0400fc;
	}
	
	
	/**  尺寸 */
	public static final class dimen {
		public static final int activity_horizontal_margin=0x7f050000;
		public static final int activity_vertical_margin=0x7f050001;
		public static final int bbs_activemail_resend_txt_size=0x7f050002;
		public static final int bbs_attachment_btn_txt_size=0x7f050003;
		public static final int bbs_attachment_load_txt_size=0x7f050004;
		public static final int bbs_attachment_name_txt_size=0x7f050005;
		public static final int bbs_chooser_dialog_divider_height=0x7f050006;
		public static final int bbs_chooser_dialog_item_height=0x7f050007;
		public static final int bbs_chooser_dialog_txt_size=0x7f050008;
		public static final int bbs_empty_view_txt_size=0x7f050009;
		public static final int bbs_footer_txt_size=0x7f05000a;
		public static final int bbs_forum_thread_list_divider_height=0x7f05000b;
		public static final int bbs_forum_thread_list_item_avatar_size=0x7f05000c;
		public static final int bbs_forumlistview_banner_height=0x7f05000d;
		public static final int bbs_forumlistview_header_height=0x7f05000e;
		public static final int bbs_header_txt_size=0x7f05000f;
		public static final int bbs_menu_tab_divider_height=0x7f050010;
		public static final int bbs_menu_tab_height=0x7f050011;
		public static final int bbs_menu_tab_selected_line_height=0x7f050012;
		public static final int bbs_menu_tab_txt_padding=0x7f050013;
		public static final int bbs_menu_tab_txt_size=0x7f050014;
		public static final int bbs_menu_tab_under_line_height=0x7f050015;
		public static final int bbs_menu_tab_under_line_width=0x7f050016;
		public static final int bbs_title_bar_height=0x7f05001d;
		public static final int bbs_title_bg_alpha=0x7f05001e;
		public static final int bbs_title_left_txt_size=0x7f05001f;
		public static final int bbs_title_right_txt_size=0x7f050020;
		public static final int bbs_title_txt_size=0x7f050021;
		public static final int font_22_6=0x7f050025;
		public static final int font_24_5=0x7f050026;
		public static final int font_26_4=0x7f050027;
		public static final int font_28_3=0x7f050028;
		public static final int font_30_2=0x7f050029;
		public static final int font_36_1=0x7f05002a;
		public static final int history_subject_panel_hight=0x7f05002f;
		/**  除了二图以上的 */
		public static final int image_default_9_margin=0x7f050030;
		/**  所有页面的右边距, 包括默认二图的和9图之间 */
		public static final int image_default_9_margin_right=0x7f050031;
		public static final int image_default_hight=0x7f050032;
		public static final int image_default_margin=0x7f050033;
		public static final int image_default_margin_center=0x7f050034;
		public static final int image_default_user_width=0x7f050035;
		public static final int image_default_width=0x7f050036;
		public static final int image_er_wei_ma_width=0x7f050037;
		public static final int image_zan_image_margin=0x7f050038;
		public static final int image_zan_image_width=0x7f050039;
		public static final int task_image_default_hight=0x7f050040;
		public static final int task_image_default_width=0x7f050041;
		public static final int text_10dp=0x7f050042;
		public static final int text_11dp=0x7f050043;
		public static final int text_12dp=0x7f050044;
		public static final int text_13dp=0x7f050045;
		public static final int text_14dp=0x7f050046;
		public static final int text_15dp=0x7f050047;
		public static final int text_17dp=0x7f050048;
		public static final int text_18dp=0x7f050049;
		public static final int text_19dp=0x7f05004a;
		public static final int text_20dp=0x7f05004b;
		public static final int text_24dp=0x7f05004c;
		public static final int textview_image_gonglue_detail=0x7f05004d;
	}
	
	/**  图片资源 */
	public static final class drawable {
		public static final int addvideo=0x7f060002;
		public static final int audio_remind=0x7f060004;
		public static final int bbs_add_emoji=0x7f060012;
		public static final int bbs_anim_rotate=0x7f060013;
		/**  按钮选中背景 蓝色 */
		public static final int bbs_attachment_btn_bg=0x7f060014;
		public static final int bbs_attachment_progressbar_bg=0x7f060015;
		public static final int bbs_banner_mask=0x7f060016;
		public static final int bbs_bg_btn_selectpic=0x7f060017;
		public static final int bbs_bg_dialog_btn_left=0x7f060018;
		public static final int bbs_bg_dialog_btn_right=0x7f060019;
		public static final int bbs_bg_dialog_prompt=0x7f06001a;
		public static final int bbs_bg_dialog_tv_ok=0x7f06001b;
		public static final int bbs_bg_input=0x7f06001c;
		public static final int bbs_bg_rectrimblue=0x7f06001d;
		public static final int bbs_bg_rectrimgrey=0x7f06001e;
		public static final int bbs_bg_rectrimred=0x7f06001f;
		public static final int bbs_bg_rectrimred_inactive=0x7f060020;
		public static final int bbs_bg_rectsolidblue=0x7f060021;
		public static final int bbs_bg_rectsolidgrey=0x7f060022;
		public static final int bbs_bg_rectsolidgrey_unsticktop=0x7f060023;
		public static final int bbs_bg_reply_addpic=0x7f060024;
		public static final int bbs_bg_round=0x7f060025;
		public static final int bbs_bg_round2=0x7f060026;
		public static final int bbs_bg_round3=0x7f060027;
		public static final int bbs_bg_roundrimgrey=0x7f060028;
		public static final int bbs_bg_solidbg=0x7f060029;
		public static final int bbs_bg_solidgreen=0x7f06002a;
		public static final int bbs_bg_warning_dialog=0x7f06002b;
		public static final int bbs_bgpopupmenu=0x7f06002c;
		public static final int bbs_check=0x7f06002d;
		public static final int bbs_chooser_dialog_item_bg=0x7f06002e;
		public static final int bbs_chooser_dialog_item_bg_bottom=0x7f06002f;
		public static final int bbs_chooser_dialog_item_bg_middle=0x7f060030;
		public static final int bbs_chooser_dialog_item_bg_top=0x7f060031;
		/**  红色点 */
		public static final int bbs_circleredmark=0x7f060032;
		public static final int bbs_clickablemenu_arrow=0x7f060033;
		public static final int bbs_default_sharepic=0x7f060034;
		/**  banner默认背景 */
		public static final int bbs_defaultbanner=0x7f060035;
		public static final int bbs_forum_thread_list_item_bg=0x7f060036;
		public static final int bbs_header_arrow=0x7f060037;
		public static final int bbs_header_load_finished=0x7f060038;
		public static final int bbs_header_loading=0x7f060039;
		public static final int bbs_ic_back_white=0x7f06003a;
		public static final int bbs_ic_close_white=0x7f06003b;
		public static final int bbs_ic_comment=0x7f06003c;
		public static final int bbs_ic_def_error_pic=0x7f06003d;
		/**  列表无数据 */
		public static final int bbs_ic_def_no_data=0x7f06003e;
		/**  无网鬼脸 */
		public static final int bbs_ic_def_no_net=0x7f06003f;
		/**  banner无图显示的默认图 */
		public static final int bbs_ic_def_no_pic=0x7f060040;
		public static final int bbs_ic_del=0x7f060041;
		public static final int bbs_ic_file_excel=0x7f060042;
		public static final int bbs_ic_file_mp4=0x7f060043;
		public static final int bbs_ic_file_pdf=0x7f060044;
		public static final int bbs_ic_file_ppt=0x7f060045;
		public static final int bbs_ic_file_txt=0x7f060046;
		public static final int bbs_ic_file_unknown=0x7f060047;
		public static final int bbs_ic_file_word=0x7f060048;
		public static final int bbs_ic_juhua=0x7f060049;
		/**  更多图标（圆点） */
		public static final int bbs_ic_more=0x7f06004a;
		/**  警告的感叹号图标 */
		public static final int bbs_ic_warning_error=0x7f06004b;
		/**  发贴失败提示图片 */
		public static final int bbs_ic_writethread_failed=0x7f06004c;
		/**  发贴成功提示图片 */
		public static final int bbs_ic_writethread_success=0x7f06004d;
		/**  定位图标 */
		public static final int bbs_location=0x7f06004e;
		public static final int bbs_login_account=0x7f06004f;
		public static final int bbs_login_answer=0x7f060050;
		public static final int bbs_login_bg=0x7f060051;
		public static final int bbs_login_password=0x7f060052;
		public static final int bbs_login_question=0x7f060053;
		public static final int bbs_login_question_dropdown=0x7f060054;
		public static final int bbs_message_comment=0x7f060055;
		public static final int bbs_message_system=0x7f060056;
		public static final int bbs_myporfile_portraitbg=0x7f060057;
		public static final int bbs_normal_press_bg=0x7f060058;
		public static final int bbs_otheruserprofile_follow=0x7f060059;
		public static final int bbs_otheruserprofile_unfollow=0x7f06005a;
		public static final int bbs_pagesubject_reply=0x7f06005b;
		public static final int bbs_pagesubject_titlecenter_comment=0x7f06005c;
		public static final int bbs_pagesubject_titlecenter_menu_bg=0x7f06005d;
		public static final int bbs_pagesubject_titlecenter_s_comment=0x7f06005e;
		public static final int bbs_pagesubject_titlecenter_stime=0x7f06005f;
		public static final int bbs_pagesubject_titlecenter_time=0x7f060060;
		public static final int bbs_post_reply=0x7f060061;
		public static final int bbs_post_view=0x7f060062;
		public static final int bbs_postitem_essence=0x7f060063;
		public static final int bbs_postitem_heat=0x7f060064;
		public static final int bbs_postitem_sticktop=0x7f060065;
		/**  红色点 */
		public static final int bbs_redcircle_mark=0x7f060066;
		public static final int bbs_register_account=0x7f060067;
		public static final int bbs_register_email=0x7f060068;
		public static final int bbs_register_password=0x7f060069;
		public static final int bbs_reply_addpic=0x7f06006a;
		public static final int bbs_reply_addpic_remove=0x7f06006b;
		public static final int bbs_reply_addpicitem=0x7f06006c;
		public static final int bbs_reply_emoji_coolmonkey=0x7f06006d;
		public static final int bbs_reply_emoji_general=0x7f06006e;
		public static final int bbs_reply_emoji_grapeman=0x7f06006f;
		public static final int bbs_reply_showkeyboard=0x7f060070;
		public static final int bbs_reportaccusation_radio=0x7f060071;
		public static final int bbs_search_bg=0x7f060072;
		public static final int bbs_search_close=0x7f060073;
		public static final int bbs_search_title=0x7f060074;
		public static final int bbs_searchhistory=0x7f060075;
		public static final int bbs_selectsubject_item_all=0x7f060076;
		public static final int bbs_selectsubject_item_default=0x7f060077;
		/**  相机图标 */
		public static final int bbs_setprofile_camera=0x7f060078;
		public static final int bbs_setprofile_check=0x7f060079;
		/**  无图 */
		public static final int bbs_setprofile_nopic=0x7f06007a;
		public static final int bbs_setprofile_uncheck=0x7f06007b;
		/**  刷新图标 */
		public static final int bbs_subject_refresh=0x7f06007c;
		public static final int bbs_subject_titlecetner_dropdown=0x7f06007d;
		public static final int bbs_subject_titlecetner_pullup=0x7f06007e;
		public static final int bbs_subject_writepost=0x7f06007f;
		public static final int bbs_theme0_follow=0x7f06008b;
		/**  主题0回复表情按钮. */
		public static final int bbs_theme0_reply_emoji=0x7f06009c;
		public static final int bbs_theme0_unfollow=0x7f0600ae;
		/**  空列表 */
		public static final int bbs_thread_loadingview_empty=0x7f0600b7;
		/**  无网鬼脸 */
		public static final int bbs_thread_loadingview_nonetwork=0x7f0600b8;
		/**  刷新 */
		public static final int bbs_thread_loadingview_refresh=0x7f0600b9;
		/**  actionbar 头像 */
		public static final int bbs_title_header=0x7f0600ba;
		/**  actionbar 右边更多按钮图标 */
		public static final int bbs_title_more=0x7f0600bb;
		/**  actionbar 搜索图标（白色） */
		public static final int bbs_title_search=0x7f0600bc;
		/**  actionbar 搜索图标（黑色） */
		public static final int bbs_title_search_black=0x7f0600bd;
		/**  actionbar 发表图标 */
		public static final int bbs_title_writepost=0x7f0600be;
		public static final int bbs_titlebar_back_black=0x7f0600bf;
		public static final int bbs_titlebar_back_white=0x7f0600c0;
		public static final int bbs_titlebar_close_black=0x7f0600c1;
		public static final int bbs_titlebar_close_white=0x7f0600c2;
		public static final int bbs_uncheck=0x7f0600c3;
		public static final int bbs_webview_progressbar_bg=0x7f0600c4;
		public static final int bbs_writepost_addpic=0x7f0600c5;
		/**  加粗图标 正常 */
		public static final int bbs_writepost_bold=0x7f0600c6;
		/**  加粗图标 亮 */
		public static final int bbs_writepost_bold_n=0x7f0600c7;
		/**  加粗图标 暗 */
		public static final int bbs_writepost_bold_p=0x7f0600c8;
		public static final int bbs_writepost_delline=0x7f0600c9;
		public static final int bbs_writepost_delline_n=0x7f0600ca;
		public static final int bbs_writepost_delline_p=0x7f0600cb;
		/**  标题图标 */
		public static final int bbs_writepost_header1=0x7f0600cc;
		/**  标题图标 */
		public static final int bbs_writepost_header2=0x7f0600cd;
		/**  标题图标 */
		public static final int bbs_writepost_header3=0x7f0600ce;
		/**  标题图标 */
		public static final int bbs_writepost_header4=0x7f0600cf;
		/**  斜体图标 正常 */
		public static final int bbs_writepost_italic=0x7f0600d0;
		/**  斜体图标 亮 */
		public static final int bbs_writepost_italic_n=0x7f0600d1;
		/**  斜体图标 暗 */
		public static final int bbs_writepost_italic_p=0x7f0600d2;
		public static final int bbs_writepost_keyboard=0x7f0600d3;
		public static final int bbs_writepost_quote=0x7f0600d4;
		public static final int camera=0x7f0600f3;
		public static final int capture=0x7f0600f4;
		public static final int change=0x7f060112;
		public static final int circle=0x7f060116;
		public static final int config=0x7f06012c;
		public static final int dashang=0x7f06014b;
		public static final int decode_type_selected=0x7f06014c;
		public static final int decode_type_unselected=0x7f06014d;
		public static final int deletevideo=0x7f060151;
		public static final int enter_live=0x7f06015e;
		public static final int filter=0x7f060166;
		public static final int flashstart=0x7f060167;
		public static final int flashstop=0x7f060168;
		public static final int ic_background_black=0x7f060185;
		public static final int ic_background_gray=0x7f060186;
		public static final int ic_launcher=0x7f06018c;
		public static final int ic_play_exit=0x7f06018d;
		public static final int ic_start_play=0x7f060190;
		public static final int ic_switch=0x7f060191;
		public static final int info=0x7f0601a5;
		public static final int live_head=0x7f0601bd;
		public static final int media_type_selected=0x7f0601c5;
		public static final int media_type_unselected=0x7f0601c6;
		public static final int music=0x7f0601ea;
		public static final int nemediacontroller_bg=0x7f0601ee;
		public static final int nemediacontroller_pause=0x7f0601f1;
		public static final int nemediacontroller_play=0x7f0601f2;
		public static final int nemediacontroller_progressbar=0x7f0601f3;
		public static final int nemediacontroller_progressbar_thumb=0x7f0601f4;
		public static final int nemediacontroller_takesnap=0x7f0601f7;
		public static final int net_info=0x7f0601f9;
		public static final int progressbar_background=0x7f06021f;
		public static final int progressbar_buffered=0x7f060220;
		public static final int progressbar_current=0x7f060221;
		public static final int progressbar_thumb_normal=0x7f060223;
		public static final int progressbar_track=0x7f060224;
		public static final int progressbar_track_radius=0x7f060225;
		public static final int qr_code=0x7f060227;
		public static final int recordvideo_start=0x7f06022a;
		public static final int restart=0x7f060237;
		public static final int scan=0x7f060242;
		public static final int send_img=0x7f060254;
		public static final int shape=0x7f060261;
		public static final int shape_grey=0x7f060262;
		public static final int speed=0x7f06026b;
		public static final int ssdk_auth_title_back=0x7f060273;
		public static final int ssdk_back_arr=0x7f060274;
		public static final int ssdk_logo=0x7f060275;
		public static final int ssdk_oks_classic_alipay=0x7f060276;
		public static final int ssdk_oks_classic_alipaymoments=0x7f060277;
		public static final int ssdk_oks_classic_bluetooth=0x7f060278;
		public static final int ssdk_oks_classic_check_checked=0x7f060279;
		public static final int ssdk_oks_classic_check_default=0x7f06027a;
		public static final int ssdk_oks_classic_dingding=0x7f06027b;
		public static final int ssdk_oks_classic_douban=0x7f06027c;
		public static final int ssdk_oks_classic_dropbox=0x7f06027d;
		public static final int ssdk_oks_classic_email=0x7f06027e;
		public static final int ssdk_oks_classic_evernote=0x7f06027f;
		public static final int ssdk_oks_classic_facebook=0x7f060280;
		public static final int ssdk_oks_classic_facebookmessenger=0x7f060281;
		public static final int ssdk_oks_classic_flickr=0x7f060282;
		public static final int ssdk_oks_classic_foursquare=0x7f060283;
		public static final int ssdk_oks_classic_googleplus=0x7f060284;
		public static final int ssdk_oks_classic_instagram=0x7f060285;
		public static final int ssdk_oks_classic_instapaper=0x7f060286;
		public static final int ssdk_oks_classic_kaixin=0x7f060287;
		public static final int ssdk_oks_classic_kakaostory=0x7f060288;
		public static final int ssdk_oks_classic_kakaotalk=0x7f060289;
		public static final int ssdk_oks_classic_laiwang=0x7f06028a;
		public static final int ssdk_oks_classic_laiwangmoments=0x7f06028b;
		public static final int ssdk_oks_classic_line=0x7f06028c;
		public static final int ssdk_oks_classic_linkedin=0x7f06028d;
		public static final int ssdk_oks_classic_meipai=0x7f06028e;
		public static final int ssdk_oks_classic_mingdao=0x7f06028f;
		public static final int ssdk_oks_classic_pinterest=0x7f060290;
		public static final int ssdk_oks_classic_platform_cell_back=0x7f060291;
		public static final int ssdk_oks_classic_platfrom_cell_back_nor=0x7f060292;
		public static final int ssdk_oks_classic_platfrom_cell_back_sel=0x7f060293;
		public static final int ssdk_oks_classic_pocket=0x7f060294;
		public static final int ssdk_oks_classic_progressbar=0x7f060295;
		public static final int ssdk_oks_classic_qq=0x7f060296;
		public static final int ssdk_oks_classic_qzone=0x7f060297;
		public static final int ssdk_oks_classic_renren=0x7f060298;
		public static final int ssdk_oks_classic_shortmessage=0x7f060299;
		public static final int ssdk_oks_classic_sinaweibo=0x7f06029a;
		public static final int ssdk_oks_classic_tencentweibo=0x7f06029b;
		public static final int ssdk_oks_classic_tumblr=0x7f06029c;
		public static final int ssdk_oks_classic_twitter=0x7f06029d;
		public static final int ssdk_oks_classic_vkontakte=0x7f06029e;
		public static final int ssdk_oks_classic_wechat=0x7f06029f;
		public static final int ssdk_oks_classic_wechatfavorite=0x7f0602a0;
		public static final int ssdk_oks_classic_wechatmoments=0x7f0602a1;
		public static final int ssdk_oks_classic_whatsapp=0x7f0602a2;
		public static final int ssdk_oks_classic_yixin=0x7f0602a3;
		public static final int ssdk_oks_classic_yixinmoments=0x7f0602a4;
		public static final int ssdk_oks_classic_youdao=0x7f0602a5;
		public static final int ssdk_oks_classic_youtube=0x7f0602a6;
		public static final int ssdk_oks_ptr_ptr=0x7f0602a7;
		public static final int ssdk_title_div=0x7f0602a8;
		public static final int stop=0x7f0602ad;
		public static final int switch_off=0x7f0602af;
		public static final int switch_on=0x7f0602b0;
		public static final int video_start=0x7f0602c4;
		public static final int water=0x7f0602c9;
		public static final int welcome=0x7f0602ca;
		public static final int wodedashang=0x7f0602cd;
	}
	
	/**  布局 */
	public static final class layout {
		public static final int activity_config=0x7f09000b;
		public static final int activity_livestreaming=0x7f090014;
		public static final int activity_main=0x7f090015;
		public static final int activity_player=0x7f09001a;
		public static final int activity_qrcode=0x7f09001c;
		public static final int activity_welcome=0x7f090022;
		public static final int bbs_activity_main=0x7f090026;
		public static final int bbs_divider=0x7f090027;
		public static final int bbs_editsignature=0x7f090028;
		public static final int bbs_item_banner=0x7f090029;
		public static final int bbs_item_defaultfavorite=0x7f09002a;
		public static final int bbs_item_defaultmythread=0x7f09002b;
		public static final int bbs_item_defaultthread=0x7f09002c;
		public static final int bbs_item_favorite=0x7f09002d;
		public static final int bbs_item_follower=0x7f09002e;
		public static final int bbs_item_following=0x7f09002f;
		public static final int bbs_item_forumpost=0x7f090030;
		public static final int bbs_item_forumsetting=0x7f090031;
		public static final int bbs_item_history=0x7f090032;
		public static final int bbs_item_message=0x7f090033;
		public static final int bbs_item_post=0x7f090034;
		public static final int bbs_item_search=0x7f090035;
		public static final int bbs_item_searchhistory=0x7f090036;
		public static final int bbs_item_selectsubject=0x7f090037;
		public static final int bbs_layout_forumthreadview=0x7f090038;
		public static final int bbs_layout_otheruserprofile=0x7f090039;
		public static final int bbs_layout_test=0x7f09003a;
		public static final int bbs_page_account_login=0x7f09003b;
		public static final int bbs_page_account_reactiveconfirm=0x7f09003c;
		public static final int bbs_page_account_register=0x7f09003d;
		public static final int bbs_page_account_registerconfirm=0x7f09003e;
		public static final int bbs_page_account_retrievepassword=0x7f09003f;
		public static final int bbs_page_account_retrievepasswordconfirm=0x7f090040;
		public static final int bbs_page_forum_forumthread=0x7f090041;
		public static final int bbs_page_forum_reportaccusation=0x7f090042;
		public static final int bbs_page_forum_search=0x7f090043;
		public static final int bbs_page_forum_titlecenter=0x7f090044;
		public static final int bbs_page_forum_videothread=0x7f090045;
		public static final int bbs_page_forum_writethread=0x7f090046;
		public static final int bbs_page_misc_favorites=0x7f090047;
		public static final int bbs_page_misc_followers=0x7f090048;
		public static final int bbs_page_misc_followings=0x7f090049;
		public static final int bbs_page_misc_history=0x7f09004a;
		public static final int bbs_page_misc_messagedetails=0x7f09004b;
		public static final int bbs_page_misc_messages=0x7f09004c;
		public static final int bbs_page_misc_posts=0x7f09004d;
		public static final int bbs_page_misc_theme0userprofile=0x7f09004e;
		public static final int bbs_page_misc_theme0userprofiledetails=0x7f09004f;
		public static final int bbs_page_misc_userprofile=0x7f090050;
		public static final int bbs_page_profile_editprofile=0x7f090051;
		public static final int bbs_page_profile_editsignature=0x7f090052;
		public static final int bbs_page_profile_otheruserprofile=0x7f090053;
		public static final int bbs_pageitem_footer=0x7f090054;
		public static final int bbs_pulltorefresh_footer=0x7f090055;
		public static final int bbs_pulltorefresh_header=0x7f090056;
		public static final int bbs_reply_addpic=0x7f090057;
		/**  表情列表布局. */
		public static final int bbs_replywindow_emojigrid=0x7f090058;
		/**  主题0主界面滚动图片布局. */
		public static final int bbs_theme0_layout_banner=0x7f090067;
		public static final int bbs_view_forumforum=0x7f09007d;
		public static final int bbs_view_main=0x7f09007e;
		public static final int bbs_view_maintitlecenter=0x7f09007f;
		public static final int bbs_view_replyeditor=0x7f090080;
		public static final int bbs_view_requestloading=0x7f090081;
		public static final int dialog_reward=0x7f0900af;
		public static final int layout_message=0x7f0900f3;
		public static final int live_layout=0x7f0900f6;
		public static final int mediacontroller=0x7f0900f9;
		public static final int mix_audio_layout=0x7f0900fc;
		public static final int net_info_layout=0x7f090104;
		public static final int recordvideo_activity=0x7f090124;
		public static final int shape=0x7f090130;
	}
	
	
	/**  菜单栏 */
	public static final class menu {
		public static final int bbs_popup_threaddetail=0x7f0a0000;
	}
	
	
	/**  标识 */
	public static final class id {
		public static final int AudioBitRateNotify=0x7f070000;
		public static final int AudioBitRateTV=0x7f070001;
		public static final int AudioBitRateWindow=0x7f070002;
		public static final int PauseResumeAudioMixBtn=0x7f070004;
		public static final int ResolutionNotify=0x7f070005;
		public static final int ResolutionTV=0x7f070006;
		public static final int ResolutionWindow=0x7f070007;
		public static final int StartAudioMixBtn=0x7f070008;
		public static final int StopAudioMixBtn=0x7f070009;
		public static final int TotalRealBitRateNotify=0x7f07000a;
		public static final int TotalRealBitRateTV=0x7f07000b;
		public static final int TotalRealBitRateWindow=0x7f07000c;
		public static final int VideoBitRateNotify=0x7f07000d;
		public static final int VideoBitRateTV=0x7f07000e;
		public static final int VideoBitRateWindow=0x7f07000f;
		public static final int VideoFrameRateNotify=0x7f070010;
		public static final int VideoFrameRateTV=0x7f070011;
		public static final int VideoFrameRateWindow=0x7f070012;
		public static final int action_report=0x7f070013;
		public static final int action_rewa=0x7f070014;
		public static final int aivAvatar=0x7f07001b;
		public static final int aivTitle=0x7f07001d;
		public static final int audioMixWindow=0x7f070027;
		public static final int bannerLayout=0x7f07002b;
		public static final int bbs_editprofile_aivAvatar=0x7f07002f;
		public static final int bbs_editprofile_btnSubmit=0x7f070030;
		public static final int bbs_editprofile_imageKeepSecret=0x7f070031;
		public static final int bbs_editprofile_imageViewFemale=0x7f070032;
		public static final int bbs_editprofile_imageViewMale=0x7f070033;
		public static final int bbs_editprofile_textViewUserName=0x7f070034;
		public static final int bbs_editprofile_viewFemale=0x7f070035;
		public static final int bbs_editprofile_viewKeepSecret=0x7f070036;
		public static final int bbs_editprofile_viewLater=0x7f070037;
		public static final int bbs_editprofile_viewMale=0x7f070038;
		public static final int bbs_item_favorite_aivAvatar=0x7f070039;
		public static final int bbs_item_favorite_aivPic=0x7f07003a;
		public static final int bbs_item_favorite_layoutHeader=0x7f07003b;
		public static final int bbs_item_favorite_textViewAuthor=0x7f07003c;
		public static final int bbs_item_favorite_textViewRightTime=0x7f07003d;
		public static final int bbs_item_favorite_textViewSubject=0x7f07003e;
		public static final int bbs_item_favorite_textViewTitle=0x7f07003f;
		public static final int bbs_item_forumpost_aivAvatar=0x7f070040;
		public static final int bbs_item_forumpost_aivPic=0x7f070041;
		public static final int bbs_item_forumpost_imageViewEssence=0x7f07004a;
		public static final int bbs_item_forumpost_imageViewHeat=0x7f07004b;
		public static final int bbs_item_forumpost_imageViewPageCommentLabel=0x7f07004c;
		public static final int bbs_item_forumpost_imageViewPageViewLabel=0x7f07004d;
		public static final int bbs_item_forumpost_imageViewSticktop=0x7f07004e;
		public static final int bbs_item_forumpost_layoutCommentView=0x7f07004f;
		public static final int bbs_item_forumpost_layoutHeader=0x7f070050;
		public static final int bbs_item_forumpost_layoutLabel=0x7f070051;
		public static final int bbs_item_forumpost_textViewAuthor=0x7f070052;
		public static final int bbs_item_forumpost_textViewLeftTime=0x7f070053;
		public static final int bbs_item_forumpost_textViewPageComment=0x7f070054;
		public static final int bbs_item_forumpost_textViewPageView=0x7f070055;
		public static final int bbs_item_forumpost_textViewPicNum=0x7f070056;
		public static final int bbs_item_forumpost_textViewRightTime=0x7f070057;
		public static final int bbs_item_forumpost_textViewSubject=0x7f070058;
		public static final int bbs_item_forumpost_textViewSummary=0x7f070059;
		public static final int bbs_item_forumpost_textViewTime=0x7f07005a;
		public static final int bbs_item_forumpost_textViewTitle=0x7f07005b;
		public static final int bbs_item_forumpost_viewPicContainer=0x7f07005c;
		public static final int bbs_item_forumpost_viewPicMask=0x7f07005d;
		public static final int bbs_list_selectsubject_item_imageView=0x7f07005e;
		public static final int bbs_list_selectsubject_item_textView=0x7f07005f;
		public static final int bbs_live_textViewTab1=0x7f070060;
		public static final int bbs_live_viewMark1=0x7f070062;
		public static final int bbs_live_viewBtn1=0x7f070061;
		public static final int bbs_login_btnlogin=0x7f070063;
		public static final int bbs_login_edittextanswer=0x7f070064;
		public static final int bbs_login_edittextpassword=0x7f070065;
		public static final int bbs_login_edittextusername=0x7f070066;
		public static final int bbs_login_layoutAnswerQuestion=0x7f070067;
		public static final int bbs_login_textviewquestion=0x7f070068;
		public static final int bbs_login_viewQuestion=0x7f070069;
		public static final int bbs_login_viewdropdown=0x7f07006a;
		public static final int bbs_login_viewforgetpassword=0x7f07006b;
		public static final int bbs_login_viewregister=0x7f07006c;
		public static final int bbs_main_forumSubjectView=0x7f07006d;
		public static final int bbs_main_forumView=0x7f07006e;
		public static final int bbs_main_liveView=0x7f07006f;
		public static final int bbs_maintitlcenterview_imageViewSearch=0x7f070070;
		public static final int bbs_maintitlcenterview_textViewTab0=0x7f070071;
		public static final int bbs_maintitlcenterview_textViewTab1=0x7f070072;
		public static final int bbs_maintitlcenterview_viewBtn0=0x7f070073;
		public static final int bbs_maintitlcenterview_viewBtn1=0x7f070074;
		public static final int bbs_maintitlcenterview_viewMark0=0x7f070075;
		public static final int bbs_maintitlcenterview_viewMark1=0x7f070076;
		public static final int bbs_pageretrievepasswordconfirm_btnBackToLogin=0x7f070077;
		public static final int bbs_pageretrievepasswordconfirm_textViewResend=0x7f070078;
		public static final int bbs_pagesubject_imageViewRefresh=0x7f070079;
		public static final int bbs_pagesubject_titlecenter_bg_viewMenuBg=0x7f07007a;
		public static final int bbs_pagesubject_titlecenter_viewArrangeByPostTime=0x7f07007b;
		public static final int bbs_pagesubject_titlecenter_viewArrangeByReplyTime=0x7f07007c;
		public static final int bbs_pagesubject_titlecenter_viewTime=0x7f07007d;
		public static final int bbs_personalinfo_img_hository=0x7f07007e;
		public static final int bbs_personalinfo_img_mypost=0x7f07007f;
		public static final int bbs_personalinfo_img_postfavorite=0x7f070080;
		public static final int bbs_reactiveconfirm_btnFinish=0x7f070081;
		public static final int bbs_reactiveconfirm_textViewMail=0x7f070082;
		public static final int bbs_reactiveconfirm_textViewResend=0x7f070083;
		/**  注册页面 登录按钮. */
		public static final int bbs_register_btnbacklogin=0x7f070084;
		/**  注册页面 注册按钮. */
		public static final int bbs_register_btnregister=0x7f070085;
		/**  注册页面 邮箱框. */
		public static final int bbs_register_edittextmail=0x7f070086;
		/**  注册页面 密码框. */
		public static final int bbs_register_edittextpassword=0x7f070087;
		/**  注册页面 用户名框. */
		public static final int bbs_register_edittextusername=0x7f070088;
		public static final int bbs_registerconfirm_btnFinish=0x7f070089;
		public static final int bbs_registerconfirm_textViewMail=0x7f07008a;
		public static final int bbs_registerconfirm_textViewResend=0x7f07008b;
		public static final int bbs_retrievepassword_btnSubmit=0x7f07008c;
		public static final int bbs_retrievepassword_editTextMail=0x7f07008d;
		public static final int bbs_retrievepassword_editTextUserName=0x7f07008e;
		public static final int bbs_retrievepasswordconfirm_textViewMail=0x7f07008f;
		public static final int bbs_subject_forumView=0x7f070090;
		public static final int bbs_subject_listitem_asyImageView=0x7f070091;
		public static final int bbs_subject_listitem_textViewDes=0x7f070092;
		public static final int bbs_subject_listitem_textViewLabel=0x7f070093;
		public static final int bbs_subject_listitem_textViewTitle=0x7f070094;
		public static final int bbs_subject_listitem_viewDivider=0x7f070095;
		public static final int bbs_subject_listitem_viewEdit=0x7f070096;
		public static final int bbs_subject_listitem_viewStick=0x7f070097;
		public static final int bbs_subject_listitem_viewUnstick=0x7f070098;
		public static final int bbs_subject_titlecenter_imageViewTitle=0x7f070099;
		public static final int bbs_subject_titlecenter_textView=0x7f07009a;
		public static final int bbs_subject_viewTitleCenter=0x7f07009b;
		public static final int bbs_theme0_personalinfo_fav_arrow2=0x7f07009c;
		public static final int bbs_theme0_personalinfo_history_arrow2=0x7f07009d;
		public static final int bbs_theme0_personalinfo_mypost_arrow2=0x7f07009e;
		public static final int bbs_theme0_userprofile_title=0x7f07009f;
		public static final int bbs_thread_loadingview_imageView=0x7f0700a0;
		public static final int bbs_thread_loadingview_imageViewRefresh=0x7f0700a1;
		public static final int bbs_thread_loadingview_loadingView=0x7f0700a2;
		public static final int bbs_thread_loadingview_textViewDes=0x7f0700a3;
		public static final int bbs_thread_loadingview_textViewTitle=0x7f0700a4;
		public static final int bbs_thread_loadingview_viewContainer=0x7f0700a5;
		public static final int bbs_uerprofile_portraitcontainer=0x7f0700a6;
		public static final int bbs_userprofile_aivAvatar=0x7f0700a7;
		public static final int bbs_userprofile_btnQuit=0x7f0700a8;
		public static final int bbs_userprofile_textViewStatus=0x7f0700a9;
		public static final int bbs_writepost_aivAvatar=0x7f0700ab;
		public static final int bbs_writepost_editTextTitle=0x7f0700ac;
		public static final int bbs_writepost_imageViewKeyboard=0x7f0700ad;
		public static final int bbs_writepost_textViewChooseCat=0x7f0700ae;
		public static final int bbs_writepost_textViewTitle=0x7f0700af;
		public static final int bbs_writepost_toggleAddPic=0x7f0700b0;
		public static final int bbs_writepost_toggleBold=0x7f0700b1;
		public static final int bbs_writepost_toggleDelline=0x7f0700b2;
		public static final int bbs_writepost_toggleHeader1=0x7f0700b3;
		public static final int bbs_writepost_toggleHeader2=0x7f0700b4;
		public static final int bbs_writepost_toggleHeader3=0x7f0700b5;
		public static final int bbs_writepost_toggleHeader4=0x7f0700b6;
		public static final int bbs_writepost_toggleItalic=0x7f0700b7;
		public static final int bbs_writepost_toggleQuote=0x7f0700b8;
		public static final int btnQuit=0x7f0700dd;
		public static final int btnSubmit=0x7f0700de;
		public static final int buffering_prompt=0x7f0700e8;
		public static final int centerBottom=0x7f070158;
		public static final int centerTop=0x7f070159;
		public static final int cvFooterProgress=0x7f0701bf;
		public static final int cvHeaderProgress=0x7f0701c0;
		public static final int ed_message_player=0x7f0701d3;
		public static final int ed_name_live=0x7f0701d4;
		public static final int ed_password_live=0x7f0701d5;
		public static final int ed_sum=0x7f0701d7;
		public static final int editTextSearch=0x7f0701d9;
		public static final int editTextSignature=0x7f0701da;
		public static final int emojiViewPager=0x7f0701dd;
		public static final int expandableHeightGridView=0x7f070211;
		public static final int followersPullRequestView=0x7f07021a;
		public static final int followingPullRequestView=0x7f07021b;
		public static final int gvImg=0x7f070259;
		public static final int imageShowKeyboard=0x7f070284;
		public static final int imageViewAddEmoji=0x7f070287;
		/**  出生日期的箭头. */
		public static final int imageViewBirthdayArrow=0x7f070288;
		public static final int imageViewClear=0x7f070289;
		public static final int imageViewClose=0x7f07028a;
		public static final int imageViewContent=0x7f07028b;
		/**  居住地的箭头. */
		public static final int imageViewDistrictArrow=0x7f07028c;
		public static final int imageViewEmojiCoolMonkey=0x7f07028d;
		public static final int imageViewEmojiGeneral=0x7f07028e;
		public static final int imageViewEmojiGrapeman=0x7f07028f;
		public static final int imageViewFakeBanner=0x7f070290;
		public static final int imageViewFollow=0x7f070292;
		public static final int imageViewGenderArrow=0x7f070293;
		public static final int imageViewLocationMark=0x7f070295;
		public static final int imageViewSignatureArrow=0x7f070297;
		public static final int imageViewUnfollow=0x7f07029a;
		public static final int img_send_player=0x7f0702b6;
		public static final int ivDelete=0x7f0702c6;
		public static final int ivFooterPointer=0x7f0702c7;
		public static final int ivHeaderPointer=0x7f0702c8;
		public static final int ivImg=0x7f0702c9;
		public static final int iv_addvideo=0x7f0702ca;
		public static final int iv_deletevideo=0x7f0702da;
		public static final int layoutAvatar=0x7f070310;
		public static final int layoutBirthday=0x7f070311;
		public static final int layoutBottom=0x7f070312;
		public static final int layoutBottomContainer=0x7f070313;
		public static final int layoutContainer=0x7f070314;
		public static final int layoutEmojiContainer=0x7f070315;
		public static final int layoutEmojiTab=0x7f070316;
		public static final int layoutGender=0x7f070317;
		public static final int layoutListViewContainer=0x7f070318;
		public static final int layoutLocation=0x7f070319;
		public static final int layoutMyFavorites=0x7f07031a;
		public static final int layoutMyFollowers=0x7f07031b;
		public static final int layoutMyFollowing=0x7f07031c;
		public static final int layoutMyHistory=0x7f07031d;
		public static final int layoutMyPosts=0x7f07031e;
		public static final int layoutSignature=0x7f07031f;
		public static final int layoutStickTop=0x7f070320;
		public static final int layoutUserProfile=0x7f070322;
		public static final int layout_dialog_player=0x7f070324;
		public static final int layout_live_layout=0x7f070325;
		public static final int layout_message=0x7f070326;
		public static final int layout_message_player=0x7f070327;
		public static final int leftBottom=0x7f07032a;
		public static final int leftTop=0x7f07032b;
		public static final int listViewSearchHistory=0x7f07034d;
		public static final int live_btn_layout=0x7f070350;
		public static final int live_camera_btn=0x7f070351;
		public static final int live_capture_btn=0x7f070352;
		public static final int live_flash=0x7f070353;
		public static final int live_net_info=0x7f070354;
		public static final int live_speed_test=0x7f070355;
		public static final int live_title_layout=0x7f070356;
		public static final int llEditorBar=0x7f070358;
		public static final int lv_chat_player=0x7f07039f;
		public static final int mainView=0x7f0703ab;
		public static final int main_filter_clean=0x7f0703ad;
		public static final int main_filter_nature=0x7f0703ae;
		public static final int main_filter_pixar=0x7f0703af;
		public static final int main_filter_radiogroup=0x7f0703b0;
		public static final int main_filter_tender=0x7f0703b1;
		public static final int main_format_mp4=0x7f0703b2;
		public static final int main_format_path=0x7f0703b3;
		public static final int main_format_rtmp=0x7f0703b4;
		public static final int main_format_rtmp_and_mp4=0x7f0703b5;
		public static final int main_format_type=0x7f0703b6;
		public static final int main_front_camera=0x7f0703b7;
		public static final int main_graffiti=0x7f0703b8;
		public static final int main_log_upload=0x7f0703bc;
		public static final int main_push_url=0x7f0703bd;
		public static final int main_qos=0x7f0703be;
		public static final int main_radiogroup_resolution=0x7f0703bf;
		public static final int main_resolution_high=0x7f0703c6;
		public static final int main_resolution_medium=0x7f0703c7;
		public static final int main_resolution_super=0x7f0703c8;
		public static final int main_scale_16x9=0x7f0703c9;
		public static final int main_scale_normal=0x7f0703ca;
		public static final int main_scan_image=0x7f0703cb;
		public static final int main_screen_scale=0x7f0703cc;
		public static final int main_start=0x7f0703cd;
		public static final int main_stream_audio=0x7f0703ce;
		public static final int main_stream_av=0x7f0703cf;
		public static final int main_stream_type=0x7f0703d0;
		public static final int main_stream_video=0x7f0703d1;
		public static final int main_use_filter=0x7f0703d2;
		public static final int main_water=0x7f0703d3;
		public static final int mixAudioFileSpinner=0x7f0703f1;
		public static final int mixAudioFileSpinnerTestView=0x7f0703f2;
		public static final int mixAudioNotifyTV=0x7f0703f3;
		public static final int mixAudioSeekBarLayout=0x7f0703f4;
		public static final int mixAudioVolumeBar=0x7f0703f5;
		public static final int mixAudioVolumeTV=0x7f0703f6;
		public static final int myGridView=0x7f070400;
		/**  信号 */
		public static final int networkLevel=0x7f070406;
		public static final int oval=0x7f070463;
		public static final int popup_window=0x7f070472;
		public static final int progressBar=0x7f070476;
		public static final int pullRequestView=0x7f070480;
		public static final int radioButtonAdv=0x7f070486;
		public static final int radioButtonMalicious=0x7f070487;
		public static final int radioButtonRepeatOthers=0x7f070488;
		public static final int radioButtonRepeatSend=0x7f070489;
		public static final int radioButtonViolate=0x7f07048a;
		public static final int radioGroup=0x7f07048b;
		public static final int rect=0x7f0704ac;
		public static final int record_control=0x7f07049f;
		public static final int record_surfaceView=0x7f0704a1;
		public static final int record_time=0x7f0704a2;
		public static final int replyInputEditText=0x7f0704af;
		public static final int reward_player=0x7f0704b3;
		public static final int richEditor=0x7f0704b6;
		public static final int rightBottom=0x7f0704b8;
		public static final int rightTop=0x7f0704b9;
		public static final int rlContainer=0x7f0704ba;
		public static final int rlReply=0x7f0704bb;
		public static final int rlReplyFailed=0x7f0704bc;
		public static final int rlReplyIng=0x7f0704bd;
		public static final int rlReplySuccess=0x7f0704be;
		public static final int snapShot=0x7f07050e;
		public static final int textView=0x7f07054c;
		/**  生日. */
		public static final int textViewBirthday=0x7f070556;
		public static final int textViewBody=0x7f070557;
		public static final int textViewBodyContent=0x7f070558;
		public static final int textViewBodyName=0x7f070559;
		public static final int textViewCancel=0x7f07055a;
		public static final int textViewEditStickTop=0x7f07055b;
		public static final int textViewFavoriteCount=0x7f07055c;
		public static final int textViewFollowers=0x7f07055d;
		public static final int textViewFollowing=0x7f07055e;
		public static final int textViewGender=0x7f070560;
		public static final int textViewGroup=0x7f070561;
		public static final int textViewHistoryCount=0x7f070562;
		/**  地址 */
		public static final int textViewLocation=0x7f070565;
		public static final int textViewMail=0x7f070566;
		public static final int textViewName=0x7f070567;
		public static final int textViewPostsCount=0x7f07056a;
		/**  签名 */
		public static final int textViewSignature=0x7f07056b;
		public static final int textViewStatus=0x7f07056c;
		public static final int textViewTime=0x7f07056e;
		public static final int textViewTitle=0x7f07056f;
		public static final int textViewTitleContent=0x7f070570;
		public static final int textViewTitleName=0x7f070571;
		public static final int tvEmpty=0x7f07057c;
		public static final int tvFooterMessage=0x7f07057d;
		public static final int tvHeaderMessage=0x7f07057e;
		public static final int tvImgCount=0x7f07057f;
		public static final int tvLoad=0x7f070580;
		public static final int tvOwner=0x7f070581;
		public static final int tvReply=0x7f070582;
		public static final int tvSend=0x7f070583;
		public static final int tvStickTop=0x7f070584;
		public static final int tv_alipay=0x7f07058e;
		public static final int tv_commit=0x7f0705a8;
		public static final int tv_dialog_player=0x7f0705d0;
		public static final int tv_jifen=0x7f0705ff;
		public static final int tv_regain=0x7f070648;
		public static final int tv_retry_player=0x7f07064f;
		public static final int tv_start_live=0x7f070677;
		public static final int tv_watch_live=0x7f070689;
		public static final int tv_weixin=0x7f07068b;
		public static final int vLine=0x7f070698;
		public static final int videoView=0x7f07069c;
		public static final int video_view=0x7f07069f;
		public static final int videoview=0x7f0706a0;
		public static final int viewDivider=0x7f0706a1;
		public static final int viewFiller=0x7f0706a2;
		public static final int viewUnreadedMark=0x7f0706a3;
		public static final int webView=0x7f0706ac;
		public static final int welcome_image=0x7f0706af;
	}
	
	/**  字符串 */
	public static final class string {
		public static final int _drawable_mediacontroller_mute02=0x7f0d0000;
		public static final int action_settings=0x7f0d0001;
		public static final int app_name=0x7f0d0004;
		public static final int bbs_activeaccount_alreadysendmail=0x7f0d0008;
		public static final int bbs_activeaccount_backtologin=0x7f0d0009;
		public static final int bbs_activeaccount_donotreceivemail=0x7f0d000a;
		public static final int bbs_activeaccount_gotomail=0x7f0d000b;
		public static final int bbs_attachment_btn_download=0x7f0d000c;
		public static final int bbs_attachment_btn_download_again=0x7f0d000d;
		public static final int bbs_attachment_btn_open_with_other_app=0x7f0d000e;
		public static final int bbs_attachment_download_canceled=0x7f0d000f;
		public static final int bbs_attachment_download_failed=0x7f0d0010;
		public static final int bbs_attachment_download_ing=0x7f0d0011;
		public static final int bbs_attachment_load_failed=0x7f0d0012;
		/**  站位 附件加载中字符串 */
		public static final int bbs_attachment_load_ing=0x7f0d0013;
		public static final int bbs_attachment_none=0x7f0d0014;
		public static final int bbs_btn_neg=0x7f0d0015;
		public static final int bbs_btn_pos=0x7f0d0016;
		public static final int bbs_cancel=0x7f0d0017;
		public static final int bbs_cant_follower_yourself=0x7f0d0018;
		public static final int bbs_cant_reportaccusation_self=0x7f0d0019;
		public static final int bbs_clearcache_success=0x7f0d001a;
		public static final int bbs_common_cancel=0x7f0d001b;
		public static final int bbs_common_ok=0x7f0d001c;
		public static final int bbs_common_prompt=0x7f0d001d;
		public static final int bbs_common_resend=0x7f0d001e;
		public static final int bbs_delhistory_body=0x7f0d001f;
		public static final int bbs_delhistory_success=0x7f0d0020;
		public static final int bbs_delhistory_title=0x7f0d0021;
		public static final int bbs_delmessage_body=0x7f0d0022;
		/**  取消 */
		public static final int bbs_delmessage_btn_neg=0x7f0d0023;
		/**  确认 */
		public static final int bbs_delmessage_btn_pos=0x7f0d0024;
		/**  删除评论成功 */
		public static final int bbs_delmessage_success=0x7f0d0025;
		public static final int bbs_delmessage_title=0x7f0d0026;
		public static final int bbs_dont_allowpost=0x7f0d0027;
		public static final int bbs_dont_allowreply=0x7f0d0028;
		public static final int bbs_editprofile_fail=0x7f0d0029;
		public static final int bbs_editprofile_female=0x7f0d002a;
		public static final int bbs_editprofile_invalidpic=0x7f0d002b;
		public static final int bbs_editprofile_keepsecret=0x7f0d002c;
		public static final int bbs_editprofile_male=0x7f0d002d;
		public static final int bbs_editprofile_setlater=0x7f0d002e;
		public static final int bbs_editprofile_submit=0x7f0d002f;
		public static final int bbs_editprofile_success=0x7f0d0030;
		public static final int bbs_editprofile_toast_userinfo_not_changed=0x7f0d0031;
		public static final int bbs_editsignature_submitsuccess=0x7f0d0032;
		public static final int bbs_email_wrongformat=0x7f0d0033;
		public static final int bbs_empty_view_str=0x7f0d0034;
		public static final int bbs_error_code_111=0x7f0d0035;
		public static final int bbs_error_code_303=0x7f0d0036;
		public static final int bbs_error_code_306=0x7f0d0037;
		public static final int bbs_error_code_601=0x7f0d0038;
		public static final int bbs_error_code_602=0x7f0d0039;
		public static final int bbs_error_code_603=0x7f0d003a;
		public static final int bbs_error_code_604=0x7f0d003b;
		public static final int bbs_error_code_605=0x7f0d003c;
		public static final int bbs_error_code_606=0x7f0d003d;
		public static final int bbs_error_code_607=0x7f0d003e;
		public static final int bbs_error_code_608=0x7f0d003f;
		public static final int bbs_error_code_609=0x7f0d0040;
		public static final int bbs_error_code_610=0x7f0d0041;
		public static final int bbs_error_code_611=0x7f0d0042;
		public static final int bbs_error_code_80001=0x7f0d0043;
		public static final int bbs_error_code_90000=0x7f0d0044;
		public static final int bbs_error_code_90001=0x7f0d0045;
		public static final int bbs_error_code_unknown=0x7f0d0046;
		public static final int bbs_error_view_str=0x7f0d0047;
		public static final int bbs_favorite_success=0x7f0d0048;
		public static final int bbs_follow_success=0x7f0d0049;
		public static final int bbs_forumpostitemtag_essence=0x7f0d004a;
		public static final int bbs_forumpostitemtag_heat=0x7f0d004b;
		public static final int bbs_forumpostitemtag_sticktop=0x7f0d004c;
		public static final int bbs_invalid_username=0x7f0d004d;
		public static final int bbs_invalid_username_pwd=0x7f0d004e;
		public static final int bbs_invalid_username_pwd_mail=0x7f0d004f;
		public static final int bbs_load_finished=0x7f0d0050;
		public static final int bbs_loaded_no_more_data=0x7f0d0051;
		public static final int bbs_loading=0x7f0d0052;
		public static final int bbs_loading_empty=0x7f0d0053;
		public static final int bbs_loading_failed=0x7f0d0054;
		public static final int bbs_loadview_emptydes=0x7f0d0055;
		public static final int bbs_loadview_emptytitle=0x7f0d0056;
		public static final int bbs_loadview_nonetworkdes=0x7f0d0057;
		public static final int bbs_loadview_nonetworktitle=0x7f0d0058;
		public static final int bbs_location_municipality=0x7f0d0059;
		public static final int bbs_login_answer_hint=0x7f0d005a;
		public static final int bbs_login_fail=0x7f0d005b;
		public static final int bbs_login_forgetpassword=0x7f0d005c;
		public static final int bbs_login_login=0x7f0d005d;
		/**  站位 密码 */
		public static final int bbs_login_password_hint=0x7f0d005e;
		public static final int bbs_login_question=0x7f0d005f;
		public static final int bbs_login_register=0x7f0d0060;
		public static final int bbs_login_success=0x7f0d0061;
		/**  站位 用户名 */
		public static final int bbs_login_username_hint=0x7f0d0062;
		public static final int bbs_logout=0x7f0d0063;
		public static final int bbs_maintitlecenterview_post=0x7f0d0064;
		public static final int bbs_maintitlecenterview_subject=0x7f0d0065;
		public static final int bbs_message_comment=0x7f0d0066;
		public static final int bbs_message_follow=0x7f0d0067;
		public static final int bbs_message_like=0x7f0d0068;
		public static final int bbs_message_system=0x7f0d0069;
		public static final int bbs_message_threadinvalid=0x7f0d006a;
		public static final int bbs_open_file_chooser=0x7f0d006b;
		public static final int bbs_pagelogin_title=0x7f0d006c;
		public static final int bbs_pageractiveconfirm_title=0x7f0d006d;
		public static final int bbs_pageregister_title=0x7f0d006e;
		public static final int bbs_pageregisterconfirm_title=0x7f0d006f;
		public static final int bbs_pageretrievepassword_title=0x7f0d0070;
		public static final int bbs_pageretrievepasswordconfirm_title=0x7f0d0071;
		public static final int bbs_pagesetprofile_title=0x7f0d0072;
		public static final int bbs_pagesubjectview_cantadd_toomanyitems=0x7f0d0073;
		public static final int bbs_pageuserprofile_title=0x7f0d0074;
		public static final int bbs_pageuserprofile_title_edit=0x7f0d0075;
		/**  站位 版块标题 */
		public static final int bbs_pagewritepost_title=0x7f0d0076;
		public static final int bbs_pagewritepost_title_left=0x7f0d0077;
		public static final int bbs_pagewritepost_title_right=0x7f0d0078;
		/**  bbs_pagewritethread文字：选择版块. */
		public static final int bbs_pagewritethread_choose_category=0x7f0d0079;
		/**  bbs_pagewrite输入框占位文字：正文内容. */
		public static final int bbs_pagewritethread_edit_content_hint=0x7f0d007a;
		/**  bbs_pagewritethread输入框占位文字：标题（3-30字） */
		public static final int bbs_pagewritethread_edit_title_hint=0x7f0d007b;
		public static final int bbs_pagewritethread_send_failed=0x7f0d007c;
		/**  发帖失败 */
		public static final int bbs_pagewritethread_send_failed_tip=0x7f0d007d;
		public static final int bbs_pagewritethread_send_ing=0x7f0d007e;
		/**  发帖成功 */
		public static final int bbs_pagewritethread_send_success=0x7f0d007f;
		public static final int bbs_pagewritethread_tip_content_invalid=0x7f0d0080;
		/**  版块不存在 */
		public static final int bbs_pagewritethread_tip_forum_invalid=0x7f0d0081;
		public static final int bbs_pagewritethread_tip_subject_invalid=0x7f0d0082;
		public static final int bbs_password_digits=0x7f0d0083;
		public static final int bbs_pull_to_refresh=0x7f0d0084;
		public static final int bbs_pull_to_request=0x7f0d0085;
		public static final int bbs_pwd_wrongformat=0x7f0d0086;
		public static final int bbs_reactiveconfirm_des=0x7f0d0087;
		public static final int bbs_reactiveconfirm_email=0x7f0d0088;
		public static final int bbs_reactiveconfirm_finish=0x7f0d0089;
		public static final int bbs_reactiveconfirm_nomail=0x7f0d008a;
		public static final int bbs_reactiveconfirm_resend=0x7f0d008b;
		public static final int bbs_register_backlogin=0x7f0d008c;
		/**  站位 邮箱 */
		public static final int bbs_register_email_hint=0x7f0d008d;
		/**  站位 密码 */
		public static final int bbs_register_password_hint=0x7f0d008e;
		public static final int bbs_register_regiseter=0x7f0d008f;
		public static final int bbs_register_success=0x7f0d0090;
		/**  站位 用户名 */
		public static final int bbs_register_username_hint=0x7f0d0091;
		/**  重发验证邮件成功 */
		public static final int bbs_registeractive_resend_success=0x7f0d0092;
		public static final int bbs_registerconfirm_des=0x7f0d0093;
		/**  邮箱显示的文字 */
		public static final int bbs_registerconfirm_email=0x7f0d0094;
		public static final int bbs_registerconfirm_finish=0x7f0d0095;
		public static final int bbs_registerconfirm_nomail=0x7f0d0096;
		public static final int bbs_registerconfirm_resend=0x7f0d0097;
		public static final int bbs_release_to_refresh=0x7f0d0098;
		public static final int bbs_release_to_request=0x7f0d0099;
		public static final int bbs_reportaccusation_submitsuccess=0x7f0d009a;
		public static final int bbs_reportaccusation_title=0x7f0d009b;
		public static final int bbs_requesting=0x7f0d009c;
		public static final int bbs_requestloadingview_empty=0x7f0d009d;
		public static final int bbs_requestloadingview_empty_desc=0x7f0d009e;
		public static final int bbs_retrievepassword_mail=0x7f0d009f;
		/**  重发邮件成功 */
		public static final int bbs_retrievepassword_resend_success=0x7f0d00a0;
		public static final int bbs_retrievepassword_submit=0x7f0d00a1;
		public static final int bbs_retrievepassword_username=0x7f0d00a2;
		public static final int bbs_retrievepasswordconfirm_backlogin=0x7f0d00a3;
		public static final int bbs_retrievepasswordconfirm_desc=0x7f0d00a4;
		public static final int bbs_retrievepasswordconfirm_mail=0x7f0d00a5;
		public static final int bbs_retrievepasswordconfirm_nomail=0x7f0d00a6;
		public static final int bbs_retrievepasswordconfirm_resend=0x7f0d00a7;
		public static final int bbs_save_photo_to_local=0x7f0d00a8;
		public static final int bbs_searchkey_empty=0x7f0d00a9;
		/**  选择版块标题 */
		public static final int bbs_selectsubject_title=0x7f0d00aa;
		public static final int bbs_setuserprofile_female=0x7f0d00ab;
		public static final int bbs_setuserprofile_finish=0x7f0d00ac;
		public static final int bbs_setuserprofile_male=0x7f0d00ad;
		public static final int bbs_setuserprofile_nickname_hint=0x7f0d00ae;
		public static final int bbs_setuserprofile_setlater=0x7f0d00af;
		public static final int bbs_setuserprofile_title=0x7f0d00b0;
		public static final int bbs_should_grant_allpermissions=0x7f0d00b1;
		public static final int bbs_subject_sortbyposttime=0x7f0d00b2;
		public static final int bbs_subject_sortbyreplytime=0x7f0d00b3;
		public static final int bbs_subjectlistitem_sticktop=0x7f0d00b4;
		public static final int bbs_subjectlistitem_unsticktop=0x7f0d00b5;
		public static final int bbs_subjectsettings_editsticktop=0x7f0d00b6;
		public static final int bbs_subjectsettings_finishedit=0x7f0d00b7;
		/**  版块列表标题. */
		public static final int bbs_subjectsettings_forumlist=0x7f0d00b8;
		public static final int bbs_subjectsettings_sticksubject=0x7f0d00b9;
		public static final int bbs_thread_details_title=0x7f0d00bb;
		public static final int bbs_timediff_daybefore=0x7f0d00bc;
		public static final int bbs_timediff_hourbefore=0x7f0d00bd;
		public static final int bbs_timediff_just=0x7f0d00be;
		public static final int bbs_timediff_minutebefore=0x7f0d00bf;
		public static final int bbs_timediff_yesterday=0x7f0d00c0;
		/**  提示获取草稿失败. */
		public static final int bbs_tip_get_cache_failed=0x7f0d00c1;
		/**  提示网络超时. */
		public static final int bbs_tip_net_timeout=0x7f0d00c2;
		/**  提示上传图像失败. */
		public static final int bbs_tip_upload_img_failed=0x7f0d00c3;
		/**  提示上传图像过大. */
		public static final int bbs_tip_upload_img_oversize=0x7f0d00c4;
		public static final int bbs_tipsvideochoice=0x7f0d00c5;
		public static final int bbs_tipsvideosize=0x7f0d00c6;
		/**  上传多媒体文件提示. */
		public static final int bbs_tipsvideoup=0x7f0d00c7;
		/**  保存图片到本地失败提示. */
		public static final int bbs_toast_save_pic_failed=0x7f0d00c8;
		/**  保存图片到本地成功提示. */
		public static final int bbs_toast_save_pic_success=0x7f0d00c9;
		public static final int bbs_tokeninvalid_relogin=0x7f0d00ca;
		public static final int bbs_unfavorite_body=0x7f0d00ce;
		public static final int bbs_unfavorite_btn_neg=0x7f0d00cf;
		public static final int bbs_unfavorite_btn_pos=0x7f0d00d0;
		public static final int bbs_unfavorite_success=0x7f0d00d1;
		public static final int bbs_unfavorite_title=0x7f0d00d2;
		public static final int bbs_unfollow_success=0x7f0d00d3;
		public static final int bbs_useraacount_unverified=0x7f0d00d4;
		public static final int bbs_useraacount_verified=0x7f0d00d5;
		public static final int bbs_username_wrongformat=0x7f0d00d6;
		public static final int bbs_userprofile_gender=0x7f0d00d7;
		public static final int bbs_userprofile_gender_female=0x7f0d00d8;
		public static final int bbs_userprofile_gender_male=0x7f0d00d9;
		public static final int bbs_userprofile_gender_secret=0x7f0d00da;
		public static final int bbs_userprofile_mail=0x7f0d00db;
		public static final int bbs_userprofile_nickname=0x7f0d00dc;
		public static final int bbs_userprofile_quit=0x7f0d00dd;
		public static final int bbs_userprofile_status=0x7f0d00de;
		public static final int bbs_userprofile_status_inactive=0x7f0d00df;
		public static final int bbs_userprofile_title=0x7f0d00e0;
		public static final int bbs_userprofile_unverified=0x7f0d00e1;
		public static final int bbs_userprofile_usergroup=0x7f0d00e2;
		public static final int bbs_userprofile_verified=0x7f0d00e3;
		public static final int bbs_videoend=0x7f0d00e4;
		public static final int bbs_videostart=0x7f0d00e5;
		public static final int bbs_viewthreaddetail_btn_all=0x7f0d00e6;
		public static final int bbs_viewthreaddetail_btn_owner=0x7f0d00e7;
		public static final int bbs_viewthreaddetail_btn_reply=0x7f0d00e8;
		public static final int bbs_viewthreaddetail_btn_send=0x7f0d00e9;
		public static final int bbs_writepost_send_failed=0x7f0d00ea;
		public static final int bbs_writepost_send_failed_tip=0x7f0d00eb;
		public static final int bbs_writepost_send_ing=0x7f0d00ec;
		/**  请稍后再试 */
		public static final int bbs_writepost_send_ing_waiting=0x7f0d00ed;
		/**  后台发送中 */
		public static final int bbs_writepost_send_status_ing=0x7f0d00ee;
		public static final int bbs_writepost_send_success=0x7f0d00ef;
		public static final int buffering=0x7f0d00f0;
		public static final int hello_world=0x7f0d010c;
		public static final int mediacontroller_play_pause=0x7f0d010d;
		public static final int player_option=0x7f0d0110;
		public static final int ssdk_alipay=0x7f0d0118;
		/**  支付宝未安装 */
		public static final int ssdk_alipay_client_inavailable=0x7f0d0119;
		public static final int ssdk_alipaymoments=0x7f0d011a;
		public static final int ssdk_bluetooth=0x7f0d011b;
		public static final int ssdk_dingding=0x7f0d011c;
		public static final int ssdk_douban=0x7f0d011d;
		public static final int ssdk_dropbox=0x7f0d011e;
		public static final int ssdk_email=0x7f0d011f;
		public static final int ssdk_evernote=0x7f0d0120;
		public static final int ssdk_facebook=0x7f0d0121;
		public static final int ssdk_facebookmessenger=0x7f0d0122;
		/**  Facebook通讯未安装 */
		public static final int ssdk_facebookmessenger_client_inavailable=0x7f0d0123;
		public static final int ssdk_flickr=0x7f0d0124;
		public static final int ssdk_foursquare=0x7f0d0125;
		public static final int ssdk_gender_female=0x7f0d0126;
		public static final int ssdk_gender_male=0x7f0d0127;
		/**  Google+未安装 */
		public static final int ssdk_google_plus_client_inavailable=0x7f0d0128;
		public static final int ssdk_googleplus=0x7f0d0129;
		public static final int ssdk_instagram=0x7f0d012a;
		/**  Instagram未安装 */
		public static final int ssdk_instagram_client_inavailable=0x7f0d012b;
		/**  Instapager邮箱或密码不正确 */
		public static final int ssdk_instapager_email_or_password_incorrect=0x7f0d012c;
		public static final int ssdk_instapager_login_html=0x7f0d012d;
		public static final int ssdk_instapaper=0x7f0d012e;
		public static final int ssdk_instapaper_email=0x7f0d012f;
		public static final int ssdk_instapaper_login=0x7f0d0130;
		public static final int ssdk_instapaper_logining=0x7f0d0131;
		public static final int ssdk_instapaper_pwd=0x7f0d0132;
		public static final int ssdk_kaixin=0x7f0d0133;
		public static final int ssdk_kakaostory=0x7f0d0134;
		/**  KakaoStory未安装 */
		public static final int ssdk_kakaostory_client_inavailable=0x7f0d0135;
		public static final int ssdk_kakaotalk=0x7f0d0136;
		/**  KakaoTalk未安装 */
		public static final int ssdk_kakaotalk_client_inavailable=0x7f0d0137;
		public static final int ssdk_laiwang=0x7f0d0138;
		/**  来往未安装 */
		public static final int ssdk_laiwang_client_inavailable=0x7f0d0139;
		public static final int ssdk_laiwangmoments=0x7f0d013a;
		public static final int ssdk_line=0x7f0d013b;
		/**  Line未安装 */
		public static final int ssdk_line_client_inavailable=0x7f0d013c;
		public static final int ssdk_linkedin=0x7f0d013d;
		public static final int ssdk_meipai=0x7f0d013e;
		public static final int ssdk_mingdao=0x7f0d013f;
		public static final int ssdk_mingdao_share_content=0x7f0d0140;
		public static final int ssdk_neteasemicroblog=0x7f0d0141;
		public static final int ssdk_oks_cancel=0x7f0d0142;
		public static final int ssdk_oks_confirm=0x7f0d0143;
		public static final int ssdk_oks_contacts=0x7f0d0144;
		public static final int ssdk_oks_multi_share=0x7f0d0145;
		public static final int ssdk_oks_pull_to_refresh=0x7f0d0146;
		public static final int ssdk_oks_refreshing=0x7f0d0147;
		public static final int ssdk_oks_release_to_refresh=0x7f0d0148;
		public static final int ssdk_oks_share=0x7f0d0149;
		public static final int ssdk_oks_share_canceled=0x7f0d014a;
		public static final int ssdk_oks_share_completed=0x7f0d014b;
		public static final int ssdk_oks_share_failed=0x7f0d014c;
		public static final int ssdk_oks_sharing=0x7f0d014d;
		public static final int ssdk_pinterest=0x7f0d014e;
		/**  Pinterest未安装 */
		public static final int ssdk_pinterest_client_inavailable=0x7f0d014f;
		public static final int ssdk_plurk=0x7f0d0150;
		public static final int ssdk_pocket=0x7f0d0151;
		public static final int ssdk_qq=0x7f0d0152;
		/**  QQ未安装 */
		public static final int ssdk_qq_client_inavailable=0x7f0d0153;
		public static final int ssdk_qzone=0x7f0d0154;
		public static final int ssdk_renren=0x7f0d0155;
		public static final int ssdk_share_to_facebook=0x7f0d0156;
		public static final int ssdk_share_to_googleplus=0x7f0d0157;
		public static final int ssdk_share_to_mingdao=0x7f0d0158;
		public static final int ssdk_share_to_qq=0x7f0d0159;
		public static final int ssdk_share_to_qzone=0x7f0d015a;
		public static final int ssdk_share_to_qzone_default=0x7f0d015b;
		public static final int ssdk_share_to_youtube=0x7f0d015c;
		public static final int ssdk_shortmessage=0x7f0d015d;
		public static final int ssdk_sinaweibo=0x7f0d015e;
		public static final int ssdk_sohumicroblog=0x7f0d015f;
		public static final int ssdk_sohusuishenkan=0x7f0d0160;
		public static final int ssdk_symbol_ellipsis=0x7f0d0161;
		public static final int ssdk_tencentweibo=0x7f0d0162;
		public static final int ssdk_tumblr=0x7f0d0163;
		public static final int ssdk_twitter=0x7f0d0164;
		public static final int ssdk_use_login_button=0x7f0d0165;
		public static final int ssdk_vkontakte=0x7f0d0166;
		public static final int ssdk_website=0x7f0d0167;
		public static final int ssdk_wechat=0x7f0d0168;
		/**  微信未安装 */
		public static final int ssdk_wechat_client_inavailable=0x7f0d0169;
		public static final int ssdk_wechatfavorite=0x7f0d016a;
		public static final int ssdk_wechatmoments=0x7f0d016b;
		public static final int ssdk_weibo_oauth_regiseter=0x7f0d016c;
		/**  微博分享默认文字 */
		public static final int ssdk_weibo_upload_content=0x7f0d016d;
		public static final int ssdk_whatsapp=0x7f0d016e;
		/**  WhatsApp未安装 */
		public static final int ssdk_whatsapp_client_inavailable=0x7f0d016f;
		public static final int ssdk_yixin=0x7f0d0170;
		/**  易信未安装 */
		public static final int ssdk_yixin_client_inavailable=0x7f0d0171;
		public static final int ssdk_yixinmoments=0x7f0d0172;
		public static final int ssdk_youdao=0x7f0d0173;
		public static final int ssdk_youtube=0x7f0d0174;
		public static final int umssdk_default_camera=0x7f0d03eb;
		public static final int umssdk_default_pick_image=0x7f0d03ee;
		public static final int umssdk_default_pick_image_failed=0x7f0d03ef;
		/**  选择图片后编辑操作重新选择 */
		public static final int umssdk_default_repick=0x7f0d03f0;
		public static final int umssdk_default_save_image_failed=0x7f0d03f1;
		/**  选择图片后编辑操作从相册选择 */
		public static final int umssdk_default_select_from_album=0x7f0d03f2;
		/**  选择图片后编辑操作确定 */
		public static final int umssdk_default_use_this_picture=0x7f0d03f3;
	}
	
	
	/**  R的原始资源 */
	public static final class raw {
		public static final int districtfull=0x7f0c0001;
	}
	
	
	/**  元素风格 */
	public static final class style {
		public static final int AnimationPreview=0x7f0e0003;
		public static final int BBS_AnimFadeInOut=0x7f0e0006;
		public static final int BBS_AnimUpDown=0x7f0e0007;
		public static final int BBS_AppBaseTheme=0x7f0e0008;
		public static final int BBS_AppTheme=0x7f0e0009;
		public static final int BBS_BlueRectButton=0x7f0e000a;
		public static final int BBS_BlueSolidButton=0x7f0e000b;
		public static final int BBS_Dialog=0x7f0e000c;
		public static final int BBS_PageAnimUpDown=0x7f0e000d;
		public static final int BBS_PopupMenu=0x7f0e000e;
		public static final int MediaController_SeekBar=0x7f0e0015;
		public static final int MediaController_Text=0x7f0e0016;
		public static final int radio_button=0x7f0e0021;
		public static final int text_content=0x7f0e0022;
		public static final int text_title=0x7f0e0023;
		public static final int text_title_radio=0x7f0e0024;
		public static final int text_title_small=0x7f0e0025;
		public static final int view_line=0x7f0e0027;
	}
	
	
	/**  R中集成的属性 */
	public static final class styleable {
		public static final int[] BannerLayoutStyle={
			0x7f030003, 0x7f03002b, 0x7f03002c, 0x7f03002d, 
			0x7f03002e, 0x7f030030, 0x7f030076, 0x7f030081, 
			0x7f030082, 0x7f030083, 0x7f03009c, 0x7f03009d, 
			0x7f03009e
		} ;
		public static final int BannerLayoutStyle_autoPlayDuration=0;
		public static final int BannerLayoutStyle_indicatorMargin=1;
		public static final int BannerLayoutStyle_indicatorPosition=2;
		public static final int BannerLayoutStyle_indicatorShape=3;
		public static final int BannerLayoutStyle_indicatorSpace=4;
		public static final int BannerLayoutStyle_isAutoPlay=5;
		public static final int BannerLayoutStyle_scrollDuration=6;
		public static final int BannerLayoutStyle_selectedIndicatorColor=7;
		public static final int BannerLayoutStyle_selectedIndicatorHeight=8;
		public static final int BannerLayoutStyle_selectedIndicatorWidth=9;
		public static final int BannerLayoutStyle_unSelectedIndicatorColor=10;
		public static final int BannerLayoutStyle_unSelectedIndicatorHeight=11;
		public static final int BannerLayoutStyle_unSelectedIndicatorWidth=12;
		public static final int[] GifTextureView={
			0x7f030023, 0x7f030031
		};
		public static final int GifTextureView_gifSource=0;
		public static final int GifTextureView_isOpaque=1;
		public static final int[] GifView={
			0x7f030021, 0x7f030022, 0x7f030035, 0x7f03003c
		};
		public static final int GifView_freezesAnimation=0;
		public static final int GifView_gif=1;
		public static final int GifView_loopCount=2;
		public static final int GifView_paused=3;
		public static final int[] GlideImageViewStyle={
			0x7f030071, 0x7f030072
		};
		public static final int GlideImageViewStyle_roundCorner=0;
		public static final int GlideImageViewStyle_roundedPic=1;
		public static final int[] SlideableTabView={
			0x7f03000a, 0x7f03000b, 0x7f030016, 0x7f03007e, 
			0x7f030097, 0x7f030098
		};
		public static final int SlideableTabView_bottomLineColor=0;
		public static final int SlideableTabView_bottomLineHeight=1;
		public static final int SlideableTabView_defaultColor=2;
		public static final int SlideableTabView_selectColor=3;
		public static final int SlideableTabView_textPadding=4;
		public static final int SlideableTabView_textSize=5;
	}
}
