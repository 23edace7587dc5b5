/*
 * Fetches material items and material sort categories from the network repository on the IO
 * dispatcher and exposes each call as a LiveData emitting one Result. Both calls share a wrapper
 * that turns a thrown exception into a failure, and a nonzero response code also becomes a failure
 * carrying the code and message.
 */
package com.lannovo.album.uisdk.viewmodel.source

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.lannovo.album.uisdk.bean.MaterialInfo
import com.lannovo.album.uisdk.bean.Sort
import com.lannovo.album.uisdk.viewmodel.repository.NetworkRepository
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

object MaterialSource {
    /**
     * Catching Exception means a network or parsing error reaches observers as Result.failure
     * instead of ending the block with no emission.
     */
    private fun <T> fire(context: CoroutineContext, block: suspend () -> Result<T>) =
        liveData(context) {
            val result = try {
                block()
            } catch (e: Exception) {
                Result.failure<T>(e)
            }
            emit(result)
        }

    fun getMaterialData(category: String): LiveData<Result<List<MaterialInfo>>> =
        fire(Dispatchers.IO) {
            val response = NetworkRepository.getMaterialData(category)
            if (response.code == 0) {
                val data = ArrayList<MaterialInfo>()
                // Each raw entry is wrapped in a MaterialInfo, keeping the response order.
                response.dataList.forEach {
                    data.add(MaterialInfo(it))
                }
                Result.success(data)
            } else {
                Result.failure(RuntimeException("response status is ${response.code} and ${response.msg}"))
            }
        }

    fun getMaterialSort(minVer: String): LiveData<Result<List<Sort>>> =
        fire(Dispatchers.IO) {
            val response = NetworkRepository.getMaterialSort(minVer)
            if (response.code == 0) {
                val sorts = response.sorts
                Result.success(sorts)
            } else {
                Result.failure(RuntimeException("response status is ${response.code} and ${response.msg}"))
            }
        }
}
