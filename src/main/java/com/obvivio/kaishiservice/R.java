package com.obvivio.kaishiservice;

public final class R {

    public static final class style {
        public static final int ActionBarStyle = 0x7f0e0000;
        public static final int ActionBarTheme = 0x7f0e0001;
        public static final int AlertDialogStyle = 0x7f0e0002;
        public static final int AnimationPreview = 0x7f0e0003;
        public static final int AppBaseTheme = 0x7f0e0004;
        public static final int AppTheme = 0x7f0e0005;
        public static final int BBS_AnimFadeInOut = 0x7f0e0006;
        public static final int BBS_AnimUpDown = 0x7f0e0007;
        public static final int BBS_AppBaseTheme = 0x7f0e0008;
        public static final int BBS_AppTheme = 0x7f0e0009;
        public static final int BBS_BlueRectButton = 0x7f0e000a;
        public static final int BBS_BlueSolidButton = 0x7f0e000b;
        public static final int BBS_Dialog = 0x7f0e000c;
        public static final int BBS_PageAnimUpDown = 0x7f0e000d;
        public static final int BBS_PopupMenu = 0x7f0e000e;
        public static final int BBS_theme0_SolidBlueButton = 0x7f0e000f;
        public static final int BBS_theme0_SolidWhiteButton = 0x7f0e0010;
        public static final int Dialog = 0x7f0e0011;
        public static final int Dialog_Transparent_Theme = 0x7f0e0012;
        public static final int FullBleedTheme = 0x7f0e0013;
        public static final int ImageloadingDialogStyle = 0x7f0e0014;
        public static final int MediaController_SeekBar = 0x7f0e0015;
        public static final int MediaController_Text = 0x7f0e0016;
        public static final int MyDialog = 0x7f0e0017;
        public static final int MyRatingBar = 0x7f0e0018;
        public static final int Pic_Dialog = 0x7f0e0019;
        public static final int PopupAnimation = 0x7f0e001a;
        public static final int ShowImageDialogAnimation = 0x7f0e001b;
        public static final int Theme_AppStartLoadTranslucent = 0x7f0e001c;
        public static final int Widget_GifView = 0x7f0e001d;
        public static final int main_title_bar_style = 0x7f0e001e;
        public static final int mydialog = 0x7f0e001f;
        public static final int popupAnimation = 0x7f0e0020;
        public static final int radio_button = 0x7f0e0021;
        public static final int text_content = 0x7f0e0022;
        public static final int text_title = 0x7f0e0023;
        public static final int text_title_radio = 0x7f0e0024;
        public static final int text_title_small = 0x7f0e0025;
        public static final int umssdk_default_DialogStyle = 0x7f0e0026;
        public static final int view_line = 0x7f0e0027;
    }

