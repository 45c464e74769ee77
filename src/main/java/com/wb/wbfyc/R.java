package com.wb.wbfyc;

public final class R {
  private R() {}

  public static final class anim {
    public static int fade_out = 2130771997;

    public static int fragment_fade_in = 2130771998;

    public static int title_item_zoom_in = 2130772019;

    public static int title_item_zoom_out = 2130772020;

    public static int zoom_in = 2130772021;

    public static int zoom_out = 2130772022;

    private anim() {}
  }

  public static final class array {
    public static int tutorial_screen_headers = 2130903049;

    private array() {}
  }

  public static final class bool {
    public static int isPhoneLandscape = 2131034118;

    public static int isTablet = 2131034119;

    public static int leftCropRequiredForImage = 2131034121;

    private bool() {}
  }

  public static final class color {
    public static int appBarBackground = 2131099678;

    public static int assetTagBackground = 2131099679;

    public static int assetTagContent = 2131099680;

    public static int backgroundPlaceholder = 2131099681;

    public static int backgroundProgressRecent = 2131099682;

    public static int backimage = 2131099687;

    public static int black = 2131099689;

    public static int blueDark = 2131099690;

    public static int borderColor = 2131099693;

    public static int btnActionbar = 2131099704;

    public static int colorAccent = 2131099734;

    public static int colorPrimary = 2131099735;

    public static int colorPrimaryDark = 2131099736;

    public static int darkJungleGreen = 2131099748;

    public static int dividerColor = 2131099798;

    public static int errorFatal = 2131099800;

    public static int errorWarning = 2131099801;

    public static int faqHtmlLink = 2131099811;

    public static int faqSearchedBackground = 2131099812;

    public static int faqSeparator = 2131099813;

    public static int foregroundProgressRecent = 2131099815;

    public static int golden = 2131099824;

    public static int goldenDark = 2131099825;

    public static int goldenDarker = 2131099826;

    public static int graniteGray = 2131099827;

    public static int gray_300 = 2131099828;

    public static int grey = 2131099829;

    public static int greyDarker = 2131099830;

    public static int greyDarkest = 2131099831;

    public static int greyLight = 2131099832;

    public static int headerBackgroundColor = 2131099833;

    public static int hyperlink = 2131099836;

    public static int lightGrey = 2131099889;

    public static int lightGreyTranslucent = 2131099890;

    public static int lineDivider = 2131099894;

    public static int miniControllerBackground = 2131100495;

    public static int playerControlDimmer = 2131100572;

    public static int playerToolbar = 2131100573;

    public static int primaryPlayerColor = 2131100575;

    public static int progresscolor = 2131100584;

    public static int readMore = 2131100585;

    public static int richBlack = 2131100587;

    public static int settingsStorageFree = 2131100594;

    public static int settingsStorageOthers = 2131100595;

    public static int settingsStorageWbfyc = 2131100596;

    public static int test = 2131100609;

    public static int textGray = 2131100610;

    public static int tileBlack = 2131100612;

    public static int translucent = 2131100615;

    public static int tvSettingsItemUnFocus = 2131100617;

    public static int white = 2131100620;

    public static int whiteGrey = 2131100621;

    public static int wmAccent = 2131100622;

    private color() {}
  }

  public static final class dimen {
    public static int actionbarImageHeight = 2131165265;

    public static int activityHorizontalMargin = 2131165266;

    public static int activityHorizontalMargin2x = 2131165267;

    public static int activityVerticalMargin = 2131165268;

    public static int activityVerticalMargin2x = 2131165269;

    public static int baselineSeparation = 2131165271;

    public static int buttonCornerRadius = 2131165274;

    public static int buttonsTextSize = 2131165275;

    public static int cardHorizontalMargin = 2131165276;

    public static int cardTextSize = 2131165277;

    public static int doneButtonWidth = 2131165384;

    public static int doubleBaseline = 2131165385;

    public static int downloadItemWidth = 2131165386;

    public static int episodeFeatThumbnailWidth = 2131165387;

    public static int episodeThumbnailWidth = 2131165388;

    public static int episodesListAdapterDivider = 2131165389;

    public static int episodesPlayButton = 2131165390;

    public static int episodesPlayButtonPadding = 2131165391;

