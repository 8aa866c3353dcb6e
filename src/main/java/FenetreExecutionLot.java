import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

// Classe .FenetreExecutionLot 
//-----------------------------
//  classe permettant l'execution en lot d'un plan de simulation.
//
public class FenetreExecutionLot extends Fenetre 
{ 
  // -----------
  // Attributs . 
  // -----------
    private FenetreExecutionLot masterFEL;  
    // Lien sur le mecanisme d'execution 

    protected String module;
    protected Simulation managedSim;

  // ... sous-containers ...
    protected JPanel panelBar = new JPanel();
    protected JPanel panelBt = new JPanel();
    protected JPanel panelLabel = new JPanel();
  
  // ... boutons ...
    protected JButton b_quit = new JButton( Text.getText("b_quitter"));
    protected JButton b_raz = new JButton( Text.getText("b_raz"));
    protected JButton b_lanc = new JButton( Text.getText("b_lancer"));
  
  // ... labels ...
    protected JLabel nomSimTitre = new JLabel( Text.getText("FEL_nomSimu"));
    protected JLabel nomSimVal = new JLabel("");
    protected JLabel nbRunTitre = new JLabel( Text.getText("FEL_nbRun"));
    protected JLabel nbRunVal = new JLabel("");   

  // ... barre de progression ...
    protected JProgressBar progressBar;

  // ... compteurs ...
    protected int nbRunTotal = 0;

    protected PipeLine pipeLine;                // Reseau de liens avec le simulateur

    protected MessageReceiverThread messageReceiver;   // Thread recepteur de log, d'erreur, etc...
    protected PlanLoopThread planLoop;                 // Thread boucle executant une simulation N fois
    protected DeltaLoopThread deltaLoop;               // Thread boucle executant une simulation N fois

    protected String textErrorFromMessageReceiver="";  // Recup. eventuelle d'un message d'erreur
    /**
     * Set by the receiver on an ERROR line and by CreateProcess on a failed start. The loop
     * threads test it after each run.
     */
    protected boolean errorOccurredInMessageReceiver=false;  // Synchro. de la recup.
    protected boolean finBoucle=false;                       // Synchro. de la fin de boucle
    /**
     * Handshake between the loop thread and the receiver. True while the receiver reads the
     * current run, false while the loop thread may start the next one. The methods above use
     * notify, so only these two threads should wait on this window's monitor.
     */
    protected boolean ecouteEnCours=false;                   // Synchro. : vrai quand c'est a l'ecoute des messages de travailler

    private String     simuShortName = "";     // Nom court du plan en cours
    protected int      simuCount = 0;          // Compteur de s-fichiers du plan en cours
    protected int      simuTotalCount = 0;     // Compteur de s-fichiers fenetre en cours

  // ... noms des fichiers ...
    protected String   simuPar;                // Nom du fichier .par
    protected String   simuSim;                // Nom du fichier .sim
    protected String   simuSor;                // Nom du fichier .osp
    protected String   simuStr;                // Nom du fichier .str
    protected String   simuDir;                // Nom du fichier .dir

    protected SpecifPlan  specifPlan;          // Specif. plan de simulation en cours
    protected Vector      progPlan;            // Vecteur du plan de simulation en cours

    protected SpecifDelta specifDelta;         // Specif. delta de simulation en cours
    protected Vector      progDelta;           // Vecteur du delta de simulation en cours

  /**
   * Me met en attente du message 
   */
    public synchronized void  inhiberEcouteMessages(String raison) {
        // Called once by the receiver before its read loop, so it reads nothing until the loop
        // thread has started a process and sent its first command. An interrupt ends the wait
        // early with the flag unchanged.
        try {
            while (!ecouteEnCours) wait();
        } catch( InterruptedException e ){}
    }

  /**
   * Me reveille dans le cas de reception d'un message 
   */
    public synchronized void  demarrerEcouteMessages(String raison) {
        // Used at the end of a batch: finBoucle is already true, so the woken receiver leaves its
        // loop instead of reading again.
        ecouteEnCours = true;
        notify();
    }

  /**
   * Me reveille la boucle for et je m'ensomeille de nouveau 
   */
    public synchronized void  continuerIterSimulationsEtInhiberEcouteMessages(String raison) {
        // Receiver side, after FIN MAIN or ERROR: hands control back to the loop thread, then
        // sleeps until the next run is started or the batch ends.
        ecouteEnCours = false;
        notify();
        try {
            while (!ecouteEnCours) wait();
        } catch( InterruptedException e ){}
    }

