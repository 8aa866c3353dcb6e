/*
 * Edits the simulation's list of database export specifications in one dialog, and a static
 * counter refuses a second dialog while one is open. The constructor fills a SoComplexList2 grid
 * with one row per existing SpecifDescriptorDBExport: seven fixed columns, then one "name
 * (precision)" cell per descriptor. valide reads the grid back, checks every field of every row
 * and rebuilds the specifications. Only then does it replace the simulation's list and call
 * quitte, which frees the counter. Any invalid field aborts with a message that names the field
 * and the 1-based row, and the stored specifications stay unchanged.
 */
import java.util.Vector;

/**
 * Classe definissant une fenetre de description des sorties "en BD" des DO.
 */

public class FenetreSpecifDescriptorDBExport extends FenetreSpecif
{
	/**
	 * Count of open dialogs, incremented by the constructor and decremented by quitte.
	 */
	private static int nbFenetreSpecifDescriptorDBExport = 0;
	/**
	 * Index of the first descriptor column. Columns 0 to 6 hold identifier mode, class name, mode,
	 * database user, database name, table name and date format, so valide reads descriptors from
	 * index 7 onward.
	 */
	private final static int POSI1_DESC = 7;
	
	private SoComplexList2 tableau;
	private SoComplexList2 tableauDesc;
	
	// --------------------------------------------------------------------------

