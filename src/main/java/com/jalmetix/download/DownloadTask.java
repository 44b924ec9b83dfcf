package com.jalmetix.download;

import android.content.Context;

/**
 * A download as its status report and query threads see it.
 */
final class DownloadTask {
	String url;
	AdInfo adInfo;
	String status;
	ResourceInflater reporter;
	Context context;
}
