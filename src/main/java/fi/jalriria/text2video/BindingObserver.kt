/*
 * Pushes each emitted Video, including null, into the wait-screen binding's video variable.
 */
package fi.jalriria.text2video

import androidx.lifecycle.Observer
import app.ui.binding.BaseShimmerBinding as FragmentWaitVideoBinding

class BindingObserver(private val binding : FragmentWaitVideoBinding) : Observer<Video?> {
    override fun onChanged(video: Video?) {
        binding.setVideo(video)
    }
}
