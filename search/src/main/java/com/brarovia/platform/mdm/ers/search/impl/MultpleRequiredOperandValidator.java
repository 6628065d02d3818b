/*
 * Example: with a required count of 2, (10, 20) passes, (10) fails on the count and (10, null)
 * fails on the null element. With a null count, any length including zero passes as long as no
 * element is null.
 */
package com.brarovia.platform.mdm.ers.search.impl;

import com.brarovia.platform.mdm.ers.search.IOperandValidator;

/**
 * Implementation of the {@code IOperandValidator} interface for operands that take one or more non-null items. If
 * _requiredParameterCount is set, the number of elements in the array must match it.
 */
public class MultpleRequiredOperandValidator implements IOperandValidator {
    /**
     * Boxed so that null can stand for no length rule.
     */
    private Integer _requiredParameterCount;

    /**
     * Constructor
     * 
     * @param requiredParameterCount
     *        the required number of operands, or null for any number
     */
    public MultpleRequiredOperandValidator(final Integer requiredParameterCount) {
        super();
        _requiredParameterCount = requiredParameterCount;
    }

    @Override
    public <T> void validate(final T... t) {
        if (t == null) {
            throw new IllegalArgumentException("operands cannot be null");
        }
        
        if (_requiredParameterCount != null) {
            if (t.length != _requiredParameterCount)
            throw new IllegalArgumentException(_requiredParameterCount + " operands are required");
        }

        // Runs after the length check, so a wrong-length array reports the count error even if it
        // also holds a null.
        for (int i = 0; i < t.length; i++) {
            if (t[i] == null) {
                throw new IllegalArgumentException("operand cannot be null");
            }
        }
    }
}
