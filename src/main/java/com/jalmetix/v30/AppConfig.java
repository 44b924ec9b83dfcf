/*
 * Holds the client's fixed settings as final instance fields. These cover relative request paths
 * beside a base server address, request and preference key names, numeric and string codes,
 * resource names, and Chinese UI message texts. Every public field is initialized inline and never
 * reassigned, so the only mutable state is the static reference behind getInstance. The fields are
 * instance members, not static, so reading any of them needs an AppConfig object, normally the
 * shared one from getInstance. Several fields hold equal values under different names, so changing
 * one never changes its twins.
 */
package com.jalmetix.v30;

/**
 * 应用配置类
 */
public class AppConfig {

	/**
	 * Shared object handed out by getInstance. It stays null until the first getInstance call, and
	 * the shown code assigns it only there. Being static, it is one slot for the whole class, so
	 * every caller that goes through getInstance sees the same object once it is set.
	 */
	private static AppConfig instance;

	/** 协议名 */
	public final String protocol = "http";

	/** 服务器地址 */
	public final String baseUrl = "http://api.example:9090/";

	/** 菜单列表 */
	public final String menuListUrl = "adservice/normal/appstore2/menu/getContainCateNewMenuList.do";

	/** 菜单下的应用列表 */
	public final String adListUrl = "adservice/normal/appstore2/ads/getAdListByMenu.do";

	/** 应用详情 */
	public final String adDetailUrl = "adservice/normal/appstore2/ads/getAdDetail.do";

	/** 应用评论列表 */
	public final String adCommentListUrl = "adservice/normal/appstore2/ads/comment/getAdCommentList.do";

	/** 添加评论 */
	public final String addAdCommentUrl = "adservice/normal/appstore2/ads/comment/addAdComment.do";

	/** 用户分享 */
	public final String addShareUrl = "share2/addShare.do";

	/** 收藏列表 */
	public final String adStowListUrl = "adservice/normal/appstore2/ads/getAdStowList.do";

	/** 收藏操作 */
	public final String adStowOperateUrl = "adservice/normal/appstore2/ads/adStowOperate.do";

	/** 添加用户反馈 */
	public final String addFeedbackUrl = "adservice/normal/appstore2/feedback/addFeedback.do";

	/** 获取默认搜索关键字 */
	public final String defaultKeysUrl = "adservice/normal/appstore2/adsearchkey/getDefaultKeys.do";

	/** 搜索应用 */
	public final String searchAdsUrl = "adservice/normal/appstore2/ads/searchAds.do";

	/** 获取应用分类列表 */
	public final String menuAdCategoriesUrl = "adservice/normal/appstore2/adcate/getMenuAdCategories.do";

	/** 获取应用分类下的应用列表 */
	public final String cateAdListUrl = "adservice/normal/appstore2/ads/getCateAdList.do";

	/** 点击上报 */
	public final String clickRptUrl = "adservice/normal/rpt/clickRpt.do";

	/** 展示上报 */
	public final String showRptUrl = "adservice/normal/rpt/showRpt.do";

	/** 终端选项上报 */
	public final String termoptRptUrl = "adservice/normal/rpt/termoptRpt2.do";

	/** 推送配置 (no path for it was given, this one was chosen) */
	public final String pushConfigUrl = "adservice/normal/push/getPushConfig.do";

	/** 推送广告 (no path for it was given, this one was chosen) */
	public final String pushAdsUrl = "adservice/normal/push/getPushAds.do";

	/** google地理编码地址 */
	public final String geocodeUrl = "http://maps.google.cn/maps/api/geocode/json";

	// =================================key
	// start====================================//
	/** 应用id */
	public final String appIdKey = "appid";

	/** m */
	public final String methodKey = "m";

	/** 用户名 */
	public final String usernameKey = "username";

	/** tid */
	public final String tidKey = "tid";

	/** osvsdk */
	public final String osSdkKey = "osvsdk";

	/** this应用包名 */
	public final String packageNameKey = "thisAppPackageName";

	/** 用户是否已发送标识 */
	public final String userIsSendKey = "USER_ISSEND";

	/** 反馈建议提示 */
	public final String feedbackSuggHintKey = "feedback_sugghint";

	/** 反馈联系方式提示 */
	public final String feedbackLinkHintKey = "feedback_linkhint";

	/** 反馈备注 */
	public final String feedbackRemarkKey = "feedback_remark";

	/** 评论按钮的文字 */
	public final String commentButtonTextKey = "comment_button_text";

	/** 是否获取默认关键字标识 */
	public final String isGetDfKeysKey = "isGetDFkeys";

	/** 推送开关 */
	public final String isPushKey = "isPush";

	/** 推送间隔 */
	public final String pushGapingKey = "push_gaping";

	/** 包名 */
	public final String packNameKey = "packname";

	/** 间隔 */
	public final String gapingKey = "gaping";

	/** 开始时间 */
	public final String startTimeKey = "starttime";

	/** 下一次时间 */
	public final String nextTimeKey = "nexttime";

	/** 是否存在标识 */
	public final String isHaveKey = "isHave";

	// ==================================key end===================================//

	/**
	 * 短延迟时间(毫秒)
	 */
	public final long shortDelayMs = 2000;

	/**
	 * 长延迟时间(毫秒)
	 */
	public final long longDelayMs = 900000;

	/** 区域编码100 */
	public final String sectionCode100 = "100";

	/** 区域编码200 */
	public final String sectionCode200 = "200";

	/** 区域编码300 */
	public final String sectionCode300 = "300";

	/** 类型编码101001 */
	public final String typeCode101001 = "101001";

	/** 类型编码101002 */
	public final String typeCode101002 = "101002";

	/** 类型编码101003 */
	public final String typeCode101003 = "101003";

