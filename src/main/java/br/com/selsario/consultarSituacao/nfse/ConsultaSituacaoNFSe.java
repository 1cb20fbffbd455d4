/*
 * Implements ConsultaSituacao without declaring any members of its own.
 */
package br.com.selsario.consultarSituacao.nfse;

import br.com.selsario.consultarSituacao.ConsultaSituacao;

public class ConsultaSituacaoNFSe implements ConsultaSituacao {
}
