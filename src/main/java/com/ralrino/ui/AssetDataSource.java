package com.ralrino.ui;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * Request source that answers each request with the asset file named after its endpoint
 * (gamestore/<endpoint>.json), for trying the screens without a server. DataSourceFactory picks
 * it for the "test" source type.
 */
public class AssetDataSource extends ApiRequestBuilder {
	private final Context context;

	public AssetDataSource(Context context) {
		this.context = context;
	}

	/**
	 * Returns the whole text of gamestore/<endpoint>.json, decoded as UTF-8. Any failure, such as
	 * a missing asset, gives null instead of an exception.
	 */
	private String read(String endpoint) {
		try {
			InputStream in = context.getAssets().open("gamestore/" + endpoint + ".json");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads in 4096-byte chunks into a growing buffer, so the file size has no fixed
			// limit.
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				out.write(b, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Every builder ignores its arguments and returns the stored reply of one fixed endpoint. The
	 * same builder gives the same text whatever id, page or key it gets.
	 */
	String buildBaseParams(Context context) {
		return read("getRecomGameList");
	}

	/**
	 * The coordinates are not used. Every location gets the same stored geocode reply.
	 */
	String buildLocationParams(Context context, double x, double y) {
		return read("geocode");
	}

	String buildIdParams(Context context, int id) {
		return read("chooseDownRpt");
	}

	/**
	 * page and num are ignored, so each page request returns identical content and paging never
	 * advances in this source.
	 */
	String buildPageParams(Context context, int page, int num) {
		return read("chooseSubjectRpt");
	}

	String buildPaymentParams(Context context, int id, String key, int pos, String value) {
		return read("feedbackRpt");
	}

	/**
	 * Builder-to-file pairs are fixed here. Renaming an asset makes only the builder that names it
	 * return null.
	 */
	String buildLocationRecordParams(Context context, AppInfo app) {
		return read("getGameDetail");
	}

	String buildNameParams(Context context, String key) {
		return read("getWapActivityList");
	}

	String buildNameCountParams(Context context, String name, int id) {
		return read("picClickRpt");
	}

	String buildNameCodeParams(Context context, String key, int id, String value) {
		return read("index");
	}

	String buildPairParams(Context context, String key, String value) {
		return read("getSubjectGameList");
	}

	String buildPairCountParams(Context context, String key, String value, int id) {
		return read("getGameGiftList");
	}

	String buildTripleParams(Context context, String first, String second, String third) {
		return read("submitComment");
	}

	String buildListParams(Context context, List items) {
		return read("getGiftCode");
	}

	String buildSessionParams(Context context) {
		return read("getBannerGameList");
	}

	String buildSessionIdParams(Context context, int id) {
		return read("getJumpConf");
	}

	String buildSessionNameParams(Context context, String key) {
		return read("getSubjectList");
	}

	String buildSessionPayParams(Context context, String key, int id, String value) {
		return read("searchGameList");
	}

	String buildSessionPairParams(Context context, String key, String value) {
		return read("getGameComments");
	}

	String buildSessionListParams(Context context, List names) {
		return read("addShare");
	}

	String buildTagParams(Context context, String name) {
		return read("quitChooseRpt");
	}

	String buildTagPairParams(Context context, String key, String value) {
		return read("tabClickRpt");
	}

	String buildTagListParams(Context context, List items) {
		return read("gameDataRpt");
	}

	String buildLinkParams(Context context) {
		return read("getStoreTipsGames");
	}

	String buildTokenParams(Context context, String name) {
		return read("getPopTabRankingList");
	}

	String buildTokenPairParams(Context context, String key, String value) {
		return read("getRankingGameList");
	}

	String buildServerParams(Context context) {
		return read("getGameSearchKeywords");
	}

	String buildUserParams(Context context, String key) {
		return read("getNewTabRankingList");
	}

	String buildUserPairParams(Context context, String ext, String sign) {
		return read("getDoyen");
	}

	String buildAuthParams(Context context) {
		return read("getGameSearchLenovo");
	}

	String buildLoginNameParams(Context context, String name) {
		return read("subjectClickRpt");
	}

	String buildLoginPairParams(Context context, String token, String name) {
		return read("getOnlineGameList");
	}

	String buildRoleParams(Context context) {
		return read("getKefuInfo");
	}

	String buildNoticeParams(Context context, String pos) {
		return read("wapActivityClickRpt");
	}

	String buildNoticePairParams(Context context, String key, String value) {
		return read("getInformationList");
	}

	String buildCardParams(Context context) {
		return read("userCenterClickRpt");
	}

	String buildBalanceParams(Context context, String key) {
		return read("rankClickRpt");
	}

	String buildBalancePairParams(Context context, String key, String value) {
		return read("getGameNewServerList");
	}

	String buildScoreParams(Context context, String scorer) {
		return read("informationClickRpt");
	}

	String buildScorePairParams(Context context, String key, String value) {
		return read("getNewMessageList");
	}

	String buildChannelParams(Context context, String key) {
		return read("pushMesgClickRpt");
	}

	String buildChannelPairParams(Context context, String key, String value) {
		return read("themeClickRpt");
	}
}
