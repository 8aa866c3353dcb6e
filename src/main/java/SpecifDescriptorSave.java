/**
 * La classe <code>SpecifDescriptorSave</code>
 * Modefie les specifications de sortie de type <code>ENTITY</code>.
 *
 * */

public class SpecifDescriptorSave extends SpecifDescriptor
	{

	/** Constructeur de la classe <code>SpecifDescriptorSave</code>.
	*   Cree et stocke les caracteristiques
	*   du <code>SpecifDescriptor</code> :
	*   <code>className</code>, <code>descMode</code>,
	*   <code>fileName</code>, <code>mode</code>,...
	*   . */
	public SpecifDescriptorSave(String idn,String className, String descMode, String fileName,
					String mode, String dateFormat)
		{
		if(Pref.isDebug())
			System.out.println("SpecifDescriptorSave (s, s, s, s, s, s)");

		// This spec type is ENTITY. Descriptors are not given here; they are added afterwards with
		// addDescriptor, and ecrit writes the FILE clause from fileName.
		setSpecType("ENTITY");
		setIdnMode(idn);
		setClassName(className);
		setDescMode(descMode);
		setFileName(fileName);
		setFileMode(mode);
		setDateFormat(dateFormat);
		}

	public static void main(String arg[])
		{
		//Cree le Modele de simulation
		ElementsSimu elemSimu = new ElementsSimu();
		elemSimu.displayAllElements();
		SpecifDescriptorSave D1;
		D1 = new SpecifDescriptorSave("", "Car", "ALL","f_desc.txt", "NEW", "CLOCK");
		// No precision is given, so this descriptor gets the default "0".
		D1.addDescriptor("NumeroEntree");
		D1.addDescriptor("EstDans","3");
		D1.addDescriptor("DureeDansTroncon","7");
		D1.affiche();
		D1 = new SpecifDescriptorSave("", "TronconEchange", "ALL", "f_desc.txt", "APPEND", "DATE_DMY");
		D1.addDescriptor("NombreCar");
		D1.affiche();
		}
	}
