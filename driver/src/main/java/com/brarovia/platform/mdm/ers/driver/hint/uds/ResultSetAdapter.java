/*
 * Wraps a ResultSet and passes every call on to it, so a subclass can serve rows of its own by
 * overriding next and the getters it answers, while the formatters still read it as a result set
 * (getMetaData, for one, comes from the wrapped set). wasNull is the exception: the wrapped set
 * may already be read to its end, so its answer would describe the last database value read, not
 * the value the adapter served. The adapter's own values are never SQL NULL (a missing object
 * value is served as null itself), so wasNull answers false.
 */
package com.brarovia.platform.mdm.ers.driver.hint.uds;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Map;

/**
 * Keeps no state besides the wrapped set. Each method other than wasNull makes one call on it and
 * returns its answer or lets its SQLException through unchanged. The adapter adds no checks of its
 * own, so any rule a call is subject to, such as a closed set or a bad column, is enforced by the
 * wrapped set.
 */
public class ResultSetAdapter implements ResultSet {

	/**
	 * The only field; it is set in the constructor and never reassigned here. Being private, it
	 * leaves a subclass only the inherited methods, for example super.getString, to fall back on
	 * database values for columns the subclass does not serve.
	 */
	private ResultSet _rs;

	/**
	 * The set is stored as given, with no null check. A null rs makes every delegated call throw
	 * NullPointerException instead of SQLException, and wasNull is the one method that still
	 * answers.
	 */
	public ResultSetAdapter(final ResultSet rs) {
		_rs = rs;
	}

	/**
	 * For example, a subclass serves abc from getString while the wrapped set's last read column
	 * was SQL NULL: a delegated wasNull would answer true, but this one answers false.
	 */
	@Override
	public boolean wasNull() throws SQLException { return false; }

	/**
	 * Returns false once the wrapped cursor passes its last row. A subclass that overrides this
	 * without calling it leaves the wrapped cursor where it is. The delegated getters, getRow and
	 * the position checks then go on describing that row, not the one served.
	 */
	@Override
	public boolean next() throws SQLException { return _rs.next(); }

	/**
	 * Closing the adapter closes the wrapped set and nothing else, since it holds nothing else. An
	 * override that skips this call leaves the wrapped set open.
	 */
	@Override
	public void close() throws SQLException { _rs.close(); }

	/**
	 * Column indexes are passed unchanged and count from 1 under JDBC, so index 1 is the wrapped
	 * set's first column, the same numbering getMetaData reports. An override of an index getter
	 * should keep to that numbering.
	 */
	@Override
	public String getString(int columnIndex) throws SQLException { return _rs.getString(columnIndex); }

	@Override
	public boolean getBoolean(int columnIndex) throws SQLException { return _rs.getBoolean(columnIndex); }

	@Override
	public byte getByte(int columnIndex) throws SQLException { return _rs.getByte(columnIndex); }

	@Override
	public short getShort(int columnIndex) throws SQLException { return _rs.getShort(columnIndex); }

	/**
	 * For SQL NULL a primitive getter returns 0 under JDBC, or false for getBoolean, and wasNull
	 * here does not report it. A caller that must tell a stored 0 from SQL NULL reads the column
	 * with getObject instead.
	 */
	@Override
	public int getInt(int columnIndex) throws SQLException { return _rs.getInt(columnIndex); }

	@Override
	public long getLong(int columnIndex) throws SQLException { return _rs.getLong(columnIndex); }

	@Override
	public float getFloat(int columnIndex) throws SQLException { return _rs.getFloat(columnIndex); }

	@Override
	public double getDouble(int columnIndex) throws SQLException { return _rs.getDouble(columnIndex); }

	/**
	 * The form that takes a scale is deprecated in JDBC. The scale goes to the wrapped set
	 * unchanged, so any rounding to it is done there.
	 */
	@Override
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException { return _rs.getBigDecimal(columnIndex, scale); }

	@Override
	public byte[] getBytes(int columnIndex) throws SQLException { return _rs.getBytes(columnIndex); }

	@Override
	public Date getDate(int columnIndex) throws SQLException { return _rs.getDate(columnIndex); }

	@Override
	public Time getTime(int columnIndex) throws SQLException { return _rs.getTime(columnIndex); }

