/*
 * Turns a JDBC ResultSet into one result of type T.
 */
package com.brarovia.platform.mdm.ers.dal.nativesql;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface IDataExtractor<T> {

    public T extract(ResultSet rs) throws SQLException;
}
