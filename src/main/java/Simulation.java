/*
 * Represents one simulation stored in a directory as a group of files sharing a prefix. Its kind
 * (1, 2 or 3) comes from the suffix given at construction and decides which parameter and
 * specification objects exist. Kind 1 holds simulation parameters and output specifications, kind
 * 2 only experiment-plan specifications, and kind 3 parameters, output specifications and deltas;
 * a setter or file method for an object the kind lacks dereferences a null field. The simulator
 * must be attached with setSimulateur before initialise, installInputFiles(), getElementsSimu or
 * getParametreRef, since they reach through it. readFiles, writeParSorPlaDelFiles and the two
 * installInputFiles variants name every file as directory + separator + prefix + extension.
 */
import java.io.File;
import java.io.IOException;

/**
 * <pre>
 *	Liste des opérations :
 *
 *		.getParametreSimu(), .getParametreRef()
 *		.getOutputSpecs()
 *		.getSpecifPlan(), .getSpecifDelta()
 *		.getNom(), .getPrefixe(), .getSuffixe(), .getRep(), getType()
 *		.setSimulateur(), .getSimulateur(), isModified()
 *
 *		.setParametresSimu(), .setOutputSpecs()
 *		.setSpecifsPlan (), .setSpecifsDelta()
 * 		.setModified()
 *
 * 		.initialise()
 * 		.installInputFiles([Simulation ..])
 *		.readFiles()
 *
 *		.writeParSorPlaDelFiles()
 *
 * </pre>
 */
public class Simulation
{
	/**
	 * Kind taken from the suffix: 1 for .s1, 2 for .s2, 3 for .s3. It stays 0 for any other
	 * suffix, in which case every switch below falls to its default branch.
	 */
	private int type;
	private Simulateur simulateur;
	private ParametreSimu parametreSimu;		// Paramètres de simulation propres à l'application
	private OutputSpecs specifOutput; 			// Spécifications sur les sorties propres à l'application
	private SpecifPlan specifPlan; 				// Spécifications propres à un plan d'expérience
	private SpecifDelta specifDelta; 			// Spécifications propres aux delta
	/**
	 * Part of the constructor's name before its first dot; together with the directory it forms
	 * the base path of every file of this simulation.
	 */
	private String prefixe;
	private String suffixe;
	private String thisSimRep;
	/**
	 * Set to false at construction and otherwise changed only through setModified; this class only
	 * stores and returns it.
	 */
	private boolean modified;

	public Simulation(String nom, String suffixe, String rep)
	{
		if ( Pref.isDebug())
			System.out.println("Simulation() - Construction pour " + nom);

		// The name must contain a dot, otherwise indexOf gives -1 and substring throws. For
		// example "exp1.s1" gives "exp1", and "a.b.s1" gives "a" because the first dot is used.
		prefixe = nom.substring(0,nom.indexOf('.'));
		this.suffixe = suffixe;
		this.thisSimRep = rep;
		this.modified = false;
		// Only the objects matching the kind are created and the others stay null: specifPlan is
		// null for kinds 1 and 3, and a suffix other than the three listed leaves all four null.
		if (".s1".equals(this.suffixe))
		{
			this.type = 1;
			this.parametreSimu = new ParametreSimu(this);	// Définition des param.
	        this.specifOutput = new OutputSpecs();			// Définition des spéc. de sortie
		}
		else if (".s2".equals(this.suffixe))
		{
			this.type = 2;
			this.specifPlan = new SpecifPlan(); 	// Définition des spécif./plan
		}
		else if (".s3".equals(this.suffixe))
		{
			this.type = 3;
			this.parametreSimu = new ParametreSimu(this); 	// Définition des param.
			this.specifDelta = new SpecifDelta();	// Définition des fic delta
			this.specifOutput = new OutputSpecs();	// Définition des spéc. de sortie
		}
	}

	public String getPrefixe()
	{
		return prefixe;
	}

	public String getSuffixe()
	{
		return suffixe;
	}

	public String getNom()
	{
		// Rebuilt from the stored parts, so prefix "exp1" with suffix ".s1" gives "exp1.s1". It
		// equals the constructor's name only when that name had one dot and the same suffix.
		return prefixe + suffixe;
	}

	public String getRep()
	{
		return thisSimRep;
	}

	public int getType(){return type;}
	public boolean isModified(){return modified;}
	public void setSimulateur(Simulateur simu){simulateur = simu;}
	public Simulateur getSimulateur(){return simulateur;}
	/**
	 * Both delegate to the attached simulator and throw a NullPointerException if setSimulateur
	 * has not been called.
	 */
	public ElementsSimu getElementsSimu(){return simulateur.getElementsSimu();}
	public ParametreRef getParametreRef(){return simulateur.getParametreRef();}
	public void setModified(boolean modif){modified = modif;}

