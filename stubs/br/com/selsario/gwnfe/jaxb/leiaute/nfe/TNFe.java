// Stand-in for the maker's NF-e layout 2.00 data classes, which can't be had: only the members this project calls.
package br.com.selsario.gwnfe.jaxb.leiaute.nfe;

import java.util.ArrayList;
import java.util.List;

public class TNFe {
    private InfNFe infNFe;

    public InfNFe getInfNFe() { return infNFe; }
    public void setInfNFe(InfNFe value) { this.infNFe = value; }

    public static class InfNFe {
        private String id;
        private String versao;
        private Ide ide;
        private Emit emit;
        private Dest dest;
        private Total total;
        private Transp transp;
        private InfAdic infAdic;
        private List<Det> det;

        public String getId() { return id; }
        public void setId(String value) { this.id = value; }
        public String getVersao() { return versao; }
        public void setVersao(String value) { this.versao = value; }
        public Ide getIde() { return ide; }
        public void setIde(Ide value) { this.ide = value; }
        public Emit getEmit() { return emit; }
        public void setEmit(Emit value) { this.emit = value; }
        public Dest getDest() { return dest; }
        public void setDest(Dest value) { this.dest = value; }
        public Total getTotal() { return total; }
        public void setTotal(Total value) { this.total = value; }
        public Transp getTransp() { return transp; }
        public void setTransp(Transp value) { this.transp = value; }
        public InfAdic getInfAdic() { return infAdic; }
        public void setInfAdic(InfAdic value) { this.infAdic = value; }
        public List<Det> getDet() {
            if (det == null) { det = new ArrayList<>(); }
            return det;
        }

        public static class Ide {
            private String mod;
            private String serie;
            private String nnf;
            private String dEmi;
            private String dSaiEnt;

            public String getMod() { return mod; }
            public void setMod(String value) { this.mod = value; }
            public String getSerie() { return serie; }
            public void setSerie(String value) { this.serie = value; }
            public String getNNF() { return nnf; }
            public void setNNF(String value) { this.nnf = value; }
            public String getDEmi() { return dEmi; }
            public void setDEmi(String value) { this.dEmi = value; }
            public String getDSaiEnt() { return dSaiEnt; }
            public void setDSaiEnt(String value) { this.dSaiEnt = value; }
        }

        public static class Emit {
            private String cnpj;
            private String cpf;
            private String xNome;
            private String xFant;
            private String ie;
            private String crt;
            private TEnderEmi enderEmit;

            public String getCNPJ() { return cnpj; }
            public void setCNPJ(String value) { this.cnpj = value; }
            public String getCPF() { return cpf; }
            public void setCPF(String value) { this.cpf = value; }
            public String getXNome() { return xNome; }
            public void setXNome(String value) { this.xNome = value; }
            public String getXFant() { return xFant; }
            public void setXFant(String value) { this.xFant = value; }
            public String getIE() { return ie; }
            public void setIE(String value) { this.ie = value; }
            public String getCRT() { return crt; }
            public void setCRT(String value) { this.crt = value; }
            public TEnderEmi getEnderEmit() { return enderEmit; }
            public void setEnderEmit(TEnderEmi value) { this.enderEmit = value; }
        }

        public static class Dest {
            private String cnpj;
            private String cpf;
            private String xNome;
            private String ie;
            private TEndereco enderDest;

            public String getCNPJ() { return cnpj; }
            public void setCNPJ(String value) { this.cnpj = value; }
            public String getCPF() { return cpf; }
            public void setCPF(String value) { this.cpf = value; }
            public String getXNome() { return xNome; }
            public void setXNome(String value) { this.xNome = value; }
            public String getIE() { return ie; }
            public void setIE(String value) { this.ie = value; }
            public TEndereco getEnderDest() { return enderDest; }
            public void setEnderDest(TEndereco value) { this.enderDest = value; }
        }

        public static class Det {
            private String nItem;
            private Prod prod;
            private Imposto imposto;

            public String getNItem() { return nItem; }
            public void setNItem(String value) { this.nItem = value; }
            public Prod getProd() { return prod; }
            public void setProd(Prod value) { this.prod = value; }
            public Imposto getImposto() { return imposto; }
            public void setImposto(Imposto value) { this.imposto = value; }