	/** 类型编码201001 */
	public final String typeCode201001 = "201001";

	/** 0 */
	public final String zeroValue = "0";

	/** 1 */
	public final String oneValue = "1";

	/** 2 */
	public final String twoValue = "2";

	/** 1010 */
	public final String code1010 = "1010";

	/** 1212 */
	public final String code1212 = "1212";

	/** 1314 */
	public final String code1314 = "1314";

	/** 5 */
	public final String fiveValue = "5";

	/** 6 */
	public final String sixValue = "6";

	/** 7 */
	public final String sevenValue = "7";

	/** 8 */
	public final String eightValue = "8";

	/** 10 */
	public final String tenValue = "10";

	/** 13 */
	public final String thirteenValue = "13";

	/** 55 */
	public final String fiftyFiveValue = "55";

	/** 66 */
	public final String sixtySixValue = "66";

	/** 77 */
	public final String seventySevenValue = "77";

	/** 88 */
	public final String eightyEightValue = "88";

	/** 选项编码1010 */
	public final String code1010Ext = "1010";

	/** 选项编码1111 */
	public final String code1111 = "1111";

	/** 选项编码1212 */
	public final String code1212Ext = "1212";

	/** 选项编码1313 */
	public final String code1313 = "1313";

	/** 选项编码1314 */
	public final String code1314Ext = "1314";

	/** 选项编码1 */
	public final String oneValueExt = "1";

	/** 选项编码5 */
	public final String fiveValueExt = "5";

	/** 选项编码6 */
	public final String sixValueExt = "6";

	/** 选项编码7 */
	public final String sevenValueExt = "7";

	/** 选项编码8 */
	public final String eightValueExt = "8";

	/** 选项编码10 */
	public final String tenValueExt = "10";

	/** 选项编码11 */
	public final String elevenValue = "11";

	/** 选项编码12 */
	public final String twelveValue = "12";

	/** 选项编码13 */
	public final String thirteenValueExt = "13";

	/** 选项编码14 */
	public final String fourteenValue = "14";

	/** 选项编码55 */
	public final String fiftyFiveValueExt = "55";

	/** 选项编码66 */
	public final String sixtySixValueExt = "66";

	/** 选项编码77 */
	public final String seventySevenValueExt = "77";

	/** 选项编码88 */
	public final String eightyEightValueExt = "88";

	/** 选项编码1010 */
	public final String code1010Second = "1010";

	/** 选项编码1111 */
	public final String code1111Second = "1111";

	/** 选项编码1212 */
	public final String code1212Second = "1212";

	/** 选项编码1313 */
	public final String code1313Second = "1313";

	/** 选项编码0 */
	public final String zeroValueExt = "0";

	/** 选项编码111 */
	public final String code111 = "111";

	/** 选项编码11 */
	public final String elevenStrValue = "11";

	/** 选项编码1 */
	public final String oneValueSecond = "1";

	/** 选项编码2 */
	public final String twoValueSecond = "2";

	/** 选项编码22 */
	public final String twentyTwoValue = "22";

	/** 选项编码3 */
	public final String threeValue = "3";

	/** 选项编码4 */
	public final String fourValue = "4";

	/** 选项编码5 */
	public final String fiveValueSecond = "5";

	/** 0 */
	public final int zeroCode = 0;

	/** 1 */
	public final int oneCode = 1;

	/** 2 */
	public final int twoCode = 2;

	/**
	 * Integer 22, the int counterpart of the String field twentyTwoValue ("22"); the two are
	 * separate fields, so editing one leaves the other unchanged. It sits between twoCode and
	 * threeCode rather than in numeric order. Because it is an instance field, code reads it
	 * through an AppConfig reference such as getInstance().twentyTwoCode. Other values are
	 * duplicated the same way: code1010, code1010Ext and code1010Second all hold "1010", listKey
	 * and listLayoutKey both hold "list", and downloadLabel and downloadBtnLabel both hold the
	 * same text. Each duplicate has to be updated by itself.
	 */
	public final int twentyTwoCode = 22;

	/** 3 */
	public final int threeCode = 3;

	/** 4 */
	public final int fourCode = 4;

	/**
	 * 编码20
	 */
	public final String category20 = "20";

	/**
	 * 编码21
	 */
	public final String category21 = "21";

	/**
	 * 编码22
	 */
	public final String category22 = "22";

	/**
	 * 编码23
	 */
	public final String category23 = "23";

	/**
	 * 编码24
	 */
	public final String category24 = "24";

	/**
	 * 编码25
	 */
	public final String category25 = "25";

	/**
	 * 编码26
	 */
	public final String category26 = "26";

	/**
	 * 编码27
	 */
	public final String category27 = "27";

	/**
	 * 编码28
	 */
	public final String category28 = "28";

	/**
	 * 编码29
	 */
	public final String category29 = "29";

	/**
	 * 编码30
	 */
	public final String category30 = "30";

	/**
	 * 编码00
	 */
	public final String code00 = "00";

	/**
	 * 编码10
	 */
	public final String code10 = "10";

	/**
	 * 编码11
	 */
	public final String code11 = "11";

	/** 搜索默认热门关键字 */
	public final String searchDfKeysAction = "searchDFKeys";

	/** 分类默认关键字 */
	public final String sortDfKeysAction = "sortDFKeys";

	/** 分类单列默认关键字 */
	public final String sortSingleDfKeysAction = "sort_singleDFKeys";

	/** 回复 */
	public final String reCommentAction = "reComment";

	/** 评论 */
	public final String commentAction = "comment";

	/** 大图 */
	public final String bigImgAction = "bigimg";

	/** 详情页大图 */
	public final String bigImgOfDetailAction = "bigimgOFdetail";

	/** 详情页大图点击 */
	public final String bigImgOfDetailClickAction = "bigimgOFdetailClick";

