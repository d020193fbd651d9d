package belvidor.realtime.genericinterface.translate.util;

public class StringModifier {

	// keeps only ASCII letters, digits and white space
	public static String removeSpecialCharts(String value)
	{
		// Accented letters go too: "José Pérez" becomes "Jos Prez".
		return value.replaceAll("[^A-Za-z0-9\\s]", "");
	}
}