  /**
   * Je reveille l'ecoute de message me mets en attente 
   */
    public synchronized void  demarrerEcouteMessagesEtInhiberIterSimulations(String raison) {
        // Loop side, after a process is started and sent its first command: lets the receiver read
        // that run, then sleeps until the receiver reports FIN MAIN or ERROR.
        ecouteEnCours = true;
        notify();
        try {
            while (ecouteEnCours) wait();
        } catch( InterruptedException e ){}
    }


    
  // -------------------
  // Constructeur .    . 
  // ------------------- 
    FenetreExecutionLot (Simulation managedSim, String variante) 
    {
        if (Pref.isDebug()) {
            System.out.println("Const. FenetreExecutionLot() "+managedSim.getNom());
        }
    
        // Kept so the anonymous listeners can pass this window to the pipe and the threads, since
        // this inside a listener is the listener itself.
        masterFEL=this;
        this.managedSim=managedSim;
        if (variante.equals("swig")) {
            module = IHM.nomMainSWIGIHM;
        } else {
            if (IHM.systeme.startsWith("Windows")) {
                module = IHM.nomMainIHM_Windows;
            } else {
                module = IHM.nomMainIHM;
            }
        }
        if (Pref.isDebug()) {
            System.out.println("Const. FenetreExecutionLot() "+module);
        }

        // ... SimulationPlan
    
        switch ( this.managedSim.getType() ) {
            // Only type 2 fills progPlan and only type 3 fills specifDelta. The ".s3" name test
            // further down must agree with this type, or the total is read from a null field.
            case 2 :   // ===//===  Lot de simulations  ===//===

                specifPlan = this.managedSim.getSpecifPlan();
                progPlan = specifPlan.getVecteur();
                break;
        
          // ... SimulationDelta ...
            case 3 :   // ===//===  Recherche dichotomique de saut (delta)  ===//===

                specifDelta = this.managedSim.getSpecifDelta();
                progDelta = specifDelta.getVecteur();
                break;
        
            default :
                if (Pref.isDebug()) {
                    System.out.println("\t\t.FenetreExecutionLot(KO)");
                }
        }

    // ...  AFFICHAGE  ...  
  
    // ... sous-container A [boutons d'action] ...
        panelBt = new JPanel ();
        gb = new GridBagLayout ();
        c  = new GridBagConstraints ();
        panelBt.setLayout (gb);
        panelBt.setBorder (BorderFactory.createEtchedBorder ()); 
        Insets insets = new Insets(5, 0, 5, 0);

        Utils.definitCtr (c, panelBt, gb);
            Utils.constCtr (new JLabel(), insets,   0, 0,  1, 1,   1, 0, "HORIZONTAL", "CENTER"); 
            Utils.constCtr( b_quit,       insets,   1, 0,  1, 1,   5, 0, "HORIZONTAL", "CENTER"); 
            Utils.constCtr (new JLabel(), insets,   2, 0,  1, 1,   1, 0, "HORIZONTAL", "CENTER");
            Utils.constCtr( b_lanc,       insets,   3, 0,  1, 1,   5, 0, "HORIZONTAL", "CENTER");
            Utils.constCtr (new JLabel(), insets,   4, 0,  1, 1,   1, 0, "HORIZONTAL", "CENTER");
            Utils.constCtr( b_raz,        insets,   5, 0,  1, 1,   5, 0, "HORIZONTAL", "CENTER"); 
            Utils.constCtr (new JLabel(), insets,   6, 0,  1, 1,   1, 0, "HORIZONTAL", "CENTER");  
            

        actionBoutonRaz();
        actionBoutonLanc();
        actionBoutonAnnul();

    
    // ... sous-container B [labels affichage Nom lot et nb. execution en cours ...
        gb = new GridBagLayout ();
        c  = new GridBagConstraints ();
        panelLabel.setLayout (gb);
        panelLabel.setBorder (BorderFactory.createEtchedBorder ()); 

        Utils.definitCtr (c, panelLabel, gb);
            Utils.constCtr( nomSimTitre,   0, 0,   1, 1,  1, 0, "HORIZONTAL", "WEST"); 
            nomSimVal.setText("");
            Utils.constCtr( nomSimVal,     1, 0,   1, 1,  1, 0, "HORIZONTAL", "WEST"); 
            Utils.constCtr( nbRunTitre,    2, 0,   1, 1,  1, 0, "HORIZONTAL", "WEST"); 
            Utils.constCtr( nbRunVal,      3, 0,   1, 1,  1, 0, "HORIZONTAL", "WEST");  


    // ... sous-container C [barre de progression de run] ...
        progressBar = new JProgressBar();
        progressBar.setStringPainted(true); 
            
        panelBar = new JPanel ();
        gb = new GridBagLayout ();
        c  = new GridBagConstraints ();
        panelBar.setLayout (gb);
        panelBar.setBorder (BorderFactory.createEtchedBorder ()); 

        Utils.definitCtr (c, panelBar, gb);
            Utils.constCtr( progressBar,     2, 0,   1, 30,  3, 0, "HORIZONTAL", "CENTER"); 

       
    // ... assemblage des sous-containers dans la fenetre ...
        gb = new GridBagLayout ();
        c  = new GridBagConstraints ();
        cp  = getContentPane ();

        Utils.definitCtr (c, cp, gb);
            int ligne = 0;
            Utils.constCtr( panelLabel,       0, ligne, 1, 1, 100, 50, "BOTH", "CENTER");
            ligne++; 
            Utils.constCtr( panelBar,         0, ligne, 1, 1, 100, 50, "BOTH", "CENTER");
            ligne++; 
            Utils.constCtr( panelBt,          0, ligne, 1, 1, 100, 50, "BOTH", "CENTER");

        addWindowListener( new WindowAdapter() 
        { 
            public void windowClosing( WindowEvent e ) 
            {  
                quitte ();
            } 
        } );

    // ... calcul du nombre total d'executions ...
        if ( IHM.gestionSimu.getNomSimulation().endsWith(".s3") ) {
            nbRunTotal = specifDelta.nbIteration();
         
            progressBar.setMinimum(0);
            // nbRunTotal/nbRunTotal is 1 for any positive total, so the maximum is 100 and the bar
            // works in percent, like the values refreshBarre sets. A total of 0 throws
            // ArithmeticException.
            progressBar.setMaximum( nbRunTotal/nbRunTotal * 100);
          
            refreshBarre( 0, "");

        } else {

             nbRunTotal = 0;

            int nbPlans = progPlan.size();

            // With an empty plan the window is closed, and the constructor returns before the
            // title, layout and pack below.
            if ( progPlan.size() <= 0) {
                JOptionPane.showMessageDialog(null, Text.getText("FEL_aucuneSimu"), 
                                                    Text.getText("FEL_vide"), JOptionPane.WARNING_MESSAGE);
                quitte ();
                return;
            }

            for ( int indice=0; indice < nbPlans; indice++) {
                // Each plan entry is a Vector whose element 1 is the iteration count as a String.
                // A non-numeric value throws NumberFormatException. Example: counts "3" and "5"
                // give nbRunTotal 8.
                int nbIter = Integer.parseInt((String) ((Vector)progPlan.elementAt(indice)).elementAt(1));
                if (Pref.isDebug()) System.out.println("\t.pour simulation "+(indice+1)+", nb itération = "+nbIter);
                nbRunTotal += nbIter;
            }

            progressBar.setMinimum(0);
            // Same percent maximum. Here the total is still 0 when every entry has 0 iterations,
            // which throws ArithmeticException.
            progressBar.setMaximum( nbRunTotal/nbRunTotal * 100) ;   
          
            refreshBarre( 0, "");
        }

    // ...  CREATION DE LA FENETRE  ...  
        setTitle (Text.getText("FEL_titre") + " : " + module +" - " + this.managedSim.getNom());
        cp.setLayout (gb);
        setCoefficient (2.2, 1.0); // coeff. de reduction sur position des fenetres
        afficheFenetre ();
        pack();
    }

