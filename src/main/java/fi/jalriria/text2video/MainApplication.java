/*
 * Built once per process: onCreate sets up preferences, activity tracking, WorkManager, the Room
 * database, the HTTP client and a billing connection whose setup callback loads product details
 * and current purchases. The server API and video cache are created lazily on first request under
 * the instance lock. Purchase state flows one way: billing callbacks write preferences and
 * LiveData, and screens read them through the getters and observe methods. Purchase outcomes reach
 * screens only as BillingEventData pushed through one shared LiveData.
 */
package fi.jalriria.text2video;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.Room;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.solnezo.SolneZoFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the app-wide state: database, server API, HTTP client and video cache, and the purchase
 * state (premium subscription, single-video upgrade, next free video) kept in preferences.
 */
public final class MainApplication extends Application {
    /**
     * ERROR also serves as the prompt that showPurchaseDialog sends, so an ERROR does not always
     * follow a failed purchase.
     */
    public enum BillingEvent { ERROR, SUCCESS }

    /**
     * ITEM is set only for a successful single-video purchase or by showPurchaseDialog; every
     * other event reports SUBSCRIPTION.
     */
    public enum PurchaseType { ITEM, SUBSCRIPTION }

    /**
     * Every emission creates a new instance, which getBillingEvents relies on when it compares
     * events by reference.
     */
    public static final class BillingEventData {
        private final BillingEvent event;
        private final PurchaseType purchaseType;

        BillingEventData(BillingEvent event, PurchaseType purchaseType) {
            this.event = event;
            this.purchaseType = purchaseType;
        }

        public BillingEvent getEvent() {
            return event;
        }

        public PurchaseType getPurchaseType() {
            return purchaseType;
        }
    }

    /** The in-app product that allows one video without watermark or waiting. */
    static final String SKU_SINGLE_ACTION = "single_video";
    private static final String KEY_PREMIUM = "premium_purchase";
    private static final String KEY_SINGLE_ACTION_TOKEN = "single_action_token";
    /**
     * Only the presence of this key matters: until a video is requested, isNextAvailable is true
     * whatever the next-available time says.
     */
    private static final String KEY_VIDEO_REQUESTED_AT = "video_requested_at";
    /**
     * Epoch milliseconds taken from the server's Date by saveNextAvailableAt.
     */
    private static final String KEY_NEXT_AVAILABLE_AT = "next_available_at";
    /**
     * Read by getTimeRemainingInWeek; while it is missing, the week counts from the current
     * moment.
     */
    private static final String KEY_LAST_OPEN = "last_open";
    private static final String KEY_REFERRER = "referrer";
    /**
     * Seven days is 604,800,000 ms.
     */
    private static final long WEEK_MILLIS = TimeUnit.DAYS.toMillis(7);

    /**
     * Registered in onCreate; its current activity is what onVideoScreenClosed inspects.
     */
    private final ActivityTracker activityTracker = new ActivityTracker();
    /**
     * Private source of all billing events; callers observe it only through the per-caller wrapper
     * that getBillingEvents builds.
     */
    private final MutableLiveData<BillingEventData> billingEvents = new MutableLiveData<>();
    /**
     * Starts as LOADING and changes only in setPremium, once the subscription query answers or a
     * subscription purchase succeeds.
     */
    private final MutableLiveData<SolneZoFragment.LoadState> subscriptionStatus =
            new MutableLiveData<>(SolneZoFragment.LoadState.LOADING);
    /**
     * One LiveData per product id, created on first observe and filled by querySkuDetails; every
     * access goes through the synchronized observeSkuDetails.
     */
    private final Map<String, MutableLiveData<SkuDetails>> skuDetails = new HashMap<>();
    private SharedPreferences preferences;
    private VideoDatabase database;
    private OkHttpClient httpClient;
    private VideoApi api;
    private Cache videoCache;
    private BillingClient billingClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // Preferences are set up first, since every purchase getter and billing callback reads or
        // writes them.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        registerActivityLifecycleCallbacks(activityTracker);
        // Initialized explicitly with default settings; WorkManager.initialize throws
        // IllegalStateException if WorkManager was already initialized in this process.
        WorkManager.initialize(this, new Configuration.Builder().build());
        // Room opens the "videos.db" file on first use, not at build time.
        database = Room.databaseBuilder(this, VideoDatabase.class, "videos.db").build();
        httpClient = new OkHttpClient();
        // Results of every launchBillingFlow arrive in onPurchasesUpdated; the billing library
        // requires enablePendingPurchases before build.
        billingClient = BillingClient.newBuilder(this).setListener(this::onPurchasesUpdated)
                .enablePendingPurchases().build();
        // The connection is asynchronous: product details and purchases load only after setup
        // finishes, so the LiveData they fill start empty.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Both subscription ids are fetched in one request; the yearly one is what the
                // one-argument purchaseProduct buys.
                querySkuDetails(BillingClient.SkuType.SUBS, Arrays.asList(
                        PremiumFragment.PremiumSubscriptionType.INSTANCE.getSkuIdYearly(),
                        PremiumFragment.PremiumSubscriptionType.INSTANCE.getSkuIdWeekly()));
                querySkuDetails(BillingClient.SkuType.INAPP, Collections.singletonList(SKU_SINGLE_ACTION));
                // Both purchase queries run on every setup, so the stored purchase state is
                // refreshed each time the process starts and connects.
                querySubscriptions();
                queryInAppPurchases();
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public VideoDatabase getDatabase() {
        return database;
    }