	public ParametreSimu getParametreSimu()
	{
		return parametreSimu;
	}

	/**
	 * Hands the source's vector to the existing parameter object through setVector rather than
	 * replacing the field, so the object returned by getParametreSimu stays the same instance;
	 * needs kind 1 or 3, where parametreSimu exists.
	 */
	public void setParametresSimu(ParametreSimu se)
	{
		parametreSimu.setVector(se.getVector());
	}
	/**
	 * Same as above but takes the simulator's reference parameters, which is how initialise resets
	 * kinds 1 and 3.
	 */
	public void setParametresSimu(ParametreRef se)
	{
		parametreSimu.setVector(se.getVector());
	}

	public OutputSpecs getOutputSpecs()
	{
		return specifOutput;
	}

	/**
	 * Updates the existing output specification object from g through setVectors; needs kind 1 or
	 * 3.
	 */
	public void setOutputSpecs (OutputSpecs g)
	{
		specifOutput.setVectors(g);
	}

	public SpecifPlan getSpecifPlan()
	{
		return specifPlan;
	}

	/**
	 * Needs kind 2, the only kind created with a plan object.
	 */
	public void setSpecifsPlan (SpecifPlan g)
	{
		specifPlan.setVectors(g);
	}

	public SpecifDelta getSpecifDelta()
	{
		return specifDelta;
	}
	/**
	 * Needs kind 3, the only kind created with a delta object.
	 */
	public void setSpecifsDelta (SpecifDelta g)
	{
		specifDelta.setVectors(g);
	}

	/**
	 * Contraitement à installInputFiles() cette opération réinitialise seulement
	 * certaines variables propres à la classe.
	 */
	public void initialise()
	{
		if ( Pref.isDebug())System.out.println("\t.initialise() " + prefixe + suffixe);
		// Only parameters are reset here; output specifications, deltas and plans keep their
		// current values. Kinds 1 and 3 need the simulator attached.
		switch (this.type)
		{
			case 1:
				// réinitialisation des vecteurs de param de simu à ceux de la référence
				if ( Pref.isDebug())System.out.println("\t\t.initialise 'S1'");
				this.setParametresSimu(simulateur.getParametreRef());
				break;
			case 2:
				// laisser les vecteurs de Specif plan en l'état.
				if ( Pref.isDebug())System.out.println("\t\t.initialise 'S2'");
				break;
			case 3:
				if ( Pref.isDebug())System.out.println("\t\t.initialise 'S3'");
				this.setParametresSimu(simulateur.getParametreRef());
				break;
			default:
				if ( Pref.isDebug())System.out.println("\t\t.readSimulation(KO)");
				break;
		}
	}

	/**
	 * Cette opération charge depuis les fichiers de la simulation les paramètres
	 * de simulation et les spécifications de sortie (types S1, S3), ainsi que
	 * les delta (type S3), ou les spécifications de type plan d'expérience (type S2).
	 */

	public void readFiles()
	{
		if ( Pref.isDebug())
  			System.out.println("\t.readFiles()" + prefixe + suffixe);

		// Each kind reads its own files from the simulation directory: for directory "/d" and
		// prefix "exp1", kind 1 reads "/d/exp1.par" then "/d/exp1.osp".
		switch (this.type)
		{
			case 1:
				if ( Pref.isDebug())
	      			System.out.println("\t\t.lectureParamSpecif(S1)");

 				if ( Pref.isDebug())
   					System.out.println("\t\t.fichier parametre : " + prefixe + ".par");
 			    parametreSimu.lecture(thisSimRep + File.separator + prefixe + ".par");
 			    if ( Pref.isDebug())
					System.out.println("\t\t.fichier spec. sortie : " + prefixe + ".osp");
				specifOutput.lecture(thisSimRep + File.separator + prefixe + ".osp");
				break;
			case 2:
				if ( Pref.isDebug())
      				System.out.println("\t\t.lectureSpecifPlan(S2)");
				specifPlan.lecture(thisSimRep + File.separator + prefixe + ".plan");
				break;
			case 3:
				if ( Pref.isDebug())
					System.out.println("\t\t.lectureParamSpecifDelta(S3)");
				// Kind 3 reads the same .par and .osp files as kind 1, plus the .del file.
				parametreSimu.lecture(thisSimRep + File.separator + prefixe + ".par"); 	// Lecture des param.
				specifOutput.lecture(thisSimRep + File.separator + prefixe + ".osp");	// Lecture des spéc. de sortie
				specifDelta.lecture(thisSimRep + File.separator + prefixe + ".del");		// Lecture des fic delta
				break;
			default:
				if ( Pref.isDebug())
	      			System.out.println("\t\t.readSimulation(KO)");
				break;
		}
	}

