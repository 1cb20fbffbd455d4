// Stand-in for the maker's NF-e layout 2.00 data classes, which can't be had: only the members this project calls.
package br.com.selsario.gwnfe.jaxb.leiaute.nfe;

public class TVeiculo {
    private String placa;
    private TUf uf;

    public String getPlaca() { return placa; }
    public void setPlaca(String value) { this.placa = value; }
    public TUf getUF() { return uf; }
    public void setUF(TUf value) { this.uf = value; }
}
