package com.ralrino.ui;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class ApiRequestBuilder {
	/**
	 * This is a shared singleton that supplies device identifiers and loads the app state used by
	 * buildCommonParams.
	 */
	private ResourceHelper config = ResourceHelper.getInstance();

	public ApiRequestBuilder() {
		super();
	}

	/**
	 * Each builder returns the request string for one endpoint. The crypto exceptions are declared
	 * so that implementations can encrypt or sign the payload and let failures propagate.
	 */
	abstract String buildBaseParams(Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildLocationParams(Context context, double x, double y);

	abstract String buildIdParams(Context context, int id) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildPageParams(Context context, int page, int num) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildPaymentParams(Context context, int id, String key, int pos, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildLocationRecordParams(Context context, AppInfo app) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildNameParams(Context context, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildNameCountParams(Context context, String name, int id) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildNameCodeParams(Context context, String key, int id, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildPairParams(Context context, String key, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildPairCountParams(Context context, String key, String value, int id) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildTripleParams(Context context, String first, String second, String third) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildListParams(Context context, List items) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildSessionParams(Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildSessionIdParams(Context context, int id) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildSessionNameParams(Context context, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildSessionPayParams(Context context, String key, int id, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildSessionPairParams(Context context, String key, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildSessionListParams(Context context, List names) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildTagParams(Context context, String name) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildTagPairParams(Context context, String key, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildTagListParams(Context context, List items) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildLinkParams(Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildTokenParams(Context context, String name) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildTokenPairParams(Context context, String key, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildServerParams(Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildUserParams(Context context, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildUserPairParams(Context context, String ext, String sign) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildAuthParams(Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildLoginNameParams(Context context, String name) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildLoginPairParams(Context context, String token, String name) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildRoleParams(Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildNoticeParams(Context context, String pos) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildNoticePairParams(Context context, String key, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildCardParams(Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildBalanceParams(Context context, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildBalancePairParams(Context context, String key, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildScoreParams(Context context, String scorer) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildScorePairParams(Context context, String key, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildChannelParams(Context context, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	abstract String buildChannelPairParams(Context context, String key, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException;

	// Picks four random characters of a 32-character string, each prefixed with "g".
	String buildRandomTag(String tag) {
		StringBuffer template = new StringBuffer();
		if (StringUtils.isNonNullString(tag) && 
			StringUtils.isLengthInRange(tag, 32, 32)) {
			try {
				// The "0" pattern rounds the random double to a whole number, so 30.6 becomes
				// "31". Every index from 0 to 31 can occur, but 0 and 31 each cover only half the
				// width of the other indices.
				DecimalFormat df = new DecimalFormat("0");
				// Runs four times (i = 1..4), adding one "g" plus one character on each pass.
				for (int i = 1; i < 5; i++) {
					// The value lies in [0, 31). After rounding the highest index is 31, which
					// stays inside a 32-character tag.
					double randomPosition = Math.random() * 31;
					int position = Integer.parseInt(df.format(randomPosition));
					template.append("g").append(tag.charAt(position));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return String.valueOf(template);
	}

	// Renders a quoted JSON member whose value is URL-encoded.
	StringBuffer encodeField(String key, String value) {
		// 50 is only the starting capacity; the buffer grows for longer values.
		StringBuffer field = new StringBuffer(50);

		try {
			if (StringUtils.isNonNullString(key)) {
				// The key is written as given, so it must not contain quotes or backslashes.
				field.
					append("\"").
					append(key).
					append("\":");
				// URL-encoding the value turns any quote in it into %22, so the value cannot end
				// the JSON string early.
				if (StringUtils.isNonNullString(value)) {
					field.
						append("\"").
						append(URLEncoder.encode(value, SdkConfig.getInstance().charset)).
						append("\"");
				} else {
					field.append("\"\"");
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return field;
	}

	/**
	 * Each public getter follows the same pattern. It builds the request string with the matching
	 * abstract builder, then hands it to a new DataParser. Crypto exceptions from the builder
	 * reach the caller unchanged.
	 */
	public BillboardResult getUserInfo(Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseBillboard(context, buildServerParams(context));
	}

	public DarenListResult getAuthInfo(Context context, String ext, String sign) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseDarenList(context, buildUserPairParams(context, ext, sign));
	}

	public NewListResult getAccountByName(Context context, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseNewList(context, buildUserParams(context, key));
	}

	public SearchResult getLoginInfo(Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseKeywords(context, buildAuthParams(context));
	}

	public AppListResult getDeviceInfo(Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseUXGridView(context, buildBaseParams(context));
	}

	public SortResult getUserState(Context context, String key, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseSortList(context, buildPairParams(context, key, value));
	}

	/**
	 * This getter declares no checked exceptions because buildLocationParams declares none. The
	 * coordinates also go to the parser, not just into the request.
	 */
	public AppListResult getLocationInfo(Context context, double x, double y) {
		DataParser dp = new DataParser();
		return dp.parseAddress(context, buildLocationParams(context, x, y), x, y);
	}

	public ADDetailResult getLocationRecord(Context context, AppInfo app) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseADDetail(context, app, buildLocationRecordParams(context, app));
	}

	public ADDetailResult getTripleInfo(Context context, String first, String second, String third) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseSendReview(context, buildTripleParams(context, first, second, third));
	}

	public ActListResult getAccountInfo(Context context, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseActList(context, buildNameParams(context, key));
	}

	public AppListResult getItemDetail(Context context, int id) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseChooseDownClick(context, buildIdParams(context, id));
	}

	public AppListResult getItemPage(Context context, int page, int num) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseChooseSubjectClick(context, buildPageParams(context, page, num));
	}

	public AppListResult getItemByName(Context context, String name, int id) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseSendClickAD(context, buildNameCountParams(context, name, id));
	}

	public AppListResult getPaymentInfo(Context context, String key, int id, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseMenuList(context, buildNameCodeParams(context, key, id, value));
	}

	public GiftListResult getGameInfo(Context context, String key, String value, int id) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseGiftList(context, buildPairCountParams(context, key, value, id));
	}

	public AppListResult getBatchInfo(Context context, List page) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseClickGift(context, buildListParams(context, page));
	}

	public EnterLinkResult getSessionById(Context context, int id) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseEnterLink(context, buildSessionIdParams(context, id));
	}

	public ReviewListResult getSessionPair(Context context, String key, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseReviewList(context, buildSessionPairParams(context, key, value));
	}

	public SubjectResult getSessionByName(Context context, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseSubjects(context, buildSessionNameParams(context, key));
	}

	/**
	 * This is the only getter that returns a plain boolean, taken from parsePaymentCheck.
	 */
	public boolean checkPayment(Context context, int id, String key, int pos, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.isSuccess(context, buildPaymentParams(context, id, key, pos, value));
	}

	public AppListResult getSessionInfo(Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseAppList(context, buildSessionParams(context));
	}

	public AppListResult getSessionPayInfo(Context context, String key, int id, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseSecretaryApps(context, buildSessionPayParams(context, key, id, value));
	}

	public AppListResult getSessionListInfo(Context context, List names) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseShareAD(context, buildSessionListParams(context, names));
	}

	// Builds the shared device, app and location members of a request.
	String buildCommonParams(Context context) {
		StringBuffer template = new StringBuffer(500);
		String score = "";
		String rating = "";
		String category = "";
		String subCategory = "";
		String developer = "";
		// Loads the app data only on the first call. After that, the AppState.currentApp already
		// cached is reused.
		if (AppState.currentApp == null) {
			config.loadApp(context);
			// loadApp may still leave currentApp null. In that case the five app-derived values
			// stay empty.
			if (AppState.currentApp != null) {
				// The "lge" member gets getRating() and the "lae" member gets getScore(). Keep
				// this pairing if these lines are changed.
				score = ("" + AppState.currentApp.getRating());
				rating = ("" + AppState.currentApp.getScore());
				category = AppState.currentApp.getCategory();
				subCategory = AppState.currentApp.getSubCategory();
				developer = AppState.currentApp.getDeveloper();
			}
		} else {
			// This null check repeats the outer branch condition, so the branch always runs.
			if (AppState.currentApp != null) {
				score = ("" + AppState.currentApp.getRating());
				rating = ("" + AppState.currentApp.getScore());
				category = AppState.currentApp.getCategory();
				subCategory = AppState.currentApp.getSubCategory();
				developer = AppState.currentApp.getDeveloper();
			}
		}

		// Member order here is the order the server receives. Every member goes through
		// encodeField, so each value is URL-encoded.
		template.
			append(encodeField("username", UserPrefs.getUserName(context))).
			append(",").
			append(encodeField("m", UserPrefs.getMarker(context))).
			append(",").
			append(encodeField("channel", UserPrefs.getChannelId(context))).
			append(",").
			append(encodeField("imei", config.getImei(context))).
			append(",").
			append(encodeField("mac", config.getMac(context))).
			append(",").
			append(encodeField("imsi", config.getImsi(context))).
			append(",").
			append(encodeField("mobile", config.getMobile(context))).
			append(",").
			append(encodeField("sv", config.getSdkVersion(context))).
			append(",").
			append(encodeField("st", "1")).
			append(",").
			append(encodeField("tt", "1")).
			append(",").
			append(encodeField("ca", config.getCaId(context))).
			append(",").
			append(encodeField("ac", config.getNetworkType(context))).
			append(",").
			append(encodeField("osv", config.getOsVersion(context))).
			append(",").
			append(encodeField("lac", "")).
			append(",").
			append(encodeField("cld", "")).
			append(",").
			append(encodeField("lge", score)).
			append(",").
			append(encodeField("lae", rating)).
			append(",").
			append(encodeField("prov", category)).
			append(",").
			append(encodeField("city", subCategory)).
			append(",").
			append(encodeField("area", developer)).
			append(",").
			append(encodeField("tid", config.getTid(context))).
			append(",").append(encodeField("apppackname", config.getAppPackName(context))).
			append(",").append(encodeField("appversion", config.getAppVersion(context))).
			append(",").append(encodeField("appcode", config.getAppCode(context)));
		

		// At 500 characters the buffer is only presized; longer output still fits.
		return String.valueOf(template);
	}

	public ReportResult getLinkInfo(Context context, String name) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseQuitChoose(context, buildTagParams(context, name));
	}

	public AppListResult getLinkPairInfo(Context context, String key, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseTabClick(context, buildTagPairParams(context, key, value));
	}

	public AppListResult getLinkListInfo(Context context, List page) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseClickADReport(context, buildTagListParams(context, page));
	}

	public SecretaryResult getTokenInfo(Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseSecretaryList(context, buildLinkParams(context));
	}

	public AppListResult getServerPairInfo(Context context, String key, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseListApps(context, buildTokenPairParams(context, key, value));
	}

	public PopChartResult getServerInfo(Context context, String name) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parsePopChart(context, buildTokenParams(context, name));
	}

	public ReportResult getRoleResult(Context context, String name) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseRecommendReport(context, buildLoginNameParams(context, name));
	}

	public OnlineResult getRolePairResult(Context context, String token, String name) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseOnline(context, buildLoginPairParams(context, token, name));
	}

	public String getNoticeText(Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseKefu(context, buildRoleParams(context));
	}

	public ReportResult getRankInfo(Context context, String pos) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseClickOnlineAct(context, buildNoticeParams(context, pos));
	}

	public ActInfoResult getCardInfo(Context context, String key, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseActInformation(context, buildNoticePairParams(context, key, value));
	}

	public ReportResult getBalanceInfo(Context context) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseIconReport(context, buildCardParams(context));
	}

	public ReportResult getFriendInfo(Context context, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseDataReport(context, buildBalanceParams(context, key));
	}

	public AreaListResult getFriendPairInfo(Context context, String key, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseNewAreas(context, buildBalancePairParams(context, key, value));
	}

	public ReportResult getScoreInfo(Context context, String scorer) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseDialogReport(context, buildScoreParams(context, scorer));
	}

	public PersonalInfoResult getScorePairInfo(Context context, String key, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parsePersonalInfos(context, buildScorePairParams(context, key, value));
	}

	public ReportResult getChannelInfo(Context context, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseFloatIconReport(context, buildChannelParams(context, key));
	}

	public ReportResult getChannelPairInfo(Context context, String key, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		DataParser dp = new DataParser();
		return dp.parseDeleteReport(context, buildChannelPairParams(context, key, value));
	}
}
