/*
 * Turns a jsoup-parsed HTML page showing an electronic invoice (NF-e) into the JAXB objects of the
 * NF-e layout, wrapped in a NotaFiscalEletronica. doNFe is the entry point. It builds the invoice
 * through doInfNFe, which reads the access key and version and then calls one reader per page tab
 * ("aba_nft_0" to "aba_nft_7"). Each reader pairs the label text of a table cell with the span
 * text of the same cell. doNFe then builds the protocol with doProtNfe and copies the key and
 * version into it. Free text is filtered with the REGRA_* patterns, and Brazilian numbers are
 * rewritten by dropping "." and turning "," into ".".
 */
package br.com.selsario.consultarSituacao.nfe;

import br.com.selsario.eutil.Apoio;
import br.com.selsario.exception.ExcecaoConsultaSituacao;
import br.com.selsario.gwnfe.jaxb.leiaute.nfe.TEnderEmi;
import br.com.selsario.gwnfe.jaxb.leiaute.nfe.TEndereco;
import br.com.selsario.gwnfe.jaxb.leiaute.nfe.TNFe;
import br.com.selsario.gwnfe.jaxb.leiaute.nfe.TNfeProc;
import br.com.selsario.gwnfe.jaxb.leiaute.nfe.TProtNFe;
import br.com.selsario.gwnfe.jaxb.leiaute.nfe.TUf;
import br.com.selsario.gwnfe.jaxb.leiaute.nfe.TUfEmi;
import br.com.selsario.gwnfe.jaxb.leiaute.nfe.TVeiculo;

import java.text.ParseException;
import java.util.Base64;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;

/**
 * The only instance state is the carregarDET flag, and each call builds new objects, so one
 * instance can convert any number of pages.
 */
public class HtmlToNfeVJSoup implements HtmlToNFeImp {
    
    /**
     * Receives the exceptions caught in doNFe, in the per-cell loop of doProtNfe and in doInfAdic.
     */
    private static final Logger LOG = LogManager.getLogger(HtmlToNfeVJSoup.class);
    
    /**
     * Matches a single character that is a visible ASCII character or a plain space. aplicarRegra
     * drops every other character, so tabs, line breaks and accented letters disappear: "Rua São
     * João\t" becomes "Rua So Joo".
     */
    private static final String REGRA_TEXTO = "[\\p{Graph}]|[ ]";
    /**
     * Matches a single ASCII digit, so filtering keeps only digits: "12.345.678/0001-90" becomes
     * "12345678000190".
     */
    private static final String REGRA_NUMEROS = "[\\p{Digit}]";
    
    /**
     * When false, doInfNFe never calls doDet, and the invoice comes back with an empty item (det)
     * list.
     */
    private boolean carregarDET;

    public HtmlToNfeVJSoup(boolean carregarDET) {
        this.carregarDET = carregarDET;
    }        
    
    
    /**
     * Returns null, without raising an error, when the document is null or has no "aba_nft_0"
     * element. Any exception raised while building the invoice is logged and rethrown as
     * ExcecaoConsultaSituacao carrying only the message. This includes runtime ones such as
     * IndexOutOfBoundsException for a missing box, NullPointerException, or
     * IllegalArgumentException from an unknown UF.
     */
    @Override
    public NotaFiscalEletronica doNFe(Document doc) throws ExcecaoConsultaSituacao {
        NotaFiscalEletronica nfe = null;
        // The wrapper is created before the check, but it reaches the caller only through the
        // NotaFiscalEletronica built inside the guarded block.
        TNfeProc tnfe = new TNfeProc();
        if (doc != null && doc.getElementById("aba_nft_0")!= null){
            try {
                nfe = new NotaFiscalEletronica(tnfe);
                // The whole invoice is parsed first. A failure here stops the conversion before
                // any protocol data is read.
                nfe.getNfeProc().setNFe(doTNFe(doc));
                nfe.getNfeProc().setProtNFe(doProtNfe(doc));
                // Must run after setNFe and setProtNFe, because it reads the Id from the NFe and
                // writes into the protocol. Example: Id "NFe1234" gives chNFe "1234".
                nfe.getNfeProc().getProtNFe().getInfProt().setChNFe(
                        nfe.getNfeProc().getNFe().getInfNFe().getId().replace("NFe","").replaceAll(" ", ""));            
                // The protocol and the outer proc both take the version read from the "Versão XML"
                // cell in doInfNFe. If that cell is absent, both stay null.
                nfe.getNfeProc().getProtNFe().setVersao(nfe.getNfeProc().getNFe().getInfNFe().getVersao());
                nfe.getNfeProc().setVersao(nfe.getNfeProc().getNFe().getInfNFe().getVersao());
            } catch (Exception ex) {
                LOG.error(ex, ex);
                throw new ExcecaoConsultaSituacao(ex.getMessage());
            }
        }        
        return nfe;
    }
    
