/*
 * Main window of a Swing application that creates, opens, edits, saves and runs simulation
 * projects whose files end in .s1, .s2 or .s3. Menu and toolbar actions go to one shared
 * GestionSimulation that holds every loaded simulation and tracks the current one. Both
 * constructors load preferences, create that manager and build the menu bar and toolbar before
 * showing the window; the one-argument constructor then tries to pair the given simulation file
 * with a simulator directory. A single static state (none, new, opened, modified) drives
 * setEtatSimu, which clears and rebuilds the whole menu bar and the title. A Swing timer polls the
 * preferred language every three seconds and rebuilds the menus when it changes.
 */
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.Timer;

// IHM : classe principale qui gère l'application
public class IHM extends Fenetre
{

  // Classe qui regroupe les simulations courantes
  public static GestionSimulation gestionSimu;


  // Caractere de fin d'instruction
  public static final String endSymb = ";";
  // Barre des menus
  private JMenuBar      menuBar;
  private JPanel        panel;
  /**
   * Preference holder built with this window as owner; choixPreferences opens its dialog through
   * it.
   */
  private Pref          pref;

  /**
   * Rebuilt on every barreDeMenu call, holding one entry per loaded simulation grouped by suffix.
   */
  private JMenu         menuSim;
  /**
   * One shared action for every entry of the Simulations menu; it recovers the chosen simulation
   * name from the event's parameter string, not from the menu item object.
   */
  private AbstractAction actionShift;
  /**
   * Only created when a simulation is loaded; actionShift reaches its items by position, so
   * inserting or reordering entries in menuEntrees changes which items that action enables.
   */
  private JMenu                   menuEntrees;
  /**
   * Kept as a field so removeItemsOptions and addItemsOptions can reach the Options menu after it
   * is built.
   */
  private JMenu                   menuOptions;
  private JMenu                   menuSimulateur;

  // Periode (ms) de surveillance du changement de langue
  static final int UNIT_TIME = 3000;
  // numero de la langue en vigueur avant affichage de la fenetre de preferences
  private int langue;

  // Nom du repertoire d'aide
  public static final String repAide   =   "docUser";
  // Nom du fichier d'aide
  public static final String fileAide  =   "Doc.html";
  // Nom du repertoire du livrable
  public static final String nomLivDir  =    "Liv";
  // Nom du repertoire des executables
  public static final String nomExeDir  =    "exec";
  // Nom du repertoire JAVA<->C
  public static final String nomSwigDir =    "swig";
  // Nom du repertoire pm
  public static final String nomSwigPmDir =    "pm";

  // noms des fichiers de specifications
  public static String nomFicParam       = "pattern.par";
  /**
   * Template specification file names; they are static but not final, so any code can reassign
   * them at run time.
   */
  public static String nomFicInitSim     = "pattern.sim";
  public static String nomFicStructure   = "pattern.str";
  public static String nomFicDirectives  = "pattern.dir";

  public static String nomFicFoncExtern  = "fExtern.dev";
  public static String nomFicClasses     = "classes.dev";

  // Noms possible de l'executable dans les directory
  public static String nomMain          = "main";
  /**
   * Executable names with and without the Windows .exe suffix; the opening constructor looks for
   * nomMainIHM or nomMainIHM_Windows under a simulator's exec directory.
   */
  public static String nomMain_Windows  = "main.exe";
  public static String nomMainIHM       = "mainIhm";
  public static String nomMainIHM_Windows = "mainIhm.exe";
  public static String nomMainSWIG      = "mainSwig";
  public static String nomMainSWIG_Windows = "mainSwig.exe";
  public static String nomMainSWIGIHM   = "mainSwigIhm";
  public static String nomMainSWIGIHM_Windows = "mainSwigIhm.exe";

  public static final String PFX_APPLI_PM = "appli";
  public static final String PFX_DIESE_PM = "bdiese";

  /**
   * The suffixes .s1, .s2 and .s3 select the three kinds of simulation; menu construction, run
   * choices and save-as all compare the current name against them with endsWith.
   */
  public static final String EXT_S1 = ".s1"; 
  public static final String EXT_S2 = ".s2"; 
  public static final String EXT_S3 = ".s3"; 
  public static final String EXT_PAR = ".par"; 
  public static final String EXT_SOR = ".osp"; 
  public static final String EXT_DEL = ".del";
  public static final String EXT_PLA = ".plan";
  /**
   * Extensions of the files opened in the editor from the Entrees menu; each is appended to the
   * simulation's base name before the breadth-first lookup in myGetPath.
   */
  public static final String EXT_DIR = ".dir";
  public static final String EXT_SIM = ".sim";
  public static final String EXT_STR = ".str";
  public static final String EXT_PRL = ".pl";

  // Liste des etats possible de l'interface
  private static final int SIMU_AUCUN    = 0;
  /**
   * Possible values of etatSimu; a call to setEtatSimu with SIMU_NOUVEAU followed by one with
   * SIMU_OUVERT is used to force a full menu and title rebuild.
   */
  private static final int SIMU_NOUVEAU  = 1;
  private static final int SIMU_OUVERT   = 2;
  private static final int SIMU_MODIFIE  = 3;

  // Etat courant de l'interface
  private static int etatSimu    = SIMU_AUCUN;

  // Nom du systeme d'exploitation
  public static String systeme      = System.getProperty("os.name");

  /**
   * Items of the Simulateur menu, reassigned each time menuSimulateur runs, so
   * enableSimulateurItems only affects the items of the menu bar currently installed.
   */
  SoMenuItem miElemSimu;
  SoMenuItem miParamRef;
  SoMenuItem miSolfege;

  /**
   * Constructeur principal 
   */
  IHM()
  {
    // Affichage de l'environnement Java
    System.out.println("\n" + Text.getText("GEN_lanceSur") + systeme);
    // The start-up report goes to standard output and is built from Text.getText keys, so it uses
    // the language selected at launch.
    System.out.println(Text.getText("GEN_hd") +
                       System.getProperty("user.home"));

    // Chargement du nom de la fenetre
    setTitle(Text.getText("GEN_TitreGeneral"));

    // Chargement des preferences
    this.pref = new Pref(this);

    // Classe qui regroupe les simulations en cours
    gestionSimu = new GestionSimulation(); 

    // Recupere la langue en vigueur au lancement de l'application
    this.langue = Pref.getLangue();

    // Ferme l'application si clic sur la croix (_) 
    this.addWindowListener(new WindowAdapter()
    {
      // Closing the window routes through quitterSimulation, which asks for confirmation only when
      // some loaded simulation reports isModified, and exits the JVM only after that check.
      public void windowClosing(WindowEvent e)
      {
        quitterSimulation();
      }
    });
				
    // Construction de la barre des menus
    // Par defaut la simulation n'est pas de type "s1"
    barreDeMenu(false);

    // Construction de la barre d'outil
    creationToolBar();

    // Construction de la fenetre 
    this.setCoefficient(1.5, 1.0);
    // The location is applied after setCoefficient and before pack; setEtatSimu puts the window
    // back at the same 10,100 position after each menu rebuild.
    this.setLocation(10,100);
    pack();

    // Affichage de la fenetre
    afficheFenetre(true,true,-1,50);

    // Detection de la modification de la langue dans les preferences :
    // Lance le processus de surveillance du temps
    Timer timerUpdate = new Timer(UNIT_TIME,new ActionListener(){
        // Runs on the Swing event thread every UNIT_TIME ms (3000); comparing the stored langue
        // with Pref.getLangue detects a language change made in the preferences dialog.
        public void actionPerformed(ActionEvent e){
        
	      // Y'a t-il changement de langue dans les preferences ?
          if (langue != Pref.getLangue())	{
		    // After switching the text tables, setEtatSimu with the current state rebuilds the
		    // labelled menus and title; in SIMU_MODIFIE that call is skipped by setEtatSimu's
		    // rule, so the old labels stay until the next state change.
		    Text.chtLangue();
            setEtatSimu(getEtatSimu());
            // Prise en compte de la nouvelle langue
            langue = Pref.getLangue();
		}
	  }
	});
    // The timer is referenced only locally, but a started Swing Timer keeps firing until stopped,
    // here until System.exit ends the process.
    timerUpdate.start();	
  }


