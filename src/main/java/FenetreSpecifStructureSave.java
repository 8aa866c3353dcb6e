/*
 * Edits which entities have their component and element structures saved, each with a file name, a
 * file mode and a date format. A static counter rejects a second open window. Then two editable
 * tables are built, both offering every entity name: one is loaded from the saved component vector
 * and the other from the saved element vector. Validation checks every row of both tables and
 * writes the two vectors back only when all rows pass, then quits and releases the counter.
 */
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class  FenetreSpecifStructureSave
  extends FenetreSpecif
{
    /**
     * Sets the simulation, then refuses a second window: if one is already open, it reports that
     * and closes this one without raising the counter or building the tables.
     */
    public FenetreSpecifStructureSave(Simulation laSimulation)
    {
      if (Pref.isDebug())
		System.out.println("Const. FenetreSpecifStructureSave ()");

      simulation = laSimulation;
      // Debut de la verification de l'unicite de la fenetre
      if (nbFenetreSpecifStructureSave > 0)
      {
        msgErreurDejaOuvert();
        fermeFenetre();
        return;
      }
      // Raised only once the check has passed, and lowered again in quitte.
      nbFenetreSpecifStructureSave ++;
      // Fin de la verification

      InterfaceGraphique();
    }

    private void InterfaceGraphique()
    {
      if (Pref.isDebug())
		System.out.println("InterfaceGraphique ...");

      // autres variables:
      Vector v_fileModes = Specif.getAllFileMode();
      Vector v_dateFormats = Specif.getAllDateFormat();
      Vector v;

      // creation des deux tableaux :
      v = new Vector();
      // Component table: its choice list is every entity name, and every saved component spec
      // becomes a row, with no filter on its class.
      tableau1 = new SoComplexList();
      tableau1.addColumn(Text.getText("FSSS_nomClasse")  , 200, 2,   0, v, false, true);
      tableau1.addColumn(Text.getText("FS_fileName")       , 160, 2,   0, v             , true, true);
      tableau1.addColumn(Text.getText("FS_fileMode")     , 130, 0,   1, v_fileModes   , true, true);
      tableau1.addColumn(Text.getText("FS_date")        , 130, 0,   1, v_dateFormats , true, true);
      tableau1.setList(simulation.getElementsSimu().getAllEntityNames());
      Vector SpecifComponentSave = simulation.getOutputSpecs().getVectorComponentSave();
      SpecifComponentSave specComponentSave;
      for (int i = 0; i < SpecifComponentSave.size(); i++)
      {
        specComponentSave = (SpecifComponentSave)SpecifComponentSave.elementAt(i);
        tableau1.newLine(specComponentSave.getClassName(), specComponentSave.getFileName(),
                         specComponentSave.getFileMode(), specComponentSave.getDateFormat(), null);
      }
      tableau1.setTitles(Text.getText("FSSS_sousTitre1"), Text.getText("FSSS_sousTitre2"));
      tableau1.setCheckBox(true);
      tableau1.setTableMode(true);
      tableau1.construction();
      JPanel panelComponent = tableau1.getPanel();

      tableau2 = new SoComplexList();
      tableau2.addColumn(Text.getText("FSSS_nomClasse")  , 200, 2,   0, v, false, true);
      tableau2.addColumn(Text.getText("FS_fileName")      , 160, 2,   0, v             , true, true);
      tableau2.addColumn(Text.getText("FS_fileMode")     , 130, 0,   1, v_fileModes   , true, true);
      tableau2.addColumn(Text.getText("FS_date")        , 130, 0,   1, v_dateFormats , true, true);
      // The element table offers the same entity names. Only its prefilled rows, taken from the
      // element vector, and the vector it writes back differ from the component table.
      tableau2.setList(simulation.getElementsSimu().getAllEntityNames());
      Vector SpecifElementSave = simulation.getOutputSpecs().getVectorElementSave();
      SpecifElementSave specElementSave;
      for (int i = 0; i < SpecifElementSave.size(); i++)
      {
        specElementSave = (SpecifElementSave)SpecifElementSave.elementAt(i);
        tableau2.newLine(specElementSave.getClassName(), specElementSave.getFileName(),
                         specElementSave.getFileMode(), specElementSave.getDateFormat(), null);
      }
      tableau2.setTitles(Text.getText("FSSS_sousTitre1"), Text.getText("FSSS_sousTitre2"));
      tableau2.setCheckBox(true);
      tableau2.setTableMode(true);
      tableau2.construction();
      JPanel panelElement = tableau2.getPanel();

      // les libelles des tableaux:
      JLabel labelComponent = new JLabel(Text.getText("FSSS_Component"));
      JLabel labelElement  = new JLabel (Text.getText("FSSS_Element"));
      JPanel panelLabelComponent = new JPanel();
      JPanel panelLabelElement = new JPanel();
      panelLabelComponent.add(labelComponent);
      panelLabelElement.add(labelElement);
      panelLabelComponent.setBorder(borderElement);
      panelLabelElement.setBorder(borderElement);

      if (Pref.isDebug())
		System.out.println("Construction de la grille ...");

      Utils.definitCtr(c, cp, gb);
      Insets insetsLabel = new Insets(10, 5, 0, 5);
      Insets insetsTable = new Insets(0, 5, 0, 5);

      // ligne is post-incremented on each call, which places label, table, label, table and
      // buttons on rows 0 to 4 of a single column. The table rows pass 100 where the other rows
      // pass 1 in the same position.
      int ligne = 0;
      // les labels, les tableaux et le panneau des boutons
      Utils.constCtr(panelLabelComponent, insetsLabel, 0,ligne++, 1, 1, 100, 1, "HORI", "CENTER");
      Utils.constCtr(panelComponent, insetsTable, 0, ligne++, 1, 1, 100, 100, "BOTH", "CENTER");
      Utils.constCtr(panelLabelElement, insetsLabel, 0, ligne++, 1, 1, 100, 1, "HORI", "CENTER");
      Utils.constCtr(panelElement, insetsTable, 0, ligne++, 1, 1, 100, 100, "BOTH", "CENTER");
      Utils.constCtr(panelBts, insetsLabel     , 0, ligne++, 1, 1, 100, 1, "HORI", "CENTER");

      setCoefficient(1.1, 0.6);
      afficheFenetre(Text.getText("FSSS_titre"));
    }

    protected void controleZones(){}

    protected void valide()
    {
      int nb1 = tableau1.nbLine();
      // Only an initial capacity: one SpecifComponentSave is added for each valid row.
      Vector v_result1 = new Vector(nb1 + 1);

      // For each row the tests run in column order and stop at the first failure. A row whose
      // class is not an entity is reported on the class column, and its file name, mode and date
      // are never checked. Row i is shown as i + 1.
      for (int i = 0 ; i < tableau1.nbLine() ; i++)
      {
        Vector ligne = tableau1.getLine(i);
        if (!simulation.getElementsSimu().isEntity((String)ligne.elementAt(0)))
        {
          msgErreurZone(Text.getText("FSSS_nomClasse"), i + 1);
          return;
        }
        else if (!Specif.isFileName((String)ligne.elementAt(1)))
        {
          msgErreurZone(Text.getText("FS_fileName"), i + 1);
          return;
        }
        else if (!Specif.isFileMode((String)ligne.elementAt(2)))
        {
          msgErreurZone(Text.getText("FS_fileMode"), i + 1);
          return;
        }
        else if (!Specif.isDateFormat((String)ligne.elementAt(3)))
        {
          msgErreurZone(Text.getText("FS_date"), i + 1);
          return;
        }
        else
        {
          // les erreurs ont ete controlees
          // remplissage du vecteur resultat avec autant d'elements que de ligne
          v_result1.addElement(new SpecifComponentSave((String)ligne.elementAt(0), (String)ligne.elementAt(1),
                                                       (String)ligne.elementAt(2), (String)ligne.elementAt(3)));
        }
      }
      // v_result1 is kept but not yet stored while the element table is checked, so an error in
      // that table also leaves the saved component vector unchanged.
      int nb2 = tableau2.nbLine();
      Vector v_result2 = new Vector(nb2 + 1);

      // Same checks for the element table, with row numbers starting again at 1. isEntity is used
      // here as well, since both tables take entity names.
      for (int i = 0 ; i < tableau2.nbLine() ; i++)
      {
        Vector ligne = tableau2.getLine(i);
        if (!simulation.getElementsSimu().isEntity((String)ligne.elementAt(0)))
        {
          msgErreurZone(Text.getText("FSSS_nomClasse"), i + 1);
          return;
        }
        else if (!Specif.isFileName((String)ligne.elementAt(1)))
        {
          msgErreurZone(Text.getText("FS_fileName"), i + 1);
          return;
        }
        else if (!Specif.isFileMode((String)ligne.elementAt(2)))
        {
          msgErreurZone(Text.getText("FS_fileMode"), i + 1);
          return;
        }
        else if (!Specif.isDateFormat((String)ligne.elementAt(3)))
        {
          msgErreurZone(Text.getText("FS_date"), i + 1);
          return;
        }
        else
        {
          // les erreurs ont ete controlees
          // remplissage du vecteur resultat avec autant d'elements que de ligne
          v_result2.addElement(new SpecifElementSave((String)ligne.elementAt(0), (String)ligne.elementAt(1),
                                                     (String)ligne.elementAt(2), (String)ligne.elementAt(3)));
        }
      }
      // pas d'erreur, on cree le vecteur qui va dans la simulation
      simulation.getOutputSpecs().setVectorComponentSave(v_result1);
      // Both vectors are replaced only after both loops have finished without an error return.
      simulation.getOutputSpecs().setVectorElementSave(v_result2);

      // Runs only after both vectors are stored. An error return above leaves the window open for
      // correction.
      quitte();
    }
    // aide
    protected void aide(){}
    // methode quitte
    protected void quitte()
    {
      // Brings the counter back to 0, so the constructor will accept a new window of this kind.
      nbFenetreSpecifStructureSave --;
      try{ finalize();} catch (Throwable e){};
    }
    // Les attributs
    private SoComplexList tableau1, tableau2;
    /**
     * Shared by all instances: 0 while no window of this kind is open, 1 after a constructor has
     * passed its check.
     */
    private static int nbFenetreSpecifStructureSave =0;
}