    /**
     * Reads the authorization protocol from tab 0. The fifth fieldset (index 4) supplies the
     * protocol number, authorization date and current status, and the fourth (index 3) supplies
     * the digest. A tab with fewer fieldsets throws IndexOutOfBoundsException, which doNFe turns
     * into ExcecaoConsultaSituacao. The key (chNFe) and version are not set here; doNFe fills them
     * afterwards.
     */
    private TProtNFe doProtNfe(Document doc){
        
        TProtNFe protNFe = new TProtNFe();
        TProtNFe.InfProt p = new TProtNFe.InfProt();
        //------------------------- TAB 0 -------------------------------     
        //Dados da Nota Fiscal        
        Element elemento = doc.getElementById("aba_nft_0");      
        
        // The tag search covers all descendants, so nested fieldsets also count when the fifth one
        // is picked in document order.
        Element fieldset = elemento.getElementsByTag("fieldset").get(4);
        // getAllElements lists the fieldset itself and then every descendant in document order. A
        // table is therefore visited, and so is every element around or inside it.
        Iterator<Element> filhos = fieldset.getAllElements().iterator();
        // Counts the labelled cells seen so far. It is used as the column position in the row
        // below, which assumes that labels sit in one row and their values in the next row at the
        // same position. Example: if "Data Autorização" is the third labelled cell, index is 2 and
        // the date is read from child 2 of the following row.
        int index = 0;
        while(filhos.hasNext()){
            Element filho = filhos.next();
            // Only table elements are scanned cell by cell. Every other element goes to the status
            // test below.
            if(filho.is(new Evaluator.Tag("table"))){
                Elements rows = filho.getElementsByTag("tr");
                for (Element row : rows) {
                    Elements cells = row.getElementsByTag("td");
                    for (Element cell : cells){
                        try{
                            // Cells without a label are skipped and do not move index.
                            if (cell.getElementsByTag("label") != null && cell.getElementsByTag("label").size() > 0){
                                Element desc = cell.getElementsByTag("label").get(0);
                                // The events header cell is not read, but index is still advanced
                                // for it below.
                                if (!desc.text().equalsIgnoreCase("Eventos da NF-e")){
                                    if (desc.text().equalsIgnoreCase("Protocolo")){
                                        // The protocol number is looked up by id inside the cell.
                                        // val() returns the element's value attribute, so the
                                        // number comes from a form field rather than from the
                                        // visible text.
                                        if (cell.getElementById("nProt") != null){
                                            String valor = cell.getElementById("nProt").val();
                                            // Only the first non-blank protocol number is kept.
                                            // Later matches are ignored.
                                            if (p.getNProt() == null || p.getNProt().trim().equalsIgnoreCase("")){
                                                p.setNProt(valor);    
                                            }                                            
                                        }                                    
                                    }else if (desc.text().equalsIgnoreCase("Data Autorização")){
                                        // Takes the cell in the next row at the same position,
                                        // then re-parses its HTML and keeps only the visible text,
                                        // so any markup inside the cell is removed.
                                        String valor = cell.parent().nextElementSibling().child(index).outerHtml();   
                                        GregorianCalendar c = new GregorianCalendar();
                                        // The text is parsed with the day/month/year pattern. The
                                        // calendar, and so the resulting XMLGregorianCalendar,
                                        // uses the JVM default time zone.
                                        c.setTime( Apoio.getFormatData(Jsoup.parse(valor).text(), "dd/MM/yyyy") );
                                        // A DatatypeConfigurationException thrown here is caught
                                        // by the per-cell handler below, like any other failure in
                                        // this cell.
                                        XMLGregorianCalendar dataAutorizacao = DatatypeFactory.newInstance().newXMLGregorianCalendar(c);
                                        p.setDhRecbto(dataAutorizacao);
                                    }else if (desc.text().equalsIgnoreCase("Data Inclusão AN")){
                                        String valor = cell.parent().nextElementSibling().child(index).outerHtml();                                                                                        
                                    }                                                    
                                }
                                // Advances for every labelled cell, whether or not its label was
                                // recognised.
                                index++;
                            }
                        }catch(Exception ex){
                            LOG.error(ex, ex);
                        }
                    }
                }                
            }else if (filho.text().contains("Situação Atual")){
                // "CANCELADA" is tested first, so text containing both words yields "200". Text
                // with neither word leaves cStat unset.
                if (filho.text().contains("CANCELADA")){
                    p.setCStat("200");
                }else if (filho.text().contains("AUTORIZADA")){
                    p.setCStat("100");
                }   
                // The environment is "P" when "produção" appears anywhere in the element's text,
                // and "H" otherwise, including when the word is missing altogether.
                int indexProd = filho.text().indexOf("produção");
                p.setTpAmb((indexProd>=0) ? "P" : "H");
            }                        
        }
        
        //field 3
        fieldset = elemento.getElementsByTag("fieldset").get(3);
        // The fourth fieldset is walked the same way, this time only to find the digest value.
        // index restarts at zero for this pass.
        filhos = fieldset.getAllElements().iterator();
        index = 0;
        while(filhos.hasNext()){
            Element filho = filhos.next();
            if(filho.is(new Evaluator.Tag("table"))){
                Elements rows = filho.getElementsByTag("tr");
                for (Element row : rows) {
                    Elements cells = row.getElementsByTag("td");
                    for (Element cell : cells){
                        if (cell.getElementsByTag("label") != null && cell.getElementsByTag("label").size() > 0){
                            Element desc  = cell.getElementsByTag("label").get(0);
                            // This pass has no try block. A labelled cell without a span throws
                            // IndexOutOfBoundsException, which ends the whole conversion in doNFe.
                            Element valor = cell.getElementsByTag("span").get(0);
                            // Literal "undefined" text is stripped from every label and value read
                            // in this class before they are compared or stored.
                            String descricao = desc.text().trim().replace("undefined","");                                
                            if (descricao.equalsIgnoreCase("Digest Value da NF-e")) {
                                // The Digest Value is shown in base64 and kept as the bytes it
                                // encodes, once '.' and '-', which base64 does not use, are removed.
                                String tela = valor.text().replaceAll("\\.","").replaceAll("-", "").trim();                                
                                // Text that is still not valid base64 after cleaning makes decode
                                // throw IllegalArgumentException, which propagates to doNFe.
                                p.setDigVal(Base64.getDecoder().decode(tela));
                                // Leaves only the cell loop of the current row. Remaining rows and
                                // tables are still scanned, and a later digest cell would
                                // overwrite this one.
                                break;
                            } 
                            index++;
                        }
                    }
                }                
            }            
        }
        // The protocol is returned with whatever fields were found. Missing ones stay null.
        protNFe.setInfProt(p);
        return protNFe;
    }
    
    /**
     * ParseException from the date conversions in doIde passes straight through to doNFe.
     */
    private TNFe doTNFe(Document doc) throws ParseException, ExcecaoConsultaSituacao{  
        
        TNFe nfe = new TNFe();
        nfe.setInfNFe(doInfNFe(doc));       
        return nfe;
    }
    
    /**
     * Reads the access key and XML version from the first "box" element under "conteudoDinamico",
     * then fills each section from its own tab. The sections are independent, so their order does
     * not change any value. A missing "conteudoDinamico" or box throws NullPointerException, which
     * doNFe reports.
     */
    private TNFe.InfNFe doInfNFe(Document doc) throws ParseException{
        TNFe.InfNFe infNFe = new TNFe.InfNFe();
        Element conteudoDinamico = doc.getElementById("conteudoDinamico");
        Element tableBox = conteudoDinamico.getElementsByClass("box").first();
        
        String label = "";
        String span = "";
        
        // Elements.text() joins the texts of all labels (or spans) in a cell with spaces. A cell
        // without labels gives "", which matches no case.
        Elements rows = tableBox.getElementsByTag("td");
        for (Element tr : rows){
            label = tr.getElementsByTag("label").text().trim().replace("undefined", "");
            span = tr.getElementsByTag("span").text().trim().replace("undefined", "");
            
            // The switch needs an exact match. A label that differs by spacing, accent or case
            // leaves the field null.
            switch (label) {
                // Spaces are removed from the key, so "1234 5678" becomes the Id "NFe12345678".
                // doNFe strips the "NFe" prefix again to form chNFe.
                case "Chave de Acesso":   infNFe.setId("NFe" + span.replaceAll(" ","")); break;                    
                case "Versão XML":        infNFe.setVersao(span); break;                   
            }     
        }
        
        infNFe.setIde(doIde(doc));
        infNFe.setEmit(doEmit(doc)); 
        infNFe.setDest(doDest(doc));
        
        // Item lines are parsed only when the instance was created with carregarDET true.
        if (carregarDET) {
            doDet(doc, infNFe);
        }        
        infNFe.setTotal(doTotal(doc));
        infNFe.setTransp(doInfTransp(doc));
        infNFe.setInfAdic(doInfAdic(doc));        
        
        return infNFe;
    }
    
