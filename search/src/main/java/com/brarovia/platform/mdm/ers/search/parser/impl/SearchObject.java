/*
 * Root object that Jackson binds the whole search string to, with one annotated setter per
 * top-level JSON key. Every field is a reference type, so a missing key stays null. The parser
 * reads null as "leave that setting unchanged".
 */
package com.brarovia.platform.mdm.ers.search.parser.impl;

import org.codehaus.jackson.annotate.JsonProperty;

class SearchObject {
  String _requestedFormat;
  PageObject _pageAttributes;
  /**
   * Integer rather than int, so an absent top can be told apart from 0.
   */
  Integer _top;
  FilterAttributes _filterAttributes;
  /**
   * This is this package's wrapper around the sorts list, not the search API's sort attributes
   * type.
   */
  SortAttributes _sortAttributes;

  public String getRequestedFormat () {
    return _requestedFormat;
  }

  @JsonProperty ("requestedFormat")
  public void setRequestedFormat (String requestedFormat) {
    _requestedFormat = requestedFormat;
  }

  public PageObject getPageAttributes () {
    return _pageAttributes;
  }

  @JsonProperty ("pageAttributes")
  public void setPageAttributes (PageObject pageAttributes) {
    _pageAttributes = pageAttributes;
  }

  public Integer getTop () {
    return _top;
  }

  @JsonProperty ("top")
  public void setTop (Integer top) {
    _top = top;
  }

  public FilterAttributes getFilterAttributes () {
    return _filterAttributes;
  }

  @JsonProperty ("filterAttributes")
  public void setFilterAttributes (FilterAttributes filterAttributes) {
    _filterAttributes = filterAttributes;
  }

  public SortAttributes getSortAttributes () {
    return _sortAttributes;
  }

  @JsonProperty ("sortAttributes")
  public void setSortAttributes (SortAttributes sortAttributes) {
    _sortAttributes = sortAttributes;
  }
}
