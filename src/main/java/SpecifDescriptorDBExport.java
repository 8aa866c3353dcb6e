/**
 * Builds a descriptor output specification aimed at a database user, database and table rather
 * than a file, filling its fields through inherited setters in the constructor.
 */
public class SpecifDescriptorDBExport extends SpecifDescriptor
	{
	/** Constructeur de la classe <code>SpecifDescriptorDBExport</code>.
	* . */
	public SpecifDescriptorDBExport(String idn,String className,String descMode,String dbUser,
					String dbName,String tableName,String dateFormat)
		{
		if(Pref.isDebug())
			System.out.println("SpecifDescriptorDBExport (s, s, s, s, s, s)");
		setSpecType("ENTITY");
		setIdnMode(idn);
		setClassName(className);
		setDescMode(descMode);
		// A non-empty user makes the inherited ecrit method write the POSTGRESQL clause, adding
		// the table name only when it is non-empty.
		setDbUser(dbUser);
		setDbName(dbName);
		setTableName(tableName);
		setDateFormat(dateFormat);
		}

	public static void main(String[] args)
		{
		}

	}
