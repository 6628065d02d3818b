/*
 * Paging window given as a row offset and a page size, both nullable.
 */
package com.brarovia.platform.mdm.ers.search;

public interface IPageAttributes {
    Integer getOffset();

    Integer getSize();
}
