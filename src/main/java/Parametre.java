import java.io.BufferedWriter;
import java.io.Serializable;
import java.util.Vector;

/**************************************************************************************/
/* Parametre                                                                          **/
/**************************************************************************************/

/**
 * Parameter assembly.
 * Contain all of the info of a particular parameter and his formatin.
 *
 */


public class Parametre implements Serializable
{

  /**
   * Global variable
   */

  private     static final  String MOT_CLE[] = {"ENTITE", "PROCESSUS", "EVENEMENT", "FICHIER",
                                                "DIVERS" };

  /**
   * These exact strings are also compared in ParamTableData.setValueAt and in ecrit ("String").
   */
  private     static final  String FORMAT[]  = {"Integer", "Real", "String" };

  private    String motCle;
  private    String ident1;
  private    String ident2;
  private    String format;
  private    String valeur;
  private    String comment;  //gardé pour la sauvegarde dans le fichier
  /**
   * Holds the comment and blank lines read just before this parameter. ecrit writes them back
   * above it.
   */
  private    Vector sharedComment; //Commentaire associe a la ligne


  /**
   * Every field starts as "" and the shared-comment vector starts empty, never null.
   */
  Parametre()
  {
    //initialisation des itemes
    motCle = "";
    ident1 = "";
    ident2 = "";
    format = "";
    valeur = "";
    comment = "";
    sharedComment   = new Vector();
  }

  Parametre( String _motCle, String _ident1, String _ident2, String _format,
              String _valeur, String _comment)
  {
    setMotCle(_motCle);
    setIdent1(_ident1);
    setIdent2(_ident2);
    setFormat(_format);
    setValeur(_valeur);
    setComment(_comment);
    sharedComment   = new Vector();
  } //Parametre()

  Parametre( String _motCle,     String _ident1, String _ident2, String _format,
             String _valeur,     String _comment,   Vector _sharedComment)
  {
    setMotCle(_motCle);
    setIdent1(_ident1);
    setIdent2(_ident2);
    setFormat(_format);
    setValeur(_valeur);
    setComment(_comment);
    // The parameter owns its own vector. Later changes to the caller's vector do not reach it.
    sharedComment   = new Vector();
    setSharedComment(_sharedComment);
    getSharedComment().size();
  } //Parametre()


  /**
   * The keyword is trimmed. A null argument throws NullPointerException.
   */
  public void setMotCle( String _motCle )   {motCle = _motCle.trim();}
  public void setIdent1( String _ident1 )   {ident1 = _ident1;}
  public void setIdent2( String _ident2 )   {ident2 = _ident2;}
  public void setFormat( String _format )
  {
    _format = _format.trim();
    // An empty format is allowed. Any other unknown value, including a case variant like
    // "integer", ends the program with status 0.
    if(!isFormat(_format)  && (_format.length() != 0))
    {
      System.out.println("ERREUR, Mauvaise definition d'un format d'un parametre : " +
                         _format);
      System.exit(0);
    }
    format = _format;
  } //setFormat

  public void setValeur( String _valeur )   {valeur = _valeur.trim();}
  public void setComment( String _comment ) {comment = Utils.Quote(_comment);}

  public void setSharedComment( Vector _sharedComment)
  {
    // The vector is cleared before copying, so passing this object's own vector leaves it empty.
    sharedComment.removeAllElements();
    int nLines =  _sharedComment.size();
    for(int i = 0; i < nLines; i++ )
    {
      sharedComment.addElement(_sharedComment.elementAt(i));
    } //for
  } //setSharedComment


  /**
   * Method of permitting to display if a names if a motcle
   * @param motCle Name checked
   * @return True or False
   */
  public static boolean isMotCle( String motCle)
  {
    // The keyword must match one of MOT_CLE exactly, case-sensitively.
    int nom = MOT_CLE.length;
    for (int i=0; i<nom; i++ )
    {
      if (motCle.equals(MOT_CLE[i])) return true;
    } //for i
    return false;
  } //isMotCle

  /**
   * Method of checkage if the name of a format was good
   * @param format Name of the format checked
   * @return true or false answer
   */
  public static boolean isFormat( String format )
  {
    for (int i=0; i<FORMAT.length; i++ )
    {
      if (format.equals(FORMAT[i])) return true;
    } //for i
    return false;
  } //isFormat

  public String getMotCle() {return motCle;}
  public String getIdent1() {return ident1;}
  public String getIdent2() {return ident2;}
  public String getFormat() {return format;}
  public String getValeur() {return valeur;}
  public String getComment(){return Utils.Quote(comment);}
  public Vector getSharedComment(){return sharedComment;}

  /**
   * getAllFormat method returns the known formats
   * @return the format string(integer, string, real)
   */
  public static String[] getAllFormat()
  {
    // This returns the internal array itself, so writes to it change the shared format list.
    return Parametre.FORMAT;
  } //getAllFormat

  /**
   * getAllMotCle method returns all the known mots cles
   * @return the mots cles string
   */
  public static String[] getAllMotCle()
  {
    return Parametre.MOT_CLE;
  } //getAllMotCle

  //Ecriture de la prochaine parametre dans le buffer

  /**
   * ecrit void allows to write the shared comments, MotCle, ident1, ident2, valeur and comment
   * @param sortieEcr Buffer writer on the output file
   */
  public void ecrit(BufferedWriter sortieEcr)
  {
    // Example with keyword ENTITE, ident1 "ab", ident2 "long_id", format String and value x:
    // ENTITE\t"ab"\t\t"long_id"\t<- "x" <comment>;
    String s = "";
    Vector sharedComments = getSharedComment();
    int nCom = sharedComments.size();
    // Each shared comment goes on its own line before the parameter, so reading the file back
    // reattaches it.
    for(int i=0; i < nCom; i++)   //ajoute les commentaires
    {
      String comment = (String)sharedComments.elementAt(i);
      s = s.concat(comment + "\n");
    } //for i

    String motCle = getMotCle();
    // An empty keyword is left out entirely, with no tab.
    if(motCle.length() > 0)
      s = s.concat(motCle + "\t");        //ajoute le mot-cle
    s = s.concat("\"" + getIdent1() + "\"\t");
    // An ident shorter than 6 characters gets an extra tab to keep the columns aligned.
    if (getIdent1().length() < 6)
      s = s.concat("\t");        //ajoute l'ident1

    s = s.concat("\"" + getIdent2() + "\"\t");
    if (getIdent2().length() < 6)
      s = s.concat("\t");        //ajoute l'ident2

    s = s.concat(ParametreRef.affectSymb + " ");

    //si la valeur est un string, la valeur est encadre de quotes
    if (getFormat().equals("String"))
      s = s.concat("\"" + getValeur() + "\"");
    else
      s = s.concat(getValeur());

    // The closing ';' is what traiteLigne uses to find the end of the comment.
    s = s.concat(" " +  getComment()).concat(";");

    UtilsFichier.ecritLigne(sortieEcr, s);
  } //ecrit

  /**
   * affiche void is used as a debbuging tool to the standard output
   * Writting of the motCle, ident1, ident2, format, valeur and comment
   */
  public void affiche()
  {
    // Prints to standard output whether or not debug mode is on.
    System.out.print("\nParametre");
    System.out.println("\t.motCle : " + motCle);
    System.out.print("\t.ident1 : " + ident1);
    System.out.println("\t.ident2 : " + ident2);
    System.out.print("\t.format : " + format);
    System.out.println("\t.valeur : " + valeur);
    System.out.println("\t.comment : " + comment);
    return;
  } //affiche

} //class
//eof Paramètre
