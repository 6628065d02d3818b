/*
 * Builds an operator's placeholder inputs from table, column and values; Jackson ignores it.
 */
package com.brarovia.platform.mdm.ers.search;

import org.codehaus.jackson.annotate.JsonIgnoreType;

@JsonIgnoreType
public interface IOperatorPatternFiller {
   <T>  Object[] create(String dbTableName, IDbColumnAttributes<T> column, T... values);
}
