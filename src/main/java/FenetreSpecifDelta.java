import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Fenetre qui permet à l'utilisateur de spécifier les paramètres delta.
 * Les colonnes du tableau contiennent l'ensemble des paramètres delta 
 * spécifiés.
 * Permet de supprimer et d'ajouter des itérations.
 */
public class FenetreSpecifDelta extends Fenetre {


/*----------------------------------------------------------------------*
 *			ATTRIBUTS                                       *
 *----------------------------------------------------------------------*/

/**
 * Instance de la simulation
 */

private Simulation simulation;


/**
 * Nombre courant de boîtes de dialogue de FenetreSpecifDelta ouvertes
 */
  private static int nbFenetreSDOuverte = 0;

 /**
  * Bouton de validation
  */
   JButton             bOk;

 /**
  * Bouton permettant d'annuler les modifications
  */
   JButton             bAnnul;

  /**
   * Bouton permettant de supprimer des paramètres
   */
   JButton             bSup;

  /**
   * Bouton permettant d'ajouter des paramètres
   */
   JButton             bAj;

  /**
   * Bouton permettant de supprimer une itération
   */
   JButton             bSupI;

  /**
   * Bouton permettant d'ajouter une itération avant
   */
   JButton             bAjIbef;

  /**
   * Bouton permettant d'ajouter une itération après
   */
   JButton             bAjIaft;
   

 /**
  * Panel où sont inclus les boutons situés dans la partie basse de la 
  * boîte de dialogue
  */
   JPanel              panelBts;             //******************************** Panneau Boutons
  
  /**
   * Panel for the parameter and iteration buttons, placed to the left of the table.
   */
  JPanel              panelBtas;        //Panel Boutons du haut

 /**
  * Panel contenant le tableau
  */
   JPanel              panelT;

  /**
   * Nombre d'itérations correspond au nombre de lignes du tableau
   */
  int nbIteration = 0;
  
  /**
   * Liste des paramètres à ajouter
   */
   private DefaultListModel listModela = new DefaultListModel ();
     
  /**
   * Liste des paramètres à supprimer
   */
   private DefaultListModel listModels = new DefaultListModel ();
  
   /**
    * Chaine de caractère correspondant au paramètre à ajouter
    */
   private static String param = "";
  
   /**
    * Chaine de caractère correspondant au paramètre à supprimer
    */
   private static String sparam = "";
  
   /**
    * Nombre de fenetres d'ajout ou de suppression de paramètres ouvertes
    */
   private static int nombreFenetreajoutsup = 0;
  
