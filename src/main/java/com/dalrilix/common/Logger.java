/*
 * Writes timestamped log lines to standard output.
 */
package com.dalrilix.common;

import java.time.LocalDateTime;

public class Logger {

	/**
	 * Prints one line to standard output, after the local date and time.
	 */
	public static void log(String message) {
		System.out.println(LocalDateTime.now() + " " + message);
	}
}