    /**
     * Built once under the instance lock; a slash is appended because Retrofit requires a base URL
     * ending in "/", and dates parse as yyyy-MM-dd'T'HH:mm:ss followed by an ISO zone such as Z or
     * +03.
     */
    public synchronized VideoApi getApi() {
        if (api == null) {
            api = new Retrofit.Builder()
                    .baseUrl(VideoUrls.companion.serverUri() + "/")
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create(
                            new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssX").create()))
                    .build()
                    .create(VideoApi.class);
        }
        return api;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * An LRU-evicted cache in the "video" folder under cacheDir, capped at 100,000,000 bytes;
     * SimpleCache locks its folder, and the lock here keeps it to one instance.
     */
    public synchronized Cache getVideoCache() {
        if (videoCache == null) {
            videoCache = new SimpleCache(new File(getCacheDir(), "video"),
                    new LeastRecentlyUsedCacheEvictor(100_000_000L), new ExoDatabaseProvider(this));
        }
        return videoCache;
    }

    // Purchase state

    public boolean hasPremiumPurchase() {
        // False until the subscription query or a purchase has written the flag.
        return preferences.getBoolean(KEY_PREMIUM, false);
    }

    /**
     * True while a single-video purchase token is stored; queryInAppPurchases removes it when no
     * such purchase is owned.
     */
    public boolean hasSingleAction() {
        return getSingleActionToken() != null;
    }

    public String getSingleActionToken() {
        return preferences.getString(KEY_SINGLE_ACTION_TOKEN, null);
    }

    /** A free video is available before the first request, and again once the server's time has passed. */
    public boolean isNextAvailable() {
        // Example: once a video was requested and the stored time lies 5,000 ms ahead,
        // getMillisUntilAvailable gives 5000 and this returns false; with no stored time it gives
        // null and this returns true.
        if (!preferences.contains(KEY_VIDEO_REQUESTED_AT)) return true;
        Long millis = getMillisUntilAvailable();
        return millis == null || millis <= 0;
    }

    public void markVideoRequested() {
        // Only whether this key exists is read in this class; the stored time itself is not used
        // here.
        preferences.edit().putLong(KEY_VIDEO_REQUESTED_AT, System.currentTimeMillis()).apply();
    }

    public void saveNextAvailableAt(Date nextAvailableAt) {
        // getTime gives epoch milliseconds; a null date throws NullPointerException.
        preferences.edit().putLong(KEY_NEXT_AVAILABLE_AT, nextAvailableAt.getTime()).apply();
    }

    /**
     * Null when no time was ever saved, negative once it has passed: a time stored 1,000 ms ago
     * gives -1000.
     */
    public Long getMillisUntilAvailable() {
        if (!preferences.contains(KEY_NEXT_AVAILABLE_AT)) return null;
        return preferences.getLong(KEY_NEXT_AVAILABLE_AT, 0) - System.currentTimeMillis();
    }

    public void recordLastOpen() {
        preferences.edit().putLong(KEY_LAST_OPEN, System.currentTimeMillis()).apply();
    }

    /** Time left until a week has passed since the last open. */
    public long getTimeRemainingInWeek() {
        // A missing last open defaults to now, which gives the full 604,800,000 ms.
        long lastOpen = preferences.getLong(KEY_LAST_OPEN, System.currentTimeMillis());
        // Clamped at 0 once more than a week has passed, so a last open eight days ago gives 0
        // rather than minus one day.
        return Math.max(0, lastOpen + WEEK_MILLIS - System.currentTimeMillis());
    }

    public String getReferrerString() {
        return preferences.getString(KEY_REFERRER, null);
    }

    public void saveReferrerString(String referrerString) {
        // Passing null removes the stored referrer, as SharedPreferences.Editor treats a null
        // string as a removal.
        preferences.edit().putString(KEY_REFERRER, referrerString).apply();
    }

    /** After a video, the buy wall is offered again to users without premium. */
    public void onVideoScreenClosed() {
        // The tracker's activity may be null or of another type; the instanceof check skips both.
        Activity activity = activityTracker.currentActivity();
        // not while the activity is going away or being recreated: its state is saved by then
        if (activity instanceof MainActivity && !((MainActivity) activity).getSupportFragmentManager().isStateSaved()) {
            ((MainActivity) activity).showSolneZo();
        }
    }

    // Billing

    /** Each caller gets the events that come after it asks, not the last one again. */
    public LiveData<BillingEventData> getBillingEvents() {
        // The current value is captured before subscribing because LiveData replays its latest
        // value to a new source; the identity check drops that replay, so an ERROR sent earlier is
        // not seen again while the next new event passes.
        BillingEventData last = billingEvents.getValue();
        MediatorLiveData<BillingEventData> events = new MediatorLiveData<>();
        events.addSource(billingEvents, event -> {
            if (event != last) events.setValue(event);
        });
        return events;
    }

    /**
     * Every caller shares the status that setPremium updates; it reads LOADING until the first
     * subscription query answers.
     */
    public LiveData<SolneZoFragment.LoadState> observeSubscriptionStatus(SolneZoFragment.SolneZoConfig config) {
        return subscriptionStatus;
    }

    /**
     * The entry is created on first use, so an observer can subscribe before details arrive and
     * receive them when querySkuDetails fills the same LiveData.
     */
    public synchronized LiveData<SkuDetails> observeSkuDetails(String sku) {
        MutableLiveData<SkuDetails> liveData = skuDetails.get(sku);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            skuDetails.put(sku, liveData);
        }
        return liveData;
    }

    /** Buys the subscription that the buy wall selects first. */
    public void purchaseProduct(FragmentActivity activity) {
        purchaseProduct(activity, PremiumFragment.PremiumSubscriptionType.INSTANCE.getSkuIdYearly());
    }

    public void purchaseProduct(FragmentActivity activity, String productId) {
        // Details exist only after querySkuDetails has answered for this id; before that, or for
        // an id never queried, an ERROR event is sent instead of starting a flow.
        SkuDetails details = observeSkuDetails(productId).getValue();
        if (details == null) {
            billingEvents.setValue(new BillingEventData(BillingEvent.ERROR, PurchaseType.SUBSCRIPTION));
            return;
        }
        // Returns once the flow is launched; the outcome arrives later in onPurchasesUpdated.
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(details).build());
    }

