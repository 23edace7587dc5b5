// The views of layout flow_fragment_sticker, as kotlinx.android.synthetic gave them to a Fragment.
package kotlinx.android.synthetic.main.flow_fragment_sticker

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalrivio.veflow.R

/**
 * These getters are the subtitle_template set without btnKeyboard, plus btnCopy, btnMirroring and
 * btnAnim. Code written for one layout can only use the names both packages declare.
 */
val Fragment.btnPlay: ImageView get() = requireView().findViewById(R.id.btnPlay)
val Fragment.btnShrink: ImageView get() = requireView().findViewById(R.id.btnShrink)
val Fragment.tvTitle: TextView get() = requireView().findViewById(R.id.tvTitle)
val Fragment.btnSure: ImageView get() = requireView().findViewById(R.id.btnSure)
/**
 * The lookup runs inside this fragment's view only, so it never returns the home Activity's
 * topFragment.
 */
val Fragment.topFragment: FrameLayout get() = requireView().findViewById(R.id.topFragment)
val Fragment.flMenu: FrameLayout get() = requireView().findViewById(R.id.flMenu)
val Fragment.rvAdded: RecyclerView get() = requireView().findViewById(R.id.rvAdded)
val Fragment.menuMask: View get() = requireView().findViewById(R.id.menuMask)
val Fragment.btnAdd: ImageView get() = requireView().findViewById(R.id.btnAdd)
val Fragment.btnEdit: ImageView get() = requireView().findViewById(R.id.btnEdit)
val Fragment.btnCopy: ImageView get() = requireView().findViewById(R.id.btnCopy)
val Fragment.btnMirroring: ImageView get() = requireView().findViewById(R.id.btnMirroring)
val Fragment.btnReset: ImageView get() = requireView().findViewById(R.id.btnReset)
val Fragment.btnDelete: ImageView get() = requireView().findViewById(R.id.btnDelete)
/**
 * Like every getter here, it throws IllegalStateException when read while the fragment has no
 * view.
 */
val Fragment.btnAnim: ImageView get() = requireView().findViewById(R.id.btnAnim)
