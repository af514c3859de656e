package networks

/** The ad network that served a load: its code and name (and, for AdMob, the mediation adapter's class name). */
class AdNetworkInfo(val code: Int, val name: String) {
    var adapterName: String = ""
}
