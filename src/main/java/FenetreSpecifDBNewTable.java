/*
 * Lets the user edit the simulation's list of new database tables in a grid that has four fixed
 * columns (user, database, table, identifier mode) followed by one column per possible field. The
 * constructor counts open instances through a static counter and refuses a second window.
 * InterfaceGraphique fills the grid from the stored specs, showing each field as "name  (type)".
 * valide parses the grid back, checks every row and stops at the first error; if all rows pass, it
 * replaces the stored vector and closes. quitte decrements the shared counter.
 */
import java.util.Vector;

public class FenetreSpecifDBNewTable extends FenetreSpecif {

 /**
  * Nombre courant de boîtes de dialogue de FenetreSpecifDBNewTable ouvertes
  */
  private static int nbFenetreSpecifDBNewTable = 0;

 /**
  * Position du premier champ
  */
  private static final int POSI1_FIELD = 4;

/*----------------------------------------------------------------------*
*                                                                       *
*                         ATTRIBUTS D'INSTANCE                          *
*                                                                       *
*----------------------------------------------------------------------*/

  private SoComplexList2 tableau;


/*----------------------------------------------------------------------*
*                                                                       *
*                             CONSTRUCTEURS                             *
*                                                                       *
*----------------------------------------------------------------------*/

 /**
  * Constructeur de FenetreSpecifDBNewTable
  */
  public FenetreSpecifDBNewTable(Simulation simulation) {

    if (Pref.isDebug())
      System.out.println("Const. FenetreSpecifDBNewTable ()");

    this.simulation = simulation;

    // The counter is incremented before the check, so a second window sees 2. quitte decrements it
    // even on refusal, which keeps the count balanced.
    nbFenetreSpecifDBNewTable++;

   /*
    * Quitter si une fenêtre de ce type est déjà ouverte
    */
    if (nbFenetreSpecifDBNewTable > 1) {
      msgErreurDejaOuvert();
      quitte();
      // Returning here skips building the interface for the refused window.
      return;
    }

   /*
    * Appel au programme de construction de l'interface graphique
    */
    InterfaceGraphique();

  }

/*----------------------------------------------------------------------*
*                                                                       *
*                        METHODES D'INSTANCE                            *
*                                                                       *
*----------------------------------------------------------------------*/

/*----------------------------------------------------------------------*
*                        interfaceGraphique                             *
*----------------------------------------------------------------------*/
 /**
  * Affiche l'interface graphique de la fenêtre de spécification de BD
  */
  private void InterfaceGraphique() {

    if (Pref.isDebug()) System.out.println("InterfaceGraphique ...");
    // POSI1_FIELD is both the count of fixed columns and the index of the first field cell in
    // every row.
    final int nbColFixe = POSI1_FIELD;

    final Vector vide  = new Vector();
    final Vector vIdn       = Specif.getAllIdnMode();

   /*
    * Préparation du tableau
    */

    tableau = new SoComplexList2(nbColFixe, true);

    
    // The order of columns 0 to 3 must match the indices read in valide: 0 user, 1 database name,
    // 2 table name, 3 identifier mode.
    tableau.addColumn(Text.getText("FS_dbUser"),     100, 2,   // 0
        0, vide, true, true);                            
    
    tableau.addColumn(Text.getText("FS_dbName"),        100, 2,   // 1
        0, vide, true, true);   

    tableau.addColumn(Text.getText("FS_tableName"),        100, 2,   // 2
        0, vide, true, true);   
    
    tableau.addColumn(Text.getText("FSDS_saveIdn"),     100, 2,   // 3
        1, vIdn, true, false);   

   /* Ajout des colonnes vides (section des champ) */
    int maxField = simulation.getElementsSimu().getMaximumNumberOfDescriptor();
    // One field column is added per descriptor allowed by the simulation. With a maximum of 0,
    // rows have only the four fixed cells.
    for (int i = 0; i < maxField; i++) {

      tableau.addColumn(Text.getText("FSNT_nomChamp")
                        , 130, 0, 0, vide,
                        false, true);

    }

    Vector v = simulation.getOutputSpecs().getVectorDBNewTable();

   /*
    * Remplissage des champs
    */
    for (int i = 0; i < v.size(); i++) {
      SpecifDBNewTable nt = (SpecifDBNewTable) v.elementAt(i);
      // Initial capacity covers the fixed cells, and the vector grows by 5 as field cells are
      // appended.
      Vector vid = new Vector(nbColFixe, 5);

      vid.addElement(nt.getDbUser());
      vid.addElement(nt.getDbName());
      vid.addElement(nt.getTableName());
      vid.addElement(nt.getIdnMode());

      // Chaque champ est affiché sous la forme "nom  (type)"
      String[][] champs = nt.getDBFieldWithType();
      for (int j = 0; j < champs.length; j++) {
        // A field "age" of type "INT" becomes "age  (INT)". valide splits this text back on the
        // parentheses, so the format must stay in step with that parser.
        vid.addElement(champs[j][0] + "  (" + champs[j][1] + ")");
      }

      tableau.newLine(vid);
    }

    tableau.setList(simulation.getElementsSimu().getAllEntityNames());
    tableau.setList1(vide);
    tableau.setList2(vide);
    tableau.setTitles(Text.getText("FSNT_sousTitre1"), Text.getText("FSNT_sousTitre2"),
        Text.getText("FSNT_sousTitre3"), Text.getText("FSNT_sousTitre4"),
        Text.getText("FSNT_sousTitre5"));
    tableau.setDeleteElementInList2(true);
    tableau.setCheckBox(true);
    tableau.setTableMode(false);
    tableau.construction2();

    if (Pref.isDebug()) {
      System.out.println("Construction de la grille ...");
    }
    
   /*
    * Disposition globale des composantes
    */
    Utils.definitCtr(c, cp, gb);

    int i = 0;
    int j = 0; // Ligne courante

    // The table fills row 0 with vertical weight 99, and the button panel takes row 1 with weight
    // 1, so almost all extra height goes to the grid.
    Utils.constCtr(tableau.getPanel(), i, j, 1, 1, 100, 99, "BOTH", 
        "CENTER");

    ++j;
    Utils.constCtr(panelBts, i, j, 3, 1, 100, 1, "HORI", "CENTER");

    setCoefficient(1, 0.6);
    afficheFenetre(Text.getText("FSNT_titre"));
    pack();
  }

/*----------------------------------------------------------------------*
*                        valide (REDEFINI)                              *
*----------------------------------------------------------------------*/
 /**
  * Réagit à un clic sur le bouton "Valider"
  */
  @Override
  protected void valide() {
    final Vector vSpecifID_Report = new Vector(tableau.nbLine() + 1);

    for (int i = 0; i < tableau.nbLine(); i++) {
      Vector line = tableau.getLine(i);

     /*
      * Contrôle des cellules de la ligne
      */
      
      String s;
      // Rows are checked in order. The first bad cell shows an error with a 1-based row number and
      // returns without saving anything, leaving the dialog open.
      if (! Specif.isDbUser((String) line.elementAt(0)) ) {
        msgErreurZone(Text.getText("FS_dbUser"), i + 1);
        return;
      }
      if (! Specif.isDbName((String) line.elementAt(1)) ) {
        msgErreurZone(Text.getText("FS_dbName"), i + 1);
        return;
      }
      if (! Specif.isTableName((String) line.elementAt(2)))  {
        msgErreurZone(Text.getText("FS_tableName"), i + 1);
        return;
      }
      
      if (! SpecifDescriptor.isIdnMode((String) line.elementAt(3)) ) {
        msgErreurZone(Text.getText("FS_idnMode"), i + 1);
        return;
      }
     
      SpecifDBNewTable id = new SpecifDBNewTable(                        
          (String) line.elementAt(0),                                     
          (String) line.elementAt(1),                                     
          (String) line.elementAt(2),                                     
          (String) line.elementAt(3));                                
      
      
      // Trace for "age  (INT)": the first "(" is at 5, so sNom is "age  " and sDebType is "INT)".
      // With no second "(", sTaille starts at 0, is cut at ")", and gives "INT". For "n
      // (VARCHAR(20))" the size kept is "20", the text after the second "(".
      for (int j = POSI1_FIELD; j < line.size(); j++) {

        s = (String) line.elementAt(j);
        String sNom = "", sTaille = "";
        int posi = s.indexOf("(");
        if (posi > 0) {

          sNom = s.substring(0, posi);
          
          String sDebType = s.substring(posi + 1, s.length() );
          
          sTaille = sDebType.substring(sDebType.indexOf("(") + 1, sDebType.length());
          posi = sTaille.indexOf(")");
          if (posi > 0) {
            sTaille = sTaille.substring(0, posi);
          }
        }
        // Scanning of the row's field cells ends at the first cell that has no "(" after its first
        // character or no ")" after the type start, for example "age" or "x (INT". Any later cells
        // are ignored.
        if (posi <= 0) {
          break;
        }

        sNom = sNom.trim();
        sTaille = sTaille.trim();
        
        if (sNom.length() > 0) {
          // An empty type after trimming uses the one-argument form. A cell whose name trims to
          // empty adds nothing.
          if (sTaille.length() < 1) {
            id.addDBField(sNom);
          } else {
            id.addDBField(sNom, sTaille);
          }
           
        }
        
      }
      
     /*
      * Vérifie qu'on a au moins un champ dans la table
      */
      if (id.getNumberOfDBField() < 1) {
        msgErreurZone(Text.getText("FSNT_nomChamp"), i + 1);
        return;
      }

      vSpecifID_Report.addElement(id);
 
    }

    // This point is reached only when every row passed. The whole stored vector is replaced, and
    // an empty grid stores an empty vector.
    simulation.getOutputSpecs().setVectorDBNewTable(vSpecifID_Report);

    quitte();
  }

/*----------------------------------------------------------------------*
*                        controleZones (REDEFINI)                       *
*----------------------------------------------------------------------*/
  @Override
  protected void controleZones() {
  }

/*----------------------------------------------------------------------*
*                          aide                                         *
*----------------------------------------------------------------------*/
  protected void aide() {
  }

/*----------------------------------------------------------------------*
*                        quitte (REDEFINI)                              *
*----------------------------------------------------------------------*/
 /**
  * Quitte cette boîte de dialogue
  */
  @Override
  protected void quitte() {
    // This runs both for a refused window and after a successful validation, so each constructor
    // increment is matched once.
    nbFenetreSpecifDBNewTable--;

    try {
      finalize();
    } catch (Throwable e) {
    }
  }
}
