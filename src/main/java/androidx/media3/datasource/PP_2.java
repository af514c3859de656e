package androidx.media3.datasource;

import app.filter.ObjectFilter;

import java.util.Map;

public final class PP_2 implements ObjectFilter {
  public final int OP9OP;

  public PP_2(int i) {
    this.OP9OP = i;
  }

  // Case 0 accepts map entries with a non-null key; otherwise non-null strings.
  @Override
  public final boolean apply(Object obj) {
    switch (this.OP9OP) {
      case 0:
        return ((Map.Entry) obj).getKey() != null;
      default:
        return (String) obj != null;
    }
  }
}
