// The views of layout flow_fragment_music, as kotlinx.android.synthetic gave them to a
// Fragment.
package kotlinx.android.synthetic.main.flow_fragment_music

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalrivio.veflow.R

/**
 * Every getter searches the view tree again through requireView(). It throws IllegalStateException
 * when read before the fragment's view exists or after it has been destroyed.
 */
val Fragment.btnAdd: ImageView get() = requireView().findViewById(R.id.btnAdd)
val Fragment.btnDelete: ImageView get() = requireView().findViewById(R.id.btnDelete)
val Fragment.btnFade: ImageView get() = requireView().findViewById(R.id.btnFade)
val Fragment.btnNoise: ImageView get() = requireView().findViewById(R.id.btnNoise)
val Fragment.btnPlay: ImageView get() = requireView().findViewById(R.id.btnPlay)
val Fragment.btnShrink: ImageView get() = requireView().findViewById(R.id.btnShrink)
val Fragment.btnSpeed: ImageView get() = requireView().findViewById(R.id.btnSpeed)
val Fragment.btnSure: ImageView get() = requireView().findViewById(R.id.btnSure)
val Fragment.btnVoiceChanger: ImageView get() = requireView().findViewById(R.id.btnVoiceChanger)
val Fragment.btnVolume: ImageView get() = requireView().findViewById(R.id.btnVolume)
val Fragment.flMenu: FrameLayout get() = requireView().findViewById(R.id.flMenu)
/**
 * menuMask is typed as View, so no particular widget class is assumed for it.
 */
val Fragment.menuMask: View get() = requireView().findViewById(R.id.menuMask)
val Fragment.rvAdded: RecyclerView get() = requireView().findViewById(R.id.rvAdded)
/**
 * The home Activity also has a topFragment getter, but this one searches only the fragment's own
 * view. It returns the FrameLayout in this fragment's layout, not the one in the activity's
 * content.
 */
val Fragment.topFragment: FrameLayout get() = requireView().findViewById(R.id.topFragment)
val Fragment.tvTitle: TextView get() = requireView().findViewById(R.id.tvTitle)
