/*
 * Resolves UI strings from the Textes resource bundle, in a locale chosen from the Pref language
 * setting that getText applies on its first call only.
 */
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Text {

	/**
	 * Locale courante
	 */
	public static Locale currentLocale;

	private static int nbInstance = 0;

	/**
	 * Fournit le mot corespondant à une clé donnée dans la langue courante
	 */
	static String getText(String s) {
		String value = "";

		if (nbInstance < 1) {
			Text.chtLangue();
		}
		nbInstance++;

		try {
			ResourceBundle rb = ResourceBundle.getBundle("Textes",
					currentLocale);
			value = rb.getString(s);
		} catch (MissingResourceException e) {
			// A missing key is logged and replaced by a placeholder that the trim below turns into
			// "????", so callers get that text instead of an exception.
			System.out.println("PB - Locale = " + currentLocale.toString()
					+ ", " + "key = " + s + ", " + "value = " + value);
			value = " ???? ";
		}
		value = value.trim();
		return value;
	}

	public Text() {
		chtLangue();
	}

	public static void chtLangue() {
		// French is the fallback, and only a Pref value of LANGUE_ANG switches to English.
		currentLocale = Locale.FRENCH; // par défaut
		int modeChargement = 1;
		if (Pref.getLangue() == Pref.LANGUE_FRA) {
			modeChargement = 1;
		}
		if (Pref.getLangue() == Pref.LANGUE_ANG) {
			modeChargement = 2;
		}

		switch (modeChargement) {
		case 1:
			if (Pref.isDebug()) {
				System.out.println("Charge les mots 'Francais'");
			}
			currentLocale = Locale.FRENCH;
		break;
		case 2:
			if (Pref.isDebug()) {
				System.out.println("Charge les mots 'Anglais'");
			}
			currentLocale = Locale.ENGLISH;
		break;
		}

	}
}
