/*
 * Shared building blocks for hints implementations. It holds column name constants, the default
 * requested format, and factory methods that pair a column name and its column attributes with a
 * formatter chosen by value type. Two abstract inner hints build the full column lists for the
 * compliance-violation details and top-application details reports, leaving only the base query to
 * concrete subclasses. Each call to getSearchAttributes builds a new SearchAttributes, so the
 * parser can fill it for one request without touching another. The class is abstract and
 * implements none of the IHints methods, so a concrete subclass must supply them all.
 */
package com.brarovia.platform.mdm.ers.driver.hint.impl;

import com.brarovia.platform.mdm.ers.driver.hint.IHint;
import com.brarovia.platform.mdm.ers.driver.hint.IHints;
import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.IColumns;
import com.brarovia.platform.mdm.ers.search.ISearchAttributes;
import com.brarovia.platform.mdm.ers.search.api.IComplianceViolationOverTypeDetailsColumns;
import com.brarovia.platform.mdm.ers.search.api.ITopApplicationCountDetailsColumns;
import com.brarovia.platform.mdm.ers.search.columnformatter.BooleanFormatter;
import com.brarovia.platform.mdm.ers.search.columnformatter.DateFormatter;
import com.brarovia.platform.mdm.ers.search.columnformatter.DateTimeFormatter;
import com.brarovia.platform.mdm.ers.search.columnformatter.IntegerFormatter;
import com.brarovia.platform.mdm.ers.search.columnformatter.PlainTextFormatter;
import com.brarovia.platform.mdm.ers.search.impl.DbColumnAttributes;
import com.brarovia.platform.mdm.ers.search.impl.SearchAttributes;

public abstract class AbstractHints implements IHints {
	/**
	 * Column names passed to the factory methods below. Both detail hints reuse these constants,
	 * so changing one changes the name used by every hint built from it.
	 */
	public static final String APPLICATIONS_COLUMN_NAME = "applications";
	public static final String APPLICATION_NAME_COLUMN_NAME = "applicationName";
	public static final String APPLICATION_VERSION_COLUMN_NAME = "applicationVersion";

	public static final String COMPLIANCE_TYPE_COLUMN_NAME = "complianceType";
	public static final String DEVICE_COUNT_COLUMN_NAME = "deviceCount";
	public static final String DEVICE_MODEL_COLUMN_NAME = "deviceModel";

	public static final String DEVICE_OWNERSHIP_COLUMN_NAME = "deviceOwnership";
	public static final String DISPLAY_NAME_COLUMN_NAME = "displayName";
	public static final String EMAIL_ADDRESS_COLUMN_NAME = "emailAddress";

	public static final String HOME_CARRIER_COLUMN_NAME = "homeCarrier";
	public static final String LAST_CONTACT_DATE_COLUMN_NAME = "lastContactDate";
	public static final String NETWORK_TYPE_COLUMN_NAME = "networkType";

	public static final String PHONE_NUMBER_COLUMN_NAME = "phoneNumber";
	public static final String PLATFORM_NAME_COLUMN_NAME = "platformName";
	public static final String SOFTWARE_VERSION_COLUMN_NAME = "softwareVersion";

	public static final String USERID_COLUMN_NAME = "userId";

	public static final String PIN_COLUMN_NAME = "pin";
	public static final String CLIENT_VERSION_COLUMN_NAME = "clientVersion";

	public static final String MANAGEMENT_TYPE_COLUMN_NAME = "managementType";
	public static final String SECURE_CONTAINER_COLUMN_NAME = "secureContainer";
	public static final String ACTIVATION_STATE_COLUMN_NAME = "activationState";

	/**
	 * The requested format that both inner hints set on each attributes object they build.
	 */
	protected final String DEFAULT_FORMAT = "application/resultSetJson";

	/**
	 * Each formatter is created once and shared by every column that any hints instance creates
	 * through these factory methods.
	 */
	private static final DateFormatter DATE_FORMATTER = new DateFormatter();
	private static final DateTimeFormatter DATETIME_FORMATTER = new DateTimeFormatter();
	private static final IntegerFormatter INT_FORMATTER = new IntegerFormatter();
	private static final BooleanFormatter BOOL_FORMATTER = new BooleanFormatter();
	private static final PlainTextFormatter TEXT_FORMATTER = new PlainTextFormatter();

	/**
	 * Pairs a column name and its string column attributes with the shared text formatter. The
	 * generic type keeps a string column from being paired with a date or number formatter.
	 */
	protected static DbColumnAttributes<String> createStringAttributes(
			String name, IColumnAttributes<String> attributes) {
		return new DbColumnAttributes<String>(name, attributes, TEXT_FORMATTER);
	}

	/**
	 * Long values use the date formatter here and the date-time formatter in the next method, so
	 * the same Long column type can be shown either way. The two detail hints below use the
	 * date-time form for the last contact date.
	 */
	protected static DbColumnAttributes<Long> createDateAttributes(String name,
			IColumnAttributes<Long> attributes) {
		return new DbColumnAttributes<Long>(name, attributes, DATE_FORMATTER);
	}

	protected static DbColumnAttributes<Long> createDateTimeAttributes(
			String name, IColumnAttributes<Long> attributes) {
		return new DbColumnAttributes<Long>(name, attributes,
				DATETIME_FORMATTER);
	}

	/**
	 * Integer columns get the shared integer formatter.
	 */
	protected static DbColumnAttributes<Integer> createIntegerAttributes(
			String name, IColumnAttributes<Integer> attributes) {
		return new DbColumnAttributes<Integer>(name, attributes, INT_FORMATTER);
	}

