/*
 * Groups resource constants into nested classes with private constructors, so none is ever
 * instantiated; every group but styleable is empty.
 */
package androidx.coordinatorlayout;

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

  public static final class drawable {
    private drawable() {
    }
  }

  public static final class id {
    private id() {
    }
  }

  public static final class integer {
    private integer() {
    }
  }

  public static final class layout {
    private layout() {
    }
  }

  public static final class string {
    private string() {
    }
  }

  public static final class style {
    private style() {
    }
  }

  public static final class styleable {
    /**
     * Each array lists attribute ids in a fixed order, and values read with an array come back at
     * matching positions, so reordering entries shifts every index.
     */
    public static final int[] PP = {2130903710, 2130904131};
    public static final int[] PPOPO = {16842931, 2130903723, 2130903724, 2130903725, 2130903774, 2130903787, 2130903788};

    private styleable() {
    }
  }
}
