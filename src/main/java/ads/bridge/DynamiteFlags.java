/*
 * Holds two boolean feature flags, both defaulting to false, created through FeatureFlag.create
 * when the class initialises.
 */
package ads.bridge;

public final class DynamiteFlags {
	
	public final static FeatureFlag<Boolean> forceDynamiteLoadingEnabled = FeatureFlag.create("gad:force_dynamite_loading_enabled", false);
	public final static FeatureFlag<Boolean> forceLocalLoadingEnabled = FeatureFlag.create("gad:force_local_loading_enabled", false);
	
	static {

		// Registered only; no field keeps this flag.
		FeatureFlag.create("gads:sdk_csi_write_to_file", false);
	}
}
