/*
 * Exercises the Fichier, Simulations and Simulateur menus through the IHM window on the Carrefour
 * simulator of the installation that OutilsTest.installe prepares. The class setup writes studies,
 * parameter, output, plan and delta files under the test directory; each test then opens, creates
 * or saves studies through menus and the file selector, and compares the files written with
 * reference files from the Liv directory, with complet.osp or with the source study. All tests
 * share one static IHM and the current simulation held by IHM.gestionSimu, so each test opens or
 * selects the study it works on.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Les travaux des menus Fichier, Simulations et Simulateur sur le simulateur Carrefour de la
 * copie de l'installation de remplacement.
 */
public class FichierTest {

	static IHM ihm;
	/**
	 * test holds the studies, liv the simulator's reference files, autre the target of the save-as
	 * tests.
	 */
	static File test, liv, autre;
	/**
	 * Content of complet.osp, the output specification with two entries of each kind, kept to
	 * compare saved .osp files.
	 */
	static String complet;

	@BeforeClass
	public static void ouvre() throws Exception {
		File racine = OutilsTest.installe();
		test = new File(racine, "SIM/bdiese/Carrefour/test");
		liv = new File(racine, "KBS/bdiese/Carrefour/Liv");
		autre = new File(racine, "SIM/bdiese/Carrefour/autre");
		// Created up front so the file selector can write into it.
		autre.mkdirs();
		complet = OutilsTest.lit(new File("src/test/resources/complet.osp"));
		// Each name gets its own study, a copy of complet.osp and a .sim with a line naming it, so
		// saved copies can be told apart from their source.
		for (String nom : new String[] { "complet", "sauve", "copieA", "copieB", "soixante", "sim2", "modifiee", "enregistree", "dejaA", "dejaB", "avantInconnu", "premier", "second" }) {
			OutilsTest.etude(nom, ".s1", test);
			OutilsTest.ecrit(nom + ".osp", complet);
			OutilsTest.ecrit(nom + ".sim", "// initialisation de " + nom + "\n");
		}
		// sim2 differs from sim1 only by Duree 90 instead of 60, which
		// deuxEtudesChargeesGardentChacuneLeursParametres reads back.
		OutilsTest.ecrit("sim2.par", OutilsTest.lit(new File(test, "sim1.par")).replace("<- 60 ", "<- 90 "));
		for (String nom : new String[] { "delta", "deltaB" }) {
			OutilsTest.etude(nom, ".s3", test);
			// Two delta rows with a blank line between them; a saved copy is expected to have no
			// blank line.
			OutilsTest.ecrit(nom + ".del", "Carrefour/Attente\t1.5\t3.5\t\n\nFeu/DureeVert\t10\t20\t\n");
			// lot.s2 and lotB.s2, each with a plan running sim1 twice and sim2 once.
			OutilsTest.ecrit(nom.replace("delta", "lot") + ".s2", "");
			OutilsTest.ecrit(nom.replace("delta", "lot") + ".plan", new File(test, "sim1.s1") + " 2\n" + new File(test, "sim2.s1") + " 1\n");
		}
		// Built on the event thread after every file exists.
		OutilsTest.edt(() -> ihm = new IHM());
	}

	@AfterClass
	public static void ferme() throws Exception {
		OutilsTest.edt(() -> ihm.dispose());
	}

	// Fichier > Nouveau > (simulation, plan, delta), puis le selecteur de fichiers
	static void nouvelle(String cle, File f) throws Exception {
		// The expected state is a current simulation that carries the name of the chosen file.
		OutilsTest.menu(ihm, "m_fichier", "m_nouveau", cle);
		OutilsTest.choisit(f);
		OutilsTest.attend(() -> IHM.gestionSimu.getSimulation() != null && IHM.gestionSimu.getNomSimulation().equals(f.getName()));
	}

	// Fichier > Enregistrer sous (ou sous delta) dans le fichier f
	static void enregistrerSous(String cle, File f) throws Exception {
		// Same wait as nouvelle: the current simulation must take the new file name.
		OutilsTest.menu(ihm, "m_fichier", cle);
		OutilsTest.choisit(f);
		OutilsTest.attend(() -> IHM.gestionSimu.getNomSimulation().equals(f.getName()));
	}