	/**
	 * Constructeur: association a une simulation.
	 * @param simulation La simulation concernee.
	 */
	public FenetreSpecifDescriptorDBExport (Simulation simulation)
	{
		// Creation ...
		if (Pref.isDebug ()) System.out.println ("Const. FenetreSpecifDescriptorDBExport ()");
		this.simulation = simulation;
		// When a dialog is already counted, this one is closed at once and returns before its grid
		// is built, so tableau stays null here.
		if (nbFenetreSpecifDescriptorDBExport > 0)
		{
			msgErreurDejaOuvert ();
			fermeFenetre ();
			return;
		}
		else nbFenetreSpecifDescriptorDBExport++;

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
		Vector entityCurrentNames  = new Vector ();
		Vector idnMode             = Specif.getAllIdnMode ();
		Specif.getAllFileMode ();
		Vector dateFormat          = Specif.getAllDateFormat ();
		Vector descMode            = SpecifDescriptor.getAllDescMode ();

		// ----------------------------------
		// Liste des descrteurs collecte
		tableau = new SoComplexList2 (POSI1_DESC, false);
		tableau.addColumn (Text.getText ("FSDS_saveIdn"),        100, 2, 1, idnMode,         true,  false);
		tableau.addColumn (Text.getText ("FSDS_nomClasse"),      150, 2, 0, entityCurrentNames, false, true);
		tableau.addColumn (Text.getText ("FS_at"),                80, 2, 1, descMode,        true,  true);
		tableau.addColumn (Text.getText ("FS_dbUser"),           100, 2, 0, entityCurrentNames,  true,  true);
		tableau.addColumn (Text.getText ("FS_dbName"),           100, 2, 0, entityCurrentNames,  true,  true);
		tableau.addColumn (Text.getText ("FS_tableName"),        100, 2, 0, entityCurrentNames,  true,  true);
		tableau.addColumn (Text.getText ("FS_date"),             130, 0,  1, dateFormat,      true,  true);

		// Colonne pour les descroteurs collectes
		int maxDesc = simulation.getElementsSimu().getMaximumNumberOfDescriptor ();
		// Adds one descriptor column per slot, as many as the simulation's maximum number of
		// descriptors, so a row can hold that many "name  (precision)" cells.
		for (int i=0; i<maxDesc; i++) tableau.addColumn (Text.getText ("FSDS_nomDesc"), 130, 0, 0, entityCurrentNames, false,  true);

		// Ajout des donnees existantes
		Vector all = simulation.getOutputSpecs ().getVectorDescriptorDBExport ();
		for (int h=0; h<all.size (); h++)
		{
			SpecifDescriptorDBExport sd = (SpecifDescriptorDBExport)all.elementAt (h) ;
			// Cells are appended in the order the columns were declared above, and valide relies
			// on that order when it reads indexes 0 to 6.
			Vector ligne = new Vector (8, 5);
			ligne.addElement (sd.getIdnMode ());
			ligne.addElement (sd.getClassName ());
			ligne.addElement (sd.getDescMode ());
			ligne.addElement (sd.getDbUser ());
			ligne.addElement (sd.getDbName ());
			ligne.addElement (sd.getTableName ());
			ligne.addElement (sd.getDateFormat ());
			String[][] desc = sd.getDescriptorWithPrecision ();
			for (int d=0; d<desc.length; d++)
			{
				// Each descriptor becomes "name  (precision)", e.g. {"age","2"} gives "age  (2)",
				// the same format that valide parses back.
				ligne.addElement (desc[d][0] + "  (" + desc[d][1] + ")");
			}
			tableau.newLine (ligne);
		}

		// Listes
		tableau.setList  (simulation.getElementsSimu ().getAllEntityNames ());
		// entityCurrentNames starts empty and is shared as the choice list of several columns and
		// as both secondary lists.
		tableau.setList1 (entityCurrentNames);
		tableau.setList2 (entityCurrentNames);
		tableau.setTitles (Text.getText ("FSDS_sousTitre1"),
			               Text.getText ("FSDS_sousTitre2"),
			               Text.getText ("FSDS_sousTitre3"),
						   Text.getText ("FSDS_sousTitre4"),
						   Text.getText ("FSDS_sousTitre5"));
		tableau.setDeleteElementInList2 (true);
		tableau.setCheckBox (true);
		tableau.setTableMode (false);
		tableau.construction2 ();

		// ---------------------------------
		// ----- Construction de la grille -----
		// ---------------------------------
		if (Pref.isDebug()) System.out.println ("Construction de la grille ...");
		Utils.definitCtr (c, cp, gb);
		int cpt = 0;
		Utils.constCtr (tableau.getPanel (), 0, cpt, 1, 1, 100, 99, "BOTH", "CENTER");   cpt++;
		Utils.constCtr (panelBts, 0, cpt, 3, 1, 100, 1, "HORI", "CENTER");

		// --------------------------
		// ----- Affiche fenetre -----
		// --------------------------
		setCoefficient (1, 0.6);
		afficheFenetre (Text.getText ("FSDS_titre"));  // titre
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
		// Collected specifications are kept here and stored only after every row passes, so an
		// early return leaves the simulation's list as it was.
		Vector all = new Vector (tableau.nbLine ()+1);

		// Parcours des lignes de la grille
		for (int i=0; i<tableau.nbLine (); i++)
		{
			// Fields are checked in column order. The first invalid one reports its label and the
			// 1-based row number, then returns without saving.
			Vector ligne = tableau.getLine (i);

			// Id des sorties en BD
			if (SpecifDescriptor.isIdnMode ((String)ligne.elementAt (0)) == false)
			{
				msgErreurZone (Text.getText ("FS_idnMode"), i+1);  return;
			}

			// Nom de l'entity
			if (simulation.getElementsSimu ().isEntity ((String)ligne.elementAt (1)) == false)
			{
				msgErreurZone (Text.getText ("FS_className"), i+1);  return;
			}

			// Mode
			if (SpecifDescriptor.isDescMode ((String)ligne.elementAt (2)) == false)
			{
				msgErreurZone (Text.getText ("FS_at"), i+1);  return;
			}

			// Nom d'utilisateur BD
			if (Specif.isDbUser ((String)ligne.elementAt (3)) == false)
			{
				msgErreurZone (Text.getText ("FS_dbUser"), i+1);  return;
			}

			// Nom de la BD
			if (Specif.isDbName ((String)ligne.elementAt (4)) == false)
			{
				msgErreurZone (Text.getText ("FS_dbName"), i+1);  return;
			}

			// Nom de la table d'exploitation
			if (Specif.isTableName ((String)ligne.elementAt (5)) == false)
			{
				msgErreurZone (Text.getText ("FS_tableName"), i+1);  return;
			}

			// Format date
			if (Specif.isDateFormat ((String)ligne.elementAt (6)) == false)
			{
				msgErreurZone (Text.getText ("FS_date"), i+1);  return;
			}

			//Instance de descr. DBExport
			SpecifDescriptorDBExport pg = new SpecifDescriptorDBExport ((String)ligne.elementAt (0),
			                                                                (String)ligne.elementAt (1),
			                                                                (String)ligne.elementAt (2),
																			(String)ligne.elementAt (3),
																			(String)ligne.elementAt (4),
																			(String)ligne.elementAt (5),
																			(String)ligne.elementAt (6));

			// Descripteurs collectes (on rempli par colonnes)
			for (int j=POSI1_DESC; j<ligne.size (); j++)
			{
				// Les descripteurs collectes sont de la forme:
				//    nom  (precision)

				String var = (String)ligne.elementAt (j);

				String nom = "";
				String prec = "";
				// Trace for "age  (2)": pos is 5, nom is "age  " and res is "2)". res has no "(",
				// so indexOf gives -1 and precent is all of "2)". The ")" at index 1 then yields
				// prec "2".
				int pos = var.indexOf ("(");
				if (pos > 0)
				{
					nom = var.substring (0, pos);

					String res = var.substring (pos+1, var.length ());
					String precent = res.substring (res.indexOf ("(")+1, res.length ());
					pos = precent.indexOf (")");
					if (pos > 0)
					{
						prec = precent.substring (0, pos);
					}
				}
				// An empty cell, a cell with no "(" after its first character, or a cell whose
				// precision part starts with ")" ends the scan of this row, and the row's later
				// descriptor cells are ignored.
				if (pos <= 0) break;

				//Recuperation du symbole du descripteur et sa precision
				nom = nom.trim ();
				// A blank precision such as in "age ( )" trims to empty, which takes the
				// one-argument addDescriptor if isPrecision accepts it.
				prec = prec.trim ();

				// Stockage si le nom n'est pas vide
				if (nom.length () > 0)
				{
					//Verification des descripteurs collectes
					if ((simulation.getElementsSimu ().isDescriptor (nom) == false) ||
					    (SpecifDescriptor.isPrecision (prec) == false))
					{
						// The label carries the 1-based descriptor column; for example j = 8
						// reports index [2].
						msgErreurZone (Text.getText ("FSDS_nomDesc") + "[" + (j-POSI1_DESC+1) + "]", i+1);  return;
					}

					//Stockage
					if (prec.length () < 1) pg.addDescriptor (nom);
					else pg.addDescriptor (nom, prec);
				}
			}
			// A row with no stored descriptor is rejected, whether its names were all blank or the
			// scan stopped at its first descriptor cell.
			if (pg.getNumberOfDescriptor () < 1)
			{
				msgErreurZone (Text.getText ("FSDS_nomDesc"), i+1);  return;
			}
			all.addElement  (pg);
		}

		// --------------------------------------
		// ----- Memorisation des resultats -----
		// --------------------------------------
		simulation.getOutputSpecs ().setVectorDescriptorDBExport (all);
		// Reached only when every row passed. The new list replaces the old one as a whole, then
		// quitte releases the dialog slot.
		quitte ();
	}

	/**
	 * No per-field check runs here; all checking is done in valide.
	 */
	protected void controleZones ()
	{
	}

	protected void aide ()
	{
	}

	protected void quitte ()
	{
		// Lets the constructor accept a new dialog afterwards.
		nbFenetreSpecifDescriptorDBExport--;
		try { finalize (); } catch (Throwable tr) {}
	}
}
