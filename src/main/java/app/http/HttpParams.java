/*
 * An ordered map of form fields. LinkedHashMap keeps the insertion order, and putting an existing
 * key replaces its value in place.
 */
package app.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters, sent as a form.
 */
public class HttpParams {
    final Map<String, String> params = new LinkedHashMap<String, String>();

    public void put(final String key, final String value) {
        params.put(key, value);
    }
}
