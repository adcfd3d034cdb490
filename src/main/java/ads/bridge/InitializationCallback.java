/*
 * Declares a binder callback that receives a list of zzbrm responses on initialization completion.
 */
package ads.bridge;

import android.os.IInterface;

import com.google.android.gms.internal.ads.zzbrm;

import java.util.List;

public interface InitializationCallback extends IInterface {

    void onInitializationComplete(List<zzbrm> responses);
}
