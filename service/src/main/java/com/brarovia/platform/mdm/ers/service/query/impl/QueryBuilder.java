package com.brarovia.platform.mdm.ers.service.query.impl;

import com.brarovia.platform.mdm.ers.constants.ERSConstants;
import com.brarovia.platform.mdm.ers.search.IDbColumnAttributes;
import com.brarovia.platform.mdm.ers.search.IFilter;
import com.brarovia.platform.mdm.ers.search.IFilters;
import com.brarovia.platform.mdm.ers.search.IPageAttributes;
import com.brarovia.platform.mdm.ers.search.ISearchAttributes;
import com.brarovia.platform.mdm.ers.search.ISortAttributes;
import com.brarovia.platform.mdm.ers.search.ISortColumns;
import com.brarovia.platform.mdm.ers.search.QueryBuilderException;
import com.brarovia.platform.mdm.ers.service.query.IQueryBuilder;

import java.text.MessageFormat;
import java.util.Iterator;

import org.springframework.stereotype.Service;

@Service
public class QueryBuilder implements IQueryBuilder {

	// outer and inner query alias names
	private String _outerQueryTag = "oq", _innerQueryTag = "iq";

	// sql to execute a filtered query. And if pagination is applied, the
	// pagetemplate is used. Otherwise, _unpagedTemplate
	private String _pageTemplate = "select * from (select ROW_NUMBER() over (order by{2}) as "
			+ ERSConstants.Pagination.QueryColumnName + ", {1}.* from ({3}) as {1}{4}) {0} {5}", _pageSizeTemplate = "where {0}."
			+ ERSConstants.Pagination.QueryColumnName + " between {1,number,#} and {2,number,#}";

	private String _sortTemplate = " {0}.{1} {2}", _unpagedTemplate = "select * from ({0}) {1}{2}";

	@Override
	public String build(String baseQuery, ISearchAttributes searchAttributes) {
		StringBuilder sb = new StringBuilder();
		// if pagination based search
		// build pagination query
		if (searchAttributes.getPageAttributes() != null)
			sb.append(this.buildPagedQuery(baseQuery, searchAttributes));
		// non pagination query
		else
			sb.append(this.buildQuery(baseQuery, searchAttributes));

		return sb.toString();
	}

	// generate the sql to be executed for a non pagtinating search. It applies
	// sort and filter commands.
	private String buildQuery(String baseQuery, ISearchAttributes attr) {
		StringBuilder sb = new StringBuilder();

		// build where caluse
		if (attr.getFilters().size() != 0) {
			sb.append(" where");
			sb.append(this.buildWhere(attr, _innerQueryTag));
		}

		// build sort caluse
		if (attr.getSortColumns().size() != 0) {
			sb.append(" order by");
			sb.append(this.buildOrderBy(attr));
		}

		return MessageFormat.format(_unpagedTemplate, baseQuery, _innerQueryTag, sb.toString());
	}

	// build pagination query. If filter and sort commands are passed, applies pagination on top of that.
	// note at least one sort column is mandatory for the pagination query.
	private String buildPagedQuery(String baseQuery, ISearchAttributes attr) {
		IPageAttributes pgAttr = attr.getPageAttributes();

		Integer offset = pgAttr.getOffset() + 1, size = pgAttr.getSize();
		if (size > 0)
			size--;

		// build page size caluse
		String pageSize = MessageFormat.format(_pageSizeTemplate, _outerQueryTag, offset,
				offset + size);

		// add order by sort command
		if (attr.getSortColumns().size() != 0) {
			StringBuilder sb = new StringBuilder();

			// build where caluse
			if (attr.getFilters().size() != 0) {
				sb.append(" where");
				sb.append(this.buildWhere(attr, _innerQueryTag));
			}

			// build paginated query with sort
			return MessageFormat.format(_pageTemplate, _outerQueryTag, _innerQueryTag,
					this.buildOrderBy(attr), baseQuery, sb.toString(),
					pageSize);
		} else
			throw new QueryBuilderException("For pagging at least one sort column is required");
	}

	// build the where clause by appending each filter's sql
	private String buildWhere(ISearchAttributes attr, String innerQueryTag) {
		IFilters filters = attr.getFilters();
		StringBuilder sb = new StringBuilder();

		if (filters != null) {

			for (Iterator<IFilter<?>> iterator = filters.iterator(); iterator.hasNext();) {
				IFilter<?> filter = iterator.next();
				sb.append(filter.toString(innerQueryTag));
			}
		}

		return sb.toString();

	}

	// build the order by clause based on sort columns.
	private String buildOrderBy(ISearchAttributes attr) {

		ISortColumns sortColumns = attr.getSortColumns();
		StringBuilder sb = new StringBuilder();
		boolean firstTime = true;
		if (sortColumns != null) {

			for (Iterator<ISortAttributes> iterator = sortColumns.iterator(); iterator.hasNext();) {
				ISortAttributes sortAttributes = iterator.next();

				// add "," only after the first time sort column.
				if (firstTime) {
					firstTime = false;
				} else {
					sb.append(",");
				}

				IDbColumnAttributes dbColumnAttributes = (IDbColumnAttributes) sortAttributes.getColumnAttributes();
				sb.append(MessageFormat.format(_sortTemplate, _innerQueryTag,
						dbColumnAttributes.getDbColumnName(),
						sortAttributes.getSortDirection().getText()));
			}
		}

		return sb.toString();

	}
}