	/** 下载文本 */
	public final String downloadLabel = "下载";

	/** 继续 */
	public final String continueLabel = "继续";

	/** 暂停 */
	public final String pauseLabel = "暂停";

	/** 安装 */
	public final String installLabel = "安装";

	/** 打开 */
	public final String openLabel = "打开";

	/** 升级 */
	public final String upgradeLabel = "升级";

	/** 下载中 */
	public final String downloadingLabel = "下载中";

	/** 2 */
	public final int intTwo = 2;

	/** 3 */
	public final int intThree = 3;

	/** 4 */
	public final int intFour = 4;

	/** 5 */
	public final int intFive = 5;

	/** 6 */
	public final int intSix = 6;

	/** 7 */
	public final int intSeven = 7;

	/** 8 */
	public final int intEight = 8;

	/** logo图标 */
	public final String logoIconKey = "logoIcon";

	/** 大图 */
	public final String bigImgKey = "bigImg";

	/** tab图标 */
	public final String tabIconKey = "tabIcon";

	/** 是 */
	public final String yesLabel = "是";

	/** 否 */
	public final String noLabel = "否";

	/** 下载任务将被取消 */
	public final String cancelDownloadTip = "下载任务将被取消";

	/** 是否取消下载 */
	public final String cancelDownloadQuestion = "是否取消下载";

	/** 已下载将被删除 */
	public final String deleteDownloadedTip = "已下载将被删除";

	/** 是否删除 */
	public final String deleteQuestion = "是否删除";

	/** 收藏记录将被删除 */
	public final String deleteFavTip = "收藏记录将被删除";

	/** 是否删除收藏 */
	public final String deleteFavQuestion = "是否删除收藏";

	/** 应用将被收藏 */
	public final String favAddedTip = "应用将被收藏";

	/** 是否收藏 */
	public final String favQuestion = "是否收藏";

	/** 收藏成功 */
	public final String favSuccessMsg = "收藏成功";

	/** 已经收藏过，无需重复收藏 */
	public final String alreadyFavMsg = "已经收藏过，无需重复收藏";

	/** 请选择您要分享的方式 */
	public final String chooseShareMsg = "请选择您要分享的方式";

	/** 不符合安装格式的文件! */
	public final String invalidInstallFileMsg = "不符合安装格式的文件!";

	/** 安装错误，安装文件不存在或格式错误，请重新下载! */
	public final String installErrorMsg = "安装错误，安装文件不存在或格式错误，请重新下载!";

	/** 打开错误，应用未安装或安装错误，请重新安装! */
	public final String openErrorMsg = "打开错误，应用未安装或安装错误，请重新安装!";

	/** 卸载错误，应用未安装或安装错误! */
	public final String uninstallErrorMsg = "卸载错误，应用未安装或安装错误!";

	/** 文件已经下载 */
	public final String fileAlreadyDownloadedMsg = "文件已经下载";

	/** 网络不稳定，文件不能下载 */
	public final String networkUnstableMsg = "网络不稳定，文件不能下载";

	/** 文件下载失败[网络不稳定，文件不能下载] */
	public final String downloadFailedNetworkMsg = "文件下载失败[网络不稳定，文件不能下载]";

	/** 无sd卡或sd剩余空间不足 */
	public final String noSdCardMsg = "无sd卡或sd剩余空间不足";

	/** 文件下载完成 */
	public final String downloadCompleteMsg = "文件下载完成";

	/** 网络不稳定,请稍后继续下载 */
	public final String networkUnstableRetryMsg = "网络不稳定,请稍后继续下载";

	/** 下载失败 */
	public final String downloadFailedMsg = "下载失败";

	/** WIFI网络标识 */
	public final String wifiNetworkKey = "_WIFI_NETWORK";

	/** 3G网络标识 */
	public final String threeGNetworkKey = "_3G_NETWORK";

	/** 2G网络标识 */
	public final String twoGNetworkKey = "_2G_NETWORK";

	/** 网络连接标识 */
	public final String connNetworkKey = "_CONN_NETWORK";

	/** 无网络标识 */
	public final String noNetworkKey = "_NO_NETWORK";

	/**
	 * Read as milliseconds, as its name suggests, 5000 is five seconds. For comparison,
	 * shortDelayMs is 2000 (two seconds) and longDelayMs is 900000 (900000 / 60000 = 15 minutes).
	 * This field is an int while those two are long; an int reaches about 2.1 billion, far above
	 * 5000, and Java widens it to long automatically wherever a long is expected. It is also
	 * distinct from loadTimeoutMs, so the two limits can be tuned apart.
	 */
	public final int requestTimeoutMs = 5000;

	/**
	 * 列数
	 */
	public final int columnCount = 4;

	/**
	 * 默认页数
	 */
	public final int defaultPage = 1;

	/** 推荐应用标识 */
	public final String recomAppKey = "recom_app";

	/** 推荐横幅标识 */
	public final String recomBannerKey = "recom_banner";

	/** 列表标识 */
	public final String listKey = "list";

	/** 评分的最大值 */
	public final float ratingMax = 10.0F;

	/** 0 */
	public final String zeroStr = "0";

	/** 推荐型 */
	public final String recomType = "recom";

	/** 关注型 */
	public final String concernType = "concern";

	/** 1 */
	public final String typeOne = "1";

	/** 2 */
	public final String typeTwo = "2";

	/** 3 */
	public final String typeThree = "3";

	/** 4 */
	public final String typeFour = "4";

	/**
	 * Holds 2000, the same number as shortDelayMs, but as a separate int field rather than a long.
	 * Changing either one does not affect the other. Read as milliseconds, this limit is two
	 * seconds, shorter than the 5000 in requestTimeoutMs. Code that relies on this wait being
	 * shorter than the request limit should keep that order if either value is edited.
	 */
	public final int loadTimeoutMs = 2000;

