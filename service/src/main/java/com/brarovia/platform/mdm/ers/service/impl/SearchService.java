/*
 * Runs a search by looking up a formatter for the requested format name, wrapping it and the
 * output stream in a streaming extractor, and handing the query and extractor to the native SQL
 * template on the caller's connection. The first overload first rewrites the query through the
 * query builder to add filters, sorting and paging. The second runs the query as given but builds
 * the extractor through reflection from a caller-chosen class.
 */
package com.brarovia.platform.mdm.ers.service.impl;

import com.brarovia.platform.mdm.ers.dal.nativesql.INativeSqlTemplate;
import com.brarovia.platform.mdm.ers.search.ISearchAttributes;
import com.brarovia.platform.mdm.ers.search.formatter.IFormatter;
import com.brarovia.platform.mdm.ers.search.formatter.IFormatterFactory;
import com.brarovia.platform.mdm.ers.service.ISearchService;
import com.brarovia.platform.mdm.ers.service.query.IQueryBuilder;

import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.SQLException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SearchService implements ISearchService {

	private INativeSqlTemplate _template;
	private IFormatterFactory _formatterFactory;
	private IQueryBuilder _queryBuilder;

	public SearchService() {

	}

	@Autowired
	public SearchService(INativeSqlTemplate template, IFormatterFactory formatterFactory, IQueryBuilder queryBuilder) {
		this();
		this._template = template;
		this._formatterFactory = formatterFactory;
		this._queryBuilder = queryBuilder;
	}

	@Override
	public void search(Connection connection, String query, ISearchAttributes searchAttributes, OutputStream out)
			throws SQLException {
		// The format name is lower-cased before lookup, so "CSV" and "csv" select the same
		// formatter.
		IFormatter<Void> formatter = _formatterFactory
				.getFormatter(searchAttributes.getRequestedFormat().toLowerCase());

		StreamingDataExtractor extractor = new StreamingDataExtractor(searchAttributes, formatter, out);

		// build query by appending filters and sorts
		query = _queryBuilder.build(query, searchAttributes);

		// execute query and extract data with extractor
		_template.executeQuery(connection, query, extractor);
	}

	@Override
	public void search(Connection connection, String query, ISearchAttributes searchAttributes, OutputStream out,
			Class<? extends StreamingDataExtractor> extractorType) throws Exception {

		IFormatter<Void> formatter = _formatterFactory
				.getFormatter(searchAttributes.getRequestedFormat().toLowerCase());
		// The chosen class must declare a public constructor taking exactly (ISearchAttributes,
		// IFormatter, OutputStream), or getConstructor throws NoSuchMethodException.
		Constructor<? extends StreamingDataExtractor> extractorConstructor = extractorType.getConstructor(
				ISearchAttributes.class, IFormatter.class, OutputStream.class);
		StreamingDataExtractor extractor = extractorConstructor.newInstance(searchAttributes, formatter, out);

		// Unlike the first overload, the query does not go through the query builder, so no
		// filters, sorts or paging from searchAttributes are added.
		_template.executeQuery(connection, query, extractor);
	}

}