  /*
   * Tableau des delta
   */
  private SoComplexList tableau;
    
    
/*----------------------------------------------------------------------*
 *			CONSTRUCTEURS                                   *
 *----------------------------------------------------------------------*/
  /**
   * Constructeur de FenetreSpecifDelta
   * 
   * @param simulation la simulation courante.
   */
   FenetreSpecifDelta(Simulation simulation) {


    if (Pref.isDebug()) System.out.println("Const. FenetreSpecifDelta()");
    
    this.simulation = simulation;
    // Incremented before the check; quitte() undoes it when the window is refused.
    nbFenetreSDOuverte++;

   /*
    * Quitter si une fenêtre de ce type est déjà ouverte
    */
    if (nbFenetreSDOuverte > 1) {
      msgErreurDejaOuvert();
      quitte();
      return;
    }

    if (Pref.isDebug()) System.out.println("Declaration des 'boutons' ...");

    bOk       = new JButton(Text.getText("b_ok"));
    bAnnul    = new JButton(Text.getText("b_annuler"));

    actionBoutonOk();
    actionBoutonAnnul();

    // Définition des boutons
   
     /* Panel des boutons */
    panelBts = new JPanel();
    // Fresh gb and c for this panel. The same fields are reassigned for panelBtas and again for
    // the content pane.
    gb = new GridBagLayout();
    c = new GridBagConstraints();

    panelBts.setLayout(gb);
    panelBts.setBorder(BorderFactory.createEtchedBorder());

    Insets insets = new Insets(5, 0, 5, 0);

    Utils.definitCtr(c, panelBts, gb);

   /* Bouton [Ok] */                                                            
    Utils.constCtr(new JLabel(), insets, 0, 0, 1, 1, 1, 0,                      
                          "HORIZONTAL",                         
                          "CENTER");                            
                                                                                 
    // The button has weight 5 and the empty labels have weight 1, so the buttons take most of the
    // width.
    Utils.constCtr(bOk, insets, 1, 0, 1, 1, 5, 0,                                
                          "HORIZONTAL",                         
                          "CENTER");                            
                                                                                 
   /* Bouton [Annuler] */                                                        
    Utils.constCtr(new JLabel(), insets, 2, 0, 1, 1, 1, 0,                      
                          "HORIZONTAL",                         
                          "CENTER");                            
                                                                                 
    Utils.constCtr(bAnnul, insets, 3, 0, 1, 1, 5, 0,                             
                   "HORIZONTAL", "CENTER");

    //-----------------Panel du tableau-----------------//
    tableau = new SoComplexList();  // Création du tableau
    tableau.setFenetreDelta(true);
    tableau.setTitles("", Text.getText("FSD_titreTableau"));

   // Récupere le nombre de parametre delta
    int s = simulation.getSpecifDelta().getVecteur().size();
    
   // Construction du tableau avec ou sans données
    if (s > 0){
    	// Each stored vector holds the name at index 0, then one value per iteration. For example,
    	// ["a/b","1","2","3"] gives 3. The first vector sets the count for all.
    	nbIteration = (((Vector)simulation.getSpecifDelta().getVecteur().elementAt(0)).size()) - 1; // Récupere le nombre d'itérations
      final Vector vIteration = new Vector();
      // Labels "0" to nbIteration: one entry more than each parameter column holds once its name
      // is removed.
      for (int i = 0; i <= nbIteration; i++)
        vIteration.addElement(Integer.toString(i));
      
      tableau.addColumn(""
          , 30, 0, 0, vIteration, false, false);

      for (int i = 0; i < s; i++) {
        // Cloned so that removing the name below leaves the stored specification intact.
        Vector vParam = (Vector) ((Vector) simulation.getSpecifDelta().getVecteur().elementAt(i)).clone();
        String sVparam = vParam.elementAt(0).toString();
        vParam.removeElementAt(0);        
        tableau.addColumn(sVparam
            , 100, 0, 0, vParam, true, false);
      }
    } else {
    	// With no parameter, nbIteration stays 0, so the loop below adds no row.
    	final Vector vIteration = new Vector();
        tableau.addColumn(Text.getText("FSD_iteration")
            , 60, 0, 0, vIteration, false, false); 
    }
      
   //completer le tableau avec les lignes
    
    for (int i = 1; i <= nbIteration; i++) {
      Vector v = new Vector();
      v.addElement(Integer.toString(i));
      
      for (int j = 0; j < simulation.getSpecifDelta().getVecteur().size(); j++){
        v.addElement(((Vector)simulation.getSpecifDelta().getVecteur().elementAt(j)).elementAt(i));
      }
      tableau.newLine(v,tableau.nbLine()-1);
      tableau.repaintTable();
    }
 
   //bouton supp et add
    
    bSup = new JButton(Text.getText("FSD_supparam"));
    bAj = new JButton(Text.getText("FSD_addparam"));
    bSupI = new JButton(Text.getText("FSD_supiteration"));
    bAjIbef = new JButton(Text.getText("FSD_additerBefore"));
    bAjIaft = new JButton(Text.getText("FSD_additerAfter"));

    actionBoutonSup();
    actionBoutonAj();
    actionBoutonSupI();
    actionBoutonAjIbef();
    actionBoutonAjIaft();
    
    /* Panel des  2nd boutons */
    
    panelBtas = new JPanel();
    gb = new GridBagLayout();
    c = new GridBagConstraints();

    panelBtas.setLayout(gb);
    panelBtas.setBorder(BorderFactory.createEtchedBorder());
    
    // Définition des boutons

    Utils.definitCtr(c, panelBtas, gb);

    /* Bouton [Supprimer paramètre] */
    Utils.constCtr(new JLabel(), insets, 0, 0, 1, 1, 1, 0,
        "HORIZONTAL",
        "CENTER");

    Utils.constCtr(bSup, insets, 1, 0, 1, 1, 5, 0,
        "HORIZONTAL", 
        "CENTER");

    Utils.constCtr(new JLabel(), insets, 0, 1, 1, 1, 1, 0,
        "HORIZONTAL",
        "CENTER");
    
    Utils.constCtr(bAj, insets, 1, 1, 1, 1, 5, 0,
        "HORIZONTAL", 
        "CENTER");
    
    Utils.constCtr(new JLabel(), insets, 0, 2, 1, 1, 1, 0,
        "HORIZONTAL",
        "CENTER");

    Utils.constCtr(bSupI, insets, 1, 2, 1, 1, 5, 0,
        "HORIZONTAL", 
        "CENTER");

    Utils.constCtr(new JLabel(), insets, 0, 3, 1, 1, 1, 0,
        "HORIZONTAL",
        "CENTER");
    
    Utils.constCtr(bAjIbef, insets, 1, 3, 1, 1, 5, 0,
        "HORIZONTAL", 
        "CENTER");

    Utils.constCtr(new JLabel(), insets, 0, 4, 1, 1, 1, 0,
        "HORIZONTAL",
        "CENTER");
    
    Utils.constCtr(bAjIaft, insets, 1, 4, 1, 1, 5, 0,
        "HORIZONTAL", 
        "CENTER");
    
   // Initialisation des listes de parametres  a ajbouter et a supprimer
    Vector v = IHM.gestionSimu.getSimulation().getParametreSimu().getVector();
    // Names are built as "ident1/ident2", the same form as the column names that the Ok handler
    // splits on '/'.
    for (int j=0; j < v.size(); j++){
      Parametre prm= ((Parametre) v.elementAt(j));
      listModela.addElement(prm.getIdent1()+"/" + prm.getIdent2());
   }
   
   for (int i = 0; i < simulation.getSpecifDelta().getVecteur().size(); i++){
        Vector v1 =((Vector)simulation.getSpecifDelta().getVecteur().elementAt(i));
        // A parameter already in the delta table is offered only for removal. The add and remove
        // lists never share a name.
        listModela.removeElement((String)v1.elementAt(0));
      }

      for (int i = 0; i < simulation.getSpecifDelta().getVecteur().size(); i++){
        Vector v2 = ((Vector)simulation.getSpecifDelta().getVecteur().elementAt(i));
        listModels.addElement((String) v2.elementAt(0));
      }
      
   
   // Called last because it places panelBts and panelBtas, which must already exist.
   InterfaceGraphique();
   
  }
   
/*----------------------------------------------------------------------*
 *			METHODES D'INSTANCE                             *
 *----------------------------------------------------------------------*/

/*----------------------------------------------------------------------*
 *			interfaceGraphique                              *
 *----------------------------------------------------------------------*/
 /**
  * Affiche l'interface graphique de la fenêtre de spécification des deltas
  *
  */
  private void InterfaceGraphique() {

   // Construction du tableau (avec les données)
    panelT = new JPanel();
    
    
    panelT = tableau.construction();    
    
    if (Pref.isDebug()) System.out.println("Construction de la grille ...");
    gb = new GridBagLayout();
    c = new GridBagConstraints();
    cp = getContentPane();
    
   /*
    * Disposition globale des composantes
    */
    Utils.definitCtr(c, cp, gb);

    // The table is in grid column 1, the button panel to its left, and the bottom buttons span
    // both columns.
    Utils.constCtr(panelT, 1, 0, 1, 1, 100, 99, "BOTH",
        "CENTER");

    Utils.constCtr(panelBtas, 0, 0, 1, 1, 40, 60, "BOTH",
        "CENTER");

    Utils.constCtr(panelBts, 0, 1, 2, 1, 90, 10, "BOTH", 
        "CENTER");

    setTitle(simulation.getNom() + " : " + Text.getText("FSD_titre"));
    
    cp.setLayout(gb);

    setCoefficient(1, 0.8);
    afficheFenetre();
    pack();
    
  }

/*----------------------------------------------------------------------*
 *			actionBoutonAnnul                               *
 *----------------------------------------------------------------------*/
  /**
   * Réagit au clic sur le bouton "Annuler"
   */
   private void actionBoutonAnnul() {

        bAnnul.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (Pref.isDebug())
                    System.out.println("Bouton[Annul] ... ");

                quitte();
            }
        });
    }

