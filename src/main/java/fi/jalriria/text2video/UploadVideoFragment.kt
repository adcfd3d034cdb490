/*
 * Lets the user pick a video, preview it in an ExoPlayer view, type some text and queue both for
 * upload. onCreateView inflates the binding and turns on the options menu. It then either restores
 * the picked uri from saved state or opens a video chooser with request code 7390.
 * onActivityResult stores the picked uri, grants read access to it and rebuilds the preview, and a
 * cancelled pick leaves the screen. The upload menu item hands the uri string and the text to
 * UploadVideoWorker, shows a toast and pops the back stack. The player is released in
 * onDestroyView and again in onDestroy.
 */
package fi.jalriria.text2video

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import app.ui.binding.BasePlayerBinding as FragmentUploadVideoBinding
import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R

class UploadVideoFragment : Fragment() {
    companion object {
        fun newInstance() = UploadVideoFragment()
    }

    /**
     * Set from the chooser result or restored from saved state, and saved under the key
     * "selected_image_uri".
     */
    private var selectedVideoUri: Uri? = null
    /**
     * Assigned in onCreateView and never cleared, so later calls reach the most recently inflated
     * layout.
     */
    private var binding: FragmentUploadVideoBinding? = null

    private fun loadVideoPreview() {
        binding?.let {
            if (it.videoView != null) {
                // Any player already on the view gets release() before it is replaced, since
                // loadVideoPreview runs from both onCreateView and onActivityResult.
                it.videoView.player?.release()
                val player = SimpleExoPlayer.Builder(it.videoView.context).build().apply {
                    // Playback starts by itself as soon as the player has been prepared with a
                    // source.
                    setPlayWhenReady(true)
                    addListener(PlayerEventListener())
                    // With no uri yet, the player is attached but never prepared, so the view
                    // stays empty until onActivityResult calls this method again.
                    selectedVideoUri?.let { selectedUri ->
                        prepare(
                            ProgressiveMediaSource.Factory(DefaultDataSourceFactory(requireContext(), "ExoPlayer"))
                                .createMediaSource(selectedUri)
                        )
                    }
                }
                it.videoView.player = player
            }
        }
    }

    override fun onDestroyView() {
        // The next view gets a player of its own, so this view's player is released with it.
        binding?.videoView?.player?.release()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.upload -> {
                // Collect video uri and text
                UploadVideoWorker.enqueueUpload(
                    selectedVideoUri.toString(),
                    binding?.videoText?.text.toString()
                )

                Toast.makeText(
                    requireContext(),
                    getString(R.string.your_video_is_being_uploaded),
                    Toast.LENGTH_LONG
                ).show()
                // Leave this screen
                (requireActivity() as MainActivity).supportFragmentManager.popBackStack()
                // Returning true marks the upload item as handled, so it does not fall through to
                // the superclass.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // onDestroy releases whatever player the binding still holds when the fragment itself is
        // destroyed, as well as in onDestroyView.
        binding?.videoView?.player?.release()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null uri is stored as a null string, which the isNullOrEmpty check in onCreateView
        // skips, so selectedVideoUri stays null after a restore.
        outState.putString("selected_image_uri", selectedVideoUri?.toString())
        super.onSaveInstanceState(outState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d("Text2Video", "onActivityResult")
        when (requestCode) {
            // 7390 is the request code passed with the chooser intent in onCreateView.
            7390 -> {
                if (resultCode == Activity.RESULT_OK) {
                    selectedVideoUri = data?.data
                    // Grants this app's own package read access to the picked uri before the
                    // preview loads it.
                    requireContext().grantUriPermission(
                        requireContext().applicationContext.packageName,
                        selectedVideoUri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                    )
                    Log.d("Text2Video", "selectedVideoUri $selectedVideoUri")
                    loadVideoPreview()
                } else {
                    // No video picked: leave this screen
                    (requireActivity() as MainActivity).supportFragmentManager.popBackStack()
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The upload item in this menu is handled in onOptionsItemSelected, and it only appears
        // because onCreateView calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.upload, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_upload_video,
            container,
            false
        )
        // Show menu in actionbar
        setHasOptionsMenu(true)

        // Without saved state, show the video picker
        if (savedInstanceState != null) {
            // A null or empty saved value leaves selectedVideoUri unset rather than parsing it
            // into a uri.
            if (!savedInstanceState.getString("selected_image_uri").isNullOrEmpty()) {
                selectedVideoUri =
                    Uri.parse(savedInstanceState.getString("selected_image_uri"))
            }
        } else {
            val choiceIntent = Intent().apply {
                type = "video/*"
                action = Intent.ACTION_GET_CONTENT
            }
            startActivityForResult(
                Intent.createChooser(
                    choiceIntent,
                    getString(R.string.select_video)
                ), 7390
            )
        }
        // Runs on every view creation: after a restore it plays the saved uri at once, and on
        // first open it attaches an unprepared player that is replaced once the picked video
        // arrives.
        loadVideoPreview()
        return binding?.root
    }
}
