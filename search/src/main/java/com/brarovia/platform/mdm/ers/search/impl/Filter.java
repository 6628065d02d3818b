/*
 * One entry in a filter expression: a column, an operator and its operand values, checked by the
 * operator's validator when the entry is built. toString turns the entry into a text fragment by
 * asking the operator for pattern inputs and substituting them into the operator's pattern with
 * MessageFormat.
 */
package com.brarovia.platform.mdm.ers.search.impl;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.IDbColumnAttributes;
import com.brarovia.platform.mdm.ers.search.IFilter;
import com.brarovia.platform.mdm.ers.search.IOperator;

import java.text.MessageFormat;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Base implementation of the {@code IFilter} interface
 */
public class Filter<T> implements IFilter<T> {

    /**
     * _column
     */
    @JsonProperty("column")
    protected IColumnAttributes<T> _column;

    /**
     * _operator
     */
    @JsonProperty("operator")
    protected IOperator _operator;

    /**
     * _values
     */
    @JsonProperty("values")
    protected T[] _values;

    /**
     * Constructor
     * 
     * @param column
     *        column
     * @param operator
     *        operator
     * @param values
     *        values
     */
    public Filter(final IColumnAttributes<T> column, final IOperator operator, final T... values) {
        // Runs before any field is set, so an operand list the operator rejects throws and no
        // Filter is created.
        operator.getValidator().validate(values);
        _column = column;
        _operator = operator;
        _values = values;
    }

    /**
     * @see com.brarovia.platform.mdm.ers.search.IFilter#toString(java.lang.String)
     */
    @Override
    public String toString(final String qualifier) {
        // The cast to IDbColumnAttributes gives the filler access to the database name and
        // formatter; connector entries carry a null column, which casts without error.
        final Object[] values =
                _operator.getPatternInputs(qualifier, (IDbColumnAttributes<T>)_column, _values);
        // MessageFormat replaces {0}, {1} and so on with the inputs in order; an empty input array
        // yields the formatted pattern with nothing substituted.
        return MessageFormat.format(_operator.getPattern(), values);
    }

    /**
     * @see com.brarovia.platform.mdm.ers.search.IFilter#getColumn()
     */
    @Override
    public IColumnAttributes<T> getColumn() {
        return _column;
    }

    /**
     * @see com.brarovia.platform.mdm.ers.search.IFilter#getOperator()
     */
    @Override
    public IOperator getOperator() {
        return _operator;
    }

    /**
     * @see com.brarovia.platform.mdm.ers.search.IFilter#getValues()
     */
    @Override
    public T[] getValues() {
        return _values;
    }

}