/*----------------------------------------------------------------------*
 *			actionBoutonOk                                  *
 *----------------------------------------------------------------------*/
 /**
  * Réagit au clic sur le bouton "Valider"
  * 
  */
  private void actionBoutonOk() {

   //Récupérer les valeurs saisies
    bOk.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {

       if (Pref.isDebug()) System.out.println("Bouton[Ok] ... ");

       Vector v = new Vector();
       boolean erreur = false;

        // On commence a 1 on ne prend pas en compte la premiere colonne (0) pour les enregistrements
       for (int i=1; i < tableau.nbCol(); i++){
         if (! erreur){
           Vector v1 = new Vector();
           // Each parameter column name must contain '/'. It is split at the first one into the
           // two identifiers used to look up the format.
           String s = tableau.getColumnName(i);
           v1.addElement(s);
           
           String ident1 = s.substring(0, s.indexOf('/'));
           String ident2 = s.substring(s.indexOf('/') + 1, s.length());
           String format = simulation.getParametreRef().getFormat(ident1, ident2);          
           for (int j=0; j < tableau.nbLine(); j++){
             if (! erreur)  {        	   
               // Called with the column index first and the row index second.
               String valeur = (String)tableau.getValueAt(i, j);
               // Only "Integer" parameters are checked: the value must parse and be 0 or more, so
               // "-1" and "abc" are refused. Other formats are stored as typed.
               if (format.equals("Integer")){
            	   try
            	   {
            		   if (Integer.parseInt(valeur)<0){
            			   erreur = true;
            		   } 
            	   }
            	   catch (NumberFormatException e1){
            		   erreur = true;
            	   }
            	   // The warning is shown once. erreur then skips every remaining cell and column,
            	   // so nothing is stored and the window stays open.
            	   if (erreur==true){
            		   JOptionPane.showMessageDialog(null,Text.getText("FSD_errEntree"),Text.getText("FSD_errValeur"),JOptionPane.WARNING_MESSAGE);
            	   }
            	   else 
            		   v1.addElement(valeur);
               }
               else 
            	   v1.addElement(valeur);
             }
           }
           v.addElement(v1);
         }
       }
       // aussi quand toutes les colonnes de parametres ont ete retirees
       if (! erreur){
         // With every parameter column removed, v is empty and the stored delta is cleared.
         simulation.getSpecifDelta().setVecteur(v);
       }
       
      // Set whether or not an error kept the window open.
      simulation.setModified(true);
       
      if (! erreur) {
        quitte();
      }
    }
  });
}

