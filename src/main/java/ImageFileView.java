import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

/**************************************************************************************/
/*                                                                                    */
/*! ImageFileView.java                                                                 */
/* Attached a fileIcon and a extension descriptionType the jFileChooser class.        */
/* Implemented : ImageFileView(étends) FileView  */
/*                                                                                    */
/**************************************************************************************/
class ImageFileView extends FileView
{
  /**
   *  Global variables
   */
  Toolkit tk = Toolkit.getDefaultToolkit();

  /**
   * Each view instance loads its three icon images once; getIcon hands out these same instances
   * for every matching file.
   */
  Image iS1 = tk.getImage(getClass().getResource("Images/s1Icon.gif"));
  Image iS2 = tk.getImage(getClass().getResource("Images/s2Icon.gif"));
  Image iS3 = tk.getImage(getClass().getResource("Images/s3Icon.gif"));

  ImageIcon s1Icon   = new ImageIcon(iS1);
  ImageIcon s2Icon   = new ImageIcon(iS2);
  ImageIcon s3Icon   = new ImageIcon(iS3);

  /**
   * getTypeDescription attached an extension descriptionType to the FileView.
   * @param file The file checked
   * @return A description string for the extension
   */
  public String getTypeDescription(File file)
  {
    String extension    = UtilsFichier.getExtension(file);
    String descriptionType = null;

    if (extension != null)
    {
      // The extension is compared with its leading dot and case-sensitively, so ".S1" gets no
      // description.
      if (extension.equals(".s1")) descriptionType = Text.getText("GS_s1");
      else if (extension.equals(".s2")) descriptionType = Text.getText("GS_s2");
      else if (extension.equals(".s3")) descriptionType = Text.getText("GS_s3");
    }
    // Null for any other file lets JFileChooser fall back to the look and feel's own description.
    return descriptionType;
  } //getTypeDescription

  /**
   * getIcon attaches a icon  to a file.
   * @param file The file checked
   * @return The icon for the extension
   */
  public Icon getIcon(File file)
  {
    String extension    = UtilsFichier.getExtension(file);
    ImageIcon  icon     = null;
    if (extension != null)
    {
      if (extension.equals(".s1")) icon = s1Icon;
      else if (extension.equals(".s2")) icon = s2Icon;
      else if (extension.equals(".s3")) icon = s3Icon;
    }
    return icon;
  } //getIcon

  /**
   * Returning null from these methods makes JFileChooser use the look and feel's default name,
   * description and traversal.
   */
  public String getName(File file)
  {
    return null;
  } //getName

  public String getDescription(File file)
  {
    return null;
  } //getDescription

  public Boolean isTraversable(File file)
  {
    return null;
  } //isTraversable


} //class
//eof ImageFileView
