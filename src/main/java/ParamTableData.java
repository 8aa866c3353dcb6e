import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**************************************************************************************/
/*                                                                                    */
/* ParamTableData.java                                                                */
/*                                                                                    */
/* Implemented : AbstractTableModel                                                   */
/*                                                                                    */
/**************************************************************************************/

/**
 * Parameters table data
 *
 */

class ParamTableData extends AbstractTableModel
{

  /**
   * Global variables : dataTable
   */
  public static final ColumnDataT m_columns[] =
  {
    new ColumnDataT( Text.getText("FPA_motCle"),       100,  JLabel.LEFT, false ),
    new ColumnDataT( Text.getText("FPA_ident1"),       160,  JLabel.LEFT, false ),
    new ColumnDataT( Text.getText("FPA_ident2"),       160,  JLabel.LEFT, false ),
    new ColumnDataT( Text.getText("FPA_format"),       100,  JLabel.CENTER, false ),
    new ColumnDataT( Text.getText("FPA_valeur"),       220,  JLabel.LEFT, true ),
    new ColumnDataT( Text.getText("FPA_comment"),      400,  JLabel.LEFT, false )
  };

  /**
   * These indices must follow the order of m_columns. The value column (4) is the only one flagged
   * editable there.
   */
  public static final int COL_MOTCLE        = 0;
  public static final int COL_IDENT1        = 1;
  public static final int COL_IDENT2        = 2;
  public static final int COL_FORMAT        = 3;
  public static final int COL_VALEUR        = 4;
  public static final int COL_COMMENT       = 5;

  /* MOTCLE for the comboBox */
  public static final String[] MOTCLE        = Parametre.getAllMotCle();

  /* FORMAT for the comboBox */
  public static final String[] FORMAT        = Parametre.getAllFormat();

  /**
   * Global variables
   */
  protected Vector  m_vector;
  /**
   * The initial sort is column 0 (keyword), ascending.
   */
  protected int     m_sortCol = 0;
  protected boolean m_sortAsc = true;


  public ParamTableData()
  {
    m_vector = new Vector();
    // setDefaultData leaves the vector empty, so a new model has zero rows.
    setDefaultData();
  } //ParamTableData

  public void setDefaultData()
  {
    // Sort the vector on the sorting column, then empty it
    Collections.sort(m_vector, new ParamComparator(m_sortCol, m_sortAsc));
    m_vector.removeAllElements();
  } //setDefaultData

  /**
   * Back the number of rows
   * @return  The number of rows
   */
  public int getRowCount()
  {
    return ( m_vector == null ? 0 : m_vector.size() );
  } //getRowCount

  /**
   * Back the number of columns
   * @return  The total of columns
   */
  public int getColumnCount()
  {
    return m_columns.length;
  } //getColumnCount

  public String getColumnName(int column)
  {
    // The sorted column's title gets " >>" when ascending or " <<" when descending. Column 4
    // (COL_VALEUR) never gets the marker.
    String str = m_columns[column].m_title;
    /* On ne fait pas ><< sur la colonne des valeurs */
    if (column == m_sortCol && column!=4)
      str += (m_sortAsc ? " >>" : " <<");
    return str;
  } //getColumnName

  /**
   * isCellEditable check if the tables were editable
   * @param row The lines checked
   * @param column The columns checked
   * @return a boolean answer
   */
  public boolean isCellEditable(int row, int column)
  {
    // Only the value column is editable. This must agree with the editable flags in m_columns.
    switch(column)
    {
      case COL_VALEUR:
        return true;
      default:
        return false;
    } //switch
  } //isCellEditable

  /**
   * getValueAt check the content value for a specified case.
   * @param row The lines checked
   * @param column The columns checked
   * @return The content of the selected element string formated
   */

  public Object getValueAt(int row, int column)
  {
    // An out-of-range row yields "" instead of throwing.
    if(row < 0 || row >= getRowCount())
      return "";

    // The vector must hold only Parametre objects, or this cast throws ClassCastException.
    Parametre pdt = (Parametre)m_vector.elementAt(row);

    switch(column)
    {
      case COL_MOTCLE:   return pdt.getMotCle();
      case COL_IDENT1:   return pdt.getIdent1();
      case COL_IDENT2:   return pdt.getIdent2();
      case COL_FORMAT:   return pdt.getFormat();
      case COL_VALEUR:   return pdt.getValeur();
      case COL_COMMENT:  return pdt.getComment();
      default:           return "";
    } //switch
  } //getValueAt

