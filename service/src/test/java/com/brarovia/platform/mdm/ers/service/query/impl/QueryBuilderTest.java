/*
 * Checks that QueryBuilder turns search attributes into SQL. The base query is wrapped as an inner
 * query aliased iq. Each filter and sort names a column by its ColumnAttributes name and is
 * rendered against that column's database name.
 */
package com.brarovia.platform.mdm.ers.service.query.impl;

import static org.junit.Assert.assertEquals;

import com.brarovia.platform.mdm.ers.search.ISearchAttributes;
import com.brarovia.platform.mdm.ers.search.SortDirection;
import com.brarovia.platform.mdm.ers.search.columnformatter.IntegerFormatter;
import com.brarovia.platform.mdm.ers.search.columnformatter.PlainTextFormatter;
import com.brarovia.platform.mdm.ers.search.impl.ColumnAttributes;
import com.brarovia.platform.mdm.ers.search.impl.DbColumnAttributes;
import com.brarovia.platform.mdm.ers.search.impl.SearchAttributes;

import org.junit.Test;

public class QueryBuilderTest {

	@Test
	public void everyOperatorAndTokenRendersIntoTheWhereClause() {
		ISearchAttributes attributes = new SearchAttributes();
		// "name" and "count" are the names the filters and sort use, while the SQL shows the
		// lower-cased database name, so "deviceName" becomes iq.devicename.
		attributes.getColumns().add(new DbColumnAttributes<String>("deviceName", new ColumnAttributes<String>("name", true, true), new PlainTextFormatter()));
		attributes.getColumns().add(new DbColumnAttributes<Integer>("deviceCount", new ColumnAttributes<Integer>("count", true, true), new IntegerFormatter()));
		attributes.getSortColumns().add("count", SortDirection.Descending);
		// Conditions are joined in the order written, with no brackets added. The only grouping
		// parentheses come from startBracket and endBracket.
		attributes.getFilters().notEquals("name", "a").and().greaterOrEquals("count", 3).or().lesserOrEquals("count", 9)
				.and().not().startBracket().between("count", 1, 2).or().in("name", "a", "b").or().notIn("count", 4, 5)
				.or().like("name", "x%").endBracket().and().lesser("count", 7).or().greater("count", 0).and().equals("name", "it's");

		// The string value it's is rendered as 'it''s' with its quote doubled, while integer
		// values are written unquoted.
		assertEquals("select * from (BASE) iq where iq.devicename != 'a' and iq.devicecount >= 3 or iq.devicecount <= 9"
				+ " and not ( iq.devicecount between 1 and 2 or iq.devicename in('a','b') or iq.devicecount not in (4,5)"
				+ " or iq.devicename like 'x%' ) and iq.devicecount < 7 or iq.devicecount > 0 and iq.devicename = 'it''s'"
				+ " order by iq.devicecount desc", new QueryBuilder().build("BASE", attributes));
	}
}
