import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 *  Gestion des simulations :
 */
public class GestionSimulation {

	// Etat de la simulation courante :
	private Simulation currentSimn;
	private Simulateur currentSimr;

    // Boite de dialogue de selection d'une simulation.
    private String nomSelectedSimn = "";
    private String repSelectedSimn = "";
    private String nomSimrOfSelectedSimn = "";
    private String repSimrOfSelectedSimn = "";
    private String toSimulation = "";
    // Bouleen utilise dans IHM pour valider ou non une selection.
    public boolean selectionOk = false;
    // Bouleen : nouvelle simulation : cree les fichiers de simulation, sinon les lit
    public boolean simulationNouvelle = false;

    // les simulations chargees
    private Vector vSimulations;
    // les simulateurs charges
    private Vector vSimulateurs;

    // Attributs associes au contenu de la JDialog des editions/sauvegardes :
    private JDialog customDialog;
    private SoTextField tfSim, tfRep;

/**
 *  Constructeur par defaut
 */
	public GestionSimulation() {
		new UtilsFichier();
		if(Pref.isDebug()) System.out.println("GestionSimulation() - Const.");
		// Each vector starts with room for a few entries and grows by 10 at a time.
		vSimulations = new Vector(10,10);
		vSimulateurs = new Vector(2,10);
	}

/**
 *  A partir d'un repertoire, va charger une simulation.
 */
    public void localiseSimulationBD(String gestTitre, String gestBouton, String ext) {
        if(Pref.isDebug()) System.out.println("Localise Simulation - boite dialogue.");
        selectionOk = false;
        simulationNouvelle = false;
        JFileChooser fc = new JFileChooser();

        File currentDir;
        if (repSelectedSimn.equals(""))
            currentDir = new File(Pref.getRepSimulations());
        else
            currentDir = new File(repSelectedSimn);
        fc.setCurrentDirectory(currentDir);
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fc.setDialogTitle(Text.getText(gestTitre));
        fc.setMultiSelectionEnabled(false);
        fc.setFileHidingEnabled(false);
        // Ajout des Filter et FileView :
        // Ajout filtrage simulations d'etude
        ImageFilterS1 filterS1 = new ImageFilterS1();
        fc.addChoosableFileFilter(filterS1);
        // Ajout filtrage simulations de planification
        ImageFilterS2 filterS2 = new ImageFilterS2();
        fc.addChoosableFileFilter(filterS2);
        // Ajout filtrage simulations de depend et/ou sensibilite
        ImageFilterS3 filterS3 = new ImageFilterS3();
        fc.addChoosableFileFilter(filterS3);
        //Set the default filter: for no filter, get rid of this line.
        fc.setFileFilter(new ImageFilterSAll());
        fc.setFileView(new ImageFileView());
        
        int returnVal;
        boolean arreter = true;
        boolean tourner = true;
        // The loop ends only when both flags are false. An accepted suffix clears arreter, but
        // tourner stays true until a simulator with its main executable is found, so a rejected
        // selection reopens the chooser. Cancel clears both.
        while (arreter || tourner) {

            returnVal = fc.showDialog(null, Text.getText(gestBouton));

            // Si click sur OUi
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                // The chosen name may not exist on disk yet; such a name marks the simulation as
                // new below.
                nomSelectedSimn = file.getName();
                repSelectedSimn = file.getParent();
                // This is the path of the selected directory relative to the working directory.
                toSimulation = Pref.getRelPathToDir(System.getProperty("user.dir"), repSelectedSimn);
                if (nomSelectedSimn.endsWith(ext) || (ext == "any" && (nomSelectedSimn.endsWith(".s1") || nomSelectedSimn.endsWith(".s2") || nomSelectedSimn.endsWith(".s3")))) {
                    arreter = false;
                    if(Pref.isDebug()) {
                        System.out.println("	.nomSelectedSimn : " + nomSelectedSimn);
                        System.out.println("	.repSelectedSimn : " + repSelectedSimn);
                        System.out.println("	.toSimulation  : " + toSimulation);
                    }
                    // creation des fichiers de simulation
                    if (!(new File(repSelectedSimn + File.separator + nomSelectedSimn).exists()))
                        simulationNouvelle = true;
  // La selection est correcte, il faut determiner le simulateur associe a la simulation.
                    // On espere que le simulateur contient le nom de son parent dos directories.
                    String repTemp = Pref.getRepSimulateurs();
                    // On recupere tous les directories 'exec' descendants du repertoire des simulateurs
                    // Leurs parents correspondent aux directories 'main' contenant 'exec'
                    Vector vDir = UtilsFichier.getDescendantDirectories(new File(repTemp),"exec");
                    // Each element is an 'exec' directory; its parent is the simulator directory
                    // that is tested below.
                    int nbDir = vDir.size();
                    // Calculer le nombre de niveaux correspondant a la localisation de la simulation
                    int nbCar = Pref.getRepSimulations().length();
                    // This strips the simulations root and the separator after it. For example, a
                    // root of "/data/sims" (10 chars) and a selection in "/data/sims/proj/a" leave
                    // "proj/a", which splits into ["proj","a"]. A selection directly in the root
                    // leaves "".
                    String repSimulation = repSelectedSimn.length() > nbCar ? repSelectedSimn.substring(nbCar+1) : "";
                    // On decoupe le repertoire restant en un vecteur de strings
                    Vector vDirToSimu = Utils.decoupeString(repSimulation, File.separator);
                    boolean flagDirDeTravail = false;
                    File dir = null;
                    // aucun simulateur tant que cette selection n'en a pas trouve
                    nomSimrOfSelectedSimn = "";
                    repSimrOfSelectedSimn = "";
                    // Pour chaque repertoire en commencant par le plus etroitement herite de la simulation
                    // Du plus specifique au moins specifique
                    for(int j = vDirToSimu.size()-1; j >= 0; j--) {
                        String sTmp = (String) vDirToSimu.elementAt(j);
                        // Remplissage tableau temporaire d'accueil de resultat.
                        Vector vDirTmp = new Vector(1,1);
                        for (int i=0; i<nbDir; i++) {
                            File fDir = (File) vDir.elementAt(i);
                            File dirTmp = fDir.getParentFile();
                            // On ajoute le dossier (main) uniquement si son chemin contient le nom du repertoire
                            if (dirTmp.getPath().contains(sTmp)) {
                                vDirTmp.addElement(dirTmp);
                            }
                        }
                        int nbDirTmp = vDirTmp.size();
                        // s'il au moins un directory, on traite
                        if (nbDirTmp != 0) {
                            // This is reset for each directory name, so a cancelled choice does
                            // not carry over to the next one.
                            flagDirDeTravail = false;
                            // S'il en reste qu'un, il n'y a pas de boite Dialogue
                            if (nbDirTmp == 1) {
                                dir = (File) vDirTmp.elementAt(0);
                                flagDirDeTravail = true;
                            }
                            // s'il est possible de choisir un simulateur, on fait choisir un seul
                            else {
                                // determination du simulateur associe
                                JFileChooser fcSim = new JFileChooser();
                                File fTmp = (File) vDirTmp.elementAt(0);
                                String currentDirTmp = fTmp.getPath();
                                Vector vDirTmp1 = Utils.decoupeString(currentDirTmp, File.separator);
                                // This keeps the candidate with the fewest path components; on a
                                // tie the earlier one stays. The chooser then opens in its parent
                                // so the competing simulators are listed together.
                                for (int i=1; i<nbDirTmp; i++) {
                                    fTmp = (File) vDirTmp.elementAt(i);
                                    String currentDirTmp2 = fTmp.getPath();
                                    Vector vDirTmp2 = Utils.decoupeString(currentDirTmp2, File.separator);
                                    if(vDirTmp2.size() < vDirTmp1.size()){
                                        currentDirTmp = currentDirTmp2;
                                        vDirTmp1 = vDirTmp2;
                                    }
                                }
                                // Le directory courant : le plus proche de la racine.
                                fTmp = new File(currentDirTmp);
                                File parent = fTmp.getParentFile();
                                fcSim.setCurrentDirectory(parent);
                                fcSim.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                                fcSim.setDialogTitle(Text.getText("GS_choixSimr"));
                                fcSim.setMultiSelectionEnabled(false);
                                fcSim.setFileHidingEnabled(true);
                                // If the user cancels here, flagDirDeTravail stays false and the
                                // search moves on to the next, less specific directory name.
                                int returnValSim = fcSim.showDialog(null, Text.getText(gestBouton));
                                // Si click sur OK et selection d'un directory :
                                if (returnValSim == JFileChooser.APPROVE_OPTION) {
                                    dir = fcSim.getSelectedFile();
                                    flagDirDeTravail = true;
                                }
                            }
                            // si on a un simulateur, on peut continuer
                            if (flagDirDeTravail) {
                                nomSimrOfSelectedSimn = dir.getName();
                                repSimrOfSelectedSimn = dir.getPath();
    							break;
                            }
                        }// si rien trouve, l'utilisateur n'a pas le droit de choisir le simulateur.
                    }
                    // This still holds the value reset above when no directory name led to a
                    // simulator. In that case a warning is shown and the file chooser reopens.
                    if (repSimrOfSelectedSimn != "") {
                        String eName = IHM.nomMainIHM;
                        if (IHM.systeme.startsWith("Windows")) {
                            eName = IHM.nomMainIHM_Windows;
                        }
                        // The simulator is usable only if exec/<main name> exists under its
                        // directory. The main file name differs on Windows.
                        String eMain = repSimrOfSelectedSimn+File.separator+"exec"+File.separator+eName;
                        File fTmp = new File(eMain);
                        boolean notMainFound = false;
                        if (!fTmp.exists()) { notMainFound = true; }
                        if (!notMainFound) {
                            selectionOk = true;
                            arreter = false;
                            tourner = false;
                        }
                        else {
							JOptionPane.showMessageDialog(fc, Text.getText("GS_pasDeMain"),
											Text.getText("GS_errSimulateur")+" "+nomSimrOfSelectedSimn+"",
												JOptionPane.WARNING_MESSAGE);
                        }
                    } else {
						JOptionPane.showMessageDialog(fc, Text.getText("GS_pasDeSimulateur"),
									Text.getText("GS_errSimulateur")+" "+nomSimrOfSelectedSimn+"",
										JOptionPane.WARNING_MESSAGE);
                    }
                } else {
                    // A wrong suffix only warns, and the chooser is shown again.
                    JOptionPane.showMessageDialog(null, Text.getText("GS_mauvaisSuffixe")+ext,
											Text.getText("GS_errSelection"),
											JOptionPane.WARNING_MESSAGE);
                }
            // Si click sur Cancel
            } else {
                // la selection n'est pas correcte.
                selectionOk = false;
                arreter = false;
                tourner = false;
                // la simulation courante reste en vigueur
                if (currentSimn != null) shiftSimulation(currentSimn);
            }
        }

    }
