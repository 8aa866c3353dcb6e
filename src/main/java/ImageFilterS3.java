import java.io.File;

import javax.swing.filechooser.FileFilter;

/**************************************************************************************/
/*                                                                                    */
/*! ImageFilterS3.java                                                                 */
/*Implemented : ImageFilter (étends) FileFilter                                       */

/**************************************************************************************/
class ImageFilterS3 extends FileFilter
{
  /**
   * Directories are always accepted so the user can still browse into them.
   */
  public boolean accept(File file)
  {

    // Permit the access at the directory
    if (file.isDirectory()) return true;

    // Permit the selection of the files .s3
    String extension = UtilsFichier.getExtension(file);
    if (extension != null)
    {
      // The match is case-sensitive and includes the dot. A file with no extension is rejected.
      if (extension.equals(".s3")) return true;
      else return false;
    }
    return false;
  } //accept

  public String getDescription()
  {
    return Text.getText("GS_s3");
  } //getDescription

} //class
//eof ImageFilterS3