/*----------------------------------------------------------------------*
*                        actionBouton Ajp                               *
*----------------------------------------------------------------------*/
 /**
  * Réagit au clic sur le bouton "Ajouter Paramètre(s)"
  */
  private void actionBoutonAj() {
    bAj.addActionListener(new ActionListener() {

     public void actionPerformed(ActionEvent e) {
       if (Pref.isDebug()) System.out.println("Bouton[Ajp] ... ");
       
       // Mode 1 means add. The dialog edits listModela directly.
       new Listeajoutsup(listModela,1);
       
     }
   });
 }

/*----------------------------------------------------------------------*
*                         actionBouton Supp                             *
*----------------------------------------------------------------------*/
/**
* Réagit au clic sur le bouton "Supprimer Paramètre(s)"
*/
 private void actionBoutonSup() {

   bSup.addActionListener(new ActionListener() {
     public void actionPerformed(ActionEvent e) {
       if (Pref.isDebug()) System.out.println("Bouton[Supp] ... ");

       // Any mode other than 1 means removal.
       new Listeajoutsup(listModels,2);
       
     }
   });
 }

/*----------------------------------------------------------------------*
*                        actionBouton Ajibefore                         *
*----------------------------------------------------------------------*/
 /**
  * Réagit au clic sur le bouton "Ajouter Itération Avant".
  * Permet d'ajouter une itération au tableau.
  */
  private void actionBoutonAjIbef() {
    bAjIbef.addActionListener(new ActionListener() {
    	 public void actionPerformed(ActionEvent e) {
         if (Pref.isDebug()) System.out.println("Bouton[AjIbefore] ... ");
         
         // Kept in step with the row count. The Ok handler reads rows from the table itself.
         nbIteration += 1;
         tableau.ajoutLigneNum(true);
         tableau.repaintTable();
       }
     });
  }

