package br.com.selsario.consultarSituacao;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;

/**
 * Numeric and text helpers for the consultation code.
 */
public class Apoio {

	/**
	 * Null or blank input counts as "0". Output always has two decimals, with separators from the
	 * default locale, so "0" gives "0.00" or "0,00".
	 */
	public static String formatarDoubleBr(String valor) throws ParseException {
		valor = valor != null && !valor.trim().equals("") ? valor : "0";
		DecimalFormat df = new DecimalFormat("#,##0.00");

		double valorDouble = df.parse(valor).doubleValue();

		return df.format(valorDouble);
	}

	/**
	 * Arredonda pelo criterio ABNT: se o algarismo seguinte for 5 e o resto for zero,
	 * so arredonda para cima quando o ultimo algarismo mantido for impar.
	 */
	public static double roundABNT(double valor, int casasDecimais) throws Exception {
		StringBuilder retornoS = new StringBuilder();
		final int PRECISAO = 10;

		// Only up to 9 decimal places, because everything is first cut to 10 places and the digit
		// after the last one kept must exist.
		if (casasDecimais >= PRECISAO) {
			throw new Exception("Estouro de casas decimais, MAX(" + (PRECISAO - 1) + ")");
		}

		// The rule works on the magnitude: a negative value is rounded as its opposite and the sign
		// put back, so -0.45 gives -0.4 and -9.995 carries to -10.0.
		if (valor < 0) {
			return -roundABNT(-valor, casasDecimais);
		}

		BigDecimal big = new BigDecimal(valor);
		// Pre-rounding to 10 places keeps binary noise such as ...4999999 from deciding a tie on
		// 5.
		valor = big.setScale(PRECISAO, BigDecimal.ROUND_HALF_UP).doubleValue();
		boolean 			isAlgarismoSeguinteUltimoMaiorCinco = false,
							isAlgarismoSeguinteUltimoIgualCinco = false,
							isRestoDecimalMaiorZero = false,
							isAlgarismoUltimoImpar = false,
							isAdicionarInteiro = false;
		long 				inteiro =(long) valor,
							decimalMutavel=0,
							restoDecimal=0;
		String 				decimalS, decimalImutavel = null, zerosEsqDecimalImutavel = "",restoDecimalS="",decimalMutavelZero="";
		int 				algarismoUltimo = 0,
							algarismoSeguinteUltimo = 0,
							digitosDecimalMutavel = 0;



		// Plain digits, never scientific notation: 1.0E7 and 1.0E-4 would otherwise be read as
		// decimals.
		decimalS = BigDecimal.valueOf(valor).setScale(PRECISAO, BigDecimal.ROUND_HALF_UP).toPlainString().split("\\.")[1];
		// Pads with zeros so the digit after the last one kept always exists.
		while (decimalS.length() < casasDecimais + 1) {
			decimalS += "0";
		}

		if (casasDecimais > 0) {

			decimalImutavel = casasDecimais == 1 ? null : decimalS.substring(0, casasDecimais - 1);
			
			char ch= '0';
			// Counts the leading zeros of the kept digits, since parsing them to long would drop
			// them.
			for (int i = 0; decimalImutavel != null && i < decimalImutavel.length() && ch=='0'; i++) {
				ch= decimalImutavel.charAt(i);
				zerosEsqDecimalImutavel += ch=='0'?"0":"";
			}

			algarismoUltimo = Integer.parseInt(decimalS.charAt(casasDecimais - 1) + "");
			algarismoSeguinteUltimo = Integer.parseInt(decimalS.charAt(casasDecimais) + "");
			decimalMutavel = Long.parseLong((decimalImutavel != null ? decimalImutavel : "") + String.valueOf(algarismoUltimo));
			
			// Digit width including leading zeros: "05" gives decimalMutavel 5 and width 2.
			digitosDecimalMutavel = String.valueOf(decimalMutavel).length() + zerosEsqDecimalImutavel.length();
			
			restoDecimalS = (casasDecimais + 1) == decimalS.length() ? "0"
					: decimalS
							.substring(casasDecimais + 1, decimalS.length() < PRECISAO ? decimalS.length() : PRECISAO);
			restoDecimal = restoDecimalS.isEmpty() ? 0 : Long.parseLong(restoDecimalS);
			isAlgarismoSeguinteUltimoMaiorCinco = algarismoSeguinteUltimo > 5;
			isAlgarismoSeguinteUltimoIgualCinco = (algarismoSeguinteUltimo == 5);
			isRestoDecimalMaiorZero = restoDecimal > 0;
			isAlgarismoUltimoImpar = (algarismoUltimo % 2) != 0;

			if (isAlgarismoSeguinteUltimoMaiorCinco) {
				decimalMutavel++;
			} else {
				// This is the ABNT tie rule. With 1 place, 2.45 gives 2.4 because 4 is even, and
				// 2.35 gives 2.4 because 3 is odd.
				if (isAlgarismoSeguinteUltimoIgualCinco && (isRestoDecimalMaiorZero || isAlgarismoUltimoImpar)) {
					decimalMutavel++;
				}
			}
			
			decimalMutavelZero = ( decimalMutavel+"" ).length()<=digitosDecimalMutavel ? nucleo.Apoio.fillZero( decimalMutavel+"" , digitosDecimalMutavel ) : decimalMutavel+"" ;
			// A longer result means the increment overflowed the kept digits (99 becomes 100). 1
			// is then carried into the integer part and the decimals become 0.
			isAdicionarInteiro = digitosDecimalMutavel!=decimalMutavelZero.length();
			retornoS = retornoS
					.append( inteiro + (isAdicionarInteiro?1:0) )
					.append(".")
					.append(isAdicionarInteiro?"0":decimalMutavelZero);
		} else
			// With no places the units digit is the last one kept, and the same rule applies.
			retornoS.append(inteiro + (decimalS.charAt(0) > '5' || decimalS.charAt(0) == '5' && (Long.parseLong(decimalS.substring(1)) > 0 || inteiro % 2 != 0) ? 1 : 0));
		
		return Double.parseDouble(retornoS.toString());
	}

	/**
	 * Removes ".", "/" and "-" and trims, so "12.345/6-7" gives "1234567". Null gives "".
	 */
	public static String getNumeroCgc(String cgc) {
		String resultado = "";

		if (cgc != null) {
			resultado = cgc.replace(".", "").replace("/", "").replace("-", "").trim();
		}

		return resultado;
	}
}