            public static class Prod {
                private String cProd;
                private String cean;
                private String xProd;
                private String ncm;
                private String extipi;
                private String cfop;
                private String uCom;
                private String qCom;
                private String vUnCom;
                private String vProd;
                private String ceanTrib;
                private String uTrib;
                private String qTrib;
                private String vUnTrib;
                private String vFrete;
                private String vSeg;
                private String vDesc;
                private String vOutro;
                private String indTot;
                private String xPed;

                public String getCProd() { return cProd; }
                public void setCProd(String value) { this.cProd = value; }
                public String getCEAN() { return cean; }
                public void setCEAN(String value) { this.cean = value; }
                public String getXProd() { return xProd; }
                public void setXProd(String value) { this.xProd = value; }
                public String getNCM() { return ncm; }
                public void setNCM(String value) { this.ncm = value; }
                public String getEXTIPI() { return extipi; }
                public void setEXTIPI(String value) { this.extipi = value; }
                public String getCFOP() { return cfop; }
                public void setCFOP(String value) { this.cfop = value; }
                public String getUCom() { return uCom; }
                public void setUCom(String value) { this.uCom = value; }
                public String getQCom() { return qCom; }
                public void setQCom(String value) { this.qCom = value; }
                public String getVUnCom() { return vUnCom; }
                public void setVUnCom(String value) { this.vUnCom = value; }
                public String getVProd() { return vProd; }
                public void setVProd(String value) { this.vProd = value; }
                public String getCEANTrib() { return ceanTrib; }
                public void setCEANTrib(String value) { this.ceanTrib = value; }
                public String getUTrib() { return uTrib; }
                public void setUTrib(String value) { this.uTrib = value; }
                public String getQTrib() { return qTrib; }
                public void setQTrib(String value) { this.qTrib = value; }
                public String getVUnTrib() { return vUnTrib; }
                public void setVUnTrib(String value) { this.vUnTrib = value; }
                public String getVFrete() { return vFrete; }
                public void setVFrete(String value) { this.vFrete = value; }
                public String getVSeg() { return vSeg; }
                public void setVSeg(String value) { this.vSeg = value; }
                public String getVDesc() { return vDesc; }
                public void setVDesc(String value) { this.vDesc = value; }
                public String getVOutro() { return vOutro; }
                public void setVOutro(String value) { this.vOutro = value; }
                public String getIndTot() { return indTot; }
                public void setIndTot(String value) { this.indTot = value; }
                public String getXPed() { return xPed; }
                public void setXPed(String value) { this.xPed = value; }
            }

            public static class Imposto {
                private ICMS icms;
                private PIS pis;
                private COFINS cofins;

                public ICMS getICMS() { return icms; }
                public void setICMS(ICMS value) { this.icms = value; }
                public PIS getPIS() { return pis; }
                public void setPIS(PIS value) { this.pis = value; }
                public COFINS getCOFINS() { return cofins; }
                public void setCOFINS(COFINS value) { this.cofins = value; }

                public static class ICMS {
                    private ICMS00 icms00;
                    private ICMS10 icms10;
                    private ICMS20 icms20;
                    private ICMS30 icms30;
                    private ICMS40 icms40;
                    private ICMS51 icms51;
                    private ICMS60 icms60;
                    private ICMS70 icms70;
                    private ICMS90 icms90;

                    public ICMS00 getICMS00() { return icms00; }
                    public void setICMS00(ICMS00 value) { this.icms00 = value; }
                    public ICMS10 getICMS10() { return icms10; }
                    public void setICMS10(ICMS10 value) { this.icms10 = value; }
                    public ICMS20 getICMS20() { return icms20; }
                    public void setICMS20(ICMS20 value) { this.icms20 = value; }
                    public ICMS30 getICMS30() { return icms30; }
                    public void setICMS30(ICMS30 value) { this.icms30 = value; }
                    public ICMS40 getICMS40() { return icms40; }
                    public void setICMS40(ICMS40 value) { this.icms40 = value; }
                    public ICMS51 getICMS51() { return icms51; }
                    public void setICMS51(ICMS51 value) { this.icms51 = value; }
                    public ICMS60 getICMS60() { return icms60; }
                    public void setICMS60(ICMS60 value) { this.icms60 = value; }
                    public ICMS70 getICMS70() { return icms70; }
                    public void setICMS70(ICMS70 value) { this.icms70 = value; }
                    public ICMS90 getICMS90() { return icms90; }
                    public void setICMS90(ICMS90 value) { this.icms90 = value; }

