/*
 * Exercises the Run menu through the IHM window. Each test opens a study prepared in the class
 * setup, launches the simulator from the Carrefour exec directory, clicks buttons of the execution
 * windows through OutilsTest, and checks labels, tables, trees, dialogs and written files. All
 * tests share one static IHM, built on the event thread before them and disposed after them, and
 * they share the studies and input files that ouvre writes. The helpers init, attendEtat and
 * arrete hold the order one run needs: open, launch, Init, pause, post-run, no action, quit; lot
 * does the same for batch windows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Les travaux du menu Run, avec le remplacant du simulateur Carrefour comme processus lance.
 */
public class ExecutionTest {

	/**
	 * Shared by every test, so each test opens its own study rather than relying on what an
	 * earlier test left current.
	 */
	static IHM ihm;
	/**
	 * Directory holding the studies and input files written by ouvre and read back by the
	 * assertions.
	 */
	static File test;

	/**
	 * Runs once: the files are written before the IHM is built, so the IHM can open any of them.
	 */
	@BeforeClass
	public static void ouvre() throws Exception {
		test = new File(OutilsTest.installe(), "SIM/bdiese/Carrefour/test");
		// The return value is not kept here; the helper is called only for the files it creates
		// under the test directory.
		for (String nom : new String[] { "sim2", "etat", "agenda", "neg", "nonLance", "trace" }) OutilsTest.etude(nom, ".s1", test);
		OutilsTest.etude("delta", ".s3", test);
		OutilsTest.etude("differe", ".s3", test);
		// neg.par is sim1.par with Attente set to -1.5 instead of 2.5, which
		// uneErreurDuSimulateurSAfficheDansUnDialogue expects to see in the simulator's error
		// message.
		OutilsTest.ecrit("neg.par", OutilsTest.lit(new File(test, "sim1.par")).replace("<- 2.5", "<- -1.5"));
		// One row that varies Carrefour/Attente from 1.5 to 3.5.
		// lotDeltaChaqueIterationAvecSesValeurs expects two runs from it, the last with 3.5.
		OutilsTest.ecrit("delta.del", "Carrefour/Attente\t1.5\t3.5\t\n");
		OutilsTest.ecrit("differe.del", "Carrefour/Attente\t1.5\t3.5\t\n");
		OutilsTest.ecrit("lot.s2", "");
		// Plan rows are study path then run count: sim1 twice and sim2 once, so lot("lot.s2", 3)
		// expects 2 + 1 = 3 runs.
		OutilsTest.ecrit("lot.plan", new File(test, "sim1.s1") + " 2\n" + new File(test, "sim2.s1") + " 1\n");
		OutilsTest.ecrit("lotNonLance.s2", "");
		// A single run, so the batch counter in the launch failure test is expected to stay at "0
		// / 1".
		OutilsTest.ecrit("lotNonLance.plan", new File(test, "sim1.s1") + " 1\n");
		OutilsTest.ecrit("lotTrace.s2", "");
		OutilsTest.ecrit("lotTrace.plan", new File(test, "sim1.s1") + " 1\n");
		// The window is created on the event dispatch thread because it is a Swing component.
		OutilsTest.edt(() -> ihm = new IHM());
	}

	@AfterClass
	public static void ferme() throws Exception {
		// Disposal also goes through the event thread.
		OutilsTest.edt(() -> ihm.dispose());
	}

	// Run > Lancement immediat > main IHM, puis Init : simulateur en pause
	static FenetreExecutionSeule init(String nom) throws Exception {
		// Shared by most tests: the simulator ends in pause after Init, and the caller drives the
		// run from there.
		OutilsTest.ouvrir(ihm, nom);
		OutilsTest.menu(ihm, "m_run", "m_lanceImm", "m_mainI");
		FenetreExecutionSeule fes = OutilsTest.fenetre(FenetreExecutionSeule.class);
		OutilsTest.clique(fes, "FES_btnInit");
		// A pause label is expected before the window is handed back, so the first button click in
		// a test does not come while Init is still running.
		attendEtat(fes, "FES_actionPause");
		return fes;
	}

