package com.quadalor.util;

import android.content.Context;

import com.quadalor.base.KcUserConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Finds where a number belongs from the location data downloaded from DfinePhoneNumberUrl (the
 * "location" plugin of config/app): a UTF-8 text file with one "prefix,place" per line, prefixes
 * being area codes ("0755") or the first seven digits of mobile numbers ("1380013").
 */
public class KcLocalNameFinder {
	private static final String FILE = "phone_location.txt";

	/** The place of the number, "" when unknown. The flag is not used. */
	public static String findLocalName(String number, boolean flag, Context context) {
		if (number == null) {
			return "";
		}
		String n = number.replaceAll("[^0-9]", "");
		// "8613912345678" (13 digits) becomes "13912345678". Other numbers keep their digits as
		// they are.
		if (n.startsWith("86") && n.length() == 13) {
			n = n.substring(2);
		}
		File file = new File(context.getFilesDir(), FILE);
		// The first lookup downloads the file on the calling thread, with a 20000 ms read timeout.
		if (!file.exists()) {
			String url = KcUserConfig.getDataString(context, "DfinePhoneNumberUrl");
			if (url.length() == 0 || !KcUpdateAPK.download(url, file, 20000, null)) {
				return "";
			}
		}
		String best = "";
		int bestLen = 0;
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			String line;
			while ((line = r.readLine()) != null) {
				int c = line.indexOf(',');
				// Lines with no comma or a leading comma are skipped.
				if (c <= 0) {
					continue;
				}
				String prefix = line.substring(0, c).trim();
				// The longest matching prefix wins whatever the line order, e.g. "0755" over "07".
				if (prefix.length() > bestLen && n.startsWith(prefix)) {
					best = line.substring(c + 1).trim();
					bestLen = prefix.length();
				}
			}
			r.close();
		} catch (Exception e) {
			return "";
		}
		return best;
	}
}
