/*
 * Mutable request bean carrying the captcha image repository path, the value to query and the
 * typed characters, plus an html field that only its setter fills.
 */
package br.com.selsario.consultarSituacao;

import java.io.Serializable;

public class EnvioConsultaSituacao implements Serializable {

	/**
	 * Validador.validarCreateCaptcha rejects this when it is null, empty or only whitespace.
	 */
	private String repositorioCaptcha;
	/**
	 * Must be non-null before Validador.validarSubmit, which rewrites it without dots, slashes,
	 * hyphens or spaces.
	 */
	private String valorConsulta;
	private String caracter;
	private String html;

	/**
	 * Captcha-only constructor: the value and characters stay null until set.
	 */
	public EnvioConsultaSituacao(String repositorioCaptcha) {
		super();
		this.repositorioCaptcha = repositorioCaptcha;
	}

	public EnvioConsultaSituacao(String repositorioCaptcha, String valorConsulta, String caracter) {
		super();
		this.repositorioCaptcha = repositorioCaptcha;
		this.valorConsulta = valorConsulta;
		this.caracter = caracter;
	}

	public String getRepositorioCaptcha() {
		return repositorioCaptcha;
	}

	public void setRepositorioCaptcha(String repositorioCaptcha) {
		this.repositorioCaptcha = repositorioCaptcha;
	}

	public String getValorConsulta() {
		return valorConsulta;
	}

	public void setValorConsulta(String valorConsulta) {
		this.valorConsulta = valorConsulta;
	}

	public String getCaracter() {
		return caracter;
	}

	public void setCaracter(String caracter) {
		this.caracter = caracter;
	}

	public String getHtml() {
		return html;
	}

	public void setHtml(String html) {
		this.html = html;
	}

}