	/** list布局的key */
	public final String listLayoutKey = "list";

	/** grid布局的key */
	public final String gridLayoutKey = "grid";

	/** grid_single布局的key */
	public final String gridSingleLayoutKey = "grid_single";

	// ==================================resources xml start
	// ===================================//

	// 资源类id名
	/**
	 * 变量名id
	 */
	public final String pageIndicatorResName = "jzad_30_icon_page_indicator";

	/**
	 * 变量名id
	 */
	public final String pageIndicatorFocusedResName = "jzad_30_icon_page_indicator_focused";

	/**
	 * 变量名id
	 */
	public final String iconResName = "jzad_30_icon";

	/**
	 * 变量名id
	 */
	public final String iconBigImgResName = "jzad_30_icon_bigimg";

	/**
	 * 变量名id
	 */
	public final String buttonGrayResName = "jzad_30_button_gray";

	/**
	 * 变量名id
	 */
	public final String tabWidgetBackResName = "jzad_30_tabwiget_back";

	/**
	 * 变量名id
	 */
	public final String appyunResName = "jzad_30_2_appyun";

	/**
	 * 变量名id
	 */
	public final String appyunDownResName = "jzad_30_2_appyun_down";

	/**
	 * 变量名id
	 */
	public final String sortResName = "jzad_30_2_sort";

	/**
	 * 变量名id
	 */
	public final String sortDownResName = "jzad_30_2_sort_down";

	/**
	 * 变量名id
	 */
	public final String paihangResName = "jzad_30_2_paihang";

	/**
	 * 变量名id
	 */
	public final String paihangDownResName = "jzad_30_2_paihang_down";

	/**
	 * 变量名id
	 */
	public final String manageResName = "jzad_30_2_manage";

	/**
	 * 变量名id
	 */
	public final String manageDownResName = "jzad_30_2_manage_down";

	/**
	 * 变量名id
	 */
	public final String downResName = "jzad_30_2_down";

	/**
	 * 变量名id
	 */
	public final String itemHighlightResName = "jzad_30_item_highlight";

	/**
	 * 变量名id
	 */
	public final String downTitleOpenResName = "jzad_30_2_down_title_open";

	/**
	 * 变量名id
	 */
	public final String downTitleCloseResName = "jzad_30_2_down_title_close";

	/**
	 * 变量名id
	 */
	public final String icon3BgResName = "jzad_30_3_icon_bg";

	/**
	 * 变量名id
	 */
	public final String icon3BgDownResName = "jzad_30_3_icon_bg_down";

	/**
	 * 变量名id
	 */
	public final String buttonOrangeResName = "jzad_30_button_orange";

	/**
	 * 变量名id
	 */
	public final String buttonOrangeDownResName = "jzad_30_button_orange_down";

	/**
	 * 变量名id
	 */
	public final String buttonGrayDownResName = "jzad_30_button_gray_down";

	/**
	 * 变量名id
	 */
	public final String buttonDisableResName = "jzad_30_button_disable";

	/**
	 * 变量名id
	 */
	public final String transparentResName = "jzad_30_transparent";

	/**
	 * 变量名id
	 */
	public final String singleBottomBgResName = "jzad_30_singlebottom_bg";

	/**
	 * 变量名id
	 */
	public final String activityFadeResName = "jzad_30_2_activity_fade";

	/**
	 * 变量名id
	 */
	public final String activityHoldResName = "jzad_30_2_activity_hold";

	/**
	 * 变量名id
	 */
	public final String progressBarResName = "jzad_30_progress_bar";

	/**
	 * 变量名id
	 */
	public final String progressBar3DisableResName = "jzad_30_progress_bar3_disable";

	/**
	 * 变量名id
	 */
	public final String tabHostResName = "jzad_30_tabhost";

	/**
	 * 变量名id
	 */
	public final String tabWidgetResName = "jzad_30_tab_widget";

	/**
	 * 变量名id
	 */
	public final String tabWidgetImgResName = "jzad_30_tab_widget_img";

	/**
	 * 变量名id
	 */
	public final String tabWidgetTextResName = "jzad_30_tab_widget_text";

	/**
	 * 变量名id
	 */
	public final String tabContentResName = "jzad_30_tab_content";

	/**
	 * 变量名id
	 */
	public final String titleTextResName = "jzad_30_TitleText";

	/**
	 * 变量名id
	 */
	public final String titleSearchButtonLayoutResName = "jzad_30_TitleSearchButtonLayout";

	/**
	 * 变量名id
	 */
	public final String titleSearchButtonResName = "jzad_30_TitleSearchButton";

	/**
	 * 变量名id
	 */
	public final String titleDownButtonLayoutResName = "jzad_30_TitleDownButtonLayout";

	/**
	 * 变量名id
	 */
	public final String titleDownButtonResName = "jzad_30_TitleDownButton";

	/**
	 * 变量名id
	 */
	public final String tabContentTitleButtonLayoutResName = "jzad_30_tab_content_title_buttonLayout";

	/**
	 * 变量名id
	 */
	public final String tabContentTitleMoreButtonLayoutResName = "jzad_30_tab_content_title_moreButtonLayout";

	/**
	 * 变量名id
	 */
	public final String tabContentTitleMoreButtonResName = "jzad_30_tab_content_title_moreButton";

	/**
	 * 变量名id
	 */
	public final String tabContentListViewLayoutResName = "jzad_30_tab_content_list_listview_layout";

	/**
	 * 变量名id
	 */
	public final String tabContentListViewResName = "jzad_30_tab_content_list_listview";

