/*
 * UI state that carries an integer error code, with value semantics based only on that code.
 */
package app.detail;

import format.MessageFormatter;
import app.text.Strings;

public final class ErrorState extends UiState {
    public final int code;

    public ErrorState(int code) {
        this.code = code;
    }

    /**
     * Two ErrorStates are equal exactly when their codes match; the exact class is not checked
     * beyond instanceof.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorState)) {
            return false;
        }
        ErrorState that = (ErrorState) other;
        return this.code == that.code;
    }

    /**
     * Hashes only the code, which keeps it consistent with equals.
     */
    @Override
    public final int hashCode() {
        return Integer.hashCode(this.code);
    }

    /**
     * Builds a prefix, then passes the builder, the code and a closing parenthesis character to
     * MessageFormatter.appendAndClose.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(Strings.decode(new byte[]{}));
        return MessageFormatter.appendAndClose(builder, this.code, ')');
    }
}
