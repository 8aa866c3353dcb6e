/*
 * Keeps user-interface preferences as static fields shared by the whole program: language, time
 * offset, engine name, debug and engine trace flags, font, editor, browser and data directories.
 * Constructing a Pref loads them from a serialized FichierPreferences object in the user's home
 * directory. When that read fails, DemandeLangue fills defaults and asks for a language in a modal
 * dialog, then a Preferences dialog opens. The static setters change values in memory, each
 * logging when debug is on. getRelPathToDir is a standalone helper that turns two absolute paths
 * into a relative one.
 */
import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Pref : preferences de l'IHM
 */
public class Pref {
    /**
     * Gates debug prints across the program; replaced by the stored flag once the preference file
     * is read.
     */
    private static boolean debug  = false;
    private static boolean cpp_verbose = false;  // mode verbose du moteur
    private static boolean cpp_memory  = false;  // activation de la trace memoire du moteur

    /**
     * Holds LANGUE_FRA or LANGUE_ANG and indexes tabLangues directly.
     */
    private static int langue=1; // francais

    /**
     * Kept as a signed string such as the default +0; nothing in this class parses it.
     */
    private static String timeOffset = "+0";           // decalage horaire pour l'affichage
    public  static String moteur="CONTROL DIESE";      // nom d'un eventuel 'langage' attache a IHM, ie le moteur par defaut

    public static final int LANGUE_FRA=1, LANGUE_ANG=2;
    /**
     * Language labels indexed by language code; only slots 1 and 2 are filled, so other codes read
     * null.
     */
    private static String[] tabLangues;
    private static String repIHM="";               // rep. des fichiers de l'IHM
    private static String repSimulations="";       // rep. des fichiers decrivant les unites de production
    private static String repSimulateurs="";       // rep. des simulateurs
    private static String repDoc="";               // rep. des fichiers documentaires
    private static String editeurTexte = "";
    private static String navigateur = "";
    public static String font="TimesNewRoman";    // Police ds l'IU
    public static int  taille=10;                 // Taille de Police ds l'IU
    /**
     * The user's home directory passed through UtilsFichier.EndSep, followed by the file name;
     * fixed when the class loads.
     */
    public final static String FIC_PREF = UtilsFichier.EndSep(System.getProperty("user.home"))+"Pref_midiese.dat";

    public static JTabbedPane tabbedPane;
    /**
     * Language dialog built by DemandeLangue; the button listeners dispose it.
     */
    private JDialog customDialog;
    private IHM ihm;

    Pref(IHM ihm) {
        // Filled before lecturePreferences and Text.chtLangue run.
        tabLangues=new String[5];
        tabLangues[LANGUE_FRA]=Text.getText("b_francais");
        tabLangues[LANGUE_ANG]=Text.getText("b_anglais");

         // Debug is forced on here, but a successful lecturePreferences then replaces it with the
         // stored flag.
         if (ihm==null) {   // Pour le main pour debugger
            debug=true;
            lecturePreferences();
            afficheValeurs();
            return;
        }

        // ihm is stored before reading so a failed read can hand it to the Preferences dialog.
        this.ihm=ihm;
        lecturePreferences();
        // Applies whatever language langue now holds, read from the file or chosen in
        // DemandeLangue.
        Text.chtLangue();
    }

    // Ouvre le dialogue des preferences
    public void dialoguePreferences(boolean shared) {
        new Preferences(shared, ihm);
    }

    public void afficheValeurs( ) {
        System.out.println("");
        System.out.println("Langue            : "+tabLangues[langue]);
        System.out.println("Décalage horaire  : "+timeOffset);
        System.out.println("Fonte             : "+font+" "+taille);
        System.out.println("Mode trace Java   : "+debug);
        System.out.println("Mode verbose C++  : "+cpp_verbose);
        System.out.println("Trace mémoire C++ : "+cpp_memory);

        System.out.println("");
        System.out.println("IHM dans          : "+Utils.NoEndSep(repIHM));
        System.out.println("Moteur            : "+moteur);

        System.out.println("");
        System.out.println("Editeur    : "+editeurTexte);
        System.out.println("Navigateur : "+navigateur);
        System.out.println("Répertoire de la documentation : "+repDoc);
        System.out.println("");
    }