	// Valeur du parametre Duree de la simulation
	static String duree(Simulation sim) {
		// Duree lives in the Simulation group of the parameters.
		return sim.getParametreSimu().rechercheParam("Simulation", "Duree").getValeur();
	}

	// Entrees > Fichier des parametres : la valeur de Duree changee, puis OK
	static void changeDuree(String valeur) throws Exception {
		OutilsTest.menu(ihm, "m_entrees", "m_ficParam");
		FenetreParam f = OutilsTest.fenetre(FenetreParam.class);
		JTable table = OutilsTest.composant(f.getContentPane(), JTable.class);
		// Row 7, column 4 of the parameter table is the cell edited for Duree; the window must
		// close after OK before the caller goes on.
		OutilsTest.edt(() -> table.getModel().setValueAt(valeur, 7, 4));
		OutilsTest.clique(f, "b_ok");
		OutilsTest.attend(() -> !f.isShowing());
	}

	@Test
	public void nouvelleEtudeAvecLesParametresDeReferenceEtLesCopies() throws Exception {
		nouvelle("m_nouveauSimu", new File(test, "neuve.s1"));
		assertTrue(new File(test, "neuve.s1").exists());
		assertTrue(new File(test, "neuve.osp").exists());
		// A new study gets the reference parameters of the simulator with their values and
		// comments.
		String par = OutilsTest.lit(new File(test, "neuve.par"));
		assertTrue(par.contains("ENTITE\t\"Carrefour\"\t\"Attente\"\t<- 2.5 \"attente moyenne (s)\";"));
		assertTrue(par.contains("ENTITE\t\"Feu\"\t\t\"Couleur\"\t<- \"vert\" \"couleur au depart\";"));
		assertTrue(par.contains("DIVERS\t\"Simulation\"\t\"Duree\"\t\t<- 60 \"duree simulee (s)\";"));
		// The .sim, .dir and .str start as copies of the Liv pattern files, and the .pl as a copy
		// of fExtern.dev.
		assertEquals(OutilsTest.lit(new File(liv, "pattern.sim")), OutilsTest.lit(new File(test, "neuve.sim")));
		assertEquals(OutilsTest.lit(new File(liv, "pattern.dir")), OutilsTest.lit(new File(test, "neuve.dir")));
		assertEquals(OutilsTest.lit(new File(liv, "pattern.str")), OutilsTest.lit(new File(test, "neuve.str")));
		assertEquals(OutilsTest.lit(new File(liv, "fExtern.dev")), OutilsTest.lit(new File(test, "neuve.pl")));
	}

	@Test
	public void nouveauxLotsDePlanEtDelta() throws Exception {
		nouvelle("m_nouveauLotPln", new File(test, "plan1.s2"));
		assertTrue(new File(test, "plan1.s2").exists());
		// A new plan lot starts with an empty plan file.
		assertEquals("", OutilsTest.lit(new File(test, "plan1.plan")));
		nouvelle("m_nouveauLotDel", new File(test, "delta1.s3"));
		assertTrue(new File(test, "delta1.s3").exists());
		assertEquals("", OutilsTest.lit(new File(test, "delta1.del")));
		// A new delta lot also gets reference parameters, outputs and pattern files, but an empty
		// .del.
		assertTrue(OutilsTest.lit(new File(test, "delta1.par")).contains("\"Vehicule\"\t\"VitesseMax\"\t<- 50.0 "));
		assertTrue(new File(test, "delta1.osp").exists());
		assertEquals(OutilsTest.lit(new File(liv, "pattern.sim")), OutilsTest.lit(new File(test, "delta1.sim")));
		assertEquals(OutilsTest.lit(new File(liv, "fExtern.dev")), OutilsTest.lit(new File(test, "delta1.pl")));
	}

	@Test
	public void ouvrirSim1LitSesParametresEtSesSorties() throws Exception {
		Simulation sim = OutilsTest.ouvrir(ihm, "sim1.s1");
		Vector par = sim.getParametreSimu().getVector();
		// sim1.par gives 8 parameters, the first being Carrefour Attente, Real, 2.5.
		assertEquals(8, par.size());
		Parametre p = (Parametre) par.elementAt(0);
		assertEquals("Carrefour Attente Real 2.5", p.getIdent1() + " " + p.getIdent2() + " " + p.getFormat() + " " + p.getValeur());
		assertEquals(1, sim.getOutputSpecs().getVectorDescriptorPlot().size());
		assertEquals(1, sim.getOutputSpecs().getVectorEventSave().size());
		// The simulator name comes from the study's location.
		assertEquals("Carrefour", IHM.gestionSimu.getNomSimulateur());
	}