    /**
     * Reads complementary information and the taxpayer and tax-authority observations from tab 7.
     * Every selector picks the table placed right after a legend whose own text holds the heading.
     * The whole body sits in one try block, so this method never throws: on any failure it logs
     * and returns what it has filled so far.
     */
    private TNFe.InfNFe.InfAdic doInfAdic(Document doc){
        TNFe.InfNFe.InfAdic ad = new TNFe.InfNFe.InfAdic();
        TNFe.InfNFe.InfAdic.ObsCont obsCont = null;
        TNFe.InfNFe.InfAdic.ObsFisco obsFisco = null;
                
        Element tabObsCont = null;        
        Element tabObsAdcFisco = null;
        
        Elements tabObsContribuinte = null;   
        Elements tabObsFisco = null;
                
        try {
            // first() returns null when nothing matches, which is why the two single-value fields
            // are checked for null before use.
            tabObsCont = doc.select("#aba_nft_7 legend:containsOwn(Informações Complementares de Interesse do Contribuinte) + table div").first();
                    tabObsAdcFisco = doc.select("#aba_nft_7 legend:containsOwn(Informações Adicionais de Interesse do Fisco) + table span").first();
                            // tr:not(:first-child) skips the first row of each table, so only data
                            // rows are read.
                            tabObsContribuinte = doc.select("#aba_nft_7 legend:containsOwn(Observações do Contribuinte) + table tr:not(:first-child)");
                    tabObsFisco = doc.select("#aba_nft_7 legend:containsOwn(Observações do Fisco) + table tr:not(:first-child)");
            
            if (tabObsCont != null){
                ad.setInfCpl(tabObsCont.text());
            }
            
            if (tabObsAdcFisco != null) {
                ad.setInfAdFisco(tabObsAdcFisco.text());
            }
            
            if (tabObsContribuinte != null && tabObsContribuinte.size()>0){
                for (Element element : tabObsContribuinte) {
                    Elements span = element.select("span");                    
                    obsCont = new TNFe.InfNFe.InfAdic.ObsCont();
                    // The first span of a row gives the field name and the last gives its text.
                    // With a single span both are the same text. A row with no span makes first()
                    // null and throws, which ends the method and keeps only the rows already
                    // added.
                    obsCont.setXCampo(span.first().text());                    
                    obsCont.setXTexto(span.last().text());                    
                    ad.getObsCont().add(obsCont);
                }
            }
            
            if (tabObsFisco != null && tabObsFisco.size()>0){
                for (Element element : tabObsFisco) {
                    Elements span = element.select("span");
                    obsFisco = new TNFe.InfNFe.InfAdic.ObsFisco();
                    obsFisco.setXCampo(span.first().text());                    
                    obsFisco.setXTexto(span.last().text());                    
                    ad.getObsFisco().add(obsFisco);
                }
            }
        } catch (Exception ex) {
            LOG.error("Erro em InfNFe.InfAdic doInfAdic", ex);
        }
        
        return ad;
    }

    /**
     * Reads freight data from tab 5. Each fieldset is sorted by its heading text into freight
     * data, carrier, vehicle, trailer or volumes; if several fieldsets share a heading, the last
     * one wins. Only the trailer and volume sections, plus the carrier cells without a label,
     * tolerate cells that lack a label or span; elsewhere get(0) throws IndexOutOfBoundsException.
     * There is no try block, so such failures, and unknown UF texts, reach doNFe.
     */
    private TNFe.InfNFe.Transp doInfTransp(Document doc) throws ParseException{
        
        TNFe.InfNFe.Transp transp = new TNFe.InfNFe.Transp();
        TNFe.InfNFe.Transp.Transporta transporta = new TNFe.InfNFe.Transp.Transporta();
        TVeiculo vei = new TVeiculo();
        TVeiculo reb = new TVeiculo();        
        TNFe.InfNFe.Transp.Vol vol = null;
        
        // Starts with a detached Vol, so volume fields seen before the first "Quantidade" cell
        // have an object to go into. Only the Vol objects created at "Quantidade" are added to the
        // list.
        vol = new TNFe.InfNFe.Transp.Vol();
        
        Element aba = doc.getElementById("aba_nft_5");
        Element dadosTransporte = null;
        Element transportador = null;
        Element veiculo = null;
        Element reboque = null;
        Elements volumes = null;
        
        for (Element field : aba.getElementsByTag("fieldset")) {
            
              // The main heading uses class "titulo-aba" and the inner ones "titulo-aba-interna".
              // The tests run in this order, so a fieldset matching an earlier heading is never
              // tested against a later one.
              if (field.getElementsByClass("titulo-aba").text().contains("Dados do Transporte")) {
                    dadosTransporte = field.getElementsByClass("box").get(0);
              } else if (field.getElementsByClass("titulo-aba-interna").text().contains("Transportador")) {
                    transportador = field.getElementsByClass("box").get(0);
              } else if (field.getElementsByClass("titulo-aba-interna").text().contains("Veículo")) {
                    veiculo = field.getElementsByClass("box").get(0);
              } else if (field.getElementsByClass("titulo-aba-interna").text().contains("Reboque")) {
                    reboque = field.getElementsByClass("box").get(0);
              } else if (field.getElementsByClass("titulo-aba-interna").text().contains("Volumes")) {
                  // All boxes of the volumes fieldset are kept, one per volume. The other sections
                  // keep only their first box.
                  volumes = field.getElementsByClass("box");
              }
        }
        
        
        String label = "";
        String span = "";
        Elements rows;
        
        if (dadosTransporte != null) {
            
            rows = dadosTransporte.getElementsByTag("td");
            
            for (Element td : rows) {
                label = td.getElementsByTag("label").get(0).text().trim().replace("undefined", "");
                span = td.getElementsByTag("span").get(0).text().trim().replace("undefined", "");
                if (label.contains("Modalidade do Frete")) {
                    // Only the code before the first "-" is kept, cleaned by getValue, so "1 -
                    // texto" gives "1".
                    transp.setModFrete(getValue(span.split("-")[0]));
                }
            }
        }
        
             if (transportador != null) {
                rows = transportador.getElementsByTag("td");
                         
                for (Element td : rows) {

                    // Carrier cells that are empty or have no label are skipped. A cell that has a
                    // label still needs a span.
                    if (!td.html().equals("") && td.getElementsByTag("label").toArray().length > 0) {
                        
                        label = td.getElementsByTag("label").get(0).text().trim().replace("undefined", "");
                        span = td.getElementsByTag("span").get(0).text().trim().replace("undefined", "");
                        // The contains tests run in order, so a label is matched by the first
                        // phrase it contains.
                        if (label.contains("CNPJ")){
                            transporta.setCNPJ(aplicarRegra(span, REGRA_NUMEROS));
                        }else if (label.contains("CPF")){
                            transporta.setCPF(aplicarRegra(span, REGRA_NUMEROS));
                        }else if (label.contains("Inscrição Estadual")){
                            transporta.setIE(aplicarRegra(span, REGRA_NUMEROS));
                        }else if (label.contains("Razão Social / Nome")){
                            transporta.setXNome(aplicarRegra(span, REGRA_TEXTO));
                        }else if (label.contains("Endereço Completo")){
                            transporta.setXEnder(aplicarRegra(span, REGRA_TEXTO));
                        }else if (label.contains("Município")){
                            transporta.setXMun(aplicarRegra(span, REGRA_TEXTO));
                        }else if (label.contains("UF") && !span.equals("")) {
                                transporta.setUF(TUf.valueOf(aplicarRegra(span, REGRA_TEXTO)));
                        }               
                    }
                }
             }
        /***************** VEICULO ****************************/
        if (veiculo != null) {
            
            rows = veiculo.getElementsByTag("td");
            
            for (Element td : rows) {
                label = td.getElementsByTag("label").get(0).text().trim().replace("undefined", "");
                span = td.getElementsByTag("span").get(0).text().trim().replace("undefined", "");    
                if (label.contains("Placa")){
                    vei.setPlaca(aplicarRegra(span, REGRA_TEXTO));
                }else if (label.contains("UF")){
                    // Unlike the carrier, an empty UF here reaches TUf.valueOf and throws
                    // IllegalArgumentException.
                    vei.setUF(TUf.valueOf(aplicarRegra(span, REGRA_TEXTO)));
                }
            }
            // The vehicle is attached only when a "Veículo" fieldset exists, so veicTransp stays
            // null otherwise.
            transp.setVeicTransp(vei);
        }
        /*************** REBOQUE **************************************/
        if (reboque != null) {
            
            rows = reboque.getElementsByTag("td");
            
            for (Element td : rows) {
                label = td.getElementsByTag("label").get(0).text().trim().replace("undefined", "");
                span = td.getElementsByTag("span").get(0).text().trim().replace("undefined", "");            
                if (label.contains("Placa")){
                    reb.setPlaca(aplicarRegra(span, REGRA_TEXTO));
                }else if (label.contains("UF")){
                    reb.setUF(TUf.valueOf(aplicarRegra(span, REGRA_TEXTO)));
                }
            }
            // One trailer is added for the single "Reboque" fieldset kept, so the list holds at
            // most one entry.
            transp.getReboque().add(reb);
        }  
        /******************* VOLUME ************************************/
        if (volumes != null) {
            
          // Each box is one volume block, but a new Vol starts only at a "Quantidade" cell, not at
          // the box boundary.
          for (Element volume : volumes) {
            rows = volume.getElementsByTag("td");
        
          
            for (Element td : rows) {
                // Cells that lack either a label or a span are skipped here, unlike in the vehicle
                // and trailer loops.
                if (td.getElementsByTag("label").size() > 0 && td.getElementsByTag("span").size() > 0) {
                    label = td.getElementsByTag("label").get(0).text().trim().replace("undefined", "");
                    span = td.getElementsByTag("span").get(0).text().trim().replace("undefined", "");

                    // A "Quantidade" cell creates the Vol and adds it to the list at once. The
                    // cells after it fill that Vol until the next "Quantidade". Example:
                    // Quantidade, Espécie, Peso Bruto give one Vol with three fields.
                    if (label.contains("Quantidade")){
                        vol = new TNFe.InfNFe.Transp.Vol();
                        transp.getVol().add(vol);
                        // The quantity goes through formatarDoubleBr of the consultarSituacao
                        // Apoio, not the imported eutil Apoio used elsewhere.
                        vol.setQVol(br.com.selsario.consultarSituacao.Apoio.formatarDoubleBr(span));                    
                    }else if (label.contains("Peso Líquido")){
                        // Brazilian number text is rewritten in decimal-point form: "1.234,56"
                        // becomes "1234.56".
                        vol.setPesoL(span.replace(".", "").replace(",", "."));                        
                    }else if (label.contains("Espécie")){
                        vol.setEsp(span);                        
                    }else if (label.contains("Marca dos Volumes")){
                        vol.setMarca(span);                        
                    }else if (label.contains("Peso Bruto")){
                        vol.setPesoB(span.replace(".", "").replace(",", ".")); 
                    }               
                }
            }
          }
        }
        
        // The carrier is always attached, even when none of its fields were found.
        transp.setTransporta(transporta);
        
        return transp;
    }
    
