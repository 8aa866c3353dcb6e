/*
 * Orders Ligne rows by the value in one column, ascending or descending, for use in sorting.
 */
import java.util.Comparator;

/**
 *	Définition d'une classe comparator permettant
 *	de comparer des lignes selon une colonne, dans l'ordre
 *	croissant ou décroissant.
 */
class SoComparator implements Comparator
{
	protected int m_sortCol;
	protected boolean m_sortAsc;

	public SoComparator(int sortCol, boolean sortAsc)
	{
		m_sortCol = sortCol;
		m_sortAsc = sortAsc;
	}

	public int compare(Object one, Object two)
	{
		if(one instanceof Ligne && two instanceof Ligne)
		{
			Ligne oneLigne = (Ligne)one;
			Ligne twoLigne = (Ligne)two;
			// Uses the zones' own compareTo, and descending order just negates it, so equal zones
			// stay 0 either way. Objects other than Ligne compare as equal.
			int iResult = oneLigne.getZone(m_sortCol).compareTo(twoLigne.getZone(m_sortCol));
			if (!m_sortAsc)
			{
		         iResult = -iResult;
			}
			return iResult ;
		}
		else
			{return 0 ;}
	}
	@Override
	public boolean equals(Object obj)
	{
		// Two comparators are equal when they sort the same column in the same direction.
		if (obj instanceof SoComparator)
		{
			SoComparator compObj = (SoComparator)obj;
			return (compObj.m_sortCol==m_sortCol) && (compObj.m_sortAsc==m_sortAsc);
		}
		return false;
	}
}