	@Test
	public void ouvrirLitChaqueSorteDeSortieLePlanEtLeDelta() throws Exception {
		OutputSpecs o = OutilsTest.ouvrir(ihm, "complet.s1").getOutputSpecs();
		Vector[] sortes = { o.getVectorDescriptorPlot(), o.getVectorDescriptorRecord(), o.getVectorDescriptorSave(),
				o.getVectorDBNewTable(), o.getVectorDescriptorDBExport(), o.getVectorCreatDateSave(),
				o.getVectorComponentSave(), o.getVectorElementSave(), o.getVectorEventSave(), o.getVectorProcessSave() };
		// complet.osp holds 2 entries of each of the ten output kinds.
		for (Vector v : sortes) assertEquals(2, v.size());
		assertEquals("DureeVert", ((SpecifDBNewTable) o.getVectorDBNewTable().elementAt(1)).getDBFieldWithType()[0][0]);
		assertEquals("POINT", ((SpecifDescriptorPlot) o.getVectorDescriptorPlot().elementAt(1)).getGraphType());
		assertEquals(2, ((SpecifDescriptorRecord) o.getVectorDescriptorRecord().elementAt(0)).getNumberOfDescriptor());
		SpecifDescriptorSave s = (SpecifDescriptorSave) o.getVectorDescriptorSave().elementAt(1);
		assertEquals("SIM_IDN Feu END feu.txt APPEND DATE_DMY", s.getIdnMode() + " " + s.getClassName() + " " + s.getDescMode() + " " + s.getFileName() + " " + s.getFileMode() + " " + s.getDateFormat());
		assertEquals(2, ((SpecifDBNewTable) o.getVectorDBNewTable().elementAt(0)).getNumberOfDBField());
		SpecifDescriptorDBExport x = (SpecifDescriptorDBExport) o.getVectorDescriptorDBExport().elementAt(0);
		assertEquals("diese base carrefours CLOCK", x.getDbUser() + " " + x.getDbName() + " " + x.getTableName() + " " + x.getDateFormat());
		assertEquals("ArriveeVoiture", ((SpecifEventSave) o.getVectorEventSave().elementAt(1)).getClassName());

		Vector plan = OutilsTest.ouvrir(ihm, "lot.s2").getSpecifPlan().getVecteur();
		assertEquals(2, plan.size());
		// Each plan row is a vector of study path then run count as text.
		assertEquals(new File(test, "sim2.s1").getPath(), ((Vector) plan.elementAt(1)).elementAt(0));
		assertEquals("1", ((Vector) plan.elementAt(1)).elementAt(1));

		Simulation delta = OutilsTest.ouvrir(ihm, "delta.s3");
		assertEquals(2, delta.getSpecifDelta().nbIteration());
		// The second delta row keeps its three fields after the blank line of the file.
		assertEquals("[Feu/DureeVert, 10, 20]", delta.getSpecifDelta().getVecteur().elementAt(1).toString());
		// A delta study also reads its 8 parameters.
		assertEquals(8, delta.getParametreSimu().getVector().size());
	}

	@Test
	public void ouvrirRefuseOuAnnuleGardeLaSimulationCourante() throws Exception {
		OutilsTest.ouvrir(ihm, "dejaA.s1");
		OutilsTest.ouvrir(ihm, "dejaB.s1");
		OutilsTest.menu(ihm, "m_fichier", "m_ouvrir");
		OutilsTest.choisit(new File(test, "dejaA.s1"));
		// Opening a study that is already loaded brings up a dialog; after OK the current
		// simulation stays dejaB.s1.
		OutilsTest.repond(OutilsTest.dialogue(), null, JOptionPane.OK_OPTION);
		OutilsTest.attend(() -> IHM.gestionSimu.getNomSimulation().equals("dejaB.s1"));
		// un mauvais suffixe, puis Annuler
		OutilsTest.menu(ihm, "m_fichier", "m_ouvrir");
		OutilsTest.choisit(new File(test, "faux.txt"));
		// A file without a study suffix brings up a dialog, then the selector again, which is
		// cancelled with null.
		OutilsTest.repond(OutilsTest.dialogue(), null, JOptionPane.OK_OPTION);
		OutilsTest.choisit(null);
		OutilsTest.attend(() -> IHM.gestionSimu.getNomSimulation().equals("dejaB.s1"));
	}

