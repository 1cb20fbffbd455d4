// Stand-in for the maker's NF-e layout 2.00 data classes, which can't be had: only the members this project calls.
package br.com.selsario.gwnfe.jaxb.leiaute.nfe;

public class TEnderEmi {
    private String xLgr;
    private String nro;
    private String xCpl;
    private String xBairro;
    private String cMun;
    private String xMun;
    private String cep;
    private String cPais;
    private String xPais;
    private String fone;
    private TUfEmi uf;

    public String getXLgr() { return xLgr; }
    public void setXLgr(String value) { this.xLgr = value; }
    public String getNro() { return nro; }
    public void setNro(String value) { this.nro = value; }
    public String getXCpl() { return xCpl; }
    public void setXCpl(String value) { this.xCpl = value; }
    public String getXBairro() { return xBairro; }
    public void setXBairro(String value) { this.xBairro = value; }
    public String getCMun() { return cMun; }
    public void setCMun(String value) { this.cMun = value; }
    public String getXMun() { return xMun; }
    public void setXMun(String value) { this.xMun = value; }
    public String getCEP() { return cep; }
    public void setCEP(String value) { this.cep = value; }
    public String getCPais() { return cPais; }
    public void setCPais(String value) { this.cPais = value; }
    public String getXPais() { return xPais; }
    public void setXPais(String value) { this.xPais = value; }
    public String getFone() { return fone; }
    public void setFone(String value) { this.fone = value; }
    public TUfEmi getUF() { return uf; }
    public void setUF(TUfEmi value) { this.uf = value; }
}
