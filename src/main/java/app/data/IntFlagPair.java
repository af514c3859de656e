/*
 * Immutable pair of an int and a boolean with value equality: equals and hashCode compare first
 * and flag only, so the inherited mutable enabled field never affects equality, and two pairs that
 * differ only in it are equal.
 */
package app.data;

import app.text.Strings;

public final class IntFlagPair extends FlaggedBase {
  public final int first;
  public final boolean flag;

  public IntFlagPair(int first, boolean flag) {
    this.first = first;
    this.flag = flag;
  }

  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof IntFlagPair)) {
      return false;
    }
    IntFlagPair that = (IntFlagPair) other;
    if (this.first != that.first) {
      return false;
    }
    return this.flag == that.flag;
  }

  /**
   * Combines the two hashes with the multiplier 31; e.g. first 2 and flag true give 31 * 2 + 1231
   * = 1293.
   */
  public final int hashCode() {
    int result = Integer.hashCode(this.first);
    result = 31 * result + Boolean.hashCode(this.flag);
    return result;
  }

  public final String toString() {
    return androidx.media3.common.util.PPOPO_2.PO9(new StringBuilder()
        .append(Strings.decode(new byte[]{}))
        .append(this.first)
        .append(Strings.decode(new byte[]{})), this.flag, ')');
  }
}
