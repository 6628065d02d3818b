/*
 * One condition: a column, an operator and its values, rendered against a table name.
 */
package com.brarovia.platform.mdm.ers.search;

public interface IFilter<T> {
    IColumnAttributes<T> getColumn();

    IOperator getOperator();

    T[] getValues();

    String toString(String dbTableName);
}
