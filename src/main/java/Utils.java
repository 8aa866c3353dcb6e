import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

/*
 *  Classe des methodes utilitaires
 *
 */

class Utils {

	// les elements du GridBagLayout
	static GridBagConstraints c;
	/**
	 * Shared static state. definitCtr must run before constCtr, and every component then goes to
	 * that one container.
	 */
	static Container cp;
	static GridBagLayout gridBag;
	// l'espace entre les lignes de boutons
	private static int espace0 = 0;
	private static int espace2 = 2;
	private static int espace5 = 5;
	private static int espace10 = 10;

	/**
	 * 
	 * Permet de définir tous les éléments du GridBagLayout qui sont nécessaires
	 * @param gc
	 * @param c
	 * @param gbl
	 */
	static void definitCtr(GridBagConstraints gc, Container c, GridBagLayout gbl) {
		Utils.c = gc;
		Utils.cp = c;
		Utils.gridBag = gbl;
	}

	/**
	 * 
	 * Permet des construire les contraintes pour un élément du GridBagLayout
	 * @param comp
	 * @param gridx
	 * @param gridy
	 * @param gridwidth
	 * @param gridheight
	 * @param weightx
	 * @param weighty
	 * @param fill
	 * @param anchor
	 */
	static void constCtr(Component comp, int gridx, int gridy, int gridwidth,
			int gridheight, int weightx, int weighty, String fill,
			String anchor) {

		Insets i;
		// Row 0 gets 10 px above it, other rows 2 px all round. A gridwidth of 5 marks a separator
		// and overrides both with 5 px above and below and none at the sides.
		if (gridy > 0) {
			i = new Insets(espace2, espace2, espace2, espace2);
		} else { // espace superieur des boutons
			i = new Insets(espace10, espace2, espace2, espace2);
		}

		// separateur
		if (gridwidth == 5) {
			i = new Insets(espace5, espace0, espace5, espace0);
		}

		constCtr(comp, i, gridx, gridy, gridwidth, gridheight, weightx, weighty,
				fill, anchor);
	}

	/**
	 * 
	 * Pour les cas où les contraintes sont passées par l'utilisateur
	 * @param c
	 * @param insets
	 * @param gridx
	 * @param gridy
	 * @param gridwidth
	 * @param gridheight
	 * @param weightx
	 * @param weighty
	 * @param fill
	 * @param anchor
	 */
	static void constCtr(Component c, Insets insets, int gridx, int gridy,
			int gridwidth, int gridheight, int weightx, int weighty,
			String fill, String anchor) {
		// Reusing the same GridBagConstraints for every component works because setConstraints
		// stores a copy.
		Utils.c.insets = insets;
		Utils.c.gridx = gridx;
		Utils.c.gridy = gridy;
		Utils.c.gridwidth = gridwidth;
		Utils.c.gridheight = gridheight;
		Utils.c.weightx = weightx;
		Utils.c.weighty = weighty;

		// string same case
		fill = fill.toUpperCase();
		// fill and anchor are matched regardless of case and must not be null. HORI and VERT are
		// short forms. Unknown names fall back to NONE and CENTER, and a fill of REMAINDER gives
		// NONE.
		anchor = anchor.toUpperCase();

		// les constrainte du fill
		if (fill.equals("NONE"))
			Utils.c.fill = GridBagConstraints.NONE;
		else if (fill.equals("BOTH"))
			Utils.c.fill = GridBagConstraints.BOTH;
		else if (fill.equals("HORIZONTAL"))
			Utils.c.fill = GridBagConstraints.HORIZONTAL;
		else if (fill.equals("HORI"))
			Utils.c.fill = GridBagConstraints.HORIZONTAL;
		else if (fill.equals("VERTICAL"))
			Utils.c.fill = GridBagConstraints.VERTICAL;
		else if (fill.equals("VERT"))
			Utils.c.fill = GridBagConstraints.VERTICAL;
		else if (fill.equals("RELATIVE"))
			Utils.c.fill = GridBagConstraints.RELATIVE;
		else if (fill.equals("REMAINDER"))
			Utils.c.fill = GridBagConstraints.NONE;
		else
			Utils.c.fill = GridBagConstraints.NONE;

		// les contrainte de l'ancer
		if (anchor.equals("EAST"))
			Utils.c.anchor = GridBagConstraints.EAST;
		else if (anchor.equals("WEST"))
			Utils.c.anchor = GridBagConstraints.WEST;
		else if (anchor.equals("NORTH"))
			Utils.c.anchor = GridBagConstraints.NORTH;
		else if (anchor.equals("SOUTH"))
			Utils.c.anchor = GridBagConstraints.SOUTH;
		else if (anchor.equals("CENTER"))
			Utils.c.anchor = GridBagConstraints.CENTER;
		else if (anchor.equals("RELATIVE"))
			Utils.c.anchor = GridBagConstraints.CENTER;
		else if (anchor.equals("REMAINDER"))
			Utils.c.anchor = GridBagConstraints.CENTER;
		else if (anchor.equals("NORTHEAST"))
			Utils.c.anchor = GridBagConstraints.NORTHEAST;
		else if (anchor.equals("NORTHWEST"))
			Utils.c.anchor = GridBagConstraints.NORTHWEST;
		else if (anchor.equals("SOUTHEAST"))
			Utils.c.anchor = GridBagConstraints.SOUTHEAST;
		else if (anchor.equals("SOUTHWEST"))
			Utils.c.anchor = GridBagConstraints.SOUTHWEST;
		else
			Utils.c.anchor = GridBagConstraints.CENTER;

		// definition de toutes les caracteristiques d'un composant
		gridBag.setConstraints(c, Utils.c);
		// ajout da compasant au contenaire
		cp.add(c);
	}

