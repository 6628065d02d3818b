/*
 * Sends column descriptions once, in meta, and writes each row as a bare array of values instead
 * of a name-to-value object. Unlike the parent, meta is built from the result set columns, in
 * result set order, and skips the pagination row-number column. Meta positions therefore follow
 * the same column order as row values. Non-serialized columns appear in meta but add no value to
 * rows. A reader must count only entries whose serialized flag is true when mapping array
 * positions back to names.
 */
package com.brarovia.platform.mdm.ers.search.formatter.impl;

import com.brarovia.platform.mdm.ers.constants.ERSConstants;
import com.brarovia.platform.mdm.ers.search.IColumns;
import com.brarovia.platform.mdm.ers.search.IDbColumnAttributes;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

import org.codehaus.jackson.JsonGenerator;

public class CompressedJsonFormatter extends JsonFormatter {

    //Format: { "meta": [ ... ], "results": [ [ value, value, ... ], [], [] ] }
    // compressed format contains meta information at the top of the JSON buffer

    @Override
    protected void buildMeta(ResultSet rs, IColumns columns, JsonGenerator jsonGenerator) throws Exception {

        jsonGenerator.writeArrayFieldStart(META);

        //build meta
        ResultSetMetaData metadata = rs.getMetaData();
        int columnCount = metadata.getColumnCount();
        IDbColumnAttributes<?> columnAttribute = null;
        // JDBC column indexes are 1-based. Each column name is lower-cased and compared with the
        // pagination constant so the row-number column is left out of meta.
        for (int index = 1; index <= columnCount; index++) {

            // get column using index, use column name to look up attributes
            String columnName = metadata.getColumnName(index);

            // if column is row number, skip it
            if (columnName.toLowerCase().equals(ERSConstants.Pagination.QueryColumnName)) {
                continue;
            }

            // get column attibutes
            columnAttribute = (IDbColumnAttributes<?>) columns.getColumnAttributesByDbColumnName(columnName);

            //all attributes are written in meta but sql columns are only serialized if column is serializable
            startObject(jsonGenerator);
            // Meta is keyed by the mapped name, not the database column name used for the lookup
            // above.
            jsonGenerator.writeStringField("name", columnAttribute.getMappedName());
            jsonGenerator.writeBooleanField("sortable", columnAttribute.isSortable());
            jsonGenerator.writeBooleanField("filterable", columnAttribute.isFilterable());
            jsonGenerator.writeBooleanField("serialized", columnAttribute.isSerialized());
            endObject(jsonGenerator);
        }

        //end meta 'array' tag
        jsonGenerator.writeEndArray();

    }

    @Override
    protected void writeDbRow(JsonGenerator jsonGenerator, ResultSet rs, ResultSetMetaData rsmd, IColumns columns,
            int columnCount) throws Exception {

        // Example: with meta entries id (serialized), tag (not serialized) and name (serialized),
        // a row is written as [idValue, nameValue].
        jsonGenerator.writeStartArray();

        String columnName = null;

        //each db row is represented by an array of object columns.
        //compressed format reduces the amount of data transmitted by including reference information
        // as part of the meta tag instead of repeating name of key for each column value
        for (int columnIndex = 1; columnIndex <= columnCount; columnIndex++) {

            //get column name using column index
            columnName = rsmd.getColumnName(columnIndex);

            //skip the pagination row number column
            if (columnName.toLowerCase().equals(ERSConstants.Pagination.QueryColumnName)) {
                // The same skip as in buildMeta keeps row positions aligned with the meta entries.
                continue;
            }

            //get column attributes using column name
            IDbColumnAttributes columnAttributes = (IDbColumnAttributes) columns.getColumnAttributesByDbColumnName(columnName);

            //only serialized columns are written in results 
            if (columnAttributes.isSerialized()) {
                // The column's own formatter reads the value from the current row. The generator
                // comes from a plain JsonFactory with no object codec, so writeObject handles only
                // simple values such as strings, numbers, booleans and null.
                Object value = columnAttributes.getFormatter().format(rs, columnAttributes);
                jsonGenerator.writeObject(value);
            }
        }

        // Closes this row's array; buildResults in the parent wraps all rows in the results array.
        jsonGenerator.writeEndArray();

    }

}
