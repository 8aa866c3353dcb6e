/*
 * Lazily fills a directory tree, where each node's user object is a TreeIconData that wraps a
 * FileNode. A Boolean placeholder child marks a node whose subdirectories are not loaded yet.
 * expand swaps that placeholder for sorted subdirectory nodes, each with the folder icon. It gives
 * each new node a placeholder of its own only when hasSubDirs finds subdirectories, so loading
 * goes one level per expansion.
 */
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

/*
 * Le NODE d'un repertoire (FenetreGestRep)
 */
class FileNode {

	private static final String ICON_FOLDER = "Images/disk2.gif";

	protected File m_file;

	public FileNode(File file) {
		m_file = file;
	}

	public File getFile() {
		return m_file;
	}

	public String toString() {
		// Filesystem roots have an empty name, so the full path is shown instead.
		return m_file.getName().length() > 0 ? m_file.getName() : m_file.getPath();
	}

	// remplace le noeud factice par les sous-repertoires tries
	public boolean expand(DefaultMutableTreeNode parent) {
		if (parent.getChildCount() == 0) {
			return false;
		}
		DefaultMutableTreeNode flag = (DefaultMutableTreeNode) parent.getFirstChild();
		// Any other first child means the node was already expanded, so it returns false and
		// changes nothing.
		if (!(flag.getUserObject() instanceof Boolean)) {
			return false;
		}
		parent.removeAllChildren();
		File[] files = m_file.listFiles(new DirectoryFilter());
		// listFiles gives null on an I/O error. The placeholder is already removed, so the node
		// stays empty but counts as expanded.
		if (files == null) {
			return true;
		}
		Arrays.sort(files);
		Image img = Toolkit.getDefaultToolkit().getImage(getClass().getResource(ICON_FOLDER));
		for (int i = 0; i < files.length; i++) {
			FileNode nd = new FileNode(files[i]);
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(new TreeIconData(new ImageIcon(img), null, nd));
			parent.add(node);
			if (nd.hasSubDirs()) {
				node.add(new DefaultMutableTreeNode(new Boolean(true)));
			}
		}
		return true;
	}

	public boolean hasSubDirs() {
		File[] files = m_file.listFiles(new DirectoryFilter());
		return files != null && files.length > 0;
	}
}
