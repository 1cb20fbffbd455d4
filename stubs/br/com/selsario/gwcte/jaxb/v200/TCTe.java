// Stand-in for the maker's CT-e layout 2.00 data classes, which can't be had: only the members this project calls.
package br.com.selsario.gwcte.jaxb.v200;

import java.util.ArrayList;
import java.util.List;

public class TCTe {
    private InfCte infCte;

    public InfCte getInfCte() { return infCte; }
    public void setInfCte(InfCte value) { this.infCte = value; }

    public static class InfCte {
        private String id;
        private String versao;
        private Ide ide;
        private Emit emit;
        private Rem rem;
        private Dest dest;
        private VPrest vPrest;

        public String getId() { return id; }
        public void setId(String value) { this.id = value; }
        public String getVersao() { return versao; }
        public void setVersao(String value) { this.versao = value; }
        public Ide getIde() { return ide; }
        public void setIde(Ide value) { this.ide = value; }
        public Emit getEmit() { return emit; }
        public void setEmit(Emit value) { this.emit = value; }
        public Rem getRem() { return rem; }
        public void setRem(Rem value) { this.rem = value; }
        public Dest getDest() { return dest; }
        public void setDest(Dest value) { this.dest = value; }
        public VPrest getVPrest() { return vPrest; }
        public void setVPrest(VPrest value) { this.vPrest = value; }

        public static class Ide {
            private String cfop;
            private String natOp;
            private String mod;
            private String serie;
            private String nct;
            private String dhEmi;

            public String getCFOP() { return cfop; }
            public void setCFOP(String value) { this.cfop = value; }
            public String getNatOp() { return natOp; }
            public void setNatOp(String value) { this.natOp = value; }
            public String getMod() { return mod; }
            public void setMod(String value) { this.mod = value; }
            public String getSerie() { return serie; }
            public void setSerie(String value) { this.serie = value; }
            public String getNCT() { return nct; }
            public void setNCT(String value) { this.nct = value; }
            public String getDhEmi() { return dhEmi; }
            public void setDhEmi(String value) { this.dhEmi = value; }
        }

        public static class Emit {
            private String cnpj;
            private String ie;
            private String xNome;
            private String xFant;

            public String getCNPJ() { return cnpj; }
            public void setCNPJ(String value) { this.cnpj = value; }
            public String getIE() { return ie; }
            public void setIE(String value) { this.ie = value; }
            public String getXNome() { return xNome; }
            public void setXNome(String value) { this.xNome = value; }
            public String getXFant() { return xFant; }
            public void setXFant(String value) { this.xFant = value; }
        }

        public static class Rem {
            private String cnpj;
            private String cpf;
            private String xNome;

            public String getCNPJ() { return cnpj; }
            public void setCNPJ(String value) { this.cnpj = value; }
            public String getCPF() { return cpf; }
            public void setCPF(String value) { this.cpf = value; }
            public String getXNome() { return xNome; }
            public void setXNome(String value) { this.xNome = value; }
        }

        public static class Dest extends Rem {
        }

        public static class VPrest {
            private String vTPrest;
            private String vRec;
            private List<Comp> comp;

            public String getVTPrest() { return vTPrest; }
            public void setVTPrest(String value) { this.vTPrest = value; }
            public String getVRec() { return vRec; }
            public void setVRec(String value) { this.vRec = value; }
            public List<Comp> getComp() {
                if (comp == null) { comp = new ArrayList<>(); }
                return comp;
            }

            public static class Comp {
                private String xNome;
                private String vComp;

                public String getXNome() { return xNome; }
                public void setXNome(String value) { this.xNome = value; }
                public String getVComp() { return vComp; }
                public void setVComp(String value) { this.vComp = value; }
            }
        }
    }
}
