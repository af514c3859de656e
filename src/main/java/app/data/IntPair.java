/*
 * Immutable pair of two ints with value equality over first and second. The inherited enabled
 * field is ignored by equals and hashCode, so changing it never moves a pair within a hash set.
 */
package app.data;

import app.text.Strings;

import format.MessageFormatter;

public final class IntPair extends FlaggedBase {
  public final int first;
  public final int second;

  public IntPair(int first, int second) {
    this.first = first;
    this.second = second;
  }

  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof IntPair)) {
      return false;
    }
    IntPair that = (IntPair) other;
    if (this.first != that.first) {
      return false;
    }
    return this.second == that.second;
  }

  /**
   * Order matters: (2, 5) hashes to 31 * 2 + 5 = 67, while (5, 2) gives 31 * 5 + 2 = 157.
   */
  public final int hashCode() {
    int result = Integer.hashCode(this.first);
    result = 31 * result + Integer.hashCode(this.second);
    return result;
  }

  public final String toString() {
    return MessageFormatter.appendAndBuild(new StringBuilder()
        .append(Strings.decode(new byte[]{}))
        .append(this.first)
        .append(Strings.decode(new byte[]{})), this.second, ')');
  }
}
