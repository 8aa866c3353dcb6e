/*
 * Edits the simulation's list of saved descriptor outputs in one dialog, guarded by a static
 * counter. Stored specifications group several descriptors under one class name and date format.
 * The grid instead shows one row per descriptor, labelled "class / descriptor", with its precision
 * and date format. valide checks each row and regroups rows that share class name and date format
 * into one SpecifDescriptorRecord. The simulation's list is replaced and quitte called only after
 * every row passes.
 */
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Classe definissant une fenetre de description des sorties en sauvegardes des DO.
 */

public class FenetreSpecifDescriptorRecord extends FenetreSpecif
{
	/**
	 * Count of open dialogs, decremented by quitte.
	 */
	private static int nbFenetreSpecifDescriptorRecord = 0;
	private SoComplexList tableau;

	// --------------------------------------------------------------------------

	/**
	 * Constructeur: association a une simulation.
	 * @param simulation La simulation concernee.
	 */
	public FenetreSpecifDescriptorRecord (Simulation simulation)
	{
		// Creation ...
		if (Pref.isDebug ()) System.out.println ("Const. FenetreSpecifDescriptorRecord ()");
		this.simulation = simulation;
		if (nbFenetreSpecifDescriptorRecord > 0)
		{
			msgErreurDejaOuvert ();
			fermeFenetre ();
			return;
		}
		else nbFenetreSpecifDescriptorRecord++;

		InterfaceGraphique ();
	}

	// -------------------------------------------------------------
	// Construction de l'interface graphique
	// -------------------------------------------------------------
	private void InterfaceGraphique ()
	{
		if (Pref.isDebug()) System.out.println ("InterfaceGraphique ...");

		// ---------------------------------
		// ----- Creation des elements -----
		// ---------------------------------
		// ----------------------------------
		// Vectors de composantes des listes
		Vector dateFormat = Specif.getAllDateFormat ();
		Vector entityCurrentNames  = new Vector ();
		
		Vector precision = new Vector ();
		precision.addElement (SpecifDescriptor.getDefaultPrecision ());

		// ----------------------------------
		// Liste des descrteurs collecte
		tableau = new SoComplexList ();
		tableau.addColumn (Text.getText ("FSDR_nomClasse"), 300, 2, 0, entityCurrentNames, false,  true);
		tableau.addColumn (Text.getText ("FS_precision"), 100, 2, 0, precision,        true,  true);
		// Date format column. valide merges rows with the same class and date format into one
		// specification.
		tableau.addColumn (Text.getText ("FS_date"), 160, 0,  1, dateFormat,          true,  true);

		// Ajout des donnees existantes
		Vector var = simulation.getElementsSimu ().getAllVariableDescriptorWithDO ();
		Vector all = simulation.getOutputSpecs ().getVectorDescriptorRecord ();

		for (int i=0; i<all.size (); i++)
		{
			SpecifDescriptorRecord sd = (SpecifDescriptorRecord)all.elementAt (i) ;
			// Each stored specification is flattened: every descriptor in it gets its own row, and
			// all those rows share the specification's date format.
			String[][] pg = sd.getDescriptorWithPrecision ();
			for (int j=0; j<pg.length; j++)
			{
				// For example, class "Tree" and descriptor "age" give the label "Tree / age",
				// which is the string the candidate list is compared against.
				String elem = sd.getClassName () + " / " + pg[j][0];
				tableau.newLine (elem, pg[j][1], sd.getDateFormat (), null, null); 
	
				//MAJ de la liste
				for (int k=0; k<var.size (); k++)
				{
					String avar = (String)var.elementAt (k);
					if (elem.equals (avar) == true)
					{
						var.removeElementAt (k);
					}
				}
			}
		}

		// Liste
		tableau.setList (var);
		tableau.setDeleteElementInList (true);
		tableau.setCheckBox (true);
		tableau.setTableMode (true);
		tableau.setTitles (Text.getText ("FSDR_sousTitre1"),
			               Text.getText ("FSDR_sousTitre2"));
		tableau.construction ();
		JPanel panTable1 = tableau.getPanel ();

		// ---------------------------------
		// ----- Construction de la grille -----
		// ---------------------------------
		if (Pref.isDebug()) System.out.println ("Construction de la grille ...");
		Utils.definitCtr (c, cp, gb);
		int cpt = 0;
		Utils.constCtr (panTable1, 0, cpt, 1, 1, 100, 100, "BOTH", "CENTER");   cpt++;
		Utils.constCtr (panelBts, 0, cpt, 1, 1, 100, 5, "HORI", "CENTER");

		// --------------------------
		// ----- Affiche fenetre -----
		// --------------------------
		afficheFenetre (Text.getText ("FSDR_titre"));  // titre
		pack ();
	}

	// ------------------------------------------------------------
	// Actions associees aux boutons
	// ------------------------------------------------------------
	/**
	 * Validation des donnees saisies.
	 */
	protected void valide ()
	{
		Vector all = new Vector (tableau.nbLine ()+1);

		// Parcours des lignes de la grille
		for (int i=0; i<tableau.nbLine (); i++)
		{
			Vector ligne = tableau.getLine (i);

			// Nom de l'entity et du descripteur
			if (SpecifDescriptor.isElement ((String)ligne.elementAt (0)) == false)
			{
				msgErreurZone (Text.getText ("FS_className"), i+1);  return;
			}
			String[] var = SpecifDescriptor.decoupeElement ((String)ligne.elementAt (0));
			// Only the descriptor part var[1] is checked here; var[0] is used as the class name
			// when grouping below.
			if (simulation.getElementsSimu ().isVarDescriptor (var[1]) == false)
			{
				msgErreurZone (Text.getText ("FS_className"), i+1);  return;
			}

			//Precision
			if (SpecifDescriptor.isPrecision ((String)ligne.elementAt (1)) == false)
			{
				msgErreurZone (Text.getText ("FS_precision"), i+1);  return;
			}

			//Instance de descr. a sortir
			boolean memo = false;
			// Declared outside the loop so that after a break it still holds the index of the
			// matching specification.
			int posi;
			for (posi=0; posi<all.size (); posi++)
			{
				SpecifDescriptorRecord aspd = (SpecifDescriptorRecord)all.elementAt (posi);
				if ((aspd.getClassName ().equals (var[0]) == true) &&
				    (aspd.getDateFormat ().equals ((String)ligne.elementAt (2)) == true))
				{
					memo = true;
					break;
				}
			}
			// Example: rows "Tree / age" (2, F) and "Tree / height" (1, F) share class and format,
			// so height is added to the record created for age. A row "Tree / age" with format G
			// starts a new record.
			if (memo == true)
			{
				((SpecifDescriptorRecord)all.elementAt (posi)).addDescriptor (var[1], (String)ligne.elementAt (1));
			}
			else
			{
				all.addElement (new SpecifDescriptorRecord (var[0], var[1], (String)ligne.elementAt (1), (String)ligne.elementAt (2)));
			}
		}

		// -------------------------------------
		// ----- Memorisation des resultats -----
		// -------------------------------------
		simulation.getOutputSpecs ().setVectorDescriptorRecord (all);
		// Reached only when every row passed; an invalid row returns earlier and leaves the stored
		// list as it was.
		quitte ();
	}

	protected void controleZones ()
	{
	}

	protected void aide ()
	{
	}

	protected void quitte ()
	{
		// Frees the slot so that the constructor accepts a new dialog.
		nbFenetreSpecifDescriptorRecord--;
		try { finalize (); } catch (Throwable tr) {}
	}
}
