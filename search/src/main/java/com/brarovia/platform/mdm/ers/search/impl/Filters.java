/*
 * Builds an ordered list of filter entries through chained calls. Column conditions, connectors
 * and brackets are all stored as Filter objects in the order of the calls, and iteration returns
 * them in that order. Bracket balance and the alternation of conditions and connectors are left to
 * the caller. A column condition is accepted only for a column registered in the shared IColumns
 * and marked filterable there, and the name-based methods resolve the column first, then follow
 * the same path.
 */
package com.brarovia.platform.mdm.ers.search.impl;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.IColumns;
import com.brarovia.platform.mdm.ers.search.IFilter;
import com.brarovia.platform.mdm.ers.search.IFilters;
import com.brarovia.platform.mdm.ers.search.IOperator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Base implementation of the {@code IFilters} interface
 */
public class Filters implements IFilters {

    /**
     * Serialized by Jackson under "filters"; its order is the order of the builder calls.
     */
    @JsonProperty("filters")
    private List<IFilter<?>> _filters = new ArrayList<IFilter<?>>();

    /**
     * Null after the no-argument constructor; add and every name-based method dereference it, so
     * they need an instance built with the IColumns constructor.
     */
    private IColumns _columns;

    /**
     * Constructor
     */
    public Filters() {
    }

    /**
     * Constructor
     * 
     * @param columns
     *        the columns
     */
    public Filters(final IColumns columns) {
        this();

        _columns = columns;
    }

    @Override
    public <T> IFilters add(final IColumnAttributes<T> column, final IOperator operator, final T... t) {

        validate(column, "column cannot be null");

        // contains compares by class and mapped name, so an equal column built separately is
        // accepted.
        if (!_columns.contains(column)) {
            throw new IllegalArgumentException("column must be part of searchAttributes");
        }
        // Filterability is read from the registered column, not from the argument, so the
        // registry's flags decide.
        if (!_columns.getColumnAttributesByMappedName(column.getMappedName()).isFilterable()) {
            throw new IllegalArgumentException("column must be filterable");
        }
        // Must come before the Filter is built, because its constructor calls
        // operator.getValidator().
        validate(operator, "operator cannot be null");

        _filters.add(new Filter<T>(column, operator, t));
        return this;
    }

    @Override
    public IFilters startBracket() {
        // Passes an explicit null array; calling with no varargs would pass an empty array
        // instead. Connector entries have no column and no operands.
        _filters.add(new Filter<Void>(null, IOperator.StartBracket, (Void[])null));
        return this;
    }

    @Override
    public IFilters endBracket() {
        _filters.add(new Filter<Void>(null, IOperator.EndBracket, (Void[])null));
        return this;
    }

    @Override
    public IFilters and() {
        _filters.add(new Filter<Void>(null, IOperator.And, (Void[])null));

        return this;
    }

    @Override
    public IFilters or() {
        _filters.add(new Filter<Void>(null, IOperator.Or, (Void[])null));

        return this;
    }

    @Override
    public IFilters not() {
        _filters.add(new Filter<Void>(null, IOperator.Not, (Void[])null));

        return this;
    }

    /**
     * Throws IllegalArgumentException with msg on null and otherwise returns its argument.
     */
    private <T> T validate(final T t, final String msg) {
        if (t == null) {
            throw new IllegalArgumentException(msg);
        }

        return t;
    }

    @Override
    public <T> IFilters equals(final IColumnAttributes<T> column, final T t) {
        // The single value becomes a one-element array for add, and the operator constant supplies
        // the validator, pattern and filler.
        return add(column, IOperator.Equals, t);
    }

    @Override
    public <T> IFilters notEquals(final IColumnAttributes<T> column, final T t) {
        return add(column, IOperator.NotEquals, t);
    }

    @Override
    public <T> IFilters greater(final IColumnAttributes<T> column, final T t) {
        return add(column, IOperator.Greater, t);
    }

    @Override
    public <T> IFilters greaterOrEquals(final IColumnAttributes<T> column, final T t) {
        return add(column, IOperator.GreaterOrEquals, t);
    }

    @Override
    public <T> IFilters lesser(final IColumnAttributes<T> column, final T t) {
        return add(column, IOperator.Lesser, t);
    }

    @Override
    public <T> IFilters lesserOrEquals(final IColumnAttributes<T> column, final T t) {
        return add(column, IOperator.LesserOrEquals, t);
    }

    @Override
    public <T> IFilters between(final IColumnAttributes<T> column, final T... t) {
        // Values are passed through unchanged; the operator's validator decides how many are
        // needed.
        return add(column, IOperator.Between, t);
    }

    @Override
    public <T> IFilters in(final IColumnAttributes<T> column, final T... t) {
        return add(column, IOperator.In, t);
    }

    @Override
    public <T> IFilters notIn(final IColumnAttributes<T> column, final T... t) {
        return add(column, IOperator.NotIn, t);
    }

    @Override
    public IFilters like(final IColumnAttributes<String> column, final String t) {
        return add(column, IOperator.Like, t);
    }

    @Override
    public <T> IFilters equals(final String mappedName, final T t) {
        // The lookup throws IllegalArgumentException for a blank name and InvalidColumnException
        // for an unknown one, before any filter check runs.
        return equals((IColumnAttributes<T>)_columns.getColumnAttributesByMappedName(mappedName), t);
    }

    @Override
    public <T> IFilters notEquals(final String mappedName, final T t) {
        return notEquals((IColumnAttributes<T>)_columns.getColumnAttributesByMappedName(mappedName), t);
    }

    @Override
    public <T> IFilters greater(final String mappedName, final T t) {
        return greater((IColumnAttributes<T>)_columns.getColumnAttributesByMappedName(mappedName), t);
    }

    @Override
    public <T> IFilters greaterOrEquals(final String mappedName, final T t) {
        return greaterOrEquals((IColumnAttributes<T>)_columns.getColumnAttributesByMappedName(mappedName), t);
    }

    @Override
    public <T> IFilters lesser(final String mappedName, final T t) {
        return lesser((IColumnAttributes<T>)_columns.getColumnAttributesByMappedName(mappedName), t);
    }

    @Override
    public <T> IFilters lesserOrEquals(final String mappedName, final T t) {
        return lesserOrEquals((IColumnAttributes<T>)_columns.getColumnAttributesByMappedName(mappedName), t);
    }

    @Override
    public <T> IFilters between(final String mappedName, final T... t) {
        return between((IColumnAttributes<T>)_columns.getColumnAttributesByMappedName(mappedName), t);
    }

    @Override
    public <T> IFilters in(final String mappedName, final T... t) {
        return in((IColumnAttributes<T>)_columns.getColumnAttributesByMappedName(mappedName), t);
    }

    @Override
    public <T> IFilters notIn(final String mappedName, final T... t) {
        return notIn((IColumnAttributes<T>)_columns.getColumnAttributesByMappedName(mappedName), t);
    }

    @Override
    public IFilters like(final String mappedName, final String t) {
        // Unchecked cast: the column's value type is assumed to be String and is not checked here.
        return like((IColumnAttributes<String>)_columns.getColumnAttributesByMappedName(mappedName), t);
    }

    /**
     * @see com.brarovia.platform.mdm.ers.search.IFilters#iterator()
     */
    @Override
    public Iterator<IFilter<?>> iterator() {
        // Returns the list's own iterator, so entries come back in insertion order.
        return _filters.iterator();
    }

    /**
     * @see com.brarovia.platform.mdm.ers.search.IFilters#size()
     */
    @Override
    public int size() {
        return _filters.size();
    }
}
