import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

/*
 *  Classe des methodes utilitaires sur les fichiers
 *
 */

class UtilsFichier {

	public UtilsFichier() {
		if (Pref.isDebug()) System.out.println("Const. UtilsFichier()");
	}

	/**
	 * Ecrit une ligne suivie d'une fin de ligne.
	 */
	static void ecritLigne(BufferedWriter bw, String ligne) {
		try {
			bw.write(ligne);
			bw.newLine();
		} catch (IOException e) {
			System.out.println("ERREUR, Erreur lors de l'ecriture d'une ligne : " + e.toString());
		}
	}

	/**
	 * Copie le fichier source dans le fichier destination (remplace).
	 */
	static void copieFichier(String source, String destination) {
		if (Pref.isDebug()) System.out.println("\t.copieFichier : " + source + " -> " + destination);
		try {
			Files.copy(new File(source).toPath(), new File(destination).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			System.out.println("ERREUR, Erreur lors de la copie de " + source + " : " + e.toString());
		}
	}

	/**
	 * Tous les repertoires nommes 'nom' a toute profondeur sous 'racine'.
	 */
	static Vector getDescendantDirectories(File racine, String nom) {
		Vector vDir = new Vector(5, 5);
		File[] fils = racine.listFiles();
		if (fils == null) return vDir;
		for (int i = 0; i < fils.length; i++) {
			if (fils[i].isDirectory()) {
				if (fils[i].getName().equals(nom)) vDir.addElement(fils[i]);
				vDir.addAll(getDescendantDirectories(fils[i], nom));
			}
		}
		return vDir;
	}

	/**
	 * Extension du fichier, avec son point (".s1"), null sinon.
	 */
	static String getExtension(File f) {
		String nom = f.getName();
		int i = nom.lastIndexOf('.');
		if (i > 0 && i < nom.length() - 1) return nom.substring(i);
		return null;
	}

	/**
	 * Chemin termine par le separateur de fichiers.
	 */
	static String EndSep(String str) {
		if (str.endsWith(File.separator)) return str;
		return str + File.separator;
	}

	/**
	 * Supprime le fichier 'nom' du repertoire 'rep' s'il existe.
	 */
	static void supprFichier(String rep, String nom) {
		File f = new File(rep, nom);
		if (f.exists()) f.delete();
	}
}
