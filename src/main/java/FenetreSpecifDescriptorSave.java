import java.util.Vector;

public class FenetreSpecifDescriptorSave extends FenetreSpecif
{
  /**
   * Counts open instances of this window so that only one can be open at a time. The constructor
   * increments it and quitte() decrements it.
   */
  private static int nbFenetreSpecifDescriptorSave = 0;

  /**
   * Index of the first descriptor column. Columns 0 to 5 are, in order, idn mode, class name, desc
   * mode, file name, file mode and date format. valide() reads them in this same order.
   */
  private static final int POSI1_DESC = 6;

  private SoComplexList2 tableau;
  private SoComplexList2 tableauDesc;

  /**
   * Constructeur :
   * Initialisation de variables internes
   * construction de l'interface graphique
   */

  public FenetreSpecifDescriptorSave(Simulation simulation)
  {
    // Initialisation de variables internes
    if (Pref.isDebug())
      System.out.println("Const. FenetreSpecifDescriptorSave ()");

    this.simulation = simulation;

    // A second window shows an error and closes itself without incrementing the counter, so the
    // open window's quitte() still brings the count back to zero. The early return leaves tableau
    // null.
    if (nbFenetreSpecifDescriptorSave > 0) {
       msgErreurDejaOuvert ();
       fermeFenetre();
       return;
    }
    nbFenetreSpecifDescriptorSave++;

    InterfaceGraphique();
  }

  // Fin du constructeur FenetreSpecifDescriptorSave
  //-----------------------------------------------------------------------------------------------
  /** Construction de la grille
  */
  private void InterfaceGraphique() {

     if (Pref.isDebug()) System.out.println("InterfaceGraphique ...");

     Vector vst = new Vector();
     Vector vstIdnMode = Specif.getAllIdnMode();
     Vector vstFileMode = Specif.getAllFileMode();
     Vector vstDateFormat = Specif.getAllDateFormat();
     Vector vstDescMode = SpecifDescriptor.getAllDescMode();

     tableau = new SoComplexList2(POSI1_DESC, false);
     tableau.addColumn(Text.getText("FSDS_saveIdn"),100,0,1,vstIdnMode, true, false);
     tableau.addColumn(Text.getText("FSDS_nomClasse"),150,2,0,vst, false, true);
     tableau.addColumn(Text.getText("FS_at"),80,2,1,vstDescMode, true, true);
     tableau.addColumn(Text.getText("FS_fileName"),100,2,0,vst, true, true);
     tableau.addColumn(Text.getText("FS_fileMode"),100,0,1,vstFileMode, true, true);
     tableau.addColumn(Text.getText("FS_date"),130,0,1,vstDateFormat, true, true);

     int nbDesc = simulation.getElementsSimu().getMaximumNumberOfDescriptor();
     // Adds one descriptor column for each descriptor up to the simulation's maximum, so every
     // saved descriptor has a cell.
     for (int i = 0; i < nbDesc; i++) tableau.addColumn(Text.getText("FSDS_nomDesc"),130,0,0,vst, false, true);

     // remplissage de la liste avec les donnees de la simulation,
     Vector vectDesc = simulation.getOutputSpecs().getVectorDescriptorSave();
     for(int i = 0; i < vectDesc.size(); i++) {
       SpecifDescriptorSave spDesc =(SpecifDescriptorSave) vectDesc.elementAt(i);
       // Starts with room for the six fixed fields and grows by 5 as descriptor cells are
       // appended.
       Vector vst2 = new Vector(POSI1_DESC, 5);

       vst2.addElement(spDesc.getIdnMode());
       vst2.addElement(spDesc.getClassName());
       vst2.addElement(spDesc.getDescMode());
       vst2.addElement(spDesc.getFileName());
       vst2.addElement(spDesc.getFileMode());
       vst2.addElement(spDesc.getDateFormat());

       String[] [] descript = spDesc.getDescriptorWithPrecision();
       for (int j = 0; j < descript. length; j++) {
          // Each cell reads "name  (precision)". For example, {"x","3"} gives "x  (3)". valide()
          // parses this exact form back.
          vst2.addElement(descript[j][0] + "  (" + descript[j][1] + ")" );
       }

       tableau.newLine(vst2);
     }

     // Intialisation des listes de choix pour les liste deroulante
     tableau.setList(simulation.getElementsSimu().getAllEntityNames());
     tableau.setList1(vst);
     tableau.setList2(vst);
     tableau.setTitles(Text.getText("FSDS_sousTitre1"),Text.getText("FSDS_sousTitre2"),Text.getText("FSDS_sousTitre3"),
                       Text.getText("FSDS_sousTitre4"),Text.getText("FSDS_sousTitre5"));
     tableau.setDeleteElementInList2(true);
     tableau.setCheckBox(true);
     tableau.setTableMode(false);
     tableau.construction2();

     if (Pref.isDebug()) System.out.println("Construction de la grille ...");

     // placement de chaque element dans la grille
     Utils.definitCtr(c,cp,gb);

     int posit = 0;
     int posiY = 0;
     int nbSSfenetre = 1;

     // initialise(ou redefinit) les composants et les ajoute dans la nouvelle grille.
     Utils.constCtr(tableau.getPanel(),posit,posiY,nbSSfenetre,nbSSfenetre,100,99,"BOTH","CENTER");
     posiY++;
     Utils.constCtr(panelBts,posit,posiY,3,nbSSfenetre,100,1,"HORI","CENTER");

     setCoefficient(1.0,0.6);
     afficheFenetre(Text.getText("FSDS_titre"));
     pack();

  }  // Fin construction de la grille -------------------------------------------------------