    private void lecturePreferences() { // Lit le fichier binaire des preferences
        try {
        	// Any IOException, including a missing file on first launch, or an unknown class in
        	// the stream, sends control to the defaults-and-dialog path below.
        	FileInputStream in = new FileInputStream(FIC_PREF);
	    	ObjectInputStream in2 = new ObjectInputStream(in);
	    	// The stream holds one FichierPreferences object whose fields are copied one by one
	    	// into the static fields.
	    	FichierPreferences fichierPreferences= ( (FichierPreferences) in2.readObject() );

	    	debug=fichierPreferences.debug;
	    	cpp_verbose=fichierPreferences.cpp_verbose;
	    	cpp_memory=fichierPreferences.cpp_memory;

            langue=fichierPreferences.langue;
            timeOffset=fichierPreferences.timeOffset;
            moteur=fichierPreferences.moteur;

            // Directory values go through Utils.NoEndSep; repDoc below is kept as stored.
            repIHM=Utils.NoEndSep(fichierPreferences.repIHM);

            repSimulations=Utils.NoEndSep(fichierPreferences.repSimulations);
			Pref.getRelPathToDir(System.getProperty("user.dir"), repSimulations);

			repSimulateurs=Utils.NoEndSep(fichierPreferences.repSimulateurs);
			Pref.getRelPathToDir(System.getProperty("user.dir"), repSimulateurs);

			repDoc=fichierPreferences.repDoc;
			editeurTexte=fichierPreferences.editeurTexte;
	        navigateur=fichierPreferences.navigateur;
            font=fichierPreferences.font;
            taille=fichierPreferences.taille;

	    	in2.close();
        } catch (IOException ioex) {
            // DemandeLangue returns once its modal dialog closes; then a Preferences dialog opens
            // with true as its first argument.
            DemandeLangue();
            new Preferences(true, ihm);
        } catch (ClassNotFoundException cnfex) {
            DemandeLangue();
            new Preferences(true, ihm);
        }		

    }

    
    /*************************************************************
    * Preferences Editeur & navigateur                          *   
    *************************************************************/

    public static String getEditeurTexte() {
        return editeurTexte;
    }
        
    
    public static void setEditeurTexte(String editeur) {
        if (isDebug()) { System.out.println("Pref.setEditeurTexte : "+editeur); }
        // Setters change only the in-memory value; nothing in this class writes the preference
        // file back.
        Pref.editeurTexte=editeur;
    }

    public static String getNavigateur() { 
        return navigateur;
    }

    public static String getFont() {
        return font;
    }
    
    public static int getTaille(){
        return taille;
    }
    

    public static void setNavigateur(String navigateur) {
        if (isDebug()) { System.out.println("Pref.setNavigateur : "+navigateur); }
        Pref.navigateur=navigateur;
    }
    public static void setFont(String font) {
        if (isDebug()) { System.out.println("Pref.setFont : "+font); }
        Pref.font=font;
    }
    public static void setTaille(int taille) {
        if (isDebug()) { System.out.println("Pref.setTaille : "+taille); }
        Pref.taille=taille;
    }


    /*************************************************************
    * Preferences Langue                                         *   
    *************************************************************/
    
    
    public static int getLangue(){
        return langue;
    }

    public static void setLangue(int langue) {
        if (isDebug()) { System.out.println("Pref.setLangue : "+langue); }
        Pref.langue=langue; 
    }


    /*****************************************
    *  Preferences Decalage Horaire/Fuseau   *
    *****************************************/
    public static String getTimeOffset() { return timeOffset; }

    public static void setTimeOffset(String timeOffset) {
        if (isDebug()) { System.out.println("Pref.setTimeOffset : "+timeOffset); }
        Pref.timeOffset=timeOffset;
    }

    /*****************************************
    * Preferences sur le moteur en service   *
    *****************************************/
    public static String getMoteur() { return moteur; }

    public static void setMoteur(String moteur) {
        if (isDebug()) { System.out.println("Pref.setMoteur : "+moteur); }
        Pref.moteur=moteur;
    }

    /*****************************************
    * Preferences Repertoire donnees midiese *   
    *****************************************/
    public static String getRepIHM() {
        return repIHM;
    }
    
    public static String getRepSimulations() {
        return repSimulations;
    }

    public static String getRepSimulateurs() {
        return repSimulateurs;
    }
       
    public static String getRepDoc() {
        return repDoc;
    }
    
    public static void setRepIHM(String rep) {
        if (isDebug()) { System.out.println("Pref.setRepIHM : "+rep); }
        Pref.repIHM=rep;
    }

    public static void setRepSimulations(String rep) {
        if (isDebug()) { System.out.println("Pref.setRepSimulations : "+rep); }
        Pref.repSimulations=rep;
    }
    
      
   /*  Retrouver le(chemin)  relatif d'un rep ou fichier par rapport a un autre.
    * in :    startDir    : Chemin absolu d'un rep ou d'un fichier
    * in :    targetPath  : Chemin absolu d'un rep ou d'un fichier
    * Retourn le chemin relatif.
    */    
   
