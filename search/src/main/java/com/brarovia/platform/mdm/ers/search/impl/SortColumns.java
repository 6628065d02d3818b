/*
 * Keeps an ordered list of sort entries, each pairing a column with a direction, and accepts only
 * columns that belong to the column set given at construction and are marked sortable there.
 * Entries can be added by column attributes or by mapped name. The mapped name is resolved through
 * that same set, so both routes end in the same validation and duplicate check. Iteration follows
 * insertion order, and the list is written to JSON under "sorts".
 */
package com.brarovia.platform.mdm.ers.search.impl;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.IColumns;
import com.brarovia.platform.mdm.ers.search.ISortAttributes;
import com.brarovia.platform.mdm.ers.search.ISortColumns;
import com.brarovia.platform.mdm.ers.search.SortColumnException;
import com.brarovia.platform.mdm.ers.search.SortDirection;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class SortColumns implements ISortColumns {
    @JsonProperty ("sorts")
    private List<ISortAttributes> _sortColumns;

    private IColumns _columns;

    public SortColumns (IColumns columns) {
        _sortColumns = new ArrayList<ISortAttributes>();

        _columns = validate (columns, "columns cannot be null");
    }

    @Override
    public int size () {
        return _sortColumns.size ();
    }

    @Override
    public Iterator<ISortAttributes> iterator () {
        return _sortColumns.iterator ();
    }

    @Override
    public void add (IColumnAttributes<?> columnAttributes, SortDirection sortDirection) {
        validate (columnAttributes);

        ISortAttributes sortAttributes = new SortAttributes (columnAttributes, sortDirection);

        // The repeat test relies on the equality of SortAttributes, so whether the same column
        // with another direction counts as a repeat is decided there.
        if(_sortColumns.contains (sortAttributes))
            throw new SortColumnException ("Column already set. Cannot add this column again.");

        _sortColumns.add (sortAttributes);
    }


    @Override
    public void add(String mappedColumnName, SortDirection sortDirection) {
        // If the lookup yields null, validate rejects it with IllegalArgumentException rather than
        // adding anything.
        IColumnAttributes<?> columnAttributes = _columns.getColumnAttributesByMappedName(mappedColumnName);
        add(columnAttributes, sortDirection);
    }


    private void validate (IColumnAttributes<?> columnAttributes) {
        validate (columnAttributes, "columnAttributes cannot be null");

        if (! _columns.contains (columnAttributes))
            throw new IllegalArgumentException ("columnAttributes must be part of searchAttributes");

        // The sortable flag is read from the column registered under the same mapped name, not
        // from the passed object.
        if (! _columns.getColumnAttributesByMappedName (columnAttributes.getMappedName ()).isSortable ())
            throw new IllegalArgumentException ("column is not sortable");
    }

    /**
     * Returns its argument so it can be used inline, as in the constructor's assignment.
     */
    private <T> T validate (T object, String msg) {
        if(object == null)
            throw new IllegalArgumentException (msg);

        return object;
    }
}
