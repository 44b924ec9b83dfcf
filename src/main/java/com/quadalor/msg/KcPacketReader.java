/*
 * Runs a background thread that reads framed packets from the stream of a KcTcpConnection, decodes
 * each one into a KcDataPack and acts on it. run() reads an 8-byte header and the body it
 * announces, then passes the pack to HandleDataPack. HandleDataPack parses the body as JSON:
 * control packets may save a session id or close the connection, and notice packets are forwarded
 * as a broadcast to KcNoticeBroadcastReceiver. shutdown() sets the flag that ends the loop, and
 * any error other than a read timeout closes the connection and ends the thread.
 */
package com.quadalor.msg;

import android.content.Intent;
import android.os.Bundle;

import com.quadalor.KcApplication;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcJsonTool;
import com.quadalor.base.KcUserConfig;
import org.json.JSONObject;
import com.quadalor.receiver.KcNoticeBroadcastReceiver;
import com.quadalor.util.KcRc4;
import com.normetix.R;

import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;

public class KcPacketReader extends Thread {
	protected boolean done = false;
	private static final String TAG = "DataPack";
	private KcTcpConnection connection;

	public KcPacketReader(final KcTcpConnection conn) {
		super();
		this.connection = conn;
	}
	/**
	 * Parse the request from InputStream.
	 */
	@SuppressWarnings("static-access")
	@Override
	public void run() {

		CustomLog.v(TAG, "--------------START READER THREAD-----------------");
		while (!done) {
			try {

				final InputStream reader = connection.reader;

				byte[] readByteArray = new byte[8];
				int length = reader.read(readByteArray);
				// End of stream leaves the loop without calling connection.shutdown.
				if (length == -1) {
					break;
				} else if (length < 8) {
					CustomLog.v(TAG, "reader.read length = "+length);
					readByteArray = null;
					continue;
				} else {

					// The first header byte must be 32 (0x20); otherwise everything now buffered
					// is skipped to get back to the start of a packet.
					if (readByteArray[0] != 32) {
						// if pacekt head is error
						reader.skip(reader.available());
						readByteArray = null;
						continue;
					}
					KcDataPack cbPack = new KcDataPack();
					cbPack.ver = 0x20;
					cbPack.logId = readByteArray[1];
					byte responeId = readByteArray[2];
					byte b = (byte) (responeId >> 6);
					// The low 6 bits select the packet family, e.g. 0x46 & 0x3f = 6, a notice
					// packet.
					cbPack.lordFunction = (byte) (responeId & 0x3f);
	
					cbPack.timeFunction = readByteArray[3];
					// Big-endian 16-bit value: bytes 0x01, 0x2C give (1 << 8) + 44 = 300; the low
					// byte is masked so it adds as 0..255.
					cbPack.serialId = (short) (((short) (readByteArray[4] << 8)) + (short) (readByteArray[5] & 0xff));
					// A length whose top bit is set comes out negative, so, as with zero, no body
					// is read and body stays null.
					cbPack.length = (short) (((short) (readByteArray[6] << 8)) + (short) (readByteArray[7] & 0xff));
					if (cbPack.length > 0) {
						byte[] body = new byte[cbPack.length];
						int got = 0, n;
						// read may return fewer bytes than asked, so this keeps filling the
						// remaining space until the full length arrives or the stream returns
						// nothing.
						while (got < cbPack.length && (n = reader.read(body, got, cbPack.length - got)) > 0) {
							got += n;
						}
						if (got == cbPack.length) {// There have the real content
							try {
								// logId 1 marks an encrypted body, decoded by KcRc4 with the
								// Tcp_key string resource; any other id is read as plain text in
								// the platform default charset.
								if (cbPack.logId == (byte) 0x01) {
									cbPack.body = KcRc4.decry_RC4(
											body,
											KcApplication.getInstance()
													.getResources().getString(
															R.string.Tcp_key));
								} else {
									cbPack.body = new String(body);
								}
							} catch (Exception e) {
								e.printStackTrace();
								CustomLog.v(TAG, "PacketReader RC4 解析:"+ e.toString());
							}
						} else {
							reader.skip(reader.available());
							readByteArray = null;
							body = null;
							continue;
						}
					}

					CustomLog.v(TAG, "READ_BODY:" + cbPack.body);
					HandleDataPack(cbPack);
					// Update the last time
					KcTcpConnection.READTCPPACKAGETIME = System.currentTimeMillis();
					sleep(10);
				}
			} catch (SocketTimeoutException e1) {
				// a read timeout keeps the reader running
				e1.printStackTrace();
				CustomLog.v(TAG, "PacketReader  消息操作有异常:"
						+ e1.toString());
			} catch (Exception e) {
				e.printStackTrace();
				// Any other failure closes the connection with reason "read" and stops this
				// thread.
				connection.shutdown("read");
				CustomLog.v(TAG, "PacketReader  消息操作有异常:"+ e.toString());
				break;
			}
		}

	}
	
