/*
 * Checks an operator's operand values; Jackson skips any property of this type during
 * serialization.
 */
package com.brarovia.platform.mdm.ers.search;

import org.codehaus.jackson.annotate.JsonIgnoreType;

@JsonIgnoreType
public interface IOperandValidator {
    <T> void validate(T... values);
}