/**
 *  A partir d'un repertoire, va charger une simulation.
 */
    public void localiseSimulationDeltaBD(String gestTitre, String gestBouton) {
        if(Pref.isDebug()) System.out.println("Localise Simulation Delta - boite dialogue.");
        selectionOk = false;
        simulationNouvelle = false;
        JFileChooser fc = new JFileChooser();
        File currentDir;
        if (repSelectedSimn.equals(""))
            currentDir = new File(Pref.getRepSimulations());
        else
            currentDir = new File(repSelectedSimn);
        fc.setCurrentDirectory(currentDir);
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fc.setDialogTitle(Text.getText(gestTitre));
        fc.setMultiSelectionEnabled(false);
        fc.setFileHidingEnabled(false);
        // Ajout des Filter et FileView :
        // Ajout filtrage simulations d'etude
        ImageFilterS1 filterS1 = new ImageFilterS1();
        fc.addChoosableFileFilter(filterS1);
        // Ajout filtrage simulations de planification
        ImageFilterS2 filterS2 = new ImageFilterS2();
        fc.addChoosableFileFilter(filterS2);
        // Ajout filtrage simulations de depend et/ou sensibilite
        ImageFilterS3 filterS3 = new ImageFilterS3();
        fc.addChoosableFileFilter(filterS3);
        //Set the default filter: for no filter, get rid of this line.
        fc.setFileFilter(new ImageFilterSAll());
        fc.setFileView(new ImageFileView());

        int returnVal;
        boolean arreter = true;
        while (arreter) {
            returnVal = fc.showDialog(null, Text.getText(gestBouton));
            // Si click sur OUi
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                nomSelectedSimn = file.getName();
                repSelectedSimn = file.getParent();
                toSimulation = Pref.getRelPathToDir(System.getProperty("user.dir"), repSelectedSimn);
                // Only .s3 files are accepted here. No simulator lookup is done, so the simulator
                // name and directory keep their previous values.
                if (nomSelectedSimn.endsWith(".s3")) {
                    arreter = false;
                    selectionOk = true;
                    if(Pref.isDebug()) {
                        System.out.println("	.nomSelectedSimn : " + nomSelectedSimn);
                        System.out.println("	.repSelectedSimn : " + repSelectedSimn);
                        System.out.println("	. toSimulation : " + toSimulation);
                    }
                    // creation des fichiers de simulation
                    if (!(new File(repSelectedSimn + File.separator + nomSelectedSimn).exists()))
                        simulationNouvelle = true;
                } else {
                    JOptionPane.showMessageDialog(null, Text.getText("GS_mauvaisSuffixe")+".s3",
											Text.getText("GS_errSelection"),
											JOptionPane.WARNING_MESSAGE);
                }
            // Si click sur Cancel
            } else {
                // la selection n'est pas correcte.
                selectionOk = false;
                arreter = false;
                // la simulation courante reste en vigueur
                if (currentSimn != null) shiftSimulation(currentSimn);
            }
        }

    }