    /**
     * Only the ICMS totals group is filled. The other total groups are left unset.
     */
    private TNFe.InfNFe.Total doTotal(Document doc){
        TNFe.InfNFe.Total tot = new TNFe.InfNFe.Total();
        tot.setICMSTot(doICMSTot(doc));
        return tot;
    }
    
    /**
     * Reads the invoice totals from the first box of tab 4. Each cell needs a label and a span,
     * otherwise get(0) throws. Labels are compared case-insensitively but otherwise exactly, and
     * unknown labels are ignored. Every amount is rewritten from Brazilian form, so "12.345,67" is
     * stored as "12345.67".
     */
    private TNFe.InfNFe.Total.ICMSTot doICMSTot(Document doc){
        TNFe.InfNFe.Total.ICMSTot totIcms = new TNFe.InfNFe.Total.ICMSTot();
         
        Element elemento = doc.getElementById("aba_nft_4");        
        Element tab = elemento.getElementsByClass("box").get(0);
        Elements rows = tab.getElementsByTag("td");
        
        for (Element td : rows){
            String descricao = td.getElementsByTag("label").get(0).text().trim().replace("undefined", "");
            String valor = td.getElementsByTag("span").get(0).text().trim().replace("undefined", "");
            
            if (descricao.equalsIgnoreCase("Base de Cálculo ICMS")){
                totIcms.setVBC(valor.replace(".", "").replace(",","."));
            }else if (descricao.equalsIgnoreCase("Valor do ICMS")){
                totIcms.setVICMS(valor.replace(".", "").replace(",","."));
            }else if (descricao.equalsIgnoreCase("Base de Cálculo ICMS ST")){
                totIcms.setVBCST(valor.replace(".", "").replace(",","."));
            }else if (descricao.equalsIgnoreCase("Valor ICMS Substituição")){
                totIcms.setVST(valor.replace(".", "").replace(",","."));
            }else if (descricao.equalsIgnoreCase("Valor Total dos Produtos")){
                totIcms.setVProd(valor.replace(".", "").replace(",","."));
            }else if (descricao.equalsIgnoreCase("Valor do Frete")){
                totIcms.setVFrete(valor.replace(".", "").replace(",","."));
            }else if (descricao.equalsIgnoreCase("Valor do Seguro")){
                totIcms.setVSeg(valor.replace(".", "").replace(",","."));
            }else if (descricao.equalsIgnoreCase("Outras Despesas Acessórias")){
                totIcms.setVOutro(valor.replace(".", "").replace(",","."));
            }else if (descricao.equalsIgnoreCase("Valor Total do IPI")){
                totIcms.setVIPI(valor.replace(".", "").replace(",","."));
            }else if (descricao.equalsIgnoreCase("Valor Total da NFe")){
                totIcms.setVNF(valor.replace(".", "").replace(",","."));
            }else if (descricao.equalsIgnoreCase("Valor Total dos Descontos")){
                totIcms.setVDesc(valor.replace(".", "").replace(",","."));
            }else if (descricao.equalsIgnoreCase("Valor Total do II")){
                totIcms.setVII(valor.replace(".", "").replace(",","."));
            }else if (descricao.equalsIgnoreCase("Valor do PIS")){
                totIcms.setVPIS(valor.replace(".", "").replace(",","."));
            }else if (descricao.equalsIgnoreCase("Valor da COFINS")){
                totIcms.setVCOFINS(valor.replace(".", "").replace(",","."));
            }else if (descricao.equalsIgnoreCase("Valor Aproximado dos Tributos")){

            }
        }      
        
        return totIcms;
    }
    
