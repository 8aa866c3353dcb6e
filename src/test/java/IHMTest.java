import static org.junit.Assert.assertEquals;

import javax.swing.JMenuBar;

import org.junit.BeforeClass;
import org.junit.Test;

public class IHMTest {

	@BeforeClass
	public static void installe() throws Exception {
		OutilsTest.installe();
	}

	@Test
	public void fenetrePrincipaleAvecSesMenus() throws Exception {
		IHM[] ihm = new IHM[1];
		OutilsTest.edt(() -> ihm[0] = new IHM());
		JMenuBar barre = ihm[0].getJMenuBar();
		assertEquals(Text.getText("m_fichier"), barre.getMenu(0).getText());
		assertEquals(Text.getText("m_simulations"), barre.getMenu(1).getText());
		assertEquals(Text.getText("m_simulateur"), barre.getMenu(2).getText());
		assertEquals(Text.getText("m_options"), barre.getMenu(4).getText());
		assertEquals(Text.getText("m_aide"), barre.getMenu(5).getText());
		assertEquals(Text.getText("m_nouveau"), barre.getMenu(0).getItem(0).getText());
		OutilsTest.edt(() -> ihm[0].dispose());
	}
}
