/*
 * Streams a result set as CSV into the caller's OutputStream: one header line built from the
 * result set metadata, then one line per row. Every line ends with CR LF. Every field, header
 * captions included, goes through the column transformation manager, which chooses the byte
 * encoding by the value's type. Both skip the pagination row number column and the columns that
 * are not both displayable and serialized. Nothing is flushed or closed here.
 */
package com.brarovia.platform.mdm.ers.search.formatter.impl;

import com.brarovia.platform.mdm.ers.constants.ERSConstants;
import com.brarovia.platform.mdm.ers.search.IColumns;
import com.brarovia.platform.mdm.ers.search.IDbColumnAttributes;
import com.brarovia.platform.mdm.ers.search.ISearchAttributes;
import com.brarovia.platform.mdm.ers.search.columnformatter.PlainTextFormatter;
import com.brarovia.platform.mdm.ers.search.formatter.IFormatter;
import com.brarovia.platform.mdm.ers.search.formatter.csv.ICsvColumnTransformationManager;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;

import org.apache.commons.lang.StringEscapeUtils;

public class CsvFormatter implements IFormatter<OutputStream> {

    /**
     * Each of these chars is written as a single byte through OutputStream.write(int).
     */
    public static final char FIELD_SEPARATOR = ',';
    public static final char CR = '\r';
    public static final char LF = '\n';

    /**
     * Converts every header caption and cell value to bytes; the encoding depends on the value's
     * runtime class.
     */
    private ICsvColumnTransformationManager _transformationManager;

    public CsvFormatter(ICsvColumnTransformationManager transformationManager) {
        _transformationManager = transformationManager;
    }

    /**
     * Maps lower-case mapped column names to header captions. Lookups are exact and
     * case-sensitive, so unlisted names are written unchanged.
     */
    private static final HashMap<String, String> _columnNameLookupTable = new HashMap<String, String>();
    static {
        _columnNameLookupTable.put("pin", "PIN");
        _columnNameLookupTable.put("carrier", "Carrier");
        _columnNameLookupTable.put("displayname", "Display name");
        _columnNameLookupTable.put("devicename", "Device name");
        _columnNameLookupTable.put("devicemodel", "Device model");
        _columnNameLookupTable.put("homecarrier", "Home carrier");
        _columnNameLookupTable.put("activecarrier", "Active carrier");
        _columnNameLookupTable.put("platformname", "Platform name");
        _columnNameLookupTable.put("emailaddress", "Email address");
        _columnNameLookupTable.put("phonenumber", "Phone number");
        _columnNameLookupTable.put("networktype", "Network type");
        _columnNameLookupTable.put("softwareversion", "Software version");
        _columnNameLookupTable.put("activationtime", "Activation date");
        _columnNameLookupTable.put("lastcontactdate", "Last contact date");
        _columnNameLookupTable.put("deviceownership", "Device ownership");
        _columnNameLookupTable.put("clientversion", "Client version");
        _columnNameLookupTable.put("managementtype", "Management type");
        _columnNameLookupTable.put("compliancetype", "Compliance type");
        _columnNameLookupTable.put("currentcarrier", "Current carrier");
        _columnNameLookupTable.put("applicationname", "Application name");
        _columnNameLookupTable.put("applicationversion", "Application version");
        _columnNameLookupTable.put("activationstate", "Activation state");
        _columnNameLookupTable.put("securecontainer", "Secure container");
    }

    @Override
    public OutputStream write(ResultSet rs, ISearchAttributes searchAttributes, Object params) throws Exception {
        // params must be the target OutputStream; anything else fails here with ClassCastException
        // before any output is written.
        OutputStream out = (OutputStream) params;

        // Build the header
        buildHeader(rs, searchAttributes.getColumns(), out);

        // Build the results
        buildResult(rs, searchAttributes, out);

        // The output is written straight into the stream, so nothing is returned
        return null;
    }