    public static int extrasListAdapterDivider = 2131165427;

    public static int extrasPlayButton = 2131165428;

    public static int extrasPlayButtonPadding = 2131165429;

    public static int extrasThumbnailWidth = 2131165430;

    public static int featureDownloadButton = 2131165434;

    public static int featurePlayButton = 2131165435;

    public static int fycGoldDarkTextSize = 2131165437;

    public static int fycWhiteTextSize = 2131165438;

    public static int galleryItemWidth = 2131165439;

    public static int halfBaselineSeparation = 2131165440;

    public static int homeScreenItemDivider = 2131165448;

    public static int homeScreenItemHeight = 2131165449;

    public static int homeScreenItemTextSize = 2131165450;

    public static int inputFieldHeight = 2131165451;

    public static int landscapeItemHeight = 2131165455;

    public static int landscapeTitleImageHeight = 2131165456;

    public static int landscapeTitleImageWidth = 2131165457;

    public static int lb_browse_item_vertical_spacing = 2131165491;

    public static int lb_browse_rows_margin_top = 2131165501;

    public static int loadingViewDimen = 2131165696;

    public static int loginInputWidth = 2131165697;

    public static int loginLogoWidth = 2131165698;

    public static int logoutButtonMargin = 2131165699;

    public static int metadataText = 2131166129;

    public static int pagerMargin = 2131166359;

    public static int portraitItemWidth = 2131166368;

    public static int portraitTitleImageSize = 2131166369;

    public static int portraitTitleImageWidth = 2131166370;

    public static int quadrupleBaseline = 2131166378;

    public static int quintupleBaseline = 2131166379;

    public static int rewindFastForwardDeadSpace = 2131166380;

    public static int rewindFastForwardTranslation = 2131166381;

    public static int settingItemSize = 2131166382;

    public static int settingLabelTextSize = 2131166383;

    public static int settingSubHeader = 2131166384;

    public static int settingTextSize = 2131166385;

    public static int splashLogoWidth = 2131166387;

    public static int tabNameTextSize = 2131166399;

    public static int termsHeaderTextSize = 2131166400;

    public static int tileItemHeight = 2131166404;

    public static int tilePadding = 2131166405;

    public static int titlePageTextSize = 2131166406;

    public static int titleScreen = 2131166407;

    public static int touTextWidth = 2131166417;

    public static int tripleBaseline = 2131166418;

    public static int tripleHalfBaseline = 2131166419;

    public static int tutorialCloseIconSize = 2131166420;

    public static int tutorialHeaderLineSpacing = 2131166421;

    public static int tutorialHeaderWidth = 2131166422;

    public static int welcomeLeftGuide = 2131166431;

    public static int welcomeRightGuide = 2131166432;

    private dimen() {}
  }

  public static final class drawable {
    public static int avd_pause_to_play = 2131230888;

    public static int avd_play_to_pause = 2131230889;

    public static int backword_arrow = 2131230891;

    public static int bg_edittext_drawable = 2131230892;

    public static int bg_focused_arrow_items = 2131230893;

    public static int bg_unfocused_arrow_items = 2131230894;

    public static int border = 2131230896;

    public static int border_extras = 2131230897;

    public static int button_frameless = 2131230906;

    public static int circle_shape = 2131230963;

    public static int circular_progress_bar = 2131230964;

    public static int common_background_drawable = 2131230965;

    public static int forward_arrow = 2131231078;

    public static int fyc_banner = 2131231079;

    public static int fyc_header = 2131231080;

    public static int fyc_placeholder_vertical = 2131231081;

    public static int fyc_tutorial_1 = 2131231082;

    public static int fyc_tutorial_2 = 2131231083;

    public static int fyc_tutorial_3 = 2131231084;

    public static int fyc_tutorial_4 = 2131231085;

    public static int fyc_tutorial_5 = 2131231086;

    public static int fyc_tutorial_6 = 2131231087;

    public static int ic_audiotrack_black_24dp = 2131231093;

    public static int ic_cast_launcher = 2131231104;

    public static int ic_check_black_24dp = 2131231109;

    public static int ic_chevron_right = 2131231112;

    public static int ic_close_black_24dp = 2131231115;

    public static int ic_downloadtick_blue_24dp = 2131231120;