                    public static class ICMS00 {
                        private String orig;
                        private String cst;
                        private String modBC;
                        private String vbc;
                        private String picms;
                        private String vicms;

                        public String getOrig() { return orig; }
                        public void setOrig(String value) { this.orig = value; }
                        public String getCST() { return cst; }
                        public void setCST(String value) { this.cst = value; }
                        public String getModBC() { return modBC; }
                        public void setModBC(String value) { this.modBC = value; }
                        public String getVBC() { return vbc; }
                        public void setVBC(String value) { this.vbc = value; }
                        public String getPICMS() { return picms; }
                        public void setPICMS(String value) { this.picms = value; }
                        public String getVICMS() { return vicms; }
                        public void setVICMS(String value) { this.vicms = value; }
                    }

                    public static class ICMS10 {
                        private String orig;
                        private String cst;
                        private String modBC;
                        private String vbc;
                        private String picms;
                        private String vicms;
                        private String modBCST;
                        private String vbcst;
                        private String picmsst;
                        private String vicmsst;

                        public String getOrig() { return orig; }
                        public void setOrig(String value) { this.orig = value; }
                        public String getCST() { return cst; }
                        public void setCST(String value) { this.cst = value; }
                        public String getModBC() { return modBC; }
                        public void setModBC(String value) { this.modBC = value; }
                        public String getVBC() { return vbc; }
                        public void setVBC(String value) { this.vbc = value; }
                        public String getPICMS() { return picms; }
                        public void setPICMS(String value) { this.picms = value; }
                        public String getVICMS() { return vicms; }
                        public void setVICMS(String value) { this.vicms = value; }
                        public String getModBCST() { return modBCST; }
                        public void setModBCST(String value) { this.modBCST = value; }
                        public String getVBCST() { return vbcst; }
                        public void setVBCST(String value) { this.vbcst = value; }
                        public String getPICMSST() { return picmsst; }
                        public void setPICMSST(String value) { this.picmsst = value; }
                        public String getVICMSST() { return vicmsst; }
                        public void setVICMSST(String value) { this.vicmsst = value; }
                    }

                    public static class ICMS20 extends ICMS00 {
                    }

                    public static class ICMS30 {
                        private String orig;
                        private String cst;
                        private String modBCST;
                        private String vbcst;
                        private String picmsst;
                        private String vicmsst;

                        public String getOrig() { return orig; }
                        public void setOrig(String value) { this.orig = value; }
                        public String getCST() { return cst; }
                        public void setCST(String value) { this.cst = value; }
                        public String getModBCST() { return modBCST; }
                        public void setModBCST(String value) { this.modBCST = value; }
                        public String getVBCST() { return vbcst; }
                        public void setVBCST(String value) { this.vbcst = value; }
                        public String getPICMSST() { return picmsst; }
                        public void setPICMSST(String value) { this.picmsst = value; }
                        public String getVICMSST() { return vicmsst; }
                        public void setVICMSST(String value) { this.vicmsst = value; }
                    }

                    public static class ICMS40 {
                        private String orig;
                        private String cst;
                        private String vicms;
                        private String motDesICMS;

                        public String getOrig() { return orig; }
                        public void setOrig(String value) { this.orig = value; }
                        public String getCST() { return cst; }
                        public void setCST(String value) { this.cst = value; }
                        public String getVICMS() { return vicms; }
                        public void setVICMS(String value) { this.vicms = value; }
                        public String getMotDesICMS() { return motDesICMS; }
                        public void setMotDesICMS(String value) { this.motDesICMS = value; }
                    }

                    public static class ICMS51 {
                        private String orig;
                        private String cst;
                        private String modBC;
                        private String vbc;
                        private String vicms;

