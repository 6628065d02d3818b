/*
 * Lowercase keys that tie the report definitions together. Each key is used twice: as the
 * @JsonProperty name on a report row's getter and setter, and as the mapped name of the matching
 * ColumnAttributes constant. Because of this, the name that a filter or sort uses for a column is
 * the same one that appears in the JSON output. Changing a value here renames the JSON field and
 * the column name together.
 */
package com.brarovia.platform.mdm.ers.search.api;

/**
 * The data field names used in tree structures that are rendered to JSON.
 */
public final class DataFieldNames {
	//dash boards
	public static final String NAME = "name";
	public static final String COUNT = "count";
	
	/**
	 * Keys for aggregated dashboard rows; DEVICE_COUNT is shared by several summary reports,
	 * including the compliance summary, whose getCount uses it instead of COUNT.
	 */
	public static final String PERIOD_INDEX = "periodindex";
	public static final String YEAR_INDEX = "yearindex";
	public static final String MONTH_INDEX = "monthindex";
	public static final String DEVICE_COUNT  = "devicecount";

	//generic ERS
	public static final String USER_ID = "userid";
	/**
	 * Keys for per-device detail rows; only some of them are used as columns by the detail reports
	 * declared here.
	 */
	public static final String PIN = "pin";
	/**
	 * CARRIER is a separate key from HOME_CARRIER, ACTIVE_CARRIER and CURRENT_CARRIER, so a value
	 * written under one is not found under another.
	 */
	public static final String CARRIER = "carrier";
	public static final String DISPLAY_NAME = "displayname";
	public static final String DEVICE_NAME = "devicename";
	public static final String DEVICE_MODEL = "devicemodel";
	public static final String HOME_CARRIER = "homecarrier";
	public static final String ACTIVE_CARRIER = "activecarrier";
	public static final String PLATFORM_NAME = "platformname";
	public static final String EMAIL_ADDRESS = "emailaddress";
	public static final String PHONE_NUMBER = "phonenumber";
	public static final String NETWORK_TYPE = "networktype";
	public static final String SOFTWARE_VERSION = "softwareversion";
	public static final String ACTIVATION_TIME = "activationtime";
	public static final String LAST_CONTACTDATE = "lastcontactdate";
	public static final String DEVICE_OWNERSHIP = "deviceownership";
	public static final String CLIENT_VERSION = "clientversion";
	public static final String MANAGEMENT_TYPE = "managementtype";
	public static final String COMPLIANCE_TYPE = "compliancetype";
	public static final String CURRENT_CARRIER = "currentcarrier";
	public static final String APPLICATION_NAME = "applicationname";
	public static final String APPLICATION_VERSION = "applicationversion";
	public static final String ACTIVATION_STATE = "activationstate";
	public static final String SECURE_CONTAINER = "securecontainer";
	
}
