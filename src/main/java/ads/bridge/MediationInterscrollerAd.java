/*
 * Implementations return the ad's view wrapped for transfer and its visibility; neither call takes
 * arguments.
 */
package ads.bridge;

import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Binder interface of an interscroller ad; MediationInterscrollerAdStub replies to code 1
 * with getView and to code 2 with isVisible.
 */
public interface MediationInterscrollerAd extends IInterface {
    IObjectWrapper getView();

    boolean isVisible();
}
