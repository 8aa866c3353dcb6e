/*
 * Edits which discrete and continuous processes have their output saved, giving each a file name,
 * a file mode and a date format. The constructor allows one open window at a time through a static
 * counter. It then builds two editable tables from the simulation's single process-save vector,
 * putting each entry in the table that matches its process kind. On validation every row of both
 * tables is checked. Only when all rows pass is that vector replaced by the rows, discrete rows
 * first, before the window quits and releases the counter.
 */
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class  FenetreSpecifProcessSave
	extends FenetreSpecif
{
    /**
     * Sets the simulation, then refuses a second window: if one is already open, it reports that
     * and closes this one before the counter is touched, so no tables are built here.
     */
    public FenetreSpecifProcessSave(Simulation laSimulation)
    {
      if (Pref.isDebug())
		System.out.println("Const. FenetreSpecifProcessSave ()");

      simulation = laSimulation;
      // Debut de la verification de l'unicite de la fenetre
      if (nbFenetreSpecifProcessSave > 0)
      {
        msgErreurDejaOuvert();
        fermeFenetre();
        return;
      }
      // Raised only once the check has passed, and lowered again in quitte, so a rejected window
      // never changes the count.
      nbFenetreSpecifProcessSave ++;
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
      Vector v ;

      // creation des deux tableaux :
      v = new Vector();
      // Table for discrete processes: its choice list is every discrete process of the simulation,
      // and its rows are prefilled from the saved specs below.
      tableau1 = new SoComplexList();
      tableau1.addColumn(Text.getText("FSPS_nomClasse")  , 250, 2,   0, v, false, true);
      tableau1.addColumn(Text.getText("FS_fileName")     , 160, 2,   0, v             , true, true);
      tableau1.addColumn(Text.getText("FS_fileMode")     , 130, 0,   1, v_fileModes   , true, true);
      tableau1.addColumn(Text.getText("FS_date")         , 130, 0,   1, v_dateFormats , true, true);
      tableau1.setList(simulation.getElementsSimu().getAllDiscreteProcess());
	  // This one saved vector feeds both tables. The isDisProcess test here and the isCteProcess
	  // test below split it by kind, so an entry whose class is neither kind shows in no table and
	  // is left out of the vector that valide writes back.
	  Vector SpecifProcessSave = simulation.getOutputSpecs().getVectorProcessSave();
	  SpecifProcessSave specProcessSave;
  	  for (int i = 0; i < SpecifProcessSave.size(); i ++)
      {
      	specProcessSave = (SpecifProcessSave)SpecifProcessSave.elementAt(i);
        if (simulation.getElementsSimu().isDisProcess(specProcessSave.getClassName()))
        {
          tableau1.newLine(specProcessSave.getClassName(), specProcessSave.getFileName(),
                           specProcessSave.getFileMode(), specProcessSave.getDateFormat(),null);
        }
      }
      tableau1.setTitles(Text.getText("FSPS_sousTitre1"), Text.getText("FSPS_sousTitre2"));
      tableau1.setCheckBox(true);
      tableau1.setTableMode(true);
      tableau1.construction();
      JPanel panelDis = tableau1.getPanel();

      tableau2 = new SoComplexList();
      tableau2.addColumn(Text.getText("FSPS_nomClasse")  , 250, 2,   0, v, false, true);
      tableau2.addColumn(Text.getText("FS_fileName")     , 160, 2,   0, v             , true, true);
      tableau2.addColumn(Text.getText("FS_fileMode")     , 130, 0,   1, v_fileModes   , true, true);
      tableau2.addColumn(Text.getText("FS_date")         , 130, 0,   1, v_dateFormats , true, true);
      // Same columns as the discrete table, but both the choice list and the filter on the saved
      // vector use continuous processes.
      tableau2.setList(simulation.getElementsSimu().getAllContinuousProcess());
      Vector SpecifProcessSaveCte = simulation.getOutputSpecs().getVectorProcessSave();
      for (int i = 0; i < SpecifProcessSaveCte.size(); i ++)
      {
      	specProcessSave = (SpecifProcessSave)SpecifProcessSaveCte.elementAt(i);
        if (simulation.getElementsSimu().isCteProcess(specProcessSave.getClassName()))
        {
          tableau2.newLine(specProcessSave.getClassName(), specProcessSave.getFileName(),
                     specProcessSave.getFileMode(), specProcessSave.getDateFormat(),null);
        }
      }
      tableau2.setTitles(Text.getText("FSPS_sousTitre1"), Text.getText("FSPS_sousTitre2"));
      tableau2.setCheckBox(true);
      tableau2.setTableMode(true);
      tableau2.construction();
      JPanel panelCte = tableau2.getPanel();

      // les libelles des tableaux:
      JLabel labelDis = new JLabel(Text.getText("FSPS_disProcess"));
      JLabel labelCte = new JLabel (Text.getText("FSPS_cteProcess"));
      JPanel panelLabelDis = new JPanel();
      JPanel panelLabelCte = new JPanel();
      panelLabelDis.add(labelDis);
      panelLabelCte.add(labelCte);
      panelLabelDis.setBorder(borderElement);
      panelLabelCte.setBorder(borderElement);

      if (Pref.isDebug())
		System.out.println("Construction de la grille ...");

      Utils.definitCtr(c, cp, gb);
      Insets insetsLabel = new Insets(10, 5, 0, 5);
      Insets insetsTable = new Insets(0, 5, 0, 5);

      // ligne is post-incremented on each call, which places label, table, label, table and
      // buttons on rows 0 to 4 of a single column. The table rows pass 100 where the label and
      // button rows pass 1 in the same position.
      int ligne = 0;
      // les labels, les tableaux et le panneau des boutons
      Utils.constCtr(panelLabelDis, insetsLabel, 0, ligne++, 1, 1, 100, 1, "HORI", "CENTER");
      Utils.constCtr(panelDis, insetsTable, 0, ligne++, 1, 1, 100, 100, "BOTH", "CENTER");
      Utils.constCtr(panelLabelCte, insetsLabel, 0, ligne++, 1, 1, 100, 1, "HORI", "CENTER");
      Utils.constCtr(panelCte, insetsTable, 0, ligne++, 1, 1, 100, 100, "BOTH", "CENTER");
      Utils.constCtr(panelBts, insetsLabel , 0, ligne++, 1, 1, 100, 1, "HORI", "CENTER");

      setCoefficient(1.1, 0.6);
      afficheFenetre(Text.getText("FSPS_titre"));
      pack();
    }

    protected void controleZones()
    {
    }

    protected void valide()
    {
      // Only an initial capacity: the vector grows as valid rows are added.
      int nb = tableau1.nbLine() + tableau2.nbLine();
      Vector v_result = new Vector(nb + 1);
      
      // For each row the tests run in column order and stop at the first failure. A row with a
      // valid class and file name but a bad file mode reports the mode column, and the date is
      // never checked. Row i is shown as i + 1, so the third row reads 3.
      for (int i = 0 ; i < tableau1.nbLine() ; i++)
      {
        Vector ligne = tableau1.getLine(i);
        // The class must still be a discrete process, which rules out a continuous process typed
        // into this table.
        if (!simulation.getElementsSimu().isDisProcess((String)ligne.elementAt(0)))
        {
          msgErreurZone(Text.getText("FSPS_nomClasse"), i + 1);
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

          v_result.addElement(new SpecifProcessSave((String)ligne.elementAt(0), (String)ligne.elementAt(1),
                                                (String)ligne.elementAt(2), (String)ligne.elementAt(3)));
        }
      }
      // Same checks for the continuous table. Row numbers start again at 1, and the class must
      // pass isCteProcess.
      for (int i = 0 ; i < tableau2.nbLine() ; i++)
      {
        Vector ligne = tableau2.getLine(i);
        if (!simulation.getElementsSimu().isCteProcess((String)ligne.elementAt(0)))
        {
          msgErreurZone(Text.getText("FSPS_nomClasse"), i + 1);
          return;
        } 
        else  if (!Specif.isFileName((String)ligne.elementAt(1)))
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
            v_result.addElement(new SpecifProcessSave((String)ligne.elementAt(0), (String)ligne.elementAt(1),
                                               (String)ligne.elementAt(2), (String)ligne.elementAt(3)));
        }
      }
      // pas d'erreur, on cree le vecteur qui va dans la simulation
      simulation.getOutputSpecs().setVectorProcessSave(v_result);
      // Reached only when every row of both tables has passed. Any earlier return leaves the saved
      // vector as it was and the window open.
      quitte();
    }
    // aide
    protected void aide(){}
    // methode quitte
    protected void quitte()
    {
      // Brings the counter back to 0, so the constructor will accept a new window of this kind.
      nbFenetreSpecifProcessSave --;
      try{ finalize();} catch (Throwable e){};
    }
    // Les attributs
    private SoComplexList tableau1, tableau2;
    /**
     * Shared by all instances: 0 while no window of this kind is open, 1 after a constructor has
     * passed its check.
     */
    private static int nbFenetreSpecifProcessSave =0;
}
