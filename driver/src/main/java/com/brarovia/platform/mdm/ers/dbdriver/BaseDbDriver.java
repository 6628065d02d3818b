/*
 * Serves each report of the driver interface in the same way. It takes the report's hint, lets the
 * parser fill the hint's search attributes from the caller's JSON string, and runs the hint's base
 * query so results go to the given output stream. Every public report method delegates to one of
 * two processHint overloads. Three of them also pass a specific extractor class when the hints are
 * a UdsHints. Spring builds it as a component and autowires the data source, search service, hints
 * and parser through the constructor.
 */
package com.brarovia.platform.mdm.ers.dbdriver;

import com.brarovia.platform.mdm.ers.driver.ErsDriverException;
import com.brarovia.platform.mdm.ers.driver.hint.IHint;
import com.brarovia.platform.mdm.ers.driver.hint.IHints;
import com.brarovia.platform.mdm.ers.driver.hint.impl.UdsHints;
import com.brarovia.platform.mdm.ers.driver.hint.uds.OverPlatformDetailsDataExtractor;
import com.brarovia.platform.mdm.ers.driver.hint.uds.PopularAppDataExtractor;
import com.brarovia.platform.mdm.ers.driver.hint.uds.PopularAppDetailDataExtractor;
import com.brarovia.platform.mdm.ers.search.ISearchAttributes;
import com.brarovia.platform.mdm.ers.search.parser.IJsonSearchStringParser;
import com.brarovia.platform.mdm.ers.service.ISearchService;
import com.brarovia.platform.mdm.ers.service.impl.StreamingDataExtractor;

import java.io.OutputStream;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BaseDbDriver extends AbstractDbDriver {

	@Autowired
	public BaseDbDriver(DataSource dataSource, ISearchService searchService,
			IHints hints, IJsonSearchStringParser parser) {
		super(dataSource, searchService, hints, parser);
	}

	/**
	 * The version comes from whichever hints implementation was injected.
	 */
	public String getVersion() {
		return _hints.getVersion();
	}

	/**
	 * Reports with no UdsHints special case, like this one, always take the plain processHint
	 * overload.
	 */
	public void getTopNDeviceCounts(String jsonSearchString, OutputStream out) {
		processHint(_hints.getTopNDeviceCounts(), jsonSearchString, out);
	}

	public void getTopDeviceCountDetails(String jsonSearchString,
			OutputStream output) {
		processHint(_hints.getTopDeviceCountDetails(), jsonSearchString, output);
	}

	public void getDeviceActivationOverTime(String jsonSearchString,
			OutputStream out) {
		processHint(_hints.getDeviceActivationOverTime(), jsonSearchString, out);
	}

	public void getDeviceActivationOverTimeDetails(String jsonSearchString,
			OutputStream output) {
		processHint(_hints.getDeviceActivationOverTimeDetails(),
				jsonSearchString, output);
	}

	public void getDeviceDistributionOverCarriers(String jsonSearchString,
			OutputStream out) {
		processHint(_hints.getDeviceDistributionOverCarriers(),
				jsonSearchString, out);
	}

	public void getDeviceDistributionOverCarriersDetails(
			String jsonSearchString, OutputStream out) {
		processHint(_hints.getDeviceDistributionOverCarriersDetails(),
				jsonSearchString, out);
	}

	public void getDeviceDistributionOverPlatform(String jsonSearchString,
			OutputStream output) {
		processHint(_hints.getDeviceDistributionOverPlatform(),
				jsonSearchString, output);
	}

	/**
	 * Only a UdsHints instance gets OverPlatformDetailsDataExtractor. Any other hints run the
	 * plain search, which passes no extractor class.
	 */
	public void getDeviceDistributionOverPlatformDetails(
			String jsonSearchString, OutputStream output) {
		if (_hints instanceof UdsHints) {
			processHint(_hints.getDeviceDistributionOverPlatformDetails(),
					jsonSearchString, output,
					OverPlatformDetailsDataExtractor.class);
		} else {

			processHint(_hints.getDeviceDistributionOverPlatformDetails(),
					jsonSearchString, output);
		}
	}

	public void getComplianceViolations(String jsonSearchString,
			OutputStream output) {
		processHint(_hints.getComplianceViolations(), jsonSearchString, output);
	}

	public void getComplianceViolationDetails(String jsonSearchString,
			OutputStream output) {
		processHint(_hints.getComplianceViolationDetails(), jsonSearchString,
				output);
	}

	public void getDeviceDistributionOverLastContactTime(
			String jsonSearchString, OutputStream output) {
		processHint(_hints.getDeviceDistributionOverLastContactTime(),
				jsonSearchString, output);
	}

	public void getDeviceDistributionOverLastContactTimeDetails(
			String jsonSearchString, OutputStream output) {
		processHint(_hints.getDeviceDistributionOverLastContactTimeDetails(),
				jsonSearchString, output);
	}

	/**
	 * Same split as the platform details report, with PopularAppDataExtractor for UdsHints.
	 */
	public void getTopApplicationCounts(String jsonSearchString,
			OutputStream out) {
		if (_hints instanceof UdsHints) {
			processHint(_hints.getTopApplicationCounts(), jsonSearchString,
					out, PopularAppDataExtractor.class);
		} else {
			processHint(_hints.getTopApplicationCounts(), jsonSearchString,
					out);

		}
	}

	/**
	 * UdsHints get PopularAppDetailDataExtractor; other hints use the plain search.
	 */
	public void getTopApplicationCountDetails(String jsonSearchString,
			OutputStream out) {
		if (_hints instanceof UdsHints) {
			processHint(_hints.getTopApplicationCountDetails(),
					jsonSearchString, out,
					PopularAppDetailDataExtractor.class);
		} else {
			processHint(_hints.getTopApplicationCountDetails(),
					jsonSearchString, out);
		}
	}

	/**
	 * Attributes are taken from the hint and parsed before the query runs. The value returned by
	 * parse is not used, so the search sees the request only through the attributes object.
	 */
	private void processHint(IHint hint, String jsonSearchString,
			OutputStream out) {

		try {
			ISearchAttributes searchAttributes = hint.getSearchAttributes();
			_parser.parse(searchAttributes, jsonSearchString);

			search(hint.getBaseQuery(), searchAttributes, out);
		} catch (Exception e) {
			throw new ErsDriverException(e);
		}
	}

	/**
	 * Same steps as the overload above, except the extractor class is passed down to the search.
	 */
	private void processHint(IHint hint, String jsonSearchString,
			OutputStream out,
			Class<? extends StreamingDataExtractor> extractorClass) {
		try {
			ISearchAttributes searchAttributes = hint.getSearchAttributes();
			_parser.parse(searchAttributes, jsonSearchString);

			search(hint.getBaseQuery(), searchAttributes, out, extractorClass);
		} catch (Exception e) {
			throw new ErsDriverException(e);
		}
	}
}
