/*
 * Runs a simulation executable as a child process and drives it from a Swing window, sending text
 * commands on its standard input and reading its replies on a background thread. The constructor
 * builds the buttons, the two sliders and the labels, and attaches one listener per button. Init
 * and Run work out the executable path and the file prefix, create a PipeLine and start a
 * MessageReceiverThread, which blocks until demarrerEcouteMessages releases it. setActionCourant
 * enables and disables the buttons for each phase, while the reader thread updates labels and
 * passes replies to the static tree, agenda and graph windows. The static pipeLine and the finMain
 * flag are shared by the buttons, the reader loop and quitte.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/*!	\class Simex::FenetreExecutionSeule
 *  \brief Class des fenêtres d'execution d'un programme principal ("main") unique.
 *
 *  Dessine la fenêtre d'execution correspondant à un main de simulation.
 */
public class FenetreExecutionSeule extends Fenetre {

	/**
	 * Holds this window so the anonymous listeners, where "this" is the listener, can hand it to
	 * MessageReceiverThread.
	 */
	private FenetreExecutionSeule masterFES;
	/**
	 * Counts open windows: the constructor increments it and refuses a second window, and quitte
	 * decrements it.
	 */
	private static int nbFenetreExecutionSeule = 0;
	Insets insets; /* !< Marges de la boite. */
	/**
	 * Static so writeToProcess and the reader thread can reach it; a new PipeLine replaces it on
	 * each Init, and on each Run started from the idle state.
	 */
	private static PipeLine pipeLine; /*!< Le lien avec la simulation en cours d'execution.*/
	protected MessageReceiverThread messageReceiver; /*!< Nouveau processus de lecture des messages issus du simulateur lancé. */
	/**
	 * Loop condition of the reader thread. It is set true by FIN MAIN, by end of stream in
	 * PRreadLine, by quitte, by PRclose and by a failed CreateProcess, and reset to false before a
	 * new process starts. PRwriteLine and PRreadLine also read it to decide whether to show an
	 * error dialog.
	 */
	private boolean finMain;
	private boolean allwaysTrue, allwaysFalse;
	public static String module; /* Nom du main à lancer (dérive du type d'exécution) */
	/**
	 * True once a reader thread has been started for the current run. It is cleared each time the
	 * action returns to ACTION_AUCUNE, so the next Run from idle starts a fresh thread.
	 */
	private boolean threadExists;
	/**
	 * Because this is a flag and not a bare notify, a release that happens before the reader
	 * reaches wait() is kept, and the reader then passes straight through.
	 */
	private boolean ecouteDemandee; /*!< Reveil du lecteur de messages demande, qu'il attende deja ou pas encore */

	/**
	 * Receives each "Info Entity Structure" line appended by the reader thread; initial capacity
	 * 5, grown one slot at a time.
	 */
	public static Vector vVisuEtat = new Vector(5, 1); /*! < Tableau des infos donnant la structure du système (accès au méthodes InfoEntity).*/

	/**
	 * Phases of the execution; setActionCourant maps each one to a set of enabled buttons and a
	 * status text.
	 */
	private static final int ACTION_AUCUNE = 0; /*!< aucune action en cours */
	private static final int ACTION_INIT = 1; /*!< main initialisé */
	private static final int ACTION_PAUSE = 2; /*!< main en pause */
	private static final int ACTION_RUN = 3; /*!< main en cours d'execution */
	private static final int ACTION_STOP = 4; /*!< main arrêté */
	private static final int ACTION_POSTRUN = 5; /*!< fin d'execution du main */

	/**
	 * Blocks the calling reader thread until demarrerEcouteMessages has set the flag, then
	 * consumes it, so each release lets exactly one wait through. On interruption it returns at
	 * once and leaves the flag as it is.
	 */
	public synchronized void inhiberEcouteMessages(String raison) {
		try {
			// The loop covers both a spurious wakeup and the case where the release already
			// happened, in which it does not wait at all.
			while (!ecouteDemandee)
				this.wait();
			ecouteDemandee = false;
		} catch (InterruptedException e) {

		}
	}

	/**
	 * Synchronized on the same window as inhiberEcouteMessages, so the flag write and the waiting
	 * reader share one monitor.
	 */
	public synchronized void demarrerEcouteMessages(String raison) {
		ecouteDemandee = true;
		this.notify();
	}

	/**
	 * Starts at -1 so the constructor's setActionCourant(ACTION_AUCUNE) is not skipped by that
	 * method's "unchanged" test.
	 */
	private int actionCourante = -1; /*!< CAPTE l'action courante EN COURS pour adapter les boutons */
	/**
	 * The mode decides which EXEC command Run sends and which mode button is drawn blue.
	 */
	private static final int MODE_CONTINU = 0; /*!< execution continue */
	private static final int MODE_PAS_USER = 1; /*!< execution pas à pas (unités de temps) */
	public static final int MODE_PAS_EVENT = 2; /*!< execution pas à pas (évènements) */

	/**
	 * Starts at -1 so the first setModeCourant call applies the button colours.
	 */
	private static int modeCourant = -1; /*!< Le mode courant d'exécution du simulateur. */

	private JButton bExecInit;
	private JButton bExecRun;
	private JButton bExecPostRun;
	private JButton bExecStop;
	private JButton bExecPause;
	/**
	 * Static because the static setModeCourant recolours them.
	 */
	private static JButton bToStepUT, bToStepEV, bToContinu;
	private JButton bVisuSysteme, bVisuAgenda;
	private JButton bAide, bQuit;

	private JTextArea lTpsAttente;
	private JTextArea lNbreUnites;
	private JLabel lModeExec;
	private JLabel lAction;
	private JLabel lTitreEtat, lEtatPhaseExe;
	private JLabel lInspection;

	/**
	 * Wait time in milliseconds sent with EXEC CONTINU and EXEC USERSTEP; its range is minTA to
	 * maxTA.
	 */
	private JSlider sTpsAttente;
	private JLabel lValeurTA;
	private int tpsAttente;
	private boolean tpsAttenteModifie = false;
	/**
	 * With the values shown the midpoint is 0 + (1000 - 0) / 2 = 500.
	 */
	private int minTA = 0, maxTA = 1000, moyTA = (minTA + ((maxTA - minTA) / 2));

	/**
	 * Number of time units sent with EXEC USERSTEP; range minNU to maxNU.
	 */
	private JSlider sNbreUnites;
	private JLabel lValeurNU;
	private int nbreUnites;
	private int minNU = 0, maxNU = 1000, moyNU = (minNU + ((maxNU - minNU) / 2));

