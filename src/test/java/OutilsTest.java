import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Outils communs des tests : une copie de l'installation DIESE de stubs/ dans un
 * repertoire temporaire, une maison de test avec ses preferences, et les reponses
 * aux dialogues modaux.
 */
class OutilsTest {

	static File racine;
	static File test;   // le dossier SIM/bdiese/Carrefour/test de la copie

	// Une fois par JVM, avant tout usage de Pref
	static synchronized File installe() throws Exception {
		// Every test class calls this, and all of them get the same root; the copy and the
		// preferences are made once.
		if (racine != null) return racine;
		racine = Files.createTempDirectory("DIESE").toFile();
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try (Stream<Path> chemins = Files.walk(racine.toPath())) {
				// Reverse order puts each file before its parent directory, so the directories are
				// empty when deleted. Deletion failures are ignored.
				chemins.sorted(java.util.Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			} catch (java.io.IOException e) { }
		}));
		Path source = new File("stubs/DIESE").toPath();
		// Without stubs/DIESE, only the empty directories made below exist.
		if (source.toFile().exists()) {
			try (Stream<Path> chemins = Files.walk(source)) {
				for (Path p : (Iterable<Path>) chemins::iterator) {
					Path cible = racine.toPath().resolve(source.relativize(p).toString());
					if (Files.isDirectory(p)) Files.createDirectories(cible);
					else Files.copy(p, cible, StandardCopyOption.COPY_ATTRIBUTES);
				}
			}
		}
		test = new File(racine, "SIM/bdiese/Carrefour/test");
		File home = new File(racine, "home");
		home.mkdirs();
		new File(racine, "SIM/bdiese").mkdirs();
		// user.home is redirected into the temporary tree before any preference is set or written.
		System.setProperty("user.home", home.getPath());
		Pref.setRepIHM(racine + "/midiese");
		Pref.setRepSimulations(racine + "/SIM/bdiese");
		Pref.setRepSimulateurs(racine + "/KBS/bdiese");
		Pref.setRepDoc(new File("docUser").getAbsolutePath());
		Pref.setEditeurTexte("true");
		Pref.setNavigateur("true");
		Pref.setTimeOffset("0");
		FichierPreferences fp = new FichierPreferences();
		fp.writeFile();
		ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(Pref.FIC_PREF));
		oos.writeObject(fp);
		oos.close();
		return racine;
	}

	static String lit(File f) {
		try {
			// IOException is rethrown unchecked so this can be called inside the BooleanSupplier
			// lambdas passed to attend.
			return new String(Files.readAllBytes(f.toPath()), "UTF-8");
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
	}

	// Ecrit le fichier 'nom' du dossier test
	static void ecrit(String nom, String texte) throws Exception {
		Files.write(new File(test, nom).toPath(), texte.getBytes("UTF-8"));
	}

	// Fichier > Ouvrir, puis le fichier 'nom' du dossier test dans le selecteur
	static Simulation ouvrir(JFrame ihm, String nom) throws Exception {
		menu(ihm, "m_fichier", "m_ouvrir");
		choisit(new File(test, nom));
		// getName drops any directory part of nom, because the open simulation is named by its
		// file name alone.
		attend(() -> IHM.gestionSimu.getNomSimulation().equals(new File(nom).getName()));
		return IHM.gestionSimu.getSimulation();
	}

	// Copie l'etude sim1 de l'exemple en une simulation 'nom' de suffixe .s1, .s2 ou .s3, dans 'rep'
	static File etude(String nom, String suffixe, File rep) throws Exception {
		rep.mkdirs();
		for (String ext : new String[] { ".par", ".osp", ".sim", ".str", ".dir", ".pl" }) {
			// Without REPLACE_EXISTING the copy throws if the target exists, so each study name
			// can be used only once per installation.
			Files.copy(new File(test, "sim1" + ext).toPath(), new File(rep, nom + ext).toPath());
		}
		File f = new File(rep, nom + suffixe);
		f.createNewFile();
		return f;
	}

	// Attend que la condition, evaluee dans le thread de Swing, soit vraie (20 s au plus)
	static void attend(BooleanSupplier condition) throws Exception {
		boolean[] vrai = new boolean[1];
		// 2000 tries with a 10 ms sleep make at least 20 s, plus the Swing round trips.
		for (int i = 0; i < 2000; i++) {
			// The condition reads Swing state, so it runs on the Swing thread. The array carries
			// the result out of the lambda.
			edt(() -> vrai[0] = condition.getAsBoolean());
			if (vrai[0]) return;
			Thread.sleep(10);
		}
		// fail throws an AssertionError, so the calling test fails here.
		fail("condition jamais remplie");
	}

	static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	// Premier composant de la classe donnee sous le conteneur
	static <T> T composant(Container c, Class<T> classe) {
		// Depth first in component order. A match is returned without searching inside it. Null
		// when nothing matches.
		for (Component fils : c.getComponents()) {
			if (classe.isInstance(fils)) return classe.cast(fils);
			if (fils instanceof Container) {
				T t = composant((Container) fils, classe);
				if (t != null) return t;
			}
		}
		return null;
	}

	private static <T> T dansDialogue(Class<T> classe) {
		for (Window w : Window.getWindows()) {
			// Only visible JDialogs are searched, and only their content panes; frames are
			// skipped.
			if (w.isShowing() && w instanceof JDialog) {
				T t = composant(((JDialog) w).getContentPane(), classe);
				if (t != null) return t;
			}
		}
		return null;
	}

	// Attend une fenetre affichee de la classe donnee
	static <T extends Window> T fenetre(Class<T> classe) throws Exception {
		Object[] f = new Object[1];
		attend(() -> {
			// The last shown match in getWindows order wins. Once found, f[0] stays set even if
			// that window hides later.
			for (Window w : Window.getWindows()) if (classe.isInstance(w) && w.isShowing()) f[0] = w;
			return f[0] != null;
		});
		// Read outside the wait; the window may have hidden in between.
		return classe.cast(f[0]);
	}

	// Clique le bouton dont le texte est celui de la cle (sans attendre ses dialogues)
	static void clique(Container c, String cle) throws Exception {
		JButton[] b = new JButton[1];
		edt(() -> b[0] = bouton(c, Text.getText(cle)));
		// The click is queued so a modal dialog opened by the button does not block the test
		// thread. If no button matched, the queued click fails on the Swing thread, not here.
		SwingUtilities.invokeLater(() -> b[0].doClick());
	}

	private static JButton bouton(Container c, String texte) {
		for (Component fils : c.getComponents()) {
			if (fils instanceof JButton && texte.equals(((JButton) fils).getText())) return (JButton) fils;
			if (fils instanceof Container) {
				JButton b = bouton((Container) fils, texte);
				if (b != null) return b;
			}
		}
		return null;
	}

	// Vrai si un JLabel sous le conteneur porte ce texte (blancs ignores)
	static boolean etiquette(Container c, String texte) {
		for (Component fils : c.getComponents()) {
			if (fils instanceof JLabel && ((JLabel) fils).getText().trim().equals(texte)) return true;
			if (fils instanceof Container && etiquette((Container) fils, texte)) return true;
		}
		return false;
	}

	// Vrai si une JList sous le conteneur montre cet element
	static boolean liste(Container c, Object element) {
		for (Component fils : c.getComponents()) {
			// Matches a substring of the model's toString, not a whole element.
			if (fils instanceof JList && ((JList) fils).getModel().toString().contains(element.toString())) return true;
			if (fils instanceof Container && liste((Container) fils, element)) return true;
		}
		return false;
	}

	// Attend un dialogue JOptionPane
	static JOptionPane dialogue() throws Exception {
		attend(() -> dansDialogue(JOptionPane.class) != null);
		// Looked up again because attend reports only success.
		return dansDialogue(JOptionPane.class);
	}

	// Ferme le dialogue avec la saisie (ou null) et la valeur du bouton
	static void repond(JOptionPane p, Object saisie, Object valeur) throws Exception {
		edt(() -> {
			// The input value goes in first, because setting the value closes the dialog.
			if (saisie != null) p.setInputValue(saisie);
			p.setValue(valeur);
		});
		attend(() -> !p.isShowing());
	}

	// Clique l'article de menu designe par les cles de ses textes (sans attendre ses dialogues)
	static void menu(JFrame f, String... cles) throws Exception {
		JMenuItem[] article = new JMenuItem[1];
		edt(() -> {
			MenuElement m = f.getJMenuBar();
			for (String cle : cles) {
				MenuElement[] fils = m.getSubElements();
				// A menu's only sub element is its popup; the items are inside it.
				if (fils.length == 1 && fils[0] instanceof JPopupMenu) fils = fils[0].getSubElements();
				// A key containing a dot is used as the text itself, e.g. a simulation file name.
				String texte = cle.contains(".") ? cle : Text.getText(cle);   // un nom de simulation, ou une cle
				for (MenuElement e : fils) {
					// With no match, m stays on the parent, so the parent gets the click. With
					// several matches, the last one wins.
					if (((JMenuItem) e).getText().equals(texte)) m = e;
				}
			}
			article[0] = (JMenuItem) m;
		});
		SwingUtilities.invokeLater(() -> article[0].doClick());
	}

	// Attend un selecteur de fichiers et y choisit le fichier (null : Annuler)
	static void choisit(File f) throws Exception {
		attend(() -> dansDialogue(JFileChooser.class) != null);
		JFileChooser fc = dansDialogue(JFileChooser.class);
		edt(() -> {
			fc.setSelectedFile(f);
			// setSelectedFile(null) runs before the cancel.
			if (f == null) fc.cancelSelection();
			else fc.approveSelection();
		});
		attend(() -> !fc.isShowing());
	}
}