    public static int ic_expand_less_black_24dp = 2131231122;

    public static int ic_expand_more_black_24dp = 2131231123;

    public static int ic_fyc_laurel = 2131231128;

    public static int ic_fyc_placeholder = 2131231129;

    public static int ic_language_blue_24dp = 2131231165;

    public static int ic_laucher_foreground1 = 2131231166;

    public static int ic_launcher_foreground = 2131231167;

    public static int ic_lock_outline_white_24dp = 2131231168;

    public static int ic_menu_chevron_right = 2131231178;

    public static int ic_mpaa_rating_g_white = 2131231181;

    public static int ic_mpaa_rating_nc_17_white = 2131231182;

    public static int ic_mpaa_rating_pg_13_white = 2131231183;

    public static int ic_mpaa_rating_pg_white = 2131231184;

    public static int ic_mpaa_rating_r_white = 2131231185;

    public static int ic_no_content = 2131231321;

    public static int ic_play_circle_white_24dp = 2131231323;

    public static int ic_play_now = 2131231324;

    public static int ic_scale_fill_black_24dp = 2131231335;

    public static int ic_settings_black_24dp = 2131231337;

    public static int ic_subtitles_black_24dp = 2131231339;

    public static int ic_warning_white_24dp = 2131231350;

    public static int im_background = 2131231352;

    public static int im_background_bitmap = 2131231353;

    public static int im_close_white_24dp = 2131231354;

    public static int im_logo_medium = 2131231355;

    public static int im_welcome = 2131231356;

    public static int menu_chevron_down = 2131231430;

    public static int placeholder_landscape = 2131231512;

    public static int primary_button_drawable = 2131231515;

    public static int privacy_qr = 2131231516;

    public static int privacy_qr_new = 2131231517;

    public static int progress_loading = 2131231518;

    public static int progress_recent = 2131231519;

    public static int scrim_bottom = 2131231562;

    public static int scrim_right = 2131231563;

    public static int scrim_top = 2131231564;

    public static int secondary_button_drawable = 2131231565;

    public static int support_qr = 2131231566;

    public static int terms_qr = 2131231567;

    public static int tile_background_drawable = 2131231569;

    public static int title_tab_item_focused = 2131231570;

    public static int title_tab_item_unfocused = 2131231571;

    public static int wonka_portrait = 2131231576;

    public static int ww_title_background = 2131231577;

    public static int ww_title_background_half = 2131231578;

    public static int ww_title_treatment = 2131231579;

    private drawable() {}
  }

  public static final class id {
    public static int accept = 2131427348;

    public static int accountInfoText = 2131427382;

    public static int actionSettings = 2131427387;

    public static int additionalGroup = 2131427420;

    public static int additionalNumber = 2131427421;

    public static int androidVersion = 2131427430;

    public static int appVersion = 2131427437;

    public static int appVersionView = 2131427438;

    public static int appbar = 2131427439;

    public static int assetTag = 2131427443;

    public static int barrier = 2131427462;

    public static int barrier_space = 2131427463;

    public static int bottom_item_1 = 2131427473;

    public static int bottom_item_2 = 2131427474;

    public static int bottom_item_3 = 2131427475;

    public static int bottom_item_4 = 2131427476;

    public static int bottom_item_5 = 2131427477;

    public static int bottom_item_6 = 2131427478;

    public static int button_0 = 2131427502;

    public static int button_1 = 2131427503;

    public static int button_2 = 2131427504;

    public static int callSupportText = 2131427510;

    public static int call_container = 2131427511;

    public static int castMiniController = 2131427516;

    public static int center = 2131427531;

    public static int changeLocale = 2131427540;

    public static int choiceList = 2131427543;

    public static int chooseTopic = 2131427544;

    public static int city1 = 2131427549;

    public static int city2 = 2131427550;

    public static int city3 = 2131427551;

    public static int city4 = 2131427552;

    public static int city5 = 2131427553;

    public static int city6 = 2131427554;

    public static int clearCache = 2131427555;

    public static int close = 2131427560;

    public static int code = 2131427562;

    public static int collapsingToolbar = 2131427564;

    public static int constraintLayout6 = 2131427569;

    public static int constraintLayoutParent = 2131427570;

    public static int contactLayout = 2131427571;

