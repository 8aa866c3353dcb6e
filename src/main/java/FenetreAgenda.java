/*
 * Shows agenda events in a four-column table, and only one such window may be open at once. The
 * user picks a count of events and a display mode, then the request button sends a QUERY line to
 * the external process through FenetreExecutionSeule.writeToProcess. The reply text comes back
 * through reponse(String), which clears the table and refills it row by row with addLine. The
 * permanent flag records whether a permanent agenda query is open, so that an UNQUERY is sent
 * before any new request and when the window closes.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.JTableHeader;

//*********************************************************************************************************
//	classe : FenetreAgenda
//*********************************************************************************************************	

public class FenetreAgenda extends Fenetre{

	// Panels
	private JPanel panelTable;
	private JPanel panelNbre;
	private JPanel panelMode;
	private JPanel panelBts;
	private JPanel panel;
	
	private JScrollPane sTable;
	
	// Boutons
	private JButton b_quit = new JButton(Text.getText("b_quitter"));
	private JButton b_get = new JButton(Text.getText("b_get"));
	
	// ComboBox 
	private JComboBox modeAffich;

	// Label 
	private JLabel lInfoDate;
	private JLabel lDate;
		
	// Data & Table
	private JTable table;
	private SoTableData data;

	// Gestion interne	
	private boolean permanent = false;
	/**
	 * Shared by all instances. The constructor increments it and quitte() decrements it, so a
	 * value above 1 means another agenda window is already open.
	 */
	private static int nbFenetreAgenda = 0;
	
	// Choix utilisateur
	private SoIntegerChoice numberEvenement;
	
	//------------------------------------------------------------------------------------------
	//	FenetreAgenda
	// 	Constructeur de la classe FenetreAgenda
	//------------------------------------------------------------------------------------------	
	FenetreAgenda(){
		if( Pref.isDebug() ){
			System.out.println("Const. FenetreAgenda");
		}
		nbFenetreAgenda++;
		// A second window closes itself at once. quitte() brings the counter back down, and it
		// sends no UNQUERY because permanent is still false.
		if( nbFenetreAgenda>1 ){
			quitte();
			return;
		}
		
		// 		DATA		
		data = new SoTableData();		
		// Column order 0 to 3 (order number, name, scheduled date, priority) must match the column
		// indexes used by setValueAt in addLine.
		data.addColumn(Text.getText("FA_numOrdre"),60,0, 0, new Vector<>(), false, false);
		data.addColumn(Text.getText("FA_nomEven"),150,0, 0, new Vector<>(), false, false);
		data.addColumn(Text.getText("FA_datProg"),120,0, 0, new Vector<>(), false, false);
		data.addColumn(Text.getText("FA_priorite"),60,0, 0, new Vector<>(), false, false);
				
		// 		TABLE
		table= new JTable();
		table.setModel(data);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRowHeight(table.getRowHeight()+5);
		table.setShowHorizontalLines(true);
		
		JTableHeader tableHeader= table.getTableHeader();
		tableHeader.setUpdateTableInRealTime(true);
		tableHeader.addMouseListener(data.new ColumnListener(table));

		sTable = new JScrollPane( table );
		sTable.getViewport().add(table);	
		
		// 		PANEL TABLE		
		BorderLayout layout=new BorderLayout(1, 1);
		panelTable = new JPanel();
		panelTable.setLayout(layout);
		panelTable.add("Center", sTable);
		panelTable.setBorder(BorderFactory.createLineBorder(Color.blue));
	
		// 		PANEL MODE D'AFFICHAGE
		modeAffich = new JComboBox();
		modeAffich.addItem(Text.getText("FA_maint"));
		modeAffich.addItem(Text.getText("FA_partirMaint"));
		
		panelMode = new JPanel();
		// gb and c are the inherited fields, rebuilt for each panel before being passed to
		// Utils.definitCtr with that panel. The last pair, built just before the content pane is
		// filled, is the one the content pane keeps.
		gb=new GridBagLayout();
		c=new GridBagConstraints();
		panelMode.setLayout(gb);
		
		Utils.definitCtr( c, panelMode, gb);
		Utils.constCtr( modeAffich, 0, 0, 1, 1, 5, 0, "HORIZONTAL", "CENTER");
		
		//		PANNEL NOMBRE 
		numberEvenement = new SoIntegerChoice(0);
		// The value is checked against the 0 to 999 range only when the request button is pressed,
		// through validateValue().
		numberEvenement.valeurMaxi(999);
		numberEvenement.valeurMini(0);
		
		panelNbre= numberEvenement.getPanel();
		
			
		// 		PANEL BOUTONS
		panelBts = new JPanel();
		gb=new GridBagLayout();
		c=new GridBagConstraints();
		panelBts.setLayout(gb);
		Insets inset2= new Insets(5,0,5,0); //Décale les boutons verticalement
		
		Utils.definitCtr( c, panelBts, gb);
		Utils.constCtr( b_get, inset2, 0, 0, 1, 1, 5, 0, "HORIZONTAL", "CENTER");
		Utils.constCtr( b_quit, inset2, 1, 0, 1, 1, 5, 0, "HORIZONTAL", "CENTER");
		
		panelBts.setBorder(BorderFactory.createEtchedBorder());
		
		// Both listeners are registered once, here in the constructor.
		actionBoutonQuit();
		actionBoutonAffichage();
		
		//		LABEL
		lInfoDate = new JLabel(Text.getText("FES_infoDate"));
		lDate= new JLabel("");
		
		// Placement des composantes		
		gb=new GridBagLayout();
		c=new GridBagConstraints();
		cp = getContentPane();
		
		Utils.definitCtr( c, cp, gb);
		
		// i is the grid row. The rows are: date, table, titles, input widgets, buttons.
		int i = 0;		
		Utils.constCtr( lInfoDate, 0, i, 1, 1, 5, 0, "NONE", "EAST");		
		Utils.constCtr( lDate, 1, i, 2, 1, 5, 0, "NONE", "WEST");
		i = i+1;
		Utils.constCtr( panelTable, 0, i, 2, 1, 5, 10, "BOTH", "CENTER");
		i = i+1;
		// Titres
		Utils.constCtr( new JLabel(Text.getText("FA_nbEvent")), 0, i, 1, 1, 5, 0, "HORIZONTAL", "CENTER");
		Utils.constCtr( new JLabel(Text.getText("FA_modeAffich")), 1, i, 1, 1, 5, 0, "HORIZONTAL", "CENTER");
		i = i+1;
		// Widgets
		Utils.constCtr( panelNbre, 0, i, 1, 1, 5, 0, "HORIZONTAL", "CENTER");
		Utils.constCtr( panelMode, 1, i, 1, 1, 5, 0, "HORIZONTAL", "CENTER");
		i = i+1;
		Utils.constCtr( panelBts, 0, i, 2, 1, 5, 0, "HORIZONTAL", "CENTER");
		
		// Closing from the title bar goes through quitte(), as the Quit button does, so the
		// UNQUERY and the counter decrement also happen on this path.
		addWindowListener( new WindowAdapter(){
			public void windowClosing( WindowEvent e ){
	          quitte(); 
			}
		});	

		setTitle(Text.getText("FA_titre"));
		cp.setLayout(gb);  //Ajout du gestionnaire de placement
		
		// affichage de la fenêtre
		this.setCoefficient(1.1, 1);
		this.afficheFenetre();
	}
	
	//------------------------------------------------------------------------------------------
	//	addLine
	// 	Ajout d'une ligne de données à la table
	//
	//	Paramètres :
	//		String numOrdre	: numéro d'ordre
	//		String nomEven	: nom de l'événement
	//		String datProg	: date programmée
	//		String priorite	: priorité
	///
	//	Note :
	//		Utilisé dans reponse()
	//------------------------------------------------------------------------------------------	
	private void addLine(String numOrdre, String nomEven, String datProg, String priorite){
		// The new row goes at index getRowCount(): with 3 rows present it is inserted at index 3,
		// then filled in columns 0 to 3.
		int ligne= data.getRowCount();
		data.insert(ligne);
		
		if( Pref.isDebug() )
			System.out.println("\t.newLine(v). ligne : "+ligne);
		
		data.setValueAt(numOrdre, ligne, 0);
		data.setValueAt(nomEven, ligne, 1);
		data.setValueAt(datProg, ligne, 2);
		data.setValueAt(priorite, ligne, 3);
			
		// The event covers the range from the new last row to getRowCount(), so the table
		// refreshes the inserted row.
		table.tableChanged(new TableModelEvent(data, data.getRowCount()-1, 
		data.getRowCount(),TableModelEvent.ALL_COLUMNS,TableModelEvent.INSERT));
		table.repaint();
	}
	
	//------------------------------------------------------------------------------------------
	//	actionBoutonQuit
	// 	Appelle de la fonction quitte() lorsque le bouton "Quitter" est pressé
	//------------------------------------------------------------------------------------------	
	private void actionBoutonQuit(){
		b_quit.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){	
				if( Pref.isDebug() )
					System.out.println("Bouton[Quit] ... ");
				quitte();
			}
		});
	}
	
	//------------------------------------------------------------------------------------------
	//	actionBoutonAffichage
	// 	Envoie une requête au processus basée sur le mode et le nombre d'événements demandés
	// Action lorsque le bouton "Affichage" est pressé
	//------------------------------------------------------------------------------------------	
	private void actionBoutonAffichage(){
		b_get.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Nothing is sent while FenetreExecutionSeule.fenetreGraphOuv() returns true.
				if( FenetreExecutionSeule.fenetreGraphOuv() ){
					return;
				}
				if( Pref.isDebug() )
					System.out.println("Bouton[Demande] ... ");
				
				String methode = (String)modeAffich.getSelectedItem();
				
				if( Pref.isDebug() )
					System.out.println("methode : "+methode);
				
				if( !numberEvenement.validateValue() ){
					JOptionPane.showMessageDialog(null,
					"Le nombre d'evenements voulu n'est pas valide",
					"Attention",
					JOptionPane.WARNING_MESSAGE);
					return;
				}
				int gen = numberEvenement.getValue();
				
				if( Pref.isDebug() )
					System.out.println("nb evenement : "+gen);
				
				// A permanent query still open from an earlier click is cancelled first. permanent
				// is then reset and set again only for a permanent request.
				if( permanent )
					FenetreExecutionSeule.writeToProcess("UNQUERY PERMANENTAGENDA\n");
				permanent = false;			
				// The mode is chosen by comparing the combo text with the FA_maint label, and any
				// other item means permanent mode. Fields are tab-separated and end with a
				// newline: 5 events in normal mode sends "QUERY\tAGENDA\t5\n".
				if( !methode.equals(Text.getText("FA_maint")) ){
					permanent = true;
					FenetreExecutionSeule.setModeCourant(FenetreExecutionSeule.MODE_PAS_EVENT);
					FenetreExecutionSeule.writeToProcess("QUERY\tPERMANENTAGENDA\t"+gen+"\n");
				}else{
					FenetreExecutionSeule.writeToProcess("QUERY\tAGENDA\t"+gen+"\n");
				}	
			}
		});
	}
	
	//------------------------------------------------------------------------------------------
	//	reponse
	// 	Affiche la réponse obtenue
	//
	//	Paramètres :
	//		String message	: Réponse obtenue du processus
	//------------------------------------------------------------------------------------------
	public void reponse(String message){
	
		// Earlier rows are dropped before parsing, so each reply replaces the whole table.
		data.setDefaultData();
		table.tableChanged(new TableModelEvent(data, 0, 
		data.getRowCount(), TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
		table.repaint();
		// indexFD is the second '|'. For "{d1|d2|n1;t1;p1|n2;t2;p2|}", the date is "d1|d2" and the
		// events are "n1;t1;p1|n2;t2;p2|".
		int indexFD = message.indexOf('|', message.indexOf('|')+1);
		String date = message.substring(message.indexOf('{')+1, indexFD);
		lDate.setText(date);
		String ev=message.substring(indexFD+1, message.indexOf('}'));
		int i = 0;
		// Each pass takes the text up to the next '|', which makes one row numbered from 1. Text
		// after the last '|' is not added, and the loop also stops if ev starts with '|'.
		while(ev.indexOf('|') > 0){
			i++;
			String events= ev.substring(0, ev.indexOf('|'));
			// Name and date end at the first and second ';', and priority keeps all the rest. An
			// event with fewer than two ';' makes substring throw StringIndexOutOfBoundsException.
			String nomEven= events.substring(0, events.indexOf(';'));
			String reste = events.substring(events.indexOf(';')+1, events.length());
			String datProg= reste.substring(0, reste.indexOf(';'));
			String priorite= reste.substring(reste.indexOf(';')+1, reste.length());
			addLine(Integer.toString(i),nomEven,datProg,priorite);
			ev=ev.substring(ev.indexOf('|')+1, ev.length());	
		}
	}
	
	//------------------------------------------------------------------------------------------
	//	quitte
	// 	Ferme la fenêtre et envoie une désactivation au processus pour tout mode permanent
	//------------------------------------------------------------------------------------------	
	public void quitte(){
		// fermeFenetre() disposes the window and lowers the shared open-window count. The agenda
		// counter is decremented afterwards so a new agenda window can be opened.
		if(permanent)
			FenetreExecutionSeule.writeToProcess("UNQUERY PERMANENTAGENDA\n");
		fermeFenetre();
		nbFenetreAgenda--;
	}
}