/*----------------------------------------------------------------------*
 *                       	actionBouton Ajiafter                         *
 *----------------------------------------------------------------------*/
  /**
   * Réagit au clic sur le bouton "Ajouter Itération Après".
   * Permet d'ajouter une itération au tableau.
   */
    private void actionBoutonAjIaft() {
      bAjIaft.addActionListener(new ActionListener() {
      	 public void actionPerformed(ActionEvent e) {
           if (Pref.isDebug()) System.out.println("Bouton[AjIafter] ... ");
           
           nbIteration += 1;
           tableau.ajoutLigneNum(false);           
           tableau.repaintTable();
         }
       });
    }

/*----------------------------------------------------------------------*
*                       	actionBouton AjI                             *
*----------------------------------------------------------------------*/
/**
* Réagit au clic sur le bouton "Supprimer Itération".
* Permet de supprimer une itération au tableau.
*/
 private void actionBoutonSupI() {
   bSupI.addActionListener(new ActionListener() {
   	 public void actionPerformed(ActionEvent e) {
       if (Pref.isDebug()) System.out.println("Bouton[AjI] ... ");
       // Decremented on every click, alongside the row removal.
       nbIteration -= 1;
       tableau.supprLigneNum();
     }
   });
 }

/*----------------------------------------------------------------------*
 *			quitte                                          *
 *----------------------------------------------------------------------*/
 /**
  * Quitte cette boîte de dialogue
  */
  private void quitte()  {

    // Decrements the open-window count before closing.
    nbFenetreSDOuverte--;
    fermeFenetre();

  }


/*----------------------------------------------------------------------
 * Classes internes
 * --------------------------------------------------------------------*/

  /**
   * Fenetre qui permet l'affichage de la liste des paramètres à ajouter
   * et à supprimer.
   */
  public class Listeajoutsup extends Fenetre {
    
/*----------------------------------------------------------------------*
*                        Attributs Listeajout                           *
*----------------------------------------------------------------------*/
    
    /**
     * Bouton de validation
     */
     JButton bOk;
     
     /**
      * Bouton d'annulation
      */
     JButton bAnnul;
     
     /**
      * Panel où sont inclus les boutons situés dans la partie basse de la 
      * boîte de dialogue
      */
       JPanel panelBts;
       
      
     /*
      * List des paramètres
      */
     private JList list;
    
      /*
       * Scroll pour la liste
       */
      
      private JScrollPane sList;
      
     /**
      * Panel contenant la liste des paramètres
      */
     
      protected JPanel panelList;
      
     /*
      * Liste contenant les paramètres 
      */
      private DefaultListModel listeparam;
      
      /**
       * 1 pour un ajout de paramètre, sinon suppression
       */
      private int sup;
      
/*----------------------------------------------------------------------*
 *                        Constructeur Listeajout                       *
 *----------------------------------------------------------------------*/
      
     /**
      * Constructeur de la classe Listeajoutsup.java
      */
      Listeajoutsup(DefaultListModel s, int param){
        
        // The counter is static in the outer class and shared by the add and remove dialogs, so
        // only one of them can be open at a time.
        nombreFenetreajoutsup++;
        if (nombreFenetreajoutsup > 1){
          msgErreurDejaOuvert();
          // quitte2() closes the window and takes back the increment above.
          quitte2();
          return;
        }
        // The outer list model itself is used, so the JList shows the moves made by the Ok
        // handler.
        listeparam = s;  
        sup = param;
        
        if (Pref.isDebug()) System.out.println("Declaration des 'boutons' ...");

        bOk       = new JButton(Text.getText("b_ok"));
        bAnnul    = new JButton(Text.getText("b_annuler"));

        actionBoutonOk();
        actionBoutonAnnul();
        
        // Définition des boutons
        
        /* Panel des boutons */
        panelBts = new JPanel();
        gb = new GridBagLayout();
        c = new GridBagConstraints();

        panelBts.setLayout(gb);
        panelBts.setBorder(BorderFactory.createEtchedBorder());

        Insets insets = new Insets(5, 0, 5, 0);

       
        Utils.definitCtr(c, panelBts, gb);

       /* Bouton [Ok] */
        Utils.constCtr(new JLabel(), insets, 0, 0, 1, 1, 1, 0,
            "HORIZONTAL",
            "CENTER");

        Utils.constCtr(bOk, insets, 1, 0, 1, 1, 5, 0,
            "HORIZONTAL", 
            "CENTER");

       /* Bouton [Annuler] */
        Utils.constCtr(new JLabel(), insets, 2, 0, 1, 1, 1, 0,
            "HORIZONTAL",
            "CENTER");

        Utils.constCtr(bAnnul, insets, 3, 0, 1, 1, 5, 0,
                       "HORIZONTAL", "CENTER");
               
    //---------------panel de la liste---------------//
              
              list = new JList(listeparam);
              sList = new JScrollPane(list);
              BorderLayout bLP = new BorderLayout(1, 1);
              
              panelList = new JPanel();
              panelList.setLayout(bLP);
              panelList.add(BorderLayout.CENTER, sList);
              
              gb = new GridBagLayout();
              c = new GridBagConstraints();
              cp = getContentPane();

              Utils.definitCtr(c, cp, gb);
              
              Utils.constCtr(panelList, 0, 0, 1, 1, 100, 99,
                 "BOTH", "CENTER");
              
              Utils.constCtr(panelBts, 0, 1, 1, 1, 100, 30,
                  "BOTH", "CENTER");
             

              setTitle(Text.getText("LAS_titre"));
              cp.setLayout(gb);
              
              setCoefficient(1.1, 1);
              afficheFenetre();
              pack();
      }
      
/*----------------------------------------------------------------------*
*                       	actionBoutonAnnul Listeparam                     *
*----------------------------------------------------------------------*/
  /**
   * Réagit au clic sur le bouton "Annuler"
   */
   private void actionBoutonAnnul() {

	   bAnnul.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
           if (Pref.isDebug()) System.out.println("Bouton[Annul] ... ");
           
           // param is static, so a value left from an earlier selection is cleared.
           param = ""; // Dans le cas où paramètre sélectionné avant
           
           quitte2();
         }
       });
   }