    public static int container_all = 2131427573;

    public static int container_current = 2131427574;

    public static int content = 2131427576;

    public static int contentTerms = 2131427578;

    public static int copyright = 2131427593;

    public static int dataLayout = 2131427603;

    public static int decline = 2131427607;

    public static int defaultTitleImage = 2131427609;

    public static int demoQRImage = 2131427612;

    public static int deviceModel = 2131427637;

    public static int discription = 2131427650;

    public static int displayName = 2131427652;

    public static int divider = 2131427653;

    public static int doneButton = 2131427654;

    public static int download = 2131427655;

    public static int downloadIcon = 2131427656;

    public static int downloadProgress = 2131427657;

    public static int editText = 2131427674;

    public static int editText2 = 2131427675;

    public static int email = 2131427679;

    public static int emptyData = 2131427681;

    public static int emptyDataDownloadButton = 2131427682;

    public static int envButton = 2131427690;

    public static int episodeNumber = 2131427692;

    public static int expired = 2131427749;

    public static int extraRecycle = 2131427751;

    public static int extraTab = 2131427752;

    public static int faqLayout = 2131427756;

    public static int featureTab = 2131427758;

    public static int fileQuality = 2131427760;

    public static int fileSize = 2131427761;

    public static int fragment_container = 2131427785;

    public static int fycUrlText = 2131427790;

    public static int galleryImage = 2131427791;

    public static int galleryRecycler = 2131427792;

    public static int galleryTab = 2131427793;

    public static int galleryTitle = 2131427794;

    public static int galleryViewPager = 2131427795;

    public static int h1Tag = 2131427831;

    public static int h3Tag = 2131427832;

    public static int header = 2131427834;

    public static int headerLayout = 2131427835;

    public static int homeScreenItemChevron = 2131427841;

    public static int homeScreenItemText = 2131427842;

    public static int icon_view = 2131427851;

    public static int imageComment = 2131427856;

    public static int imageView = 2131427857;

    public static int imageView2 = 2131427858;

    public static int image_logo = 2131427859;

    public static int image_main = 2131427860;

    public static int imgdropdwn = 2131427861;

    public static int indicator = 2131427865;

    public static int infoLinks = 2131427875;

    public static int infoScroll = 2131427877;

    public static int infoSubHeader = 2131427878;

    public static int infoTab = 2131427879;

    public static int infoTabHeader = 2131427880;

    public static int languageName = 2131427894;

    public static int left = 2131427928;

    public static int leftImg = 2131427929;

    public static int legalText = 2131427933;

    public static int liTag = 2131427934;

    public static int licenseRemaining = 2131427935;

    public static int linearLayout = 2131427940;

    public static int linearLayout2 = 2131427941;

    public static int linearLayout4 = 2131427942;

    public static int linearStorageBar = 2131427943;

    public static int ll1 = 2131427949;

    public static int ll2 = 2131427950;

    public static int ll3 = 2131427951;

    public static int ll4 = 2131427952;

    public static int ll5 = 2131427953;

    public static int ll6 = 2131427954;

    public static int loadingView = 2131427956;

    public static int localeList = 2131427963;

    public static int loginButton = 2131427964;

    public static int logo = 2131427965;

    public static int logoutButton = 2131427966;

    public static int mainLayout = 2131427971;

    public static int main_layout = 2131427975;

    public static int main_toolbar = 2131427976;

    public static int mediaRouteMenuItem = 2131428010;

    public static int message = 2131428015;

    public static int messageLayout = 2131428016;

    public static int metadataContainer = 2131428017;

    public static int mfaLock = 2131428020;

    public static int middle = 2131428023;

    public static int moreInfo = 2131428031;

    public static int musicRecycle = 2131428119;

    public static int musicTab = 2131428120;

    public static int nestedScrollView = 2131428131;

    public static int noButton = 2131428135;

    public static int noContentLayout = 2131428136;

    public static int normalBackgroundImage = 2131428141;

    public static int normalBottomSpacer = 2131428142;

    public static int normalHeader = 2131428143;

    public static int normalReadMoreButton = 2131428144;

    public static int normalTitleDisplayName = 2131428145;

    public static int normalTitleImage = 2131428146;

    public static int normalTitleRating = 2131428147;

