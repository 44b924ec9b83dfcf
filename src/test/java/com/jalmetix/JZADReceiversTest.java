package com.jalmetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jalmetix.download.AdDataStore;
import com.jalmetix.download.DownloadItemHolder;
import com.jalmetix.download.ProcessMonitorTimer;
import com.jalmetix.download.ReportItem;
import com.jalmetix.download.ResourceInflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.common.DesEnvelope;

/**
 * The running-apps check of JZADALMBC, the install and removal tracking of JZADSetupBC,
 * and the open check's polling limit.
 */
@RunWith(RobolectricTestRunner.class)
public class JZADReceiversTest {
	private static final String MONITOR = "--监控apk打开线程--";
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void afterBootTheRunningAppsCheckReportsOpenedAdAppsOtherAppsAndQueuedReports() throws Exception {
		try (AdStandIn standIn = new AdStandIn()) {
			AdStandIn.downloaded(context, "11", "4", "1", "com.example.chess", "6");
			new AdDataStore(context).updateAdState("11");
			installed("com.example.notes", "Notes");
			running("com.example.chess", "com.example.notes:sync");
			// A show report the server turned away waits in its queue.
			standIn.server.failNext("101001");
			ReportItem show = new ReportItem();
			show.setKind("6");
			show.setAdId("7;8");
			new ResourceInflater().sendShowReports(context, new ArrayList<>(Collections.singletonList(show)));

			context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
			AdStandIn.waitFor("the running-apps alarm", () -> AdStandIn.alarm(context, "com.jalmetix.jzadSDK.action.ELITOR_CLOCK") != null);
			ScheduledAlarm check = AdStandIn.alarm(context, "com.jalmetix.jzadSDK.action.ELITOR_CLOCK");
			assertEquals(900000, check.interval);
			check.operation.send();

			AdStandIn.waitFor("the reports", () -> standIn.report("clickRpt.do", "adid", "11") != null
					&& standIn.report("termoptRpt2.do", "operapppackagename", "com.example.notes") != null
					&& standIn.report("showRpt.do", "adid", "7;8") != null);
			DesEnvelope opened = standIn.report("clickRpt.do", "adid", "11");
			assertEquals("3", opened.param("clickstatus"));
			assertEquals("6", opened.param("clicktype"));
			assertEquals("4", opened.param("reqid"));
			DesEnvelope running = standIn.report("termoptRpt2.do", "operapppackagename", "com.example.notes");
			assertEquals("3", running.param("opertype"));
			assertEquals("Notes", running.param("operappname"));
		}
	}

	@Test
	public void anInstalledAdAppIsReportedThenReportedOpenedOnceItRuns_aRemovedOneIsReportedAndForgotten() throws Exception {
		try (AdStandIn standIn = new AdStandIn()) {
			AdStandIn.downloaded(context, "12", "5", "1", "com.example.racer", "13");
			AdStandIn.downloaded(context, "13", "5", "1", "com.example.puzzle", "10");
			NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notifications.notify(12, new Notification());

			deliver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.racer")));
			AdStandIn.waitFor("the install reports", () -> standIn.report("clickRpt.do", "clickstatus", "2") != null
					&& standIn.report("termoptRpt2.do", "opertype", "1") != null);
			assertEquals("12", standIn.report("clickRpt.do", "clickstatus", "2").param("adid"));
			assertEquals("13", standIn.report("clickRpt.do", "clickstatus", "2").param("clicktype"));
			assertEquals("com.example.racer", standIn.report("termoptRpt2.do", "opertype", "1").param("operapppackagename"));
			assertNull(shadowOf(notifications).getNotification(12));
			assertEquals("12", new AdDataStore(context).queryInstallAd("com.example.racer").get("adid"));

			running("com.example.racer");
			AdStandIn.waitFor("the open report", () -> standIn.report("clickRpt.do", "clickstatus", "3") != null);
			assertEquals("12", standIn.report("clickRpt.do", "clickstatus", "3").param("adid"));
			assertTrue(new AdDataStore(context).queryDownloadAd("com.example.racer").isEmpty());

			deliver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.puzzle")));
			AdStandIn.waitFor("the removal report", () -> standIn.report("termoptRpt2.do", "opertype", "2") != null);
			assertEquals("com.example.puzzle", standIn.report("termoptRpt2.do", "opertype", "2").param("operapppackagename"));
			AdStandIn.waitFor("the record dropped", () -> new AdDataStore(context).queryDownloadAd("com.example.puzzle").isEmpty());
		}
	}

	@Test
	public void theOpenCheckPollsAgainOnlyWhileItHasPollsLeft() {
		running("com.example.other");
		DownloadItemHolder lastPoll = new DownloadItemHolder(context, "com.example.gone", 1, "6");
		DownloadItemHolder twoPolls = new DownloadItemHolder(context, "com.example.gone", 2, "6");
		int before = monitors();
		new ProcessMonitorTimer(context).startTimer(lastPoll, 0);
		AdStandIn.waitFor("the last poll", () -> lastPoll.getMode() == 0);
		assertEquals("no monitor after the last poll", before + 1, monitors());

		new ProcessMonitorTimer(context).startTimer(twoPolls, 0);
		AdStandIn.waitFor("the first of two polls", () -> twoPolls.getMode() == 1);
		AdStandIn.waitFor("a monitor for the next poll", () -> monitors() == before + 3);
	}

	/** As the system delivers a package broadcast: to the ad SDK's receiver that the manifest declares for it. */
	private void deliver(Intent intent) throws Exception {
		int delivered = 0;
		for (ResolveInfo receiver : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			if (receiver.activityInfo.name.startsWith("com.jalmetix.")) {
				((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getConstructor().newInstance()).onReceive(context, intent);
				delivered++;
			}
		}
		assertEquals(1, delivered);
	}

	private int monitors() {
		int count = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (MONITOR.equals(thread.getName())) {
				count++;
			}
		}
		return count;
	}

	private void installed(String packageName, String label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionName = "2.0";
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	private void running(String... processes) {
		List<RunningAppProcessInfo> list = new ArrayList<>();
		for (String name : processes) {
			list.add(new RunningAppProcessInfo(name, 1, new String[] { name }));
		}
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(list);
	}
}