	/***************************************************************************************
	* Crée les fichiers de la simulation et y écrit les paramètres et spécifications
	****************************************************************************************/
	public boolean writeParSorPlaDelFiles()
	{
		File fichier;
		// Starts true and turns false at the first failure. Each later step runs only while it is
		// still true, so the first failure ends the chain and is what the caller sees.
		boolean succes = true;

		switch (this.type)
		{
			case 1:
				if ( Pref.isDebug())
					System.out.println("\t\tSimulation.writeParSorPlaDelFiles : " + prefixe + suffixe);
				try
				{
					// createNewFile makes an empty marker file named after the kind and leaves an
					// existing one untouched without throwing, so saving over an existing
					// simulation proceeds to the writes.
					fichier = new File(thisSimRep, prefixe + ".s1");
					fichier.createNewFile();
				}
				catch( IOException lec) {System.out.println("ERREUR, Erreur lors de l'enregistrement "); succes = false;}
				// The ecriture results chain the steps: if writing .par fails, .osp is not
				// written.
				if (succes) succes = parametreSimu.ecriture(thisSimRep + File.separator + prefixe + ".par");
				if (succes) succes = specifOutput.ecriture(thisSimRep + File.separator + prefixe + ".osp");
				break;
			case 2:
				if ( Pref.isDebug())
					System.out.println("\t\tSimulation.writeParSorPlaDelFiles : " + prefixe + suffixe);
				try
				{
					fichier = new File(thisSimRep, prefixe + ".s2");
					fichier.createNewFile();
				}
				catch( IOException lec) {System.out.println("ERREUR, Erreur lors de l'enregistrement "); succes = false;}
				if (succes) succes = specifPlan.ecriture(thisSimRep + File.separator + prefixe + ".plan");
				break;
			case 3:
				if ( Pref.isDebug())
					System.out.println("\t\tSimulation.writeParSorPlaDelFiles : " + prefixe + suffixe);
				try
				{
					fichier = new File(thisSimRep, prefixe + ".s3");
					fichier.createNewFile();
					// The .del file is created here before specifDelta writes into it below.
					fichier = new File(thisSimRep, prefixe + ".del");
					fichier.createNewFile();
				}
				catch( IOException lec) {System.out.println("ERREUR, Erreur lors de l'enregistrement "); succes = false;}
				if (succes) succes = parametreSimu.ecriture(thisSimRep + File.separator + prefixe + ".par");
				// Kind 3 writes in the order .par, .del, .osp and stops at the first failure.
				if (succes) succes = specifDelta.ecriture(thisSimRep + File.separator + prefixe + ".del");
				if (succes) succes = specifOutput.ecriture(thisSimRep + File.separator + prefixe + ".osp");
				break;
			default:
				if ( Pref.isDebug())
					System.out.println("\t\tSimulation.writeParSorPlaDelFiles(KO)");
				// An unknown kind writes nothing and reports failure.
				succes = false;
				break;
		}
		return succes;
	}

	/**
	 * Cette opération crée les fichiers de la simulation et, pour les types S1, S3,
	 * copie les fichiers modèles de l'application (initialisation, directives,
	 * structure, fonctions externes).
	 */