    public static String getRelPathToDir(String startDir, String targetPath) {

        String relPath      = "";
        int i               =-1;
        int equalsChars     = -1;
        int startLength     = startDir.length();
        int targetLength    = targetPath.length();
        int maxSameNameSpace= startLength;
        char charStart = 'A';
        char charTarget= 'A';
               
        // maxSameNameSpace is the shorter length, so the prefix scan never reads past either
        // string.
        if (startLength>targetLength) maxSameNameSpace=targetLength;
        // Valid si OS windows.
        boolean windowsOS   = (IHM.systeme.startsWith("Windows"));
        
        //----------------- Chercher la partie de chemin commun ------------------- 
        for(i=0;i<maxSameNameSpace;i++) {
            charStart = startDir.charAt(i);
            charTarget= targetPath.charAt(i);
            if(windowsOS){

                // Case-insensitive test: an upper-case start character matches the target's
                // upper-case form, any other matches its lower-case form. Example: 'C:\Dev'
                // against 'c:\dev\x' matches all six characters.
                if(Character.isUpperCase(charStart)) {
                    if(charStart==charTarget || charStart == Character.toUpperCase(charTarget))
                      equalsChars++;
                    else break;
                }
                else {
                    if(charStart==charTarget || charStart == Character.toLowerCase(charTarget))
                      equalsChars++;
                    else break;
                }
            }
            else {    //UNIX
                // Outside Windows the comparison is exact, so paths differing only in case split
                // at that character.
                if(charStart==charTarget)
                  equalsChars++;
                else break;    
            }
        }  
        // --------- La partie commune finit avec un nom entier des deux chemins ---------
        if (equalsChars >= 0 && startDir.charAt(equalsChars) != File.separatorChar
            && ((equalsChars+1 < startLength && startDir.charAt(equalsChars+1) != File.separatorChar)
                || (equalsChars+1 < targetLength && targetPath.charAt(equalsChars+1) != File.separatorChar)))
            equalsChars = startDir.lastIndexOf(File.separatorChar, equalsChars);
        // -------------- Tronquer  les  variables (startDir, targetPath) ------------------
        String leftStartDir          = startDir.substring(equalsChars+1,startLength);
        // Remainders after the common part. Example: '/home/u/app' and '/home/u/sim/x' share
        // '/home/u/' (equalsChars 7), leaving 'app' and 'sim/x'.
        String leftTargetPath        = targetPath.substring(equalsChars+1,targetLength);
        // la cible est un ancetre du depart : le separateur qui suit la partie commune ne compte pas
        if (leftStartDir.startsWith(File.separator)) leftStartDir = leftStartDir.substring(1);
        
        startLength = leftStartDir.length();
        // Nothing left of the start means the target lies below it: '/home/u' towards
        // '/home/u/sim' leaves '' and '/sim', giving './sim'.
        if(startLength == 0)  relPath += (".".concat(leftTargetPath));
        else { 
             int slashIndex=0;   
             int nbSlash   = 0;
             boolean search = true;
             // ---------- chercher le nombre de "separateurs" dont on  a besoin pour obatenir le chemin resultat ---------
             while(search) {
                 
                  // Counts the separators in the start remainder by repeated lastIndexOf on a
                  // shrinking prefix; each one adds a level to climb.
                  slashIndex=leftStartDir.substring(0,startLength).lastIndexOf(File.separator);        
                  if(slashIndex<0)
                      search=false;
                  else {
                      nbSlash++;  
                      startLength=slashIndex;
                  }                  
             } 
             // One '..' per separator plus one for the last name: 'app' gives '../', so the
             // earlier example ends as '../sim/x', while 'a/b' gives '../../'.
             for(i=0;i<nbSlash+1;i++){
                 relPath += ".."+File.separator;
             }
             relPath += leftTargetPath;
        } 
        return relPath;
    }

    
    public static void setRepSimulateurs(String rep) {
        if (isDebug()) { System.out.println("Pref.setRepSimulateurs : "+rep); }
        Pref.repSimulateurs=rep;
    }

    public static void setRepDoc(String rep) {
        if (isDebug()) { System.out.println("Pref.setRepDoc : "+rep); }
        Pref.repDoc=rep;
    }
      
    /*************************************************************
    * Preferences Mise au point                                  *   
    *************************************************************/

    public static boolean isDebug() {
        return debug;
    }
    
    public static boolean isCppVerbose() {
       return cpp_verbose;
    }
    
    public static boolean isCppMemory() {
       return cpp_memory;
    }

