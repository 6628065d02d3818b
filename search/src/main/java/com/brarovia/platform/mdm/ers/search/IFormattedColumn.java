/*
 * Gives a column a replaceable formatter that reads its values from results and renders them for
 * filters.
 */
package com.brarovia.platform.mdm.ers.search;

public interface IFormattedColumn<T> {
    IColumnFormatter<T> getFormatter();

    void setFormatter(IColumnFormatter<T> formatter);
}
