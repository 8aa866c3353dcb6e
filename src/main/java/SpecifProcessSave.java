/**
 * La classe <code>SpecifProcessSave</code>
 * Modefie les specifications de sortie de type <code>PROCESS</code>.
 *
 * */

public class SpecifProcessSave extends Specif
	{
	/** Constructeur de la classe <code>SpecifProcessSave</code>.
	*   Cree et stocke les caracteristiques
	*   du <code>SpecifProcessSave</code> :
	*   <code>className</code>, <code>fileName</code>,
	*   <code>mode</code>, <code>dateFormat</code>
	*   . */
	public SpecifProcessSave(String className, String fileName, String mode, String dateFormat)
		{
		if(Pref.isDebug())
			System.out.println("SpecifProcessSave (s, s, s, s)");

		// The spec type is PROCESS, and className holds a name such as "EntreeEchange" below. No
		// descriptors are stored.
		setSpecType("PROCESS");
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

		SpecifProcessSave D1;
		D1 = new SpecifProcessSave("EntreeEchange", "f_process.txt", "APPEND", "DATE_DMY");
		D1.affiche();
		}
	}
