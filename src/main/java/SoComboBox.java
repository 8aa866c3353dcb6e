/*
 * Builds an editable Swing combo box from a list of strings and selects a given value, appending
 * that value to the list when no entry matches it ignoring case. Both constructors lead into
 * constructionCb, which fills the items, sets the selection, switches the font to plain and
 * enlarges the preferred size. getText reads the current value back, mapping the placeholder "---"
 * to an empty string.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * <pre>
 * ComboBox saisissable, remplie depuis une liste, dont l'élément
 * sélectionné est la valeur donnée (ajoutée à la liste si absente).
 * </pre>
 */
public class SoComboBox extends JComboBox
{
	/**
	 * Lower bound for the preferred width and extra height, in pixels, applied after the items are
	 * added.
	 */
	private int largeurMini=60;
	private int hauteurAjout=3;

	public SoComboBox(String[] liste, String name)
	{
		if ( Pref.isDebug())System.out.println("SoComboBox : " + name);

		// Spare capacity leaves room for the value constructionCb may append.
		Vector v = new Vector(liste.length+2);
		for (int i=0; i<liste.length; i++) v.addElement(liste[i]);
		constructionCb(v,name);
	}
	public SoComboBox(Vector list, String name)
	{
		if ( Pref.isDebug())System.out.println("SoComboBox : " + name);
		constructionCb(list,name);
	}
	private void constructionCb(Vector list, String name)
	{
		if ( Pref.isDebug())System.out.println("constructionCb : " + name);

		int indexItemSelectionne = 0 ;
		boolean trouve = false ;

		// A null or empty name adds nothing and leaves the first item selected. A non-empty name
		// needs a non-null list, and every element must be a String or the cast throws.
		if ((name!=null) && (name.length()>0))
		{
			if ( Pref.isDebug())System.out.println("Recherche dans le vecteur la zone saisie");
			for (int i=0; i<list.size(); i++)
			{
				String item = (String)list.elementAt(i);
				if (name.equalsIgnoreCase(item))
				{
					indexItemSelectionne 	= i ;
					trouve 					= true ;
					break;
				}
			}
			if (!trouve)
			{
				if ( Pref.isDebug())System.out.println("Insertion dans le vecteur ...");
				// With the Vector constructor, the caller's own Vector gains the entry. For
				// example, list {"a","b"} and name "C" yields {"a","b","C"} with index 2 selected,
				// while name "B" selects index 1 without adding anything.
				list.addElement(name);
				indexItemSelectionne = list.size()-1;
			}
		}
		if ( Pref.isDebug())System.out.println("Declaration de la 'ComboBox'  ...");

		if (list != null)
		{
			for (int i=0; i<list.size(); i++)
				addItem((String)list.elementAt(i));
			// --- Rendre saisissable ---
			setEditable(true);
			if ( Pref.isDebug())System.out.println("setSelectedIndex  ...");
			// An empty list gets no selection, since index 0 would be out of range.
			if (list.size()>0)
				setSelectedIndex(indexItemSelectionne);
		}
		if ( Pref.isDebug())System.out.println("Font  ...");
		Font f = getFont();
		setFont(new Font(f.getName(), Font.PLAIN, f.getSize()));

		// Read after the items and font are set so it reflects them; for example, a computed 45x20
		// becomes 60x23.
		Dimension dim = getPreferredSize();
		dim.height += hauteurAjout;
		if (dim.width<largeurMini) dim.width=largeurMini;
		setPreferredSize(dim);
	}
	public String getText()
	{
		// On an editable box the typed text can be the selected item; null is returned when
		// nothing is selected.
		String sel = (String)getSelectedItem();
		if ("---".equals(sel))
			return "";
		else
			return sel;
	}
}
