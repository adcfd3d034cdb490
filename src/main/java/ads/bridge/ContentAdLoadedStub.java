/*
 * Maps a binder to a ContentAdLoadedListener, returning null for null, the local object when the
 * IOnContentAdLoadedListener descriptor resolves to one, and otherwise a new ContentAdLoadedProxy.
 */
package ads.bridge;

import android.os.IBinder;
import android.os.IInterface;

public abstract class ContentAdLoadedStub extends BinderStubBase implements ContentAdLoadedListener
{
  public static ContentAdLoadedListener asInterface(IBinder binder)
  {
    IInterface iInterface;
    if(binder == null)
	    return(null);
    iInterface = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnContentAdLoadedListener");
    if((iInterface instanceof ContentAdLoadedListener))
	    return ((ContentAdLoadedListener)iInterface);
    return(new ContentAdLoadedProxy(binder));
  }

  protected ContentAdLoadedStub()
  {
    super(null);
  }
  
}
