/*
 * Runs one SQL string through a fresh JDBC Statement and returns whatever the extractor builds
 * from its ResultSet.
 */
package com.brarovia.platform.mdm.ers.dal.nativesql.impl;

import com.brarovia.platform.mdm.ers.dal.nativesql.IDataExtractor;
import com.brarovia.platform.mdm.ers.dal.nativesql.INativeSqlTemplate;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.springframework.stereotype.Component;

@Component
public class NativeSqlTemplate implements INativeSqlTemplate {

    @Override
    public <T> T executeQuery(Connection connection, String sql, IDataExtractor<T> extractor) throws SQLException {
        // Try-with-resources closes the result set and then the statement, even when extract
        // throws; the connection stays open for the caller.
        try (Statement stmt = connection.createStatement(); ResultSet rs = stmt.executeQuery(sql)) {
            return extractor.extract(rs);
        }
    }
}