	public boolean installInputFiles ()
	{
		File fichier;
		// Each file creation below has its own try, so one failure is recorded but the other
		// creations and the copies are still attempted. The returned flag reflects only the file
		// creations, since the copy results are not used.
		boolean succes = true;

		switch (this.type)
		{
			case 1:
				if ( Pref.isDebug())
	  				System.out.println("\t\t.installInputFiles : " + prefixe + suffixe);

				try
				{
					fichier = new File(thisSimRep, prefixe + ".s1");
					fichier.createNewFile();
				}
				catch( IOException lec) {System.out.println("ERREUR, Erreur lors de l'enregistrement "); succes = false;}
				try
				{
					fichier = new File(thisSimRep, prefixe + ".par");
					fichier.createNewFile();
				}
				catch( IOException lec) {System.out.println("ERREUR, Erreur lors de l'enregistrement "); succes = false;}
				try
				{
					fichier = new File(thisSimRep, prefixe + ".osp");
					fichier.createNewFile();
				}
				catch( IOException lec) {System.out.println("ERREUR, Erreur lors de l'enregistrement "); succes = false;}

				// Seeds the simulation from the application's template files, which are found in
				// the directory given by getLivAppliRep under the names held by IHM. Each is
				// renamed to this simulation's prefix with the extensions .sim, .dir, .str and
				// .pl; this needs setSimulateur first.
				UtilsFichier.copieFichier(simulateur.getLivAppliRep() + File.separator + IHM.nomFicInitSim,
										  thisSimRep + File.separator + prefixe + ".sim");
				UtilsFichier.copieFichier(simulateur.getLivAppliRep() + File.separator + IHM.nomFicDirectives,
										   thisSimRep + File.separator + prefixe + ".dir");
				UtilsFichier.copieFichier(simulateur.getLivAppliRep() + File.separator + IHM.nomFicStructure,
										  thisSimRep + File.separator + prefixe + ".str");
				UtilsFichier.copieFichier(simulateur.getLivAppliRep() + File.separator + IHM.nomFicFoncExtern,
										  thisSimRep + File.separator + prefixe + ".pl");
				break;
			// Kind 2 has no template files; it only gets empty .s2 and .plan files.
			case 2:
				if ( Pref.isDebug())
	  				System.out.println("\t\t.installInputFiles : " + prefixe + suffixe);
				try
				{
					fichier = new File(thisSimRep, prefixe + ".s2");
					fichier.createNewFile();
				}
				catch( IOException lec) {System.out.println("ERREUR, Erreur lors de l'enregistrement "); succes = false;}
				try
				{
					fichier = new File(thisSimRep, prefixe + ".plan");
					fichier.createNewFile();
				}
				catch( IOException lec) {System.out.println("ERREUR, Erreur lors de l'enregistrement "); succes = false;}
                 break;
			case 3:
				if ( Pref.isDebug())
	  				System.out.println("\t\t.installInputFiles : " + prefixe + suffixe);
				try
				{
					fichier = new File(thisSimRep, prefixe + ".s3");
					fichier.createNewFile();
				}
				catch( IOException lec) {System.out.println("ERREUR, Erreur lors de l'enregistrement "); succes = false;}
				try
				{
					fichier = new File(thisSimRep, prefixe + ".del");
					fichier.createNewFile();
				}
				catch( IOException lec) {System.out.println("ERREUR, Erreur lors de l'enregistrement "); succes = false;}
				try
				{
					fichier = new File(thisSimRep, prefixe + ".par");
					fichier.createNewFile();
				}
				catch( IOException lec) {System.out.println("ERREUR, Erreur lors de l'enregistrement "); succes = false;}
				try
				{
					fichier = new File(thisSimRep, prefixe + ".osp");
					fichier.createNewFile();
				}
				catch( IOException lec) {System.out.println("ERREUR, Erreur lors de l'enregistrement "); succes = false;}

				// Same four template copies as kind 1.
				UtilsFichier.copieFichier(simulateur.getLivAppliRep() + File.separator + IHM.nomFicInitSim,
										  thisSimRep + File.separator + prefixe + ".sim");
				UtilsFichier.copieFichier(simulateur.getLivAppliRep() + File.separator + IHM.nomFicDirectives,
								          thisSimRep + File.separator + prefixe + ".dir");
				UtilsFichier.copieFichier(simulateur.getLivAppliRep() + File.separator + IHM.nomFicStructure,
								          thisSimRep + File.separator + prefixe + ".str");
				UtilsFichier.copieFichier(simulateur.getLivAppliRep() + File.separator + IHM.nomFicFoncExtern,
								          thisSimRep + File.separator + prefixe + ".pl");
				break;
			default:
				if ( Pref.isDebug())
	      			System.out.println("\t\t.installInputFiles(KO)");
				succes = false;
				break;
		}
		return succes;
	}

