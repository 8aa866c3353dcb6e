/**
 * La classe <code>SpecifElementSave</code>
 * Modefie les specifications de sortie de type <code>ENTITY</code>.
 *
 * */

public class SpecifElementSave extends Specif
	{
	/** Constructeur de la classe <code>SpecifElementSave</code>.
	* . */
	public SpecifElementSave(String className, String fileName, String mode, String dateFormat)
		{
		if(Pref.isDebug())
			System.out.println("SpecifElementSave (s, s, s, s)");

		// Same ENTITY spec type as the descriptor specifications, but this class keeps no
		// descriptor list; only file and date settings are stored.
		setSpecType("ENTITY");
		setClassName(className);
		setFileName(fileName);
		setFileMode(mode);
		setDateFormat(dateFormat);
		}

	public static void main(String arg[])
		{
		//Cree le Modéle de simulation
        ElementsSimu elemSimu = new ElementsSimu();
        elemSimu.displayAllElements();

		SpecifElementSave D1;
		D1 = new SpecifElementSave("Car", "f_Element.txt", "NEW", "DATE_DMY");
		D1.affiche();
		}
	}
