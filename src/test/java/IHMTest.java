/*
 * Tests the main window IHM on the temporary installation that OutilsTest prepares: its menu
 * labels, their renaming on a language change, the memory figure of the system information window,
 * and the warnings shown when IHM starts on a simulation path. One IHM is built on the Swing event
 * thread before all tests and disposed after them. Every test shares it, so the language test must
 * end on language 1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class IHMTest {

	private static IHM ihm;

	@BeforeClass
	public static void ouvre() throws Exception {
		OutilsTest.installe();
		OutilsTest.edt(() -> ihm = new IHM());
	}

	@AfterClass
	public static void ferme() throws Exception {
		OutilsTest.edt(() -> ihm.dispose());
	}

	@Test
	public void fenetrePrincipaleAvecSesMenus() {
		JMenuBar barre = ihm.getJMenuBar();
		assertEquals(Text.getText("m_fichier"), barre.getMenu(0).getText());
		assertEquals(Text.getText("m_simulations"), barre.getMenu(1).getText());
		assertEquals(Text.getText("m_simulateur"), barre.getMenu(2).getText());
		assertEquals(Text.getText("m_options"), barre.getMenu(4).getText());
		assertEquals(Text.getText("m_aide"), barre.getMenu(5).getText());
		assertEquals(Text.getText("m_nouveau"), barre.getMenu(0).getItem(0).getText());
	}

	@Test
	public void leChangementDeLangueRenommeLesMenus() throws Exception {
		assertEquals("Fichier", ihm.getJMenuBar().getMenu(0).getText());
		// Language 2 gives English labels, and the renaming is polled for up to the 20 seconds
		// that attend allows.
		Pref.setLangue(2);
		OutilsTest.attend(() -> ihm.getJMenuBar().getMenu(0).getText().equals("File"));
		assertEquals("Options", ihm.getJMenuBar().getMenu(4).getText());
		assertEquals("Help", ihm.getJMenuBar().getMenu(5).getText());
		// An empty invokeAndWait lets the events already queued on the event thread run before the
		// language is switched back.
		OutilsTest.edt(() -> { });
		Pref.setLangue(1);
		OutilsTest.attend(() -> ihm.getJMenuBar().getMenu(0).getText().equals("Fichier"));
		assertEquals("Aide", ihm.getJMenuBar().getMenu(5).getText());
	}

	// Premier nombre de Ko seul sur une etiquette (la memoire totale), -1 sinon
	static long ko(Container c) {
		for (Component f : c.getComponents()) {
			// String.valueOf turns a null text into "null", which fails the pattern, and a label
			// "524288 Ko" yields 524288.
			if (f instanceof JLabel && String.valueOf(((JLabel) f).getText()).matches("[0-9]+ Ko")) return Long.parseLong(((JLabel) f).getText().split(" ")[0]);
			if (f instanceof Container && ko((Container) f) >= 0) return ko((Container) f);
		}
		return -1;
	}

	@Test
	public void informationSystemeMemoireEnKo() throws Exception {
		OutilsTest.menu(ihm, "m_aide", "m_infoSyst");
		FenetreInfoSyst f = OutilsTest.fenetre(FenetreInfoSyst.class);
		long[] total = new long[1];
		OutilsTest.edt(() -> total[0] = ko(f.getContentPane()));
		// Ko times 1024 gives bytes, and the factor 4 only asks the total shown to exceed a
		// quarter of the JVM's current total memory. For 256 MiB that means more than 65536 Ko.
		assertTrue(total[0] * 1024 * 4 > Runtime.getRuntime().totalMemory());
		OutilsTest.clique(f, "b_quitter");
		OutilsTest.attend(() -> !f.isShowing());
	}

	// Une simulation donnee sans repertoire, puis une a la racine des simulations : un avertissement
	@Test
	public void demarrageSansRepertoireOuALaRacineDesSimulations() throws Exception {
		File racine = new File(OutilsTest.racine, "SIM/bdiese/racine.s1");
		racine.createNewFile();
		String[][] cas = { { "absente.s1", "GS_pasDeSimulation" }, { racine.getPath(), "GS_pasDeSimulateur" } };
		for (String[] c : cas) {
			IHM[] f = new IHM[1];
			// invokeLater is used because the constructor shows a modal warning that this thread
			// must find and answer. f[0] is set only once the constructor returns, hence the wait
			// after the answer.
			SwingUtilities.invokeLater(() -> f[0] = new IHM(c[0]));
			JOptionPane p = OutilsTest.dialogue();
			assertEquals(Text.getText(c[1]), p.getMessage());
			OutilsTest.repond(p, null, JOptionPane.OK_OPTION);
			OutilsTest.attend(() -> f[0] != null);
			OutilsTest.edt(() -> f[0].dispose());
		}
	}
}
