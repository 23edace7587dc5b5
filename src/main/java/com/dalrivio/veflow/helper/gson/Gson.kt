package com.dalrivio.veflow.helper.gson

import android.util.SparseArray
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.vecore.models.VisualFilterConfig
import com.vecore.models.VisualFilterConfig.ChromaKey
import com.vecore.models.VisualFilterConfig.FaceAdjustment
import com.vecore.models.VisualFilterConfig.SkinBeauty
import com.vecore.models.caption.FrameInfo
import f.g.d.d_2
import f.g.d.g_2
import f.g.d.h_2
import f.g.d.i_2
import f.g.d.m_2
import f.g.d.n_2
import f.g.d.o
import f.g.d.s.a
import java.lang.reflect.Type
import java.util.TreeMap

class Gson private constructor() {
    companion object {
        private val SPARSE_ARRAY_TYPE = object : a<SparseArray<FrameInfo?>?>() {}.type

        /**
         * Volatile so a thread outside the lock sees sInstance only after the init block has fully
         * assigned it.
         */
        @Volatile
        private var sInstance: com.google.gson.Gson? = null

        val instance: com.google.gson.Gson?
            get() {
                if (sInstance == null) {
                    // Constructing Gson() assigns sInstance in its init block; the new object is
                    // discarded and only the field it sets is kept.
                    synchronized(Gson::class.java) { if (sInstance == null) Gson() }
                }
                return sInstance
            }
    }

    init {
        val intDefault0 = IntegerDefault0Adapter()
        val longDefault0 = LongDefault0Adapter()
        val floatDefault0 = FloatDefault0Adapter()
        val doubleDefault0 = DoubleDefault0Adapter()
        val visualFilterConfigAdapter = VisualFilterConfigAdapter()
        val gsonBuilder = d_2()
        gsonBuilder.e()

        gsonBuilder.c(SPARSE_ARRAY_TYPE, SparseArrayTypeAdapter(FrameInfo::class.java))
        gsonBuilder.c(java.lang.Integer.TYPE, intDefault0)
        gsonBuilder.c(Int::class.java, intDefault0)
        gsonBuilder.c(java.lang.Long.TYPE, longDefault0)
        gsonBuilder.c(Long::class.java, longDefault0)
        gsonBuilder.c(java.lang.Float.TYPE, floatDefault0)
        gsonBuilder.c(Float::class.java, floatDefault0)
        gsonBuilder.c(java.lang.Double.TYPE, doubleDefault0)
        gsonBuilder.c(Double::class.java, doubleDefault0)
        gsonBuilder.c(VisualFilterConfig::class.java, visualFilterConfigAdapter)
        gsonBuilder.g()
        sInstance = gsonBuilder.b()
    }

    // Reads an empty string as 0
    class IntegerDefault0Adapter : o<Int>, h_2<Int> {
        @Throws(JsonParseException::class)
        override fun deserialize(
            json: i_2, typeOfT: Type,
            context: g_2
        ): Int {
            try {
                // Anything thrown by this check is swallowed, so a value that fails it still
                // reaches the numeric read below.
                if (json.m() == "") {
                    return 0
                }
            } catch (ignore: Exception) {
            }
            // A NumberFormatException here is rethrown as JsonSyntaxException, so callers see the
            // same error type as for other malformed input.
            try {
                return json.h()
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }

        override fun serialize(src: Int?, typeOfSrc: Type, context: n_2): i_2 {
            return m_2(src)
        }
    }

    class LongDefault0Adapter : o<Long>, h_2<Long> {
        @Throws(JsonParseException::class)
        override fun deserialize(json: i_2, typeOfT: Type,
            context: g_2
        ): Long {
            try {
                if (json.m() == "")
                {
                    return 0L
                }
            } catch (ignore: Exception) {
            }
            try {
                return json.l()
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }

        override fun serialize(src: Long?, typeOfSrc: Type, context: n_2): i_2 {
            return m_2(src)
        }
    }

