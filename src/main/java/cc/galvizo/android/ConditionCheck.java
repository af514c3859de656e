/*
 * A single-method hook that answers a yes-or-no condition.
 */
package cc.galvizo.android;

public interface ConditionCheck {
    boolean check();
}
