/*
 * A search request's format, columns, paging, sort order, filters and top limit; columns, sort
 * columns and filters have no setters, so callers change the returned objects.
 */
package com.brarovia.platform.mdm.ers.search;

public interface ISearchAttributes {
    String getRequestedFormat();

    void setRequestedFormat(String requestedFormat);

    IColumns getColumns();
    
    IPageAttributes getPageAttributes();

    void setPageAttributes(IPageAttributes pageAttributes);

    ISortColumns getSortColumns();

    IFilters getFilters();

    Integer getTop();

    void setTop(Integer top);
}
