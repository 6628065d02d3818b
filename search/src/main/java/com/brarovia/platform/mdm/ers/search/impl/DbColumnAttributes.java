/*
 * Column description tied to a database column. It copies the mapped name and flags from another
 * IColumnAttributes, adds a normalized database column name, and may hold the IColumnFormatter
 * that the pattern fillers use to render filter values. Equality extends the base rule with the
 * database column name.
 */
package com.brarovia.platform.mdm.ers.search.impl;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.IColumnFormatter;
import com.brarovia.platform.mdm.ers.search.IDbColumnAttributes;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * Base implementation of the {@code IDbColumnAttributes} interface
 */
public class DbColumnAttributes<T> extends ColumnAttributes<T> implements IDbColumnAttributes<T> {

    /**
     * Trimmed and lowercased like the mapped name, which is the form Columns uses as its key.
     */
    private String _dbColumnName;
    /**
     * Null when the two-argument constructor is used; the value-taking pattern fillers call it
     * directly, so it must be set before such a filter is rendered.
     */
    private IColumnFormatter<T> _formatter;

    /**
     * Constructor
     * 
     * @param dbColumnName
     *        the dbColumnName
     * @param columnAttribute
     *        the IColumnAttributes object
     */
    public DbColumnAttributes(final String dbColumnName, final IColumnAttributes<T> columnAttribute) {
        this(dbColumnName, columnAttribute, null);
    }

    /**
     * Constructor
     * 
     * @param dbColumnName
     *        the dbColumnName
     * @param columnAttribute
     *        the IColumnAttributes object
     * @param formatter
     *        the IColumnFormatter object
     */
    public DbColumnAttributes(final String dbColumnName, final IColumnAttributes<T> columnAttribute,
            final IColumnFormatter<T> formatter) {
        // columnAttribute must be non-null because its getters are called first; its mapped name
        // passes through validation and normalization again in the super constructor.
        super(columnAttribute.getMappedName(), columnAttribute.isSortable(), columnAttribute.isFilterable(),
                columnAttribute.isSerialized(), columnAttribute.isDisplayable());
        _dbColumnName = validate(dbColumnName, "dbColumnName cannot be null or empty").trim().toLowerCase();
        _formatter = formatter;
    }

    @Override
    public String getDbColumnName() {
        return _dbColumnName;
    }

    @Override
    public IColumnFormatter<T> getFormatter() {
        return _formatter;
    }

    @JsonIgnore
    @Override
    public void setFormatter(final IColumnFormatter<T> formatter) {
        _formatter = formatter;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Expands to 31 * (31 + mapped name hash) + database column name hash.
        result = prime * result + _dbColumnName.hashCode();
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // The base equals handles the null, class and mapped-name checks; the database column name
        // is compared only after those pass.
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final DbColumnAttributes<?> other = (DbColumnAttributes<?>)obj;
        if (!_dbColumnName.equals(other._dbColumnName)) {
            return false;
        }
        return true;
    }

}
