/*
 * Holds the Parametre list of the current simulation and loads or saves it in two forms: a text
 * file parsed line by line, and a serialized Vector for fast reloading. lecture gathers comment
 * and blank lines in vSharedComment and sends every other line to traiteLigne. traiteLigne splits
 * the line into tokens, looks up the value format in the simulation's ParametreRef and appends a
 * new Parametre carrying the gathered comments. INCLUDE lines make lecture recurse into another
 * file that appends to the same list. rechercheParam, ecriture and displayAllElements work on
 * whatever list the last read or setVector left.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

public class ParametreSimu {
    /**
     * Parametre entries in file order; replaced as a whole by init, setVector and lectureBinaire.
     */
    private Vector vParametres;
    /**
     * Gives access to the reference parameters, from which each parameter's format is taken.
     */
    private Simulation simulation;
    
    /**
     * Comments and blank lines seen since the last data line; handed to the next Parametre, then
     * emptied.
     */
    private Vector vSharedComment;  // vector to hold shared comments

    /** Parametres lies a la simulation courante   
     * Correspond au fichier 'parametres'
     */    
	public ParametreSimu(Simulation simu) {
        if (Pref.isDebug()) System.out.println("Const. ParametreSimu()");
        // Must be set before any read, since traiteLigne queries this simulation's ParametreRef.
        simulation = simu;
 		init();
        
    }  // fin Constructeur


    public void init() {
        // Starts an empty list with capacity 20 growing by 20; calling init again drops every
        // parameter read so far.
        vParametres=new Vector(20,20);
        vSharedComment = new Vector(1,1);  // a shared comment is expected
    }


    public void lecture(String fichier) {
        if (Pref.isDebug()) { System.out.println("ParametreSimu.lecture : " + fichier); }
        
        String ligne="";
        try {
           // A missing or unreadable file only prints an error; the list keeps whatever it already
           // held.
           FileReader fr = new FileReader(fichier);
           BufferedReader br = new BufferedReader(fr);
           for (ligne = br.readLine(); ligne != null; ligne = br.readLine()) {
		       // Trimmed so indented comments are still recognised and whitespace-only lines count
		       // as blank.
		       ligne=ligne.trim();

               // NOTE : pour faire suivre les commentaires
               // => sauf que les commentaires se promeneront partout ...
               if (ligne.startsWith("//")==true || ligne.length()==0) {
                   vSharedComment.addElement( ligne );  // shared comment
                   continue;
                   }
                    

               // les commentaires qui precedent la ligne sont transmis via 'vSharedComment'
         	   traiteLigne(ligne);

               // Cleared after each data line so the gathered comments go to that parameter alone.
               vSharedComment.removeAllElements();   // clear shared comment (this comment is no more 'shared')
           }
           fr.close();
           
           // Comments after the last data line are not attached to any parameter.
           vSharedComment.removeAllElements();   // also clear leading comments
           
           } catch (IOException ioex) {
                 System.err.println("ERREUR, Erreur lors de l'ouverture du fichier parametres, msg : "+ioex.toString());
        }
    }  // fin 'lecture()' 

    
	public boolean ecriture(String fichier) {
        if (Pref.isDebug()) { System.out.println("ParametreSimu.ecriture : " + fichier); }
        
    	try {
	    	FileWriter fw = new FileWriter(fichier);
	    	BufferedWriter br = new BufferedWriter(fw);
	    	
            // Each Parametre writes itself through ecrit; an empty list gives a file holding only
            // the final blank line.
            if (vParametres.size()>0) 
                for (int i=0; i<vParametres.size(); i++)
                    ( ((Parametre)vParametres.elementAt(i)) ).ecrit(br);

	        UtilsFichier.ecritLigne(br, "");
	        br.close(); 
    	} catch (IOException ioex) {
    		System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : "+ioex.toString());
    		// Callers learn of the failure only through this false result; the message goes to
    		// stdout.
    		return false;
    	}
    	return true;
    }

    
    
    private void traiteLigne(String ligne) {
        if (Pref.isDebug()) System.out.println("traiteLigne : "+ligne);
        
        ligne=ligne.trim();

        // Recherche (et suppression) des commentaires en fin de ligne (introduits par ';')
        int sep=ligne.indexOf(";");
        // sep>0 leaves a line that begins with ';' unchanged. Example: 'A B = 3 ; note' becomes 'A
        // B = 3 '.
        if (sep>0) ligne = ligne.substring(0, sep);
      
        Vector v=Utils.decoupeString(ligne);
        String ident1="";
        String ident2="";
        String valeur="";

        // Only 4 to 6 tokens form a parameter. Layouts: 4 is ident1 ident2 x valeur; 6 is pref
        // ident1 ident2 x valeur suff; 5 is ident1 ident2 affectSymb valeur suff or pref ident1
        // ident2 x valeur. The token x is never checked.
        if (v.size()>3 && v.size()<7) {
            String pref="";
            String suff="";
            if (v.size()==4) {
                pref="";
                ident1=(String) v.elementAt(0);
                ident2=(String) v.elementAt(1);
                valeur=(String) v.elementAt(3);
                // Two double quotes stand for an empty value; this is undone only in the 4-token
                // and prefixed 5-token layouts.
                if (valeur.equals("\"\"")) valeur="";
            } else {    
                if (v.size()==6) {  // Nommage dans ModifParamAvecParseur
                    pref=(String) v.elementAt(0);
                    ident1=(String) v.elementAt(1);
                    ident2=(String) v.elementAt(2);
                    valeur=(String) v.elementAt(4);
                    suff=(String) v.elementAt(5);
                } else {  // '=' en 3e position - fichier parametre produit par ModifParam
                    // The two 5-token layouts are told apart only by token 2. Example: 'A B
                    // affectSymb 3 s' gives ident1 A, ident2 B, valeur 3, suff s.
                    if (((String) v.elementAt(2)).equals(ParametreRef.affectSymb)) {    
                        ident1=(String) v.elementAt(0);
                        ident2=(String) v.elementAt(1);
                        valeur=(String) v.elementAt(3);
                        suff=(String) v.elementAt(4);
                    } else {  //  dans le cas normal (i.e. cree par PrComp02)
                        pref=(String) v.elementAt(0);
                        ident1=(String) v.elementAt(1);
                        ident2=(String) v.elementAt(2);
                        valeur=(String) v.elementAt(4);
                        if (valeur.equals("\"\"")) valeur="";
                    }
                }
            }    
            
            String sFormat;
            // Parameters unknown to the reference list still load, with an empty format.
            if (simulation.getParametreRef().existe(ident1, ident2))
                sFormat=simulation.getParametreRef().getFormat(ident1, ident2); else sFormat="";
            // The same vSharedComment object is passed each time; lecture clears it right after
            // this call returns.
            augmentVector(new Parametre(pref, ident1, ident2, sFormat, valeur, suff, vSharedComment));
        }     
        else if (v.size()>0 && ((String) v.elementAt(0)).equals("INCLUDE")) {
            // The included file shares the comment list and appends to the same parameter list.
            lecture((String) v.elementAt(1));
        }
        else if (v.size()>0 && ((String) v.elementAt(0)).equals("END") && ((String) v.elementAt(1)).equals("INCLUDE")) { // commentaire de fin de fichier
            // rien
        } else if (v.size()!=0 && !(v.size()>0 && ((String) v.elementAt(0)).startsWith("//")) &&        // line ignorée "//"
                                  !(v.size()>0 && ((String) v.elementAt(0)).indexOf("TRACE")>=0)) {   // line ignorée "TRACE"
            // Reached for any other non-empty line, such as 1 to 3 or 7 or more tokens, unless its
            // first token starts with '//' or contains TRACE; the line is reported and skipped.
            System.err.println("ERREUR, Erreur lors de la lecture d'une ligne du fichier parametres ...\nligne en erreur : "+ligne);
        }
    }    // fin 'traiteLigne()'
    
 

    /***********************************/
    // pour l'acces rapide au fichier binaire
    
    public void lectureBinaire(String fichierBinaire) {
        if (Pref.isDebug()) System.out.println("Parametres.lectureBinaire()");
        
        try {
        	FileInputStream fi = new FileInputStream(fichierBinaire);
            ObjectInputStream fil = new ObjectInputStream(fi);
            // Replaces the current list with the single deserialized Vector; nothing is merged.
            setVector((Vector) fil.readObject());

	        fil.close();
        } catch (IOException ioex) {
                 System.err.println("ERREUR, Erreur lors de l'ouverture du fichier descriptif, msg : "+ioex.toString());
        } catch (ClassNotFoundException cnfex) {
                System.err.println("ERREUR, Erreur lors de la lecture du fichier parametres d'un utilisateur, msg : "+cnfex.toString());
        }
    }


                                             
    public void ecritureBinaire(String fichierBinaire) {
        try {
      	  	FileOutputStream fo = new FileOutputStream(fichierBinaire);
            ObjectOutputStream fos = new ObjectOutputStream(fo);
            // Writes the whole list as one object, so every Parametre in it must be serializable.
            fos.writeObject(vParametres);
            fos.close();
            } catch (IOException ioex) { System.out.println("  Plantage lors de l'ecriture des 'Parametres'..."); }
    }        
 
    /***********************************/ 


    public void augmentVector(Parametre objet) {

        vParametres.addElement( objet );
    }
 
    public void setVector(Vector v) {
        // The Vector is referenced, not copied: later changes through either reference are seen by
        // both.
        vParametres=v;
    } 
    
    public Vector getVector() {
        return vParametres;
    }

	/**
	  * Recherche un parametre par ses deux identifiants (null si absent)
	  */
    public Parametre rechercheParam(String identif1, String identif2) {

        // Linear search that keeps the first match, so with duplicate identifier pairs the
        // earliest entry wins.
        Parametre ret=null;
        int taille=vParametres.size();
        for (int i=0; i<taille; i++) {
            Parametre p=(Parametre)vParametres.elementAt(i);
            if (p.getIdent1().equals(identif1) && p.getIdent2().equals(identif2)) { ret=p; break; }
        }
        
        return ret;
    }

      
	public void displayAllElements() {

        if (Pref.isDebug()) System.out.println("displayAllElements()");

        System.out.println("");
        System.out.println("====== Parametres de la simulation ======");

	    for (int i=0; i<vParametres.size(); i++) {
	        ((Parametre) vParametres.elementAt(i)).affiche();
	    }

	    // The closing line comes from the text table under key DISP_paramSimu.
	    System.out.println(Text.getText("DISP_paramSimu"));
	}  // displayAllElements()
	
	
	

}
