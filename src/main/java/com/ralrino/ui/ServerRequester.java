/*
 * Wraps each backend query in a method that builds a data source and calls one request on the
 * caller's thread. It then maps the outcome to a Message and sends it to the given Handler.
 * Success is decided by comparing the result's code with the shared success code. The what field
 * carries a signed status number, positive for success and negated for failure, and paged calls
 * use a different pair for the first page and for later pages. Exceptions inside each try are
 * caught and still reported as a failure, and several methods set arg1 to 1 in that case.
 */
package com.ralrino.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import java.io.File;

public class ServerRequester {

	/**
	 * Shared helper used for logging, for the cache directory and for file downloads.
	 */
	public ResourceHelper logger = ResourceHelper.getInstance();
	/**
	 * Context handed to every data-source call; it is the Activity given to the constructor.
	 */
	public Context context = null;

	public ServerRequester(Activity ctx) {
		context = ctx;
	}

	/**
	 * Loads the first menu page using the shared AppState.count size. On success, what is 11 and
	 * two side effects run. An author value that differs from the stored one is saved and
	 * downloaded into a cache file, and a non-empty title is saved as a count preference. Any
	 * failure gives -11.
	 */
	public void loadMenuList(int type, final String me, final AppDataStore dataStore,
			Handler handler) {
		long st = System.currentTimeMillis();
		Message msg = new Message();
		ApiRequestBuilder ds = DataSourceFactory.createDataSource(context);
		ApiRequestBuilder af = ds;
		AppListResult arrayLists = null;
		try {
			arrayLists = af.getPaymentInfo(context, me, AppState.count, String.valueOf(type));
			if (arrayLists != null) {
				if (arrayLists.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
					msg.what = 11;
					if(arrayLists.getAuthor()!=null){
						logger.log("*** image ****", "imageindex.jpg" + "--" + arrayLists.getAuthor());
						SharedPreferences sp = context.getSharedPreferences("imageindex", Context.MODE_APPEND);
						// The stored default is the literal "imageindex", so any other author
						// triggers a download, while an unchanged author skips it.
						if(!arrayLists.getAuthor().equals(sp.getString("imageindex", "imageindex"))){
							// The preference is committed before the download starts, so if the
							// download throws, the same author is not downloaded again on later
							// calls.
							sp.edit().putString("imageindex", arrayLists.getAuthor()).commit();
							File file = new File(logger.getCacheDirectory(),CacheFileName.toFileName("imageindex.jpg"));
							ResourceHelper.getInstance().downloadFile(arrayLists.getAuthor(),file);
						}
					}
					if(arrayLists.getTitle()!=null&&!arrayLists.getTitle().equals("")){
						SharedPreferences sp1 = context.getSharedPreferences("adlist_num", Context.MODE_APPEND);
						sp1.edit().putString("adlist_num_datasize", arrayLists.getTitle()).commit();
					}
				}
				else if(arrayLists.getCode().equals("101001") || arrayLists.getCode().equals("201001")){
					// For these two codes, arg1 carries the numeric code, e.g. "201001" gives
					// 201001. Other failure codes leave arg1 at 0.
					msg.what = -11;
					if(StringUtils.isNonNullString(arrayLists.getCode())){
						msg.arg1 = Integer.parseInt(arrayLists.getCode());
					}
				}
				
				else {
					msg.what = -11;
				}
			} else {
				msg.what = -11;
			}
			
			long et = System.currentTimeMillis();		
			logger.log("@Time", "--------MenuList="+(et-st));
			msg.obj = arrayLists;
			// arg2 is 1 only when no exception occurred; the catch path leaves it at 0.
			msg.arg2 = 1;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -11;
		}

		handler.sendMessage(msg);
	}

