/*
 * Unchecked exception for sort column errors; it carries only a message.
 */
package com.brarovia.platform.mdm.ers.search;

public class SortColumnException extends RuntimeException {
    public SortColumnException(String msg) {
        super(msg);
    }
}
