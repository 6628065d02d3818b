/*
 * Specializes the base extractor for formatters that write straight to an output stream and return
 * nothing, passing that stream on as the formatter's params.
 */
package com.brarovia.platform.mdm.ers.service.impl;

import com.brarovia.platform.mdm.ers.search.ISearchAttributes;
import com.brarovia.platform.mdm.ers.search.formatter.IFormatter;

import java.io.OutputStream;

public class StreamingDataExtractor extends BaseDataExtractor<Void> {

	public StreamingDataExtractor(ISearchAttributes searchAttributes, IFormatter<Void> formatter, OutputStream out) {
		super(searchAttributes, formatter, out);

	}

}