    /**
     * Reads number, series, model and the issue and exit dates from the first box of tab 0. Like
     * doInfNFe, it matches joined label text exactly.
     */
    private TNFe.InfNFe.Ide doIde(Document doc) throws ParseException{
        
        TNFe.InfNFe.Ide ide = new TNFe.InfNFe.Ide();
        //Dados NF-e
        Element aba = doc.getElementById("aba_nft_0");
        Element box = aba.getElementsByClass("box").get(0);
                
        String label = "";
        String span = "";
        Elements rows = box.getElementsByTag("td");
        
        for (Element td : rows){
            label = td.getElementsByTag("label").text().trim().replace("undefined", "");
            span = td.getElementsByTag("span").text().trim().replace("undefined", "");
            
            switch (label) {
                case "Número":                  ide.setNNF(span); break;                
                case "Série":                   ide.setSerie(span); break;
                case "Modelo":                  ide.setMod(span); break; 
                // The inner call parses the day/month/year text into a Date and the outer call
                // applies the year-month-day pattern, so "05/03/2020" becomes "2020-03-05". Text
                // in another format raises the ParseException declared by this method.
                case "Data de Emissão":         ide.setDEmi(Apoio.getFormatData(Apoio.getFormatData(span,"dd/MM/yyyy"), "yyyy-MM-dd")); break;
                case "Data Saída/Entrada":      ide.setDSaiEnt(Apoio.getFormatData(Apoio.getFormatData(span,"dd/MM/yyyy"), "yyyy-MM-dd")); break;
            }            
        }        
        return ide;
    }
    
    /**
     * Reads the issuer from the first box of tab 1 into Emit and its address. The address object
     * is created up front so that each address case can write into it. A missing tab or box
     * throws, and an unknown UF makes TUfEmi.valueOf throw IllegalArgumentException; both reach
     * doNFe.
     */
    private TNFe.InfNFe.Emit doEmit(Document doc){
        
        TNFe.InfNFe.Emit emitente = new TNFe.InfNFe.Emit();
        emitente.setEnderEmit(new TEnderEmi());
        //Emitente
        Element aba = doc.getElementById("aba_nft_1");
        Element box = aba.getElementsByClass("box").get(0);
        
        String label = "";
        String span = "";
        Elements rows = box.getElementsByTag("td");
        
        for (Element td : rows){
            label = td.getElementsByTag("label").text().trim().replace("undefined", "");
            span = td.getElementsByTag("span").text().trim().replace("undefined", "");
            
            switch (label) {
                // Dots, hyphens and slashes are removed, so "12.345.678/0001-90" becomes
                // "12345678000190".
                case "CNPJ":                         emitente.setCNPJ(span.replaceAll("\\.","").replaceAll("-", "").replace("/", "")); break;
                case "CPF":                          emitente.setCPF(span.replaceAll("\\.","").replaceAll("-", "").replace("/", "")); break;
                case "Nome / Razão Social":          emitente.setXNome(aplicarRegra(span, REGRA_TEXTO)); break;
                case "Nome Fantasia":                emitente.setXFant(aplicarRegra(span, REGRA_TEXTO)); break;
                case "Inscrição Estadual":           emitente.setIE(aplicarRegra(span, REGRA_NUMEROS)); break;
                case "Código de Regime Tributário":  emitente.setCRT(span); break;
                // The address is split on commas: part 0 is the street and part 1 is the number.
                // If the cleaned part 1 contains a space, its first word is the number and its
                // second word the complement, so "Rua A, 100 SALA 2" gives number "100" and
                // complement "SALA". Otherwise part 2 is the complement, so "Rua A, 100, fundos"
                // gives "100" and "fundos". Empty text gives an empty street, number and
                // complement.
                case "Endereço":
                           emitente.getEnderEmit().setXLgr(span.split(",").length > 0 ? getValue(span.split(",")[0]) : "");
                           String numero = span.split(",").length > 1 ? getValue(span.split(",")[1]) : "";
                           if (numero.split(" ").length > 1){
                               emitente.getEnderEmit().setNro(numero.split(" ")[0]);
                               emitente.getEnderEmit().setXCpl(numero.split(" ")[1]);
                           }else{
                               emitente.getEnderEmit().setNro(span.split(",").length > 1 ? getValue(span.split(",")[1]) : "");                                   
                               emitente.getEnderEmit().setXCpl(span.split(",").length > 2 ? getValue(span.split(",")[2]).trim() : "");
                           }
                    break;
                case "Bairro / Distrito":   emitente.getEnderEmit().setXBairro(span); break;
                case "CEP":                 emitente.getEnderEmit().setCEP(span.replaceAll("-", "")); break;
                // Only digits are kept, so "(11) 3333-4444" becomes "1133334444".
                case "Telefone":            emitente.getEnderEmit().setFone(span.replaceAll("\\D", "")); break;
                case "Município":
                    // "1234567 - NOME" gives the code "1234567" and the name "NOME". Text without
                    // "-" is stored whole as the code, and any part after a second "-" is dropped.
                    if (span.contains("-")){
                        emitente.getEnderEmit().setCMun(getValue(span.split("-")[0]));
                        emitente.getEnderEmit().setXMun(getValue(span.split("-")[1]));
                    }else{
                        emitente.getEnderEmit().setCMun(span);
                    }                       
                    break;
                // The UF text is cleaned by getValue before it is looked up in TUfEmi.
                case "UF":                  emitente.getEnderEmit().setUF(TUfEmi.valueOf(getValue(span))); break;
                case "País":                    
                    // "10 - NOME" gives code "10" and name "NOME". Otherwise the whole text
                    // becomes the country code.
                    if (span.contains("-") && span.split("-").length>1) {
                        emitente.getEnderEmit().setCPais(span.split("-")[0].trim());
                        emitente.getEnderEmit().setXPais(span.split("-")[1].trim());
                    }else{
                        emitente.getEnderEmit().setCPais(span);
                    } 
                    break; 
            }            
        }
        return emitente;
    }
    