	/**
	 * Acts only on lordFunction 0 (connection control, chosen by timeFunction) or 6 (notice);
	 * other families and any JSON error are ignored.
	 */
	private void HandleDataPack(KcDataPack pack) {
		if (pack.body == null || pack.body.length() == 0) {
			return;
		}

		JSONObject bodyjb;
		try {
			bodyjb= new JSONObject(pack.body);
			if (pack.lordFunction == 0) {
				switch (pack.timeFunction) {
				case 1:
					boolean success = bodyjb.getString("result").equals("0");
					try {
						if (success) {
							if (bodyjb.getString("sid") != null)
								KcUserConfig.setData(KcApplication.getContext(),"tcpsid", bodyjb.getString("sid"));
						}
					} catch (Exception e) {
					}

					break;
				// Kick-out closes the connection, then stores false under jkey_iskickout.
				case 3:
					connection.shutdown("服务端kick out");
					KcUserConfig.setData(KcApplication.getContext(), "jkey_iskickout", false);
					break;
				case 2:
					if (bodyjb.getString("result").equals("5")) {
						connection.shutdown("服务器达到最大连接数");
					}
					break;
				default:
					break;
				}
			} else if (pack.lordFunction == 6) {
				try {
					Intent intent = new Intent(KcApplication.getContext(), KcNoticeBroadcastReceiver.class);
					Bundle mBundle = new Bundle();

					// The link is the URL-decoded "url" field, or "redirect_target" when that is
					// empty; these bundle keys must match the ones KcNoticeBroadcastReceiver
					// reads.
					String messagelink = KcJsonTool.GetStringFromJSON(bodyjb, "url");
					messagelink = URLDecoder.decode(messagelink);

					if (messagelink != null && messagelink.length() > 0) {
						mBundle.putString("messagelink", messagelink);
					} else {
						mBundle.putString("messagelink", bodyjb.getString("redirect_target"));
					}
					// getString throws if a field is missing, and the catch below then drops the
					// whole notice without broadcasting.
					mBundle.putString("display_type",bodyjb.getString("display_type"));
					mBundle.putString("messageid", bodyjb.getString("msg_id"));
					mBundle.putString("messagebody", bodyjb.getString("content"));
					mBundle.putString("messagetitle", bodyjb.getString("title"));
					mBundle.putString("messagebuttontext",bodyjb.getString("button_text"));

					mBundle.putString("messagelinktype",bodyjb.getString("redirect_type"));
					mBundle.putString("push_id", bodyjb.getString("push_id"));

					intent.putExtras(mBundle);
					KcApplication.getContext().sendBroadcast(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	/**
	 * Shuts the packet reader down.
	 */
	public void shutdown() {
		// Only sets the flag; the thread stops after its current blocking read returns and the
		// loop condition is checked again.
		done = true;
	}
}