    class FloatDefault0Adapter : o<Float>, h_2<Float> {
        @Throws(JsonParseException::class)
        override
        fun deserialize(json: i_2, typeOfT: Type, context: g_2): Float {
            try {
                if (json.m() == "") {
                    return 0f
                }
            } catch (ignore: Exception) {
            }
            try {
                return json.g()
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }

        override fun serialize(src: Float?, typeOfSrc: Type, context: n_2): i_2 {
            return m_2(src)
        }
    }

    class DoubleDefault0Adapter : o<Double>, h_2<Double> {
        @Throws(JsonParseException::class)
        override
        fun deserialize(json: i_2, typeOfT: Type, context: g_2): Double {
            try {
                if (json.m() == "") {
                    return 0.0
                }
            } catch (ignore: Exception) {
            }
            try {
                return json.e()
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }

        override fun serialize(src: Double?, typeOfSrc: Type, context: n_2): i_2 {
            return m_2(src)
        }
    }

    class VisualFilterConfigAdapter : o<VisualFilterConfig>,
        h_2<VisualFilterConfig> {
        private val mGson: com.google.gson.Gson
        private val mMap: MutableMap<String, Class<*>> =
            TreeMap<String, Class<*>>()

        init {
            val intDefault0 = IntegerDefault0Adapter()
            val floatDefault0 = FloatDefault0Adapter()
            val longDefault0 = LongDefault0Adapter()
            val doubleDefault0 = DoubleDefault0Adapter()
            // Same setup as the outer instance minus the VisualFilterConfig entry; adding it here
            // would send mGson back into this adapter on every call.
            val gsonBuilder = d_2()
            gsonBuilder.e()
            gsonBuilder.c(SPARSE_ARRAY_TYPE, SparseArrayTypeAdapter(FrameInfo::class.java))
            gsonBuilder.c(java.lang.Integer.TYPE, intDefault0)
            gsonBuilder.c(Int::class.java, intDefault0)
            gsonBuilder.c(java.lang.Long.TYPE, longDefault0)
            gsonBuilder.c(Long::class.java, longDefault0)
            gsonBuilder.c(java.lang.Float.TYPE, floatDefault0)
            gsonBuilder.c(Float::class.java, floatDefault0)
            gsonBuilder.c(java.lang.Double.TYPE, doubleDefault0)
            gsonBuilder.c(Double::class.java, doubleDefault0)
            gsonBuilder.g()
            mGson = gsonBuilder.b()
            mMap[VisualFilterConfig::class.java.name] = VisualFilterConfig::class.java
            mMap[ChromaKey::class.java.name] = ChromaKey::class.java
            mMap[SkinBeauty::class.java.name] = SkinBeauty::class.java
            mMap[FaceAdjustment::class.java.name] = FaceAdjustment::class.java
        }

        @Throws(JsonParseException::class)
        override fun deserialize(json: i_2, typeOfT: Type, context: g_2): VisualFilterConfig {
            // Fails on input that is not an object or has no "type" member, before any lookup
            // happens.
            val type = json.j().t("type")
                .m()
            // The "type" field must hold a fully qualified name from mMap; any other value,
            // including a subclass not listed, throws.
            val cls = mMap[type] ?: throw RuntimeException("Unknow class: $type")
            // Reads the element as the concrete class named in the JSON, so subclass fields are
            // kept rather than cut down to the base type.
            return mGson.j<Any>(json, cls) as VisualFilterConfig
        }

        override
        fun serialize(src: VisualFilterConfig?, typeOfSrc: Type, context: n_2): i_2? {
            // A null config yields null rather than going through the map lookup.
            if (src == null) return null
            // The lookup uses src.type, so a subclass's type value must equal its class name or
            // serialization throws.
            val cls =
                mMap[src.type] ?: throw RuntimeException("Unknow class: " + src.type)
            return mGson.D(src, cls)
        }
    }
}
