/*
 * A report data provider that also reports a version string.
 */
package com.brarovia.platform.mdm.ers.driver;

public interface IDriver extends IReportDataProvider {
	String getVersion();
}
