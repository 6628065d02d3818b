/*
 * Streams a result set as one JSON object into the caller's OutputStream: a meta array describing
 * every search column, then a results array with one name-to-value object per row. write fixes the
 * order: open object, meta, results, close object, flush. Each step expects the generator where
 * the previous step left it, so subclasses override buildMeta or writeDbRow but keep this
 * sequence. The stream is flushed, not closed, and null is returned.
 */
package com.brarovia.platform.mdm.ers.search.formatter.impl;

import com.brarovia.platform.mdm.ers.constants.ERSConstants;
import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.IColumns;
import com.brarovia.platform.mdm.ers.search.IDbColumnAttributes;
import com.brarovia.platform.mdm.ers.search.ISearchAttributes;
import com.brarovia.platform.mdm.ers.search.formatter.IFormatter;

import java.io.IOException;
import java.io.OutputStream;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Iterator;

import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonGenerator;

public class JsonFormatter implements IFormatter<OutputStream> {

    /**
     * Writes data as JSON for the given ResultSet using searchAttributes, which detail the columns and
     * their sort/filter/serializable attributes.
     * Format: { "meta": [ ... ], "results": [ { k:v, k:v, ... }, {}, {} ] }
     * 
     */
    protected static final String RESULTS = "results";
    /**
     * Names of the two top-level arrays; the compressed subclass reuses them.
     */
    protected static final String META = "meta";

    @Override
    public OutputStream write(ResultSet rs, ISearchAttributes searchAttributes, Object params) throws Exception {

        //the generator writes to the stream passed in as params
        JsonFactory factory = new JsonFactory();
        // A new generator is created for each call. params must be an OutputStream, or the cast
        // throws ClassCastException.
        JsonGenerator jsonGenerator = factory.createJsonGenerator((OutputStream) params);

        // start writings
        startObject(jsonGenerator);

        // Build the meta information
        buildMeta(rs, searchAttributes.getColumns(), jsonGenerator);

        // Build the results
        buildResults(rs, searchAttributes, jsonGenerator);

        // end writings
        endObject(jsonGenerator);

        // flush generator
        jsonGenerator.flush();

        // The output is written straight into the stream, so nothing is returned
        return null;
    }

    /**
     * startObject and endObject are protected hooks, so subclasses open and close objects the same
     * way.
     */
    protected void startObject(JsonGenerator jsonGenerator) throws IOException {
        jsonGenerator.writeStartObject();
    }

    protected void endObject(JsonGenerator jsonGenerator) throws IOException {
        jsonGenerator.writeEndObject();
    }

    /**
     * Meta follows the IColumns iteration order rather than the result set order and applies no
     * pagination filter.
     */
    protected void buildMeta(ResultSet rs, IColumns columns, JsonGenerator jsonGenerator) throws Exception {

        jsonGenerator.writeArrayFieldStart(META);

        //build meta from search columns, not resulset 'header'; ensures all requested columns are present
        //and that order of columns is maintained.
        Iterator<IColumnAttributes<?>> iterator = columns.iterator();
        while (iterator.hasNext()) {

            // get column attibutes
            IDbColumnAttributes<?> columnAttribute = (IDbColumnAttributes<?>) iterator.next();

            //all attributes are written in meta but sql columns are only serialized if column is serializable
            startObject(jsonGenerator);
            jsonGenerator.writeStringField("name", columnAttribute.getMappedName());
            jsonGenerator.writeBooleanField("sortable", columnAttribute.isSortable());
            jsonGenerator.writeBooleanField("filterable", columnAttribute.isFilterable());
            jsonGenerator.writeBooleanField("serialized", columnAttribute.isSerialized());
            endObject(jsonGenerator);
        }

        //end meta 'array' tag
        jsonGenerator.writeEndArray();
    }

    protected void buildResults(ResultSet rs, ISearchAttributes searchAttributes, JsonGenerator jsonGenerator)
            throws Exception {

        jsonGenerator.writeArrayFieldStart(RESULTS);

        ResultSetMetaData rsmd = rs.getMetaData();

        int columnCount = rsmd.getColumnCount();

        // get columns 
        IColumns columns = searchAttributes.getColumns();

        // one iteration per result set row
        while (rs.next()) {

            // write the db data for the current row to json
            writeDbRow(jsonGenerator, rs, rsmd, columns, columnCount);
        }

        jsonGenerator.writeEndArray();
    }

    /**
     * Writes the current row as an object keyed by mapped name, in result set column order. For
     * example, serialized columns id and name give {"id":7,"name":"x"}.
     */
    protected void writeDbRow(JsonGenerator jsonGenerator, ResultSet rs, ResultSetMetaData rsmd, IColumns columns,
            int columnCount) throws Exception {

        String columnName = null;
        Object value = null;

        startObject(jsonGenerator);

        // first column starts at position/index 1 (1-based)
        for (int columnIndex = 1; columnIndex <= columnCount; columnIndex++) {

            //get column name using column index
            columnName = rsmd.getColumnName(columnIndex);

            //skip the pagination row number column
            if (columnName.toLowerCase().equals(ERSConstants.Pagination.QueryColumnName)) {
                continue;
            }

            //get column attributes using column name
            IDbColumnAttributes columnAttributes = (IDbColumnAttributes) columns.getColumnAttributesByDbColumnName(columnName);

            //only serialized columns are written in results
            //non serialized columns are filterable and sortable but not included in the results
            if (columnAttributes.isSerialized()) {
                // The column's formatter reads its value from the current row; value only carries
                // the result to the next call.
                value = columnAttributes.getFormatter().format(rs, columnAttributes);
                // The generator has no object codec, so the formatter must return a simple value
                // such as a string, number, boolean or null.
                jsonGenerator.writeObjectField(columnAttributes.getMappedName(),
                        value);
            }
        }
        endObject(jsonGenerator);
    }

}
