/*
 * Builds a text field, editable unless told otherwise, whose preferred height is three pixels
 * above its default and whose minimum width is fixed at largeurMini.
 */
import java.awt.Dimension;

import javax.swing.JTextField;

public class SoTextField
		extends JTextField {

	private int largeurMini = 60;

	/**
	 * Constructeur de SoTextField particulier, éditable par défaut.
	 */
	public SoTextField(String texte) {
		this(texte, true);
	}


	public SoTextField(String texte, boolean editable) {
		super();
		if (Pref.isDebug()) System.out.println("SoTextField : "+ texte);

		setText(texte);
		setEditable(editable);

		Dimension minDim = getPreferredSize();
		minDim.height = minDim.height+3;
		setPreferredSize( minDim );

		minDim.width = largeurMini;
		setMinimumSize( minDim );

	}
}
