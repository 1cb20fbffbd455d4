/*
 * Turns the jsoup document of a CT-e query page into a ConhecimentoEletronico that holds the CT-e
 * and its authorization protocol. doCTe first creates the empty object tree and then fills it part
 * by part. The header box of "conteudoDinamico" gives the key and version, box 0 of "aba_cte_0"
 * the identification, box 1 the protocol, and "aba_cte_1" to "aba_cte_4" the emitter, sender,
 * recipient and service values. Every part goes through lerBox, which flattens a box into a
 * label-to-span map, and then through a switch on the label; labels not named in a switch are
 * ignored. The carregarDET flag is fixed at construction and decides whether the value components
 * are read.
 */
package br.com.selsario.consultarSituacao.cte;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.exception.ExcecaoConsultaSituacao;
import br.com.selsario.gwcte.jaxb.v200.TCTe;
import br.com.selsario.gwcte.jaxb.v200.TProtCTe;

import java.text.ParseException;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Builds a ConhecimentoEletronico from the HTML page of a CT-e query. Like the NF-e page, it is split
 * into tabs "aba_cte_0" to "aba_cte_4", and every field is a cell holding a label and a span.
 */
public class HtmlToCTeSoupV3 {

	/**
	 * Used only to log a failure in doCTe before it is rethrown.
	 */
	private static final Logger LOG = LogManager.getLogger(HtmlToCTeSoupV3.class);

	/**
	 * When false, the components of the service value are not read.
	 */
	private boolean carregarDET;

	public HtmlToCTeSoupV3(boolean carregarDET) {
		this.carregarDET = carregarDET;
	}

	/**
	 * Returns null when there is no document or no "aba_cte_0" tab. Any failure while building is
	 * logged and rethrown as ExcecaoConsultaSituacao carrying only the message.
	 */
	public ConhecimentoEletronico doCTe(Document doc) throws ExcecaoConsultaSituacao {
		// Stays null when the page has no CT-e tab, for example a page built around the NF-e tab
		// "aba_nft_0".
		ConhecimentoEletronico cte = null;
		if (doc != null && doc.getElementById("aba_cte_0") != null) {
			try {
				// The whole tree is attached before any parsing. This lets doProtCTe fill the
				// infProt already hung under getProtCTe() instead of returning a new one.
				cte = new ConhecimentoEletronico();
				TCTe.InfCte infCte = new TCTe.InfCte();
				TProtCTe.InfProt infProt = new TProtCTe.InfProt();
				cte.setCTe(new TCTe());
				cte.getCTe().setInfCte(infCte);
				cte.setProtCTe(new TProtCTe());
				cte.getProtCTe().setInfProt(infProt);

				// A missing element or box, here or in any later step, throws from lerBox and
				// leaves through the catch as ExcecaoConsultaSituacao.
				for (Map.Entry<String, String> campo : lerBox(doc.getElementById("conteudoDinamico"), 0).entrySet()) {
					String span = campo.getValue();
					switch (campo.getKey()) {
						case "Chave de Acesso":
							// The page prints the key in spaced groups. Removing the spaces turns
							// "1234 5678" into the key "12345678" and the id "CTe12345678".
							infCte.setId("CTe" + span.replaceAll(" ", ""));
							infProt.setChCTe(span.replaceAll(" ", ""));
							break;
						case "Versão XML":
							// The one version text is copied to the CT-e data, to the protocol and
							// to the wrapper.
							infCte.setVersao(span);
							cte.getProtCTe().setVersao(span);
							cte.setVersao(span);
							break;
					}
				}
				// Identification and protocol both come from "aba_cte_0", from its first and
				// second box.
				infCte.setIde(doIde(doc));
				doProtCTe(doc, infProt);
				infCte.setEmit(doEmit(doc));
				infCte.setRem(doRem(doc));
				infCte.setDest(doDest(doc));
				infCte.setVPrest(doVPrest(doc));
			} catch (Exception ex) {
				LOG.error(ex, ex);
				throw new ExcecaoConsultaSituacao(ex.getMessage());
			}
		}
		return cte;
	}

	private TCTe.InfCte.Ide doIde(Document doc) throws ParseException {
		TCTe.InfCte.Ide ide = new TCTe.InfCte.Ide();
		for (Map.Entry<String, String> campo : lerBox(doc.getElementById("aba_cte_0"), 0).entrySet()) {
			String span = campo.getValue();
			switch (campo.getKey()) {
				case "Modelo":                ide.setMod(span); break;
				case "Série":                 ide.setSerie(span); break;
				case "Número":                ide.setNCT(span); break;
				// The date is parsed with the page's "dd/MM/yyyy HH:mm:ss" pattern and written
				// back as "yyyy-MM-dd'T'HH:mm:ss". Text in another shape throws ParseException,
				// which doCTe turns into ExcecaoConsultaSituacao.
				case "Data de Emissão":       ide.setDhEmi(Apoio.getFormatData(Apoio.getFormatData(span, "dd/MM/yyyy HH:mm:ss"), "yyyy-MM-dd'T'HH:mm:ss")); break;
				case "CFOP":                  ide.setCFOP(span); break;
				case "Natureza da Operação":  ide.setNatOp(span); break;
			}
		}
		return ide;
	}

