// Stand-in for the maker's nucleo library, which can't be had: only what this project calls.
package nucleo;

public class Apoio {

    /**
     * Left-pads with zeros up to tamanho: ("5", 2) gives "05".
     */
    public static String fillZero(String valor, int tamanho) {
        StringBuilder retorno = new StringBuilder(valor);
        while (retorno.length() < tamanho) {
            retorno.insert(0, '0');
        }
        return retorno.toString();
    }
}
