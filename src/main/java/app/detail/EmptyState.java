/*
 * Stateless empty UI state, exposed as one shared instance.
 */
package app.detail;

public final class EmptyState extends UiState {
    /**
     * Without an equals override, instances compare by identity, so use this singleton rather than
     * creating new ones.
     */
    public static final EmptyState INSTANCE = new EmptyState();
}
