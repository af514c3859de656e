/*
 * Abstract base class that declares no fields and no methods.
 */
package app.capture;

public abstract class AbstractTask {
}
