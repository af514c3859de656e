package app.drama.player;

/**
 * A {@link ControlViewBinder} whose content can be animated.
 */
public interface AnimatedControlView extends ControlViewBinder {

    /** Starts the animation of this view. */
    void startAnimating();

    /** Stops the animation of this view. */
    void stopAnimating();
}
