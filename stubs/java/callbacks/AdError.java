// Stand-in for the Google Mobile Ads SDK's public error type com.google.android.gms.ads.AdError,
// which no served package holds: an error code and message, as zzbdd.o() hands them to callbacks.
package callbacks;

public class AdError {
    private final int code;
    private final String message;

    /**
     * Unlike the SDK's AdError, takes no domain.
     */
    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
