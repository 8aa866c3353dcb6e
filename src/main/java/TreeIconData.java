/*
 * Holds a tree node's payload together with a collapsed icon and an optional expanded icon, and
 * labels the node with the payload's text.
 */
import javax.swing.Icon;

/*
 *	Donnee d'un noeud d'arbre avec ses icones (ouvert, ferme)
 */
class TreeIconData {

	protected Icon m_icon;
	protected Icon m_expandedIcon;
	protected Object m_data;

	public TreeIconData(Icon icon, Icon expandedIcon, Object data) {
		m_icon = icon;
		m_expandedIcon = expandedIcon;
		m_data = data;
	}

	public Icon getIcon() {
		return m_icon;
	}

	public Icon getExpandedIcon() {
		// With no expanded icon, the collapsed icon serves both states.
		return m_expandedIcon != null ? m_expandedIcon : m_icon;
	}

	public Object getObject() {
		return m_data;
	}

	public String toString() {
		return m_data.toString();
	}
}
