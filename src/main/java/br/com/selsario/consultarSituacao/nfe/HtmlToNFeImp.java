/*
 * Contract for building a NotaFiscalEletronica from a Jsoup-parsed NF-e page, reporting failure
 * with ExcecaoConsultaSituacao.
 */
package br.com.selsario.consultarSituacao.nfe;

import br.com.selsario.exception.ExcecaoConsultaSituacao;

import org.jsoup.nodes.Document;

public interface HtmlToNFeImp {
	public NotaFiscalEletronica doNFe(Document htmlNFe) throws ExcecaoConsultaSituacao;
}
