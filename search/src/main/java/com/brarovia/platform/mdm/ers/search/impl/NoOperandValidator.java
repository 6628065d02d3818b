/*
 * Accepts only a null operand array; even an empty array, as produced by a varargs call with no
 * values, throws IllegalArgumentException.
 */
package com.brarovia.platform.mdm.ers.search.impl;

import com.brarovia.platform.mdm.ers.search.IOperandValidator;

/**
 * Implementation of the {@code IOperandValidator} interface for operators that do not take any operands
 */
public class NoOperandValidator implements IOperandValidator {

    @Override
    public <T> void validate(final T... t) {
        if (t != null) {
            throw new IllegalArgumentException("operands are not supported");
        }
    }
}
