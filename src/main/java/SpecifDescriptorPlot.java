import java.io.BufferedWriter;
import java.util.Vector;

/** 
 * La classe <code>SpecifDescriptorPlot</code> 
 * Cette classe modefie les specifications de sortie de type <code>DESCRIPTOR</code>. 
 *
 * */

public class SpecifDescriptorPlot extends SpecifDescriptor
	{
    /**
     * Only these exact, case-sensitive values pass isGraphType. getAllGraphType lists them in this
     * order.
     */
    private static final String[] GRAPH_TYPE    = {"LINE","POINT"};
    private String 				  graphType;

	/** Constructeur de la classe <code>SpecifDescriptorPlot</code>.
	*   Cree et stocke les caracteristiques
	*   du <code>SpecifDescriptor</code> :  
	*   <code>className</code>, <code>varDesc</code>, 
	*   <code>prec</code>, <code>graph</code>
	*   . */
	public SpecifDescriptorPlot(String className, String varDesc,
								String prec, String graph)
		{
		if(Pref.isDebug())
		System.out.println("SpecifDescriptorPlot (s, s, s, s)");

		// The constructor stores a single descriptor, so getVarElement and getPrecision refer to
		// it.
		setSpecType("DESCRIPTOR");
		setClassName(className);
		setVarDescriptor(varDesc, prec);
		setGraphType(graph);
		}

	/** Procedure  <code>setGraphType</code>
	* modification du <code>graphType</code>.
	* <br><b>Argument :</b> 
	* <br><code>graph</code> 
	* (String)
	*  . */
	public void setGraphType(String graph)
		{graphType = graph.trim();}
   
	/** Methode statique <code>isGraphType</code>
	* <br><b>Argument :</b>
	* <br><code>graphType</code>
	* (String)
	* <br><b>Resultat (boolean) :</b>
	* <br>(vrai ou faux) si <code>graphType</code> est un type de graphique reconnu
	* . */
	public static boolean isGraphType(String graphType)
    	{
		for (int i=0; i<GRAPH_TYPE.length; i++)
			if (graphType.equals(GRAPH_TYPE[i]))
				return true;
		return false;    		
		}

	/** Fonction <code>getGraphType</code>
	* <br><b>Resultat (String) :</b> 
	* <br><code>graphType</code> 
	* . */
	protected String getGraphType()
		{return graphType;}

	/** Methode statique <code>getAllGraphType</code>
	* Renvoie tous les types de graphique.
	* . */
	public static Vector getAllGraphType()
		{
		Vector res=new Vector(GRAPH_TYPE.length);
		for(int i=0; i<GRAPH_TYPE.length; i++)
			{res.addElement(GRAPH_TYPE[i]);}
		return res;
		}
		
	/** Procedure <code>affiche</code>
	* Affiche les informations de la specification 
	* sur la console;
	* . */
	public void affiche()
		{
		String[][] s;
		System.out.println("Specification de sortie (PLOT Descriptor) : ");
		System.out.println("\t.specType  : "+getSpecType());
		System.out.println("\t.className  : "+getClassName());
		s = getDescriptorWithPrecision();
		for(int i=0; i<s.length; i++)
			{System.out.println("\t.descript.  : "+s[i][0]+" / "+s[i][1]);}
		System.out.println("\t.graphType  : "+getGraphType());
		}


	/** Procedure <code>ecrit</code>
	* <br><b>Argument :</b>
	* <br><code>bw</code>
	* (BufferedWriter)
	* <br><code>paragraph</code>
	* (String)
	*  . */
	public void ecrit(BufferedWriter bw, String paragraph)
		{
		String ligne="";
		String[][] s;

		//Entete "PLOT" "Mode"
		ligne=ligne.concat(paragraph + "\t");

		//Nom de classe
		ligne=ligne.concat("\""+getClassName()+"\"\t");
		if(getClassName().length()<6)
			ligne=ligne.concat("\t");
			
		// Tableau de descripteurs
		s=getDescriptorWithPrecision();
		// Unlike the SAVE layout, every descriptor and its precision go on the header line itself,
		// each followed by a tab.
		for(int i=0 ; i<s.length; i++) 
        	{
        	ligne = ligne.concat("\""+s[i][0]+"\"\t");	
        	if(s[i][0].length()<6)
        		ligne = ligne.concat("\t");
        	ligne = ligne.concat(s[i][1]+"\t");
        	}	

		//Type de graphique
		if(getGraphType().length()>0) 
			ligne=ligne.concat(getGraphType());
		// The graph type ends the line when it is set, and a line holding ";" closes the block.
		UtilsFichier.ecritLigne(bw, ligne);
		UtilsFichier.ecritLigne(bw, ";");
		}
	
	public static void main(String arg[])
		{
		//Cree le Modele de simulation
        ElementsSimu elemSimu = new ElementsSimu();  
        elemSimu.displayAllElements();
		
		SpecifDescriptorPlot D1;
		// Each call builds a separate specification with one descriptor; the second does not add
		// to the first.
		D1 = new SpecifDescriptorPlot("Car", "EstDans", "2", "LINE");
		D1.affiche();
		D1 = new SpecifDescriptorPlot("Car", "DureeDansTroncon", "2", "LINE");
		D1.affiche();
		}
	}