	@Override
	public Timestamp getTimestamp(int columnIndex) throws SQLException { return _rs.getTimestamp(columnIndex); }

	/**
	 * Under JDBC a returned stream must be read in full before the wrapped set's next getter call,
	 * which closes it. Delegated getters called through the adapter count as such calls.
	 */
	@Override
	public InputStream getAsciiStream(int columnIndex) throws SQLException { return _rs.getAsciiStream(columnIndex); }

	/**
	 * Deprecated in JDBC and passed on like the rest, so whether it works depends on the wrapped
	 * driver.
	 */
	@Override
	public InputStream getUnicodeStream(int columnIndex) throws SQLException { return _rs.getUnicodeStream(columnIndex); }

	@Override
	public InputStream getBinaryStream(int columnIndex) throws SQLException { return _rs.getBinaryStream(columnIndex); }

	/**
	 * Label getters resolve the label in the wrapped set and do not call the index forms, nor the
	 * reverse. A subclass that serves a column must override both forms a reader might use, or the
	 * other form still reads the database.
	 */
	@Override
	public String getString(String columnLabel) throws SQLException { return _rs.getString(columnLabel); }

	@Override
	public boolean getBoolean(String columnLabel) throws SQLException { return _rs.getBoolean(columnLabel); }

	@Override
	public byte getByte(String columnLabel) throws SQLException { return _rs.getByte(columnLabel); }

	@Override
	public short getShort(String columnLabel) throws SQLException { return _rs.getShort(columnLabel); }

	@Override
	public int getInt(String columnLabel) throws SQLException { return _rs.getInt(columnLabel); }

	@Override
	public long getLong(String columnLabel) throws SQLException { return _rs.getLong(columnLabel); }

	@Override
	public float getFloat(String columnLabel) throws SQLException { return _rs.getFloat(columnLabel); }

	@Override
	public double getDouble(String columnLabel) throws SQLException { return _rs.getDouble(columnLabel); }

	@Override
	public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException { return _rs.getBigDecimal(columnLabel, scale); }

	@Override
	public byte[] getBytes(String columnLabel) throws SQLException { return _rs.getBytes(columnLabel); }

	@Override
	public Date getDate(String columnLabel) throws SQLException { return _rs.getDate(columnLabel); }

	@Override
	public Time getTime(String columnLabel) throws SQLException { return _rs.getTime(columnLabel); }

	@Override
	public Timestamp getTimestamp(String columnLabel) throws SQLException { return _rs.getTimestamp(columnLabel); }

	@Override
	public InputStream getAsciiStream(String columnLabel) throws SQLException { return _rs.getAsciiStream(columnLabel); }

	@Override
	public InputStream getUnicodeStream(String columnLabel) throws SQLException { return _rs.getUnicodeStream(columnLabel); }

	@Override
	public InputStream getBinaryStream(String columnLabel) throws SQLException { return _rs.getBinaryStream(columnLabel); }

	/**
	 * Warnings are the wrapped set's alone; values a subclass serves add none.
	 */
	@Override
	public SQLWarning getWarnings() throws SQLException { return _rs.getWarnings(); }

	@Override
	public void clearWarnings() throws SQLException { _rs.clearWarnings(); }

	/**
	 * Names the wrapped set's cursor for positioned updates; served rows have no cursor of their
	 * own.
	 */
	@Override
	public String getCursorName() throws SQLException { return _rs.getCursorName(); }

	/**
	 * Column count, names and types here are always the wrapped set's, whatever a subclass serves.
	 * Served values have to fit that shape for any reader that picks its columns from this
	 * metadata.
	 */
	@Override
	public ResultSetMetaData getMetaData() throws SQLException { return _rs.getMetaData(); }

	/**
	 * Gives null for SQL NULL under JDBC, so this is the call that shows a null value read through
	 * from the wrapped set.
	 */
	@Override
	public Object getObject(int columnIndex) throws SQLException { return _rs.getObject(columnIndex); }

	@Override
	public Object getObject(String columnLabel) throws SQLException { return _rs.getObject(columnLabel); }

	/**
	 * Resolves a label to the wrapped set's index and throws the wrapped set's SQLException for an
	 * unknown label. Overriding a label getter does not make a new label known here.
	 */
	@Override
	public int findColumn(String columnLabel) throws SQLException { return _rs.findColumn(columnLabel); }

