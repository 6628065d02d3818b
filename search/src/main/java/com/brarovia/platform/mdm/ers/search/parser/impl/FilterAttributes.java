/*
 * Wrapper for the JSON "filters" array; a missing key leaves it null, which the parser treats as
 * no filters.
 */
package com.brarovia.platform.mdm.ers.search.parser.impl;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

class FilterAttributes {
  List<Filter> _filters;

  public List<Filter> getFilters () {
    return _filters;
  }

  @JsonProperty ("filters")
  public void setFilters (List<Filter> filters) {
    this._filters = filters;
  }
}
