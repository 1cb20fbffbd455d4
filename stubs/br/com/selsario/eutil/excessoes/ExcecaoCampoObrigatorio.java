// Stand-in for the maker's eutil library, which can't be had: only what this project calls.
package br.com.selsario.eutil.excessoes;

public class ExcecaoCampoObrigatorio extends Exception {

    public ExcecaoCampoObrigatorio(String message) {
        super(message);
    }
}
