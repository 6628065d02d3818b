/*
 * Turns an open JDBC ResultSet, together with the search attributes that produced it, into an
 * output of type T. The shown implementations use T as OutputStream. They take the caller's stream
 * from params, write everything into it and move the cursor past the last row. They then return
 * null rather than the stream.
 */
package com.brarovia.platform.mdm.ers.search.formatter;

import com.brarovia.platform.mdm.ers.search.ISearchAttributes;

import java.sql.ResultSet;

public interface IFormatter<T> {

    /**
     * Generates a data structure in type T from a databound ResultSet using the passed in search attributes.
     * 
     * @param rs a ResultSet that were derived from the search attributes; holds connections/statements/databound
     *            resultset to be read from.
     * @param searchAttributes that were used to draw the result set from the db; used to determine the columns, order
     *            names.
     * @param params additional formatting parameters user override; this should be anything that is not
     *            directly into /out of a db, but could still affect the output writing.
     * @return {@link T} the object representing a transformation of the input ResultSet; in the case that T is
     *         OutputStream, this would have written relevant information into the OutputStream to be consumed later.
     */
    T write(ResultSet rs, ISearchAttributes searchAttributes, Object params) throws Exception;
}
