/*
 * Counts how often each managed application name appears across all rows, then streams the names
 * to the formatter from most to least frequent. extract parses column 1 of every row as a JSON
 * array of Application entries and folds them into one name-to-count map. The adapter then sorts
 * the map's keys and serves applicationName and deviceCount for each key in turn. Parse and
 * formatter failures surface as SQLException.
 */
package com.brarovia.platform.mdm.ers.driver.hint.uds;

import com.brarovia.platform.mdm.ers.search.ISearchAttributes;
import com.brarovia.platform.mdm.ers.search.formatter.IFormatter;
import com.brarovia.platform.mdm.ers.service.impl.StreamingDataExtractor;

import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class PopularAppDataExtractor extends StreamingDataExtractor {

	/**
	 * Compared case-sensitively with getManaged, so only the exact text true counts; any other
	 * value, including null, is skipped.
	 */
	private static final String MANAGED = "true";

	public PopularAppDataExtractor(final ISearchAttributes searchAttributes,
			final IFormatter<Void> formatter, final OutputStream out) {
		super(searchAttributes, formatter, out);
	}

	@Override
	public Void extract(final ResultSet rs) throws SQLException {

		try {
			// JDBC column indexes start at 1, so this reads the first column.
			int nameIndex = 1;

			final ObjectMapper mapper = new ObjectMapper();
			final HashMap<String, Integer> map = new HashMap<String, Integer>();

			mapper.configure(
					DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES,
					false);

			while (rs.next()) {
				final String json = rs.getString(nameIndex);
				// A row with null or empty application JSON, or the JSON null, counts nothing.
				if (json != null && json.length() > 0) {
					final Application[] applications = mapper.readValue(
							json, Application[].class);
					if (applications != null) {
						countApplications(map, applications);
					}
				}
			}

			return _formatter.write(new ApplicationResultSetAdapter(rs, map),
					_searchAttributes, _params);

		} catch (final Exception e) {
			throw new SQLException(e);
		}
	}

	private static void countApplications(
			final HashMap<String, Integer> map,
			final Application[] applications) {
		for (final Application app : applications) {
			// Null entries in the parsed array are skipped.
			if (app != null && MANAGED.equals(app.getManaged())) {
				countApplication(map, app.getName());
			}
		}
	}

	private static void countApplication(
			final HashMap<String, Integer> map,
			final String name) {
		// Null or empty names are not counted. Each occurrence adds 1, so a name seen twice in one
		// row counts twice.
		if (name != null && name.length() > 0) {
			if (map.containsKey(name)) {
				map.put(name, map.get(name) + 1);
			} else {
				map.put(name, 1);
			}
		}
	}

	private static final class ApplicationResultSetAdapter extends
			ResultSetAdapter {

		private Iterator<String> _iterator;
		private String _current;
		private HashMap<String, Integer> _map;

		public ApplicationResultSetAdapter(
				final ResultSet rs,
				final HashMap<String, Integer> map) {
			super(rs);

			// sort the items based on number values
			final List<String> keys = new ArrayList<String>(map.keySet());
			// Sorts by count, highest first: {a=3, b=5} yields b, a. Names with equal counts have
			// no defined order because the keys come from a HashMap. Counts are at least 1, so the
			// subtraction cannot overflow.
			Collections.sort(keys, new Comparator<String>() {
				@Override
				public int compare(final String l, final String r) {
					return map.get(r).intValue() - map.get(l).intValue();
				}
			});

			_map = map;
			_iterator = keys.iterator();
		}

		@Override
		public String getString(final String columnLabel) throws SQLException {
			return "applicationName".equalsIgnoreCase(columnLabel) ? _current
					: null;
		}

		/**
		 * Returns the current name's count and needs a prior next() that returned true. Other
		 * labels give 0.
		 */
		@Override
		public int getInt(final String columnLabel) throws SQLException {
			return "deviceCount".equalsIgnoreCase(columnLabel) ? _map
					.get(_current).intValue() : 0;
		}

		/**
		 * Returns false once every name has been served.
		 */
		@Override
		public boolean next() throws SQLException {
			_current = _iterator.hasNext() ? _iterator.next() : null;
			return _current != null;
		}
	}
}
