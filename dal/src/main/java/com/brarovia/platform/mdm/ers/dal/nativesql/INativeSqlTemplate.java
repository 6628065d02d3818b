/*
 * Runs a SQL string on a caller-supplied connection, handing results to an extractor.
 */
package com.brarovia.platform.mdm.ers.dal.nativesql;

import java.sql.Connection;
import java.sql.SQLException;

public interface INativeSqlTemplate {

	public <T> T executeQuery(Connection connection, String sql, IDataExtractor<T> extractor) throws SQLException;
}
