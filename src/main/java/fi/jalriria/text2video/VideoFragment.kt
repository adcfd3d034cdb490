/*
 * Shows one stored video with playback and actions to share, clone, edit, browse neighbours and
 * remove the watermark. onCreateView inflates the binding and reads the id from the arguments. It
 * then observes that video's pagination row from the database, and VideoObserver rebinds the
 * screen on each emission. Each emission also swaps in a lifecycle observer that builds an
 * ExoPlayer on resume and releases it on pause or stop. Removing the watermark re-renders at once
 * for premium users; otherwise it opens a purchase dialog or a purchase flow, and
 * onPurchaseConfirmed re-reads the video before starting the render.
 */
package fi.jalriria.text2video

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import app.ui.binding.BaseVideoActionsBinding
import java.util.UUID
import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R

class VideoFragment : PurchaseFragment() {
    /**
     * Set in onCreateView; VideoObserver writes into it on every emission, so it must be assigned
     * before the first emission.
     */
    lateinit var binding: BaseVideoActionsBinding

    /**
     * Lazy, so the strings are first resolved when getDialogData is called; getString needs the
     * fragment to be attached.
     */
    private val watermarkInfo: DialogData by lazy {
        DialogData(
                getString(R.string.remove_watermark_title),
                getString(R.string.remove_watermark_message),
                getString(R.string.purchase_required),
                getString(R.string.purchase_single_upgrade_instead)
        )
    }

    /**
     * Always returns the same DialogData instance, built on the first call.
     */
    override fun getDialogData(): DialogData = watermarkInfo