/*----------------------------------------------------------------------*
 *			actionBoutonOk   Listeparam                                     *
 *----------------------------------------------------------------------*/
  /**
   * Réagit au clic sur le bouton "Valider"
   * Permet de sauvegarder le paramètre sélectionné et retourne à l'interface
   * des paramètres delta où le paramètre sera soit en suppression soit en ajout
   * dans le tableau
   */
   private void actionBoutonOk() {

     bOk.addActionListener(new ActionListener() {
       public void actionPerformed(ActionEvent e) {
         if (Pref.isDebug()) System.out.println("Bouton[Ok] ... ");
         
         int index = list.getSelectedIndex();
         
         // Both static fields are reset so that only the value picked on this click takes effect;
         // sup decides which one is set.
         sparam = "";
         param = "";
         
         if (index < 0) {
           JOptionPane.showMessageDialog(Listeajoutsup.this, 
           Text.getText("LAS_errPasSelect"), Text.getText("LAS_errSelect"),   
           JOptionPane.WARNING_MESSAGE);
         } else {
           if (sup == 1)
             param = (String)listeparam.elementAt(index);
           else
             sparam = (String)listeparam.elementAt(index);
         }
         
         if (sparam != ""){
        	 // A removed parameter goes back to the add list, keeping the two lists disjoint.
        	 tableau.removeColumnFenetre(sparam);
           listModels.removeElement(sparam);
           listModela.addElement(sparam);
         }
          
         else if (param != ""){
        	 // A new parameter column starts with no values.
        	 tableau.addColumnFenetre(param, 100, 0, 0,
               new Vector(), true, false);
           listModela.removeElement(param);
           listModels.addElement(param);
          
         }
           // The dialog closes in every case, including after the no-selection warning.
           quitte2();
       }
     });
   }

/*----------------------------------------------------------------------*
 *			quitte2                                          *
 *----------------------------------------------------------------------*/
 /**
  * Quitte cette boîte de dialogue
  */
  private void quitte2()  {

    
    // Closes first, then releases the slot counted in the constructor.
    fermeFenetre();
    nombreFenetreajoutsup--;

  }
}
}
