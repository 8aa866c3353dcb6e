import java.util.Comparator;

/**************************************************************************************/
/*                                                                                    */
/* ParamComparator.java                                                               */
/*                                                                                    */
/* Implemented : Comparator                                                           */
/*                                                                                    */
/**************************************************************************************/

/**
 * Class that checks the parameters sorting wanted by the user during tabbed pan's
 *
 */

class ParamComparator implements Comparator
{
  /**
   * Global variables
   */
  protected int     m_sortCol;
  protected boolean m_sortAsc;


  /**
   * Constructor of ParamComparator ()
   * @param sortCol The columns sorted (0, 1, 2 ..)
   * @param sortAsc Information about a croissant or decroissant sorting
   */
  public ParamComparator(int sortCol, boolean sortAsc)
  {
    m_sortCol = sortCol;
    m_sortAsc = sortAsc;
  } //ParamComparator

  /**
   * compare two parameters on the sorted column
   * @param one Object one to compare
   * @param two Object two to compare
   * @return The comparison result, 0 when the objects are not both parameters
   */
  public int compare(Object one, Object two)
  {
    // Pairs that are not both Parametre compare equal. Collections.sort is stable, so they keep
    // their relative order.
    if(!(one instanceof Parametre) || !(two instanceof Parametre)) return 0;

    Parametre pOne = (Parametre)one;
    Parametre pTwo = (Parametre)two;
    int      result   = 0;
    // COL_VALEUR has no case here, so sorting on the value column leaves the result at 0 and the
    // order unchanged.
    switch(m_sortCol)
    {
      case ParamTableData.COL_MOTCLE:
        // String.compareTo is case-sensitive and compares UTF-16 code units, so "Z" sorts before
        // "a".
        result = pOne.getMotCle().compareTo(pTwo.getMotCle());
      break;
      case ParamTableData.COL_IDENT1:
        result = pOne.getIdent1().compareTo(pTwo.getIdent1());
      break;
      case ParamTableData.COL_IDENT2:
        result = pOne.getIdent2().compareTo(pTwo.getIdent2());
      break;
      case ParamTableData.COL_FORMAT:
        result = pOne.getFormat().compareTo(pTwo.getFormat());
      break;
      case ParamTableData.COL_COMMENT:
        result = pOne.getComment().compareTo(pTwo.getComment());
      break;

    } //switch m_sortCol
    //check if croissant or decroissant
    if(!m_sortAsc)
      result = -result;

    // A descending sort gets the negated result. The compareTo values of strings never reach
    // Integer.MIN_VALUE, so negation keeps the sign correct.
    return result;
  } //compare


  /**
   * Two comparators are equal when both the column and the direction match.
   */
  public boolean equals(Object obj)
  {
    if(obj instanceof ParamComparator)
    {
      ParamComparator compObj = (ParamComparator)obj;
      return (compObj.m_sortCol==m_sortCol) && (compObj.m_sortAsc==m_sortAsc);
    } //if
    return false;
  } //equals

} //class
//eof ParamComparator
