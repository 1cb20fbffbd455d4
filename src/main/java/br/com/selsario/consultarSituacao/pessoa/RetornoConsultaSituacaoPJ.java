/*
 * Carries the PessoaJuridica built by ConsultaSituacaoPessoa, returning it through getInfRet as a
 * Consultavel.
 */
package br.com.selsario.consultarSituacao.pessoa;

import br.com.selsario.consultarSituacao.Consultavel;
import br.com.selsario.consultarSituacao.RetornoConsultaSituacao;

public class RetornoConsultaSituacaoPJ implements RetornoConsultaSituacao {

    private PessoaJuridica pj;
    
    public RetornoConsultaSituacaoPJ(PessoaJuridica pj) {
        this.pj = pj;
    }

    @Override
    public Consultavel getInfRet() {
        return pj;
    }
}
