/*
 * ViewModel with no fields or methods; it holds no state.
 */
package com.bellelin.livepicture.state

import androidx.lifecycle.ViewModel

class Dialog_DraftMoreViewModel: ViewModel() {

}