	@Override
	public Reader getCharacterStream(int columnIndex) throws SQLException { return _rs.getCharacterStream(columnIndex); }

	@Override
	public Reader getCharacterStream(String columnLabel) throws SQLException { return _rs.getCharacterStream(columnLabel); }

	@Override
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException { return _rs.getBigDecimal(columnIndex); }

	@Override
	public BigDecimal getBigDecimal(String columnLabel) throws SQLException { return _rs.getBigDecimal(columnLabel); }

	/**
	 * Position checks describe the wrapped cursor. When a subclass serves rows by overriding next
	 * alone, the answers can differ from what the caller sees, e.g. isAfterLast is true after the
	 * wrapped set is read to its end while served rows remain.
	 */
	@Override
	public boolean isBeforeFirst() throws SQLException { return _rs.isBeforeFirst(); }

	@Override
	public boolean isAfterLast() throws SQLException { return _rs.isAfterLast(); }

	@Override
	public boolean isFirst() throws SQLException { return _rs.isFirst(); }

	@Override
	public boolean isLast() throws SQLException { return _rs.isLast(); }

	/**
	 * Scrolling calls move the wrapped cursor and, under JDBC, throw SQLException when the wrapped
	 * set is TYPE_FORWARD_ONLY, which getType reports. They do not rewind the rows a subclass
	 * serves.
	 */
	@Override
	public void beforeFirst() throws SQLException { _rs.beforeFirst(); }

	@Override
	public void afterLast() throws SQLException { _rs.afterLast(); }

	@Override
	public boolean first() throws SQLException { return _rs.first(); }

	@Override
	public boolean last() throws SQLException { return _rs.last(); }

	/**
	 * Numbers rows from 1, with 0 for no current row, as the wrapped set counts them; rows a
	 * subclass serves are not counted.
	 */
	@Override
	public int getRow() throws SQLException { return _rs.getRow(); }

	/**
	 * A negative row counts back from the end under JDBC, e.g. absolute(-1) moves to the last row;
	 * the number is passed unchanged.
	 */
	@Override
	public boolean absolute(int row) throws SQLException { return _rs.absolute(row); }

	/**
	 * Moves by the given count from the wrapped cursor's row, backwards when the count is
	 * negative. Under JDBC relative(0) is valid and leaves the cursor in place.
	 */
	@Override
	public boolean relative(int rows) throws SQLException { return _rs.relative(rows); }

	@Override
	public boolean previous() throws SQLException { return _rs.previous(); }

	/**
	 * Fetch hints reach only the wrapped set and shape how it reads from the database, not how a
	 * subclass serves rows.
	 */
	@Override
	public void setFetchDirection(int direction) throws SQLException { _rs.setFetchDirection(direction); }

	@Override
	public int getFetchDirection() throws SQLException { return _rs.getFetchDirection(); }

	/**
	 * Under JDBC a size of 0 leaves the number of rows per fetch to the wrapped driver.
	 */
	@Override
	public void setFetchSize(int rows) throws SQLException { _rs.setFetchSize(rows); }

	@Override
	public int getFetchSize() throws SQLException { return _rs.getFetchSize(); }

	/**
	 * The wrapped set's type, e.g. ResultSet.TYPE_FORWARD_ONLY, decides whether the scrolling
	 * calls above can succeed.
	 */
	@Override
	public int getType() throws SQLException { return _rs.getType(); }

	/**
	 * When CONCUR_READ_ONLY is reported here, the update calls below fail in the wrapped set with
	 * SQLException.
	 */
	@Override
	public int getConcurrency() throws SQLException { return _rs.getConcurrency(); }

	@Override
	public boolean rowUpdated() throws SQLException { return _rs.rowUpdated(); }

	@Override
	public boolean rowInserted() throws SQLException { return _rs.rowInserted(); }

	@Override
	public boolean rowDeleted() throws SQLException { return _rs.rowDeleted(); }

	/**
	 * Update calls change the wrapped set's current row, or its insert row after moveToInsertRow,
	 * and never the values a subclass serves. An overridden getter therefore keeps its own answer
	 * after an update. Nothing reaches the database before updateRow or insertRow.
	 */
	@Override
	public void updateNull(int columnIndex) throws SQLException { _rs.updateNull(columnIndex); }

