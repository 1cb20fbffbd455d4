/*
 * Checked exception for repository failures. GwRepositorio raises it when the list is full and
 * when wrapping scheduling errors during add.
 */
package br.com.selsario.exception;

public class ExcecaoRepositorio extends Exception {

    public ExcecaoRepositorio(String message) {
        super(message);
    }

    public ExcecaoRepositorio(String message, Throwable cause) {
        super(message, cause);
    }

    public ExcecaoRepositorio(Throwable cause) {
        super(cause);
    }

    /**
     * Exposes Exception's constructor that controls suppression and stack-trace writability.
     */
    public ExcecaoRepositorio(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
