// The views of layout flow_fragment_toning, as kotlinx.android.synthetic gave them to a
// Fragment.
package kotlinx.android.synthetic.main.flow_fragment_toning

import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalrivio.veflow.R
import com.dalrivio.veflow.widget.SeekBarExtView

/**
 * btnBrightness is a RadioButton while btnDetail, btnHue and btnLightEffect are TextViews. Because
 * RadioButton extends TextView, code that only needs TextView members works on all four.
 */
val Fragment.btnBrightness: RadioButton get() = requireView().findViewById(R.id.btnBrightness)
val Fragment.btnDetail: TextView get() = requireView().findViewById(R.id.btnDetail)
val Fragment.btnHue: TextView get() = requireView().findViewById(R.id.btnHue)
val Fragment.btnLightEffect: TextView get() = requireView().findViewById(R.id.btnLightEffect)
val Fragment.btnPlay: ImageView get() = requireView().findViewById(R.id.btnPlay)
/**
 * btnReset is a TextView here but an ImageView in the mosaic, sticker and subtitle_template
 * packages. The import has to match the layout, or the cast fails when the getter is read.
 */
val Fragment.btnReset: TextView get() = requireView().findViewById(R.id.btnReset)
val Fragment.btnShrink: ImageView get() = requireView().findViewById(R.id.btnShrink)
val Fragment.btnSure: ImageView get() = requireView().findViewById(R.id.btnSure)
/**
 * hsDetail, hsHue and hsLightEffect are each a separate lookup. Reading all three, for example to
 * toggle their visibility, searches the tree three times.
 */
val Fragment.hsDetail: HorizontalScrollView get() = requireView().findViewById(R.id.hsDetail)
val Fragment.hsHue: HorizontalScrollView get() = requireView().findViewById(R.id.hsHue)
val Fragment.hsLightEffect: HorizontalScrollView get() = requireView().findViewById(R.id.hsLightEffect)
val Fragment.llMenu: LinearLayout get() = requireView().findViewById(R.id.llMenu)
val Fragment.rgMenuDetail: RadioGroup get() = requireView().findViewById(R.id.rgMenuDetail)
val Fragment.rgMenuHue: RadioGroup get() = requireView().findViewById(R.id.rgMenuHue)
val Fragment.rgMenuLightEffect: RadioGroup get() = requireView().findViewById(R.id.rgMenuLightEffect)
/**
 * seekBar is the app's SeekBarExtView here, not the plain SeekBar of the filter and mosaic
 * packages. The same id needs a different class depending on the layout inflated.
 */
val Fragment.seekBar: SeekBarExtView get() = requireView().findViewById(R.id.seekBar)
/**
 * The view with this id must be a TextView.
 */
val Fragment.tvProgress: TextView get() = requireView().findViewById(R.id.tvProgress)
