/*
 * Wrapper for the "sorts" array under sortAttributes; its JSON order becomes the order in which
 * sorts are added.
 */
package com.brarovia.platform.mdm.ers.search.parser.impl;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

class SortAttributes {
  List<SortColumn> _sorts;

  public List<SortColumn> getSortList () {
    return _sorts;
  }

  @JsonProperty ("sorts")
  public void setSortList (List<SortColumn> sort) {
    this._sorts = sort;
  }
}
