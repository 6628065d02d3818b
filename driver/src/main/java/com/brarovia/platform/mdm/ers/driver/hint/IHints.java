/*
 * Supplies one hint per report of the report provider interface, with matching method names, plus
 * a version string. The driver asks it for the hint on every report call.
 */
package com.brarovia.platform.mdm.ers.driver.hint;

public interface IHints {
	String getVersion();

	IHint getTopNDeviceCounts();

	IHint getTopDeviceCountDetails();

	IHint getDeviceActivationOverTime();

	IHint getDeviceActivationOverTimeDetails();

	IHint getDeviceDistributionOverCarriers();

	IHint getDeviceDistributionOverCarriersDetails();

	IHint getDeviceDistributionOverPlatform();

	IHint getDeviceDistributionOverPlatformDetails();

	IHint getComplianceViolations();

	IHint getComplianceViolationDetails();

	IHint getDeviceDistributionOverLastContactTime();

	IHint getDeviceDistributionOverLastContactTimeDetails();

	IHint getTopApplicationCounts();

	IHint getTopApplicationCountDetails();

}
