/*
 * Stand-in for ExoPlayer's DefaultHttpDataSource.Factory: the HTTP settings the stand-in player
 * opens its media with (user agent, time-outs, request headers).
 */
package http;

public class HttpSourceConfig {
    public String userAgent;
    public int connectTimeoutMs;
    public int readTimeoutMs;
    public boolean allowCrossProtocolRedirects;
    /** Holds an http.RequestHeaders. */
    public Object requestHeaders = new RequestHeaders();

    public HttpSourceConfig(int kind) {
    }
}
