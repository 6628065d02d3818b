/*
 * Runs a query through the search service on a connection borrowed from the data source, and
 * always returns that connection in a finally block. Each call opens its own connection.
 * Subclasses supply the query and attributes and reach the service only through the two protected
 * search methods. The hints field is shared with subclasses so they can pick the query for each
 * report.
 */
package com.brarovia.platform.mdm.ers.dbdriver;

import com.brarovia.platform.mdm.ers.driver.hint.IHints;
import com.brarovia.platform.mdm.ers.search.ISearchAttributes;
import com.brarovia.platform.mdm.ers.search.parser.IJsonSearchStringParser;
import com.brarovia.platform.mdm.ers.service.ISearchService;
import com.brarovia.platform.mdm.ers.service.impl.StreamingDataExtractor;

import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public abstract class AbstractDbDriver extends AbstractDriver {
	private DataSource _dataSource;
	private ISearchService _searchService;

	protected IHints _hints;

	public AbstractDbDriver(DataSource dataSource,
			ISearchService searchService, IHints hints,
			IJsonSearchStringParser parser) {
		super(parser);
		_dataSource = dataSource;
		_searchService = searchService;
		_hints = hints;
	}

	/**
	 * A new connection is opened on every call. If getConnection throws, nothing was opened and
	 * nothing is closed.
	 */
	protected void search(String query, ISearchAttributes searchAttributes,
			OutputStream out) throws SQLException {
		Connection c = _dataSource.getConnection();
		try {
			_searchService.search(c, query, searchAttributes, out);
		} finally {
			close(c);
		}
	}

	protected void search(String query, ISearchAttributes attributes,
			OutputStream out,
			Class<? extends StreamingDataExtractor> extractorClass)
			throws Exception {
		Connection c = _dataSource.getConnection();
		try {
			_searchService.search(c, query, attributes, out, extractorClass);
		} finally {
			close(c);
		}
	}

	/**
	 * A close failure is printed and not rethrown, so it never replaces the result or exception of
	 * the search itself.
	 */
	private void close(Connection c) {
		if (c != null) {
			try {
				c.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

}
