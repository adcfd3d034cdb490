/*
 * MainActivity hosts every screen of the app in one fragment container and switches between them
 * through replaceFragment, which the public navigation methods call with a tag and a back-stack
 * choice. Database work for cloning, deleting and deep links runs through AsyncRunner.runIo, and
 * any navigation that follows is posted back with runOnUiThread. Incoming app links are read from
 * the current intent in onStart, onResume and onNewIntent. lastHandledDeeplink stops the same link
 * from being processed twice, and it is kept across recreation through the saved instance state.
 * onCreate also sets up the banner ad, whose visibility follows the premium purchase and
 * subscription state, and schedules reminder and notification work.
 */
package fi.jalriria.text2video

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TypefaceSpan
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.codemybrainsout.ratingdialog.RatingDialog
import app.solnezo.SolneZoFragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import app.ui.binding.BaseAdToolbarBinding
import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R

class MainActivity : AppCompatActivity() {
    /**
     * Held for the activity's lifetime once onCreate has set it, so fragments can reach the shared
     * toolbar and ad view through getCurrentBinding.
     */
    var binding: BaseAdToolbarBinding? = null
    /**
     * String form of the last app link URI that was processed. Because handleAppLink runs from
     * onStart, onResume and onNewIntent, a single launch would otherwise handle the same link
     * several times.
     */
    private var lastHandledDeeplink: String? = null


    override fun onSupportNavigateUp(): Boolean {
        Log.d(LOG_TAG, "onSupportNavigateUp")
        // Treats toolbar up navigation as a back press, so it pops the fragment back stack rather
        // than starting a parent activity.
        super.onBackPressed()
        return true
    }

    /**
     * Copies a stored video into a new row and opens the copy in the editor. If the database, the
     * DAO or the source video is missing, runIo returns early and nothing is shown.
     */
    fun cloneVideo(videoId: Long, addToBackStack: Boolean) {
        AsyncRunner.runIo {
            val newId: Long = (applicationContext as MainApplication)
                    .database?.videoDao?.let { dao ->
                        dao.getById(videoId)?.let { video: Video ->
                            video.videoId = null
                            dao.insert(video)
                        }
                    } ?: return@runIo
            runOnUiThread {
                replaceFragment(
                        NewVideoFragment.newInstance(newId),
                        String.format("edit_video", videoId),
                        addToBackStack
                )
            }
        }
    }

    fun createNewVideo(addToBackStack: Boolean = true) {
        replaceFragment(NewVideoFragment.newInstance(),
                "new_video",
                addToBackStack
        )

    }

    fun editVideo(videoId: Long, addToBackStack: Boolean) {
        replaceFragment(NewVideoFragment.newInstance(videoId),
                String.format("edit_video", videoId),
                addToBackStack
        )
    }

    fun getCurrentBinding() = binding

    /**
     * Reads the current intent's URI. A path of exactly three segments whose first is "video",
     * such as video/cats/42, is read as title "cats" and server id "42".
     */
    private fun handleAppLink() {
        val action = intent.action
        val data: Uri? = intent.data
        // Comparing against the last handled URI makes repeated lifecycle calls for the same
        // intent no-ops.
        if (data != null && data.toString() != lastHandledDeeplink) {
            val referrerString: String? = intent?.data?.getQueryParameter("referrer")
            // The referrer query parameter is passed on for every new link, before the path is
            // checked, so links that are not video links still report it.
            InstallReceiver.handleReferrer(this, referrerString)
            Log.d(LOG_TAG, "Handing app link $action $data ${data.pathSegments.size} last was $lastHandledDeeplink")
            if (data.pathSegments.size == 3 && data.pathSegments[0] == "video") {
                val videoTitle = data.pathSegments[1]
                val serverId = data.pathSegments[2]
                AsyncRunner.runIo {
                    val newVideoId: Long? = (applicationContext as MainApplication)
                            .database?.videoDao?.let { dao ->
                                (dao.getByServerId(serverId)
                                        ?: Video(videoTitle, serverId).also { video ->
                                            video.videoId = dao.insert(video)
                                        }).videoId

                            }

                    runOnUiThread {
                        val backStackCount = supportFragmentManager.backStackEntryCount
                        Log.d(LOG_TAG, "backStackEntryCount ${backStackCount}")
                        // With an empty back stack the video screen is pushed onto the stack, so
                        // back returns to the fragment beneath it rather than leaving the
                        // activity. With entries already present, it replaces the current screen
                        // without adding a new entry.
                        showVideo(newVideoId!!, backStackCount == 0)
                    }
                }
            }

            // Set for every new URI, including ones that did not match the video path, so those
            // are not retried either.
            lastHandledDeeplink = data.toString()
        } else {
            Log.d(LOG_TAG, "app link $action $data was already handled!")
        }

    }

