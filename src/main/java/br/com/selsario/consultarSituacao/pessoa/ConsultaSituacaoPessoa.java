/*
 * Parses an HTML result page for a company lookup into a PessoaJuridica, wrapped in a
 * RetornoConsultaSituacaoPJ. An error page is detected first. Otherwise every table cell is
 * scanned, and its label decides which field receives the rest of the cell's text. Any failure
 * during parsing, including the detected error page, is logged and replaced by one generic
 * exception message.
 */
package br.com.selsario.consultarSituacao.pessoa;

import br.com.selsario.consultarSituacao.ConsultaSituacao;
import br.com.selsario.consultarSituacao.RetornoConsultaSituacao;
import br.com.selsario.exception.ExcecaoConsultaSituacao;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class ConsultaSituacaoPessoa implements ConsultaSituacao {

    private static final Logger LOG = LogManager.getLogger(ConsultaSituacaoPessoa.class);
    /**
     * Message for every exception that leaves htmlToPessoa, whatever the underlying cause.
     */
    private static final String msgErro1 = "Erro ao Consultar NF-e. Verifique a chave de acesso, o caracter digitado e tente novamente.\n Caso persista o erro consulte a chave de acesso no site da sefaz.".intern();

    public RetornoConsultaSituacao htmlToPessoa(String html) throws Exception {
        try {
            Document document = Jsoup.parse(html);
            // Raises ExcecaoConsultaSituacao carrying the text of the help link. The catch block
            // below catches it too, so callers only ever see msgErro1.
            if (document.html().indexOf("Erro na Consulta") >= 0) {
                throw new ExcecaoConsultaSituacao(document.getElementsByAttributeValue("href", "Cnpjreva_AjudaCNPJ.asp").text());
            }
            PessoaJuridica pessoa = new PessoaJuridica();
            // The else-if chain is ordered, and a cell matches only the first label it contains.
            // For example, a cell reading "NÚMERO 123" sets numero to "123". A cell holding both
            // "LOGRADOURO" and "NÚMERO" fills only logradouro.
            for (Element td : document.getElementsByTag("td")) {
                // Asterisks and the literal "undefined" are removed before matching, so they never
                // appear in stored values.
                String txtCompleto = td.text().replaceAll("\\*", "").replaceAll("undefined", "");
                if (txtCompleto.indexOf("NOME EMPRESARIAL") >= 0) {
                    pessoa.setRazaoSocial(txtCompleto.replace("NOME EMPRESARIAL", "").trim());
                } else if (txtCompleto.indexOf("TÍTULO DO ESTABELECIMENTO (NOME DE FANTASIA)") >= 0) {
                    pessoa.setNomeFantasia(txtCompleto.replace("TÍTULO DO ESTABELECIMENTO (NOME DE FANTASIA)", "").trim());
                } else if (txtCompleto.indexOf("LOGRADOURO") >= 0) {
                    pessoa.setLogradouro(txtCompleto.replace("LOGRADOURO", "").trim());
                } else if (txtCompleto.indexOf("NÚMERO") >= 0) {
                    pessoa.setNumero(txtCompleto.replace("NÚMERO", "").trim());
                } else if (txtCompleto.indexOf("COMPLEMENTO") >= 0) {
                    pessoa.setComplemento(txtCompleto.replace("COMPLEMENTO", "").trim());
                } else if (txtCompleto.indexOf("CEP") >= 0) {
                    pessoa.setCep(txtCompleto.replace("CEP", "").trim());
                } else if (txtCompleto.indexOf("BAIRRO") >= 0) {
                    // The test looks for "BAIRRO", but only the full label "BAIRRO/DISTRITO" is
                    // stripped. A cell with a different suffix therefore keeps its label text.
                    pessoa.setBairro(txtCompleto.replace("BAIRRO/DISTRITO", "").trim());
                } else if (txtCompleto.indexOf("MUNICÍPIO") >= 0) {
                    pessoa.setMunicipio(txtCompleto.replace("MUNICÍPIO", "").trim());
                } else if (txtCompleto.indexOf("UF") >= 0) {
                    pessoa.setUf(txtCompleto.replace("UF", "").trim());
                }
            }
            return new RetornoConsultaSituacaoPJ(pessoa);
        } catch (Exception ex) {
            // The original exception is logged with its stack trace before being discarded in
            // favour of the generic message.
            LOG.error(ex, ex);
            throw new Exception(msgErro1);
        }
    }
}
