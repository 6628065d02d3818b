/*
 * Looks up formatters by name. The shown implementation matches names case-insensitively after
 * trimming, returns null for an unknown name and throws IllegalArgumentException for a blank one.
 */
package com.brarovia.platform.mdm.ers.search.formatter;

public interface IFormatterFactory {

    /**
     * Returns a formatter who write out the results from querying db.
     * 
     * @param formatterName the formatter name; should be derivable by calling getSupportedFormatNames
     * @return {@link IFormatter} implementation the formatter.
     */
    <T> IFormatter<T> getFormatter(String formatterName);

    /**
     * Returns all supported formatters that can be retrieved using getFormatter(String).
     * 
     * @return array of formatter names that can be used as a parameter into getFormatter(String) to return values.
     */
    String[] getSupportedFormatNames();
}
