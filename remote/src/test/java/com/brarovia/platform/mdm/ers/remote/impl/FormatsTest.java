/*
 * Checks that the requestedFormat field of the search string picks the output format of a report.
 * It runs the RemoteDriver with the DriverTestHints rows, which need no database tables. One
 * context is shared by the whole class: it is started once before the cases and closed once after
 * them. The three formats checked are the default result-set JSON, CSV with caption headers and
 * compressed JSON with meta and array rows.
 */
package com.brarovia.platform.mdm.ers.remote.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The requested format chooses the formatter; DriverTestHints' fixed rows need no tables.
 */
public class FormatsTest {

	private static ClassPathXmlApplicationContext _context;
	private static RemoteDriver _driver;

	@BeforeClass
	public static void start() {
		_context = StandInService.start("com.brarovia.platform.mdm.ers.driver.hint.impl.DriverTestHints");
		_driver = _context.getBean(RemoteDriver.class);
	}

	@AfterClass
	public static void stop() {
		_context.close();
		// The hints property set at start is cleared, so test classes that run later begin with
		// the default hints.
		System.clearProperty("ers.hints");
	}

	@Test
	public void resultSetJsonIsTheDefault() throws Exception {
		// With "{}", no format is named, so the answer is result-set JSON whose "results" hold one
		// object a row. Dates come out as numbers, not text.
		JsonNode rows = StandInService.rows(_driver.getTopDeviceCountDetails("{}"));
		assertEquals(2, rows.size());
		assertTrue(rows.toString(), rows.findValuesAsText("displayname").contains("Jim Brown"));
		assertTrue(rows.get(0).get("lastcontactdate").isNumber());
	}

	@Test
	public void csvAnswersCaptionsAndOneCrLfLineARow() throws Exception {
		String csv = StandInService.text(_driver.getTopDeviceCountDetails("{\"requestedFormat\":\"text/csv\"}"));
		// String.split drops trailing empty strings, so a final CRLF adds no line. The three lines
		// are the caption line plus two rows.
		String[] lines = csv.split("\r\n");
		assertEquals(csv, 3, lines.length);
		// The header holds display captions, not the lower-case column names of the JSON.
		assertEquals("Home carrier,Display name,Device model,Phone number,Email address,PIN,Network type,"
				+ "Software version,Last contact date,Device ownership", lines[0]);
		assertTrue(csv, csv.contains("\r\nRogers,Jim Brown,9900,4162222222,jbrown@test.com,123456,3G,1.0,"));
	}

	@Test
	public void pagedCsvLeavesOutTheRowNumberColumn() throws Exception {
		// Paging with offset 0 and size 2 gives two rows under the header, three lines in all. The
		// header is only "name,count", with no row-number column.
		String csv = StandInService.text(_driver.getTopNDeviceCounts("{\"requestedFormat\":\"text/csv\","
				+ "\"pageAttributes\":{\"offset\":0,\"size\":2},\"sortAttributes\":{\"sorts\":[{\"columnAttributes\":"
				+ "{\"mappedName\":\"name\"},\"sortDirection\":\"Ascending\"}]}}"));
		String[] lines = csv.split("\r\n");
		assertEquals(csv, 3, lines.length);
		assertEquals("name,count", lines[0]);
		assertTrue(csv, csv.contains("\r\nApple iPhone 4S,444\r\n"));
	}

	@Test
	public void compressedJsonAnswersMetaAndOneArrayARow() throws Exception {
		// Compressed JSON answers a "meta" array describing the columns, and "results" as one
		// array of values a row; here there are five rows.
		JsonNode report = new ObjectMapper().readTree(StandInService.text(
				_driver.getTopNDeviceCounts("{\"requestedFormat\":\"application/compressedResultSetJson\"}")));
		assertEquals("name", report.get("meta").get(0).get("name").getTextValue());
		assertEquals(5, report.get("results").size());
		assertTrue(report.get("results").toString(), report.get("results").toString().contains("[\"Samsung Galaxy S3\",222]"));
	}
}
