import java.io.File;

import javax.swing.filechooser.FileFilter;

/**************************************************************************************/
/*                                                                                    */
/*! ImageFilterSAll.java                                                               */
/*Implemented : ImageFilter (étends) FileFilter                                       */

/**************************************************************************************/
class ImageFilterSAll extends FileFilter
{

  /**
   * Directories are always accepted so the user can still browse into them.
   */
  public boolean accept(File file)
  {

    // Permit the access at the directory
    if (file.isDirectory()) return true;

    // Permit the selection of the files .s1, .s2 ou .s3
    String extension = UtilsFichier.getExtension(file);
    if (extension != null)
    {
      // Accepts any of the three extensions, case-sensitive and with the dot. Files with no
      // extension are rejected.
      if (extension.equals(".s1")) return true;
      if (extension.equals(".s2")) return true;
      if (extension.equals(".s3")) return true;
      else return false;
    }
    return false;
  } //accept

  public String getDescription()
  {
    return Text.getText("GS_sAll");
  } //getDescription


} //class
//eof ImageFilterSAll