  // --------
  // Methode
  // -------- 
  /**
   * [Private]
   * Quitte proprement la fenetre
   *
   */
     private void quitte() {

        // The receiver sees this only when it next tests its loop condition. No waiting thread is
        // woken here.
        finBoucle=true;
    
        fermeFenetre();
    }

  // ---------------------------------
  // Methode privee : actionBoutonAnnul
  // --------------------------------- 
  /**
   * [Private] :
   * Fermeture de la fenetre
   */
    private void actionBoutonAnnul() {

        b_quit.addActionListener (new ActionListener () 
            {
                public void actionPerformed (ActionEvent e) 
                {
                    if (Pref.isDebug()) System.out.println ("Bouton[Quit] ... "+managedSim.getNom());
                    quitte();
                }
            }
        );
    }

  /**
   * Met a jour le nom du lot, le compteur d'execution et la barre de progression.
   *
   */
    protected void refreshBarre(int nbFait, String nomSim) {

        // Called with 0 by the constructor and the RAZ button, and after each FIN MAIN by the
        // receiver thread.
        int nbRunTotal = this.nbRunTotal;   
    
        // A count of 0 or less only resets the display; the counters of a running batch are left
        // as they are. Progress is an integer percent: 3 of 8 runs gives 300/8 = 37.
        if ( nbFait > 0) {

            // ... refresh du nom du Lot ...
            nomSimVal.setText(nomSim+"    ");
            nomSimVal.repaint(); 

            // ... refresh du nombre de fois deja execute ...
            nbRunVal.setText(nbFait+" / "+nbRunTotal);
            nbRunVal.repaint(); 

            // ... refresh de la barre de progression ...
            progressBar.setValue( nbFait*100/nbRunTotal);
            progressBar.repaint(); 

        } else {
      
            // ... RAZ du nom de la simulation ...
            nomSimVal.setText("      ");
            nomSimVal.repaint(); 

            // ... RAZ du nombre de fois deja execute ...
            nbRunVal.setText("0 / "+nbRunTotal);
            nbRunVal.repaint(); 

            // ... RAZ de la barre de progression ...
            progressBar.setValue( 0 );
            progressBar.repaint();
        }
    }

