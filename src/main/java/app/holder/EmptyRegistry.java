/*
 * A static facade over one shared RegistryEntry: each method forwards its tag to one of INSTANCE's
 * log, record, tag, register, track or report, and several names share a target.
 */
package app.holder;

import app.registry.RegistryEntry;

import java.util.ArrayList;

public abstract class EmptyRegistry {
  public static final RegistryEntry INSTANCE = new RegistryEntry();
  /**
   * Set to a zero-length array in the static block.
   */
  public static volatile RegistryEntry[] EMPTY_ARRAY;
  /** The same registry under the names its callers use. */
  public static final RegistryEntry instance = INSTANCE, logger = INSTANCE, varargObject = INSTANCE,
      Default = INSTANCE;

  static {
    new ArrayList<>();
    EMPTY_ARRAY = new RegistryEntry[0];
  }

  public static void log(String tag) { INSTANCE.log(tag); }

  public static void record(String tag) { INSTANCE.record(tag); }

  public static void tag(String tag) { INSTANCE.tag(tag); }

  public static void register(String tag) { INSTANCE.register(tag); }

  public static void track(String tag) { INSTANCE.track(tag); }

  public static void report(String tag) { INSTANCE.report(tag); }

  /**
   * Joins before logging, so i("net", "down") logs "net: down".
   */
  public static void i(String tag, String message) { INSTANCE.log(tag + ": " + message); }

  /**
   * Goes to record, not log, unlike the other aliases below.
   */
  public static void addActions(String tag) { INSTANCE.record(tag); }

  public static void debug(String tag) { INSTANCE.log(tag); }

  public static void warn(String tag) { INSTANCE.log(tag); }

  /** A load that came back with nothing. */
  public static void onEmpty(String tag) { INSTANCE.log(tag); }
}
