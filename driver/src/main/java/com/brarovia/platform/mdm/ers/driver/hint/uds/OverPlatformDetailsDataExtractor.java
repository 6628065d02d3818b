/*
 * Reads device rows from a JDBC result set and pulls each row's client version out of an embedded
 * JSON list. It keeps only rows that pass the client version and platform name equality filters
 * from the search attributes. Surviving rows are copied into OverPlatformDetail objects, sorted in
 * memory by the first sort column, then cut to the requested page. A private adapter presents the
 * list to the formatter as a result set, and the formatter reads one item per next() call through
 * the column getters. Any failure on the way, including JSON parse errors and bad page values,
 * reaches the caller as an SQLException.
 */
package com.brarovia.platform.mdm.ers.driver.hint.uds;

import com.brarovia.platform.mdm.ers.search.IFilter;
import com.brarovia.platform.mdm.ers.search.IFilters;
import com.brarovia.platform.mdm.ers.search.IOperator;
import com.brarovia.platform.mdm.ers.search.IPageAttributes;
import com.brarovia.platform.mdm.ers.search.ISearchAttributes;
import com.brarovia.platform.mdm.ers.search.ISortAttributes;
import com.brarovia.platform.mdm.ers.search.ISortColumns;
import com.brarovia.platform.mdm.ers.search.SortDirection;
import com.brarovia.platform.mdm.ers.search.formatter.IFormatter;
import com.brarovia.platform.mdm.ers.service.impl.StreamingDataExtractor;