                        public String getOrig() { return orig; }
                        public void setOrig(String value) { this.orig = value; }
                        public String getCST() { return cst; }
                        public void setCST(String value) { this.cst = value; }
                        public String getModBC() { return modBC; }
                        public void setModBC(String value) { this.modBC = value; }
                        public String getVBC() { return vbc; }
                        public void setVBC(String value) { this.vbc = value; }
                        public String getVICMS() { return vicms; }
                        public void setVICMS(String value) { this.vicms = value; }
                    }

                    public static class ICMS60 {
                        private String orig;
                        private String cst;
                        private String vBCSTRet;
                        private String vICMSSTRet;

                        public String getOrig() { return orig; }
                        public void setOrig(String value) { this.orig = value; }
                        public String getCST() { return cst; }
                        public void setCST(String value) { this.cst = value; }
                        public String getVBCSTRet() { return vBCSTRet; }
                        public void setVBCSTRet(String value) { this.vBCSTRet = value; }
                        public String getVICMSSTRet() { return vICMSSTRet; }
                        public void setVICMSSTRet(String value) { this.vICMSSTRet = value; }
                    }

                    public static class ICMS70 extends ICMS10 {
                    }

                    public static class ICMS90 extends ICMS10 {
                    }
                }

                public static class PIS {
                    private PISAliq pisAliq;

                    public PISAliq getPISAliq() { return pisAliq; }
                    public void setPISAliq(PISAliq value) { this.pisAliq = value; }

                    public static class PISAliq {
                        private String cst;
                        private String vbc;
                        private String ppis;
                        private String vpis;

                        public String getCST() { return cst; }
                        public void setCST(String value) { this.cst = value; }
                        public String getVBC() { return vbc; }
                        public void setVBC(String value) { this.vbc = value; }
                        public String getPPIS() { return ppis; }
                        public void setPPIS(String value) { this.ppis = value; }
                        public String getVPIS() { return vpis; }
                        public void setVPIS(String value) { this.vpis = value; }
                    }
                }

                public static class COFINS {
                    private COFINSAliq cofinsAliq;

                    public COFINSAliq getCOFINSAliq() { return cofinsAliq; }
                    public void setCOFINSAliq(COFINSAliq value) { this.cofinsAliq = value; }

                    public static class COFINSAliq {
                        private String cst;
                        private String vbc;
                        private String pcofins;
                        private String vcofins;

                        public String getCST() { return cst; }
                        public void setCST(String value) { this.cst = value; }
                        public String getVBC() { return vbc; }
                        public void setVBC(String value) { this.vbc = value; }
                        public String getPCOFINS() { return pcofins; }
                        public void setPCOFINS(String value) { this.pcofins = value; }
                        public String getVCOFINS() { return vcofins; }
                        public void setVCOFINS(String value) { this.vcofins = value; }
                    }
                }
            }
        }

        public static class Total {
            private ICMSTot icmsTot;

            public ICMSTot getICMSTot() { return icmsTot; }
            public void setICMSTot(ICMSTot value) { this.icmsTot = value; }

            public static class ICMSTot {
                private String vbc;
                private String vicms;
                private String vbcst;
                private String vst;
                private String vProd;
                private String vFrete;
                private String vSeg;
                private String vDesc;
                private String vii;
                private String vipi;
                private String vpis;
                private String vcofins;
                private String vOutro;
                private String vnf;

                public String getVBC() { return vbc; }
                public void setVBC(String value) { this.vbc = value; }
                public String getVICMS() { return vicms; }
                public void setVICMS(String value) { this.vicms = value; }
                public String getVBCST() { return vbcst; }
                public void setVBCST(String value) { this.vbcst = value; }
                public String getVST() { return vst; }
                public void setVST(String value) { this.vst = value; }
                public String getVProd() { return vProd; }
                public void setVProd(String value) { this.vProd = value; }
                public String getVFrete() { return vFrete; }
                public void setVFrete(String value) { this.vFrete = value; }
                public String getVSeg() { return vSeg; }
                public void setVSeg(String value) { this.vSeg = value; }
                public String getVDesc() { return vDesc; }
                public void setVDesc(String value) { this.vDesc = value; }
                public String getVII() { return vii; }
                public void setVII(String value) { this.vii = value; }
                public String getVIPI() { return vipi; }
                public void setVIPI(String value) { this.vipi = value; }
                public String getVPIS() { return vpis; }
                public void setVPIS(String value) { this.vpis = value; }
                public String getVCOFINS() { return vcofins; }
                public void setVCOFINS(String value) { this.vcofins = value; }
                public String getVOutro() { return vOutro; }
                public void setVOutro(String value) { this.vOutro = value; }
                public String getVNF() { return vnf; }
                public void setVNF(String value) { this.vnf = value; }
            }
        }

