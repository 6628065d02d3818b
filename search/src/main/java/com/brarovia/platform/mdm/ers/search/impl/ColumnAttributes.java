/*
 * Concrete column description whose constructors validate and normalize the mapped name and fill
 * in defaults. The shorter constructors chain down to the five-argument one, so serialized and
 * displayable default to true when they are not given.
 */
package com.brarovia.platform.mdm.ers.search.impl;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;

import org.apache.commons.lang.StringUtils;

/**
 * Base implementation of the {@code IColumnAttributes} interface
 */
public class ColumnAttributes<T> extends BaseColumnAttributes<T> implements IColumnAttributes<T> {

    /**
     * Constructor
     * 
     * @param mappedName
     *        the mappedName
     * @param sortable
     *        the sortable flag
     * @param filterable
     *        the filterable flag
     */
    public ColumnAttributes(final String mappedName, final boolean sortable, final boolean filterable) {
        this(mappedName, sortable, filterable, true);
    }

    /**
     * Constructor
     * 
     * @param mappedName
     *        the mappedName
     * @param sortable
     *        the sortable flag
     * @param filterable
     *        the filterable flag
     * @param serialized
     *        the serialized flag
     */
    public ColumnAttributes(final String mappedName, final boolean sortable, final boolean filterable,
            final boolean serialized) {
        this(mappedName, sortable, filterable, serialized, true);
    }

    /**
     * Constructor
     * 
     * @param mappedName
     *        the mappedName
     * @param sortable
     *        the sortable flag
     * @param filterable
     *        the filterable flag
     * @param serialized
     *        the serialized flag
     * @param displayable
     *        the display flag
     */
    public ColumnAttributes(final String mappedName, final boolean sortable, final boolean filterable,
            final boolean serialized, final boolean displayable) {
        // Rejects null, empty and whitespace-only names, then trims and lowercases, so " Device
        // Name " is stored as "device name". Columns looks names up in this same normalized form.
        _mappedName = validate(mappedName, "mappedName cannot be null or empty").trim().toLowerCase();
        _sortable = sortable;
        _filterable = filterable;
        _serialized = serialized;
        _displayable = displayable;
    }

    /**
     * Returns its input unchanged when StringUtils.isBlank is false, so callers can validate and
     * transform in one expression. It is protected so that DbColumnAttributes can reuse it for the
     * database column name.
     */
    protected String validate(final String text, final String msg) {
        if (StringUtils.isBlank(text)) {
            throw new IllegalArgumentException(msg);
        }
        return text;
    }
}