import java.io.OutputStream;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class OverPlatformDetailsDataExtractor extends StreamingDataExtractor {

	public OverPlatformDetailsDataExtractor(final ISearchAttributes searchAttributes,
			final IFormatter<Void> formatter, final OutputStream out) {
		super(searchAttributes, formatter, out);
	}

	/**
	 * Consumes rs fully before anything is written, so sorting and paging run over the whole
	 * filtered set in memory. The same rs is then passed to the adapter, whose next() walks the
	 * list instead of the database rows.
	 */
	@Override
	public Void extract(final ResultSet rs) throws SQLException {

		try {
			final ObjectMapper mapper = new ObjectMapper();

			// Both filters are read once before the loop; null means no filter of that kind.
			final String filterClientVersion = getFilterClientVersion(_searchAttributes);
			final String filterPlatformName = getFilterPlatformName(_searchAttributes);

			List<OverPlatformDetail> details = new ArrayList<>();

			// Ignoring unknown properties lets the embedded JSON carry keys beyond the four that
			// Application maps. Without it, readValue would throw on such keys and the whole
			// extract would fail as an SQLException.
			mapper.configure(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);

			while (rs.next()) {

				final String userId = rs.getString("userId");
				final String displayName = rs.getString("displayName");
				final String deviceModel = rs.getString("deviceModel");
				final String softwareVersion = rs.getString("softwareVersion");
				final String phoneNumber = rs.getString("phoneNumber");
				final Date lastContactDate = rs.getDate("lastContactDate");
				final String emailAddress = rs.getString("emailAddress");
				final String deviceOwnership = rs.getString("deviceOwnership");
				final String homeCarrier = rs.getString("homeCarrier");
				final String platformName = rs.getString("platformName");
				final String pin = rs.getString("pin");
				final String networkType = rs.getString("networkType");
				final String clientVersion = rs.getString("clientVersion");
				final String activationState = rs.getString("activationState");
				// rs.getBoolean returns a primitive, so SQL NULL arrives as false and
				// secureContainer is never null. The adapter's getBoolean relies on this when it
				// unboxes.
				final Boolean secureContainer = rs.getBoolean("secureContainer");
				final String managementType = rs.getString("managementType");

				// clientVersion is read as an id prefix followed by a JSON array. For example,
				// x[{"identifier":"x","version":"2"}] gives idClient x and version 2. A null
				// value, or one with no '[', leaves this null.
				String extractedClientVersion = null;
				if (clientVersion != null) {
					final int index = clientVersion.indexOf('[');
					if (index >= 0) {
						final String idClient = clientVersion.substring(0,
								index);
						final String applications = clientVersion
								.substring(index);
						final Application[] items = mapper.readValue(
								applications, Application[].class);
						// Scans every entry, and the last one wins. It must have an identifier
						// equal to the prefix and, when a version filter is set, a version equal
						// to that filter.
						for (final Application application : items) {
							if (idClient.equals(application.getId())
									&& (filterClientVersion == null || filterClientVersion
											.equals(application.getVersion()))) {
								extractedClientVersion = application
										.getVersion();
							}
						}
					}
				}

				// && binds before ||. The row is dropped when a version filter is set but no entry
				// matched, or when a platform filter is set and differs from the row's platform,
				// including a null platform. Both comparisons are case-sensitive.
				if (filterClientVersion != null && extractedClientVersion == null
						|| filterPlatformName != null
						&& !filterPlatformName.equals(platformName)) {
					continue;
				} else {
					// A kept row with no matching entry shows an empty client version instead of
					// null.
					if (extractedClientVersion == null) {
						extractedClientVersion = "";
					}
					final OverPlatformDetail detail = new OverPlatformDetail();
					detail.setUserId(userId);
					detail.setDisplayName(displayName);
					detail.setPlatformName(platformName);
					detail.setDeviceModel(deviceModel);
					detail.setSoftwareVersion(softwareVersion);
					detail.setPhoneNumber(phoneNumber);
					detail.setPin(pin);
					detail.setHomeCarrier(homeCarrier);
					detail.setNetworkType(networkType);
					detail.setLastContactDate(lastContactDate);
					detail.setEmailAddress(emailAddress);
					detail.setDeviceOwnership(deviceOwnership);
					detail.setActivationState(activationState);
					detail.setSecureContainer(secureContainer);
					detail.setClientVersion(extractedClientVersion);
					detail.setManagementType(managementType);
					details.add(detail);
				}
			}

			// Sort 
			sortDetailItems(details, _searchAttributes);

			// Check page attributes 
			final IPageAttributes pageAttributes = _searchAttributes
					.getPageAttributes();
			// Paging applies only when both offset and size are given and at least one row
			// survived; otherwise the full list goes out. With an empty list the checks are
			// skipped, so any offset is accepted.
			if (pageAttributes != null && pageAttributes.getOffset() != null
					&& pageAttributes.getSize() != null && details.size() > 0) {
				final int offset = pageAttributes.getOffset();
				final int size = pageAttributes.getSize();
				// Offset is zero-based and must point at an existing item. An out-of-range value
				// throws, and the catch below turns that into an SQLException.
				if (offset < 0 || offset >= details.size()) {
					throw new IllegalArgumentException(
							"Invalid offset parameter in page attributes");
				}
				if (size <= 0) {
					throw new IllegalArgumentException(
							"Invalid count parameter in page attributes");
				}
				// The last page is clipped: with 12 items, offset 10 and size 5 give subList(10,
				// 12), which is two items. subList returns a view over the sorted list.
				if (size <= details.size() - offset) {
					details = details.subList(offset, offset + size);
				} else {
					details = details.subList(offset, details.size());
				}
			}

			// The formatter reads the adapter, not rs directly; _params is inherited from
			// StreamingDataExtractor.
			return _formatter.write(new OverPlatformDetailResultSetAdapter(rs,
					details), _searchAttributes, _params);
		} catch (final Exception e) {
			// Wrapping keeps the declared SQLException contract for JSON, argument and formatter
			// errors alike.
			throw new SQLException(e);
		}
	}

	/**
	 * Holds one kept row, with the client version already reduced to a single version string, or
	 * empty.
	 */
	private static final class OverPlatformDetail {

		private String _userId;
		private String _displayName;
		private String _platformName;
		private String _deviceModel;
		private String _softwareVersion;
		private String _phoneNumber;
		private String _pin;
		private String _homeCarrier;
		private String _networkType;
		private Date _lastContactDate;
		private String _emailAddress;
		private String _deviceOwnership;
		private String _activationState;
		private Boolean _secureContainer;
		private String _clientVersion;
		private String _managementType;

		public String getUserId() {
			return _userId;
		}

		public void setUserId(final String userId) {
			_userId = userId;
		}

		public String getDisplayName() {
			return _displayName;
		}

		public void setDisplayName(final String displayName) {
			_displayName = displayName;
		}

		public String getHomeCarrier() {
			return _homeCarrier;
		}

		public void setHomeCarrier(final String homeCarrier) {
			_homeCarrier = homeCarrier;
		}

		public String getNetworkType() {
			return _networkType;
		}

		public void setNetworkType(final String type) {
			_networkType = type;
		}

		public String getPlatformName() {
			return _platformName;
		}

		public void setPlatformName(final String platform) {
			_platformName = platform;
		}

		public String getPin() {
			return _pin;
		}

		public void setPin(final String pin) {
			_pin = pin;
		}

		public String getClientVersion() {
			return _clientVersion;
		}

		public void setClientVersion(final String version) {
			_clientVersion = version;
		}

		public String getManagementType() {
			return _managementType;
		}

		public void setManagementType(final String type) {
			_managementType = type;
		}

		public String getActivationState() {
			return _activationState;
		}

		public void setActivationState(final String state) {
			_activationState = state;
		}

		public Boolean getSecureContainer() {
			return _secureContainer;
		}

		public void setSecureContainer(final Boolean secureContainer) {
			_secureContainer = secureContainer;
		}

		public String getDeviceModel() {
			return _deviceModel;
		}

		public void setDeviceModel(final String deviceModel) {
			_deviceModel = deviceModel;
		}

		public String getSoftwareVersion() {
			return _softwareVersion;
		}

		public void setSoftwareVersion(final String softwareVersion) {
			_softwareVersion = softwareVersion;
		}

		public String getPhoneNumber() {
			return _phoneNumber;
		}

		public void setPhoneNumber(final String phoneNumber) {
			_phoneNumber = phoneNumber;
		}

		public Date getLastContactDate() {
			return _lastContactDate;
		}

		public void setLastContactDate(final Date lastContactDate) {
			_lastContactDate = lastContactDate;
		}

		public String getEmailAddress() {
			return _emailAddress;
		}

		public void setEmailAddress(final String emailAddress) {
			_emailAddress = emailAddress;
		}

		public String getDeviceOwnership() {
			return _deviceOwnership;
		}

		public void setDeviceOwnership(final String deviceOwnership) {
			_deviceOwnership = deviceOwnership;
		}
	}

	/**
	 * Replays the prepared list as a result set. next() steps through it, and the overridden
	 * getters answer from the current item by column label, ignoring case.
	 */
	private static final class OverPlatformDetailResultSetAdapter extends
			ResultSetAdapter {

		public OverPlatformDetailResultSetAdapter(
				final ResultSet rs,
				final List<OverPlatformDetail> items) {
			super(rs);
			_dataItems = items;
			_iterator = _dataItems.iterator();
		}

		/**
		 * An unknown label returns null rather than throwing. Like the other getters, this reads
		 * _current, so it needs a prior next() that returned true.
		 */
		@Override
		public String getString(final String columnLabel) throws SQLException {
			String result = null;
			if ("userId".equalsIgnoreCase(columnLabel)) {
				result = _current.getUserId();
			} else if ("displayName".equalsIgnoreCase(columnLabel)) {
				result = _current.getDisplayName();
			} else if ("platformName".equalsIgnoreCase(columnLabel)) {
				result = _current.getPlatformName();
			} else if ("deviceModel".equalsIgnoreCase(columnLabel)) {
				result = _current.getDeviceModel();
			} else if ("softwareVersion".equalsIgnoreCase(columnLabel)) {
				result = _current.getSoftwareVersion();
			} else if ("phoneNumber".equalsIgnoreCase(columnLabel)) {
				result = _current.getPhoneNumber();
			} else if ("pin".equalsIgnoreCase(columnLabel)) {
				result = _current.getPin();
			} else if ("homeCarrier".equalsIgnoreCase(columnLabel)) {
				result = _current.getHomeCarrier();
			} else if ("networkType".equalsIgnoreCase(columnLabel)) {
				result = _current.getNetworkType();
			} else if ("emailAddress".equalsIgnoreCase(columnLabel)) {
				result = _current.getEmailAddress();
			} else if ("deviceOwnership".equalsIgnoreCase(columnLabel)) {
				result = _current.getDeviceOwnership();
			} else if ("activationState".equalsIgnoreCase(columnLabel)) {
				result = _current.getActivationState();
			} else if ("clientVersion".equalsIgnoreCase(columnLabel)) {
				result = _current.getClientVersion();
			} else if ("managementType".equalsIgnoreCase(columnLabel)) {
				result = _current.getManagementType();
			}
			return result;
		}

		/**
		 * Only lastContactDate is served; any other label gives null.
		 */
		@Override
		public Date getDate(final String columnLabel) throws SQLException {
			return "lastContactDate".equalsIgnoreCase(columnLabel) ? _current
					.getLastContactDate() : null;
		}

		/**
		 * cal is ignored and the timestamp is built from the date's milliseconds. A null date or
		 * any other label yields null.
		 */
		@Override
		public Timestamp getTimestamp(final String columnLabel, final Calendar cal)
				throws SQLException {
			Timestamp result = null;
			if ("lastContactDate".equalsIgnoreCase(columnLabel)
					&& _current.getLastContactDate() != null) {
				result = new Timestamp(_current.getLastContactDate().getTime());
			}
			return result;
		}

		/**
		 * Unboxing never meets null, because extract always stores the primitive from
		 * rs.getBoolean. Other labels give false.
		 */
		@Override
		public boolean getBoolean(final String columnLabel) throws SQLException {
			return "secureContainer".equalsIgnoreCase(columnLabel) ? _current
					.getSecureContainer().booleanValue() : false;
		}

		/**
		 * Once the list is used up, _current becomes null and false is returned. Items are never
		 * null, because extract adds only constructed objects.
		 */
		@Override
		public boolean next() throws SQLException {
			_current = _iterator.hasNext() ? _iterator.next() : null;
			return _current != null;
		}

		private Iterator<OverPlatformDetail> _iterator;
		private List<OverPlatformDetail> _dataItems;
		private OverPlatformDetail _current;
	}

	/**
	 * Returns the first value of the first filter on the clientversion column (matched ignoring
	 * case) whose operator is Equals. Filters with other operators are ignored and narrow nothing
	 * here. A filter with no values yields null, which means no filtering.
	 */
	private static String getFilterClientVersion(
			final ISearchAttributes searchAttributes) {
		String result = null;
		final IFilters filters = searchAttributes.getFilters();
		for (final Iterator<IFilter<?>> iterator = filters.iterator(); iterator
				.hasNext();) {
			final IFilter<?> f = iterator.next();
			final String name = f.getColumn().getMappedName();
			if (name.equalsIgnoreCase("clientversion")
					&& f.getOperator() == IOperator.Equals) {
				final Object[] values = f.getValues();
				result = values != null && values.length > 0 ? (String) values[0]
						: null;
				break;
			}
		}
		return result;
	}

	/**
	 * Same lookup as getFilterClientVersion, but for the platformname column.
	 */
	private static String getFilterPlatformName(
			final ISearchAttributes searchAttributes) {
		String result = null;
		final IFilters filters = searchAttributes.getFilters();
		for (final Iterator<IFilter<?>> iterator = filters.iterator(); iterator
				.hasNext();) {
			final IFilter<?> f = iterator.next();
			final String name = f.getColumn().getMappedName();
			if (name.equalsIgnoreCase("platformname")
					&& f.getOperator() == IOperator.Equals) {
				final Object[] values = f.getValues();
				result = values != null && values.length > 0 ? (String) values[0]
						: null;
				break;
			}
		}
		return result;
	}

	/**
	 * Sort detail items
	 * 
	 * @param details
	 *            Detail items to sort
	 * @param searchAttributes
	 *            Search attributes that contain sorting information
	 */
	private static void sortDetailItems(final List<OverPlatformDetail> details,
			final ISearchAttributes searchAttributes) {

		// Only the first sort column is used and any others are ignored. With no sort columns the
		// list stays in query order.
		String columnName = null;
		boolean ascending = true;
		final ISortColumns sortColumns = searchAttributes.getSortColumns();
		if (sortColumns != null && sortColumns.size() > 0) {
			final ISortAttributes sort = sortColumns.iterator().next();
			columnName = sort.getColumnAttributes().getMappedName();
			ascending = sort.getSortDirection() == SortDirection.Ascending;
		}

		if (columnName != null) {
			final Comparator<OverPlatformDetail> comparator = createComparator(columnName);
			Collections.sort(details, comparator);

			// Descending order comes from reversing the ascending result, so rows that compare
			// equal also end up in reverse order.
			if (!ascending) {
				Collections.reverse(details);
			}
		}
	}

	/**
	 * columnName is matched case-sensitively against lowercase names, so it must be the lowercase
	 * mapped name. An unmatched name makes every comparison 0, and Collections.sort, which is
	 * stable, then leaves the order unchanged.
	 */
	private static Comparator<OverPlatformDetail> createComparator(
			final String columnName) {
		final Comparator<OverPlatformDetail> comparator = new Comparator<OverPlatformDetail>() {
			@Override
			public int compare(final OverPlatformDetail l,
					final OverPlatformDetail r) {
				int result = 0;
				if ("userid".equals(columnName)) {
					result = compareValues(l.getUserId(), r.getUserId());
				} else if ("displayname".equals(columnName)) {
					result = compareValues(l.getDisplayName(),
							r.getDisplayName());
				} else if ("platformname".equals(columnName)) {
					result = compareValues(l.getPlatformName(),
							r.getPlatformName());
				} else if ("devicemodel".equals(columnName)) {
					result = compareValues(l.getDeviceModel(),
							r.getDeviceModel());
				} else if ("softwareversion".equals(columnName)) {
					result = compareValues(l.getSoftwareVersion(),
							r.getSoftwareVersion());
				} else if ("phonenumber".equals(columnName)) {
					result = compareValues(l.getPhoneNumber(),
							r.getPhoneNumber());
				} else if ("pin".equals(columnName)) {
					result = compareValues(l.getPin(), r.getPin());
				} else if ("homecarrier".equals(columnName)) {
					result = compareValues(l.getHomeCarrier(),
							r.getHomeCarrier());
				} else if ("networktype".equals(columnName)) {
					result = compareValues(l.getNetworkType(),
							r.getNetworkType());
				} else if ("lastcontactdate".equals(columnName)) {
					// A null date counts as time 0, so it sorts together with epoch dates, ahead
					// of all later dates.
					final long lTime = l.getLastContactDate() != null ? l
							.getLastContactDate().getTime() : 0;
					final long rTime = r.getLastContactDate() != null ? r
							.getLastContactDate().getTime() : 0;
					// The longs are boxed to Long to fit compareValues.
					result = compareValues(lTime, rTime);
				} else if ("emailaddress".equals(columnName)) {
					result = compareValues(l.getEmailAddress(),
							r.getEmailAddress());
				} else if ("deviceownership".equals(columnName)) {
					result = compareValues(l.getDeviceOwnership(),
							r.getDeviceOwnership());
				} else if ("activationstate".equals(columnName)) {
					result = compareValues(l.getActivationState(),
							r.getActivationState());
				} else if ("securecontainer".equals(columnName)) {
					// Boolean ordering puts false before true.
					result = compareValues(l.getSecureContainer(),
							r.getSecureContainer());
				} else if ("clientversion".equals(columnName)) {
					result = compareValues(l.getClientVersion(),
							r.getClientVersion());
				} else if ("managementtype".equals(columnName)) {
					result = compareValues(l.getManagementType(),
							r.getManagementType());
				}
				return result;
			}

			// null values sort before non-null ones
			private <T extends Comparable<T>> int compareValues(final T l,
					final T r) {
				// Used for every column, so nulls go first in ascending order and last once
				// reversed for descending.
				int result = 0;
				if (l != null && r != null) {
					result = l.compareTo(r);
				} else if (l != null) {
					result = 1;
				} else if (r != null) {
					result = -1;
				} else {
					result = 0;
				}
				return result;
			}
		};
		return comparator;
	}
}
