/*
 * Builds one shared Gson instance for the app, with lenient parsing, null-writing and custom
 * adapters for numbers, a SparseArray of FrameInfo and VisualFilterConfig. The companion's getter
 * creates it lazily: the private constructor's init block builds the Gson and stores it in
 * sInstance. The four number adapters all follow the same path: if the element reads as an empty
 * string they return zero, otherwise they parse the number and turn a NumberFormatException into a
 * JsonSyntaxException. VisualFilterConfigAdapter reads the "type" field and hands the element to
 * its own inner Gson, which parses it into the concrete subclass.
 */
package com.dalrivio.veflow.helper.gson

import android.util.SparseArray
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.vecore.models.VisualFilterConfig
import com.vecore.models.VisualFilterConfig.ChromaKey
import com.vecore.models.VisualFilterConfig.FaceAdjustment
import com.vecore.models.VisualFilterConfig.SkinBeauty
import com.vecore.models.caption.FrameInfo
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.TreeMap

class Gson private constructor() {
    companion object {
        /**
         * Type token for the exact parameterized type SparseArray<FrameInfo?>?. Gson matches the
         * SparseArray adapter only when a declared type equals this one.
         */
        private val SPARSE_ARRAY_TYPE = object : TypeToken<SparseArray<FrameInfo?>?>() {}.type

        /**
         * Volatile so that a thread reading sInstance outside the lock sees the fully built Gson.
         */
        @Volatile
        private var sInstance: com.google.gson.Gson? = null

        val instance: com.google.gson.Gson?
            get() {
                // Double-checked locking: the first check skips the lock once the instance exists,
                // and the second check inside the lock stops two racing threads from both building
                // one.
                if (sInstance == null) {
                    // The constructed object itself is thrown away; its init block is what assigns
                    // sInstance.
                    synchronized(Gson::class.java) { if (sInstance == null) Gson() }
                }
                return sInstance
            }
    }

    init {
        // One adapter object per number kind is shared by the primitive and class registrations
        // below.
        val intDefault0 = IntegerDefault0Adapter()
        val longDefault0 = LongDefault0Adapter()
        val floatDefault0 = FloatDefault0Adapter()
        val doubleDefault0 = DoubleDefault0Adapter()
        val visualFilterConfigAdapter = VisualFilterConfigAdapter()
        val gsonBuilder = GsonBuilder()
        // Null fields are written as JSON null rather than left out.
        gsonBuilder.serializeNulls()

        gsonBuilder.registerTypeAdapter(SPARSE_ARRAY_TYPE, SparseArrayTypeAdapter(FrameInfo::class.java))
        // Each number adapter is registered under both Integer.TYPE and Int::class.java, and
        // likewise for Long, Float and Double.
        gsonBuilder.registerTypeAdapter(java.lang.Integer.TYPE, intDefault0)
        gsonBuilder.registerTypeAdapter(Int::class.java, intDefault0)
        gsonBuilder.registerTypeAdapter(java.lang.Long.TYPE, longDefault0)
        gsonBuilder.registerTypeAdapter(Long::class.java, longDefault0)
        gsonBuilder.registerTypeAdapter(java.lang.Float.TYPE, floatDefault0)
        gsonBuilder.registerTypeAdapter(Float::class.java, floatDefault0)
        gsonBuilder.registerTypeAdapter(java.lang.Double.TYPE, doubleDefault0)
        gsonBuilder.registerTypeAdapter(Double::class.java, doubleDefault0)
        // Gson uses this adapter only where the declared type is exactly VisualFilterConfig, not
        // where a subclass type is declared.
        gsonBuilder.registerTypeAdapter(VisualFilterConfig::class.java, visualFilterConfigAdapter)
        // Lenient mode lets malformed JSON through, such as unquoted names or single-quoted
        // strings.
        gsonBuilder.setLenient()
        sInstance = gsonBuilder.create()
    }

    // Reads an empty string as 0
    class IntegerDefault0Adapter : JsonSerializer<Int>, JsonDeserializer<Int> {
        /**
         * Objects and arrays make asString throw; that exception is swallowed, and then asInt
         * throws an exception that is not caught here.
         */
        @Throws(JsonParseException::class)
        override fun deserialize(
            json: JsonElement, typeOfT: Type,
            context: JsonDeserializationContext
        ): Int {
            try {
                if (json.asString == "") {
                    return 0
                }
            } catch (ignore: Exception) {
            }
            try {
                // For example, "12" returns 12, while "abc" raises a NumberFormatException that is
                // rethrown as JsonSyntaxException.
                return json.asInt
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }

        override fun serialize(src: Int?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            // Writes the value unchanged as a JSON number.
            return JsonPrimitive(src)
        }
    }

