/*
 * Shows a waiting screen for one video while its background work runs, then moves on when the work
 * ends. newInstance stores the video id and work id as arguments. onAttach watches the state of
 * that work and, through the host MainActivity, either opens the finished video or returns to
 * editing. onCreateView binds the video's database row to the layout.
 */
package fi.jalriria.text2video

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.ui.binding.BaseShimmerBinding as FragmentWaitVideoBinding
import java.util.UUID
import vidify.instant.emoji.text.to.video.meme.turn.messages.to.video.chat.love.sticker.surprise.R

class WaitVideoFragment : Fragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        Log.d("Text2Video", "onPause")
    }

    override fun onResume() {
        super.onResume()
        Log.d("Text2Video", "onResume")
    }

    override fun onStop() {
        super.onStop()
        Log.d("Text2Video", "onStop")
    }

    companion object {
        fun newInstance(videoId: Long, workUuid: String, pop: Boolean): WaitVideoFragment {
            val fragment = WaitVideoFragment()
            val bundle = Bundle()
            bundle.putLong("video_id", videoId)
            bundle.putString("work_uuid", workUuid)
            bundle.putBoolean("pop", pop)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A missing video id gives -1. The work id must be present and a valid UUID string, or the
        // double-bang or UUID.fromString throws.
        val videoId = arguments!!.getLong("video_id", -1)
        val workUuid = arguments!!.getString("work_uuid")!!
        // The host must be a MainActivity, or this cast throws a ClassCastException.
        val mainActivity = requireActivity() as MainActivity

        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun pause() {
                Log.d("Text2Video", "onPause")
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun resume() {
                Log.d("Text2Video", "onResume")
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun stop() {
                Log.d("Text2Video", "onStop")
            }
        })

        // React once the background work for this video has finished or failed
        WorkManager.getInstance().getWorkInfoByIdLiveData(UUID.fromString(workUuid)).observe(this, object : Observer<WorkInfo?> { override fun onChanged(info: WorkInfo?) {
           // Only the two end states act, so ENQUEUED, RUNNING and any other state leave the
           // screen waiting. On success this screen is popped off the back stack before the video
           // is shown. On failure the worker's "error" output string is shown in a toast and the
           // editor reopens for the same id.
           if (info != null) {
               if (info.state == WorkInfo.State.SUCCEEDED) {
                   mainActivity.supportFragmentManager.popBackStack()
                   mainActivity.showVideo(videoId, true)
               } else if (info.state == WorkInfo.State.FAILED) {
                   Toast.makeText(requireContext(), info.outputData.getString("error"), Toast.LENGTH_LONG).show()
                   mainActivity.editVideo(videoId, false)
               }

           }
        }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentWaitVideoBinding>(inflater, R.layout.fragment_wait_video, group, false)
        val videoId = arguments!!.getLong("video_id", -1)
        // A null database or DAO leaves data null, so nothing is observed and the layout gets no
        // video.
        var data = (requireContext().applicationContext as MainApplication).database?.videoDao?.observeById(videoId)
        var videoObserver = BindingObserver(binding)
        // Tied to the view's lifecycle, so the observer is removed when the view is destroyed,
        // even while the fragment itself stays on the back stack.
        data?.observe(viewLifecycleOwner, videoObserver)
        return binding.root
    }
}
