/*
 * Shows a simulation's parameters in an editable six-column table (keyword, two identifiers,
 * format, value, comment) and writes the edited rows back into the simulation. The constructor
 * builds the button row, sets up the columns with combo-box editors for keyword and format, fills
 * one row per current parameter, and lays out the window. Init reloads the rows from the
 * simulator's reference parameters, and InitFrom lets the user pick another simulation, reads it,
 * and copies its parameters while keeping the shared selection in IHM.gestionSimu unchanged. Ok
 * rebuilds every parameter from the rows and replaces the simulation's list; Init, InitFrom and Ok
 * each mark the simulation modified.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

//===================================================================================
/**
 * Fenetre permettant la visualisation des parametres d'une simulation.
 *
 */
public class FenetreParam extends Fenetre
{
	/**
	 * Count of open parameter windows, raised once per construction and lowered in quitte, which
	 * both Cancel, Ok and the window-closing handler go through.
	 */
	private static int nbFenetreParam=0;

	// Donnees - Interface Graphique
	 	// Panels
	 private JPanel    		panelBts;
	 	// Les 'Boutons'
	 private JButton         bOk;
	 private JButton         bAnnul;
	 private JButton         bAide;
	 private JButton         bInit;
	 private JButton         bInitFrom;
	 private Simulation      simulation;
	 private JTable        	 table;
	 /**
	  * Table model holding the rows; rows are filled by insert followed by one setValueAt per
	  * column, and read back column by column when Ok is pressed.
	  */
	 private ParamTableData  data;
	 private JScrollPane     sTable;


// ---------------------------------------------------------------------------------------
// CONSTRUCTEUR:
// ---------------------------------------------------------------------------------------
FenetreParam (Simulation p_simulation)
{
	super();

	if (Pref.isDebug()) { System.out.println("Const. FenetreParam()"); }

	simulation=p_simulation;

	if (Pref.isDebug()) { System.out.println("FenetreVerif()"); }

	// The counter stays balanced only if every window leaves through quitte, since this is the
	// only place it is raised.
	nbFenetreParam++;
	if (nbFenetreParam>1)
      { }

		 // Construction des boutons et actions associees
	if (Pref.isDebug()) { System.out.println("Declaration des 'boutons' ..."); }
	bOk       = new JButton(Text.getText("b_ok"));
	bAnnul    = new JButton(Text.getText("b_annuler"));
	bAide     = new JButton(Text.getText("b_aide"));
	bInit     = new JButton(Text.getText( "b_init"));
	bInitFrom = new JButton(Text.getText( "b_initFrom"));
	// Listeners are attached right after the buttons are created, because each action method reads
	// its button field and would fail on a null one.
	actionBoutonOk();
	actionBoutonAnnul();
	actionBoutonAide();
	actionBoutonInit();
	actionBoutonInitFrom();

		// Le panel des boutons
	panelBts=new JPanel();
	gb=new GridBagLayout();        c=new GridBagConstraints();
    panelBts.setLayout(gb); panelBts.setBorder(BorderFactory.createEtchedBorder());

    // On affiche les boutons ainsi
    Insets    insets0=new Insets(5,0,5,0);
            // Pour le panel ...
    Utils.definitCtr(c,panelBts,gb);
	            // Pour les boutons ...
    Utils.constCtr(new JLabel ()    , insets0,0,0,1,1,1,0,"HORIZONTAL",	"CENTER");
    // Empty labels with weight 1 alternate with the buttons, which get weight 5, each element
    // taking the next index from 0 to 10, so the buttons share most of the row and the labels act
    // as gaps.
    Utils.constCtr(bOk              , insets0,1,0,1,1,5,0,"HORIZONTAL",	"CENTER");
    Utils.constCtr(new JLabel ()    , insets0,2,0,1,1,1,0,"HORIZONTAL",	"CENTER");
    Utils.constCtr(bAnnul           , insets0,3,0,1,1,5,0,"HORIZONTAL",	"CENTER");
    Utils.constCtr(new JLabel ()    , insets0,4,0,1,1,1,0,"HORIZONTAL",	"CENTER");
    Utils.constCtr(bInit            , insets0,5,0,1,1,5,0,"HORIZONTAL",	"CENTER");
    Utils.constCtr(new JLabel ()    , insets0,6,0,1,1,1,0,"HORIZONTAL",	"CENTER");
    Utils.constCtr(bInitFrom        , insets0,7,0,1,1,5,0,"HORIZONTAL",	"CENTER");
    Utils.constCtr(new JLabel ()    , insets0,8,0,1,1,1,0,"HORIZONTAL",	"CENTER");
    Utils.constCtr(bAide            , insets0,9,0,1,1,5,0,"HORIZONTAL",	"CENTER");
    Utils.constCtr(new JLabel ()    , insets0,10,0,1,1,1,0,"HORIZONTAL",	"CENTER");


	    // On affiche la table ...
	if ( Pref.isDebug() ) { System.out.println("Construction de la table ..."); }
    data = new ParamTableData();
    table = new JTable();
    // Columns are built by hand below from ParamTableData.m_columns, so automatic creation is
    // turned off to keep the model from producing a second set.
    table.setAutoCreateColumnsFromModel(false);
    table.setModel(data);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.setRowHeight(table.getRowHeight()+5);
    for (int col=0;col<ParamTableData.m_columns.length;col++) {
    	DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
    	renderer.setHorizontalAlignment(ParamTableData.m_columns[col].m_alignment);
    	TableCellRenderer cellRenderer=renderer;
    	TableCellEditor   cellEditor;
    	// Column 0 (keyword) and column 3 (format) can only be set to entries of the MOTCLE and
    	// FORMAT lists through a combo box; every other column is free text.
    	if (col==0)       cellEditor = new DefaultCellEditor(new JComboBox(ParamTableData.MOTCLE));
    	else if (col==3)  cellEditor = new DefaultCellEditor(new JComboBox(ParamTableData.FORMAT));
    	else              cellEditor = new DefaultCellEditor(new JTextField());
    	// The model index col ties this view column to the model column with the same index; width
    	// and alignment come from that column's m_columns entry.
    	TableColumn column = new TableColumn(col,ParamTableData.m_columns[col].m_width,cellRenderer,cellEditor);
    	table.addColumn(column);
	}

    JTableHeader header = table.getTableHeader();
    header.setUpdateTableInRealTime(true);
    // ColumnListener is an inner class of ParamTableData, so it is created on this model instance
    // and receives mouse clicks on the header.
    header.addMouseListener(data.new ColumnListener(table));

    // The scroll pane supplies the header display and scrolling when there are more rows than fit.
    JScrollPane ps = new JScrollPane(table);
    ps.getViewport().add(table);

	// Construction de la table ...
		Vector vAllParamRef = simulation.getParametreSimu().getVector();
		//ON CHARGE LES DONNEES PARAMETRES

		Parametre param = null;
		// For each current parameter at index i, row i is inserted and its six cells filled, then
		// the table is notified of an insert covering that single row; with three parameters, rows
		// 0, 1 and 2 are created in order.
		for (int i=0; i<vAllParamRef.size(); i++) {
            param = (Parametre)(vAllParamRef.elementAt(i));
            data.insert(i);
			data.setValueAt(param.getMotCle(), i, 0);
			data.setValueAt(param.getIdent1(), i, 1);
            data.setValueAt(param.getIdent2(), i, 2);
            data.setValueAt(param.getFormat(), i, 3);
            data.setValueAt(param.getValeur(), i, 4);
            // Quotes are stripped for display here and put back by Utils.Quote in Ok, so the
            // stored comment keeps its quoted form.
            String comment = Utils.NoQuotes(param.getComment());
			data.setValueAt(comment, i, 5);
			table.tableChanged(new TableModelEvent(data, i,
				i, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));

			table.repaint();
		}

	// On cree notre interface graphique proprement dite ...
	if (Pref.isDebug()) { System.out.println("Mise en page des composants de la fenetre ..."); }
	// The content pane has two rows: the table at row 0 with weight 100 both ways takes any extra
	// space, and the button panel sits below it.
	cp=getContentPane();
	gb=new GridBagLayout();
    c=new GridBagConstraints();
    cp.setLayout(gb);

	if (Pref.isDebug()) { System.out.println("Construction de la grille ..."); }
    Utils.definitCtr(c,cp,gb);
    int    ligne=0;
    Utils.constCtr(ps,           0,ligne,1,1,100,100,"BOTH","CENTER"); ligne++;
    Utils.constCtr(panelBts,     0,ligne,1,1,  0,  1,"HORI","CENTER");

	// Affichage
	if (Pref.isDebug()) { System.out.println("Affichage de la fenetre ..."); }
	// Closing from the title bar goes through quitte so the window counter is lowered as with
	// Cancel.
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e)
		{ quitte(); }
 	});

	// Titre de la fenetre
	this.setTitle(simulation.getNom()+" : "+Text.getText("FPA_titre"));

	setCoefficient(1.1,1);

	afficheFenetre();
	pack();
}