	@Override
	public void updateBoolean(int columnIndex, boolean x) throws SQLException { _rs.updateBoolean(columnIndex, x); }

	@Override
	public void updateByte(int columnIndex, byte x) throws SQLException { _rs.updateByte(columnIndex, x); }

	@Override
	public void updateShort(int columnIndex, short x) throws SQLException { _rs.updateShort(columnIndex, x); }

	@Override
	public void updateInt(int columnIndex, int length) throws SQLException { _rs.updateInt(columnIndex, length); }

	@Override
	public void updateLong(int columnIndex, long length) throws SQLException { _rs.updateLong(columnIndex, length); }

	@Override
	public void updateFloat(int columnIndex, float x) throws SQLException { _rs.updateFloat(columnIndex, x); }

	@Override
	public void updateDouble(int columnIndex, double x) throws SQLException { _rs.updateDouble(columnIndex, x); }

	@Override
	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException { _rs.updateBigDecimal(columnIndex, x); }

	@Override
	public void updateString(int columnIndex, String x) throws SQLException { _rs.updateString(columnIndex, x); }

	@Override
	public void updateBytes(int columnIndex, byte[] x) throws SQLException { _rs.updateBytes(columnIndex, x); }

	@Override
	public void updateDate(int columnIndex, Date x) throws SQLException { _rs.updateDate(columnIndex, x); }

	@Override
	public void updateTime(int columnIndex, Time x) throws SQLException { _rs.updateTime(columnIndex, x); }

	@Override
	public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException { _rs.updateTimestamp(columnIndex, x); }

	/**
	 * length is the stream's size: bytes for the ascii and binary forms, characters for the Reader
	 * forms. It is passed unchanged, and the int and long overloads further down call the matching
	 * wrapped overloads.
	 */
	@Override
	public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException { _rs.updateAsciiStream(columnIndex, x, length); }

	@Override
	public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException { _rs.updateBinaryStream(columnIndex, x, length); }

	@Override
	public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException { _rs.updateCharacterStream(columnIndex, x, length); }

	/**
	 * Under JDBC scaleOrLength is the number of digits after the decimal point for DECIMAL and
	 * NUMERIC values, and the data length for an InputStream or Reader. It is ignored for other
	 * types.
	 */
	@Override
	public void updateObject(int columnIndex, Object x, int scaleOrLength) throws SQLException { _rs.updateObject(columnIndex, x, scaleOrLength); }

	@Override
	public void updateObject(int columnIndex, Object x) throws SQLException { _rs.updateObject(columnIndex, x); }

	/**
	 * Label forms of the updates find the column by label in the wrapped set, as findColumn does.
	 */
	@Override
	public void updateNull(String columnLabel) throws SQLException { _rs.updateNull(columnLabel); }

	@Override
	public void updateBoolean(String columnLabel, boolean x) throws SQLException { _rs.updateBoolean(columnLabel, x); }

	@Override
	public void updateByte(String columnLabel, byte x) throws SQLException { _rs.updateByte(columnLabel, x); }

	@Override
	public void updateShort(String columnLabel, short x) throws SQLException { _rs.updateShort(columnLabel, x); }

	@Override
	public void updateInt(String columnLabel, int length) throws SQLException { _rs.updateInt(columnLabel, length); }

	@Override
	public void updateLong(String columnLabel, long length) throws SQLException { _rs.updateLong(columnLabel, length); }

	@Override
	public void updateFloat(String columnLabel, float x) throws SQLException { _rs.updateFloat(columnLabel, x); }

	@Override
	public void updateDouble(String columnLabel, double x) throws SQLException { _rs.updateDouble(columnLabel, x); }

	@Override
	public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException { _rs.updateBigDecimal(columnLabel, x); }

	@Override
	public void updateString(String columnLabel, String x) throws SQLException { _rs.updateString(columnLabel, x); }

	@Override
	public void updateBytes(String columnLabel, byte[] x) throws SQLException { _rs.updateBytes(columnLabel, x); }

	@Override
	public void updateDate(String columnLabel, Date x) throws SQLException { _rs.updateDate(columnLabel, x); }

	@Override
	public void updateTime(String columnLabel, Time x) throws SQLException { _rs.updateTime(columnLabel, x); }

