package br.com.selsario.consultarSituacao;

/**
 * Bound of Validador: marks the classes that run a consultation. It declares no methods.
 */
public interface ConsultaSituacao {
	
}
