/*
 * Builds and sends requests to a game store backend, with one override of ApiRequestBuilder per
 * endpoint. Every method except buildLocationParams assembles a fragment of JSON fields, picks an
 * endpoint path and hands both to postSigned. Each field in the fragment ends in a comma.
 * postSigned places the fragment in front of a "bp" object of common parameters, encrypts it
 * through DesBase64Cipher and posts it as form fields together with the encrypted app id.
 * buildLocationParams instead sends a plain GET to a geocoding service. The methods share no
 * mutable state of their own, and each signed call derives its own tag and payload key.
 */
package com.ralrino.ui;

import android.content.Context;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class GameStoreApi extends ApiRequestBuilder {
	/**
	 * Shared ResourceHelper instance used only by postSigned. The other methods log through the
	 * static ResourceHelper.log instead.
	 */
	private ResourceHelper logger = ResourceHelper.getInstance();
	/**
	 * Tag that prefixes every log line written by postSigned.
	 */
	private String logTag = "HttpData";

	/**
	 * The context is not stored. Every request method receives its own Context and passes it down
	 * to postSigned.
	 */
	public GameStoreApi(Context context) {
	}

	// Encrypts the app id and the JSON body, then posts them with the optional page number.
	private String postSigned(Context ctx, String subParams, String pageNum, String url)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// Form fields of the request. It always holds key, p and json, and holds pagenum only when
		// a page number is given.
		HashMap<String, String> map = new HashMap<String, String>();
		String appId = UserPrefs.getAppId(ctx);
		String randomTag = buildRandomTag(appId);
		String rawAppId = appId + randomTag;
		this.logger.log(this.logTag, "--getMenuList--appid-1->" + rawAppId);
		// The app id is encrypted under a fixed key, while the payload further down uses the key
		// derived from the tag. Any of the checked crypto exceptions raised here propagates
		// unchanged to the caller.
		String encryptedAppId = DesBase64Cipher.encryptDes(rawAppId, "23450000");
		// Every plus sign in the encrypted text becomes '@'. Anyone decoding the field must turn
		// each '@' back into '+' before Base64 decoding.
		String encodedAppId = encryptedAppId.replaceAll("\\+", "@");
		this.logger.log(this.logTag, "--getMenuList--appid-2->" + encodedAppId);
		StringBuilder payload = new StringBuilder();
		// The common parameters always end up inside a "bp" object that closes the body.
		String commonParams = buildCommonParams(ctx);
		// The two branches differ only in whether subParams is inserted right after the opening
		// brace. Because "bp" follows subParams with no separator, callers must end their fragment
		// with a comma. For example, the fragment "sh":[], gives the body {"sh":[],"bp":{...}},
		// while null gives {"bp":{...}}.
		if (subParams == null) {
			payload.append("{");
			payload.append("\"bp\":");
			payload.append("{");
			payload.append(commonParams);
			payload.append("}");
			payload.append("}");
		} else {
			payload.append("{");
			payload.append(subParams);
			payload.append("\"bp\":");
			payload.append("{");
			payload.append(commonParams);
			payload.append("}");
			payload.append("}");
		}
		// The plain JSON body is logged before encryption, so it appears in the log output as
		// well.
		this.logger.log(this.logTag, "--getMenuList--appvalue-1->" + payload.toString());
		// Derives the payload key from the tag. Every letter g is removed and "0000" is appended,
		// so a tag such as g12g34 yields 1234 followed by 0000, which is 12340000.
		String key = randomTag.replaceAll("g", "") + "0000";
		String encryptedPayload = DesBase64Cipher.encryptDes(payload.toString(), key);
		// The same plus-to-'@' substitution as for the app id, applied to the encrypted body.
		String encodedPayload = encryptedPayload.replaceAll("\\+", "@");
		this.logger.log(this.logTag, "--getMenuList--appvalue-2->" + encodedPayload);
		// The encrypted app id travels under "key" and the encrypted body under "p". "json" is
		// always the string 1.
		map.put("key", encodedAppId);
		map.put("p", encodedPayload);
		map.put("json", "1");
		// The page number is sent as a plain form field, outside the encrypted body, and only when
		// it is non-null.
		if (pageNum != null) {
			map.put("pagenum", pageNum);
			this.logger.log(this.logTag, "--pagenum--pagenum->" + pageNum);
		}
		// Posts with the charset held by the SdkConfig singleton and returns whatever string
		// HttpUtil.post gives back, unchanged.
		return HttpUtil.post(url, map, SdkConfig.getInstance().charset);
	}

	@Override
	String buildBaseParams(Context ctx) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// This endpoint takes no fields of its own, so the posted body carries only the "bp"
		// object.
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/gamelist/getRecomGameList.do");
		return postSigned(ctx, null, null, url.toString());
	}

	@Override
	String buildLocationParams(Context ctx, double longitude, double latitude) {
		// This request is not signed or encrypted. It carries only the coordinates and two fixed
		// query parameters.
		String url = "http://maps.google.cn/maps/api/geocode/json";
		HashMap<String, String> map = new HashMap<String, String>();
		StringBuilder latlng = new StringBuilder();
		// The latitude comes first although the method takes longitude first. For example,
		// longitude 116.4 and latitude 39.9 produce latlng=39.9,116.4.
		latlng.append(latitude).append(",").append(longitude);
		map.put("latlng", latlng.toString());
		map.put("sensor", "false");
		map.put("language", "zh-CN");
		String charset = SdkConfig.getInstance().charset;
		// Issued as a GET with the same SdkConfig charset that postSigned uses, and the reply
		// string is returned as is.
		return HttpUtil.get(url, map, charset);
	}

	@Override
	String buildIdParams(Context ctx, int result)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/rpt/chooseDownRpt.do");
		StringBuilder payload = new StringBuilder();
		// The int result is converted to text, and the trailing comma lets postSigned append "bp"
		// directly after it.
		payload.append(encodeField("result", String.valueOf(result)));
		payload.append(",");
		return postSigned(ctx, payload.toString(), null, url.toString());
	}

	@Override
	String buildPageParams(Context ctx, int subjectId, int result)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/rpt/chooseSubjectRpt.do");
		StringBuilder payload = new StringBuilder();
		// Both ints are sent as decimal text. Each field is followed by its own comma, the last
		// one included.
		payload.append(encodeField("subjectid", String.valueOf(subjectId)));
		payload.append(",");
		payload.append(encodeField("result", String.valueOf(result)));
		payload.append(",");
		return postSigned(ctx, payload.toString(), null, url.toString());
	}

	@Override
	String buildPaymentParams(Context ctx, int contentType, String content,
			int contactType, String contact)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder payload = new StringBuilder();
		// The two type codes are ints turned into text, while content and contact are passed to
		// encodeField as given.
		payload.append(encodeField("contenttype", String.valueOf(contentType)));
		payload.append(",");
		payload.append(encodeField("content", content));
		payload.append(",");
		payload.append(encodeField("contacttype", String.valueOf(contactType)));
		payload.append(",");
		payload.append(encodeField("contact", contact));
		payload.append(",");
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/feedback/feedbackRpt.do");
		return postSigned(ctx, payload.toString(), null, url.toString());
	}

	@Override
	String buildLocationRecordParams(Context ctx, AppInfo appInfo)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/gamedetail/getGameDetail.do");
		StringBuilder payload = new StringBuilder();
		// The adid field is filled from the game name and rptkey from the report key of the same
		// AppInfo.
		payload.append(encodeField("adid", appInfo.getGameName()));
		payload.append(",");
		payload.append(encodeField("rptkey", appInfo.getReportKey()));
		payload.append(",");
		return postSigned(ctx, payload.toString(), null, url.toString());
	}

	@Override
	String buildNameParams(Context ctx, String pageNum)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/activity/getWapActivityList.do");
		// Only the page number varies between calls; the encrypted body holds just the common
		// parameters.
		return postSigned(ctx, null, pageNum, url.toString());
	}

	@Override
	String buildNameCountParams(Context ctx, String picId, int seat)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/rpt/picClickRpt.do");
		StringBuilder payload = new StringBuilder();
		// String.valueOf on a String returns "null" for a null reference, so a null picId is sent
		// as that four-letter text.
		payload.append(encodeField("picid", String.valueOf(picId)));
		payload.append(",");
		payload.append(encodeField("seat", String.valueOf(seat)));
		payload.append(",");
		return postSigned(ctx, payload.toString(), null, url.toString());
	}

	@Override
	String buildNameCodeParams(Context ctx, String menuId, int entryType, String pageNum)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/home/index.do");
		StringBuilder payload = new StringBuilder();
		// menuid and entrytype go into the encrypted body, while the page number travels as a
		// separate form field.
		payload.append(encodeField("menuid", menuId));
		payload.append(",");
		payload.append(encodeField("entrytype", String.valueOf(entryType)));
		payload.append(",");
		return postSigned(ctx, payload.toString(), pageNum, url.toString());
	}

	@Override
	String buildPairParams(Context ctx, String subjectId, String pageNum)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		// A null or empty subjectId leaves the fragment null, so postSigned sends a body with only
		// the "bp" object and no subjectid field.
		String payload = subjectId != null && !subjectId.equals("")
				? encodeField("subjectid", subjectId) + "," : null;
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/subject/getSubjectGameList.do");
		return postSigned(ctx, payload, pageNum, url.toString());
	}

	@Override
	String buildPairCountParams(Context ctx, String sfreeFlag, String pageNum, int viewFilterType)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url;
		// A filter type of 0 selects the general gift list; any other value selects the user's
		// gift list. Both branches post the same empty fragment with the page number.
		if (viewFilterType == 0) {
			url = new StringBuilder().append("http://api.gamestore.example");
			url = url.append("/gamestore/v7/gift/getGameGiftList.do");
			return postSigned(ctx, null, pageNum, url.toString());
		}
		url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/gift/getUserGameGiftList.do");
		return postSigned(ctx, null, pageNum, url.toString());
	}

	@Override
	String buildTripleParams(Context ctx, String adid, String starscore,
			String content) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/gamedetail/submitComment.do");
		HashMap<String, String> payload = new HashMap<String, String>();
		StringBuilder params = new StringBuilder();
		params.append(encodeField("adid", adid));
		params.append(",");
		params.append(encodeField("starscore", starscore));
		params.append(",");
		// A null comment is sent as an empty content field, so the content field is always present
		// in the body.
		if (content == null) {
			content = "";
		}
		params.append(encodeField("content", content));
		params.append(",");
		return postSigned(ctx, params.toString(), null, url.toString());
	}

	@Override
	String buildListParams(Context ctx, List games)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/gift/getGiftCode.do");
		StringBuilder payload = new StringBuilder();
		// Only the first gift of the list is requested.
		if ((games != null) && (games.size() > 0)) {
			// Elements must be ProductInfo instances; any other type fails here with a
			// ClassCastException.
			ProductInfo gameInfo = (ProductInfo) games.get(0);
			payload.append(encodeField("giftid", gameInfo.getGiftId()));
			payload.append(",");
			payload.append(encodeField("adid", gameInfo.getAdId()));
		}
		// This comma is appended in every case, and it separates adid from the "bp" object that
		// postSigned adds.
		payload.append(",");
		return postSigned(ctx, payload.toString(), null, url.toString());
	}

	@Override
	String buildSessionParams(Context ctx)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/gamelist/getBannerGameList.do");
		// Like the other endpoints without fields, this request sends only the common parameters.
		return postSigned(ctx, null, null, url.toString());
	}

	@Override
	String buildSessionIdParams(Context ctx, int id)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		String suffix = "/gamestore/v7/shopjump/getJumpConf.do";
		// Only the value 4 switches to the second jump-configuration endpoint; every other id uses
		// the first.
		if (id == 4) {
			suffix = "/gamestore/v7/shopjump/getJumpConf2.do";
		}
		String url = "http://api.gamestore.example" + suffix;
		return postSigned(ctx, null, null, url);
	}

	@Override
	String buildSessionNameParams(Context ctx, String pageNum)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/subject/getSubjectList.do");
		// A paged list request; the body carries only the common parameters and the page number
		// goes as a form field.
		return postSigned(ctx, null, pageNum, url.toString());
	}

	@Override
	String buildSessionPayParams(Context ctx,
			String searchContent, int searchType, String pageNum)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/gamesearch/searchGameList.do");
		StringBuilder payload = new StringBuilder();
		// A null search text becomes the literal text "null" through String.valueOf, while
		// searchType is always a decimal number.
		payload.append(encodeField("searchcontent",
				String.valueOf(searchContent)));
		payload.append(",");
		payload.append(encodeField("searchtype", String.valueOf(searchType)));
		payload.append(",");
		return postSigned(ctx, payload.toString(), pageNum, url.toString());
	}

	@Override
	String buildSessionPairParams(Context ctx, String adid, String pageNum)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/gamedetail/getGameComments.do");
		StringBuilder payload = new StringBuilder();
		// The game id goes in the body and the page number outside it, so one game's comments can
		// be paged.
		payload.append(encodeField("adid", adid));
		payload.append(",");
		return postSigned(ctx, payload.toString(), pageNum, url.toString());
	}

	@Override
	String buildSessionListParams(Context ctx, List gameInfos)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/share/addShare.do");
		StringBuilder buffer = new StringBuilder();
		// Each element becomes one object of three fields followed by a comma. For a null or empty
		// list the buffer stays empty and the array is sent as [].
		if ((gameInfos != null) && (gameInfos.size() > 0)) {
			for (ProductInfo gameInfo : (List<ProductInfo>) gameInfos) {
				buffer.append("{");
				buffer.append(encodeField("adid", gameInfo.getAdId()));
				buffer.append(",");
				buffer.append(encodeField("shareid", gameInfo.getShareId()));
				buffer.append(",");
				buffer.append(encodeField("sharetype", gameInfo.getShareType()));
				buffer.append("}");
				buffer.append(",");
			}
			String s = buffer.toString();
			// Drops the comma left after the last object. For example, two items build {..},{..},
			// and that becomes {..},{..}.
			if (StringUtils.isNonNullString(s)) {
				s = buffer.substring(0, buffer.length() - 1);
			}
			buffer = new StringBuilder(s);
		}
		// The objects are wrapped as the "sh" array, and its own trailing comma lets postSigned
		// append "bp".
		StringBuilder value = new StringBuilder();
		value.append("\"sh\":");
		value.append("[");
		value.append(buffer.toString());
		value.append("]");
		value.append(",");
		return postSigned(ctx, value.toString(), null, url.toString());
	}

	@Override
	String buildTagParams(Context ctx, String type)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/rpt/quitChooseRpt.do");
		// The raw type is logged before it is sent as the result field.
		ResourceHelper.log("@dev", "type = " + type);
		StringBuilder payload = new StringBuilder();
		// The type string is passed to encodeField unchanged, without String.valueOf.
		payload.append(encodeField("result", type));
		payload.append(",");
		return postSigned(ctx, payload.toString(), null, url.toString());
	}

	@Override
	String buildTagPairParams(Context ctx, String tabid, String keytype)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/rpt/tabClickRpt.do");
		StringBuilder payload = new StringBuilder();
		payload.append(encodeField("tabid", String.valueOf(keytype)));
		payload.append(",");
		return postSigned(ctx, payload.toString(), null, url.toString());
	}

	@Override
	String buildTagListParams(Context ctx, List gameInfos)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		ResourceHelper.log("UGAppReportApp", "sendClickAD_in: ");
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/rpt/gameDataRpt.do");
		StringBuilder buffer = new StringBuilder();
		if ((gameInfos != null) && (gameInfos.size() > 0)) {
			// Elements must be ProductInfo instances. The send type is turned into text through a
			// StringBuilder, so any value type works here.
			for (ProductInfo gameInfo : (List<ProductInfo>) gameInfos) {
				buffer.append("{");
				buffer.append(encodeField("gameid", gameInfo.getAdId()));
				buffer.append(",");
				buffer.append(encodeField("clickstatus", gameInfo.getClickStatus()));
				buffer.append(",");
				buffer.append(encodeField("sendtype",
						new StringBuilder().append(gameInfo.getSendType()).toString()));
				buffer.append(",");
				buffer.append(encodeField("rptkey", gameInfo.getReportKey()));
				buffer.append("}");
				buffer.append(",");
				// Logs the whole buffer after every element, so each log line repeats all the
				// objects built so far.
				ResourceHelper.log("@dev", "------sendClickAD_in---c="
						+ buffer.toString());
			}
			String s = buffer.toString();
			// The same trailing-comma removal as in buildSessionListParams, so the "datas" array
			// holds comma-separated objects with no comma after the last one.
			if (StringUtils.isNonNullString(s)) {
				s = buffer.substring(0, buffer.length() - 1);
			}
			buffer = new StringBuilder(s);
		}
		StringBuilder value = new StringBuilder();
		// entrytype is read from the static AppState.count at the moment of the call, so it
		// reports whatever value that counter holds then.
		value.append(encodeField("entrytype", new StringBuilder().append(AppState.count).toString()));
		value.append(",");
		value.append("\"datas\":");
		value.append("[");
		value.append(buffer.toString());
		value.append("]");
		value.append(",");
		ResourceHelper.log("UGAppReportApp", "putServer: ");
		// The reply is kept in a local so the end of the post can be logged before returning.
		String reply = postSigned(ctx, value.toString(), null, url.toString());
		ResourceHelper.log("UGAppReportApp", "putServer:end ");
		return reply;
	}

	@Override
	String buildLinkParams(Context ctx)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/tips/getStoreTipsGames.do");
		// This endpoint takes no fields of its own, so only the common parameters are sent.
		return postSigned(ctx, null, null, url.toString());
	}

	@Override
	String buildTokenParams(Context ctx, String tabid)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/ranklist/getPopTabRankingList.do");
		StringBuilder params = new StringBuilder();
		params.append(encodeField("tabid", tabid));
		params.append(",");
		// Times the round trip and logs the elapsed milliseconds. The measured time covers
		// encryption as well as the network call.
		long startTime = System.currentTimeMillis();
		String reply = postSigned(ctx, params.toString(), null, url.toString());
		ResourceHelper.log("@dev", "------getPopChart_in----="
				+ (System.currentTimeMillis() - startTime));
		return reply;
	}

	@Override
	String buildTokenPairParams(Context ctx, String rankid, String pageNum)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/gamelist/getRankingGameList.do");
		StringBuilder params = new StringBuilder();
		// The ranking id goes in the body and the page number goes outside it.
		params.append(encodeField("rankid", rankid));
		params.append(",");
		return postSigned(ctx, params.toString(), pageNum, url.toString());
	}

	@Override
	String buildServerParams(Context ctx)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/gamesearch/getGameSearchKeywords.do");
		// This endpoint takes no fields of its own, so only the common parameters are sent.
		return postSigned(ctx, null, null, url.toString());
	}

	@Override
	String buildUserParams(Context ctx, String tabid)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/ranklist/getNewTabRankingList.do");
		StringBuilder params = new StringBuilder();
		// Same fragment shape as buildTokenParams, but posted to the new-ranking endpoint and
		// without the timing log.
		params.append(encodeField("tabid", tabid));
		params.append(",");
		return postSigned(ctx, params.toString(), null, url.toString());
	}

	@Override
	String buildUserPairParams(Context ctx, String menuId, String pageNum)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/doyen/getDoyen.do");
		StringBuilder params = new StringBuilder();
		// The menu id goes in the body and the page number is added as a separate form field.
		params.append(encodeField("menuid", menuId));
		params.append(",");
		return postSigned(ctx, params.toString(), pageNum, url.toString());
	}

	@Override
	String buildAuthParams(Context ctx)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/gamesearch/getGameSearchLenovo.do");
		// This endpoint takes no fields of its own, so only the common parameters are sent.
		return postSigned(ctx, null, null, url.toString());
	}

	@Override
	String buildLoginNameParams(Context ctx, String subjectId)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder params = new StringBuilder();
		// A single id field; the comma keeps the fragment joinable with "bp".
		params.append(encodeField("id", subjectId));
		params.append(",");
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/rpt/subjectClickRpt.do");
		return postSigned(ctx, params.toString(), null, url.toString());
	}

	@Override
	String buildLoginPairParams(Context ctx, String subjectId, String pageNum)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/gamelist/getOnlineGameList.do");
		StringBuilder params = new StringBuilder();
		// The value goes out under the field name menuid, with the page number sent as a separate
		// form field.
		params.append(encodeField("menuid", subjectId));
		params.append(",");
		return postSigned(ctx, params.toString(), pageNum, url.toString());
	}

	@Override
	String buildRoleParams(Context ctx)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/feedback/getKefuInfo.do");
		// This endpoint takes no fields of its own, so only the common parameters are sent.
		return postSigned(ctx, null, null, url.toString());
	}

	@Override
	String buildNoticeParams(Context ctx, String id)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder params = new StringBuilder();
		// The id is sent as given, under the field name id, in the encrypted body.
		params.append(encodeField("id", id));
		params.append(",");
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/rpt/wapActivityClickRpt.do");
		return postSigned(ctx, params.toString(), null, url.toString());
	}

	@Override
	String buildNoticePairParams(Context ctx, String id, String pageNum)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/information/getInformationList.do");
		// The body holds only the common parameters; the page number is the only value added.
		return postSigned(ctx, null, pageNum, url.toString());
	}

	@Override
	String buildCardParams(Context ctx)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/rpt/userCenterClickRpt.do");
		// A click report with no fields of its own; only the common parameters identify the
		// sender.
		return postSigned(ctx, null, null, url.toString());
	}

	@Override
	String buildBalanceParams(Context ctx, String id)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder params = new StringBuilder();
		// Same single-id fragment as the other click reports, posted to the ranking click
		// endpoint.
		params.append(encodeField("id", id));
		params.append(",");
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/rpt/rankClickRpt.do");
		return postSigned(ctx, params.toString(), null, url.toString());
	}

	@Override
	String buildBalancePairParams(Context ctx, String id, String pageNum)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/gameserver/getGameNewServerList.do");
		// The body holds only the common parameters; the page number is the only value added.
		return postSigned(ctx, null, pageNum, url.toString());
	}

	@Override
	String buildScoreParams(Context ctx, String id)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder params = new StringBuilder();
		// Same single-id fragment, posted to the information click endpoint.
		params.append(encodeField("id", id));
		params.append(",");
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/rpt/informationClickRpt.do");
		return postSigned(ctx, params.toString(), null, url.toString());
	}

	@Override
	String buildScorePairParams(Context ctx, String tapeType,
			String lastRequestTime) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/message/getNewMessageList.do");
		StringBuilder params = new StringBuilder();
		// Only lastreqtime is placed in the body, and the text is passed exactly as the caller
		// gives it.
		params.append(encodeField("lastreqtime", lastRequestTime));
		params.append(",");
		return postSigned(ctx, params.toString(), null, url.toString());
	}

	@Override
	String buildChannelParams(Context ctx, String id)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder params = new StringBuilder();
		// Same single-id fragment, posted to the push message click endpoint.
		params.append(encodeField("id", id));
		params.append(",");
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/rpt/pushMesgClickRpt.do");
		return postSigned(ctx, params.toString(), null, url.toString());
	}

	@Override
	String buildChannelPairParams(Context ctx, String themeId, String themeType)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		StringBuilder params = new StringBuilder();
		// Both theme values are passed as given, each followed by a comma so that "bp" can follow
		// directly.
		params.append(encodeField("themeid", themeId));
		params.append(",");
		params.append(encodeField("themetype", themeType));
		params.append(",");
		StringBuilder url = new StringBuilder().append("http://api.gamestore.example");
		url = url.append("/gamestore/v7/rpt/themeClickRpt.do");
		return postSigned(ctx, params.toString(), null, url.toString());
	}
}