	/**
	 * The state label is compared with the localized text of the key, so the check holds in both
	 * languages used by the tests.
	 */
	static void attendEtat(FenetreExecutionSeule fes, String cle) throws Exception {
		OutilsTest.attend(() -> OutilsTest.etiquette(fes, Text.getText(cle)));
	}

	/**
	 * Post-run must reach the "no action" state before quit is clicked; the last condition
	 * requires the window to be gone before the next test opens another one.
	 */
	static void arrete(FenetreExecutionSeule fes) throws Exception {
		OutilsTest.clique(fes, "FES_btnPostRun");
		attendEtat(fes, "FES_actionAucune");
		OutilsTest.clique(fes, "b_quitter");
		OutilsTest.attend(() -> !fes.isShowing());
	}

	// Nombre de points du graphique de la fenetre (0 tant qu'il n'est pas construit)
	static int nbPoints(FenetreSuiviGraphique g) {
		// Reads private fields by reflection: chart2D of the window and the vPoints vector of
		// SoChart2D, one float pair per received point.
		try {
			Field f = FenetreSuiviGraphique.class.getDeclaredField("chart2D");
			f.setAccessible(true);
			Field v = SoChart2D.class.getDeclaredField("vPoints");
			v.setAccessible(true);
			// chart2D is read twice; a null chart counts as zero points, so a waiting condition on
			// the count stays false until the chart exists.
			return f.get(g) == null ? 0 : ((Vector) v.get(f.get(g))).size();
		} catch (ReflectiveOperationException e) {
			// A missing field would be a broken test setup, so it becomes an unchecked exception
			// rather than a count.
			throw new IllegalStateException(e);
		}
	}

	@Test
	public void runImmediatJusquAFinRunAvecDateEtDuree() throws Exception {
		FenetreExecutionSeule fes = init("sim1.s1");
		// Simulated time reads 0 straight after Init.
		assertTrue(OutilsTest.etiquette(fes, "0"));
		// pas a pas de 10 unites de temps, puis en continu jusqu'au bout
		JSlider unites = OutilsTest.composant(fes.getContentPane(), JSlider.class);
		// A step of 10 time units; after the first Run the time label is expected to read "10" and
		// the simulator to pause again.
		OutilsTest.edt(() -> unites.setValue(10));
		OutilsTest.clique(fes, "FES_btnStepUT");
		OutilsTest.clique(fes, "FES_btnRun");
		OutilsTest.attend(() -> OutilsTest.etiquette(fes, "10"));
		attendEtat(fes, "FES_actionPause");
		// Switching to continuous mode lets the next Run go to the end; 60 matches the Duree of
		// sim1.par, which FichierTest shows as "<- 60 ".
		OutilsTest.clique(fes, "FES_btnContinu");
		OutilsTest.clique(fes, "FES_btnRun");
		attendEtat(fes, "FES_actionPostRun");
		assertTrue(OutilsTest.etiquette(fes, "60"));
		// A one-element array, because a lambda cannot assign a local variable; the scan runs on
		// the event thread where the labels live.
		boolean[] duree = new boolean[1];
		OutilsTest.edt(() -> {
			for (java.awt.Component c : fes.getContentPane().getComponents())
				if (c instanceof javax.swing.JLabel && ((javax.swing.JLabel) c).getText().matches(" *[0-9.]+ s")) duree[0] = true;
		});
		assertTrue(duree[0]);
		arrete(fes);
	}

