/*
 * Turns a base query plus search attributes into the SQL that is finally executed.
 */
package com.brarovia.platform.mdm.ers.service.query;

import com.brarovia.platform.mdm.ers.search.ISearchAttributes;

public interface IQueryBuilder {
	public String build(String baseQuery, ISearchAttributes searchAttributes);
}
