/*
 * Exposes the reporting driver as JAX-RS endpoints. Each PUT method receives the JSON request body
 * as a string and returns a StreamingOutput whose write method passes that string and the response
 * stream to the matching IDriver method. No report work happens when a resource method returns.
 * The driver runs only when the JAX-RS runtime writes the response body, so driver errors surface
 * during serialization rather than inside the resource method. All endpoints share the single
 * injected _driver and keep no other state.
 */
package com.brarovia.platform.mdm.ers.remote.impl;

import com.brarovia.platform.mdm.ers.driver.IDriver;
import com.brarovia.platform.mdm.ers.remote.IRemoteDriver;

import java.io.IOException;
import java.io.OutputStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.StreamingOutput;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;

/**
 * Spring manages this class as a bean so the driver can be injected. The empty class-level path
 * leaves each method path relative to wherever the resource is mounted.
 */
@Controller
@Path("")
public class RemoteDriver implements IRemoteDriver 
{
	/**
	 * Assigned only by the autowired constructor, and every endpoint dereferences it, so requests
	 * rely on it having been injected.
	 */
	private IDriver _driver;
	
	public RemoteDriver() {}
		
	/**
	 * Spring uses this constructor for injection. It first chains to the no-argument constructor,
	 * which does nothing, and then stores the driver.
	 */
	@Autowired
	public RemoteDriver(IDriver driver) 
	{
		this();
		_driver = driver;
	}
	
	/**
	 * The only GET endpoint; it returns the driver's version string directly instead of streaming
	 * it.
	 */
	@GET
	@Path("/version")
	public String getVersion() { return _driver.getVersion(); }
	
	/**
	 * Return a streaming output object created from a driver
	 * 
	 * @throws Exception 
	 */
	@Override
	@PUT
	@Consumes("application/json")
    @Produces({"application/json", "text/csv"})
	@Path("/top/devicecounts")
	public StreamingOutput getTopNDeviceCounts(final String jsonSearchString) throws Exception 
	{
		// jsonSearchString is final so the anonymous class can capture it. The driver receives the
		// raw request body and the output stream, but not which of application/json or text/csv
		// was negotiated from @Produces.
		return new StreamingOutput() 
		{
			@Override
			public void write(OutputStream output) throws IOException, WebApplicationException 
			{
				// Writes straight into the container's response stream; this class adds no
				// buffering and no error handling around the driver call.
				_driver.getTopNDeviceCounts(jsonSearchString, output);
			}
		};
	}
	
	/**
	 * Details counterpart of /top/devicecounts, served on a /details sub-path with the same
	 * deferred-write wrapper.
	 */
	@Override
	@PUT
	@Consumes("application/json")
    @Produces({"application/json", "text/csv"})
	@Path("/top/devicecounts/details")
	public StreamingOutput getTopDeviceCountDetails(final String jsonSearchString) throws Exception
	{
		return new StreamingOutput() 
		{
			@Override
			public void write(OutputStream output) throws IOException, WebApplicationException 
			{
				_driver.getTopDeviceCountDetails(jsonSearchString, output);
			}
		};
	}
	
	/**
	 * The URL says activationdistribution while the Java method says ActivationOverTime, and
	 * clients reach it only by the path.
	 */
	@Override
	@PUT
	@Consumes("application/json")
    @Produces({"application/json", "text/csv"})
	@Path("/device/activationdistribution")
	public StreamingOutput getDeviceActivationOverTime(final String jsonSearchString) throws Exception
	{
		return new StreamingOutput() 
		{
			@Override
			public void write(OutputStream output) throws IOException, WebApplicationException 
			{
				_driver.getDeviceActivationOverTime(jsonSearchString, output);
			}
		};
	}
	
	@Override
	@PUT
	@Consumes("application/json")
    @Produces({"application/json", "text/csv"})
	@Path("/device/activationdistribution/details")
	public StreamingOutput getDeviceActivationOverTimeDetails(final String jsonSearchString) throws Exception 
	{
		return new StreamingOutput() 
		{
			@Override
			public void write(OutputStream output) throws IOException, WebApplicationException 
			{
				_driver.getDeviceActivationOverTimeDetails(jsonSearchString, output);
			}
		};
	}
	
	/**
	 * Each endpoint from here on and its /details sibling repeat the same wrapper, differing only
	 * in path and in the IDriver method called. A new report therefore needs an IRemoteDriver
	 * method, an override like this one and a matching IDriver method.
	 */
	@Override
	@PUT
	@Consumes("application/json")
    @Produces({"application/json", "text/csv"})
	@Path("/device/distributionovercarriers")
	public StreamingOutput getDeviceDistributionOverCarriers(final String jsonSearchString) throws Exception
	{
		return new StreamingOutput() 
		{
			@Override
			public void write(OutputStream output) throws IOException, WebApplicationException 
			{
				_driver.getDeviceDistributionOverCarriers(jsonSearchString, output);
			}
		};
	}
	
