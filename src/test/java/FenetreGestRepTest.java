import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

public class FenetreGestRepTest {

	@BeforeClass
	public static void installe() throws Exception {
		OutilsTest.installe();
	}

	@Test
	public void arbreDeveloppeCreeEtSupprimeUnRepertoire() throws Exception {
		File rep = new File(OutilsTest.racine, "gestRep");
		// "a" holds "aa", which is empty, and "b", which holds "c".
		new File(rep, "a/b/c").mkdirs();
		new File(rep, "a/aa").mkdirs();
		FenetreGestRep[] f = new FenetreGestRep[1];
		OutilsTest.edt(() -> f[0] = new FenetreGestRep(rep.getPath()));
		JTree arbre = OutilsTest.composant(f[0].getContentPane(), JTree.class);
		DefaultMutableTreeNode a = (DefaultMutableTreeNode) ((DefaultMutableTreeNode) arbre.getModel().getRoot()).getChildAt(0);
		assertEquals("a", a.toString());

		// Developpement : les sous-repertoires tries, "b" avec son noeud factice
		OutilsTest.edt(() -> arbre.expandPath(new TreePath(a.getPath())));
		// Expanding "a" lists its subdirectories sorted; "b" gets a single placeholder child
		// because it has subdirectories, "aa" gets none.
		OutilsTest.attend(() -> a.getChildCount() == 2 && a.getChildAt(1).getChildCount() == 1);
		assertEquals("aa", a.getChildAt(0).toString());
		assertEquals("b", a.getChildAt(1).toString());
		assertTrue(((DefaultMutableTreeNode) a.getChildAt(1)).getChildAt(0).toString().equals("true"));
		assertEquals(0, a.getChildAt(0).getChildCount());

		// Creation d'un repertoire sous "a"
		OutilsTest.edt(() -> arbre.setSelectionPath(new TreePath(a.getPath())));
		JPopupMenu popup = OutilsTest.composant(arbre, JPopupMenu.class);
		// Item 2 creates and item 3 deletes; the click goes through invokeLater because it opens a
		// modal dialogue that would otherwise block the event thread.
		SwingUtilities.invokeLater(() -> ((JMenuItem) popup.getComponent(2)).doClick());
		OutilsTest.repond(OutilsTest.dialogue(), "neuf", JOptionPane.OK_OPTION);
		File neuf = new File(rep, "a/neuf");
		OutilsTest.attend(() -> a.getChildCount() == 3);
		assertTrue(neuf.isDirectory());

		// Suppression : un lien vers un repertoire exterieur est retire sans toucher a ce qu'il designe
		File dehors = new File(rep, "dehors");
		dehors.mkdirs();
		new File(dehors, "garde.txt").createNewFile();
		// The link inside "neuf" points outside it; deleting "neuf" must remove the link but keep
		// garde.txt.
		Files.createSymbolicLink(new File(neuf, "lien").toPath(), dehors.toPath());
		DefaultMutableTreeNode n = (DefaultMutableTreeNode) a.getChildAt(2);
		assertEquals("neuf", n.toString());
		OutilsTest.edt(() -> arbre.setSelectionPath(new TreePath(n.getPath())));
		SwingUtilities.invokeLater(() -> ((JMenuItem) popup.getComponent(3)).doClick());
		OutilsTest.repond(OutilsTest.dialogue(), null, JOptionPane.YES_OPTION);
		OutilsTest.attend(() -> a.getChildCount() == 2 && !neuf.exists());
		assertTrue(new File(dehors, "garde.txt").exists());
		OutilsTest.edt(() -> f[0].dispose());
	}
}
