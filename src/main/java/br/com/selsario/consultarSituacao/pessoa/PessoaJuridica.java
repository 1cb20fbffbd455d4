/*
 * Plain holder of a company's name and address as read from a registration lookup page. Every
 * field is a String set from the page text, with no checks or conversion.
 * ConsultaSituacaoPessoa.htmlToPessoa fills it, and callers get it back through getInfRet with a
 * cast, as Consulta does.
 */
package br.com.selsario.consultarSituacao.pessoa;

import br.com.selsario.consultarSituacao.Consultavel;

/**
 * Company data read from a registration lookup page by ConsultaSituacaoPessoa.
 */
public class PessoaJuridica implements Consultavel {

    private String razaoSocial;
    /**
     * Empty when the site shows only asterisks for a missing trade name.
     */
    private String nomeFantasia;
    private String logradouro;
    private String numero;
    private String complemento;
    /**
     * Kept with the page's punctuation, not reduced to digits.
     */
    private String cep;
    private String bairro;
    private String municipio;
    /**
     * The state code as plain text, not an enum as in the NF-e types.
     */
    private String uf;

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public String getNomeFantasia() {
        return nomeFantasia;
    }

    public void setNomeFantasia(String nomeFantasia) {
        this.nomeFantasia = nomeFantasia;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getMunicipio() {
        return municipio;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }
}
