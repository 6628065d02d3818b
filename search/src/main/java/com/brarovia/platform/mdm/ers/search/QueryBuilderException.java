/*
 * Unchecked exception for errors while building a query; it carries only a message.
 */
package com.brarovia.platform.mdm.ers.search;

public class QueryBuilderException extends RuntimeException {
    public QueryBuilderException(String msg) {
        super(msg);
    }
}
