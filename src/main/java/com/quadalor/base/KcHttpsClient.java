/*
 * Requests the account "nobind_login" endpoint over HTTPS and parses its JSON reply, either
 * returning it to the caller or, on a background thread, broadcasting the text. Both paths build
 * the same URL from the host prefix, the version and brand resources, and a parameter string from
 * KcCoreService. Each connection uses an SSLContext whose trust manager and hostname verifier
 * forward to the platform defaults. A "403" reply whose tk/an/kn values differ from the stored
 * ones saves them in KcUserConfig and repeats the request, guarded by the "is_need_validate_login"
 * flag.
 */
package com.quadalor.base;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;
import com.quadalor.service.KcCoreService;
import com.normetix.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Hashtable;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class KcHttpsClient {
	/**
	 * Runs on the calling thread and returns the parsed reply; if anything fails before parsing,
	 * the result is null.
	 */
	public static JSONObject GetLoginHttps(Context mContext, Hashtable<String, String> bizparams) {
		String mUrl = "https://" + KcHttpTools.getInstance(mContext).getUri_prefix() + "/"
				+ mContext.getResources().getString(R.string.uri_verson) + "/"
				+ mContext.getResources().getString(R.string.brandid) + "/account/nobind_login?"
				+ KcCoreService.returnParamStr(mContext, bizparams, "key");
		CustomLog.i("GDK", "mUrl" + mUrl);
		// The defaultResult resource is what gets parsed when the body is empty.
		String json = mContext.getResources().getString(R.string.defaultResult);
		JSONObject obj = null;
		try {
			try {
				// 创建SSLContext
				SSLContext sslContext = SSLContext.getInstance("TLS");
				// One trust manager and null key managers, so the handshake checks the server
				// chain but offers no client certificate.
				TrustManager[] tm = { new MyTrustManager() };
				// 初始化
				sslContext.init(null, tm, new SecureRandom());

				URL url = new URL(mUrl);
				// 打开连接
				HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
				urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
				urlConnection.setHostnameVerifier(new MyHostnameVerifier());
				urlConnection.setDoOutput(true);
				urlConnection.setDoInput(true);
				urlConnection.connect();

				BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
				StringBuffer sb = new StringBuffer();
				String line = null;
				// readLine strips line breaks, so a multi-line body is joined into one string
				// before parsing.
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}
				if (sb != null && sb.length() > 0) {
					json = sb.toString();
				}
				CustomLog.i("GDK", "sb=" + json);
				obj = new JSONObject(json);
				if (KcJsonTool.GetStringFromJSON(obj, "result").equals("403")) {
					// The request is only repeated when at least one of tk, an or kn differs from
					// the stored value. If all three match, the 403 object is returned unchanged,
					// which stops a loop of identical requests.
					if (!KcUserConfig.getDataString(mContext, "sign_tk").equals(
							KcJsonTool.GetStringFromJSON(obj, "tk"))
							|| KcUserConfig.getDataInt(mContext, "sign_an") != KcJsonTool
									.GetIntegerFromJSON(obj, "an")
							|| KcUserConfig.getDataInt(mContext, "sign_kn") != KcJsonTool
									.GetIntegerFromJSON(obj, "kn")) {
						KcUserConfig.setData(mContext, "sign_tk", KcJsonTool.GetStringFromJSON(obj, "tk"));
						KcUserConfig.setData(mContext, "sign_an", KcJsonTool.GetIntegerFromJSON(obj, "an"));
						KcUserConfig.setData(mContext, "sign_kn", KcJsonTool.GetIntegerFromJSON(obj, "kn"));
					} else {
						return obj;
					}
					// The flag reads as true until first written. After a repeated request it is
					// false, so later 403s only store the new values and return.
					if (!KcUserConfig.getDataBoolean(mContext, "is_need_validate_login", true)) {
						return obj;
					}
					JSONObject objReturn = KcHttpsClient.GetLoginHttps(mContext, bizparams);
					// The flag is cleared only after the nested call returns, so the nested call
					// still sees it as true and may repeat again if the values change once more.
					KcUserConfig.setData(mContext, "is_need_validate_login", false);
					return objReturn;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Throwable e) {
			// errors are swallowed; the caller gets whatever was parsed so far
		}
		return obj;
	}

	/**
	 * Asynchronous form of the same request: the result goes out as the action
	 * "com.kc.logic.login" with the JSON text in the "msg" extra.
	 */
	public static void GetHttps(final Context mContext, final Hashtable<String, String> bizparams) {
		new Thread(new Runnable() {

			@Override
			public void run() {

				String mUrl = "https://" + KcHttpTools.getInstance(mContext).getUri_prefix() + "/"
						+ mContext.getResources().getString(R.string.uri_verson) + "/"
						+ mContext.getResources().getString(R.string.brandid) + "/account/nobind_login?"
						+ KcCoreService.returnParamStr(mContext, bizparams, "key");
				String json = mContext.getResources().getString(R.string.defaultResult);
				CustomLog.i("GDK", "mUrl" + mUrl);
				JSONObject obj = null;
				try {
					try {
						// 创建SSLContext
						SSLContext sslContext = SSLContext.getInstance("TLS");
						TrustManager[] tm = { new MyTrustManager() };
						// 初始化
						sslContext.init(null, tm, new SecureRandom());

						URL url = new URL(mUrl);
						// 打开连接
						HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
						urlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
						urlConnection.setHostnameVerifier(new MyHostnameVerifier());
						urlConnection.setDoOutput(true);
						urlConnection.setDoInput(true);
						urlConnection.connect();


						BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
						StringBuffer sb = new StringBuffer();
						String line = null;
						while ((line = br.readLine()) != null) {
							sb.append(line);
						}
						if (sb != null && sb.length() > 0) {
							json = sb.toString();
						}
						obj = new JSONObject(json);
						if (KcJsonTool.GetStringFromJSON(obj, "result").equals("403")) {
							if (!KcUserConfig.getDataString(mContext, "sign_tk").equals(
									KcJsonTool.GetStringFromJSON(obj, "tk"))
									|| KcUserConfig.getDataInt(mContext, "sign_an") != KcJsonTool.GetIntegerFromJSON(
											obj, "an")
									|| KcUserConfig.getDataInt(mContext, "sign_kn") != KcJsonTool.GetIntegerFromJSON(
											obj, "kn")) {
								KcUserConfig.setData(mContext, "sign_tk", KcJsonTool.GetStringFromJSON(obj, "tk"));
								KcUserConfig.setData(mContext, "sign_an", KcJsonTool.GetIntegerFromJSON(obj, "an"));
								KcUserConfig.setData(mContext, "sign_kn", KcJsonTool.GetIntegerFromJSON(obj, "kn"));
							} else {
								// Returning here still runs the finally block, so listeners
								// receive the 403 text.
								return;
							}
							if (!KcUserConfig.getDataBoolean(mContext, "is_need_validate_login", true)) {
								return;
							}
							// The repeat runs synchronously on this worker thread, and its text
							// replaces json for the broadcast.
							JSONObject objReturn = KcHttpsClient.GetLoginHttps(mContext, bizparams);
							json = objReturn.toString();
							KcUserConfig.setData(mContext, "is_need_validate_login", false);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} finally {
					// This block runs on every exit, including exceptions and early returns, so
					// one broadcast is always sent. It carries the default result, the body, or
					// the repeated reply.
					CustomLog.i("GDK", "sb=" + json);
					Intent it = new Intent();
					it.setAction("com.kc.logic.login");
					it.putExtra("msg", json);
					mContext.sendBroadcast(it);
				}
			}
		}).start();
	}

	// Checks certificates with the platform's default trust store
	public static class MyTrustManager implements X509TrustManager {

		private X509TrustManager delegate;

		/**
		 * The delegate is built lazily. Passing a null KeyStore makes the factory load the system
		 * trust anchors, and the first X509TrustManager found is kept. The method is synchronized
		 * so that concurrent handshakes on one instance build it only once.
		 */
		private synchronized X509TrustManager getDelegate() throws CertificateException {
			if (delegate == null) {
				try {
					TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
					tmf.init((KeyStore) null);
					for (TrustManager t : tmf.getTrustManagers()) {
						if (t instanceof X509TrustManager) {
							delegate = (X509TrustManager) t;
							break;
						}
					}
				} catch (GeneralSecurityException e) {
					throw new CertificateException(e);
				}
				// A factory that yields no X509 manager fails every check instead of accepting the
				// chain.
				if (delegate == null) {
					throw new CertificateException("No X509TrustManager available");
				}
			}
			return delegate;
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			getDelegate().checkClientTrusted(chain, authType);
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			getDelegate().checkServerTrusted(chain, authType);
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			try {
				return getDelegate().getAcceptedIssuers();
			} catch (CertificateException e) {
				// getAcceptedIssuers cannot throw a checked exception, so a setup failure is
				// reported as an empty issuer list.
				return new X509Certificate[0];
			}
		}

	}

	// Checks host names with the platform's default verifier
	public static class MyHostnameVerifier implements HostnameVerifier {
		/**
		 * The platform verifier is read once, when the class loads, and shared by every instance.
		 */
		private static final HostnameVerifier DEFAULT_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

		@Override
		public boolean verify(String hostname, SSLSession session) {
			return DEFAULT_VERIFIER.verify(hostname, session);
		}
	}
}
