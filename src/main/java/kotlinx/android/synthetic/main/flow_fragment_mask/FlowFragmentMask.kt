// The views of layout flow_fragment_mask, as kotlinx.android.synthetic gave them to a
// Fragment.
package kotlinx.android.synthetic.main.flow_fragment_mask

import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalrivio.veflow.R
import com.dalrivio.veflow.widget.ColorDragView

/**
 * Each getter repeats the search through requireView(). Reading barEclosion or barThickness inside
 * a progress callback therefore searches the tree on every call, so keep them in locals where they
 * are read often.
 */
val Fragment.barEclosion: SeekBar get() = requireView().findViewById(R.id.barEclosion)
val Fragment.barThickness: SeekBar get() = requireView().findViewById(R.id.barThickness)
val Fragment.colorView: ColorDragView get() = requireView().findViewById(R.id.colorView)
/**
 * Typed only as View, so only View members are available without a further cast.
 */
val Fragment.mask: View get() = requireView().findViewById(R.id.mask)
val Fragment.maskEdge: LinearLayout get() = requireView().findViewById(R.id.maskEdge)
val Fragment.rvMask: RecyclerView get() = requireView().findViewById(R.id.rvMask)
