// The views of layout music_activity_music, as kotlinx.android.synthetic gave them to an Activity.
package kotlinx.android.synthetic.main.music_activity_music

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import com.dalrivio.music.R

val Activity.btnClose: ImageView get() = findViewById(R.id.btnClose)
val Activity.fragmentLevelTwo: FrameLayout get() = findViewById(R.id.fragmentLevelTwo)
