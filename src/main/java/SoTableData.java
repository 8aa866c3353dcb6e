import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table model whose rows are Ligne objects held in m_vector and whose columns are described by
 * m_columns. There are at most nbColMax (99) columns.
 */
class SoTableData extends AbstractTableModel {

	// Gestion des colonnes
	public static final int TEXT  = 0;
	public static final int COMBO = 1;
	public static final int nbColMax = 99;

	public SoColumnData m_columns[];

	protected Vector m_vector;

	protected int m_sortCol = 0;
	protected boolean m_sortAsc = true;



	public SoTableData() {
		m_columns = new SoColumnData[0];
		m_vector = new Vector();
		setDefaultData();
	}

	public void setDefaultData() {
		Collections.sort(m_vector, new SoComparator(m_sortCol, m_sortAsc));
		m_vector.removeAllElements();
	}


	/**
	 * Gérer la création de colonnes du tableau de manière statique :
	 *  - une petite classe pour retenir les attributs de chaque colonne
	 *  - une méthode publique ajoutant une colonne au tableau
	 */
	class SoColumnData {

		// Caractéristiques de la colonne
		public String  m_title;
		public int     m_width;
		public int     m_alignment;
		public int     m_type;
		public Vector  m_vector;
		public boolean m_editable;
		public boolean m_tri;



		public SoColumnData(
				String title, int width, int alignment, int type,
				Vector vElements, boolean isEditable, boolean bool_tri) {

			m_title     = title;
			m_width     = width;
			m_alignment = alignment;
			m_type      = type;
			m_vector    = vElements;
			m_editable  = isEditable;
			m_tri       = bool_tri;
		}


		/**
		 * Retourne l'élément qui sera proposé par défaut dans le menu déroulant.
		 * Peut être une chaine vide mais pas null.
		 */
		public String getFirstValue() {
			// Every element of m_vector must be a String, or the cast throws ClassCastException.
			String resultat = "";  // please, never return a NULL
			if (m_vector.size() > 0)
				resultat = (String)m_vector.elementAt(0);
			return resultat;
		}
	}



/*
 **********************************************************************
 * 					METHODES AJOUTEES
 **********************************************************************
 */

	/**
	 * Ajoute une colonne dans le tableau quand on le construit
	 */
	public void addColumn(
			String title, int width, int alignment, int type,
			Vector vElements, boolean isEditable, boolean bool_tri) {

		SoColumnData nouvelleColonne = new SoColumnData(
				title, width, alignment, type, vElements, isEditable, bool_tri);

		// Vérifier si on ne dépasse pas le nombre de colonnes maximum autorisé
		if (this.m_columns.length > nbColMax -1) {
			System.err.println("Trop de colonne pour un tableau (99 maximum).");
			System.exit(0);
		}

		// 1 - Créer un tableau de dimension +1
		// 2 - Recopier les colonnes actuelles dans le nouveau tableau
		// 3 - Ajouter la nouvelle colonne à la fin
		// 4 - Actualiser le champ objet 'm_columns'
		SoColumnData[] nouveauTab = new SoColumnData[m_columns.length + 1];
		for ( int i = 0; i < m_columns.length; i++) {
			nouveauTab[i] = m_columns[i];
		}
		nouveauTab[m_columns.length] = nouvelleColonne;
		m_columns = nouveauTab;
	}


	/**
	 * Permet de corriger les valeurs de la colonne
	 */
	public void changeColumn(
			int num_col, String title, int width, int alignment, int type,
			Vector vElements, boolean isEditable, boolean bool_tri) {

		SoColumnData nouvelleColonne = new SoColumnData(
				title, width, alignment, type, vElements, isEditable, bool_tri);

		// Vérifier si on ne dépasse pas le nombre de colonnes maximum autorisé
		if ((this.m_columns.length > nbColMax-1) || (num_col > nbColMax-1)) {
			System.err.println("Trop de colonne pour un tableau (99 maximum).");
			System.exit(0);
		}

		m_columns[num_col] = nouvelleColonne;
	}



/*
 **********************************************************************
 * 				METHODES DE AbstractTableModel ( JFC )
 **********************************************************************
 */
	public int getRowCount() {
		return m_vector == null ? 0 : m_vector.size();
	}

	public int getColumnCount() {
		return m_columns.length;
	}

	public String getColumnName(int column) {
		String title = m_columns[column].m_title;
		// Only the current sort column, and only if it is sortable, gets an arrow. Example: "Nom"
		// becomes "Nom >>" when ascending and "Nom <<" when descending.
		if (column == m_sortCol && m_columns[m_sortCol].m_tri)
			title += ((m_sortAsc) ? " >>" : " <<");
		return title;
	}


	public boolean isCellEditable(int nRow, int nCol) {
		return m_columns[nCol].m_editable;
	}


	public Object getValueAt(int nRow, int nCol) {
		// A row index out of range reads as "" instead of throwing.
		if (nRow < 0 || nRow >= getRowCount())
			return "";
		String zone = ((Ligne) m_vector.elementAt(nRow)).getZone(nCol);
		return zone;
	}


	public void setValueAt(Object value, int nRow, int nCol) {
		// Writes to rows out of range are ignored. value must not be null because toString is
		// called on it.
		if (nRow < 0 || nRow >= getRowCount())
			return;
		((Ligne) m_vector.elementAt(nRow)).setZone(nCol, value.toString());
	}



	/**
	 * row is clamped into [0, size]. So -5 inserts at the top, and any index past the end appends.
	 */
	public void insert(int row) {
		if (row < 0)
			row = 0;
		if (row > m_vector.size())
				row = m_vector.size();

		m_vector.insertElementAt(new Ligne(), row);

	}

	/**
	 * Returns false and leaves the rows untouched when the index is out of range.
	 */
	public boolean delete(int row) {
		boolean resultat = true;
		if (row < 0 || row >= m_vector.size()) {
			resultat = false;
		} else {
			m_vector.remove(row);
		}
		return resultat;
	}

	public boolean deleteAll() {
		m_vector.clear();
		return true;
	}



	/**
	 * Header click handler. Clicking the current column flips the direction; clicking another
	 * column makes it the sort key and keeps the current direction.
	 */
	class ColumnListener extends MouseAdapter {

		protected JTable m_table;

		public ColumnListener(JTable navig_table) {
			m_table = navig_table;
		}


		public void mouseClicked(MouseEvent evt) {
			TableColumnModel columnModel = m_table.getColumnModel();
			int viewColumn = columnModel.getColumnIndexAtX(evt.getX());
			// Clic en dehors de toute colonne
			if (viewColumn < 0) {
				return;
			}
			int column = columnModel.getColumn(viewColumn).getModelIndex();
			if (column < 0) {
				return;
			}
			if (m_sortCol == column) {
				m_sortAsc = !m_sortAsc;
			}
			else {
				m_sortCol = column;
			}
			// Assumes the view has exactly m_columns.length columns. The labels are rebuilt so the
			// arrow moves to the new sort column.
			for (int i = 0; i < m_columns.length; i++) {
				TableColumn tc = columnModel.getColumn(i);
				tc.setHeaderValue(getColumnName(tc.getModelIndex()));
			}
			m_table.getTableHeader().repaint();
			// Si la colonne choisie est prévue pour le tri, trier les lignes.
			if (m_columns[m_sortCol].m_tri) {
				Collections.sort(m_vector, new SoComparator(column, m_sortAsc));
			}
			// Notification du AbstractTableModel
			TableModelEvent tme = new TableModelEvent(SoTableData.this);
			m_table.tableChanged(tme);
			m_table.repaint();
		}
	}


} // fin de la classe SoTableData
