/*
 * Edits, for each simulated class, the name, write mode and date format of its output file, using
 * a SoComplexList table whose class names come from the simulation's entities. Only one such
 * window may be open at a time; a second construction shows a message and closes without building
 * anything. valide checks each row in turn and, on the first bad field, shows a warning naming
 * that field and the row and keeps the window open; otherwise it replaces the simulation's whole
 * list of these specifications and closes through quitte, which lowers the counter.
 */
import java.util.Vector;

import javax.swing.JPanel;

public class FenetreSpecifCreatDateSave extends FenetreSpecif
{
	/**
	 * Number of open windows of this kind; it is only 0 or 1 because construction refuses while it
	 * is positive.
	 */
	private static int nbFenetreSpecifCreatDateSave=0;

	// Donnees
	private SoComplexList tableau;


// ---------------------------------------------------------------------------------------
// Constructeur
// ---------------------------------------------------------------------------------------
public FenetreSpecifCreatDateSave(Simulation pSimulation)
{
	super();

	if ( Pref.isDebug() ) { System.out.println("Const. FenetreSpecifCreatDateSave ()");}

	simulation=pSimulation;

	// Un seul objet graphique de ce type a la fois
	if (nbFenetreSpecifCreatDateSave>0)
	{ msgErreurDejaOuvert();
      // Closing here skips quitte, so the counter is not lowered, which matches it not having been
      // raised.
      fermeFenetre();
	  return;
	}
	nbFenetreSpecifCreatDateSave++;

	InterfaceGraphique();
}


// ---------------------------------------------------------------------------------------
// Construction de l'interface graphique
// ---------------------------------------------------------------------------------------
private void InterfaceGraphique()
{
	if ( Pref.isDebug() ) { System.out.println("InterfaceGraphique ..."); }

     // Choice lists for the mode and date columns; the first two columns share the empty vect.
     Vector vValeursModeSauve   = Specif.getAllFileMode  ();
     Vector vValeursDateSauve   = Specif.getAllDateFormat();
     Vector vect                = new Vector();

     tableau = new SoComplexList();
     tableau.addColumn(Text.getText("FSCD_nomClasse"),160,2,0, vect           ,false,true);
     tableau.addColumn(Text.getText("FS_fileName")   ,160,2,0, vect           ,true ,true);
     tableau.addColumn(Text.getText("FS_fileMode")   ,130,0,1, vValeursModeSauve,true ,true);
     tableau.addColumn(Text.getText("FS_date")       ,130,0,1, vValeursDateSauve,true ,true);
     // Gives the table the simulation's entity names.
     tableau.setList(simulation.getElementsSimu().getAllEntityNames());

     Vector vSpecifCreatDateSave=simulation. getOutputSpecs().getVectorCreatDateSave();
     // One table line per existing specification, so the window opens showing the current
     // settings.
     for (int i=0;i<vSpecifCreatDateSave.size();i++)
     { SpecifCreatDateSave saveStat=(SpecifCreatDateSave)vSpecifCreatDateSave.elementAt(i);
       tableau.newLine(saveStat.getClassName (),
                       saveStat.getFileName  (),
                       saveStat.getFileMode  (),
                       saveStat.getDateFormat(),null);
     }
     tableau.setTitles(Text.getText("FSCD_sousTitre1"),Text.getText("FSCD_sousTitre2"));
     tableau.setCheckBox(true);
     tableau.setTableMode(true);
     // Built only after all columns, lines, titles and modes are set.
     tableau.construction();

	// La fenetre propement dite ...
	// Panels
	JPanel 		 panelTableau=tableau.getPanel();

	// On cree notre interface graphique proprement dite ...
	if (Pref.isDebug()) { System.out.println("Construction de la grille ..."); }
	// Uses the cp, gb and c that the FenetreSpecif constructor left on the content pane.
	Utils.definitCtr(c,cp,gb);
	int    ligne=0;
	Utils.constCtr(panelTableau,0,ligne,1,1,100,100,"BOTH","CENTER"); ligne++;
	Utils.constCtr(panelBts,    0,ligne,1,1,100,  5,"HORI","CENTER");

	// Affichage

	afficheFenetre(Text.getText("FSCD_titre"));
	pack();
}


// ---------------------------------------------------------------------------------------
// \fn    valide()
// \brief Valide les specifications et les enregistre (apres validation) dans la simulation
// ---------------------------------------------------------------------------------------
protected void valide()
{
     Vector vector;

  Vector vSpecifCreatDateSave = new Vector(tableau.nbLine()+1);
  for (int i=0;i<tableau.nbLine();i++)
  { vector = tableau.getLine(i);
    if (!simulation.getElementsSimu().isEntity((String)vector.elementAt(0)))
    { msgErreurZone(Text.getText("FSCD_nomClasse"),i+1);
      return;
	}
	if (!Specif.isFileName((String)vector.elementAt(1)))
	{ msgErreurZone(Text.getText("FS_fileName"),i+1);
      return;
	}

	if (!Specif.isFileMode((String)vector.elementAt(2)))
	{ msgErreurZone(Text.getText("FS_fileMode"),i+1);
      return;
	}

    if (!Specif.isDateFormat((String)vector.elementAt(3)))
	{ msgErreurZone(Text.getText("FS_date"),i+1);
      return;
	}
     vSpecifCreatDateSave.addElement(new SpecifCreatDateSave(
             (String)vector.elementAt(0),
			 (String)vector.elementAt(1),
			 (String)vector.elementAt(2),
			 (String)vector.elementAt(3)));
  }
  // Stored only after every row passes, replacing the previous list as a whole.
  simulation.getOutputSpecs().setVectorCreatDateSave(vSpecifCreatDateSave);
  quitte();
}


protected void controleZones()
{
}


// ---------------------------------------------------------------------------------------
// \fn    aide()
// ---------------------------------------------------------------------------------------
protected void aide()
{
}

protected void quitte()
{
 // Lowers the counter, then finalize closes the window; any Throwable it raises is ignored.
 nbFenetreSpecifCreatDateSave--;
 try { finalize(); }
 catch(Throwable f) {};
}
}
