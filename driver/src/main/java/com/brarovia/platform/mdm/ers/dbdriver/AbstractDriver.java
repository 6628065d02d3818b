/*
 * Base for every driver: it holds the JSON search-string parser that subclasses use to fill search
 * attributes from a request.
 */
package com.brarovia.platform.mdm.ers.dbdriver;

import com.brarovia.platform.mdm.ers.driver.IDriver;
import com.brarovia.platform.mdm.ers.search.parser.IJsonSearchStringParser;

public abstract class AbstractDriver implements IDriver {
	protected IJsonSearchStringParser _parser;

	public AbstractDriver(IJsonSearchStringParser parser) {
		super();
		_parser = parser;
	}

}
