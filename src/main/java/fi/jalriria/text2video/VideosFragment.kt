/*
 * Shows the user's videos as a vertical list fed by the database's observeAll LiveData, and sends
 * every list, menu and button action to MainActivity. onCreateView inflates the layout, stores the
 * policy flag on the binding, opens a rating dialog, attaches a VideoAdapter and subscribes it to
 * the database, so each emitted list replaces the adapter data and the binding's itemCount. View
 * holders report taps through one listener as a VideoAction plus adapter position, which the
 * fragment turns into a Video. onAttach requests the options menu, which onCreateOptionsMenu
 * inflates and onOptionsItemSelected handles.
 */
package fi.jalriria.text2video

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.codemybrainsout.ratingdialog.RatingDialog
import app.ui.binding.BaseFabBinding as FragmentVideosBinding
import app.ui.binding.BaseVideoPreviewBinding as ViewVideoBinding
import policy.shouldShowPolicy
import referrer.startActivityWithReferrer
import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R

class VideosFragment : Fragment() {

    companion object {
        /**
         * Factory with no arguments; the fragment takes no constructor state.
         */
        fun create() = VideosFragment()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each handled item returns true to consume the event; any other id falls through to the base
     * implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Feedback passes both flags, so the dialog uses session 1 and gets a one-star rating
            // preset after it is shown.
            R.id.feedback -> {
                showFeedbackDialog(true, true)
                true
            }
            // Rate app passes only fromMenu, so session is 1 and no rating is preset.
            R.id.rate_app -> {
                showFeedbackDialog(true)
                true
            }
            R.id.share -> {
                (requireActivity() as MainActivity).shareApp()
                true
            }
            R.id.upload_video -> {
                (requireActivity() as MainActivity).uploadVideo()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    fun openCreateVideo() {
        (requireActivity() as MainActivity).createNewVideo()
    }

    /**
     * Session is 7 only when both flags are false, as in the call from onCreateView, and 1
     * otherwise; for example (true, true) from the feedback item gives 1. The builder gets
     * threshold 3.0, and on form submit the submitted value goes to FeedbackWorker.enqueue before
     * a thank-you toast appears.
     */
    fun showFeedbackDialog(fromMenu: Boolean = false, isFeedback: Boolean = false) {

        val ratingDialog =
            RatingDialog.Builder(requireContext()).threshold(3.0f).feedbackTextColor(R.color.black).ratingBarColor(
                R.color.colorPrimary
            ).session(if (!fromMenu && !isFeedback) 7 else 1).onRatingBarFormSumbit {
                FeedbackWorker.enqueue(it)
                Toast.makeText(
                    requireContext(),
                    getString(R.string.thank_you_for_your_feedback),
                    Toast.LENGTH_LONG
                ).show()

            }.build()
        // The rating preset is applied only for feedback requests and only after show() has been
        // called.
        ratingDialog.apply {
            show()
            if (isFeedback) {
                ratingBarView.rating = 1.0f
            }
        }
    }

    /**
     * Requesting the options menu before attaching makes the host call onCreateOptionsMenu for
     * this fragment.
     */
    override fun onAttach(context: Context) {
        setHasOptionsMenu(true)
        super.onAttach(context)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.videos, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment returns binding.root and the container adds
        // it itself.
        val binding = DataBindingUtil.inflate<FragmentVideosBinding>(
            inflater,
            R.layout.fragment_videos,
            container,
            false
        )

        // The result of the policy check is stored on the binding for the layout to use.
        binding.showPolicy = shouldShowPolicy(requireContext())

        // Tapping the banner starts MainActivity with request code 0, passing the referrer string
        // held by MainApplication.
        binding.policyBanner.setOnClickListener {
            (requireActivity()).startActivityWithReferrer(
                MainActivity.createIntent(
                    requireContext()
                ),
                0,
                referrerString = (requireContext().applicationContext as MainApplication).referrerString
            )
        }

        // Runs on every view creation, including returns from the back stack; with default
        // arguments it always passes 7 to session, while menu entries pass 1.
        showFeedbackDialog()

        val videosList = binding.videosList

        videosList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        videosList.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                RecyclerView.VERTICAL
            )
        )

        // The listener resolves the position to a Video. OPEN_VIDEO passes its videoId with true,
        // MORE and LONG_CLICK both open the video menu anchored at the tapped view, and SHARE
        // shares the video.
        val adapter = VideoAdapter().apply {
            itemClickListener = { view: View, action: VideoAdapter.VideoAction, i: Int ->
                val video = videos!![i]
                val mainActivity = requireActivity() as MainActivity
                when (action) {
                    VideoAdapter.VideoAction.OPEN_VIDEO -> {
                        mainActivity.showVideo(videos?.get(i)?.videoId!!, true)
                    }
                    VideoAdapter.VideoAction.MORE, VideoAdapter.VideoAction.LONG_CLICK -> {
                        mainActivity.showVideoMenu(anchor = view, video = video)
                    }
                    VideoAdapter.VideoAction.SHARE -> {
                        mainActivity.shareVideo(video = video)
                    }
                }
            }
        }


        (requireContext().applicationContext as MainApplication).database?.videoDao()?.observeAll()?.observe(viewLifecycleOwner,
            Observer {
                // Delivery is bound to viewLifecycleOwner, so it stops when the view is destroyed.
                // Each emission replaces the adapter list and refreshes every row, and a null list
                // sets itemCount to 0.
                adapter.videos = it
                binding.itemCount = it?.size ?: 0
            })

        videosList.adapter = adapter


        binding.apply {
            // The floating button and createFirstButton both start the same create flow in
            // MainActivity.
            fab.setOnClickListener { openCreateVideo() }
            createFirstButton.setOnClickListener { openCreateVideo() }
        }


        return binding.root
    }

