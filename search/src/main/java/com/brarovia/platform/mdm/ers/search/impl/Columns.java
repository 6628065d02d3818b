/*
 * Registry of the columns available to a search, indexed twice: by mapped name for every column,
 * and by database column name for columns that also implement IDbColumnAttributes.
 * SearchAttributes hands one instance to both its filters and its sort columns, so a column must
 * be added here before filters on it are accepted. Lookups normalize the requested name the same
 * way ColumnAttributes normalizes its own, and JsonIgnoreType keeps the registry out of Jackson
 * output.
 */
package com.brarovia.platform.mdm.ers.search.impl;

import com.brarovia.platform.mdm.ers.search.DuplicateColumnException;
import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.IColumns;
import com.brarovia.platform.mdm.ers.search.IDbColumnAttributes;
import com.brarovia.platform.mdm.ers.search.InvalidColumnException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.annotate.JsonIgnoreType;

/**
 * Base implementation of the {@code IColumns} interface
 */
@JsonIgnoreType
public class Columns implements IColumns {

    /**
     * Keys are stored exactly as getMappedName returns them, while lookups trim and lowercase the
     * query, so keys must already be in that form to be found.
     */
    private Map<String, IColumnAttributes<?>> _map = new HashMap<>(); // map of mappedname to columnattributes
    private Map<String, IColumnAttributes<?>> _dbMap = new HashMap<>(); // map of dbcolumnname to columnattributes

    /**
     * Constructor
     */
    public Columns() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IColumnAttributes<?> getColumnAttributesByMappedName(String mappedName) {
        // Blank input throws IllegalArgumentException, and a well-formed name that is absent
        // throws InvalidColumnException, so callers never receive null.
        mappedName = validate(mappedName, "mappedName cannot be null or empty").trim().toLowerCase();

        if (!_map.containsKey(mappedName)) {
            throw new InvalidColumnException("column not found");
        }
        return _map.get(mappedName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IColumnAttributes<?> getColumnAttributesByDbColumnName(final String dbColumnName) {
        // Normalizes the name the same way twice, once for the check and once for the fetch; "
        // Serial_No " finds the entry keyed "serial_no".
        if (!_dbMap.containsKey(validate(dbColumnName, "dbColumnName cannot be null or empty").trim().toLowerCase())) {
            throw new InvalidColumnException("column not found");
        }
        return _dbMap.get(validate(dbColumnName, "dbColumnName cannot be null or empty").trim().toLowerCase());
    }

    @Override
    public void add(final IColumnAttributes<?> columnAttributes) {
        if (columnAttributes == null) {
            throw new IllegalArgumentException("columnattributes object is null");
        }
        String mappedName = columnAttributes.getMappedName();
        // A second column with an existing mapped name is rejected with DuplicateColumnException
        // rather than replacing the first.
        if (_map.containsKey(mappedName)) {
            throw new DuplicateColumnException("Column with mappedName " + mappedName + " already exists");
        }
        if (columnAttributes instanceof IDbColumnAttributes<?>) {
            String dbColumnName = ((IDbColumnAttributes<?>)columnAttributes).getDbColumnName();
            if (_dbMap.containsKey(dbColumnName)) {
                throw new DuplicateColumnException("Column with dbColumnName " + dbColumnName + " already exists");
            }
            _dbMap.put(dbColumnName, columnAttributes);
        }
        _map.put(columnAttributes.getMappedName(), columnAttributes);
    }

    private String validate(final String text, final String msg) {
        if (StringUtils.isBlank(text)) {
            throw new IllegalArgumentException(msg);
        }
        return text;
    }

    @Override
    public boolean contains(final IColumnAttributes<?> columnAttributes) {
        // Linear scan using equals, so any column with the same class and mapped name counts as
        // present, even a different instance with other flags.
        return _map.containsValue(columnAttributes);
    }

    @Override
    public Iterator<IColumnAttributes<?>> iterator() {

        // Sorting a copy gives alphabetical order by mapped name regardless of HashMap order, and
        // removals through the returned iterator never touch the registry.
        final List<IColumnAttributes<?>> list = new ArrayList<IColumnAttributes<?>>(_map.values());

        Collections.sort(list, new Comparator<IColumnAttributes<?>>() {
            @Override
            public int compare(final IColumnAttributes<?> o1, final IColumnAttributes<?> o2) {
                return o1.getMappedName().compareTo(o2.getMappedName());
            }
        });

        return list.iterator();
    }
}
