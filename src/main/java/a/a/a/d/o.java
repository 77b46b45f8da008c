package a.a.a.d;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters, sent as a form.
 */
public class o {
    final Map<String, String> params = new LinkedHashMap<String, String>();

    public void a(final String key, final String value) {
        params.put(key, value);
    }
}
