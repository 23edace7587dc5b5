/*
 * Turns repository calls into LiveData streams that each emit a single Result. Every public method
 * hands a suspend block to fire, which runs it on the IO dispatcher inside a liveData builder and
 * emits one value. A response code of 0 becomes a success carrying the mapped list. Any other code
 * becomes a failure whose message holds the code and msg, and a thrown exception becomes a failure
 * too.
 */
package com.dalrivio.veflow.viewmodel.source

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.dalrivio.veflow.bean.Sort
import com.dalrivio.veflow.bean.data.CategoryInfo
import com.dalrivio.veflow.viewmodel.repository.NetworkRepository
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * 获取分类
 */
object CategorySource {

    @Suppress("SameParameterValue")
    fun getCategoryData(type: String, category: String): LiveData<Result<List<CategoryInfo>>> {
        return fire(Dispatchers.IO) {
            val response = NetworkRepository.getCategoryData(type, category)
            if (response.code == 0) {
                val categoryInfoList = ArrayList<CategoryInfo>()
                response.dataList.forEach {
                    // keep only the text inside full-width parentheses, if any
                    val start = it.name.indexOf('（')
                    val end = it.name.indexOf('）')
                    // True only when '（' is found and at least one character lies between it and
                    // '）'. For "A（B）" start is 1 and end is 3, so 1 is in 0 until 2 and the name
                    // becomes "B". A name like "A（）", or one lacking '）' (end is -1), is left as
                    // is.
                    if (start in 0 until end - 1) {
                        // Writes the trimmed name back onto the response item itself before it is
                        // wrapped.
                        it.name = it.name.substring(start + 1, end)
                    }
                    categoryInfoList.add(CategoryInfo(it))
                }
                Result.success(categoryInfoList)
            } else {
                Result.failure(RuntimeException("response status is ${response.code} and ${response.msg}"))
            }
        }
    }

    fun getData(type: String): LiveData<Result<List<CategoryInfo>>> {
        return fire(Dispatchers.IO) {
            val response = NetworkRepository.getData(type)
            if (response.code == 0) {
                val categoryInfoList = ArrayList<CategoryInfo>()
                response.dataList.forEach {
                    categoryInfoList.add(CategoryInfo(it))
                }
                Result.success(categoryInfoList)
            } else {
                Result.failure(RuntimeException("response status is ${response.code} and ${response.msg}"))
            }
        }
    }

    @Suppress("SameParameterValue")
    fun getSortData(type: String, minVer: String): LiveData<Result<List<Sort>>> {
        return fire(Dispatchers.IO) {
            val response = NetworkRepository.getSort(type, minVer)
            if (response.code == 0) {
                val dataList = response.sorts
                Result.success(dataList)
            } else {
                Result.failure(RuntimeException("response status is ${response.code} and ${response.msg}"))
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun <T> fire(context: CoroutineContext, block: suspend () -> Result<T>) = liveData(context) {
        val result = try {
            block()
        } catch (e: Exception) {
            Result.failure<T>(e)
        }
        emit(result)
    }

}
