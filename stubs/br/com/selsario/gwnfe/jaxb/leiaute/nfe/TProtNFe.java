// Stand-in for the maker's NF-e layout 2.00 data classes, which can't be had: only the members this project calls.
package br.com.selsario.gwnfe.jaxb.leiaute.nfe;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Holds a version string and one InfProt record of receipt fields, each kept as a plain field
 * whose setter stores any value given, null included.
 */
public class TProtNFe {
    private String versao;
    private InfProt infProt;

    public String getVersao() { return versao; }
    public void setVersao(String value) { this.versao = value; }
    public InfProt getInfProt() { return infProt; }
    public void setInfProt(InfProt value) { this.infProt = value; }

    public static class InfProt {
        private String tpAmb;
        private String chNFe;
        private XMLGregorianCalendar dhRecbto;
        private String nProt;
        private byte[] digVal;
        private String cStat;

        public String getTpAmb() { return tpAmb; }
        public void setTpAmb(String value) { this.tpAmb = value; }
        public String getChNFe() { return chNFe; }
        public void setChNFe(String value) { this.chNFe = value; }
        public XMLGregorianCalendar getDhRecbto() { return dhRecbto; }
        public void setDhRecbto(XMLGregorianCalendar value) { this.dhRecbto = value; }
        public String getNProt() { return nProt; }
        public void setNProt(String value) { this.nProt = value; }
        public byte[] getDigVal() { return digVal; }
        public void setDigVal(byte[] value) { this.digVal = value; }
        public String getCStat() { return cStat; }
        public void setCStat(String value) { this.cStat = value; }
    }
}
