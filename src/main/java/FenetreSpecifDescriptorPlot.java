/*
 * Edits the simulation's list of plotted descriptor outputs in one dialog, guarded by a static
 * counter. The constructor shows one SoComplexList row per existing SpecifDescriptorPlot (element,
 * precision, graph type) and offers the remaining variable descriptors as a pick list. valide
 * checks each row and builds one SpecifDescriptorPlot per row. Only after all rows pass does it
 * replace the simulation's list and call quitte, which frees the counter.
 */
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Classe definissant une fenetre de description des sorties graphiques dynamauis (affichage) des DO.
 */

public class FenetreSpecifDescriptorPlot extends FenetreSpecif
{
	/**
	 * Count of open dialogs. A non-zero value makes the constructor close the new dialog without
	 * building its grid.
	 */
	private static int nbFenetreSpecifDescriptorPlot = 0;
	private SoComplexList tableau;

	// --------------------------------------------------------------------------

	/**
	 * Constructeur: association a une simulation.
	 * @param simulation La simulation concernee.
	 */
	public FenetreSpecifDescriptorPlot (Simulation simulation)
	{
		// Creation ...
		if (Pref.isDebug ()) System.out.println ("Const. FenetreSpecifDescriptorPlot ()");
		this.simulation = simulation;
		if (nbFenetreSpecifDescriptorPlot > 0)
		{
			msgErreurDejaOuvert ();
			fermeFenetre ();
			return;
		}
		else nbFenetreSpecifDescriptorPlot++;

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
		Vector graphType           = SpecifDescriptorPlot.getAllGraphType ();
		Vector entityCurrentNames  = new Vector ();
		
		Vector precision = new Vector ();
		// The precision column offers only the default precision as a preset choice.
		precision.addElement (SpecifDescriptor.getDefaultPrecision ());

		// ----------------------------------
		// Liste des descrteurs collecte
		tableau = new SoComplexList ();
		tableau.addColumn (Text.getText ("FSDP_nomClasse"), 300, 2, 0, entityCurrentNames, false,  true);
		tableau.addColumn (Text.getText ("FS_precision"), 100, 2, 0, precision,        true,  true);
		tableau.addColumn (Text.getText ("FS_graphType"), 160, 2,  1, graphType,          true,  true);

		// Ajout des donnees existantes
		Vector var = simulation.getElementsSimu ().getAllVariableDescriptorWithDO ();
		Vector all = simulation.getOutputSpecs ().getVectorDescriptorPlot ();
		for (int i=0; i<all.size (); i++)
		{
			SpecifDescriptorPlot sd = (SpecifDescriptorPlot)all.elementAt (i) ;
			tableau.newLine (sd.getVarElement (), sd.getPrecision (), sd.getGraphType (), null, null); 

			//MAJ de la lsite
			for (int j=0; j<var.size (); j++)
			{
				String avar = (String)var.elementAt (j);
				// Matching uses exact string equality with the stored element.
				if (sd.getVarElement ().equals (avar) == true)
				{
					var.removeElementAt (j);
				}
			}
		}

		// Liste
		tableau.setList (var);
		tableau.setDeleteElementInList (true);
		tableau.setCheckBox (true);
		tableau.setTableMode (true);
		tableau.setTitles (Text.getText ("FSDP_sousTitre1"),
			               Text.getText ("FSDP_sousTitre2"));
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
		afficheFenetre (Text.getText ("FSDP_titre"));  // titre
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
			// decoupeElement splits the checked element into parts [0] and [1]. Only [1] is looked
			// up as a variable descriptor, and both parts go to the new specification.
			String[] var = SpecifDescriptor.decoupeElement ((String)ligne.elementAt (0));
			if (simulation.getElementsSimu ().isVarDescriptor (var[1]) == false)
			{
				msgErreurZone (Text.getText ("FS_className"), i+1);  return;
			}

			//Precision
			if (SpecifDescriptor.isPrecision ((String)ligne.elementAt (1)) == false)
			{
				msgErreurZone (Text.getText ("FS_precision"), i+1);  return;
			}
			
			//Type
			if (SpecifDescriptorPlot.isGraphType ((String)ligne.elementAt (2)) == false)
			{
				msgErreurZone (Text.getText ("FS_graphType"), i+1);  return;
			}
			
			//Instance de descr. a sortir
			SpecifDescriptorPlot pg = new SpecifDescriptorPlot (var[0], var[1], (String)ligne.elementAt (1), (String)ligne.elementAt (2));

			// Rows are not merged: each valid row yields its own specification, in grid order.
			all.addElement (pg);
		}

		// -------------------------------------
		// ----- Memorisation des resultats -----
		// -------------------------------------
		simulation.getOutputSpecs ().setVectorDescriptorPlot (all);
		// Reached only when every row passed, so an invalid row leaves the stored list unchanged.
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
		// Frees the slot so that a new dialog can be opened.
		nbFenetreSpecifDescriptorPlot--;
		try { finalize (); } catch (Throwable tr) {}
	}
}
