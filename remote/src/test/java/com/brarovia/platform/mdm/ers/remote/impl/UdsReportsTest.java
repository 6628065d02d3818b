/*
 * Runs the seven summary reports and their details through the RemoteDriver, on a SQL database the
 * context reaches through its DataSource. The cases check summaries against details by counting
 * detail rows per value. A few cases change rows through execute and undo the change in finally.
 * They must undo it because the context and data are shared by all cases of the class. The last
 * case checks that filters, sorts and pages on details work on values the extractors read.
 */
package com.brarovia.platform.mdm.ers.remote.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.brarovia.platform.mdm.ers.remote.IRemoteDriver;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Map;
import java.util.TreeMap;

import javax.sql.DataSource;
import javax.ws.rs.core.StreamingOutput;

import org.codehaus.jackson.JsonNode;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The seven report pairs of UdsHints, each summary and its details, through RemoteDriver in the
 * war's Spring context on the stand-in UDS data (stubs, sqlserver/ers_uds.sql). Seven devices
 * count: devices 1 to 5, 8 and 9; device 6 is deactivated and device 7 has only an orphaned link.
 */
public class UdsReportsTest {

	/**
	 * The context and driver are shared by all cases and closed once after them, so every data
	 * change a case makes must be undone.
	 */
	private static ClassPathXmlApplicationContext _context;
	private static IRemoteDriver _driver;

	@BeforeClass
	public static void start() {
		_context = StandInService.start(null);
		_driver = _context.getBean(IRemoteDriver.class);
	}

	@AfterClass
	public static void stop() {
		_context.close();
	}

	@Test
	public void topDeviceCounts() throws Exception {
		// The counts are 3 + 2 + 1 + 1 = 7, one a device that counts, spread over four models.
		JsonNode models = StandInService.rows(_driver.getTopNDeviceCounts("{}"));
		// one row a model, whichever active states its devices are in
		assertEquals(4, models.size());
		assertEquals(map("Phone A", 3, "Phone B", 2, "Phone D", 1, "Tablet C", 1), sum(models, "name", "count"));
		details(_driver.getTopDeviceCountDetails("{}"), 7);
	}

	@Test
	public void activationDistribution() throws Exception {
		// A name of null sums all twelve months under "". Six of the seven devices fall in the
		// last twelve months.
		JsonNode months = StandInService.rows(_driver.getDeviceActivationOverTime("{}"));
		assertEquals(12, months.size());
		assertEquals(map("", 6), sum(months, null, "devicecount"));
		// device 8 was activated before the last twelve months
		assertFilled(details(_driver.getDeviceActivationOverTimeDetails("{}"), 7), "activationtime");
	}

	@Test
	public void distributionOverCarriers() throws Exception {
		// The summary and the details must agree, with 1 + 3 + 1 + 2 = 7. The "" key is a device
		// without a carrier; the details count rows, since count is null.
		assertEquals(map("", 1, "Carrier One", 3, "Carrier Three", 1, "Carrier Two", 2),
				sum(_driver.getDeviceDistributionOverCarriers("{}"), "carrier", "devicecount"));
		assertEquals(map("", 1, "Carrier One", 3, "Carrier Three", 1, "Carrier Two", 2),
				sum(details(_driver.getDeviceDistributionOverCarriersDetails("{}"), 7), "homecarrier", null));
	}

	@Test
	public void distributionOverPlatform() throws Exception {
		// Three platforms account for 4 + 2 + 1 = 7 devices.
		JsonNode platforms = StandInService.rows(_driver.getDeviceDistributionOverPlatform("{}"));
		assertEquals(3, platforms.size());
		assertEquals(map("Android", 4, "iOS", 2, "windows", 1), sum(platforms, "platformname", "devicecount"));
		JsonNode rows = details(_driver.getDeviceDistributionOverPlatformDetails("{}"), 7);
		// Five devices have an empty client version, and one each has 2.0 and 2.1.
		assertEquals(map("", 5, "2.0", 1, "2.1", 1), sum(rows, "clientversion", null));
		assertEquals(map("false", 5, "true", 2), sum(rows, "securecontainer", null));
	}

