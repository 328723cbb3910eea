/*
 * Stand-in for ExoPlayer's DefaultMediaSourceFactory: holds the HTTP settings that the stand-in
 * player opens its media with.
 */
package source;

import http.HttpSourceConfig;

public class HttpDataSourceFactory {
    public final HttpSourceConfig config;

    public HttpDataSourceFactory(HttpSourceConfig config) {
        this.config = config;
    }
}