	@Override
	public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException { _rs.updateTimestamp(columnLabel, x); }

	@Override
	public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException { _rs.updateAsciiStream(columnLabel, x, length); }

	@Override
	public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException { _rs.updateBinaryStream(columnLabel, x, length); }

	@Override
	public void updateCharacterStream(String columnLabel, Reader x, int length) throws SQLException { _rs.updateCharacterStream(columnLabel, x, length); }

	@Override
	public void updateObject(String columnLabel, Object x, int scaleOrLength) throws SQLException { _rs.updateObject(columnLabel, x, scaleOrLength); }

	@Override
	public void updateObject(String columnLabel, Object x) throws SQLException { _rs.updateObject(columnLabel, x); }

	/**
	 * Writes the insert row into the wrapped set and the database. Under JDBC the cursor must be
	 * on the insert row, or SQLException follows.
	 */
	@Override
	public void insertRow() throws SQLException { _rs.insertRow(); }

	/**
	 * Sends the current row's pending updates to the database. Under JDBC, calling it while on the
	 * insert row throws SQLException.
	 */
	@Override
	public void updateRow() throws SQLException { _rs.updateRow(); }

	@Override
	public void deleteRow() throws SQLException { _rs.deleteRow(); }

	/**
	 * Reloads the wrapped current row from the database, discarding any updates not yet sent by
	 * updateRow.
	 */
	@Override
	public void refreshRow() throws SQLException { _rs.refreshRow(); }

	@Override
	public void cancelRowUpdates() throws SQLException { _rs.cancelRowUpdates(); }

	/**
	 * The wrapped set remembers the row it was on, and moveToCurrentRow returns to it. Under JDBC,
	 * while the cursor is on the insert row only the updaters, the getters and insertRow apply.
	 */
	@Override
	public void moveToInsertRow() throws SQLException { _rs.moveToInsertRow(); }

	@Override
	public void moveToCurrentRow() throws SQLException { _rs.moveToCurrentRow(); }

	/**
	 * Returns the statement that produced the wrapped set, or null under JDBC when the set came
	 * another way, such as from DatabaseMetaData. Closing that statement also closes the wrapped
	 * set.
	 */
	@Override
	public Statement getStatement() throws SQLException { return _rs.getStatement(); }

	/**
	 * Under JDBC the map ties SQL user-defined type names to Java classes for this call only; it
	 * reaches the wrapped set unchanged.
	 */
	@Override
	public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException { return _rs.getObject(columnIndex, map); }

	@Override
	public Ref getRef(int columnIndex) throws SQLException { return _rs.getRef(columnIndex); }

	@Override
	public Blob getBlob(int columnIndex) throws SQLException { return _rs.getBlob(columnIndex); }

	@Override
	public Clob getClob(int columnIndex) throws SQLException { return _rs.getClob(columnIndex); }

	@Override
	public Array getArray(int columnIndex) throws SQLException { return _rs.getArray(columnIndex); }

	@Override
	public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException { return _rs.getObject(columnLabel, map); }

	@Override
	public Ref getRef(String columnLabel) throws SQLException { return _rs.getRef(columnLabel); }

	@Override
	public Blob getBlob(String columnLabel) throws SQLException { return _rs.getBlob(columnLabel); }

	@Override
	public Clob getClob(String columnLabel) throws SQLException { return _rs.getClob(columnLabel); }

	@Override
	public Array getArray(String columnLabel) throws SQLException { return _rs.getArray(columnLabel); }

	/**
	 * The calendar gives the time zone the wrapped driver uses to build the value when the
	 * database stores none. It is passed unchanged, so two calendars can give different instants
	 * for one stored date.
	 */
	@Override
	public Date getDate(int columnIndex, Calendar cal) throws SQLException { return _rs.getDate(columnIndex, cal); }

	@Override
	public Date getDate(String columnLabel, Calendar cal) throws SQLException { return _rs.getDate(columnLabel, cal); }

	@Override
	public Time getTime(int columnIndex, Calendar cal) throws SQLException { return _rs.getTime(columnIndex, cal); }

	@Override
	public Time getTime(String columnLabel, Calendar cal) throws SQLException { return _rs.getTime(columnLabel, cal); }

