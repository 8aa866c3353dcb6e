import static org.junit.Assert.assertEquals;

import javax.swing.JMenuBar;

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
		Pref.setLangue(2);
		OutilsTest.attend(() -> ihm.getJMenuBar().getMenu(0).getText().equals("File"));
		assertEquals("Options", ihm.getJMenuBar().getMenu(4).getText());
		assertEquals("Help", ihm.getJMenuBar().getMenu(5).getText());
		OutilsTest.edt(() -> { });
		Pref.setLangue(1);
		OutilsTest.attend(() -> ihm.getJMenuBar().getMenu(0).getText().equals("Fichier"));
		assertEquals("Aide", ihm.getJMenuBar().getMenu(5).getText());
	}
}
