/*
 * Starts the context once for each hints class, with a registry key picked through a system
 * property. Each case calls every one-argument report of IRemoteDriver by reflection, collects its
 * rows by method name and checks known counts from each database. Because the system properties
 * and the context outlive a case, save and restore run around each case to put back the three
 * properties and close the context. The checkCommon method holds the counts the BAS and BDS data
 * share, and checkBas adds those the two BAS hints share.
 */
package com.brarovia.platform.mdm.ers.remote.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brarovia.platform.mdm.ers.remote.IRemoteDriver;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.StreamingOutput;

import org.codehaus.jackson.JsonNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The other back ends (job J15): each hints class, with the registry key of its stand-in database,
 * answers all fourteen reports with rows through the war's Spring context.
 */
public class OtherBackEndsTest {

	/**
	 * These are the properties a case may change: StandInService.start sets the first two, and
	 * reports sets or clears the key path.
	 */
	private static final String[] PROPERTIES = { "ers.settings", "ers.hints", "ers.registry.keyPath" };

	/**
	 * Holds each property's value from before the case, with null meaning it was unset.
	 */
	private final Map<String, String> _saved = new HashMap<String, String>();
	/**
	 * Set by reports; it stays null when a case fails before starting a context.
	 */
	private ClassPathXmlApplicationContext _context;

	@Before
	public void save() {
		for (String name : PROPERTIES) {
			_saved.put(name, System.getProperty(name));
		}
	}

	@After
	public void restore() {
		// The context is closed first, and only then are the saved properties put back.
		if (_context != null) {
			_context.close();
		}
		for (String name : PROPERTIES) {
			// A property that was unset before the case is cleared, not set to an empty value.
			if (_saved.get(name) == null) {
				System.clearProperty(name);
			} else {
				System.setProperty(name, _saved.get(name));
			}
		}
	}

	@Test
	public void bas503() throws Exception {
		// Both BAS versions read the same "Bas" key, so they must give the same counts.
		checkBas(reports("Bas503Hints", "Bas"));
	}

	@Test
	public void bas504() throws Exception {
		checkBas(reports("Bas504Hints", "Bas"));
	}

	@Test
	public void bds() throws Exception {
		Map<String, JsonNode> reports = reports("BdsHints", "Bds");
		checkCommon(reports);
		// The BDS data differs from BAS in its model names and compliance counts: here
		// InCompliance is 5 and BAS has 6.
		assertEquals(3, value(reports.get("getTopNDeviceCounts"), "name", "Model Q1", "count"));
		assertEquals(5, value(reports.get("getComplianceViolations"), "compliancetype", "InCompliance", "devicecount"));
		assertEquals(5, reports.get("getComplianceViolationDetails").size());
		assertEquals(2, matching(reports.get("getDeviceDistributionOverPlatformDetails"), "activationstate", "WorkspaceOnly"));
	}

	@Test
	public void driverTest() throws Exception {
		// A null key clears the key property, so the default key is used. These hints answer fixed
		// rows, with larger totals than the two databases.
		Map<String, JsonNode> reports = reports("DriverTestHints", null);
		assertEquals(2331, sum(reports.get("getTopNDeviceCounts"), "count"));
		assertEquals(540, sum(reports.get("getDeviceActivationOverTime"), "devicecount"));
		assertEquals(100, sum(reports.get("getDeviceDistributionOverLastContactTime"), "devicecount"));
		assertEquals(2, reports.get("getTopApplicationCountDetails").size());
	}

	/**
	 * Both BAS hints read the same data: five devices pass the PIN and model filters.
	 */
	private void checkBas(Map<String, JsonNode> reports) {
		// The BAS data gives five devices in total but six InCompliance devices and six compliance
		// detail rows.
		checkCommon(reports);
		assertEquals(3, value(reports.get("getTopNDeviceCounts"), "name", "Model K1", "count"));
		assertEquals(6, value(reports.get("getComplianceViolations"), "compliancetype", "InCompliance", "devicecount"));
		assertEquals(6, reports.get("getComplianceViolationDetails").size());
		// Every BAS detail row must have a last contact date.
		for (JsonNode row : reports.get("getTopDeviceCountDetails")) {
			assertFalse(row.get("lastcontactdate").isNull());
		}
	}

