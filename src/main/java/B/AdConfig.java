/*
 * Immutable value holder for one ad configuration, made of four strings and an optional level.
 */
package B;

public final class AdConfig {
  public final String name;
  public final String url;
  public final String tag;
  public final String desc;
  /**
   * Boxed, so the level may be null when a configuration has none.
   */
  public final Integer level;

  public AdConfig(
      String name,
      String url,
      String tag,
      String desc,
      Integer level
  ) {
    this.name = name;
    this.url = url;
    this.tag = tag;
    this.desc = desc;
    this.level = level;
  }
}
