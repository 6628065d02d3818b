/*
 * Template for typed transformers: transform rejects null, then hands the value to toBytes as T,
 * so subclasses never receive null.
 */
package com.brarovia.platform.mdm.ers.search.formatter.csv.impl;

import com.brarovia.platform.mdm.ers.search.formatter.csv.ICsvValueTransformer;

public abstract class CsvBaseValueTransformer<T> implements ICsvValueTransformer {

    /**
     * Simple validation operation; this will fail transformation due to null values.
     */
    protected final void validate(Object value) {
        if (value == null) {
            // CsvFormatter catches this exception to detect a null cell and leave that field
            // empty.
            throw new IllegalArgumentException("cannot transform null values");
        }
    }

    /**
     * Override that transforms the inbound value types into useful transformations.
     */
    @Override
    public final byte[] transform(Object value) {
        validate(value);
        // The generic cast is erased, so a value of the wrong type fails with ClassCastException
        // inside the subclass's toBytes.
        return toBytes((T) value);
    }

    protected abstract byte[] toBytes(T value);
}
