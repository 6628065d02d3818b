/*
 * Sort order; each constant holds the lowercase keyword, asc or desc, that getText returns.
 */
package com.brarovia.platform.mdm.ers.search;

public enum SortDirection {
    Ascending("asc"),
    Descending("desc");

    private String _text;

    SortDirection(String text) {
        _text = text;
    }

    public String getText() {
        return _text;
    }
}
