/*
 * Holds only the operator name from JSON, such as "eq" or "and", which the parser matches by
 * string.
 */
package com.brarovia.platform.mdm.ers.search.parser.impl;

import org.codehaus.jackson.annotate.JsonProperty;

class Operator {
  String _name;

  public String getName () {
    return _name;
  }

  @JsonProperty ("name")
  public void setName (String name) {
    _name = name;
  }
}