  /**
   * [Private] :
   * RAZ du compteur d'execution et de la barre de progression
   */
    private void actionBoutonRaz() {

        b_raz.addActionListener (new ActionListener () 
            {
                public void actionPerformed (ActionEvent e) 
                {
                    if (Pref.isDebug()) System.out.println ("Bouton[RAZ] ... "+managedSim.getNom());

                    // ... RAZ ...
                    refreshBarre( 0, "");
                }
            }
        );
    }

  /**
   * [Private] :
   * Execution du plan de simulation (en lot).
   */
    private void actionBoutonLanc() {

        b_lanc.addActionListener (new ActionListener () 
            {
                public void actionPerformed (ActionEvent e) 
                {
                    if (Pref.isDebug()) {
                        System.out.println("Bouton[Lance] ======== "+managedSim.getNom()+"========= nbRunTotal = "+nbRunTotal);
                    }
                
                    // A ".s3" name selects the dichotomic loop, any other name runs the plan. Each
                    // launch creates a fresh pipe and a fresh receiver.
                    if ( managedSim.getNom().endsWith(".s3") ) {

                        pipeLine = new PipeLine(masterFEL);
                        
                        errorOccurredInMessageReceiver=false;
                        // simuShortName here is the value left by the previous launch, empty at
                        // first. The loop thread sets it for the current run.
                        messageReceiver = new MessageReceiverThread(masterFEL,simuShortName);
                        
                        // Both flags must be reset before the threads start. A true finBoucle
                        // would end the receiver at once, and ecouteEnCours must be false so the
                        // receiver waits for the first run.
                        finBoucle=false;
                        ecouteEnCours=false;
                        deltaLoop = new DeltaLoopThread(masterFEL,simuShortName);

                        
                        // The receiver is started first and blocks in inhiberEcouteMessages until
                        // the loop thread has a process running.
                        messageReceiver.start();
                        deltaLoop.start();
                    
                    } else {

                        pipeLine = new PipeLine(masterFEL);
                        
                        errorOccurredInMessageReceiver=false;
                        messageReceiver = new MessageReceiverThread(masterFEL,simuShortName);
                        
                        // Same reset and start order as the delta branch.
                        finBoucle=false;
                        ecouteEnCours=false;
                        planLoop = new PlanLoopThread(masterFEL,simuShortName);

                        
                        messageReceiver.start();
                        planLoop.start();
                    }
                }
            }
        );
    }

  /**
   * Retourne le nom court du plan en cours
   */
    public String getSimuShortName() {
    
        return simuShortName;
    }

    

  // =================
  // Classe interne 1 
  // =================  
    public class PipeLine  {
     
      // Attributs privees //     
	private Process  distantProcess;		// Processus du simulateur
	FenetreExecutionLot fel;                      // Mecanisme principal de travail
	private BufferedReader in, err;			// Moyen de lire la trace d'execution ...erreur
	private BufferedWriter out;             // Moyen d'envoyer la parametrage et ordres ...
       
