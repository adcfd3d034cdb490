/*
 * Maps a binder to an AppOpenAdLoadCallback, returning null for null, the local object when the
 * IAppOpenAdLoadCallback descriptor resolves to one, and otherwise a new
 * AppOpenAdLoadCallbackProxy.
 */
package ads.bridge;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AppOpenAdLoadCallbackStub extends BinderStubBase implements AppOpenAdLoadCallback {
  public static AppOpenAdLoadCallback asInterface(IBinder binder)
  {
    IInterface callback;
	if(binder == null)
	    return null;
    callback = binder.queryLocalInterface("com.google.android.gms.ads.internal.appopen.client.IAppOpenAdLoadCallback");
    if(((callback instanceof AppOpenAdLoadCallback)))
	    return (AppOpenAdLoadCallback) callback;
    return new AppOpenAdLoadCallbackProxy(binder);
  }

  protected AppOpenAdLoadCallbackStub() {
    super(null);
  }
}
