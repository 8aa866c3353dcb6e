/*
 * Backs a two-column Swing table of name/value pairs held as StockData rows in a Vector. Rows are
 * appended by addLine and looked up by name through getIndex and getValeur. The table reads cells
 * through getValueAt and writes edits back through setValueAt, and both ignore out-of-range rows.
 */
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

/*
 *	Le modèle de données de la table
 */
class StockTableData extends AbstractTableModel {

	/**
	 * Column order fixes what getValueAt and setValueAt mean by column 0 (name) and column 1
	 * (value); isCellEditable reads the last flag, so only the value column accepts edits.
	 */
	public static final ColumnDataT m_columns[] = {
	    new ColumnDataT(Text.getText("SCT_tabNomDesc"), 70, JLabel.LEFT,
	    false),
	    new ColumnDataT(Text.getText("SCT_tabValeur"), 35, JLabel.LEFT,
	    true)
	};

	protected Vector m_vector;

	public StockTableData() {
		m_vector = new Vector();
	}

	public void setDefaultData() {
		m_vector.removeAllElements();
	}

	public int getRowCount() {
		return m_vector == null ? 0 : m_vector.size();
	}

	public int getColumnCount() {
		return m_columns.length;
	}

	public String getColumnName(int column) {
		return m_columns[column].m_title;
	}

	public boolean isCellEditable(int nRow, int nCol) {
		return m_columns[nCol].m_editable;
	}

	public Object getValueAt(int nRow, int nCol) {
		if (nRow < 0 || nRow >= getRowCount()) {
			return "";
		}
		StockData row = (StockData) m_vector.elementAt(nRow);
		switch (nCol) {
		case 0:
			return row.m_nomDescripteur;
		case 1:
			return row.m_valeurDescripteur;
		}
		return "";
	}

	public void setValueAt(Object value, int nRow, int nCol) {
		if (nRow < 0 || nRow >= getRowCount()) {
			return;
		}
		StockData row = (StockData) m_vector.elementAt(nRow);
		String svalue = value.toString();
		switch (nCol) {
		case 0:
			row.m_nomDescripteur = svalue;
			break;
		case 1:
			row.m_valeurDescripteur = svalue;
			break;
		}
	}

	/**
	 * Scans rows in order and returns the first whose name equals nom exactly, so with duplicate
	 * names the later rows are never found; returns -1 when absent.
	 */
	public int getIndex(String nom) {
		int i = 0;
		boolean bTrouve = false;
		StockData dxx = null;
		while ((i < m_vector.size()) && (bTrouve == false)) {
			dxx = (StockData) m_vector.elementAt(i);
			if (dxx.m_nomDescripteur.equals(nom)) {
				bTrouve = true;
			} else {
				i++;
			}

		} // fin while

		if (bTrouve == true) {
			return i;
		}

		return -1;
	}

	public String getValeur(String nom) {
		int i = getIndex(nom);
		if (i == -1) {
			// A name that is not found yields this fixed string rather than null.
			return "ail";
		}
		return ((StockData) m_vector.elementAt(i)).m_valeurDescripteur;
	}

	public void addLine(String nom, String valeur) {
		StockData lLigne = new StockData(nom, valeur);
		m_vector.addElement(lLigne);
	}

}
