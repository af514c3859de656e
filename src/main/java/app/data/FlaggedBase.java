/*
 * Abstract base that gives each subclass one public, mutable boolean, enabled, which starts false.
 */
package app.data;

public abstract class FlaggedBase {
  public boolean enabled;
}