	/**
	 * @param from la simulation source
	 * Cette opération crée les fichiers de la simulation et, pour les types S1, S3,
	 * copie les fichiers de la simulation source (initialisation, directives,
	 * structure, fonctions externes) vers ceux de la simulation courante.
	 */
	public boolean installInputFiles (Simulation from)
	{
		String rep = null;
		String prefixeSource = null;
		String prefixeCourant = null;
		File fichier;
		boolean succes = true;

		// The kind of this simulation, not that of from, chooses the branch; from's kind is not
		// checked.
		switch (this.type)
		{
			case 1:
				if ( Pref.isDebug())
	  				System.out.println("\t\t.installInputFiles : " + prefixe + suffixe + " from " + from.getNom());
				try
				{
					fichier = new File(thisSimRep, prefixe + ".s1");
					fichier.createNewFile();
				}
				catch( IOException lec) {System.out.println("ERREUR, Erreur lors de l'enregistrement "); succes = false;}
				try
				{
					fichier = new File(thisSimRep, prefixe + ".par");
					fichier.createNewFile();
				}
				catch( IOException lec) {System.out.println("ERREUR, Erreur lors de l'enregistrement "); succes = false;}
				try
				{
					fichier = new File(thisSimRep, prefixe + ".osp");
					fichier.createNewFile();
				}
				catch( IOException lec) {System.out.println("ERREUR, Erreur lors de l'enregistrement "); succes = false;}

				// On reconaît le fichier source, le fichier courant dans le répertoire courant
				rep 			= "";
				// Both prefixes are full base paths and rep is empty, so the copies go straight
				// from the source's files to this simulation's. With source directory "/a" and
				// prefix "base", and this directory "/b" and prefix "exp2", "/a/base.sim" is
				// copied to "/b/exp2.sim".
				prefixeSource 	= from.getRep() + File.separator + from.getPrefixe();
				prefixeCourant 	= this.getRep() + File.separator + this.getPrefixe();
				// Les types de fichiers, concernent : les spécifications liées au simulateur
				UtilsFichier.copieFichier(rep + prefixeSource + ".sim", rep + prefixeCourant + ".sim");
				UtilsFichier.copieFichier(rep + prefixeSource + ".dir", rep + prefixeCourant + ".dir");
				UtilsFichier.copieFichier(rep + prefixeSource + ".str", rep + prefixeCourant + ".str");
				UtilsFichier.copieFichier(rep + prefixeSource + ".pl",  rep + prefixeCourant + ".pl");
				break;

			// Kind 2 ignores from and only creates empty .s2 and .plan files, as the other variant
			// does.
			case 2:
				if ( Pref.isDebug())
	  				System.out.println("\t\t.installInputFiles : " + prefixe + suffixe);
				try
				{
					fichier = new File(thisSimRep, prefixe + ".s2");
					fichier.createNewFile();
				}
				catch( IOException lec) {System.out.println("ERREUR, Erreur lors de l'enregistrement "); succes = false;}
				try
				{
					fichier = new File(thisSimRep, prefixe + ".plan");
					fichier.createNewFile();
				}
				catch( IOException lec) {System.out.println("ERREUR, Erreur lors de l'enregistrement "); succes = false;}
                break;

			// Kind 3 creates its four files, then copies the same four files from the source as
			// kind 1.
			case 3:
				if ( Pref.isDebug())
	  				System.out.println("\t\t.installInputFiles : " + prefixe + suffixe + " from " + from.getNom());
				try
				{
					fichier = new File(thisSimRep, prefixe + ".s3");
					fichier.createNewFile();
				}
				catch( IOException lec) {System.out.println("ERREUR, Erreur lors de l'enregistrement "); succes = false;}
				try
				{
					fichier = new File(thisSimRep, prefixe + ".del");
					fichier.createNewFile();
				}
				catch( IOException lec) {System.out.println("ERREUR, Erreur lors de l'enregistrement "); succes = false;}
				try
				{
					fichier = new File(thisSimRep, prefixe + ".par");
					fichier.createNewFile();
				}
				catch( IOException lec) {System.out.println("ERREUR, Erreur lors de l'enregistrement "); succes = false;}
				try
				{
					fichier = new File(thisSimRep, prefixe + ".osp");
					fichier.createNewFile();
				}
				catch( IOException lec) {System.out.println("ERREUR, Erreur lors de l'enregistrement "); succes = false;}

				rep 			= "";
				prefixeSource 	= from.getRep() + File.separator + from.getPrefixe();
				prefixeCourant 	= this.getRep() + File.separator + this.getPrefixe();
				// Les types de fichiers, concernent : les spécifications liées au simulateur
				UtilsFichier.copieFichier(rep + prefixeSource + ".sim", rep + prefixeCourant + ".sim");
				UtilsFichier.copieFichier(rep + prefixeSource + ".dir", rep + prefixeCourant + ".dir");
				UtilsFichier.copieFichier(rep + prefixeSource + ".str", rep + prefixeCourant + ".str");
				UtilsFichier.copieFichier(rep + prefixeSource + ".pl",  rep + prefixeCourant + ".pl");
				break;

			default:
				if ( Pref.isDebug())
	      			System.out.println("\t\t.installInputFiles(KO)");
				succes = false;
				break;
		}
		return succes;
	}
}
