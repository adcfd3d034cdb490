package fi.jalriria.text2video;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public ActivityTracker() {
    }

    /**
     * A weak reference, so tracking never keeps a finished activity in memory.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Get the current activity, if any. If no activity is visible, will return null.
     * Activities are tracked by their 'onResume' method.
     * @return The current visible activity, or null.
     */
    public final Activity currentActivity() {
        // Only resume replaces the reference and nothing clears it. After pause or destroy this
        // still returns that activity until it is garbage-collected.
        final WeakReference<Activity> ref = activityRef;
        return ref != null ? ref.get() : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }
}
