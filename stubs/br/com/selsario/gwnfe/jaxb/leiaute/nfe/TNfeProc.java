// Stand-in for the maker's NF-e layout 2.00 data classes, which can't be had: only the members this project calls.
package br.com.selsario.gwnfe.jaxb.leiaute.nfe;

public class TNfeProc {
    private String versao;
    private TNFe nfe;
    private TProtNFe protNFe;

    public String getVersao() { return versao; }
    public void setVersao(String value) { this.versao = value; }
    public TNFe getNFe() { return nfe; }
    public void setNFe(TNFe value) { this.nfe = value; }
    public TProtNFe getProtNFe() { return protNFe; }
    public void setProtNFe(TProtNFe value) { this.protNFe = value; }
}
