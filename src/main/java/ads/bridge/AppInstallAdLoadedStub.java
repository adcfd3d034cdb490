/*
 * Maps a binder to an AppInstallAdLoadedListener, returning null for null, the local object when
 * the IOnAppInstallAdLoadedListener descriptor resolves to one, and otherwise a new
 * AppInstallAdLoadedProxy.
 */
package ads.bridge;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AppInstallAdLoadedStub extends BinderStubBase implements AppInstallAdLoadedListener
{
  public static AppInstallAdLoadedListener asInterface(IBinder binder)
  {
    IInterface iInterface;
    if(binder == null)
	    return(null);
    iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnAppInstallAdLoadedListener");
    if(((iInterface instanceof AppInstallAdLoadedListener)))
	    return((AppInstallAdLoadedListener)iInterface);
    return(new AppInstallAdLoadedProxy(binder));
  }

  protected AppInstallAdLoadedStub()
  {
    super(null);
  }
}