	/**
	 * Both databases hold five devices the reports count: four activated in the last twelve
	 * months, four last seen in one contact period each (the fifth a day ago), four with a home
	 * carrier, and five counted applications on them.
	 */
	private void checkCommon(Map<String, JsonNode> reports) {
		assertEquals(5, sum(reports.get("getTopNDeviceCounts"), "count"));
		assertEquals(5, reports.get("getTopDeviceCountDetails").size());
		// Activation over time answers twelve rows, one a month, but only four devices fall in
		// them.
		assertEquals(12, reports.get("getDeviceActivationOverTime").size());
		assertEquals(4, sum(reports.get("getDeviceActivationOverTime"), "devicecount"));
		assertEquals(5, reports.get("getDeviceActivationOverTimeDetails").size());
		assertEquals(5, sum(reports.get("getDeviceDistributionOverPlatform"), "devicecount"));
		assertEquals(5, reports.get("getDeviceDistributionOverPlatformDetails").size());
		// Two of the four devices with a carrier are on Rogers; the fifth device has none.
		assertEquals(2, value(reports.get("getDeviceDistributionOverCarriers"), "carrier", "Rogers", "devicecount"));
		assertEquals(4, sum(reports.get("getDeviceDistributionOverCarriers"), "devicecount"));
		assertEquals(5, reports.get("getDeviceDistributionOverCarriersDetails").size());
		assertEquals(5, reports.get("getComplianceViolations").size());
		// Periods 1 to 4 each hold exactly one device. The fifth, seen a day ago, is in none, so
		// the details have four rows.
		for (int period = 1; period <= 4; period++) {
			assertEquals(1, value(reports.get("getDeviceDistributionOverLastContactTime"), "periodindex", String.valueOf(period), "devicecount"));
		}
		assertEquals(4, reports.get("getDeviceDistributionOverLastContactTimeDetails").size());
		// Five applications are counted, and three of them are Maps.
		assertEquals(3, value(reports.get("getTopApplicationCounts"), "applicationname", "Maps", "count"));
		assertEquals(5, sum(reports.get("getTopApplicationCounts"), "count"));
		assertEquals(5, reports.get("getTopApplicationCountDetails").size());
	}

	/**
	 * Starts the context with the hints class and the registry key (null: the default key), and
	 * runs every report of the RemoteDriver with "{}", each of which must answer rows.
	 */
	private Map<String, JsonNode> reports(String hints, String key) throws Exception {
		// The key path points under the product's registry key; with null the property is cleared
		// so the default applies.
		if (key == null) {
			System.clearProperty("ers.registry.keyPath");
		} else {
			System.setProperty("ers.registry.keyPath", "HKEY_LOCAL_MACHINE\\SOFTWARE\\Brarovia\\ERS\\" + key);
		}
		_context = StandInService.start("com.brarovia.platform.mdm.ers.driver.hint.impl." + hints);
		IRemoteDriver driver = _context.getBean(IRemoteDriver.class);
		// The version report takes no argument and is checked here first.
		assertEquals("1.0", driver.getVersion());
		Map<String, JsonNode> reports = new HashMap<String, JsonNode>();
		for (Method report : IRemoteDriver.class.getMethods()) {
			// Only methods with one parameter are reports; getVersion has none, so it is left out.
			if (report.getParameterTypes().length == 1) {
				// Each report is called with "{}", meaning no filter, sort or page, and must
				// answer at least one row.
				JsonNode rows = StandInService.rows((StreamingOutput) report.invoke(driver, "{}"));
				assertTrue(report.getName() + " answers rows", rows.size() > 0);
				reports.put(report.getName(), rows);
			}
		}
		// The count must be exactly fourteen, so a report added to or dropped from the interface
		// breaks this check.
		assertEquals(14, reports.size());
		return reports;
	}

	private static int sum(JsonNode rows, String column) {
		int sum = 0;
		for (JsonNode row : rows) {
			// Every row must have the column; a missing one makes get return null and throws.
			sum += row.get(column).getIntValue();
		}
		return sum;
	}

	/**
	 * This counts the rows whose column, read as text, equals the given text.
	 */
	private static int matching(JsonNode rows, String column, String text) {
		int count = 0;
		for (JsonNode row : rows) {
			count += text.equals(row.get(column).asText()) ? 1 : 0;
		}
		return count;
	}

	/**
	 * This answers the column of the first row whose key column reads as the key. It fails with an
	 * AssertionError when no row matches.
	 */
	private static int value(JsonNode rows, String keyColumn, String key, String column) {
		for (JsonNode row : rows) {
			if (row.get(keyColumn).asText().equals(key)) {
				return row.get(column).getIntValue();
			}
		}
		throw new AssertionError("no row with " + keyColumn + " " + key);
	}
}
