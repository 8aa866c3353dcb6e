import java.io.BufferedWriter;
import java.io.Serializable;
import java.util.Vector;

/**
 * La classe <code>SpecifDescriptor</code>
 * Modefie les specifications de sortie des descripteurs.
 *
 * */
public class SpecifDescriptor extends Specif{
	/**
	 * Only these two spellings pass isDescMode, compared exactly and case-sensitively.
	 * getAllDescMode lists them in this order.
	 */
	private static final String[] DESC_MODE = {"ALL","END"};
	/**
	 * Used when a precision is empty or not an integer, and by getPrecision when there are no
	 * descriptors.
	 */
	private static final String   PRECISION = "0"; //precision par defaut
	private String 				  descMode;
	/**
	 * Holds Descriptor objects with distinct names, because addDescriptor removes any entry of the
	 * same name before appending.
	 */
	Vector vDesc = new Vector(5,5);

	/******************************************************************************
	* class Descriptor containing the following fields:
	* - descName: String   -> name of the descriptor
	* - precision: String  -> precision of the descriptor values
	**/
	class Descriptor implements Serializable
		{
		String descName;   // Name of the descriptor
		String precision;  // Number of digits after the decimal point

		/** Constructeur de la classe <code>Descriptor</code>.
		* . */
		public Descriptor()
			{
			descName   = "";
			precision  = PRECISION;
			}
	
		/**
		 * An empty or non-numeric precision falls back to PRECISION. A valid one is stored
		 * trimmed, so " 3 " becomes "3". A null prec throws, since only NumberFormatException is
		 * caught.
		 */
		public Descriptor(String name, String prec)
			{
			try
				{ Integer.parseInt( prec.trim() ); }
			catch ( NumberFormatException e )
				{ prec = PRECISION; }
			
			prec = prec.trim();
			
			this.descName  = name;
			precision = prec;
			}
		} // end class Descriptor

	/*****************************************************************************/

	/** Constructeur de la classe <code>SpecifDescriptor</code>.
	* . */
	protected SpecifDescriptor()
		{
		super();
		descMode="";
		}

	/** Procedure  <code>addDescriptor</code>
	* Ajoute un descripteur (en remplacant celui de meme nom).
	* <br><b>Argument :</b>
	* <br><code>s</code>
	* (String)
	*  . */
	public void addDescriptor(String s)
		{addDescriptor(s, "");}

	public void addDescriptor(String desc, String prec)
		{
		// Replacing removes the old entry and appends the new one, so a replaced descriptor moves
		// to the end of the list. Names are unique, so one removal is enough.
		for(int i=0; i<vDesc.size(); i++)
			{
			if( (((Descriptor)vDesc.elementAt(i)).descName).equals(desc))
				{
				vDesc.removeElementAt(i);
				break;
				}
			}
		Descriptor trueDesc = new Descriptor(desc, prec);
		vDesc.addElement(trueDesc);
		}

	/** Procedure  <code>setVarDescriptor</code>
	* Ajoute un descripteur.
	* <br><b>Argument :</b>
	* <br><code>s</code>
	* (String)
	*  . */
	public void setVarDescriptor(String s)
		{setVarDescriptor(s,"");}

	public void setVarDescriptor(String var, String prec)
		{addDescriptor(var, prec);};

	/** Procedure <code>setDescMode</code>
	* modification du <code>descMode</code>.
	* <br><b>Argument :</b>
	* <br> <code>mode</code>
	* (String)
	*  . */
	public void setDescMode(String mode)
		{descMode = mode.trim();}

	/** Fonction <code>getDescriptorWithPrecision</code>
	* <br><b>Resultat (String[][]) :</b>
	* <br>noms des descripteurs et leur precision
	* . */
	public String[][] getDescriptorWithPrecision()
		{
		// Returns fresh arrays; changing them does not change vDesc.
		String[][] temp=new String[vDesc.size()][2];

		for(int i=0; i<vDesc.size(); i++)
			{
			Descriptor trueDesc=(Descriptor)vDesc.elementAt(i);
			temp[i][0]=trueDesc.descName;
			temp[i][1]=trueDesc.precision;
			}

		return temp;
		}

	public int getNumberOfDescriptor()
		{return vDesc.size();}
		
