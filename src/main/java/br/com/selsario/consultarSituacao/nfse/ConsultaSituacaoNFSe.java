package br.com.selsario.consultarSituacao.nfse;

/**
 * Declares no fields or methods, so it carries no state or behaviour.
 */
public class ConsultaSituacaoNFSe {
}