	/**
	 * 
	 * Pour lancer Solfege.
	 * @param arg
	 * @param urlHtml
	 */
	public static void lanceSolfege(String arg, String urlHtml) {
		// The jar path is relative, so it depends on the working directory. urlHtml is split on
		// spaces with the command, while arg stays one last argument.
		String cmd = "java -jar ../solfege/solfege.jar " + urlHtml;

		if (Pref.isDebug())
			System.out.println(" -> " + cmd + " " + arg);

		String[] cmdArray = creationCmd(cmd, arg);

		try {
			Runtime runtime = Runtime.getRuntime();
			// exec does not wait for the process. An IOException is printed only in debug mode,
			// otherwise nothing reports it.
			runtime.exec(cmdArray);
		} catch (IOException e) {
			if (Pref.isDebug())
				System.out.println("   -> IOException : " + e);
		}
	}

	/**
	 * 
	 * Permet de lancer le navigateur avec l'url contenant un fichier HTML .
	 * @param urlHtml
	 */
	public static void lanceAide(String urlHtml) {
		// The browser setting may carry options separated by spaces. creationCmd splits them while
		// urlHtml stays whole.
		String cmd = Pref.getNavigateur();
		if (Pref.isDebug())
			System.out.println("   -> lanceAide : " + cmd + " " + urlHtml);

		String[] cmdArray = creationCmd(cmd, urlHtml);

		try {
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(cmdArray);
		} catch (IOException e) {
			if (Pref.isDebug())
				System.out.println("   -> IOException : " + e);
		}
	}

	/**
	 * 
	 * Permet de lancer l'éditeur de texte avec l'url contenant un fichier texte.
	 * @param urlTexte
	 */
	public static void lanceEditeur(String urlTexte) {
		String cmd = Pref.getEditeurTexte();
		if (Pref.isDebug())
			System.out.println("   -> LanceEditeur, "
					+ "\n\t\t Editeur    : " + cmd + "\n\t\t Fichier    : "
					+ urlTexte);

		String[] cmdArray = creationCmd(cmd, urlTexte);

		try {
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(cmdArray);
		} catch (IOException e) {
			if (Pref.isDebug())
				System.out.println("   -> IOException : " + e);
		}
	}

	/**
	 * 
	 * De manière exhaustive, toutes les commandes sont en STRING. donc il faut
	 * une mécanique qui les sépare correctement.
	 * @param str1
	 * @param pdf
	 * @return
	 */
	private static String[] creationCmd(String str1, String pdf) {
		// Splits str1 on single spaces and drops empty pieces from runs of spaces. pdf is appended
		// unsplit, so "ed -w" with "a b.txt" gives {"ed", "-w", "a b.txt"}.
		Vector v1 = new Vector(4, 3);
		String str = " ";

		String sTmp = str1;

		if (sTmp.indexOf(str) > -1) {
			while (sTmp.indexOf(str) > -1) {
				int iPos = sTmp.indexOf(str);
				String str2 = sTmp.substring(0, iPos).trim();
				sTmp = sTmp.substring(iPos + 1, sTmp.length());
				if (str2.length() > 0) {
					v1.addElement(str2);
				}
			}
		}
		v1.addElement(sTmp);

		// The extra slot holds pdf as the final argument.
		String cmdArray[] = new String[v1.size() + 1]; // tableau principal
		for (int i = 0; i < v1.size(); i++) {
			cmdArray[i] = (String) v1.elementAt(i);
		}
		cmdArray[cmdArray.length - 1] = pdf;

		return cmdArray;
	}

