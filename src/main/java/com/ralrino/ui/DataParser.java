/*
 * Turns JSON response strings from the server into typed result objects, with one public parse
 * method for each kind of response. Most methods follow the same path. An invalid string gives
 * code 201001; for channel "7" the line feeds are stripped. "code" and "msg" are copied, and list
 * fields are filled, often only when the code equals ResultCodes' success string. The code is then
 * overwritten with 101003 when the expected list ends up empty, or with 101001 when parsing
 * throws. The private helpers parseApp and parseSection turn nested objects into AppInfo and
 * AppSection and return null for a bad entry, so callers can drop it. parseMenuList also rewrites
 * the "userLogin" preferences whenever the response carries a "tid".
 */
package com.ralrino.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析接口返回数据
 */
public class DataParser {

    /**
     * This tag is passed to ResourceHelper.debug by every parser in this class, so all their
     * raw-response dumps share one tag.
     */
    private String logTag = "GetDataUtil";
    /**
     * Fetched once, when this parser is built. The parsers use it only for getChannel(ctx), to
     * decide whether the response text is altered before it is parsed.
     */
    private ResourceHelper helper = ResourceHelper.getInstance();

    /**
     * 解析广告列表
     */
    public AppListResult parseMenuList(Context ctx, String res) {

        // Builds the main list result from four parts: header fields, the "lunbo" banner array,
        // the "apps" list and the "apps_today" list. The raw response is logged before any check,
        // so a null or empty res is logged as well. Banners and both lists are read only under the
        // success code. The final code depends on "apps" alone, so a reply with banners and today
        // apps but no usable "apps" entries still ends as 101003.
        ResourceHelper.log(logTag, "----getMenuList jsonStr---->" + res);

        AppListResult result = new AppListResult();

        // 变量声明
        String resultCode;
        List<AppInfo> apps; // 广告列表

        // 初始化变量
        resultCode = "";
        // Created before parsing and filled only inside the success branch. The empty-list check
        // at the end relies on this, so a non-success server code is replaced by 101003 too,
        // because apps stays empty.
        apps = new ArrayList<AppInfo>();
        List<AppInfo> todayApps = new ArrayList<AppInfo>();

        if (StringUtils.isValid(res)) {
            try {

                String jsonRes = res;

                // Only channel "7" has every "\n" removed before parsing; every other channel
                // parses the text exactly as received. replaceAll takes a regular expression, and
                // "\n" matches line feeds only, so carriage returns stay. Line feeds inside string
                // values are removed along with those between tokens.
                if (helper.getChannel(ctx).equals("7")) {
                    jsonRes = res.replaceAll("\n", "");
                }

                // A string that is not a JSON object makes this constructor throw JSONException.
                // The broad catch below turns that into 101001 with the read-failure message.
                JSONObject jsonAll = new JSONObject(jsonRes);
                JSONObject jsonObj; // 一个广告应用

                // isNull is true both for a missing key and for an explicit JSON null, so either
                // case leaves the matching field on result unset rather than storing the text
                // "null".
                if (!jsonAll.isNull("code")) {
                    resultCode = jsonAll.getString("code");
                    result.setCode(resultCode);
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }
                if (!jsonAll.isNull("datasize")) {
                    result.setTitle(jsonAll.getString("datasize")); // 广告个数
                }
                if (!jsonAll.isNull("imageindex")) {
                    result.setAuthor(jsonAll.getString("imageindex"));
                }
                // Whenever "tid" is present, the login preferences are rewritten, even on a
                // non-"100" code. commit() writes synchronously on the calling thread.
                if (!jsonAll.isNull("tid")) {
                    // 保存用户信息
                    SharedPreferences.Editor editor = ctx.getSharedPreferences("userLogin", Context.MODE_PRIVATE).edit();
                    // The tid is also kept on the result as its subtitle. The four values stored
                    // next to it come from UserPrefs for the same Context, so the saved record
                    // pairs this tid with the user name, marker, channel id and app id current at
                    // parse time.
                    result.setSubtitle(jsonAll.getString("tid"));
                    editor.putString("tid", jsonAll.getString("tid"));
                    editor.putString("username", UserPrefs.getUserName(ctx));
                    editor.putString("m", UserPrefs.getMarker(ctx));
                    editor.putString("channelid", UserPrefs.getChannelId(ctx));
                    editor.putString("appid", UserPrefs.getAppId(ctx));
                    editor.commit();
                }

                // resultCode starts as "" and is replaced only when "code" is present. A response
                // without "code" therefore never enters this branch, and it ends as 101003 at the
                // check below.
                if (resultCode.equals(ResultCodes.getInstance().CODE_SUCCESS)) {

                    if (!jsonAll.isNull("lunbo")) {

                        // 轮播图片数据
                        List<UserProfile> banners = new ArrayList<UserProfile>();

                        // Each "lunbo" element must be an object. A string or number element makes
                        // getJSONObject throw, which aborts the whole parse into 101001 rather
                        // than skipping that one banner.
                        JSONArray jsonArrayLunbo = jsonAll.getJSONArray("lunbo");
                        int lunbolen = jsonArrayLunbo.length();
                        for (int i = 0; i < lunbolen; i++) {
                            UserProfile banner = new UserProfile();
                            jsonObj = jsonArrayLunbo.getJSONObject(i);
                            if (!jsonObj.isNull("clicktype")) {
                                banner.setAlias(jsonObj.getString("clicktype"));
                            }
                            if (!jsonObj.isNull("img")) {
                                banner.setToken(jsonObj.getString("img"));
                            }
                            if (!jsonObj.isNull("clickresult")) {
                                banner.setSessionId(jsonObj
                                        .getString("clickresult"));
                            }
                            if (!jsonObj.isNull("name")) {
                                String value = jsonObj.getString("name");
                                // Only non-empty names are URL-decoded, using SdkConfig's charset.
                                // URLDecoder turns "+" into a space and each "%XX" into a byte in
                                // that charset, so "a%20b+c" becomes "a b c". A malformed percent
                                // sequence throws IllegalArgumentException, which the broad catch
                                // reports as 101001.
                                if (StringUtils.isNonNullString(value)) {
                                    /* 字符-解码 */
                                    value = URLDecoder.decode(value,
                                            SdkConfig.getInstance().charset);
                                }
                                banner.setUserName(value);
                            }
                            if (!jsonObj.isNull("picid")) {
                                banner.setNickName(jsonObj.getString("picid"));
                            }
                            if (!jsonObj.isNull("rptkey")) {
                                banner.setAvatar(jsonObj.getString("rptkey"));
                            }
                            banners.add(banner);
                        }
                        // An empty "lunbo" array leaves images unset instead of storing an empty
                        // list, so callers can test images for absence alone.
                        if (banners.size() > 0) {
                            result.setImages(banners);
                        }
                    }

                    if (!jsonAll.isNull("apps")) {

                        JSONArray jsonArrayApps = jsonAll.getJSONArray("apps");
                        for (int i = 0; i < jsonArrayApps.length(); i++) {
                            jsonObj = jsonArrayApps.getJSONObject(i);
                            // parseApp returns null for an entry it cannot read, for example a
                            // non-numeric "appcode". That one app is skipped and the rest of the
                            // list is kept.
                            AppInfo app = parseApp(jsonObj);
                            if (app != null) {
                                // Apps from both lists here get the fixed priority string "109".
                                // parseADDetail instead copies the priority of the ad passed in,
                                // so the same app can carry different priorities depending on
                                // which screen parsed it.
                                app.setPriority("109");
                                apps.add(app);
                            }
                        }
                        // comments receives the list even when every entry was dropped. The today
                        // list below is stored only when it is non-empty.
                        result.setComments(apps);
                    }

                    if (!jsonAll.isNull("apps_today")) {

                        JSONArray jsonArrayTodays = jsonAll
                                .getJSONArray("apps_today");
                        for (int i = 0; i < jsonArrayTodays.length(); i++) {
                            jsonObj = jsonArrayTodays.getJSONObject(i);
                            AppInfo app = parseApp(jsonObj);
                            if (app != null) {
                                app.setPriority("109");
                                todayApps.add(app);
                            }
                        }

                        if (todayApps.size() > 0) {
                            result.setRelated(todayApps);
                        }
                    }
                }

                // apps is never null here, so the size test alone decides the outcome. Example: a
                // success code with "apps":[] and three banners ends as 101003 with the no-data
                // message, although images was set.
                if (apps == null || apps.size() == 0) {
                    result.setCode("101003");
                    result.setMessage("无列表数据记录");
                }
            } catch (Exception e) {
                // This catch takes any Exception, so JSON errors, decoding errors and runtime
                // failures from the preference writes all end as 101001 after the stack trace is
                // printed.
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("广告列表数据-读取失败");
            }
        } else {
            // StringUtils.isValid decides whether there is anything to parse. A rejected response
            // is reported as 201001, the network-failure code used across these parsers.
            result.setCode("201001");
            result.setMessage("获取广告列表数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 根据经纬度解析地址
     *
     * @param ctx
     *            上下文
     * @param res
     *            返回字符串
     */
    public AppListResult parseAddress(Context ctx, String res, double lng, double lat) {

        // Reads an address reply that carries "status" and "results". It takes the first result
        // whose two-element "types" array is sublocality plus political, in either order. From
        // that result it copies the province, city and district short names and the
        // "formatted_address", and then stops. The code starts as success and is changed only for
        // a JSON error or an invalid string.
        ResourceHelper.log(logTag, "----getAddress jsonStr---->" + res);

        AppListResult result = new AppListResult();
        // Because the code is preset to success, a reply whose status is not "ok" still returns
        // success. Its app then holds only the lng and lat set just below.
        result.setCode(ResultCodes.getInstance().CODE_SUCCESS);
        result.setMessage("成功");

        // 变量声明
        String resultCode = "";
        // lng goes into the rating and lat into the score of this first AppInfo. The loop below
        // replaces app with a fresh object for each result, so these coordinates reach the caller
        // only when the loop body never runs.
        AppInfo app = new AppInfo();
        app.setRating(lng);
        app.setScore(lat);

        if (StringUtils.isValid(res)) {
            try {
                String jsonRes = res;

                if (helper.getChannel(ctx).equals("7")) {
                    jsonRes = res.replaceAll("\n", "");
                }

                JSONObject jsonAll = new JSONObject(jsonRes);

                JSONObject jsonObj;

                if (!jsonAll.isNull("status")) {
                    resultCode = jsonAll.getString("status");
                }

                // equalsIgnoreCase accepts "OK", "ok" or "Ok". A missing "status" leaves
                // resultCode "", which skips every result and returns the coordinate-only app.
                if (resultCode.equalsIgnoreCase("ok")) {
                    if (!jsonAll.isNull("results")) {
                        JSONArray jsonArrayApps = jsonAll.getJSONArray("results");
                        int appLength = jsonArrayApps.length();
                        String key = "";
                        String value = "";
                        for (int i = 0; i < appLength; i++) {
                            app = new AppInfo();
                            jsonObj = jsonArrayApps.getJSONObject(i);
                            if (!jsonObj.isNull("types")) {
                                JSONArray jsonArray = jsonObj.getJSONArray("types");
                                // Only a types array with exactly two entries is read, its first
                                // entry into key and its second into value. The checks below
                                // accept the pair in either order.
                                if (jsonArray != null && jsonArray.length() == 2) {
                                    key = (String) jsonArray.get(0);
                                    value = (String) jsonArray.get(1);
                                }
                            }
                            // Example of a match: types ["sublocality","political"] or
                            // ["political","sublocality"]. Any other pair, such as
                            // ["route","street"], moves on to the next result.
                            if ((key.equalsIgnoreCase("sublocality") && value
                                    .equalsIgnoreCase("political"))
                                    || (key.equalsIgnoreCase("political") && value
                                    .equalsIgnoreCase("sublocality"))) {
                                // 获取省,市,区
                                if (!jsonObj.isNull("address_components")) {
                                    JSONArray jsonArray = jsonObj.getJSONArray("address_components");
                                    if (jsonArray != null) {
                                        // Each address component is classified by its own
                                        // two-entry "types" array. administrative_area_level_1
                                        // fills category, locality fills subCategory and
                                        // sublocality fills developer, each from that component's
                                        // "short_name".
                                        for (int j = 0, length = jsonArray.length(); j < length; j++) {
                                            JSONObject obj = jsonArray.getJSONObject(j);
                                            if (obj != null && !obj.isNull("types")) {
                                                JSONArray dataArray = obj.getJSONArray("types");
                                                if (dataArray.length() == 2) {
                                                    key = (String) dataArray.get(0);
                                                    value = (String) dataArray.get(1);
                                                }
                                                if ((key.equalsIgnoreCase("administrative_area_level_1") && value
                                                        .equalsIgnoreCase("political"))
                                                        || (key.equalsIgnoreCase("political") && value
                                                        .equalsIgnoreCase("administrative_area_level_1"))) {
                                                    if (obj != null && !obj.isNull("short_name")) {
                                                        app.setCategory(obj.getString("short_name"));
                                                    }
                                                } else if ((key.equalsIgnoreCase("locality") && value
                                                        .equalsIgnoreCase("political"))
                                                        || (key.equalsIgnoreCase("political") && value
                                                        .equalsIgnoreCase("locality"))) {
                                                    if (obj != null && !obj.isNull("short_name")) {
                                                        app.setSubCategory(obj.getString("short_name"));
                                                    }
                                                } else if (((key.equalsIgnoreCase("sublocality") && value
                                                        .equalsIgnoreCase("political")) || (key
                                                        .equalsIgnoreCase("political") && value
                                                        .equalsIgnoreCase("sublocality")))) {
                                                    if (obj != null && !obj.isNull("short_name")) {
                                                        app.setDeveloper(obj.getString("short_name"));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                if (!jsonObj.isNull("formatted_address")) {
                                    app.setSummary(jsonObj.getString("formatted_address"));
                                }
                                // Ends the search at the first matching result, so any later
                                // sublocality results are ignored and app keeps the fields taken
                                // from this one.
                                break;
                            }
                        }
                    }
                }

                result.setApp(app);
                if (result.getApp() == null) {
                    result.setCode("101003");
                    result.setMessage("无数据记录");
                }

            } catch (JSONException e) {
                // Only JSONException is handled by this method. It sets 101001 and the stored
                // message while keeping the app built so far unset on the result.
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("获取横幅banner列表数据-读取失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("获取横幅banner列表数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 获取广告详情
     */
    public ADDetailResult parseADDetail(Context ctx, AppInfo ad, String res) {

        // Builds the detail view for one ad. It reads the header fields, an optional related
        // "apps" list and, from the "app" object, a detailed AppInfo plus its gift ("p_peck") and
        // review ("p_review") lists. Parsed apps take ad.getPriority(), so ad must be non-null
        // once any app parses. The result ends as 101003 whenever no detail app was set, which
        // covers non-success codes and a missing or unreadable "app" object.
        ResourceHelper.log(logTag, "----getADDetail jsonStr---->" + res);

        ADDetailResult result = new ADDetailResult();

        // 变量声明
        String resultCode;

        // 初始化变量
        resultCode = "";

        if (StringUtils.isValid(res)) {
            try {

                String jsonRes = res;

                if (helper.getChannel(ctx).equals("7")) {
                    jsonRes = res.replaceAll("\n", "");
                }

                JSONObject jsonAll = new JSONObject(jsonRes);

                if (!jsonAll.isNull("code")) {
                    resultCode = jsonAll.getString("code");
                    result.setCode(resultCode);
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }
                if (!jsonAll.isNull("tid")) {
                    result.setTitle2(jsonAll.getString("tid"));
                }
                if (!jsonAll.isNull("reqid")) {
                    result.setAuthor(jsonAll.getString("reqid")); // 请求编号
                }
                if (!jsonAll.isNull("reviewcue")) {
                    // This uses the single-argument URLDecoder.decode, which decodes with the
                    // platform default charset. The other fields use SdkConfig's charset.
                    result.setSummary(URLDecoder.decode(jsonAll
                            .getString("reviewcue"))); // 提示
                }

                if (resultCode.equals(ResultCodes.getInstance().CODE_SUCCESS)) {

                    if (!jsonAll.isNull("apps")) {

                        List<AppInfo> apps = new ArrayList<AppInfo>();

                        JSONObject jsonObj; // 一个广告应用

                        JSONArray jsonArrayApps = jsonAll.getJSONArray("apps");
                        int appsLen = jsonArrayApps.length();
                        for (int i = 0; i < appsLen; i++) {
                            jsonObj = jsonArrayApps.getJSONObject(i);
                            AppInfo app = parseApp(jsonObj);
                            if (app != null) {
                                // The related apps inherit the priority of the ad the caller
                                // opened, not the fixed "109" used by the list parsers.
                                app.setPriority(ad.getPriority());
                                apps.add(app);
                            }
                        }
                        // Related apps are stored only when at least one parsed. The list is
                        // independent of the detail app read below, so it can be present while the
                        // result still ends as 101003.
                        if (apps.size() > 0) {
                            result.setComments(apps);
                        }
                    }

                    if (!jsonAll.isNull("app")) {

                        // A non-object "app" value throws JSONException here, which is reported
                        // as a read failure.
                        JSONObject jsonResult = jsonAll.getJSONObject("app");

                        // jsonResult + "" is the object's JSON text, for example "{}" for an empty
                        // object. The check therefore runs on the serialized form rather than on
                        // any particular key.
                        if (StringUtils.isValid(jsonResult + "")) {
                            // parseApp fills the fields shared with list entries. The detail-only
                            // keys read below are then written onto the same AppInfo, so a key
                            // read by both places is overwritten by this block.
                            AppInfo app = parseApp(jsonResult);
                            if (app != null) {
                                app.setPriority(ad.getPriority());

                                // tariff, content, appshare, activities and activitiescontent are
                                // URL-decoded only when non-empty; an empty value is stored as "".
                                // imageurl and the star keys are copied as received.
                                if (!jsonResult.isNull("tariff")) {
                                    String value = jsonResult.getString("tariff");
                                    if (StringUtils.isNonNullString(value)) {
                                        /* 字符-解码 */
                                        value = URLDecoder.decode(value,
                                                SdkConfig.getInstance().charset);
                                    }
                                    app.setScreenshot(value);
                                }

                                if (!jsonResult.isNull("content")) {
                                    String value = jsonResult.getString("content");
                                    if (StringUtils.isNonNullString(value)) {
                                        /* 字符-解码 */
                                        value = URLDecoder.decode(value, SdkConfig.getInstance().charset);
                                    }
                                    app.setTotalCount(value);
                                }

                                if (!jsonResult.isNull("appshare")) {
                                    String value = jsonResult.getString("appshare");
                                    if (StringUtils.isNonNullString(value)) {
                                        /* 字符-解码 */
                                        value = URLDecoder.decode(value, SdkConfig.getInstance().charset);
                                    }
                                    app.setAppName(value);
                                }
                                if (!jsonResult.isNull("imageurl")) {
                                    app.setReviewCount(jsonResult.getString("imageurl")); // 图片链接地址
                                }
                                if (!jsonResult.isNull("activities")) {
                                    String value = jsonResult.getString("activities");
                                    if (StringUtils.isNonNullString(value)) {
                                        /* 字符-解码 */
                                        value = URLDecoder.decode(value, SdkConfig.getInstance().charset);
                                    }
                                    app.setMd5(value); // 活动名称
                                }
                                if (!jsonResult.isNull("activitiescontent")) {
                                    String value = jsonResult.getString("activitiescontent");
                                    if (StringUtils.isNonNullString(value)) {
                                        /* 字符-解码 */
                                        value = URLDecoder.decode(value, SdkConfig.getInstance().charset);
                                    }
                                    app.setFileName(value); // 活动描述
                                }
                                // The five star counts, starscore and starpeople go to the same
                                // AppInfo setters that parseSendReview uses. A screen showing
                                // stars can therefore read either result's app the same way.
                                if (!jsonResult.isNull("onestar")) {
                                    app.setVersionName(jsonResult.getString("onestar"));
                                }
                                if (!jsonResult.isNull("twostar")) {
                                    app.setUpdateTime(jsonResult.getString("twostar"));
                                }
                                if (!jsonResult.isNull("threestar")) {
                                    app.setUpdateNote(jsonResult.getString("threestar"));
                                }
                                if (!jsonResult.isNull("fourstar")) {
                                    app.setDownloadCount(jsonResult.getString("fourstar"));
                                }
                                if (!jsonResult.isNull("fivestar")) {
                                    app.setAuthor(jsonResult.getString("fivestar"));
                                }
                                if (!jsonResult.isNull("starscore")) {
                                    app.setTagLine(jsonResult.getString("starscore")); // 点亮几颗星
                                }
                                if (!jsonResult.isNull("starpeople")) {
                                    app.setKeywords(jsonResult.getString("starpeople")); // 点评人数
                                }
                                // The app is stored only when parseApp succeeded. The gift and
                                // review lists below are read from jsonResult even when it did
                                // not, so they can be present while the code ends as 101003.
                                result.setApp(app);
                            }

                            /**
                             * 相关礼包信息列表
                             */
                            if (!jsonResult.isNull("p_peck")) {
                                JSONArray jsonArray = jsonResult.getJSONArray("p_peck");
                                // Created lazily on the first element, so an empty "p_peck" array
                                // leaves gifts null and the related field unset.
                                List<ReportData> gifts = null;
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);

                                    if (gifts == null) {
                                        gifts = new ArrayList<ReportData>();
                                    }

                                    // Gift keys go into ReportData setters as follows: content to
                                    // fileSize, giftid to summary, adid to title, starttime to
                                    // downloadUrl, endtime to publishDate, appicon to type, name
                                    // to cover, activcode to fileMd5, cue to language and surplus
                                    // to category. parseGiftList uses the same mapping, except
                                    // that it fills title from gameid and adds rptkey as the tag.
                                    ReportData gift = new ReportData();
                                    if (!obj.isNull("content")) {
                                        String value = obj.getString("content");
                                        if (StringUtils.isNonNullString(value)) {
                                            /* 字符-解码 */
                                            value = URLDecoder.decode(value,
                                                    SdkConfig.getInstance().charset);
                                        } // 礼包内容
                                        gift.setFileSize(value);
                                    }
                                    if (!obj.isNull("giftid")) {
                                        gift.setSummary(obj.getString("giftid")); // 礼包ID
                                    }
                                    if (!obj.isNull("adid")) {
                                        gift.setTitle(obj.getString("adid")); // 广告ID
                                    }
                                    if (!obj.isNull("starttime")) {
                                        gift.setDownloadUrl(obj
                                                .getString("starttime")); // 开始时间
                                    }
                                    if (!obj.isNull("endtime")) {
                                        gift.setPublishDate(obj.getString("endtime")); // 结束时间
                                    }
                                    if (!obj.isNull("appicon")) {
                                        gift.setType(obj.getString("appicon"));
                                    }
                                    if (!obj.isNull("name")) {
                                        String value = obj.getString("name");
                                        if (StringUtils.isNonNullString(value)) {
                                            /* 字符-解码 */
                                            value = URLDecoder.decode(value,
                                                    SdkConfig.getInstance().charset);
                                        } // 礼包名称
                                        gift.setCover(value);
                                    }
                                    if (!obj.isNull("activcode")) { // 激活码
                                        gift.setFileMd5(obj.getString("activcode"));
                                    }
                                    if (!obj.isNull("cue")) { // 提示
                                        gift.setLanguage(obj.getString("cue"));
                                    }
                                    if (!obj.isNull("surplus")) { // 剩余
                                        gift.setCategory(obj.getString("surplus"));
                                    }
                                    gifts.add(gift);
                                }
                                if (gifts != null && gifts.size() > 0) {
                                    result.setRelated(gifts);
                                }
                            }

                            if (!jsonResult.isNull("p_review")) {

                                JSONArray jsonArray = jsonResult.getJSONArray("p_review");
                                // Created before the loop, so an empty "p_review" array still
                                // stores an empty review list on the result.
                                List<ReviewInfo> reviews = new ArrayList<ReviewInfo>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject obj = jsonArray.getJSONObject(i);

                                    ReviewInfo review = new ReviewInfo();
                                    if (!obj.isNull("uid")) {
                                        review.setUid(obj.getString("uid"));
                                    }
                                    if (!obj.isNull("username")) {
                                        // username and content are decoded here without the
                                        // non-empty check used for other fields. Decoding ""
                                        // returns "", so an empty value is stored as "".
                                        String value = obj.getString("username");
                                        // 字符-解码
                                        value = URLDecoder.decode(value,
                                                SdkConfig.getInstance().charset);
                                        review.setUsername(value);
                                    }
                                    if (!obj.isNull("usericon")) {
                                        review.setUserIcon(obj.getString("usericon"));
                                    }
                                    if (!obj.isNull("userphone")) {
                                        review.setUserPhone(obj.getString("userphone"));
                                    }
                                    if (!obj.isNull("content")) {
                                        String value = obj.getString("content");
                                        value = URLDecoder.decode(value,
                                                SdkConfig.getInstance().charset);
                                        review.setContent(value);
                                    }
                                    if (!obj.isNull("writetime")) {
                                        review.setWriteTime(obj.getString("writetime"));
                                    }
                                    if (!obj.isNull("appstar")) {
                                        review.setAppStar(obj.getString("appstar"));
                                    }
                                    reviews.add(review);
                                }
                                result.setReviews(reviews);
                            }
                        }
                    }
                }

                // Overrides whatever the server sent. Example: a success code with no "app" key
                // ends as 101003 with the no-detail message, even if related apps were stored.
                if (result.getApp() == null) {
                    result.setCode("101003");
                    result.setMessage("无详情数据记录");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("广告详情数据-读取失败");
            } catch (UnsupportedEncodingException e) {
                // URLDecoder.decode throws UnsupportedEncodingException when SdkConfig's charset
                // name is not supported. That path gets the same 101001 code and message as a JSON
                // error.
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("广告详情数据-读取失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("获取广告详情数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 解析应用列表
     */
    public AppListResult parseAppList(Context ctx, String res) {

        // Reads a plain "apps" list under the success code. Unlike parseMenuList, it does not log
        // the response, set any priority or replace the code when the list is empty. A successful
        // reply with no usable apps therefore keeps the server's code.
        String resultCode = "";

        AppListResult result = new AppListResult();

        if (StringUtils.isValid(res)) {
            try {

                String jsonRes = res;

                if (helper.getChannel(ctx).equals("7")) {
                    jsonRes = res.replaceAll("\n", "");
                }

                JSONObject jsonAll = new JSONObject(jsonRes);

                if (!jsonAll.isNull("code")) {
                    resultCode = jsonAll.getString("code");
                    result.setCode(resultCode);
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }
                if (!jsonAll.isNull("tid")) {
                    result.setSubtitle(jsonAll.getString("tid"));
                }

                if (resultCode.equals(ResultCodes.getInstance().CODE_SUCCESS)) {

                    if (!jsonAll.isNull("apps")) {

                        List<AppInfo> apps = new ArrayList<AppInfo>();

                        JSONArray jsonArrayApps = jsonAll.getJSONArray("apps");
                        int appsLen = jsonArrayApps.length();
                        for (int i = 0; i < appsLen; i++) {
                            AppInfo app = parseApp(jsonArrayApps.getJSONObject(i));
                            if (app != null) {
                                apps.add(app);
                            }
                        }
                        // Set even when empty, so callers see an empty list rather than none
                        // whenever the "apps" key was present.
                        result.setComments(apps);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("广告详情数据-读取失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("获取广告详情数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 点击广告上报
     */
    public AppListResult parseSendClickAD(Context ctx, String res) {

        // Only code and msg are read, and the text is parsed as received, without the channel "7"
        // line-feed removal, because no helper channel check is made here.
        ResourceHelper.log(logTag, "----sendClickAD jsonStr---->" + res);

        AppListResult result = new AppListResult();

        if (StringUtils.isValid(res)) {
            try {
                JSONObject jsonAll = new JSONObject(res);

                if (!jsonAll.isNull("code")) {
                    result.setCode(jsonAll.getString("code"));
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("点击广告上报数据-读取失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("点击广告上报数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 点击礼包上报
     */
    public GiftClickResult parseClickGift(Context ctx, String res) {

        // Reads the result of a gift click. Besides code and msg it takes the activation code and
        // the remaining count from the top level of the reply, not from a nested gift object.
        ResourceHelper.log(logTag, "----sendClickGift jsonStr---->" + res);

        GiftClickResult result = new GiftClickResult();

        if (StringUtils.isValid(res)) {
            try {
                JSONObject jsonAll = new JSONObject(res);

                if (!jsonAll.isNull("code")) {
                    result.setCode(jsonAll.getString("code"));
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }
                if (!jsonAll.isNull("activcode")) { // 激活码
                    result.setActivCode(jsonAll.getString("activcode"));
                }
                if (!jsonAll.isNull("surplus")) { // 剩余
                    result.setSurplus(jsonAll.getString("surplus"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("点击广告上报数据-读取失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("点击广告上报数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 发送评分
     */
    public ADDetailResult parseSendReview(Context ctx, String res) {

        // Parses the reply to a submitted rating into an ADDetailResult whose app holds the
        // updated star summary.
        ResourceHelper.log(logTag, "----sendReview jsonStr---->" + res);

        ADDetailResult result = new ADDetailResult();

        String resultCode = "";

        if (StringUtils.isValid(res)) {
            try {

                String jsonRes = res;

                if (helper.getChannel(ctx).equals("7")) {
                    jsonRes = res.replaceAll("\n", "");
                }

                JSONObject jsonAll = new JSONObject(jsonRes);

                if (!jsonAll.isNull("code")) {
                    resultCode = jsonAll.getString("code");
                    result.setCode(resultCode);
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }
                if (!jsonAll.isNull("tid")) {
                    result.setTitle2(jsonAll.getString("tid"));
                }
                if (!jsonAll.isNull("reqid")) {
                    result.setAuthor(jsonAll.getString("reqid")); // 请求编号
                }

                // A new AppInfo is stored on the result in every path that does not throw. For a
                // non-success code, callers therefore receive an empty AppInfo rather than null.
                AppInfo app = new AppInfo();

                // The star fields are read from the top level of this reply, whereas parseADDetail
                // reads them from its nested "app" object.
                if (resultCode.equals(ResultCodes.getInstance().CODE_SUCCESS)) {
                    if (!jsonAll.isNull("onestar")) {
                        app.setVersionName(jsonAll.getString("onestar"));
                    }
                    if (!jsonAll.isNull("twostar")) {
                        app.setUpdateTime(jsonAll.getString("twostar"));
                    }
                    if (!jsonAll.isNull("threestar")) {
                        app.setUpdateNote(jsonAll.getString("threestar"));
                    }
                    if (!jsonAll.isNull("fourstar")) {
                        app.setDownloadCount(jsonAll.getString("fourstar"));
                    }
                    if (!jsonAll.isNull("fivestar")) {
                        app.setAuthor(jsonAll.getString("fivestar"));
                    }
                    if (!jsonAll.isNull("starscore")) {
                        app.setTagLine(jsonAll.getString("starscore")); // 点亮几颗星
                    }
                    if (!jsonAll.isNull("starpeople")) {
                        app.setKeywords(jsonAll.getString("starpeople")); // 点评人数
                    }
                }
                result.setApp(app);
            } catch (JSONException e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("发送评分失败");
            } catch (Exception e) {
                // Any exception other than JSONException ends here with the same 101001 code and
                // message, so callers cannot tell the two cases apart from the result.
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("发送评分失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("发送评分失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 分享数据上报
     */
    public AppListResult parseShareAD(Context ctx, String res) {

        ResourceHelper.log(logTag, "----sendShareAD jsonStr---->" + res);

        AppListResult result = new AppListResult();

        if (StringUtils.isValid(res)) {
            try {
                JSONObject jsonAll = new JSONObject(res);

                if (!jsonAll.isNull("code")) {
                    result.setCode(jsonAll.getString("code"));
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("分享数据上报-读取失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("分享数据上报失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 解析应用信息
     */
    private AppInfo parseApp(JSONObject jsonObj) {
        // Maps one app object onto AppInfo. score, markstr, slogan and appname are URL-decoded
        // when non-empty; the other keys are copied as received. Several keys go to setters with
        // unrelated names, such as appname to ranking and applink to appId, so code reading
        // AppInfo must follow this mapping. Any exception makes the method return null, which
        // callers use to drop just this entry.
        AppInfo app = null;
        try {

            app = new AppInfo();

            // "score" is read as a string and stored, after decoding, in downloadPath. A numeric
            // score such as 4.5 reaches getString and is kept as the text "4.5".
            if (!jsonObj.isNull("score")) { // 用户评分
                String value = jsonObj.getString("score");
                if (StringUtils.isNonNullString(value)) {
                    /* 字符-解码 */
                    value = URLDecoder.decode(value,
                            SdkConfig.getInstance().charset);
                }
                app.setDownloadPath(value);
            }

            if (!jsonObj.isNull("scorecolor")) { // 评分星级颜色
                app.setLocalPath(jsonObj.getString("scorecolor"));
            }
            if (!jsonObj.isNull("marktype")) { // 角标类型
                app.setChannel(jsonObj.getString("marktype"));
            }
            if (!jsonObj.isNull("markstr")) { // 角标内容
                String value = jsonObj.getString("markstr");
                if (StringUtils.isNonNullString(value)) {
                    /* 字符-解码 */
                    value = URLDecoder.decode(value,
                            SdkConfig.getInstance().charset);
                }
                app.setReportPath(value);
            }

            if (!jsonObj.isNull("slogan")) { // 应用简介
                String value = jsonObj.getString("slogan");
                if (StringUtils.isNonNullString(value)) {
                    /* 字符-解码 */
                    value = URLDecoder.decode(value,
                            SdkConfig.getInstance().charset);
                }
                app.setDailyCount(value);
            }

            if (!jsonObj.isNull("gameid")) { // 游戏ID
                app.setGameName(jsonObj.getString("gameid"));
            }
            if (!jsonObj.isNull("time")) { // 时间
                app.setSourceUrl(jsonObj.getString("time"));
            }
            if (!jsonObj.isNull("appicon")) { // 图标
                app.setChecksum(jsonObj.getString("appicon"));
            }
            if (!jsonObj.isNull("appname")) { // 应用名称
                String value = jsonObj.getString("appname");
                if (StringUtils.isNonNullString(value)) {
                    /* 字符-解码 */
                    value = URLDecoder.decode(value,
                            SdkConfig.getInstance().charset);
                }
                app.setRanking(value);
            }

            // Both "time" and "admodtime" write sourceUrl. admodtime is read later, so when both
            // are present it wins: time "a" with admodtime "b" leaves "b".
            if (!jsonObj.isNull("admodtime")) { // 广告上传时间
                app.setSourceUrl(jsonObj.getString("admodtime"));
            }
            if (!jsonObj.isNull("appversion")) { // 软件版本
                app.setThumbnail(jsonObj.getString("appversion"));
            }
            if (!jsonObj.isNull("apppackagename")) { // 应用包名
                app.setPackageName(jsonObj.getString("apppackagename"));
            }
            // A non-empty appcode must be readable as a number. getLong accepts 12 or "12", but
            // "1.2.3" throws, which discards the whole app. An empty string stores 0.
            if (!jsonObj.isNull("appcode")) { // 版本号
                if (StringUtils.isNonNullString(jsonObj.getString("appcode"))) {
                    app.setCreateTime(jsonObj.getLong("appcode"));
                } else {
                    app.setCreateTime(0L);
                }
            }
            if (!jsonObj.isNull("applink")) { // 应用链接
                app.setAppId(jsonObj.getString("applink"));
            }
            if (!jsonObj.isNull("appsize")) { // 应用大小
                app.setBanner(jsonObj.getString("appsize"));
            }
            if (!jsonObj.isNull("appstar")) { // 应用等级
                app.setShortDesc(jsonObj.getString("appstar"));
            }
            if (!jsonObj.isNull("appdownloadnum")) { // 下载次数
                app.setIconUrl(jsonObj.getString("appdownloadnum"));
            }
            if (!jsonObj.isNull("rptkey")) {
                app.setReportKey(jsonObj.getString("rptkey")); // 上报关键字
            }

        } catch (Exception e) {
            // Resetting to null drops the partly filled object, so callers receive either a fully
            // parsed app or nothing.
            app = null;
        }

        return app;
    }

    /**
     * 获取分类列表数据
     */
    public SortResult parseSortList(Context ctx, String res) {

        // Reads one subject's header into a SubjectInfo and its "apps" list into items, giving
        // each app the response's "subjectid" as its signature. The subject is stored even for a
        // non-success code. At the end, a null or -1 value from getSubjectId, or an empty list,
        // turns the code into 101003.
        ResourceHelper.log(logTag, "----getSortList jsonStr---->" + res);

        SortResult result = new SortResult();

        // 变量声明
        String resultCode;
        String subjectId;
        SubjectInfo subject;
        List<AppInfo> apps;

        // 初始化变量
        resultCode = "";
        // Stays "" when the key is absent, and that "" is what each parsed app receives as its
        // signature.
        subjectId = "";
        subject = new SubjectInfo();
        apps = new ArrayList<AppInfo>();

        if (StringUtils.isValid(res)) {
            try {

                String jsonRes = res;

                if (helper.getChannel(ctx).equals("7")) {
                    jsonRes = res.replaceAll("\n", "");
                }

                JSONObject jsonAll = new JSONObject(jsonRes);

                if (!jsonAll.isNull("code")) {
                    resultCode = jsonAll.getString("code");
                    result.setCode(resultCode);
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }
                if (!jsonAll.isNull("datasize")) {
                    result.setDataSize(jsonAll.getString("datasize"));
                }
                if (!jsonAll.isNull("tid")) {
                    result.setTid(jsonAll.getString("tid"));
                }
                if (!jsonAll.isNull("reqid")) {
                    result.setReqId(jsonAll.getString("reqid")); // 请求编号
                }
                if (!jsonAll.isNull("icon")) {
                    subject.setSummary(jsonAll.getString("icon")); // 图标地址
                }
                if (!jsonAll.isNull("subjectid")) {
                    subjectId = jsonAll.getString("subjectid"); // ID
                    // An empty subjectid is still kept in subjectId for the app signatures, but is
                    // not stored on the subject.
                    if (StringUtils.isNonNullString(subjectId)) {
                        subject.setIconUrl(subjectId);
                    }
                }
                if (!jsonAll.isNull("name")) {
                    // A non-empty name is URL-decoded before it becomes the title. An empty one
                    // falls back to "专题", so the title is set whenever the key exists.
                    String value = jsonAll.getString("name");
                    if (StringUtils.isNonNullString(value)) {
                        value = URLDecoder.decode(value,
                                SdkConfig.getInstance().charset);
                        subject.setTitle(value);
                    } else {
                        subject.setTitle("专题");
                    }

                }
                if (!jsonAll.isNull("slogan")) {
                    String value = jsonAll.getString("slogan");
                    if (StringUtils.isNonNullString(value)) {
                        value = URLDecoder.decode(value,
                                SdkConfig.getInstance().charset);
                        subject.setSubtitle(value);
                    }
                }
                // A "like" value that getInt cannot read, such as "many", stores 0 instead of
                // failing the whole parse. "dislike" below is handled the same way.
                if (!jsonAll.isNull("like")) { // 喜欢
                    try {
                        subject.setProgress(jsonAll.getInt("like"));
                    } catch (Exception e) {
                        subject.setProgress(0);
                    }
                }
                if (!jsonAll.isNull("dislike")) { // 不喜欢
                    try {
                        subject.setTotal(jsonAll.getInt("dislike"));
                    } catch (Exception e) {
                        subject.setTotal(0);
                    }
                }

                // Stored before the success check, so the header data reaches the caller even when
                // the list is not parsed.
                result.setAppInfo(subject);

                if (resultCode.equals(ResultCodes.getInstance().CODE_SUCCESS)) {

                    if (!jsonAll.isNull("apps")) {

                        JSONObject jsonObj; // 一个广告应用

                        JSONArray jsonArrayApps = jsonAll.getJSONArray("apps");
                        int appsLen = jsonArrayApps.length();
                        for (int i = 0; i < appsLen; i++) {
                            jsonObj = jsonArrayApps.getJSONObject(i);
                            AppInfo app = parseApp(jsonObj);
                            if (app != null) {
                                // subjectId holds at least "" here, so every app gets the
                                // response's subjectid text, or "" when the key was missing.
                                if (subjectId != null) {
                                    app.setSignature(subjectId);
                                } else {
                                    app.setSignature("0");
                                }
                                apps.add(app);
                            }
                        }
                        result.setItems(apps);
                    }
                }
                // Example: a success code with two apps but getSubjectId returning "-1" ends as
                // 101003. The value is passed to Integer.parseInt, so it is read as a whole
                // number.
                if (subject.getSubjectId() == null
                        || Integer.parseInt(subject.getSubjectId()) == -1
                        || (apps == null || apps.size() == 0)) {
                    result.setCode("101003");
                    result.setMessage("无分类查询到的列表数据记录");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("分类查询到的列表数据-读取失败");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("分类查询到的列表数据-读取失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("获取分类查询到的列表数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 获取达人列表
     */
    public DarenListResult parseDarenList(Context ctx, String res) {

        // Reads "p_user" entries into AppSlots, each holding one user as an ItemBase and that
        // user's apps placed by index. There is no success-code check. Every user entry is added
        // whether or not its apps parse, and the items are stored only when at least one user
        // exists.
        ResourceHelper.log(logTag, "----getDarenList jsonStr---->" + res);

        DarenListResult result = new DarenListResult();

        // 变量声明
        ItemBase user;
        AppSlots daren;
        List<AppSlots> items;

        // 初始化变量
        items = new ArrayList<AppSlots>();

        if (StringUtils.isValid(res)) {
            try {

                String jsonRes = res;

                if (helper.getChannel(ctx).equals("7")) {
                    jsonRes = res.replaceAll("\n", "");
                }

                JSONObject jsonAll = new JSONObject(jsonRes);

                if (!jsonAll.isNull("code")) {
                    result.setCode(jsonAll.getString("code"));
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }
                if (!jsonAll.isNull("datasize")) {
                    result.setTag(jsonAll.getString("datasize"));
                }

                if (!jsonAll.isNull("p_user")) {

                    JSONArray jsonArrayApps = jsonAll.getJSONArray("p_user");
                    JSONObject jsonObj;
                    for (int i = 0; i < jsonArrayApps.length(); i++) {

                        jsonObj = jsonArrayApps.getJSONObject(i);
                        daren = new AppSlots();
                        user = new ItemBase();

                        if (!jsonObj.isNull("uid")) {
                            user.setCode(jsonObj.getString("uid"));
                        }
                        if (!jsonObj.isNull("username")) {
                            // The user name is decoded without an empty check; an unsupported
                            // charset throws UnsupportedEncodingException, caught below as 101001.
                            String value = jsonObj.getString("username");
                            /* 字符-解码 */
                            value = URLDecoder.decode(value,
                                    SdkConfig.getInstance().charset);
                            user.setName(value);
                        }
                        if (!jsonObj.isNull("usericon")) {
                            user.setUrl(jsonObj.getString("usericon"));
                        }
                        if (!jsonObj.isNull("userphone")) {
                            user.setExtra(jsonObj.getString("userphone"));
                        }
                        // The user is attached to the slot before its apps are read, so a slot
                        // keeps its user even if the user has no "apps" key.
                        daren.setConfig(user);

                        if (!jsonObj.isNull("apps")) {
                            JSONArray jsonArray = jsonObj.getJSONArray("apps");
                            JSONObject jsonApp;
                            AppInfo app;
                            for (int j = 0; j < jsonArray.length(); j++) {
                                jsonApp = jsonArray.getJSONObject(j);
                                app = parseApp(jsonApp);
                                if (app != null) {
                                    // Each app goes in at its JSON index j. A skipped app leaves
                                    // slot j unfilled, and later apps keep their own indexes
                                    // rather than moving down; how large indexes are handled is
                                    // left to setApp.
                                    daren.setApp(app, j);
                                }
                            }
                        }

                        items.add(daren);
                    }
                    if (items.size() > 0) {
                        result.setItems(items);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("达人列表数据-读取失败");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("达人列表数据-读取失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("获取达人列表数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 获取评论列表
     */
    public ReviewListResult parseReviewList(Context ctx, String res) {

        // Reads "p_review" into ReviewInfo objects without the StringUtils validity check. An
        // empty string therefore reaches the constructor and throws JSONException, which is
        // reported as 201001 with the network-failure message. A parsed reply that lacks
        // "p_review" gets 101001 instead.
        ResourceHelper.log(logTag, "----getReviewList jsonStr---->" + res);

        ReviewListResult result = new ReviewListResult();

        try {
            // Line feeds are not stripped here for channel "7", so the reply is parsed exactly as
            // received.
            JSONObject jsonAll = new JSONObject(res);

            if (!jsonAll.isNull("code")) {
                result.setCode(jsonAll.getString("code"));
            }
            if (!jsonAll.isNull("msg")) {
                result.setMessage(jsonAll.getString("msg"));
            }
            if (!jsonAll.isNull("datasize")) {
                result.setDataSize(jsonAll.getString("datasize"));
            }

            if (!jsonAll.isNull("p_review")) {

                JSONArray jsonArray = jsonAll.getJSONArray("p_review");
                List<ReviewInfo> reviews = new ArrayList<ReviewInfo>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    ReviewInfo review = new ReviewInfo();
                    if (!obj.isNull("uid")) {
                        review.setUid(obj.getString("uid"));
                    }
                    if (!obj.isNull("username")) {
                        review.setUsername(URLDecoder.decode(obj.getString("username"),
                                SdkConfig.getInstance().charset));
                    }
                    if (!obj.isNull("usericon")) {
                        review.setUserIcon(obj.getString("usericon"));
                    }
                    if (!obj.isNull("userphone")) {
                        review.setUserPhone(obj.getString("userphone"));
                    }
                    if (!obj.isNull("content")) {
                        review.setContent(URLDecoder.decode(obj.getString("content"),
                                SdkConfig.getInstance().charset));
                    }
                    if (!obj.isNull("writetime")) {
                        review.setWriteTime(obj.getString("writetime"));
                    }
                    if (!obj.isNull("appstar")) {
                        review.setAppStar(obj.getString("appstar"));
                    }
                    reviews.add(review);
                }
                // An empty array stores an empty list and keeps the server's code and message.
                result.setReviews(reviews);
            } else {
                result.setCode("101001");
                result.setMessage("获取评论列表数据-读取失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result.setCode("201001");
            result.setMessage("获取评论列表数据失败，网络连接不稳定或服务器未启动。");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            result.setCode("101001");
            result.setMessage("获取评论列表数据-读取失败");
        }

        return result;
    }

    /**
     * 获取个人消息列表
     */
    public PersonalInfoResult parsePersonalInfos(Context ctx, String res) {

        // Reads personal messages into DeviceInfo items and the top-level "date" into the result's
        // tag. A missing or empty "personalinfos" ends as 101003, and any exception ends as 101001
        // without a printed stack trace.
        ResourceHelper.log(logTag, "----getPersonalInfos jsonStr---->" + res);

        PersonalInfoResult result = new PersonalInfoResult();

        // 变量声明
        List<DeviceInfo> items; // 个人消息集合

        // 初始化变量
        items = new ArrayList<DeviceInfo>();

        if (StringUtils.isValid(res)) {
            try {

                JSONObject jsonAll = new JSONObject(res);

                if (!jsonAll.isNull("code")) {
                    result.setCode(jsonAll.getString("code"));
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }

                if (!jsonAll.isNull("date")) {
                    String value = jsonAll.getString("date");
                    if (StringUtils.isNonNullString(value)) {
                        result.setTag(value);
                    }
                }

                if (!jsonAll.isNull("personalinfos")) {

                    DeviceInfo info;

                    JSONArray jsonArrayApps = jsonAll
                            .getJSONArray("personalinfos");
                    JSONObject jsonObj;
                    for (int i = 0; i < jsonArrayApps.length(); i++) {

                        jsonObj = jsonArrayApps.getJSONObject(i);
                        info = new DeviceInfo();

                        if (!jsonObj.isNull("id")) { // 消息ID
                            info.setSubtitle(jsonObj.getString("id"));
                        }

                        if (!jsonObj.isNull("name")) { // 消息标题
                            String value = jsonObj.getString("name");
                            // The message name is stored only when non-empty, after URL decoding.
                            // Items with an empty name keep content unset.
                            if (StringUtils.isNonNullString(value)) {
                                /* 字符-解码 */
                                value = URLDecoder.decode(value,
                                        SdkConfig.getInstance().charset);
                                info.setContent(value);
                            }
                        }

                        // A missing marktype stores the title "3", so every item carries a title
                        // value.
                        if (!jsonObj.isNull("marktype")) {
                            info.setTitle(jsonObj.getString("marktype")); // 消息类型
                        } else {
                            info.setTitle("3");
                        }

                        if (!jsonObj.isNull("content")) {
                            info.setImageUrl(jsonObj.getString("content"));
                        }

                        if (!jsonObj.isNull("clickresult")) {
                            info.setExtra(jsonObj.getString("clickresult")); // 消息点击结果
                        }

                        if (!jsonObj.isNull("time")) {
                            String value = jsonObj.getString("time");
                            if (StringUtils.isNonNullString(value)) {
                                info.setRemark(value); // 日期
                            }
                        }

                        // Each item is given the code "0" here, regardless of the response's own
                        // code.
                        info.setCode("0");

                        items.add(info);
                    }
                    // Reached only when the array existed. A zero-length array lands in the 101003
                    // branch, overriding a success code from the server.
                    if (items.size() > 0) {
                        result.setItems(items);
                    } else {
                        result.setCode("101003");
                        result.setMessage("获取数据失败-数据列表为空");
                    }
                } else {
                    result.setCode("101003");
                    result.setMessage("获取数据失败-数据列表为空");
                }
            } catch (Exception e) {
                result.setCode("101001");
                result.setMessage("获取数据失败-解析出错");
            }
        } else {
            result.setCode("201001");
            result.setMessage("获取数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 获取客服信息
     */
    public String parseKefu(Context ctx, String res) {

        // Returns the raw "kefu" string only when res is non-empty, parses as JSON, carries a
        // "code" equal to the success string and has a "kefu" key. Every other case returns null,
        // and parse errors are printed and then swallowed.
        String result = null;

        if (!TextUtils.isEmpty(res)) {
            try {
                JSONObject jsonAll = new JSONObject(res);
                // has() is used here instead of isNull(), so a key present with a JSON null value
                // still counts as present in these checks.
                if (jsonAll.has("code")) {
                    String code = jsonAll.getString("code");
                    if (ResultCodes.getInstance().CODE_SUCCESS.equals(code)) {
                        if (jsonAll.has("kefu")) {
                            result = jsonAll.getString("kefu");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 返回码是否为成功
     */
    public boolean isSuccess(Context ctx, String res) {
        // Returns true only for a non-empty string whose "code" equals the success string; any
        // parse error yields false. getString reads a numeric code as its text, so a code of 5 is
        // compared as "5".
        boolean result = false;

        try {
            if (!TextUtils.isEmpty(res)) {
                JSONObject jsonAll = new JSONObject(res);

                if (jsonAll.has("code")) {
                    String code = jsonAll.getString("code");
                    if (ResultCodes.getInstance().CODE_SUCCESS.equals(code)) {
                        result = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 选择退出上报
     */
    public ReportResult parseQuitChoose(Context ctx, String res) {

        // This wrapper and the report wrappers below all delegate to parseReport. Only this one
        // and parseClickOnlineAct log the response first.
        ResourceHelper.log(logTag, "----sendQuitChoose jsonStr---->" + res);

        return parseReport(ctx, res);
    }

    /**
     * Returns parseReport's result unchanged and writes no log of its own.
     */
    public ReportResult parseDataReport(Context ctx, String res) {

        return parseReport(ctx, res);
    }

    /**
     * Same delegation to parseReport, with no log of its own.
     */
    public ReportResult parseDialogReport(Context ctx, String res) {

        return parseReport(ctx, res);
    }

    public ReportResult parseIconReport(Context ctx, String res) {

        return parseReport(ctx, res);
    }

    public ReportResult parseFloatIconReport(Context ctx, String res) {

        return parseReport(ctx, res);
    }

    /**
     * 点击在线活动上报
     */
    public ReportResult parseClickOnlineAct(Context ctx, String res) {

        ResourceHelper.log(logTag, "----clickOnlineAct jsonStr---->" + res);

        return parseReport(ctx, res);
    }

    /**
     * Same delegation to parseReport. The result type and failure codes match the other report
     * wrappers.
     */
    public ReportResult parseRecommendReport(Context ctx, String res) {

        return parseReport(ctx, res);
    }

    public ReportResult parseDeleteReport(Context ctx, String res) {

        return parseReport(ctx, res);
    }

    /**
     * 上报数据解析
     */
    private ReportResult parseReport(Context ctx, String res) {

        // Reads only code and msg. An invalid string gives 201001 and a JSON error gives 101001;
        // the text is parsed as received, without the channel "7" handling.
        ReportResult result = new ReportResult();

        if (StringUtils.isValid(res)) {
            try {
                JSONObject jsonAll = new JSONObject(res);

                if (!jsonAll.isNull("code")) {
                    result.setCode(jsonAll.getString("code"));
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("上报数据-读取失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("上报数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * The click-report wrappers delegate to parseClickReport, which returns an AppListResult
     * instead of a ReportResult.
     */
    public AppListResult parseClickADReport(Context ctx, String res) {

        // The response is logged here and again inside parseClickReport, so each click report
        // writes two log lines under the same tag.
        ResourceHelper.log(logTag, "----sendClickAD jsonStr---->" + res);

        return parseClickReport(ctx, res);
    }

    /**
     * TAB点击上报接口
     */
    public AppListResult parseTabClick(Context ctx, String res) {

        // Logged under its own label and then again by parseClickReport, as with the other click
        // wrappers.
        ResourceHelper.log(logTag, "----sendTabClick jsonStr---->" + res);

        return parseClickReport(ctx, res);
    }

    /**
     * 下载列表点击上报
     */
    public AppListResult parseChooseDownClick(Context ctx, String res) {

        ResourceHelper.log(logTag, "----sendChooseDownClick jsonStr---->" + res);

        return parseClickReport(ctx, res);
    }

    /**
     * 专题列表点击上报
     */
    public AppListResult parseChooseSubjectClick(Context ctx, String res) {

        ResourceHelper.log(logTag, "----sendChooseSubjectClick jsonStr---->"
                + res);

        return parseClickReport(ctx, res);
    }

    /**
     * 点击上报数据解析
     */
    private AppListResult parseClickReport(Context ctx, String res) {

        // Same steps as parseReport, but it returns an AppListResult, logs under "sendDataClick"
        // and uses its own failure messages.
        ResourceHelper.log(logTag, "----sendDataClick jsonStr---->" + res);

        AppListResult result = new AppListResult();

        if (StringUtils.isValid(res)) {
            try {
                JSONObject jsonAll = new JSONObject(res);

                if (!jsonAll.isNull("code")) {
                    result.setCode(jsonAll.getString("code"));
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("上报数据失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("上报数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 获取广告列表
     */
    public SecretaryResult parseSecretaryList(Context ctx, String res) {

        // Reads the header fields into SecretaryResult setters and the "apps" list, whose apps get
        // priority "109", an optional "keyid" signature and an optional "autodownload" flag. There
        // is no success-code check. The options are null when "apps" is missing or every entry was
        // dropped, and any exception becomes 101001.
        ResourceHelper.log(logTag, "----getSecretaryList jsonStr---->" + res);

        SecretaryResult result = new SecretaryResult();

        // 变量声明
        Integer autoDownload;
        List<AppInfo> app;

        // 初始化变量
        app = null;

        if (StringUtils.isValid(res)) {
            try {

                String jsonRes = res;

                if (helper.getChannel(ctx).equals("7")) {
                    jsonRes = res.replaceAll("\n", "");
                }

                JSONObject jsonAll = new JSONObject(jsonRes);

                if (!jsonAll.isNull("code")) {
                    result.setCode(jsonAll.getString("code"));
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }
                // The header keys go to setters with unrelated names: dealtimes to value, datasize
                // to placeholder, pagesize to helper, tid to title, flag to error, adtime to label
                // and reqid to hint.
                if (!jsonAll.isNull("dealtimes")) {
                    result.setValue(jsonAll.getString("dealtimes"));
                }
                if (!jsonAll.isNull("datasize")) {
                    result.setPlaceholder(jsonAll.getString("datasize"));
                }
                if (!jsonAll.isNull("pagesize")) {
                    result.setHelper(jsonAll.getString("pagesize"));
                }
                if (!jsonAll.isNull("tid")) {
                    result.setTitle(jsonAll.getString("tid"));
                }
                if (!jsonAll.isNull("flag")) {
                    result.setError(jsonAll.getString("flag"));
                }
                if (!jsonAll.isNull("adtime")) {
                    result.setLabel(jsonAll.getString("adtime"));
                }
                if (!jsonAll.isNull("reqid")) {
                    result.setHint(jsonAll.getString("reqid")); // 请求编号
                }

                if (!jsonAll.isNull("apps")) {

                    JSONArray jsonApps = jsonAll.getJSONArray("apps");

                    app = new ArrayList<AppInfo>();

                    Integer flag = 0;

                    for (int i = 0; i < jsonApps.length(); i++) {

                        Integer count = 0;
                        JSONObject jsonObj = jsonApps.getJSONObject(i);

                        AppInfo info = parseApp(jsonObj);
                        if (info != null) {
                            info.setPriority("109");

                            // keyid is read from the raw JSON after parseApp, because parseApp
                            // does not look at that key.
                            if (!jsonObj.isNull("keyid")) { // ID
                                info.setSignature(jsonObj.getString("keyid"));
                            }

                            // A non-empty autodownload must be an integer. getInt throws for
                            // "yes", and the broad catch turns the whole response into 101001
                            // rather than skipping that app.
                            if (!jsonObj.isNull("autodownload")) {
                                if (StringUtils.isNonNullString(jsonObj.getString("autodownload"))) {
                                    autoDownload = Integer.valueOf(jsonObj
                                            .getInt("autodownload"));
                                    info.setFlag(autoDownload.intValue());
                                }
                            }

                            // Only the element at JSON index 0 receives the tid as its icon path,
                            // and only if parseApp accepted it. If element 0 is dropped, no app
                            // carries the tid.
                            if (result.getTitle() != null && i == 0) {
                                info.setIconPath(result.getTitle());
                            }
                            app.add(info);
                        }
                    }

                    // A list whose entries were all dropped becomes null, so callers can test
                    // options for null instead of emptiness.
                    if (app.size() == 0) {
                        app = null;
                    }
                }
                // Runs even when "apps" is absent, storing null options next to the header fields.
                result.setOptions(app);
            } catch (Exception e) {
                result.setCode("101001");
                result.setMessage("广告列表数据-读取失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("获取广告列表数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 获取公告列表数据
     */
    public BillboardResult parseBillboard(Context ctx, String res) {

        // Reads the announcement strings from the key "billborad", spelled exactly that way, plus
        // tid, reqid and a decoded name. An empty or missing list overrides the server code with
        // 101001.
        ResourceHelper.log(logTag, "----getBillborad jsonStr---->" + res);

        BillboardResult result = new BillboardResult();

        // 变量声明
        List<String> billBoards;

        // 初始化变量
        billBoards = null;

        if (StringUtils.isValid(res)) {
            try {

                String jsonRes = res;

                if (helper.getChannel(ctx).equals("7")) {
                    jsonRes = res.replaceAll("\n", "");
                }

                JSONObject jsonAll = new JSONObject(jsonRes);

                // Logs the parsed object's JSON text under "@dev" in addition to the raw log
                // above, so the reply appears twice in the log.
                ResourceHelper.log("@dev", jsonAll.toString());

                if (!jsonAll.isNull("code")) {
                    result.setCode(jsonAll.getString("code"));
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }
                if (!jsonAll.isNull("tid")) {
                    result.setKey(jsonAll.getString("tid"));
                }
                if (!jsonAll.isNull("reqid")) {
                    result.setHint(jsonAll.getString("reqid"));
                }
                // The name is decoded without an empty check. Decoding is strict, so a malformed
                // percent sequence fails the whole parse through the broad catch.
                if (!jsonAll.isNull("name")) { // 名称
                    result.setLabel(URLDecoder.decode(jsonAll.getString("name"),
                            SdkConfig.getInstance().charset));
                }

                if (!jsonAll.isNull("billborad")) { // 公告内容

                    JSONArray jsonBill = jsonAll.getJSONArray("billborad");

                    // The list is created only for a non-empty array. For an empty array the loop
                    // body never runs, so billBoards stays null and the check below reports
                    // 101001.
                    if (jsonBill.length() > 0) {
                        billBoards = new ArrayList<String>();
                    }
                    for (int i = 0; i < jsonBill.length(); i++) {
                        // getString turns non-string elements into their text, so a numeric
                        // element 3 is stored as "3".
                        String bill = jsonBill.getString(i);
                        billBoards.add(bill);
                    }
                }

                if (billBoards == null || billBoards.size() == 0) {
                    result.setCode("101001");
                    result.setMessage("列表数据-读取为空");
                } else {
                    result.setItems(billBoards);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("广告列表数据-读取失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("获取广告列表数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 获取搜索热词与关键字
     */
    public SearchResult parseKeywords(Context ctx, String res) {

        // Reads "homewords" as a decoded hot-word list and "keywords" as objects of keyword and
        // "py" into a map. The outcome depends only on the map: a reply with hot words but no
        // usable keyword pairs still ends as 101001. Failure messages reuse the ad-list text.
        ResourceHelper.log(logTag, "----getSecretaryList jsonStr---->" + res);

        SearchResult result = new SearchResult();

        // 变量声明
        List<String> hotKeywords;
        HashMap<String, String> searchKeywords;

        // 初始化变量
        hotKeywords = null;
        searchKeywords = null;

        if (StringUtils.isValid(res)) {
            try {

                String jsonRes = res;

                if (helper.getChannel(ctx).equals("7")) {
                    jsonRes = res.replaceAll("\n", "");
                }

                JSONObject jsonAll = new JSONObject(jsonRes);

                if (!jsonAll.isNull("code")) {
                    result.setCode(jsonAll.getString("code"));
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }
                if (!jsonAll.isNull("tid")) {
                    result.setTitle(jsonAll.getString("tid"));
                }
                if (!jsonAll.isNull("reqid")) {
                    result.setSubtitle(jsonAll.getString("reqid"));
                }

                // The hot words are stored only when at least one non-empty word was decoded.
                // Empty strings in the array are skipped.
                if (!jsonAll.isNull("homewords")) {

                    JSONArray jsonHotWords = jsonAll.getJSONArray("homewords");

                    if (jsonHotWords.length() > 0) {
                        hotKeywords = new ArrayList<String>();
                    }
                    for (int i = 0; i < jsonHotWords.length(); i++) {
                        String value = jsonHotWords.getString(i);
                        if (StringUtils.isNonNullString(value)) {
                            value = URLDecoder.decode(value,
                                    SdkConfig.getInstance().charset);
                            hotKeywords.add(value);
                        }
                    }

                    if (hotKeywords != null && hotKeywords.size() > 0) {
                        result.setEntries(hotKeywords);
                    }
                }

                if (!jsonAll.isNull("keywords")) {

                    JSONArray jsonKeywords = jsonAll.getJSONArray("keywords");

                    if (jsonKeywords.length() > 0) {
                        searchKeywords = new HashMap<String, String>();
                    }

                    for (int i = 0; i < jsonKeywords.length(); i++) {

                        JSONObject jsonKey = jsonKeywords.getJSONObject(i);

                        String keyword = null;
                        if (!jsonKey.isNull("keyword")) {
                            keyword = URLDecoder.decode(jsonKey.getString("keyword"),
                                    SdkConfig.getInstance().charset);
                            // A keyword that is empty after decoding is treated as missing. Each
                            // pair also needs a non-null "py" before it is stored.
                            if (!StringUtils.isNonNullString(keyword)) {
                                keyword = null;
                            }
                        }

                        String py = null;
                        if (!jsonKey.isNull("py")) {
                            py = jsonKey.getString("py");
                        }

                        // HashMap keeps the last py for a repeated keyword: "a" with "x" and then
                        // "a" with "y" leaves "a" mapped to "y". The map's iteration order does
                        // not follow the JSON order.
                        if (keyword != null && py != null) {
                            searchKeywords.put(keyword, py);
                        }
                    }
                }

                // searchKeywords is null when the array was empty or missing, and empty when no
                // pair qualified. Both cases end as 101001.
                if (searchKeywords == null || searchKeywords.size() == 0) {
                    result.setCode("101001");
                    result.setMessage("列表数据-读取为空");
                } else {
                    result.setParams(searchKeywords);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("广告列表数据-读取失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("获取广告列表数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 获取广告列表
     */
    public AppListResult parseSecretaryApps(Context ctx, String res) {

        // Reads a plain "apps" list with tid as subtitle and datasize as title. There is no
        // success-code check and no priority tagging. A missing list or one with no usable apps
        // ends as 101003.
        ResourceHelper.log(logTag, "----getSecretaryList jsonStr---->" + res);

        AppListResult result = new AppListResult();

        // 变量声明
        List<AppInfo> apps;

        // 初始化变量
        apps = null;

        if (StringUtils.isValid(res)) {
            try {

                String jsonRes = res;

                if (helper.getChannel(ctx).equals("7")) {
                    jsonRes = res.replaceAll("\n", "");
                }

                JSONObject jsonAll = new JSONObject(jsonRes);

                if (!jsonAll.isNull("code")) {
                    result.setCode(jsonAll.getString("code"));
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }
                if (!jsonAll.isNull("tid")) {
                    result.setSubtitle(jsonAll.getString("tid"));
                }
                if (!jsonAll.isNull("datasize")) {
                    result.setTitle(jsonAll.getString("datasize")); // 广告个数
                }

                if (!jsonAll.isNull("apps")) {

                    JSONObject jsonObj; // 一个广告应用
                    JSONArray jsonArrayApps = jsonAll.getJSONArray("apps");
                    apps = new ArrayList<AppInfo>();

                    int appLength = jsonArrayApps.length();
                    for (int i = 0; i < appLength; i++) {
                        jsonObj = jsonArrayApps.getJSONObject(i);
                        AppInfo app = parseApp(jsonObj);
                        if (app != null) {
                            apps.add(app);
                        }
                    }
                }

                // apps is null when the key was missing and may be empty after drops; both give
                // the empty-list code.
                if (apps == null || apps.size() == 0) {
                    result.setCode("101003");
                    result.setMessage("列表数据-读取为空");
                } else {
                    result.setComments(apps);
                }

            } catch (Exception e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("列表数据-读取失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("获取广告列表数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 获取入口连接
     */
    public EnterLinkResult parseEnterLink(Context ctx, String res) {

        // Reads an entry link: a decoded title, or "今日活动" when the title is empty, plus the
        // "jumpresult" label and the "jumptype" count. The failure paths set only a code and leave
        // the message as it was.
        ResourceHelper.log(logTag, "----getEnterLink jsonStr---->" + res);

        EnterLinkResult result = new EnterLinkResult();

        if (StringUtils.isValid(res)) {
            try {

                String jsonRes = res;

                if (helper.getChannel(ctx).equals("7")) {
                    jsonRes = res.replaceAll("\n", "");
                }

                JSONObject jsonAll = new JSONObject(jsonRes);

                if (!jsonAll.isNull("code")) {
                    result.setCode(jsonAll.getString("code"));
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }

                // The default title is applied only when the key is present with an empty value. A
                // missing key leaves code2 unset.
                if (!jsonAll.isNull("title")) {
                    String value = jsonAll.getString("title");
                    if (StringUtils.isNonNullString(value)) {
                        value = URLDecoder.decode(value,
                                SdkConfig.getInstance().charset);
                        result.setCode2(value);
                    } else {
                        result.setCode2("今日活动");
                    }
                }

                if (!jsonAll.isNull("jumpresult")) {
                    result.setLabel(jsonAll.getString("jumpresult"));
                }

                // When getInt cannot read the jumptype, the inner fallback stores the count 1.
                if (!jsonAll.isNull("jumptype")) {
                    ResourceHelper.getInstance().log("@dev", "--jumpType = " + jsonAll.getInt("jumptype"));
                    try {
                        result.setCount(jsonAll.getInt("jumptype"));
                    } catch (Exception e) {
                        result.setCount(1);
                    }
                }
            } catch (Exception e) {
                // Only the code is set here; the message keeps whatever "msg" was read before the
                // failure, or stays unset.
                e.printStackTrace();
                result.setCode("101001");
            }
        } else {
            result.setCode("201001");
        }

        return result;
    }

    /**
     * 获取专题列表
     */
    public SubjectResult parseSubjects(Context ctx, String res) {

        // Reads the "subjects" array into SubjectInfo items. id goes to title, with "-1" when
        // empty, and the decoded name goes to iconUrl, with "专题" when empty. Numeric fields fall
        // back to 0 when getInt fails. An empty array ends as 101003, but a missing "subjects" key
        // keeps the server's code.
        ResourceHelper.log(logTag, "----getSubjects jsonStr---->" + res);

        SubjectResult result = new SubjectResult();

        if (StringUtils.isValid(res)) {
            try {

                String jsonRes = res;

                if (helper.getChannel(ctx).equals("7")) {
                    jsonRes = res.replaceAll("\n", "");
                }

                JSONObject jsonAll = new JSONObject(jsonRes);

                if (!jsonAll.isNull("code")) {
                    result.setCode(jsonAll.getString("code"));
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }
                // A datasize that getInt cannot read stores 0 instead of failing the parse.
                if (!jsonAll.isNull("datasize")) {
                    try {
                        result.setCount(jsonAll.getInt("datasize"));
                    } catch (Exception e) {
                        result.setCount(0);
                    }
                }

                if (!jsonAll.isNull("subjects")) {

                    List<SubjectInfo> subjects = new ArrayList<SubjectInfo>();
                    SubjectInfo subject;

                    JSONArray jsonSubjects = jsonAll.getJSONArray("subjects");

                    for (int i = 0; i < jsonSubjects.length(); i++) {
                        subject = new SubjectInfo();
                        JSONObject jsonObj = jsonSubjects.getJSONObject(i);

                        if (!jsonObj.isNull("id")) { // 专题ID
                            // The id is checked and then read again for the title. Both reads
                            // return the same text, and an empty id is stored as "-1".
                            String value = jsonObj.getString("id");
                            if (StringUtils.isNonNullString(value)) {
                                subject.setTitle(jsonObj.getString("id"));
                            } else {
                                subject.setTitle("-1");
                            }
                        }

                        if (!jsonObj.isNull("name")) { // 专题名称
                            String value = jsonObj.getString("name");
                            if (StringUtils.isNonNullString(value)) {
                                value = URLDecoder.decode(value,
                                        SdkConfig.getInstance().charset);
                                subject.setIconUrl(value);
                            } else {
                                subject.setIconUrl("专题");
                            }
                        }

                        if (!jsonObj.isNull("icon")) { // 专题图标
                            subject.setSummary(jsonObj.getString("icon"));
                        }

                        if (!jsonObj.isNull("slogan")) { // 标语
                            String value = jsonObj.getString("slogan");
                            if (StringUtils.isNonNullString(value)) {
                                value = URLDecoder.decode(value,
                                        SdkConfig.getInstance().charset);
                                subject.setSubtitle(value);
                            }
                        }

                        // The "love" and "dislove" counts fill progress and total, and "marktype"
                        // fills state. Each falls back to 0 on a value getInt cannot read, so one
                        // bad number does not drop the subject.
                        if (!jsonObj.isNull("love")) { // 多少人喜欢
                            try {
                                subject.setProgress(jsonObj.getInt("love"));
                            } catch (Exception e) {
                                subject.setProgress(0);
                            }
                        }

                        if (!jsonObj.isNull("dislove")) { // 多少人不喜欢
                            try {
                                subject.setTotal(jsonObj.getInt("dislove"));
                            } catch (Exception e) {
                                subject.setTotal(0);
                            }
                        }

                        if (!jsonObj.isNull("marktype")) { // 标记类型
                            try {
                                subject.setState(jsonObj.getInt("marktype"));
                            } catch (Exception e) {
                                subject.setState(0);
                            }
                        }

                        if (!jsonObj.isNull("markstr")) { // 标记内容
                            String value = jsonObj.getString("markstr");
                            if (StringUtils.isNonNullString(value)) {
                                value = URLDecoder.decode(value,
                                        SdkConfig.getInstance().charset);
                                subject.setPackageName(value);
                            }
                        }

                        subjects.add(subject);
                    }

                    // Zero subjects overrides the server code with 101003; otherwise the server's
                    // code is kept.
                    if (subjects.size() > 0) {
                        result.setItems(subjects);
                    } else {
                        result.setCode("101003");
                        result.setMessage("列表数据-读取为空");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("数据-读取失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("获取广告列表数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 获取流行榜单
     */
    public PopChartResult parsePopChart(Context ctx, String res) {

        // Reads two parts. The "popchart" object supplies a title and "chart" items into first,
        // each with its id as name and its decoded name as description. The "content" array
        // supplies sections into second through parseSection. Parse time in milliseconds is logged
        // under "@dev", including for invalid input.
        ResourceHelper.log(logTag, "----getPopChart jsonStr---->" + res);

        PopChartResult result = new PopChartResult();

        long startTime = System.currentTimeMillis();
        if (StringUtils.isValid(res)) {
            try {
                JSONObject jsonAll = new JSONObject(res);

                if (!jsonAll.isNull("code")) {
                    result.setCode(jsonAll.getString("code"));
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }

                if (!jsonAll.isNull("popchart")) {
                    JSONObject obj = jsonAll.getJSONObject("popchart");
                    /**
                     * 排行榜标题
                     */
                    if (!obj.isNull("title")) {
                        String value = obj.getString("title");
                        if (StringUtils.isNonNullString(value)) {
                            /* 字符-解码 */
                            value = URLDecoder.decode(value,
                                    SdkConfig.getInstance().charset);
                            result.setTitle(value);
                        }
                    }

                    List<PopChartResult.ChartItem> firstData = new ArrayList<PopChartResult.ChartItem>();
                    /**
                     * 排行榜列表
                     */
                    if (!obj.isNull("chart")) {
                        JSONArray jsonArray = obj.getJSONArray("chart");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // ChartItem is an inner class, so each item is created through this
                            // result instance and bound to it.
                            PopChartResult.ChartItem chartItem = result.new ChartItem();
                            JSONObject jsonObj = jsonArray.getJSONObject(i);

                            // A chart item without a non-empty name keeps its description unset
                            // but is still added to the list.
                            if (!jsonObj.isNull("id")) {
                                chartItem.setName(jsonObj.getString("id"));
                            }

                            /**
                             * 字符-解码 榜单说明
                             */
                            if (!jsonObj.isNull("name")) {
                                String value = jsonObj.getString("name");
                                ResourceHelper.log("@dev", "name = " + value);
                                if (StringUtils.isNonNullString(value)) {
                                    value = URLDecoder.decode(value,
                                            SdkConfig.getInstance().charset);
                                    chartItem.setDescription(value);
                                }
                            }
                            firstData.add(chartItem);
                        }
                    }
                    // The chart list is stored only when non-empty; the result's code is not
                    // changed when it is empty.
                    if (firstData.size() > 0) {
                        result.setFirst(firstData);
                    }
                }

                if (!jsonAll.isNull("content")) {

                    List<AppSection> sections = new ArrayList<AppSection>();

                    JSONObject jsonObj;
                    JSONArray jsonArray = jsonAll.getJSONArray("content");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObj = jsonArray.getJSONObject(i);

                        // parseSection returns null for a section with no usable apps, so such
                        // sections are dropped from second.
                        AppSection section = parseSection(jsonObj);
                        if (section != null) {

                            // Footer fallback: when "showmore" is absent or empty, the footer
                            // becomes "更多内容>". A non-empty value has already been decoded into the
                            // footer by parseSection and is kept.
                            if (jsonObj.isNull("showmore")) {
                                // 显示更多内容
                                section.setFooter("更多内容>");
                            } else {
                                if (!StringUtils.isNonNullString(jsonObj
                                        .getString("showmore"))) {
                                    // 显示更多内容
                                    section.setFooter("更多内容>");
                                }
                            }
                            sections.add(section);
                        }
                    }

                    // Zero sections gives 101003. A missing "content" key keeps the server's code
                    // even when the chart was read.
                    if (sections.size() > 0) {
                        result.setSecond(sections);
                    } else {
                        result.setCode("101003");
                        result.setMessage("获取流行榜单数据-没有列表数据");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("获取流行榜单数据-读取失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("获取流行榜单数据失败，网络连接不稳定或服务器未启动。");
        }
        // Measured after both the success and the failure branches, so the logged time also covers
        // rejected input.
        long endTime = System.currentTimeMillis();
        ResourceHelper.getInstance().log("@dev", "poptime=" + (endTime - startTime));

        return result;
    }

    /**
     * 获取最新信息
     */
    public NewListResult parseNewList(Context ctx, String res) {

        // Reads a left mark into subtitle and title, a right mark into prevLabel and nextLabel,
        // and one "content" object as a section. When no usable section exists, the code becomes
        // 101001, even if both marks were read. The failure messages reuse the ad-click text.
        ResourceHelper.log(logTag, "----getNewList jsonStr---->" + res);

        NewListResult result = new NewListResult();

        if (StringUtils.isValid(res)) {
            try {
                JSONObject jsonAll = new JSONObject(res);

                if (!jsonAll.isNull("code")) {
                    result.setCode(jsonAll.getString("code"));
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }

                AppSection section;

                // Only the id and the decoded, non-empty name are read from each mark object. A
                // mark that is not an object throws, and the broad catch reports 101001.
                if (!jsonAll.isNull("leftmark")) {
                    JSONObject jsonObj = jsonAll.getJSONObject("leftmark");
                    if (!jsonObj.isNull("id")) {
                        result.setSubtitle(jsonObj.getString("id"));
                    }
                    if (!jsonObj.isNull("name")) {
                        /**
                         * 字符-解码
                         */
                        String value = jsonObj.getString("name");
                        ResourceHelper.log("@dev", "name = " + value);
                        if (StringUtils.isNonNullString(value)) {
                            value = URLDecoder.decode(value,
                                    SdkConfig.getInstance().charset);
                            result.setTitle(value);
                        }
                    }
                }

                if (!jsonAll.isNull("rightmark")) {
                    JSONObject jsonObj = jsonAll.getJSONObject("rightmark");
                    if (!jsonObj.isNull("id")) {
                        result.setPrevLabel(jsonObj.getString("id"));
                    }
                    if (!jsonObj.isNull("name")) {
                        String value = jsonObj.getString("name");
                        ResourceHelper.log("@dev", "name = " + value);
                        if (StringUtils.isNonNullString(value)) {
                            value = URLDecoder.decode(value,
                                    SdkConfig.getInstance().charset);
                            result.setNextLabel(value);
                        }
                    }
                }

                // Reset before the check, so a missing "content" key leads straight to the 101001
                // branch.
                section = null;
                if (!jsonAll.isNull("content")) {
                    section = parseSection(jsonAll
                            .getJSONObject("content"));
                }

                if (section != null) {
                    result.setSequence(section);
                } else {
                    result.setCode("101001");
                    result.setMessage("点击广告上报数据-读取失败");
                }

            } catch (Exception e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("点击广告上报数据-读取失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("点击广告上报数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 解析列表内容
     */
    private AppSection parseSection(JSONObject jsonObj) {

        // Builds one AppSection with the decoded name as header, the decoded "showmore" as footer,
        // the "id" as label and the parsed apps as items. It returns null when "apps" is missing,
        // when every app was dropped or when anything throws, so a returned section holds at least
        // one app.
        AppSection section = null;
        try {
            section = new AppSection();

            // The header is set only for a non-empty name; otherwise it stays unset and the
            // section is still returned if it has apps.
            if (!jsonObj.isNull("name")) {
                String value = jsonObj.getString("name");
                if (StringUtils.isNonNullString(value)) {
                    /* 字符-解码 */
                    value = URLDecoder.decode(value,
                            SdkConfig.getInstance().charset);
                    section.setHeader(value);
                }
            }

            // Only a non-empty showmore sets the footer here. parsePopChart supplies its default
            // text for the other cases.
            if (!jsonObj.isNull("showmore")) {
                String value = jsonObj.getString("showmore");
                if (StringUtils.isNonNullString(value)) {
                    /* 字符-解码 */
                    value = URLDecoder.decode(value,
                            SdkConfig.getInstance().charset);
                    // 更多内容
                    section.setFooter(value);
                }
            }

            if (!jsonObj.isNull("id")) {
                section.setLabel(jsonObj.getString("id"));
            }

            // Apps that parseApp rejects are skipped, and the section is kept only if at least one
            // remains.
            if (!jsonObj.isNull("apps")) {
                List<AppInfo> apps = new ArrayList<AppInfo>();

                JSONArray jsonArray;
                jsonArray = jsonObj.getJSONArray("apps");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    AppInfo app = parseApp(item);
                    if (app != null) {
                        apps.add(app);
                    }
                }

                if (apps.size() > 0) {
                    section.setItems(apps);
                } else {
                    section = null;
                }
            } else {
                section = null;
            }
        } catch (Exception e) {
            section = null;
        }

        return section;
    }

    /**
     * 获取在线活动
     */
    public OnlineResult parseOnline(Context ctx, String res) {

        // Fills up to four optional slots: "act" to left, "gift" to right, "game" to gameItem and
        // "advert" to advertItem. Each is an OnlineItem with an id, a decoded title, an image and
        // a theme type. The code then depends only on "apps": a reply whose slots are filled but
        // whose apps list is missing or empty ends as 101003.
        ResourceHelper.log(logTag, "----getOnline jsonStr---->" + res);

        OnlineResult result = new OnlineResult();

        if (StringUtils.isValid(res)) {
            try {

                JSONObject jsonAll = new JSONObject(res);

                if (!jsonAll.isNull("code")) {
                    result.setCode(jsonAll.getString("code"));
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }

                if (!jsonAll.isNull("datasize")) {
                    result.setDataSize(jsonAll.getString("datasize"));
                }

                // One variable is reused for each slot; a new OnlineItem is created before every
                // slot, so the slots do not share an object.
                OnlineResult.OnlineItem item;
                JSONObject jsonObj;
                if (!jsonAll.isNull("act")) {
                    item = result.new OnlineItem();
                    jsonObj = jsonAll.getJSONObject("act");
                    if (!jsonObj.isNull("id")) {
                        item.setId(jsonObj.getString("id"));
                    }
                    if (!jsonObj.isNull("title")) {
                        String value = jsonObj.getString("title");
                        if (StringUtils.isNonNullString(value)) {
                            /* 字符-解码 */
                            value = URLDecoder.decode(value,
                                    SdkConfig.getInstance().charset);
                            item.setTitle(value);
                        }
                    }
                    if (!jsonObj.isNull("img")) {
                        item.setImage(jsonObj.getString("img"));
                    }
                    if (!jsonObj.isNull("themetype")) {
                        item.setText(jsonObj.getString("themetype"));
                    }
                    result.setLeft(item);
                }

                if (!jsonAll.isNull("gift")) {
                    item = result.new OnlineItem();
                    jsonObj = jsonAll.getJSONObject("gift");
                    if (!jsonObj.isNull("id")) {
                        item.setId(jsonObj.getString("id"));
                    }
                    if (!jsonObj.isNull("title")) {
                        String value = jsonObj.getString("title");
                        if (StringUtils.isNonNullString(value)) {
                            /* 字符-解码 */
                            value = URLDecoder.decode(value,
                                    SdkConfig.getInstance().charset);
                            item.setTitle(value);
                        }
                    }
                    if (!jsonObj.isNull("img")) {
                        item.setImage(jsonObj.getString("img"));
                    }
                    if (!jsonObj.isNull("themetype")) {
                        item.setText(jsonObj.getString("themetype"));
                    }
                    result.setRight(item);
                }

                if (!jsonAll.isNull("game")) {
                    item = result.new OnlineItem();
                    jsonObj = jsonAll.getJSONObject("game");
                    if (!jsonObj.isNull("id")) {
                        item.setId(jsonObj.getString("id"));
                    }
                    if (!jsonObj.isNull("title")) {
                        String value = jsonObj.getString("title");
                        if (StringUtils.isNonNullString(value)) {
                            /* 字符-解码 */
                            value = URLDecoder.decode(value,
                                    SdkConfig.getInstance().charset);
                            item.setTitle(value);
                        }
                    }
                    if (!jsonObj.isNull("img")) {
                        item.setImage(jsonObj.getString("img"));
                    }
                    if (!jsonObj.isNull("themetype")) {
                        item.setText(jsonObj.getString("themetype"));
                    }
                    result.setGameItem(item);
                }

                // The advert slot also reads marktype, wap_link and rptkey, which the other three
                // slots leave unset.
                if (!jsonAll.isNull("advert")) {
                    item = result.new OnlineItem();
                    jsonObj = jsonAll.getJSONObject("advert");
                    if (!jsonObj.isNull("id")) {
                        item.setId(jsonObj.getString("id"));
                    }
                    if (!jsonObj.isNull("title")) {
                        String value = jsonObj.getString("title");
                        if (StringUtils.isNonNullString(value)) {
                            /* 字符-解码 */
                            value = URLDecoder.decode(value,
                                    SdkConfig.getInstance().charset);
                            item.setTitle(value);
                        }
                    }
                    if (!jsonObj.isNull("img")) {
                        item.setImage(jsonObj.getString("img"));
                    }
                    if (!jsonObj.isNull("marktype")) {
                        item.setMarkType(jsonObj.getString("marktype"));
                    }
                    if (!jsonObj.isNull("themetype")) {
                        item.setText(jsonObj.getString("themetype"));
                    }
                    if (!jsonObj.isNull("wap_link")) {
                        item.setWapLink(jsonObj.getString("wap_link"));
                    }
                    if (!jsonObj.isNull("rptkey")) {
                        item.setRptKey(jsonObj.getString("rptkey"));
                    }
                    result.setAdvertItem(item);
                }

                if (!jsonAll.isNull("apps")) {

                    List<AppInfo> apps = new ArrayList<AppInfo>();

                    JSONObject jsonApp;
                    JSONArray jsonArray = jsonAll.getJSONArray("apps");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonApp = jsonArray.getJSONObject(i);
                        // parseApp runs twice for each element. The null test uses the first
                        // result, and the list stores the second, separately built object with the
                        // same data.
                        if (parseApp(jsonApp) != null) {
                            apps.add(parseApp(jsonApp));
                        }
                    }

                    // Zero usable apps overrides the server code with 101003, as does a missing
                    // "apps" key in the branch below.
                    if (apps.size() > 0) {
                        result.setNodes(apps);
                    } else {
                        result.setCode("101003");
                        result.setMessage("获取数据失败-数据列表为空");
                    }
                } else {
                    result.setCode("101003");
                    result.setMessage("获取数据失败-数据列表为空");
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("获取数据失败-解析出错");
            }
        } else {
            result.setCode("201001");
            result.setMessage("获取数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 获取活动信息
     */
    public ActInfoResult parseActInformation(Context ctx, String res) {

        // Reads the "infomation" array, spelled exactly that way, into ActInfo items, plus
        // datasize as title. An empty or missing array gives 101003. Exceptions give 101001
        // without a printed stack trace.
        ResourceHelper.log(logTag, "----getActInformation jsonStr---->" + res);

        ActInfoResult result = new ActInfoResult();

        if (StringUtils.isValid(res)) {
            try {

                JSONObject jsonAll = new JSONObject(res);

                if (!jsonAll.isNull("code")) {
                    result.setCode(jsonAll.getString("code"));
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }

                if (!jsonAll.isNull("datasize")) {
                    result.setTitle(jsonAll.getString("datasize"));
                }

                if (!jsonAll.isNull("infomation")) {

                    JSONObject jsonObj;
                    JSONArray jsonInfos = jsonAll.getJSONArray("infomation");
                    List<ActInfoResult.ActInfo> infos = null;
                    // The list exists only for a non-empty array. For an empty array the loop body
                    // never runs and the null list leads to 101003 below.
                    if (jsonInfos.length() > 0) {
                        infos = new ArrayList<ActInfoResult.ActInfo>();
                    }

                    for (int i = 0; i < jsonInfos.length(); i++) {
                        ActInfoResult.ActInfo info = result.new ActInfo();

                        jsonObj = jsonInfos.getJSONObject(i);

                        // Each item's id goes to link, its decoded name to name, markstr to label,
                        // clicktype to note and clickresult to iconUrl. The text fields are set
                        // only when non-empty.
                        if (!jsonObj.isNull("id")) {
                            info.setLink(jsonObj.getString("id"));
                        }

                        if (!jsonObj.isNull("name")) {
                            String value = jsonObj.getString("name");
                            if (StringUtils.isNonNullString(value)) {
                                /* 字符-解码 */
                                value = URLDecoder.decode(value,
                                        SdkConfig.getInstance().charset);
                                info.setName(value);
                            }
                        }

                        if (!jsonObj.isNull("markstr")) {
                            String value = jsonObj.getString("markstr");
                            if (StringUtils.isNonNullString(value)) {
                                /* 字符-解码 */
                                value = URLDecoder.decode(value,
                                        SdkConfig.getInstance().charset);
                                info.setLabel(value);
                            }
                        }

                        if (!jsonObj.isNull("clicktype")) {
                            info.setNote(jsonObj.getString("clicktype"));
                        }

                        if (!jsonObj.isNull("clickresult")) {
                            info.setIconUrl(jsonObj.getString("clickresult"));
                        }

                        infos.add(info);
                    }
                    // Example: "infomation":[] with a success code ends as 101003 with the
                    // empty-list message.
                    if (infos != null && infos.size() > 0) {
                        result.setItems(infos);
                    } else {
                        result.setCode("101003");
                        result.setMessage("获取数据失败-数据列表为空");
                    }
                } else {
                    result.setCode("101003");
                    result.setMessage("获取数据失败-数据列表为空");
                }
            } catch (Exception e) {
                result.setCode("101001");
                result.setMessage("获取数据失败-解析出错");
            }
        } else {
            result.setCode("201001");
            result.setMessage("获取数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 获取活动列表
     *
     * @param ctx
     *            上下文
     * @param res
     *            返回字符串
     * @return 活动列表
     */
    public ActListResult parseActList(Context ctx, String res) {

        // Reads three arrays under the success code: "act_new" strings into items, "act_hot" into
        // subItems and "act_history" into extras. The final check counts only the hot and history
        // lists, so a reply carrying only new activities ends as 101003.
        ResourceHelper.log(logTag, "----sdk_getActList jsonStr---->" + res);

        ActListResult result = new ActListResult();

        // 变量声明
        String resultCode;
        List<SimpleInfo> hotActs;
        List<SimpleInfo> outdateActs;

        // 初始化变量
        resultCode = "";
        hotActs = new ArrayList<SimpleInfo>();
        outdateActs = new ArrayList<SimpleInfo>();

        if (StringUtils.isValid(res)) {
            try {

                String jsonRes = res;

                if (helper.getChannel(ctx).equals("7")) {
                    jsonRes = res.replaceAll("\n", "");
                }

                JSONObject jsonAll = new JSONObject(jsonRes);
                JSONObject jsonObj;

                if (!jsonAll.isNull("code")) {
                    resultCode = jsonAll.getString("code");
                    result.setCode(resultCode);
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }
                if (!jsonAll.isNull("datasize")) {
                    result.setTitle(jsonAll.getString("datasize"));
                }

                // resultCode stays "" without a "code" key, so none of the three arrays is read
                // and the check below reports 101003.
                if (resultCode.equals(ResultCodes.getInstance().CODE_SUCCESS)) {

                    if (!jsonAll.isNull("act_new")) { // 新活动

                        JSONArray jsonArrayGifts = jsonAll
                                .getJSONArray("act_new");
                        // Created lazily, so an empty "act_new" leaves items unset. getString
                        // turns a numeric element such as 7 into "7".
                        List<String> items = null;
                        for (int i = 0; i < jsonArrayGifts.length(); i++) {

                            if (items == null) {
                                items = new ArrayList<String>();
                            }

                            items.add(jsonArrayGifts.getString(i));
                        }

                        if (items != null) {
                            result.setItems(items);
                        }
                    }

                    // Each hot activity becomes a SimpleInfo with the same key mapping used for
                    // history entries below, so both lists can be shown by the same code.
                    if (!jsonAll.isNull("act_hot")) {

                        JSONArray jsonArrayGifts = jsonAll
                                .getJSONArray("act_hot"); // 热门活动
                        for (int i = 0; i < jsonArrayGifts.length(); i++) {
                            SimpleInfo actItem = new SimpleInfo();

                            jsonObj = jsonArrayGifts.getJSONObject(i);

                            if (!jsonObj.isNull("name")) {
                                String value = jsonObj.getString("name");
                                if (StringUtils.isNonNullString(value)) {
                                    /* 字符-解码 */
                                    value = URLDecoder.decode(value,
                                            SdkConfig.getInstance().charset);
                                }
                                // 活动名称
                                actItem.setAuthor(value);
                            }
                            if (!jsonObj.isNull("id")) {
                                // 活动id
                                actItem.setTitle(jsonObj.getString("id"));
                            }
                            if (!jsonObj.isNull("icon")) {
                                // 活动图片
                                actItem.setUrl(jsonObj.getString("icon"));
                            }
                            if (!jsonObj.isNull("wap_link")) {
                                // 活动链接
                                actItem.setTag(jsonObj.getString("wap_link"));
                            }
                            if (!jsonObj.isNull("slogan")) {
                                String value = jsonObj.getString("slogan");
                                if (StringUtils.isNonNullString(value)) {
                                    /* 字符-解码 */
                                    value = URLDecoder.decode(value,
                                            SdkConfig.getInstance().charset);
                                }
                                // 活动描述
                                actItem.setPath(value);
                            }
                            hotActs.add(actItem);
                        }
                        // Stored even when empty; the emptiness only matters for the final code
                        // check.
                        result.setSubItems(hotActs);
                    }

                    if (!jsonAll.isNull("act_history")) {

                        JSONArray jsonArrayGifts = jsonAll
                                .getJSONArray("act_history"); // 历史活动
                        for (int i = 0; i < jsonArrayGifts.length(); i++) {
                            SimpleInfo actItem = new SimpleInfo();

                            jsonObj = jsonArrayGifts.getJSONObject(i);

                            if (!jsonObj.isNull("name")) {
                                String value = jsonObj.getString("name");
                                if (StringUtils.isNonNullString(value)) {
                                    /* 字符-解码 */
                                    value = URLDecoder.decode(value,
                                            SdkConfig.getInstance().charset);
                                }
                                // 活动名称
                                actItem.setAuthor(value);
                            }
                            if (!jsonObj.isNull("id")) {
                                // 活动id
                                actItem.setTitle(jsonObj.getString("id"));
                            }
                            if (!jsonObj.isNull("icon")) {
                                // 活动图片
                                actItem.setUrl(jsonObj.getString("icon"));
                            }
                            if (!jsonObj.isNull("wap_link")) {
                                // 活动链接
                                actItem.setTag(jsonObj.getString("wap_link"));
                            }
                            if (!jsonObj.isNull("slogan")) {
                                String value = jsonObj.getString("slogan");
                                if (StringUtils.isNonNullString(value)) {
                                    /* 字符-解码 */
                                    value = URLDecoder.decode(value,
                                            SdkConfig.getInstance().charset);
                                }
                                // 活动描述
                                actItem.setPath(value);
                            }
                            outdateActs.add(actItem);
                        }
                        // The history list is stored even when empty, just like the hot list.
                        result.setExtras(outdateActs);
                    }
                }

                // Example: two new activities but empty hot and history lists give 101003 with the
                // no-data message, even though items was set.
                if (outdateActs.size() == 0 && hotActs.size() == 0) {
                    result.setCode("101003");
                    result.setMessage("无列表数据记录");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("活动列表数据-读取失败");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("活动列表数据-读取失败");
            }

        } else {
            result.setCode("201001");
            result.setMessage("获取活动列表数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 获取九宫格广告列表
     */
    public AppListResult parseUXGridView(Context ctx, String res) {

        // Reads the grid list under the success code. Each app gets "p_recomid" as its description
        // and "keyid" as its signature, and "isshowbanner" is stored as the result's date. Any
        // code other than success, or a list with no usable apps, ends as 101003.
        ResourceHelper.log(logTag, "----sdk_getUXGridView jsonStr---->" + res);

        AppListResult result = new AppListResult();

        // 变量声明
        String resultCode;
        List<AppInfo> apps;

        // 初始化变量
        resultCode = "";
        apps = new ArrayList<AppInfo>();

        if (StringUtils.isValid(res)) {
            try {
                String jsonRes = res;

                if (helper.getChannel(ctx).equals("7")) {
                    jsonRes = res.replaceAll("\n", "");
                }

                JSONObject jsonAll = new JSONObject(jsonRes);
                JSONObject jsonObj;

                if (!jsonAll.isNull("code")) {
                    resultCode = jsonAll.getString("code");
                    result.setCode(resultCode);
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }
                if (!jsonAll.isNull("datasize")) {
                    result.setTitle(jsonAll.getString("datasize")); // 广告个数
                }
                if (!jsonAll.isNull("tid")) {
                    result.setSubtitle(jsonAll.getString("tid"));
                }
                // The flag is kept as the raw string from the reply, so callers compare its text
                // rather than a parsed boolean.
                if (!jsonAll.isNull("isshowbanner")) {
                    result.setDate(jsonAll.getString("isshowbanner"));
                }

                if (resultCode.equals(ResultCodes.getInstance().CODE_SUCCESS)) {

                    if (!jsonAll.isNull("apps")) {

                        JSONArray jsonArrayApps = jsonAll.getJSONArray("apps");

                        for (int i = 0, length = jsonArrayApps.length(); i < length; i++) {
                            jsonObj = jsonArrayApps.getJSONObject(i);
                            AppInfo app = parseApp(jsonObj);

                            if (app != null) {
                                // These keys are read from the raw JSON after parseApp has built
                                // the app, because parseApp ignores them.
                                if (!jsonObj.isNull("p_recomid")) {
                                    app.setDescription(jsonObj
                                            .getString("p_recomid"));
                                }
                                if (!jsonObj.isNull("keyid")) {
                                    app.setSignature(jsonObj.getString("keyid"));
                                }
                                apps.add(app);
                            }
                        }
                        result.setComments(apps);
                    }
                }

                // apps is never null, so an empty list alone triggers 101003, which also covers a
                // non-success server code.
                if (apps == null || apps.size() == 0) {
                    result.setCode("101003");
                    result.setMessage("无列表数据记录");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("广告列表数据-读取失败");
            } catch (Exception e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("广告列表数据-读取失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("获取广告列表数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 获取礼包列表
     *
     * @param ctx
     *            上下文
     * @param res
     *            返回字符串
     */
    public GiftListResult parseGiftList(Context ctx, String res) {

        ResourceHelper.log(logTag, "----sdk_getGiftList jsonStr---->" + res);

        // Reads the "p_peck" gift list under the success code into ReportData items, using the
        // mapping described in parseADDetail, with gameid as title and rptkey as tag. There is no
        // empty-list override, so a success reply with zero gifts keeps its success code.
        GiftListResult result = new GiftListResult();

        // 变量声明
        String resultCode;
        List<ReportData> gifts;

        // 初始化变量
        resultCode = "";
        gifts = new ArrayList<ReportData>();

        if (StringUtils.isValid(res)) {
            try {

                String jsonRes = res;

                if (helper.getChannel(ctx).equals("7")) {
                    jsonRes = res.replaceAll("\n", "");
                }

                JSONObject jsonAll = new JSONObject(jsonRes);
                JSONObject jsonObj; // 一个礼包

                if (!jsonAll.isNull("code")) {
                    resultCode = jsonAll.getString("code");
                    result.setCode(resultCode);
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }
                if (!jsonAll.isNull("datasize")) {
                    result.setDataSize(jsonAll.getString("datasize")); // 礼包个数
                }

                // With a non-success code the gifts are not read, and the result keeps the
                // server's code and message.
                if (resultCode.equals(ResultCodes.getInstance().CODE_SUCCESS)) {

                    if (!jsonAll.isNull("p_peck")) {

                        JSONArray jsonArrayGifts = jsonAll.getJSONArray("p_peck");

                        for (int i = 0, length = jsonArrayGifts.length(); i < length; i++) {
                            ReportData gift = new ReportData();

                            jsonObj = jsonArrayGifts.getJSONObject(i);

                            // content and name are URL-decoded only when non-empty; the other gift
                            // keys are copied as received.
                            if (!jsonObj.isNull("content")) {
                                String value = jsonObj.getString("content");
                                if (StringUtils.isNonNullString(value)) {
                                    /* 字符-解码 */
                                    value = URLDecoder.decode(value,
                                            SdkConfig.getInstance().charset);
                                }
                                gift.setFileSize(value); // 礼包内容
                            }

                            if (!jsonObj.isNull("giftid")) {
                                gift.setSummary(jsonObj.getString("giftid")); // 礼包ID
                            }

                            if (!jsonObj.isNull("gameid")) {
                                gift.setTitle(jsonObj.getString("gameid")); // 所属游戏id
                            }

                            if (!jsonObj.isNull("starttime")) {
                                gift.setDownloadUrl(jsonObj.getString("starttime")); // 开始时间
                            }

                            if (!jsonObj.isNull("endtime")) {
                                gift.setPublishDate(jsonObj.getString("endtime")); // 结束时间
                            }

                            if (!jsonObj.isNull("appicon")) {
                                gift.setType(jsonObj.getString("appicon")); // 礼包图标
                            }

                            if (!jsonObj.isNull("name")) {
                                String value = jsonObj.getString("name");
                                if (StringUtils.isNonNullString(value)) {
                                    /* 字符-解码 */
                                    value = URLDecoder.decode(value,
                                            SdkConfig.getInstance().charset);
                                }
                                // 礼包名称
                                gift.setCover(value);
                            }

                            if (!jsonObj.isNull("activcode")) { // 激活码
                                gift.setFileMd5(jsonObj.getString("activcode"));
                            }

                            if (!jsonObj.isNull("cue")) { // 提示
                                gift.setLanguage(jsonObj.getString("cue"));
                            }
                            if (!jsonObj.isNull("surplus")) { // 剩余
                                gift.setCategory(jsonObj.getString("surplus"));
                            }
                            if (!jsonObj.isNull("rptkey")) { // 上报关键字
                                gift.setTag(jsonObj.getString("rptkey"));
                            }
                            gifts.add(gift);
                        }
                        // Stored even when empty, so callers get an empty list for "p_peck":[].
                        result.setItems(gifts);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("活动列表数据-读取失败");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("活动列表数据-读取失败");
            }
        } else {
            result.setCode("201001");
            result.setMessage("获取活动列表数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 获取新区列表
     */
    public AreaListResult parseNewAreas(Context ctx, String res) {

        // Reads the "arealist" array into AreaItem entries. The name, date and content are decoded
        // when non-empty; the id, game id, rptkey and image are copied. An empty or missing list
        // gives 101003. This method checks the input with isNonNullString rather than isValid.
        ResourceHelper.log(logTag, "----getNewAreas jsonStr---->" + res);

        AreaListResult result = new AreaListResult();

        if (StringUtils.isNonNullString(res)) {
            try {

                JSONObject jsonAll = new JSONObject(res);

                if (!jsonAll.isNull("code")) {
                    result.setCode(jsonAll.getString("code"));
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }
                if (!jsonAll.isNull("datasize")) {
                    result.setDataSize(jsonAll.getString("datasize"));
                }

                if (!jsonAll.isNull("arealist")) {

                    List<AreaListResult.AreaItem> areas = null;
                    JSONArray jsonAreas = jsonAll.getJSONArray("arealist");
                    // The list exists only for a non-empty array, so an empty array skips the loop
                    // and reaches the 101003 branch with a null list.
                    if (jsonAreas.length() > 0) {
                        areas = new ArrayList<AreaListResult.AreaItem>();
                    }

                    for (int i = 0; i < jsonAreas.length(); i++) {
                        JSONObject jsonObj = jsonAreas.getJSONObject(i);
                        AreaListResult.AreaItem area = result.new AreaItem();

                        if (!jsonObj.isNull("id")) {
                            area.setId(jsonObj.getString("id"));
                        }
                        if (!jsonObj.isNull("gameid")) {
                            area.setGameId(jsonObj.getString("gameid"));
                        }
                        if (!jsonObj.isNull("rptkey")) {
                            area.setRptKey(jsonObj.getString("rptkey"));
                        }
                        if (!jsonObj.isNull("name")) {
                            String value = jsonObj.getString("name");
                            if (StringUtils.isNonNullString(value)) {
                                /* 字符-解码 */
                                area.setName(URLDecoder.decode(value,
                                        SdkConfig.getInstance().charset));
                            }
                        }
                        if (!jsonObj.isNull("img")) {
                            area.setImage(jsonObj.getString("img"));
                        }
                        // The date is URL-decoded like the text fields, so a "+" inside it becomes
                        // a space.
                        if (!jsonObj.isNull("date")) {
                            String value = jsonObj.getString("date");
                            if (StringUtils.isNonNullString(value)) {
                                area.setDate(URLDecoder.decode(value,
                                        SdkConfig.getInstance().charset));
                            }
                        }
                        if (!jsonObj.isNull("content")) {
                            String value = jsonObj.getString("content");
                            if (StringUtils.isNonNullString(value)) {
                                area.setContent(URLDecoder.decode(value,
                                        SdkConfig.getInstance().charset));
                            }
                        }
                        areas.add(area);
                    }

                    // Example: one area entry gives a one-item list and keeps the server's code.
                    if (areas != null && areas.size() > 0) {
                        result.setItems(areas);
                    } else {
                        result.setCode("101003");
                        result.setMessage("获取数据失败-数据列表为空");
                    }
                } else {
                    result.setCode("101003");
                    result.setMessage("获取数据失败-数据列表为空");
                }
            } catch (Exception e) {
                e.printStackTrace();
                result.setCode("101001");
                result.setMessage("获取数据失败-解析出错");
            }
        } else {
            result.setCode("201001");
            result.setMessage("获取数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

    /**
     * 获取广告列表
     *
     * @param ctx
     *            上下文
     * @param res
     *            返回字符串
     * @return 广告列表
     */
    public AppListResult parseListApps(Context ctx, String res) {

        // Reads a plain "apps" list, the datasize as title and a decoded "title" as summary. There
        // is no success-code check and no channel "7" handling. A missing list or one with no
        // usable apps ends as 101003.
        ResourceHelper.log(logTag, "----getListApps jsonStr---->" + res);

        AppListResult result = new AppListResult();

        // 变量声明
        List<AppInfo> apps;

        // 初始化变量
        apps = null;

        if (StringUtils.isValid(res)) {
            try {

                JSONObject jsonAll = new JSONObject(res);

                if (!jsonAll.isNull("code")) {
                    result.setCode(jsonAll.getString("code"));
                }
                if (!jsonAll.isNull("msg")) {
                    result.setMessage(jsonAll.getString("msg"));
                }
                if (!jsonAll.isNull("datasize")) {
                    result.setTitle(jsonAll.getString("datasize")); // 广告个数
                }
                // The summary is set only for a non-empty title, after URL decoding with
                // SdkConfig's charset.
                if (!jsonAll.isNull("title")) {
                    String value = jsonAll.getString("title");
                    if (StringUtils.isNonNullString(value)) {
                        value = URLDecoder.decode(value,
                                SdkConfig.getInstance().charset);
                        result.setSummary(value);// 广告标题
                    }
                }

                if (!jsonAll.isNull("apps")) {

                    JSONObject jsonObj; // 一个广告应用
                    JSONArray jsonArrayApps = jsonAll.getJSONArray("apps");

                    apps = new ArrayList<AppInfo>();
                    for (int i = 0, length = jsonArrayApps.length(); i < length; i++) {
                        jsonObj = jsonArrayApps.getJSONObject(i);
                        AppInfo app = parseApp(jsonObj);
                        if (app != null) {
                            apps.add(app);
                        }
                    }

                    // Zero usable apps overrides the server's code with 101003.
                    if (apps.size() > 0) {
                        result.setComments(apps);
                    } else {
                        result.setCode("101003");
                        result.setMessage("获取数据失败-数据列表为空");
                    }
                } else {
                    result.setCode("101003");
                    result.setMessage("获取数据失败-数据列表为空");
                }
            } catch (Exception e) {
                // Any exception, including a decoding failure, ends as 101001 without a printed
                // stack trace.
                result.setCode("101001");
                result.setMessage("获取数据失败-数据解析错误");
            }
        } else {
            result.setCode("201001");
            result.setMessage("获取数据失败，网络连接不稳定或服务器未启动。");
        }

        return result;
    }

}
