// Stand-in for the Google Mobile Ads SDK's ad request options, which no served package holds.
// ads.bridge.SessionInfo names it only in its constructor, which keeps nothing.
package options;

public final class AdRequestOptions {
}
