/*
 * Stand-in for SQL Server (a java.sql.Driver for jdbc:sqlserver:// URLs), not SQL Server itself;
 * see stubs/ in the README. It accepts jdbc:sqlserver://host[:port];databaseName=NAME and hands on
 * to an in-memory H2 database in MSSQLServer mode, one per NAME, made on the first connect from
 * the script sqlserver/NAME.sql of the stubs module. The script creates the login the caller must
 * give (CREATE USER ... ADMIN), the tables, the sample rows and the T-SQL functions H2 lacks. Text
 * compares ignore case, as SQL Server's default collation does. VALUE, a keyword to H2 but a plain
 * name to SQL Server, is the name of the key-value tables' value column, so H2 is told to read it
 * as a name (NON_KEYWORDS=VALUE).
 *
 * Where H2 reads a T-SQL construct of the given queries differently, the SQL is translated before
 * H2 sees it; the given SQL stays as it is. The translations:
 * - The select-list alias "(select id_virtualentity = (select ...))", which H2 reads as a
 *   comparison that finds no row, becomes "(select (select ...))".
 * - A LastContactTime compared with the number 0 ("LastContactTime > 0"), which SQL Server reads
 *   as the datetime 0 (1900-01-01) and H2 refuses, is compared with that datetime.
 */
package com.brarovia.platform.mdm.ers.stubs.sqlserver;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.RunScript;

public class SqlServerDriver implements Driver {

	private static final String PREFIX = "jdbc:sqlserver://";
	private static final Pattern URL = Pattern.compile("jdbc:sqlserver://[^;:/]+(:\\d+)?;databaseName=(\\w+)", Pattern.CASE_INSENSITIVE);
	private static final String H2_SETTINGS = ";MODE=MSSQLServer;IGNORECASE=TRUE;CASE_INSENSITIVE_IDENTIFIERS=TRUE;DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE";

	private static final String[][] TRANSLATIONS = {
		{ "(?i)\\(\\s*select\\s+\\w+\\s*=\\s*\\(\\s*select\\b", "(select (select" },
		{ "(?i)(\\.LastContactTime\\s*>\\s*)0(?![\\w.])", "$1CAST('1900-01-01' AS DATETIME)" },
	};

	private static final Set<String> _created = new HashSet<String>();

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		Matcher matcher = URL.matcher(url);
		if (!matcher.lookingAt()) {
			throw new SQLException("Expected jdbc:sqlserver://host[:port];databaseName=NAME, got " + url);
		}
		String name = matcher.group(2).toLowerCase();
		String h2Url = "jdbc:h2:mem:" + name + H2_SETTINGS;
		create(name, h2Url);
		return translating(org.h2.Driver.load().connect(h2Url, info));
	}

	/**
	 * Makes the database on the first connect, as an administrator whose password nobody knows, so
	 * callers sign in only with the login the script creates.
	 */
	private static synchronized void create(String name, String h2Url) throws SQLException {
		if (_created.contains(name)) {
			return;
		}
		InputStream script = SqlServerDriver.class.getClassLoader().getResourceAsStream("sqlserver/" + name + ".sql");
		if (script == null) {
			throw new SQLException("Cannot open database \"" + name + "\" requested by the login.");
		}
		Properties admin = new Properties();
		admin.setProperty("user", "stub_admin");
		admin.setProperty("password", UUID.randomUUID().toString());
		try (Connection connection = org.h2.Driver.load().connect(h2Url, admin);
		     Reader reader = new InputStreamReader(script, StandardCharsets.UTF_8)) {
			RunScript.execute(connection, reader);
		} catch (java.io.IOException e) {
			throw new SQLException(e);
		}
		_created.add(name);
	}

	static String translate(String sql) {
		for (String[] translation : TRANSLATIONS) {
			sql = sql.replaceAll(translation[0], translation[1]);
		}
		return sql;
	}

	/**
	 * Wraps the connection, and the statements it makes, so that every SQL string they are given is
	 * translated first.
	 */
	private static <T> T translating(final T target) {
		final Class<?> type = target instanceof Connection ? Connection.class : Statement.class;
		InvocationHandler handler = (proxy, method, args) -> {
			if (args != null && args.length > 0 && args[0] instanceof String && method.getName().matches("execute.*|addBatch|prepare.*|nativeSQL")) {
				args[0] = translate((String) args[0]);
			}
			try {
				Object result = method.invoke(target, args);
				return result instanceof Statement && method.getName().equals("createStatement") ? translating(result) : result;
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		};
		return (T) Proxy.newProxyInstance(SqlServerDriver.class.getClassLoader(), new Class<?>[] { type }, handler);
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.regionMatches(true, 0, PREFIX, 0, PREFIX.length());
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
