/*
 * Orders map entries ascending by their Double key, used to sort ping results.
 */
package com.quadalor.service;

import java.util.Comparator;
import java.util.Map;

class PingEntryComparator implements Comparator<Map.Entry<Double, String>> {
	final DefaultConfigTask outer;

	PingEntryComparator(DefaultConfigTask outer) {
		this.outer = outer;
	}

	@Override
	public int compare(Map.Entry<Double, String> lhs,
			Map.Entry<Double, String> rhs) {

		// Only the sign of the key difference matters.
		Double d = lhs.getKey() - rhs.getKey();

		return d > 0 ? 1 : (d == 0 ? 0 : -1);
	}

}
