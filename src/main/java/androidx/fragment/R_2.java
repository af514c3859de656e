/*
 * Nested holder classes that cannot be instantiated; only styleable carries data.
 */
package androidx.fragment;

public final class R_2 {
  private R_2() {
  }

  public static final class anim {
    private anim() {
    }
  }

  public static final class animator {
    private animator() {
    }
  }

  public static final class id {
    private id() {
    }
  }

  public static final class styleable {
    public static final int[] PP = {16842755, 16842960, 16842961};
    /**
     * Repeats PP's first and third ids, so its index 1 matches PP's index 2.
     */
    public static final int[] PPOPO = {16842755, 16842961};

    private styleable() {
    }
  }
}
