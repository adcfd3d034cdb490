package ads.bridge;

public final class AdShieldFlags {

	public final static FeatureFlag<Boolean> adShieldInstrumentationEnabled;
	
	static {
		
		// Registered only; no field keeps this flag.
		FeatureFlag.create("gads:ad_key_enabled", false);
		// The instrumentation flag is created with a default of false.
		adShieldInstrumentationEnabled = FeatureFlag.create("gads:adshield:enable_adshield_instrumentation", false);
	}
}
