/*
 * A screen for writing a video's text, with a row of emoji buttons that insert into the editor,
 * and a send action or button that either creates the video or routes the user to a purchase
 * prompt. If a "video_id" argument is present, onCreateView loads that row on the IO thread into
 * `video` and switches the view to edit mode. CreateVideoTask later updates that row, or inserts a
 * new one when `video` is null, also on the IO thread. It then hops to the main thread through
 * EnqueueVideoTask to enqueue NewVideoWorker and open the wait screen. `binding` is assigned in
 * onCreateView, so every path that reads it must run after the view exists.
 */
package fi.jalriria.text2video

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BaseEmojiButtonBinding
import app.ui.binding.BaseEmojiInputBinding
import java.util.UUID
import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R

class NewVideoFragment: PurchaseFragment() {
    /**
     * Lazy, so the getString calls run on first use while the fragment is attached, not at
     * construction, when no context exists yet.
     */
    private val promptStrings: DialogData by lazy {
        DialogData(
            getString(R.string.create_video),
            getString(R.string.consume_your_upgrade_for_video_creation),
            getString(R.string.purchase_required),
            getString(R.string.purchase_single_upgrade_instead)
        )
    }

    /**
     * Returns the same lazily built DialogData on every call.
     */
    override fun getDialogData(): DialogData = promptStrings

