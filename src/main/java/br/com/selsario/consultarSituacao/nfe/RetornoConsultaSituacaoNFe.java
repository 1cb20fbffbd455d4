/*
 * Result holder for an NF-e query: getInfRet returns the wrapped NotaFiscalEletronica, which
 * ConsultaSituacaoNfe may pass in as null.
 */
package br.com.selsario.consultarSituacao.nfe;

import br.com.selsario.consultarSituacao.Consultavel;
import br.com.selsario.consultarSituacao.RetornoConsultaSituacao;

public class RetornoConsultaSituacaoNFe implements RetornoConsultaSituacao {
	private NotaFiscalEletronica nfe;
	
	public RetornoConsultaSituacaoNFe(NotaFiscalEletronica nfe) {
		super();
		this.nfe = nfe;
	}

	@Override
	public Consultavel getInfRet() {
		return this.nfe;
	}



	
	
}