	// Etat du systeme : l'arbre des entites, puis les descripteurs de la premiere (Carrefour)
	static SoComplexTree etatCarrefour(FenetreExecutionSeule fes) throws Exception {
		// The state window must show 4 top-level entities, Carrefour first; selecting it must fill
		// the table with its 3 descriptors. The condition checks on the model, which fill after
		// the simulator answers.
		OutilsTest.clique(fes, "FES_visuSysteme");
		SoComplexTree etat = OutilsTest.fenetre(SoComplexTree.class);
		JTree arbre = OutilsTest.composant(etat.getContentPane(), JTree.class);
		JTable table = OutilsTest.composant(etat.getContentPane(), JTable.class);
		DefaultMutableTreeNode racine = (DefaultMutableTreeNode) arbre.getModel().getRoot();
		OutilsTest.attend(() -> racine.getChildCount() == 4);
		assertEquals("Carrefour", racine.getChildAt(0).toString());
		// The selection is set on the event thread; the table is then expected to reach 3 rows,
		// which the callers rely on.
		OutilsTest.edt(() -> arbre.setSelectionPath(new TreePath(((DefaultMutableTreeNode) racine.getChildAt(0)).getPath())));
		OutilsTest.attend(() -> table.getModel().getRowCount() == 3);
		return etat;
	}