     // ---------------
     // Constructeur  .
     // ---------------
        PipeLine (FenetreExecutionLot fel) {
      
        if(Pref.isDebug()) System.out.println("FEL PipeLine repSimulateur : '"+IHM.gestionSimu.getRepSimulateur()+"'");
          distantProcess = null;
          this.fel=fel;

          in  = null;
          err = null;
          out = null;
        }
           
         
     // ---------------------
     // Methode CreateProcess .
     // ---------------------  
     /**
      * [Public]
      * Ouvre le tuyau de communication avec le simulateur.  
      */
        public void CreateProcess(String simuPar, String simuSim, String simuSor, String simuStr, String simuDir) {
      
            try {
              
                String repSim = IHM.gestionSimu.getRepSimulateur()+File.separator+"exec"+File.separator;
                // Requires getRepSimulateur() to begin with Pref.getRepSimulateurs(); a shorter
                // path throws StringIndexOutOfBoundsException. The result only feeds the debug
                // trace.
                String repRelatif = repSim.substring(Pref.getRepSimulateurs().length());

                if (Pref.isDebug())System.out.println("executable : '..."+repRelatif+fel.module+"'"+"   lot : '"+managedSim.getNom()+"'");
              

              // ... construction de la ligne de commande ...
                String[] commande = { repSim+fel.module, simuPar, simuSim, simuSor, simuStr, simuDir };
              
              // ... execution, apres la liberation du run precedent ; la trace d'erreur va sur la console ...
                if (distantProcess != null) PRclose();
                // The command is the executable in the exec directory followed by the five file
                // names. With standard error inherited, getErrorStream is always at end of file,
                // so err never carries simulator output.
                distantProcess = new ProcessBuilder(commande).redirectError(ProcessBuilder.Redirect.INHERIT).start();
              
                in  = new BufferedReader ( new InputStreamReader( distantProcess.getInputStream() )); 
                err = new BufferedReader ( new InputStreamReader( distantProcess.getErrorStream() )); 
                out = new BufferedWriter ( new OutputStreamWriter( distantProcess.getOutputStream() )); 
            } 
            
            catch (IOException e) {
                // A failed start is reported through the same flag as a simulator ERROR. The loop
                // thread then skips the wait, shows the message and stops the batch.
                fel.errorOccurredInMessageReceiver = true;
                fel.textErrorFromMessageReceiver = e.getMessage();
            }

        }

     
     // ------------------
     // Methode PRwrite  .
     // ------------------
     /**
      * [Public] 
      * Envoie de strings sur le tuyau de communication utilise.
      */
        public void PRwrite ( String ligne )
        {
            try {
          
                // Every command is one line. The flush sends it to the simulator now rather than
                // when the buffer fills. A failed write is only printed; callers are not told.
                out.write( ligne, 0, ligne.length() );
                out.newLine ();
                out.flush ();
            } 
          
            catch( IOException e ) {
                System.out.println("pb sur PRwrite '"+ligne+"'\n\n");
            }
        }

     
     // ------------------
     // Methode PRreadLine  .
     // ------------------
     /**
      * [Public] 
      * Lecture d'une ligne de trace d'execution du simulateur
      */    
        public String PRreadLine() 
        {
            String ligne = null;
            try {
                // in is null until CreateProcess succeeds, hence the NullPointerException branch.
                ligne = in.readLine(); 	
            } 
            catch( IOException e ) {
                System.out.println("IOException PRreadLine : '"+ligne+"'\n");
                JOptionPane.showMessageDialog (null, "Erreur, l'execution s'est arretee",
                                               "Erreur1", JOptionPane.WARNING_MESSAGE);
            }
            
            catch( NullPointerException e ){
                System.out.println("NullPointerException PRreadLine\n");
                JOptionPane.showMessageDialog (null, "Erreur, l'execution s'est arretee",
                                               "Erreur2", JOptionPane.WARNING_MESSAGE);
            } 

            // A null line means end of the simulator output or a failed read. finBoucle makes the
            // receiver leave its loop, and its length test skips the empty string.
            if(ligne != null ) {
	            return ligne.trim();
            } else {
                finBoucle=true;
                return "";
            }
        }

