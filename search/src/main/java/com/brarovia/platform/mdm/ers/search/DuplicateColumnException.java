/*
 * Unchecked exception that only carries a message, so callers need not declare or catch it.
 */
package com.brarovia.platform.mdm.ers.search;

public class DuplicateColumnException extends RuntimeException {
    public DuplicateColumnException(String message) {
        super(message);
    }
}
