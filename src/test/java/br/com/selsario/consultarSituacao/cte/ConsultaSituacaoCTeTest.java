/*
 * Parses the saved CT-e page /cte.html and checks each part the parser builds. It then checks the
 * error raised for a page without a CT-e tab.
 */
package br.com.selsario.consultarSituacao.cte;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.selsario.gwcte.jaxb.v200.TCTe;
import br.com.selsario.gwcte.jaxb.v200.TProtCTe;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ConsultaSituacaoCTeTest {

    /**
     * Must equal the key printed, without spaces, on /cte.html.
     */
    private static final String CHAVE = "35190112345678000190570010000001011000000101";

    /**
     * Reads the resource as UTF-8 and returns what htmlToNfe reports; carregarDET decides whether
     * the value components are loaded.
     */
    private static ConhecimentoEletronico conhecimento(boolean carregarDET) throws Exception {
        String html = new String(ConsultaSituacaoCTeTest.class.getResourceAsStream("/cte.html").readAllBytes(), StandardCharsets.UTF_8);
        return (ConhecimentoEletronico) new ConsultaSituacaoCTe().htmlToNfe(html, carregarDET).getInfRet();
    }

    @Test
    void paginaViraConhecimento() throws Exception {
        ConhecimentoEletronico cte = conhecimento(true);
        TCTe.InfCte inf = cte.getCTe().getInfCte();
        // The id joins the "CTe" prefix and the key, and the one version text appears in both
        // version fields.
        assertEquals("CTe" + CHAVE + "|2.00|2.00", String.join("|", inf.getId(), inf.getVersao(), cte.getVersao()));
        TCTe.InfCte.Ide ide = inf.getIde();
        assertEquals("57|1|101|2019-01-10T08:30:00|5353|PRESTACAO DE SERVICO", String.join("|", ide.getMod(), ide.getSerie(),
                ide.getNCT(), ide.getDhEmi(), ide.getCFOP(), ide.getNatOp()));
        assertEquals("12345678000190|123456789110|Transportadora Ltda|Transp", String.join("|", inf.getEmit().getCNPJ(),
                inf.getEmit().getIE(), inf.getEmit().getXNome(), inf.getEmit().getXFant()));
        assertEquals("11222333000144|Remetente SA", inf.getRem().getCNPJ() + "|" + inf.getRem().getXNome());
        assertEquals("12345678909|Jose Destinatario", inf.getDest().getCPF() + "|" + inf.getDest().getXNome());
        TCTe.InfCte.VPrest vPrest = inf.getVPrest();
        // Brazilian values on the page end up with a decimal point.
        assertEquals("1250.00|1250.00", vPrest.getVTPrest() + "|" + vPrest.getVRec());
        // Two component rows follow the skipped header row.
        assertEquals(2, vPrest.getComp().size());
        assertEquals("FRETE PESO=1000.00", vPrest.getComp().get(0).getXNome() + "=" + vPrest.getComp().get(0).getVComp());
        assertEquals("PEDAGIO=250.00", vPrest.getComp().get(1).getXNome() + "=" + vPrest.getComp().get(1).getVComp());

        TProtCTe.InfProt prot = cte.getProtCTe().getInfProt();
        // Status "100" means the situation text held AUTORIZADA but not CANCELADA. "P" means it
        // held "produção".
        assertEquals(CHAVE + "|135190000000002|100|P|2.00", String.join("|", prot.getChCTe(), prot.getNProt(),
                prot.getCStat(), prot.getTpAmb(), cte.getProtCTe().getVersao()));
        // Only the first 19 characters are compared, since the rest is the default time zone's
        // offset.
        assertEquals("2019-01-10T08:35:10", prot.getDhRecbto().toXMLFormat().substring(0, 19));

        // With false, no components are read.
        assertTrue(conhecimento(false).getCTe().getInfCte().getVPrest().getComp().isEmpty());
    }

    @Test
    void paginaQueNaoEConhecimentoDaErro() {
        // The expected text is the one also raised by the NF-e and company lookups.
        Exception ex = assertThrows(Exception.class,
                () -> new ConsultaSituacaoCTe().htmlToNfe("<html><body><div id=\"aba_nft_0\"></div></body></html>", true));
        assertEquals("Erro ao Consultar NF-e. Verifique a chave de acesso, o caracter digitado e tente novamente.\n"
                + " Caso persista o erro consulte a chave de acesso no site da sefaz.", ex.getMessage());
    }
}
