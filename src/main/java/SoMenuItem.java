import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Menu item that wires itself up. Each constructor sets the text, registers the listener and
 * appends the item to the given menu, so callers must not add it to the menu again.
 */
public class SoMenuItem extends JMenuItem {

	private boolean debug = false;


	/**
	 * Constructeur de SoMenuItem particulier.
	 * Il ajoute le SoMenuItem au SoMenu et positionne le menu à sa place.
	 * Cela permet un support de l'IHM simple et intuitif.
	 */
	public SoMenuItem(ActionListener parent,
			   JMenu menu,
			   String texte) {
		super();
		if (debug) {
			System.out.println("Const. SoMenuItem (this,menu,texte) ");
		}
		setText(texte);
		addActionListener(parent);
		menu.add(this);
	}


	/**
	 * Constructeur de SoMenuItem particulier.
	 * Il ajoute le SoMenuItem au SoMenu et positionne le menu à sa place.
	 * Il gere la combinaison clavier.
	 * Cela permet un support de l'IHM simple et intuitif.
	 */
	public SoMenuItem(ActionListener parent,
			   JMenu menu,
			   String texte,
			   String combiClavier) {
		super();
		if (debug) {
			System.out.println("Const. SoMenuItem (this,menu,texte,combiClavier) ");
		}
		// KeyStroke.getKeyStroke(String) returns null for a string it cannot parse, which leaves
		// the item with no accelerator instead of failing.
		setAccelerator(KeyStroke.getKeyStroke(
				combiClavier) );
		setText(texte);
		addActionListener(parent);
		menu.add(this);
	}

	/**
	 * Constructeur de SoMenuItem particulier.
	 * Il ajoute le SoMenuItem au SoMenu et positionne le menu à sa place.
	 * Il gere l'icone et la combinaison clavier.
	 * Cela permet un support de l'IHM simple et intuitif.
	 */
	public SoMenuItem(ActionListener parent,
					JMenu menu,
					String texte,
					String combiClavier,
					String iconPath) {
		super();
		if (debug) {
			System.out.println("Const. SoMenuItem (this,menu,texte,icon) ");
		}
		// The icon is loaded from a file path. A missing file gives an empty icon, not an
		// exception.
		setIcon(new ImageIcon(iconPath));
		setAccelerator(KeyStroke.getKeyStroke(
				combiClavier) );
		setText(texte);
		addActionListener(parent);
		menu.add(this);
	}
}
