/*
 * Chooses a transformer by looking up the value's exact runtime class in the supplied map. Null
 * values and unmapped classes fall back to DefaultTransformer.
 */
package com.brarovia.platform.mdm.ers.search.formatter.csv.impl;

import com.brarovia.platform.mdm.ers.search.formatter.csv.ICsvColumnTransformationManager;
import com.brarovia.platform.mdm.ers.search.formatter.csv.ICsvValueTransformer;

import java.util.Map;

public class CsvColumnTransformationManager implements ICsvColumnTransformationManager {

    /**
     * Static, so building another manager replaces the map for every existing instance.
     */
    private static Map<Class<?>, ICsvValueTransformer> _transformers;
    private static ICsvValueTransformer _defaultTransformer = new DefaultTransformer();

    public CsvColumnTransformationManager(Map<Class<?>, ICsvValueTransformer> transformers) {
        _transformers = transformers;
    }

    @Override
    public byte[] convert(Object value) {
        ICsvValueTransformer transformer = getConverter(value);
        if (transformer != null) {
            return transformer.transform(value);
        }
        else {
            // Null values also end up here, and DefaultTransformer then throws
            // IllegalArgumentException.
            return _defaultTransformer.transform(value);
        }
    }

    private static ICsvValueTransformer getConverter(Object value) {
        ICsvValueTransformer converter = null;
        if (value != null) {
            // The lookup is exact-class: a java.sql.Timestamp value does not match a
            // java.util.Date key and falls back to toString.
            converter = _transformers.get(value.getClass());
        }
        return converter;
    }

}
