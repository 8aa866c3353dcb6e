/**
 * La classe <code>SpecifEventSave</code>
 * Modefie les specifications de sortie de type <code>EVENT</code>.
 *
 * */

public class SpecifEventSave extends Specif
	{	
	/** Constructeur de la classe <code>SpecifEventSave</code>.
	*   Cree et stocke les caracteristiques
	*   du <code>SpecifEventSave</code> :
	*   <code>className</code>, <code>fileName</code>,
	*   <code>mode</code>, <code>dateFormat</code>
	*   . */
	public SpecifEventSave(String className, String fileName, String mode, String dateFormat)
		{
		if(Pref.isDebug())
			System.out.println("SpecifEventSave (s, s, s, s)");

		// The spec type is EVENT, and className holds a name such as "EventArriveeDansCarrefour"
		// below. No descriptors are stored.
		setSpecType("EVENT");
		setClassName(className);
		setFileName(fileName);
		setFileMode(mode);
		setDateFormat(dateFormat);
		}
	
	public static void main(String arg[])
		{
		//Cree le Modèle de simulation
        ElementsSimu elemSimu = new ElementsSimu();
        elemSimu.displayAllElements();

		SpecifEventSave D1;
		D1 = new SpecifEventSave("EventArriveeDansCarrefour", "f_event.txt", "APPEND", "DATE_DMY");
		D1.affiche();
		}
	}
