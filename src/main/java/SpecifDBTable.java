/*
 * Extends the output specification with an ordered list of database fields, each a name and a type
 * that defaults to numeric. addDBField replaces a field of the same name by removing it and
 * appending the new one, so a redefined field moves to the end. The array getters copy names and
 * types in list order, and ecrit writes the spec line followed by one line per field and a closing
 * ";".
 */
import java.io.BufferedWriter;
import java.io.Serializable;
import java.util.Vector;

public class SpecifDBTable extends Specif {

	private static final String STD_TYPE = "numeric";

	class DBField implements Serializable {

		String fieldName;
		String fieldType;

		public DBField() {
			fieldName = "";
			fieldType = SpecifDBTable.STD_TYPE;
		}

		public DBField(String fieldName, String fieldType) {
			this.fieldName = fieldName;
			this.fieldType = fieldType;
		}
	}


  /**
   * Holds only DBField objects, which the getters cast; initial capacity 5, growing by 5.
   */
  Vector vField = new Vector(5, 5);

  protected SpecifDBTable() {
    super();
  }


  /**
   * Ajoute un champ ; un champ existant de meme nom est remplace.
   */
  public void addDBField(String s) {
    addDBField(s,STD_TYPE);
  }

  public void addDBField(String s, String t) {
    for (int i = 0; i < vField.size(); i++) {
      // Names are kept unique, so at most one match exists; with fields a, b, calling
      // addDBField("a", "text") leaves b, then a typed text.
      if (((DBField) vField.elementAt(i)).fieldName.equals(s)) {
        vField.removeElementAt(i);
        break;
      }
    }
    DBField rec = new DBField(s, t);
    vField.addElement(rec);
  }

  /**
   * L'ORDRE des element du tableau correspond a l'ordre des
   * elements du vecteur
   */

  public String[][] getDBFieldWithType() {
    // Column 0 holds the name and column 1 the type; an empty list gives a zero-length array.
    String[][] retour = new String[vField.size()][2];
    for (int i = 0; i < vField.size(); i++) {
        DBField elem = (DBField) vField.elementAt(i);
        retour[i][0] = elem.fieldName;
        retour[i][1] = elem.fieldType;
    }
    return retour;
  }

  public int getNumberOfDBField() {
    return vField.size();
  }


  public String[] getDBField() {
    String[] retour = new String[vField.size()];
    for (int i = 0; i < vField.size(); i++) {
        DBField elem = (DBField) vField.elementAt(i);
        retour[i] = elem.fieldName;
    }
    return retour;
  }

  public static String getDefaultFieldType() {
    return STD_TYPE;
  }


	/**
	 * Ecrit la spec dans le ficher décrit par le BufferedWriter
	 */
	public void ecrit(BufferedWriter ecrivain,String actionName) {

		String ligne = "";
		// Préparer la ligne a écrire
		ligne = ligne.concat(actionName+"\t");
		if (getIdnMode().length() > 0) {
			ligne = ligne.concat(getIdnMode() + "\t");
		}
		ligne = ligne.concat("\"" + getClassName() + "\"\t");
		if (getClassName().length() < 6) {
			ligne = ligne.concat("\t");
		}
		// FILE and POSTGRESQL parts begin with a newline and tab, so each lands on its own
		// indented line inside the single string passed to ecritLigne.
		if (getFileName().length() > 0) {
			ligne = ligne.concat("\n\tFILE (" + getFileName() + ")\t");
			if (getFileName().length() < 6) {
				ligne = ligne.concat("\t");
			}
		}
		if (getFileMode().length() > 0) {
			ligne = ligne.concat(getFileMode() + "\t");
		}
		if (getDbUser().length() > 0) {
			ligne = ligne.concat("\n\tPOSTGRESQL (" + getDbUser() + " ").concat(getDbName());
			if (getTableName().length() > 0) {
				ligne = ligne.concat(" " + getTableName() + ")\t");
			}
			else {
				ligne = ligne.concat(")\t");
			}
		}
		if (getDateFormat().length() > 0) {
			ligne = ligne.concat(getDateFormat());
		}

		// Ecrire
		UtilsFichier.ecritLigne(ecrivain, ligne);

		// Maintenant, on ecrit les champs
		String[][] dbFields = getDBFieldWithType();
		for (int i = 0, max = dbFields.length; i < max; i++) {
			String sLigneField = "";
			// Each field name is quoted and indented two tabs, with an extra tab for names under
			// six characters.
			sLigneField = sLigneField.concat("\t\t\"" + dbFields[i][0] + "\"\t");
			if (dbFields[i][0].length() < 6) {
				sLigneField = sLigneField.concat("\t");
			}
			sLigneField = sLigneField.concat(dbFields[i][1]);
			UtilsFichier.ecritLigne(ecrivain, sLigneField);

		}

		// Fin de l'ecriture
		UtilsFichier.ecritLigne(ecrivain, ";");

	}


	/**
	 * Shows only idnMode and the fields, not the inherited file and database settings.
	 */
	public void affiche() {
	  System.out.println("Specification de sortie (DBNEWTABLE) : ");
	  System.out.println("\t.idnMode    : " + getIdnMode());
	  String[][] dbFields = getDBFieldWithType();
	  for (int i = 0; i < dbFields.length; i++)
		 System.out.println("\t.DB field  : " + dbFields[i][0] + " / " + dbFields[i][1]);
	}


} // fin de la classe SpecifDBTable
