/*
 * Holds the shared state of a search column: a mapped name plus sortable, filterable, serialized
 * and displayable flags. Every flag has a getter and setter, while the mapped name has only a
 * getter and is set by subclass constructors. Equality and hashing rest on the runtime class and
 * mapped name alone, which is what Columns relies on when it checks whether a column is
 * registered.
 */
package com.brarovia.platform.mdm.ers.search.impl;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Base implementation of the {@code IColumnAttributes} interface
 */
public abstract class BaseColumnAttributes<T> implements IColumnAttributes<T> {

    /**
     * Set by subclass constructors; equals and hashCode dereference it, so it must be non-null
     * once construction has finished.
     */
    protected String _mappedName;
    protected boolean _sortable;
    protected boolean _filterable;
    protected boolean _serialized;
    protected boolean _displayable;

    /**
     * {@inheritDoc}
     */
    @Override
    @JsonProperty("mappedName")
    public String getMappedName() {
        return _mappedName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @JsonProperty("sortable")
    public boolean isSortable() {
        return _sortable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @JsonProperty("sortable")
    public void setSortable(final boolean sortable) {
        _sortable = sortable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isFilterable() {
        return _filterable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setFilterable(final boolean filterable) {
        _filterable = filterable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @JsonProperty("serialized")
    public boolean isSerialized() {
        return _serialized;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @JsonProperty("serialized")
    public void setSerialized(final boolean serialized) {
        _serialized = serialized;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDisplayable() {
        return _displayable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setDisplayable(final boolean displayable) {
        _displayable = displayable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // The result is 31 + the mapped name's hash, so two columns that share a mapped name
        // always hash alike, whatever their flags.
        final int prime = 31;
        int result = 1;
        result = prime * result + _mappedName.hashCode();
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a ColumnAttributes never equals a DbColumnAttributes
        // that has the same mapped name.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ColumnAttributes<?> other = (ColumnAttributes<?>)obj;
        // Flags are not compared, so two "status" columns that differ only in sortable are equal.
        if (!_mappedName.equals(other._mappedName)) {
            return false;
        }
        return true;
    }

}