// ---------------------------------------------------------------------------------------
// 'Boutons' - actions
// ---------------------------------------------------------------------------------------
//***************************************************************************************
// .Annuler
//***************************************************************************************
private void actionBoutonAnnul()
{ bAnnul.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e)
	{
		if ( Pref.isDebug() ){ System.out.println("Bouton[Annul] ... ");  }
		quitte();
	}
});
}
//***************************************************************************************
// .Initialisation
//***************************************************************************************
private void actionBoutonInit()
{ bInit.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e)
	{
		// Replaces all rows with the simulator's reference parameters, not the simulation's own;
		// deleteAll comes first so that the inserts start again at index 0. The simulation's own
		// parameter list only changes later, when Ok is pressed.
		int i;
		if ( Pref.isDebug() ) { System.out.println("Bouton[Init] ... "); }

		Vector vAllParamRef = simulation.getSimulateur().getParametreRef().getVector();
		data.deleteAll();
		for (i=0; i<vAllParamRef.size(); i++) {
			Parametre param = (Parametre)(vAllParamRef.elementAt(i));
			data.insert(i);
			data.setValueAt(param.getMotCle(), i, 0);
			data.setValueAt(param.getIdent1(), i, 1);
			data.setValueAt(param.getIdent2(), i, 2);
			data.setValueAt(param.getFormat(), i, 3);
			data.setValueAt(param.getValeur(), i, 4);
			String comment = Utils.NoQuotes(param.getComment());
			data.setValueAt(comment, i, 5);
			if ( Pref.isDebug() ) {
                System.out.println("\t.Insertion : " + param.getIdent1() +
                                                       param.getIdent2() + param.getValeur());
            }
			table.tableChanged(new TableModelEvent(data, i,
				i, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));

			table.repaint();
		}
		simulation.setModified(true);
	}
});
}
//***************************************************************************************
// .Initialisation par copie
//***************************************************************************************
private void actionBoutonInitFrom()
{ bInitFrom.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e)
	{
		int i;
		if ( Pref.isDebug() ){ System.out.println("Bouton[InitFrom] ... "); }

		// runs into existing simulation to set directories and names
		String nomSimulation = IHM.gestionSimu.getNomSimulation();
		// The three current names are kept so they can be put back at the end, because the chooser
		// below changes the selection held in IHM.gestionSimu.
		String repSimulation = IHM.gestionSimu.getRepSimulation();
		String nomSimulateur = IHM.gestionSimu.getNomSimulateur();
		// The same string is passed to the chooser and as the second argument of the temporary
		// Simulation.
		String p_nomSimu = ".s1";

		IHM.gestionSimu.localiseSimulationBD( "GS_choixSimuOuvrir", "b_copier", p_nomSimu );
		// When the user does not confirm a selection the handler stops here and the table is left
		// as it was.
		if (!IHM.gestionSimu.selectionOk) return;
                // A temporary simulation and simulator are built from the chosen names, then read
                // in this order: the simulator's elements and reference parameters before the
                // simulation's own files.
                Simulation mySimulation = new Simulation( IHM.gestionSimu.getNomSimulation(),
                        p_nomSimu, IHM.gestionSimu.getRepSimulation() );
               Simulateur mySimulateur = new Simulateur( IHM.gestionSimu.getNomSimulateur(),
                        IHM.gestionSimu.getRepSimulateur() );
               mySimulation.setSimulateur(mySimulateur);
                mySimulateur.readElementsSimu();
                mySimulateur.readParametreRef();
                mySimulation.readFiles();

		// Only the chosen simulation's parameters are copied into the table; the temporary objects
		// are not kept after the handler ends.
		Vector vAllParamRef = mySimulation.getParametreSimu().getVector();
		data.deleteAll();
		for (i=0; i<vAllParamRef.size(); i++) {
			Parametre param = (Parametre)(vAllParamRef.elementAt(i));
			data.insert(i);
			data.setValueAt(param.getMotCle(), i, 0);
			data.setValueAt(param.getIdent1(), i, 1);
			data.setValueAt(param.getIdent2(), i, 2);
			data.setValueAt(param.getFormat(), i, 3);
			data.setValueAt(param.getValeur(), i, 4);
			String comment = Utils.NoQuotes(param.getComment());
			data.setValueAt(comment, i, 5);
			if ( Pref.isDebug() ) {
				System.out.println("\t.Insertion : " + param.getIdent1() +
					param.getIdent2() + param.getValeur());
			}
			table.tableChanged(new TableModelEvent(data, i,
				i, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));

			table.repaint();
		}
		simulation.setModified(true);
		// restore within old simulation
		IHM.gestionSimu.setNomSimulation(nomSimulation);
		IHM.gestionSimu.setRepSimulation(repSimulation);
		IHM.gestionSimu.setNomSimulateur(nomSimulateur);
	}
});
}
//***************************************************************************************
// .Aide associee a cette fenetre
//***************************************************************************************
private void actionBoutonAide()
{ bAide.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e)
	{
		// The help page is looked up in the documentation directory from Pref.
		String nomFicAide=Pref.getRepDoc()+File.separator+"itemsInputData.html";
		if ( Pref.isDebug() ) { System.out.println("aide() : "+nomFicAide);  }
		Utils.lanceAide(nomFicAide);
	}
});
}
//***************************************************************************************
// .Ok
//***************************************************************************************
private void actionBoutonOk()
{ bOk.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e)
	{
		if ( Pref.isDebug() ) { System.out.println("Bouton[OK] ... "); }

        String  ident1, ident2, motCle, format, valeur, comment;

        // Collects one new Parametre per table row into vSaisie; i counts the rows added and
        // equals nb after the loop.
        Vector vSaisie = new Vector(1,1);
        int i=0;
        int nb = data.getRowCount();
        for (int j=0; j<nb; j++) {
            motCle  = (String)data.getValueAt(j,0);
            ident1  = (String)data.getValueAt(j,1);
            ident2  = (String)data.getValueAt(j,2);
            format  = (String)data.getValueAt(j,3);
            valeur  = (String)data.getValueAt(j,4);

            comment = (String)data.getValueAt(j,5);
            // Puts back the quotes removed when the comment was displayed.
            comment = Utils.Quote(comment);
            Parametre param;
            // The existing parameter with the same pair of identifiers is looked up in the current
            // list, and if found the new one gets its shared-comment vector; this lookup must
            // happen before init() empties the list below.
            Parametre nextParam = simulation.getParametreSimu().rechercheParam(ident1, ident2);
            if (nextParam != null) {
                Vector vShareComment = nextParam.getSharedComment();
                param = new Parametre(motCle, ident1, ident2, format, valeur,
                                      comment, vShareComment);
            } else {
                param = new Parametre(motCle, ident1, ident2, format, valeur,
                                      comment);
            }
            vSaisie.addElement(param);
            i++;
        }

		// Enregistre les modifications :
		ParametreSimu parameters=simulation.getParametreSimu();
		// The list is emptied and refilled in table order, so rows removed from the table
		// disappear and rows added appear.
		parameters.init();
		for (int j=0; j<i; j++)
            parameters.augmentVector((Parametre)(vSaisie.elementAt(j)));
		simulation.setModified(true);

		// La fenetre se ferme alors
		quitte();
	}
});
}
//---------------------------------------------------------------------------------------
// Divers
//---------------------------------------------------------------------------------------
//***************************************************************************************
// .On "quitte" la fenetre
//***************************************************************************************
private void quitte()
{
	// Lowers the open-window count before closing, matching the increment in the constructor.
	nbFenetreParam--;
	fermeFenetre();
}
}
