/*
 * Holds the settings of one output specification (its kind, class name, file name and mode, date
 * format, identifier mode, and database user, name and table) and writes them as one tab-separated
 * line followed by a ";" line. A subclass constructor calls super(), which sets every field but
 * specType to empty, then setSpecType, which ends the program on an unknown kind, then the
 * setters. ecrit reads the fields back through the getters. The static is... methods check
 * candidate values against the fixed lists or for non-emptiness, and the getAll... methods copy
 * those lists into vectors.
 */
import java.io.BufferedWriter;
import java.io.Serializable;
import java.util.Vector;

public class Specif implements Serializable {

	/**
	 * Kinds accepted by setSpecType and isClassName; any other value ends the program.
	 */
	private static final String[] SPEC_TYPE = {"PROCESS", "DESCRIPTOR", "EVENT", "ENTITY"};
	private static final String[] FILE_MODE = {"NEW", "APPEND"};
	private static final String[] DATE_FORMAT = {
		"CLOCK", "DATE_MHJ", "DATE_JHM", "DATE_jHM", "DATE_HDM", "DATE_DMY", "ISO_8601"
	};
	private static final String[] IDN_MODE = {"SIM_IDN", ""};

	private String className;
	private String fileName;
	private String fileMode;
	private String dateFormat;
	private String idnMode;
	private String dbUser;
	private String dbName;
	private String tableName;


	/**
	 * Starts empty and changes only through setSpecType, so it stays empty until a subclass sets
	 * it.
	 */
	private String specType = "";


	/**
	 * Empties the other fields so the length() checks in ecrit work even when a setter is never
	 * called.
	 */
	protected Specif() {
		  dateFormat = "";
		  className  = "";
		  fileName   = "";
		  fileMode   = "";
		  dbUser     = "";
		  dbName     = "";
		  tableName  = "";
		  idnMode    = "";
    }



  /**
   * verifie que le type est connu.
   * Rappel: les types sont : PROCESS ENTITY EVENT DESCRIPTOR
   */
  protected void setSpecType(String s) {
	  // Exact, case-sensitive match; a null s throws NullPointerException at equals.
	  for (int i = 0; i < SPEC_TYPE.length; i++) {
		if (s.equals(SPEC_TYPE[i])) {
			specType = s;
			return;
		}
	  }
	  // An unknown kind prints a message, then System.exit(0) stops the whole JVM with status 0,
	  // so the caller never regains control.
	  System.err.println("ERREUR, mauvais type de classe : " + s);
	  System.exit(0);
  }



// Correspond à une commande BD

  public void setFileName(String s) {
	 // Stored as given, without trimming, unlike the database, identifier and date setters; a null
	 // stored here makes ecrit throw on length().
	 fileName = s;
  }


  public void setDbUser(String s) {
	  // Trimming means "  bob " is stored as "bob"; a null argument throws NullPointerException.
	  s = s.trim();
	  dbUser = s;
  }

  public void setDbName(String s) {
	  s = s.trim();
	  dbName = s;
  }

  public void setTableName(String s) {
	  s = s.trim();
	  tableName = s;
  }

  public void setIdnMode(String s) {
	  s = s.trim();
	  idnMode = s;
  }



// Correspond à une commande de fichier

  public void setFileMode(String s) {
	 fileMode = s;
  }

  public void setDateFormat(String s) {
	  s = s.trim();
	  dateFormat = s;
  }

// Correspond à commune à la BD et aux fichiers

  public void setClassName(String s) {
	  className = s;
  }


// Les getter

  protected String getSpecType() {
	  return this.specType;
  }

  public String getDateFormat() {
	  return this.dateFormat;
  }

  public String getClassName() {
	  return this.className;
  }

  public String getFileName() {
	  return this.fileName;
  }

  public String getFileMode() {
	  return this.fileMode;
  }

  public String getDbUser() {
	  return dbUser;
  }

  public String getDbName() {
	  return dbName;
  }

  public String getTableName() {
	  return tableName;
  }

  public String getIdnMode() {
	  return idnMode;
  }




  /**
   * Compares without trimming, so " DATE_DMY" is rejected, whereas isFileMode and isIdnMode trim
   * first.
   */
  public static boolean isDateFormat(String s) {
	 if (Pref.isDebug()) System.out.println("\t.isDateFormat : " + s);

	 for (int i = 0; i < DATE_FORMAT.length; i++) {
		if (s.equals(DATE_FORMAT[i])) {
			return true;
		}
	  }
	  return false;
  }

  public static boolean isFileMode(String s) {
	  if (Pref.isDebug()) System.out.println("\t.isFileMode : " + s);
	  s = s.trim();
	  for (int i = 0; i < FILE_MODE.length; i++) {
		 if (s.equals(FILE_MODE[i])) {
			return true;
		 }
	  }
	  return false;
  }

  public static boolean isIdnMode(String s) {
	  if (Pref.isDebug()) System.out.println("\t.isIdnMode : '" + s + "'");
	  s = s.trim();
	  for (int i = 0; i < IDN_MODE.length; i++) {
		 if (s.equals(IDN_MODE[i])) {
			return true;
		 }
	  }
	  return false;
  }

  /**
   * True for any non-null string of at least one character, including one made only of spaces.
   */
  public static boolean isFileName(String s) {
	  if (Pref.isDebug()) System.out.println("\t.isFileName : " + s);
	  if (s == null) {
		  return false;
		  }
	  if (s.length() < 1) {
		  return false;
	  }
	  return true;
  }

