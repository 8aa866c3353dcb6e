import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JOptionPane;

/** 
 * La classe <code>SpecifDelta</code> 
 * contient les variations (delta) de parametres
 *   utilisees pour le lancement
 *   de simulations successives
 *   . */

public class SpecifDelta 
{
	/**
	 * One entry per non-empty line read. Each entry is a Vector of String fields: field 0 is the
	 * parameter identifier, and each later field is one iteration's value.
	 */
	private Vector vecteurDelta = new Vector(10, 20);					//Vecteur des delta (un vecteur par ligne lue)

	/** Constructeur de la classe <code>SpecifDelta</code>.
	*   Cree et initialise
	*   le vecteur des delta
	*   . */
	public SpecifDelta()
		{
		if(Pref.isDebug())
			System.out.println("SpecifDelta() - Const.");
		init();
		}

	/** Procedure <code>init</code>
	* Initialise toutes les variables de la classe.
	* afin d'eviter les problemes
	* lors de reutilisation de la meme description
	* . */
	public void init()
		{
		// Discards previous lines. lecture and traiteLigne only append and never clear, so call
		// this before reading another file.
		vecteurDelta = new Vector(1, 1);
		}

	/** Procedure  <code>lecture</code>
	* Analyse un fichier de specification
	* et rempli son vecteur
	* ("ligne -> vecteur -> vecteurDelta").
	* Les lignes vides sont ignorees.
	* <p><b>Argument</b> :
	* <br><code>fichier</code> (String)
    * Fichier des delta
	* . */
	public void lecture(String fichier)
		{
		if(Pref.isDebug())
			System.out.println("SpecifDelta.lecture : "+fichier);
		String ligne;
		// Lines are appended to what vecteurDelta already holds. Only zero-length lines are
		// skipped; a line of spaces still reaches traiteLigne.
		try 
			{
			FileReader	fr = new FileReader(fichier);
			BufferedReader bf = new BufferedReader(fr);
			ligne = bf.readLine();
			while (ligne != null) 
				{
				if(ligne.length()>0)
					{
					if(Pref.isDebug())
						System.out.println("Ligne : "+ligne);
					traiteLigne(ligne);
					}	
				ligne = bf.readLine();
				}
			fr.close();
			} 
		catch (IOException e) 
			{
			System.err.println("Erreur, lors de l'ouverture du fichier");
			// After a read error, the lines already read stay in vecteurDelta.
			JOptionPane.showMessageDialog(null, "Erreur, lors de l'ouverture du fichier", "Erreur", JOptionPane.WARNING_MESSAGE);
			return;
			}
		}

	/** Procedure <code>traiteLigne</code>
	* Decoupe une ligne
	* et ajoute le vecteur obtenu a <code>vecteurDelta</code>.
	* <p><b>Argument</b> :
	* <br><code>ligne</code> (String)
    * Chaine lue qui est placee dans un vecteur
	* . */
	public void traiteLigne(String ligne)
		{
		Vector vecteur=Utils.decoupeString(ligne);
        vecteurDelta.addElement(vecteur);
		}

	/** Fonction <code>ecriture</code>
	* Ecrit le contenu du vecteur des delta
	* dans un fichier <code>fichier</code>.
	* <br><b>Argument :</b> 
	* <br><code>fichier</code>
	* (String) nom de fichier dans lequel est faite l'ecriture
	* <br><b>Resultat (boolean) :</b> 
	* <br>(vrai puis faux) si (Reussi/Echoue) de l'ecriture.
	* . */
	public boolean ecriture(String fichier)
		{
		if(Pref.isDebug())
			System.out.println("SpecifDelta.ecriture() : "+fichier);	
		
		String ligne;
		Vector vect;
		try
			{
			// With an empty vector the file is still created or truncated and stays empty.
			FileWriter fw=new FileWriter(fichier);
			BufferedWriter bw= new BufferedWriter(fw);
			if(vecteurDelta.size()>0)
				{
				for(int i=0; i<vecteurDelta.size(); i++)
					{
					vect=(Vector)vecteurDelta.elementAt(i);
					ligne="";
					// Every field, the last one included, is followed by a tab, so each written
					// line ends with a tab. Fields must be Strings for the cast.
					for(int j=0; j<vect.size(); j++)
						ligne+=(String)vect.elementAt(j)+"\t";
					UtilsFichier.ecritLigne(bw, ligne);
					}
				}
			bw.close();
			} 
		catch(IOException er)
			{
			JOptionPane.showMessageDialog(null, Text.getText("FSD_errEcriture"), Text.getText("FSD_errFic"), JOptionPane.WARNING_MESSAGE);
			return false;
			}	
		
		return true;
		}

