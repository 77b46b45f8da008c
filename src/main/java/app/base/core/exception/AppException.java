/*
 * An unchecked exception that carries a message together with the cause it wraps.
 */
package app.base.core.exception;

public class AppException extends RuntimeException {
    public AppException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
