/**
 * Component save spec. The type is always ENTITY, and only the date format is trimmed.
 */
public class SpecifComponentSave extends Specif {


	public SpecifComponentSave(String className, String fileName, String fileMode, String dateFormat) {
		super();
		if (Pref.isDebug()) System.out.println("SpecifComponentSave (s, s, s, s)");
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
	 Specif spec = new SpecifComponentSave("Car", "f_Component.txt", "NEW", "DATE_DMY");
	 spec.affiche();
  }


} // fin de la classe SpecifComponentSave