    public static final class styleable {
        public static final int BannerLayoutStyle_autoPlayDuration = 0x00000000;
        public static final int BannerLayoutStyle_indicatorMargin = 0x00000001;
        public static final int BannerLayoutStyle_indicatorPosition = 0x00000002;
        public static final int BannerLayoutStyle_indicatorShape = 0x00000003;
        public static final int BannerLayoutStyle_indicatorSpace = 0x00000004;
        public static final int BannerLayoutStyle_isAutoPlay = 0x00000005;
        public static final int BannerLayoutStyle_scrollDuration = 0x00000006;
        public static final int BannerLayoutStyle_selectedIndicatorColor = 0x00000007;
        public static final int BannerLayoutStyle_selectedIndicatorHeight = 0x00000008;
        public static final int BannerLayoutStyle_selectedIndicatorWidth = 0x00000009;
        public static final int BannerLayoutStyle_unSelectedIndicatorColor = 0x0000000a;
        public static final int BannerLayoutStyle_unSelectedIndicatorHeight = 0x0000000b;
        public static final int BannerLayoutStyle_unSelectedIndicatorWidth = 0x0000000c;
        public static final int CircleFlowIndicator_activeColor = 0x00000000;
        public static final int CircleFlowIndicator_activeType = 0x00000001;
        public static final int CircleFlowIndicator_centered = 0x00000002;
        public static final int CircleFlowIndicator_fadeOut = 0x00000003;
        public static final int CircleFlowIndicator_inactiveColor = 0x00000004;
        public static final int CircleFlowIndicator_inactiveType = 0x00000005;
        public static final int CircleFlowIndicator_radius = 0x00000006;
        public static final int CircleFlowIndicator_snap = 0x00000007;
        public static final int CircleFlowIndicator_spacing = 0x00000008;
        public static final int Corpus_contentProviderUri = 0x00000000;
        public static final int Corpus_corpusId = 0x00000001;
        public static final int Corpus_corpusVersion = 0x00000002;
        public static final int Corpus_documentMaxAgeSecs = 0x00000003;
        public static final int Corpus_perAccountTemplate = 0x00000004;
        public static final int Corpus_schemaOrgType = 0x00000005;
        public static final int Corpus_semanticallySearchable = 0x00000006;
        public static final int Corpus_trimmable = 0x00000007;
        public static final int CustomTheme_gifViewStyle = 0x00000000;
        public static final int FeatureParam_paramName = 0x00000000;
        public static final int FeatureParam_paramValue = 0x00000001;
        public static final int FlowLayout_LayoutParams_layout_horizontalSpacing = 0x00000000;
        public static final int FlowLayout_LayoutParams_layout_newLine = 0x00000001;
        public static final int FlowLayout_LayoutParams_layout_verticalSpacing = 0x00000002;
        public static final int FlowLayout_debugDraw = 0x00000000;
        public static final int FlowLayout_horizontalSpacing = 0x00000001;
        public static final int FlowLayout_orientation = 0x00000002;
        public static final int FlowLayout_verticalSpacing = 0x00000003;
        public static final int GifTextureView_gifSource = 0x00000000;
        public static final int GifTextureView_isOpaque = 0x00000001;
        public static final int GifView_freezesAnimation = 0x00000000;
        public static final int GifView_gif = 0x00000001;
        public static final int GifView_loopCount = 0x00000002;
        public static final int GifView_paused = 0x00000003;
        public static final int GlideImageViewStyle_roundCorner = 0x00000000;
        public static final int GlideImageViewStyle_roundedPic = 0x00000001;
        public static final int GlobalSearchCorpus_allowShortcuts = 0x00000000;
        public static final int GlobalSearchSection_sectionContent = 0x00000000;
        public static final int GlobalSearchSection_sectionType = 0x00000001;
        public static final int GlobalSearch_defaultIntentAction = 0x00000000;
        public static final int GlobalSearch_defaultIntentActivity = 0x00000001;
        public static final int GlobalSearch_defaultIntentData = 0x00000002;
        public static final int GlobalSearch_searchEnabled = 0x00000003;
        public static final int GlobalSearch_searchLabel = 0x00000004;
        public static final int GlobalSearch_settingsDescription = 0x00000005;
        public static final int IMECorpus_inputEnabled = 0x00000000;
        public static final int IMECorpus_sourceClass = 0x00000001;
        public static final int IMECorpus_toAddressesSection = 0x00000002;
        public static final int IMECorpus_userInputSection = 0x00000003;
        public static final int IMECorpus_userInputTag = 0x00000004;
        public static final int IMECorpus_userInputValue = 0x00000005;
        public static final int LoadingImageView_circleCrop = 0x00000000;
        public static final int LoadingImageView_imageAspectRatio = 0x00000001;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0x00000002;
        public static final int PullToRefresh_ptrAdapterViewBackground = 0x00000000;
        public static final int PullToRefresh_ptrAnimationStyle = 0x00000001;
        public static final int PullToRefresh_ptrDrawable = 0x00000002;
        public static final int PullToRefresh_ptrDrawableBottom = 0x00000003;
        public static final int PullToRefresh_ptrDrawableEnd = 0x00000004;
        public static final int PullToRefresh_ptrDrawableStart = 0x00000005;
        public static final int PullToRefresh_ptrDrawableTop = 0x00000006;
        public static final int PullToRefresh_ptrHeaderBackground = 0x00000007;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 0x00000008;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 0x00000009;
        public static final int PullToRefresh_ptrHeaderTextColor = 0x0000000a;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 0x0000000b;
        public static final int PullToRefresh_ptrMode = 0x0000000c;
        public static final int PullToRefresh_ptrOverScroll = 0x0000000d;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0x0000000e;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 0x0000000f;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 0x00000010;
        public static final int PullToRefresh_ptrShowIndicator = 0x00000011;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 0x00000012;
        public static final int QRCodeView_qrcv_animTime = 0x00000000;
        public static final int QRCodeView_qrcv_barCodeTipText = 0x00000001;
        public static final int QRCodeView_qrcv_barcodeRectHeight = 0x00000002;
        public static final int QRCodeView_qrcv_borderColor = 0x00000003;
        public static final int QRCodeView_qrcv_borderSize = 0x00000004;
        public static final int QRCodeView_qrcv_cornerColor = 0x00000005;
        public static final int QRCodeView_qrcv_cornerLength = 0x00000006;
        public static final int QRCodeView_qrcv_cornerSize = 0x00000007;
        public static final int QRCodeView_qrcv_customGridScanLineDrawable = 0x00000008;
        public static final int QRCodeView_qrcv_customScanLineDrawable = 0x00000009;
        public static final int QRCodeView_qrcv_isBarcode = 0x0000000a;
        public static final int QRCodeView_qrcv_isCenterVertical = 0x0000000b;
        public static final int QRCodeView_qrcv_isOnlyDecodeScanBoxArea = 0x0000000c;
        public static final int QRCodeView_qrcv_isScanLineReverse = 0x0000000d;
        public static final int QRCodeView_qrcv_isShowDefaultGridScanLineDrawable = 0x0000000e;
        public static final int QRCodeView_qrcv_isShowDefaultScanLineDrawable = 0x0000000f;
        public static final int QRCodeView_qrcv_isShowTipBackground = 0x00000010;
        public static final int QRCodeView_qrcv_isShowTipTextAsSingleLine = 0x00000011;
        public static final int QRCodeView_qrcv_isTipTextBelowRect = 0x00000012;
        public static final int QRCodeView_qrcv_maskColor = 0x00000013;
        public static final int QRCodeView_qrcv_qrCodeTipText = 0x00000014;
        public static final int QRCodeView_qrcv_rectWidth = 0x00000015;
        public static final int QRCodeView_qrcv_scanLineColor = 0x00000016;
        public static final int QRCodeView_qrcv_scanLineMargin = 0x00000017;
        public static final int QRCodeView_qrcv_scanLineSize = 0x00000018;
        public static final int QRCodeView_qrcv_tipBackgroundColor = 0x00000019;
        public static final int QRCodeView_qrcv_tipTextColor = 0x0000001a;
        public static final int QRCodeView_qrcv_tipTextMargin = 0x0000001b;
        public static final int QRCodeView_qrcv_tipTextSize = 0x0000001c;
        public static final int QRCodeView_qrcv_toolbarHeight = 0x0000001d;
        public static final int QRCodeView_qrcv_topOffset = 0x0000001e;
        public static final int SectionFeature_featureType = 0x00000000;
        public static final int Section_indexPrefixes = 0x00000000;
        public static final int Section_noIndex = 0x00000001;
        public static final int Section_schemaOrgProperty = 0x00000002;
        public static final int Section_sectionFormat = 0x00000003;
        public static final int Section_sectionId = 0x00000004;
        public static final int Section_sectionWeight = 0x00000005;
        public static final int Section_subsectionSeparator = 0x00000006;
        public static final int SignInButton_buttonSize = 0x00000000;
        public static final int SignInButton_colorScheme = 0x00000001;
        public static final int SignInButton_scopeUris = 0x00000002;
        public static final int SlideableTabView_bottomLineColor = 0x00000000;
        public static final int SlideableTabView_bottomLineHeight = 0x00000001;
        public static final int SlideableTabView_defaultColor = 0x00000002;
        public static final int SlideableTabView_selectColor = 0x00000003;
        public static final int SlideableTabView_textPadding = 0x00000004;
        public static final int SlideableTabView_textSize = 0x00000005;
        public static final int StaggeredGridView_drawSelectorOnTop = 0x00000000;
        public static final int StaggeredGridView_numColumns = 0x00000001;
        public static final int StarBarView_space_width = 0x00000000;
        public static final int StarBarView_star_height = 0x00000001;
        public static final int StarBarView_star_hollow = 0x00000002;
        public static final int StarBarView_star_isIndicator = 0x00000003;
        public static final int StarBarView_star_max = 0x00000004;
        public static final int StarBarView_star_orientation = 0x00000005;
        public static final int StarBarView_star_rating = 0x00000006;
        public static final int StarBarView_star_solid = 0x00000007;
        public static final int StarBarView_star_width = 0x00000008;
        public static final int TagFlowLayout_max_select = 0x00000000;
        public static final int TagFlowLayout_tag_gravity = 0x00000001;
        public static final int TitleFlowIndicator_clipPadding = 0x00000000;
        public static final int TitleFlowIndicator_customTypeface = 0x00000001;
        public static final int TitleFlowIndicator_footerColor = 0x00000002;
        public static final int TitleFlowIndicator_footerLineHeight = 0x00000003;
        public static final int TitleFlowIndicator_footerTriangleHeight = 0x00000004;
        public static final int TitleFlowIndicator_selectedBold = 0x00000005;
        public static final int TitleFlowIndicator_selectedColor = 0x00000006;
        public static final int TitleFlowIndicator_selectedSize = 0x00000007;
        public static final int TitleFlowIndicator_textColor = 0x00000008;
        public static final int TitleFlowIndicator_textSize = 0x00000009;
        public static final int TitleFlowIndicator_titlePadding = 0x0000000a;
        public static final int ViewFlow_sidebuffer = 0x00000000;
        public static final int roundedimageview_border_color = 0x00000000;
        public static final int roundedimageview_border_inside_color = 0x00000001;
        public static final int roundedimageview_border_inside_thickness = 0x00000002;
        public static final int roundedimageview_border_outside_color = 0x00000003;
        public static final int roundedimageview_border_outside_thickness = 0x00000004;
        public static final int roundedimageview_border_thickness = 0x00000005;
        public static final int[] AppDataSearch = {};
        public static final int[] BannerLayoutStyle = {
                0x7f030003, 0x7f03002b, 0x7f03002c, 0x7f03002d,
                0x7f03002e, 0x7f030030, 0x7f030076, 0x7f030081,
                0x7f030082, 0x7f030083, 0x7f03009c, 0x7f03009d,
                0x7f03009e
        };
        public static final int[] CircleFlowIndicator = {
                0x7f030000, 0x7f030001, 0x7f03000d, 0x7f03001c,
                0x7f030028, 0x7f030029, 0x7f030070, 0x7f030088,
                0x7f03008b
        };
        public static final int[] Corpus = {
                0x7f030011, 0x7f030012, 0x7f030013, 0x7f03001a,
                0x7f03003d, 0x7f030074, 0x7f030085, 0x7f03009b
        };
        public static final int[] CustomTheme = {
                0x7f030024
        };
        public static final int[] FeatureParam = {
                0x7f03003a, 0x7f03003b
        };
        public static final int[] FlowLayout = {
                0x7f030015, 0x7f030025, 0x7f030039, 0x7f0300a2
        };
        public static final int[] FlowLayout_LayoutParams = {
                0x7f030032, 0x7f030033, 0x7f030034
        };
        public static final int[] GifTextureView = {
                0x7f030023, 0x7f030031
        };
        public static final int[] GifView = {
                0x7f030021, 0x7f030022, 0x7f030035, 0x7f03003c
        };
        public static final int[] GlideImageViewStyle = {
                0x7f030071, 0x7f030072
        };
        public static final int[] GlobalSearch = {
                0x7f030017, 0x7f030018, 0x7f030019, 0x7f030077,
                0x7f030078, 0x7f030086
        };
        public static final int[] GlobalSearchCorpus = {
                0x7f030002
        };
        public static final int[] GlobalSearchSection = {
                0x7f030079, 0x7f03007c
        };
        public static final int[] IMECorpus = {
                0x7f03002f, 0x7f030089, 0x7f03009a, 0x7f03009f,
                0x7f0300a0, 0x7f0300a1
        };
        public static final int[] LoadingImageView = {
                0x7f03000e, 0x7f030026, 0x7f030027
        };
        public static final int[] PullToRefresh = {
                0x7f03003e, 0x7f03003f, 0x7f030040, 0x7f030041,
                0x7f030042, 0x7f030043, 0x7f030044, 0x7f030045,
                0x7f030046, 0x7f030047, 0x7f030048, 0x7f030049,
                0x7f03004a, 0x7f03004b, 0x7f03004c, 0x7f03004d,
                0x7f03004e, 0x7f03004f, 0x7f030050
        };
        public static final int[] QRCodeView = {
                0x7f030051, 0x7f030052, 0x7f030053, 0x7f030054,
                0x7f030055, 0x7f030056, 0x7f030057, 0x7f030058,
                0x7f030059, 0x7f03005a, 0x7f03005b, 0x7f03005c,
                0x7f03005d, 0x7f03005e, 0x7f03005f, 0x7f030060,
                0x7f030061, 0x7f030062, 0x7f030063, 0x7f030064,
                0x7f030065, 0x7f030066, 0x7f030067, 0x7f030068,
                0x7f030069, 0x7f03006a, 0x7f03006b, 0x7f03006c,
                0x7f03006d, 0x7f03006e, 0x7f03006f
        };
        public static final int[] Section = {
                0x7f03002a, 0x7f030037, 0x7f030073, 0x7f03007a,
                0x7f03007b, 0x7f03007d, 0x7f030094
        };
        public static final int[] SectionFeature = {
                0x7f03001d
        };
        public static final int[] SignInButton = {
                0x7f03000c, 0x7f030010, 0x7f030075
        };
        public static final int[] SlideableTabView = {
                0x7f03000a, 0x7f03000b, 0x7f030016, 0x7f03007e,
                0x7f030097, 0x7f030098
        };
        public static final int[] StaggeredGridView = {
                0x7f03001b, 0x7f030038
        };
        public static final int[] StarBarView = {
                0x7f03008a, 0x7f03008c, 0x7f03008d, 0x7f03008e,
                0x7f03008f, 0x7f030090, 0x7f030091, 0x7f030092,
                0x7f030093
        };
        public static final int[] TagFlowLayout = {
                0x7f030036, 0x7f030095
        };
        public static final int[] TitleFlowIndicator = {
                0x7f03000f, 0x7f030014, 0x7f03001e, 0x7f03001f,
                0x7f030020, 0x7f03007f, 0x7f030080, 0x7f030084,
                0x7f030096, 0x7f030098, 0x7f030099
        };
        public static final int[] ViewFlow = {
                0x7f030087
        };
        public static final int[] roundedimageview = {
                0x7f030004, 0x7f030005, 0x7f030006, 0x7f030007,
                0x7f030008, 0x7f030009
        };
    }

