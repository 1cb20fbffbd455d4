/*
 * Checks or normalizes an EnvioConsultaSituacao request before captcha creation or before
 * submission.
 */
package br.com.selsario.consultarSituacao;

import br.com.selsario.exception.ExcecaoConsultaSituacao;

public class Validador<Consultador extends ConsultaSituacao> {
	 
	/**
	 * Strips dots, slashes, hyphens and spaces from the query value, so 12.345.678/0001-90 becomes
	 * 12345678000190.
	 */
	public void validarSubmit(EnvioConsultaSituacao envio, Consultador com) throws ExcecaoConsultaSituacao{
		    envio.setValorConsulta(
		    						envio.getValorConsulta()
		    							.replaceAll("\\.", "")
										.replaceAll("/", "").replaceAll("-", "").replaceAll(" ", ""));
	}
	
	public void validarCreateCaptcha(EnvioConsultaSituacao envio, Consultador com) throws ExcecaoConsultaSituacao{
		// A null path and a blank or whitespace-only path fail with the same message.
		if(envio.getRepositorioCaptcha() == null)
			throw new ExcecaoConsultaSituacao("Informe o caminho do repositorio da imagem!");
		else if(envio.getRepositorioCaptcha().trim().equals(""))
			throw new ExcecaoConsultaSituacao("Informe o caminho do repositorio da imagem!");
	}
}
