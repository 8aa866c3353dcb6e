import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

/**
* La clase <code>SpecifPlan</code>
* contient la specification d'un Plan :
* coordonnees d'un point
* . */
public class SpecifPlan 
	{
	/**
	 * Each entry is a Vector of at least two fields from one line, since traiteLigne keeps nothing
	 * shorter; ecriture relies on that minimum.
	 */
	private Vector vecteurPlan = new Vector(10, 2);
            
	/** Constructeur de la classe <code>SpecifPlan</code>.
	* . */
	public SpecifPlan()
		{
		if(Pref.isDebug())
			System.out.println("SpecifPlan() - Const.");

		init();
		}
	
	/** Procedure <code>init</code>
	* Reinitialise <code>vecteurPlan</code>.
	* . */
	public void init()
		{
		if(Pref.isDebug())
			System.out.println("\t.SpecifPlan() - Init.");

		// Discards previous entries. lecture appends and never clears, so call this before reading
		// another file.
		vecteurPlan = new Vector(10, 10);
		}
	
	/** Procedure <code>lecture</code>
	* Lit un fichier et range chaque ligne decoupee dans
	* <code>vecteurPlan</code>
	* <br><b>Argument :</b> 
	* <br><code>fichier</code> 
	* (String) fichier pouvant contenir un plan.
	* . */
	public void lecture(String fichier) 
		{
		String ligne;
		try
			{
			FileReader	fr = new FileReader(fichier);
			BufferedReader bf = new BufferedReader(fr);
			ligne = bf.readLine();
			while (ligne != null) 
				{
				// Empty lines are not filtered here; traiteLigne drops any line with fewer than
				// two fields.
				traiteLigne(ligne);
				ligne = bf.readLine();
				}
			fr.close();
			}
		catch (IOException e)
			{
			// An error only prints a console message, and the lines already read stay in
			// vecteurPlan.
			System.err.println("Erreur, lors de l'ouverture du fichier");
			return;
			}
		}
			
	/** Procedure <code>traiteLigne</code>
	* Decoupe une ligne et l'ajoute a <code>vecteurPlan</code>.
	* . */
	public void traiteLigne( String ligne )
		{
		Vector vecteur=Utils.decoupeString(ligne);
		// une ligne vide ou sans nombre de runs n'entre pas dans le plan
		if (vecteur.size() > 1)
			vecteurPlan.addElement(vecteur);
		}

		
	/** Fonction <code>ecriture</code>
	* Ecrit les deux premieres valeurs de chaque ligne du plan
	* dans un fichier <code>fichier</code>
	* <br><b>Argument :</b> 
	* <br><code>fichier</code>
	* (String) fichier dans lequel sont ecrites les 
	* valeurs de la description du plan.
	* <br><b>Resultat (boolean) :</b> 
	* <br>(vrai puis faux) si <code>fichier</code> (cree puis erreur lors de son ecriture)
	* . */
	public boolean ecriture (String fichier) 
		{
		 
		if(Pref.isDebug())
			System.out.println("SpecifPlan.ecriture"+fichier);

		FileWriter fw;
		BufferedWriter bw;		
		try
			{
			Vector vecteur;
			fw=new FileWriter(fichier);
			bw= new BufferedWriter(fw);
			if(vecteurPlan.size()>0)
				{
				for(int i=0; i<vecteurPlan.size(); i++)
					{
					vecteur=(Vector)vecteurPlan.elementAt(i);
					// Only the first two fields are written, separated by a space, and any further
					// fields are dropped. An entry with fewer than two fields, set through
					// setVector, would throw here.
					UtilsFichier.ecritLigne(bw, vecteur.elementAt(0)+" "+vecteur.elementAt(1));
					}
				}
			bw.close();
			return true;
			}
		catch(IOException ioe) 
			{
			System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : "+ioe.toString());
			return false;
			}
		}
	
	/** Fonction <code>getVecteur</code>
	* <br><b>Resultat (Vector) :</b> 
	* <br><code>vecteurPlan</code>
	* . */                                                             
	public Vector getVecteur()
		{ return vecteurPlan; }
		
	/** Procedure <code>setVector</code>
	* <br><b>Argument :</b> 
	* <br><code>vecteurPlan</code>
	* (Vector)
	* . */
	public void setVector(Vector vecteurPlan)
		{this.vecteurPlan = vecteurPlan;} 

	/** Procedure <code>setVectors</code>
	* Reprend le vecteur d'un autre plan.
	* <br><b>Argument :</b> 
	* <br><code>QT</code>
	* (SpecifPlan)
	* . */
	public void setVectors(SpecifPlan QT)
		{
		// Shares the other plan's Vector, so later changes through either object affect both.
		vecteurPlan = QT.getVecteur();
		}
	}
