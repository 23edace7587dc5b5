/*
 * Stores the user's privacy-consent flag under the MMKV key "privacy" and runs one of two
 * callbacks depending on it. Once consent is given, initPrivacy starts the customer-service,
 * TalkingData and AppLog SDKs.
 */
package com.bellelin.livepicture.utils

import com.tencent.mmkv.MMKV

class ComplianceGuidelines {
    private val mmkv = MMKV.defaultMMKV()!!

    var privacy: Boolean
        get() = mmkv.decodeBool("privacy", false)
        set(value) {
            mmkv.encode("privacy", value)
        }

    fun guidellines(agrees: (ComplianceGuidelines.() -> Unit), nots: (ComplianceGuidelines.() -> Unit)): Boolean {
        val isPrivacy = mmkv.decodeBool("privacy",false)
        if(isPrivacy){
            agrees.invoke(this)
        }else{
            nots.invoke(this)
        }
        return isPrivacy
    }

    /**
     * Order matters for AppLog: MountainInit configures it before MountainPrivacy starts it.
     */
    fun initPrivacy(){
        KFInit()
        TalkingDataInit()
        MountainInit()
        MountainPrivacy()
    }
}
