/*
 * Turns the HTML of an NF-e query page into a result: Jsoup parses it, HtmlToNfeVJSoup builds a
 * NotaFiscalEletronica, and RetornoConsultaSituacaoNFe wraps it.
 */
package br.com.selsario.consultarSituacao.nfe;

import br.com.selsario.consultarSituacao.ConsultaSituacao;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jsoup.Jsoup;

public class ConsultaSituacaoNfe implements ConsultaSituacao{
	private static final Logger LOG=LogManager.getLogger(ConsultaSituacaoNfe.class);

	private static final String msgErro1 = "Erro ao Consultar NF-e. Verifique a chave de acesso, o caracter digitado e tente novamente.\n"
			+ " Caso persista o erro consulte a chave de acesso no site da sefaz.".intern();

	/**
	 * Unlike the CT-e variant, a null NotaFiscalEletronica is wrapped and returned rather than
	 * rejected.
	 */
	public RetornoConsultaSituacaoNFe htmlToNfe(String html, boolean carregarDET) throws Exception {
		RetornoConsultaSituacaoNFe retorno = null;
		NotaFiscalEletronica nfeE = null;
		HtmlToNfeVJSoup htmlToNfe = null;
		
		try {
		
			// carregarDET is passed straight to the HtmlToNfeVJSoup constructor.
			htmlToNfe = new HtmlToNfeVJSoup(carregarDET);
			nfeE = htmlToNfe.doNFe(Jsoup.parse(html));
			retorno = new RetornoConsultaSituacaoNFe(nfeE);
			return retorno;
			
		} catch (Exception ex) {
			// Any failure is logged with its cause and replaced by a plain Exception carrying
			// msgErro1.
			LOG.error(ex,ex);
			throw new Exception(msgErro1);
		}finally {
				// Clearing locals here does not change the value already returned.
				htmlToNfe = null;
				nfeE = null;
				retorno = null;
		}
	}
}
