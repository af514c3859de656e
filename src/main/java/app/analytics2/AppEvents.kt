package app.analytics2

import android.os.Bundle
import app.text.Strings
import com.facebook.P999P
import com.facebook.appevents.O9OOP_2
import crash.CrashLogger
import app.core.AppUtils
import java.math.BigDecimal
import java.util.Currency
import java.util.UUID

object AppEvents {

    @JvmStatic
    fun logBasicEvent(name: String) {
        runCatching {
            Strings.decode(byteArrayOf())
            if (P999P.POPP.get()) {
                val logger = O9OOP_2(AppUtils.getApplication(), null)
                // Skip the call while the logger is flagged as crashing.
                if (!CrashLogger.isCrashing(logger)) {
                    try {
                        logger.POOP(null,  name  )
                    } catch (e: Throwable) {
                        CrashLogger.handle(logger, e)
                    }
                }
            }
        }.onFailure { error -> Strings.decode(byteArrayOf()); error.message }
    }

    @JvmStatic
    fun logValueEvent(name: String, value: Double) {
        runCatching {
            if (P999P.POPP.get()) {
                val logger = O9OOP_2(AppUtils.getApplication(), null)
                val eventName = Strings.decode(byteArrayOf())
                logger.OP9PP(
                    buildParams(name),
                    eventName    ,
                    value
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
              AppUtils.encodeParams(hashMapOf( Strings.decode(byteArrayOf())  to name))
            )
        }
    }

    @JvmStatic
    fun logEvent(name: String, value: Double) {
        runCatching {
            if (P999P.POPP.get()) {
                val logger = O9OOP_2(AppUtils.getApplication(), null)
                val eventName = Strings.decode(byteArrayOf())
                logger.OP9PP(
                    buildParams(name),
                    eventName,
                    value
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
            if (P999P.POPP.get()) {
                val appContext = AppUtils.getApplication()

                val logger = O9OOP_2(appContext, null)

                val params = buildParams(currency)
                    params.putString(Strings.decode(byteArrayOf()),   title)
                    params.putString(Strings.decode(byteArrayOf()), UUID.randomUUID().toString())
                    params.putInt(Strings.decode(byteArrayOf()), 1)
                    params.putDouble(Strings.decode(byteArrayOf()), value)

                val amount = BigDecimal(value)
                val purchaseCurrency = Currency.getInstance(Strings.decode(byteArrayOf()))
                // Skip the call while the logger or its class is flagged as crashing.
                if (!CrashLogger.isCrashing(logger)) {
                    try {
                        if (!CrashLogger.isCrashing(O9OOP_2::class.java)) {
                            try {
                                logger.OOPPP(amount, purchaseCurrency, params, false, null)
                            } catch (e: Throwable) {
                                CrashLogger.handle(O9OOP_2::class.java, e)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashLogger.handle(logger, e)
                    }
                }
            }
        }
    }
}