	/** Fonction <code>ecritureParam</code>
	* Applique les delta de l'iteration courante
	* a l'ensemble des parametres de simulation
	* et les ecrit dans un fichier <code>fichier</code>.
	* <br><b>Argument :</b> 
	* <br><code>simu</code>
	* (Simulation) simulation courante
    * <br><code>fichier</code>
	* (String) nom de fichier dans lequel est faite l'ecriture
	* <br><code>numIteration</code>
	* (int) numero de l'iteration courante
	* <br><b>Resultat (boolean) :</b> 
	* <br>(vrai puis faux) si (Reussi/Echoue) de l'ecriture.
	* . */
	public boolean ecritureParam(Simulation simu, String fichier, int numIteration)
		{
		Vector vect, param =simu.getParametreSimu().getVector();
		String strNouvValeur, identParam, identParam1, identParam2;
		Parametre parametre;
		int n=vecteurDelta.size(), m=param.size(), i, j,k;
		Vector anciens=new Vector();	//Parametres modifies et leur valeur, remise apres l'ecriture
		
		for(i=0; i<n; i++)
			{
			//Delta courant
			vect=(Vector)vecteurDelta.elementAt(i);
			// numIteration is zero-based, so iteration 0 uses field 1. For the line "A/B 10 20
			// 30", iteration 1 sets the value "20". A line with fewer than numIteration+2 fields
			// throws here.
			strNouvValeur=(String)vect.elementAt(numIteration+1);
			//Lecture de l'identificateur du param a modifier
			identParam=(String)vect.elementAt(0);
			// The identifier must contain '/'. The part before it is compared with getIdent1 and
			// the part after it with getIdent2. Without '/', substring throws.
			identParam1=identParam.substring(0, identParam.indexOf('/'));
			identParam2=identParam.substring(identParam.indexOf('/')+1, identParam.length());
			k=0;
			// k stops the search at the first matching parameter. An identifier that matches no
			// parameter is skipped silently.
			for(j=0; k==0 && j<m; j++)
				{
				//Param courant
				parametre=(Parametre)param.elementAt(j);
				if(identParam1.equals(parametre.getIdent1()) && identParam2.equals(parametre.getIdent2()))
					{
					k=1;
					// The old value is kept so the simulation parameters can be put back once the
					// file is written.
					anciens.addElement(new Object[] {parametre, parametre.getValeur()});
					parametre.setValeur(strNouvValeur);
					}
				}
			}
		boolean ok=simu.getParametreSimu().ecriture(fichier);
		// The saved values are put back whether or not the write succeeded, so only the file
		// carries this iteration's deltas.
		for(i=0; i<anciens.size(); i++)
			((Parametre)((Object[])anciens.elementAt(i))[0]).setValeur((String)((Object[])anciens.elementAt(i))[1]);
		return ok;
		}

	public int nbIteration()
		{
		if(vecteurDelta.size()==0)
			return 0;
		// The count comes from the first line only: an identifier with three values gives 3. All
		// lines are expected to have as many fields.
		return ((Vector)vecteurDelta.elementAt(0)).size()-1;
		}
	
	/** Fonction <code>getVecteur</code>
	* <br><b>Resultat (Vector) :</b> 
	* <br><code>vecteurDelta</code>
	* . */
	public Vector getVecteur()
		{return vecteurDelta;}
	
	/** Procedure <code>setVecteur</code>
	* <br><b>Argument :</b> 
	* <br><code>vecteurDelta</code>
	* (Vector) 
	* . */
	public void setVecteur(Vector vecteurDelta)
		{
		// Shares the given Vector without copying it, so later changes through either reference
		// are seen by both.
		this.vecteurDelta = vecteurDelta;
		} 

	/** Procedure <code>setVectors</code>
	* Reprend le vecteur des delta d'une autre specification.
	* <br><b>Argument :</b> 
	* <br><code>QT</code>
	* (SpecifDelta) 
	* . */
	public void setVectors(SpecifDelta QT)
		{vecteurDelta = QT.getVecteur();}
	}
