/*
 * Declares two ways to run a query on a caller's JDBC connection and stream the formatted rows to
 * an output stream, the second letting the caller pick the extractor class.
 */
package com.brarovia.platform.mdm.ers.service;

import com.brarovia.platform.mdm.ers.search.ISearchAttributes;
import com.brarovia.platform.mdm.ers.service.impl.StreamingDataExtractor;

import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;

public interface ISearchService {
	void search(Connection connection, String query, ISearchAttributes searchAttributes, OutputStream out)
			throws SQLException;

	/**
	 * Any exception may escape here, since implementations may need to build the chosen extractor
	 * class at run time.
	 */
	void search(Connection connection, String query, ISearchAttributes searchAttributes, OutputStream out,
			Class<? extends StreamingDataExtractor> extractorType) throws Exception;
}
