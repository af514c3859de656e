/*
 * Groups resource constants into nested holder classes with private constructors, so none is
 * instantiated; only styleable holds data, an empty array.
 */
package androidx.cardview;

public final class R_2 {
  private R_2() {
  }

  public static final class attr {
    private attr() {
    }
  }

  public static final class color {
    private color() {
    }
  }

  public static final class dimen {
    private dimen() {
    }
  }

  public static final class style {
    private style() {
    }
  }

  public static final class styleable {
    public static final int[] PP = new int[0];

    private styleable() {
    }
  }
}