/**
 *  Ouvre une simulation.
 *
 */
    public void ouvreSimulation(String nomSimn) {
        if(Pref.isDebug()) System.out.println("	.ouvreSimulation() : " + nomSimn);
        instantiateSimulation();
        // Lire le fichier param specif.
        lectureParamSpecif();
    }

/**
 *  Retourne le simulateur deja charge dont le nom est passe en argument, null sinon.
 */
    public Simulateur returnIfAlreadyLoaded(String nom) {
        Simulateur vTmp = null;
        for (int i=0; i<vSimulateurs.size(); i++) {
            Simulateur s = (Simulateur) vSimulateurs.elementAt(i);
            if (s.getNom().equals(nom)) {
                vTmp = s;
                break;
            }
        }
        return vTmp;
    }

/**
 *  Creer une simulation avec des valeurs par defaut.
 */
    public void creeVoidSimulation() {
        if(Pref.isDebug()) System.out.println("creeVoidSimulation()");
        instantiateSimulation();
        initialiseSimulation();
        // Default input files are installed only after the defaults are set.
        currentSimn.installInputFiles();
    }

/**
 *  Creer une copie de la simulation en argument.
 */
    public void creeCopySimulation(Simulation sim0) {
        if(Pref.isDebug()) System.out.println("creeCopySimulation(ref : '"+sim0.getNom()+"')");
        instantiateSimulation();
        initialiseSimulation(sim0);
        // Input files are copied from sim0 only for a simulation that does not exist on disk yet.
        if (simulationNouvelle) { currentSimn.installInputFiles(sim0); }
    }