  /**
   * Construction de l'interface avec projet de simulation
   */
  IHM(String nomSimulation)
  {
    // Affichage de l'environnement Java
    System.out.println("\n" + Text.getText("GEN_lanceSur") + systeme);
    // Same start-up sequence as the no-argument constructor, with the requested simulation path
    // added to the report.
    System.out.println("     " + Text.getText("GEN_lancePour") + "'" + nomSimulation 
                   + "'");

    System.out.println(Text.getText("GEN_hd") +System.getProperty("user.home"));

    // Chargement du nom de la fenetre
    setTitle(Text.getText("GEN_TitreGeneral"));

    // Chargement des preferences
    this.pref = new Pref(this);

    // Classe qui regroupe les simulations en cours
    gestionSimu = new GestionSimulation(); 

    // Recupere la langue en vigueur au lancement de l'application
    this.langue = Pref.getLangue();

    // Ferme l'application si clic sur la croix (_) 
    this.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        // Same close handling as the no-argument constructor: quitterSimulation decides whether
        // the application exits.
        quitterSimulation();
      }
    });
				
    // Construction de la barre des menus
    // selon que la simulation est de type "s1" ou non
    barreDeMenu(nomSimulation.endsWith(".s1"));

    // Construction de la barre d'outil
    creationToolBar();

    // Construction de la fenetre 
    this.setCoefficient(1.5, 1.0);
    this.setLocation(10,100);
    // The menu bar is first built in state SIMU_AUCUN, with delta taken from the argument's
    // suffix; a successful open below rebuilds it in the opened state.
    pack();

    // Affichage de la fenetre
    afficheFenetre(true,true,-1,50);
    
    // Tentative d'ouvrir une simulation avec le projet

    boolean suffixeCorrect   = true;
    boolean existeSimulation = true;
    // The argument may be relative; getAbsoluteFile resolves it against the working directory
    // before getParent, so a bare "sim1.s1" yields the current directory as repSimu.
    File filesim             = new File(nomSimulation);

    String nomSimu = filesim.getName();
    String repSimu = filesim.getAbsoluteFile().getParent();

    // Normalise le repertoire de la simulation
    File normfilesim = new File(repSimu);
    // Canonicalising removes "." and ".." segments, e.g. /h/SIM/x/../a becomes /h/SIM/a, so the
    // length-based strip of the simulations root below lines up; on IOException the absolute path
    // is kept.
    try{
      repSimu = normfilesim.getCanonicalPath();
    }
    catch (IOException e2) { }

    // Each failure branch (missing file, wrong suffix, no matching simulator, simulator without
    // the executable) shows a warning and leaves the window in SIMU_AUCUN with no simulation
    // loaded.
    if (filesim.exists() == true) {
      if (nomSimu.endsWith(".s1")||nomSimu.endsWith(".s2")||nomSimu.endsWith(".s3"))  {

        if (Pref.isDebug()) {
          System.out.println("\t.nomSimulation : " + nomSimu);
          System.out.println("\t.repSimulation : " + repSimu);
        }

        //   Trouver le simulateur qui correspond :
        //   son repertoire "exec" doit contenir l'executable "mainIhm"
        //   (ou l'executable Windows "mainIhm.exe").
        //   Si plusieurs possibilites existent, on demande le choix a l'utilisateur


        String nomSimulateur = "";
        String repSimulateur = "";

        // Repertoires "exec" sous le repertoire des simulateurs
        String repSimulateurSimu = Pref.getRepSimulateurs();
        // Every directory named "exec" below the simulators root is a candidate; the parent of
        // each one is the simulator directory that may be selected.
        File fileSimu = new File(repSimulateurSimu);
        Vector repDesExecJava = UtilsFichier.getDescendantDirectories(fileSimu, nomExeDir);
        int taille = repDesExecJava.size();

        // Composantes du chemin de la simulation relatif au repertoire des simulations
        Vector sequenceDepart = Utils.decoupeString(repSimu.length() > Pref.getRepSimulations().length() ?
                                                    repSimu.substring(Pref.getRepSimulations().length() + 1) : "", 
                                                    File.separator);

        // Parcours des composantes, de la derniere a la premiere :
        // aucun simulateur ne contient la composante : composante suivante
        // un seul simulateur : il est retenu
        // plusieurs simulateurs : choix par l'utilisateur

        for (int ncomp=sequenceDepart.size()-1; ncomp >=0; ncomp--) {
          // Components are the simulation directory minus the simulations root and one separator,
          // e.g. root /h/SIM and directory /h/SIM/a/b/c give a, b, c, tried as c, then b, then a;
          // when the directory is not longer than the root an empty string is split instead.
          String nomPartiel = (String) sequenceDepart.elementAt(ncomp);

          // Recherche des repertoires contenant le nom partiel
          fileSimu = null;
          // A fresh list of candidate simulator directories for each component, so candidates
          // never carry over from a deeper component to an outer one.
          Vector listeRepValides = new Vector (1,1);

          for (int i=0; i< taille; i++)
            {
              fileSimu = (File) repDesExecJava.elementAt(i);
              File parent = fileSimu.getParentFile();
      
              // A plain substring test on the whole parent path, not a component comparison:
              // component "test" also matches a simulator at /sims/contest because that path
              // contains "test".
              if (parent.getPath().contains(nomPartiel))
                {
                  listeRepValides.addElement(parent);
                }
            }

          // Demande le repertoire a selectionner parmi les repertoires trouves  
          int nbListe = listeRepValides.size();


          // No candidate for this component: move to the next outer one; if no component matches,
          // repSimulateur stays empty and the no-simulator warning follows.
          if (nbListe == 0)
            {
              continue;
            }
          else if (nbListe == 1)
            {
              // Exactly one candidate is accepted without asking the user.
              fileSimu = (File) listeRepValides.elementAt(0);
            }
          else 
            {
              // Several candidates: the chooser opens in the parent of the candidate with the
              // fewest path components, e.g. among /s/a/x and /s/a/b/x it starts in /s/a; on a tie
              // the earlier candidate is kept because the test is strict.
              JFileChooser fc = new JFileChooser();
              // Trouver le repertoire qui a le nomDRepertoire le plus court
              String nomDRepertoire =  ((File) listeRepValides.elementAt(0)).getPath();  
              Vector tabNomRep = Utils.decoupeString(nomDRepertoire, File.separator);
              for (int i=1; i< nbListe; i++)
                {
                  String nomDRepertoireSuiv =  ((File) listeRepValides.elementAt(i)).getPath();
                  Vector tabNomRepSuiv = Utils.decoupeString(nomDRepertoireSuiv, File.separator);
                  if (tabNomRepSuiv.size() < tabNomRep.size())
                    {
                      nomDRepertoire = nomDRepertoireSuiv; 
                      tabNomRep  =   tabNomRepSuiv;
                    }
                }
              fc.setCurrentDirectory(new File( nomDRepertoire).getParentFile());
              fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
              fc.setDialogTitle(Text.getText("GS_choixSimr"));
              fc.setMultiSelectionEnabled(false);
              fc.setFileHidingEnabled(true);
            
              // Affichage du F.C.
              if (fc.showDialog(null,Text.getText("b_ouvrir")) == JFileChooser.APPROVE_OPTION) {
                // Any directory the user approves is accepted, even one outside the candidate
                // list; cancelling sets fileSimu to null so the search continues with the next
                // outer component.
                fileSimu = fc.getSelectedFile();
              } else {
                fileSimu = null;
              }
            }
       
          // selection d'un repertoire 
          if (fileSimu == null) {
            continue;
          } else {
            // The simulator name is the last folder name of the chosen directory, and break stops
            // the search at the first component that produced a selection.
            nomSimulateur = fileSimu.getName();
            repSimulateur = fileSimu.getPath();
            break;
          }
        } // End for

        if (repSimulateur != "") {
          File testFile = null;
          String nM = nomMainIHM; 
          // Windows hosts are detected from the os.name prefix; the executable must sit at
          // <simulator>/exec/<name>, e.g. /sims/x/exec/mainIhm.
          if (systeme.startsWith("Windows")) {
            nM = nomMainIHM_Windows;
          }
          String path = repSimulateur + File.separator + nomExeDir + File.separator + nM; 
          testFile = new File(path);
          if (testFile.exists() == true) {
            // The simulator and simulation names and directories are stored on the manager before
            // ouvreSimulation, which receives only the simulation file name.
            gestionSimu.setNomSimulateur(nomSimulateur);
            gestionSimu.setRepSimulateur(repSimulateur);
           
            gestionSimu.setNomSimulation(nomSimu);
            gestionSimu.setRepSimulation(repSimu);

            // setToSimulation receives whatever Pref.getRelPathToDir computes between the working
            // directory (user.dir) and the simulation directory.
            String adrebasevoisin = Pref.getRelPathToDir(System.getProperty("user.dir"),repSimu);
            gestionSimu.setToSimulation(adrebasevoisin);

            gestionSimu.ouvreSimulation(nomSimu);
            // Moving to SIMU_OUVERT rebuilds the menu bar with the Entrees, Run and Sorties menus
            // and sets the title to simulator - simulation.
            setEtatSimu(SIMU_OUVERT);
          } else {
            JOptionPane.showMessageDialog(null, 
                                          Text.getText("GS_pasDeMain"), 
                                          Text.getText("GS_errSimulateur") + " " + nomSimulateur,
                                          JOptionPane.WARNING_MESSAGE);
            suffixeCorrect = false;
          }
        } else {
          // nomSimulateur is still empty on this path, so the dialog title is the error label
          // followed only by a space.
          JOptionPane.showMessageDialog(null, 
                                        Text.getText("GS_pasDeSimulateur"), 
                                        Text.getText("GS_errSimulateur") + " " + nomSimulateur,
                                        JOptionPane.WARNING_MESSAGE); 
          suffixeCorrect = false; 
        }
                            
      } else {
        suffixeCorrect = false;  
        // The message lists the three accepted suffixes from EXT_S1, EXT_S2 and EXT_S3.
        JOptionPane.showMessageDialog(null, 
                                      Text.getText("GS_mauvaisSuffixe") + EXT_S1 + 
                                      " ou " + EXT_S2 + " ou " + EXT_S3,
                                      Text.getText("GS_errSelection"), 
                                      JOptionPane.WARNING_MESSAGE);
                                          
      }     
    } else {
      existeSimulation = false;
      JOptionPane.showMessageDialog(null, 
                                    Text.getText("GS_pasDeSimulation"),
                                    Text.getText("GS_errSimulation") + " " + nomSimulation,
                                    JOptionPane.WARNING_MESSAGE);
    }

    // Detection de la modification de la langue dans les preferences :
    // Lance le processus de surveillance du temps
    Timer timerUpdate = new Timer(UNIT_TIME,new ActionListener(){
        // Same language watch as the no-argument constructor, started only once the open attempt
        // and any modal warning dialog have returned.
        public void actionPerformed(ActionEvent e){
        
	      // Y'a t-il changement de langue dans les preferences ?
          if (langue != Pref.getLangue())	{
		    Text.chtLangue();
            setEtatSimu(getEtatSimu());
            // Prise en compte de la nouvelle langue
            langue = Pref.getLangue();
		}
	  }
	});
    timerUpdate.start();	
  }


  // Construction de la barre d'outil
  private void creationToolBar() 
  {       
    // Builds three icon buttons (new, open, save) in a non-floating toolbar placed at the top of a
    // BorderLayout panel, which is added to the content pane.
    if (Pref.isDebug()) {
      System.out.println("Construction de la barre d'outil ...");
    }
    // barre de boutons
    JPanel toolBarPanel = new JPanel();
    toolBarPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
    toolBarPanel.setAlignmentY(JPanel.TOP_ALIGNMENT);
    toolBarPanel.setLayout(new BorderLayout());
 
    JToolBar toolBar = new JToolBar();
    AbstractAction nouveausim = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          // The toolbar "new" button passes "any" as suffix, unlike the Fichier > Nouveau items
          // which pass EXT_S1, EXT_S2 or EXT_S3, and it leaves the Simulateur items as they are.
          nouvelleSimulation("any");
        }
      };

    AbstractAction ouvrirsim = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          ouvrirSimulation();
          // Guarded so that the suffix test only runs when the manager has a current simulation.
          if (gestionSimu.getSimulation() != null) {
            if(gestionSimu.getSimulation().getNom().endsWith(EXT_S1)) {
              menuFichier(true);
            }
          }
        }
      };

    AbstractAction enregistrersim = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          enregistrerSimulation();
        }
      };

    addTool(nouveausim, toolBar,Text.getText("m_nouveau"),"new.gif");
    addTool(ouvrirsim, toolBar,Text.getText("m_ouvrir"),"open.gif");
    addTool(enregistrersim, toolBar,Text.getText("m_enregistrer"),"save.gif");
 
    toolBar.putClientProperty("JToolBar.isRollover",Boolean.FALSE);
    toolBar.setFloatable(false);
 
    toolBarPanel.add(toolBar,BorderLayout.NORTH);
    // An empty panel fills the SOUTH slot, and the minimum size is pinned to the preferred size so
    // the toolbar row does not shrink.
    toolBarPanel.add(new JPanel(),BorderLayout.SOUTH);
    toolBarPanel.setMinimumSize(toolBarPanel.getPreferredSize());
    getContentPane().add(toolBarPanel);
  }

  // Ajout d'un bouton (icone) dans la barre d'outil
  private void addTool(ActionListener ai, JToolBar toolBar,
                       String toolTipText, String image) 
  {
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    // Icons are resolved as Images/<name> relative to this class's location on the classpath.
    Image img = toolkit.getImage(getClass().getResource("Images/" + image));
    // JToolBar.add(Component) returns the component it added, so the cast gives back the new
    // button; a 3x3 separator follows every button.
    JButton button = (JButton) toolBar.add(
                                           new JButton(new ImageIcon(img,toolTipText)));
    toolBar.addSeparator(new Dimension(3,3));
    button.setToolTipText(toolTipText);
    // Zero margins keep the button tight around its icon; the tooltip text also serves as the icon
    // description and the accessible name.
    button.setMargin(new Insets(0,0,0,0));
    button.getAccessibleContext().setAccessibleName(toolTipText);
    button.addActionListener(ai);
  }

	
  // Construction de la barre des menus
  private void barreDeMenu(boolean delta)
  {
    // Menu principal
    //=============================================================
    menuBar = new JMenuBar();
    // A fresh JMenuBar replaces the old one each time; menus are appended in a fixed order that is
    // their visual order, and delta only decides whether Fichier gets the delta save-as entry.
    setJMenuBar(menuBar);

    // Creation du menu "Fichier"
    menuFichier(delta);

    // Afin d'eviter les incoherences, on interdit la manipulation
    // des entrees et sorties d'une simulation tant
    // qu'une simulation n'est pas selectionnee
    if (getEtatSimu() != SIMU_AUCUN) {
      // Creation du menu "Entrees"
      menuEntrees();
 
      // Creation du menu "Run"
      menuRun();    

      // Creation du menu "Sorties"
      menuSorties();
    }

    // Creation du menu "Simulations"
    menuSimulations();
    // Creation du menu "Simulateur"
    menuSimulateur();

    // Rejet de la suite a droite
    menuBar.add(Box.createHorizontalGlue());	

    // Creation du menu "Options"
    menuOptions();

    // Creation du menu "Aide"
    menuAide();
    
    // Called on every rebuild, so a state change always leaves the window shown with its new menu
    // bar.
    setVisible(true);
  }


  /**
   * Lists every loaded simulation in three groups by suffix, .s1 then .s2 then .s3; a separator
   * follows the .s1 and .s2 groups when they are not empty, and all entries share actionShift.
   */
  private void menuSimulations() { 
    
    // Menu Simulations
    //=============================================================

    actionShift = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          // ActionEvent.paramString contains "cmd=" followed by the action command; the +1+3 skips
          // those four characters, then the text is cut just after ".s" and one more character,
          // e.g. "...,cmd=sim1.s2,when=..." gives "sim1.s2".
          String com  = e.paramString();          
          // Nom de la simulation, situe apres "cmd="
          String cmdcomplet = com.substring(com.lastIndexOf("cmd=") + 1 + 3);
          String titrecmd = cmdcomplet.substring(0, cmdcomplet.lastIndexOf(".s") + 1 + 2);       
          // Simulation chargee portant ce nom
          Simulation so_sim = gestionSimu.getNamedSimulation(titrecmd);     
          // Bascule sur la simulation choisie
          gestionSimu.shiftSimulation(so_sim);
          setTitle(gestionSimu.getNomSimulateur() + "   -   " + gestionSimu.getNomSimulation());
          // Types 1, 2 and 3 enable different Entrees items by position (index 5 is a separator
          // and is not touched), then the whole bar is rebuilt, with delta true only for type 1;
          // any other type leaves the menus as they are.
          switch (so_sim.getType()) {
          case 1 : 
            menuEntrees.getItem(0).setEnabled(true);
            menuEntrees.getItem(1).setEnabled(true);
            menuEntrees.getItem(2).setEnabled(true);
            menuEntrees.getItem(3).setEnabled(true);
            menuEntrees.getItem(4).setEnabled(true);
            menuEntrees.getItem(6).setEnabled(false);
            menuEntrees.getItem(7).setEnabled(false);        
            menuBar.removeAll();
            barreDeMenu(true);
            break;
          case 2 :
            menuEntrees.getItem(0).setEnabled(false);
            menuEntrees.getItem(1).setEnabled(false);
            menuEntrees.getItem(2).setEnabled(false);
            menuEntrees.getItem(3).setEnabled(false);
            menuEntrees.getItem(4).setEnabled(false);
            menuEntrees.getItem(6).setEnabled(true);
            menuEntrees.getItem(7).setEnabled(false);
            menuBar.removeAll();
            barreDeMenu(false);
            break;
          case 3 :
            menuEntrees.getItem(0).setEnabled(true);
            menuEntrees.getItem(1).setEnabled(true);
            menuEntrees.getItem(2).setEnabled(true);
            menuEntrees.getItem(3).setEnabled(true);
            menuEntrees.getItem(4).setEnabled(true);
            menuEntrees.getItem(6).setEnabled(false);
            menuEntrees.getItem(7).setEnabled(true);
            menuBar.removeAll();
            barreDeMenu(false);
            break;
          default : 
            break;
          }

        }
      };
    menuSim = new JMenu(Text.getText("m_simulations"));
    menuBar.add(menuSim);  
    // The list is read when the menu is built, so the menu reflects it as of the last rebuild;
    // open, close and save-as each trigger one through setEtatSimu.
    Vector vec = gestionSimu.getSimulations(); 
    int taille = vec.size();
           
    boolean separer = false;
    for (int i=0; i< taille; i++) {
      String titrecmd = ((Simulation) vec.elementAt(i)).getNom();
      if (titrecmd.endsWith(".s1")) {
        new SoMenuItem(actionShift, menuSim, titrecmd);
        separer = true;
      }
    }   
    if(separer) {
      menuSim.addSeparator();
    }
    separer = false;
    for (int i=0; i< taille; i++) {
      String titrecmd = ((Simulation) vec.elementAt(i)).getNom();
      if (titrecmd.endsWith(".s2")) {
        new SoMenuItem(actionShift, menuSim, titrecmd);
        separer = true;
      }
      
    }       
    if(separer) {
      menuSim.addSeparator();
    }
    separer = false;
    for (int i=0; i< taille; i++) {
      String titrecmd = ((Simulation) vec.elementAt(i)).getNom();
      if (titrecmd.endsWith(".s3")) {
        new SoMenuItem(actionShift, menuSim, titrecmd);
        separer = true;
      }       
    }
  }

  // Creation du menu "Fichier"
  private void menuFichier(boolean delta) 
  {
    // The three Nouveau actions differ only in the suffix passed to nouvelleSimulation; each then
    // enables the Simulateur items whatever the dialog's outcome.
    AbstractAction neoInstrus = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          nouvelleSimulation(EXT_S1);
          enableSimulateurItems(true);
        }
      };

    AbstractAction neoPlans = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          nouvelleSimulation(EXT_S2);
          enableSimulateurItems(true);
        }
      };

    AbstractAction neoDeltas = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          nouvelleSimulation(EXT_S3);
          enableSimulateurItems(true);
        }
      };

    AbstractAction ouvrirSimu = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          ouvrirSimulation();
          enableSimulateurItems(true);
        }
      };

    AbstractAction enregistrerSimu = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          enregistrerSimulation();
        }
      };

    AbstractAction enregistrerSousSimuEtDuplicate = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          enregSousSimulation();
        }
      };

    AbstractAction enregistrerSousDeltaEtDuplicate = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          enregSousSimulationDelta();
        }
      };

    AbstractAction fermerSimu = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          fermerSimulation();
        }
      };

    AbstractAction gestionRepertoires = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          // The directory management window opens on the simulations root taken from the
          // preferences.
          new FenetreGestRep(Pref.getRepSimulations());
        }
      };

    AbstractAction quitterSimu = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          quitterSimulation();
        }
      };


    // Fichier holds a Nouveau submenu, Ouvrir, Enregistrer, Enregistrer sous, the optional delta
    // save-as, Fermer, then directory management and Quitter between separators; shortcuts are
    // given as keystroke strings such as "ctrl O".
    JMenu menuFichier = new JMenu(Text.getText("m_fichier"));
    menuBar.add(menuFichier);

    JMenu menuNouveau = new JMenu(Text.getText("m_nouveau"));
    menuFichier.add(menuNouveau);
    new SoMenuItem(neoInstrus, menuNouveau, Text.getText("m_nouveauSimu"));
    new SoMenuItem(neoPlans, menuNouveau, Text.getText("m_nouveauLotPln"));
    new SoMenuItem(neoDeltas, menuNouveau, Text.getText("m_nouveauLotDel"));

    new SoMenuItem(ouvrirSimu, menuFichier, Text.getText("m_ouvrir"),"ctrl O");

    SoMenuItem enregistrer = new SoMenuItem(enregistrerSimu, menuFichier, Text.getText("m_enregistrer"),"ctrl S");
    SoMenuItem enregistrerSous = new SoMenuItem(enregistrerSousSimuEtDuplicate,menuFichier, Text.getText("m_enregSous"));
    // Stays null when delta is false, which is why disabling it below is guarded by the same flag.
    SoMenuItem enregistrerSousDelta = null;
    if (delta) {
      enregistrerSousDelta = new SoMenuItem(enregistrerSousDeltaEtDuplicate,
                                            menuFichier, Text.getText("m_enregSousDelta"));
    }

    SoMenuItem fermer = new SoMenuItem(fermerSimu, menuFichier,
                                       Text.getText("m_fermer"),"ctrl C");
 
    menuFichier.addSeparator();
    new SoMenuItem(gestionRepertoires, menuFichier, Text.getText("m_gestRep"));

    menuFichier.addSeparator();
    new SoMenuItem(quitterSimu, menuFichier, Text.getText("m_quitter"),"ctrl Q");

    // Gestion de l'etat des items en fonction de l'ouverture d'une simulation
    if (getEtatSimu() == SIMU_AUCUN)  {
      enregistrer.setEnabled(false);
      enregistrerSous.setEnabled(false);
      if (delta) {
        enregistrerSousDelta.setEnabled(false);
      }
      fermer.setEnabled(false);
    }
    if (getEtatSimu() != SIMU_AUCUN)  {
    }
  }

  // Creation du menu "Entrees"
  private void menuEntrees() 
  {
    // Each specification action opens its editing window on the current simulation and marks the
    // state modified as soon as that window is opened.
    AbstractAction paramSimu = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          new FenetreParam(gestionSimu.getSimulation());
          setEtatSimuModifie();
        }
      };

    AbstractAction initSimu = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          String nomSimuDir = gestionSimu.getNomSimulation();
          String repSimuDir = gestionSimu.getRepSimulation();
          // The base name is cut at the first dot, e.g. run.v2.s1 gives run, so the file edited is
          // the first run.sim that myGetPath finds breadth-first under the simulation directory.
          nomSimuDir = nomSimuDir.substring(0,nomSimuDir.indexOf("."));
          Utils.lanceEditeur(IHM.myGetPath(repSimuDir, nomSimuDir + EXT_SIM));
        }
      };

    AbstractAction structSimu = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          String nomSimuDir = gestionSimu.getNomSimulation();
          String repSimuDir = gestionSimu.getRepSimulation();
          // Same base-name rule and lookup, for the structure file.
          nomSimuDir = nomSimuDir.substring(0,nomSimuDir.indexOf("."));
          Utils.lanceEditeur(IHM.myGetPath(repSimuDir, nomSimuDir + EXT_STR));

        }
      };

    AbstractAction directSimu = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          String nomSimuDir = gestionSimu.getNomSimulation();
          String repSimuDir = gestionSimu.getRepSimulation();
          // Same base-name rule and lookup, for the directives file.
          nomSimuDir = nomSimuDir.substring(0,nomSimuDir.indexOf("."));
          Utils.lanceEditeur(IHM.myGetPath(repSimuDir, nomSimuDir + EXT_DIR));
        }
      };

    AbstractAction specifDelta = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          new FenetreSpecifDelta(gestionSimu.getSimulation());
          setEtatSimuModifie();
        }
      };
    AbstractAction specifPlan = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          new FenetreSpecifPlan(gestionSimu.getSimulation());
          setEtatSimuModifie();
        }
      };
    AbstractAction specifDescSave = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          new FenetreSpecifDescriptorSave(gestionSimu.getSimulation());
          setEtatSimuModifie();
        }
      };
    AbstractAction specifStrucSave = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          new FenetreSpecifStructureSave(gestionSimu.getSimulation());
          setEtatSimuModifie();
        }
      };
    AbstractAction specifCreatDateSave = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          new FenetreSpecifCreatDateSave(gestionSimu.getSimulation());
          setEtatSimuModifie();
        }
      };
    AbstractAction specifDescPlot = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          new FenetreSpecifDescriptorPlot(gestionSimu.getSimulation());
          setEtatSimuModifie();
        }
      };
    AbstractAction specifDescRecord = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          new FenetreSpecifDescriptorRecord(gestionSimu.getSimulation());
          setEtatSimuModifie();
        }
      };
    AbstractAction specifProcSave = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          new FenetreSpecifProcessSave(gestionSimu.getSimulation());
          setEtatSimuModifie();
        }
      };
    AbstractAction specifEventSave = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          new FenetreSpecifEventSave(gestionSimu.getSimulation());
          setEtatSimuModifie();
        }
      };
    AbstractAction specifDescDB = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          new FenetreSpecifDescriptorDBExport(gestionSimu.getSimulation());
          setEtatSimuModifie();
        }
      };
						
    AbstractAction specifDBCreatTable = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          new FenetreSpecifDBNewTable(gestionSimu.getSimulation());
          setEtatSimuModifie();
        }
      };



    AbstractAction fExterne = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          String nomSimuDir = gestionSimu.getNomSimulation();
          String repSimuDir = gestionSimu.getRepSimulation();
          // Same base-name rule and lookup, for the .pl external-functions file.
          nomSimuDir = nomSimuDir.substring(0,nomSimuDir.indexOf("."));
          Utils.lanceEditeur(IHM.myGetPath(repSimuDir, nomSimuDir + EXT_PRL));

        }
      };
    
    AbstractAction ficSequ = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          String repSimulateur = gestionSimu.getRepSimulateur();
          if (Pref.isDebug()) {
            System.out.println("Pref.getRepSimulations() -> " +
                               Pref.getRepSimulations());
          }
          if (Pref.isDebug()) {
            System.out.println("repSimulateur = " + repSimulateur);
          }
          File fspec;
          // The browsing start falls back in steps: no simulator yet gives the simulations root;
          // otherwise the simulator's "in" subdirectory when it exists, else the simulator
          // directory itself.
          if (repSimulateur.equals("")) { 
            fspec = new File(Pref.getRepSimulations());
          } 
          else {
            String dirspec = repSimulateur + File.separator + "in";
            File dirspecfile = new File(dirspec);
            if (dirspecfile.exists()){
              fspec = dirspecfile;
            }
            else {
              fspec = new File(repSimulateur);
            }
          }
          gestionSimu.ouvreFichierBD(fspec);
        }
      };  


    // Creation du menu "Entrees"
    //=============================================================

    menuEntrees = new JMenu(Text.getText("m_entrees"));
    menuBar.add(menuEntrees);
    
    // Item positions matter for actionShift: paramsimu is at 0, simu at 1, the output-spec submenu
    // at 2, struc at 3, direct at 4, a separator at 5, plan at 6 and delta at 7.
    SoMenuItem paramsimu = new SoMenuItem(paramSimu, menuEntrees,
                                          Text.getText("m_ficParam"));
    SoMenuItem simu = new SoMenuItem(initSimu, menuEntrees,
                                     Text.getText("m_ficSim"));

    JMenu menuSpecifSave = new JMenu(Text.getText("m_specSorties"));
    menuEntrees.add(menuSpecifSave);

    JMenu specifEntitySave = new JMenu(Text.getText("m_entity"));
    menuSpecifSave.add(specifEntitySave);

    new SoMenuItem(specifDescSave, specifEntitySave, Text.getText("m_FileDesc"));
    new SoMenuItem(specifStrucSave, specifEntitySave, Text.getText("m_structure"));
    new SoMenuItem(specifCreatDateSave, specifEntitySave, Text.getText("m_dateCreat"));
    specifEntitySave.addSeparator();
    new SoMenuItem(specifDescPlot, specifEntitySave, Text.getText("m_graph"));
    new SoMenuItem(specifDescRecord, specifEntitySave, Text.getText("m_histo"));
    specifEntitySave.addSeparator();
    new SoMenuItem(specifDBCreatTable, specifEntitySave, Text.getText("m_DBNewTable"));
    new SoMenuItem(specifDescDB, specifEntitySave, Text.getText("m_DBExportDesc"));

    new SoMenuItem(specifEventSave, menuSpecifSave, Text.getText("m_event"));
    new SoMenuItem(specifProcSave, menuSpecifSave, Text.getText("m_process"));
    // For .s2 simulations the whole output-specification submenu is disabled, not just its items.
    if (gestionSimu.getNomSimulation().endsWith(".s2")) {
      menuSpecifSave.setEnabled(false);
    }
    SoMenuItem struc = new SoMenuItem(structSimu, menuEntrees,
                                      Text.getText("m_ficStruct"));
    SoMenuItem direct = new SoMenuItem(directSimu, menuEntrees,
                                       Text.getText("m_ficDir"));
    menuEntrees.addSeparator();
    SoMenuItem plan = new SoMenuItem(specifPlan, menuEntrees,
                                     Text.getText("m_ficPlan"));
    SoMenuItem delta = new SoMenuItem(specifDelta, menuEntrees,
                                      Text.getText("m_ficDelta"));
    menuEntrees.addSeparator();

    // By suffix: .s1 loses plan and delta; .s2 keeps only plan among the first eight entries; .s3
    // loses plan; the external-functions and sequence items added after stay enabled in every
    // case.
    if (gestionSimu.getNomSimulation().endsWith(".s1")) {
      delta.setEnabled(false);
      plan.setEnabled(false);
    }
    if (gestionSimu.getNomSimulation().endsWith(".s2")) {
      delta.setEnabled(false);
      paramsimu.setEnabled(false);
      simu.setEnabled(false);
      struc.setEnabled(false);
      direct.setEnabled(false);
    }
    if (gestionSimu.getNomSimulation().endsWith(".s3")) {
      plan.setEnabled(false);
    }

    new SoMenuItem(fExterne, menuEntrees, Text.getText("m_ficFctExt"));
    new SoMenuItem(ficSequ, menuEntrees, Text.getText("m_ficSequ"));
  }

  // Creation du menu "Run"
  private void menuRun() 
  {
    AbstractAction mainSimu = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          if (Pref.isDebug()) {
            System.out.println("actionLanceImm ... " + gestionSimu.getNomSimulation());
          }
          String nomSimu = gestionSimu.getNomSimulation();
          // An .s1 simulation runs alone in FenetreExecutionSeule, while .s2 and .s3 run as a
          // batch in FenetreExecutionLot; the second argument is empty for the plain executable
          // and "swig" for the other variant.
          if(nomSimu.endsWith(EXT_S1)) {
            // Execution immediate du simulateur
            new FenetreExecutionSeule(gestionSimu.getSimulation(),"");
          }
          else {
            // Execution PseudoDifferee du simulateur
            new FenetreExecutionLot(gestionSimu.getSimulation(),""); 
          }
        }
      };

    AbstractAction mainSwigSimu = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          if (Pref.isDebug()) {
            System.out.println("actionLanceImm ... swig ..." + gestionSimu.getNomSimulation());
          }
          String nomSimu = gestionSimu.getNomSimulation();
          if(nomSimu.endsWith(EXT_S1)) {
            // Execution immediate du simulateur
            new FenetreExecutionSeule(gestionSimu.getSimulation(),"swig");
          }
          else {
            // Execution PseudoDifferee du simulateur
            new FenetreExecutionLot(gestionSimu.getSimulation(),"swig"); 
          }
        }
      };

    // Deferred launch windows, offered only for .s2 and .s3 simulations and only on hosts whose
    // os.name does not start with Windows.
    AbstractAction mainPourVerm = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          new FenetreLanceDiffere(gestionSimu.getSimulation(),"");
        }
      };

    AbstractAction mainPourVermSwig = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          new FenetreLanceDiffere(gestionSimu.getSimulation(),"swig");
        }
      };


    // Creation du menu "Run"
    //=============================================================
    JMenu menuLanceSimu = new JMenu(Text.getText("m_run"));
    menuBar.add(menuLanceSimu);	
    menuLanceSimu.removeAll();
	
    String nomSimulation = gestionSimu.getNomSimulation();

    // Batch kinds get an immediate submenu and, outside Windows, a deferred one; .s1 gets only the
    // immediate submenu, with its own item labels.
    if (nomSimulation.endsWith(EXT_S2) || nomSimulation.endsWith(EXT_S3))   {
      // Simulation de type s2 ou s3 : lancement
      // - immediat du simulateur classique
      // - immediat du simulateur swig
      // - differe du simulateur classique (hors Windows)
      // - differe du simulateur swig (hors Windows)
 
      JMenu menuLanceSimuImm = new JMenu(Text.getText("m_lanceImm"));
      menuLanceSimu.add(menuLanceSimuImm);
      new SoMenuItem(mainSimu,menuLanceSimuImm,Text.getText("m_main"));
      new SoMenuItem(mainSwigSimu,menuLanceSimuImm,Text.getText("m_mainS"));

      if (systeme.startsWith("Windows") == false) {  
        JMenu menuLanceSimuDif = new JMenu(Text.getText("m_lanceDif"));
        menuLanceSimu.add(menuLanceSimuDif);
        new SoMenuItem(mainPourVerm,menuLanceSimuDif,Text.getText("m_main"));
        new SoMenuItem(mainPourVermSwig,menuLanceSimuDif,Text.getText("m_mainS"));
      }
    } else {
      // Simulation de type s1 : lancement
      // - immediat du simulateur classique
      // - immediat du simulateur swig

      JMenu menuLanceSimuImm = new JMenu(Text.getText("m_lanceImm"));
      menuLanceSimu.add(menuLanceSimuImm);
      new SoMenuItem(mainSimu,menuLanceSimuImm,Text.getText("m_mainI"));
      new SoMenuItem(mainSwigSimu,menuLanceSimuImm,Text.getText("m_mainSI"));
    }  
  }

  // Creation du menu "Sorties"
  private void menuSorties() 
  {
    AbstractAction ficSimu = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {

          String repSimulateur = gestionSimu.getRepSimulateur();
          if (Pref.isDebug()) {
            System.out.println("Pref.getRepSimulateurs() -> " + Pref.getRepSimulateurs());
          }
          if (Pref.isDebug()) {
            System.out.println("repSimulateur = " + repSimulateur);
          }
          File fsimu;
          // Fichier Simulateur browses from the current simulator directory, or from the
          // simulators root when none is set; Fichier Simulation below does the same with the
          // simulation directory and the simulations root.
          if (repSimulateur.equals("")) { 
            fsimu = new File(Pref.getRepSimulateurs());
          }
          else {
            fsimu = new File(repSimulateur);
          }
          gestionSimu.ouvreFichierBD(fsimu);
        }
      };

    AbstractAction ficSorties = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          String repSimulation =  gestionSimu.getRepSimulation();
          if (Pref.isDebug()) {
            System.out.println("Pref.getRepSimulations() -> " + Pref.getRepSimulations());
          }
          if (Pref.isDebug()) {
            System.out.println("repSimulation = " + repSimulation);
          }

          File fsorties;
          if (repSimulation.equals("")) { 
            fsorties = new File(Pref.getRepSimulations());
          }
          else {
            fsorties = new File(repSimulation);
          }
          gestionSimu.ouvreFichierBD(fsorties);
        }
      };

    // Creation du menu "Sorties"
    //=============================================================

    JMenu menuSorties = new JMenu(Text.getText("m_sorties"));
    menuBar.add(menuSorties);
    // These two labels are literal strings rather than Text keys, so they do not change with the
    // selected language.
    new SoMenuItem(ficSimu,menuSorties,"Fichier Simulateur");
    new SoMenuItem(ficSorties,menuSorties,"Fichier Simulation");
  }

  // Creation du menu "Simulateur"
  private void menuSimulateur()
  {
    // Creation du menu de simulateur
    //=============================================================
	
    menuSimulateur = new JMenu(Text.getText("m_simulateur"));
    menuBar.add(menuSimulateur);

    // The first two actions display the current simulation's element list and reference
    // parameters, so they need a current simulation; enableSimulateurItems is used to turn them
    // off when none exists.
    AbstractAction elemSimu = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          gestionSimu.getSimulation().getElementsSimu().displayAllElements();
        }
      };
    AbstractAction paramSimu = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          gestionSimu.getSimulation().getParametreRef().displayAllElements();
        }
      };
    AbstractAction solfege = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {

          // Lance Solfege sur le simulateur courant
          String nomSimulateur = gestionSimu.getNomSimulateur(); 
          if (Pref.isDebug()) {
            System.out.println("Solfege : " + nomSimulateur);
          }
          // The option string defaults to -CDr and becomes -Dr when Pref.moteur equals the engine
          // name tested next; it is passed with the current simulator name to Utils.lanceSolfege.
          String optionSolfege = "-CDr";
          if (Pref.moteur.equals("BASIC DIESE")) {
            optionSolfege = "-Dr";
          }
          Utils.lanceSolfege(nomSimulateur, optionSolfege);
        }
      };

    // Stored in fields so enableSimulateurItems can reach them; every rebuild replaces them, so
    // disabling must be repeated after a rebuild, as main and fermerSimulation do.
    miElemSimu = new SoMenuItem(elemSimu, menuSimulateur,
                                Text.getText ("DEBUG_elemSimu"));
    miParamRef = new SoMenuItem(paramSimu, menuSimulateur,
                                Text.getText("DEBUG_paramRef"));
    miSolfege = new SoMenuItem(solfege, menuSimulateur,
                               Text.getText("DEBUG_solfege"));

  }


  private void enableSimulateurItems(boolean enable) {
    // Toggles the three Simulateur items together; the fields are set once the constructor has
    // built the menu bar.
    miElemSimu.setEnabled(enable);
    miParamRef.setEnabled(enable);
    miSolfege.setEnabled(enable);
  }

  // Creation du menu "Options"
  private void menuOptions() 
  {
    AbstractAction preferences = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          choixPreferences();
        }
      };	
 	
    // Creation du menu "Options"
    //=============================================================
    this.menuOptions = new JMenu(Text.getText("m_options"));
    menuBar.add(menuOptions);
    SoMenuItem preferencess = new SoMenuItem(preferences, menuOptions,
                                             Text.getText("m_preferences"));

    // In debug mode a separator and the simulation-name diagnostic item are appended after
    // Preferences.
    if (Pref.isDebug()) { 
      addItemsOptions();
    }

  }


  public void removeItemsOptions() {
    // Removes items from the last index down to index 1, so only the first entry, Preferences,
    // remains; e.g. with three items it removes index 2 then index 1.
    for (int i=(menuOptions.getItemCount()-1);  i>0; i--) {
      menuOptions.remove(i);
    }
  }

  public void addItemsOptions() {

    // Prints the current simulation name, its directory and the raw state number (0 to 3) to
    // standard output.
    AbstractAction nomSimulation = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          System.out.println("nomSimulation : " + gestionSimu.getNomSimulation());
          System.out.println("repSimulation : " + gestionSimu.getRepSimulation());
          System.out.println("etatSimu      : " + etatSimu);
        }
      };

    AbstractAction paramSimu = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          gestionSimu.getSimulation().getParametreSimu().displayAllElements();
        }
      };
 	
    AbstractAction outputSpecs = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          gestionSimu.getSimulation().getOutputSpecs().displayAllElements();
        }
      };
 	
    AbstractAction descSpecs = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          gestionSimu.getSimulation().getOutputSpecs().displayAllDescriptorSave();
        }
      };

    AbstractAction structSpecs = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          gestionSimu.getSimulation().getOutputSpecs().displayAllStructureSave();
        }
      };

    AbstractAction creatDateSpecs = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          gestionSimu.getSimulation().getOutputSpecs().displayAllCreatDateSave();
        }
      };

    AbstractAction descPostSpecs = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          gestionSimu.getSimulation().getOutputSpecs().displayAllDescriptorPlot();
        }
      };

    AbstractAction descHistoSpecs = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          gestionSimu.getSimulation().getOutputSpecs().displayAllDescriptorRecord();
        }
      };

    AbstractAction procPostSpecs = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          gestionSimu.getSimulation().getOutputSpecs().displayAllProcessSave();
        }
      };

    AbstractAction eventPostSpecs = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          gestionSimu.getSimulation().getOutputSpecs().displayAllEventSave();
        }
      };

 	
    menuOptions.addSeparator();

    // Only the name diagnostic is attached to the Options menu here.
    new SoMenuItem(nomSimulation, menuOptions,
                   Text.getText("DEBUG_nomSimulation"));
  }

  // Creation du menu "Aide"
  private void menuAide() 
  {
    AbstractAction aideSimulateur = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          aide();
        }
      };

    AbstractAction infoSys = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
          infoSysteme();
        }
      };
 	
    // Creation du menu "Aide"
    //=============================================================
    JMenu help = new JMenu(Text.getText("m_aide"));
    menuBar.add(help);

    new SoMenuItem(aideSimulateur, help, Text.getText("m_doc"));
    help.addSeparator();
    new SoMenuItem(infoSys, help, Text.getText("m_infoSyst"));
  }
	
  // Selection d'une simulation dans le fenetre d'ouverture de fichier 
  // et chargement des fichiers associes
  private void ouvrirSimulation()
  {
    if (Pref.isDebug()) {
      System.out.println("ouvrirSimulation()");
    }

    // The manager is asked to locate a simulation of any suffix using the given text keys, and
    // reports success through its selectionOk field; the chosen name is then read with
    // getNomSimulation.
    gestionSimu.localiseSimulationBD("GS_choixSimuOuvrir","b_ouvrir","any");
    if (gestionSimu.selectionOk) {
      // A name already in the loaded list is not reopened; the test compares file names only, so
      // two simulations with the same name in different directories count as the same one.
      boolean dejaCharge = false;
      Vector vec = gestionSimu.getSimulations();
      int taille = vec.size();
      String nomSim = gestionSimu.getNomSimulation();
      for (int i=0; i< taille; i++) {
        if (((Simulation) vec.elementAt(i)).getNom().equals(nomSim) ) {
          dejaCharge = true;
          break;
        }
      }
      if (dejaCharge == false) {
        // A new simulation is opened and the move to SIMU_OUVERT rebuilds the menus, adding it to
        // the Simulations menu and the title.
        gestionSimu.ouvreSimulation(gestionSimu.getNomSimulation());
        setEtatSimu(SIMU_OUVERT); 
      } else {
        JOptionPane.showMessageDialog(null, 
                                      nomSim + " " + Text.getText("GS_alreadyLoadedExpl"),
                                      Text.getText("GS_alreadyLoaded"),
                                      JOptionPane.WARNING_MESSAGE);
        // la simulation courante reste en vigueur
        gestionSimu.shiftSimulation(gestionSimu.getSimulation());
      }
    }
  }

  // Enregistrement dans les differents fichiers
  private void enregistrerSimulation() {
    if (Pref.isDebug()) {
      System.out.println("enregistrerSimulation ()");
    }
    if (getEtatSimu() == SIMU_AUCUN) return;

    // Opened and modified states both save and return to SIMU_OUVERT; only SIMU_NOUVEAU reaches
    // the no-modification warning, since SIMU_AUCUN returned above.
    if ((getEtatSimu() == SIMU_MODIFIE) || 
        (getEtatSimu() == SIMU_OUVERT))  {
      // Sauvegarde de la simulation
      gestionSimu.enregistreSimulationCourante();
      // Reinitialisation de l'etat d'enregistrement
      setEtatSimu(SIMU_OUVERT);
    } else {	
      // Message indiquant qu'il n'y a aucune modification a sauvegarder
      JOptionPane.showMessageDialog(this, 
                                    Text.getText("GEN_aucuneModif"),
                                    Text.getText("ERREUR_attention"), 
                                    JOptionPane.WARNING_MESSAGE);
    }
  }
  
  // Enregistrement de la simulation courante sous un autre nom 
  private void enregSousSimulation() {
    if (Pref.isDebug()) {
      System.out.println("enregSousSimulation ()");
    }
    if (getEtatSimu() == SIMU_AUCUN) return;
    if(Pref.isDebug()) {
      System.out.println("Nb Fenetres Ouvertes : " + getNbFenetreOuverte());
    }
    // Impossible d'enregistrer sous tant qu'une fenetre est ouverte
    if (getNbFenetreOuverte() > 1) {
      JOptionPane.showMessageDialog(this, 
                                    Text.getText("GEN_fenetreOuv"),
                                    Text.getText("ERREUR_attention"), 
                                    JOptionPane.WARNING_MESSAGE);      
      return;
    }
    // The target is chosen with the current simulation's suffix; the copy is made before it is
    // saved, and both run only when the selection succeeded.
    gestionSimu.localiseSimulationBD("GS_choixSimuEnreg",
        "b_enreg", gestionSimu.getSimulation().getSuffixe());
    if (gestionSimu.selectionOk) {
      Simulation sim_actu = gestionSimu.getSimulation();      
      // Duplication de la simulation courante
      gestionSimu.creeCopySimulation(sim_actu);
      // sauvegarde de la simulation
      gestionSimu.enregistreSimulationCourante();
      // Reconstruction des menus
      setEtatSimu(SIMU_NOUVEAU);
      setEtatSimu(SIMU_OUVERT);
    }
  }

  // Enregistrement de la simulation courante sous un autre nom (simulation delta)
  private void enregSousSimulationDelta() {
    if (Pref.isDebug()) {
      System.out.println("enregSousSimulationDelta ()");
    }
    if (getEtatSimu() == SIMU_AUCUN) return;
    if (Pref.isDebug()) {
      System.out.println("Nb Fenetres Ouvertes : " + getNbFenetreOuverte());
    }

    // Impossible d'enregistrer sous tant qu'une fenetre est ouverte
    if (getNbFenetreOuverte() > 1) {
      JOptionPane.showMessageDialog(this, 
                                    Text.getText("GEN_fenetreOuv"),
                                    Text.getText("ERREUR_attention"), 
                                    JOptionPane.WARNING_MESSAGE);      
      return;
    }
    // Same sequence as enregSousSimulation, but the target is located with
    // localiseSimulationDeltaBD, which takes no suffix argument.
    gestionSimu.localiseSimulationDeltaBD("GS_choixSimuEnreg", "b_enreg");
    if (gestionSimu.selectionOk) {
      Simulation sim_actu = gestionSimu.getSimulation();      
      // Duplication de la simulation courante
      gestionSimu.creeCopySimulation(sim_actu);
      // sauvegarde de la simulation
      gestionSimu.enregistreSimulationCourante();
      // Reconstruction des menus
      setEtatSimu(SIMU_NOUVEAU);
      setEtatSimu(SIMU_OUVERT);
    }
  }

  // Creation d'un projet de simulation
  private void nouvelleSimulation(String suffixe) 
  {
    if (Pref.isDebug()) {
      System.out.println("nouvelleSimulation"  + suffixe);
    }
    // A created simulation starts empty and is saved at once; the state becomes SIMU_NOUVEAU, in
    // which Enregistrer shows the no-modification warning until something marks it modified.
    gestionSimu.localiseSimulationBD("GS_choixSimuCreer", "b_creer", suffixe);
    if (gestionSimu.selectionOk) {
      gestionSimu.creeVoidSimulation();
      gestionSimu.enregistreSimulationCourante();
      setEtatSimu(SIMU_NOUVEAU);
    }
  }

  // Ferme la simulation courante sans enregistrer 
  private void fermerSimulation() 
  {
    if (Pref.isDebug()) {
      System.out.println("fermerSimulation()");
    }
    // Only a modified current simulation asks for confirmation; after closing, an empty list
    // returns the window to SIMU_AUCUN with the Simulateur items disabled, otherwise the two-step
    // state change rebuilds the menus for the manager's current simulation.
    if (gestionSimu.getSimulation().isModified()) {
      if (confirmeFermeSimuCourante())	{
        gestionSimu.fermeSimulationCourante();
        if (gestionSimu.getSimulations().size() == 0) {
          setEtatSimu(SIMU_AUCUN);
          enableSimulateurItems(false);
        }
        else {
          setEtatSimu(SIMU_NOUVEAU);
          setEtatSimu(SIMU_OUVERT);
        }
      }
    } else {
      gestionSimu.fermeSimulationCourante();
      if (gestionSimu.getSimulations().size() == 0) {
        setEtatSimu(SIMU_AUCUN);
        enableSimulateurItems(false);
      }
      else {
        setEtatSimu(SIMU_NOUVEAU);
        setEtatSimu(SIMU_OUVERT);
      }
    }
  }

  // Fermeture de l'application
  private void quitterSimulation()
  {
    if (Pref.isDebug()) {
      System.out.println("quitterSimulation()");
    }
    // Une des simulations chargees a-t-elle ete modifiee ?
    boolean modifiee = false;
    // Checks the isModified flag of every loaded simulation rather than the window state; one
    // modified simulation is enough to ask, and declining returns without exiting.
    Vector vec = gestionSimu.getSimulations();
    for (int i=0; i< vec.size(); i++) {
      if (((Simulation) vec.elementAt(i)).isModified()) modifiee = true;
    }
    if (modifiee) {
      if (confirmeQuitAvecSimuModif())	{
        // System.exit ends the JVM, which also stops the language timer.
        dispose();
        System.exit(0);	
      }
    } 
    else {
      dispose();
      System.exit(0);
    }
  }

  // Lance l'aide dans un navigateur	
  private void aide() 
  {
    // The help path is the documentation directory from the preferences joined with fileAide, e.g.
    // <doc>/Doc.html.
    String fichierAide = Pref.getRepDoc() + File.separator + fileAide;
    if (Pref.isDebug()) {
      System.out.println("aide() : " + fichierAide);
    }

    Utils.lanceAide(fichierAide);
  }
	
  // Ouvre la fenetre d'information du systeme
  private void infoSysteme()       
  {
    if (Pref.isDebug()) {
      System.out.println("info ()");
    }

    new FenetreInfoSyst();
  }
			
  // Lance le dialogue de choix de preferences utilisateur
  private void choixPreferences()
  {
    // Language changes made in the dialog are not handled here; the timer picks them up on its
    // next tick.
    if (Pref.isDebug()) {
      System.out.println("choixPreferences ()");
    }

    // Autorisation de selectionner le moteur d'execution que si
    // aucune simulation n'est ouverte
    if (getEtatSimu() == SIMU_AUCUN)
      pref.dialoguePreferences(true);
    else
      pref.dialoguePreferences(false);
  }
			
  // Indique que l'etat de la simulation courante a ete modifie
  // et qu'il y a donc lieu d'enregistrer la modification
  public static void setEtatSimuModifie() 
  {
    // Static, so it can be called without a window reference; it sets the state field without
    // rebuilding menus or title, and flags the current simulation that quitterSimulation and
    // fermerSimulation later check through isModified.
    etatSimu = SIMU_MODIFIE; 
    gestionSimu.getSimulation().setModified(true);
  } 

  // Met a jour l'etat, les menus et le titre du projet en cours
  private void setEtatSimu(int nouvelEtatSimu) {
    if (Pref.isDebug()) {
      System.out.println("setEtatSimu de " + etatSimu + " a " + nouvelEtatSimu);
    }
    // A rebuild happens on any change of value, on any call from SIMU_AUCUN or SIMU_NOUVEAU, and
    // on any call to SIMU_OUVERT; the only call that does nothing is SIMU_MODIFIE to SIMU_MODIFIE,
    // while SIMU_OUVERT to SIMU_OUVERT still rebuilds.
    if ((etatSimu != nouvelEtatSimu) || (etatSimu == SIMU_AUCUN)
        || (etatSimu == SIMU_NOUVEAU) ||
        (nouvelEtatSimu ==  SIMU_OUVERT)
        ) {
      // The state is stored before barreDeMenu runs because the menu builders read getEtatSimu to
      // decide which menus and items to create.
      etatSimu = nouvelEtatSimu;
      menuBar.removeAll();
      // Reconstruction des menus en fonction des elements
      // actifs ou inactifs
      if (etatSimu == SIMU_AUCUN) {
        barreDeMenu(false);
      }
      else {
        // Any state other than SIMU_AUCUN needs a current simulation, whose suffix decides whether
        // the delta save-as entry is built.
        if (gestionSimu.getSimulation().getNom().endsWith(".s1")) {
          barreDeMenu(true);
        } else {
          barreDeMenu(false);
        }  
      }
      if (etatSimu == SIMU_AUCUN)  {
        setTitle(Text.getText("GEN_TitreGeneral")); 

      } else {  
        setTitle(gestionSimu.getNomSimulateur() + "   -   " + gestionSimu.getNomSimulation()); 
      }
      // validate lays out the replaced menu bar, and the location is reset to the same 10,100 used
      // at construction.
      validate();
      setLocation(10,100);
      repaint();
    }
  }

  // Retourne l'etat de la simulation courante
  private int getEtatSimu() 
  {
    return etatSimu;
  }

  // Message indiquant a l'utilisateur s'il est sur de sa commande
  private boolean confirmeFermeSimuCourante()
  {
    Object[] options =
      {
        Text.getText("GEN_ouiQuit"), 
        Text.getText("GEN_nonQuit")
      };

    // The default button is the second ("no") option; only index 0, the first option, returns
    // true, so closing the dialog (CLOSED_OPTION, -1) counts as no.
    int reponse = JOptionPane.showOptionDialog(this,
                                               Text.getText("GEN_ddeConfFerm"), 
                                               Text.getText("GEN_question") , 
                                               JOptionPane.YES_NO_OPTION,
                                               JOptionPane.QUESTION_MESSAGE, 
                                               null, options, options[1]);
    if (reponse != 0)
      return false;
    else
      return true;
  }

  // Message indiquant a l'utilisateur qu'il est sur de vouloir quitter
  private boolean confirmeQuitAvecSimuModif()
  {
    Object[] options =
      {
        Text.getText("GEN_ouiQuit"), 
        Text.getText("GEN_nonQuit")
      };

    // Same yes/no rule as confirmeFermeSimuCourante: only the first option confirms quitting.
    int reponse = JOptionPane.showOptionDialog(this,
                                               Text.getText("GEN_ddeConfQuit"), 
                                               Text.getText("GEN_question") , 
                                               JOptionPane.YES_NO_OPTION,
                                               JOptionPane.QUESTION_MESSAGE, 
                                               null, options, options[1]);
    if (reponse != 0)
      return false;
    else
      return true;
  }
    
  // Recherche en largeur du chemin d'un fichier sous un repertoire
  public static String myGetPath(String root, String file) {
    // Breadth-first search under root for an entry whose path ends with separator plus file,
    // returning the first match's path or "" when there is none; e.g. with root/a.sim and
    // root/x/a.sim it returns root/a.sim.
    String str = root;
    String nom="";
    // Fifo des repertoires a visiter
    Vector fifo = new Vector();
    
    // le contenu du repertoire courant dans le scan
    File[] contenu;
    
    // find stays true while searching; it turns false on a match and when the queue is exhausted,
    // and nom then holds the result.
    boolean find  = true;
    
    // l'objet fileEntry courant parmi le contenu
    File fileEntry;
    
    // Extraction du contenu du repertoire racine
    contenu =  new File(str).listFiles();
    // Scan du contenu du repertoire....
    for (int i=0; i < contenu.length && find; i++)      {
      fileEntry = contenu[i];
      // Trouve --> location et fin de l'exploration
      if ((fileEntry.getPath()).endsWith(File.separator + file)) {
        find = false;
        nom = fileEntry.getPath();
      }
      // In the root scan a directory is queued even when its own name matched; in the queue scan
      // below only non-matching directories are queued.
      if (fileEntry.isDirectory()) 
        {
          fifo.add(fileEntry);
        }
    }
    // Aucun sous-repertoire a explorer
    if (fifo.size() == 0) {
      // With no subdirectory under the root, the while loop is skipped and nom keeps the root-scan
      // result, possibly "".
      find = false;
    }
    
    // indice du repertoire courant dans la fifo
    int updf_Fifo = 0;
    
    // Non trouve : scan des repertoires de la fifo
    while (find)
      {
        // updf_Fifo indexes the next directory to scan; the queue only grows, so visited entries
        // stay in it and the index marks how far the scan has reached.
        contenu =  new File(((File) fifo.elementAt(updf_Fifo))
                            .getPath()).listFiles();
        
        // Among matches at the same depth, the one returned depends on the order of listFiles,
        // which the platform does not guarantee.
        for (int i=0; i < contenu.length && find; i++)
          {
            fileEntry = contenu[i];
            if ( (fileEntry.getPath()).endsWith(File.separator +file))  {
              find = false;
              nom = fileEntry.getPath();
            }   
            else {
              if (fileEntry.isDirectory()) {
                fifo.add(fileEntry);
              }
            }
          }
        // After a whole directory without a match the search moves to the next queued one;
        // reaching the end of the queue ends the search with "".
        if (find)
          {
            // Le repertoire courant est traite on passe au suivant
            updf_Fifo++;
            if (updf_Fifo >= fifo.size()){
              find = false;
              nom = "";
            }
          }
      }
    
    return nom;
  }



  /**
   * Lancement de l'application
   */  
  public static void main(String[] args)
  {
    // No argument opens an empty window and disables the Simulateur items, since there is no
    // current simulation.
    if (args.length == 0) {
      // Lancement de la fenetre sans simulation
      IHM ihm = new IHM(); 
      ihm.enableSimulateurItems(false);
    }
    else if (args.length == 1)   {
      // options -pref et -help
      if (args[0].startsWith("-h")) {
        // Any argument starting with -h, such as -h or -help, prints this usage text and exits.
        System.out.println("\nusages  : java -jar midiese.jar -pref &");
        System.out.println("          -> affichage des preferences en vigueur");
        System.out.println("");
        System.out.println("ou      : java -jar midiese.jar &");
        System.out.println("");
        System.out.println("ou      : java -jar midiese.jar <simulation> &");
        System.out.println("");
        System.out.println("exemples valides pour <simulation> :");
        System.out.println("  ~/DIESE/SIM/bdiese/Carrefour/test/sim1.s1");
        System.out.println("  ../SIM/bdiese/Carrefour/test/sim1.s1");
        System.out.println("  'Z:\\DIESE\\SIM\\bdiese\\Carrefour\\test\\sim1.s1'");
        System.out.println("  'C:\\Documents and Settings\\DIESE\\SIM\\bdiese\\Carrefour\\test\\sim1.s1\"");
        System.out.println("  'C:\\cygwin\\home\\usager\\APPLIS_DIESE\\SIM\\bdiese\\Carrefour\\test\\sim1.s1\"");
        System.out.println("");
        System.exit(0);
      }
      else if (args[0].equals("-pref")) {
        // -pref builds Pref with no owner window and exits; the usage text describes this as
        // showing the preferences in effect.
        Pref pref = new Pref(null);
        System.exit(0);
      }
      // Une unique simulation est ouverte 
      else {
        // Any other single argument is taken as a simulation path; two or more arguments match no
        // branch and start nothing.
        IHM ihm = new IHM(args[0]); 
        ihm.enableSimulateurItems(true);
      }
    }
  }
  
}
