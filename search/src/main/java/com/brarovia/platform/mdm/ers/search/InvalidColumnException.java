/*
 * Unchecked exception declared by the IColumns lookups; it carries only a message.
 */
package com.brarovia.platform.mdm.ers.search;

public class InvalidColumnException extends RuntimeException {
    public InvalidColumnException(String msg) {
        super(msg);
    }
}