	public String[] getDescriptor()
		{
		String[] temp=new String[vDesc.size()];
		for(int i=0; i<vDesc.size(); i++)
			{temp[i]=((Descriptor)vDesc.elementAt(i)).descName;}
		return temp;
		}
	/** Fonction <code>getVarElement</code>
	* cree la chaine constituee de <code>className</code> et du premier descripteur.
	* <br><b>Resultat (String) :</b>
	* <br>chaine construite
	* . */
	public String getVarElement()
		{
		// Uses only the first descriptor and returns an empty string when there is none. Class
		// "Car" with first descriptor "EstDans" gives "Car / EstDans".
		String res="";
		if(vDesc.size()>0)
			{
		 	Descriptor trueDesc=(Descriptor)vDesc.elementAt(0);
			res = getClassName()+" / "+trueDesc.descName;
			}
		return res;
		}

	public String getPrecision()
		{
		// Like getVarElement, this reads only the first descriptor; the list order changes when a
		// descriptor is replaced.
		String res=PRECISION;
		if(vDesc.size()>0)
			res=((Descriptor)vDesc.elementAt(0)).precision;
		return res;
		}

	/** Fonction <code>getDescMode</code>
	* <br><b>Resultat (String) :</b>
	* <br><code>descMode</code>
	* . */
	public String getDescMode()
		{return descMode;}

	/** Methode statique <code>isDescMode</code>
	* verifie que la chaine
	* <code>mode</code> soit un mode de descripteur.
	* il existe 2 modes de gestion des descripteurs :
	* <ul>
	* <li><code>ALL</code> = tous les valeurs des descripteurs sont stockees
	* <li><code>END</code> = seules la derniere valeur est stockee
	* </ul>
	* <br><b>Argument :</b>
	* <br><code>mode</code>
	* (String)
	* <br><b>Resultat (boolean) :</b>
	* <br>(vrai ou faux) si <code>mode</code> est un
	* mode reconnu
	* . */
	public static boolean isDescMode(String mode)
		{
		// Exact, case-sensitive comparison, so "all" is rejected. setDescMode trims but this
		// method does not, so untrimmed input fails.
		for (int i=0; i<DESC_MODE.length; i++)
			if (mode.equals(DESC_MODE[i]))
				return true;
		return false;
		}
		
	/** Methode statique <code>isPrecision</code>
	* verifie que la chaine <code>s</code> est un entier
	* servant de precision pour le descripteur
	*/
	public static boolean isPrecision(String s) 
		{
		// Any int is accepted, negatives included: "-2" passes, while "2.5" and values outside the
		// int range fail.
		s = s.trim();
		try
			{ Integer.parseInt( s ); }
		catch ( NumberFormatException e )
			{ return false; }
		return true; 
		}

	/** Methode statique <code>isElement</code>
	* verifie que la chaine <code>elem</code> respecte le format
	* element et <code>className</code> le nom de la classe pour
	* etre un vrai element.
	* <br><b>Argument :</b>
	* <br><code>elem</code>
	* (String)
	* <br><b>Resultat (boolean) :</b>
	* <br>(vrai ou faux) si <code>elem</code> respecte le format
	* element
	* . */
	public static boolean isElement(String elem)
		{
		String name="", descName="";
		
		int ind = elem.indexOf(" / ");
		if(ind<0) return false;
		
		name=elem.substring(0, ind);
		// ind+2 skips " /", and the trim below removes the remaining space. "Car / EstDans" gives
		// ind 3, then "Car" and "EstDans".
		descName=elem.substring(ind+2, elem.length());
		name=name.trim();
		descName=descName.trim();

		if( !isClassName("DESCRIPTOR",name) ) return false;
		// Depends on the current simulation held by IHM.gestionSimu, which must exist when this is
		// called.
		if( !IHM.gestionSimu.getSimulation().getElementsSimu().isDescriptor(descName) ) return false;
	
		return true;
		}
	