    companion object {
        /**
         * Without arguments, onCreateView skips the database load and the screen starts in
         * new-video mode.
         */
        fun newInstance() : NewVideoFragment {
            return NewVideoFragment()
        }

        /**
         * The "video_id" key must match the containsKey check in onCreateView. Putting it in the
         * arguments bundle keeps it when the fragment is recreated.
         */
        fun newInstance(videoId: Long) : NewVideoFragment {
            val fragment = NewVideoFragment()
            val arguments = Bundle()
            arguments.putLong("video_id", videoId)
            fragment.arguments = arguments
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; submitText, showKeyboard, CreateVideoTask and EmojiInsertListener
     * all dereference it.
     */
    lateinit var binding: BaseEmojiInputBinding

    /**
     * Written by the IO-thread load in onCreateView; null means a new video, non-null means
     * CreateVideoTask updates that row instead of inserting.
     */
    var video: Video? = null

    /**
     * The single-action token (from createVideo) that reaches NewVideoWorker.enqueueVideo.
     */
    inner class CreateVideoTask(private val singleActionToken: String?) : () -> Unit {
        override fun invoke() {
            // Reads the field once, so the update-or-insert choice and the value passed to
            // EnqueueVideoTask agree for this run.
            val video = this@NewVideoFragment.video
            val mainContext = requireContext().applicationContext as MainApplication
            val videoDao = mainContext.database?.videoDao
            val text = this@NewVideoFragment.binding.inputText.text.toString()

            // Editing keeps the existing row's id. The cleared fields and new text travel on this
            // object to EnqueueVideoTask. `videoId!!` throws if the loaded video has no id.
            val videoId = if (video != null) {
                Log.d("Text2Video", "Created new video with text $text")
                video.error = null
                video.serverId = null
                video.text = text
                videoDao?.update(video)
                video.videoId!!
            }
            else {
                Log.d("Text2Video", "Created new video with text $text")
                videoDao?.insert(Video(text))
            }

            // A null id (no database) means no worker is enqueued and the wait screen is not shown.
            if (videoId != null) {
                // EnqueueVideoTask touches the activity, its window and the input method, so it is
                // posted back to the main thread.
                AsyncRunner.runMain(
                    EnqueueVideoTask(
                        videoId,
                        video
                    )
                )
            }
        }

        /**
         * Nested inner class, so it reads the enclosing task's singleActionToken without passing
         * it again.
         */
        inner class EnqueueVideoTask(private val videoId: Long, private val video: Video?) : () -> Unit {
            override fun invoke() {
                // The cast throws if the host activity is not a MainActivity.
                val activity = requireActivity() as MainActivity

                val inputMethodManager =
                    requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager

                inputMethodManager.hideSoftInputFromWindow(
                    requireActivity().window.decorView.windowToken,
                    0
                )

                // The returned work id is passed as a string to the wait screen.
                val newVideoTaskId: UUID =
                    NewVideoWorker.enqueueVideo(videoId, false, singleActionToken)

                // showProgress tells the activity whether an existing video was replaced rather
                // than added.
                activity.showWaitVideo(
                    videoId,
                    newVideoTaskId.toString(),
                    showProgress = video != null,
                    addToBackStack = false
                )
            }
        }

    }

    /**
     * A null token is used for premium or free-next creation; onPurchaseConfirmed passes the
     * application's singleActionToken when an upgrade is consumed.
     */
    private fun createVideo(token: String? = null) {
        AsyncRunner.runIo(
            CreateVideoTask(token)
        )
    }

    private fun submitText() {
        val context = requireContext()

        val insertTextEditor = binding.inputText

        // Only empty text is rejected; whitespace-only text still goes through.
        if (insertTextEditor.text.length > 0) {
            val mainContext = context.applicationContext as MainApplication
            // Premium or a free next video creates at once. A single upgrade goes through the
            // PurchaseFragment prompt described by getDialogData(). Otherwise the application's
            // purchase dialog is shown.
            if (mainContext.hasPremiumPurchase() || mainContext.isNextAvailable()) {
                createVideo()
            }
            else if (mainContext.hasSingleAction()) {
                showPurchaseDialog()
            }
            else {
                showPurchaseDialog(mainContext)
            }
        }
        else {
            Toast.makeText(context, getString(R.string.insert_some_text), Toast.LENGTH_LONG).show()
            showKeyboard()

            val start = resources.getColor(R.color.colorPrimaryDark)
            val end = resources.getColor(R.color.colorPrimary)
            // Each leg takes 150 ms, and repeatCount 3 with REVERSE gives four legs: dark to
            // primary, back, again, back, about 600 ms in total, ending on colorPrimaryDark, which
            // stays as the background.
            ValueAnimator.ofObject(ArgbEvaluator(), start, end).apply {
                duration = 150L // milliseconds

                repeatMode = ValueAnimator.REVERSE
                repeatCount = 3

                addUpdateListener { animator ->
                    binding.root.setBackgroundColor(animator.animatedValue as Int)
                }
            }
                .start()
        }
    }

    /**
     * Does nothing when detached, since this also runs from a posted callback that may fire late.
     */
    private fun showKeyboard() {
        val activity = this.activity
        if (activity != null) {
            binding.inputText.requestFocus()
            val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(binding.inputText, InputMethodManager.SHOW_FORCED)
        }
    }

    /**
     * Hides the keyboard first so it is not left open behind the application's purchase dialog.
     */
    private fun showPurchaseDialog(mainContext: MainApplication) {
        val inputMethodManager =
            requireActivity().getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager

        inputMethodManager.hideSoftInputFromWindow(
            requireActivity().window.decorView.windowToken,
            0
        )

        mainContext.showPurchaseDialog(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Rechecks purchase state after the prompt. Unlike submitText it does not consult
     * isNextAvailable, and a single upgrade is consumed by passing its token along to the worker.
     */
    override fun onPurchaseConfirmed() {
        val mainContext = requireContext().applicationContext as MainApplication

        if (mainContext.hasPremiumPurchase()) {
            createVideo()
        }
        else if (mainContext.hasSingleAction()) {
            createVideo(mainContext.singleActionToken)
        }
        else {
            showPurchaseDialog(mainContext)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate<BaseEmojiInputBinding>(inflater, R.layout.fragment_new_video, container, false)
            .also {
                // The load runs only on first creation. On recreation, `video` is not reloaded
                // here.
                if (savedInstanceState == null) {
                    val arguments = arguments
                    if (arguments != null && arguments.containsKey("video_id")) {
                        AsyncRunner.runIo {
                            // Load associated video
                            val mainContext = requireContext().applicationContext as MainApplication
                            val videoDao = mainContext.database?.videoDao
                            // The `!!` follows the containsKey check above, so the key is expected
                            // to be present.
                            video = videoDao?.getById(this.arguments?.getLong("video_id")!!)

                            // `it` is the freshly inflated binding. Edit mode is turned on only
                            // when the row was actually found.
                            AsyncRunner.runMain {
                                it.setEditMode(video != null)
                                it.inputText.apply {
                                    if (video != null) {
                                        val text = video?.text ?: ""
                                        // Selecting at text.length puts the cursor at the end,
                                        // e.g. after "hello" at index 5.
                                        setText(text)
                                        setSelection(text.length)
                                    }
                                }
                            }
                        }

                    }
                }
            }

        binding.emojiRecyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // The adapter and the listener share one list, so a tapped adapter position indexes
            // the same emoji in both.
            adapter = EmojiAdapter().also { adapter ->
                val listOfEmojis = arrayListOf("\ud83d\ude02", "\ud83d\ude0d", "\u2764\ufe0f", "\ud83d\ude00", "\ud83d\ude0e", "\ud83c\udf89", "\ud83d\ude0a", "\ud83d\udc4d", "\ud83d\udca9", "\ud83d\ude25", "\ud83d\ude2d", "\ud83d\ude15")
                adapter.emojis = listOfEmojis
                adapter.onEmojiSelected = EmojiInsertListener(listOfEmojis, this@NewVideoFragment)
            }
        }

        binding.inputText.apply {
            // Posted so that focus and the keyboard request run once the view is attached to a
            // window.
            post {
                showKeyboard()
            }

            // Returning true for every action consumes all editor actions, but only
            // IME_ACTION_SEND submits.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    submitText()
                }
                true
            }
        }

        binding.actionButton.setOnClickListener {
            submitText()
        }

        return binding.root
    }

    class EmojiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * bind returns a nullable binding; when it is null, bindEmoji does nothing.
         */
        private val binding = DataBindingUtil.bind<BaseEmojiButtonBinding>(itemView)

        fun bindEmoji(emoji: String) {
            binding?.text= emoji
        }
    }

    class EmojiAdapter : RecyclerView.Adapter<EmojiViewHolder>() {
        /**
         * Receives the position of the tapped item.
         */
        var onEmojiSelected: ((Int) -> Unit)? = null

        var emojis : List<String>? = null
            set(value) {
                field = value
                // Any assignment refreshes the whole list.
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): EmojiViewHolder {
            return EmojiViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_emoji_button, parent, false))
                .also { holder ->
                    holder.itemView.setOnClickListener {
                        // The position is read at click time, so it reflects the holder's current
                        // place rather than the one from creation.
                        onEmojiSelected?.invoke(holder.adapterPosition)
                    }
                }
        }

        override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
            val emoji = emojis?.get(position)
            // `!!` would throw on a null list, but getItemCount is 0 then, so no bind happens.
            holder.bindEmoji(emoji!!)
        }

        override fun getItemCount(): Int {
            return emojis?.size ?: 0
        }
    }

    /**
     * Reads the fragment's binding at tap time, not when the listener is built.
     */
    private class EmojiInsertListener(private val listOfEmojis: ArrayList<String>, private val fragment: NewVideoFragment) : (Int) -> Unit {
        override fun invoke(position: Int) {
            insertEmoji(position)
        }

        private fun insertEmoji(position: Int) {
            val emoji = listOfEmojis[position]
            val insertEditor = fragment.binding.inputText
            // Inserts at the cursor, padded with spaces; for "hi" with the cursor at 2, the text
            // becomes "hi", a space, the emoji, then a space.
            insertEditor.text.insert(insertEditor.selectionStart, " $emoji ")
        }

    }
}
