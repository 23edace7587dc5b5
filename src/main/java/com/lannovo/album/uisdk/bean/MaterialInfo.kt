package com.lannovo.album.uisdk.bean

/**
 * A material library entry as the picker lists it.
 */
data class MaterialInfo(val networkData: NetworkData)
