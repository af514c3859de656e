/*
 * Sends analytics events and purchases to the Facebook app-events logger, and does nothing while
 * the SDK is not initialized. Each public method creates a new AppEventsLogger for the application
 * and runs inside runCatching, so failures in the block are not passed to the caller. buildParams
 * builds the parameter Bundle that logValueEvent, logEvent and logPurchase send, and logPurchase
 * adds more keys to it. Crash-shield checks guard the direct SDK calls in logBasicEvent and
 * logPurchase.
 */
package app.analytics2

import android.os.Bundle
import app.text.Strings
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashLogger
import app.core.AppUtils
import java.math.BigDecimal
import java.util.Currency
import java.util.UUID

object AppEvents {

    @JvmStatic
    fun logBasicEvent(name: String) {
        runCatching {
            Strings.decode(byteArrayOf())
            if (FacebookSdk.isInitialized()) {
                val logger = AppEventsLogger.newLogger(AppUtils.getApplication())
                // Skip the call while the logger is flagged as crashing.
                if (!CrashLogger.isObjectCrashing(logger)) {
                    // If logEvent throws, the error is reported to the crash handler against this
                    // logger instance.
                    try {
                        logger.logEvent(name)
                    } catch (e: Throwable) {
                        CrashLogger.handleThrowable(e, logger)
                    }
                }
            }
        }.onFailure { error -> Strings.decode(byteArrayOf()); error.message }
    }

    @JvmStatic
    fun logValueEvent(name: String, value: Double) {
        runCatching {
            if (FacebookSdk.isInitialized()) {
                val logger = AppEventsLogger.newLogger(AppUtils.getApplication())
                // The event name is a fixed decoded constant, while the caller's name travels
                // inside buildParams.
                val eventName = Strings.decode(byteArrayOf())
                logger.logEvent(
                    eventName,
                    value,
                    buildParams(name)
                )
            }
        }
    }

    @JvmStatic
    fun buildParams(name: String): Bundle {
        return Bundle().apply {
            putString(Strings.decode(byteArrayOf())   , Strings.decode(byteArrayOf())  )
            putString( Strings.decode(byteArrayOf())  , Strings.decode(byteArrayOf()))
            putString(
                Strings.decode(byteArrayOf())  ,
              AppUtils.toJson(hashMapOf( Strings.decode(byteArrayOf())  to name))
            )
        }
    }

    @JvmStatic
    fun logEvent(name: String, value: Double) {
        runCatching {
            if (FacebookSdk.isInitialized()) {
                val logger = AppEventsLogger.newLogger(AppUtils.getApplication())
                // This method has the same body as logValueEvent.
                val eventName = Strings.decode(byteArrayOf())
                logger.logEvent(
                    eventName,
                    value,
                    buildParams(name)
                )
            }
        }
    }

    @JvmStatic
    fun logPurchase(
        value: Double,
        currency: String,
        title: String
    ) {
        runCatching {
            if (FacebookSdk.isInitialized()) {
                val appContext = AppUtils.getApplication()

                val logger = AppEventsLogger.newLogger(appContext)

                // The currency argument only reaches the JSON parameter built here. The Currency
                // passed to the SDK comes from a decoded code.
                val params = buildParams(currency)
                    params.putString(Strings.decode(byteArrayOf()),   title)
                    // A random UUID is generated on each call, so no two purchases share this
                    // value.
                    params.putString(Strings.decode(byteArrayOf()), UUID.randomUUID().toString())
                    params.putInt(Strings.decode(byteArrayOf()), 1)
                    params.putDouble(Strings.decode(byteArrayOf()), value)

                // BigDecimal(Double) keeps the exact binary value, so 0.1 becomes
                // 0.1000000000000000055511151231257827….
                val amount = BigDecimal(value)
                // Currency.getInstance throws for a code that is not ISO 4217, and runCatching
                // then drops the purchase.
                val purchaseCurrency = Currency.getInstance(Strings.decode(byteArrayOf()))
                // Skip the call while the logger or its class is flagged as crashing.
                if (!CrashLogger.isObjectCrashing(logger)) {
                    try {
                        // This inner check is against the class. A throw from logPurchase is
                        // reported against the class, and a throw from this check is reported
                        // against the logger.
                        if (!CrashLogger.isObjectCrashing(AppEventsLogger::class.java)) {
                            try {
                                logger.logPurchase(amount, purchaseCurrency, params)
                            } catch (e: Throwable) {
                                CrashLogger.handleThrowable(e, AppEventsLogger::class.java)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashLogger.handleThrowable(e, logger)
                    }
                }
            }
        }
    }
}
