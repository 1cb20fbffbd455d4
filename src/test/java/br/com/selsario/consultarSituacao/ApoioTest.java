/*
 * Checks three helpers of Apoio: Brazilian number formatting, ABNT rounding, and stripping a CNPJ
 * down to digits.
 */
package br.com.selsario.consultarSituacao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class ApoioTest {

    @Test
    void formataNumeroNoPadraoBrasileiro() throws Exception {
        // The default locale is shared by the whole JVM. It is restored in finally so that other
        // tests keep their own setting.
        Locale padrao = Locale.getDefault();
        Locale.setDefault(new Locale("pt", "BR"));
        try {
            assertEquals("1.234,50", Apoio.formatarDoubleBr("1.234,5"));
            // Blank text formats as zero with two decimal places.
            assertEquals("0,00", Apoio.formatarDoubleBr(" "));
        } finally {
            Locale.setDefault(padrao);
        }
    }

    @Test
    void arredondaPelaRegraAbnt() throws Exception {
        // A dropped part of exactly 5 rounds to an even last digit, so 2.45 stays 2.4 and 2.35
        // goes up to 2.4. Anything above 5 rounds up, as 2.451 to 2.5 shows, and 9.995 carries
        // over to 10.0.
        assertEquals(2.4, Apoio.roundABNT(2.45, 1));
        assertEquals(2.4, Apoio.roundABNT(2.35, 1));
        assertEquals(2.5, Apoio.roundABNT(2.451, 1));
        assertEquals(2.5, Apoio.roundABNT(2.46, 1));
        assertEquals(1.02, Apoio.roundABNT(1.015, 2));
        assertEquals(1.0, Apoio.roundABNT(1.005, 2));
        assertEquals(10.0, Apoio.roundABNT(9.995, 2));
        // A double that prints in scientific notation, a negative value and no places follow the same rule.
        assertEquals(12345678.12, Apoio.roundABNT(12345678.125, 2));
        assertEquals(0.001, Apoio.roundABNT(0.00051, 3));
        assertEquals(-0.4, Apoio.roundABNT(-0.45, 1));
        assertEquals(-10.0, Apoio.roundABNT(-9.995, 2));
        assertEquals(3.0, Apoio.roundABNT(2.7, 0));
        assertEquals(2.0, Apoio.roundABNT(2.5, 0));
        // Ten or more places throw with this message.
        Exception ex = assertThrows(Exception.class, () -> Apoio.roundABNT(1.5, 10));
        assertEquals("Estouro de casas decimais, MAX(9)", ex.getMessage());
    }

    @Test
    void numeroCgcSoComDigitos() {
        assertEquals("12345678000190", Apoio.getNumeroCgc(" 12.345.678/0001-90"));
        // Null gives an empty string, not an exception.
        assertEquals("", Apoio.getNumeroCgc(null));
    }
}