	private JLabel lTitreDate, lDate;
	private JLabel lTitreDuree, lDuree;

	/**
	 * The inspection windows are static so the reader thread, setModeCourant and quitte can reach
	 * them; the boolean flags record which tree window is open.
	 */
	private static FenetreAgenda fenetreAgenda = null;
	private static SoComplexTree fenetreVisuEtat, fenetreSuivGraph;
	public static boolean fenetreSuivGraphOuverte = false;
	private static SoComplexTree fenetreDescDetruit;
	public static boolean fenetreVisuEtatOuverte = false,
			fenetreDescDetruitOuverte = false;
	public static Vector listeFenetreGraphique = new Vector(); /*!< Ensemble des fenetres graphiques ouvertes */

	/**
	 * Chooses the executable name, enforces a single window, then builds widgets, listeners and
	 * layout before showing the window.
	 */
	FenetreExecutionSeule(Simulation simulation, String typeExecution) {
		masterFES = this;

		// The "swig" execution type picks the SWIG main; any other type picks a name that depends
		// on whether the system name starts with "Windows".
		if (typeExecution.equals("swig"))
			module = IHM.nomMainSWIGIHM;
		else {
			if (IHM.systeme.startsWith("Windows"))
				module = IHM.nomMainIHM_Windows;
			else
				module = IHM.nomMainIHM;
		}
		if (Pref.isDebug())
			System.out.println("Const. FenetreExecutionSeule() " + module);

		int rang = 0;
		// A second window shows the "already open" message, undoes its increment and closes itself
		// before any widget is built.
		nbFenetreExecutionSeule++;
		if (nbFenetreExecutionSeule > 1) {
			msgErreurDejaOuvert();
			nbFenetreExecutionSeule--;
			fermeFenetre();
			return;
		}

		if (Pref.isDebug())
			System.out.println("Declaration des 'boutons' ...");
		bToStepUT = new JButton(Text.getText("FES_btnStepUT"));
		bToStepEV = new JButton(Text.getText("FES_btnStepEV"));
		bToContinu = new JButton(Text.getText("FES_btnContinu"));
		bExecInit = new JButton(Text.getText("FES_btnInit"));
		bExecRun = new JButton(Text.getText("FES_btnRun"));
		bExecPostRun = new JButton(Text.getText("FES_btnPostRun"));
		bExecStop = new JButton(Text.getText("FES_btnStop"));
		bExecPause = new JButton(Text.getText("FES_btnPause"));
		bVisuSysteme = new JButton(Text.getText("FES_visuSysteme"));
		bVisuAgenda = new JButton(Text.getText("FES_visuAgenda"));
		bQuit = new JButton(Text.getText("b_quitter"));
		bAide = new JButton(Text.getText("b_aide"));

		// Listeners are attached only after every button has been created, since several handlers
		// touch other buttons through setActionCourant.
		actionBoutonExecInit();
		actionBoutonExecRun();
		actionBoutonExecPostRun();
		actionBoutonExecPause();
		actionBoutonExecStop();
		actionBoutonExecStepUT();
		actionBoutonExecStepEV();
		actionBoutonExecContinu();
		actionBoutonVisuSysteme();
		actionBoutonVisuAgenda();
		actionBoutonAide();
		actionBoutonQuit();

		// Recomputed without minTA; with minTA 0 this still gives (1000 - 0) / 2 = 500. The wait
		// slider starts at 0, not at the midpoint.
		moyTA = ((maxTA - minTA) / 2);
		tpsAttente = 0;

		Hashtable etiquettesTA = new Hashtable();

		// Labels only the 0, 500 and 1000 positions, the last one with its unit.
		etiquettesTA.put(new Integer(minTA), new JLabel("" + minTA));
		etiquettesTA.put(new Integer(moyTA), new JLabel("" + moyTA));
		etiquettesTA.put(new Integer(maxTA), new JLabel("" + maxTA + " ms"));

		sTpsAttente = new JSlider(JSlider.HORIZONTAL, minTA, maxTA, tpsAttente);
		// One major tick every (1000 - 0) / 10 = 100 ms.
		sTpsAttente.setMajorTickSpacing((maxTA - minTA) / 10);
		sTpsAttente.setPaintTicks(true);
		sTpsAttente.setPaintLabels(true);
		sTpsAttente.setLabelTable(etiquettesTA);
		sTpsAttente.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		sTpsAttente.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				JSlider source = (JSlider) evt.getSource();
				// Only a real change of value updates the label and sets tpsAttenteModifie.
				if (tpsAttente != source.getValue()) {
					tpsAttente = source.getValue();
					lValeurTA.setText(String.valueOf(tpsAttente));
					tpsAttenteModifie = true;
				}
			}
		});

		moyNU = ((maxNU - minNU) / 2);
		// The units slider starts at the midpoint, 500.
		nbreUnites = moyNU;

		Hashtable etiquettesNU = new Hashtable();

		etiquettesNU.put(new Integer(minNU), new JLabel("" + minNU));
		etiquettesNU.put(new Integer(moyNU), new JLabel("" + moyNU));
		etiquettesNU.put(new Integer(maxNU), new JLabel("" + maxNU + " UT"));

		sNbreUnites = new JSlider(JSlider.HORIZONTAL, minNU, maxNU, moyNU);
		sNbreUnites.setMajorTickSpacing((maxNU - minNU) / 10);
		sNbreUnites.setPaintTicks(true);
		sNbreUnites.setPaintLabels(true);
		sNbreUnites.setLabelTable(etiquettesNU);
		sNbreUnites.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
		// Unlike the wait slider, this listener updates on every change event, without comparing
		// with the stored value.
		sNbreUnites.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
				JSlider source = (JSlider) evt.getSource();
				nbreUnites = source.getValue();
				lValeurNU.setText(String.valueOf(nbreUnites));
			}
		});

		lModeExec = new JLabel(Text.getText("FES_modeExec"));

		lAction = new JLabel(Text.getText("FES_action"));
		lTitreEtat = new JLabel(Text.getText("FES_etatSimu"));

		lInspection = new JLabel(Text.getText("FES_inspection"));

		lTitreDate = new JLabel(Text.getText("FES_infoDate"));
		lDate = new JLabel("");

		lTitreDuree = new JLabel(Text.getText("FES_infoDuree"));
		lDuree = new JLabel("");

		lEtatPhaseExe = new JLabel("", JLabel.LEFT);
		// A preferred width of 0 lets the grid cell, not the empty text, decide the width of the
		// status line.
		lEtatPhaseExe.setPreferredSize(new Dimension(0, 20));
		lEtatPhaseExe.setMinimumSize(new Dimension(0, 20));
		lEtatPhaseExe.setBorder(BorderFactory.createLineBorder(Color.gray));
		lEtatPhaseExe.setForeground(Color.blue);

		// Read-only text areas given the colours and font of lInspection so they look like labels
		// while still allowing long captions.
		lTpsAttente = new JTextArea(Text.getText("FES_tpsAttente"));
		lTpsAttente.setEditable(false);
		lTpsAttente.setBackground(lInspection.getBackground());
		lTpsAttente.setForeground(lInspection.getForeground());
		lTpsAttente.setFont(lInspection.getFont());
		lNbreUnites = new JTextArea(Text.getText("FES_nbreUnites"));
		lNbreUnites.setEditable(false);
		lNbreUnites.setBackground(lInspection.getBackground());
		lNbreUnites.setForeground(lInspection.getForeground());
		lNbreUnites.setFont(lInspection.getFont());

		lValeurTA = new JLabel(String.valueOf(tpsAttente), JLabel.CENTER);
		lValeurNU = new JLabel(String.valueOf(nbreUnites), JLabel.CENTER);
		lValeurNU.setBorder(BorderFactory.createLineBorder(Color.gray));
		lValeurTA.setBorder(BorderFactory.createLineBorder(Color.gray));
		lValeurNU.setPreferredSize(new Dimension(40, 20));
		lValeurTA.setPreferredSize(new Dimension(40, 20));
		lValeurTA.setMinimumSize(new Dimension(40, 20));
		lValeurNU.setMinimumSize(new Dimension(40, 20));

		// Le contenu des panels

		JPanel panelTA = new JPanel();
		// The constCtr calls below name no container, so each group of calls must come after its
		// own definitCtr call; gb and c are replaced for every panel.
		gb = new GridBagLayout();
		c = new GridBagConstraints();
		panelTA.setLayout(gb);
		{
			insets = new Insets(5, 5, 5, 5);
			Utils.definitCtr(c, panelTA, gb);
			// Ligne... 
			rang = 0;
			// Slider across columns 1 to 3 with weight 5, value box at column 4 anchored to the
			// top.
			Utils.constCtr(sTpsAttente, 1, 0, 3, 1, 5, 1, "BOTH", "CENTER");
			Utils.constCtr(lValeurTA, 4, 0, 1, 1, 1, 1, "NONE", "NORTH");

		}

		JPanel panelNU = new JPanel();
		gb = new GridBagLayout();
		c = new GridBagConstraints();
		panelNU.setLayout(gb);
		{
			insets = new Insets(5, 5, 5, 5);
			Utils.definitCtr(c, panelNU, gb);
			// Ligne... 
			rang = 0;
			Utils.constCtr(sNbreUnites, 1, 0, 3, 1, 5, 1, "BOTH", "CENTER");
			Utils.constCtr(lValeurNU, 4, 0, 1, 1, 1, 1, "NONE", "NORTH");

		}

		JPanel panelBoutons = new JPanel();
		gb = new GridBagLayout();
		c = new GridBagConstraints();
		panelBoutons.setLayout(gb);
		panelBoutons.setBorder(BorderFactory.createEtchedBorder());
		{
			// Empty labels at columns 0, 2 and 4, each with weight 1, spread the Quit and Help
			// buttons across the row.
			insets = new Insets(5, 0, 5, 0);
			Utils.definitCtr(c, panelBoutons, gb);

			// Première ligne... 
			rang = 0;
			Utils.constCtr(new JLabel(), insets, 0, rang, 1, 1, 1, 0, "HORI",
					"CENTER");
			Utils.constCtr(bQuit, insets, 1, rang, 1, 1, 1, 0, "HORI", "CENTER");
			Utils
					.constCtr(new JLabel(), insets, 2, rang, 1, 1, 1, 0, "HORI",
							"CENTER");
			Utils.constCtr(bAide, insets, 3, rang, 1, 1, 1, 0, "HORI", "CENTER");
			Utils
					.constCtr(new JLabel(), insets, 4, rang, 1, 1, 1, 0, "HORI",
							"CENTER");
		}

		// The three separators are 4-pixel-high panels with a darker blue line border.
		Color color = Color.blue.darker();

		JPanel separateurHaut = new JPanel();
		separateurHaut.setBorder(BorderFactory.createLineBorder(color));
		separateurHaut.setPreferredSize(new Dimension(100, 4));
		separateurHaut.setMinimumSize(new Dimension(100, 4));
		JPanel separateurMilieu = new JPanel();
		separateurMilieu.setBorder(BorderFactory.createLineBorder(color));
		separateurMilieu.setPreferredSize(new Dimension(100, 4));
		separateurMilieu.setMinimumSize(new Dimension(100, 4));
		JPanel separateurInspection = new JPanel();
		separateurInspection.setBorder(BorderFactory.createLineBorder(color));
		separateurInspection.setPreferredSize(new Dimension(100, 4));
		separateurInspection.setMinimumSize(new Dimension(100, 4));

		if (Pref.isDebug())
			System.out.println("Mise en page des composants de la fenetre ...");
		//Layout DEFINITION...
		cp = getContentPane();
		gb = new GridBagLayout();
		c = new GridBagConstraints();
		cp.setLayout(gb);

		if (Pref.isDebug())
			System.out.println("Construction de la grille ...");
		Utils.definitCtr(c, cp, gb);
		// Composition du contenu
		int ligne = 0;
		Utils.constCtr(lNbreUnites, 1, ligne, 3, 1, 1, 1, "NONE", "WEST");
		Utils.constCtr(lTpsAttente, 4, ligne, 3, 1, 1, 1, "NONE", "WEST");
		ligne++;
		Utils.constCtr(panelNU, 1, ligne, 3, 1, 1, 1, "BOTH", "WEST");
		Utils.constCtr(panelTA, 4, ligne, 3, 1, 1, 1, "BOTH", "WEST");
		ligne++;
		Utils.constCtr(separateurHaut, 0, ligne, 7, 1, 1, 1, "HORI", "CENTER");
		ligne++;
		Utils.constCtr(lModeExec, 0, ligne, 1, 1, 1, 1, "NONE", "EAST");
		Utils.constCtr(bToStepUT, 1, ligne, 2, 1, 1, 1, "HORI", "CENTER");
		Utils.constCtr(bToStepEV, 3, ligne, 2, 1, 1, 1, "HORI", "CENTER");
		Utils.constCtr(bToContinu, 5, ligne, 2, 1, 1, 1, "HORI", "CENTER");
		ligne++;
		Utils.constCtr(lAction, 0, ligne, 1, 1, 1, 1, "NONE", "EAST");
		Utils.constCtr(bExecInit, 1, ligne, 1, 1, 1, 1, "HORI", "CENTER");
		Utils.constCtr(bExecRun, 2, ligne, 1, 1, 1, 1, "HORI", "CENTER");
		Utils.constCtr(bExecPause, 3, ligne, 2, 1, 1, 1, "HORI", "CENTER");
		Utils.constCtr(bExecPostRun, 5, ligne, 1, 1, 1, 1, "HORI", "CENTER");
		Utils.constCtr(bExecStop, 6, ligne, 1, 1, 1, 1, "HORI", "CENTER");
		ligne++;
		Utils.constCtr(lTitreEtat, 0, ligne, 1, 1, 1, 1, "NONE", "EAST");
		Utils.constCtr(lEtatPhaseExe, 1, ligne, 6, 1, 1, 1, "HORI", "CENTER");

		ligne++;
		Utils
				.constCtr(separateurMilieu, 0, ligne, 7, 1, 1, 1, "HORI",
						"CENTER");
		ligne++;
		// Weight 0 on this row keeps the date and duration line at its natural size when the
		// window grows.
		Utils.constCtr(lTitreDate, 0, ligne, 1, 1, 0, 1, "NONE", "EAST");
		Utils.constCtr(lDate, 1, ligne, 3, 1, 0, 1, "HORI", "CENTER");
		Utils.constCtr(lTitreDuree, 4, ligne, 1, 1, 0, 1, "NONE", "EAST");
		Utils.constCtr(lDuree, 5, ligne, 2, 1, 0, 1, "HORI", "CENTER");
		ligne++;
		Utils.constCtr(lInspection, 0, ligne, 1, 1, 1, 1, "NONE", "EAST");
		Utils.constCtr(bVisuSysteme, 1, ligne, 3, 1, 1, 1, "HORI", "CENTER");
		Utils.constCtr(bVisuAgenda, 4, ligne, 3, 1, 1, 1, "HORI", "CENTER");
		ligne++;
		Utils.constCtr(separateurInspection, 0, ligne, 7, 1, 1, 1, "HORI",
				"CENTER");
		ligne++;
		Utils
				.constCtr(panelBoutons, 0, ligne, 7, 1, 1, 1, "BOTH",
						"CENTER");
		ligne++;

		if (Pref.isDebug())
			System.out.println("Affichage de la fenetre ...");
		// Fermeture de la fenetre par le systeme
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt) {
				quitte();
			}
		});

		// Button states and mode colours are set before the window is shown, so it opens idle in
		// continuous mode.
		setActionCourant(ACTION_AUCUNE);
		setModeCourant(MODE_CONTINU);
		setTitle(Text.getText("FES_titre") + " : " + module);
		setCoefficient(3.0, 1.0);
		afficheFenetre();
		pack();
	}

	/**
	 * True when any of the three tree windows is open; Quit, Init and the inspection buttons do
	 * nothing while this holds.
	 */
	public static boolean fenetreGraphOuv() {
		if (fenetreDescDetruitOuverte) {
			return true;
		} else if (fenetreVisuEtatOuverte) {
			return true;
		} else if (fenetreSuivGraphOuverte) {
			return true;
		} else {
			return false;
		}
	}

	private void actionBoutonQuit() {
		bQuit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (!fenetreGraphOuv()) {
					if (Pref.isDebug())
						System.out.println("Bouton[Quit] ... ");
					quitte();
				}
			}
		});

	}

	/**
	 * Opens itemsRun.html from the documentation directory.
	 */
	private void actionBoutonAide() {
		bAide.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String cheminAide = Pref.getRepDoc() + File.separator
						+ "itemsRun.html";
				if (Pref.isDebug())
					System.out.println("aide() : " + cheminAide);
				Utils.lanceAide(cheminAide);
			}
		});
	}

	/**
	 * Switches to stepping by time units; while running it also sends the step at once, for
	 * example "EXEC USERSTEP 0 500" with the wait slider at 0 and the units slider at 500.
	 */
	private void actionBoutonExecStepUT() {
		bToStepUT.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (Pref.isDebug())
					System.out.println("Bouton[ExecStepUT] ... ");
				setModeCourant(MODE_PAS_USER);
				if (actionCourante == ACTION_RUN) {
					pipeLine.PRwriteLine("EXEC USERSTEP " + String.valueOf(tpsAttente) + " " + String.valueOf(nbreUnites));
				}
			}
		});
	}

	/**
	 * Switches to stepping by events; while running it also sends "EXEC EVENTSTEP" at once.
	 */
	private void actionBoutonExecStepEV() {
		bToStepEV.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (Pref.isDebug())
					System.out.println("Bouton[ExecStepEV] ... ");
				setModeCourant(MODE_PAS_EVENT);
				if (actionCourante == ACTION_RUN)
					pipeLine.PRwriteLine("EXEC EVENTSTEP");
			}
		});
	}

	/**
	 * Switches to continuous execution; while running it also sends "EXEC CONTINU" with the
	 * current wait.
	 */
	private void actionBoutonExecContinu() {
		bToContinu.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (Pref.isDebug())
					System.out.println("Bouton[ExecContinu] ... ");
				setModeCourant(MODE_CONTINU);
				if (actionCourante == ACTION_RUN)
					pipeLine.PRwriteLine("EXEC CONTINU " + String.valueOf(tpsAttente));
			}
		});
	}

	/**
	 * Init starts the reader thread, then the process, sends PAUSE, and only then releases the
	 * reader, so the simulator starts paused and the reader does not read before pipeLine is
	 * assigned.
	 */
	private void actionBoutonExecInit() {
		bExecInit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (!fenetreGraphOuv()) {
					if (Pref.isDebug())
						System.out.println("Bouton[ExecInit] ... ");

					String userDir = System.getProperty("user.dir");
					// On Windows the drive of user.dir (its first two characters, for example
					// "C:") is replaced by the drive of the simulators directory, so
					// getRelPathToDir compares two paths on the same drive.
					if (IHM.systeme.startsWith("Windows"))
						userDir = Pref.getRepSimulateurs().substring(0, 2).concat(
								userDir.substring(2));
					String relPathToDir = Pref.getRelPathToDir(userDir,
							IHM.gestionSimu.getRepSimulateur());
					// For example a relative path "../simus" gives "../simus/exec/" on a system
					// using "/".
					String repExec = relPathToDir + File.separator + "exec"
							+ File.separator;
					String userDirSim = System.getProperty("user.dir");
					if (IHM.systeme.startsWith("Windows"))
						userDirSim = IHM.gestionSimu.getRepSimulation()
								.substring(0, 2).concat(userDirSim.substring(2));
					String relPathToDirSim = Pref.getRelPathToDir(userDirSim,
							IHM.gestionSimu.getRepSimulation());
					String repSimulation = relPathToDirSim
							+ File.separator;
					String nomSimulation = IHM.gestionSimu.getNomSimulation();
					// Keeps the name up to its first dot, so "foo.sim" gives "foo"; a name without
					// a dot makes indexOf return -1 and substring throw
					// StringIndexOutOfBoundsException.
					String nomBase = nomSimulation.substring(0, nomSimulation
							.indexOf('.'));

					// CreateProcess appends .par, .sim, .osp, .str and .dir to this prefix to
					// build the program arguments.
					String prefixe = repSimulation + nomBase;

					String executable = repExec + module;

					boolean mainAbsent = false;
					if (!new File(executable).exists()) {
						mainAbsent = true;
					}

					// A missing executable only shows a warning; no thread or process is started
					// and the phase does not change.
					if (mainAbsent) {
						JOptionPane.showMessageDialog(null, Text
								.getText("FES_noMain1")
								+ module + Text.getText("FES_noMain2"), Text
								.getText("FES_titre"), JOptionPane.WARNING_MESSAGE);
					} else {

						// Ouverture du tube de communication avec le "main" ... 
						finMain = false;
						messageReceiver = new MessageReceiverThread(masterFES);
						threadExists = true;
						messageReceiver.start();

						pipeLine = new PipeLine(executable, prefixe);
						// On failure CreateProcess has already set finMain and released the
						// reader, so the new thread leaves its loop; returning here leaves the
						// phase unchanged.
						if (!pipeLine.CreateProcess())
							return;
						if (pipeLine != null) {
							// PAUSE makes the simulator wait for the next EXEC command.
							pipeLine.PRwriteLine("PAUSE");
						}

						demarrerEcouteMessages("apres EXEC PAUSE");

						setActionCourant(ACTION_INIT);
					}
				}
			}
		});
	}

	/**
	 * Run repeats Init's path computation. From the idle state it starts its own process, and its
	 * own reader if none exists; from INIT or PAUSE it reuses the running process and only sends
	 * the EXEC command for the current mode.
	 */
	private void actionBoutonExecRun() {
		bExecRun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (Pref.isDebug())
					System.out.print("Bouton[ExecRun] ... ");

				String userDir = System.getProperty("user.dir");
				if (IHM.systeme.startsWith("Windows"))
					userDir = Pref.getRepSimulateurs().substring(0, 2).concat(
							userDir.substring(2));
				String relPathToDir = Pref.getRelPathToDir(userDir,
						IHM.gestionSimu.getRepSimulateur());
				String repExec = relPathToDir + File.separator + "exec"
						+ File.separator;
				String userDirSim = System.getProperty("user.dir");
				if (IHM.systeme.startsWith("Windows"))
					userDirSim = IHM.gestionSimu.getRepSimulation().substring(0,
							2).concat(userDirSim.substring(2));
				String relPathToDirSim = Pref.getRelPathToDir(userDirSim,
						IHM.gestionSimu.getRepSimulation());
				String repSimulation = relPathToDirSim + File.separator;
				String nomSimulation = IHM.gestionSimu.getNomSimulation();
				String nomBase = nomSimulation.substring(0, nomSimulation
						.indexOf('.'));

				String prefixe = repSimulation + nomBase;

				String executable = repExec + module;

				if (!new File(executable).exists()) {
					JOptionPane.showMessageDialog(null, Text
							.getText("FES_noMain1")
							+ module + Text.getText("FES_noMain2"), Text
							.getText("FES_titre"), JOptionPane.WARNING_MESSAGE);
				} else {
					boolean firstRun = false;
					// Only the idle state starts a process; after Init the phase is ACTION_INIT,
					// so this block is skipped.
					if (actionCourante == ACTION_AUCUNE) {
						finMain = false;

						// firstRun records that this click created the thread, and therefore that
						// this click must release it.
						if (!threadExists) {
							messageReceiver = new MessageReceiverThread(
									masterFES);
							threadExists = true;
							firstRun = true;
							messageReceiver.start();
						}

						pipeLine = new PipeLine(executable, prefixe);
						if (!pipeLine.CreateProcess())
							return;
					}

					String commande = "";
					// The phase is set to RUN before the command is sent, so only Pause and Stop
					// stay clickable while the simulator works.
					setActionCourant(ACTION_RUN);

					// For example MODE_CONTINU with the wait slider at 0 sends "EXEC CONTINU 0".
					if (modeCourant == MODE_PAS_USER) {
						String tempsAttente = String.valueOf(tpsAttente);
						String nbUnites = String.valueOf(nbreUnites);
						commande = "EXEC USERSTEP " + tempsAttente + " "
								+ nbUnites;
						pipeLine.PRwriteLine(commande);
						if (Pref.isDebug())
							System.out.println(commande);
					} else if (modeCourant == MODE_PAS_EVENT) {
						commande = "EXEC EVENTSTEP";
						pipeLine.PRwriteLine(commande);
						if (Pref.isDebug())
							System.out.println("EXEC  EVENTSTEP");
					} else if (modeCourant == MODE_CONTINU) {
						String tempsAttente = String.valueOf(tpsAttente);
						commande = "EXEC CONTINU " + tempsAttente;
						pipeLine.PRwriteLine(commande);
						if (Pref.isDebug())
							System.out.println(commande);
					}
					// A thread started by Init, or by an earlier Run, is already past its wait, so
					// it is released only when this click created it.
					if (firstRun) {
						demarrerEcouteMessages("RUN direct : " + commande);
					}
				}
			}
		});
	}

	/**
	 * PostRun sends STOP and returns to the idle state, which clears threadExists so the next Run
	 * starts a fresh thread and process.
	 */
	private void actionBoutonExecPostRun() {
		bExecPostRun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (Pref.isDebug())
					System.out.println("Bouton[ExecPostRun] ... ");
				setActionCourant(ACTION_AUCUNE);
				pipeLine.PRwriteLine("STOP");
			}
		});
	}

	private void actionBoutonExecPause() {
		bExecPause.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (Pref.isDebug())
					System.out.println("Bouton[ExecPause] ... ");
				setActionCourant(ACTION_PAUSE);
				pipeLine.PRwriteLine("PAUSE");
			}
		});

	}

	/**
	 * Stop disables every button; they come back only when the reader receives FIN MAIN, which
	 * returns the phase to ACTION_AUCUNE.
	 */
	private void actionBoutonExecStop() {
		bExecStop.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (Pref.isDebug())
					System.out.println("Bouton[ExecStop] ... ");
				setActionCourant(ACTION_STOP);
				pipeLine.PRwriteLine("STOP");
			}
		});
	}

	/**
	 * Opens a new table-type SoComplexTree, unless a tree window is already open.
	 */
	private void actionBoutonVisuSysteme() {
		bVisuSysteme.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (!fenetreGraphOuv()) {
					if (Pref.isDebug())
						System.out.println("Bouton[VisuSysteme] ... ");
					fenetreVisuEtat = new SoComplexTree();
					fenetreVisuEtat.setType(SoComplexTree.TABLE);
					fenetreVisuEtat.Construction();
				}
			}
		});
	}

	private void actionBoutonVisuAgenda() {
		bVisuAgenda.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (!fenetreGraphOuv()) {
					if (Pref.isDebug())
						System.out.println("Bouton[VisuAgenda] ... ");
					fenetreAgenda = new FenetreAgenda();
				}
			}
		});
	}

	/**
	 * finMain is set first, so the reader loop ends and later pipe errors produce no dialog. If a
	 * simulator is active it gets STOP and the pipe is closed. Every graph window is then closed,
	 * along with the agenda, and finally this window.
	 */
	private void quitte() {
		finMain = true;
		if (actionCourante != ACTION_AUCUNE) {
			pipeLine.PRwriteLine("STOP");
			pipeLine.PRclose();
			setActionCourant(ACTION_AUCUNE);
		}
		nbFenetreExecutionSeule--;
		// Each pass closes the first graph window and removes it, until the list is empty.
		while (listeFenetreGraphique.size() > 0) {
			FenetreSuiviGraphique graphique = (FenetreSuiviGraphique) listeFenetreGraphique
					.elementAt(0);
			graphique.fermeFenetre();
			listeFenetreGraphique
					.removeElement(graphique);
		}
		if (fenetreAgenda != null)
			fenetreAgenda.quitte();
		fermeFenetre();
	}

	/**
	 * Static so other windows can change the mode; an unchanged mode returns at once. The selected
	 * mode's button turns blue and the others black, and switching to continuous mode also closes
	 * any agenda window.
	 */
	public static void setModeCourant(int modeCourant) {
		if (FenetreExecutionSeule.modeCourant == modeCourant)
			return;
		FenetreExecutionSeule.modeCourant = modeCourant;
		switch (FenetreExecutionSeule.modeCourant) {
			case MODE_CONTINU:
				bToStepUT.setForeground(Color.black);
				bToStepEV.setForeground(Color.black);
				bToContinu.setForeground(Color.blue);
				if (fenetreAgenda != null)
					fenetreAgenda.quitte();
				break;
			case MODE_PAS_USER:
				bToStepUT.setForeground(Color.blue);
				bToStepEV.setForeground(Color.black);
				bToContinu.setForeground(Color.black);
				break;
			case MODE_PAS_EVENT:
				bToStepUT.setForeground(Color.black);
				bToStepEV.setForeground(Color.blue);
				bToContinu.setForeground(Color.black);
				break;
		}
	}

	/**
	 * An unchanged phase returns at once. INIT and PAUSE enable the same buttons and differ only
	 * in the status text; RUN leaves only Pause and Stop enabled; STOP disables everything;
	 * POSTRUN enables PostRun and the two inspection buttons.
	 */
	private void setActionCourant(int actionCourante) {
		if (this.actionCourante == actionCourante)
			return;
		this.actionCourante = actionCourante;
		switch (this.actionCourante) {
			case (ACTION_AUCUNE):
				// Returning to idle also clears threadExists and empties the date and duration
				// labels.
				threadExists = false;
				lEtatPhaseExe.setText(Text.getText("FES_actionAucune"));
				lDate.setText("");
				lDuree.setText("");
				bExecInit.setEnabled(true);
				bExecRun.setEnabled(true);
				bExecPostRun.setEnabled(false);
				bExecPause.setEnabled(false);
				bExecStop.setEnabled(false);
				bToStepUT.setEnabled(true);
				bToStepEV.setEnabled(true);
				bToContinu.setEnabled(true);
				bVisuSysteme.setEnabled(false);
				bVisuAgenda.setEnabled(false);
				break;
			case (ACTION_INIT):
				lEtatPhaseExe.setText(Text.getText("FES_actionInit"));
				bExecInit.setEnabled(false);
				bExecRun.setEnabled(true);
				bExecPostRun.setEnabled(false);
				bExecPause.setEnabled(false);
				bExecStop.setEnabled(true);
				bToStepUT.setEnabled(true);
				bToStepEV.setEnabled(true);
				bToContinu.setEnabled(true);
				bVisuSysteme.setEnabled(true);
				bVisuAgenda.setEnabled(true);
				break;
			case (ACTION_PAUSE):
				lEtatPhaseExe.setText(Text.getText("FES_actionPause"));
				bExecInit.setEnabled(false);
				bExecRun.setEnabled(true);
				bExecPostRun.setEnabled(false);
				bExecPause.setEnabled(false);
				bExecStop.setEnabled(true);
				bToStepUT.setEnabled(true);
				bToStepEV.setEnabled(true);
				bToContinu.setEnabled(true);
				bVisuSysteme.setEnabled(true);
				bVisuAgenda.setEnabled(true);
				break;
			case (ACTION_RUN):
				lEtatPhaseExe.setText(Text.getText("FES_actionExec"));
				bExecInit.setEnabled(false);
				bExecRun.setEnabled(false);
				bExecPostRun.setEnabled(false);
				bExecPause.setEnabled(true);
				bExecStop.setEnabled(true);
				bToStepUT.setEnabled(false);
				bToStepEV.setEnabled(false);
				bToContinu.setEnabled(false);
				bVisuSysteme.setEnabled(false);
				bVisuAgenda.setEnabled(false);
				break;
			case (ACTION_STOP):
				lEtatPhaseExe.setText(Text.getText("FES_actionStop"));
				bExecInit.setEnabled(false);
				bExecRun.setEnabled(false);
				bExecPostRun.setEnabled(false);
				bExecPause.setEnabled(false);
				bExecStop.setEnabled(false);
				bToStepUT.setEnabled(false);
				bToStepEV.setEnabled(false);
				bToContinu.setEnabled(false);
				bVisuSysteme.setEnabled(false);
				bVisuAgenda.setEnabled(false);
				break;
			case (ACTION_POSTRUN):
				lEtatPhaseExe.setText(Text.getText("FES_actionPostRun"));
				bExecInit.setEnabled(false);
				bExecRun.setEnabled(false);
				bExecPostRun.setEnabled(true);
				bExecPause.setEnabled(false);
				bExecStop.setEnabled(false);
				bToStepUT.setEnabled(false);
				bToStepEV.setEnabled(false);
				bToContinu.setEnabled(false);
				bVisuSysteme.setEnabled(true);
				bVisuAgenda.setEnabled(true);
				break;
		}
	}

	/**
	  @brief Écrit une commande dans le pipeline du processus du main.
	  @param commande String, la commande à écrire.
	*/
	public static void writeToProcess(String commande) {
		pipeLine.PRwriteLine(commande);
	}

	/*!	\class PipeLine
	 *  \brief Lien bi-directionnel avec le simulateur.
	 *
	 *  Définit le tube de communication entre le simulateur lancé et la fenêtre.
	 */
	public class PipeLine {

		/**
		 * One PipeLine wraps one child process, with a reader on its output, one on its error
		 * stream and a writer on its input.
		 */
		private Process distantProcess = null;
		private String executable;
		private String prefixe;
		private BufferedReader in = null;
		private BufferedReader err = null;
		private BufferedWriter out = null;

		PipeLine(String executable, String prefixe) {
			this.executable = executable;
			this.prefixe = prefixe;
			in = null;
			err = null;
			out = null;
		}

		/**
		 * Starts the process with the arguments executable, prefix.par, prefix.sim, prefix.osp,
		 * prefix.str and prefix.dir, followed by "-M" and/or "-V" when those preferences are on.
		 * Returns false after reporting an IOException.
		 */
		public boolean CreateProcess() {
			try {
				ProcessBuilder commande = new ProcessBuilder(executable, prefixe + ".par",
						prefixe + ".sim", prefixe + ".osp",
						prefixe + ".str", prefixe + ".dir");

				if (Pref.isCppMemory()) {
					commande.command().add("-M");
				}
				if (Pref.isCppVerbose()) {
					commande.command().add("-V");
				}

				// la trace d'erreur du simulateur va sur la console, sans remplir un tube jamais lu
				distantProcess = commande.redirectError(ProcessBuilder.Redirect.INHERIT).start();

				InputStream inputStream = distantProcess.getInputStream();
				in = new BufferedReader(new InputStreamReader(inputStream));

				// With the error stream redirected to the console, Process returns an empty stream
				// here.
				err = new BufferedReader(new InputStreamReader(distantProcess
						.getErrorStream()));
				out = new BufferedWriter(new OutputStreamWriter(distantProcess
						.getOutputStream()));
			} catch (IOException e) {
				System.out.println(Text.getText("FES_pbPipe"));
				JOptionPane.showMessageDialog(null, Text.getText("FES_pbPipe")
						+ "\n" + e.getMessage(), Text.getText("FES_titre"),
						JOptionPane.WARNING_MESSAGE);
				// ... le lecteur de messages deja lance s'arrete ...
				finMain = true;
				threadExists = false;
				demarrerEcouteMessages("simulateur non lance");
				return false;
			}
			return true;
		}

		public BufferedReader getBufferedReader() {
			return in;
		}

		/**
		 * Each command is one line, flushed at once so the child sees it without buffering delay.
		 */
		public void PRwriteLine(String ligne) {
			try {
				out.write(ligne, 0, ligne.length());
				out.newLine();
				out.flush();
			} catch (IOException e) {
				// sauf si la fenetre ou FIN MAIN a mis fin a l'execution
				if (!finMain || actionCourante != ACTION_AUCUNE) {
					JOptionPane.showMessageDialog(null, Text.getText("FES_pbPipe"),
							Text.getText("FES_titre"), JOptionPane.WARNING_MESSAGE);
					setActionCourant(ACTION_AUCUNE);
				}
			}
		}

		/**
		 * Returns the next line, or "" at end of stream or on a read error; in those cases finMain
		 * becomes true, so the reader loop stops after this pass.
		 */
		public String PRreadLine() {
			String ligne = null;
			try {
				ligne = in.readLine();
			} catch (IOException e) {
				System.out.println("IOException PRreadLine : '"
						+ ligne + "'\n");
				// sauf si la fenetre ou FIN MAIN a mis fin a l'execution
				if (!finMain) JOptionPane.showMessageDialog(null,
						"Erreur, l'execution s'est arretee", "Erreur",
						JOptionPane.WARNING_MESSAGE);
			} catch (NullPointerException e) {
				System.out.println("NullPointerException PRreadLine : '" + ligne
						+ "'\n");
				JOptionPane.showMessageDialog(null,
						"Attention, pas de FIN MAIN en fin de main.cc",
						"Erreur", JOptionPane.WARNING_MESSAGE);
			}
			// A null line means end of stream, for example when the process has exited; the empty
			// string lets callers run string tests without a null check.
			if (ligne != null)
				return ligne;
			else {
				finMain = true;
				return "";
			}
		}

		/**
		 * finMain is set before destroy so the reader's failing read shows no dialog. If one close
		 * throws, the closes after it are skipped.
		 */
		public void PRclose() {
			if (Pref.isDebug())
				System.out.println("PRclose ()");
			finMain = true;
			distantProcess.destroy();
			try {
				in.close();
				err.close();
				out.close();
			} catch (java.io.IOException e) {
				if (Pref.isDebug())
					System.out.println("ERREUR [PR-PRclose] ...");
			}
			if (Pref.isDebug())
				System.out.println("PRclose ...");
		}

	} //PipeLine

	/*!	\class MessageReceiverThread
	 *  \brief Capte les messages du main/simulateur lancé.
	 *
	 *  Class nécessaire pour avoir un thread toujours prêt à capter les messages du simulateur. 
	 *  Il interrompt le travail quand cela toujours nécessaire ...
	 */
	class MessageReceiverThread extends Thread {

		/**
		 * The window whose monitor inhiberEcouteMessages waits on.
		 */
		FenetreExecutionSeule fes = null;

		MessageReceiverThread(FenetreExecutionSeule fes) {
			super();
			this.fes = fes;
			setPriority(Thread.MAX_PRIORITY);
		}

		/**
		 * Waits for the release, then reads lines until finMain is true and dispatches each one by
		 * its prefix, in the order tested below.
		 */
		public void run() {
			if (Pref.isDebug()) {
				System.out.println("\tMessageReceiverThread.run() sur "
						+ System.getProperty("os.name"));
			}
			int nbLignes = 0;
			int erreurMultiligne = 0;
			String erreurCumulee = "";

			// This wait holds the loop back until the button handler has created the process and
			// its pipe.
			fes.inhiberEcouteMessages("AVANT WHILE");

			while (!finMain) {
				String message = pipeLine.PRreadLine();

				nbLignes++;

				// An empty line is either blank output or the end-of-stream value from PRreadLine,
				// after which finMain ends the loop.
				if (!(message.length() > 0)) {
					// ligne vide : rien a traiter
				} else if (message.startsWith("WAIT MESSAGE")) {
					if (Pref.isDebug())
						System.out.println("\ntraitement WAIT MESSAGE");

					// The simulator waits for a command, so the buttons switch to the pause set.
					setActionCourant(ACTION_PAUSE);
				} else if (message.startsWith("UPDATE DATE")) {
					// Drops the 11 characters of "UPDATE DATE", so "UPDATE DATE 12.5" displays "
					// 12.5".
					lDate.setText(message.substring(11));
				} else if (message.startsWith("ANSWER AGENDA")) {
					if (Pref.isDebug())
						System.out.println("\ttraitement ANSWER AGENDA");
					fenetreAgenda.reponse(message);
				} else if (message.startsWith("ANSWER STRUCTURE")) {
					if (Pref.isDebug())
						System.out
								.println("\ttraitement ANSWER STRUCTURE : "
										+ message);
					// Only one tree receives the reply, in priority order: state view, then graph
					// follow-up, then destroyed descriptors.
					if (fenetreVisuEtatOuverte) {
						fenetreVisuEtat.traiteStructure(message);
					} else if (fenetreSuivGraphOuverte) {
						fenetreSuivGraph.traiteStructure(message);
					} else if (fenetreDescDetruitOuverte) {
						fenetreDescDetruit.traiteStructure(message);
					}
				} else if (message.startsWith("ANSWER PERMSTRUCTURE")) {
					if (Pref.isDebug())
						System.out
								.println("\ttraitement ANSWER PERMSTRUCTURE");
					if (fenetreVisuEtatOuverte) {
						fenetreVisuEtat.traitePermStructure(message);
					}
				} else if (message.startsWith("ANSWER DESCRIPTORS")) {
					if (Pref.isDebug())
						System.out
								.println("\ttraitement ANSWER DESCRIPTORS");
					if (fenetreVisuEtatOuverte) {
						fenetreVisuEtat.traiteDescripteurs(message);
					} else if (fenetreSuivGraphOuverte) {
						fenetreSuivGraph.traiteDescripteurs(message);
					}
				} else if (message.startsWith("ANSWER DESCRIPTOR")) {
					if (fenetreDescDetruitOuverte) {
						fenetreDescDetruit.traiteDescripteur(message);
					} else if (fenetreSuivGraphOuverte) {
						fenetreVisuEtat.traiteDescripteur(message);
					}
				} else if (message.startsWith("DUREE EXECUTION")) {
					// Drops the 15 characters of "DUREE EXECUTION" and displays the rest.
					lDuree.setText(message.substring(15));
				} else if (message.startsWith("FIN RUN")) {
					// The run is over but the process is still alive, so PostRun and inspection
					// become available.
					setActionCourant(ACTION_POSTRUN);
					if (Pref.isDebug())
						System.out
								.println("*****MessageReceiverThread *****mise en pause du simulateur finMain =  "
										+ finMain);
				} else if (message.startsWith("UPDATE GRAPH")) {
					// Every open graph window receives the same update line.
					for (int indexGraphe = 0; indexGraphe < listeFenetreGraphique
							.size(); indexGraphe++) {
						((FenetreSuiviGraphique) listeFenetreGraphique
								.elementAt(indexGraphe))
								.traiteUpdateGraphInfo(message);
					}
				} else if (message.startsWith("!!!")) {
					// Lines starting with "!!!" build up a multi-line error; "!!! bad value" adds
					// "bad value" and a newline.
					String morceau = message.substring(3, message.length())
							.trim();
					erreurCumulee += morceau + "\n";
					erreurMultiligne = 1;
				} else if (message.startsWith("ERROR")) {
					if (Pref.isDebug())
						System.out.println("\tERROR recu par IHM");
					String messageAlerte;
					// After "!!!" lines, the stored text is shown between two localized strings,
					// the phase switches to pause and the buffer is reset. Otherwise the text
					// after the first '|' is shown; without a '|', indexOf gives -1, so the whole
					// line is shown.
					if (erreurMultiligne == 1) {
						String premiereLigne = Text.getText("FES_stopAlert1")
								+ "\n\n";
						messageAlerte = premiereLigne + erreurCumulee
								+ Text.getText("FES_stopAlert2");
						setActionCourant(ACTION_PAUSE);
						erreurMultiligne = 0;
						erreurCumulee = "";
					} else {
						messageAlerte = message.substring(message.indexOf('|') + 1, message.length());
					}
					JOptionPane.showMessageDialog(null, messageAlerte,
							"ERREUR", JOptionPane.WARNING_MESSAGE);
				} else if (message.startsWith("FIN MAIN")) {
					if (Pref.isDebug())
						System.out.println("\tFIN MAIN recu par IHM");
					// The simulator has finished, so the loop ends and the window returns to idle.
					finMain = true;
					setActionCourant(ACTION_AUCUNE);
				} else if (message.startsWith("STDOUT")) {
					// Drops the 6 characters of "STDOUT", trims the rest and prints it to the
					// console.
					String sortie = message.substring(6, message.length())
							.trim();
					System.out.println(sortie);
				} else if (message.startsWith("Info Entity Structure")) {
					if (Pref.isDebug())
						System.out.println("\t.OK : Info ...");
					// Kept for the structure views, which read vVisuEtat.
					vVisuEtat.addElement(message);
				} else {
					if (Pref.isDebug())
						System.out.println("recu et non interprete : " + message);
				}
			}
			if (Pref.isDebug()) {
				System.out
						.println("****sortie de MessageReceiverThread.run() "
								+ this);
			}
		}
	}

}