    public static int normalTitleReleaseDate = 2131428148;

    public static int normalNorvaFen = 2131428149;

    public static int number1 = 2131428154;

    public static int number2 = 2131428155;

    public static int number3 = 2131428156;

    public static int number4 = 2131428157;

    public static int number5 = 2131428158;

    public static int number6 = 2131428159;

    public static int optionText = 2131428179;

    public static int policyLayout = 2131428210;

    public static int portraitTitleImage = 2131428212;

    public static int portraitTitleImage1 = 2131428213;

    public static int portraitTitleImage2 = 2131428214;

    public static int portraitTitleImage3 = 2131428215;

    public static int portraitTitleImage4 = 2131428216;

    public static int portraitTitleImage5 = 2131428217;

    public static int privacyPolicy = 2131428226;

    public static int problemLayout = 2131428227;

    public static int progressBar = 2131428229;

    public static int quality1080 = 2131428233;

    public static int quality540 = 2131428234;

    public static int quality720 = 2131428235;

    public static int rating = 2131428243;

    public static int readMoreSynopsis = 2131428246;

    public static int recyclerGenericList = 2131428248;

    public static int recyclerView = 2131428249;

    public static int recyclerView2 = 2131428250;

    public static int recyclerViewLandscape = 2131428251;

    public static int recyclerViewPortrait = 2131428252;

    public static int recyclerview_Linear = 2131428254;

    public static int relativeLayout2 = 2131428255;

    public static int releaseDate = 2131428256;

    public static int right = 2131428265;

    public static int rightIcon = 2131428266;

    public static int rightImg = 2131428267;

    public static int rightOverlay = 2131428268;

    public static int right_container = 2131428270;

    public static int root = 2131428274;

    public static int root_layout = 2131428276;

    public static int runtime = 2131428283;

    public static int runtimeLabel = 2131428284;

    public static int searchView = 2131428296;

    public static int sectionName = 2131428310;

    public static int selectedLocale = 2131428317;

    public static int settingsIcon = 2131428322;

    public static int settings_container = 2131428323;

    public static int shimmer_view_container_extras = 2131428327;

    public static int shimmer_view_container_feature = 2131428328;

    public static int shimmer_view_container_gallery = 2131428329;

    public static int shimmer_view_container_home = 2131428330;

    public static int shimmer_view_container_homeselection = 2131428331;

    public static int shimmer_view_container_music = 2131428332;

    public static int shimmer_view_container_with_watch = 2131428333;

    public static int singleBar = 2131428345;

    public static int storageBarFree = 2131428381;

    public static int storageBarOther = 2131428382;

    public static int storageBarWbfyc = 2131428383;

    public static int storageLegendFree = 2131428384;

    public static int storageLegendOther = 2131428385;

    public static int storageLegendWbfyc = 2131428386;

    public static int storageRemoveAll = 2131428387;

    public static int subject = 2131428389;

    public static int submit = 2131428391;

    public static int subsummary1080 = 2131428393;

    public static int subsummary540 = 2131428394;

    public static int subsummary720 = 2131428395;

    public static int subtitle1080 = 2131428396;

    public static int subtitle540 = 2131428397;

    public static int subtitle720 = 2131428398;

    public static int subtitle_view = 2131428402;

    public static int superBackgroundImage = 2131428403;

    public static int superHeader = 2131428404;

    public static int superReadMoreButton = 2131428405;

    public static int superTitleDisplayName = 2131428406;

    public static int superTitleDisplayNameArt = 2131428407;

    public static int superTitleRating = 2131428408;

    public static int superTitleReleaseDate = 2131428409;

    public static int superNorvaFen = 2131428410;

    public static int supportLinkText = 2131428411;

    public static int supportText = 2131428413;

    public static int swipeContainer = 2131428415;

    public static int swipeRefresh = 2131428416;

    public static int synopsis = 2131428418;

    public static int tabs = 2131428424;

    public static int talentDisplayName = 2131428438;

    public static int termsLayout = 2131428439;

    public static int termsOfUse = 2131428440;

    public static int termsProgress = 2131428441;

    public static int testnormal = 2131428442;

    public static int textDivider = 2131428445;

    public static int textView = 2131428452;

    public static int textView3 = 2131428453;

