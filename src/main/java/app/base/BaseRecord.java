/*
 * Abstract base type that declares no fields or behavior.
 */
package app.base;

public abstract class BaseRecord {
}