    public static void setDebug(boolean isDebug) {
        if (isDebug()) { System.out.println("Pref.setDebug : "+isDebug); }
        Pref.debug=isDebug;
    }
    
    public static void setCppVerbose(boolean CppVerbose) {
        if (isDebug()) { System.out.println("Pref.CppVerbose : "+CppVerbose); }
        Pref.cpp_verbose=CppVerbose;
    }
    
    public static void setCppMemory(boolean CppMemory) {
        if (isDebug()) { System.out.println("Pref.CppMemory : "+CppMemory); }
        Pref.cpp_memory=CppMemory;
    }
    
    
    // Dans le cas ou il n'y a pas encore de fichier de preferences
    public void DemandeLangue() {
        if (debug) System.out.println("Const. DemandeLangue()");

        // First-launch defaults: browser and editor depend only on whether IHM.systeme starts with
        // Windows.
        if (IHM.systeme.startsWith("Windows")) {
	        navigateur="c:"+File.separator+"Program Files"+File.separator+"Internet Explorer"+File.separator+"Iexplore";
	        editeurTexte="notepad";
        } else {
        	navigateur="firefox";
            editeurTexte="emacs";
        }

        // Init Rep par defaut pour les donnees

        String longDir=System.getProperty("user.dir");
        // Keeps user.dir up to and including its last separator, that is, the parent of the
        // working directory.
        String parentDir=longDir.substring(0,longDir.lastIndexOf(File.separator)+1);

        // Example: with user.dir '/opt/DIESE/ihm', parentDir is '/opt/DIESE/' and repIHM becomes
        // '/opt/DIESE/midiese'.
        repIHM=parentDir+"midiese";
        if(debug) System.out.println("Rep. IHM trouve : "+repIHM);

        // Cuts just after the first 'DIESE', keeping its five letters: '/opt/DIESE/' becomes
        // '/opt/DIESE', so repSimulations is '/opt/DIESE/SIM/[bdiese cdiese]'.
        parentDir=parentDir.substring(0,parentDir.indexOf("DIESE")+5);
        repSimulations=parentDir+File.separator+"SIM"+File.separator+"[bdiese cdiese]";
        repSimulateurs=parentDir+File.separator+"KBS"+File.separator+"[bdiese cdiese]";
        repDoc=parentDir+File.separator+"doc"+File.separator+"midiese"+File.separator+"docUser";


        //*****************
        // La Demande      //
        //*****************

        Toolkit toolkit=Toolkit.getDefaultToolkit();
        // Images are looked up as class resources, relative to this class's location.
        Image unlogo=toolkit.getImage(getClass().getResource("Images/partition.gif"));
        ImageIcon icon = new ImageIcon(unlogo);
        JLabel label = new JLabel(icon);

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        Image img1 = toolkit.getImage( getClass().getResource("Images/anglais.gif") );
        Image img2 = toolkit.getImage( getClass().getResource("Images/francais.gif") );

        ImageIcon b1 = new ImageIcon(img1);
        ImageIcon b2 = new ImageIcon(img2);

        JButton choixAnglais=new JButton("English",b1);
        JButton choixFrancais=new JButton("Francais",b2);
        // Each button sets langue, switches Text to that language and disposes the dialog, ending
        // the modal wait in setVisible.
        choixAnglais.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    if(debug) System.out.println("Bouton[Anglais] ... ");
                    langue=LANGUE_ANG;
                    Text.chtLangue();
                    customDialog.dispose();
                }
        });

        choixFrancais.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    if(debug) System.out.println("Bouton[Francais] ... ");
                    langue=LANGUE_FRA;
                    Text.chtLangue();
                    customDialog.dispose();
                }
        });

        // Construction de la grille
        if (debug)  System.out.println("Construction de la grille ...");
        JPanel p = new JPanel();
        p.setLayout(gridbag);
        // definitCtr runs before the constCtr calls; y is incremented for the logo and the English
        // button, so the French button reuses the English button's y value.
        Utils.definitCtr(c,p,gridbag);int y=-1;
        Utils.constCtr(label,0,++y,2,1,10,10, "NONE", "CENTER");
        Utils.constCtr(choixAnglais, 0,++y,1,1,10,10, "NONE", "CENTER");
        Utils.constCtr(choixFrancais,1,y,1,1,10,10, "NONE", "CENTER");

        //Boite
        customDialog = new JDialog(new JFrame(),Text.getText("GEN_TitreGeneral"),true);
        customDialog.getContentPane().add(p,BorderLayout.CENTER);
        customDialog.pack();
        // Blocks until the dialog is closed or a button disposes it.
        customDialog.setVisible(true);
    }

    public static void main(String args[]) {

    }
}
