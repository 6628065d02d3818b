/*
 * Immutable paging window made of an offset and a page size, validated once in the constructor.
 */
package com.brarovia.platform.mdm.ers.search.impl;

import com.brarovia.platform.mdm.ers.search.IPageAttributes;

/**
 * Base implementation of the {@code IPageAttributes} interface
 */
public class PageAttributes implements IPageAttributes {

    private Integer _offset;
    private Integer _size;

    /**
     * Constructor
     * 
     * @param offset
     *        the offset value
     * @param size
     *        the size value
     */
    public PageAttributes(final Integer offset, final Integer size) {
        // Both arguments are unboxed, so null throws NullPointerException. Offset 0 is allowed and
        // size must be at least 1, so (0, 0) is rejected.
        if (offset < 0) {
            throw new IllegalArgumentException("The offset can not be negative value");
        }

        if (size < 1) {
            throw new IllegalArgumentException("The size must be a positive value");
        }

        _offset = offset;
        _size = size;
    }

    @Override
    public Integer getOffset() {
        return _offset;
    }

    @Override
    public Integer getSize() {
        return _size;
    }

}