	@Override
	@PUT
	@Consumes("application/json")
    @Produces({"application/json", "text/csv"})
	@Path("/device/distributionovercarriers/details")
	public StreamingOutput getDeviceDistributionOverCarriersDetails(final String jsonSearchString) throws Exception 
	{
		return new StreamingOutput() 
		{
			@Override
			public void write(OutputStream output) throws IOException, WebApplicationException 
			{
				_driver.getDeviceDistributionOverCarriersDetails(jsonSearchString, output);
			}
		};
	}
	
	@Override
	@PUT
	@Consumes("application/json")
    @Produces({"application/json", "text/csv"})
	@Path("/device/distributionoverplatform")
	public StreamingOutput getDeviceDistributionOverPlatform(final String jsonSearchString) throws Exception 
	{
		return new StreamingOutput() 
		{
			@Override
			public void write(OutputStream output) throws IOException, WebApplicationException 
			{
				_driver.getDeviceDistributionOverPlatform(jsonSearchString, output);
			}
		};
	}
	
	@Override
	@PUT
	@Consumes("application/json")
    @Produces({"application/json", "text/csv"})
	@Path("/device/distributionoverplatform/details")
	public StreamingOutput getDeviceDistributionOverPlatformDetails(final String jsonSearchString) throws Exception 
	{
		return new StreamingOutput() 
		{
			@Override
			public void write(OutputStream output) throws IOException, WebApplicationException 
			{
				_driver.getDeviceDistributionOverPlatformDetails(jsonSearchString, output);
			}
		};
	}
	
	/**
	 * Compliance violations follow the same pattern; the search string reaches the driver without
	 * any validation here.
	 */
	@Override
	@PUT
	@Consumes("application/json")
    @Produces({"application/json", "text/csv"})
	@Path("/device/complianceviolations")
	public StreamingOutput getComplianceViolations(final String jsonSearchString) throws Exception 
	{
		return new StreamingOutput() 
		{
			@Override
			public void write(OutputStream output) throws IOException, WebApplicationException 
			{
				_driver.getComplianceViolations(jsonSearchString, output);
			}
		};
	}
	
	@Override
	@PUT
	@Consumes("application/json")
    @Produces({"application/json", "text/csv"})
	@Path("/device/complianceviolations/details")
	public StreamingOutput getComplianceViolationDetails(final String jsonSearchString) throws Exception 
	{
		return new StreamingOutput() 
		{
			@Override
			public void write(OutputStream output) throws IOException, WebApplicationException 
			{
				_driver.getComplianceViolationDetails(jsonSearchString, output);
			}
		};
	}
	
	/**
	 * Last-contact-time distribution, with the same deferred call into the driver.
	 */
	@Override
	@PUT
	@Consumes("application/json")
    @Produces({"application/json", "text/csv"})
	@Path("/device/distributionoverlastcontacttime")
	public StreamingOutput getDeviceDistributionOverLastContactTime(final String jsonSearchString) throws Exception 
	{
		return new StreamingOutput() 
		{
			@Override
			public void write(OutputStream output) throws IOException, WebApplicationException 
			{
				_driver.getDeviceDistributionOverLastContactTime(jsonSearchString, output);
			}
		};
	}
	
	@Override
	@PUT
	@Consumes("application/json")
    @Produces({"application/json", "text/csv"})
	@Path("/device/distributionoverlastcontacttime/details")
	public StreamingOutput getDeviceDistributionOverLastContactTimeDetails(final String jsonSearchString) throws Exception 
	{
		return new StreamingOutput() 
		{
			@Override
			public void write(OutputStream output) throws IOException, WebApplicationException 
			{
				_driver.getDeviceDistributionOverLastContactTimeDetails(jsonSearchString, output);
			}
		};
	}

	/**
	 * Uses the /top prefix like device counts but calls a separate pair of driver methods.
	 */
	@Override
	@PUT
	@Consumes("application/json")
    @Produces({"application/json", "text/csv"})
	@Path("/top/applicationcounts")
	public StreamingOutput getTopApplicationCounts(final String jsonSearchString) throws Exception
	{
		return new StreamingOutput()
		{
			@Override
			public void write(OutputStream output) throws IOException, WebApplicationException
			{
				_driver.getTopApplicationCounts(jsonSearchString, output);
			}
		};
	}

	@Override
	@PUT
	@Consumes("application/json")
    @Produces({"application/json", "text/csv"})
	@Path("/top/applicationcounts/details")
	public StreamingOutput getTopApplicationCountDetails(final String jsonSearchString) throws Exception
	{
		// Returned unwritten; the runtime calls write once it has chosen the response content
		// type.
		return new StreamingOutput()
		{
			@Override
			public void write(OutputStream output) throws IOException, WebApplicationException
			{
				_driver.getTopApplicationCountDetails(jsonSearchString, output);
			}
		};
	}
}
