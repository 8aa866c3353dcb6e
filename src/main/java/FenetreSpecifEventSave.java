import java.util.Vector;

import javax.swing.JPanel;

/** Fenetre specifiant les evenements a sauvegarder et les parametres de sauvegarde.
 */

public class FenetreSpecifEventSave extends FenetreSpecif
{
  /**
   * Counts open instances so that only one event-save window exists at a time. The constructor
   * increments it and quitte() decrements it.
   */
  private static int nbFenetreSpecifEventSave = 0;

  private SoComplexList tableau;


  /** Constructeur.
  */

  public FenetreSpecifEventSave(Simulation simulation)
  {
    // Initialisation de variables internes
    if (Pref.isDebug()) System.out.println("Const. FenetreSpecifEventSave ()");

    this.simulation = simulation;

    // A second window reports the error and closes without incrementing the counter.
    // InterfaceGraphique() is not called, so tableau stays null.
    if (nbFenetreSpecifEventSave > 0) {
       msgErreurDejaOuvert () ;
       fermeFenetre();
       return;
    }
    nbFenetreSpecifEventSave++;

    InterfaceGraphique();
  }

  /** Construction de la fenetre
  */

  private void InterfaceGraphique () {

    if (Pref.isDebug()) System.out.println("InterfaceGraphique ...");

    Vector vstFileMode = Specif.getAllFileMode();
    Vector vstDateFormat = Specif.getAllDateFormat();
    // This empty vector is shared by the class-name and file-name columns.
    Vector vstAcOutput = new Vector();

    // definition des Objets
    tableau = new SoComplexList();
    tableau.addColumn(Text.getText("FSES_nomClasse"),160,2,0,vstAcOutput, false, true);
    tableau.addColumn(Text.getText("FS_fileName"),160,2,0,vstAcOutput, true, true);
    tableau.addColumn(Text.getText("FS_fileMode"),130,0,1,vstFileMode, true, true);
    tableau.addColumn(Text.getText("FS_date"),130,0,1,vstDateFormat, true, true);
    //remplissage des listes deroulantes
    tableau.setList(simulation.getElementsSimu().getAllEvent());
    // remplissage de la liste avec les donnees de la simulation.
    Vector vectEv1 = simulation.getOutputSpecs().getVectorEventSave();
    for(int i = 0; i < vectEv1.size(); i++) {
       SpecifEventSave spp = (SpecifEventSave) vectEv1.elementAt(i);
       // The four values follow the column order used by valide(): class name, file name, file
       // mode and date format.
       tableau.newLine(spp.getClassName(),spp.getFileName(),spp.getFileMode(),spp.getDateFormat(),null);
      }

    tableau.setTitles( Text.getText("FSES_sousTitre1") , Text.getText("FSES_sousTitre2") );
    tableau.setCheckBox(true);
    tableau.setTableMode(true);

    tableau.construction();
    JPanel panelT = tableau.getPanel();

    if (Pref.isDebug())   System.out.println("Construction de la grille ...");

    Utils.definitCtr(c,cp,gb);
    int posit = 0;
    int posiY = 0;

    Utils.constCtr(panelT,posit,posiY,1,1,100,100,"BOTH","CENTER");
    posiY++;
    Utils.constCtr(panelBts,posit,posiY,1,1,100,5,"HORI","CENTER");

    afficheFenetre(Text.getText("FSES_titre"));
  }

  /** Validation des parametres entres dans la fenetre.
  *   ecriture dans l'objet SpecifEventSave de la simulation
  */

  @Override
  protected void valide() {

    Vector vectEv = new Vector(tableau.nbLine()+1);

    for (int i = 0; i < tableau.nbLine(); i++) {
       Vector vstNew = tableau.getLine(i);

       // Checks run in column order. The first failure reports its 1-based row and returns, so the
       // stored events are left unchanged.
       if (! simulation.getElementsSimu().isEvent((String)vstNew.elementAt(0) ) ) {
              msgErreurZone(Text.getText("FSES_nomClasse"),(i + 1)) ;
              return;
       }
       if (! Specif.isFileName((String)vstNew.elementAt(1) )) {
              msgErreurZone(Text.getText("FS_fileName"),(i + 1)) ;
              return;
       }
       if (! Specif.isFileMode((String)vstNew.elementAt(2) )) {
              msgErreurZone(Text.getText("FS_fileMode"),(i + 1)) ;
              return;
       }
       if (! Specif.isDateFormat((String)vstNew.elementAt(3) ) ) {
              msgErreurZone(Text.getText("FS_date"),(i + 1)) ;
              return;
       }

       // The arguments are passed in the same order as the table columns.
       vectEv.addElement(new SpecifEventSave((String)vstNew.elementAt(0), (String)vstNew.elementAt(1),
                                              (String)vstNew.elementAt(2), (String)vstNew.elementAt(3)) );
    }

    // on remplit l'objet SpecifEventSave de la simulation :
    simulation.getOutputSpecs().setVectorEventSave(vectEv);

    // Reached only when all rows are valid, after the event list has been replaced as a whole.
    quitte();
  }

  //--------------------------------------------------------------------------------------------------
  /**
   * Methode de controle des zones du tableau.
   */

   @Override
   protected void controleZones()  {
     // Cette methode ne controle rien, mais il faut definir son existence car elle est abstraite.
   }
   // fin controleZones()
  //----------------------------------------------------------------------------------------------------------------
  /**
  * Affichage de l'aide associee a la fenetre.
  */

  protected void aide() {
    // il n'y a pas d'aide sur cette fenetre
  }

  /**
   * Fermeture de la fenetre.
   */

  @Override
  protected void quitte() {

    // Frees the single-window slot for the next opening.
    nbFenetreSpecifEventSave--;
    try {
        finalize();
    } catch (Throwable e) {}
  }

  //--------------------------------------------------------------------------------------------------

} // ----------------------------- fin de la classe FenetreSpecifEventSave    ---------------------------