    // -----------------
    // Methode PRclose() 
    // -----------------
    /**
     * [Public] 
     * Fermeture du tuyau de communication entre l'IHm et l'execution de la simulation.
     */
        public void PRclose() 
        {                       
            if (Pref.isDebug()) System.out.println ("PRclose ()");   

            // Throws NullPointerException if no process was ever started. The loop threads catch
            // it around their final call.
            distantProcess.destroy();

            try {
                in.close();
                err.close();
                out.close();
            } catch (IOException e) {
                if (Pref.isDebug()) System.out.println ("ERREUR [PR-PRclose] ...");  
            }
            if (Pref.isDebug()) System.out.println ("PRclose ...");   
        }
	
    } 


    class DeltaLoopThread extends Thread 
    {
        
        String nomSimu = "";
        FenetreExecutionLot fel =null;
        
        DeltaLoopThread (FenetreExecutionLot fel, String nomSimu)     {
                this.fel=fel;
                
                //-----
                // Reception de la simulation de la fenetre maitre
                this.nomSimu=nomSimu;
                
        setPriority(Thread.MIN_PRIORITY);
        }

        public void run()  {
        
            if (Pref.isDebug()) System.out.print("\tDeltaLoopThread.run()");
        

      // ---------------------
      // Initialisation
      // ---------------------
        
          //  ... recuperation simu. OSP ...
            IHM.gestionSimu.getSimulation();
            String os = System.getProperty("os.name");
            if (Pref.isDebug()) System.out.println("\tsur " + os);
        
          //  ... remise a 0 du compte total sur cette fenetre ...
            simuTotalCount = 0;
        
            String repSimu = fel.managedSim.getRep()+File.separator;
        
            // Nom court (sans extension) du lot en cours
            simuShortName = fel.managedSim.getNom().substring(0,fel.managedSim.getNom().indexOf('.')) ;
        
          // ... cas du nouveau mecanisme d'execution ...
          //-----------------------------------------------------
            String base = repSimu+simuShortName;
            // The parameter file name is fixed and rewritten for every iteration. Example:
            // directory /d/s and name essai.s3 give /d/s/temporaire.par, /d/s/essai.sim, .osp,
            // .str and .dir. A name without '.' throws StringIndexOutOfBoundsException above.
            simuPar = repSimu + "temporaire.par";
            simuSim = base + ".sim";
            simuSor = base + ".osp";
            simuStr = base + ".str";
            simuDir = base + ".dir";
        
            // One run per iteration of the delta search. simuCount is 1-based within this batch;
            // simuTotalCount feeds the progress display. If the parameters for an iteration cannot
            // be written, the batch stops.
            for( int iter =0 ; iter< fel.nbRunTotal; iter++ ){     
                simuCount = iter+1; 
                simuTotalCount++;
                                
                //... on ecrit le fichier paramettres
                // ou simulation recherche dicho
                if(!specifDelta.ecritureParam(managedSim,simuPar,iter)){
                    JOptionPane.showMessageDialog (null, "Erreur lors de la creation du fichier intermediare",
                                               "Erreur0", JOptionPane.WARNING_MESSAGE);
                    break;
                }
                
                // ... on met en place le systeme ...
                pipeLine.CreateProcess(simuPar, simuSim, simuSor, simuStr, simuDir);  
                        
              // ... quelques initialisations necessaires de connexion, si le simulateur est lance ...
                if (!errorOccurredInMessageReceiver) {
                    // First command of each run. The loop then sleeps until the receiver reports
                    // FIN MAIN or ERROR.
                    pipeLine.PRwrite("EXEC CONTINU 0");

                    fel.demarrerEcouteMessagesEtInhiberIterSimulations("apres EXEC CONTINU");
                }

                // Tested after the wait as well as before it. It catches both a failed process
                // start and an ERROR line read by the receiver.
                if (errorOccurredInMessageReceiver) {

                    JOptionPane.showMessageDialog (null, textErrorFromMessageReceiver,
                                                   "ERREUR", JOptionPane.WARNING_MESSAGE);
                    break;
                }

            }

          //... Traitement de la FIN des simulations ...
            finBoucle=true;
            // finBoucle is set first, so the receiver woken here leaves its loop instead of
            // reading again.
            fel.demarrerEcouteMessages("APRES fin FOR");
            try { fel.pipeLine.PRclose(); } catch ( NullPointerException e) {
                System.out.println("!!! NullPointerException sur PRclose");
            }         
        }
    }
    
    class PlanLoopThread extends Thread 
    {
        String nomSimu = "";
        FenetreExecutionLot fel =null;
        