	/** Methode statique <code>decoupeElement</code>
	* decoupe la chaine <code>elem</code> en 2 sous
	* chaines qui sont en fait la classe et le descripteur
	* de cette classe.
	* <br><b>Argument :</b>
	* <br><code>elem</code> (String) de la forme <code>className / descName </code>
	* <br><b>Resultat (String[]) :</b>
	* <br>tab = tableau de 2 cases, contenant respectivement
	* le nom de la classe et le nom du descripteur.
	* . */
	public static String[] decoupeElement(String elem)
		{
		String string[] = new String[2];
		String name="", descName="";
		
		int ind = elem.indexOf(" / ");
		// Both entries stay null when the separator is missing, so callers must check them before
		// use.
		if(ind<0) return string; // Le tableau est vide
		
		name=elem.substring(0, ind);
		descName=elem.substring(ind+2, elem.length());
		
		string[0]=name.trim();
		string[1]=descName.trim();
		
		return string;
		}
		
	/** Methode statique <code>getAllDescMode</code>
	* Renvoie tous les modes de descripteur.
	* . */
	public static Vector getAllDescMode()
		{
		Vector res=new Vector(DESC_MODE.length);
		for(int i=0; i<DESC_MODE.length; i++)
			{res.addElement(DESC_MODE[i]);}
		return res;
		}


	/** Methode statique <code>getDefaultPrecision</code>
	* Renvoie la precision par defaut.
	* . */
	public static String getDefaultPrecision()
		{return PRECISION;}


	public void ecrit(BufferedWriter bw, String paragraph)
		{
		String ligne="";
		String[][] s;

		//Entete "SAVE" "Mode"
		ligne=ligne.concat(paragraph+"\t");

		//IdentMode
		if(getIdnMode().length()>0)
		    ligne=ligne.concat(getIdnMode()+"\t");

		//Nom de classe
		ligne=ligne.concat("\""+getClassName()+"\"\t");
		// Names shorter than six characters get a second tab, so the fields after short and long
		// names start in similar columns.
		if(getClassName().length()<6)
			ligne=ligne.concat("\t");

		//Mode du/des descripteurs
		if(getDescMode().length()>0)
			ligne=ligne.concat(getDescMode()+"\t");

		//Mode fichier
		if(getFileName().length()>0)
			{
			// The FILE and POSTGRESQL clauses start with a newline and a tab, so they are written
			// as indented continuation lines of the same header.
			ligne=ligne.concat("\n\tFILE ("+getFileName()+")\t");
			if(getFileName().length()<6)
				ligne=ligne.concat("\t");
			}
		if(getFileMode().length()>0)
			ligne=ligne.concat(getFileMode()+"\t");

		//Mode POSTGRES
		if(getDbUser().length()>0)
			{
			// Written only when a database user is set. The table name inside the parentheses is
			// optional.
			ligne=ligne.concat("\n\tPOSTGRESQL (" + getDbUser() + " ");
			ligne=ligne.concat(getDbName());
			if(getTableName().length()>0)
				ligne=ligne.concat(" " + getTableName() +")\t");
			else 
				ligne=ligne.concat(")\t");
			}
		
		//Format date
		if(getDateFormat().length()>0)
			ligne=ligne.concat(getDateFormat());
		
		UtilsFichier.ecritLigne(bw, ligne);

		//Tableau de descripteurs
		//Et leur precision
		s = getDescriptorWithPrecision();
		// Each descriptor goes on its own line under the header, followed by its precision. The
		// block ends with a line holding ";".
		for(int i=0; i<s.length;i++)
			{
			ligne = "\t\t\""+s[i][0]+"\"\t";
			if(s[i][0].length()<6) 
				ligne = ligne.concat("\t");
			ligne = ligne.concat(s[i][1]);
			UtilsFichier.ecritLigne(bw, ligne);
			}

		UtilsFichier.ecritLigne(bw, ";");
		}

	/** Procedure <code>affiche</code>
	* Affiche les informations de la specification
	* sur la console;
	* . */
	public void affiche()
		{
		String[][] s;
		System.out.println("Specification de sortie (SAVE Descriptor) : ");
		System.out.println("\t.specType   : "+getSpecType());
		System.out.println("\t.idnMode    : "+getIdnMode());
		System.out.println("\t.className  : "+getClassName());
		System.out.println("\t.descMode   : "+getDescMode());
		System.out.println("\t.fileName   : "+getFileName());
		System.out.println("\t.fileMode   : "+getFileMode());
		System.out.println("\t.dateFormat : "+getDateFormat());
		s = getDescriptorWithPrecision();
		for(int i=0; i<s.length; i++)
			{System.out.println("\t.descript.  : "+s[i][0]+" / "+s[i][1]);}
		}
	}
