/*
 * Declares each report as a void method that takes a JSON search string and an output stream, so
 * results are written to the stream instead of returned. Most reports come in pairs: a summary
 * call and a matching Details call. No method declares a checked exception, so implementations
 * must report failures with unchecked exceptions.
 */
package com.brarovia.platform.mdm.ers.driver;

import java.io.OutputStream;

public interface IReportDataProvider {
	void getTopNDeviceCounts(String jsonSearchString, OutputStream out);

	void getTopDeviceCountDetails(String jsonSearchString, OutputStream output);

	void getDeviceActivationOverTime(String jsonSearchString, OutputStream out);

	void getDeviceActivationOverTimeDetails(String jsonSearchString,
			OutputStream output);

	void getDeviceDistributionOverCarriers(String jsonSearchString,
			OutputStream out);

	void getDeviceDistributionOverCarriersDetails(String jsonSearchString, OutputStream out);
	
	void getDeviceDistributionOverPlatform(String jsonSearchString,
			OutputStream output);

	void getDeviceDistributionOverPlatformDetails(String jsonSearchString,
			OutputStream output);

	void getComplianceViolations(String jsonSearchString, OutputStream output);

	void getComplianceViolationDetails(String jsonSearchString,
			OutputStream output);

	void getDeviceDistributionOverLastContactTime(String jsonSearchString,
			OutputStream output);

	void getDeviceDistributionOverLastContactTimeDetails(
			String jsonSearchString, OutputStream output);

	void getTopApplicationCounts(String jsonSearchString, OutputStream output);

	void getTopApplicationCountDetails(String jsonSearchString,
			OutputStream output);

}