    public void purchaseSingleAction(FragmentActivity activity) {
        purchaseProduct(activity, SKU_SINGLE_ACTION);
    }

    public void openPurchaseFlow(FragmentActivity activity) {
        purchaseProduct(activity);
    }

    /** Asks the shown purchase screen to offer the single upgrade or the subscription. */
    public void showPurchaseDialog(FragmentActivity activity) {
        // No billing call is made; the ERROR with ITEM event alone tells an observing purchase
        // screen what to offer.
        billingEvents.setValue(new BillingEventData(BillingEvent.ERROR, PurchaseType.ITEM));
    }

    public void queryInAppPurchases() {
        // Among the owned in-app purchases, the last one holding the single-video product supplies
        // the token; with none, null is stored, which removes any earlier token.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> {
            String token = null;
            for (Purchase purchase : purchases) {
                if (purchase.getSkus().contains(SKU_SINGLE_ACTION)) token = purchase.getPurchaseToken();
            }
            preferences.edit().putString(KEY_SINGLE_ACTION_TOKEN, token).apply();
        });
    }

    private void querySubscriptions() {
        // Any owned subscription counts as premium; an empty list stores false, so a subscription
        // no longer owned turns premium off at the next query.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (result, purchases) -> {
            setPremium(!purchases.isEmpty());
        });
    }

    private void setPremium(boolean premium) {
        // The preference and the LiveData change together, so hasPremiumPurchase and observers of
        // the status agree.
        preferences.edit().putBoolean(KEY_PREMIUM, premium).apply();
        subscriptionStatus.setValue(premium ? SolneZoFragment.LoadState.SUBSCRIBED
                : SolneZoFragment.LoadState.NOT_SUBSCRIBED);
    }

    private void querySkuDetails(String skuType, List<String> skus) {
        // Each returned detail goes to the LiveData of its own id; an id the store does not return
        // keeps no value.
        billingClient.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build(),
                (result, detailsList) -> {
                    for (SkuDetails details : detailsList) {
                        ((MutableLiveData<SkuDetails>) observeSkuDetails(details.getSku())).setValue(details);
                    }
                });
    }

    private void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // A cancel, any other failed response code or a null list ends as a single ERROR event
        // reported as SUBSCRIPTION.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            billingEvents.setValue(new BillingEventData(BillingEvent.ERROR, PurchaseType.SUBSCRIPTION));
            return;
        }
        // Example: a list holding only the single-video purchase gives ITEM and stores its token;
        // a list holding only a subscription keeps SUBSCRIPTION and calls setPremium(true).
        PurchaseType type = PurchaseType.SUBSCRIPTION;
        for (Purchase purchase : purchases) {
            // Any purchase that lacks the single-video product is treated as a subscription.
            if (purchase.getSkus().contains(SKU_SINGLE_ACTION)) {
                type = PurchaseType.ITEM;
                preferences.edit().putString(KEY_SINGLE_ACTION_TOKEN, purchase.getPurchaseToken()).apply();
            } else {
                setPremium(true);
            }
        }
        // One SUCCESS per update, even for an empty list, which keeps the type SUBSCRIPTION.
        billingEvents.setValue(new BillingEventData(BillingEvent.SUCCESS, type));
    }
}
