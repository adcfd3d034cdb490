// Stand-in for ExoPlayer's OkHttp extension factory (extension-okhttp is not served): hands each
// request on to ExoPlayer's own HTTP data source with the given user agent.
package com.google.android.exoplayer2.ext.okhttp;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import okhttp3.Call;

public final class OkHttpDataSourceFactory implements DataSource.Factory {
    private final String userAgent;

    /**
     * callFactory is ignored; the extension sends every request through it.
     */
    public OkHttpDataSourceFactory(Call.Factory callFactory, String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        if (userAgent != null) factory.setUserAgent(userAgent);
        return factory.createDataSource();
    }
}
