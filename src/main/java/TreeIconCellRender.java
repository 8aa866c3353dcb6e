/*
 * Renders tree nodes whose user object is TreeIconData with an icon that changes on expansion, and
 * shows a loading text for Boolean placeholder nodes. The same label instance is reconfigured on
 * each call, then drawn by paintComponent using the selection state saved during configuration.
 */
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

/*
 *	Un TreeCellRender avec des icones
 */
class TreeIconCellRender extends JLabel implements TreeCellRenderer {

	protected Color m_textSelectionColor = UIManager
			.getColor("Tree.selectionForeground");
	protected Color m_textNonSelectionColor = UIManager
			.getColor("Tree.textForeground");
	protected Color m_bkSelectionColor = UIManager
			.getColor("Tree.selectionBackground");
	protected Color m_bkNonSelectionColor = UIManager
			.getColor("Tree.textBackground");
	protected Color m_borderSelectionColor = UIManager
			.getColor("Tree.selectionBorderColor");

	protected boolean m_selected;

	public TreeIconCellRender() {
		super();
		setOpaque(false);
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) {

		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		Object obj = node.getUserObject();

		setText(obj.toString());

		if (obj instanceof Boolean) {
			// Boolean user objects are the placeholder children that TreeNode.expand later
			// replaces, so they show this text instead of their value.
			setText("Retrieving data...");
		}

		if (obj instanceof TreeIconData) {
			TreeIconData idata = (TreeIconData) obj;
			if (expanded) {
				setIcon(idata.getExpandedIcon());
			} else {
				setIcon(idata.getIcon());
			}
		} else

		{
			setIcon(null);
		}

		setFont(tree.getFont());
		setForeground(sel ? m_textSelectionColor : m_textNonSelectionColor);
		setBackground(sel ? m_bkSelectionColor : m_bkNonSelectionColor);
		// Saved so that paintComponent can decide whether to draw the selection border.
		m_selected = sel;
		return this;
	}

	public void paintComponent(Graphics g) {
		Color bColor = getBackground();
		Icon icon = getIcon();

		g.setColor(bColor);
		// The fill starts after the icon and its gap, so only the text area gets the background; a
		// 16-pixel icon with a 4-pixel gap starts the fill at x=20.
		int offset = 0;
		if (icon != null && getText() != null) {
			offset = (icon.getIconWidth() + getIconTextGap());
		}

		g.fillRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);

		if (m_selected) {
			g.setColor(m_borderSelectionColor);
			g.drawRect(offset, 0, getWidth() - 1 - offset, getHeight() - 1);
		}
		super.paintComponent(g);
	}

}
