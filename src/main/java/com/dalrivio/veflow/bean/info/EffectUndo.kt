/*
 * Undo entry carrying a name and the EffectInfo list saved with it.
 */
package com.dalrivio.veflow.bean.info

import com.dalrivio.veflow.bean.data.EffectInfo

class EffectUndo(
        name: String,
        var effectList: List<EffectInfo>
) : UndoInfo(name)
