/*
 * Reads a saved HTML look-up page from the path in the second argument and turns it into an NF-e,
 * a CT-e or company data, depending on the first argument. The parsing goes through
 * ConsultaSituacaoNfe, ConsultaSituacaoCTe or ConsultaSituacaoPessoa, and a few fields are printed
 * to standard output. Each branch reaches its object through getInfRet and casts it to the
 * concrete type. Both arguments are required. Any first argument other than "nfe" or "cte" takes
 * the company branch.
 */
import br.com.selsario.consultarSituacao.cte.ConhecimentoEletronico;
import br.com.selsario.consultarSituacao.cte.ConsultaSituacaoCTe;
import br.com.selsario.consultarSituacao.nfe.ConsultaSituacaoNfe;
import br.com.selsario.consultarSituacao.nfe.NotaFiscalEletronica;
import br.com.selsario.consultarSituacao.pessoa.ConsultaSituacaoPessoa;
import br.com.selsario.consultarSituacao.pessoa.PessoaJuridica;
import br.com.selsario.gwcte.jaxb.v200.TCTe;
import br.com.selsario.gwnfe.jaxb.leiaute.nfe.TNFe;
import br.com.selsario.gwnfe.jaxb.leiaute.nfe.TNfeProc;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Reads a saved look-up page and prints the main fields: java ... examples/Consulta.java nfe|cte|cnpj PAGE.html
 */
public class Consulta {

    public static void main(String[] args) throws Exception {
        // The file is decoded as UTF-8, so accented labels and values in the saved page must be
        // stored in that encoding.
        String html = Files.readString(Path.of(args[1]), StandardCharsets.UTF_8);
        switch (args[0]) {
            case "nfe": {
                // Passing true makes the parser load the items, which the loop below prints; with
                // false the getDet list would be empty.
                TNfeProc proc = ((NotaFiscalEletronica) new ConsultaSituacaoNfe().htmlToNfe(html, true).getInfRet()).getNfeProc();
                TNFe.InfNFe inf = proc.getNFe().getInfNFe();
                // The access key is taken from the protocol part, not from the note's own id,
                // which carries an "NFe" prefix.
                System.out.println("Chave: " + proc.getProtNFe().getInfProt().getChNFe() + "  Numero: " + inf.getIde().getNNF());
                System.out.println("Emitente: " + inf.getEmit().getXNome() + "  Destinatario: " + inf.getDest().getXNome());
                System.out.println("Total: " + inf.getTotal().getICMSTot().getVNF() + "  Protocolo: "
                        + proc.getProtNFe().getInfProt().getNProt() + "  Situacao: " + proc.getProtNFe().getInfProt().getCStat());
                for (TNFe.InfNFe.Det det : inf.getDet()) {
                    System.out.println("  Item " + det.getNItem() + ": " + det.getProd().getXProd() + " " + det.getProd().getVProd());
                }
                break;
            }
            case "cte": {
                // The CT-e class also names its parser htmlToNfe. Passing true also loads the
                // service value components, which this branch does not print.
                ConhecimentoEletronico cte = (ConhecimentoEletronico) new ConsultaSituacaoCTe().htmlToNfe(html, true).getInfRet();
                TCTe.InfCte inf = cte.getCTe().getInfCte();
                System.out.println("Chave: " + cte.getProtCTe().getInfProt().getChCTe() + "  Numero: " + inf.getIde().getNCT());
                System.out.println("Emitente: " + inf.getEmit().getXNome() + "  Remetente: " + inf.getRem().getXNome()
                        + "  Destinatario: " + inf.getDest().getXNome());
                System.out.println("Total: " + inf.getVPrest().getVTPrest() + "  Protocolo: " + cte.getProtCTe().getInfProt().getNProt());
                break;
            }
            default: {
                // Reached for "cnpj" and for any other first argument.
                PessoaJuridica pj = (PessoaJuridica) new ConsultaSituacaoPessoa().htmlToPessoa(html).getInfRet();
                System.out.println(pj.getRazaoSocial() + " - " + pj.getLogradouro() + ", " + pj.getNumero() + " - "
                        + pj.getMunicipio() + "/" + pj.getUf() + " CEP " + pj.getCep());
            }
        }
    }
}
