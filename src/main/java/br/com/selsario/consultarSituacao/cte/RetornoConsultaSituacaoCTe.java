/*
 * Result holder for a CT-e query: getInfRet returns the wrapped ConhecimentoEletronico as a
 * Consultavel.
 */
package br.com.selsario.consultarSituacao.cte;

import br.com.selsario.consultarSituacao.Consultavel;
import br.com.selsario.consultarSituacao.RetornoConsultaSituacao;

public class RetornoConsultaSituacaoCTe implements RetornoConsultaSituacao {
	private ConhecimentoEletronico cte;

	/**
	 * Keeps the reference exactly as given, null included.
	 */
	public RetornoConsultaSituacaoCTe(ConhecimentoEletronico cte) {
		super();
		this.cte = cte;
	}

	@Override
	public Consultavel getInfRet() {
		return this.cte;
	}

}
