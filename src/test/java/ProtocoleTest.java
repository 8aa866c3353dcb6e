/*
 * Feeds hand-written simulator answers to the agenda window, the structure tree and a graph
 * window, with no simulator running, and checks a number-formatting helper. Tests that assert
 * nothing pass as long as the call throws no exception.
 */
import static org.junit.Assert.assertEquals;

import javax.swing.JTable;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Lecture des reponses du simulateur sur lesquelles reposent les fenetres d'execution.
 */
public class ProtocoleTest {

	@BeforeClass
	public static void installe() throws Exception {
		OutilsTest.installe();
	}

	@Test
	public void reponsesDAgendaVideEtPleine() throws Exception {
		FenetreAgenda[] agenda = new FenetreAgenda[1];
		OutilsTest.edt(() -> agenda[0] = new FenetreAgenda());
		// The table is looked up once, so each answer must refresh the model of this same table.
		JTable table = OutilsTest.composant(agenda[0].getContentPane(), JTable.class);
		// Each "name;x;y" entry after the leading field becomes a row, with name, x and y in
		// columns 1 to 3, so "naissance;5;0" is row 1.
		OutilsTest.edt(() -> agenda[0].reponse("ANSWER AGENDA|{0|vente;3;1|naissance;5;0|}"));
		assertEquals(2, table.getModel().getRowCount());
		assertEquals("naissance", table.getModel().getValueAt(1, 1));
		assertEquals("5", table.getModel().getValueAt(1, 2));
		assertEquals("0", table.getModel().getValueAt(1, 3));
		// With no entries the table empties, and the leading field, here 12, is shown on a label.
		OutilsTest.edt(() -> agenda[0].reponse("ANSWER AGENDA|{12|}"));
		assertEquals(0, table.getModel().getRowCount());
		assertEquals(true, OutilsTest.etiquette(agenda[0], "12"));
		OutilsTest.edt(() -> agenda[0].dispose());
	}

	@Test
	public void finDuSousArbreSuivantDansUneStructureImbriquee() {
		SoComplexTree arbre = new SoComplexTree();
		String s = "{herd COMP {cow1 ELEM {} cow2 ELEM {} } field ELEM {} } }";
		// The index returned lies just past the brace that closes the first one, so the leftover "
		// }" starts with '}'. For "{} b COMP {} }" the index is 2.
		int fin = arbre.getFinNextExtensionIndex(s);
		assertEquals("{herd COMP {cow1 ELEM {} cow2 ELEM {} } field ELEM {} }", s.substring(0, fin));
		assertEquals('}', arbre.getFirstNonSpaceChar(s.substring(fin)));
		assertEquals(2, arbre.getFinNextExtensionIndex("{} b COMP {} }"));
		arbre.dispose();
	}

	// Valeurs d'un graphique a trois chiffres significatifs, petites ou grandes
	@Test
	public void valeursTronqueesHorsDeLaNotationDecimale() {
		assertEquals(".123E-03", Utils.truncateFloat(0.00012345f, 3));
		assertEquals("123.E+05", Utils.truncateFloat(12345678f, 3));
		assertEquals("2.50", Utils.truncateFloat(2.5f, 3));
	}

	@Test
	public void reponsesSansObjetIgnorees() {
		// structure permanente sans changement
		SoComplexTree arbre = new SoComplexTree();
		arbre.traitePermStructure("ANSWER PERMSTRUCTURE VOID {}");
		arbre.dispose();
		// point d'un autre descripteur dont le nom commence par celui du graphique
		FenetreSuiviGraphique g = new FenetreSuiviGraphique(0, 1, "Carrefour", "Attente", "R", 0, 10, 0, 5, 3, 1);
		// AttenteMax shares the prefix of the graph's descriptor Attente but must not be taken as
		// one of its points.
		g.traiteUpdateGraphInfo("UPDATE GRAPH Carrefour AttenteMax 3 1.5");
		g.dispose();
	}
}
