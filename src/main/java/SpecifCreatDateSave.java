/**
 * Creation-date save spec. The type is always ENTITY, and only the date format is trimmed.
 */
public class SpecifCreatDateSave extends Specif {


	public SpecifCreatDateSave(String className, String fileName, String fileMode, String dateFormat) {
		super();
		if (Pref.isDebug()) System.out.println("SpecifCreatDateSave (s, s, s, s)");
		setSpecType("ENTITY");
		setClassName(className);
		setFileName(fileName);
		setFileMode(fileMode);
		setDateFormat(dateFormat);
	}


 /**
  * pour le test, on se contente d'afficher les partie importante
  * de la spécification
  */
  public static void main(String arg[]) {
	 // Manual test that lists the simulation elements, then prints the built spec.
	 ElementsSimu el = new ElementsSimu();
	 el.displayAllElements();
	 Specif spec = new SpecifCreatDateSave("Car", "f_creDate.txt", "NEW", "DATE_DMY");
	 spec.affiche();
  }


} // fin de la classe SpecifCreatDateSave
