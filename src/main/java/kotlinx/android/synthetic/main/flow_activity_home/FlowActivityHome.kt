// The views of layout flow_activity_home, as kotlinx.android.synthetic gave them to an Activity.
package kotlinx.android.synthetic.main.flow_activity_home

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.dalrivio.veflow.R

/**
 * Each getter calls findViewById on every access and keeps nothing. Before setContentView, or when
 * the current content lacks the id, there is no view to find, so store the result in a local when
 * it is used several times. topFragment and viewpager share their names with Fragment getters, but
 * the Activity receiver keeps them apart.
 */
val Activity.btnAdd: Button get() = findViewById(R.id.btnAdd)
val Activity.btnCloudDraft: TextView get() = findViewById(R.id.btnCloudDraft)
val Activity.btnDraft: TextView get() = findViewById(R.id.btnDraft)
val Activity.btnExample: TextView get() = findViewById(R.id.btnExample)
val Activity.btnSetting: TextView get() = findViewById(R.id.btnSetting)
val Activity.btnUpload: TextView get() = findViewById(R.id.btnUpload)
val Activity.fragmentContainer: FrameLayout get() = findViewById(R.id.fragmentContainer)
val Activity.llExample: LinearLayout get() = findViewById(R.id.llExample)
val Activity.topFragment: FrameLayout get() = findViewById(R.id.topFragment)
val Activity.viewpager: ViewPager2 get() = findViewById(R.id.viewpager)
