/*
 * Thin wrappers over SimpleDateFormat in the default locale that build a new formatter on every
 * call, so no formatter is shared between threads.
 */
package com.quaralia.frame.core.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** 无法解析时返回null */
	public static Date parse(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}
}
