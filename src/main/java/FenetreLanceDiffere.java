/*
 * Lets the user pick a date and time, then writes a shell script in the simulation's directory and
 * submits it to the Unix at command so the simulator runs later and appends its output to a trace
 * file. The constructor builds the date, time and button panels and pre-fills them with the next
 * minute. The OK listener checks the fields and writes the script. The script's content depends on
 * whether the simulation name ends in .s1, .s2 or .s3. The script is then marked executable and
 * queued with at. A static counter, raised in the constructor and lowered in quitte, keeps only
 * one such window open at a time.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FenetreLanceDiffere extends Fenetre {
	/**
	 * Shared by all instances: the constructor raises it first, and quitte lowers it, so a second
	 * window sees a value above one and closes itself.
	 */
	private static int nbFenetreLDouverte = 0;
	private Date launchTime;
	/**
	 * Taken when the window opens, so OK rejects any launch time before that moment, not before
	 * the moment of the click.
	 */
	private Date dateCourante;
 	JButton bOk;
  	JButton bCancel;
 	JTextField tfAnnee;
  	JComboBox cbMois;
  	JTextField tfJour;
  	JTextField tfHeure;
  	JTextField tfMinute;
	private Simulation simnToRun;
	// Information supplementaire ...
	// on ajoute au nom de IHM le nom du module employe.
	private static String module = IHM.nomMain;

	FenetreLanceDiffere(Simulation simnToRun, String mode) {
		// Reset on every construction because the field is static: the executable name appended to
		// the exec path in the script and shown in the title.
		module = IHM.nomMain;
		if (mode.equals("swig")) {
			// Utilisation de swig
			module = IHM.nomMainSWIG;
		}
		if (Pref.isDebug())
			System.out.println("Fenetre de lancement differe " + module);
		this.simnToRun = simnToRun;
		// verifie si une deja lancee ...
		nbFenetreLDouverte++;
		// quitte lowers the counter again, and the return skips building the interface.
		if (nbFenetreLDouverte > 1) {
			msgErreurDejaOuvert();
			quitte();
			return;
		} //if

		// Preparation des panels de consultation ...
		// Date
		dateCourante = new Date();
		JPanel panelDate = new JPanel();

		panelDate.add(new JLabel(Text.getText("FLD_date"), JLabel.RIGHT));

		// Saisie Date ...
		JPanel panelDateSaisie = new JPanel();

		panelDateSaisie.add(new JLabel(Text.getText("FLD_annee"), JLabel.RIGHT));
		// Supplies the default year, month and day in the CET zone.
		Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("CET"));
		tfAnnee = new JTextField(String.valueOf(calendar.get(Calendar.YEAR)));
		panelDateSaisie.add(tfAnnee);

		panelDateSaisie.add(new JLabel(Text.getText("FLD_mois"), JLabel.RIGHT));
		cbMois = new JComboBox();
		String[] noms = {
			"Jan",
			"Feb",
			"Mar",
			"Apr",
			"May",
			"Jun",
			"Jul",
			"Aug",
			"Sep",
			"Oct",
			"Nov",
		"Dec" };
		cbMois = new JComboBox(noms);
		// Calendar.MONTH is zero-based, matching the order of noms, so March gives index 2 and
		// "Mar".
		cbMois.setSelectedIndex(calendar.get(Calendar.MONTH));

		panelDateSaisie.add(cbMois);

		panelDateSaisie.add(new JLabel(Text.getText("FLD_jour"), JLabel.RIGHT));
		tfJour =
			new JTextField(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)), 2);
		panelDateSaisie.add(tfJour);
		// Heure : par defaut la minute suivante
		int retenue = 0;
		// The default is the next minute: at 14:59 the minute becomes 60, wraps to 0 and carries
		// one hour through retenue.
		int minute = calendar.get(Calendar.MINUTE) + 1;
		if (minute == 60) {
			minute = 0;
			retenue = 1;
		} //if

		tfMinute = new JTextField(String.valueOf(minute), 2);
		// The hour adds the preference offset, parsed as an integer, and the carry: 14:59 CET with
		// offset "1" gives 16:00.
		int heure= calendar.get(Calendar.HOUR_OF_DAY) + Integer.parseInt(Pref.getTimeOffset()) + retenue;
		tfHeure =
			new JTextField(String.valueOf(heure), 2);
		JPanel panelHeure = new JPanel();

		panelHeure.add(new JLabel(Text.getText("FLD_heure"), JLabel.RIGHT));
		panelHeure.add(tfHeure);
		panelHeure.add(new JLabel(Text.getText("FLD_minute"), JLabel.RIGHT));
		panelHeure.add(tfMinute);
		// Preparation des Boutons ... :
		bOk = new JButton(Text.getText("b_ok"));
		bCancel = new JButton(Text.getText("b_annuler"));
		// The listeners are attached here, once both buttons exist.
		actionBoutonOk();
		actionBoutonAnnul();

		// panel contenant les boutons
		JPanel panelBoutons = new JPanel();
		panelBoutons.add(bOk);
		panelBoutons.add(bCancel);

		// creation du layout manager
		gb = new GridBagLayout();
		c = new GridBagConstraints();
		cp = this.getContentPane();
		Utils.definitCtr(c, cp, gb);

		// construction de la fenetre...
		int ligne = -1;
		// ligne starts at -1 and is raised before each use, so the four panels fill rows 0 to 3
		// from top to bottom.
		ligne++;
		Utils.constCtr(panelDate, 0, ligne, 1, 1, 1, 9, "NONE", "CENTER");
		ligne++;
		Utils.constCtr(panelDateSaisie, 0, ligne, 1, 1, 1, 9, "HORI", "CENTER");
		ligne++;
		Utils.constCtr(panelHeure, 0, ligne, 1, 1, 1, 9, "HORI", "CENTER");
		ligne++;
		Utils.constCtr(panelBoutons, 0, ligne, 1, 1, 1, 9, "HORI", "CENTER");

		// Titre de la fenetre ...
		this.setTitle(Text.getText("FLD_titre") + " : " + module);

		// construction de la fenetre...
		cp.setLayout(gb); // Voir Fenetre.

		// pack runs after display so the window takes its components' preferred size.
		setCoefficient(1.5, 1.9);
		afficheFenetre();
		// ajuste la taille de la fenetre
		pack();
	}//:Constructeur

	//===========================================================
	// Methodes privees
	//===========================================================
	private void actionBoutonAnnul() {
		bCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evenement) {

				if (Pref.isDebug())
					System.out.println("Bouton[Annul] ... ");
				// Cancel only closes the window, through quitte, which also frees the
				// single-window slot.
				quitte();
			} //:actionPerformed
		} //:ActionListener
 			       );
	} //:privee actionBoutonAnnul

	private void actionBoutonOk() {
		bOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evenement) {
				Simulation simulation = simnToRun;
				if (Pref.isDebug())
					System.out.println("Bouton[OK] ... ");

				// A partir de la simulation sont construits :
				//		     -  le script script_nom_hhmm
				//		     -  le fichier de trace trace_nom_hhmm
				//			 ( cree par script )
				//		     -  la commande at
				//			(basiquement at job hhmm mois jour )
				// gestion des erreurs ...
				if (Pref.isDebug())
					System.out.println("Controle des zones");
				// Each failed range check shows its own warning, so one click can raise several
				// dialogs; any error skips all file work and keeps the window open.
				boolean erreur = false;
				int heure = 0;
				int jour  = 0;
				int minute = 0;
				try {
					// 1900 is subtracted here and added back when launchTime is built, so the
					// typed year is used unchanged.
					int annee = Integer.parseInt(tfAnnee.getText()) - 1900;
					int mois = cbMois.getSelectedIndex() + 1;
					jour = Integer.parseInt(tfJour.getText());
					// Days are only checked against 1..31; GregorianCalendar is lenient by
					// default, so 31 Feb rolls over into March.
					if ((jour < 1) || (jour > 31)) {
						erreur = true;
						msgErreur(Text.getText("FLD_erjour"));
					} //if
					heure = Integer.parseInt(tfHeure.getText());
					if ((heure < 0) || (heure > 23)) {
						erreur = true;
						msgErreur(Text.getText("FLD_erheure"));
					} //if
					minute = Integer.parseInt(tfMinute.getText());
					if ((minute < 0) || (minute > 59)) {
						erreur = true;
						msgErreur(Text.getText("FLD_erminute"));
					} //if
					// date de lancement en heure locale, celle que lit at
					launchTime = new GregorianCalendar(annee + 1900, mois - 1, jour, heure, minute).getTime();

					// Verifie la date ...
					if (launchTime.before(dateCourante)) {
						erreur = true;
						msgErreur(Text.getText("FLD_erdate"));
					} //if
				} catch (NumberFormatException vaParDela) {
					erreur = true;
					msgErreur(Text.getText("FLD_ercarrac"));
				} //catch
 				 //:Preparation des fichiers ...
				if (erreur == false) {
					String heureStr = "";
					String minuteStr = "";
					// The hour and minute are padded to two digits, 9 becoming "09", so hhmm reads
					// like "0905" in file names and in the at time.
					if (heure < 10)
						heureStr = "0" + Integer.toString(heure);
					else
						heureStr = Integer.toString(heure);
					if (minute < 10)
						minuteStr = "0" + Integer.toString(minute);
					else
						minuteStr = Integer.toString(minute);
					// nomSim is the name up to its first dot: "essai.s1" gives "essai".
					String nomSim = simulation.getNom().substring(0, simulation.getNom().indexOf('.'));
					// Suffixe pour individualiser le lancement
					String suffixe = "_" + nomSim
							 + "_" + heureStr + minuteStr;
					// 1-1- fichier script${suffixe}
					String rep = simulation.getRep();
					String nomScript = "script" + suffixe;
					String cheminScript = rep + File.separator + nomScript;

					// 1-2- fichier trace${suffixe}
					String repertoireTrace = simulation.getRep();

					String nomTrace = "trace" + suffixe;
					// An older trace of that name is removed, so the touch and >> lines start the
					// new run's trace empty.
					UtilsFichier.supprFichier(repertoireTrace, nomTrace);


					String cheminTrace = repertoireTrace + File.separator + nomTrace;

					if (Pref.isDebug()) {
						System.out.println("fichier script : '" + cheminScript + "'");
						System.out.println("fichier trace  : '" + cheminTrace + "'");
					} //if

					// 1-3- Creation du fichier script
					File fichierScript = new File(cheminScript);
					try {

						fichierScript.createNewFile();
						FileWriter fw = new FileWriter(cheminScript);
						BufferedWriter writer = new BufferedWriter(fw);

						UtilsFichier.ecritLigne(writer, "#!/bin/sh");
						// The library path is built from environment variables when the script
						// runs, not when it is written.
						UtilsFichier.ecritLigne(writer, "export LD_LIBRARY_PATH=$DIESE_TOOLS'/libDIESE:'$DIESE_KBS'/libKBS'");
						UtilsFichier.ecritLigne(writer, "touch " + cheminTrace);

						// A .s1 name gives one run of the executable with base.par, .sim, .osp,
						// .str and .dir from the simulation directory; the script's last line
						// deletes the script itself.
						if (simulation.getNom().endsWith(".s1")) {
							String cheminExec = simulation.getSimulateur().getPath() + File.separator + "exec" + File.separator;
							String repSep = simulation.getRep() + File.separator;
							String base = repSep + nomSim;

							String commande = cheminExec + module
						 		+ " " + base + ".par" + " " + base + ".sim" + " " + base + ".osp" + " " + base + ".str" + " "
						 		+ base + ".dir";
							UtilsFichier.ecritLigne(writer, (commande + " >> " + cheminTrace));
							UtilsFichier.ecritLigne(writer, "rm -f " + cheminScript);
							writer.close();
						}
						//:Cas monographique
				 else
							if (simulation.getNom().endsWith(".s2")) {
								// Plan : chaque ligne donne un fichier et un nombre de repetitions
								Vector vecteur = simulation.getSpecifPlan().getVecteur();
								int size = vecteur.size();

								for (int k = 0; k < size; k++) {
									Vector ligneVec = (Vector) vecteur.elementAt(k);
									String nomFichier = (String) ligneVec.elementAt(0);
									// nomBase has no directory prefix, unlike the .s1 and .s3
									// paths, so it is resolved against the job's working
									// directory.
									String nomBase = nomFichier.substring(0, nomFichier.indexOf('.'));
									int nombre = Integer.parseInt((String) ligneVec.elementAt(1));
									// Ajout des information swig ...
									if (module == IHM.nomMainSWIG) {
										String inutile = "";

										inutile = simnToRun.getSimulateur().getNom();
									} //if

									// A row ["plan1.par","3"] sets i=3, and the shell loop runs
									// plan1.par three times; a count of 0 or less runs nothing.
									UtilsFichier.ecritLigne(writer, "i=" + nombre);
									UtilsFichier.ecritLigne(writer, "while [ $i -gt 0 ]");
									UtilsFichier.ecritLigne(writer, "do");
									String cheminExec = simulation.getSimulateur().getPath() + File.separator + "exec" + File.separator;
									UtilsFichier.ecritLigne(writer
								 		, cheminExec + module + " "+ nomBase + ".par" + " " + nomBase + ".sim" + " " + nomBase + ".osp" + " " + nomBase + ".str" + " " + nomBase
								 		+ ".dir" + " >> " + cheminTrace);
									UtilsFichier.ecritLigne(writer, "i=`expr $i - 1`");
									UtilsFichier.ecritLigne(writer, "done");
								} //for

								UtilsFichier.ecritLigne(writer, "rm -f " + cheminScript);
								writer.close();

							} else
								if (simulation.getNom().endsWith(".s3")) {
									// For a .s3 name, runs are driven by the delta specification.
									Vector vecteur = simulation.getSpecifDelta().getVecteur();
									//verification si il y a des specif SVP!!
									if (vecteur.size() == 0) {
										msgErreur(Text.getText("FLD_noSpecDelta"));
										writer.close();
										quitte();
										return;
									} // Fin If
 							/* On ecrit dans le fichier script toutes les lignes d'execution */
									String autreTemp = "";
									String repSep = simulation.getRep() + File.separator;
									String base = repSep + nomSim;
									String autreSep = simulation.getSimulateur().getPath() + File.separator + "exec" + File.separator;
									// The number of runs is the size of the first row minus one;
									// run j gets its own parameter file base_temporaire.j.
									int longLig = (((Vector) vecteur.elementAt(0)).size() - 1);
									for (int j = 0; j < longLig; j++) {
										autreTemp = base + "_temporaire." + j;
										// If a parameter file cannot be written, the writer is
										// closed and the handler returns, so no at job is
										// submitted and the window stays open.
										if (!simulation.getSpecifDelta().ecritureParam(simulation, autreTemp, j)) {
											writer.close();
											return;
										}
										UtilsFichier.ecritLigne(writer, autreSep + module + " "
											 	 + autreTemp + " " + base + ".sim" + " " + base
											 	 + ".osp" + " " + base + ".str" + " " + base
											 	 + ".dir" + " >>" + " " + cheminTrace);
									} // Fin For
									// After the last run, the script removes every temporary
									// parameter file and then itself.
									String temp1 = "rm -f " + base + "_temporaire.*";
									UtilsFichier.ecritLigne(writer, temp1);
									UtilsFichier.ecritLigne(writer, "rm -f " + cheminScript);

									writer.close();
								} // Fin Else



						try {

							String commandeChmod = "chmod +x " + cheminScript;

							// A chmod failure is only printed, and the at submission is still
							// attempted.
							Runtime.getRuntime().exec(commandeChmod);
						} catch (IOException velo) {
							System.out.println("Erreur lors du chmod +x ");
 							// FIXME Creer une fenetre d'msg d'erreur
						} // Fin catch

					} catch (IOException latremouille) {

						// A write failure returns before at, leaving the window open.
						System.out.println("ERREUR, Erreur lors de l'ecriture du fichier : " + latremouille.toString());
						// TODO fenetre d'msgErreur ...
						return;
					}
					// -m asks at to mail the user; the time is hhmm, then the month abbreviation
					// and the day, as in "at -m -f /rep/script_essai_0905 0905 Mar 14"; the year
					// is not passed.
					String commandeAt = new String(
				 		"at -m -f " + cheminScript + " " + heureStr + minuteStr
				 		+ " " + (String) cbMois.getSelectedItem()
				 		+ " " + jour + "\n");
					if (Pref.isDebug())
						System.out.println(commandeAt);
					try {
						// exec starts the command without waiting for it; only a failure to start
						// it is shown, and the window closes either way.
						Runtime.getRuntime().exec(commandeAt);
					} catch (IOException vcle) {
						System.out.println("Erreur lors de la soumission de l'at-job'");
						msgErreur(vcle.getMessage());
					}
					quitte();
				}
			} //:actionPerformed
		} //:ActionListener
 			       );
	} //:actionBoutonOk
	private void quitte() {
		// Every path that closes the window should pass through here so the counter stays in step
		// with the open windows.
		fermeFenetre();
		nbFenetreLDouverte--;
	} //:quitte()
	// affiche un message d'avertissement
	private void msgErreur(String msg) {
		// A modal warning with a localized title that blocks until the user dismisses it.
		JOptionPane.showMessageDialog(
			 this,
			 msg,
			 Text.getText("FLD_erreur"),
			 JOptionPane.WARNING_MESSAGE);
	} //:
 		}