	/**
	 * Boolean columns get the shared boolean formatter.
	 */
	protected static DbColumnAttributes<Boolean> createBooleanAttributes(
			String name, IColumnAttributes<Boolean> attributes) {
		return new DbColumnAttributes<Boolean>(name, attributes, BOOL_FORMATTER);
	}

	/**
	 * Non-static inner class, so each instance needs an enclosing hints object. Subclasses still
	 * supply getBaseQuery.
	 */
	abstract class ComplianceViolationDetailHint implements IHint {
		public ISearchAttributes getSearchAttributes() {
			// A new attributes object per call keeps what the parser writes for one request out of
			// the next one.
			ISearchAttributes attributes = new SearchAttributes();

			attributes.setRequestedFormat(DEFAULT_FORMAT);

			IColumns cs = attributes.getColumns();

			// Twelve columns in all: the last contact date is the only date-time column and all
			// the others are plain text. They are added in the order written here.
			cs.add(createStringAttributes(USERID_COLUMN_NAME,
					IComplianceViolationOverTypeDetailsColumns.USER_ID));
			cs.add(createStringAttributes(DISPLAY_NAME_COLUMN_NAME,
					IComplianceViolationOverTypeDetailsColumns.DISPLAY_NAME));
			cs.add(createStringAttributes(HOME_CARRIER_COLUMN_NAME,
					IComplianceViolationOverTypeDetailsColumns.HOME_CARRIER));
			cs.add(createStringAttributes(PLATFORM_NAME_COLUMN_NAME,
					IComplianceViolationOverTypeDetailsColumns.PLATFORM_NAME));
			cs.add(createStringAttributes(COMPLIANCE_TYPE_COLUMN_NAME,
					IComplianceViolationOverTypeDetailsColumns.COMPLIANCE_TYPE));
			cs.add(createStringAttributes(DEVICE_MODEL_COLUMN_NAME,
					IComplianceViolationOverTypeDetailsColumns.DEVICE_MODEL));
			cs.add(createStringAttributes(SOFTWARE_VERSION_COLUMN_NAME,
					IComplianceViolationOverTypeDetailsColumns.SOFTWARE_VERSION));
			cs.add(createStringAttributes(PHONE_NUMBER_COLUMN_NAME,
					IComplianceViolationOverTypeDetailsColumns.PHONE_NUMBER));
			cs.add(createStringAttributes(NETWORK_TYPE_COLUMN_NAME,
					IComplianceViolationOverTypeDetailsColumns.NETWORK_TYPE));
			cs.add(createDateTimeAttributes(LAST_CONTACT_DATE_COLUMN_NAME,
					IComplianceViolationOverTypeDetailsColumns.LAST_CONTACTDATE));
			cs.add(createStringAttributes(EMAIL_ADDRESS_COLUMN_NAME,
					IComplianceViolationOverTypeDetailsColumns.EMAIL_ADDRESS));
			cs.add(createStringAttributes(DEVICE_OWNERSHIP_COLUMN_NAME,
					IComplianceViolationOverTypeDetailsColumns.DEVICE_OWNERSHIP));

			return attributes;
		}
	};

	/**
	 * Same pattern as the compliance details hint, with the ten columns of the top-application
	 * details report.
	 */
	abstract class TopApplicationCountDetailHint implements IHint {
		@Override
		public ISearchAttributes getSearchAttributes() {
			ISearchAttributes searchAttributes = new SearchAttributes();

			searchAttributes.setRequestedFormat(DEFAULT_FORMAT);

			IColumns cs = searchAttributes.getColumns();

			cs.add(createStringAttributes(USERID_COLUMN_NAME,
					ITopApplicationCountDetailsColumns.USER_ID));
			cs.add(createStringAttributes(DISPLAY_NAME_COLUMN_NAME,
					ITopApplicationCountDetailsColumns.DISPLAY_NAME));
			cs.add(createStringAttributes(DEVICE_MODEL_COLUMN_NAME,
					ITopApplicationCountDetailsColumns.DEVICE_MODEL));
			cs.add(createStringAttributes(PHONE_NUMBER_COLUMN_NAME,
					ITopApplicationCountDetailsColumns.PHONE_NUMBER));
			cs.add(createStringAttributes(EMAIL_ADDRESS_COLUMN_NAME,
					ITopApplicationCountDetailsColumns.EMAIL_ADDRESS));
			cs.add(createStringAttributes(SOFTWARE_VERSION_COLUMN_NAME,
					ITopApplicationCountDetailsColumns.SOFTWARE_VERSION));
			// The last contact date again uses the date-time formatter, and the application name
			// and version columns are added last.
			cs.add(createDateTimeAttributes(LAST_CONTACT_DATE_COLUMN_NAME,
					ITopApplicationCountDetailsColumns.LAST_CONTACTDATE));
			cs.add(createStringAttributes(DEVICE_OWNERSHIP_COLUMN_NAME,
					ITopApplicationCountDetailsColumns.DEVICE_OWNERSHIP));
			cs.add(createStringAttributes(APPLICATION_NAME_COLUMN_NAME,
					ITopApplicationCountDetailsColumns.APPLICATION_NAME));
			cs.add(createStringAttributes(APPLICATION_VERSION_COLUMN_NAME,
					ITopApplicationCountDetailsColumns.APPLICATION_VERSION));

			return searchAttributes;
		}
	};

}
