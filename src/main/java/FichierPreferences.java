/*
 * Holds a snapshot of the user preferences. writeFile fills every field from the current values in
 * Pref and writes nothing itself. Because the class is Serializable, the filled object can then be
 * saved with standard Java object serialization.
 */
import java.io.Serializable;

// *****************************************************************************
// *****************************************************************************
class FichierPreferences implements Serializable
{
    int				langue;					// Langue IHM
    String			timeOffset;				// Time offset
    String			moteur;
    boolean			debug;					// Trace Debug
    boolean			cpp_verbose;			// Trace Verbose
    boolean			cpp_memory;				// Trace Memory
    String			editeurTexte;			// Choix de l'editeurTexte
    String			repIHM;					// Choix du repIHM
    String			repSimulations;			// Choix du repSimulations
    String			repSimulateurs;			// Choix du repSimulateurs
    String			repDoc;					// Choix du repDoc
    String			navigateur;				// Choix du navigateur
	String			font;
	int				taille;

	// *************************************************************************
	void writeFile()
	{
		// Each field is refreshed from Pref, so writeFile must be called just before the object is
		// serialized for the stored values to be current.
		debug			= Pref.isDebug();
		cpp_verbose		= Pref.isCppVerbose();
		cpp_memory		= Pref.isCppMemory();
		langue			= Pref.getLangue();
		timeOffset 		= Pref.getTimeOffset();

		moteur			= Pref.getMoteur();
		repIHM			= Pref.getRepIHM();
		repSimulations	= Pref.getRepSimulations();
		repSimulateurs	= Pref.getRepSimulateurs();
		repDoc			= Pref.getRepDoc();
		editeurTexte	= Pref.getEditeurTexte();
		navigateur		= Pref.getNavigateur();

		font			= Pref.getFont();
		taille			= Pref.getTaille();
	} // writeFile ------------------------------------------------------------

} // FichierPreferences
// *****************************************************************************
// *****************************************************************************
