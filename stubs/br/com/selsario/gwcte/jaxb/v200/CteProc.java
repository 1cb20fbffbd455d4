// Stand-in for the maker's CT-e layout 2.00 data classes, which can't be had: only the members this project calls.
package br.com.selsario.gwcte.jaxb.v200;

public class CteProc {
    private String versao;
    private TCTe cte;
    private TProtCTe protCTe;

    public String getVersao() { return versao; }
    public void setVersao(String value) { this.versao = value; }
    public TCTe getCTe() { return cte; }
    public void setCTe(TCTe value) { this.cte = value; }
    public TProtCTe getProtCTe() { return protCTe; }
    public void setProtCTe(TProtCTe value) { this.protCTe = value; }
}
