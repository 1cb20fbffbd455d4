/*
 * CteProc marked Consultavel, so a parsed CT-e can be returned by getInfRet.
 */
package br.com.selsario.consultarSituacao.cte;

import br.com.selsario.consultarSituacao.Consultavel;
import br.com.selsario.gwcte.jaxb.v200.CteProc;

public class ConhecimentoEletronico extends CteProc implements Consultavel {


}