	@Override
	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException { return _rs.getTimestamp(columnIndex, cal); }

	@Override
	public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException { return _rs.getTimestamp(columnLabel, cal); }

	@Override
	public URL getURL(int columnIndex) throws SQLException { return _rs.getURL(columnIndex); }

	@Override
	public URL getURL(String columnLabel) throws SQLException { return _rs.getURL(columnLabel); }

	@Override
	public void updateRef(int columnIndex, Ref x) throws SQLException { _rs.updateRef(columnIndex, x); }

	@Override
	public void updateRef(String columnLabel, Ref x) throws SQLException { _rs.updateRef(columnLabel, x); }

	@Override
	public void updateBlob(int columnIndex, Blob x) throws SQLException { _rs.updateBlob(columnIndex, x); }

	@Override
	public void updateBlob(String columnLabel, Blob x) throws SQLException { _rs.updateBlob(columnLabel, x); }

	@Override
	public void updateClob(int columnIndex, Clob x) throws SQLException { _rs.updateClob(columnIndex, x); }

	@Override
	public void updateClob(String columnLabel, Clob x) throws SQLException { _rs.updateClob(columnLabel, x); }

	@Override
	public void updateArray(int columnIndex, Array x) throws SQLException { _rs.updateArray(columnIndex, x); }

	@Override
	public void updateArray(String columnLabel, Array x) throws SQLException { _rs.updateArray(columnLabel, x); }

	@Override
	public RowId getRowId(int columnIndex) throws SQLException { return _rs.getRowId(columnIndex); }

	@Override
	public RowId getRowId(String columnLabel) throws SQLException { return _rs.getRowId(columnLabel); }

	@Override
	public void updateRowId(int columnIndex, RowId x) throws SQLException { _rs.updateRowId(columnIndex, x); }

	@Override
	public void updateRowId(String columnLabel, RowId x) throws SQLException { _rs.updateRowId(columnLabel, x); }

	/**
	 * When CLOSE_CURSORS_AT_COMMIT is reported, a commit on the wrapped set's connection can close
	 * that set beneath the adapter.
	 */
	@Override
	public int getHoldability() throws SQLException { return _rs.getHoldability(); }

	/**
	 * Becomes true once the wrapped set is closed, either through close here or directly, e.g.
	 * when its statement is closed.
	 */
	@Override
	public boolean isClosed() throws SQLException { return _rs.isClosed(); }

	@Override
	public void updateNString(int columnIndex, String x) throws SQLException { _rs.updateNString(columnIndex, x); }

	@Override
	public void updateNString(String columnLabel, String x) throws SQLException { _rs.updateNString(columnLabel, x); }

	@Override
	public void updateNClob(int columnIndex, NClob x) throws SQLException { _rs.updateNClob(columnIndex, x); }

	@Override
	public void updateNClob(String columnLabel, NClob x) throws SQLException { _rs.updateNClob(columnLabel, x); }

	@Override
	public NClob getNClob(int columnIndex) throws SQLException { return _rs.getNClob(columnIndex); }

	@Override
	public NClob getNClob(String columnLabel) throws SQLException { return _rs.getNClob(columnLabel); }

	@Override
	public SQLXML getSQLXML(int columnIndex) throws SQLException { return _rs.getSQLXML(columnIndex); }

	@Override
	public SQLXML getSQLXML(String columnLabel) throws SQLException { return _rs.getSQLXML(columnLabel); }

	@Override
	public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException { _rs.updateSQLXML(columnIndex, x); }

	@Override
	public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException { _rs.updateSQLXML(columnLabel, x); }

	/**
	 * National-character getters and updaters go to the wrapped set's N forms. A subclass that
	 * serves strings has to override these separately from getString.
	 */
	@Override
	public String getNString(int columnIndex) throws SQLException { return _rs.getNString(columnIndex); }

	@Override
	public String getNString(String columnLabel) throws SQLException { return _rs.getNString(columnLabel); }

	@Override
	public Reader getNCharacterStream(int columnIndex) throws SQLException { return _rs.getNCharacterStream(columnIndex); }

	@Override
	public Reader getNCharacterStream(String columnLabel) throws SQLException { return _rs.getNCharacterStream(columnLabel); }

