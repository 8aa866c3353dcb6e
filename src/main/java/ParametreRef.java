import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

/*      VARIABLES DE PLURALITE
 *
        vParametres     : vector of Parametre
*/

/**
 * Class for managing the reference parametres.
 */


public class ParametreRef
{
  /**
   * Class specific variables : ParametreRef()
   */
  private Vector vParametres;
  private Vector vSharedComment;   //commentaire associe a la ligne
  public static String affectSymb   = "<-"; //Symbole '<-'
  /**
   * Used in traiteLigne as a pre-check: a value must sort below "a" to be numeric. Digits, '+',
   * '-' and '.' all sort below 'a'.
   */
  public static String  lowestValueString = "a"; // Symbole marquant la fin des constantes numeriques

  /**
   * Class ParametreRef()
   */
  public ParametreRef()
  {
    // On initialise les structure de donnees
    init();

    if (Pref.isDebug()) System.out.println("Const. ParametreRef()");
  } //ParametreRef


  public void init(){
    // A pile containing all the objets Parametre memorised
    vParametres = new Vector(20, 10);
    vSharedComment = new Vector(1, 1);
  } //init


 /**
  * Read all the parameter references in the given file.
  * @param fileName Name of the parametre.ref file
  */
  public void lecture(String fileName)
  {
    if (Pref.isDebug()) System.out.println("lecture ParametreRef dans " + fileName);
    try
    {
        FileReader lecture = new FileReader(fileName);
        BufferedReader bufferLecture = new BufferedReader(lecture);
        String line = bufferLecture.readLine();
        // Comment lines and empty lines build up as pending comments. The next parameter line
        // takes them, and then they are cleared. Pending comments left at the end of the file are
        // attached to nothing.
        while (line != null)
        {
            // Les lignes de commentaire sont memorisees dans le vector de SharedComments
            // il sera fixe dans le Parametre traite
			if(!(line.startsWith("//")) &&  line.length()!=0)
			{
				traiteLigne(line);
				// Clearing here does not affect the parameter just stored, because
				// setSharedComment copied the elements. An indented comment line also reaches
				// traiteLigne, is ignored there, and still clears the pending comments.
				vSharedComment.removeAllElements();
			} else //fin if
				vSharedComment.addElement(line);

            // Lecture de la ligne
            line = bufferLecture.readLine();
        } //while
        lecture.close();
    } //try
    catch(IOException e)
    {
        System.out.println("ERREUR, Erreur lors de l'ouverture du fichier descriptif, msg : " + e.toString());
        // An unreadable file ends the program with status 0.
        System.exit(0);
    }
    return;
  } //lecture


