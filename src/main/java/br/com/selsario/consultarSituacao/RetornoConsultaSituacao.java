/*
 * Wraps one query result and exposes it through getInfRet as a Consultavel.
 */
package br.com.selsario.consultarSituacao;

public interface RetornoConsultaSituacao {

	public Consultavel getInfRet();
}
