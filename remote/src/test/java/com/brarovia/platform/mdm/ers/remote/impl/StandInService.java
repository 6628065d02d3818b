package com.brarovia.platform.mdm.ers.remote.impl;

import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.ws.rs.core.StreamingOutput;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Test support: the war's Spring context with the stand-in settings, and a report's output.
 */
public final class StandInService {

	private StandInService() {
	}

	/**
	 * Starts the context with the given IHints class, or the default one when hints is null.
	 */
	public static ClassPathXmlApplicationContext start(String hints) {
		System.setProperty("ers.settings", new File("../stubs/standin.properties").getAbsolutePath());
		if (hints == null) {
			System.clearProperty("ers.hints");
		} else {
			System.setProperty("ers.hints", hints);
		}
		return new ClassPathXmlApplicationContext("ers-context.xml");
	}

	public static String text(StreamingOutput output) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		output.write(out);
		return out.toString("UTF-8");
	}

	/**
	 * The "results" rows of a result-set JSON report.
	 */
	public static JsonNode rows(StreamingOutput output) throws Exception {
		return new ObjectMapper().readTree(text(output)).get("results");
	}
}
