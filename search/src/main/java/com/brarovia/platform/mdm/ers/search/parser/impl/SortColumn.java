/*
 * One sort entry from JSON. The column is bound under "columnAttributes" as a Column and the
 * direction through the bean name sortDirection, both written into inherited fields.
 */
package com.brarovia.platform.mdm.ers.search.parser.impl;

import com.brarovia.platform.mdm.ers.search.SortDirection;
import com.brarovia.platform.mdm.ers.search.impl.BaseSortAttributes;

import org.codehaus.jackson.annotate.JsonProperty;

class SortColumn extends BaseSortAttributes {

  @JsonProperty ("columnAttributes")
  public void setColumnAttributes (Column columnAttributes) {
    _columnAttributes = columnAttributes;
  }

  public void setSortDirection (SortDirection sortDirection) {
    _sortDirection = sortDirection;
  }
}
