import java.io.File;

import javax.swing.filechooser.FileFilter;

/**************************************************************************************/
/*                                                                                    */
/*! ImageFilterS2.java                                                                 */
/*Implemented : ImageFilter (étends) FileFilter                                       */

/**************************************************************************************/

class ImageFilterS2 extends FileFilter
{

  /**
   * Directories are always accepted so the user can still browse into them.
   */
  public boolean accept(File file)
  {

    // Permit the access at the directory
    if (file.isDirectory()) return true;

    // Permit the selection of the files .s2
    String extension = UtilsFichier.getExtension(file);
    if (extension != null)
    {
      // The match is case-sensitive and includes the dot. A file with no extension is rejected.
      if (extension.equals(".s2")) return true;
      else return false;
    }
    return false;
  } //accept

  public String getDescription()
  {
    return Text.getText("GS_s2");
  } //getDescription

} //class
//eof ImageFilterS2
