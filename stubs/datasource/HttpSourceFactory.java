/*
 * Stand-in for ExoPlayer's DefaultHttpDataSource.Factory as NativePlayerActivity uses it; the same
 * as http.HttpSourceConfig.
 */
package datasource;

public class HttpSourceFactory extends http.HttpSourceConfig {
    public HttpSourceFactory(int kind) {
        super(kind);
    }
}
