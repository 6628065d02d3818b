/*
 * Checks, through dynamic proxies that record each close, that NativeSqlTemplate closes the result
 * set and then the statement, both when the extractor returns and when it throws.
 */
package com.brarovia.platform.mdm.ers.dal.nativesql.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class NativeSqlTemplateTest {

	@Test
	public void theResultSetAndTheStatementAreClosedAfterTheExtractorAndAfterItsFailure() throws Exception {
		List<String> closed = new ArrayList<String>();
		// Each proxy answers every call with the next object down the chain, so the connection
		// yields the statement and the statement yields the result set. Only closes are recorded.
		Connection connection = proxy(Connection.class, closed, proxy(Statement.class, closed, proxy(ResultSet.class, closed, null)));
		NativeSqlTemplate template = new NativeSqlTemplate();

		assertEquals("rows", template.executeQuery(connection, "select 1", rs -> "rows"));
		assertEquals(Arrays.asList("ResultSet", "Statement"), closed);

		closed.clear();
		try {
			template.executeQuery(connection, "select 1", rs -> { throw new SQLException("extract failed"); });
			fail();
		} catch (SQLException e) {
			// An SQLException reaches the caller, and by then both closes have already happened.
			assertEquals(Arrays.asList("ResultSet", "Statement"), closed);
		}
	}

	/**
	 * A JDBC object that records its close and answers every other call with the given result.
	 */
	private static <T> T proxy(Class<T> type, List<String> closed, Object result) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, method, args) -> {
			if ("close".equals(method.getName())) {
				closed.add(type.getSimpleName());
			}
			return result;
		}));
	}
}
