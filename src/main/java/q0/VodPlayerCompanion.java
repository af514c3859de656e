/*
 * An empty final class with no fields, methods or behaviour.
 */
package q0;

public final class VodPlayerCompanion {}