  //-----------------------------------------------------------------------------------------------
  /**
   *  validation des donnees entrees dans le tableau : ecriture dans l'objet OutputSpecif, de toutes les
   *  valeurs entrees dans le tableau.
   */

  @Override
  protected void valide() {

      Vector vectDesc = new Vector(tableau.nbLine()+1);

      for (int i = 0; i < tableau.nbLine(); i++) {
        Vector vstNew = tableau.getLine(i);

          // Fields are checked in column order. The first invalid one reports its 1-based row and
          // returns, so nothing is saved and the window stays open.
          if (! SpecifDescriptor.isIdnMode((String)vstNew.elementAt(0) ) ) {
              msgErreurZone(Text.getText("FS_idnMode"),(i + 1)) ;
              return;
          }
          if (! simulation.getElementsSimu().isEntity((String)vstNew.elementAt(1))) {
              msgErreurZone(Text.getText("FS_className"),(i + 1)) ;
              return;
          }
          if (! SpecifDescriptor.isDescMode((String)vstNew.elementAt(2) ) ) {
              msgErreurZone(Text.getText("FS_at"),(i + 1)) ;
              return;
          }
          if (! Specif.isFileName((String)vstNew.elementAt(3))) {
              msgErreurZone(Text.getText("FS_fileName"),(i + 1)) ;
              return;
          }
          if (! Specif.isFileMode((String)vstNew.elementAt(4) )) {
              msgErreurZone(Text.getText("FS_fileMode"),(i + 1)) ;
              return;
          }
          if (! Specif.isDateFormat((String)vstNew.elementAt(5) ) ) {
              msgErreurZone(Text.getText("FS_date"),(i + 1)) ;
              return;
          }

          SpecifDescriptorSave spdesc= new SpecifDescriptorSave((String)vstNew.elementAt(0),
                                       (String)vstNew.elementAt(1)   , (String)vstNew.elementAt(2),
                                       (String)vstNew.elementAt(3)   , (String)vstNew.elementAt(4),
                                       (String)vstNew.elementAt(5)   );
          // Reads descriptor cells from column 6 onward. For "x  (3)", desc1 is "x" and desc2 is
          // "3". A cell with no "(", or with "(" as its first character, ends the scan.
          for (int j = POSI1_DESC; j < vstNew.size(); j++) {
            String desc = (String) vstNew.elementAt(j);
            String desc1 = "" ;
            String desc2 = "";
            int posi = desc.indexOf("(");
            if (posi > 0) {
              desc1 = desc.substring(0,posi);

              String desc3 = desc.substring(posi+1, desc.length());
              desc2 = desc3.substring(desc3.indexOf("(") +1 , desc3.length()) ;

              posi = desc2.indexOf(")");
              if (posi > 0) desc2 = desc2.substring(0,posi);
            }
            // posi now holds the position of ")" in the text after "(". When it is not positive,
            // the loop stops at this cell.
            if (posi > 0) {
              desc1=desc1.trim();
              desc2=desc2.trim();

              // A cell whose name is blank after trimming is skipped, and the scan moves on to the
              // next cell.
              if (desc1.length() > 0) {
                 if (! simulation.getElementsSimu().isDescriptor(desc1) || ! SpecifDescriptor.isPrecision(desc2)) {
                    // The number in brackets is the 1-based descriptor position. For example,
                    // column 6 reports [1].
                    msgErreurZone(Text.getText("FSDS_nomDesc")+ "[" + (j - POSI1_DESC + 1) + "]" , (i + 1)) ;
                    return;
                 }

                 // A precision that is blank after trimming adds the descriptor without a
                 // precision.
                 if (desc2.length() < 1)  spdesc.addDescriptor(desc1);
                 else spdesc.addDescriptor(desc1, desc2);          // descripteur desc1 , precision desc2
              }
            } else break;   // cellule sans "nom (precision)" : fin des descripteurs
          }  // for (int j = POSI1_DESC; j < vstNew.size(); j++)

          // Every row must yield at least one descriptor.
          if (spdesc.getNumberOfDescriptor() < 1) {
              msgErreurZone(Text.getText("FSDS_nomDesc"),(i + 1)) ;
              return;
          }
          vectDesc.addElement(spdesc);
      }

      // on remplit l'objet SpecifDescriptorSave de la simulation :
      simulation.getOutputSpecs().setVectorDescriptorSave(vectDesc);

    // Reached only when every row is valid. The stored vector was replaced just above, as a whole.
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
    // Frees the single-window slot so the window can be opened again.
    nbFenetreSpecifDescriptorSave--;
    try {
        // Any Throwable from finalize() is ignored so that closing continues.
        finalize();
    } catch (Throwable e) {}
  }      // Fin quitte ()


} // -------------------------- Fin de la classe  FenetreSpecifDescriptorSave --------------------------