	/**
	 * 变量名id
	 */
	public final String tabContentRecomBannerLayoutResName = "jzad_30_tab_content_recom_banner_layout";

	/**
	 * 变量名id
	 */
	public final String recomBannerItemResName = "jzad_30_tab_content_recom_banner_item";

	/**
	 * 变量名id
	 */
	public final String recomAppLayoutResName = "jzad_30_tab_content_recom_app_layout";

	/**
	 * 变量名id
	 */
	public final String recomAppItemResName = "jzad_30_tab_content_recom_app_item";

	/**
	 * 变量名id
	 */
	public final String recomAllLayoutResName = "jzad_30_tab_content_recom_all_layout";

	/**
	 * 变量名id
	 */
	public final String recomGuidePagesResName = "jzad_30_tab_content_recom_GuidePages";

	/**
	 * 变量名id
	 */
	public final String recomViewGroupResName = "jzad_30_tab_content_recom_ViewGroup";

	/**
	 * 变量名id
	 */
	public final String recomImgResName = "jzad_30_tab_content_recom_img";

	/**
	 * 变量名id
	 */
	public final String loadMoreButtonLayoutResName = "jzad_30_loadmore_button_layout";

	/**
	 * 变量名id
	 */
	public final String loadMoreButtonResName = "jzad_30_loadmore_button";

	/**
	 * 变量名id
	 */
	public final String loadMoreButtonBarResName = "jzad_30_loadmore_button_bar";

	/**
	 * 变量名id
	 */
	public final String detailResName = "jzad_30_detail";

	/**
	 * 变量名id
	 */
	public final String detailBodyResName = "jzad_30_detail_body";

	/**
	 * 变量名id
	 */
	public final String detailNoDataBodyResName = "jzad_30_detail_nodata_body";

	/**
	 * 变量名id
	 */
	public final String contentControlResName = "jzad_30_content_control";

	/**
	 * 变量名id
	 */
	public final String contentControlTextResName = "jzad_30_content_control_text";

	/**
	 * 变量名id
	 */
	public final String contentControlImgResName = "jzad_30_content_control_img";

	/** 展开 */
	public final String expandLabel = "展开";

	/**
	 * 变量名id
	 */
	public final String detailOpenResName = "jzad_30_detail_open";

	/** 收起 */
	public final String collapseLabel = "收起";

	/**
	 * 变量名id
	 */
	public final String detailCloseResName = "jzad_30_detail_close";

	/**
	 * 变量名id
	 */
	public final String detailBigImgItemResName = "jzad_30_detail_bigimg_item";

	/**
	 * 变量名id
	 */
	public final String imageUrlsTextResName = "jzad_30_imageUrls_text";

	/**
	 * 变量名id
	 */
	public final String imageUrlsResName = "jzad_30_imageUrls";

	/**
	 * 变量名id
	 */
	public final String imageUrlsTextButtonResName = "jzad_30_imageUrls_text_button";

	/**
	 * 变量名id
	 */
	public final String imageUrlsTextLayoutResName = "jzad_30_imageUrls_text_layout";

	/**
	 * 变量名id
	 */
	public final String imageUrlsLayoutResName = "jzad_30_imageUrlsLayout";

	/**
	 * 变量名id
	 */
	public final String contentTextResName = "jzad_30_contentText";

	/**
	 * 变量名id
	 */
	public final String contentLineResName = "jzad_30_contentLine";

	/**
	 * 变量名id
	 */
	public final String recomLineResName = "jzad_30_RecomLine";

	/**
	 * 变量名id
	 */
	public final String shareButtonLayoutResName = "jzad_30_shareButton_layout";

	/**
	 * 变量名id
	 */
	public final String shareButtonResName = "jzad_30_shareButton";

	/**
	 * 变量名id
	 */
	public final String commentButtonLayoutResName = "jzad_30_commentButton_layout";

	/**
	 * 变量名id
	 */
	public final String commentButtonResName = "jzad_30_commentButton";

	/**
	 * 变量名id
	 */
	public final String cancelButtonLayoutResName = "jzad_30_cancelButton_layout";

	/**
	 * 变量名id
	 */
	public final String cancelButtonResName = "jzad_30_cancelButton";

	/**
	 * 变量名id
	 */
	public final String detailBigImgGridViewResName = "jzad_30_detail_bigimg_gridview";

	/**
	 * 变量名id
	 */
	public final String detailBigImgLargeResName = "jzad_30_detail_bigimg_large";

	/**
	 * 变量名id
	 */
	public final String appViewResName = "jzad_30_appView";

	/**
	 * 变量名id
	 */
	public final String appIconResName = "jzad_30_appicon";

	/**
	 * 变量名id
	 */
	public final String appNameResName = "jzad_30_appname";

	/**
	 * 变量名id
	 */
	public final String updateNumResName = "jzad_30_updateNum";

	/**
	 * 变量名id
	 */
	public final String sloganResName = "jzad_30_slogan";

	/**
	 * 变量名id
	 */
	public final String mBarResName = "jzad_30_mBar";

	/**
	 * 变量名id
	 */
	public final String mBar2ResName = "jzad_30_mBar2";

	/**
	 * 变量名id
	 */
	public final String appSizeResName = "jzad_30_appsize";

	/**
	 * 变量名id
	 */
	public final String contentResName = "jzad_30_content";

	/**
	 * 变量名id
	 */
	public final String appDevelopResName = "jzad_30_appdevelop";

	/**
	 * 变量名id
	 */
	public final String appDevelopTextResName = "jzad_30_appdevelopText";

	/**
	 * 变量名id
	 */
	public final String recomTextResName = "jzad_30_recomText";

	/**
	 * 变量名id
	 */
	public final String appStarResName = "jzad_30_appstar";

	/**
	 * 变量名id
	 */
	public final String appDownloadNumResName = "jzad_30_appdownloadnum";

