/*
 * Drives the Entrees windows of one shared IHM through its menus and checks both their tables and
 * what Fichier > Enregistrer then writes. The setup copies the sim1 study into named studies in
 * the test folder, each altered for one test, and writes a plan and a delta. Each test first opens
 * its own study, so the simulation held by IHM.gestionSimu changes from test to test. Buttons are
 * clicked without waiting, so each step polls until a window closes or a file changes.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Les fenetres du menu Entrees : parametres, specifications de sortie, plan et delta, et ce que
 * Fichier > Enregistrer en ecrit.
 */
public class SaisieTest {

	static IHM ihm;
	static File test;
	static String complet;

	@BeforeClass
	public static void ouvre() throws Exception {
		test = new File(OutilsTest.installe(), "SIM/bdiese/Carrefour/test");
		complet = OutilsTest.lit(new File("src/test/resources/complet.osp"));
		OutilsTest.etude("param", ".s1", test);
		// 2.5 is the row 0 value that sim1.par holds, and param gets 9.5 instead, so both the
		// start value and the return to 2.5 after Init can be seen.
		OutilsTest.ecrit("param.par", OutilsTest.lit(new File(test, "sim1.par")).replace("<- 2.5 ", "<- 9.5 "));
		OutilsTest.etude("autre", ".s1", test);
		// autre gets 90 on row 7, the value that Init from another study must bring in.
		OutilsTest.ecrit("autre.par", OutilsTest.lit(new File(test, "sim1.par")).replace("<- 60 ", "<- 90 "));
		OutilsTest.etude("ordre", ".s1", test);
		OutilsTest.ecrit("ordre.osp", complet);
		OutilsTest.etude("descr", ".s1", test);
		OutilsTest.etude("unique", ".s1", test);
		OutilsTest.ecrit("descr.osp", complet);
		OutilsTest.etude("delta", ".s3", test);
		OutilsTest.ecrit("delta.del", "Carrefour/Attente\t1.5\t3.5\t\nFeu/DureeVert\t10\t20\t\n");
		OutilsTest.ecrit("lot.s2", "");
		// The plan lists full paths with counts 2 and 1, and the plan test expects this order to
		// be kept.
		OutilsTest.ecrit("lot.plan", new File(test, "sim1.s1") + " 2\n" + new File(test, "autre.s1") + " 1\n");
		OutilsTest.edt(() -> ihm = new IHM());
	}

	@AfterClass
	public static void ferme() throws Exception {
		OutilsTest.edt(() -> ihm.dispose());
	}

	/**
	 * The save runs later on the event thread, so this waits until the file contains the expected
	 * text. An empty text would match at once.
	 */
	static void enregistrer(String fichier, String attendu) throws Exception {
		OutilsTest.menu(ihm, "m_fichier", "m_enregistrer");
		OutilsTest.attend(() -> OutilsTest.lit(new File(test, fichier)).contains(attendu));
	}

	static FenetreParam parametres() throws Exception {
		OutilsTest.menu(ihm, "m_entrees", "m_ficParam");
		return OutilsTest.fenetre(FenetreParam.class);
	}

	static String valeur(int ligne) {
		// Reads the simulation's own parameters, not the window's table, to check that OK copied
		// the edits back.
		return ((Parametre) IHM.gestionSimu.getSimulation().getParametreSimu().getVector().elementAt(ligne)).getValeur();
	}

	@Test
	public void fenetreDesParametresOkInitEtValeurReelleVerifiee() throws Exception {
		OutilsTest.ouvrir(ihm, "param.s1");
		FenetreParam f = parametres();
		JTable table = OutilsTest.composant(f.getContentPane(), JTable.class);
		assertEquals("9.5", table.getModel().getValueAt(0, 4));
		// A non-number typed into the real value of row 0 is replaced by "0.0".
		OutilsTest.edt(() -> table.getModel().setValueAt("deux", 0, 4));
		assertEquals("0.0", table.getModel().getValueAt(0, 4));
		OutilsTest.edt(() -> table.getModel().setValueAt("4.25", 0, 4));
		// Row 1 takes integers: "7.9" becomes "0", not a truncated 7.
		OutilsTest.edt(() -> table.getModel().setValueAt("7.9", 1, 4));
		assertEquals("0", table.getModel().getValueAt(1, 4));
		OutilsTest.clique(f, "b_ok");
		OutilsTest.attend(() -> !f.isShowing());
		assertEquals("4.25", valeur(0));
		// The saved line puts a tab between the name and "<- 4.25 ".
		enregistrer("param.par", "\"Attente\"\t<- 4.25 ");

		// Init : les valeurs de reference du simulateur
		FenetreParam init = parametres();
		JTable t2 = OutilsTest.composant(init.getContentPane(), JTable.class);
		// Row 0 must come back to 2.5.
		OutilsTest.clique(init, "b_init");
		OutilsTest.attend(() -> "2.5".equals(t2.getModel().getValueAt(0, 4)));
		OutilsTest.clique(init, "b_ok");
		OutilsTest.attend(() -> !init.isShowing());
		assertEquals("2.5", valeur(0));

		// Init depuis une autre etude
		FenetreParam depuis = parametres();
		JTable t3 = OutilsTest.composant(depuis.getContentPane(), JTable.class);
		// This opens a file chooser. Choosing autre.s1 copies its values, 90 on row 7, while the
		// open simulation stays param.s1.
		OutilsTest.clique(depuis, "b_initFrom");
		OutilsTest.choisit(new File(test, "autre.s1"));
		OutilsTest.attend(() -> "90".equals(t3.getModel().getValueAt(7, 4)));
		OutilsTest.clique(depuis, "b_ok");
		OutilsTest.attend(() -> !depuis.isShowing());
		assertEquals("90", valeur(7));
		assertEquals("param.s1", IHM.gestionSimu.getNomSimulation());
	}