	/**
	 * 
	 * Découpe une ligne de commande en ses différents paramètres. Il y a 4 types
	 * de paramètres sur une ligne de commande : - 1erType "p1" Le paramètre
	 * commence comme ceci : ["] Et s"arréte comme cela : ["] - 2emeType p2-espb
	 * Tant qu'il n'y a pas d'espaces dans le paramètre, le paramètres est
	 * doncidée. - 3emeType "Sierra Club du Canada" Seulement si le premier mot
	 * d'un paramètre estentre " et si " ne fini le mot d'entrée
	 * @param s
	 * @return Une Vector de non paramètres, prét à l'utilisation
	 */	
	public static Vector decoupeString(String s) {
		// Tabs count as spaces and runs of spaces separate tokens. A token opening with a quote
		// runs to the next quote, without the quotes and trimmed. An unclosed quote takes the rest
		// of the line. `a "b c" d` gives a, b c, d, and "" gives an empty token.
		String sEntree = "";
		String str = "";
		String str1 = "";
		int posi = 0;
		int posiTmp = 0; // fin de chaine par defaut

		// peut etre nul.
		boolean flagTest = false;
		if (flagTest) System.out.println("decoupeString (s) : " + s);

		Vector v1 = new Vector(4, 3);
		sEntree = (s == null) ? "" : s.replace('\t', ' ');
		sEntree = sEntree.trim();

		if (sEntree == null) {
			return v1;
		}
		if (sEntree.length() < 1) {
			return v1;
		}

		while (sEntree.length() > 0) {

			if (flagTest) System.out.println("sEntree    : " + sEntree);
			if (flagTest) System.out.println("charAt (0) : '" + sEntree.charAt(0)
					+ "'.");

			boolean dQUOT = false;
			// est-ce que le prochain mot commence par "?
			// case 3 "abc yu"
			if (sEntree.charAt(0) == '\"') {

				dQUOT = true;
				String s2 = sEntree.substring(1, sEntree.length());

				if (flagTest) System.out.println("\tsEntree    : " + s2);
				posiTmp = s2.indexOf("\"");

				if (flagTest) System.out.println("\tposi    : " + posiTmp);

				if (posiTmp > 0) {
					str = s2.substring(0, posiTmp).trim();
					str1 = s2.substring(posiTmp + 1, s2.length());
				} else if (posiTmp == 0) {
					str = "";
					str1 = s2.substring(posiTmp + 1, s2.length());
				} else {
					str = s2.substring(0, s2.length());
					str1 = "";
				}

			} else {

				posi = sEntree.indexOf(" ");
				if (posi > 0) {
					str = sEntree.substring(0, posi);
					str1 = sEntree.substring(posi + 1, sEntree.length());
				} else {
					str = sEntree.substring(0, sEntree.length());
					str1 = "";
				}
			}
			str = str.trim();
			sEntree = str1.trim();

			if (flagTest) System.out.println("sEntree    : " + sEntree);
			if (flagTest) System.out.println("str1       : " + str);
			if (flagTest) System.out.println("posi       : " + posi);
			if (flagTest) System.out.println("--------------------------");

			v1.addElement(str);
		}

		if (flagTest) for (int i = 0; i < v1.size(); i++) {
			System.out.println("\t.sortie : " + (String) v1.elementAt(i));
		}
		return v1;
	}

	/**
	 * 
	 * Une machine bien plus simple a utiliser que la ou on veut eviter les
	 * alphanum,
	 * @param nn est la ligne de commande
	 * @param str est la grammaire
	 * @return Une Vector de non paramètres, prét à l'utilisation
	 */
	public static Vector decoupeString(String nn, String str) {
		//  On se sert de Vector pour la dimension dynamique du stockage des paramètres
		Vector v1 = new Vector(4, 3);
		// A null line gives an empty Vector, and empty pieces are dropped: "a,,b," with "," gives
		// a and b.
		if (nn == null)
			return v1;
		nn = nn.trim();
		int posi = 0;
		String str1 = "";
		String str2 = "";

		if (nn.indexOf(str) > -1) {
			while (nn.indexOf(str) > -1) {
				posi = nn.indexOf(str);
				str2 = nn.substring(0, posi);
				if (str2.length() > 0)
					v1.addElement(str2);
				str1 = nn.substring(posi + 1, nn.length());
				nn = str1;
			}
		}
		if (nn.length() > 0)
			v1.addElement(nn);

		return v1;
	}

