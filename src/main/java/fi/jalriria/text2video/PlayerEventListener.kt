/*
 * Writes every player error to the debug log under the Text2Video tag and overrides no other
 * player callback.
 */
package fi.jalriria.text2video

import android.util.Log
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlaybackException

internal class PlayerEventListener : Player.EventListener {
    override fun onPlayerError(error: ExoPlaybackException) {
        Log.d("Text2Video", "onPlayerError {$error}")
    }
}