	// Les fenetres de specifications de sortie, par leur chemin de menus
	static final String[][] FENETRES = { { "m_entity", "m_FileDesc" }, { "m_entity", "m_structure" }, { "m_entity", "m_dateCreat" },
			{ "m_entity", "m_graph" }, { "m_entity", "m_histo" }, { "m_entity", "m_DBNewTable" },
			{ "m_entity", "m_DBExportDesc" }, { "m_event" }, { "m_process" } };

	/**
	 * Adds the Entrees > output specifications path in front, so {"m_event"} gives m_entrees,
	 * m_specSorties, m_event.
	 */
	static String[] cles(String[] chemin) {
		String[] cles = new String[chemin.length + 2];
		cles[0] = "m_entrees";
		cles[1] = "m_specSorties";
		System.arraycopy(chemin, 0, cles, 2, chemin.length);
		return cles;
	}

	@Test
	public void chaqueFenetreDeSortiesGardeSesLignesDansLeurOrdre() throws Exception {
		OutilsTest.ouvrir(ihm, "ordre.s1");
		for (String[] chemin : FENETRES) {
			OutilsTest.menu(ihm, cles(chemin));
			FenetreSpecif f = OutilsTest.fenetre(FenetreSpecif.class);
			// Each window is saved unchanged with b_enreg.
			OutilsTest.clique(f, "b_enreg");
			OutilsTest.attend(() -> !f.isShowing());
		}
		// The file is emptied on disk so that its content can only come from the save. The save is
		// awaited through the text PROCESS, and the whole file must then equal complet.osp, order
		// included.
		OutilsTest.ecrit("ordre.osp", "");
		enregistrer("ordre.osp", "PROCESS");
		assertEquals(complet, OutilsTest.lit(new File(test, "ordre.osp")));
	}

	// Une fenetre de sorties ouverte n'est pas ouverte une deuxieme ni une troisieme fois
	@Test
	public void chaqueFenetreDeSortiesNeSOuvreQuUneFois() throws Exception {
		OutilsTest.ouvrir(ihm, "unique.s1");
		for (String[] chemin : FENETRES) {
			OutilsTest.menu(ihm, cles(chemin));
			FenetreSpecif f = OutilsTest.fenetre(FenetreSpecif.class);
			// Two more requests for the same window each bring the FEN_dejaOuvert warning instead
			// of a second window.
			for (int fois = 0; fois < 2; fois++) {
				OutilsTest.menu(ihm, cles(chemin));
				JOptionPane p = OutilsTest.dialogue();
				assertEquals(Text.getText("FEN_dejaOuvert"), p.getMessage());
				OutilsTest.repond(p, null, JOptionPane.OK_OPTION);
			}
			OutilsTest.clique(f, "b_annuler");
			OutilsTest.attend(() -> !f.isShowing());
		}
	}

	@Test
	public void ajoutApresLaDeuxiemeLigneSelectionneLaTroisieme() throws Exception {
		OutilsTest.ouvrir(ihm, "descr.s1");
		OutilsTest.menu(ihm, "m_entrees", "m_specSorties", "m_entity", "m_FileDesc");
		FenetreSpecif f = OutilsTest.fenetre(FenetreSpecifDescriptorSave.class);
		JList liste = OutilsTest.composant(f.getContentPane(), JList.class);
		JTable table = OutilsTest.composant(f.getContentPane(), JTable.class);
		// With the second row selected, the added Vehicule row is inserted at index 2 and becomes
		// the selection.
		OutilsTest.edt(() -> {
			table.setRowSelectionInterval(1, 1);
			liste.setSelectedValue("Vehicule", false);
		});
		OutilsTest.clique(f, "b_ajout");
		OutilsTest.attend(() -> table.getModel().getRowCount() == 3);
		// The assertions run on the event thread, and a failure there is rethrown by
		// invokeAndWait, which fails the test.
		OutilsTest.edt(() -> {
			assertEquals(2, table.getSelectedRow());
			assertEquals("Vehicule", table.getValueAt(2, 1));
			assertTrue(OutilsTest.liste(f.getContentPane(), "VitesseMax (C)"));
		});
		OutilsTest.clique(f, "b_annuler");
		OutilsTest.attend(() -> !f.isShowing());
	}

