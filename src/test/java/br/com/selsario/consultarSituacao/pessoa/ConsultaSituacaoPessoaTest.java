/*
 * Parses the saved company page /cnpj.html into a PessoaJuridica. It also checks the generic error
 * raised for an error page.
 */
package br.com.selsario.consultarSituacao.pessoa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ConsultaSituacaoPessoaTest {

    @Test
    void paginaViraPessoaJuridica() throws Exception {
        String html = new String(getClass().getResourceAsStream("/cnpj.html").readAllBytes(), StandardCharsets.UTF_8);
        // htmlToPessoa takes only the page text; it has no flag like the NF-e and CT-e parsers.
        PessoaJuridica pj = (PessoaJuridica) new ConsultaSituacaoPessoa().htmlToPessoa(html).getInfRet();
        // The asterisks the site shows for a missing trade name are stripped.
        assertEquals("EMPRESA EXEMPLO LTDA||RUA DAS FLORES|100|SALA 1|01.234-567|CENTRO|SAO PAULO|SP", String.join("|",
                pj.getRazaoSocial(), pj.getNomeFantasia(), pj.getLogradouro(), pj.getNumero(), pj.getComplemento(),
                pj.getCep(), pj.getBairro(), pj.getMunicipio(), pj.getUf()));
    }

    @Test
    void paginaDeErroDaMensagemPadrao() {
        // A page with an error heading and a help link gives the same opening text as the NF-e
        // error.
        Exception ex = assertThrows(Exception.class, () -> new ConsultaSituacaoPessoa()
                .htmlToPessoa("<html><body><b>Erro na Consulta</b><a href=\"Cnpjreva_AjudaCNPJ.asp\">Ajuda</a></body></html>"));
        assertTrue(ex.getMessage().startsWith("Erro ao Consultar NF-e."));
    }
}