	@Test
	public void enregistrerEcritParametresEtSorties() throws Exception {
		OutilsTest.ouvrir(ihm, "sauve.s1");
		changeDuree("75");
		OutilsTest.menu(ihm, "m_fichier", "m_enregistrer");
		// Save writes the new Duree into the .par.
		OutilsTest.attend(() -> OutilsTest.lit(new File(test, "sauve.par")).contains("<- 75 "));
		// The outputs are written back identical to complet.osp.
		assertEquals(complet, OutilsTest.lit(new File(test, "sauve.osp")));
	}

	@Test
	public void enregistrerSousDansUnAutreRepertoireChaqueType() throws Exception {
		OutilsTest.ouvrir(ihm, "copieA.s1");
		// Save as into another directory copies the .par, .osp, .sim and .pl of the study.
		enregistrerSous("m_enregSous", new File(autre, "copieA2.s1"));
		assertEquals(OutilsTest.lit(new File(test, "copieA.par")), OutilsTest.lit(new File(autre, "copieA2.par")));
		assertEquals(complet, OutilsTest.lit(new File(autre, "copieA2.osp")));
		assertEquals(OutilsTest.lit(new File(test, "copieA.sim")), OutilsTest.lit(new File(autre, "copieA2.sim")));
		assertEquals(OutilsTest.lit(new File(test, "copieA.pl")), OutilsTest.lit(new File(autre, "copieA2.pl")));

		OutilsTest.ouvrir(ihm, "lotB.s2");
		// A plan lot saved as elsewhere keeps its plan file.
		enregistrerSous("m_enregSous", new File(autre, "lot2.s2"));
		assertEquals(OutilsTest.lit(new File(test, "lotB.plan")), OutilsTest.lit(new File(autre, "lot2.plan")));

		OutilsTest.ouvrir(ihm, "deltaB.s3");
		enregistrerSous("m_enregSous", new File(autre, "delta2.s3"));
		// The two delta rows are written without the blank line that separated them.
		assertEquals("Carrefour/Attente\t1.5\t3.5\t\nFeu/DureeVert\t10\t20\t\n", OutilsTest.lit(new File(autre, "delta2.del")));
		assertEquals(OutilsTest.lit(new File(test, "deltaB.par")), OutilsTest.lit(new File(autre, "delta2.par")));
		assertEquals(OutilsTest.lit(new File(test, "deltaB.osp")), OutilsTest.lit(new File(autre, "delta2.osp")));
		assertEquals(OutilsTest.lit(new File(test, "deltaB.dir")), OutilsTest.lit(new File(autre, "delta2.dir")));
	}

	@Test
	public void enregistrerSousDeltaReprendParametresEtSorties() throws Exception {
		OutilsTest.ouvrir(ihm, "copieB.s1");
		// Save as delta turns a single study into a delta lot with an empty .del and the study's
		// parameters, outputs and .sim.
		enregistrerSous("m_enregSousDelta", new File(autre, "depuisB.s3"));
		assertTrue(new File(autre, "depuisB.s3").exists());
		assertEquals("", OutilsTest.lit(new File(autre, "depuisB.del")));
		assertEquals(OutilsTest.lit(new File(test, "copieB.par")), OutilsTest.lit(new File(autre, "depuisB.par")));
		assertEquals(complet, OutilsTest.lit(new File(autre, "depuisB.osp")));
		assertEquals(OutilsTest.lit(new File(test, "copieB.sim")), OutilsTest.lit(new File(autre, "depuisB.sim")));
	}

