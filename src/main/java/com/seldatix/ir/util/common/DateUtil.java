package com.seldatix.ir.util.common;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	/** The current time in the given SimpleDateFormat pattern. */
	public static String getFormatString(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
