/*
 * Empty marker type that getInfRet returns for any kind of result.
 */
package br.com.selsario.consultarSituacao;

public interface Consultavel {
	
}
