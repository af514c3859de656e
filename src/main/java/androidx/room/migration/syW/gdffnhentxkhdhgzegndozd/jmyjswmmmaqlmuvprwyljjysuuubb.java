/*
 * Holds seven public int constants and nothing else. As static final primitives set from literals,
 * they are compile-time constants, so code that reads them gets the values inlined.
 */
package androidx.room.migration.syW.gdffnhentxkhdhgzegndozd;

public final class jmyjswmmmaqlmuvprwyljjysuuubb {
    public static final int FKSZZMSVZN = -486379804;
    public static final int FVDVOVPRIJ = -1559017443;
    public static final int JXFDKHAOKC = 375067737;
    public static final int NDFECZSTEW = -105975907;
    public static final int OVZLHBAZID = 2020260507;
    public static final int QTZCIXEHLK = -1629518804;
    public static final int XIRCNTXDAE = -1019868556;
}