    /**
     * The binding is created once per holder from the inflated row view and reused on every bind.
     */
    class VideoViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val binding = DataBindingUtil.bind<ViewVideoBinding>(view)!!

        fun bind(video: Video) {

            binding.video = video

            // Status is chosen by precedence: error first, then a missing serverId, otherwise
            // ready. A video with an error and no serverId therefore shows the error icon and
            // title.
            binding.title = when {
                video.error != null -> {
                    binding.statusIcon = R.drawable.ic_cloud_off_black_24dp
                    itemView.context.getString(R.string.error)
                }
                video.serverId == null -> {
                    binding.statusIcon = R.drawable.ic_cloud_queue_black_24dp
                    itemView.context.getString(R.string.loading)
                }
                else -> {
                    binding.statusIcon = R.drawable.ic_cloud_done_black_24dp
                    itemView.context.getString(R.string.ready)
                }
            }
        }
    }

    /**
     * Holds the current video list and turns taps on row views into VideoAction callbacks carrying
     * the holder's adapter position.
     */
    class VideoAdapter : RecyclerView.Adapter<VideoViewHolder>() {

        enum class VideoAction {
            OPEN_VIDEO, SHARE, MORE, LONG_CLICK
        }

        /**
         * Each assignment calls notifyDataSetChanged, so every visible row is rebound; null counts
         * as zero items.
         */
        var videos: List<Video>? = null
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        /**
         * Receives the tapped view, the action and the position; while it is null, taps do
         * nothing.
         */
        var itemClickListener: ((View, VideoAction, Int) -> Unit)? = null

        override fun getItemCount() = videos?.size ?: 0

        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
            holder.bind(videos?.get(position)!!)
        }

        /**
         * Listeners are attached once per created holder and read adapterPosition at click time,
         * so a recycled holder reports the row it currently shows.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.view_video, parent, false)

            val videoViewHolder =
                VideoViewHolder(
                    view
                )

            videoViewHolder.binding?.thumbnail?.apply {
                setOnClickListener {
                    itemClickListener?.invoke(
                        this,
                        VideoAction.OPEN_VIDEO,
                        videoViewHolder.adapterPosition
                    )
                }
                setOnLongClickListener {
                    itemClickListener?.invoke(
                        this,
                        VideoAction.LONG_CLICK,
                        videoViewHolder.adapterPosition
                    )

                    // Returning true consumes the long click.
                    true
                }
            }

            // favoriteIcon reports SHARE, which the fragment handles by sharing the video.
            videoViewHolder.binding?.favoriteIcon?.apply {
                setOnClickListener {
                    itemClickListener?.invoke(
                        this,
                        VideoAction.SHARE,
                        videoViewHolder.adapterPosition
                    )
                }
            }

            videoViewHolder.binding?.moreIcon?.apply {
                setOnClickListener {
                    itemClickListener?.invoke(this, VideoAction.MORE, videoViewHolder.adapterPosition)
                }
            }

            return videoViewHolder
        }

    }

}
