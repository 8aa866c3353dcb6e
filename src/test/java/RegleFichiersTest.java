/*
 * Checks how .par, .osp, .plan and .del files are read and written, and the relative paths that
 * Pref computes, using files written into a regles folder of the temporary installation. The setup
 * builds a Carrefour Simulateur with reference parameters read from its pattern.par, and the first
 * test attaches it to each Simulation before reading. decrit turns parsed parameters into one
 * pipe-separated line each, so a whole parse is compared as one string.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Les regles de lecture et d'ecriture des fichiers .par, .plan et .del.
 */
public class RegleFichiersTest {

	static File rep;
	static Simulateur simulateur;

	@BeforeClass
	public static void installe() throws Exception {
		File racine = OutilsTest.installe();
		rep = new File(racine, "regles");
		rep.mkdirs();
		simulateur = new Simulateur("Carrefour", new File(racine, "KBS/bdiese/Carrefour").getPath());
		simulateur.getParametreRef().lecture(new File(racine, "KBS/bdiese/Carrefour/Liv/pattern.par").getPath());
	}

	static String fichier(String nom, String texte) throws Exception {
		File f = new File(rep, nom);
		Files.write(f.toPath(), texte.getBytes("UTF-8"));
		return f.getPath();
	}

	static String decrit(Vector v) {
		String s = "";
		for (Object o : v) {
			Parametre p = (Parametre) o;
			// The fields are keyword, the two identifiers, format, value, the comment with its
			// quotes, and the number of shared comment lines held.
			s += p.getMotCle() + "|" + p.getIdent1() + "|" + p.getIdent2() + "|" + p.getFormat() + "|" + p.getValeur() + "|" + p.getComment() + "|" + p.getSharedComment().size() + "\n";
		}
		return s;
	}

	@Test
	public void parametresLusSousLeursFormesPuisReecrits() throws Exception {
		// This file is written first so that its path can follow INCLUDE in a.par.
		String inclus = fichier("inclus.par", "\"Vehicule\" \"VitesseMax\" <- 70.0 \"inclus\";\n");
		String par = fichier("a.par", "// commentaire\n\nENTITE \"Carrefour\" \"Attente\" <- 3.5 \"attente\";\n"
				+ "\"Feu\"\t\"DureeVert\"\t<- 12;\n"
				+ "\"Feu\" \"Couleur\" <- \"rouge vif\" \"\";\n"
				+ "DIVERS \"Simulation\" \"Duree\" <- 45 \"libre\";\n"
				+ "INCLUDE " + inclus + "\n");
		Simulation sim = new Simulation("a.s1", ".s1", rep.getPath());
		sim.setSimulateur(simulateur);
		sim.getParametreSimu().lecture(par);
		// The leading comment and the blank line become two shared comments of the first
		// parameter. A missing comment reads as "", a quoted value loses its quotes, and the
		// included parameter comes last.
		String attendu = "ENTITE|Carrefour|Attente|Real|3.5|\"attente\"|2\n"
				+ "|Feu|DureeVert|Integer|12|\"\"|0\n"
				+ "|Feu|Couleur|String|rouge vif|\"\"|0\n"
				+ "DIVERS|Simulation|Duree|Integer|45|\"libre\"|0\n"
				+ "|Vehicule|VitesseMax|Real|70.0|\"inclus\"|0\n";
		assertEquals(attendu, decrit(sim.getParametreSimu().getVector()));

		String ecrit = rep + "/b.par";
		sim.getParametreSimu().ecriture(ecrit);
		// Only the start is checked: the comments come back, fields are separated by tabs, and the
		// line that had no comment gets "".
		assertTrue(OutilsTest.lit(new File(ecrit)).startsWith("// commentaire\n\nENTITE\t\"Carrefour\"\t\"Attente\"\t<- 3.5 \"attente\";\n"
				+ "\"Feu\"\t\t\"DureeVert\"\t<- 12 \"\";\n"
				+ "\"Feu\"\t\t\"Couleur\"\t<- \"rouge vif\" \"\";\n"));
		Simulation relue = new Simulation("b.s1", ".s1", rep.getPath());
		relue.setSimulateur(simulateur);
		relue.getParametreSimu().lecture(ecrit);
		assertEquals(attendu, decrit(relue.getParametreSimu().getVector()));
	}

