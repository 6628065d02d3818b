/*
 * Runs JSON search strings through DefaultJsonSearchStringParser into a hint's search attributes,
 * then builds SQL from them with QueryBuilder around the hint's base query. One test pins a full
 * filtered, sorted and paged query. The other checks that each kind of bad input ends in its own
 * exception class.
 */
package com.brarovia.platform.mdm.ers.driver.hint.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.brarovia.platform.mdm.ers.driver.hint.IHint;
import com.brarovia.platform.mdm.ers.search.ISearchAttributes;
import com.brarovia.platform.mdm.ers.search.InvalidColumnException;
import com.brarovia.platform.mdm.ers.search.QueryBuilderException;
import com.brarovia.platform.mdm.ers.search.SortColumnException;
import com.brarovia.platform.mdm.ers.search.parser.impl.DefaultJsonSearchStringParser;
import com.brarovia.platform.mdm.ers.service.query.impl.QueryBuilder;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.junit.Test;

public class SearchStringQueryTest {

	@Test
	public void parsedSearchStringBuildsFilteredSortedPagedQuery() throws Exception {
		IHint hint = new UdsHints().getTopNDeviceCounts();
		ISearchAttributes attributes = hint.getSearchAttributes();
		new DefaultJsonSearchStringParser().parse(attributes, "{\"pageAttributes\":{\"offset\":10,\"size\":5},"
				+ "\"filterAttributes\":{\"filters\":[{\"column\":{\"mappedName\":\"name\"},\"operator\":{\"name\":\"eq\"},\"values\":[\"Pixel 7\"]},"
				+ "{\"operator\":{\"name\":\"and\"}},{\"column\":{\"mappedName\":\"count\"},\"operator\":{\"name\":\"gt\"},\"values\":[1]}]},"
				+ "\"sortAttributes\":{\"sorts\":[{\"columnAttributes\":{\"mappedName\":\"name\"},\"sortDirection\":\"Ascending\"}]}}");

		// Mapped names become inner-query columns: name as devicename and count as devicecount.
		// devicecount desc comes ahead of the requested name sort, and offset 10 with size 5 gives
		// rows 11 to 15.
		assertEquals("select * from (select ROW_NUMBER() over (order by iq.devicecount desc, iq.devicename asc) as ers_pg_rowindex, iq.* from ("
				+ hint.getBaseQuery() + ") as iq where iq.devicename = 'Pixel 7' and iq.devicecount > 1) oq where oq.ers_pg_rowindex between 11 and 15",
				new QueryBuilder().build(hint.getBaseQuery(), attributes));
	}

	@Test
	public void badSearchStringsFailWithTheCodesOwnExceptions() throws Exception {
		assertFails(new UdsHints().getTopNDeviceCounts(), "{\"filterAttributes\":{\"filters\":[{\"column\":{\"mappedName\":\"nosuch\"},"
				+ "\"operator\":{\"name\":\"eq\"},\"values\":[1]}]}}", InvalidColumnException.class);
		// count can be filtered on but not sorted on, so sort columns are checked apart from
		// filter columns.
		assertFails(new UdsHints().getTopNDeviceCounts(), "{\"sortAttributes\":{\"sorts\":[{\"columnAttributes\":{\"mappedName\":\"count\"},"
				+ "\"sortDirection\":\"Ascending\"}]}}", SortColumnException.class);
		assertFails(new UdsHints().getTopNDeviceCounts(), "{\"top\":", JsonParseException.class);
		// A page request alone on the carriers hint ends in QueryBuilderException.
		assertFails(new UdsHints().getDeviceDistributionOverCarriers(), "{\"pageAttributes\":{\"offset\":0,\"size\":5}}", QueryBuilderException.class);
	}

	/**
	 * fail throws AssertionError, which is not an Exception, so reaching it escapes the catch.
	 * assertEquals compares exact classes, so a subclass of the expected exception also fails the
	 * test.
	 */
	private static void assertFails(IHint hint, String json, Class<? extends Exception> expected) throws IOException {
		ISearchAttributes attributes = hint.getSearchAttributes();
		try {
			new DefaultJsonSearchStringParser().parse(attributes, json);
			new QueryBuilder().build(hint.getBaseQuery(), attributes);
			fail(json);
		} catch (Exception e) {
			assertEquals(json, expected, e.getClass());
		}
	}
}
