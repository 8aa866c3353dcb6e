import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Les travaux du menu Fichier et du menu Simulateur sur le simulateur Carrefour de la copie de
 * l'installation de remplacement.
 */
public class FichierTest {

	static IHM ihm;
	static File test, liv;

	@BeforeClass
	public static void ouvre() throws Exception {
		File racine = OutilsTest.installe();
		test = new File(racine, "SIM/bdiese/Carrefour/test");
		liv = new File(racine, "KBS/bdiese/Carrefour/Liv");
		OutilsTest.edt(() -> ihm = new IHM());
	}

	@AfterClass
	public static void ferme() throws Exception {
		OutilsTest.edt(() -> ihm.dispose());
	}

	static String lit(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	// Fichier > Nouveau > Simulation, puis le selecteur de fichiers
	static void nouvelle(String cle, File f) throws Exception {
		OutilsTest.menu(ihm, "m_fichier", "m_nouveau", cle);
		OutilsTest.choisit(f);
		OutilsTest.attend(() -> IHM.gestionSimu.getSimulation() != null && IHM.gestionSimu.getNomSimulation().equals(f.getName()));
	}

	@Test
	public void nouvelleEtudeAvecLesParametresDeReferenceEtLesCopies() throws Exception {
		nouvelle("m_nouveauSimu", new File(test, "neuve.s1"));
		assertTrue(new File(test, "neuve.s1").exists());
		assertTrue(new File(test, "neuve.osp").exists());
		String par = lit(new File(test, "neuve.par"));
		assertTrue(par.contains("ENTITE\t\"Carrefour\"\t\"Attente\"\t<- 2.5 \"attente moyenne (s)\";"));
		assertTrue(par.contains("ENTITE\t\"Feu\"\t\t\"Couleur\"\t<- \"vert\" \"couleur au depart\";"));
		assertTrue(par.contains("DIVERS\t\"Simulation\"\t\"Duree\"\t\t<- 60 \"duree simulee (s)\";"));
		assertEquals(lit(new File(liv, "pattern.sim")), lit(new File(test, "neuve.sim")));
		assertEquals(lit(new File(liv, "pattern.dir")), lit(new File(test, "neuve.dir")));
		assertEquals(lit(new File(liv, "pattern.str")), lit(new File(test, "neuve.str")));
		assertEquals(lit(new File(liv, "fExtern.dev")), lit(new File(test, "neuve.pl")));
	}

	@Test
	public void ouvrirSim1LitSesParametresEtSesSorties() throws Exception {
		OutilsTest.menu(ihm, "m_fichier", "m_ouvrir");
		OutilsTest.choisit(new File(test, "sim1.s1"));
		OutilsTest.attend(() -> IHM.gestionSimu.getNomSimulation().equals("sim1.s1"));
		Simulation sim = IHM.gestionSimu.getSimulation();
		Vector par = sim.getParametreSimu().getVector();
		assertEquals(8, par.size());
		Parametre p = (Parametre) par.elementAt(0);
		assertEquals("Carrefour Attente Real 2.5", p.getIdent1() + " " + p.getIdent2() + " " + p.getFormat() + " " + p.getValeur());
		OutputSpecs o = sim.getOutputSpecs();
		assertEquals(1, o.getVectorDescriptorPlot().size());
		assertEquals(1, o.getVectorDescriptorRecord().size());
		assertEquals(1, o.getVectorDescriptorSave().size());
		assertEquals(1, o.getVectorEventSave().size());
		assertEquals(1, o.getVectorProcessSave().size());
		assertEquals("Carrefour", IHM.gestionSimu.getNomSimulateur());
	}

	@Test
	public void elementsEtParametresDeReferenceDuSimulateur() throws Exception {
		nouvelle("m_nouveauSimu", new File(test, "elements.s1"));
		PrintStream sortie = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		System.setOut(new PrintStream(console, true));
		try {
			OutilsTest.menu(ihm, "m_simulateur", "DEBUG_elemSimu");
			OutilsTest.attend(() -> console.toString().contains(Text.getText("DISP_elementsSimu")));
			OutilsTest.menu(ihm, "m_simulateur", "DEBUG_paramRef");
			OutilsTest.attend(() -> console.toString().contains(Text.getText("DISP_paramRef")));
		} finally {
			System.setOut(sortie);
		}
		String texte = console.toString();
		for (String attendu : new String[] { "Voiture", "VitesseMax", "ArriveeVoiture", "ChangementFeu", "Circulation", "Carrefour::init", ".valeur : 50.0", ".format : String" }) {
			assertTrue(attendu, texte.contains(attendu));
		}
		ElementsSimu e = IHM.gestionSimu.getSimulation().getElementsSimu();
		assertEquals(4, e.getAllEntityNames().size());
		assertTrue(e.isCteDescriptor("VitesseMax", "Vehicule"));
		assertEquals(8, IHM.gestionSimu.getSimulation().getParametreRef().getVector().size());
	}
}
