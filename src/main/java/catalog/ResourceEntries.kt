package catalog

import app.text.Strings
import model.ResourceEntry

/** The ad-unit entries Uppetora puts into ResourceMaps (their literals were lost). */
object ResourceEntries {
    val bioOne = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val bioFour = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val bioFive = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val bioTwo = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val bioSix = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val bioSeven = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val bioThird = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val bioEight = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val gameOne = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val gameFour = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val gameFive = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val gameSix = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val gameSeven = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val gameEight = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val neverAleone = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val neverFight = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val neverTotall = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val neverTirst = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val aleonesOne = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val neverFive = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val aleonesTwo = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val newBiofre = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val aleonesThri = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val neverTwo = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val oanyone = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
    val neverThird = ResourceEntry(Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()), Strings.decode(byteArrayOf()))
}
