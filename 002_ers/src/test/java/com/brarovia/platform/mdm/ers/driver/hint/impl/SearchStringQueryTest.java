package com.brarovia.platform.mdm.ers.driver.hint.impl;

import static org.junit.Assert.assertEquals;

import com.brarovia.platform.mdm.ers.driver.hint.IHint;
import com.brarovia.platform.mdm.ers.search.ISearchAttributes;
import com.brarovia.platform.mdm.ers.search.parser.impl.DefaultJsonSearchStringParser;
import com.brarovia.platform.mdm.ers.service.query.impl.QueryBuilder;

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

		assertEquals("select * from (select ROW_NUMBER() over (order by iq.devicecount desc, iq.devicename asc) as ers_pg_rowindex, iq.* from ("
				+ hint.getBaseQuery() + ") as iq where iq.devicename = 'Pixel 7' and iq.devicecount > 1) oq where oq.ers_pg_rowindex between 11 and 15",
				new QueryBuilder().build(hint.getBaseQuery(), attributes));
	}
}
