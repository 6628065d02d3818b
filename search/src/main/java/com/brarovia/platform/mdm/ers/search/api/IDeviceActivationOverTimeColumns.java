/*
 * Defines the device activation summary report. Each row has a year index, a month index and a
 * device count, and the three matching Integer columns sort and filter on the same keys that the
 * rows use in JSON.
 */
package com.brarovia.platform.mdm.ers.search.api;

import com.brarovia.platform.mdm.ers.search.IColumnAttributes;
import com.brarovia.platform.mdm.ers.search.impl.ColumnAttributes;

import org.codehaus.jackson.annotate.JsonProperty;

public interface IDeviceActivationOverTimeColumns {

	public static interface IActivationOverTime {

		@JsonProperty(DataFieldNames.YEAR_INDEX)
		Integer getYearIndex();

		@JsonProperty(DataFieldNames.YEAR_INDEX)
		void setYearindex(final Integer yearIndex);

		@JsonProperty(DataFieldNames.MONTH_INDEX)
		Integer getMonthIndex();
		
		/**
		 * Same spelling pattern as setYearindex: the shared monthindex annotation links this
		 * setter to getMonthIndex.
		 */
		@JsonProperty(DataFieldNames.MONTH_INDEX)
		void setMonthindex(final Integer monthIndex);

		@JsonProperty(DataFieldNames.DEVICE_COUNT)
		Integer getDeviceCount();
		
		/**
		 * setDevicecount is linked to getDeviceCount only through the shared devicecount
		 * annotation.
		 */
		@JsonProperty(DataFieldNames.DEVICE_COUNT)
		void setDevicecount(final Integer deviceCount);
	}

	public static final IColumnAttributes<Integer> YEAR_INDEX = new ColumnAttributes<Integer>(DataFieldNames.YEAR_INDEX, true, true, true);

	public static final IColumnAttributes<Integer> MONTH_INDEX = new ColumnAttributes<Integer>(DataFieldNames.MONTH_INDEX, true, true, true);

	public static final IColumnAttributes<Integer> DEVICE_COUNT = new ColumnAttributes<Integer>(DataFieldNames.DEVICE_COUNT, true, true, true);
}