        PlanLoopThread (FenetreExecutionLot fel, String nomSimu)     {
                this.fel=fel;
                
                //-----
                // Reception de la simulation de la fenetre maitre
                this.nomSimu=nomSimu;
                
        setPriority(Thread.MIN_PRIORITY);
        }

        public void run()  {
        
            if (Pref.isDebug()) System.out.print("\tPlanLoopThread.run()");
        

      // ---------------------
      // Initialisation
      // ---------------------
        
          //  ... recuperation simu. OSP ...
            IHM.gestionSimu.getSimulation();
            String os = System.getProperty("os.name");
            if (Pref.isDebug()) System.out.println("\tsur " + os);

          //  ... remise a 0 du compte total sur cette fenetre ...
            simuTotalCount = 0;


          // =================================
          // BOUCLE DE TRAITEMENT DU PLAN ...
          // =================================

            int compte = 0;
            int numPlan = 0;

            // compte runs from 1 to nbPlans and selects entry compte-1. numPlan is only
            // incremented.
            for( int nbPlans= progPlan.size() ; compte<nbPlans; numPlan++  ) {

                compte ++;
              
                Vector entree = (Vector)progPlan.elementAt(compte-1);

              // Chemin du fichier de simulation de l'entree du plan
                String ff = (String)entree.elementAt(0) ;

              // Détermination du répertoire et du nom sans extension de ce fichier
                int lastIndex = ff.lastIndexOf(File.separator);
                // Element 0 is the path of the entry's file, with File.separator. Example:
                // /d/p/essai.s1 gives path /d/p/, chemin /d/p/essai and files essai.par, .sim,
                // .osp, .str, .dir. Without a separator, path is empty. The file name must contain
                // a '.'.
                String path = ff.substring(0, lastIndex+1);
                String fichier = ff.substring(lastIndex+1);
                String fichierSansExt = fichier.substring( 0, fichier.indexOf('.'));
                String chemin = path + fichierSansExt;
                          
              // Nom court du plan en cours
                simuShortName = fichierSansExt+".s1" ;
              
              // ... cas du nouveau mecanisme d'execution ...
                simuPar = chemin + ".par";
                simuSim = chemin + ".sim";
                simuSor = chemin + ".osp";
                simuStr = chemin + ".str";
                simuDir = chemin + ".dir";


                // Every iteration of an entry runs the simulator with the same five files.
                int nbIter = Integer.parseInt((String)entree.elementAt(1));

              // ... boucle sur le plan ...
                for( int iter=0 ; iter< nbIter; iter++ ){
                
                    simuCount = iter+1; 
                    simuTotalCount++;
                
                  // ... on met en place le systeme ...
                    pipeLine.CreateProcess(simuPar, simuSim, simuSor, simuStr, simuDir);  
                
                  // ... quelques initialisations necessaires de connexion, si le simulateur est lance ...
                    if (!errorOccurredInMessageReceiver) {
                        pipeLine.PRwrite("EXEC CONTINU 0");

                        fel.demarrerEcouteMessagesEtInhiberIterSimulations("apres EXEC CONTINU");
                    }

                    if (errorOccurredInMessageReceiver) {

                        JOptionPane.showMessageDialog (null, textErrorFromMessageReceiver,
                                                       "ERREUR", JOptionPane.WARNING_MESSAGE);
                        // Leaves only the iteration loop. The test below then leaves the plan
                        // loop.
                        break;
                    }
                }

              // ... l'ecoute des messages est arretee apres une erreur ...
                if (errorOccurredInMessageReceiver) {
                    break;
                }
            }
          
          //... Traitement de la FIN des simulations ...
            finBoucle=true;
            // Same end order as the delta loop: finBoucle first, then wake the receiver, then
            // close the pipe.
            fel.demarrerEcouteMessages("APRES fin WHILE");
            try { fel.pipeLine.PRclose(); } catch ( NullPointerException e) {
                System.out.println("!!! NullPointerException sur PRclose");
            }
        }
    }
    
    // =================
    // Classe interne 2 
    // =================
    class MessageReceiverThread extends Thread 
    {
        String nomSimu = "";
        FenetreExecutionLot fel=null;
        
        MessageReceiverThread (FenetreExecutionLot fel, String nomSimu)     {
                this.fel=fel;
                this.nomSimu=nomSimu;
                
        setPriority(Thread.NORM_PRIORITY);
        }

