/*
 * Provides one shared DEFAULT instance of this field-free class.
 */
package app.logging;

public final class LogDefaults {
	public static final LogDefaults DEFAULT = new LogDefaults();
}
