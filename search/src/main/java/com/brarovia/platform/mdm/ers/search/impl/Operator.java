/*
 * Describes one filter operator as a name, a MessageFormat pattern, a validator for its operands
 * and a filler that turns a column and values into the pattern's inputs. Filter calls the
 * validator when it is built, and later the filler and the pattern when it renders itself. The
 * four parts must therefore agree on how many values and placeholders there are.
 */
package com.brarovia.platform.mdm.ers.search.impl;

import com.brarovia.platform.mdm.ers.search.IDbColumnAttributes;
import com.brarovia.platform.mdm.ers.search.IOperandValidator;
import com.brarovia.platform.mdm.ers.search.IOperator;
import com.brarovia.platform.mdm.ers.search.IOperatorPatternFiller;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 
 * {@code Operator}
 * 
 */
public class Operator implements IOperator {

    private String _uniqueName;
    private String _pattern;
    /**
     * Marked to be ignored by Jackson, as is the filler below.
     */
    @JsonIgnore
    private IOperandValidator _operandValidator;
    @JsonIgnore
    private IOperatorPatternFiller _patternFiller;

    /**
     * 
     * @param uniqueName
     *        uniqueName
     * @param pattern
     *        pattern
     * @param operandValidator
     *        validator
     * @param patternFiller
     *        filler
     */
    public Operator(final String uniqueName, final String pattern,
            final IOperandValidator operandValidator,
            final IOperatorPatternFiller patternFiller) {
        _uniqueName = uniqueName;
        _pattern = pattern;
        _operandValidator = operandValidator;
        _patternFiller = patternFiller;
    }

    /**
     * @see com.brarovia.platform.mdm.ers.search.IOperator#getValidator()
     */
    @Override
    public IOperandValidator getValidator() {
        return _operandValidator;
    }

    /**
     * @see com.brarovia.platform.mdm.ers.search.IOperator#getName()
     */
    @Override
    public String getName() {
        return _uniqueName;
    }

    /**
     * @see com.brarovia.platform.mdm.ers.search.IOperator#getPattern()
     */
    @JsonIgnore
    @Override
    public String getPattern() {
        return _pattern;
    }

    /**
     * 
     * @see com.brarovia.platform.mdm.ers.search.IOperator#getPatternInputs(java.lang.String,
     *      com.brarovia.platform.mdm.ers.search.IDbColumnAttributes, java.lang.Object[])
     */
    @Override
    public <T> Object[] getPatternInputs(final String qualifier, final IDbColumnAttributes<T> column, final T... t) {
        // Pure delegation: the filler decides which of the qualifier, column and values are used
        // and in what order they map to placeholders.
        return _patternFiller.create(qualifier, column, t);
    }

}