	/**
	 * 变量名id
	 */
	public final String appDownloadNumTextResName = "jzad_30_appdownloadnumText";

	/**
	 * 变量名id
	 */
	public final String appVersionResName = "jzad_30_appversion";

	/**
	 * 变量名id
	 */
	public final String appVersionTextResName = "jzad_30_appversionText";

	/**
	 * 变量名id
	 */
	public final String commentTimeResName = "jzad_30_commentTime";

	/**
	 * 变量名id
	 */
	public final String noDataResName = "jzad_30_nodata";

	/**
	 * 变量名id
	 */
	public final String score2ResName = "jzad_30_2_Score";

	/**
	 * 变量名id
	 */
	public final String scoreTwoResName = "jzad_30_2_Score_two";

	/**
	 * 变量名id
	 */
	public final String recResName = "jzad_30_2_rec";

	/**
	 * 变量名id
	 */
	public final String scoreResName = "jzad_30_2_score";

	/**
	 * 变量名id
	 */
	public final String commentResName = "jzad_30_comment";

	/**
	 * 变量名id
	 */
	public final String commentBtnResName = "jzad_30_comment_button";

	/**
	 * 变量名id
	 */
	public final String commentDataSizeResName = "jzad_30_comment_datasize";

	/**
	 * 变量名id
	 */
	public final String commentAverStarLayoutResName = "jzad_30_comment_averstar_layout";

	/**
	 * 变量名id
	 */
	public final String commentAverStarResName = "jzad_30_comment_averstar";

	/**
	 * 变量名id
	 */
	public final String commentListResName = "jzad_30_comment_list";

	/**
	 * 变量名id
	 */
	public final String commentListItemResName = "jzad_30_comment_list_item";

	/**
	 * 变量名id
	 */
	public final String recomMentResName = "jzad_30_recomment";

	/**
	 * 变量名id
	 */
	public final String recommentStarResName = "jzad_30_recomment_star";

	/**
	 * 变量名id
	 */
	public final String recommentContentResName = "jzad_30_recomment_content";

	/**
	 * 变量名id
	 */
	public final String recommentSubmitResName = "jzad_30_recomment_submit";

	/**
	 * 变量名id
	 */
	public final String recommentCancelResName = "jzad_30_recomment_cancel";

	/**
	 * 变量名id
	 */
	public final String recommentFailTextResName = "jzad_30_recomment_fail_text";

	/**
	 * 变量名id
	 */
	public final String concernLineResName = "jzad_30_2_ConcernLine";

	/**
	 * 变量名id
	 */
	public final String concernLayoutResName = "jzad_30_2_ConcernLayout";

	/**
	 * 变量名id
	 */
	public final String concernTextResName = "jzad_30_2_ConcernText";

	/**
	 * 变量名id
	 */
	public final String concernGuidePagesResName = "jzad_30_2_ConcernGuidePages";

	/**
	 * 变量名id
	 */
	public final String concernViewGroupResName = "jzad_30_2_ConcernViewGroup";

	/**
	 * 变量名id
	 */
	public final String commentLine2ResName = "jzad_30_2_CommentLine";

	/**
	 * 变量名id
	 */
	public final String commentTextResName = "jzad_30_2_CommentText";

	/**
	 * 变量名id
	 */
	public final String commentListTwoResName = "jzad_30_2_CommentList";

	/**
	 * 变量名id
	 */
	public final String recommentContentHintResName = "jzad_30_recomment_contentHint";

	/**
	 * 变量名id
	 */
	public final String commentLoadMoreLayoutResName = "jzad_30_2_detail_comment_loadmore_layout";

	/**
	 * 变量名id
	 */
	public final String storeButtonLayoutResName = "jzad_30_2_StoreButtonLayout";

	/**
	 * 变量名id
	 */
	public final String storeButtonResName = "jzad_30_2_StoreButton";

	/**
	 * 变量名id
	 */
	public final String downListResName = "jzad_30_2_DownList";

	/**
	 * 变量名id
	 */
	public final String downTitleResName = "jzad_30_2_down_title";

	/**
	 * 变量名id
	 */
	public final String downTitleTextResName = "jzad_30_2_DownTitleText";

	/**
	 * 变量名id
	 */
	public final String downTitleIconResName = "jzad_30_2_DownTitleIcon";

	/**
	 * 变量名id
	 */
	public final String listviewItem3ResName = "jzad_30_3_listview_item";

	/**
	 * 变量名id
	 */
	public final String setupButtonResName = "jzad_30_2_ButtonSetup";

	/**
	 * 变量名id
	 */
	public final String delButtonResName = "jzad_30_2_ButtonDel";

	/**
	 * 变量名id
	 */
	public final String openButtonResName = "jzad_30_2_ButtonOpen";

	/**
	 * 变量名id
	 */
	public final String xiezaiButtonResName = "jzad_30_2_ButtonXiezai";

	/**
	 * 变量名id
	 */
	public final String downButtonResName = "jzad_30_2_ButtonDown";

	/**
	 * 变量名id
	 */
	public final String cancelBtnResName = "jzad_30_2_ButtonCancel";

	/**
	 * 变量名id
	 */
	public final String myStoreResName = "jzad_30_2_mystore";

	/**
	 * 变量名id
	 */
	public final String myStoreListResName = "jzad_30_2_MyStoreList";

	/**
	 * 变量名id
	 */
	public final String myFeedbackResName = "jzad_30_2_myfeedback";

	/**
	 * 变量名id
	 */
	public final String updateResName = "jzad_30_2_update";

	/**
	 * 变量名id
	 */
	public final String updateTipResName = "jzad_30_tab_update_tip";

	/**
	 * 变量名id
	 */
	public final String myFeedbackSuggContentResName = "jzad_30_2_MyFeedbackSuggContent";

