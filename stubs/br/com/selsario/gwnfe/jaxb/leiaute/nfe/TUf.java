// Stand-in for the maker's NF-e layout 2.00 data classes, which can't be had: only the members this project calls.
package br.com.selsario.gwnfe.jaxb.leiaute.nfe;

public enum TUf {
    AC, AL, AM, AP, BA, CE, DF, ES, GO, MA, MG, MS, MT, PA, PB, PE, PI, PR, RJ, RN, RO, RR, RS, SC, SE, SP, TO, EX
}