	@Test
	public void complianceViolations() throws Exception {
		// These counts add up to 8, which is more than the seven devices, so a device can count
		// under more than one type. The details therefore have eight rows.
		Map<String, Integer> expected = map("InCompliance", 3, "JailbrokenOrRooted", 1, "MandatoryApplicationNotInstalled", 1,
				"MandatoryApplicationNotUpdated", 1, "OptionalApplicationNotUpdated", 2);
		assertEquals(expected, sum(_driver.getComplianceViolations("{}"), "compliancetype", "devicecount"));
		assertEquals(expected, sum(details(_driver.getComplianceViolationDetails("{}"), 8), "compliancetype", null));
	}

	@Test
	public void distributionOverLastContactTime() throws Exception {
		// device 1 was last seen a day ago, within no period
		assertEquals(map("1", 1, "2", 1, "3", 2, "4", 2),
				sum(_driver.getDeviceDistributionOverLastContactTime("{}"), "periodindex", "devicecount"));
		details(_driver.getDeviceDistributionOverLastContactTimeDetails("{}"), 6);

		// a stored timestamp that is no date puts its device in no window, as the day before does
		execute("update kvp_device set value = 'unknown' where id_device = 1 and id_key = 3");
		try {
			assertEquals(map("1", 1, "2", 1, "3", 2, "4", 2),
					sum(_driver.getDeviceDistributionOverLastContactTime("{}"), "periodindex", "devicecount"));
			details(_driver.getDeviceDistributionOverLastContactTimeDetails("{}"), 6);
		} finally {
			// The value is put back as one day before now in 'yyyy-MM-dd HH:mm:ss', the state the
			// other cases expect. Doing it in finally puts it back even when an assert fails.
			execute("update kvp_device set value = FORMATDATETIME(DATEADD(DAY, -1, CURRENT_TIMESTAMP), 'yyyy-MM-dd HH:mm:ss') where id_device = 1 and id_key = 3");
		}
	}

	@Test
	public void topApplicationCounts() throws Exception {
		// There are 2 + 4 + 1 = 7 application links, and the details give one row for each.
		assertEquals(map("Client", 2, "Mail", 4, "Notes", 1),
				sum(_driver.getTopApplicationCounts("{}"), "applicationname", "count"));
		assertEquals(map("Client", 2, "Mail", 4, "Notes", 1),
				sum(details(_driver.getTopApplicationCountDetails("{}"), 7), "applicationname", null));

		// devices 4 and 5 get no list and the JSON null, device 3 loses its phone number
		execute("insert into kvp_device values (4, 7, null), (5, 7, 'null')", "update kvp_device set value = null where id_device = 3 and id_key = 5");
		try {
			assertEquals(map("Client", 2, "Mail", 4, "Notes", 1),
					sum(_driver.getTopApplicationCounts("{}"), "applicationname", "count"));
			// Sorted ascending, the missing phone numbers print as null and come first.
			// +15550100003 no longer appears.
			assertEquals("[null, null, +15550100001, +15550100001, +15550100002, +15550100009, +15550100009]",
					StandInService.rows(_driver.getTopApplicationCountDetails("{\"sortAttributes\":{\"sorts\":[{\"columnAttributes\":"
							+ "{\"mappedName\":\"phoneNumber\"},\"sortDirection\":\"Ascending\"}]}}")).findValuesAsText("phonenumber").toString());
		} finally {
			// The undo deletes only the two inserted rows and restores device 3's original number.
			execute("delete from kvp_device where id_key = 7 and id_device in (4, 5)", "update kvp_device set value = '+15550100003' where id_device = 3 and id_key = 5");
		}
	}

