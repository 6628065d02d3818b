/*
 * Holds everything a search request carries: requested format, registered columns, sort columns,
 * filters, paging and a top value. The sort columns and the filters are built around the same
 * Columns instance, so columns added through getColumns are the ones filters and sorts are checked
 * against.
 */
package com.brarovia.platform.mdm.ers.search.impl;

import com.brarovia.platform.mdm.ers.search.IColumns;
import com.brarovia.platform.mdm.ers.search.IFilters;
import com.brarovia.platform.mdm.ers.search.IPageAttributes;
import com.brarovia.platform.mdm.ers.search.ISearchAttributes;
import com.brarovia.platform.mdm.ers.search.ISortColumns;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Base implementation for storing {@code ISearchAttributes}
 */
public class SearchAttributes implements ISearchAttributes {

    private String _requestedFormat;

    /**
     * Field initializers run in textual order, so this field must stay above the sort and filter
     * fields; moved below them, they would receive null.
     */
    private IColumns _columns = new Columns();

    private ISortColumns _sortColumns = new SortColumns(_columns);

    private IPageAttributes _pageAttributes;

    private IFilters _filters = new Filters(_columns);

    private Integer _top;

    @Override
    public String getRequestedFormat() {
        return _requestedFormat;
    }

    @Override
    public void setRequestedFormat(final String requestedFormat) {
        _requestedFormat = requestedFormat;
    }

    /**
     * Kept out of JSON; the Columns type is also marked to be ignored.
     */
    @JsonIgnore
    @Override
    public IColumns getColumns() {
        return _columns;
    }

    @Override
    public IPageAttributes getPageAttributes() {
        return _pageAttributes;
    }

    @Override
    public void setPageAttributes(final IPageAttributes pageAttributes) {
        _pageAttributes = pageAttributes;
    }

    @JsonProperty("sortAttributes")
    @Override
    public ISortColumns getSortColumns() {
        return _sortColumns;
    }

    @JsonProperty("filterAttributes")
    @Override
    public IFilters getFilters() {
        return _filters;
    }

    @JsonProperty("top")
    @Override
    public Integer getTop() {
        return _top;
    }

    @Override
    public void setTop(final Integer top) {
        _top = top;
    }

}