        public static class Transp {
            private String modFrete;
            private Transporta transporta;
            private TVeiculo veicTransp;
            private List<TVeiculo> reboque;
            private List<Vol> vol;

            public String getModFrete() { return modFrete; }
            public void setModFrete(String value) { this.modFrete = value; }
            public Transporta getTransporta() { return transporta; }
            public void setTransporta(Transporta value) { this.transporta = value; }
            public TVeiculo getVeicTransp() { return veicTransp; }
            public void setVeicTransp(TVeiculo value) { this.veicTransp = value; }
            public List<TVeiculo> getReboque() {
                if (reboque == null) { reboque = new ArrayList<>(); }
                return reboque;
            }
            public List<Vol> getVol() {
                if (vol == null) { vol = new ArrayList<>(); }
                return vol;
            }

            public static class Transporta {
                private String cnpj;
                private String cpf;
                private String xNome;
                private String ie;
                private String xEnder;
                private String xMun;
                private TUf uf;

                public String getCNPJ() { return cnpj; }
                public void setCNPJ(String value) { this.cnpj = value; }
                public String getCPF() { return cpf; }
                public void setCPF(String value) { this.cpf = value; }
                public String getXNome() { return xNome; }
                public void setXNome(String value) { this.xNome = value; }
                public String getIE() { return ie; }
                public void setIE(String value) { this.ie = value; }
                public String getXEnder() { return xEnder; }
                public void setXEnder(String value) { this.xEnder = value; }
                public String getXMun() { return xMun; }
                public void setXMun(String value) { this.xMun = value; }
                public TUf getUF() { return uf; }
                public void setUF(TUf value) { this.uf = value; }
            }

            public static class Vol {
                private String qVol;
                private String esp;
                private String marca;
                private String pesoL;
                private String pesoB;

                public String getQVol() { return qVol; }
                public void setQVol(String value) { this.qVol = value; }
                public String getEsp() { return esp; }
                public void setEsp(String value) { this.esp = value; }
                public String getMarca() { return marca; }
                public void setMarca(String value) { this.marca = value; }
                public String getPesoL() { return pesoL; }
                public void setPesoL(String value) { this.pesoL = value; }
                public String getPesoB() { return pesoB; }
                public void setPesoB(String value) { this.pesoB = value; }
            }
        }

        public static class InfAdic {
            private String infAdFisco;
            private String infCpl;
            private List<ObsCont> obsCont;
            private List<ObsFisco> obsFisco;

            public String getInfAdFisco() { return infAdFisco; }
            public void setInfAdFisco(String value) { this.infAdFisco = value; }
            public String getInfCpl() { return infCpl; }
            public void setInfCpl(String value) { this.infCpl = value; }
            public List<ObsCont> getObsCont() {
                if (obsCont == null) { obsCont = new ArrayList<>(); }
                return obsCont;
            }
            public List<ObsFisco> getObsFisco() {
                if (obsFisco == null) { obsFisco = new ArrayList<>(); }
                return obsFisco;
            }

            public static class ObsCont {
                private String xCampo;
                private String xTexto;

                public String getXCampo() { return xCampo; }
                public void setXCampo(String value) { this.xCampo = value; }
                public String getXTexto() { return xTexto; }
                public void setXTexto(String value) { this.xTexto = value; }
            }

            public static class ObsFisco {
                private String xCampo;
                private String xTexto;

                public String getXCampo() { return xCampo; }
                public void setXCampo(String value) { this.xCampo = value; }
                public String getXTexto() { return xTexto; }
                public void setXTexto(String value) { this.xTexto = value; }
            }
        }
    }
}
