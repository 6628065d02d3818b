/*
 * Accepts exactly one non-null value; a null array, a wrong length and a null element all throw
 * the same message.
 */
package com.brarovia.platform.mdm.ers.search.impl;

import com.brarovia.platform.mdm.ers.search.IOperandValidator;

/**
 * Implementation of the {@code IOperandValidator} interface that takes a single value that must not be null.
 */
public class SingleRequiredOperandValidator implements IOperandValidator {

    @Override
    public <T> void validate(final T... t) {
        if (t == null || t.length != 1 || t[0] == null) {
            throw new IllegalArgumentException("operand cannot be null");
        }
    }
}
