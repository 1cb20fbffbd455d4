/*
 * Checked exception for lookup errors, optionally prefixing the message with the queried value.
 */
package br.com.selsario.exception;

public class ExcecaoConsultaSituacao extends Exception {

    /**
     * Produces a message asking the user to check the given value, followed by the original
     * message on a new line.
     */
    public ExcecaoConsultaSituacao(String message, String cnpj) {
        super("Verifique se o valor da consulta:" + cnpj + " esta correto! \n" + message);
    }

    public ExcecaoConsultaSituacao(String msg) {
        super(msg);
    }
}
