/*
 * Gathers attribution parameters from a value looked up on a background thread into one ordered
 * map, reading it as URL parameters and as JSON, along with a nested string inside it. A JSON
 * value in that map can carry a hex IV and hex cipher text, which are decrypted with a fixed hex
 * key and merged back in. Campaign, source, click id and timestamp are then picked from candidate
 * keys. Attribution state is saved and two analytics events are logged only when marker text
 * appears.
 */
package app.attribution

import analytics.Analytics
import app.text.Strings
import codec.PropertyKeys
import app.attribution.AttributionUtils as ConfigStore
import app.attribution.HexCodec as CryptoConfig
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.text.Charsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConfigLoader(
    val source: String,
) {
    suspend fun load() {
        // The lookup runs on Dispatchers.IO. A null result ends loading with nothing saved or
        // logged.
        val payload = withContext(Dispatchers.IO) { ProviderValueLookup(source)() } ?: return
        // Every parse step below writes into this insertion-ordered map, so the later lookups see
        // values from all sources.
        val finalParams = linkedMapOf<String, String>()

        fun put(params: Map<String, String>) = ConfigStore.putAllIfNotBlank(finalParams, params)

        put(ConfigStore.parseUrlParams(payload))
        // If the payload is not JSON, toJsonObject gives null and the let block is skipped.
        val json = ConfigStore.toJsonObject(payload)
        json?.let { obj ->
            ConfigStore.flattenJson(obj, finalParams)
            // A non-blank string field of the JSON is parsed again both ways, which covers a URL
            // or JSON document carried inside the payload.
            val nestedString = obj.optString(Strings.decode(byteArrayOf())).takeIf { it.isNotBlank() }
            nestedString?.let { urlString ->
                put(ConfigStore.parseUrlParams(urlString))
                ConfigStore.toJsonObject(urlString)?.let { ConfigStore.flattenJson(it, finalParams) }
            }
        }

        // One collected value is itself parsed as JSON to find the encryption fields.
        val valueParsed = ConfigStore.toJsonObject(ConfigStore.firstNotBlank(finalParams[Strings.decode(byteArrayOf())]))
        val decryptedString = valueParsed?.let {
            val data = it.optJSONObject(Strings.decode(byteArrayOf()))
            // The IV and the cipher text are each looked up in the nested object first, then at
            // the parsed value's top level, then in the collected map.
            val iv = ConfigStore.firstNotBlank(
                data?.optString(Strings.decode(byteArrayOf())),
                it.optString(Strings.decode(byteArrayOf())),
                finalParams[Strings.decode(byteArrayOf())],
            )
            val encryptedData = ConfigStore.firstNotBlank(
                data?.optString(Strings.decode(byteArrayOf())),
                it.optString(Strings.decode(byteArrayOf())),
                finalParams[Strings.decode(byteArrayOf())],
            )
            val key = CryptoConfig.LABEL
            // Decrypt only when key, IV and cipher text are all present
            if (!key.isNullOrBlank() && !iv.isNullOrBlank() && !encryptedData.isNullOrBlank()) {
                // Any failure in hex decoding, key setup or decryption is caught, and loading
                // continues. Plaintext that parses as JSON is flattened into finalParams before
                // the attribute lookups below.
                runCatching {
                    val keyBytes = CryptoConfig.hexToBytes(key)
                    val ivBytes = CryptoConfig.hexToBytes(iv)
                    val cipherBytes = CryptoConfig.hexToBytes(encryptedData)
                    val secretKey = SecretKeySpec(keyBytes, Strings.decode(byteArrayOf()))
                    // 128 is the GCM authentication tag length in bits. A tag that does not match
                    // makes doFinal throw, and the result becomes null.
                    val params = GCMParameterSpec(128, ivBytes)
                    Cipher.getInstance(CryptoConfig.currentLabel)
                        .apply { init(Cipher.DECRYPT_MODE, secretKey, params) }
                        .doFinal(cipherBytes)
                        .toString(Charsets.UTF_8)
                }.onFailure { throwable ->
                    Strings.decode(byteArrayOf())
                    throwable.message
                }.getOrNull()
                    .also { plaintext ->
                        ConfigStore.toJsonObject(plaintext)?.let { ConfigStore.flattenJson(it, finalParams) }
                    }
            } else {
                null
            }
        }

        // Each attribute passes its candidates in the listed order to ConfigStore.firstNotBlank.
        // orEmpty turns a null result into an empty string, so every value can be logged.
        val adCampaignId = ConfigStore.firstNotBlank(
            finalParams[Strings.decode(byteArrayOf())],
            finalParams[Strings.decode(byteArrayOf())],
            finalParams[Strings.decode(byteArrayOf())],
            finalParams[Strings.decode(byteArrayOf())],
        ).orEmpty()
        val mediaSource = ConfigStore.firstNotBlank(
            finalParams[Strings.decode(byteArrayOf())],
            finalParams[Strings.decode(byteArrayOf())],
            finalParams[Strings.decode(byteArrayOf())],
            finalParams[Strings.decode(byteArrayOf())],
            finalParams[Strings.decode(byteArrayOf())],
        ).orEmpty()
        val adClickId = ConfigStore.firstNotBlank(
            finalParams[Strings.decode(byteArrayOf())],
            finalParams[Strings.decode(byteArrayOf())],
            finalParams[Strings.decode(byteArrayOf())],
            finalParams[Strings.decode(byteArrayOf())],
            finalParams[Strings.decode(byteArrayOf())],
            finalParams[Strings.decode(byteArrayOf())],
        ).orEmpty()
        val timeStamp = ConfigStore.firstNotBlank(
            finalParams[Strings.decode(byteArrayOf())],
            finalParams[Strings.decode(byteArrayOf())],
            finalParams[Strings.decode(byteArrayOf())],
            finalParams[Strings.decode(byteArrayOf())],
            finalParams[Strings.decode(byteArrayOf())],
        ).orEmpty()
        val refLiteral = finalParams[Strings.decode(byteArrayOf())]

        // Reporting happens only when one of the markers appears in these values
        val shouldTrack = listOf(adCampaignId, refLiteral.orEmpty(), payload).any { text ->
            text.contains(Strings.decode(byteArrayOf())) ||
                text.contains(Strings.decode(byteArrayOf())) ||
                text.contains(Strings.decode(byteArrayOf())) ||
                text.contains(Strings.decode(byteArrayOf()))
        }

        // Decrypted plaintext is tried first, then a collected value, then the raw payload, and
        // the result is capped at 500 characters. An 800-character payload logs only its first
        // 500.
        val campaignForAnalytics = ConfigStore.firstNotBlank(
            decryptedString,
            finalParams[Strings.decode(byteArrayOf())],
            payload,
        )?.take(500).orEmpty()

        // Without a marker, the method returns here, before any state is saved or any event is
        // logged.
        if (!shouldTrack) return

        ConfigStore.saveAttributionState()
        // Gives whole seconds since ConfigStore.startTimeMillis, truncated: 2,500 ms gives 2.
        val elapsed = ((System.currentTimeMillis() - ConfigStore.startTimeMillis) / 1000).toInt()
        Analytics.logEvent(
            Strings.decode(byteArrayOf()),
            PropertyKeys.resolve(Strings.decode(byteArrayOf())) to elapsed.toString(),
            Strings.decode(byteArrayOf()) to ConfigStore.eventCount.toString(),
        )
        // Attributes that were not found are sent as empty strings.
        Analytics.logEvent(
            Strings.decode(byteArrayOf()),
            Strings.decode(byteArrayOf()) to Strings.decode(byteArrayOf()),
            Strings.decode(byteArrayOf()) to adCampaignId,
            Strings.decode(byteArrayOf()) to adClickId,
            Strings.decode(byteArrayOf()) to mediaSource,
            Strings.decode(byteArrayOf()) to campaignForAnalytics,
            Strings.decode(byteArrayOf()) to timeStamp,
        )
    }
}