	@Test
	public void etatDuSystemeArbreDescripteursModificationEtStructure() throws Exception {
		FenetreExecutionSeule fes = init("etat.s1");
		SoComplexTree etat = etatCarrefour(fes);
		JTree arbre = OutilsTest.composant(etat.getContentPane(), JTree.class);
		JTable table = OutilsTest.composant(etat.getContentPane(), JTable.class);
		DefaultMutableTreeNode carrefour = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) arbre.getModel().getRoot()).getChildAt(0);
		// Row labels are the descriptor name followed by its type in parentheses.
		assertEquals("Attente (REAL)", table.getModel().getValueAt(0, 0));
		assertEquals("NombreVoies (C)", table.getModel().getValueAt(2, 0));

		// Modification : une constante avant la variable est refusee, la variable est tout de meme envoyee
		OutilsTest.edt(() -> {
			((StockTableData) table.getModel()).setDefaultData();
			// Feeds a simulator answer directly, after resetting the table model, so the table
			// shows the constant NombreVoies before the variable Attente with 7.5.
			etat.traiteDescripteurs("ANSWER DESCRIPTORS Carrefour {|NombreVoies  ;4;C;-| |Attente  ;7.5;REAL;-| }");
		});
		OutilsTest.clique(etat, "SCT_modif");
		// The refusal dialog for the constant is closed with OK; a fresh SCT_get must then show
		// 7.5 for Attente, proving the variable was sent anyway.
		OutilsTest.repond(OutilsTest.dialogue(), null, JOptionPane.OK_OPTION);
		OutilsTest.clique(etat, "SCT_get");
		OutilsTest.attend(() -> table.getModel().getRowCount() == 3 && "7.5".equals(table.getModel().getValueAt(0, 1)));

		// Structure avec descripteurs, puis mise a jour automatique pendant le run
		OutilsTest.clique(etat, "SCT_updateD");
		// With descriptors in the structure, Carrefour gets 3 child nodes, its descriptors, named
		// object.descriptor.
		OutilsTest.attend(() -> carrefour.getChildCount() == 3 && carrefour.getChildAt(0).toString().equals("Carrefour.Attente"));
		JComboBox maj = OutilsTest.composant(etat.getContentPane(), JComboBox.class);
		OutilsTest.edt(() -> maj.setSelectedItem(Text.getText("SCT_autoUpdate")));
		OutilsTest.clique(fes, "FES_btnRun");
		attendEtat(fes, "FES_actionPostRun");
		// Automatic update during the run must add nodes past those 3; the fourth starts with an
		// ArriveeVoiture_ prefix.
		OutilsTest.attend(() -> carrefour.getChildCount() > 3 && carrefour.getChildAt(3).toString().startsWith("ArriveeVoiture_"));
		OutilsTest.clique(etat, "b_quitter");
		OutilsTest.attend(() -> !etat.isShowing());
		arrete(fes);
	}

	@Test
	public void suiviGraphiqueGSPendantLeRunEtGAEnsuite() throws Exception {
		FenetreExecutionSeule fes = init("sim2.s1");
		SoComplexTree etat = etatCarrefour(fes);
		JTable table = OutilsTest.composant(etat.getContentPane(), JTable.class);

		// Row 1 is the descriptor followed during the run; row 0 is used later for the after-run
		// chart.
		OutilsTest.edt(() -> table.setRowSelectionInterval(1, 1));
		OutilsTest.clique(etat, "SCT_GSHist");
		// listeFenetreGraphique is a static list on the execution window, so its size counts the
		// chart windows open at any moment.
		OutilsTest.attend(() -> FenetreExecutionSeule.listeFenetreGraphique.size() == 1);
		FenetreSuiviGraphique gs = (FenetreSuiviGraphique) FenetreExecutionSeule.listeFenetreGraphique.elementAt(0);
		// One point is expected as soon as the chart is built, before the run starts.
		OutilsTest.attend(() -> nbPoints(gs) == 1 && gs.isShowing());
		// echantillonnage : un point sur deux
		OutilsTest.edt(() -> OutilsTest.composant(gs.getContentPane(), SoTextField.class).setText("2"));
		// Reset takes the new sampling value of 2 into account before the run.
		OutilsTest.clique(gs, "b_reset");
		OutilsTest.clique(fes, "FES_btnRun");
		attendEtat(fes, "FES_actionPostRun");
		// The point count expected at the end of the run with sampling 2.
		OutilsTest.attend(() -> nbPoints(gs) == 47);

		OutilsTest.edt(() -> table.setRowSelectionInterval(0, 0));
		OutilsTest.clique(etat, "SCT_GAHist");
		OutilsTest.attend(() -> FenetreExecutionSeule.listeFenetreGraphique.size() == 2);
		FenetreSuiviGraphique ga = (FenetreSuiviGraphique) FenetreExecutionSeule.listeFenetreGraphique.elementAt(1);
		// The after-run chart must get more than 30 points from the recorded history.
		OutilsTest.attend(() -> nbPoints(ga) > 30);
		OutilsTest.clique(gs, "b_quitter");
		// Closing the chart window must take it out of the shared list.
		OutilsTest.attend(() -> FenetreExecutionSeule.listeFenetreGraphique.size() == 1);

		// Apres FIN MAIN, le simulateur termine, fermer le graphique n'affiche aucun dialogue
		OutilsTest.clique(fes, "FES_btnPostRun");
		// The message thread must have ended and no child process may still be alive, so the next
		// steps run with the simulator gone.
		OutilsTest.attend(() -> !fes.messageReceiver.isAlive() && ProcessHandle.current().children().noneMatch(ProcessHandle::isAlive));
		OutilsTest.clique(ga, "b_quitter");
		OutilsTest.attend(() -> !ga.isShowing());
		// Gives a dialog time to appear before checking that none is showing.
		Thread.sleep(500);
		// Every window is checked on the event thread: no JDialog may be visible.
		OutilsTest.edt(() -> assertFalse(java.util.Arrays.stream(java.awt.Window.getWindows()).anyMatch(w -> w instanceof javax.swing.JDialog && w.isShowing())));
		assertTrue(FenetreExecutionSeule.listeFenetreGraphique.isEmpty());
		OutilsTest.clique(etat, "b_quitter");
		OutilsTest.attend(() -> !etat.isShowing());
		OutilsTest.clique(fes, "b_quitter");
		OutilsTest.attend(() -> !fes.isShowing());
	}

	@Test
	public void agendaMaintenantPuisAPartirDeMaintenantEnAnglais() throws Exception {
		// Language 2 gives English menus; the finally block puts back language 1 so later tests
		// see French labels again.
		Pref.setLangue(2);
		OutilsTest.attend(() -> ihm.getJMenuBar().getMenu(0).getText().equals("File"));
		try {
			FenetreExecutionSeule fes = init("agenda.s1");
			OutilsTest.clique(fes, "FES_visuAgenda");
			FenetreAgenda agenda = OutilsTest.fenetre(FenetreAgenda.class);
			JTable table = OutilsTest.composant(agenda.getContentPane(), JTable.class);
			OutilsTest.clique(agenda, "b_get");
			OutilsTest.attend(() -> table.getModel().getRowCount() == 3);
			assertEquals("ChangementFeu", table.getModel().getValueAt(0, 1));
			assertEquals("1", table.getModel().getValueAt(0, 2));
			Field mode = FenetreExecutionSeule.class.getDeclaredField("modeCourant");
			mode.setAccessible(true);
			// modeCourant is static, hence getInt(null); 0 means the "Now" query left continuous
			// execution on.
			assertEquals(0, mode.getInt(null));   // "Now" laisse l'execution continue

			// "A partir de maintenant" : pas a pas par evenement, l'agenda suit chaque pas
			JComboBox choix = OutilsTest.composant(agenda.getContentPane(), JComboBox.class);
			// Index 1 of the combo is the "from now" choice, which makes each Run advance one
			// event and refresh the agenda.
			OutilsTest.edt(() -> choix.setSelectedIndex(1));
			OutilsTest.clique(agenda, "b_get");
			OutilsTest.clique(fes, "FES_btnRun");
			// After one event the agenda shows time "1" and the simulator is in pause again.
			OutilsTest.attend(() -> OutilsTest.etiquette(agenda, "1"));
			attendEtat(fes, "FES_actionPause");

			// Fermee, la fenetre ne recoit plus l'agenda (UNQUERY PERMANENTAGENDA)
			OutilsTest.clique(agenda, "b_quitter");
			OutilsTest.attend(() -> !agenda.isShowing());
			OutilsTest.clique(fes, "FES_btnRun");
			// The simulator goes on to time "2" while the closed agenda window keeps "1", showing
			// it no longer receives updates.
			OutilsTest.attend(() -> OutilsTest.etiquette(fes, "2"));
			attendEtat(fes, "FES_actionPause");
			assertTrue(OutilsTest.etiquette(agenda, "1"));
			OutilsTest.clique(fes, "FES_btnStop");
			attendEtat(fes, "FES_actionAucune");
			OutilsTest.clique(fes, "b_quitter");
		} finally {
			// Restores the language even when an assertion fails, since later tests use the French
			// text.
			Pref.setLangue(1);
		}
		OutilsTest.attend(() -> ihm.getJMenuBar().getMenu(0).getText().equals("Fichier"));
	}

	@Test
	public void uneErreurDuSimulateurSAfficheDansUnDialogue() throws Exception {
		OutilsTest.ouvrir(ihm, "neg.s1");
		// Run without Init: the negative Attente makes the simulator report an error.
		OutilsTest.menu(ihm, "m_run", "m_lanceImm", "m_mainSI");
		FenetreExecutionSeule fes = OutilsTest.fenetre(FenetreExecutionSeule.class);
		OutilsTest.clique(fes, "FES_btnRun");
		JOptionPane dialogue = OutilsTest.dialogue();
		String message = dialogue.getMessage().toString();
		// The message opens with the localized alert text and carries the simulator's own line
		// with the -1.5 value.
		assertTrue(message, message.startsWith(Text.getText("FES_stopAlert1")));
		assertTrue(message, message.contains("Valeur negative : Carrefour Attente = -1.5"));
		OutilsTest.repond(dialogue, null, JOptionPane.OK_OPTION);
		// After the dialog is closed, the simulator is expected in pause, so it is stopped
		// explicitly.
		attendEtat(fes, "FES_actionPause");
		OutilsTest.clique(fes, "FES_btnStop");
		attendEtat(fes, "FES_actionAucune");
		OutilsTest.clique(fes, "b_quitter");
	}

	// Run > Lancement immediat > main sur un lot, puis Lancer : tous les runs jusqu'a 100 %
	static void lot(String nom, int nbRuns) throws Exception {
		// Runs are counted on a label "done / total"; both it and the progress bar at 100 must
		// show the end. Reset must bring the label back to "0 / total".
		OutilsTest.ouvrir(ihm, nom);
		OutilsTest.menu(ihm, "m_run", "m_lanceImm", "m_main");
		FenetreExecutionLot fel = OutilsTest.fenetre(FenetreExecutionLot.class);
		OutilsTest.clique(fel, "b_lancer");
		OutilsTest.attend(() -> OutilsTest.etiquette(fel, nbRuns + " / " + nbRuns));
		OutilsTest.attend(() -> OutilsTest.composant(fel.getContentPane(), JProgressBar.class).getValue() == 100);
		OutilsTest.clique(fel, "b_raz");
		OutilsTest.attend(() -> OutilsTest.etiquette(fel, "0 / " + nbRuns));
		OutilsTest.clique(fel, "b_quitter");
	}

	@Test
	public void lotDePlanChaqueEtudeNFois() throws Exception {
		// Three runs: sim1 twice and sim2 once, from lot.plan.
		lot("lot.s2", 3);
	}

	// Le reveil donne avant que l'autre fil n'attende n'est pas perdu
	static void reveilAvantAttente(Runnable reveil, Runnable attente) throws Exception {
		// The wake-up is given on the calling thread first; only then does the waiting start, in
		// another thread.
		reveil.run();
		Thread t = new Thread(attente);
		// A daemon thread so that, if the wait never returns, it cannot keep the JVM running after
		// the test fails.
		t.setDaemon(true);
		t.start();
		t.join(5000);
		// After at most 5 s the waiting thread must have ended, meaning the earlier wake-up was
		// kept rather than lost.
		assertFalse(t.isAlive());
	}

	@Test
	public void executableNonLanceableSignaleEnLotEtEnInteractif() throws Exception {
		OutilsTest.ouvrir(ihm, "lotNonLance.s2");
		OutilsTest.menu(ihm, "m_run", "m_lanceImm", "m_main");
		FenetreExecutionLot fel = OutilsTest.fenetre(FenetreExecutionLot.class);
		reveilAvantAttente(() -> fel.demarrerEcouteMessages("test"), () -> fel.inhiberEcouteMessages("test"));
		File exec = new File(OutilsTest.racine, "KBS/bdiese/Carrefour/exec");
		// ownerOnly false removes execute permission for every user, so neither executable can be
		// started; the finally block gives it back for the other tests.
		new File(exec, "mainIhm").setExecutable(false, false);
		new File(exec, "mainSwigIhm").setExecutable(false, false);
		try {
			OutilsTest.clique(fel, "b_lancer");
			JOptionPane erreur = OutilsTest.dialogue();
			// The batch error names the executable; the counter must stay at "0 / 1" because no
			// run started.
			assertTrue(erreur.getMessage().toString(), erreur.getMessage().toString().contains("main"));
			OutilsTest.repond(erreur, null, JOptionPane.OK_OPTION);
			assertTrue(OutilsTest.etiquette(fel, "0 / 1"));
			OutilsTest.clique(fel, "b_quitter");
			OutilsTest.attend(() -> !fel.isShowing());

			OutilsTest.ouvrir(ihm, "nonLance.s1");
			OutilsTest.menu(ihm, "m_run", "m_lanceImm", "m_mainSI");
			FenetreExecutionSeule fes = OutilsTest.fenetre(FenetreExecutionSeule.class);
			reveilAvantAttente(() -> fes.demarrerEcouteMessages("test"), () -> fes.inhiberEcouteMessages("test"));
			OutilsTest.clique(fes, "FES_btnInit");
			JOptionPane pb = OutilsTest.dialogue();
			// In the single-run window the failure shows as the localized pipe problem, and the
			// state returns to "no action".
			assertTrue(pb.getMessage().toString().startsWith(Text.getText("FES_pbPipe")));
			OutilsTest.repond(pb, null, JOptionPane.OK_OPTION);
			assertTrue(OutilsTest.etiquette(fes, Text.getText("FES_actionAucune")));
			OutilsTest.clique(fes, "b_quitter");
			OutilsTest.attend(() -> !fes.isShowing());
		} finally {
			new File(exec, "mainIhm").setExecutable(true, false);
			new File(exec, "mainSwigIhm").setExecutable(true, false);
		}
	}

	// Un simulateur qui ecrit d'abord une longue trace (100 Ko) sur sa sortie d'erreur
	@Test
	public void longueTraceDErreurDuSimulateurEnLotEtEnInteractif() throws Exception {
		File exec = new File(OutilsTest.racine, "KBS/bdiese/Carrefour/exec");
		// The real simulator is renamed traceIhm, and a shell script takes the name mainIhm.
		Path simulateur = new File(exec, "mainIhm").toPath(), vrai = new File(exec, "traceIhm").toPath();
		Files.move(simulateur, vrai);
		// The script writes 1000 lines to stderr before starting the real simulator with the same
		// arguments. Each line is 19 characters of text, 80 dots and a newline, 100 bytes, so
		// about 100 KB in all.
		Files.write(simulateur, ("#!/bin/sh\nyes 'trace du simulateur" + ".".repeat(80) + "' | head -n 1000 >&2\n"
				+ "exec \"$(dirname \"$0\")/traceIhm\" \"$@\"\n").getBytes());
		// The written script is made executable for every user, like the file it replaces.
		simulateur.toFile().setExecutable(true, false);
		try {
			// The batch run and the single run with Init must both get past the long error output.
			lot("lotTrace.s2", 1);
			FenetreExecutionSeule fes = init("trace.s1");
			OutilsTest.clique(fes, "FES_btnStop");
			attendEtat(fes, "FES_actionAucune");
			OutilsTest.clique(fes, "b_quitter");
			OutilsTest.attend(() -> !fes.isShowing());
		} finally {
			// Puts the real simulator back over the script even when the test fails.
			Files.move(vrai, simulateur, StandardCopyOption.REPLACE_EXISTING);
		}
	}

	// Une etude et un lot delta dans un repertoire dont le nom a une espace
	@Test
	public void etudeEtLotDansUnRepertoireAvecEspace() throws Exception {
		// The directory name holds a space; the study, the delta and the launch paths all go
		// through it.
		File rep = new File(test, "avec espace");
		OutilsTest.etude("esp", ".s1", rep);
		OutilsTest.etude("espDelta", ".s3", rep);
		OutilsTest.ecrit("avec espace/espDelta.del", "Carrefour/Attente\t1.5\t3.5\t\n");
		FenetreExecutionSeule fes = init("avec espace/esp.s1");
		OutilsTest.clique(fes, "FES_btnStop");
		attendEtat(fes, "FES_actionAucune");
		OutilsTest.clique(fes, "b_quitter");
		OutilsTest.attend(() -> !fes.isShowing());
		// Two runs, from Attente 1.5 and 3.5 in espDelta.del.
		lot("avec espace/espDelta.s3", 2);
	}

	@Test
	public void lotDeltaChaqueIterationAvecSesValeurs() throws Exception {
		lot("delta.s3", 2);
		// temporaire.par holds the values of the last iteration, here 3.5.
		assertTrue(OutilsTest.lit(new File(test, "temporaire.par")).contains("\"Attente\"\t<- 3.5 "));
		// les parametres de la simulation gardent leur valeur
		Parametre p = (Parametre) IHM.gestionSimu.getSimulation().getParametreSimu().getVector().elementAt(0);
		// The study's own parameter keeps its value of 2.5 after the delta runs.
		assertEquals("2.5", p.getValeur());
	}

	// Run > Lancement differe : le script ecrit, la soumission a at retiree aussitot
	static String differe(String cleMain, String minute) throws Exception {
		// Job numbers already queued before the launch, so that only the job this launch adds is
		// removed afterwards.
		String avant = travauxAt();
		OutilsTest.menu(ihm, "m_run", "m_lanceDif", cleMain);
		FenetreLanceDiffere fld = OutilsTest.fenetre(FenetreLanceDiffere.class);
		OutilsTest.edt(() -> {
			// Next year, so the date is always in the future.
			fld.tfAnnee.setText(String.valueOf(java.time.Year.now().getValue() + 1));
			fld.tfHeure.setText("12");
			fld.tfMinute.setText(minute);
		});
		OutilsTest.clique(fld, "b_ok");
		// The script name ends with hour and minute, e.g. "script_differe_1234" for 12:34.
		File script = new File(test, "script_differe_12" + minute);
		OutilsTest.attend(() -> !fld.isShowing() && script.exists());
		// Leaves time for the submission to reach the queue before it is listed again.
		Thread.sleep(500);
		for (String job : travauxAt().split("\n")) {
			// Each job number absent from the earlier listing is removed with atrm, so nothing
			// actually runs at the chosen date.
			if (!job.isEmpty() && !avant.contains(job)) new ProcessBuilder("atrm", job).start().waitFor();
		}
		return new String(Files.readAllBytes(script.toPath()), "UTF-8");
	}

	static String travauxAt() throws Exception {
		// Job numbers from atq, one per line in the first tab-separated column; errors are
		// discarded so a missing at gives an empty string.
		Process p = new ProcessBuilder("sh", "-c", "atq 2>/dev/null | cut -f1").start();
		String s = new String(p.getInputStream().readAllBytes());
		p.waitFor();
		return s;
	}

	@Test
	public void lancementDiffereEcritLeScriptDuBonExecutable() throws Exception {
		OutilsTest.ouvrir(ihm, "differe.s3");
		String exec = new File(OutilsTest.racine, "KBS/bdiese/Carrefour/exec").getPath() + File.separator;
		String base = test.getPath() + File.separator + "differe";
		// m_mainS gives the mainSwig executable.
		String swig = differe("m_mainS", "34");
		// Iteration 0 passes its temporary parameter file, then the .sim, .osp, .str and .dir of
		// the study, and appends output to trace_differe_1234 for 12:34.
		assertTrue(swig, swig.contains(exec + "mainSwig " + base + "_temporaire.0 " + base + ".sim " + base + ".osp " + base + ".str " + base + ".dir >> " + test + "/trace_differe_1234"));
		assertTrue(swig.contains(exec + "mainSwig " + base + "_temporaire.1 "));
		// Iteration 1 of differe.del carries Attente 3.5.
		assertTrue(new String(Files.readAllBytes(new File(base + "_temporaire.1").toPath())).contains("<- 3.5 "));
		// A different minute gives a separate script file, so the second check cannot read the
		// first script.
		String simple = differe("m_main", "35");
		assertTrue(simple, simple.contains(exec + "main " + base + "_temporaire.0 "));

		// une date passee est refusee
		OutilsTest.menu(ihm, "m_run", "m_lanceDif", "m_main");
		FenetreLanceDiffere fld = OutilsTest.fenetre(FenetreLanceDiffere.class);
		OutilsTest.edt(() -> {
			// Year 2000 is in the past, so the dialog must refuse the date with the FLD_erdate
			// message.
			fld.tfAnnee.setText("2000");
			fld.tfHeure.setText("12");
			fld.tfMinute.setText("0");
		});
		OutilsTest.clique(fld, "b_ok");
		JOptionPane refus = OutilsTest.dialogue();
		assertEquals(Text.getText("FLD_erdate"), refus.getMessage());
		OutilsTest.repond(refus, null, JOptionPane.OK_OPTION);
		// After the refusal the window stays open and is closed with Cancel.
		OutilsTest.clique(fld, "b_annuler");
		OutilsTest.attend(() -> !fld.isShowing());
	}
}