    /**
     * Writes one line per remaining row and leaves the ResultSet positioned after its last row.
     * For an empty result only the header line is written.
     */
    private void buildResult(ResultSet rs, ISearchAttributes searchAttributes, OutputStream out) throws SQLException,
            IOException {

        boolean firstColumn = true;

        ResultSetMetaData rsmd = rs.getMetaData();
        int columnCount = rsmd.getColumnCount();

        // get columns 
        IColumns columns = searchAttributes.getColumns();

        String columnName = null;

        // outer loop gives the rows; iterating the columns in a row gives the fields
        while (rs.next()) {
            // Reset for each row so that the first written field gets no leading comma.
            firstColumn = true;

            // first column starts at position/index 1 (1-based)
            for (int columnIndex = 1; columnIndex <= columnCount; columnIndex++) {

                // get column using index, use column name to look up attributes
                columnName = rsmd.getColumnName(columnIndex);

                //skip the pagination row number column
                if (columnName.toLowerCase().equals(ERSConstants.Pagination.QueryColumnName)) {
                    continue;
                }

                // get column attributes
                IDbColumnAttributes columnAttributes = (IDbColumnAttributes) columns.getColumnAttributesByDbColumnName(columnName);

                // write only columns that should be written
                if (!columnAttributes.isDisplayable()) {
                    // The displayability check comes first; a column must also be serialized to
                    // reach the output.
                    continue;
                }

                // write only serialized columns.
                //non serialized columns are filterable and sortable but not included in the results
                if (!columnAttributes.isSerialized()) {
                    continue;
                }

                // Insert a comma as a field separator
                if (firstColumn) {
                    // Example: with writable columns a, b and c, a row becomes a,b,c, with
                    // separators only between fields.
                    firstColumn = false;
                }
                else {
                    // The separator is written before the value is fetched. A null cell, whose
                    // conversion throws, still leaves an empty field such as x,,z, so columns stay
                    // aligned.
                    out.write(FIELD_SEPARATOR);
                }

                // Flush out the column value
                try {
                    // For the two carrier columns the formatted text is HTML-unescaped before
                    // conversion, so A&amp;B becomes A&B. Their formatter must be a
                    // PlainTextFormatter, or the cast throws ClassCastException.
                    if (isDecodingRequired(columnName)) {
                        PlainTextFormatter formatter = (PlainTextFormatter) columnAttributes.getFormatter();
                        String value = formatter.format(rs, columnAttributes);
                        // unescapeHtml returns null for null input, and that null then triggers
                        // the IllegalArgumentException path and an empty field.
                        out.write(_transformationManager.convert(StringEscapeUtils.unescapeHtml(value)));
                    }
                    else {
                        // The runtime type of the formatter's result picks the transformer: a
                        // Boolean becomes True or False, an Integer becomes plain digits, and
                        // other unmapped types fall back to toString.
                        out.write(_transformationManager.convert(columnAttributes.getFormatter().format(rs,
                                columnAttributes)));
                    }
                }
                catch (IllegalArgumentException e) {
                    // if column is null, skip writing the value
                    continue;
                }

            }

            // Insert a CRLF as an end of line
            out.write(CR); //indicates start of new line
            // CR LF ends every row, the last one included.
            out.write(LF);
        }
    }

    /**
     * Reads only metadata and never calls rs.next(), so it consumes no rows before buildResult
     * runs.
     */
    private void buildHeader(ResultSet rs, IColumns columns, OutputStream out) throws SQLException, IOException {

        boolean firstColumn = true;

        ResultSetMetaData rsmd = rs.getMetaData();
        int columnCount = rsmd.getColumnCount();

        String name = null;

        // header names are the display values of the mapped column names
        // first column starts at position/index 1 (1-based)
        for (int columnIndex = 1; columnIndex <= columnCount; columnIndex++) {

            // get column using index, use column name to look up attributes
            name = rsmd.getColumnName(columnIndex);

            //skip the pagination row number column
            if (name.toLowerCase().equals(ERSConstants.Pagination.QueryColumnName)) {
                continue;
            }

            // get column attributes
            IDbColumnAttributes columnAttributes = (IDbColumnAttributes) columns.getColumnAttributesByDbColumnName(name);

            // write only columns that should be written
            // the field is mapped here; mapped name for the field is used as the name of this column
            String mappedName = columnAttributes.getMappedName();
            // As in the rows, only displayable and serialized columns get a caption.
            if (!columnAttributes.isDisplayable() || !columnAttributes.isSerialized()) {
                continue;
            }

            // Insert a comma as a field separator
            if (firstColumn) {
                firstColumn = false;
            }
            else {
                out.write(FIELD_SEPARATOR);
            }

            // Flush out the column value
            if (mappedName != null) {
                // Example: the mapped name displayname is written as Display name, and an unlisted
                // name such as foo is written as foo. Captions are Strings, so they go through
                // whatever transformer the manager holds for String.
                out.write(_transformationManager.convert(findColumnDisplayValue(mappedName)));
            }
        }

        // Insert a CRLF as an end of line
        out.write(CR);
        out.write(LF);
    }

    private static boolean isDecodingRequired(String name) {
        // Compares against the database column name ignoring case, so HomeCarrier and
        // ACTIVECARRIER also match.
        return "homecarrier".equalsIgnoreCase(name) || "activecarrier".equalsIgnoreCase(name);
    }

    private static String findColumnDisplayValue(String name) {
        return _columnNameLookupTable.containsKey(name) ? _columnNameLookupTable.get(name) : name;
    }

}
