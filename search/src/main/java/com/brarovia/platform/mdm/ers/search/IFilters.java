/*
 * Fluent builder for a filter expression; every method returns an IFilters, so calls chain, for
 * example startBracket().equals(a, 1).or().equals(b, 2).endBracket(). Comparison methods come in
 * two forms: one takes typed column attributes, so the value's type is checked at compile time,
 * and the other takes a column name as a String, so the value type is not checked against the
 * column. The general add takes any IOperator with its values, and the named methods cover the
 * operators declared on IOperator.
 */
package com.brarovia.platform.mdm.ers.search;

import java.util.Iterator;

public interface IFilters {
    <T> IFilters add(IColumnAttributes<T> column, IOperator operator, T... values);

    /**
     * Brackets and the and, or and not connectives take no column and no values, which matches
     * their IOperator definitions using NoOperandValidator.
     */
    IFilters startBracket();

    IFilters endBracket();

    IFilters and();

    IFilters or();

    IFilters not();

    <T> IFilters equals(IColumnAttributes<T> column, T value);

    <T> IFilters notEquals(IColumnAttributes<T> column, T value);

    <T> IFilters greater(IColumnAttributes<T> column, T value);

    <T> IFilters greaterOrEquals(IColumnAttributes<T> column, T value);

    <T> IFilters lesser(IColumnAttributes<T> column, T value);

    <T> IFilters lesserOrEquals(IColumnAttributes<T> column, T value);

    <T> IFilters between(IColumnAttributes<T> column, T... values);

    <T> IFilters in(IColumnAttributes<T> column, T... values);

    <T> IFilters notIn(IColumnAttributes<T> column, T... values);

    /**
     * like is limited to String columns and a single String pattern, unlike the generic comparison
     * methods.
     */
    IFilters like(IColumnAttributes<String> column, String value);

    <T> IFilters equals(String columnName, T value);

    <T> IFilters notEquals(String columnName, T value);

    <T> IFilters greater(String columnName, T value);

    <T> IFilters greaterOrEquals(String columnName, T value);

    <T> IFilters lesser(String columnName, T value);

    <T> IFilters lesserOrEquals(String columnName, T value);

    <T> IFilters between(String columnName, T... values);

    <T> IFilters in(String columnName, T... values);

    <T> IFilters notIn(String columnName, T... values);

    /**
     * Same restriction by column name: the pattern is always a String, whatever the named column
     * holds.
     */
    IFilters like(String columnName, String value);

    int size();

    Iterator<IFilter<?>> iterator();
}
