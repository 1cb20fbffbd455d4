/*
 * Read-only Consultavel wrapper around a TNfeProc, so a parsed NF-e can be returned through
 * getInfRet.
 */
package br.com.selsario.consultarSituacao.nfe;

import br.com.selsario.consultarSituacao.Consultavel;
import br.com.selsario.gwnfe.jaxb.leiaute.nfe.TNfeProc;

public class NotaFiscalEletronica implements Consultavel{
	private TNfeProc nfeProc=null;
	
	public NotaFiscalEletronica(TNfeProc nfeProc) {
		super();
		this.nfeProc = nfeProc;
	}

	public TNfeProc getNfeProc() {
		return nfeProc;
	}

	
	

}