/**
 *  Creer les instances Simulateur (si pas existant deja) et Simulation
 */
    public void instantiateSimulation() {
        if(Pref.isDebug()) System.out.println("	.instantiateSimulation() "+nomSelectedSimn);
        String ext = "";
        // A name without a known suffix gives an empty extension.
        if (nomSelectedSimn.endsWith(".s1")) { ext = ".s1"; }
        else if (nomSelectedSimn.endsWith(".s2")) { ext = ".s2"; }
        else if (nomSelectedSimn.endsWith(".s3")) { ext = ".s3"; }
        currentSimn = new Simulation(nomSelectedSimn, ext, repSelectedSimn);
        // Simulators are shared by name across simulations. Reference elements and parameters are
        // read only when a simulator is first loaded.
        Simulateur s0 = returnIfAlreadyLoaded(nomSimrOfSelectedSimn);
        if (s0 == null) {
            currentSimr = new Simulateur(nomSimrOfSelectedSimn, repSimrOfSelectedSimn);
            vSimulateurs.addElement(currentSimr);
            currentSimn.setSimulateur(currentSimr);
            // This reads through currentSimr, so it must follow the assignment above.
            lectureElementsParamRef();
        }
        else {
            currentSimr = s0;
            currentSimn.setSimulateur(s0);
        }
        vSimulations.addElement(currentSimn);
    }
/**
 *  Initialise la simulation courante avec des valeurs par defaut.
 */
    public void initialiseSimulation() {
        if(Pref.isDebug()) System.out.println("	.initialiseSimulation()"+nomSelectedSimn);
        currentSimn.initialise();
    }