	@Test
	public void uneLigneAjouteeApresNouveauEstEnregistree() throws Exception {
		// Nouveau asks for the new file through a chooser, and nouvelle.s1 then becomes the
		// current simulation.
		OutilsTest.menu(ihm, "m_fichier", "m_nouveau", "m_nouveauSimu");
		OutilsTest.choisit(new File(test, "nouvelle.s1"));
		OutilsTest.attend(() -> IHM.gestionSimu.getNomSimulation().equals("nouvelle.s1"));
		OutilsTest.menu(ihm, "m_entrees", "m_specSorties", "m_event");
		FenetreSpecif f = OutilsTest.fenetre(FenetreSpecifEventSave.class);
		JList liste = OutilsTest.composant(f.getContentPane(), JList.class);
		JTable table = OutilsTest.composant(f.getContentPane(), JTable.class);
		OutilsTest.edt(() -> liste.setSelectedValue("DepartVoiture", false));
		OutilsTest.clique(f, "b_ajout");
		OutilsTest.attend(() -> table.getModel().getRowCount() == 1);
		assertEquals("DepartVoiture", table.getModel().getValueAt(0, 0));
		OutilsTest.edt(() -> table.getModel().setValueAt("departs.txt", 0, 1));
		OutilsTest.clique(f, "b_enreg");
		OutilsTest.attend(() -> !f.isShowing());
		// The saved line carries the chosen event and the edited file name, followed by NEW and
		// CLOCK, which the row was not given here.
		enregistrer("nouvelle.osp", "SAVE EVENT\t\"DepartVoiture\"\t\"departs.txt\"\tNEW\tCLOCK");
	}

	@Test
	public void fenetreDuPlanGardeLOrdreEtAjouteUneEtude() throws Exception {
		OutilsTest.ouvrir(ihm, "lot.s2");
		OutilsTest.menu(ihm, "m_entrees", "m_ficPlan");
		FenetreSpecifPlan f = OutilsTest.fenetre(FenetreSpecifPlan.class);
		JTable table = OutilsTest.composant(f.getContentPane(), JTable.class);
		JList liste = OutilsTest.composant(f.getContentPane(), JList.class);
		assertEquals(new File(test, "sim1.s1").getPath(), table.getModel().getValueAt(0, 0));
		String nouvelle = new File(test, "param.s1").getPath();
		OutilsTest.edt(() -> {
			// Row 1 is the last of two rows, so the added study goes to the end at index 2, and
			// its count is then set to 4.
			table.setRowSelectionInterval(1, 1);
			liste.setSelectedValue(nouvelle, false);
		});
		OutilsTest.clique(f, "b_ajout");
		OutilsTest.attend(() -> table.getModel().getRowCount() == 3);
		OutilsTest.edt(() -> table.getModel().setValueAt("4", 2, 1));
		OutilsTest.clique(f, "b_ok");
		OutilsTest.attend(() -> !f.isShowing());
		enregistrer("lot.plan", "param.s1");
		// The whole plan must match: both original lines in their order, then the new study with
		// count 4.
		assertEquals(new File(test, "sim1.s1") + " 2\n" + new File(test, "autre.s1") + " 1\n" + nouvelle + " 4\n", OutilsTest.lit(new File(test, "lot.plan")));
	}

	// Entrees > Delta : le parametre retire, puis OK
	static void retireDuDelta(String parametre) throws Exception {
		// FSD_supparam opens a Listeajoutsup window in which the parameter is picked. Both windows
		// are then closed with OK in turn.
		OutilsTest.menu(ihm, "m_entrees", "m_ficDelta");
		FenetreSpecifDelta f = OutilsTest.fenetre(FenetreSpecifDelta.class);
		OutilsTest.clique(f, "FSD_supparam");
		FenetreSpecifDelta.Listeajoutsup liste = OutilsTest.fenetre(FenetreSpecifDelta.Listeajoutsup.class);
		JList l = OutilsTest.composant(liste.getContentPane(), JList.class);
		OutilsTest.edt(() -> l.setSelectedValue(parametre, false));
		OutilsTest.clique(liste, "b_ok");
		OutilsTest.attend(() -> !liste.isShowing());
		OutilsTest.clique(f, "b_ok");
		OutilsTest.attend(() -> !f.isShowing());
	}

	@Test
	public void fenetreDeltaSansLeParametreRetire() throws Exception {
		OutilsTest.ouvrir(ihm, "delta.s3");
		retireDuDelta("Carrefour/Attente");
		enregistrer("delta.del", "Feu");
		assertEquals("Feu/DureeVert\t10\t20\t\n", OutilsTest.lit(new File(test, "delta.del")));
		// Two iterations remain, the values 10 and 20 of the line that is left.
		assertTrue(IHM.gestionSimu.getSimulation().getSpecifDelta().nbIteration() == 2);
		// le dernier parametre retire : le delta est vide
		retireDuDelta("Feu/DureeVert");
		// Saved through the menu directly, since enregistrer with an empty expected text would
		// return before the save.
		OutilsTest.menu(ihm, "m_fichier", "m_enregistrer");
		OutilsTest.attend(() -> OutilsTest.lit(new File(test, "delta.del")).isEmpty());
	}
}
