/*
 * Defines the carrier distribution summary report: rows of a carrier name and a device count, plus
 * a String column and an Integer column keyed by the same names.
 */
package com.brarovia.platform.mdm.ers.search.api;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.impl.ColumnAttributes;

import org.codehaus.jackson.annotate.JsonProperty;

public interface IDeviceDistributionOverCarriersColumns {

	public static interface IDistributionOverCarriers {

		@JsonProperty(DataFieldNames.CARRIER)
		String getCarrier();
		
		@JsonProperty(DataFieldNames.CARRIER)
		void setCarrier(final String carrier);

		@JsonProperty(DataFieldNames.DEVICE_COUNT)
		Integer getDeviceCount();
		
		@JsonProperty(DataFieldNames.DEVICE_COUNT)
		void setDeviceCount(final Integer count);

	}
	
	/**
	 * Although the constant is named HOME_CARRIER, it maps to the carrier key, which is the key
	 * that getCarrier serializes under, not homecarrier.
	 */
	public static final IColumnAttributes<String> HOME_CARRIER = new ColumnAttributes<String>(DataFieldNames.CARRIER, true, true, true);
	
	public static final IColumnAttributes<Integer> DEVICE_COUNT = new ColumnAttributes<Integer>(DataFieldNames.DEVICE_COUNT, true, true, true);
}
