/*
 * Result holder for a captcha image query: each constructor builds a new InfoImagem, which
 * getInfRet returns.
 */
package br.com.selsario.consultarSituacao.imagem;

import br.com.selsario.consultarSituacao.Consultavel;
import br.com.selsario.consultarSituacao.RetornoConsultaSituacao;

import java.io.File;

public class RetornoConsultaImagem implements RetornoConsultaSituacao {
	private InfoImagem infoImg=null;
	
	public RetornoConsultaImagem(File file, String viewState) {
		this.infoImg=new InfoImagem(file,viewState);
	}
	
	/**
	 * Without a view state, the InfoImagem's getViewState returns null.
	 */
	public RetornoConsultaImagem(File file) {
		this.infoImg=new InfoImagem(file);
	}
	
	@Override
	public Consultavel getInfRet() {
		return this.infoImg;
	}

}