/**
 *  Initialise la simulation courante a partir de la simulation passee en argument.
 */
    public void initialiseSimulation(Simulation sim0) {
        if(Pref.isDebug()) System.out.println("	.initialiseSimulation() "+nomSelectedSimn+" avec "+sim0.getNom());
        // Type 2 copies only the planning specs. Type 3 copies delta specs as well as the
        // parameters and outputs of type 1. Any other type copies nothing.
        switch (sim0.getType()){
            case 1:
                currentSimn.setParametresSimu(sim0.getParametreSimu());
                currentSimn.setOutputSpecs(sim0.getOutputSpecs());
            break;
            case 2:
                currentSimn.setSpecifsPlan(sim0.getSpecifPlan());
                break;
            case 3:
                currentSimn.setSpecifsDelta(sim0.getSpecifDelta());
                currentSimn.setParametresSimu(sim0.getParametreSimu());
                currentSimn.setOutputSpecs(sim0.getOutputSpecs());
                break;
            default: if(Pref.isDebug())System.out.println("		.initialiseSimulation(KO)");
        }
    }

/**
 *  Suppression d'une simulation de la liste.
 *  Remise a jour de la classe Simulateur si aucune autre simulation.
 */
    public void fermeSimulation(Simulation simn) {
        if(Pref.isDebug()) System.out.println("	.FermeSimulation()"+simn.getNom());
        // Suppression de la simulation dans la liste.
        int iSim = vSimulations.indexOf(simn);
        vSimulations.remove(simn);
        if (vSimulations.size() > 0) {
            if (iSim == 0) shiftSimulation((Simulation) vSimulations.elementAt(0));
            else shiftSimulation((Simulation) vSimulations.elementAt(iSim-1));
        } else{
            // When no simulation is left, every current field is cleared.
            shiftSimulation("no_sim");
        }
    }

/**
 *  Suppression de la simulation courante de la liste.
 *  Si aucune autre simulation, tous les pointeurs sont remis a null.
 */
    public void fermeSimulationCourante() {
        if(Pref.isDebug()) System.out.println("	.FermeSimulationCourante()");
        // Suppression de la simulation dans la liste.
        int iSim = vSimulations.indexOf(currentSimn);
        vSimulations.remove(currentSimn);
        if (vSimulations.size() > 0) {
            if (iSim == 0) shiftSimulation((Simulation) vSimulations.elementAt(0));
            else shiftSimulation((Simulation) vSimulations.elementAt(iSim-1));
        } else {
            shiftSimulation("no_sim");
        }
    }




/**
 *  Recuperation de tous les elements de simulation.
 */
    public void lectureElementsParamRef() {
        if(Pref.isDebug()) System.out.println("	.lectureElementParamRef()");
        // Recuperation de tous les elements de simulation lors du lancement de celle-ci.
	    currentSimr.readElementsSimu();
        currentSimr.readParametreRef();
    }
/**
 *  Recuperation des parametres specifiques.
 */
    public void lectureParamSpecif() {
        if(Pref.isDebug()) System.out.println("	.lectureParamSpecif()");
        currentSimn.readFiles();
    }

/**
 *  Dans un repertoire specifie par repInit, va charger un fichier avec l'éditeur.
 */
    public void ouvreFichierBD(File repInit) {
        if(Pref.isDebug()) System.out.println("ouvreFichierBD	.repInit : "+repInit.getAbsolutePath());
        JFileChooser fc = new JFileChooser();
        File currentDir = repInit;
        fc.setCurrentDirectory(currentDir);
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fc.setDialogTitle(Text.getText("GS_ouvrirEditeur"));
        fc.setMultiSelectionEnabled(false);
        fc.setFileHidingEnabled(true);

        boolean arreter = true;
        boolean annuler = false;
        String nomFichier = "";
        String repFichier = "";
        int returnVal;
        // Only approve or cancel ends the loop; any other return value shows the chooser again.
        while (arreter) {
            returnVal = fc.showDialog(null, Text.getText("GS_voir"));
            // Si click sur OK
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                nomFichier = file.getName();
                repFichier = file.getParent();
                arreter = false;
            }
            // Si click sur Cancel
            if (returnVal == JFileChooser.CANCEL_OPTION) {
                arreter = false;
                annuler = true;
            }
        }
        if ((nomFichier != "") && !annuler) {
            String fichier = repFichier + "/" + nomFichier;
            Utils.lanceEditeur(fichier);
        }
    }

