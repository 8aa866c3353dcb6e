//**************************************************************
//	classe : ColumnDataT
//	Rôle : Définir les propriétés d'une colonne d'une table: 
//					Nom, Taille, Alignement, Edition
//**************************************************************	

class ColumnDataT{
	// Classe des propriétés d'une colonne (Nom, Taille, Alignement, Edition)
	public String m_title;
	/**
	 * All four fields are public and are set only by the constructor below. Nothing checks them,
	 * so a width of zero or less, or an alignment outside LEFT, CENTER and RIGHT, is kept as
	 * given.
	 */
	public int m_width;
	public int m_alignment; //	LEFT, CENTER ou RIGHT
	public boolean m_editable;
	
	//------------------------------------------------------------------------------------------
	//	ColumnDataT
	// 	Constructeur de ColumnDataT
	//
	//	Paramètres :
	//		String newTitre	: Nom de la colonne
	// 		int newWidth	: Taille de la colonne (en pixel)
	// 		int newAlign	: Alignement (LEFT, CENTER ou RIGHT)
	// 		boolean newEdit	: Edition
	//------------------------------------------------------------------------------------------	
	public ColumnDataT(String newTitre, int newWidth, int newAlign, boolean newEdit){	
		m_title = newTitre;
		m_width = newWidth;
		m_alignment = newAlign;
		m_editable = newEdit;
	}
}
