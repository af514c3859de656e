/*
 * Base type for the detail screen's UI states: EmptyState, LoadingState and ErrorState.
 */
package app.detail;

public abstract class UiState {
}