    /**
     * Reads the recipient from the first box of tab 2. It follows the same label rules and address
     * split as doEmit but fills TEndereco. Its UF goes through TUf.valueOf on the raw span with no
     * getValue cleanup, and its country parts are cleaned with getValue instead of trim.
     */
    private TNFe.InfNFe.Dest doDest(Document doc){
        
        TNFe.InfNFe.Dest dest = new TNFe.InfNFe.Dest();
        dest.setEnderDest(new TEndereco());
        
        Element aba = doc.getElementById("aba_nft_2");
        Element box = aba.getElementsByClass("box").get(0);
        
        String label = "";
        String span = "";
        Elements rows = box.getElementsByTag("td");
        
        for (Element td : rows){
            label = td.getElementsByTag("label").text().trim().replace("undefined", "");
            span = td.getElementsByTag("span").text().trim().replace("undefined", "");
            
            switch (label) {
                case "CNPJ":                            dest.setCNPJ(span.replaceAll("\\.","").replaceAll("-", "").replace("/", "")); break;
                case "CPF":                             dest.setCPF(span.replaceAll("\\.","").replaceAll("-", "").replace("/", "")); break;
                case "Nome / Razão Social":             dest.setXNome(aplicarRegra(span, REGRA_TEXTO)); break;
                case "Inscrição Estadual":              dest.setIE(aplicarRegra(span, REGRA_NUMEROS)); break;
                case "Endereço":
                           dest.getEnderDest().setXLgr(span.split(",").length > 0 ? getValue(span.split(",")[0]) : "");
                           String numero = span.split(",").length > 1 ? getValue(span.split(",")[1]) : "";
                           if (numero.split(" ").length > 1){
                               dest.getEnderDest().setNro(numero.split(" ")[0]);
                               dest.getEnderDest().setXCpl(numero.split(" ")[1]);
                           }else{
                               dest.getEnderDest().setNro(span.split(",").length > 1 ? getValue(span.split(",")[1]) : "");                                   
                               dest.getEnderDest().setXCpl(span.split(",").length > 2 ? getValue(span.split(",")[2]).trim() : "");
                           }
                    break;
                case "Bairro / Distrito":               dest.getEnderDest().setXBairro(span); break;
                case "CEP":                             dest.getEnderDest().setCEP(span.replaceAll("-", "")); break;
                case "Telefone":                        dest.getEnderDest().setFone(span.replaceAll("\\D", "")); break;
                case "Município":
                    if (span.contains("-")){
                        dest.getEnderDest().setCMun(getValue(span.split("-")[0]));
                        dest.getEnderDest().setXMun(getValue(span.split("-")[1]));
                    }else{
                        dest.getEnderDest().setCMun(span);
                    }                    
                    break;
                // The span is used as it is, so any extra character makes valueOf throw
                // IllegalArgumentException, as does an empty span.
                case "UF":                  dest.getEnderDest().setUF(TUf.valueOf(span)); break;
                case "País":                                
                    if (span.contains("-") && span.split("-").length>1) {
                        dest.getEnderDest().setCPais(getValue(span.split("-")[0]));
                        dest.getEnderDest().setXPais(getValue(span.split("-")[1]));
                    }else{
                        dest.getEnderDest().setCPais(getValue(span));
                    } 
                    break;                
            }            
        }       
        return dest;
    }    
    
