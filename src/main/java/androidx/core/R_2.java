/*
 * Groups resource constants into nested classes that cannot be instantiated; only styleable holds
 * data, as attribute id arrays whose order fixes each index.
 */
package androidx.core;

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
     * Position matters here: index 0 of a result read with this array belongs to its first id, and
     * so on.
     */
    public static final int[] PP = {16843173, 16843551, 16844359, 2130903091, 2130903711};
    public static final int[] PPOPO = {2130903593, 2130903594, 2130903595, 2130903596, 2130903597, 2130903598, 2130903599, 2130903600};
    /**
     * Two empty arrays, so reading styled attributes with either yields no values.
     */
    public static final int[] PPOPP = new int[0];
    public static final int[] POOP = new int[0];
    /**
     * Starts with the same id as PP, so that attribute sits at index 0 in both.
     */
    public static final int[] OP9PP = {16843173, 16844052};

    private styleable() {
    }
  }
}
