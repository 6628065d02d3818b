/*
 * Defines the compliance violation detail report. Its row type extends the generic device report
 * details row and adds home carrier, network type, compliance type and platform name. Four String
 * columns are declared next to the ones inherited from IDeviceReportDetailsColumns. Each getter,
 * its setter and its column share one DataFieldNames key, so renaming a field means changing only
 * that key.
 */
package com.brarovia.platform.mdm.ers.search.api;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.impl.ColumnAttributes;

import org.codehaus.jackson.annotate.JsonProperty;

public interface IComplianceViolationOverTypeDetailsColumns extends IDeviceReportDetailsColumns {

	public static interface IComplianceViolationOverTypeReport extends IDeviceReportDetailsColumns.IDeviceReportDetails {

		@JsonProperty(DataFieldNames.HOME_CARRIER)
		String getHomeCarrier();

		@JsonProperty(DataFieldNames.HOME_CARRIER)
		void setHomeCarrier(final String homeCarrier);

		@JsonProperty(DataFieldNames.NETWORK_TYPE)
		String getNetworkType();

		@JsonProperty(DataFieldNames.NETWORK_TYPE)
		void setNetworkType(final String networkType);
		
		@JsonProperty(DataFieldNames.COMPLIANCE_TYPE)
		String getComplianceType();
		
		@JsonProperty(DataFieldNames.COMPLIANCE_TYPE)
		void setComplianceType(final String complianceType);

		@JsonProperty(DataFieldNames.PLATFORM_NAME)
		String getPlatformName();
		
		@JsonProperty(DataFieldNames.PLATFORM_NAME)
		void setPlatformName(final String platformName);

	}
	
	/**
	 * A separate object from the summary report's COMPLIANCE_TYPE, although both have the same
	 * mapped name and flags.
	 */
	public static final IColumnAttributes<String> COMPLIANCE_TYPE = new ColumnAttributes<String>(DataFieldNames.COMPLIANCE_TYPE, true, true, true);
	
	public static final IColumnAttributes<String> PLATFORM_NAME = new ColumnAttributes<String>(DataFieldNames.PLATFORM_NAME, true, true, true);

	public static final IColumnAttributes<String> HOME_CARRIER = new ColumnAttributes<String>(DataFieldNames.HOME_CARRIER, true, true, true);
	
	public static final IColumnAttributes<String> NETWORK_TYPE = new ColumnAttributes<String>(DataFieldNames.NETWORK_TYPE, true, true, true);
}