  /*
   * Verifie que le type est connu (sinon arret du programme), puis que le
   * nom donne correspond a un element de ce type dans la simulation.
   */
  public static boolean isClassName(String className, String modeSauvegarde) {
	  // First checks className against SPEC_TYPE and exits on a miss, then asks the simulation's
	  // elements whether modeSauvegarde names an element of the matching kind; a name not found
	  // gives false.
	  if (Pref.isDebug()) System.out.println("\t.isClassName : " + className + " / " + modeSauvegarde);

	  int i;

	  boolean erreur = true;
	  for (i = 0; i < SPEC_TYPE.length; i++) {
		  if (className.equals(SPEC_TYPE[i])) {
			  erreur = false;
			  break;
		  }
	  }
	  if (erreur) {
		  System.err.println("ERREUR, mauvais type de classe : " + className);
		  System.exit(0);
	  }

	  // EVENT goes to isEvent and PROCESS to isProcess, while DESCRIPTOR and ENTITY both go to
	  // isEntity.
	  if ("EVENT".equals(className)) {
		  if (IHM.gestionSimu.getSimulation().getElementsSimu().isEvent(modeSauvegarde)) {
			  return true;
		  }
	  }

	  else if ("PROCESS".equals(className)) {
		  if (IHM.gestionSimu.getSimulation().getElementsSimu().isProcess(modeSauvegarde)) {
			  return true;
		  }
	  }

	  else if ("DESCRIPTOR".equals(className)) {
		  if (IHM.gestionSimu.getSimulation().getElementsSimu().isEntity(modeSauvegarde)) {
			  return true;
		  }
	  }

	  else if ("ENTITY".equals(className)) {
		  if (IHM.gestionSimu.getSimulation().getElementsSimu().isEntity(modeSauvegarde)) {
			  return true;
		  }
	  }

	  return false;
  }

  public static boolean isDbUser(String s) {
	  if (Pref.isDebug()) System.out.println("\t.isDbUser : " + s);

	  if (s == null) {
		  return false;
	  }
	  if (s.length() < 1) {
		  return false;
	  }
	  return true;
  }

  public static boolean isDbName(String s) {
	  if (Pref.isDebug()) System.out.println("\t.isDbName : " + s);
	  if (s == null) {
		  return false;
	  }
	  if (s.length() < 1) {
		  return false;
	  }
	  return true;
  }

  /**
   * Only null is rejected, so unlike isDbName an empty table name passes.
   */
  public static boolean isTableName(String s) {
	  if (Pref.isDebug()) System.out.println("\t.isTableName : " + s);
	  if (s == null) {
		  return false;
	  }
	  return true;
  }


// Pour le save de File

  public static Vector getAllFileMode() {
	  // Each call builds a new Vector in array order, so a caller can change it without affecting
	  // FILE_MODE.
	  Vector vFileMode = new Vector(FILE_MODE.length);
	  for (int i = 0; i < FILE_MODE.length; i++) {
		  vFileMode.addElement(FILE_MODE[i]);
	  }

	  return vFileMode;
  }

  public static Vector getAllDateFormat() {
	  Vector vDateFormat = new Vector(DATE_FORMAT.length);
	  for (int i = 0; i < DATE_FORMAT.length; i++) {
		  vDateFormat.addElement(DATE_FORMAT[i]);
	  }

	  return vDateFormat;
  }

// Pour le save de DB

  public static Vector getAllIdnMode() {
	  Vector vIdnMode = new Vector(IDN_MODE.length);
	  for (int i = 0; i < IDN_MODE.length; i++) {
		  vIdnMode.addElement(IDN_MODE[i]);
	  }

	  return vIdnMode;
  }



/*
 *********************************************************************
 * 						DIVERS
 *********************************************************************
 */

	/**
	 * Ecrit la spec dans le ficher décrit par le BufferedWriter
	 */
	public void ecrit(BufferedWriter ecrivain, String actionName) {
		// Example: actionName "SAVE", empty idnMode, className "Car", fileName "f.txt", fileMode
		// "NEW", dateFormat "DATE_DMY" gives SAVE, "Car", "f.txt", NEW and DATE_DMY, with two tabs
		// after each quoted name, because both names are shorter than six characters.
		String ligne = "";
		// Préparer la ligne a écrire
		ligne = ligne.concat(actionName+"\t");
		if (getIdnMode().length() > 0) {
			ligne = ligne.concat(getIdnMode() + "\t");
		}
		ligne = ligne.concat("\"" + getClassName() + "\"\t");
		// Names under six characters get a second tab so the following columns keep the same tab
		// stop.
		if (getClassName().length() < 6) {
			ligne = ligne.concat("\t");
		}
		if (getFileName().length() > 0) {
			ligne = ligne.concat("\"" + getFileName() + "\"\t");
			if (getFileName().length() < 6) {
				ligne = ligne.concat("\t");
			}
		}
		if (getFileMode().length() > 0) {
			ligne = ligne.concat(getFileMode() + "\t");
		}
		ligne = ligne.concat(getDateFormat());

		// Ecrire
		UtilsFichier.ecritLigne(ecrivain, ligne);
		// Every spec ends with its own ";" line.
		UtilsFichier.ecritLigne(ecrivain, ";");

	}


  /**
   * Prints every field, including specType, one per line.
   */
  public void affiche() {
	  System.out.println("Specification de sortie (SAVE ...) : ");
	  System.out.println("\t.specType   : " + this.specType);
	  System.out.println("\t.idnMode    : " + this.idnMode);
	  System.out.println("\t.className  : " + this.className);
	  System.out.println("\t.dateFormat : " + this.dateFormat);
	  System.out.println("\t.fileName   : " + this.fileName);
	  System.out.println("\t.fileMode   : " + this.fileMode);
	  System.out.println("\t.dbUser     : " + this.dbUser);
	  System.out.println("\t.dbName     : " + this.dbName);
	  System.out.println("\t.tableName  : " + this.tableName);
  }


} // fin de la classe Specif