    fun showVideo(videoId: Long, addToBackStack: Boolean) {
        replaceFragment(
                VideoFragment.newInstance(videoId),
                String.format(TAG_VIDEO, videoId),
                addToBackStack
        )
    }

    fun shareApp() {
        shareText(
                getString(R.string.check_out_this_great_app_i_found),
                VideoUrls.companion.serverUri().toString(),
        )
    }

    fun shareText(
            subject: String,
            message: String,
    ) {
        // Plain-text ACTION_SEND intent, shown through a chooser so the user picks the target app
        // each time.
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, subject)
            putExtra(Intent.EXTRA_TEXT, message)
        }
        startActivity(Intent.createChooser(shareIntent,
                getString(R.string.share_video_text))
        )
    }

    fun shareVideo(video: Video) {
        shareText(
                String.format(
                        getString(R.string.check_out_this_video_i_mage_with_s),
                        VideoUrls.companion.serverUri().toString()),
                VideoUrls.companion.videoUri(video).toString()
        )
    }

    /**
     * Pushes PremiumFragment onto the back stack only when the application reports no premium
     * purchase, so back returns to the screen below it.
     */
    fun showSolneZo() {
        (application as MainApplication?)?.let { mainApplication ->
            if (!mainApplication.hasPremiumPurchase()) {
                replaceFragment(
                        PremiumFragment(),
                        "buy_wall",
                        addToBackStack = true
                )
            }
        }

    }

    /**
     * Builds the per-video popup menu. Clone, edit and report all dereference video.videoId with
     * !!, so they expect a video that has already been stored.
     */
    fun showVideoMenu(anchor: View, video: Video, addToBackStack: Boolean = true) {
        val menu = PopupMenu(
                ContextThemeWrapper(
                        this,
                        R.style.PopupMenu
                ),
                anchor
        )
        menu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.clone -> {
                    cloneVideo(videoId = video.videoId!!, addToBackStack = addToBackStack)
                }
                R.id.edit -> {
                    editVideo(videoId = video.videoId!!, addToBackStack = addToBackStack)
                }
                R.id.share -> {
                    shareVideo(video)
                }
                R.id.delete -> {
                    Log.d(LOG_TAG, "delete")
                    // The delete runs on the IO runner and does not navigate afterwards.
                    AsyncRunner.runIo {
                        (applicationContext as MainApplication).database?.videoDao?.let { dao ->
                            dao.delete(video)
                        }
                    }
                }
                R.id.report_video -> {
                    // The dialog's submitted feedback is queued as a report through
                    // ReportVideoWorker for this video's id, followed by a thank-you toast.
                    val dialog = RatingDialog.Builder(this)
                            .threshold(3f)
                            .feedbackTextColor(R.color.black)
                            .ratingBarColor(R.color.colorPrimary)
                            .formTitle(getString(R.string.report_video))
                            .session(1)
                            .onRatingBarFormSumbit(object : RatingDialog.Builder.RatingDialogFormListener {
                                override fun onFormSubmitted(feedback: String) {
                                    // react on feedback string
                                    ReportVideoWorker.enqueueReport(video.videoId!!, feedback)
                                    Toast.makeText(
                                            this@MainActivity,
                                            getString(
                                                    R.string.thank_you_for_your_report
                                            ),
                                            Toast.LENGTH_LONG
                                    ).show()
                                }
                            })
                            .build()
                    dialog.show()
                    // The rating bar is set to 1 only after show() has been called on the dialog.
                    dialog.ratingBarView.rating = 1f
                }
            }
            // Returning true for every item marks the click as consumed, including ids not listed
            // above.
            true
        }
        menu.inflate(R.menu.video_actions)
        menu.show()
    }

    fun uploadVideo(addToBackStack: Boolean = true) {
        replaceFragment(
                UploadVideoFragment.newInstance(),
                "upload_video",
                addToBackStack = addToBackStack
        )
    }

    fun showWaitVideo(videoId: Long, workUuid: String, showProgress: Boolean, addToBackStack: Boolean) {
        replaceFragment(WaitVideoFragment.newInstance(videoId, workUuid, showProgress),
                String.format("wait_video_%d", videoId), addToBackStack = addToBackStack
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        Log.d(LOG_TAG, "onBackPressed")
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(LOG_TAG, "onCreate")
        // Restores the dedup marker before any lifecycle call to handleAppLink can run, so a link
        // handled before a configuration change is not processed again.
        lastHandledDeeplink = savedInstanceState?.getString(KEY_LAST_HANDLED_DEEPLINK)
        Log.d(LOG_TAG, "restoring last handled deep link to $lastHandledDeeplink")
        super.onCreate(savedInstanceState)
        val binding: BaseAdToolbarBinding = DataBindingUtil.setContentView(this, R.layout.activity_main)
        this.binding = binding
        // Every ad callback can change the banner's visibility: it is hidden on close or failure,
        // and shown on load only when there is no premium purchase.
        binding.adView.adListener = object : AdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                Log.d(LOG_TAG, "onAdClosed")
                binding.adView.visibility = View.GONE
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                super.onAdFailedToLoad(error)
                Log.d(LOG_TAG, "onAdFailedToLoad $error")
                binding.adView.visibility = View.GONE
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                Log.d(LOG_TAG, "onAdLoaded")
                binding.adView.visibility = if ((applicationContext as MainApplication?)?.hasPremiumPurchase()
                                ?: false) View.GONE else View.VISIBLE
            }

        }
        binding.adView.loadAd(AdRequest.Builder().build())

        (applicationContext as MainApplication?)?.let { mainApplication ->
            mainApplication.observeSubscriptionStatus(PremiumFragment.PremiumSubscriptionType.INSTANCE)
                    ?.observe(this) { state: SolneZoFragment.LoadState? ->
                        if (state == SolneZoFragment.LoadState.SUBSCRIBED) {
                            // The subscription observer only ever hides the banner. Loss of a
                            // subscription does not show it again here.
                            binding.adView.visibility = View.GONE
                        }
                    }
        }
        setSupportActionBar(binding.toolbar)
        val title = SpannableString(getString(R.string.app_name))
        // Applies the casual typeface to the whole title, from index 0 to its full length.
        title.setSpan(TypefaceSpan("casual"), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        supportActionBar?.title = title
        // On first creation the list screen is added as the root without a back-stack entry, then
        // the premium screen may be pushed above it. After recreation the fragment manager
        // restores the existing fragments, so they are not added again.
        if (savedInstanceState == null) {
            replaceFragment(VideosFragment.create(), "videos", addToBackStack = false)
            showSolneZo()
        }

        (applicationContext as MainApplication).recordLastOpen()
        ReminderWorker.scheduleReminder(applicationContext)
        NotificationWorker.scheduleNext(applicationContext)


        // future onResume, onStart, and others will handle app link
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        Log.d(LOG_TAG, "onNewIntent ${intent?.action} ${intent?.data}")
        // Replaces the stored intent first, because handleAppLink reads the activity's intent
        // rather than the parameter.
        setIntent(intent)
        super.onNewIntent(intent)
        handleAppLink()
    }

    override fun onResume() {
        Log.d(LOG_TAG, "onResume")
        super.onResume()
        handleAppLink()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Log.d(LOG_TAG, "saving lastHandledDeeplink to $lastHandledDeeplink")
        outState.putString(KEY_LAST_HANDLED_DEEPLINK, lastHandledDeeplink)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        Log.d(LOG_TAG, "onStart")
        super.onStart()
        handleAppLink()
    }

    /**
     * The tag serves as both the fragment tag and the back-stack entry name. commit() schedules
     * the transaction rather than running it immediately.
     */
    private fun replaceFragment(fragment: Fragment, tag: String, addToBackStack: Boolean) {
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment,
                tag
        ).apply {
            if (addToBackStack) {
                addToBackStack(tag)
            }
        }.commit()
    }

    companion object {
        private const val LOG_TAG = "Text2Video"

        /**
         * Bundle key under which lastHandledDeeplink is saved and restored.
         */
        const val KEY_LAST_HANDLED_DEEPLINK = "last_handled_deeplink"

        fun createIntent(context: Context) = Intent(
                context,
                MainActivity::class.java
        )

        /**
         * Format string for showVideo tags, filled with the video id.
         */
        const val TAG_VIDEO = "video_%d"
    }
}
