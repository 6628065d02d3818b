/*
 * Contract for filling a search attributes object from a JSON search string.
 */
package com.brarovia.platform.mdm.ers.search.parser;

import com.brarovia.platform.mdm.ers.search.ISearchAttributes;

import java.io.IOException;

public interface IJsonSearchStringParser {
  void parse (ISearchAttributes searchAttributes, String json) throws IOException;
}
