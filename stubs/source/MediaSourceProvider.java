/*
 * Stand-in for ExoPlayer's DefaultMediaSourceFactory as NativePlayerActivity uses it; the same as
 * source.HttpDataSourceFactory.
 */
package source;

import http.HttpSourceConfig;

public class MediaSourceProvider extends HttpDataSourceFactory {
    public MediaSourceProvider(HttpSourceConfig config) {
        super(config);
    }
}