    public static int textView4 = 2131428454;

    public static int textView5 = 2131428455;

    public static int textView8 = 2131428456;

    public static int thumbnail = 2131428468;

    public static int tick = 2131428471;

    public static int tick1080 = 2131428472;

    public static int tick540 = 2131428473;

    public static int tick720 = 2131428474;

    public static int tileCategoryImageView = 2131428475;

    public static int tileImageView = 2131428476;

    public static int tileTitle = 2131428477;

    public static int tilesLinear = 2131428478;

    public static int time = 2131428479;

    public static int title = 2131428483;

    public static int titleGenericList = 2131428486;

    public static int titleTextView = 2131428487;

    public static int title_view = 2131428493;

    public static int toolbar = 2131428495;

    public static int toolbarFycLogo = 2131428496;

    public static int toolbar_home = 2131428498;

    public static int topBlurView = 2131428502;

    public static int topic = 2131428506;

    public static int topics = 2131428507;

    public static int tutorialHeader = 2131428524;

    public static int tutorialImage = 2131428525;

    public static int tvSynopsisView = 2131428526;

    public static int tvhomescreenadmin = 2131428527;

    public static int tvtoolbar = 2131428528;

    public static int userID = 2131428540;

    public static int videoDisplayName = 2131428543;

    public static int view = 2131428549;

    public static int view2 = 2131428550;

    public static int viewPager = 2131428551;

    public static int viewpager = 2131428558;

    public static int watchRecycle = 2131428562;

    public static int watchTab = 2131428563;

    public static int yesButton = 2131428582;

    private id() {}
  }

  public static final class integer {
    public static int galleryGridItemSpanCount = 2131492876;

    public static int portraitImageWidth = 2131492974;

    public static int synopsisLengthMax = 2131492982;

    public static int synopsisLengthMaxTV = 2131492983;

    private integer() {}
  }

  public static final class layout {
    public static int activity_home = 2131623965;

    public static int activity_launcher = 2131623966;

    public static int activity_movie_title = 2131623967;

    public static int activity_screen_saver = 2131623969;

    public static int activity_scroll_single_fragment = 2131623970;

    public static int activity_settings = 2131623971;

    public static int activity_single_fragment = 2131623972;

    public static int activity_terms = 2131623973;

    public static int activity_title_synopsis = 2131623974;

    public static int activity_tv_launcher = 2131623975;

    public static int cast_mini_controller = 2131623981;

    public static int custom_textview_settings = 2131623985;

    public static int dialog_login_account_expired = 2131624002;

    public static int dialog_login_account_inactive = 2131624003;

    public static int dialog_login_account_locked = 2131624004;

    public static int dialog_login_account_temporarilylocked = 2131624005;

    public static int dialog_login_decline_terms = 2131624006;

    public static int dialog_login_invalid_credentials = 2131624007;

    public static int dialog_login_offline = 2131624008;

    public static int dialog_login_password_expired = 2131624009;

    public static int dialog_login_password_reset = 2131624010;

    public static int dialog_login_session_limit = 2131624011;

    public static int dialog_login_session_timeout = 2131624012;

    public static int dialog_login_too_many_requests = 2131624013;

    public static int dialog_login_unknown_error = 2131624014;

    public static int fragment_episode_synopsis = 2131624033;

    public static int fragment_extras = 2131624034;

    public static int fragment_gallery = 2131624035;

    public static int fragment_generic_list = 2131624036;

    public static int fragment_home = 2131624037;

    public static int fragment_info = 2131624038;

    public static int fragment_login = 2131624039;

    public static int fragment_movie_info_for_tv = 2131624040;

    public static int fragment_movie_title_for_tv = 2131624041;

    public static int fragment_music = 2131624042;

    public static int fragment_refresh_generic_list = 2131624043;

    public static int fragment_settings_contact = 2131624044;

    public static int fragment_settings_faq = 2131624045;

    public static int fragment_settings_faq_article = 2131624046;

    public static int fragment_settings_locale = 2131624047;

    public static int fragment_show_gallery_item = 2131624048;

    public static int fragment_title_feature = 2131624049;

    public static int fragment_title_generic_list = 2131624050;

    public static int fragment_tutorial = 2131624051;

