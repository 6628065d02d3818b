/*
 * Pairs a base query string with the search attributes used to run it.
 */
package com.brarovia.platform.mdm.ers.driver.hint;

import com.brarovia.platform.mdm.ers.search.ISearchAttributes;

public interface IHint {

	String getBaseQuery();

	ISearchAttributes getSearchAttributes();
}
