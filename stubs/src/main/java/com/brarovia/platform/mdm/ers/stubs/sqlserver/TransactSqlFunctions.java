/*
 * Part of the SQL Server stand-in: the T-SQL functions the reports call that H2 lacks, bound in
 * each stand-in database's script with CREATE ALIAS.
 */
package com.brarovia.platform.mdm.ers.stubs.sqlserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public final class TransactSqlFunctions {

	private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd[ HH:mm[:ss]]");

	private TransactSqlFunctions() {
	}

	/**
	 * STR(number): the number rounded to a whole number, right-aligned in ten characters.
	 */
	public static String str(Double number) {
		return number == null ? null : String.format("%10d", Math.round(number));
	}

	/**
	 * ISDATE(text): 1 when the text reads as a date, or a date and time, else 0.
	 */
	public static int isdate(String text) {
		try {
			DATE_TIME.parseBest(text == null ? "" : text.trim(), LocalDateTime::from, java.time.LocalDate::from);
			return 1;
		} catch (DateTimeParseException e) {
			return 0;
		}
	}
}
