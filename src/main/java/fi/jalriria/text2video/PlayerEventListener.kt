package fi.jalriria.text2video

import android.util.Log
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.u0_2

internal class PlayerEventListener : Player.c_2 {
    /**
     * Only logs what it receives; nothing else reacts here.
     */
    override fun x(error: u0_2) {
        Log.d("Text2Video", "onPlayerError {$error}")
    }
}
