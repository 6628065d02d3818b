/*
 * Holds one application entry that Jackson reads from a JSON array. Each getter and setter pair is
 * bound to the JSON key held in its constant, so the Java names need not match the keys.
 */
package com.brarovia.platform.mdm.ers.driver.hint.uds;

import org.codehaus.jackson.annotate.JsonProperty;

final class Application {

	public static final String NAME_FIELD = "name";
	public static final String MANAGED_FIELD = "managed";
	public static final String ID_FIELD = "identifier";
	public static final String VERSION_FIELD = "version";

	private String _name;
	/**
	 * Kept as text, not a boolean. PopularAppDataExtractor counts an entry only when this equals
	 * "true" exactly.
	 */
	private String _managed;
	private String _id;
	private String _version;

	@JsonProperty(NAME_FIELD)
	public String getName() {
		return _name;
	}

	@JsonProperty(NAME_FIELD)
	public void setName(final String name) {
		_name = name;
	}

	@JsonProperty(MANAGED_FIELD)
	public String getManaged() {
		return _managed;
	}

	@JsonProperty(MANAGED_FIELD)
	public void setManaged(final String managed) {
		_managed = managed;
	}

	@JsonProperty(ID_FIELD)
	public String getId() {
		return _id;
	}

	@JsonProperty(ID_FIELD)
	public void setId(final String id) {
		_id = id;
	}

	@JsonProperty(VERSION_FIELD)
	public String getVersion() {
		return _version;
	}

	@JsonProperty(VERSION_FIELD)
	public void setVersion(final String version) {
		_version = version;
	}
}
