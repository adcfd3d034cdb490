/*
 * Declares a class whose constructor accepts request options, an ad unit and an int.
 */
package ads.bridge;

import options.AdRequestOptions;

public final class SessionInfo {

    public SessionInfo(final AdRequestOptions adRequestOptions, String adUnit, int i) {
    }
}
