/*
 * Adapts a formatter to the data-extractor contract: each call to extract hands the result set,
 * the search attributes and an opaque params object to the formatter and returns whatever the
 * formatter produces.
 */
package com.brarovia.platform.mdm.ers.service.impl;

import com.brarovia.platform.mdm.ers.dal.nativesql.IDataExtractor;
import com.brarovia.platform.mdm.ers.search.ISearchAttributes;
import com.brarovia.platform.mdm.ers.search.formatter.IFormatter;

import java.sql.ResultSet;
import java.sql.SQLException;

public class BaseDataExtractor<T> implements IDataExtractor<T> {

	protected IFormatter<T> _formatter;
	protected ISearchAttributes _searchAttributes;
	/**
	 * Passed to the formatter untouched; streaming extractors put the output stream here.
	 */
	protected Object _params;

	public BaseDataExtractor(ISearchAttributes searchAttributes, IFormatter<T> formatter, Object params) {
		_params = params;

		_searchAttributes = searchAttributes;

		this._formatter = formatter;
	}

	@Override
	public T extract(ResultSet rs) throws SQLException {
		// Any formatter failure, checked or unchecked, is wrapped in SQLException so extract keeps
		// its SQLException-only signature.
		try {
			return _formatter.write(rs, _searchAttributes, _params);
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

}
