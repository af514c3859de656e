package threading

import java.text.SimpleDateFormat

/**
 * A per-thread cache of date formats by pattern (SimpleDateFormat is not thread-safe); [kind] names the user
 * (2: w1.DateUtils).
 */
class ThreadLocalProvider(val kind: Int) : ThreadLocal<HashMap<String, SimpleDateFormat>>() {
    override fun initialValue(): HashMap<String, SimpleDateFormat> = HashMap()
}
