// Stand-in for the maker's eutil library, which can't be had: only what this project calls.
package br.com.selsario.eutil;

import java.text.Normalizer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Apoio {

    public static Date getFormatData(String data, String formato) throws ParseException {
        return new SimpleDateFormat(formato).parse(data);
    }

    public static String getFormatData(Date data, String formato) {
        return new SimpleDateFormat(formato).format(data);
    }

    /**
     * Null or blank gives 0; a text with a comma is Brazilian ("1.234,56" gives 1234.56).
     */
    public static double parseDouble(String valor) {
        if (valor == null || valor.trim().isEmpty()) {
            return 0;
        }
        valor = valor.trim();
        if (valor.contains(",")) {
            valor = valor.replace(".", "").replace(",", ".");
        }
        return Double.parseDouble(valor);
    }

    /**
     * Null or blank gives 0: "00" gives 0.
     */
    public static int parseInt(String valor) {
        return valor == null || valor.trim().isEmpty() ? 0 : Integer.parseInt(valor.trim());
    }

    /**
     * Accented letters become plain ones: "São Paulo" gives "Sao Paulo".
     */
    public static String replaceCharSet(String texto) {
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