    public static final class string {
        public static final int _drawable_mediacontroller_mute02 = 0x7f0d0000;
        public static final int action_settings = 0x7f0d0001;
        public static final int activity_sample = 0x7f0d0002;
        public static final int app_id = 0x7f0d0003;
        public static final int app_name = 0x7f0d0004;
        public static final int app_tip = 0x7f0d0005;
        public static final int auto_focus_off = 0x7f0d0006;
        public static final int auto_focus_on = 0x7f0d0007;
        public static final int bbs_activeaccount_alreadysendmail = 0x7f0d0008;
        public static final int bbs_activeaccount_backtologin = 0x7f0d0009;
        public static final int bbs_activeaccount_donotreceivemail = 0x7f0d000a;
        public static final int bbs_activeaccount_gotomail = 0x7f0d000b;
        public static final int bbs_attachment_btn_download = 0x7f0d000c;
        public static final int bbs_attachment_btn_download_again = 0x7f0d000d;
        public static final int bbs_attachment_btn_open_with_other_app = 0x7f0d000e;
        public static final int bbs_attachment_download_canceled = 0x7f0d000f;
        public static final int bbs_attachment_download_failed = 0x7f0d0010;
        public static final int bbs_attachment_download_ing = 0x7f0d0011;
        public static final int bbs_attachment_load_failed = 0x7f0d0012;
        public static final int bbs_attachment_load_ing = 0x7f0d0013;
        public static final int bbs_attachment_none = 0x7f0d0014;
        public static final int bbs_btn_neg = 0x7f0d0015;
        public static final int bbs_btn_pos = 0x7f0d0016;
        public static final int bbs_cancel = 0x7f0d0017;
        public static final int bbs_cant_follower_yourself = 0x7f0d0018;
        public static final int bbs_cant_reportaccusation_self = 0x7f0d0019;
        public static final int bbs_clearcache_success = 0x7f0d001a;
        public static final int bbs_common_cancel = 0x7f0d001b;
        public static final int bbs_common_ok = 0x7f0d001c;
        public static final int bbs_common_prompt = 0x7f0d001d;
        public static final int bbs_common_resend = 0x7f0d001e;
        public static final int bbs_delhistory_body = 0x7f0d001f;
        public static final int bbs_delhistory_success = 0x7f0d0020;
        public static final int bbs_delhistory_title = 0x7f0d0021;
        public static final int bbs_delmessage_body = 0x7f0d0022;
        public static final int bbs_delmessage_btn_neg = 0x7f0d0023;
        public static final int bbs_delmessage_btn_pos = 0x7f0d0024;
        public static final int bbs_delmessage_success = 0x7f0d0025;
        public static final int bbs_delmessage_title = 0x7f0d0026;
        public static final int bbs_dont_allowpost = 0x7f0d0027;
        public static final int bbs_dont_allowreply = 0x7f0d0028;
        public static final int bbs_editprofile_fail = 0x7f0d0029;
        public static final int bbs_editprofile_female = 0x7f0d002a;
        public static final int bbs_editprofile_invalidpic = 0x7f0d002b;
        public static final int bbs_editprofile_keepsecret = 0x7f0d002c;
        public static final int bbs_editprofile_male = 0x7f0d002d;
        public static final int bbs_editprofile_setlater = 0x7f0d002e;
        public static final int bbs_editprofile_submit = 0x7f0d002f;
        public static final int bbs_editprofile_success = 0x7f0d0030;
        public static final int bbs_editprofile_toast_userinfo_not_changed = 0x7f0d0031;
        public static final int bbs_editsignature_submitsuccess = 0x7f0d0032;
        public static final int bbs_email_wrongformat = 0x7f0d0033;
        public static final int bbs_empty_view_str = 0x7f0d0034;
        public static final int bbs_error_code_111 = 0x7f0d0035;
        public static final int bbs_error_code_303 = 0x7f0d0036;
        public static final int bbs_error_code_306 = 0x7f0d0037;
        public static final int bbs_error_code_601 = 0x7f0d0038;
        public static final int bbs_error_code_602 = 0x7f0d0039;
        public static final int bbs_error_code_603 = 0x7f0d003a;
        public static final int bbs_error_code_604 = 0x7f0d003b;
        public static final int bbs_error_code_605 = 0x7f0d003c;
        public static final int bbs_error_code_606 = 0x7f0d003d;
        public static final int bbs_error_code_607 = 0x7f0d003e;
        public static final int bbs_error_code_608 = 0x7f0d003f;
        public static final int bbs_error_code_609 = 0x7f0d0040;
        public static final int bbs_error_code_610 = 0x7f0d0041;
        public static final int bbs_error_code_611 = 0x7f0d0042;
        public static final int bbs_error_code_80001 = 0x7f0d0043;
        public static final int bbs_error_code_90000 = 0x7f0d0044;
        public static final int bbs_error_code_90001 = 0x7f0d0045;
        public static final int bbs_error_code_unknown = 0x7f0d0046;
        public static final int bbs_error_view_str = 0x7f0d0047;
        public static final int bbs_favorite_success = 0x7f0d0048;
        public static final int bbs_follow_success = 0x7f0d0049;
        public static final int bbs_forumpostitemtag_essence = 0x7f0d004a;
        public static final int bbs_forumpostitemtag_heat = 0x7f0d004b;
        public static final int bbs_forumpostitemtag_sticktop = 0x7f0d004c;
        public static final int bbs_invalid_username = 0x7f0d004d;
        public static final int bbs_invalid_username_pwd = 0x7f0d004e;
        public static final int bbs_invalid_username_pwd_mail = 0x7f0d004f;
        public static final int bbs_load_finished = 0x7f0d0050;
        public static final int bbs_loaded_no_more_data = 0x7f0d0051;
        public static final int bbs_loading = 0x7f0d0052;
        public static final int bbs_loading_empty = 0x7f0d0053;
        public static final int bbs_loading_failed = 0x7f0d0054;
        public static final int bbs_loadview_emptydes = 0x7f0d0055;
        public static final int bbs_loadview_emptytitle = 0x7f0d0056;
    }
}
