/*
 * Maps a SparseArray to a JSON object whose member names are its integer keys as text, handing
 * each value to a private Gson with the fixed value class. read takes apart what write builds,
 * member by member, in the same key-and-value layout.
 */
package com.dalrivio.veflow.helper.gson

import android.util.SparseArray
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * A SparseArray as a JSON object: each key as a member name, its value written by Gson.
 */
class SparseArrayTypeAdapter<T>(private val valueClass: Class<T>) : TypeAdapter<SparseArray<T>>() {
    private val mGson = com.google.gson.Gson()

    override fun write(out: JsonWriter, value: SparseArray<T>?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        for (i in 0 until value.size()) {
            out.name(value.keyAt(i).toString())
            mGson.toJson(value.valueAt(i), valueClass, out)
        }
        out.endObject()
    }

    override fun read(reader: JsonReader): SparseArray<T>? {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            return null
        }
        val array = SparseArray<T>()
        reader.beginObject()
        while (reader.hasNext()) {
            // A member name that is not an integer makes toInt throw NumberFormatException, which
            // ends the read.
            val key = reader.nextName().toInt()
            // A repeated key replaces the value put before it, as SparseArray.put does.
            array.put(key, mGson.fromJson<T>(reader, valueClass))
        }
        reader.endObject()
        return array
    }
}
