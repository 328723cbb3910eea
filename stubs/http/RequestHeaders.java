/*
 * Stand-in for ExoPlayer's HttpDataSource.RequestProperties: the extra request headers of an HTTP
 * source (empty by default) and a cached snapshot that callers clear when they change them.
 */
package http;

import java.util.HashMap;
import java.util.Map;

public class RequestHeaders {
    public Map<String, String> snapshot;
    public HashMap<String, String> headers = new HashMap<>();
}