        public void run()  {
        
            if (Pref.isDebug()) System.out.print("\tMessageReceiverThread.run()");
        

      // ---------------------
      // Initialisation
      // ---------------------
        
          //  ... recuperation simu. OSP ...
            IHM.gestionSimu.getSimulation();
            String os = System.getProperty("os.name");
            if (Pref.isDebug()) System.out.println("\tsur " + os);
        
            String ligne = "";
        
            String texteMessage ="";
            String erreurMessageTmp = "";
            boolean plurEcerreu = false;
                  
        
        //**** WHILE ****
        //---------------
            
                       
            String texteErreur="";
            
            // Waits until the loop thread has started the first process, so the read below has a
            // process to read from.
            fel.inhiberEcouteMessages("AVANT WHILE");
          
            // Ends on a recorded error, or when finBoucle is set. The loop thread sets it at the
            // end of the batch, and PRreadLine sets it at the end of output.
            while (!(fel.errorOccurredInMessageReceiver) && !(fel.finBoucle) )  {
            
              // ------------------------------
              // ... lecture trace d'execution  ...
              // ------------------------------
          
                ligne = pipeLine.PRreadLine();

                // Empty lines are ignored, including the one returned at end of output.
                if( ligne.length() > 0 ){
                
                  // -----------------------------
                  // ...  ERREUR FATALE RENCONTREE
                  // -----------------------------
                    if ( ligne.startsWith("ERROR")) {
                    
                        if (Pref.isDebug()) System.out.println("\tERROR recu par IHM");

                        // The "!!!" lines received since the last ERROR replace that ERROR's own
                        // text, framed by the two FES_stopAlert texts. They are then cleared.
                        if ( plurEcerreu) {
                        
                            String t1 = Text.getText("FES_stopAlert1") + "\n\n";
                            String t2 = Text.getText("FES_stopAlert2");
                            texteErreur = t1 + erreurMessageTmp +  t2;
                            plurEcerreu = false;
                            erreurMessageTmp = "";
                        } else {
                        
                            // Keeps the text after the first '|': "ERROR|fichier absent" gives
                            // "fichier absent". Without a '|' the whole line is kept.
                            texteErreur = ligne.substring( ligne.indexOf('|')+1, ligne.length());
                        }
                    
                        fel.errorOccurredInMessageReceiver=true;
                        fel.textErrorFromMessageReceiver=texteErreur;
                    
                        // The flag is set before the loop thread wakes, so it sees the error and
                        // stops. When the receiver wakes again, its loop condition ends it.
                        fel.continuerIterSimulationsEtInhiberEcouteMessages("ERROR");
                    }
                  
                    // --------------------------------------
                    // ...  ERREUR REVELEE PAR LA SIMULATION
                    //---------------------------------------
                      if ( ligne.startsWith( "!!!")) {
                      
                          // ... extraction du message ...
                            String contenu = ligne.substring( 3, ligne.length()).trim ();
                            // Each "!!!" line is stored without its marker, one per line, until an
                            // ERROR uses them. The else-if chain below continues from this test,
                            // not from the ERROR test.
                            erreurMessageTmp = erreurMessageTmp + contenu +"\n";
                            plurEcerreu = true;
                    }


                  // --------------------------
                  // ...  Fin du deroulement du run en cours
                  // --------------------------
                    else if( ligne.startsWith( "FIN RUN" )) {
                        // FIN RUN is answered with STOP. The run is counted only at FIN MAIN.
                        pipeLine.PRwrite( "STOP" );
                        texteMessage ="";
                    
                  // -------------------------------
                  // ...  Arret du simulateur cote OSP
                  // -------------------------------
                    } else if( ligne.startsWith( "FIN MAIN" )) {                        
                      
                        texteMessage ="";
                      
                        // simuTotalCount was incremented by the loop thread before this run
                        // started, so it already counts it.
                        fel.refreshBarre( simuTotalCount, fel.getSimuShortName());

                      // ... reveil de la boucle for et attente d'un nouveau lancement ...
                        fel.continuerIterSimulationsEtInhiberEcouteMessages("FIN MAIN");

                    } else {

                      // ---------------------------------------------------------------
                      // ...  Reception d'un message non prioritaire : Log ou Information
                      // ---------------------------------------------------------------

                        if (Pref.isDebug()) {}

                    }
                }
            }   
          //**** FIN WHILE ****
          //-------------------
            if (Pref.isDebug()) System.out.println ("\t**** Fin ecoute messages simulateur par "+toString()+" *****"); 
        }
    }
  
}