 /**
  * Sets a new value in a specified cell.
  *
  * @param value   The new value
  * @param row     The row of the cell
  * @param column  The column of the cell
  */
  public void setValueAt(Object value, int row, int column)
  {
    if(row < 0 || row >= getRowCount())
      return;
    else
    {
      Parametre pdt = (Parametre)m_vector.elementAt(row);
      // value must not be null, or toString throws NullPointerException.
      String str = value.toString();
      switch ( column )
      {
        case COL_MOTCLE:   pdt.setMotCle(str);  break;
        case COL_IDENT1:   pdt.setIdent1(str);  break;
        case COL_IDENT2:   pdt.setIdent2(str);  break;
        case COL_FORMAT:   pdt.setFormat(str);  break;
        case COL_VALEUR:   pdt.setValeur(str);  break;
        case COL_COMMENT:  pdt.setComment(str); break;
      } //switch

      //check if value is compatible with format
      if(column==COL_VALEUR && pdt.getFormat().equals("Integer"))
      {
        // For an Integer parameter the stored text is normalised. "7" stays "7", while "12abc" or
        // "3000000000" (out of int range) becomes "0".
        int valNum = 0;
        try
        {
          valNum = Integer.parseInt(pdt.getValeur());
        } //try
        catch(NumberFormatException e)
        {
          valNum = 0;
        } //catch
        pdt.setValeur(Integer.toString(valNum));
      }
      else if(column==COL_VALEUR && pdt.getFormat().equals("Real"))
      {
        // For a Real parameter, "3" becomes "3.0", "1e3" becomes "1000.0" and "abc" becomes "0.0".
        float valNum = 0;
        try
        {
          valNum = Float.parseFloat(pdt.getValeur());
        } //try
        catch(NumberFormatException e)
        {
          valNum = 0;
        } //catch
        pdt.setValeur(Float.toString(valNum));
      } //if
    } //else
  } //setValueAt

  /**
   * The row is clamped to 0..size. With 3 rows, insert(10) appends at index 3 and insert(-2)
   * prepends.
   */
  public void insert(int row)
  {
    if(row < 0)
      row = 0;
    if(row > m_vector.size())
      row = m_vector.size();

    m_vector.insertElementAt(new Parametre(), row);
  } //insert

  /**
   * An out-of-range row returns false and leaves the vector untouched.
   */
  public boolean delete(int row)
  {
    if(row < 0 || row >= m_vector.size())
      return false;

    m_vector.remove(row);
    return true;
  } //delete

  public boolean deleteAll()
  {
    m_vector.clear();
    return true;
  } //deleteAll

  /**
   * Clicking the sorted column's header flips the direction. Clicking another column keeps the
   * current direction.
   */
  class ColumnListener extends MouseAdapter
  {
    protected JTable m_table;

    public ColumnListener(JTable table)
    {
      m_table = table;
    } //ColumnListener

    public void mouseClicked(MouseEvent e)
    {
      TableColumnModel colModel = m_table.getColumnModel();
      // getColumnIndexAtX returns -1 when the click falls right of the last column.
      int columnModelIndex = colModel.getColumnIndexAtX(e.getX());
      if (columnModelIndex < 0) return;
      int modelIndex = colModel.getColumn(columnModelIndex).getModelIndex();
      if (modelIndex < 0) return;
      if (m_sortCol==modelIndex)
        m_sortAsc = !m_sortAsc;
      else m_sortCol = modelIndex;

      // This assumes the column model still holds all m_columns.length columns. getColumn(i)
      // throws if one was removed.
      for (int i=0; i<m_columns.length; i++)
      {
        TableColumn column = colModel.getColumn(i);
        // Titles are refreshed so the sort marker moves to the new column.
        column.setHeaderValue(getColumnName(column.getModelIndex()));
      } //for i
      m_table.getTableHeader().repaint();

      Collections.sort(m_vector, new ParamComparator(modelIndex, m_sortAsc));
      // A TableModelEvent with no row range tells the table that all data changed.
      m_table.tableChanged(new TableModelEvent(ParamTableData.this));
      m_table.repaint();
    }
  } //ColumnsListener
} //class
//eof ParamTableData
