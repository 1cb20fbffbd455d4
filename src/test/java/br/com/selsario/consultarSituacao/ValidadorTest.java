/*
 * Checks that Validador cleans the value of a submit and that it requires an image path before
 * creating a captcha.
 */
package br.com.selsario.consultarSituacao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.selsario.consultarSituacao.nfe.ConsultaSituacaoNfe;
import br.com.selsario.exception.ExcecaoConsultaSituacao;

import org.junit.jupiter.api.Test;

class ValidadorTest {

    /**
     * JUnit creates a new test instance for each method, so both objects are fresh in every test.
     */
    private final Validador<ConsultaSituacaoNfe> validador = new Validador<>();
    private final ConsultaSituacaoNfe consulta = new ConsultaSituacaoNfe();

    @Test
    void submitLimpaOValorConsultado() throws Exception {
        // Dots, slash, dash and the trailing space are removed, leaving only digits.
        EnvioConsultaSituacao envio = new EnvioConsultaSituacao("/tmp/captcha", "12.345.678/0001-90 ", "x");
        validador.validarSubmit(envio, consulta);
        assertEquals("12345678000190", envio.getValorConsulta());
    }

    @Test
    void captchaExigeCaminhoDaImagem() throws Exception {
        validador.validarCreateCaptcha(new EnvioConsultaSituacao("/tmp/captcha"), consulta);
        // A null or blank path is rejected with ExcecaoConsultaSituacao, while a non-blank path
        // passes.
        assertThrows(ExcecaoConsultaSituacao.class, () -> validador.validarCreateCaptcha(new EnvioConsultaSituacao(null), consulta));
        assertThrows(ExcecaoConsultaSituacao.class, () -> validador.validarCreateCaptcha(new EnvioConsultaSituacao("  "), consulta));
    }
}
