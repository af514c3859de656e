package injection;

/**
 * Abstraction for deferred value provision.
 */
public interface Supplier {

  /**
   * Returns the value computed or retrieved by this supplier.
   */
  Object get();
}