	@Test
	public void deuxEtudesChargeesGardentChacuneLeursParametres() throws Exception {
		Simulation sim1 = OutilsTest.ouvrir(ihm, "soixante.s1");
		Simulation sim2 = OutilsTest.ouvrir(ihm, "sim2.s1");
		// Two loaded studies keep their own Duree, 60 and 90.
		assertEquals("60", duree(sim1));
		assertEquals("90", duree(sim2));
		OutilsTest.menu(ihm, "m_simulations", "soixante.s1");
		OutilsTest.attend(() -> IHM.gestionSimu.getSimulation() == sim1);
		// The window title joins the simulator name and the study name with "   -   ".
		assertEquals("Carrefour   -   soixante.s1", ihm.getTitle());
		OutilsTest.menu(ihm, "m_fichier", "m_fermer");
		OutilsTest.attend(() -> IHM.gestionSimu.getSimulation() != sim1);
		// Closing removes the study from the loaded simulations.
		assertFalse(IHM.gestionSimu.getSimulations().contains(sim1));
	}

	@Test
	public void fermerEtQuitterDemandentQuandUneSimulationAChange() throws Exception {
		Simulation sim = OutilsTest.ouvrir(ihm, "modifiee.s1");
		// Duree changed to 33 and not saved.
		changeDuree("33");
		// une autre etude enregistree n'efface pas la modification
		OutilsTest.ouvrir(ihm, "enregistree.s1");
		// Saving the other study must not reset the change flag of modifiee.s1.
		OutilsTest.menu(ihm, "m_fichier", "m_enregistrer");
		OutilsTest.menu(ihm, "m_simulations", "modifiee.s1");
		OutilsTest.menu(ihm, "m_fichier", "m_fermer");
		JOptionPane garder = OutilsTest.dialogue();
		assertEquals(Text.getText("GEN_ddeConfFerm"), garder.getMessage());
		// Option 1 keeps the simulation open.
		OutilsTest.repond(garder, null, garder.getOptions()[1]);
		// le dialogue ferme par sa case ne ferme pas la simulation
		OutilsTest.menu(ihm, "m_fichier", "m_fermer");
		// Closing the dialog by its window box must also keep the simulation.
		fermeDialogue(OutilsTest.dialogue());
		assertTrue(IHM.gestionSimu.getSimulations().contains(sim));
		OutilsTest.menu(ihm, "m_simulations", "enregistree.s1");
		OutilsTest.menu(ihm, "m_fichier", "m_quitter");
		JOptionPane quitter = OutilsTest.dialogue();
		assertEquals(Text.getText("GEN_ddeConfQuit"), quitter.getMessage());
		// Quit asks for confirmation too; option 1 and the close box both cancel it.
		OutilsTest.repond(quitter, null, quitter.getOptions()[1]);
		OutilsTest.menu(ihm, "m_fichier", "m_quitter");
		fermeDialogue(OutilsTest.dialogue());
		OutilsTest.menu(ihm, "m_simulations", "modifiee.s1");
		OutilsTest.menu(ihm, "m_fichier", "m_fermer");
		JOptionPane fermer = OutilsTest.dialogue();
		// Option 0 closes without saving: the .par must not contain the value 33.
		OutilsTest.repond(fermer, null, fermer.getOptions()[0]);
		OutilsTest.attend(() -> !IHM.gestionSimu.getSimulations().contains(sim));
		assertFalse(OutilsTest.lit(new File(test, "modifiee.par")).contains("<- 33 "));
	}

