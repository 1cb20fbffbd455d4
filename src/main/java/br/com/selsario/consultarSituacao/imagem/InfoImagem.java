/*
 * Captcha image result holding the image file and an optional viewState string, both replaceable
 * through setters.
 */
package br.com.selsario.consultarSituacao.imagem;

import br.com.selsario.consultarSituacao.Consultavel;

import java.io.File;

public class InfoImagem implements Consultavel {
	private File file;
	/**
	 * Stays null when the single-argument constructor is used.
	 */
	private String viewState;

	public InfoImagem(File file) {
		super();
		this.file = file;
	}

	public InfoImagem(File file, String viewState) {
		super();
		this.file = file;
		this.viewState = viewState;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	public String getViewState() {
		return viewState;
	}

	public void setViewState(String viewState) {
		this.viewState = viewState;
	}

}
