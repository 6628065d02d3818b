/*
 * One filter list entry bound from JSON: a column, an operator and a values array. The parser
 * reads an entry with no column as a bracket or logical token rather than a condition.
 */
package com.brarovia.platform.mdm.ers.search.parser.impl;

import org.codehaus.jackson.annotate.JsonProperty;

class Filter {
  Column _column;
  Operator _operator;
  Object[] _values;

  public Column getColumn () {
    return _column;
  }

  @JsonProperty ("column")
  public void setColumn (Column column) {
    _column = column;
  }

  public Operator getOperator () {
    return _operator;
  }

  @JsonProperty ("operator")
  public void setOperator (Operator operator) {
    _operator = operator;
  }

  public Object[] getValues () {
    return _values;
  }

  @JsonProperty ("values")
  public void setValues (Object[] values) {
    _values = values;
  }
}