	/**
	 * Retourne le nombre de digit de la partie entière d'un réel
	 * @param  num_valeur   Valeur numérique pour calcul
	 * @return nb_digits	Nombre de digits dans la partie entière
	 */
	public static int nbDigits(int num_valeur) {
		// The minus sign counts as a digit: -123 gives 4, and 0 gives 1.
		int nb_digits = 1;
		if (num_valeur < 0) {
			num_valeur = -num_valeur;
			nb_digits = nb_digits + 1;
		}
		num_valeur = num_valeur / 10;
		if (num_valeur == 0) {
			return nb_digits;
		} else {
			return nb_digits + nbDigits(num_valeur);
		}
	}

	public static int nbDigits(float v) {
		// The fraction is cut toward zero first: 12.9 gives 2, and -0.5 gives 1 because the sign
		// is lost.
		int iPart = (int) v;
		return nbDigits(iPart);
	}

	/**
	 * Retourne le nombre de zéros en tête de la partie décimale d'un réel
	 * @param  v   Valeur numérique pour calcul
	 * @return nb_zeros	Nombre de zéros après le point
	 */
	public static int nbZeros(float v) {
		// Counts the zeros right after the point in Float.toString: 0.05 gives 1, 1.5 gives 0.
		int nb_zeros = 0;
		Float flt = new Float(v);

		String sUnity = flt.toString();
		String sDec = sUnity.substring(sUnity.indexOf('.') + 1);

		while (sDec.indexOf('0') == 0 ) {
			sDec = sDec.substring(1);
			nb_zeros++;
		}	

		return nb_zeros;
	}
	
	/**
	 * Retourne le nombre de digit d'une valeur tronquée selon les règles de la
	 * sortie d'un dictionnaire ACSII
	 * @param  format		<I> for Integer ou <R> for Real
	 * @param  num_valeur   Valeur numérique pour calcul
	 * @return n			Nombre de digits dans la valeur tronquée
	 */
	public static int digitLength(String format, int num_digit, float num_valeur) {

		int n;

		// "I" counts the integer-part digits including the sign. Any other format measures the
		// text: Float.toString when num_digit is 0, otherwise truncateFloat, so ("R", 3, 12.345)
		// gives 4 for "12.3".
		if (format.equals("I")) {
			n = nbDigits(num_valeur);
		} else {
			Float v1 = new Float(num_valeur);
			if (num_digit == 0) {
				String v2 = v1.toString();
				n = v2.length();
			} else {
				n = truncateFloat(num_valeur, num_digit).length();
			}
		}

		return n;
	}

	/**
	 * Retourne la valeur entière élevée à la puissance
	 * @param  val     Valeur de base
	 * @param  exp	   Puissance
	 * @return result  Valeur entière
	 */
	public static int expInt(int val, int exp) {

		// Repeated multiplication, with int overflow wrapping silently: expInt(2, 3) is 8.
		if (exp == 0) {
			return 1;
		} else {
			int result = val;
			for (int l = 1; l < (exp); l++) {
				result = result * val;
			}
			return result;
		}

	}

