/*
 * Column reference read from JSON; only mappedName is bound, written straight into the inherited
 * field.
 */
package com.brarovia.platform.mdm.ers.search.parser.impl;

import com.brarovia.platform.mdm.ers.search.impl.BaseColumnAttributes;

import org.codehaus.jackson.annotate.JsonProperty;

class Column extends BaseColumnAttributes<Void> {

  @JsonProperty ("mappedName")
  public void setMappedName (String mappedName) {
    _mappedName = mappedName;
  }
}
