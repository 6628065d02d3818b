/*
 * Checks that the date and date-time column formatters give correct filter values when one
 * formatter object is used by eight threads at once. Each thread works through its own run of
 * 5,000 values. It compares each value with one made by its own SimpleDateFormat in UTC, wrapped
 * in single quotes. Each future answers null, or the first value that came out wrong.
 */
package com.brarovia.platform.mdm.ers.search.columnformatter;

import static org.junit.Assert.assertNull;

import com.brarovia.platform.mdm.ers.search.IColumnFormatter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class DateFiltersTest {

	@Test
	public void searchesOnManyThreadsEachGetTheirOwnFilterDates() throws Exception {
		// Each formatter class is checked with its own pattern.
		assertRightOnEightThreads(new DateFormatter(), "yyyy-MM-dd");
		assertRightOnEightThreads(new DateTimeFormatter(), "yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * Each thread formats its own run of values; the first one that comes back wrong is reported.
	 */
	private static void assertRightOnEightThreads(IColumnFormatter<Long> formatter, String pattern) throws Exception {
		// Eight threads share the one formatter passed in.
		ExecutorService threads = Executors.newFixedThreadPool(8);
		List<Future<String>> wrong = new ArrayList<Future<String>>();
		for (int t = 0; t < 8; t++) {
			// Each thread's run is separate: thread 3 covers i from 15000 to 19999.
			long first = t * 5000L;
			wrong.add(threads.submit(() -> {
				// This expected formatter belongs to the thread alone and is set to UTC. A wrong
				// value must therefore come from the shared formatter.
				SimpleDateFormat expected = new SimpleDateFormat(pattern);
				expected.setTimeZone(TimeZone.getTimeZone("UTC"));
				for (long i = first; i < first + 5000; i++) {
					// The expected filter value is the formatted date in single quotes.
					String value = "'" + expected.format(new Date(i * 987654321L)) + "'";
					String formatted = formatter.formatForFilter(i * 987654321L);
					if (!value.equals(formatted)) {
						// The thread stops at the first mismatch, and both texts are put in the
						// message.
						return formatted + " instead of " + value;
					}
				}
				return null;
			}));
		}
		for (Future<String> result : wrong) {
			// get waits for each thread. An exception a thread threw comes back wrapped in
			// ExecutionException and fails the test.
			assertNull(result.get());
		}
		threads.shutdown();
	}
}
