// Stand-in for the Google Mobile Ads SDK's load error (see AdView): the SDK's AdError, whose
// stand-in is callbacks.AdError, for a banner load.
package com.google.android.gms.ads;

import callbacks.AdError;

public final class LoadAdError extends AdError {
    /**
     * No domain, cause or response info, unlike the SDK.
     */
    public LoadAdError(int code, String message) {
        super(code, message);
    }

    @Override
    public String toString() {
        return "LoadAdError(" + getCode() + ", " + getMessage() + ")";
    }
}
