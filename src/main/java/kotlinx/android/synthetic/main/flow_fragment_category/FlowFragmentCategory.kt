// The views of layout flow_fragment_category, as kotlinx.android.synthetic gave them to a Fragment.
package kotlinx.android.synthetic.main.flow_fragment_category

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalrivio.veflow.R

val Fragment.rvCategory: RecyclerView get() = requireView().findViewById(R.id.rvCategory)
