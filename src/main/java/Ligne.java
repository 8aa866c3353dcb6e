/**
 * A line of data cells.
 *
 */

class Ligne
{
    //Value of each dataCell
  private String valeur[] = new String[99];

  /**
   * The cell count is fixed at 99. A column outside 0..98 throws ArrayIndexOutOfBoundsException.
   */
  public Ligne()
  {
    //init the dataCell
    for (int i=0; i<99 ; i++)
    {
      valeur[i] = "";
    } //for i
  } //Ligne()

  public String getZone(int colonne)
  {
    return valeur[colonne];
  } //getZone

  public void setZone(int colonne, String valeurCellule)
  {
    valeur[colonne] = valeurCellule;
  } //setZone

} //class
//eof Ligne
