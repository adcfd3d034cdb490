/*
 * Supplies a subscription buy screen on top of SolneZoFragment. It gives the base class a fixed
 * product config plus terms and privacy texts, and sends price lookups, status observation and
 * purchases to the MainApplication reached through the context. While attached it hides the host
 * MainActivity's toolbar and ad container, and on detach it shows them again, so onAttach and
 * onDetach must stay paired. The application and activity are cast without a type check, so any
 * other host type throws ClassCastException. With no context or activity, each call returns null
 * or does nothing.
 */
package fi.jalriria.text2video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;

import app.ui.binding.BaseAdToolbarBinding;
import app.solnezo.SolneZoFragment;

import com.android.billingclient.api.SkuDetails;

import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PremiumFragment extends SolneZoFragment {
  /**
   * Cache of views that clearViewCache empties; while it is still null, clearing does nothing.
   */
  private HashMap viewCache;

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Emptied after the base class tears the view down, so no cached view reference outlives the
    // destroyed hierarchy.
    this.clearViewCache();
  }

  // Shows the toolbar and the ad again once the buy wall is gone
  @Override
  public void onDetach() {
    super.onDetach();
    // A null activity or a null binding skips the change without error.
    MainActivity adActivity = (MainActivity)this.getActivity();
    if (adActivity != null) {
      BaseAdToolbarBinding toolbarBinding = adActivity.getBinding();
      if (toolbarBinding != null) {
        ViewGroup toolbar = toolbarBinding.toolbar;
        if (toolbar != null) {
          toolbar.setVisibility(View.VISIBLE);
        }
      }
    }

    // The activity is looked up again with its own null checks, so the ad container is restored
    // even when the toolbar is absent.
    MainActivity adActivity2 = (MainActivity)this.getActivity();
    if (adActivity2 != null) {
      BaseAdToolbarBinding toolbarBinding = adActivity2.getBinding();
      if (toolbarBinding != null) {
        FrameLayout adWrapper = toolbarBinding.adWrapper;
        if (adWrapper != null) {
          adWrapper.setVisibility(View.VISIBLE);
        }
      }
    }

  }

  public void clearViewCache() {
    if (viewCache != null) {
      viewCache.clear();
    }

  }


  @Override
  public String getTermsText() {
    return "https://app-maker.example/terms_of_service.html";
  }


  @Override
  public LiveData<SkuDetails> getSkuDetailsLiveData(String sku) {
    Intrinsics.checkNotNullParameter(sku, "sku");
    Context ctx = this.getContext();

    // Without an attached context there is no application to ask, so callers get null instead of a
    // LiveData.
    MainApplication application = (MainApplication)(ctx != null ? ctx.getApplicationContext() : null);
    return application != null ? application.observeSkuDetails(sku) : null;
  }


  @Override
  public LiveData<LoadState> observeLoadState(SolneZoFragment.SolneZoConfig config) {
    Intrinsics.checkNotNullParameter(config, "config");
    Context ctx = this.getContext();

    MainApplication application = (MainApplication)(ctx != null ? ctx.getApplicationContext() : null);
    // Uses the same lookup as getSkuDetailsLiveData; the config from the base class is passed
    // through unchanged to the status query.
    return application != null ? application.observeSubscriptionStatus(config) : null;
  }


  @Override
  public SolneZoConfig getConfig() {
    // Always returns the one shared config, so every instance of this fragment offers the same
    // products and perks.
    return PremiumFragment.PremiumSubscriptionType.INSTANCE;
  }


  @Override
  public String getPrivacyText() {
    return "https://app-maker.example/privacy_policy.html";
  }

  @Override
  public void onSkuSelected(String productId) {
    Intrinsics.checkNotNullParameter(productId, "productId");
    MainApplication application;
    // purchaseProduct needs the activity, so while the fragment is detached a selection is dropped
    // without any feedback.
    FragmentActivity activity = this.getActivity();
    if(activity != null) {
      Context ctx = this.getContext();

      application = (MainApplication) (ctx != null ? ctx.getApplicationContext() : null);
      if(application !=null) {
        application.purchaseProduct(activity, productId);
      }
    }

  }

  // Hides the toolbar and the ad while the buy wall is shown
  @Override
  public void onAttach(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    // The base attach runs first; the hide steps below repeat the null-guarded pattern of onDetach
    // with GONE in place of VISIBLE.
    super.onAttach(context);
    MainActivity adActivity = (MainActivity)this.getActivity();
    if (adActivity != null) {
      BaseAdToolbarBinding toolbarBinding = adActivity.getBinding();
      if (toolbarBinding != null) {
        ViewGroup toolbar = toolbarBinding.toolbar;
        if (toolbar != null) {
          toolbar.setVisibility(View.GONE);
        }
      }
    }

    MainActivity adActivity2 = (MainActivity)this.getActivity();
    if (adActivity2 != null) {
      BaseAdToolbarBinding toolbarBinding = adActivity2.getBinding();
      if (toolbarBinding != null) {
        FrameLayout adWrapper = toolbarBinding.adWrapper;
        if (adWrapper != null) {
          adWrapper.setVisibility(View.GONE);
        }
      }
    }

  }


  /**
   * Factory holder; newInstance builds the fragment with no arguments bundle.
   */
  public static final PremiumFragment.Companion Companion = new PremiumFragment.Companion(null);

  /**
   * Fixed product settings read by the base class: two product ids, a header drawable, a title
   * string and the perk rows. The private constructor leaves INSTANCE as the only object.
   */
  public static final class PremiumSubscriptionType implements SolneZoConfig {
    public static final PremiumFragment.PremiumSubscriptionType INSTANCE = new PremiumFragment.PremiumSubscriptionType();

    @Override
    public String getSkuIdYearly() {
      return "premium";
    }

    @Override
    public String getSkuIdWeekly() {
      return "premium_yearly";
    }

    @Override
    public int getHeaderImage() {
      return vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R.drawable.ic_vidify_hero;
    }

    @Override
    public int getTitle() {
      return vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R.string.create_cool_videos;
    }

    @Override
    public List<Pair<Integer, Integer>> getPerks() {
      // Three perk rows in list order: unlimited videos, no ads and faster creation. Each row
      // pairs an icon drawable id with a label string id.
      return CollectionsKt.listOf(new Pair[]{TuplesKt.to(vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R.drawable.ic_videocam_black_24dp, vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R.string.unlimited_videos), TuplesKt.to(vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R.drawable.ic_noads, vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R.string.no_ads), TuplesKt.to(vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R.drawable.ic_cloud_done_black_24dp, vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R.string.faster_video_creation)});
    }

    private PremiumSubscriptionType() {
    }
  }

  public static final class Companion {
    public final PremiumFragment newInstance() {
      return new PremiumFragment();
    }

    private Companion() {
    }

    /**
     * The marker argument is ignored; the outer class calls this with null to build its single
     * Companion.
     */
    public Companion(DefaultConstructorMarker $constructor_marker) {
      this();
    }
  }
}