	@Test
	public void formatDesParametresDeReferenceDevineDeLaValeur() throws Exception {
		ParametreRef ref = new ParametreRef();
		ref.lecture(fichier("ref.par", "// c\nENTITE \"A\" \"entier\" <- -3 \"\";\n\"\" \"A\" \"reel\" <- 1.5 \"r\";\n"
				+ "ENTITE \"A\" \"chaine\" <- vert \"\";\nENTITE \"A\" \"majuscule\" <- Vert \"\";\nENTITE \"A\" \"vide\" <- \"\" \"\";\n"));
		// Here the format is taken from the value: -3 is Integer, 1.5 is Real, and vert, Vert and
		// an empty quoted value are String. A quoted empty keyword reads as empty.
		assertEquals("ENTITE|A|entier|Integer|-3|\"\"|1\n|A|reel|Real|1.5|\"r\"|0\nENTITE|A|chaine|String|vert|\"\"|0\n"
				+ "ENTITE|A|majuscule|String|Vert|\"\"|0\nENTITE|A|vide|String||\"\"|0\n", decrit(ref.getVector()));
	}

	@Test
	public void enregistrementDeDescripteursSansPrecisionLuEnEntier() throws Exception {
		OutputSpecs o = new OutputSpecs();
		o.lecture(fichier("r.osp", "RECORD DESCRIPTOR\t\"Voiture\"\tDATE_DMY\t\"DureeDansCarrefour\"\n;\n\n"
				+ "SAVE EVENT\t\"DepartVoiture\"\t\"depart.txt\"\tNEW\tCLOCK\n;\n"));
		SpecifDescriptorRecord r = (SpecifDescriptorRecord) o.getVectorDescriptorRecord().elementAt(0);
		// A descriptor written without a precision is read with precision 0.
		assertEquals("DureeDansCarrefour 0", r.getDescriptorWithPrecision()[0][0] + " " + r.getDescriptorWithPrecision()[0][1]);
		assertEquals(1, o.getVectorEventSave().size());
	}

	// Chemin relatif du depart a la cible, qui resout la cible depuis le depart
	static String relatif(String depart, String cible) {
		// The relative path is resolved back from the start and normalised, so the check holds for
		// any correct spelling of it.
		return new File(depart, Pref.getRelPathToDir(depart, cible)).toPath().normalize().toString();
	}

	@Test
	public void cheminRelatifEntreDeuxRepertoires() {
		// /a/sim is a text prefix of /a/simulations but not its parent directory.
		assertEquals("/a/simulations/x", relatif("/a/sim", "/a/simulations/x"));
		assertEquals("/a/sim2", relatif("/a/sim1/b", "/a/sim2"));
		assertEquals("/a/b", relatif("/a/b/c", "/a/b"));
		assertEquals("/a/b/c", relatif("/a/b", "/a/b/c"));
		assertEquals("/a/KBS/x", relatif("/a/midiese", "/a/KBS/x"));
	}

	@Test
	public void planEtDeltaLusEtReecrits() throws Exception {
		SpecifPlan plan = new SpecifPlan();
		// Blank lines and the line without a count are dropped, and the text after a count is not
		// written back.
		plan.lecture(fichier("p.plan", "/a/sim1.s1 2\n\n/a/sim2.s1\t3 commentaire\n/a/sans.s1\n"));
		plan.ecriture(rep + "/q.plan");
		assertEquals("/a/sim1.s1 2\n/a/sim2.s1 3\n", OutilsTest.lit(new File(rep, "q.plan")));

		SpecifDelta delta = new SpecifDelta();
		delta.lecture(fichier("d.del", "A/x 1 2 3\n\nB/y \"u\" v w\n"));
		// Three iterations, the number of values after each parameter name.
		assertEquals(3, delta.nbIteration());
		delta.ecriture(rep + "/e.del");
		// Every field is written followed by a tab, and "u" loses its quotes.
		assertEquals("A/x\t1\t2\t3\t\nB/y\tu\tv\tw\t\n", OutilsTest.lit(new File(rep, "e.del")));
		assertEquals(0, new SpecifDelta().nbIteration());
	}
}
