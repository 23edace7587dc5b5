/*
 * Abstract fragment base that adds a mutable modification flag, mIsModify, which starts false.
 */
package com.dalrivio.veflow.ui.fragment

import com.dalrivio.common.base.BaseFragment

abstract class BaseFlowFragment : BaseFragment() {
    var mIsModify = false
}
