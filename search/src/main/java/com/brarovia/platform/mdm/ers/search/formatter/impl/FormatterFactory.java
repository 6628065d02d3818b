/*
 * Registry of named formatters, built once from a map. The constructor rejects a null or empty
 * map, blank keys and null formatters, and stores each formatter under its lower-cased, trimmed
 * key. Lookups normalise the requested name the same way, so " CSV " finds a formatter registered
 * as csv.
 */
package com.brarovia.platform.mdm.ers.search.formatter.impl;

import com.brarovia.platform.mdm.ers.search.formatter.IFormatter;
import com.brarovia.platform.mdm.ers.search.formatter.IFormatterFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class FormatterFactory implements IFormatterFactory {

    private Map<String, IFormatter<?>> _formatters = new HashMap<String, IFormatter<?>>();

    public FormatterFactory(Map<String, IFormatter<?>> formatters) {
        if (formatters == null || formatters.isEmpty()) {
            throw new IllegalArgumentException("formatters cannot be null");
        }
        else {
            // Keys that differ only in case or surrounding spaces collapse to one entry. The
            // formatter that wins depends on the source map's iteration order.
            Iterator<String> iterator = formatters.keySet().iterator();
            while (iterator.hasNext()) {
                String key = validate(iterator.next());
                // The value is fetched with the original key, before normalising, so it always
                // matches the source entry.
                IFormatter<?> value = validate(formatters.get(key));
                _formatters.put(key.toLowerCase().trim(), value);
            }
        }
    }

    private String validate(String key) {
        if (key == null || StringUtils.isBlank(key)) {
            throw new IllegalArgumentException("Formatter Map contains a null formatter");
        }
        else {
            return key;
        }
    }

    private IFormatter<?> validate(IFormatter<?> value) {
        if (value == null) {
            throw new IllegalArgumentException("Formatter Map contains a null formatter");
        }
        else {
            return value;
        }
    }

    @Override
    public IFormatter getFormatter(String requestedFormat) {
        // A null or blank request throws IllegalArgumentException; an unknown name returns null.
        return _formatters.get(validate(requestedFormat).toLowerCase().trim());
    }

    @Override
    public String[] getSupportedFormatNames() {
        // Returns the normalised names, lower-cased and trimmed, in HashMap order, which is not
        // fixed.
        return _formatters.keySet().toArray(new String[_formatters.size()]);
    }

}