	private void doProtCTe(Document doc, TProtCTe.InfProt infProt) throws ParseException, DatatypeConfigurationException {
		for (Map.Entry<String, String> campo : lerBox(doc.getElementById("aba_cte_0"), 1).entrySet()) {
			String span = campo.getValue();
			switch (campo.getKey()) {
				case "Protocolo":
					infProt.setNProt(span);
					break;
				case "Data Autorização":
					GregorianCalendar c = new GregorianCalendar();
					c.setTime(Apoio.getFormatData(span, "dd/MM/yyyy HH:mm:ss"));
					// The calendar takes the JVM's default time zone, so the XML value carries
					// that zone's offset.
					infProt.setDhRecbto(DatatypeFactory.newInstance().newXMLGregorianCalendar(c));
					break;
				case "Situação Atual":
					// CANCELADA is tested first, so a text holding both words gives "200". A text
					// holding neither leaves cStat unset.
					if (span.contains("CANCELADA")) {
						infProt.setCStat("200");
					} else if (span.contains("AUTORIZADA")) {
						infProt.setCStat("100");
					}
					// Any text without "produção" gives "H", whatever the status.
					infProt.setTpAmb(span.contains("produção") ? "P" : "H");
					break;
			}
		}
	}

	private TCTe.InfCte.Emit doEmit(Document doc) {
		TCTe.InfCte.Emit emit = new TCTe.InfCte.Emit();
		for (Map.Entry<String, String> campo : lerBox(doc.getElementById("aba_cte_1"), 0).entrySet()) {
			String span = campo.getValue();
			switch (campo.getKey()) {
				// The pattern \D drops every non-digit, so "12.345.678/0001-90" becomes
				// "12345678000190".
				case "CNPJ":                 emit.setCNPJ(span.replaceAll("\\D", "")); break;
				case "Inscrição Estadual":   emit.setIE(span); break;
				case "Nome / Razão Social":  emit.setXNome(span); break;
				case "Nome Fantasia":        emit.setXFant(span); break;
			}
		}
		return emit;
	}

	private TCTe.InfCte.Rem doRem(Document doc) {
		TCTe.InfCte.Rem rem = new TCTe.InfCte.Rem();
		for (Map.Entry<String, String> campo : lerBox(doc.getElementById("aba_cte_2"), 0).entrySet()) {
			String span = campo.getValue();
			switch (campo.getKey()) {
				// Sender and recipient carry either a CNPJ or a CPF, whichever label the tab
				// shows; both are filled if both labels appear.
				case "CNPJ":                 rem.setCNPJ(span.replaceAll("\\D", "")); break;
				case "CPF":                  rem.setCPF(span.replaceAll("\\D", "")); break;
				case "Nome / Razão Social":  rem.setXNome(span); break;
			}
		}
		return rem;
	}

	private TCTe.InfCte.Dest doDest(Document doc) {
		TCTe.InfCte.Dest dest = new TCTe.InfCte.Dest();
		for (Map.Entry<String, String> campo : lerBox(doc.getElementById("aba_cte_3"), 0).entrySet()) {
			String span = campo.getValue();
			switch (campo.getKey()) {
				case "CNPJ":                 dest.setCNPJ(span.replaceAll("\\D", "")); break;
				case "CPF":                  dest.setCPF(span.replaceAll("\\D", "")); break;
				case "Nome / Razão Social":  dest.setXNome(span); break;
			}
		}
		return dest;
	}

	private TCTe.InfCte.VPrest doVPrest(Document doc) {
		TCTe.InfCte.VPrest vPrest = new TCTe.InfCte.VPrest();
		for (Map.Entry<String, String> campo : lerBox(doc.getElementById("aba_cte_4"), 0).entrySet()) {
			String span = campo.getValue();
			switch (campo.getKey()) {
				// Both values go through numero, so "1.250,00" is stored as "1250.00".
				case "Valor Total da Prestação do Serviço":  vPrest.setVTPrest(numero(span)); break;
				case "Valor a Receber":                      vPrest.setVRec(numero(span)); break;
			}
		}
		// Components are read only when the constructor asked for them; the header row is skipped.
		if (carregarDET) {
			// Inside "aba_cte_4", matches the rows of the table that directly follows the legend
			// whose own text contains that title.
			for (Element row : doc.select("#aba_cte_4 legend:containsOwn(Componentes do Valor da Prestação) + table tr:not(:first-child)")) {
				Elements span = row.select("span");
				TCTe.InfCte.VPrest.Comp comp = new TCTe.InfCte.VPrest.Comp();
				// The first span of a row is the component name and the last span is its value. A
				// row with a single span takes both from it, and a row with no span fails on
				// first().
				comp.setXNome(span.first().text());
				comp.setVComp(numero(span.last().text()));
				vPrest.getComp().add(comp);
			}
		}
		return vPrest;
	}

	/**
	 * Reads the label and span of every cell of the box at position index inside elemento, removing
	 * the literal text "undefined" as the NF-e parser does. Cells without a label are skipped.
	 */
	private Map<String, String> lerBox(Element elemento, int index) {
		Map<String, String> campos = new LinkedHashMap<>();
		// get(index) throws when the element has fewer boxes. getElementsByTag returns every
		// nested td, and text() joins all labels or spans of a cell with spaces.
		for (Element td : elemento.getElementsByClass("box").get(index).getElementsByTag("td")) {
			String label = td.getElementsByTag("label").text().trim().replace("undefined", "");
			if (!label.isEmpty()) {
				// A repeated label overwrites the earlier value but keeps its first position in
				// the LinkedHashMap.
				campos.put(label, td.getElementsByTag("span").text().trim().replace("undefined", ""));
			}
		}
		return campos;
	}

	/**
	 * Brazilian number to a decimal point: "1.234,56" becomes "1234.56".
	 */
	private String numero(String valor) {
		// Dots are removed before commas become dots. The other order would also strip the new
		// decimal point.
		return valor.replace(".", "").replace(",", ".");
	}
}