    /**
     * Builds one item line (det) per "toggle" table in tab 3 and appends it to infNFe. The header
     * table gives the number, quantity, unit, description and value. The element right after it
     * holds the detail cells and the ICMS, PIS and COFINS blocks. No exception is caught here, so
     * a missing header class, an absent detail block or a missing tab ends the conversion in
     * doNFe.
     */
    private void doDet(Document doc, TNFe.InfNFe infNFe){
        TNFe.InfNFe.Det det = null;
        TNFe.InfNFe.Det.Imposto.ICMS icms = null;
        TNFe.InfNFe.Det.Imposto.PIS pis = null;
        TNFe.InfNFe.Det.Imposto.PIS.PISAliq pisAliquota = null;
        TNFe.InfNFe.Det.Imposto.COFINS cofins = null; 
        TNFe.InfNFe.Det.Imposto.COFINS.COFINSAliq cofinsAliquota = null;
        
        Element aba = doc.getElementById("aba_nft_3");
        
        for (Element toggle : aba.getElementsByClass("toggle")) {
            // The tax values are declared inside the loop, so they start as null for every item
            // and never carry over from the previous one.
            String origemIcms = null, codIcms = null, modIcms = null, modIcmsSt = null, baseCalcIcms =null, aliqIcms= null, aliqIcmsSt = null, vlIcms=null, vlIcmsSt=null, baseCalcIcmsSt = null, pisCod=null, pisBase = null, pisAliq=null, pisValor = null,
                   cofinsCod=null, cofinsBase = null , cofinsAliq=null, cofinsValor =null;
            det = new TNFe.InfNFe.Det();
            
            TNFe.InfNFe.Det.Prod prod = new TNFe.InfNFe.Det.Prod();
            
            // Toggles that are not tables are skipped. The Det made for them is discarded.
            if (toggle.is(new Evaluator.Tag("table"))) {

            
                // Each value is the text of the first child of the element with that class. The
                // element must exist, or get(0) throws.
                det.setNItem(toggle.getElementsByClass("fixo-prod-serv-numero").get(0).children().get(0).text());
                prod.setQCom(toggle.getElementsByClass("fixo-prod-serv-qtd").get(0).children().get(0).text());
                prod.setUCom(toggle.getElementsByClass("fixo-prod-serv-uc").get(0).children().get(0).text());
                prod.setXProd(toggle.getElementsByClass("fixo-prod-serv-descricao").get(0).children().get(0).text());
                prod.setVProd(toggle.getElementsByClass("fixo-prod-serv-vb").get(0).children().get(0).text());

                // The unit price is first derived as value ÷ quantity through Apoio.parseDouble
                // and String.valueOf, so 10 and 4 give "2.5". A "Valor unitário de
                // comercialização" cell below replaces it.
                if (Apoio.parseDouble(prod.getQCom()) > 0) //Evitando divisão por ZERO
                    prod.setVUnCom(String.valueOf(Apoio.parseDouble(prod.getVProd()) / Apoio.parseDouble(prod.getQCom())));

                // The detail block must be the next sibling element of the header table. Without
                // one, rows cannot be read and a NullPointerException follows.
                Element toggable = toggle.nextElementSibling();
                Elements rows = toggable.getElementsByTag("td");

                for (Element td : rows){
                    String label = td.getElementsByTag("label").text().trim().replace("undefined", "");
                    String span = td.getElementsByTag("span").text().trim().replace("undefined", "");
                    // The product code label is matched exactly, with or without the accent. All
                    // other labels are matched by contains, in this order.
                    if (label.equals("Código do Produto") || label.equals("Codigo do Produto")){
                        prod.setCProd(span);
                    }else if (label.contains("Código NCM")){
                        prod.setNCM(span);
                    }else if (label.contains("Gênero")){

                    }else if (label.contains("Código EX da TIPI")){
                        prod.setEXTIPI(span);
                    }else if (label.contains("CFOP")){
                        prod.setCFOP(span);
                    }else if (label.contains("Outras Despesas Acessórias")){
                        prod.setVOutro(span);
                    }else if (label.contains("Valor do Desconto")){
                        prod.setVDesc(span);
                    }else if (label.contains("Valor Total do Frete")){
                        prod.setVFrete(span);
                    }else if (label.contains("Valor do Seguro")){
                        prod.setVSeg(span);
                    }else if (label.contains("Indicador de Composição do Valor Total da NF-e")){
                        // Only the code before the first "-" is stored.
                        prod.setIndTot(span.split("-")[0].trim());
                    }else if (label.contains("Código EAN Comercial")){
                        prod.setCEAN(span);
                    }else if (label.contains("Unidade Comercial")){
                        prod.setUCom(span);
                    }else if (label.contains("Quantidade Comercial")){
                        // The detail quantity replaces the one from the header and is rewritten
                        // from Brazilian form, "1.000,5" becoming "1000.5".
                        prod.setQCom(span.replace(".", "").replace(",", "."));
                    }else if (label.contains("Código EAN Tributável")){
                        prod.setCEANTrib(span);
                    }else if (label.contains("Unidade Tributável")){
                        prod.setUTrib(span);
                    }else if (label.contains("Quantidade Tributável")){
                        prod.setQTrib(span.replace(".", "").replace(",", "."));
                    }else if (label.contains("Valor unitário de comercialização")){
                        prod.setVUnCom(span.replace(".", "").replace(",", "."));
                    }else if (label.contains("Valor unitário de tributação")){
                        prod.setVUnTrib(span.replace(".", "").replace(",", "."));
                    }else if (label.contains("Número do pedido de compra")){
                        prod.setXPed(span);
                    }
                }                 
                det.setProd(prod);               
                //icms
                Elements celulasIcms = toggable.select("legend:containsOwn(ICMS Normal e ST) + table td");
                for (Element tdIcms : celulasIcms){
                    String label = tdIcms.getElementsByTag("label").text().trim().replace("undefined", "");
                    String span = tdIcms.getElementsByTag("span").text().trim().replace("undefined", "");
                    // Codes keep only the text before the first "-", and amounts are rewritten
                    // from Brazilian form. The order of tests matters. "Valor da BC do ICMS ST"
                    // reaches the last branch (base ST), "Valor do ICMS ST" the one before it, and
                    // a "Valor" label with neither "ST" nor "FCP" becomes the normal value. A
                    // label such as "Base de Cálculo do ICMS ST" matches no branch.
                    if (label.contains("Origem da Mercadoria")){
                        origemIcms = span.trim().split("-")[0].trim();
                    }else if (label.contains("Tributação do ICMS")){
                        codIcms = span.trim().split("-")[0].trim();  
                    }else if (label.contains("Modalidade") && !label.contains("ST")){
                        modIcms = span.trim().split("-")[0].trim();  
                    }else if (label.contains("Modalidade") && label.contains("ST")){
                        modIcmsSt = span.trim().split("-")[0].trim(); 
                    }else if (label.contains("Base de Cálculo do ICMS Normal")){
                        baseCalcIcms = span.trim().replace(".", "").replace(",",".");
                    }else if (label.contains("Alíquota") && !label.contains("ST")){
                        aliqIcms = span.trim().replace(".", "").replace(",",".");
                    }else if (label.contains("Alíquota") && label.contains("ST")){
                        aliqIcmsSt = span.trim().replace(".", "").replace(",",".");
                    }else if (label.contains("Valor") && !label.contains("ST") && !label.contains("FCP")){
                        vlIcms = span.trim().replace(".", "").replace(",",".");
                    }else if (label.contains("Valor") && label.contains("ST")  && !label.contains("BC")){
                        vlIcmsSt = span.trim().replace(".", "").replace(",",".");
                    }else if (label.contains("Valor") && label.contains("ST") && label.contains("BC")){
                        baseCalcIcmsSt = span.trim().replace(".", "").replace(",",".");
                    }
                }
                TNFe.InfNFe.Det.Imposto imposto = new TNFe.InfNFe.Det.Imposto();
                icms = new TNFe.InfNFe.Det.Imposto.ICMS();
                //incluir icms                    
                switch (Apoio.parseInt(codIcms)) {
                    case 0:
                        icms.setICMS00(new TNFe.InfNFe.Det.Imposto.ICMS.ICMS00());
                        icms.getICMS00().setCST(codIcms);
                        icms.getICMS00().setModBC(modIcms);
                        icms.getICMS00().setOrig(origemIcms);
                        icms.getICMS00().setPICMS(aliqIcms);
                        icms.getICMS00().setVBC(baseCalcIcms);
                        icms.getICMS00().setVICMS(vlIcms);
                        break;

                    case 10:
                        icms.setICMS10(new TNFe.InfNFe.Det.Imposto.ICMS.ICMS10());
                        icms.getICMS10().setCST(codIcms);
                        icms.getICMS10().setModBC(modIcms);
                        icms.getICMS10().setModBCST(modIcmsSt);
                        icms.getICMS10().setOrig(origemIcms);
                        icms.getICMS10().setPICMS(aliqIcms);
                        icms.getICMS10().setPICMSST(aliqIcmsSt);                            
                        icms.getICMS10().setVBC(baseCalcIcms);
                        icms.getICMS10().setVBCST(baseCalcIcmsSt);
                        icms.getICMS10().setVICMS(vlIcms);
                        icms.getICMS10().setVICMSST(vlIcmsSt);
                        break;

                    case 20:
                        icms.setICMS20(new TNFe.InfNFe.Det.Imposto.ICMS.ICMS20());
                        icms.getICMS20().setCST(codIcms);
                        icms.getICMS20().setModBC(modIcms);
                        icms.getICMS20().setOrig(origemIcms);
                        icms.getICMS20().setPICMS(aliqIcms);
                        icms.getICMS20().setVBC(baseCalcIcms);
                        icms.getICMS20().setVICMS(vlIcms);                            
                        break;  

                    case 30:
                        icms.setICMS30(new TNFe.InfNFe.Det.Imposto.ICMS.ICMS30());
                        icms.getICMS30().setCST(codIcms);
                        icms.getICMS30().setModBCST(modIcmsSt);                            
                        icms.getICMS30().setOrig(origemIcms);
                        icms.getICMS30().setPICMSST(aliqIcmsSt);                           
                        icms.getICMS30().setVBCST(baseCalcIcmsSt);                            
                        icms.getICMS30().setVICMSST(vlIcmsSt);
                        break;

                    case 40:
                        icms.setICMS40(new TNFe.InfNFe.Det.Imposto.ICMS.ICMS40());
                        icms.getICMS40().setCST(codIcms);
                        // For code 40 the modality text collected above is stored as motDesICMS.
                        icms.getICMS40().setMotDesICMS(modIcms);
                        icms.getICMS40().setOrig(origemIcms);
                        icms.getICMS40().setVICMS(vlIcms);                           
                        break;

                    case 51:
                        icms.setICMS51(new TNFe.InfNFe.Det.Imposto.ICMS.ICMS51());
                        icms.getICMS51().setCST(codIcms);
                        icms.getICMS51().setModBC(modIcms);
                        icms.getICMS51().setOrig(origemIcms);
                        icms.getICMS51().setVBC(baseCalcIcms);
                        icms.getICMS51().setVICMS(vlIcms);                           
                        break;
                        
                    case 60:
                        icms.setICMS60(new TNFe.InfNFe.Det.Imposto.ICMS.ICMS60());
                        icms.getICMS60().setCST(codIcms);
                        icms.getICMS60().setOrig(origemIcms);
                        // For code 60 the normal base and value collected above are stored as the
                        // retained ST base and value.
                        icms.getICMS60().setVBCSTRet(baseCalcIcms);
                        icms.getICMS60().setVICMSSTRet(vlIcms);                           
                        break;

                    case 70:
                        icms.setICMS70(new TNFe.InfNFe.Det.Imposto.ICMS.ICMS70());
                        icms.getICMS70().setCST(codIcms);
                        icms.getICMS70().setModBC(modIcms);
                        icms.getICMS70().setModBCST(modIcmsSt);
                        icms.getICMS70().setOrig(origemIcms);
                        icms.getICMS70().setPICMS(aliqIcms);                            
                        icms.getICMS70().setPICMSST(aliqIcmsSt);
                        icms.getICMS70().setVBC(baseCalcIcms);                            
                        icms.getICMS70().setVBCST(baseCalcIcmsSt);                            
                        icms.getICMS70().setVICMS(vlIcms);
                        icms.getICMS70().setVICMSST(vlIcmsSt);
                        break;

                    case 90:
                        icms.setICMS90(new TNFe.InfNFe.Det.Imposto.ICMS.ICMS90());
                        icms.getICMS90().setCST(codIcms);
                        icms.getICMS90().setModBC(modIcms);
                        icms.getICMS90().setModBCST(modIcmsSt);
                        icms.getICMS90().setOrig(origemIcms);
                        icms.getICMS90().setPICMS(aliqIcms);                            
                        icms.getICMS90().setPICMSST(aliqIcmsSt);
                        icms.getICMS90().setVBC(baseCalcIcms);                            
                        icms.getICMS90().setVBCST(baseCalcIcmsSt);                            
                        icms.getICMS90().setVICMS(vlIcms);
                        icms.getICMS90().setVICMSST(vlIcmsSt);
                        break;

                    default:
                        break;
                }
                imposto.setICMS(icms);
                
                // The imposto is attached now, but it is the same object that receives PIS and
                // COFINS below, so the det still gets them.
                det.setImposto(imposto);
                
                //pis
                Elements celulasPis = toggable.select("legend:containsOwn(PIS) + div table td");
                for (Element tdPIS : celulasPis){
                    String label = tdPIS.getElementsByTag("label").text().trim().replace("undefined", "");
                    String span = tdPIS.getElementsByTag("span").text().trim().replace("undefined", "");
                    if (label.contains("CST")){
                        pisCod = span.trim().split("-")[0].trim();
                    }else if(label.contains("Base de Cálculo")){
                        pisBase = span.trim().replace(".", "").replace(",",".");
                    }else if(label.contains("Alíquota")){
                        pisAliq = span.trim().replace(".", "").replace(",",".");
                    }else if(label.contains("Valor")){
                        pisValor = span.trim().replace(".", "").replace(",",".");
                    }
                    // The PIS group is rebuilt after every cell with the values collected so far,
                    // so the last rebuild holds all of them. With no PIS cells, no PIS group is
                    // set.
                    pis = new TNFe.InfNFe.Det.Imposto.PIS();
                    pisAliquota = new TNFe.InfNFe.Det.Imposto.PIS.PISAliq();
                    
                    pisAliquota.setCST(pisCod);
                    pisAliquota.setVBC(pisBase);
                    pisAliquota.setVPIS(pisValor);
                    pisAliquota.setPPIS(pisAliq);

                    pis.setPISAliq(pisAliquota);

                    imposto.setPIS(pis);                           
                } 
                //COFINS
                Elements celulasCofins = toggable.select("legend:containsOwn(COFINS) + div table td");
                for (Element tdCOFINS : celulasCofins){
                    String label = tdCOFINS.getElementsByTag("label").text().trim().replace("undefined", "");
                    String span = tdCOFINS.getElementsByTag("span").text().trim().replace("undefined", "");
                    if (label.contains("CST")){
                        cofinsCod = span.trim().split("-")[0].trim();
                    }else if(label.contains("Base de Cálculo")){
                        cofinsBase = span.trim().replace(".", "").replace(",",".");
                    }else if(label.contains("Alíquota")){
                        cofinsAliq = span.trim().replace(".", "").replace(",",".");
                    }else if(label.contains("Valor")){
                        cofinsValor = span.trim().replace(".", "").replace(",",".");
                    }                           
                }
                
                // COFINS is always attached, even when no COFINS cells were found and every field
                // is null.
                cofins = new TNFe.InfNFe.Det.Imposto.COFINS();
                cofinsAliquota = new TNFe.InfNFe.Det.Imposto.COFINS.COFINSAliq();
                cofinsAliquota.setCST(cofinsCod);
                cofinsAliquota.setVBC(cofinsBase);
                cofinsAliquota.setVCOFINS(cofinsValor);
                cofinsAliquota.setPCOFINS(cofinsAliq);
                cofins.setCOFINSAliq(cofinsAliquota);
                imposto.setCOFINS(cofins);
            
                // Only items from table toggles reach the list, in page order.
                infNFe.getDet().add(det);
            }
        }
    } 
    