    /**
     * videoId is used here only in log lines; the video itself comes from each emitted pagination.
     */
    private class VideoObserver(
            private val fragment: VideoFragment,
            private val activity: MainActivity,
            private val playerView: PlayerView,
            private val videoId: Long?
    ) : Observer<VideoDao.VideoPagination?> {
        /**
         * The player observer from the latest emission, kept so the next emission can remove it
         * from the fragment lifecycle.
         */
        private var playerObserver: LifecycleObserver? = null

        override fun onChanged(videoPagination: VideoDao.VideoPagination?) {
            if (videoPagination != null) {
                // Premium starts a new render with no single-action token; a single-action holder
                // gets the purchase dialog; anyone else is sent to purchaseProduct.
                fragment.binding.removeWatermark.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        // A check is undone at once, so the switch stays off until a new render
                        // has produced a video.
                        fragment.binding.removeWatermark.setChecked(false)
                    }

                    val mainApplication = (fragment.requireContext().applicationContext as MainApplication)
                    if (mainApplication.hasPremiumPurchase()) {
                        fragment.startNewVideo(activity, videoPagination.current)
                    } else if (mainApplication.hasSingleAction()) {
                        fragment.showPurchaseDialog()
                    } else {
                        mainApplication.purchaseProduct(fragment.requireActivity())
                    }
                }

                // Both share views use the same click handler
                val shareClick: (View) -> Unit = {
                    activity.shareVideo(videoPagination.current)
                }

                fragment.binding.shareImage.setOnClickListener(
                        ClickListenerAdapter(shareClick)
                )

                fragment.binding.shareButton.setOnClickListener(
                        ClickListenerAdapter(shareClick)
                )

                fragment.binding.cloneButton.setOnClickListener {
                    // The !! throws if the current video has no id; the same holds for edit.
                    activity.cloneVideo(videoPagination.current.videoId!!, false)
                }

                fragment.binding.editButton.setOnClickListener {
                    activity.editVideo(videoPagination.current.videoId!!, false)
                }

                fragment.binding.moreButton.setOnClickListener {
                    activity.showVideoMenu(it, videoPagination.current, false)
                }

                // Hands the current video to the layout's data bindings.
                fragment.binding.video = videoPagination.current

                // Computed once per emission and captured by the resume handler, so every resume
                // replays the same URI until the next emission.
                val videoUrl = VideoUrls.companion.videoFileUri(videoPagination.current)

                // Each emission replaces the last one's player observer, so one player is built
                // per resume.
                playerObserver?.let { fragment.lifecycle.removeObserver(it) }
                // Annotated methods are called by the fragment lifecycle once the observer is
                // added.
                playerObserver = object : LifecycleObserver {
                    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                    fun onResume() {
                        Log.d("Text2Video", "player onResume ${videoId}")

                        // A new player is built on every resume and released on pause or stop, so
                        // no player is kept while the fragment is not in the foreground. A player
                        // still on the view, from an emission while resumed, is released first.
                        releasePlayer()
                        val context = fragment.requireContext()

                        // Create a default ExoPlayer
                        val player = SimpleExoPlayer.Builder(context).build()

                        // Playback begins as soon as enough data is buffered, with no user action.
                        player.setPlayWhenReady(true)

                        player.addListener(object : Player.EventListener {
                            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                                // The loader is visible only while buffering, and is hidden again
                                // in the ready, ended or idle state.
                                fragment.binding.showLoader = playbackState == Player.STATE_BUFFERING

                                // Example: ready with playWhenReady false (paused) and nextId 5
                                // gives isPlaying false, so showNext is true; once playing, both
                                // arrows hide.
                                val isPlaying = playbackState == Player.STATE_READY && playWhenReady
                                Log.d("Text2Video", "isPlaying $isPlaying main: ${Looper.myLooper() == Looper.getMainLooper()}}")


                                fragment.binding.showPrevious = videoPagination.previousId != null &&
                                        !isPlaying

                                fragment.binding.showNext = videoPagination.nextId != null &&
                                        !isPlaying
                            }
                        })

                        // When the application has no cache, the video streams straight from the
                        // network.
                        val cache = (fragment.requireContext().applicationContext as MainApplication).videoCache

                        // Produces DataSource instances through which media data is loaded.
                        val dataSourceFactory = if (cache != null) {
                            Log.d("Text2Video", "a cache is being used")
                            val okHttpClient = (fragment.requireActivity().application as MainApplication).httpClient
                            // Network source built on the application's shared OkHttp client, with
                            // no user agent given.
                            val upstreamDataSourceFactory = OkHttpDataSourceFactory(okHttpClient, null)

                            // Reads cached spans back from the cache's files.
                            val cacheReadDataSourceFactory = FileDataSource.Factory()

                            // Each cache file is capped at 10,000,000 bytes; a larger video is
                            // written as several files.
                            val cacheWriteDataSinkFactory = CacheDataSinkFactory(
                                    cache,
                                    10_000_000L
                            )

                            // Only logs; the cache decides on its own when to bypass itself.
                            val listener = object : CacheDataSource.EventListener {
                                override fun onCacheIgnored(reason: Int) {
                                    Log.d("Text2Video", "onCacheIgnored $reason")
                                }

                                override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {
                                    Log.d("Text2Video", "onCachedBytesRead $cacheSizeBytes, $cachedBytesRead")
                                }
                            }

                            // Block-on-cache makes a read wait while another reader writes the
                            // same span; ignore-on-error falls back to the network after a cache
                            // error.
                            CacheDataSourceFactory(
                                    cache,
                                    upstreamDataSourceFactory,
                                    cacheReadDataSourceFactory,
                                    cacheWriteDataSinkFactory,
                                    CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                                    listener
                            )
                        } else {
                            Log.d("Text2Video", "a cache is not being used")
                            val okHttpClient = (fragment.requireActivity().application as MainApplication).httpClient
                            OkHttpDataSourceFactory(okHttpClient, null)
                        }

                        // This is the MediaSource representing the media to be played.
                        val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(videoUrl)

                        // Starts loading the source; with playWhenReady set, play follows.
                        player.prepare(videoSource)

                        // Attach the player to a view
                        playerView.setPlayer(player)
                    }

                    private fun releasePlayer() {
                        // Releasing frees the decoder and network resources held by the old
                        // player.
                        playerView.getPlayer()?.release()
                        // Disconnect the player from the view
                        playerView.setPlayer(null)
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    fun onPause() {
                        Log.d("Text2Video", "player onPause ${videoId}")
                        releasePlayer()
                    }

                    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                    fun onStop() {
                        Log.d("Text2Video", "player onStop ${videoId}")
                        releasePlayer()
                    }
                }
                // If the fragment is already resumed, the lifecycle replays ON_RESUME to the new
                // observer, so a player is built at once.
                fragment.lifecycle.addObserver(playerObserver!!)

                // Reads from the pagination captured by this emission; a later emission sets a new
                // listener with fresh neighbour ids.
                fragment.binding.nextIcon.setOnClickListener {
                    val nextId = videoPagination.nextId
                    if (nextId != null) {
                        Log.d("Text2Video", "Opening next video $nextId")
                        activity.supportFragmentManager.popBackStack()
                        activity.showVideo(nextId, true)
                    }
                }

                fragment.binding.previousIcon.setOnClickListener {
                    val previousId = videoPagination.previousId
                    if (previousId != null) {
                        Log.d("Text2Video", "Opening previous video $previousId")
                        activity.supportFragmentManager.popBackStack()
                        activity.showVideo(previousId, true)
                    }
                }
            } else {
                // A null pagination means no row for this id, so the screen is closed.
                activity.supportFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Registered in onAttach, so the observer is in place before the first resume. The action bar
     * is hidden while resumed and shown again from pause on.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        // This observer lives as long as the fragment and is added once per attach.
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun pause() {
                val actionBar = (requireActivity() as MainActivity).supportActionBar
                actionBar?.show()

                Log.d("Text2Video", "pause, show actionbar")
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun resume() {
                val actionBar = (requireActivity() as MainActivity).supportActionBar
                actionBar?.hide()

                Log.d("Text2Video", "resume, hide actionbar")
            }

        })
    }

    /**
     * The application is told the screen closed; if no context is attached, the call is skipped.
     */
    override fun onDestroy() {
        super.onDestroy()
        (context?.applicationContext as MainApplication?)?.onVideoScreenClosed()
    }

    public override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val activity = requireActivity() as MainActivity
        // attachToRoot is false because the fragment manager adds the returned root view itself.
        this.binding = DataBindingUtil.inflate<BaseVideoActionsBinding>(inflater, R.layout.fragment_video, container, false)

        this.binding.backButton.setOnClickListener {
            this.requireActivity().onBackPressed()
        }

        val view = this.binding.videoView

        // The pagination is observed with viewLifecycleOwner, so emissions stop when the view is
        // destroyed; the !! throws if no arguments were set.
        val videoId = arguments?.getLong("video_id")

        (requireContext().applicationContext as MainApplication).database?.videoDao?.observePagination(videoId!!)
                ?.observe(viewLifecycleOwner, VideoObserver(this, activity, view, videoId))

        return binding.root
    }

    /**
     * Runs off the main thread. The row is updated before the worker is queued, and both calls
     * rely on video.videoId being non-null.
     */
    private fun startNewVideo(activity: MainActivity, video: Video, singleActionToken: String? = null) {
        AsyncRunner.runIo {
            // The row is saved with a cleared serverId before the worker is queued, so the worker
            // sees it without one.
            video.serverId = null

            val database = (activity.applicationContext as MainApplication).database
            database?.videoDao?.update(video)


            // The worker's UUID is passed on as a string so the wait screen can track that job.
            val uuid: UUID = NewVideoWorker.enqueueVideo(video.videoId!!, true, singleActionToken)

            activity.showWaitVideo(video.videoId!!, uuid.toString(), true, false)
        }
    }

    /**
     * The video is re-read from the database in the background. The purchase state is then checked
     * on the main thread. If no row exists for the id, or the screen was left, nothing happens.
     */
    override fun onPurchaseConfirmed() {
        val application = requireContext().applicationContext as MainApplication
        val videoId = arguments?.getLong("video_id")

        AsyncRunner.runIo {
            // The !! throws if the fragment has no arguments; newInstance always sets them.
            val video = application.database?.videoDao?.getById(videoId!!)

            if (video != null) {
                AsyncRunner.runMain {
                    // The screen may have been left while the video was read.
                    if (!isAdded) return@runMain
                    if (application.hasPremiumPurchase()) {
                        startNewVideo(requireActivity() as MainActivity, video)
                    } else if (application.hasSingleAction()) {
                        startNewVideo(requireActivity() as MainActivity, video, application.getSingleActionToken())
                    } else {
                        application.purchaseProduct(requireActivity())
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Stores the id under "video_id", the key that onCreateView and onPurchaseConfirmed read
         * back.
         */
        fun newInstance(videoId: Long): VideoFragment {
            val fragment = VideoFragment()
            val arguments = Bundle()
            arguments.putLong("video_id", videoId)
            fragment.arguments = arguments
            return fragment
        }
    }
}
