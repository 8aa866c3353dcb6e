/*
 * Writes a database table definition instead of the one-line spec. The header names the user,
 * database and table, followed by fixed identifier, instanceName and T columns and then one line
 * per field added through SpecifDBTable, closed by ";".
 */
import java.io.BufferedWriter;

public class SpecifDBNewTable extends SpecifDBTable {


	public SpecifDBNewTable(String dbUser, String dbName,
			String tableName, String idnMode) {
		super();
		if (Pref.isDebug()) System.out.println("SpecifDBNewTable (s, s, s, s, s, s)");
		setSpecType("ENTITY");
		setIdnMode(idnMode);
		setDbUser(dbUser);
		setDbName(dbName);
		setTableName(tableName);
	}


	public void ecrit(BufferedWriter ecrivain, String actionName) {
		System.out.println("passage par SpecifDBNewTable::ecrit(...)");
		String ligne = "";
		// Préparer la ligne a écrire
		ligne = ligne.concat(actionName+ " (");
		if (getDbUser().length() > 0) {
			// Database and table appear only when dbUser is non-empty; otherwise the header is
			// just the action name and " (".
			ligne = ligne.concat(getDbUser() + " ").concat(getDbName());
			if (getTableName().length() > 0) {
				ligne = ligne.concat(" " + getTableName() + ")\t");
			}
			else {
				ligne = ligne.concat(")\t");
			}
		}
		ligne = ligne.concat("\n\t");
		String idnMode = getIdnMode();
		if (idnMode.length() > 0) {
			// The identifier column is written in lower case and typed integer, and it is left out
			// entirely when idnMode is empty.
			idnMode = idnMode.toLowerCase();
			ligne = ligne.concat(idnMode + "\t\tinteger\n");
		}
		ligne = ligne.concat("\t" + "instanceName" + "\t" + "text" + "\n");
		ligne = ligne.concat("\t" + "T" + "\t\t" + "integer" );


		UtilsFichier.ecritLigne(ecrivain, ligne);

		// Maintenant, on ecrit les champs
		String[][] dbFields = getDBFieldWithType();
		for (int i = 0, max = dbFields.length; i < max; i++) {
			String sLigneField = "";
			sLigneField = sLigneField.concat("\t" + dbFields[i][0] + "\t");
			if (dbFields[i][0].length() < 6) {
				sLigneField = sLigneField.concat("\t");
			}
			sLigneField = sLigneField.concat(dbFields[i][1]);
			UtilsFichier.ecritLigne(ecrivain, sLigneField);

		}

		// Fin de l'ecriture
		UtilsFichier.ecritLigne(ecrivain, ";");
	}


  public static void main(String[] args) {
  }


} // fin de la classe SpecifDBNewTable