 /**
  * From a parameter line determine the parameter ident and value
  * @param line Parameter line
  */
  private void traiteLigne(String line)
  {
  int indexFindStr;

  if (Pref.isDebug())
    System.out.println("traiteLigne : " + line);

  Parametre pdt = new Parametre();
  Vector vMotCle = new Vector();


  line = line.trim();
  // Only lines whose "//" follows leading blanks reach this point, because lecture already skips
  // the others.
  if (line.startsWith("//") || line.length()==0) return;


  ///// Determination du MotCle /////

  vMotCle = Utils.decoupeString(line, " ");
  String motCle = (String)vMotCle.elementAt(0);
  motCle = motCle.trim();

  if (Pref.isDebug())System.out.println("\t.mot-cle : '"+motCle+"'");

  //On vire le mot clé de la ligne traitée
  if(motCle.equals("\"\"")) //cas des parametres sans motClé
  {
    motCle = "";
    // A keyword written as "" means there is none. Its two quote characters are dropped.
    line = line.substring( 2, line.length() );
  }
  else
    line = line.substring( motCle.length(), line.length() );


  pdt.setMotCle(motCle);

  line = line.trim(); //Vire les blancs

  ///// Determination du premier IDENT /////

  //L'ident est encadre par des quotes " ", on doit recuperer son contenu

  if(line.startsWith("\"")){
    vMotCle = Utils.decoupeString(line, "\"");
    String  ident1_1 = (String)vMotCle.elementAt(0);
    // The +2 skips the opening and closing quotes. For "ab", 4 characters are removed.
    line = line.substring( ident1_1.length()+2, line.length() );
  } //if
  else { //les noms d'ident ne sont pas encadres par des quotes.
    vMotCle = Utils.decoupeString(line, " ");
    String  ident1_1 = (String)vMotCle.elementAt(0);
    line = line.substring( ident1_1.length(), line.length() );
  }
  String  ident1 = (String)vMotCle.elementAt(0);
  pdt.setIdent1(ident1);

  if (Pref.isDebug()) System.out.print("\t.ident 1 : " + (String)vMotCle.elementAt(0));


  ///// Determination du second IDENT /////
  line = line.trim();
  if(line.startsWith("\"")){
    vMotCle = Utils.decoupeString(line, "\"");
    String  ident2bis = (String)vMotCle.elementAt(0);
    // The +2 skips the opening and closing quotes around the second ident.
    line = line.substring( ident2bis.length()+2, line.length() );
  } //if
  else { //les noms d'ident ne sont pas encadres par des quotes.
    vMotCle = Utils.decoupeString(line, " ");
    String  ident2bis = (String)vMotCle.elementAt(0);
    line = line.substring( ident2bis.length(), line.length() );
  }
  String  ident2 = (String)vMotCle.elementAt(0);
  pdt.setIdent2(ident2);


  if (Pref.isDebug()) System.out.println("\t.ident 2 : "+(String)vMotCle.elementAt(0));

  ////// Determination de la Valeur affectee
  line = line.trim();
  // The line must start with affectSymb ("<-") here. Its characters are dropped without being
  // checked.
  String indexAF = line.substring( affectSymb.length(), line.length());

  String valeur = indexAF.trim();
  // A quoted value runs to the next quote, so "x y" gives x y and indexAF keeps the rest after the
  // closing quote.
  if(valeur.startsWith("\""))
  {
    valeur = valeur.substring(1,valeur.length());
    indexFindStr = valeur.indexOf("\"");
    String val = valeur.substring(0, indexFindStr);
    indexAF = valeur.substring(indexFindStr+1, valeur.length());
    valeur = val;
    pdt.setValeur(valeur.trim());
  } //if
  else
  {
    // An unquoted value is everything before the first quote, so the comment must start with a
    // quote. With no quote, substring(-1) throws StringIndexOutOfBoundsException. Example: 12
    // "note"; gives the value 12.
    indexFindStr = valeur.indexOf("\"");
    indexAF = valeur.substring(indexFindStr, valeur.length());
    valeur = valeur.substring(0, indexFindStr);
    pdt.setValeur(valeur.trim());
  } //else

  if (Pref.isDebug()) System.out.print("\t.valeur : " + valeur);

  ////// Determination du comment //////

  String comment = "";
  indexAF = indexAF.trim();
  // The line must contain ';' after the value, or substring throws. Example: "note"; gives "note".
  indexAF = indexAF.substring(0, indexAF.indexOf(";"));
  comment = indexAF;
  pdt.setComment(comment);
  if (Pref.isDebug()) System.out.print("\t.comment : '"+comment+"'");

  ///// Determination du format depending of the value string//////
  String format = "";

  // The format is inferred from the text alone. "12" gives Integer and "1.5" gives Real even if
  // they were quoted, and "abc" gives String.
  if (valeur.length() != 0 && valeur.compareTo(lowestValueString) < 0
      && valeur.trim().matches("[-+]?[0-9.]+([eE][-+]?[0-9]+)?"))
  {
    indexFindStr = valeur.indexOf(".");
    if (indexFindStr > 0)
      format = "Real";
    else
      format = "Integer";
  } //if
  else format = "String";

  if(Parametre.isFormat(format))
  {
    if (Pref.isDebug()) System.out.println("\t.format : " + format);
    pdt.setFormat(format);
  } //if

  // The pending comment lines are copied into the parameter and then cleared by lecture.
  pdt.setSharedComment(vSharedComment);
  vParametres.addElement(pdt);

    return;
} //traiteLigne


  public Vector getVector() {return vParametres;}

  /**
   * Test the existence of a Parametre.
   *
   * @param ident1     first ident of the Parametre searched.
   * @param ident2     second ident of the Parametre searched.
   * @return true or false whether the Parametre is found or not.
   */
  public boolean existe(String ident1, String ident2)
  {
    Parametre param;
    boolean reponse = false;
    int nbElem = vParametres.size();

    for (int i=0; i<nbElem; i++ )
    {
      param = (Parametre)vParametres.elementAt(i);
      if (param.getIdent1().equals(ident1) && param.getIdent2().equals(ident2))
      {
        reponse = true;
        // Setting i to nbElem ends the loop, so with duplicate idents the first match wins.
        i = nbElem;
      } //if
    } //for  i
    return reponse;
  } //existe

  public String getFormat(String ident1, String ident2)
  {
    Parametre param;
    String reponse  = "";

    int nbElem = vParametres.size();

    for (int i=0; i<nbElem; i++ )
    {
      param = (Parametre)vParametres.elementAt(i);
      if (param.getIdent1().equals(ident1) && param.getIdent2().equals(ident2))
      {
        reponse = param.getFormat();
        i = nbElem;
      } //if
    } //for  i

    // Returns "" when no parameter has both idents.
    return reponse;
  } //getFormat

  /**
   * Use to debug the informations in the vParametres vector
   * by displaying each parameter.
   */
  public void displayAllElements(){
    if (Pref.isDebug())
      System.out.println("displayAllElements()");

    String ch= "====== Paramètres de référence ======";
    System.out.println("");
    System.out.println(ch);

    int nbElem = vParametres.size();

    for (int i=0; i<nbElem; i++ ){
      Parametre param = (Parametre)vParametres.elementAt(i);
      param.affiche();
    } //for i
    ch = "\n" + Text.getText("DISP_paramRef");
    System.out.println(ch);
  } //displayAllElements

} //Class
//eof ParametreRef
