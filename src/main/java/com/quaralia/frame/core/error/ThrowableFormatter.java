/*
 * Returns the full stack trace of e, causes included, as printStackTrace would print it.
 */
package com.quaralia.frame.core.error;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ThrowableFormatter {
	public static String format(Throwable e) {
		StringWriter writer = new StringWriter();
		e.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