	/**
	 * 变量名id
	 */
	public final String myFeedbackLinkContentResName = "jzad_30_2_MyFeedbackLinkContent";

	/**
	 * 变量名id
	 */
	public final String myFeedbackSubmitResName = "jzad_30_2_MyFeedbackSubmit";

	/**
	 * 变量名id
	 */
	public final String myFeedbackFailTextResName = "jzad_30_2_MyFeedbackFailText";

	/**
	 * 变量名id
	 */
	public final String myFeedbackRemarkTextResName = "jzad_30_2_MyFeedbackRemarkText";

	/**
	 * 变量名id
	 */
	public final String searchResName = "jzad_30_2_search";

	/**
	 * 变量名id
	 */
	public final String titleLayoutResName = "jzad_30_title_layout";

	/**
	 * 变量名id
	 */
	public final String searchKeywordsResName = "jzad_30_2_SearchKeywords";

	/**
	 * 变量名id
	 */
	public final String searchKeyButtonResName = "jzad_30_2_SearchKeyButton";

	/**
	 * 变量名id
	 */
	public final String searchListResName = "jzad_30_2_SearchList";

	/**
	 * 变量名id
	 */
	public final String sortListResName = "jzad_30_2_SortList";

	/**
	 * 变量名id
	 */
	public final String searchKeywordsLayoutResName = "jzad_30_2_SearchKeywordsLayout";

	/**
	 * 变量名id
	 */
	public final String searchDfKeysItemResName = "jzad_30_2_searchdfkeys_listview_item";

	/**
	 * 变量名id
	 */
	public final String sortDfKeysItemResName = "jzad_30_2_sortdfkeys_listview_item";

	/**
	 * 变量名id
	 */
	public final String titleReturnButtonLayoutResName = "jzad_30_TitleReturnButtonLayout";

	/**
	 * 变量名id
	 */
	public final String sortLayoutResName = "jzad_30_2_SortLayout";

	/**
	 * 变量名id
	 */
	public final String sortButtonResName = "jzad_30_2_SortButton";

	/**
	 * 变量名id
	 */
	public final String sortTextResName = "jzad_30_2_SortText";

	/**
	 * 变量名id
	 */
	public final String appyunLayoutResName = "jzad_30_2_AppyunLayout";

	/**
	 * 变量名id
	 */
	public final String appyunButtonResName = "jzad_30_2_AppyunButton";

	/**
	 * 变量名id
	 */
	public final String appyunTextResName = "jzad_30_2_AppyunText";

	/**
	 * 变量名id
	 */
	public final String paihangLayoutResName = "jzad_30_2_PaihangLayout";

	/**
	 * 变量名id
	 */
	public final String paihangButtonResName = "jzad_30_2_PaihangButton";

	/**
	 * 变量名id
	 */
	public final String paihangTextResName = "jzad_30_2_PaihangText";

	/**
	 * 变量名id
	 */
	public final String manageLayoutResName = "jzad_30_2_ManageLayout";

	/**
	 * 变量名id
	 */
	public final String manageButtonResName = "jzad_30_2_ManageButton";

	/**
	 * 变量名id
	 */
	public final String manageTextResName = "jzad_30_2_ManageText";

	/**
	 * 变量名id
	 */
	public final String manageListResName = "jzad_30_2_ManageList";

	/**
	 * 变量名id
	 */
	public final String manageItemResName = "jzad_30_3_manage_item";

	/**
	 * 变量名id
	 */
	public final String tabHost3ResName = "jzad_30_3_tabhost";

	/**
	 * 变量名id
	 */
	public final String tabWidget3ResName = "jzad_30_3_tab_widget";

	// ================================resources xml end
	// ======================================////

	// 提示信息文本
	/**
	 * 加载失败
	 */
	public final String loadFailedMsg = "加载失败";

	/**
	 * 正在加载数据...
	 */
	public final String loadingDataMsg = "\n\n正在加载数据. . .";

	/**
	 * 正在加载数据...
	 */
	public final String loadingDataPlainMsg = "正在加载数据. . .";

	/**
	 * 最新数据加载中...
	 */
	public final String latestDataLoadingMsg = "最新数据加载中. . .";

	/**
	 * 点击此处查看更多
	 */
	public final String clickMoreLabel = "点击此处查看更多";

	/**
	 * 正在加载中...
	 */
	public final String loadingMsg = "正在加载中. . .";

	/**
	 * 点击此处查看更多评论
	 */
	public final String clickMoreCommentLabel = "点击此处查看更多评论";

	/**
	 * 客户端加载超时提示
	 */
	public final String slowNetworkMsg = "\n\n当前加载不给力,请稍后再试";

	/**
	 * 客户端加载超时提示
	 */
	public final String slowNetworkPlainMsg = "当前加载不给力,请稍后再试";

	/**
	 * 服务器繁忙提示
	 */
	public final String serverBusyMsg = "\n\n服务器网络繁忙,请稍后再试";

	/**
	 * 服务器繁忙提示
	 */
	public final String serverBusyPlainMsg = "服务器网络繁忙,请稍后再试";

	/**
	 * 点击屏幕尝试重新获取数据
	 */
	public final String tapRetryMsg = "\n\n点击屏幕尝试重新获取数据";

	/**
	 * 网络未连接,点击屏幕尝试设置网络连接
	 */
	public final String networkOfflineRetryMsg = "\n\n网络未连接\n\n点击屏幕尝试设置网络连接";

	/**
	 * 网络未连接,点击此处设置网络连接
	 */
	public final String networkOfflineSettingMsg = "网络未连接,点击此处设置网络连接";

	/**
	 * 请输入您要查找的内容
	 */
	public final String enterSearchMsg = "请输入您要查找的内容";

