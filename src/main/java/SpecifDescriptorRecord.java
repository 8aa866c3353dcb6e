import java.io.BufferedWriter;

/**
 * La classe <code>SpecifDescriptorRecord</code>
 * Modefie les specifications de sortie de type <code>DESCRIPTOR</code>.
 *
 * */

public class SpecifDescriptorRecord extends SpecifDescriptor
	{
	/** Constructeur de la classe <code>SpecifDescriptorRecord</code>.
	*   Cree et stocke les caracteristiques
	*   du <code>SpecifDescriptor</code> :
	*   <code>className</code>, <code>descript</code>,
	*   <code>prec</code>, <code>dateFormat</code>
	*   . */
	public SpecifDescriptorRecord(String className, String descript, String prec, String dateFormat)
		{
		if(Pref.isDebug())
			System.out.println("SpecifDescriptorRecord (s, s, s, s)");
		setSpecType("DESCRIPTOR");
		setClassName(className);
		setVarDescriptor(descript, prec);
		setDateFormat(dateFormat);
		}

	/** Procedure <code>affiche</code>
	* Affiche les informations de la specification
	* sur la console;
	* . */
	public void affiche()
		{
		String[][] s;
		System.out.println("Specification de sortie (RECORD Descriptor) : ");
		System.out.println("\t.specType  : "+getSpecType());
		System.out.println("\t.className  : "+getClassName());
		s = getDescriptorWithPrecision();
		for(int i=0; i<s.length; i++)
			{System.out.println("\t.descript.  : "+s[i][0]+" / "+s[i][1]);}
		System.out.println("\t.dateFormat : "+getDateFormat());
		}

	/** Procedure <code>ecrit</code>
	* <br><b>Argument :</b>
	* <br><code>bw</code>
	* (BufferedWriter)
	* <br><code>paragraph</code>
	* (String)
	* . */
	public void ecrit(BufferedWriter bw, String paragraph)
		{
		String ligne="";
		String[][] s;

		//Entete : Fin mode
		ligne=ligne.concat(paragraph+"\t");

		//Classe
		ligne=ligne.concat("\""+getClassName()+"\"\t");
		if(getClassName().length()<6)
			ligne=ligne.concat("\t");

		//Format date
		if(getDateFormat().length()>0)
			ligne=ligne.concat(getDateFormat());
		// The tab is added even when no date format is set, so the descriptor fields keep their
		// position.
		if(getDateFormat().length()<6)
			ligne=ligne.concat("\t");
			
		// Tableau de descripteurs avec precisions		
		s = getDescriptorWithPrecision();
		for(int i=0 ; i<s.length; i++) 
	    	{
        	// Descriptors follow on the header line, each starting with a tab. Unlike the plot
        	// layout, no tab follows the precision.
        	ligne=ligne.concat("\t\""+s[i][0]+"\"\t");
        	if(s[i][0].length()<6)
        		ligne=ligne.concat("\t");
        	ligne=ligne.concat(s[i][1]);
   			}
		UtilsFichier.ecritLigne(bw, ligne);

		UtilsFichier.ecritLigne(bw, ";");
		}

	public static void main(String arg[])
		{
		//Cree le Modele de simulation
		ElementsSimu elemSimu = new ElementsSimu();
		elemSimu.displayAllElements();
		SpecifDescriptorRecord D1;
		D1 = new SpecifDescriptorRecord("Car","NbVoitures","0","DATE_DMY");
		// A second descriptor is appended after "NbVoitures", with precision "3".
		D1.setVarDescriptor("EstDans","3");
		D1.affiche();

		D1 = new SpecifDescriptorRecord("TronconEchange","NbVoitures","0","DATE_DMY");
		// Repeated names replace the earlier entry. The first call gets the default "0", and after
		// these four calls only "NombreCar" with precision "7" remains beside "NbVoitures".
		D1.setVarDescriptor("NombreCar");
		D1.setVarDescriptor("NombreCar", "4");
		D1.setVarDescriptor("NombreCar", "1");
		D1.setVarDescriptor("NombreCar", "7");
		D1.affiche();
		}
	}
