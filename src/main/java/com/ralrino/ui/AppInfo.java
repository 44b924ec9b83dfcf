/*
 * Holds one app or game entry as a serializable bean that is passed between threads, reports and
 * stored rows. It mixes text, number and time fields with an attached DownloadTask. Most accessors
 * store or return the field exactly as given. getChannel is the one getter that rewrites its
 * value, mapping null, empty or the literal text "null" to "0". equals treats two entries as the
 * same when they share a non-null appId and the same createTime, so list removal in ItemList
 * matches copies, not just the same instance.
 */
package com.ralrino.ui;

import java.io.Serializable;

public class AppInfo implements Serializable {
    /**
     * Rating and score start at 0.0 until set; nothing here limits their range.
     */
    private double rating;
    private double score;
    /**
     * Sent as the sku in both click and game reports, and written into their log lines.
     */
    private String gameName;
    private String appName;
    private String version;
    private String description;
    private String category;
    private String developer;
    private String iconUrl;
    private String thumbnail;
    private String banner;
    private String screenshot;
    private String apkPath;
    private String reportPath;
    private String localPath;
    private String downloadPath;
    private String iconPath;
    private String sourceUrl;
    /**
     * Sent as the price slot of a click report. ReplacementCallback also uses it as the preference
     * key it marks true.
     */
    private String packageName;
    private String checksum;
    /**
     * Counts and sizes from here on are kept as text, so callers parse them before any arithmetic.
     */
    private String size;
    private String ranking;
    private String shortDesc;
    private String tag;
    private String updateTime;
    private String dailyCount;
    private String totalCount;
    private String reviewCount;
    /**
     * Plain ints that default to 0 until set.
     */
    private int sortOrder;
    private int status;
    private String md5;
    private String fileName;
    private String extra;
    private String channel;
    private String subCategory;
    private String summary;
    /**
     * Half of the equality key together with appId.
     */
    private long createTime;
    private String versionName;
    /**
     * Defaults to "0" in the constructor rather than null.
     */
    private String priority;
    private String updateNote;
    private String downloadCount;
    private String keywords;
    private String author;
    private String tagLine;
    private String signature;
    /**
     * Sent as the coupon slot of both report kinds.
     */
    private String reportKey;
    /**
     * The other half of the equality key; a null appId on the compared object disables the appId
     * match.
     */
    private String appId;
    /**
     * Sent as the description of a click report. ReportManager.reportClick overwrites it with 0
     * before sending.
     */
    private int appType;
    private int flag;
    /**
     * Download data for this entry; it stays null until setAdInfo runs.
     */
    private DownloadTask adInfo;
    // Request id of a stored row (reqid column).
    private String id;

    /**
     * Only priority and flag get explicit starting values. Since flag 0 is also the int default,
     * the visible effect is a priority of "0" instead of null.
     */
    public AppInfo() {
        this.priority = "0";
        this.flag = 0;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppId() {
        return this.appId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getBanner() {
        return this.banner;
    }

    public void setScreenshot(String screenshot) {
        this.screenshot = screenshot;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getScreenshot() {
        return this.screenshot;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTag() {
        return this.tag;
    }

    /**
     * A later click report sends whatever package name is stored at that moment.
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getStatus() {
        return this.status;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getSize() {
        return this.size;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getAppType() {
        return this.appType;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getShortDesc() {
        return this.shortDesc;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getPriority() {
        return this.priority;
    }

    public void setUpdateNote(String updateNote) {
        this.updateNote = updateNote;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getMd5() {
        return this.md5;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setTagLine(String tagLine) {
        this.tagLine = tagLine;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public String getUpdateNote() {
        return this.updateNote;
    }

    public String getDownloadCount() {
        return this.downloadCount;
    }

    public String getAuthor() {
        return this.author;
    }

    public String getTagLine() {
        return this.tagLine;
    }

    public String getKeywords() {
        return this.keywords;
    }

    public DownloadTask getAdInfo() {
        return this.adInfo;
    }

    public String getSignature() {
        return this.signature;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Stores the reference as given.
     */
    public void setAdInfo(DownloadTask adInfo) {
        this.adInfo = adInfo;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getReportKey() {
        return this.reportKey;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Changing this changes the coupon sent by any report built afterwards.
     */
    public void setReportKey(String key) {
        this.reportKey = key;
    }

    public String getReportPath() {
        return this.reportPath;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setReportPath(String reportPath) {
        this.reportPath = reportPath;
    }

    public String getIconPath() {
        return this.iconPath;
    }

    /**
     * ReportManager.reportClick overwrites this with 0, so a caller's own value does not survive a
     * click report.
     */
    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public int getFlag() {
        return this.flag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getDownloadPath() {
        return this.downloadPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getLocalPath() {
        return this.localPath;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Example: a channel left unset, set to "" or set to the text "null" all come back as "0". Any
     * other value, including whitespace, comes back unchanged.
     */
    public String getChannel() {
        // The null test must come first, because calling equals on a null channel would throw.
        if (this.channel == null) {
            return "0";
        }
        if (this.channel.equals("") || "null".equals(this.channel)) {
            return "0";
        }
        return this.channel;
    }

    public void setDeveloper(String developer) {
        this.developer = developer;
    }

    public String getDeveloper() {
        return this.developer;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return this.category;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getSubCategory() {
        return this.subCategory;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public double getRating() {
        return this.rating;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public double getScore() {
        return this.score;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getApkPath() {
        return this.apkPath;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getGameName() {
        return this.gameName;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getSourceUrl() {
        return this.sourceUrl;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getChecksum() {
        return this.checksum;
    }

    public void setDailyCount(String dailyCount) {
        this.dailyCount = dailyCount;
    }

    public String getRanking() {
        return this.ranking;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getDailyCount() {
        return this.dailyCount;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public String getTotalCount() {
        return this.totalCount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getReviewCount() {
        return this.reviewCount;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    /**
     * Example: two entries with appId "a1" and createTime 5 are equal even if every other field
     * differs. If the argument's appId is null or either key part differs, the result falls back
     * to Object.equals, which is true only for the same instance.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AppInfo)) {
            return false;
        }
        return ((AppInfo) obj).getAppId() != null && ((AppInfo) obj).getAppId().equals(this.appId) && ((AppInfo) obj).getCreateTime() == this.createTime ? true : super.equals(obj);
    }
}
