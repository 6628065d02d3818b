/*
 * Defines the remote reporting operations. Apart from getVersion, every operation takes a JSON
 * search string and returns a StreamingOutput that produces its result only when its write method
 * is called. The operations come in pairs: a summary call and a matching Details call that takes
 * the same kind of search string.
 */
package com.brarovia.platform.mdm.ers.remote;

import javax.ws.rs.core.StreamingOutput;

public interface IRemoteDriver
{
	/**
	 * The only operation that takes no search string, and the only one that returns a plain String
	 * instead of a stream.
	 */
	public String getVersion();
	
	/**
	 * Throws Exception, so implementations may fail either here or later, when the returned stream
	 * is written.
	 */
	public StreamingOutput getTopNDeviceCounts(String jsonSearchString) throws Exception;
	
	public StreamingOutput getTopDeviceCountDetails(String jsonSearchString) throws Exception;

	public StreamingOutput getDeviceActivationOverTime(String jsonSearchString) throws Exception;
	
	public StreamingOutput getDeviceActivationOverTimeDetails(String jsonSearchString) throws Exception;
	
	public StreamingOutput getDeviceDistributionOverCarriers(String jsonSearchString) throws Exception;
	
	public StreamingOutput getDeviceDistributionOverCarriersDetails(String jsonSearchString) throws Exception;
	
	public StreamingOutput getDeviceDistributionOverPlatform(String jsonSearchString) throws Exception;
	
	public StreamingOutput getDeviceDistributionOverPlatformDetails(String jsonSearchString) throws Exception;
	
	public StreamingOutput getComplianceViolations(String jsonSearchString) throws Exception;
	
	public StreamingOutput getComplianceViolationDetails(String jsonSearchString) throws Exception;
	
	public StreamingOutput getDeviceDistributionOverLastContactTime(String jsonSearchString) throws Exception;
	
	public StreamingOutput getDeviceDistributionOverLastContactTimeDetails(String jsonSearchString) throws Exception;

	/**
	 * Application counts follow the same summary and Details pairing as the device operations
	 * above.
	 */
	public StreamingOutput getTopApplicationCounts(String jsonSearchString) throws Exception;

	public StreamingOutput getTopApplicationCountDetails(String jsonSearchString) throws Exception;
}
