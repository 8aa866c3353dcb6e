/*
 * Pairs a pick list of strings with an editable table so that entries chosen in the list become
 * table rows, with buttons to add, delete and clear rows. Row data lives in a SoTableData model,
 * while the JTable's view columns are built by hand from that model's column descriptions. Callers
 * create the object, then add columns, fill the list and set titles, modes and the layout variant,
 * then call construction() to build the panels and wire the listeners, and finally take the panel
 * from getPanel(). When the delete-from-list mode is on, adding a row moves its string out of the
 * list and deleting a row puts it back in sorted position. Subclasses can react to row selection
 * through changedSelectionLine and can pick a different add routine with SetIsDBNewTable.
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
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class SoComplexList 
{
  /**
   * Outer panel that is returned to callers. The constructor sets a placeholder, and
   * construction() replaces it with the laid-out panel, so call getPanel only after
   * construction().
   */
  private JPanel panel;

  private JButton bAjout, bSuppr, bInit;

  protected JLabel lTitre1, lTitre2;

  protected JPanel panelBts;

  /**
   * When true, adding a row removes the chosen string from the list and deleting a row inserts it
   * back, so each string sits in either the list or the table.
   */
  private boolean deleteElementInList;

  /**
   * Remembers the mode given to setTableMode so that setCheckBox can put the check box and the
   * table back into the same state.
   */
  private boolean autoResizeMode;

  /**
   * Last row passed to changedSelectionLine by the selection listener. It is -1 until a row is
   * first selected.
   */
  public int currentSelectedRow = -1;

  /**
   * Chooses which add routine the add button runs: ajoutLigne when false, ajoutLigneDBNewTable
   * when true.
   */
  protected boolean isDBNewTable = false;

  private JList list;

  private DefaultListModel listModel;

  private JScrollPane sList;

  protected JPanel panelList;

  private JTable jTable;

  private JScrollPane sTable;

  private JCheckBox cbox;

  protected JPanel panelCBox;

  private SoTableData data;

  protected JPanel panelTable;

  /**
   * Reused by construction(): these hold the button-panel layout first and are then replaced by
   * the outer panel's layout.
   */
  protected GridBagLayout gb;
  protected GridBagConstraints c;


  /**
   * When true, construction() lays out only the second title, the table and the check box, with no
   * list and no buttons.
   */
  private boolean fenetreSpecif;


  /**
   * Builds the components that exist before construction(). The button panels and the table's view
   * columns are built later in construction().
   */
  public SoComplexList ()
  {
    if (Pref.isDebug()) System.out.println ("SoComplexList()");
    
    cbox = new JCheckBox (Text.getText("SCL_TailleAuto"));
    // The check box stays hidden until setCheckBox(true) is called, but its listener is attached
    // now, so it already drives the table's resize mode.
    cbox.setVisible (false);
    autoResizeMode = false;
    actionCheckBox();

    deleteElementInList = false;    
    lTitre1 = new JLabel ("");
    lTitre2 = new JLabel ("");

    jTable = new JTable();

    // Turned off because creatTableau and addColumnFenetre build each TableColumn themselves, with
    // per-column renderers and editors. With it on, a model change would replace those columns
    // with default ones.
    jTable.setAutoCreateColumnsFromModel (false);
    jTable.setColumnSelectionAllowed (false);

    panel = new JPanel ();
    listModel = new DefaultListModel();
    list = new JList (listModel);
    data = new SoTableData ();
  }	



  /**
   * Adds a column description to the model only. It must be called before construction(), because
   * view columns are created once from the model at that point.
   */
  public void addColumn (String  name,
                         int     width,
                         int     ajustement,
                         int     type,
                         Vector  elems,
                         boolean editable,
                         boolean sort) 
  {    
    data.addColumn (name, width, ajustement, type, elems, editable, sort);
  }
   
  
  /**
   * Adds a column after construction(). It appends the description to the model and then builds
   * the matching view column, since the table does not create columns from the model. The new
   * column always gets a plain text editor, whatever its type.
   */
  public void addColumnFenetre (String  name,
                                int     width,
                                int     ajustement,
                                int     type,
                                Vector  elems,
                                boolean editable,
                                boolean sort)
  {
    data.addColumn (name, width, ajustement, type, elems, editable, sort);
    data.fireTableDataChanged();
    
    // The new column is the last one in the model. For example, with 8 existing columns it gets
    // model index 8.
    int nouvelleColonne = data.getColumnCount() -1;
    
    DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();
    defaultRenderer.setHorizontalAlignment (data.m_columns[nouvelleColonne].m_alignment);    
    TableCellRenderer tcRenderer = defaultRenderer;
    
    DefaultCellEditor dlRenderer = new DefaultCellEditor (new JTextField ());
    
    TableColumn newcolumn = new TableColumn 
                                   (nouvelleColonne, 
				    data.m_columns[nouvelleColonne].m_width, 
				    tcRenderer, 
				    dlRenderer);
    jTable.addColumn (newcolumn);
    // Adding a column forces horizontal scrolling, whatever the check box is set to.
    jTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    jTable.tableChanged (new TableModelEvent (data));
    jTable.repaint ();
  }
  
  
  /**
   * Removes the column only from the table's view column model. The model keeps the column and its
   * data, so getLine still returns its values.
   */
  public void removeColumnFenetre (String s)
  {
    TableColumn supColonne = jTable.getColumn (s);
    TableColumnModel colModel = jTable.getColumnModel();
    colModel.removeColumn (supColonne);
    jTable.repaint();
  }


  /**
   * Changes the column description in the model only. View columns that were built earlier keep
   * their old width, renderer and editor.
   */
  public void changeColumn (int     colonne,
                            String  name,
                            int     width,
                            int     ajustement,
                            int     type,
                            Vector  elems,
                            boolean editable,
                            boolean sort) 
  {    
    data.changeColumn (colonne, name, width, ajustement, type, elems, editable, sort);
  }

  /**
   * Read only by construction(), so it must be set before that call.
   */
  public void setFenetreDelta (boolean b)
  {
    fenetreSpecif = b;
  }
 

  /**
   * Builds the sub-panels and lays them out. Columns, list contents and the fenetreSpecif flag
   * must already be set. creatList and creatTableau run before the layout step because they create
   * panelList and panelTable, which the grid then places.
   */
  public JPanel construction() 
  {
    if (Pref.isDebug()) System.out.println ("Construction()");

    BorderLayout bl = new BorderLayout (1, 1);
    panelCBox = new JPanel();
    panelCBox.setLayout (bl);
    panelCBox.add ("Center", cbox);

    if (Pref.isDebug()) System.out.println ("Declaration des 'boutons' ...");
    bAjout = new JButton (Text.getText("b_ajout"));
    bSuppr = new JButton (Text.getText("b_suppr"));
    bInit  = new JButton (Text.getText("b_init"));
    actionBoutonAjout();
    actionBoutonSuppr();
    actionBoutonInit();

    panelBts = new JPanel();
    gb = new GridBagLayout ();
    c  = new GridBagConstraints ();
    panelBts.setLayout (gb);
    Insets marges = new Insets (5, 0, 5, 0);
    Utils.definitCtr (c, panelBts, gb);
    Utils.constCtr   (bAjout, marges, 0, 0, 1, 1, 5, 0, "HORIZONTAL", "CENTER");
    Utils.constCtr   (bSuppr, marges, 0, 1, 1, 1, 5, 0, "HORIZONTAL", "CENTER");
    Utils.constCtr   (bInit , marges, 0, 2, 1, 1, 5, 0, "HORIZONTAL", "CENTER");

    creatList();
    creatTableau();

    if (Pref.isDebug()) System.out.println ("Mise en page des composants ...");
    // Replaces the placeholder panel from the constructor.
    panel = new JPanel();
    gb  = new GridBagLayout ();
    c   = new GridBagConstraints ();
    panel.setLayout (gb);
    panel.setBorder (BorderFactory.createLineBorder (Color.blue));
    if (Pref.isDebug()) System.out.println ("Construction de la grille ...");
    Utils.definitCtr (c, panel, gb);
    
    if (!fenetreSpecif)
    {
      // Standard layout: titles on the top row, then the list, the button column and the table
      // side by side, with the check box right-aligned under the table.
      Utils.constCtr   (lTitre1, 0, 0, 1, 1, 0, 1, "NONE", "CENTER");
      Utils.constCtr   (lTitre2, 2, 0, 1, 1, 0, 1, "NONE", "CENTER");
      Utils.constCtr   (panelList, 0,  1, 1, 2, 20, 100, "BOTH"  , "CENTER");
      Utils.constCtr   (panelBts,  1,  1, 1, 2,  1, 100, "HORI"  , "CENTER");
      Utils.constCtr   (panelTable,2,  1, 1, 1, 80, 100, "BOTH"  , "CENTER");
      Utils.constCtr   (panelCBox, 2,  2, 1, 1, 80, 1, "NONE", "EAST");  
    }
    else
    {
      Utils.constCtr   (lTitre2, 0, 0, 1, 1, 0, 1, "NONE", "CENTER");
      Utils.constCtr   (panelTable,0,  1, 1, 1, 80, 100, "BOTH"  , "CENTER");
      Utils.constCtr   (panelCBox, 0,  2, 1, 1, 80, 1, "NONE", "EAST");  
    }
   
    jTable.getSelectionModel().addListSelectionListener(
	                    new ListSelectionListener() 
    {
      // Runs on every non-empty selection change, including intermediate adjusting events, and
      // passes the chosen row to changedSelectionLine.
      public void valueChanged (ListSelectionEvent e) 
      {
        if (Pref.isDebug()) System.out.println ("passage par valueChanged");
	
	// One more than the table's row count. The branch below compares the selected index against
	// this value.
	int nbLines = jTable.getRowCount() + 1;
        if (Pref.isDebug()) System.out.println ("nbLines = " + nbLines);
	      	  
	ListSelectionModel lsm = (ListSelectionModel) e.getSource();
	  
        if (lsm.isSelectionEmpty()) 
        {
	  if (Pref.isDebug()) System.out.println ("isSelectionEmpty");
        } 
        else 
        {
	  if (Pref.isDebug()) System.out.println ("currentSelectedRow = " + currentSelectedRow);
	        	  
          int selectedRow = lsm.getMinSelectionIndex();
	  if (Pref.isDebug()) System.out.println ("getMinSelectionIndex : " + selectedRow);
	
	  // An index equal to the row count plus one is stored as the index minus one. Any other index
	  // is stored as given.
	  if (selectedRow == nbLines)
	  {
	    currentSelectedRow = selectedRow - 1;
	  }
          else if (selectedRow != currentSelectedRow ||
	           (selectedRow == 0 && currentSelectedRow == 0))
	  {
	    currentSelectedRow = selectedRow;
	  }
	  changedSelectionLine (currentSelectedRow);
        }
      }
    });
	
    // Sets the initial enabled state of the add and delete buttons from the starting list and
    // table contents.
    gestionBoutons();

    return panel;
 }

  /**
   * Hook for subclasses, called by the selection listener with the selected row index. The base
   * version only writes a debug trace.
   */
  protected void changedSelectionLine (int noLigneSelect)
  {
    if (Pref.isDebug()) System.out.println ("changedSelectionLine() -> "+
					    noLigneSelect + ")");
  }


  public void setTitles (String s1, String s2) 
  {
    if (Pref.isDebug()) System.out.println ("setTitles(s, s) : "+s1+"/"+s2);
    lTitre1.setText (s1);
    lTitre2.setText (s2);
  }


  /**
   * Add is enabled only when the list has entries, and delete only when the table has rows. This
   * runs after construction() and after each button action, but not after the newLine or setList
   * calls.
   */
  private void gestionBoutons() 
  {
    if (listModel.getSize() > 0) 
    {
      bAjout.setEnabled (true);
    } 
    else 
    {
      bAjout.setEnabled (false);
    }

    if (jTable.getRowCount () > 0 ) 
    {
      bSuppr.setEnabled (true);
    } 
    else 
    {
      bSuppr.setEnabled (false);
    }
  }


  /**
   * Builds a five-element row from the arguments, replacing null with an empty string, and inserts
   * it through newLine(Vector, boolean).
   */
  public void newLine (String v1,
                       String v2, 
		       String v3,
		       String v4,
		       String v5, 		   		   
                       boolean insert)
  {
    Vector vecteur = new Vector (5, 1);
    if (v1 == null) vecteur.addElement ("");
    else vecteur.addElement (v1);

    if (v2 == null) vecteur.addElement ("");
    else vecteur.addElement (v2);

    if (v3 == null) vecteur.addElement ("");
    else vecteur.addElement (v3);

    if (v4 == null) vecteur.addElement ("");
    else vecteur.addElement (v4);

    if (v5 == null) vecteur.addElement ("");
    else vecteur.addElement (v5);
    
    newLine (vecteur, insert);
  }

  /**
   * Same as the six-argument form, with insert set to true, so the row goes at the selected
   * position.
   */
  public void newLine (String v1,
                       String v2, 
		       String v3,
		       String v4,
		       String v5)		   		   
  {
    newLine (v1, v2, v3, v4, v5, true);
  }

  public void newLine (Vector v) 
  {
    newLine (v, true);
  }
  
  /**
   * Picks the insert position from the current selection. With no selection, or a selection past
   * the last model row, the row is appended. With insert true it takes the selected row's place
   * and pushes that row down. With insert false it goes just after the selection. For example,
   * with row 2 selected and insert false, the new row becomes row 3.
   */
  public void newLine (Vector v, boolean insert) 
  {
    int row = jTable.getSelectedRow();
    if (row < 0)
    {
      row = data.getRowCount();
    }
    else if (row > data.getRowCount() - 1)
    {
      row = data.getRowCount();
    }
    else if (insert)
    {
      row = row;
    }
    else
    {
      row = row + 1;
    }
    data.insert (row);
    
    String valu = " "; 
    if (Pref.isDebug()) System.out.println ("\t.newLine(v). ligne : "+row);

    // Only the columns covered by the vector are written. Extra elements are ignored, and later
    // columns keep whatever data.insert put there. Elements are cast to String.
    for (int col = 0; col < data.m_columns.length; col++) 
    {
      if (v.size() > col)
      {
        valu = (String) v.elementAt(col); 
        data.setValueAt (valu , row, col);
      }    
    }
  }
  
   /**
    * Inserts at the given model index. A negative index, or one beyond the row count, appends the
    * row at the end instead.
    */
   public void newLine (Vector v, int i) 
  {
    if (i < 0 || i > data.getRowCount()) 
      	 i = data.getRowCount();
    if (i < 0) i = 0;
    data.insert (i);

    String valu = " "; 
    if (Pref.isDebug()) System.out.println ("\t.newLine(v). ligne : "+i);

    for (int col = 0; col < data.m_columns.length; col++) 
    {
      if (v.size() > col)
      {
        valu = (String) v.elementAt(col); 
        data.setValueAt (valu , i, col);
      }    
    }
  }

  /**
   * The column comes first in the arguments and is a view index. It is converted to the model
   * index, so the result stays correct after the user reorders or removes view columns.
   */
  public Object getValueAt (int c,int r)
  {
    return data.getValueAt (r, jTable.convertColumnIndexToModel (c));
  }
  
  public String getColumnName (int c)
  {
    return data.getColumnName (jTable.convertColumnIndexToModel (c));
  }
  
  public int nbLine() {
    return jTable.getRowCount();
  }
  public int nbCol(){
    return jTable.getColumnCount();
  }

  /**
   * Returns the row's values in model column order, including columns removed from the view. A
   * negative row gives an empty vector.
   */
  public Vector getLine (int r)
  {
    Vector result = new Vector (5,1);
    if (r < 0 || r > jTable.getRowCount()) 
       	return result;
    else
    {
      for (int col = 0; col < data.m_columns.length; col++) 
      {
        result.addElement ((String)data.getValueAt (r, col));
      }
    }
    return result;
  }

  
  
  /**
   * Writes v into the row starting at model column col and clears every later column to an empty
   * string. For example, with 5 columns, col 2 and two values, columns 2 and 3 get the values and
   * column 4 gets "". Columns before col are left alone. The row is then selected.
   */
  public void setLine (int row, int col, Vector v)
  {
    if (row < 0 || row > jTable.getRowCount()) 
       	return;
    else if (col < 0 || col > data.m_columns.length)
    {
      return;
    }
    else    
    {
      for (int i = col; i < data.m_columns.length; i++) 
      {
        if (i < v.size()+col)
        {
	  data.setValueAt ((String)v.elementAt(i-col), row, i);
        }	
        else
        {
          data.setValueAt ("", row, i);
        }	  
      }
    }

    jTable.tableChanged (new TableModelEvent (data, row, row, 
                           TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
    jTable.clearSelection();
    jTable.setRowSelectionInterval (row, row);
    jTable.repaint();
  }
  

  /**
   * Runs for the add button when isDBNewTable is false. It does nothing unless a list entry is
   * selected. With no table selection the row goes at the top, and otherwise just below the
   * selected row. For example, with row 2 selected the row is inserted at 3. An empty table always
   * gets row 0.
   */
  protected void ajoutLigne() 
  {
    if (Pref.isDebug()) System.out.println ("SoComplexList - ajoutLigne()");

    if (list.getSelectedIndex() < 0) 
    {
      return;
    }

    int row = jTable.getSelectedRow();
    if (row < 0)
    {
      row = 0;
    }
    else
    {
      row = jTable.getSelectedRow()+1;
    }

    if (row < 0 || row > jTable.getRowCount()+1) 
       	row = jTable.getRowCount()+1;
    if (row < 0) row = 0;
    if (jTable.getRowCount()==0) row = 0;
    
    data.insert(row);      
    // Each cell starts from its column's first value, and then the chosen list string overwrites
    // one cell.
    for (int col = 0; col<data.m_columns.length; col++) 
    {
      data.setValueAt (data.m_columns[col].getFirstValue(), row, col);
    }
    int  sel  = list.getSelectedIndex();
    String str = (String) listModel.elementAt (sel); 
    // l'element choisi va dans la 1re colonne, dans la 2e si la 1re propose des valeurs (SIM_IDN)
    data.setValueAt  (str, row, data.m_columns[0].m_vector.size() > 0 ? 1 : 0);

    // Moves the string out of the list and selects the entry that took its place, or the previous
    // one if the last entry was removed. For example, with 3 entries and entry 2 removed, the size
    // drops to 2, so the selection moves to 1.
    if (deleteElementInList && sel > -1) 
    {
      listModel.remove (sel);
      if (listModel.getSize() > 0) 
      {
        if (sel == listModel.getSize()) 
        {
          sel--;
        }
        list.setSelectedIndex (sel);
      }
    }
    // Tells the table about the inserted row and selects it, which also fires the selection
    // listener.
    jTable.tableChanged (new TableModelEvent (data, 
                                              row, 
					      row, 
                                              TableModelEvent.ALL_COLUMNS, 
                                              TableModelEvent.INSERT));
    jTable.clearSelection();
    jTable.setRowSelectionInterval (row, row);
    jTable.repaint();
    if (Pref.isDebug()) System.out.println ("SoComplexList - FIN ajoutLigne()");
  }
  
   /**
    * Add routine used when isDBNewTable is true. It places rows the same way as ajoutLigne, but
    * always writes the chosen list string into model column 2. Every other column gets its first
    * value. It reads m_columns[3], so the model needs at least four columns.
    */
   protected void ajoutLigneDBNewTable() 
  {
    if (Pref.isDebug()) System.out.println ("SoComplexList - ajoutLigneDBNewTable()");

    if (list.getSelectedIndex() < 0) 
    {
      return;
    }

    int row = jTable.getSelectedRow();
    if (row < 0)
    {
      row = 0;
    }
    else
    {
      row = jTable.getSelectedRow()+1;
    }

    if (row < 0 || row > jTable.getRowCount()+1) 
       	row = jTable.getRowCount()+1;
    if (row < 0) row = 0;
    if (jTable.getRowCount()==0) row = 0;
    
    data.insert(row);      
    for (int col = 0; col<2; col++) 
    {
      data.setValueAt (data.m_columns[col].getFirstValue(), row, col);
    }
    
    int  sel  = list.getSelectedIndex();
    String str = (String) listModel.elementAt (sel); 
    
    data.setValueAt  (str, row, 2);
    data.setValueAt (data.m_columns[3].getFirstValue(), row, 3);
    
    for (int col = 4; col<data.m_columns.length; col++) 
    {
      data.setValueAt (data.m_columns[col].getFirstValue(), row, col);
    }

    if (deleteElementInList && sel > -1) 
    {
      listModel.remove (sel);
      if (listModel.getSize() > 0) 
      {
        if (sel == listModel.getSize()) 
        {
          sel--;
        }
        list.setSelectedIndex (sel);
      }
    }
    jTable.tableChanged (new TableModelEvent (data, 
                                              row, 
					      row, 
                                              TableModelEvent.ALL_COLUMNS, 
                                              TableModelEvent.INSERT));
    jTable.clearSelection();
    jTable.setRowSelectionInterval (row, row);
    jTable.repaint();
    if (Pref.isDebug()) System.out.println ("SoComplexList - FIN ajoutLigneDBNewTable()");
  }
    
    

  /**
   * Inserts a blank row at, or just after, the selection and renumbers column 0 of every row from
   * 1. For example, with three rows the first column becomes "1", "2", "3".
   */
  public void ajoutLigneNum (boolean insert) 
  {
    if (insert)    newLine ("", "", "", "", "", true);
    else           newLine ("", "", "", "", "", false);
    for (int row = 0; row < nbLine(); row++) 
    {
      data.setValueAt (Integer.toString(row + 1), row, 0);
    } 
    jTable.tableChanged (new TableModelEvent (data, 0, 
                                              jTable.getRowCount(), 
					      TableModelEvent.ALL_COLUMNS, 
                                              TableModelEvent.INSERT));
    jTable.repaint();
  }
  
  public void ajoutLigneNum () 
  {
    ajoutLigneNum(true);
   
  }


  /**
   * Deletes the selected row. Before deleting, it reads the string that ajoutLigne placed, from
   * column 1 if column 0 has a value vector and from column 0 otherwise, so the string can go back
   * to the list. After the deletion the previous row is selected. If row 0 was deleted, nothing is
   * selected.
   */
  public void supprLigne() 
  {
    if (Pref.isDebug()) System.out.println ("SoComplexList - supprLigne()");

    int noLigneSelect = jTable.getSelectedRow();
    // l'element vient de la 1re colonne, de la 2e si la 1re propose des valeurs (comme dans ajoutLigne)
    String menuASuppr = (String) data.getValueAt (noLigneSelect, data.m_columns[0].m_vector.size() > 0 ? 1 : 0);
    if (data.delete (noLigneSelect)) 
    {
      jTable.tableChanged (new TableModelEvent (data, noLigneSelect, 
                                                noLigneSelect, 
				                TableModelEvent.ALL_COLUMNS, 
						TableModelEvent.INSERT));
      jTable.clearSelection();
      if (noLigneSelect > 0) 
      {
        jTable.setRowSelectionInterval (noLigneSelect - 1, noLigneSelect - 1);
      }
      jTable.repaint();

      if (deleteElementInList) 
      {
        // Finds the first entry that sorts after the removed string and inserts the string there,
        // which keeps a sorted list sorted. For example, with ["A", "C"] and "B" removed, the loop
        // stops at 1, giving ["A", "B", "C"]. Equal strings go after the existing ones.
        int i = 0;
        int size = listModel.getSize();
        while (i < size && 
               ((String)(listModel.elementAt(i))).compareTo(menuASuppr) <= 0
               ) i++;
        listModel.insertElementAt (menuASuppr, i);
       }
       if (Pref.isDebug()) System.out.println ("-------------fin supprLigne");
     }
   }
  

  /**
   * Deletes the selected row and renumbers column 0 from 1. It then selects the previous row, or
   * row 0 when the first row was deleted and rows remain.
   */
  public void supprLigneNum () 
  {

    int noLigneSelect = jTable.getSelectedRow();
    if (data.delete (noLigneSelect)) 
    {
      for (int row = 0; row < nbLine(); row++) 
      {
        data.setValueAt (Integer.toString(row+1), row, 0);
      }
      jTable.tableChanged (new TableModelEvent (data, 0, 
			                        jTable.getRowCount(), 
			                        TableModelEvent.ALL_COLUMNS, 
						TableModelEvent.INSERT));
      jTable.clearSelection();
      if (noLigneSelect > 0) 
      {
        jTable.setRowSelectionInterval (noLigneSelect - 1, noLigneSelect - 1);
      }
      else if (nbLine() > 0)
      {
        jTable.setRowSelectionInterval (0, 0);
      }
      jTable.repaint();
    }
  }
  

  /**
   * Ticking the box makes the columns share the table width. Unticking it switches to fixed widths
   * with horizontal scrolling.
   */
  private void actionCheckBox() 
  {
    cbox.addActionListener (new ActionListener() 
    {
      public void actionPerformed (ActionEvent e) 
      {
        if (Pref.isDebug()) System.out.println ("CheckBox : " + cbox.isSelected());
        if (cbox.isSelected()) 
        {
          jTable.setAutoResizeMode (JTable.AUTO_RESIZE_ALL_COLUMNS);
        } 
        else 
        {
          jTable.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
        }
      }
    });
  }
  
  /**
   * Clears the table by repeatedly selecting row 0 and deleting it through supprLigne. In
   * delete-from-list mode, each removed string therefore returns to the list.
   */
  private void actionBoutonInit() 
  {
    bInit.addActionListener (new ActionListener() 
    {
      public void actionPerformed (ActionEvent e) 
      {
        if (Pref.isDebug()) System.out.println ("Bouton[Init] ... ");
        while (jTable.getRowCount() > 0) 
        {
          jTable.setRowSelectionInterval (0, 0);
          supprLigne();
        }
        gestionBoutons();
      }
    });
  }

  /**
   * Runs the add routine picked by isDBNewTable, then refreshes which buttons are enabled.
   */
  private void actionBoutonAjout() 
  {
    bAjout.addActionListener (new ActionListener() 
    {
      public void actionPerformed (ActionEvent e) 
      {
        if (Pref.isDebug()) System.out.println ("Bouton[Ajout] ... ");
        if (!isDBNewTable)
	{
	  ajoutLigne(); 
	}
	else 
	{
	 ajoutLigneDBNewTable();
	} 
        gestionBoutons();
      }
    });
  }

  private void actionBoutonSuppr() 
  {
    bSuppr.addActionListener (new ActionListener() 
    {
      public void actionPerformed (ActionEvent e) 
      {
        if (Pref.isDebug()) System.out.println ("Bouton[Suppr] ... ");
	supprLigne();
        gestionBoutons();
      }
    });
  }

  public JPanel getPanel() 
  {
    return panel;
  }
  
  public JPanel getPanelBts()
  {
    return panelBts;
  }
  
  public JPanel getPanelList()
  {
    return panelList;
  }
  
  public JPanel getPanelTable()
  {
   return panelTable;
  }
  
  public JPanel getPanelCBox()
  {
   return panelCBox;
  }
  
  
  /**
   * Binds the model and creates one view column per column description that exists at this point,
   * using each column's alignment and width. Columns of type SoTableData.COMBO get a combo-box
   * editor filled from the column's value vector. All other columns get a text field editor.
   */
  private void creatTableau() 
  {
    if (Pref.isDebug()) System.out.println ("\t.creatTableau () ...");

    jTable.setModel (data);
    jTable.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
    // Rows are made 5 pixels taller than the default.
    jTable.setRowHeight (jTable.getRowHeight() + 5);
    jTable.setShowHorizontalLines (true);
   
    for (int col = 0; col<data.m_columns.length; col++) 
    {
      DefaultTableCellRenderer defaultRenderer = new DefaultTableCellRenderer();
      defaultRenderer.setHorizontalAlignment (data.m_columns[col].m_alignment);
      defaultRenderer.setHorizontalTextPosition (SwingConstants.RIGHT);
      
      TableCellRenderer tcRenderer = defaultRenderer;
     
      DefaultCellEditor dlRenderer;

      if (data.m_columns[col].m_type == SoTableData.COMBO)
      {
        dlRenderer = new DefaultCellEditor (new JComboBox (data.m_columns[col].m_vector));
      }
      else
      {
	dlRenderer = new DefaultCellEditor (new JTextField());
      }  
      
      TableColumn newcolumn = new TableColumn (col, 
				               data.m_columns[col].m_width, 
				               tcRenderer, 
				               dlRenderer);
      jTable.addColumn (newcolumn);
    }
    
    JTableHeader header = jTable.getTableHeader();
    header.setUpdateTableInRealTime(true);
    // Mouse clicks on the header are handled by a listener that the model's inner ColumnListener
    // class creates for this table.
    header.addMouseListener (data.new ColumnListener (jTable));

    sTable = new JScrollPane (jTable);
    sTable.getViewport().add (jTable);

    BorderLayout bl = new BorderLayout (1, 1);
    panelTable = new JPanel ();
    panelTable.setLayout (bl);
    panelTable.add ("Center", sTable);
  }
  

  /**
   * Sets up single selection on the list and wraps it in the scroll panel that construction()
   * places on the left. The list model is not changed.
   */
  public void creatList() 
  {
    if (Pref.isDebug()) System.out.println ("\t.creatList (v) ...");
   
    list.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
    list.clearSelection();
    
    sList = new JScrollPane (list);
    BorderLayout bl = new BorderLayout (1, 1);
    panelList = new JPanel ();
    panelList.setLayout (bl);
    panelList.add ("Center", sList);
  }


  /**
   * Appends the strings to the list without clearing it first, so calling it twice adds both sets.
   * Elements are cast to String.
   */
  public void setList (Vector v) 
  {
    if (Pref.isDebug()) System.out.println ("\t.setList (v) ...");
    
    for (int i = 0; i < v.size(); i++) 
    {
      listModel.addElement ((String)v.elementAt(i));
    }
  }

  
  /**
   * Shows or hides the check box, then syncs its tick and the table's resize mode with the last
   * setTableMode value.
   */
  public void setCheckBox (boolean select) 
  {
    if (Pref.isDebug()) System.out.println ("\t.setCheckBox (b) : "+select);

    cbox.setVisible (select);

    if (autoResizeMode) 
    {
      cbox.setSelected (true);
      jTable.setAutoResizeMode (JTable.AUTO_RESIZE_ALL_COLUMNS);
    } 
    else 
    {
      cbox.setSelected (false);
      jTable.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
    }
  }

  
  public void setDeleteElementInList (boolean select) 
  {
    if (Pref.isDebug()) System.out.println ("\t.setDeleteElementInList (b) : "+select);
    deleteElementInList = select;
  }

  
  /**
   * Stores the mode for setCheckBox and applies it now. True means the columns are stretched to
   * fit the width, and false means horizontal scrolling.
   */
  public void setTableMode (boolean select) 
  {
    if (Pref.isDebug()) System.out.println ("\t.setTableMode (i) : "+select);

    this.autoResizeMode = select;

    if (select) 
    {
      cbox.setSelected (true);
      jTable.setAutoResizeMode (JTable.AUTO_RESIZE_ALL_COLUMNS);
    } 
    else 
    {
      cbox.setSelected (false);
      jTable.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
    }
  }


  /**
   * Stand-alone demo: it sets up text resources, defines eight columns, fills the list from the
   * simulation's events, builds the component in a window and exits when that window closes.
   */
  public static void main (String argv[]) 
  {

    Text.chtLangue();
    ElementsSimu elements = new ElementsSimu();
    Vector allMode = Specif.getAllFileMode();
    Vector allDate = Specif.getAllDateFormat();
    Vector allAgenda = new Vector();
     
    SoComplexList  sc = new SoComplexList ();

    sc.addColumn ("Nom Classe" , 200, 2, 0, allAgenda, false, true);
    sc.addColumn ("File Name"  , 200, 0, 0, allAgenda, true, true);
    sc.addColumn ("File Mode"  , 100, 0, 1, allMode, true, true);
    sc.addColumn ("Date"       , 100, 0, 1, allDate, true, true);
    sc.addColumn ("Date5"      , 100, 0, 0, allDate, true, false);
    sc.addColumn ("Date6"      , 100, 4, 1, allDate, true, false);
    sc.addColumn ("Date7"      , 100, 0, 1, allDate, true, false);
    sc.addColumn ("Date8"      , 100, 0, 1, allDate, false, false);
    sc.setList   (IHM.gestionSimu.getSimulation().getElementsSimu().getAllEvent());
    
    sc.setTitles ("Liste des elements", "Elements selectionnes");
    sc.construction();
    JPanel panel = sc.getPanel();
    JFrame fenetre = new JFrame ("Test SoComplexList2");
    fenetre.getContentPane().add (panel);
    fenetre.pack();
    fenetre.setVisible(true);
    fenetre.addWindowListener (new WindowAdapter () 
    {
      public void windowClosing (WindowEvent e) 
      {
        System.exit(0);
      }
    });
  }
  
  public void repaintTable()
  {
    jTable.repaint();
  }
  
  /**
   * Chooses whether the add button runs ajoutLigneDBNewTable (true) or ajoutLigne (false). It
   * takes effect on the next click.
   */
  protected void SetIsDBNewTable (boolean vrai_faux)
  {
   isDBNewTable=vrai_faux;
  } 
}
