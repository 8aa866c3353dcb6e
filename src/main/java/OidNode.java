/**************************************************************************/
/* OidNode.java                                                           */
/*                                                                        */
/* Implemented : Object                                                   */
/*                                                                        */
/**************************************************************************/
/**
 * Class of component element.
 * Gestion des composants, éléments, etc
 *
 */

class OidNode
{
  /* Component type */
  public static final int COMP = 0;

  /* Component element */
  public static final int ELEM = 1;

  /* Free position */
  public static final int FREE = 2;

  /* Components defined within the range of an additional task process */
  public static final int COMPADD = 4;

  /* Element component defined within the range of an additional task process */
  public static final int ELEMADD = 5;

  /* Components defined within the range of a removed task process */
  public static final int COMPREM = 6;

  /* Element component defined within the range of a removed task process */
  public static final int ELEMREM = 7;

  protected String m_name;
  /**
   * The type is stored as given. Nothing checks that it is one of the constants above, and 3 is
   * not among them.
   */
  protected int m_type;

  public OidNode(String name, int type)
  {
    m_name = name;
    m_type = type;
  }

  public String getName()
  {
    return m_name;
  }

  /**
   * Components that render items through toString show the bare name.
   */
  public String toString()
  {
    return m_name;
  }

  public int getType()
  {
    return m_type;
  }

} //class
//eof OidNode