	@Test
	public void extractorsFilterSortAndPageInMemory() throws Exception {
		// Four Android devices are sorted by last contact, newest first. Offset 1 skips the first,
		// and size 2 keeps the second and third.
		assertEquals("[UDID-0002, UDID-0009]", StandInService.rows(_driver.getDeviceDistributionOverPlatformDetails(
				"{\"filterAttributes\":{\"filters\":[{\"column\":{\"mappedName\":\"platformName\"},\"operator\":{\"name\":\"eq\"},\"values\":[\"Android\"]}]},"
				+ "\"sortAttributes\":{\"sorts\":[{\"columnAttributes\":{\"mappedName\":\"lastContactDate\"},\"sortDirection\":\"Descending\"}]},"
				+ "\"pageAttributes\":{\"offset\":1,\"size\":2}}")).findValuesAsText("pin").toString());
		// Only one device has client version 2.1.
		assertEquals("[UDID-0001]", StandInService.rows(_driver.getDeviceDistributionOverPlatformDetails(
				"{\"filterAttributes\":{\"filters\":[{\"column\":{\"mappedName\":\"clientVersion\"},\"operator\":{\"name\":\"eq\"},\"values\":[\"2.1\"]}]}}"))
				.findValuesAsText("pin").toString());
		// Mail has four rows. Sorted by phone number, highest first, and cut to size 3, the lowest
		// number is left out.
		assertEquals("[+15550100009, +15550100003, +15550100002]", StandInService.rows(_driver.getTopApplicationCountDetails(
				"{\"filterAttributes\":{\"filters\":[{\"column\":{\"mappedName\":\"applicationName\"},\"operator\":{\"name\":\"eq\"},\"values\":[\"Mail\"]}]},"
				+ "\"sortAttributes\":{\"sorts\":[{\"columnAttributes\":{\"mappedName\":\"phoneNumber\"},\"sortDirection\":\"Descending\"}]},"
				+ "\"pageAttributes\":{\"offset\":0,\"size\":3}}")).findValuesAsText("phonenumber").toString());
		// With no sort given, the summary comes out in the order of its counts: 4, 2, 1.
		assertEquals("[Mail, Client, Notes]", StandInService.rows(_driver.getTopApplicationCounts("{}")).findValuesAsText("applicationname").toString());
	}

	/**
	 * The details rows: their number, with softwareVersion, deviceOwnership and lastContactDate
	 * filled on each, as the sample data has them for every device.
	 */
	private static JsonNode details(StreamingOutput output, int size) throws Exception {
		JsonNode rows = StandInService.rows(output);
		assertEquals(size, rows.size());
		assertFilled(rows, "softwareversion", "deviceownership", "lastcontactdate");
		return rows;
	}

	private static void assertFilled(JsonNode rows, String... names) {
		for (JsonNode row : rows) {
			for (String name : names) {
				// path answers a missing node instead of null for an absent field, so both an
				// absent field and a JSON null fail here.
				assertFalse(name + " in " + row, row.path(name).isNull() || row.path(name).isMissingNode());
			}
		}
	}

	private static Map<String, Integer> sum(StreamingOutput output, String name, String count) throws Exception {
		return sum(StandInService.rows(output), name, count);
	}

	/**
	 * The counts summed per value of the name column, or the rows counted per value when count is
	 * null; all under "" when name is null.
	 */
	private static Map<String, Integer> sum(JsonNode rows, String name, String count) {
		// A TreeMap compares equal to the one map builds whatever order the rows come in, and it
		// prints sorted keys on failure.
		Map<String, Integer> sums = new TreeMap<String, Integer>();
		for (JsonNode row : rows) {
			// A null name puts every row under "". Otherwise each value is read as text, so a
			// number 1 and the text "1" share a key.
			String key = name == null ? "" : row.get(name).asText();
			// A null count counts rows; otherwise the column's number is added.
			int add = count == null ? 1 : row.get(count).getIntValue();
			sums.put(key, sums.containsKey(key) ? sums.get(key) + add : add);
		}
		return sums;
	}

	/**
	 * Changes the stand-in UDS data for one case; each case puts it back when done.
	 */
	private static void execute(String... statements) throws Exception {
		// The connection comes from the context's own DataSource, so the drivers see the change.
		// Statements run in the given order, and both resources close afterwards.
		try (Connection connection = _context.getBean(DataSource.class).getConnection(); Statement statement = connection.createStatement()) {
			for (String sql : statements) {
				statement.execute(sql);
			}
		}
	}

	private static Map<String, Integer> map(Object... namesAndCounts) {
		Map<String, Integer> map = new TreeMap<String, Integer>();
		// The arguments alternate a name and its count.
		for (int i = 0; i < namesAndCounts.length; i += 2) {
			map.put((String) namesAndCounts[i], (Integer) namesAndCounts[i + 1]);
		}
		return map;
	}
}