    /**
     * Same two-step flow as the Int adapter, giving 0L for an empty string.
     */
    class LongDefault0Adapter : JsonSerializer<Long>, JsonDeserializer<Long> {
        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type,
            context: JsonDeserializationContext
        ): Long {
            try {
                if (json.asString == "")
                {
                    return 0L
                }
            } catch (ignore: Exception) {
            }
            try {
                return json.asLong
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }

        override fun serialize(src: Long?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(src)
        }
    }

    /**
     * Same flow as the Int adapter, with asFloat as the parser.
     */
    class FloatDefault0Adapter : JsonSerializer<Float>, JsonDeserializer<Float> {
        @Throws(JsonParseException::class)
        override
        fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Float {
            try {
                if (json.asString == "") {
                    return 0f
                }
            } catch (ignore: Exception) {
            }
            try {
                return json.asFloat
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }

        override fun serialize(src: Float?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(src)
        }
    }

    /**
     * Same flow as the Int adapter, with asDouble as the parser.
     */
    class DoubleDefault0Adapter : JsonSerializer<Double>, JsonDeserializer<Double> {
        @Throws(JsonParseException::class)
        override
        fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Double {
            try {
                if (json.asString == "") {
                    return 0.0
                }
            } catch (ignore: Exception) {
            }
            try {
                return json.asDouble
            } catch (e: NumberFormatException) {
                throw JsonSyntaxException(e)
            }
        }

        override fun serialize(src: Double?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement {
            return JsonPrimitive(src)
        }
    }

    /**
     * Handles polymorphic VisualFilterConfig values by using their "type" string as the key into a
     * map of class names.
     */
    class VisualFilterConfigAdapter : JsonSerializer<VisualFilterConfig>,
        JsonDeserializer<VisualFilterConfig> {
        /**
         * Inner Gson with the same number and SparseArray adapters but without this adapter, so
         * reflective parsing of a config never calls back into itself.
         */
        private val mGson: com.google.gson.Gson
        /**
         * Maps fully qualified class names to the classes that may be created.
         */
        private val mMap: MutableMap<String, Class<*>> =
            TreeMap<String, Class<*>>()

        init {
            val intDefault0 = IntegerDefault0Adapter()
            val floatDefault0 = FloatDefault0Adapter()
            val longDefault0 = LongDefault0Adapter()
            val doubleDefault0 = DoubleDefault0Adapter()
            val gsonBuilder = GsonBuilder()
            gsonBuilder.serializeNulls()
            gsonBuilder.registerTypeAdapter(SPARSE_ARRAY_TYPE, SparseArrayTypeAdapter(FrameInfo::class.java))
            gsonBuilder.registerTypeAdapter(java.lang.Integer.TYPE, intDefault0)
            gsonBuilder.registerTypeAdapter(Int::class.java, intDefault0)
            gsonBuilder.registerTypeAdapter(java.lang.Long.TYPE, longDefault0)
            gsonBuilder.registerTypeAdapter(Long::class.java, longDefault0)
            gsonBuilder.registerTypeAdapter(java.lang.Float.TYPE, floatDefault0)
            gsonBuilder.registerTypeAdapter(Float::class.java, floatDefault0)
            gsonBuilder.registerTypeAdapter(java.lang.Double.TYPE, doubleDefault0)
            gsonBuilder.registerTypeAdapter(Double::class.java, doubleDefault0)
            gsonBuilder.setLenient()
            mGson = gsonBuilder.create()
            // The base class and its three subclasses are the only types that can be read or
            // written.
            mMap[VisualFilterConfig::class.java.name] = VisualFilterConfig::class.java
            mMap[ChromaKey::class.java.name] = ChromaKey::class.java
            mMap[SkinBeauty::class.java.name] = SkinBeauty::class.java
            mMap[FaceAdjustment::class.java.name] = FaceAdjustment::class.java
        }

        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): VisualFilterConfig {
            // The element must be a JSON object with a string "type" field.
            val type = json.asJsonObject.get("type")
                .asString
            // A type name not listed in mMap fails with a RuntimeException.
            val cls = mMap[type] ?: throw RuntimeException("Unknow class: $type")
            // Parses by reflection into the chosen class, so that subclass's fields get filled in.
            return mGson.fromJson<Any>(json, cls) as VisualFilterConfig
        }

        override
        fun serialize(src: VisualFilterConfig?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
            // A null config gives back a null tree.
            if (src == null) return null
            val cls =
                mMap[src.type] ?: throw RuntimeException("Unknow class: " + src.type)
            // Serializes as the class looked up from src.type, so subclass fields are written as
            // well.
            return mGson.toJsonTree(src, cls)
        }
    }
}
