// The views of layout flow_fragment_mosaic, as kotlinx.android.synthetic gave them to a
// Fragment.
package kotlinx.android.synthetic.main.flow_fragment_mosaic

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalrivio.veflow.R

/**
 * btnReset is an ImageView here but a TextView in the toning package. Importing both packages into
 * one file makes the shared names ambiguous at their uses, so import only the package of the
 * layout the fragment inflates.
 */
val Fragment.btnAdd: ImageView get() = requireView().findViewById(R.id.btnAdd)
/**
 * btnBlur, btnDewatermark and btnPixelArt are declared as RadioButton, unlike the ImageView
 * buttons around them. The views with these ids must be RadioButtons or subclasses, or the cast
 * fails when the getter is read.
 */
val Fragment.btnBlur: RadioButton get() = requireView().findViewById(R.id.btnBlur)
val Fragment.btnCopy: ImageView get() = requireView().findViewById(R.id.btnCopy)
val Fragment.btnDelete: ImageView get() = requireView().findViewById(R.id.btnDelete)
val Fragment.btnDewatermark: RadioButton get() = requireView().findViewById(R.id.btnDewatermark)
val Fragment.btnEdit: ImageView get() = requireView().findViewById(R.id.btnEdit)
val Fragment.btnPixelArt: RadioButton get() = requireView().findViewById(R.id.btnPixelArt)
val Fragment.btnPlay: ImageView get() = requireView().findViewById(R.id.btnPlay)
val Fragment.btnReset: ImageView get() = requireView().findViewById(R.id.btnReset)
val Fragment.btnShrink: ImageView get() = requireView().findViewById(R.id.btnShrink)
val Fragment.btnSure: ImageView get() = requireView().findViewById(R.id.btnSure)
val Fragment.flMenu: FrameLayout get() = requireView().findViewById(R.id.flMenu)
val Fragment.llStyle: LinearLayout get() = requireView().findViewById(R.id.llStyle)
val Fragment.menuMask: View get() = requireView().findViewById(R.id.menuMask)
val Fragment.rgMenu: RadioGroup get() = requireView().findViewById(R.id.rgMenu)
val Fragment.rvAdded: RecyclerView get() = requireView().findViewById(R.id.rvAdded)
/**
 * A plain SeekBar, the same type as the filter package's seekBar but not the toning package's
 * SeekBarExtView.
 */
val Fragment.seekBar: SeekBar get() = requireView().findViewById(R.id.seekBar)
val Fragment.tvTitle: TextView get() = requireView().findViewById(R.id.tvTitle)
