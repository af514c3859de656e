/*
 * Base for objects tied to a LifecycleOwner: observe registers a mode-2 callback on the owner's
 * lifecycle and keeps a disposer for it, and subclasses define clear.
 */
package w1;

import app.events2.LifecycleCallback;
import ui.Disposer;

import androidx.lifecycle.LifecycleOwner;

public abstract class LifecycleBinding {
    public Disposer disposer;

    public final void observe(LifecycleOwner owner) {
        // A null owner leaves any existing binding in place.
        if (owner != null) {
            // Release the binding to an earlier owner before observing the new one.
            Disposer prev = this.disposer;
            if (prev != null) {
                prev.invoke();
            }
            LifecycleCallback observer = new LifecycleCallback(this, 2);
            owner.getLifecycle().addObserver(observer);
            // Stored after registration, so a later observe or a subclass's clear can release this
            // observer.
            this.disposer = new Disposer(owner, observer, this, 6);
        }
    }

    public abstract void clear();
}
