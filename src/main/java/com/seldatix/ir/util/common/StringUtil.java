/*
 * Tests strings for emptiness, treating null the same as zero length.
 */
package com.seldatix.ir.util.common;

public class StringUtil {
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
