/*
 * Logs the owner's playResult at Log.ERROR, paired with a decoded string.
 */
package app.ixdatra

import android.util.Log
import app.core.AppUtils as Core
import app.text.Strings

fun notifyOwner(owner: IxdaTraFragment3) {
    Core.log(
        Strings.decode(byteArrayOf()),
        Log.ERROR,
        owner.playResult
    )
}