	/**
	 * Fonction pour transformer dans un réel d'une longueur définie.
	 * @param v Valeur numérique du réel
	 * @param r nombre de chiffres significatifs
	 * @return Expression alphanumérique du réel
	 */
	public static String truncateFloat(float v, int r) {

		String s;
		String str4 = ""; // chiffres
		int decimal = -9; // initialized
		int valid_char = -9;
		float va1 = 0;

		// Zero gives "0.0" whatever r is.
		if (v == (float) 0.0) {
			s = "0.0";
		} else {

			if (v < (float) 0.0) {
				va1 = -v;
			} else {
				va1 = v;
			}

			//  Traitement des chiffres significatifs 			
			int dec = 0;

			// A precision of zero or less means 3 significant digits.
			if (r <= 0) {
				r = 3;
			}

			Float f2 = new Float(va1);
			// chiffres sans exposant (Float l'ecrit pour v < 0.001 ou v >= 10^7)
			s = new java.math.BigDecimal(f2.toString()).toPlainString();
			int s_length = s.length();

			// The scan works on the absolute value. It stops at the first non-zero digit
			// (valid_char), having noted the point's index on the way.
			for (int i = 0; i < s_length; i++) {
				char ch = s.charAt(i);

				// Décomposition de la partie entière

				// Identification des caractères importants
				if (ch == '.') {
					decimal = i;
				}

				// Si le caractère n'est ni un 0, ni un .
				if (ch != '-') { // Inutile ?
					if (ch != '0') {
						if (ch != '.') {

							valid_char = i;
							// The point came first, so the value is below 1. The output starts
							// with '.', then r digits, padded with zeros. 0.05 with r = 3 gives
							// ".0500".
							if (decimal > -9) {
								String str5 = "";

								// la precision finit apres le point
								int end = valid_char + r - 1;
								if (end >= s_length) {
									for (int j = s_length; j <= end; j++) {
										str5 = str5
												.concat(String.valueOf('0'));
									}
									end = s_length - 1;
								}

								String str6 = s.substring(valid_char, end + 1)
										.concat(str5);
								dec = valid_char - decimal;
								String str8 = "";

								// dec is how far past the point the first significant digit sits.
								// From 4 on, the zeros become an exponent: 0.00012 with r = 2
								// gives ".12E-03".
								if (dec > 3) {
									if (dec < 11) { // Beaucoup de zéros
										str8 = "E-0" + (dec - 1);
									} else {
										str8 = "E-" + (dec - 1);
									}
									str8 = String.valueOf('.').concat(str6)
											.concat(str8);
								} else {
									if (dec == 1) {
										str8 = String.valueOf('.').concat(
												str6);
									} else {
										str4 = "";
										for (int j = 1; j < dec; j++) {
											str4 = str4.concat(String
													.valueOf('0'));
										}
										str8 = String.valueOf('.')
												.concat(str4).concat(str6);
									}
								}

								s = str8;
								str4 = "";
								break;
							} else { // valeurs > 1 et réelles

								// end_int_part ends on the point, or on the string length when
								// there is none.
								int end_int_part = i;
								while (end_int_part < s_length) {
									if (s.charAt(end_int_part) == '.') {
										break;
									}
									end_int_part++;
								}

								// Si la partie entière est inférieure à la
								// précision, on termine par des 0
								if (end_int_part <= (valid_char + r - 1)) {
									String str5 = "";
									int end = valid_char + r;
									if (end >= s_length) {
										for (int j = s_length; j <= end; j++) {
											str5 = str5.concat(String
													.valueOf('0'));
										}
										end = s_length - 1;
									}

									// la partie entière est remplie avec 0 et .
									s = s.substring(valid_char, end + 1)
											.concat(str5);
									str4 = "";
									break;
								}

								// sinon on est bon, c'est une partie entière,
								// et elle est formatée en R
								String str5 = "";
								// The integer part is longer than r, so r digits and a point are
								// kept. More than one dropped digit adds E+: 12345 with r = 3
								// gives "123.E+02", 123.4 gives "123.".
								int end = valid_char + r - 1;

								if (end >= s_length) {
									for (int j = s_length; j <= end; j++) {
										str5 = str5.concat(String
												.valueOf('0'));
									}
									end = s_length - 1;
								}

								str5 = s.substring(valid_char, end + 1);
								String str6 = ""; // pas le point !
								String str7;
								dec = end_int_part - end;

								if (dec > 1) {
									if (dec < 11) {
										str7 = "E+0" + (dec - 1); // Beaucoup
										// de zéros
									} else {
										str7 = "E+" + (dec - 1); // Beaucoup de
										// zéros
									}
									str6 = str5.concat(String.valueOf('.'))
											.concat(str7);
								} else {
									str6 = str5.concat(String.valueOf('.'));
								}

								s = str6;
								break;

							}
						}
					}
				}
			} // End of for

			// Ajout du signe si la valeur d'origine est négative
			if (v < (float) 0.0) {
				// The sign is put back after formatting the absolute value.
				s = String.valueOf('-').concat(s);
			}
		}

		return s;

	}

	/**
	 * Removes at most one trailing File.separator. str must not be empty.
	 */
	static String NoEndSep(String str) {
		// eliminer au besoin le caractere de fin de chemin
		int len = str.length();
		char c = File.separator.charAt(0);
		if (str.charAt(len - 1) == c) {
			return str.substring(0, len - 1);
		}
		return str;
	}

	/**
	 * Only the first character is checked. An empty string becomes a pair of quotes.
	 */
	static String Quote(String str) {
		if (str.length() == 0) {
			return "\"\"";
		}
		if (str.charAt(0) == '"') {
			return str;
		}
		return "\"".concat(str.concat("\""));
	}

	/**
	 * When the first character is a quote, both the first and last characters are removed.
	 */
	static String NoQuotes(String str) {
		int len = str.length();
		if (len == 0) {
			return str;
		}
		if (str.charAt(0) == '"') {
			return str.substring(1, len - 1);
		}
		return str;

	}

}