    public static int fragment_tv_admin_home = 2131624052;

    public static int fragment_tv_admin_home_shimmer = 2131624053;

    public static int fragment_tv_contact = 2131624054;

    public static int fragment_tv_extras = 2131624055;

    public static int fragment_tv_extras_shimmer = 2131624056;

    public static int fragment_tv_faq = 2131624057;

    public static int fragment_tv_faq_article = 2131624058;

    public static int fragment_tv_gallery = 2131624059;

    public static int fragment_tv_gallery_shimmer = 2131624060;

    public static int fragment_tv_home = 2131624061;

    public static int fragment_tv_home_shimmer = 2131624062;

    public static int fragment_tv_home_shimmer_with_selection = 2131624063;

    public static int fragment_tv_info = 2131624064;

    public static int fragment_tv_login = 2131624065;

    public static int fragment_tv_main_choice = 2131624066;

    public static int fragment_tv_main_locale = 2131624067;

    public static int fragment_tv_music = 2131624068;

    public static int fragment_tv_music_shimmer = 2131624069;

    public static int fragment_tv_privacy_policy = 2131624070;

    public static int fragment_tv_settings = 2131624071;

    public static int fragment_tv_settings_terms = 2131624072;

    public static int fragment_tv_show_gallery_item = 2131624073;

    public static int fragment_tv_support = 2131624074;

    public static int fragment_tv_terms = 2131624075;

    public static int fragment_tv_title = 2131624076;

    public static int fragment_tv_title_for_tv = 2131624077;

    public static int fragment_tv_watch = 2131624078;

    public static int fragment_tv_watch_shimmer = 2131624079;

    public static int fragment_watch = 2131624080;

    public static int fragment_welcome = 2131624081;

    public static int fyc_toolbar = 2131624082;

    public static int homescreen_item = 2131624084;

    public static int item_admin_home = 2131624088;

    public static int item_download_view = 2131624089;

    public static int item_empty = 2131624090;

    public static int item_gallery_pager_screen = 2131624091;

    public static int item_gallerys_nodata = 2131624092;

    public static int item_home_category_view = 2131624093;

    public static int item_movie_title_extras_item = 2131624094;

    public static int item_movie_title_gallery_item = 2131624095;

    public static int item_movie_title_gallery_itemplaceholder = 2131624096;

    public static int item_movie_title_music_item = 2131624097;

    public static int item_settings_contact_spinner = 2131624098;

    public static int item_settings_faq_article = 2131624099;

    public static int item_settings_faq_loading = 2131624100;

    public static int item_settings_faq_no_searcheddata = 2131624101;

    public static int item_settings_faq_nodata = 2131624102;

    public static int item_settings_faq_search_article = 2131624103;

    public static int item_settings_faq_section = 2131624104;

    public static int item_settings_locale_item = 2131624105;

    public static int item_title_episodes_itemplaceholder = 2131624106;

    public static int item_title_episodes_synopsis_header = 2131624107;

    public static int item_title_episodes_synopsis_headerplaceholder = 2131624108;

    public static int item_title_episodes_synopsis_message = 2131624109;

    public static int item_title_episodes_synopsis_messageplaceholder = 2131624110;

    public static int item_title_episodes_synopsis_section = 2131624111;

    public static int item_title_episodes_synopsis_sectionplaceholder = 2131624112;

    public static int item_title_episodes_synopsis_separator = 2131624113;

    public static int item_title_episodes_synopsis_talent = 2131624114;

    public static int item_title_episodes_synopsis_talentplaceholder = 2131624115;

    public static int item_title_extras_item = 2131624116;

    public static int item_title_extras_itemplaceholder = 2131624117;

    public static int item_title_feature_item = 2131624118;

    public static int item_title_feature_itemplaceholder = 2131624119;

    public static int item_title_feature_nodata = 2131624120;

    public static int item_title_h1_text = 2131624121;

    public static int item_title_h3_text = 2131624122;

    public static int item_title_li_text = 2131624123;

    public static int item_title_synopsis_header = 2131624124;

    public static int item_title_synopsis_headerplaceholder = 2131624125;

    public static int item_title_synopsis_message = 2131624126;

    public static int item_title_synopsis_messageplaceholder = 2131624127;

    public static int item_title_synopsis_section = 2131624128;