	/**
	 * Sends 22 on success and -22 otherwise, attaching the result in both cases. A non-success
	 * code is parsed into arg1. A non-numeric code makes parseInt throw, and the catch then sends
	 * -22 with no payload.
	 */
	public void loadOrder(Activity gc, AppInfo order,Handler handler) {
		Message msg = new Message();
		ApiRequestBuilder ds = DataSourceFactory.createDataSource(gc);
		ApiRequestBuilder af = ds;
		ADDetailResult lists = null;
		try {
			lists = af.getLocationRecord(gc, order);
			if (lists != null) {
				if (lists.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
					msg.what = 22;
				}  else {
					msg.what = -22;
					if(StringUtils.isNonNullString(lists.getCode())){
						msg.arg1 = Integer.parseInt(lists.getCode());
					}
				}
			} else {
				msg.what = -22;
			}
			msg.obj = lists;
			// If the request throws, the catch reports -22 to the handler instead.
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -22;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Starts from a -111 failure with no payload and moves to 111 with the result only on success.
	 * A null result throws at getCode, so it keeps the failure defaults, as does any other
	 * exception.
	 */
	public void loadAccount(Handler handler) {
		// Message.obtain(handler) binds the target, so sendToTarget delivers the message without
		// naming the handler again.
		Message msg = Message.obtain(handler);
		ApiRequestBuilder ds = DataSourceFactory.createDataSource(context);
		ApiRequestBuilder af = ds;
		BillboardResult lists = null;
		msg.obj = null;
		msg.what = -111;
		try {
			lists = af.getUserInfo(context);
			if (lists.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
				msg.obj = lists;
				msg.what = 111;
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		msg.sendToTarget();
	}

	/**
	 * Page 1 reports 11 or -11, and later pages report 22 or -22; for example, a failing page 3
	 * gives -22. arg2 is 1 except after an exception.
	 */
	public void loadCount(Handler handler, int page) {
		// The placeholder is replaced by the request's return value, possibly null, which is
		// attached as obj whenever no exception occurs.
		ActListResult lists = new ActListResult();
		Message msg = new Message();
		ApiRequestBuilder ds = DataSourceFactory.createDataSource(context);
		ApiRequestBuilder af = ds;
		try {
			lists = af.getAccountInfo(context, String.valueOf(page));
			if (lists != null) {
				if (lists.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
					msg.what = 11;
					if (page > 1) msg.what = 22;
				} else {
					msg.what = -11;
					if (page > 1) msg.what = -22;
				}
			} else {
				msg.what = -11;
				if (page > 1) msg.what = -22;
			}
			msg.obj = lists;
			msg.arg2 = 1;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -11;
			if (page > 1) msg.what = -22;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Uses the same page mapping as loadCount. After an exception, obj is null and arg1 is 1; a
	 * null result also ends up there, because getCode throws.
	 */
	public void loadItem(Handler handler, int page, String me) {
		Message msg = Message.obtain(handler);
		ApiRequestBuilder ds = DataSourceFactory.createDataSource(context);
		ApiRequestBuilder af = ds;
		AppListResult childs = null;
		msg.obj = null;
		// 0 is only a placeholder; every path below overwrites what.
		msg.what = 0;
		try {
			childs = af.getServerPairInfo(context, me, String.valueOf(page));
			if (childs.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
				msg.what = 11;
				if (page > 1) msg.what = 22;
			}  else {
				msg.what = -11;
				if (page > 1) msg.what = -22;
			}
			msg.obj = childs;
		} catch (Exception e) {
			e.printStackTrace();
			msg.obj = null;
			msg.what = -11;
			msg.arg1 = 1;
			if (page > 1) msg.what = -22;
		}
		msg.sendToTarget();
	}

	/**
	 * The me value, not a page number, selects the pair: "1" gives 11 or -11, and anything else
	 * gives 22 or -22. On success, arg2 holds the count clamped at zero, so -3 becomes 0 and 7
	 * stays 7.
	 */
	public void loadBalance(Handler handler, String me) {
		ApiRequestBuilder ds = DataSourceFactory.createDataSource(context);
		ApiRequestBuilder af = ds;
		Message msg = Message.obtain(handler);
		try {
			SubjectResult iCount = af.getSessionByName(context, me);
			if (iCount.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
				msg.obj = iCount;
				msg.what = 11;
				if(!me.equals("1")){
					msg.what = 22;
				}
				msg.arg2 = iCount.getCount()>0?iCount.getCount():0;
			} else {
				msg.obj = iCount;
				msg.what = -11;
				if(!me.equals("1")){
					msg.what =  -22;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.obj = null;
			msg.what = -11;
			msg.arg1 = 1;
			if(!me.equals("1")){
				msg.what =  -22;
			}
		}
		msg.sendToTarget();
	}


	/**
	 * Mirrors loadItem for card info: page 1 gives 11 or -11, later pages give 22 or -22, and arg1
	 * is 1 after an exception.
	 */
	public void loadDetail(Handler handler, String me, int page) {
		Message msg = Message.obtain(handler);
		ApiRequestBuilder ds = DataSourceFactory.createDataSource(context);
		ApiRequestBuilder af = ds;
		ActInfoResult childs = null;
		msg.obj = null;
		msg.what = 0;
		try {
			childs = af.getCardInfo(context, me, String.valueOf(page));
			if (childs.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
				msg.what = 11;
				if (page > 1) msg.what = 22;
			}  else {
				msg.what = -11;
				if (page > 1) msg.what = -22;
			}
			msg.obj = childs;
		} catch (Exception e) {
			e.printStackTrace();
			msg.obj = null;
			msg.what = -11;
			msg.arg1 = 1;
			if (page > 1) msg.what = -22;
		}
		msg.sendToTarget();
	}

	/**
	 * Same status mapping as loadCount, but arg2 echoes the requested page on every path,
	 * including after an exception.
	 */
	public void loadPageList(Handler handler, String me, int page, int count) {
		Message msg = new Message();
		ApiRequestBuilder ds = DataSourceFactory.createDataSource(context);
		ApiRequestBuilder af = ds;
		try {
			// page + "" turns the int into its decimal string, e.g. 4 becomes "4"; count is passed
			// through unchanged.
			GiftListResult lists = af.getGameInfo(context, me, page + "", count);
			if (lists != null) {
				if (lists.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
					msg.what = 11;
					if (page > 1) msg.what = 22;
				} else {
					msg.what = -11;
					if (page > 1) msg.what = -22;
				}

			} else {
				msg.what = -11;
				if (page > 1) msg.what = -22;
			}
			msg.obj = lists;
			msg.arg2 = page;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -11;
			if (page > 1) msg.what = -22;
			msg.arg2 = page;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Uses only the 22/-22 pair, whatever the page. On success, arg2 is the title parsed as an
	 * integer: an empty title gives 0 and "15" gives 15. A non-numeric title throws, and the catch
	 * then drops the payload and sets arg1 to 1.
	 */
	public void loadRecord(Handler handler, String me, int page, String type) {
		ApiRequestBuilder ds = DataSourceFactory.createDataSource(context);
		Message msg = Message.obtain(handler);
		try {
			AppListResult iRecord = ds.getSessionPayInfo(context, me, page, type);
			if (iRecord.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
				msg.obj = iRecord;
				msg.what = 22;
				msg.arg2 = iRecord.getTitle().equals("")?0:Integer.valueOf(iRecord.getTitle());
			} else {
				msg.obj = iRecord;
				msg.what = -22;
			}
		} catch (Exception e) {
			e.printStackTrace();
			msg.obj = null;
			msg.what = -22;
			msg.arg1 = 1;
		}

		msg.sendToTarget();

	}

	/**
	 * The page arrives as a string: "1" selects 33 or -33, and any other number selects 55 or -55.
	 * The payload is attached only on success. arg1 carries the parsed result code when no
	 * exception occurs, and -1 after one.
	 */
	public void loadStatus(Handler handler, String me, String page) {

		Message msg = new Message();
		ApiRequestBuilder ds = DataSourceFactory.createDataSource(context);
		ApiRequestBuilder af = ds;
		try {

			ReviewListResult iAccount = af.getSessionPair(context,me,page);

			if (iAccount.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {

				msg.obj = iAccount;
				msg.what = 33;
				// Integer.valueOf parses the string before comparing, so "01" also counts as page
				// 1.
				if(Integer.valueOf(page) != 1){
					msg.what = 55;
				}

			} else {
				msg.obj = null;
				msg.what = -33;
				if(Integer.valueOf(page) != 1){
					msg.what = -55;
				}
			}
			// A non-numeric result code throws here after obj and what were set; the catch then
			// resets both to the failure values.
			msg.arg1 = Integer.valueOf(iAccount.getCode());
		} catch (Exception e) {
			e.printStackTrace();
			msg.obj = null;
			msg.arg1 = -1;
			msg.what = -33;
			if(Integer.valueOf(page) != 1){
				msg.what = -55;
			}
		}
		handler.sendMessage(msg);
	}

	/**
	 * Fetches the page after the given one, using the caller's page size. Success sends 55 with
	 * arg2 set to the new page. On any failure, nextPage is stepped back, so arg2 returns the page
	 * the caller already had. For example, page 2 asks for 3 and reports 3 on success or 2 on
	 * failure.
	 */
	public void loadMenuPage(AppListResult root, final String me, final int count, final int page, final AppDataStore dataStore,
			Handler handler) {
		int nextPage = page + 1;
		Message msg = new Message();
		ApiRequestBuilder ds = DataSourceFactory.createDataSource(context);
		ApiRequestBuilder af = ds;
		try {
			AppListResult arrayLists = af.getPaymentInfo(context, me, count, String.valueOf(nextPage));
			if (arrayLists != null) {
				if (arrayLists.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
					msg.what = 55;
				}
				else if(arrayLists.getCode().equals("101001") || arrayLists.getCode().equals("201001")){
					// The two listed codes are handled exactly like the generic failure branch
					// below.
					msg.what = -55;
					nextPage = nextPage -1;
				}
				else {
					msg.what = -55;
					nextPage = nextPage - 1;
				}
			} else {
				msg.what = -55;
				nextPage = nextPage - 1;
			}
			msg.obj = arrayLists;
			msg.arg2 = nextPage;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -55;
			// The catch reports the original page directly, matching the stepped-back value of the
			// other failure paths.
			msg.arg2 = page;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Requests page + 1 and reports 55 or -55, since nextPage exceeds 1 whenever page is at least
	 * 1; only page 0 (nextPage 1) yields 11 or -11. arg2 holds nextPage except after an exception,
	 * where it stays 0.
	 */
	public void loadPage(SortResult root, final String me, final int page, final AppDataStore dataStore,
			Handler handler) {
		int nextPage = page + 1;
		Message msg = new Message();
		ApiRequestBuilder ds = DataSourceFactory.createDataSource(context);
		ApiRequestBuilder af = ds;
		SortResult appPage = null;
		try {
			appPage = af.getUserState(context, me, nextPage+"");
			if (appPage != null) {
				if (appPage.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
					msg.what = 11;
					if (nextPage > 1) msg.what = 55;
				} else {
					msg.what = -11;
					if (nextPage > 1) msg.what = -55;
				}
			} else {
				msg.what = -11;
				if (nextPage > 1) msg.what = -55;
			}
			msg.obj = appPage;
			msg.arg2 = nextPage;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -11;
			if (nextPage > 1) msg.what = -55;
		}
		handler.sendMessage(msg);
	}

	/**
	 * cameraFacing must be a decimal integer string. It is parsed before the try, so a non-numeric
	 * value throws to the caller and no message is sent. "1" gives what 0 and any other number
	 * gives 1; the outcome goes into arg1 as the parsed result code, with obj set only on success.
	 */
	public void submitRecord(String me, Handler handler, String cameraFacing) {
		Message msg = new Message();
		ApiRequestBuilder ds = DataSourceFactory.createDataSource(context);
		ApiRequestBuilder af = ds;
		if(Integer.parseInt(cameraFacing)==1){
			msg.what = 0;
		}else{
			msg.what = 1;
		}
		try {
			DarenListResult results = af.getAuthInfo(context, me, cameraFacing);
			results.getItems();
			if (results.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
				msg.obj = results;
				msg.arg1 =  Integer.valueOf(results.getCode());
			} else {
				msg.obj = null;
				msg.arg1 =  Integer.valueOf(results.getCode());
			}
		} catch (Exception e) {
			// After an exception, arg1 stays 0 and obj stays null, but the message is still sent
			// with the facing-based what.
			e.printStackTrace();
		}
		handler.sendMessage(msg);
	}

	/**
	 * Starts at -33 with no payload; only a success sets 33 and attaches the result.
	 */
	public void loadNotice(Handler handler) {
		Message msg = Message.obtain(handler);
		ApiRequestBuilder ds = DataSourceFactory.createDataSource(context);
		ApiRequestBuilder af = ds;
		SearchResult lists = null;
		msg.obj = null;
		msg.what = -33;
		try {
			lists = af.getLoginInfo(context);
			if (lists.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
				msg.obj = lists;
				msg.what = 33;
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		msg.sendToTarget();
	}
	
	
	/**
	 * Single-page variant: 11 or -11 with the result attached. After an exception, the payload is
	 * null and arg1 is 1.
	 */
	public void loadConfig(Handler handler,String me) {
		Message msg = Message.obtain(handler);
		ApiRequestBuilder ds = DataSourceFactory.createDataSource(context);
		ApiRequestBuilder af = ds;
		PopChartResult lists = null;
		msg.obj = null;
		msg.what = 0;
		try {
			lists = af.getServerInfo(context,me);
			if (lists.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
				msg.what = 11;
			} else {
				msg.what = -11;
			}
			msg.obj = lists;
		} catch (Exception e) {
			e.printStackTrace();
			msg.obj = null;
			msg.what = -11;
			msg.arg1 = 1;
		}
		msg.sendToTarget();
	}
	
	
	/**
	 * Same shape as loadPageList, but the later-page pair is 55/-55 instead of 22/-22; arg2 echoes
	 * the page on every path.
	 */
	public void loadOptions(Handler handler, String me, int page) {
		Message msg = new Message();
		ApiRequestBuilder ds = DataSourceFactory.createDataSource(context);
		ApiRequestBuilder af = ds;
		try {
			AreaListResult lists = af.getFriendPairInfo(context, me, String.valueOf(page));
			if (lists != null) {
				if (lists.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
					msg.what = 11;
					if (page > 1) msg.what = 55;
				} else {
					msg.what = -11;
					if (page > 1) msg.what = -55;
				}

			} else {
				msg.what = -11;
				if (page > 1) msg.what = -55;
			}
			msg.obj = lists;
			msg.arg2 = page;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -11;
			if (page > 1) msg.what = -55;
			msg.arg2 = page;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Reports 111 or -111 based on the result code. The catch still attaches lists, which is null
	 * if the request itself threw, or the returned result if a later step such as getCode threw.
	 */
	public void loadPayment(Handler handler, String me, String type) {
		Message msg = new Message();
		ApiRequestBuilder ds = DataSourceFactory.createDataSource(context);
		ApiRequestBuilder af = ds;
		PersonalInfoResult lists = null;
		try {
			lists = af.getScorePairInfo(context,me,type);
			if (lists != null) {
				if (lists.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
					msg.what = 111;
				} else {
					msg.what = -111;
				}
			} else {
				msg.what = -111;
			}
			msg.obj = lists;
		} catch (Exception e) {
			e.printStackTrace();
			msg.what = -111;
			msg.obj = lists;
		}
		handler.sendMessage(msg);
	}
	
	
	/**
	 * Only a success changes the defaults, to what 1 with the result. A failure code, a null
	 * result or an exception all send what 0 with no payload.
	 */
	public void loadInfo(Handler handler, int id) {
		Message msg = Message.obtain(handler);
		ApiRequestBuilder ds = DataSourceFactory.createDataSource(context);
		ApiRequestBuilder af = ds;	
	
		ReportResult results = null;
		msg.obj = null;
		msg.what = 0;
		try {
			results = af.getLinkInfo(context,String.valueOf(id));
			if (results.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
				msg.obj = results;
				msg.what = 1;
			} 	
		} catch (Exception e) {
			 
			e.printStackTrace();		
		}
		msg.sendToTarget();
	}
	/**
	 * Same page mapping and exception marker as loadItem, using the role request.
	 */
	public void loadDetailPage(Handler handler, int page,String me) {
		Message msg = Message.obtain(handler);
		ApiRequestBuilder ds = DataSourceFactory.createDataSource(context);
		ApiRequestBuilder af = ds;
		OnlineResult lists = null;
		msg.obj = null;
		msg.what = 0;
		try {
			lists = af.getRolePairResult(context, me, page+"");
			if (lists.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
				msg.what = 11;
				if (page > 1) msg.what = 22;
			}  else {
				msg.what = -11;
				if (page > 1) msg.what = -22;
			}
			msg.obj = lists;
		} catch (Exception e) {
			e.printStackTrace();
			msg.obj = null;
			msg.what = -11;
			msg.arg1 = 1;
			if (page > 1) msg.what = -22;
		}
		msg.sendToTarget();
	}
	/**
	 * Reports 11 or -11 with the result attached; an exception sends -11 with a null payload and
	 * arg1 set to 1.
	 */
	public void loadProfile(Handler handler,String me) {
		Message msg = Message.obtain(handler);
		ApiRequestBuilder ds = DataSourceFactory.createDataSource(context);
		ApiRequestBuilder af = ds;
		NewListResult lists = null;
		msg.obj = null;
		msg.what = 0;
		try {
			lists = af.getAccountByName(context, me);
			if (lists.getCode().equals(ResultCodes.getInstance().CODE_SUCCESS)) {
				msg.what = 11;
			} 
			else {
				msg.what = -11;
			}
			msg.obj = lists;
		} catch (Exception e) {
			e.printStackTrace();
			msg.obj = null;
			msg.what = -11;
			msg.arg1 = 1;
		}
		msg.sendToTarget();
	}
}