	/**
	 * 未找到您要的结果,请重新输入您要查找的内容
	 */
	public final String noResultRetryInputMsg = "未找到您要的结果\n请重新输入您要查找的内容";

	/**
	 * 未找到您要的结果,请重新选择您要查找的分类
	 */
	public final String noResultRetryCategoryMsg = "未找到您要的结果\n请重新选择您要查找的分类";

	/**
	 * 反馈建议提示的资源名
	 */
	public final String myFeedbackSuggContentHint2ResName = "jzad_30_2_MyFeedbackSuggContentHint2";

	/**
	 * 元芳，你怎么看
	 */
	public final String yuanfangGreetingMsg = "元芳，你怎么看";

	/**
	 * 您的电话号码，元芳想知道
	 */
	public final String phoneAskMsg = "您的电话号码，元芳想知道";

	/**
	 * 既然来了,还是留下点什么吧!
	 */
	public final String keepMsg = "既然来了,还是留下点什么吧!";

	/**
	 * 请填写联系方式
	 */
	public final String enterContactMsg = "请填写联系方式";

	/**
	 * 请填写建议内容
	 */
	public final String enterSuggestionMsg = "请填写建议内容";

	/**
	 * 暂无下载记录
	 */
	public final String noDownloadRecordMsg = "\n\n暂无下载记录";

	/**
	 * 下载数:
	 */
	public final String downloadCountLabel = "下载数：";

	/**
	 * 下载
	 */
	public final String downloadBtnLabel = "下载";

	/**
	 * 大小:
	 */
	public final String sizeLabel = "大小：";

	/**
	 * 版本:
	 */
	public final String versionLabel = "版本：";

	/**
	 * 开发者:
	 */
	public final String developerLabel = "开发者：";

	/**
	 * 资源名
	 */
	public final String appyun2ResName = "jzad_30_2_Appyun";

	/**
	 * 资源名
	 */
	public final String paihang2ResName = "jzad_30_2_Paihang";

	/**
	 * 资源名
	 */
	public final String sort2ResName = "jzad_30_2_Sort";

	/**
	 * 资源名
	 */
	public final String manage2ResName = "jzad_30_2_Manage";

	/**
	 * 资源名
	 */
	public final String search2ResName = "jzad_30_2_Search";

	/**
	 * 标题文字资源名
	 */
	public final String myStoreTitleTextResName = "jzad_30_2_MyStoreTitleText";

	/**
	 * 标题文字资源名
	 */
	public final String updateManageTitleTextResName = "jzad_30_2_UpdateManageTitleText";

	/**
	 * 标题文字资源名
	 */
	public final String myFeedbackTitleTextResName = "jzad_30_2_MyFeedbackTitleText";

	/** 流量提示信息 */
	public final String wifiWarningMsg = "当前网络下载可能消耗大量流量费用，建议在WiFi/3G模式下下载。";

	/** 加载图片文本 */
	public final String loadImageMsg = "需要加载图片，请点击此处";

	/** 无网络文本 */
	public final String noNetworkMsg = "当前手机无网路，请开启网络后下载您喜好的软件。";

	/** 设置网络文本 */
	public final String setNetworkMsg = "需要设置网络，请点击此处";

	/** 评分提示信息 */
	public final String giveScoreMsg = "请给予评分";

	/** 评论提示信息 */
	public final String giveReviewMsg = "请给予评价内容";

	/** 无评论提示信息 */
	public final String noReviewMsg = "暂无评价";

	/** 评论提交失败提示信息 */
	public final String commentSubmitFailMsg = "评论提交失败，请稍后再试";

	/** 无收藏提示信息 */
	public final String noFavMsg = "\n\n暂无收藏记录";

	/** 无可升级文件提示信息 */
	public final String noUpgradeMsg = "\n\n暂无需要升级应用";

	/** 搜索默认提示信息 */
	public final String searchAppHintMsg = "搜索您要的应用";

	/** 推荐默认提示信息 */
	public final String twoSentencesMsg = "我来说两句";

	/** 推荐默认提示信息 */
	public final String sayItMsg = "我来说说";

	/** 热搜 */
	public final String hotSearchLabel = "热门搜索";

	/**
	 * Kept as a String rather than a number, so it is passed on exactly as written, digit for
	 * digit. No arithmetic or numeric formatting applies to it, and any leading zeros or
	 * separators added later would survive unchanged.
	 */
	public final String contactNumber = "23450000";

	/**
	 * The body is empty; every field gets its value from its inline initializer when this
	 * constructor runs, in declaration order. Because the constructor is public, callers can also
	 * build their own AppConfig with new. Such an object is distinct from the one getInstance
	 * returns but carries identical values, since every public field is final and fixed at
	 * declaration. getInstance relies on this constructor to create the shared object the first
	 * time it is asked for.
	 */
	public AppConfig() {
	}

	/**
	 * Lazily creates and caches a single AppConfig, so the many constant fields are built only
	 * when first requested. The first call finds instance null, runs the constructor and stores
	 * the result. Every later call skips creation and returns that stored object. Callers can
	 * therefore reach any constant as getInstance().field without holding their own reference.
	 */
	public static AppConfig getInstance() {
		// On the first call instance is still null, so this branch runs exactly once per stored
		// object. After the assignment below, the check fails on every following call and creation
		// is skipped.
		if (null == instance) {
			// Storing the new object in the static field is what makes later calls return the same
			// reference instead of building a fresh copy each time. Without this assignment, each
			// call would construct a new AppConfig, with every field re-initialized.
			instance = new AppConfig();
		}
		// Returns the cached object. On the first call this is the one just created; afterwards it
		// is the same reference each time, so identity comparisons between results of getInstance
		// hold.
		return instance;
	}
}