    public static int item_title_synopsis_sectionplaceholder = 2131624129;

    public static int item_title_synopsis_separator = 2131624130;

    public static int item_title_watch_nodata = 2131624131;

    public static int item_tv_admin_home = 2131624132;

    public static int item_tv_gallery_pager_screen = 2131624133;

    public static int item_tv_title_extra_nodata = 2131624134;

    public static int item_tv_title_feature_item = 2131624135;

    public static int item_tv_title_feature_itemplaceholder = 2131624136;

    public static int item_tv_title_gallery_item = 2131624137;

    public static int item_tv_title_gallery_itemplaceholder = 2131624138;

    public static int item_tv_title_watch_item = 2131624139;

    public static int landscape_tv_title_view = 2131624140;

    public static int locale_list_item = 2131624202;

    public static int portrait_title_view = 2131624285;

    public static int portrait_tv_title_view = 2131624286;

    public static int settings_download_quality_preference = 2131624306;

    public static int settings_phone_support = 2131624307;

    public static int settings_preference_storage = 2131624308;

    public static int tile_category_view = 2131624314;

    public static int tile_view = 2131624315;

    public static int toolbar = 2131624317;

    public static int tutorial_single_screen = 2131624318;

    public static int tv_fragment_title_feature = 2131624319;

    public static int tv_fragment_title_feature_shimmer = 2131624320;

    public static int tv_item_title_extra_list_item = 2131624321;

    public static int tv_item_title_gallery_list_item = 2131624322;

    public static int tv_item_title_music_list_item = 2131624323;

    public static int tv_item_title_watch_list_item = 2131624324;

    public static int view_download_button = 2131624328;

    public static int view_preference_divider = 2131624329;

    public static int view_preference_logout = 2131624330;

    public static int view_preference_support_settings = 2131624331;

    public static int view_preference_textview = 2131624332;

    private layout() {}
  }

  public static final class menu {
    public static int menu_main = 2131755009;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 2131820544;

    public static int ic_launcher_background = 2131820545;

    public static int ic_launcher_foreground = 2131820546;

    public static int ic_launcher_round = 2131820547;

    private mipmap() {}
  }

  public static final class raw {
    public static int download_circle = 2131951616;

    private raw() {}
  }

  public static final class string {
    public static int urlForgotPassword = 2132018184;

    public static int urlHelp = 2132018185;

    public static int urlPrimetimeMidseasonSchedule = 2132018186;

    public static int urlPrimetimeMidseasonScheduleMobile = 2132018187;

    public static int urlPrivacy = 2132018188;

    public static int urlSupport = 2132018189;

    public static int urlTerms = 2132018190;

    private string() {}
  }

  public static final class style {
    public static int AppTheme = 2132082699;

    public static int AppTheme_Fullscreen = 2132082700;

    public static int AppTheme_Leanback = 2132082701;

    public static int AppTheme_Starting = 2132082702;

    public static int AppTheme_Toolbar = 2132082703;

    public static int AppTheme_Toolbar_Player = 2132082704;

    public static int DialogAnimation = 2132082996;

    public static int DialogFullscreen = 2132082997;

    public static int EditTextTranslucent = 2132082998;

    public static int FycCastMiniController = 2132083032;

    public static int MaterialToolbar = 2132083053;

    public static int OutlinedTextInputShape = 2132083054;

    public static int SideInfoCardStyle = 2132083182;

    public static int TabTextAppearance = 2132083186;

    public static int ToolbarPlayer = 2132083601;

    public static int fycPrimaryButton = 2132084071;

    public static int fycSecondaryButton = 2132084072;

    public static int fycThemeColorStyle = 2132084073;

    public static int fycThemeColorStyleDark = 2132084074;

    public static int fycThemeColorStyle_white = 2132084075;

    public static int miniControllerSubTitle = 2132084076;

    public static int miniControllerTitle = 2132084077;

    public static int phoneSupportText = 2132084078;

    public static int readMoreButtonStyle = 2132084079;

    private style() {}
  }

  public static final class xml {
    public static int appsettings = 2132279296;

    public static int privacy_settings = 2132279298;

    public static int settings = 2132279299;

    public static int support = 2132279300;

    private xml() {}
  }
}
