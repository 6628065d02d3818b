/*
 * Captures System.err while the RemoteDriver runs, then checks what a call logs. It checks the
 * entry and exit lines of each call and the request's format, page, filters and sorts, listed
 * under "Parameters". It also checks that a call without a search string still answers.
 */
package com.brarovia.platform.mdm.ers.remote.impl;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class RequestLoggingTest {

	@Test
	public void remoteDriverCallsAreLoggedWithTheirSearchParameters() throws Exception {
		// The original stream is kept so the finally block can put it back.
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		try (ClassPathXmlApplicationContext context = StandInService.start(null)) {
			RemoteDriver driver = context.getBean(RemoteDriver.class);
			// The redirect starts only after the context is up, so startup output does not reach
			// the captured log. Autoflush is on, so each line is written at once.
			System.setErr(new PrintStream(log, true, "UTF-8"));
			// Offset 20 with size 10 must be logged as "20 to 30". The filter is logged as "name
			// eq [x]" and the sort direction in lower case.
			driver.getTopNDeviceCounts("{\"requestedFormat\":\"text/csv\",\"pageAttributes\":{\"offset\":20,\"size\":10},"
					+ "\"filterAttributes\":{\"filters\":[{\"column\":{\"mappedName\":\"name\"},\"operator\":{\"name\":\"eq\"},\"values\":[\"x\"]}]},"
					+ "\"sortAttributes\":{\"sorts\":[{\"columnAttributes\":{\"mappedName\":\"name\"},\"sortDirection\":\"Ascending\"}]}}");
			driver.getVersion();
			// a call without a search string is logged without parameters and still answered
			assertTrue(StandInService.text(driver.getTopNDeviceCounts(null)).contains("Phone A"));
		} finally {
			// Restoring System.err in finally keeps later tests printing to the real stream, even
			// when an assert fails.
			System.setErr(err);
		}
		String text = log.toString("UTF-8");
		assertTrue(text, text.contains("{getTopNDeviceCounts} Entering method...\n\tParameters:\n\trequest format: text/csv"
				+ "\n\trequest pagination: 20 to 30\n\trequest filters:\n\t- name eq [x]\n\trequest sorting:\n\t- name ascending"));
		assertTrue(text, text.contains("{getTopNDeviceCounts} ...Exiting method"));
		// A call with no parameters is logged with nothing under its entry line.
		assertTrue(text, text.contains("{getVersion} Entering method...\n"));
		assertTrue(text, text.contains("{getVersion} ...Exiting method"));
	}
}
