/*
 * Converts TweaksConfig to and from any kotlinx.serialization format by hand, using one 30-element
 * descriptor whose indices drive both directions. Decoding stores each element it reads in a
 * 30-slot array and sets that element's bit in a mask. It then builds the config, using a
 * hard-coded literal for every property whose bit is unset. Encoding writes an element only when
 * the format asks for defaults or the value differs from the same literal, so the literals in both
 * methods must agree for an omitted element to read back unchanged. The file-level suppression is
 * what lets the code reference the library's internal EnumSerializer and
 * PluginGeneratedSerialDescriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.bitmovin.player.core.tweaks

import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.api.ForceReuseVideoCodecReason
import com.bitmovin.player.api.TweaksConfig
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/**
 * Stateless singleton. The descriptor is built once when the object initializes, and serialize and
 * deserialize share it, so each element index means the same property on both sides.
 */
internal object TweaksConfigSerializer : KSerializer<TweaksConfig> {
    /**
     * The serial name ties the structure to TweaksConfig, and null means no generated serializer
     * backs it. 30 is the element count: it must equal the number of addElement calls below and
     * the size of the args array in deserialize.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.api.TweaksConfig", null, 30).apply {
        // Every element is added with isOptional set to true, so a format may leave any of them
        // out. The position of each call fixes its index; this first one is index 0, mapped to bit
        // 0x00000001 in deserialize.
        addElement("timeChangedInterval", true)
        addElement("bandwidthEstimateWeightLimit", true)
        addElement("languagePropertyNormalization", true)
        addElement("localDynamicDashWindowUpdateInterval", true)
        addElement("useFiletypeExtractorFallbackForHls", true)
        addElement("useDrmSessionForClearPeriods", true)
        addElement("useDrmSessionForClearSources", true)
        addElement("shouldApplyTtmlRegionWorkaround", true)
        // Index 8 is the only element decoded and encoded through a contextual serializer, a list
        // of DeviceDescription.
        addElement("devicesThatRequireSurfaceWorkaround", true)
        addElement("enableImageMediaPlaylistThumbnailParsingForLive", true)
        addElement("enableExoPlayerDebugLogging", true)
        addElement("discardAdsWhileCasting", true)
        addElement("preferSoftwareDecodingForAds", true)
        addElement("preferSoftwareDecoding", true)
        addElement("allowChunklessPreparationForHls", true)
        addElement("allowChunklessPreparationForHlsStreamingAds", true)
        addElement("enableFrameAboutToBeRenderedEvent", true)
        // Index 17 is a nullable Double whose literal default in both methods is null.
        addElement("minForwardBufferLevelForQualityIncrease", true)
        addElement("enableMainContentDecodingDuringAds", true)
        addElement("enableMainContentVideoCodecInitializationFallback", true)
        addElement("enableMainContentAudioCodecInitializationFallback", true)
        addElement("enableAdContentVideoCodecInitializationFallback", true)
        addElement("enableAdContentAudioCodecInitializationFallback", true)
        addElement("assumeEmsgMetadataForHlsChunklessPreparations", true)
        // Index 24 maps to bit 0x01000000. Inserting or reordering an element shifts every later
        // index, array slot and bit in both methods.
        addElement("forceReuseVideoCodecReasons", true)
        addElement("releasePlayerTimeout", true)
        addElement("detachSurfaceTimeout", true)
        addElement("disableAudioTracksWhileInBackground", true)
        addElement("httpStatusCodesToTryFallback", true)
        // Last element, index 29, bit 0x20000000. It is the highest bit in use, leaving bits 30
        // and 31 of the Int mask free.
        addElement("reuseAdsLoaderAcrossImaAds", true)
    }

    /**
     * We are mimicking the behavior of the generated deserializer.
     *
     * Elements that are absent from the input take the [TweaksConfig] default values.
     */
    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): TweaksConfig {
        // The structure opened here must be closed by endStructure after the last element is read
        // and before the config is built.
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        // Slot i holds the decoded value of element i. Slots stay null until read, and a slot is
        // only read when its bit is set, which for non-nullable properties means a value was
        // stored there.
        val args = arrayOfNulls<Any>(30)

        // Bitmask of element indices seen in the input: bit i is set when element i is decoded.
        // For example, reading only elements 0 and 2 leaves 0x00000005. Thirty elements fit in one
        // Int; more than 32 would need a second mask.
        var seen0 = 0

        // Sequential mode means the format supplies every element in index order without
        // decodeElementIndex. Each element is read exactly once and all 30 bits end up set, so
        // none of the literal defaults below are used on this path.
        if (compositeDecoder.decodeSequentially()) {
            // Element 0 is read as a raw Double, so the format must supply a number here; this
            // non-nullable element does not accept null.
            args[0] = compositeDecoder.decodeDoubleElement(descriptor, 0)
            seen0 = seen0 or 0x00000001
            args[1] = compositeDecoder.decodeIntElement(descriptor, 1)
            seen0 = seen0 or 0x00000002
            args[2] = compositeDecoder.decodeBooleanElement(descriptor, 2)
            seen0 = seen0 or 0x00000004
            // Nullable elements go through a nullable Double serializer, so an explicit null is
            // legal input and still sets the bit.
            args[3] = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, Double.serializer())
            seen0 = seen0 or 0x00000008
            args[4] = compositeDecoder.decodeBooleanElement(descriptor, 4)
            seen0 = seen0 or 0x00000010
            args[5] = compositeDecoder.decodeBooleanElement(descriptor, 5)
            seen0 = seen0 or 0x00000020
            args[6] = compositeDecoder.decodeBooleanElement(descriptor, 6)
            seen0 = seen0 or 0x00000040
            args[7] = compositeDecoder.decodeBooleanElement(descriptor, 7)
            seen0 = seen0 or 0x00000080
            // Each device entry is resolved at runtime through the format's serializers module.
            // With no contextual serializer registered for DeviceDescription this read fails.
            args[8] = compositeDecoder.decodeSerializableElement(
                descriptor,
                8,
                ListSerializer(ContextualSerializer(DeviceDescription::class)),
            )
            // Bit 0x00000100 corresponds to index 8. The pattern holds for every element: the bit
            // is 1 shifted left by the index.
            seen0 = seen0 or 0x00000100
            args[9] = compositeDecoder.decodeBooleanElement(descriptor, 9)
            seen0 = seen0 or 0x00000200
            args[10] = compositeDecoder.decodeBooleanElement(descriptor, 10)
            seen0 = seen0 or 0x00000400
            args[11] = compositeDecoder.decodeBooleanElement(descriptor, 11)
            seen0 = seen0 or 0x00000800
            args[12] = compositeDecoder.decodeBooleanElement(descriptor, 12)
            seen0 = seen0 or 0x00001000
            args[13] = compositeDecoder.decodeBooleanElement(descriptor, 13)
            seen0 = seen0 or 0x00002000
            args[14] = compositeDecoder.decodeBooleanElement(descriptor, 14)
            seen0 = seen0 or 0x00004000
            args[15] = compositeDecoder.decodeBooleanElement(descriptor, 15)
            seen0 = seen0 or 0x00008000
            args[16] = compositeDecoder.decodeBooleanElement(descriptor, 16)
            seen0 = seen0 or 0x00010000
            args[17] = compositeDecoder.decodeNullableSerializableElement(descriptor, 17, Double.serializer())
            seen0 = seen0 or 0x00020000
            args[18] = compositeDecoder.decodeBooleanElement(descriptor, 18)
            seen0 = seen0 or 0x00040000
            args[19] = compositeDecoder.decodeBooleanElement(descriptor, 19)
            seen0 = seen0 or 0x00080000
            args[20] = compositeDecoder.decodeBooleanElement(descriptor, 20)
            seen0 = seen0 or 0x00100000
            args[21] = compositeDecoder.decodeBooleanElement(descriptor, 21)
            seen0 = seen0 or 0x00200000
            args[22] = compositeDecoder.decodeBooleanElement(descriptor, 22)
            seen0 = seen0 or 0x00400000
            args[23] = compositeDecoder.decodeBooleanElement(descriptor, 23)
            seen0 = seen0 or 0x00800000
            // The enum serializer is built from a serial name and the values() array. The same
            // construction is repeated in the loop branch and in encodeValue, and all three must
            // stay identical.
            args[24] = compositeDecoder.decodeSerializableElement(
                descriptor,
                24,
                SetSerializer(EnumSerializer("com.bitmovin.player.api.ForceReuseVideoCodecReason", ForceReuseVideoCodecReason.values())),
            )
            seen0 = seen0 or 0x01000000
            args[25] = compositeDecoder.decodeNullableSerializableElement(descriptor, 25, Double.serializer())
            seen0 = seen0 or 0x02000000
            args[26] = compositeDecoder.decodeNullableSerializableElement(descriptor, 26, Double.serializer())
            seen0 = seen0 or 0x04000000
            args[27] = compositeDecoder.decodeBooleanElement(descriptor, 27)
            seen0 = seen0 or 0x08000000
            // Element 28 is a nullable list of Int, so both an explicit null here and a missing
            // element in the loop branch produce null in the config.
            args[28] = compositeDecoder.decodeNullableSerializableElement(descriptor, 28, ListSerializer(Int.serializer()))
            seen0 = seen0 or 0x10000000
            args[29] = compositeDecoder.decodeBooleanElement(descriptor, 29)
            seen0 = seen0 or 0x20000000
        } else {
            // Loop mode: the format reports elements in any order and may skip some. The loop asks
            // for the next index until DECODE_DONE and fills only the slots it is given.
            loop@ while (true) {
                // An index outside 0 to 29 falls to the else branch, which throws
                // UnknownFieldException carrying that index.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    // Any element never reported before DECODE_DONE keeps a clear bit and gets its
                    // literal default in the constructor call.
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // If a format reports the same primitive element twice, the later value
                        // overwrites the slot, so the last value read wins.
                        args[0] = compositeDecoder.decodeDoubleElement(descriptor, 0)
                        seen0 = seen0 or 0x00000001
                    }

                    1 -> {
                        args[1] = compositeDecoder.decodeIntElement(descriptor, 1)
                        seen0 = seen0 or 0x00000002
                    }

                    2 -> {
                        args[2] = compositeDecoder.decodeBooleanElement(descriptor, 2)
                        seen0 = seen0 or 0x00000004
                    }

                    3 -> {
                        // The current slot value is passed as previousValue, so a repeated element
                        // is decoded with the earlier result available to the serializer. On the
                        // first occurrence that value is null.
                        args[3] = compositeDecoder.decodeNullableSerializableElement(descriptor, 3, Double.serializer(), args[3] as Double?)
                        seen0 = seen0 or 0x00000008
                    }

                    4 -> {
                        args[4] = compositeDecoder.decodeBooleanElement(descriptor, 4)
                        seen0 = seen0 or 0x00000010
                    }

                    5 -> {
                        args[5] = compositeDecoder.decodeBooleanElement(descriptor, 5)
                        seen0 = seen0 or 0x00000020
                    }

                    6 -> {
                        args[6] = compositeDecoder.decodeBooleanElement(descriptor, 6)
                        seen0 = seen0 or 0x00000040
                    }

                    7 -> {
                        args[7] = compositeDecoder.decodeBooleanElement(descriptor, 7)
                        seen0 = seen0 or 0x00000080
                    }

                    8 -> {
                        // args[8] is passed in as the previous list for the same reason. The cast
                        // is unchecked and relies on slot 8 holding only what this branch stored.
                        args[8] = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            8,
                            ListSerializer(ContextualSerializer(DeviceDescription::class)),
                            args[8] as List<DeviceDescription>?,
                        )
                        seen0 = seen0 or 0x00000100
                    }

                    9 -> {
                        args[9] = compositeDecoder.decodeBooleanElement(descriptor, 9)
                        seen0 = seen0 or 0x00000200
                    }

                    10 -> {
                        args[10] = compositeDecoder.decodeBooleanElement(descriptor, 10)
                        seen0 = seen0 or 0x00000400
                    }

                    11 -> {
                        args[11] = compositeDecoder.decodeBooleanElement(descriptor, 11)
                        seen0 = seen0 or 0x00000800
                    }

                    12 -> {
                        args[12] = compositeDecoder.decodeBooleanElement(descriptor, 12)
                        seen0 = seen0 or 0x00001000
                    }

                    13 -> {
                        args[13] = compositeDecoder.decodeBooleanElement(descriptor, 13)
                        seen0 = seen0 or 0x00002000
                    }

                    14 -> {
                        args[14] = compositeDecoder.decodeBooleanElement(descriptor, 14)
                        seen0 = seen0 or 0x00004000
                    }

                    15 -> {
                        args[15] = compositeDecoder.decodeBooleanElement(descriptor, 15)
                        seen0 = seen0 or 0x00008000
                    }

                    16 -> {
                        args[16] = compositeDecoder.decodeBooleanElement(descriptor, 16)
                        seen0 = seen0 or 0x00010000
                    }

                    17 -> {
                        args[17] = compositeDecoder.decodeNullableSerializableElement(descriptor, 17, Double.serializer(), args[17] as Double?)
                        seen0 = seen0 or 0x00020000
                    }

                    18 -> {
                        args[18] = compositeDecoder.decodeBooleanElement(descriptor, 18)
                        seen0 = seen0 or 0x00040000
                    }

                    19 -> {
                        args[19] = compositeDecoder.decodeBooleanElement(descriptor, 19)
                        seen0 = seen0 or 0x00080000
                    }

                    20 -> {
                        args[20] = compositeDecoder.decodeBooleanElement(descriptor, 20)
                        seen0 = seen0 or 0x00100000
                    }

                    21 -> {
                        args[21] = compositeDecoder.decodeBooleanElement(descriptor, 21)
                        seen0 = seen0 or 0x00200000
                    }

                    22 -> {
                        args[22] = compositeDecoder.decodeBooleanElement(descriptor, 22)
                        seen0 = seen0 or 0x00400000
                    }

                    23 -> {
                        args[23] = compositeDecoder.decodeBooleanElement(descriptor, 23)
                        seen0 = seen0 or 0x00800000
                    }

                    24 -> {
                        // The same previous-value pattern applies to the enum set. The serializer
                        // must match the one in the sequential branch.
                        args[24] = compositeDecoder.decodeSerializableElement(
                            descriptor,
                            24,
                            SetSerializer(EnumSerializer("com.bitmovin.player.api.ForceReuseVideoCodecReason", ForceReuseVideoCodecReason.values())),
                            args[24] as Set<ForceReuseVideoCodecReason>?,
                        )
                        seen0 = seen0 or 0x01000000
                    }

                    25 -> {
                        args[25] = compositeDecoder.decodeNullableSerializableElement(descriptor, 25, Double.serializer(), args[25] as Double?)
                        seen0 = seen0 or 0x02000000
                    }

                    26 -> {
                        args[26] = compositeDecoder.decodeNullableSerializableElement(descriptor, 26, Double.serializer(), args[26] as Double?)
                        seen0 = seen0 or 0x04000000
                    }

                    27 -> {
                        args[27] = compositeDecoder.decodeBooleanElement(descriptor, 27)
                        seen0 = seen0 or 0x08000000
                    }

                    28 -> {
                        // The previous value for element 28 is passed as List<Int>?, matching the
                        // nullable list stored by the sequential branch.
                        args[28] = compositeDecoder.decodeNullableSerializableElement(descriptor, 28, ListSerializer(Int.serializer()), args[28] as List<Int>?)
                        seen0 = seen0 or 0x10000000
                    }

                    29 -> {
                        args[29] = compositeDecoder.decodeBooleanElement(descriptor, 29)
                        seen0 = seen0 or 0x20000000
                    }

                    else -> throw UnknownFieldException(index)
                }
            }
        }

        // Called once after the last element and before construction, pairing with beginStructure
        // above. If it throws, no config is built.
        compositeDecoder.endStructure(descriptor)
        // Each argument takes the decoded slot when its bit is set and a literal otherwise.
        // Example: input holding only timeChangedInterval 0.5 gives seen0 = 0x00000001, so that
        // property is 0.5 and the other 29 take their literals, such as
        // bandwidthEstimateWeightLimit 2000. These literals must equal the values encodeValue
        // compares against, or an element skipped on write would read back as something else.
        return TweaksConfig(
            timeChangedInterval = if ((seen0 and 0x00000001) == 0) 0.2 else args[0] as Double,
            bandwidthEstimateWeightLimit = if ((seen0 and 0x00000002) == 0) 2000 else args[1] as Int,
            languagePropertyNormalization = if ((seen0 and 0x00000004) == 0) true else args[2] as Boolean,
            localDynamicDashWindowUpdateInterval = if ((seen0 and 0x00000008) == 0) null else args[3] as Double?,
            useFiletypeExtractorFallbackForHls = if ((seen0 and 0x00000010) == 0) false else args[4] as Boolean,
            useDrmSessionForClearPeriods = if ((seen0 and 0x00000020) == 0) false else args[5] as Boolean,
            useDrmSessionForClearSources = if ((seen0 and 0x00000040) == 0) false else args[6] as Boolean,
            shouldApplyTtmlRegionWorkaround = if ((seen0 and 0x00000080) == 0) true else args[7] as Boolean,
            devicesThatRequireSurfaceWorkaround = if ((seen0 and 0x00000100) == 0) emptyList() else args[8] as List<DeviceDescription>,
            enableImageMediaPlaylistThumbnailParsingForLive = if ((seen0 and 0x00000200) == 0) false else args[9] as Boolean,
            enableExoPlayerDebugLogging = if ((seen0 and 0x00000400) == 0) false else args[10] as Boolean,
            discardAdsWhileCasting = if ((seen0 and 0x00000800) == 0) false else args[11] as Boolean,
            preferSoftwareDecodingForAds = if ((seen0 and 0x00001000) == 0) false else args[12] as Boolean,
            preferSoftwareDecoding = if ((seen0 and 0x00002000) == 0) false else args[13] as Boolean,
            allowChunklessPreparationForHls = if ((seen0 and 0x00004000) == 0) false else args[14] as Boolean,
            allowChunklessPreparationForHlsStreamingAds = if ((seen0 and 0x00008000) == 0) true else args[15] as Boolean,
            enableFrameAboutToBeRenderedEvent = if ((seen0 and 0x00010000) == 0) false else args[16] as Boolean,
            minForwardBufferLevelForQualityIncrease = if ((seen0 and 0x00020000) == 0) null else args[17] as Double?,
            enableMainContentDecodingDuringAds = if ((seen0 and 0x00040000) == 0) true else args[18] as Boolean,
            enableMainContentVideoCodecInitializationFallback = if ((seen0 and 0x00080000) == 0) true else args[19] as Boolean,
            enableMainContentAudioCodecInitializationFallback = if ((seen0 and 0x00100000) == 0) true else args[20] as Boolean,
            enableAdContentVideoCodecInitializationFallback = if ((seen0 and 0x00200000) == 0) true else args[21] as Boolean,
            enableAdContentAudioCodecInitializationFallback = if ((seen0 and 0x00400000) == 0) true else args[22] as Boolean,
            assumeEmsgMetadataForHlsChunklessPreparations = if ((seen0 and 0x00800000) == 0) false else args[23] as Boolean,
            forceReuseVideoCodecReasons = if ((seen0 and 0x01000000) == 0) emptySet() else args[24] as Set<ForceReuseVideoCodecReason>,
            releasePlayerTimeout = if ((seen0 and 0x02000000) == 0) null else args[25] as Double?,
            detachSurfaceTimeout = if ((seen0 and 0x04000000) == 0) null else args[26] as Double?,
            disableAudioTracksWhileInBackground = if ((seen0 and 0x08000000) == 0) false else args[27] as Boolean,
            httpStatusCodesToTryFallback = if ((seen0 and 0x10000000) == 0) null else args[28] as List<Int>?,
            reuseAdsLoaderAcrossImaAds = if ((seen0 and 0x20000000) == 0) false else args[29] as Boolean,
        )
    }

    /**
     * Delegates entirely to encodeValue, which holds the write logic and can also be called
     * directly.
     */
    override fun serialize(encoder: Encoder, value: TweaksConfig) {
        encodeValue(encoder, value)
    }

    /**
     * We are mimicking the behavior of the generated serializer: an element is written
     * when it differs from its default or when the format asks for defaults.
     */
    @OptIn(ExperimentalSerializationApi::class)
    public fun encodeValue(encoder: Encoder, value: TweaksConfig) {
        // Opens the structure with the shared descriptor. Every write below uses the indices fixed
        // by the addElement order.
        val target: CompositeEncoder = encoder.beginStructure(descriptor)
        // Inside this block, property names refer to the config being written. Every check follows
        // one rule: write when shouldEncodeElementDefault is true or the value differs from its
        // literal. With defaults off, a config equal to all literals produces an empty structure.
        with(value) {
            // The comparison goes through Double.compare against 0.2. An equal value is skipped
            // when defaults are off, while 0.25 or NaN gives a nonzero result and is written.
            if (target.shouldEncodeElementDefault(descriptor, 0) || java.lang.Double.compare(timeChangedInterval, 0.2) != 0) {
                target.encodeDoubleElement(descriptor, 0, timeChangedInterval)
            }
            // The Int element is compared against 2000, the same literal deserialize uses when bit
            // 0x00000002 is unset.
            if (target.shouldEncodeElementDefault(descriptor, 1) || bandwidthEstimateWeightLimit != 2000) {
                target.encodeIntElement(descriptor, 1, bandwidthEstimateWeightLimit)
            }
            // Boolean checks compare against the literal. With a true literal, only false is
            // written unless defaults are requested.
            if (target.shouldEncodeElementDefault(descriptor, 2) || languagePropertyNormalization != true) {
                target.encodeBooleanElement(descriptor, 2, languagePropertyNormalization)
            }
            // A nullable element with a null literal is written only when it is non-null or when
            // defaults are requested; in the second case an explicit null is emitted.
            if (target.shouldEncodeElementDefault(descriptor, 3) || localDynamicDashWindowUpdateInterval != null) {
                target.encodeNullableSerializableElement(descriptor, 3, Double.serializer(), localDynamicDashWindowUpdateInterval)
            }
            if (target.shouldEncodeElementDefault(descriptor, 4) || useFiletypeExtractorFallbackForHls != false) {
                target.encodeBooleanElement(descriptor, 4, useFiletypeExtractorFallbackForHls)
            }
            if (target.shouldEncodeElementDefault(descriptor, 5) || useDrmSessionForClearPeriods != false) {
                target.encodeBooleanElement(descriptor, 5, useDrmSessionForClearPeriods)
            }
            if (target.shouldEncodeElementDefault(descriptor, 6) || useDrmSessionForClearSources != false) {
                target.encodeBooleanElement(descriptor, 6, useDrmSessionForClearSources)
            }
            if (target.shouldEncodeElementDefault(descriptor, 7) || shouldApplyTtmlRegionWorkaround != true) {
                target.encodeBooleanElement(descriptor, 7, shouldApplyTtmlRegionWorkaround)
            }
            // Comparison with emptyList() is structural, so any empty list counts as the default
            // and is omitted, whatever its implementation.
            if (target.shouldEncodeElementDefault(descriptor, 8) ||
                devicesThatRequireSurfaceWorkaround != emptyList<DeviceDescription>()
            ) {
                // Writing a non-empty list needs a contextual serializer for DeviceDescription in
                // the encoder's module, the same requirement as decoding.
                target.encodeSerializableElement(
                    descriptor,
                    8,
                    ListSerializer(ContextualSerializer(DeviceDescription::class)),
                    devicesThatRequireSurfaceWorkaround,
                )
            }
            if (target.shouldEncodeElementDefault(descriptor, 9) ||
                enableImageMediaPlaylistThumbnailParsingForLive != false
            ) {
                target.encodeBooleanElement(descriptor, 9, enableImageMediaPlaylistThumbnailParsingForLive)
            }
            if (target.shouldEncodeElementDefault(descriptor, 10) || enableExoPlayerDebugLogging != false) {
                target.encodeBooleanElement(descriptor, 10, enableExoPlayerDebugLogging)
            }
            if (target.shouldEncodeElementDefault(descriptor, 11) || discardAdsWhileCasting != false) {
                target.encodeBooleanElement(descriptor, 11, discardAdsWhileCasting)
            }
            if (target.shouldEncodeElementDefault(descriptor, 12) || preferSoftwareDecodingForAds != false) {
                target.encodeBooleanElement(descriptor, 12, preferSoftwareDecodingForAds)
            }
            if (target.shouldEncodeElementDefault(descriptor, 13) || preferSoftwareDecoding != false) {
                target.encodeBooleanElement(descriptor, 13, preferSoftwareDecoding)
            }
            if (target.shouldEncodeElementDefault(descriptor, 14) || allowChunklessPreparationForHls != false) {
                target.encodeBooleanElement(descriptor, 14, allowChunklessPreparationForHls)
            }
            // This is one of the boolean elements with a true literal, matching the true that
            // deserialize uses when bit 0x00008000 is unset.
            if (target.shouldEncodeElementDefault(descriptor, 15) || allowChunklessPreparationForHlsStreamingAds != true) {
                target.encodeBooleanElement(descriptor, 15, allowChunklessPreparationForHlsStreamingAds)
            }
            if (target.shouldEncodeElementDefault(descriptor, 16) || enableFrameAboutToBeRenderedEvent != false) {
                target.encodeBooleanElement(descriptor, 16, enableFrameAboutToBeRenderedEvent)
            }

            if (target.shouldEncodeElementDefault(descriptor, 17) || minForwardBufferLevelForQualityIncrease != null) {
                target.encodeNullableSerializableElement(descriptor, 17, Double.serializer(), minForwardBufferLevelForQualityIncrease)
            }

            if (target.shouldEncodeElementDefault(descriptor, 18) || enableMainContentDecodingDuringAds != true) {
                target.encodeBooleanElement(descriptor, 18, enableMainContentDecodingDuringAds)
            }

            if (target.shouldEncodeElementDefault(descriptor, 19) || enableMainContentVideoCodecInitializationFallback != true) {
                target.encodeBooleanElement(descriptor, 19, enableMainContentVideoCodecInitializationFallback)
            }

            if (target.shouldEncodeElementDefault(descriptor, 20) || enableMainContentAudioCodecInitializationFallback != true) {
                target.encodeBooleanElement(descriptor, 20, enableMainContentAudioCodecInitializationFallback)
            }

            if (target.shouldEncodeElementDefault(descriptor, 21) || enableAdContentVideoCodecInitializationFallback != true) {
                target.encodeBooleanElement(descriptor, 21, enableAdContentVideoCodecInitializationFallback)
            }

            if (target.shouldEncodeElementDefault(descriptor, 22) || enableAdContentAudioCodecInitializationFallback != true) {
                target.encodeBooleanElement(descriptor, 22, enableAdContentAudioCodecInitializationFallback)
            }

            if (target.shouldEncodeElementDefault(descriptor, 23) || assumeEmsgMetadataForHlsChunklessPreparations != false) {
                target.encodeBooleanElement(descriptor, 23, assumeEmsgMetadataForHlsChunklessPreparations)
            }

            // Set equality is also structural, so any empty set is skipped. A written set is
            // emitted in the set's own iteration order.
            if (target.shouldEncodeElementDefault(descriptor, 24) ||
                forceReuseVideoCodecReasons != emptySet<ForceReuseVideoCodecReason>()
            ) {
                // Uses the same enum serializer construction as both decode branches, so written
                // values map to the same enum entries on read.
                target.encodeSerializableElement(
                    descriptor,
                    24,
                    SetSerializer(EnumSerializer("com.bitmovin.player.api.ForceReuseVideoCodecReason", ForceReuseVideoCodecReason.values())),
                    forceReuseVideoCodecReasons,
                )
            }

            if (target.shouldEncodeElementDefault(descriptor, 25) || releasePlayerTimeout != null) {
                target.encodeNullableSerializableElement(descriptor, 25, Double.serializer(), releasePlayerTimeout)
            }

            if (target.shouldEncodeElementDefault(descriptor, 26) || detachSurfaceTimeout != null) {
                target.encodeNullableSerializableElement(descriptor, 26, Double.serializer(), detachSurfaceTimeout)
            }

            if (target.shouldEncodeElementDefault(descriptor, 27) || disableAudioTracksWhileInBackground != false) {
                target.encodeBooleanElement(descriptor, 27, disableAudioTracksWhileInBackground)
            }

            // A non-null list is written even when empty, since only null matches the literal. An
            // empty list therefore reads back as an empty list, not null.
            if (target.shouldEncodeElementDefault(descriptor, 28) || httpStatusCodesToTryFallback != null) {
                target.encodeNullableSerializableElement(descriptor, 28, ListSerializer(Int.serializer()), httpStatusCodesToTryFallback)
            }

            // Last element, index 29. Elements are written in ascending index order, matching the
            // descriptor.
            if (target.shouldEncodeElementDefault(descriptor, 29) || reuseAdsLoaderAcrossImaAds != false) {
                target.encodeBooleanElement(descriptor, 29, reuseAdsLoaderAcrossImaAds)
            }
        }
        // Closes the structure opened above. It runs after the with block, so every element write
        // happens inside the structure.
        target.endStructure(descriptor)
    }
}
