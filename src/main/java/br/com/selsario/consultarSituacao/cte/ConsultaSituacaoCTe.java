/*
 * Turns the HTML of a CT-e query page into a result: Jsoup parses it, HtmlToCTeSoupV3 builds a
 * ConhecimentoEletronico, and RetornoConsultaSituacaoCTe wraps it.
 */
package br.com.selsario.consultarSituacao.cte;

import br.com.selsario.consultarSituacao.ConsultaSituacao;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jsoup.Jsoup;

public class ConsultaSituacaoCTe implements ConsultaSituacao {
	private static final Logger LOG=LogManager.getLogger(ConsultaSituacaoCTe.class);
	private static final String msgErro1 = "Erro ao Consultar NF-e. Verifique a chave de acesso, o caracter digitado e tente novamente.\n"
			+ " Caso persista o erro consulte a chave de acesso no site da sefaz.".intern();
	
	
		
	public RetornoConsultaSituacaoCTe htmlToNfe(String html,boolean carregarDET) throws Exception {
		RetornoConsultaSituacaoCTe retorno = null;
		ConhecimentoEletronico conE = null;
		HtmlToCTeSoupV3 htmlToCte=null;
		try {
			// carregarDET is passed straight to the HtmlToCTeSoupV3 constructor.
			htmlToCte = new HtmlToCTeSoupV3(carregarDET);
			conE= htmlToCte.doCTe(Jsoup.parse( html ));
			retorno = new RetornoConsultaSituacaoCTe(conE);
			// A null document becomes an exception, which the catch below logs and rethrows with
			// the same message.
			if (conE==null) {
				throw new Exception(msgErro1);
			}
			return retorno;
		} catch (Exception ex) {
			// Any failure is logged with its cause and replaced by a plain Exception carrying
			// msgErro1, so callers never see the original exception.
			LOG.error(ex,ex);
			throw new Exception(msgErro1);
		}finally{
			// Clearing locals here does not change the value already returned.
			htmlToCte=null;
			conE=null;
			retorno=null;
		}
	}
	
	
	
	


}
