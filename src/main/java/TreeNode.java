/*
 * Lazily fills a JTree branch: a node shows one Boolean placeholder child until expand asks an
 * external process for the entity's structure, parses the reply into names, sorts them and adds
 * them as icon nodes. Each new child gets its own placeholder, so the same step repeats when it is
 * opened. The exchange goes through static state in FenetreExecutionSeule: a command is written,
 * then expand spins until a reply lands in vVisuEtat and consumes its first entry.
 */
import java.awt.Image;
import java.awt.Toolkit;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

/*
 * Le NODE
 */
class TreeNode {

	private static final String ICON_FOLDER = "Images/entity.gif";
	private static final String ICON_EXPANDEDFOLDER = "Images/entity.gif";

	protected String m_file;

	public TreeNode(String file) {
		m_file = file;
	}

	public String getFile() {
		return m_file;
	}

	public String toString() {
		return m_file;
	}

	public boolean expand(DefaultMutableTreeNode parent) {
		DefaultMutableTreeNode flag = (DefaultMutableTreeNode) parent
				.getFirstChild();
		if (flag == null) {
			return false;
		}
		// A first child that is not the Boolean placeholder means real children are already
		// present, so nothing is reloaded.
		if (!(flag.getUserObject() instanceof Boolean)) {
			return false; // deja developpe
		}
		parent.removeAllChildren();
		String msgCmd = "Info Entity " + parent + " Structure";

		FenetreExecutionSeule.writeToProcess(msgCmd);
		// attente active de la reponse du processus
		while (FenetreExecutionSeule.vVisuEtat.size() < 1) {
		}
		String vf = (String) FenetreExecutionSeule.vVisuEtat.elementAt(0);
		FenetreExecutionSeule.vVisuEtat.removeElementAt(0);
		// Keeps the text between " { " and " }" and splits it on '/'; a reply "x { a / b }"
		// becomes "a / b", giving the names "a" and "b" after trimming.
		vf = vf
				.substring(vf.indexOf(" { ") + 2, vf.length());
		vf = vf.substring(0, vf.indexOf(" }")).trim();
		StringTokenizer st = new StringTokenizer(vf, "/");
		String vf2[] = new String[st.countTokens()];
		int k = 0;
		while (st.hasMoreTokens()) {
			vf2[k] = st.nextToken();
			vf2[k] = vf2[k].trim();
			k++;
		}
		if (vf2 == null) {
			return true;
		}
		Vector v = new Vector();

		for (int i = 0; i < vf2.length; i++) {
			String tok = vf2[i];
			TreeNode stk = new TreeNode(tok);
			boolean add = false;
			// Insertion sort by case-insensitive name: each node goes before the first one it
			// compares less than, so equal names keep their arrival order.
			for (int j = 0; j < v.size(); j++) {
				TreeNode str = (TreeNode) v.elementAt(j);
				if (stk.compareTo(str) < 0) {
					v.insertElementAt(stk, j);
					add = true;
					break;
				}
			}
			if (!add) {
				v.addElement(stk);
			}
		}

		for (int i = 0; i < v.size(); i++) {
			TreeNode nd = (TreeNode) v.elementAt(i);
			TreeIconData idata = new TreeIconData(getIconFolder(),
					getIconExpandedFolder(), nd);
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(
					idata);
			parent.add(node);

			// hasSubDirs returns true in this class, so every child receives a placeholder and
			// appears expandable.
			if (nd.hasSubDirs()) {
				node.add(new DefaultMutableTreeNode(new Boolean(true)));
			}
		}
		return true;
	}

	public boolean hasSubDirs() {
		return true;
	}

	public int compareTo(TreeNode toCompare) {
		return m_file.compareToIgnoreCase(toCompare.m_file);
	}

	protected String[] listFiles() {
		try {
			String forcage[] = {
			    "f", "g", "h", "i"
			};
			return forcage;
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null,
			    "Error reading directory " + m_file, "Warning",
			    JOptionPane.WARNING_MESSAGE);
			return null;
		}
	}

	private ImageIcon getIconFolder() {
		Image img = Toolkit.getDefaultToolkit().getImage(
		    getClass().getResource(ICON_FOLDER));
		return new ImageIcon(img);
	}

	private ImageIcon getIconExpandedFolder() {
		Image img = Toolkit.getDefaultToolkit().getImage(
		    getClass().getResource(ICON_EXPANDEDFOLDER));
		return new ImageIcon(img);
	}

}
