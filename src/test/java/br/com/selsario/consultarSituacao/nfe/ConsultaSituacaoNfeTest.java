/*
 * Parses the saved NF-e page /nfe.html into a TNfeProc and checks it in three steps. First,
 * without items: header, emitter, recipient, totals, transport, additional data and protocol.
 * Second, the items with their taxes. Third, the null and error results for other pages. Values
 * are compared as strings in the exact form the parser leaves them, so a change of decimal places
 * or separators breaks these checks. The whole class runs under the pt-BR default locale.
 */
package br.com.selsario.consultarSituacao.nfe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.selsario.gwnfe.jaxb.leiaute.nfe.TNFe;
import br.com.selsario.gwnfe.jaxb.leiaute.nfe.TNfeProc;
import br.com.selsario.gwnfe.jaxb.leiaute.nfe.TProtNFe;
import br.com.selsario.gwnfe.jaxb.leiaute.nfe.TUf;
import br.com.selsario.gwnfe.jaxb.leiaute.nfe.TUfEmi;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConsultaSituacaoNfeTest {

    /**
     * Must equal the key held on /nfe.html.
     */
    private static final String CHAVE = "35190112345678000190550010000001231000000123";
    private static Locale padrao;

    /**
     * Set once for the class and undone in restaurarLocale, since the default locale is shared by
     * the whole JVM.
     */
    @BeforeAll
    static void localeBrasileiro() {
        padrao = Locale.getDefault();
        Locale.setDefault(new Locale("pt", "BR"));
    }

    @AfterAll
    static void restaurarLocale() {
        Locale.setDefault(padrao);
    }

    /**
     * Reads a classpath resource as UTF-8. A missing resource gives a null stream and fails on
     * readAllBytes.
     */
    static String pagina(String nome) throws Exception {
        return new String(ConsultaSituacaoNfeTest.class.getResourceAsStream(nome).readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * carregarDET false leaves the item list empty; true fills it.
     */
    private static TNfeProc nota(boolean carregarDET) throws Exception {
        NotaFiscalEletronica nfe = (NotaFiscalEletronica) new ConsultaSituacaoNfe().htmlToNfe(pagina("/nfe.html"), carregarDET).getInfRet();
        return nfe.getNfeProc();
    }

    @Test
    void paginaViraNotaSemItens() throws Exception {
        // Without items, every other part of the note is still filled.
        TNfeProc proc = nota(false);
        TNFe.InfNFe inf = proc.getNFe().getInfNFe();
        assertEquals("NFe" + CHAVE, inf.getId());
        assertEquals("2.00", proc.getVersao());
        assertTrue(inf.getDet().isEmpty());

        // These dates keep only yyyy-MM-dd, unlike the CT-e's date and time.
        assertEquals("55|1|123|2019-01-10|2019-01-11", String.join("|", inf.getIde().getMod(), inf.getIde().getSerie(),
                inf.getIde().getNNF(), inf.getIde().getDEmi(), inf.getIde().getDSaiEnt()));

        TNFe.InfNFe.Emit emit = inf.getEmit();
        // The CNPJ is reduced to digits, while names stay as shown.
        assertEquals("12345678000190|123456789110|Emitente Ltda|Emitente|3", String.join("|", emit.getCNPJ(), emit.getIE(),
                emit.getXNome(), emit.getXFant(), emit.getCRT()));
        assertEquals("Rua A|100|FUNDOS|Centro|01234567|3550308|Sao Paulo|1058|BRASIL|1123456789", String.join("|",
                emit.getEnderEmit().getXLgr(), emit.getEnderEmit().getNro(), emit.getEnderEmit().getXCpl(),
                emit.getEnderEmit().getXBairro(), emit.getEnderEmit().getCEP(), emit.getEnderEmit().getCMun(),
                emit.getEnderEmit().getXMun(), emit.getEnderEmit().getCPais(), emit.getEnderEmit().getXPais(),
                emit.getEnderEmit().getFone()));
        // The emitter's state is a TUfEmi, while the other parties use TUf.
        assertEquals(TUfEmi.SP, emit.getEnderEmit().getUF());

        TNFe.InfNFe.Dest dest = inf.getDest();
        assertEquals("12345678909|Jose Destinatario|987654321000|Av B|200|BL 2|3304557|Rio de Janeiro", String.join("|",
                dest.getCPF(), dest.getXNome(), dest.getIE(), dest.getEnderDest().getXLgr(), dest.getEnderDest().getNro(),
                dest.getEnderDest().getXCpl(), dest.getEnderDest().getCMun(), dest.getEnderDest().getXMun()));
        assertEquals(TUf.RJ, dest.getEnderDest().getUF());

        TNFe.InfNFe.Total.ICMSTot tot = inf.getTotal().getICMSTot();
        // Totals carry a decimal point and two places.
        assertEquals("100.00|18.00|1800.00|54.00|1600.00|10.00|1664.00", String.join("|", tot.getVBC(), tot.getVICMS(),
                tot.getVBCST(), tot.getVST(), tot.getVProd(), tot.getVFrete(), tot.getVNF()));

        TNFe.InfNFe.Transp transp = inf.getTransp();
        TNFe.InfNFe.Transp.Transporta transporta = transp.getTransporta();
        // The carrier's CNPJ and IE keep digits only, as the emitter's do.
        assertEquals("0|98765432000110|987654321|Transportes Ltda|Rua C, 300|Campinas", String.join("|", transp.getModFrete(),
                transporta.getCNPJ(), transporta.getIE(), transporta.getXNome(), transporta.getXEnder(), transporta.getXMun()));
        assertEquals(TUf.SP, transporta.getUF());
        assertEquals("ABC1234", transp.getVeicTransp().getPlaca());
        assertEquals(TUf.SP, transp.getVeicTransp().getUF());
        // Trailers form a list; only the first one's plate and state are checked.
        assertEquals("XYZ9876", transp.getReboque().get(0).getPlaca());
        assertEquals(TUf.PR, transp.getReboque().get(0).getUF());
        TNFe.InfNFe.Transp.Vol vol = transp.getVol().get(0);
        // The volume count keeps its comma, while the weights use a point with three places.
        assertEquals("2,00|CAIXA|ACME|1234.500|1300.000", String.join("|", vol.getQVol(), vol.getEsp(), vol.getMarca(),
                vol.getPesoL(), vol.getPesoB()));

        TNFe.InfNFe.InfAdic adic = inf.getInfAdic();
        assertEquals("Pedido 55", adic.getInfCpl());
        assertEquals("Nota do fisco", adic.getInfAdFisco());
        // Each observation list holds field and text pairs; only the first entry is checked.
        assertEquals("Vendedor=Ana", adic.getObsCont().get(0).getXCampo() + "=" + adic.getObsCont().get(0).getXTexto());
        assertEquals("Regime=Especial", adic.getObsFisco().get(0).getXCampo() + "=" + adic.getObsFisco().get(0).getXTexto());

        TProtNFe prot = proc.getProtNFe();
        TProtNFe.InfProt infProt = prot.getInfProt();
        // Status "100" with "P" for the environment, as in the CT-e case.
        assertEquals("135190000000001|100|P|" + CHAVE + "|2.00", String.join("|", infProt.getNProt(), infProt.getCStat(),
                infProt.getTpAmb(), infProt.getChNFe(), prot.getVersao()));
        // Only the date part is compared, since the rest depends on the default time zone.
        assertEquals("2019-01-10", infProt.getDhRecbto().toXMLFormat().substring(0, 10));
        // The digest holds the bytes that the page's base64 text encodes.
        assertEquals("LXZ9FcKUEDYtxNPX7/H9Pj+wsl8=", Base64.getEncoder().encodeToString(infProt.getDigVal()));
    }

    @Test
    void paginaComItensPreencheDet() throws Exception {
        List<TNFe.InfNFe.Det> itens = nota(true).getNFe().getInfNFe().getDet();
        // Two items come back with true, where paginaViraNotaSemItens saw none with false.
        assertEquals(2, itens.size());
        TNFe.InfNFe.Det det1 = itens.get(0);
        TNFe.InfNFe.Det det2 = itens.get(1);

        TNFe.InfNFe.Det.Prod prod = det1.getProd();
        // Quantity, value and unit value come out in three different forms: "4", "100,00" and
        // "25.0".
        assertEquals("1|P1|PARAFUSO|4|UN|100,00|25.0|73181500|5102", String.join("|", det1.getNItem(), prod.getCProd(),
                prod.getXProd(), prod.getQCom(), prod.getUCom(), prod.getVProd(), prod.getVUnCom(), prod.getNCM(), prod.getCFOP()));
        // Item 1 fills the ICMS00 group.
        TNFe.InfNFe.Det.Imposto.ICMS.ICMS00 icms00 = det1.getImposto().getICMS().getICMS00();
        assertEquals("0|00|3|100.00|18.00|18.00", String.join("|", icms00.getOrig(), icms00.getCST(), icms00.getModBC(),
                icms00.getVBC(), icms00.getPICMS(), icms00.getVICMS()));
        TNFe.InfNFe.Det.Imposto.PIS.PISAliq pis = det1.getImposto().getPIS().getPISAliq();
        assertEquals("01|100.00|1.65|1.65", String.join("|", pis.getCST(), pis.getVBC(), pis.getPPIS(), pis.getVPIS()));
        TNFe.InfNFe.Det.Imposto.COFINS.COFINSAliq cofins = det1.getImposto().getCOFINS().getCOFINSAliq();
        assertEquals("01|100.00|7.60|7.60", String.join("|", cofins.getCST(), cofins.getVBC(), cofins.getPCOFINS(),
                cofins.getVCOFINS()));

        assertEquals("2|P2|PORCA|750.0000", String.join("|", det2.getNItem(), det2.getProd().getCProd(),
                det2.getProd().getXProd(), det2.getProd().getVUnCom()));
        // Item 2 fills ICMS10 and, as the next line checks, leaves ICMS00 null, so each item
        // carries only its own group.
        TNFe.InfNFe.Det.Imposto.ICMS.ICMS10 icms10 = det2.getImposto().getICMS().getICMS10();
        assertNull(det2.getImposto().getICMS().getICMS00());
        // The ten values include the substitution base, rate and amount after the ordinary ones.
        assertEquals("1|10|0|1500.00|12.00|180.00|4|1800.00|18.00|54.00", String.join("|", icms10.getOrig(), icms10.getCST(),
                icms10.getModBC(), icms10.getVBC(), icms10.getPICMS(), icms10.getVICMS(), icms10.getModBCST(),
                icms10.getVBCST(), icms10.getPICMSST(), icms10.getVICMSST()));
        // Item 2 has no COFINS box: it carries none of item 1's values.
        assertNull(det2.getImposto().getCOFINS().getCOFINSAliq().getVCOFINS());
    }

    @Test
    void paginaSemAbaDaNotaDaNuloEPaginaQuebradaDaErro() throws Exception {
        // A page without the "aba_nft_0" tab gives a null result rather than an error.
        assertNull(new ConsultaSituacaoNfe().htmlToNfe("<html><body>Sem nota</body></html>", false).getInfRet());
        // A page with the tab but none of its content raises an error instead.
        Exception ex = assertThrows(Exception.class,
                () -> new ConsultaSituacaoNfe().htmlToNfe("<div id=\"aba_nft_0\"></div>", false));
        assertTrue(ex.getMessage().startsWith("Erro ao Consultar NF-e. Verifique a chave de acesso"));
    }
}