	@Override
	public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException { _rs.updateNCharacterStream(columnIndex, x, length); }

	@Override
	public void updateNCharacterStream(String columnLabel, Reader x, long length) throws SQLException { _rs.updateNCharacterStream(columnLabel, x, length); }

	@Override
	public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException { _rs.updateAsciiStream(columnIndex, x, length); }

	@Override
	public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException { _rs.updateBinaryStream(columnIndex, x, length); }

	@Override
	public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException { _rs.updateCharacterStream(columnIndex, x, length); }

	@Override
	public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException { _rs.updateAsciiStream(columnLabel, x, length); }

	@Override
	public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException { _rs.updateBinaryStream(columnLabel, x, length); }

	@Override
	public void updateCharacterStream(String columnLabel, Reader x, long length) throws SQLException { _rs.updateCharacterStream(columnLabel, x, length); }

	@Override
	public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException { _rs.updateBlob(columnIndex, x, length); }

	@Override
	public void updateBlob(String columnLabel, InputStream x, long length) throws SQLException { _rs.updateBlob(columnLabel, x, length); }

	@Override
	public void updateClob(int columnIndex, Reader x, long length) throws SQLException { _rs.updateClob(columnIndex, x, length); }

	@Override
	public void updateClob(String columnLabel, Reader x, long length) throws SQLException { _rs.updateClob(columnLabel, x, length); }

	@Override
	public void updateNClob(int columnIndex, Reader x, long length) throws SQLException { _rs.updateNClob(columnIndex, x, length); }

	@Override
	public void updateNClob(String columnLabel, Reader x, long length) throws SQLException { _rs.updateNClob(columnLabel, x, length); }

	/**
	 * The forms without a length leave it to the wrapped driver to read the reader or stream to
	 * its end.
	 */
	@Override
	public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException { _rs.updateNCharacterStream(columnIndex, x); }

	@Override
	public void updateNCharacterStream(String columnLabel, Reader x) throws SQLException { _rs.updateNCharacterStream(columnLabel, x); }

	@Override
	public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException { _rs.updateAsciiStream(columnIndex, x); }

	@Override
	public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException { _rs.updateBinaryStream(columnIndex, x); }

	@Override
	public void updateCharacterStream(int columnIndex, Reader x) throws SQLException { _rs.updateCharacterStream(columnIndex, x); }

	@Override
	public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException { _rs.updateAsciiStream(columnLabel, x); }

	@Override
	public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException { _rs.updateBinaryStream(columnLabel, x); }

	@Override
	public void updateCharacterStream(String columnLabel, Reader x) throws SQLException { _rs.updateCharacterStream(columnLabel, x); }

	@Override
	public void updateBlob(int columnIndex, InputStream x) throws SQLException { _rs.updateBlob(columnIndex, x); }

	@Override
	public void updateBlob(String columnLabel, InputStream x) throws SQLException { _rs.updateBlob(columnLabel, x); }

	@Override
	public void updateClob(int columnIndex, Reader x) throws SQLException { _rs.updateClob(columnIndex, x); }

	@Override
	public void updateClob(String columnLabel, Reader x) throws SQLException { _rs.updateClob(columnLabel, x); }

	@Override
	public void updateNClob(int columnIndex, Reader x) throws SQLException { _rs.updateNClob(columnIndex, x); }

	@Override
	public void updateNClob(String columnLabel, Reader x) throws SQLException { _rs.updateNClob(columnLabel, x); }

	/**
	 * The conversion to the requested class is done by the wrapped driver; under JDBC an
	 * unsupported conversion throws SQLException.
	 */
	@Override
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException { return _rs.getObject(columnIndex, type); }

	@Override
	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException { return _rs.getObject(columnLabel, type); }

	/**
	 * Asked of the wrapped set alone, so unwrap and isWrapperFor match the adapter's own class, or
	 * a subclass's, only if the wrapped set does.
	 */
	@Override
	public <T> T unwrap(Class<T> type) throws SQLException { return _rs.unwrap(type); }

	/**
	 * Under JDBC this answers true when unwrap with the same class would succeed on the wrapped
	 * set.
	 */
	@Override
	public boolean isWrapperFor(Class<?> type) throws SQLException { return _rs.isWrapperFor(type); }
}
