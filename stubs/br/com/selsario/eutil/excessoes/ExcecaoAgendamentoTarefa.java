// Stand-in for the maker's eutil library, which can't be had: only what this project calls.
package br.com.selsario.eutil.excessoes;

public class ExcecaoAgendamentoTarefa extends Exception {

    public ExcecaoAgendamentoTarefa(String message) {
        super(message);
    }

    public ExcecaoAgendamentoTarefa(String message, Throwable cause) {
        super(message, cause);
    }
}