/**
 *  Enregistre la simulation courante.
 */
    public void enregistreSimulationCourante() {
        if(Pref.isDebug()) System.out.println("	.enregistreSimulationCourante : '"+repSelectedSimn+File.separator+nomSelectedSimn+"'");
        // The modified flag is cleared only when every file was written.
        boolean ok = currentSimn.writeParSorPlaDelFiles();
        // On failure the flag stays set, so the simulation still counts as modified.
        if (!ok) { messageErreurEcriture(); }
        else { currentSimn.setModified(false); }
    }

/**
 *  Retourne le directory relatif des documentation utilisateur a importer.
 */
    static public String getRepAide() {
        // This path is relative, so it resolves against the working directory.
        return ("docUser");
    }

    /**
     * sim0 must carry a simulator, since its name and path are read from it. toSimulation is not
     * updated here.
     */
    public void shiftSimulation(Simulation sim0) {
        this.currentSimn = sim0;
        nomSelectedSimn = sim0.getNom();
        repSelectedSimn = sim0.getRep();
        currentSimr = sim0.getSimulateur();
        nomSimrOfSelectedSimn = currentSimr.getNom();
        repSimrOfSelectedSimn = currentSimr.getPath();
    }

    /**
     * Only "no_sim" has an effect; any other string leaves the state unchanged.
     */
    public void shiftSimulation(String sim0) {
        if (sim0.equals("no_sim")) {
            this.nomSelectedSimn = "";
            repSelectedSimn = "";
            currentSimr = null;
            currentSimn = null;
            nomSimrOfSelectedSimn = "";
            repSimrOfSelectedSimn = "";
        }
    }





    // Les accesseurs :
    public void setSimulateur(Simulateur sim) { currentSimr = sim ;}
    public Vector getSimulations() { return vSimulations; }
    /**
     * This returns the first simulation with that name, or null with a console message when none
     * matches.
     */
    public Simulation getNamedSimulation (String ref) {
        int un = vSimulations.size();
        Simulation sResult = null;
        int cpt = 0;
        while (cpt < un) {
            sResult = (Simulation) vSimulations.elementAt(cpt);
            if (sResult.getNom().equals(ref))
                break;
            cpt++;
        }
        // sResult holds the last element after a full scan, so a match is told apart by the
        // counter, not by sResult.
        if (cpt == un) {
            System.out.println("getSimulation : "+ref+" : non trouvee !");
            return null;
        }
        return sResult;
    }
    public Simulation getSimulation(){ return currentSimn; }
    public Simulateur getSimulateur(){ return currentSimr; }
    public String getNomSimulation() { return nomSelectedSimn; }
    public void setNomSimulation(String nomSim) { nomSelectedSimn = nomSim; }
    public String getNomSimulateur() { return nomSimrOfSelectedSimn; }
    public void setNomSimulateur(String nomSim) { nomSimrOfSelectedSimn = nomSim; }
    public String getRepSimulation() { return repSelectedSimn; }
    public void setRepSimulation(String repSim) { repSelectedSimn = repSim; }
    public String getRepSimulateur() { return repSimrOfSelectedSimn; }
    public void setRepSimulateur(String repSim) { repSimrOfSelectedSimn = repSim; }
    public String getToSimulation() { return toSimulation; }
    public void setToSimulation(String toSim) { toSimulation = toSim; }


    private void messageErreurEcriture() {
		JOptionPane.showMessageDialog(null, Text.getText("GS_erreurEcritFichier"),
												Text.getText("GS_accesRefuse"),
											JOptionPane.WARNING_MESSAGE);
    }





    public void creatFichierIHM(String path){
        try{
            if(Pref.isDebug()) System.out.println("	.creatfichierIHM (User) : " + path);
            // FileWriter replaces any existing file at path. Write errors are only printed.
            FileWriter fw = new FileWriter(path);
            BufferedWriter bw = new BufferedWriter (fw);
            UtilsFichier.ecritLigne(bw, "*****");
            bw.close();
        }
        catch(IOException e){
            System.out.println("ERREUR, Erreur lors de l'ecriture d'un fichier.\n"+e.toString());
        }
    }
    
    


}
