/*
 * Fourteen methods with no default bodies: the lifecycle and saved-state hooks take Android types
 * directly, isShowing is the only one returning a value, and setOverlayView receives the view
 * wrapped in an IObjectWrapper.
 */
package ads.bridge;

import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Activity lifecycle calls of an ad overlay; AdOverlayProxy sends them as codes 1 to 14.
 */
public interface AdOverlay extends IInterface {
    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void onCreate(Bundle savedInstanceState);

    void onFinish();

    void onCleanup();

    boolean isShowing();

    void onResume();

    void onPause();

    void onBackPressed();

    void onStop();

    void onDestroy();

    void onStart();

    void onRestart();

    void onSaveInstanceState(Bundle outState);

    void setOverlayView(IObjectWrapper view);
}