    /**
     * Null gives "". Otherwise the text passes through Apoio.replaceCharSet and then the
     * REGRA_TEXTO filter, which also trims it.
     */
    private String getValue(String valor){
        if (valor != null){
            return aplicarRegra(Apoio.replaceCharSet(valor));
        }
        return "";
    }
    
    /**
     * Same filter as the two-argument aplicarRegra, fixed to REGRA_TEXTO.
     */
    private String aplicarRegra(String texto){
        StringBuilder retorno = new StringBuilder();
        Pattern pattern = Pattern.compile(REGRA_TEXTO);
        for (char c : texto.toCharArray()) {
            if (pattern.matcher(c+"").matches()){
                retorno.append(c);
            }
        }        
        return retorno.toString().trim();
    }
    
    /**
     * Tests each char on its own as a one-character string against the pattern, keeps the matches,
     * and trims the result. For example, " 12.3a " with REGRA_NUMEROS gives "123", and "Loja
     * Ltda.\t" with REGRA_TEXTO gives "Loja  Ltda.". Characters outside the basic plane are split
     * into surrogate chars, which never match, so they are dropped. The pattern is compiled again
     * on every call.
     */
    private String aplicarRegra(String texto, String regra){
        StringBuilder retorno = new StringBuilder();
        Pattern pattern = Pattern.compile(regra);
        for (char c : texto.toCharArray()) {
            if (pattern.matcher(c+"").matches()){
                retorno.append(c);
            }
        }        
        return retorno.toString().trim();
    }    
}