	// Ferme le dialogue par la case de sa fenetre
	static void fermeDialogue(JOptionPane p) throws Exception {
		OutilsTest.edt(() -> {
			// WINDOW_CLOSING is sent to the dialog's window on the event thread, as a click on its
			// close box would.
			Window w = SwingUtilities.getWindowAncestor(p);
			w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING));
		});
		// The dialog must be hidden before the caller goes on.
		OutilsTest.attend(() -> !p.isShowing());
	}

	// Une etude a la racine des simulations, puis une dont aucun repertoire ne nomme un simulateur
	@Test
	public void ouvrirSansSimulateurAvertitEtGardeLaSimulationCourante() throws Exception {
		OutilsTest.ouvrir(ihm, "avantInconnu.s1");
		File sim = new File(OutilsTest.racine, "SIM/bdiese");
		// One study directly in SIM/bdiese and one in a directory that names no simulator.
		File[] sansSimulateur = { OutilsTest.etude("aLaRacine", ".s1", sim), OutilsTest.etude("inconnue", ".s1", new File(sim, "Inconnu")) };
		for (File f : sansSimulateur) {
			OutilsTest.menu(ihm, "m_fichier", "m_ouvrir");
			OutilsTest.choisit(f);
			JOptionPane p = OutilsTest.dialogue();
			// Each brings up the GS_pasDeSimulateur warning, then the selector again, which is
			// cancelled.
			assertEquals(Text.getText("GS_pasDeSimulateur"), p.getMessage());
			OutilsTest.repond(p, null, JOptionPane.OK_OPTION);
			OutilsTest.choisit(null);
		}
		// The study opened before must stay current.
		OutilsTest.attend(() -> IHM.gestionSimu.getNomSimulation().equals("avantInconnu.s1"));
	}

	// Deux simulateurs : le simulateur courant suit la simulation courante
	@Test
	public void changerDeSimulationChangeDeSimulateur() throws Exception {
		Path carrefour = new File(OutilsTest.racine, "KBS/bdiese/Carrefour").toPath();
		Path autre = new File(OutilsTest.racine, "KBS/bdiese/Autre").toPath();
		// The empty path resolves to the directory itself, and Files.copy of a directory creates
		// it empty, so each directory is listed before the files inside it.
		for (String f : new String[] { "", "exec", "exec/mainIhm", "Liv", "Liv/classes.dev", "Liv/pattern.par" }) {
			Files.copy(carrefour.resolve(f), autre.resolve(f));
		}
		File autreSim = OutilsTest.etude("autreSimr", ".s1", new File(OutilsTest.racine, "SIM/bdiese/Autre"));
		OutilsTest.ouvrir(ihm, "premier.s1");
		OutilsTest.menu(ihm, "m_fichier", "m_ouvrir");
		OutilsTest.choisit(autreSim);
		OutilsTest.attend(() -> IHM.gestionSimu.getNomSimulation().equals("autreSimr.s1"));
		Simulation autreSimulation = IHM.gestionSimu.getSimulation();
		Simulation second = OutilsTest.ouvrir(ihm, "second.s1");
		// The simulator of the last opened study becomes current.
		assertSame(second.getSimulateur(), IHM.gestionSimu.getSimulateur());
		OutilsTest.menu(ihm, "m_simulations", "autreSimr.s1");
		OutilsTest.attend(() -> IHM.gestionSimu.getSimulation() == autreSimulation);
		// Selecting the study of Autre makes its simulator directory the current one.
		assertEquals(autre.toString(), IHM.gestionSimu.getRepSimulateur());
	}

	@Test
	public void elementsEtParametresDeReferenceDuSimulateur() throws Exception {
		nouvelle("m_nouveauSimu", new File(test, "elements.s1"));
		PrintStream sortie = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		// System.out is redirected with autoflush to capture the debug listings, and restored in
		// finally.
		System.setOut(new PrintStream(console, true));
		try {
			OutilsTest.menu(ihm, "m_simulateur", "DEBUG_elemSimu");
			// Each listing prints a localized heading.
			OutilsTest.attend(() -> console.toString().contains(Text.getText("DISP_elementsSimu")));
			OutilsTest.menu(ihm, "m_simulateur", "DEBUG_paramRef");
			OutilsTest.attend(() -> console.toString().contains(Text.getText("DISP_paramRef")));
		} finally {
			System.setOut(sortie);
		}
		String texte = console.toString();
		// Expected names of the simulator's entities, descriptors, events and functions, plus
		// value and format lines of the reference parameters.
		for (String attendu : new String[] { "Voiture", "VitesseMax", "ArriveeVoiture", "ChangementFeu", "Circulation", "Carrefour::init", ".valeur : 50.0", ".format : String" }) {
			assertTrue(attendu, texte.contains(attendu));
		}
		ElementsSimu e = IHM.gestionSimu.getSimulation().getElementsSimu();
		// Four entities; VitesseMax is a constant descriptor of Vehicule.
		assertEquals(4, e.getAllEntityNames().size());
		assertTrue(e.isCteDescriptor("VitesseMax", "Vehicule"));
		// 8 reference parameters, as many as in sim1.par.
		assertEquals(8, IHM.gestionSimu.getSimulation().getParametreRef().getVector().size());
	}
}
