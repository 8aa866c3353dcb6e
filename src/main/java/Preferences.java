/*
 * A Swing dialog for editing the settings held in static fields of Pref, laid out on seven tabs:
 * language and time offset, debug flags, browser, chart font, editor, directories and engine. On
 * opening, each setting is copied from Pref into a field of this window or shown in a widget.
 * Radio buttons and combo boxes update those fields through listeners, while the text fields and
 * the offset chooser are read only when OK is pressed. OK copies everything back into Pref,
 * serializes a FichierPreferences to Pref.FIC_PREF and closes the window; Cancel or closing the
 * window discards the edits. A static counter allows only one such window at a time, and every
 * close must go through exit() to keep that counter correct.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * One instance is one open preferences window; the listeners and the OK handler share the instance
 * fields below, so they only stay coherent while a single window exists.
 */
class Preferences extends Fenetre {

    private IHM ihm;

    private Container cp;
    /**
     * Scratch layout objects shared by every panel builder; each builder replaces both before
     * calling Utils.definitCtr, and the placement calls that follow are not passed a panel, so
     * they must follow the definitCtr call for the panel they target.
     */
    private GridBagLayout gb;
    private GridBagConstraints c;

    /**
     * Pending values: loaded from Pref in the constructor, changed by the listeners, and written
     * back to Pref only by the OK handler, so Cancel leaves Pref as it was.
     */
    private int langue;
    private String timeOffset;
    /**
     * This initial value is overwritten from Pref.getMoteur() in the constructor before any panel
     * is built.
     */
    private String moteur = "CONTROL DIESE";
    private boolean debug;
    private boolean cpp_verbose;
    private boolean cpp_memory;
    /**
     * Initial font and size are replaced by Pref.font and Pref.taille as the constructor's first
     * steps.
     */
    private String font = "TimesNewRoman";
    private int taille = 12;
    /**
     * Text fields created by the tab builders and read only at OK time; they stay null if the
     * builders have not run, so the OK button must not exist before the tabs.
     */
    private SoTextField tfEditeur;
    private SoTextField tfNavigateur;
    private SoTextField tfLibGcc;
    private SoTextField tfMidiese;
    private SoTextField tfSmn;
    private SoTextField tfSmr;
    private SoTextField tfDoc;

    private JComboBox policeCaract;
    private JComboBox policeTaille;
    /**
     * Bounded integer chooser for the time offset, created by the language tab even when that tab
     * hides it, because the OK handler always reads it.
     */
    private SoIntegerChoice icOffset;

    private JButton bOk;
    private JButton bQuit;

    /**
     * When true, the language tab shows the language radios and the time offset; when false, it
     * shows only two information labels, so langue keeps its loaded value.
     */
    private boolean afficheTous = false;

    /**
     * Count of open preference windows across all instances; raised at the start of the
     * constructor and lowered by exit().
     */
    private static int nbFenetrePref = 0;

    /**
     * Le constructeur commun.
     * 
     * @param afficheTous Série de préférences isolées ou non
     * @param ihm Fenêtre principale
     */
    public Preferences(boolean afficheTous, IHM ihm) {
	// The count is raised before the check, so a second window sees 2, shows the error and calls
	// exit(), which brings the count back to 1 for the window already open.
	nbFenetrePref++;
	this.ihm = ihm;
	font = Pref.font;
	taille = Pref.taille;
	// Une seule fenetre de preferences a la fois
	if (nbFenetrePref > 1){
	    msgErreurDejaOuvert();
	    // The rejected window is closed before any tab or button is built, and the return skips
	    // the rest of construction.
	    this.exit();
	    return;
	}
	setTitle(Text.getText("PREF_titre"));
	// Routing the window close through exit() keeps nbFenetrePref accurate; closing by any other
	// path would leave the count raised and block every later opening.
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		exit();
	    }
	});

	if (Pref.isDebug())
	    System.out.println("Constructeur 'Preferences' (b)");
	/*
	 * Affichage des preferences a l'ouverture de la fenetre.
	 */
	if (Pref.isDebug()) {
	    System.out.println("Langue           : " + Pref.getLangue());
	    System.out.println("timeOffset       : " + Pref.getTimeOffset());
	    System.out.println("Mode debug       : " + Pref.isDebug());
	    System.out.println("Mode verbose C++ : " + Pref.isCppVerbose());
	    System.out.println("Mode mémoire C++ : " + Pref.isCppMemory());
	    System.out.println("repIHM           : " + Pref.getRepIHM());
	    System.out.println("repSimulations   : " + Pref.getRepSimulations());
	    System.out.println("repSimulateurs   : " + Pref.getRepSimulateurs());
	    System.out.println("repDoc           : " + Pref.getRepDoc());
	    System.out.println("Moteur           : " + Pref.getMoteur());
	    System.out.println("Editeur          : " + Pref.getEditeurTexte());
	    System.out.println("Navigateur       : " + Pref.getNavigateur());
	    System.out.println("Fonte graphiques : " + Pref.getFont());
	    System.out.println("Taille fonte     : " + Pref.getTaille());
	}
	/*
	 * Recuperation des parametres precedents.
	 */
	this.afficheTous = afficheTous;
	// Snapshot of the stored choices; the radio listeners change only these copies, never Pref
	// directly.
	this.langue = Pref.getLangue();
	this.debug = Pref.isDebug();
	this.cpp_verbose = Pref.isCppVerbose();
	this.cpp_memory = Pref.isCppMemory();
	this.moteur = Pref.getMoteur();

	Container cp = getContentPane();
	// The tabs are built before the button bar, so every field that the OK handler reads already
	// exists when the buttons appear.
	TabbedPane tabbedPane = new TabbedPane();
	cp.add(tabbedPane, BorderLayout.CENTER);

	CtrlBouton ctrlBouton = new CtrlBouton();
	cp.add(ctrlBouton, BorderLayout.SOUTH);
	setCoefficient(2.0, 1.2);
	afficheFenetre(true, true);
	this.pack();
    }

    /**
     * Affichage du panneau à onglets.
     */
    private class TabbedPane extends JPanel {

	/**
	 * Builds the seven tabs in a fixed order, so tab index 0 is the language tab selected at the
	 * end. The tabbed pane is stored in the static Pref.tabbedPane, so it can be reached from
	 * elsewhere, and each new window replaces it.
	 */
	private TabbedPane() {

	    // The image is found relative to this class, and the same icon is used on every tab.
	    Image image = Toolkit.getDefaultToolkit().getImage(
		    getClass().getResource("Images/middle.gif"));
	    ImageIcon icon = new ImageIcon(image);

	    Pref.tabbedPane = new JTabbedPane();

	    Component panneauEntrees = makeChoixLangage();
	    Pref.tabbedPane.addTab(Text.getText("PREF_langTitre"), icon, panneauEntrees);

	    Component panneauUt = makeChoixDebug();
	    Pref.tabbedPane.addTab("Mode debug", icon, panneauUt);

	    Component panneauNav = makeChoixNav();
	    Pref.tabbedPane.addTab(Text.getText("PREF_navTitre"), icon, panneauNav);
	    
	    Component panneauFonts = makeChoixFonts();
	    Pref.tabbedPane.addTab(Text.getText("PREF_Fo"), icon, panneauFonts);
	    
	    Component panneauEdit = makeChoixEdit();
	    Pref.tabbedPane.addTab(Text.getText("PREF_editTitre"), icon,
		    panneauEdit);

	    Component panneauRep = makeChoixRep();
	    Pref.tabbedPane.addTab(Text.getText("PREF_repTitre"), icon,
		    panneauRep);


	    Component panneauMoteur = makeChoixMoteur();
	    Pref.tabbedPane.addTab(Text.getText("PREF_nomMoteur"), icon, panneauMoteur);
	    
	    Pref.tabbedPane.setSelectedIndex(0);
	    setLayout(new GridLayout(1, 1));
	    add(Pref.tabbedPane);
	}
    }

    /***************************************************************************
     * Panneau: Moteur
     */
    private Component makeChoixMoteur() {

	// The button labels are also the keys that RadioListener compares to choose the engine, so
	// changing a label here also changes what the listener must match.
	JRadioButton jrbbasic	= new JRadioButton("BASIC DIESE");
	JRadioButton jrbcontrol	= new JRadioButton("CONTROL DIESE");
	jrbbasic.setToolTipText(
		"Ce choix ne permet que de développer des classes héritant de celles de DIESE");
	jrbcontrol.setToolTipText("Ce choix permet de développer des classes héritant de celles de DIESE ou de CONTROL DIESE");

	// Any stored engine other than "BASIC DIESE", including an unknown name, selects the CONTROL
	// DIESE button.
	if (Pref.moteur.equals("BASIC DIESE"))
	    jrbbasic.setSelected(true);
	else
	    jrbcontrol.setSelected(true);

	// The group makes the two buttons mutually exclusive, so exactly one engine is selected at any
	// time.
	ButtonGroup group = new ButtonGroup();
	group.add(jrbbasic);
	group.add(jrbcontrol);

	// One listener serves both buttons; it tells them apart by their text, not by object identity.
	RadioListener rlsi = new RadioListener();
	jrbbasic.addActionListener(rlsi);
	jrbcontrol.addActionListener(rlsi);

	JPanel panel1 = new JPanel();
	gb = new GridBagLayout();
	c = new GridBagConstraints();
	Border specification;
	specification = BorderFactory.createLineBorder(Color.gray);
	panel1.setBorder(specification);
	panel1.setLayout(gb);

	Insets insets = new Insets(5, 30, 5, 10);
	Utils.definitCtr(c, panel1, gb);
	// Both buttons are in column 0, on rows 0 and 1, anchored west with a 30-pixel left inset.
	Utils.constCtr(jrbbasic, insets, 0, 0, 1, 1, 0, 0, "NONE", "WEST");
	Utils.constCtr(jrbcontrol, insets, 0, 1, 1, 1, 0, 0, "NONE", "WEST");
	
	return panel1;
    }
    
    
    
    
    
    
    
    
    /***************************************************************************
     * Panneau: Langue
     */
    private Component makeChoixLangage() {

	// une case de choix de la langue
	JRadioButton jrbfrancais = new JRadioButton("Francais");
	JRadioButton jrbanglais = new JRadioButton("English");
	// If the stored language matches neither constant, no button starts selected, and langue keeps
	// the stored value until the user clicks one.
	if (Pref.getLangue() == Pref.LANGUE_FRA)
	    jrbfrancais.setSelected(true);
	if (Pref.getLangue() == Pref.LANGUE_ANG)
	    jrbanglais.setSelected(true);

	ButtonGroup group = new ButtonGroup();
	group.add(jrbfrancais);
	group.add(jrbanglais);

	RadioListener rlsi = new RadioListener();
	jrbfrancais.addActionListener(rlsi);
	jrbanglais.addActionListener(rlsi);


	JLabel jlVide          = new JLabel("     ");
	JLabel jlInfo1         = new JLabel(Text.getText("PREF_langInfo1"));
	JLabel jlInfo2         = new JLabel(Text.getText("PREF_langInfo2"));
	JPanel jpVide          = new JPanel();
	JLabel jlOffsetTitre   = new JLabel(Text.getText("PREF_timeOffset"));
	String timeOffset = Pref.getTimeOffset();
	// The chooser starts from the stored offset string and is bounded to the range -12 to 12.
	icOffset = new SoIntegerChoice(timeOffset);
	icOffset.valeurMaxi(12);
	icOffset.valeurMini(-12);
	JPanel jpOffsetNombre  = icOffset.getPanel();
		    
	JPanel panel1 = new JPanel();
	gb = new GridBagLayout();
	c = new GridBagConstraints();
	
	panel1.setLayout(gb);
	panel1.setBorder(BorderFactory.createLineBorder(Color.gray));

	Utils.definitCtr(c, panel1, gb);
	// The row counter starts at -1 and is incremented before each placement, so the four rows used
	// are 0, 1, 2 and 3.
	int rangee = -1;
	
	if(afficheTous) {
	    rangee++;
	    Utils.constCtr(jrbfrancais, 0, rangee, 2,1, 0, 0, "NONE", "CENTER");
	    
	    rangee++;
	    Utils.constCtr(jrbanglais, 0, rangee, 2,1, 0, 0, "NONE", "CENTER");
	    
	    rangee++;
	    // A blank label fills row 2 to separate the language choice from the offset row.
	    Utils.constCtr(jlVide, 0, rangee, 2,1, 0, 0, "NONE", "CENTER");

	    rangee++;
	    Utils.constCtr(jlOffsetTitre,  0, rangee, 1,1, 0, 0, "NONE", "CENTER");
	    Utils.constCtr(jpOffsetNombre, 1, rangee, 1,1, 0, 0, "NONE", "CENTER");
	} else {
	    // The language radios and the offset chooser are created but not placed in this case, so
	    // the user cannot change them here.
	    Utils.constCtr(jlInfo1, 0, 0, 1,1, 0, 0, "NONE", "WEST");
	    Utils.constCtr(jlInfo2, 0, 1, 1,1, 0, 0, "NONE", "WEST");
	}

	return panel1;
    }

    /***************************************************************************
     * Panneau: Navigateur
     */
    private Component makeChoixNav() {
	// Prefilled with the stored browser and read back as typed when OK is pressed.
	tfNavigateur = new SoTextField(Pref.getNavigateur());
	tfNavigateur.setToolTipText(Text.getText("PREF_navBulle"));

	JPanel panneutre = new JPanel();
	gb = new GridBagLayout();
	c = new GridBagConstraints();
	TitledBorder specification;


	panneutre.setLayout(gb);
	specification = BorderFactory.createTitledBorder(Text
		.getText("PREF_navPanel"));
	panneutre.setBorder(specification);

	Insets insets = new Insets(5, 10, 5, 10);
	Utils.definitCtr(c, panneutre, gb);
	Utils.constCtr(tfNavigateur, insets, 0, 0, 2, 1, 90, 0, "HORI", "CENTER");
	return panneutre;
    }

    /***************************************************************************
     * Panneau: Fontes
     */
    private Component makeChoixFonts() {

	// Both combos are editable, so the user can type a font or size missing from these lists; the
	// listener decides what is accepted.
	String tabPolices[] = { "Arial", "Courier", "Dialog", "DialogInput", "Garamond", "Helvetica", "HelveticaNarrow",
		"Monospaced", "SansSerif", "Serif", "TimesNewRoman"};
	String tabTaille[] = { "6", "8", "10", "12", "14", "16", "18", "20" };
	policeCaract = new JComboBox(tabPolices);
	policeCaract.setEditable(true);
	policeTaille = new JComboBox(tabTaille);
	policeTaille.setEditable(true);

	JLabel jllibelle = new JLabel("Fonte pour les graphiques :");
	JLabel jltaille = new JLabel("Taille de la fonte :");

	// The stored values are selected before the listener is attached, so this initial selection is
	// not processed by JComboBoxListener.
	policeCaract.setSelectedItem(Pref.font);
	policeTaille.setSelectedItem(String.valueOf(Pref.taille));

	JComboBoxListener cbl = new JComboBoxListener();
	policeCaract.addActionListener(cbl);
	policeTaille.addActionListener(cbl);

	JPanel panel1 = new JPanel();
	JPanel panelpolices = new JPanel();
	JPanel paneltaille = new JPanel();
	gb = new GridBagLayout();
	c = new GridBagConstraints();

	panel1.setLayout(gb);
	panelpolices.setBorder(BorderFactory.createLineBorder(Color.gray));
	// A single GridBagLayout lays out all three panels; GridBagLayout keeps constraints per
	// component, and each group of placements follows its own definitCtr call.
	panelpolices.setLayout(gb);
	paneltaille.setBorder(BorderFactory.createLineBorder(Color.gray));
	paneltaille.setLayout(gb);

	JLabel jlInfo1 = new JLabel(Text.getText("PREF_fontInfo1"));
	JLabel jlInfo2 = new JLabel(Text.getText("PREF_fontInfo2"));

	Insets insets = new Insets(10, 10, 10, 10);

	Utils.definitCtr(c, panelpolices, gb);
	int ligne1 = 0;
	Utils.constCtr(jllibelle, insets, 0, ligne1, 1, 1, 0, 0, "CENTER", "NORTH");

	ligne1 += 1;
	Utils.constCtr(policeCaract, insets, 0, ligne1, 1, 1, 0, 0, "HORIZONTAL",
		"CENTER");

	Utils.definitCtr(c, paneltaille, gb);
	int ligne2 = 0;
	Utils.constCtr(jltaille, insets, 0, ligne2, 1, 1, 0, 0, "CENTER", "NORTH");
	ligne2 += 1;
	Utils.constCtr(policeTaille, insets, 0, ligne2, 1, 1, 0, 0, "HORIZONTAL",
		"CENTER");

	Utils.definitCtr(c, panel1, gb);
	int ligne3 = 0;
	// The font box and the size box sit side by side on row 0, in columns 0 and 1.
	Utils.constCtr(panelpolices, insets, 0, ligne3, 1, 1, 0, 0, "NONE", "WEST");
	Utils.constCtr(paneltaille, insets, 1, ligne3, 1, 1, 0, 0, "NONE", "WEST");

	return panel1;
    }

    /*
     * Memorise la fonte et la taille choisies.
     */
    class JComboBoxListener implements ActionListener {
	public final void actionPerformed(ActionEvent e) {
	    JComboBox cb;
	    cb = (JComboBox) e.getSource();
	    if (cb == policeCaract) {
		font = (String) cb.getSelectedItem();
	    }
	    if (cb == policeTaille) {
		try {
		    Integer entier = new Integer((String) cb.getSelectedItem());
		    taille = entier.intValue();
		} catch (NumberFormatException nfe) {
		    // taille saisie non entiere : la taille reste la meme
		}
	    }
	}
    }

    /***************************************************************************
     * Panneau: Editeur
     */
    private Component makeChoixEdit() {
	JLabel jLabel = new JLabel(Text.getText("PREF_editLabel"));
	// Prefilled with the stored editor command and read only when OK is pressed.
	tfEditeur = new SoTextField(Pref.getEditeurTexte());
	tfEditeur.setToolTipText(Text.getText("PREF_editBulle"));

	JPanel panneutre = new JPanel();
	gb = new GridBagLayout();
	c = new GridBagConstraints();
	TitledBorder specification;


	panneutre.setLayout(gb);
	specification = BorderFactory.createTitledBorder(Text
		.getText("PREF_editPanel"));
	panneutre.setBorder(specification);

	Insets insets = new Insets(5, 10, 5, 10);

	Utils.definitCtr(c, panneutre, gb);
	Utils.constCtr(tfEditeur, insets, 0, 0, 2, 1, 90, 0, "HORIZONTAL", "CENTER");

	return panneutre;
    }

    /*
     * Panneau: Repertoire
     */
    private Component makeChoixRep() {

	// Four directory fields prefilled from Pref: the interface, the simulations, the simulators
	// and the documentation.
	tfMidiese = new SoTextField(Pref.getRepIHM());
	tfMidiese.setToolTipText(Text.getText("PREF_repBulleIHM"));
	
	tfSmn = new SoTextField(Pref.getRepSimulations());
	tfSmn.setToolTipText(Text.getText("PREF_repBulleSmn"));
	
	tfSmr = new SoTextField(Pref.getRepSimulateurs());
	tfSmr.setToolTipText(Text.getText("PREF_repBulleSmr"));
	
	tfDoc = new SoTextField(Pref.getRepDoc());
	tfDoc.setToolTipText(Text.getText("PREF_repBulleDoc"));
	
	JPanel panneutre = new JPanel();
	gb = new GridBagLayout();
	c = new GridBagConstraints();
	TitledBorder specification;

	panneutre.setLayout(gb);
	specification = BorderFactory.createTitledBorder(Text
		.getText("PREF_repIHM"));
	panneutre.setBorder(specification);

	Insets insets = new Insets(5, 10, 5, 10);

	Utils.definitCtr(c, panneutre, gb);
	Utils.constCtr(tfMidiese, insets, 0, 0, 2, 1, 90, 0, "HORIZONTAL", "CENTER");

	// Each directory gets its own titled panel with a fresh layout and constraints, built in the
	// same way as the first.
	JPanel panneutreSmn = new JPanel();
	gb = new GridBagLayout();
	c = new GridBagConstraints();
	
	panneutreSmn.setLayout(gb);
	specification = BorderFactory.createTitledBorder(Text
		.getText("PREF_repSimulations"));
	panneutreSmn.setBorder(specification);

	Insets insetsSmn = new Insets(5, 10, 5, 10);
	Utils.definitCtr(c, panneutreSmn, gb);
	Utils.constCtr(tfSmn, insetsSmn, 0, 0, 2, 1, 90, 0, "HORIZONTAL", "CENTER");

	JPanel panneutreSmr = new JPanel();
	gb = new GridBagLayout();
	c = new GridBagConstraints();
	
	panneutreSmr.setLayout(gb);
	specification = BorderFactory.createTitledBorder(Text
		.getText("PREF_repSimulators"));
	panneutreSmr.setBorder(specification);

	Insets insetsSmr = new Insets(5, 10, 5, 10);
	Utils.definitCtr(c, panneutreSmr, gb);
	Utils.constCtr(tfSmr, insetsSmr, 0, 0, 2, 1, 90, 0, "HORIZONTAL", "CENTER");

	JPanel panneutreDoc = new JPanel();
	gb = new GridBagLayout();
	c = new GridBagConstraints();
	
	panneutreDoc.setLayout(gb);

	specification = BorderFactory.createTitledBorder(Text
		.getText("PREF_repDocs"));
	panneutreDoc.setBorder(specification);

	Insets insetsDoc = new Insets(5, 10, 5, 10);
	Utils.definitCtr(c, panneutreDoc, gb);
	Utils.constCtr(tfDoc, insetsDoc, 0, 0, 2, 1, 90, 0, "HORIZONTAL", "CENTER");


	JPanel panneutreVide = new JPanel();
	gb = new GridBagLayout();
	c = new GridBagConstraints();
	
	panneutreVide.setLayout(gb);

	Utils.definitCtr(c, panneutreVide, gb);
	
	// The four titled panels are stacked in rows 0 to 3 of an outer panel, each two columns wide
	// and stretched horizontally; the outer panel is what the tab shows.
	Utils.constCtr(panneutre, 0, 0, 2, 1, 90, 0, "HORIZONTAL", "CENTER");
	Utils.constCtr(panneutreSmn, 0, 1, 2, 1, 90, 0, "HORIZONTAL", "CENTER");
	Utils.constCtr(panneutreSmr, 0, 2, 2, 1, 90, 0, "HORIZONTAL", "CENTER");
	Utils.constCtr(panneutreDoc, 0, 3, 2, 1, 90, 0, "HORIZONTAL", "CENTER");

	
	return panneutreVide;
    }

    /*
     * Panneau: Debug
     */
    private Component makeChoixDebug() {
	// Three On/Off pairs; their exact labels are the keys that RadioListener matches to set debug,
	// cpp_verbose and cpp_memory.
	JRadioButton jrbdebugOn = new JRadioButton("Debug Java 'On'");
	JRadioButton jrbdebugOff = new JRadioButton("Debug Java 'Off'");
	JRadioButton jrbverboseOn = new JRadioButton("Verbose C++ 'On'");
	JRadioButton jrbverboseOff = new JRadioButton("Verbose C++ 'Off'");
	JRadioButton jrbmemoryOn = new JRadioButton("Memory Trace C++ 'On'");
	JRadioButton jrbmemoryOff = new JRadioButton("Memory Trace C++ 'Off'");
	
	jrbdebugOn.setToolTipText("Trace des actions liées aux fonctions de la présente interface.");
	jrbverboseOn.setToolTipText("L'exécution du simulateur comprendra l'option 'verbose' (-v).");
	jrbmemoryOn.setToolTipText("L'exécution du simulateur comprendra l'option 'trace mémoire' (-m).");
	
	// Each pair starts on the stored value, so one button of every pair is always selected.
	if (Pref.isDebug())
	    jrbdebugOn.setSelected(true);
	else
	    jrbdebugOff.setSelected(true);
	if (Pref.isCppVerbose())
	    jrbverboseOn.setSelected(true);
	else
	    jrbverboseOff.setSelected(true);
	if (Pref.isCppMemory())
	    jrbmemoryOn.setSelected(true);
	else
	    jrbmemoryOff.setSelected(true);

	// One group per pair, so each flag can be switched independently while its On and Off buttons
	// stay exclusive.
	ButtonGroup groupedebug = new ButtonGroup();
	groupedebug.add(jrbdebugOn);
	groupedebug.add(jrbdebugOff);
	ButtonGroup groupeverbose = new ButtonGroup();
	groupeverbose.add(jrbverboseOn);
	groupeverbose.add(jrbverboseOff);
	ButtonGroup groupememory = new ButtonGroup();
	groupememory.add(jrbmemoryOn);
	groupememory.add(jrbmemoryOff);

	// Three listener instances of the same class; because dispatch goes by button text, any one of
	// them would handle any button.
	RadioListener rldebug = new RadioListener();
	jrbdebugOn.addActionListener(rldebug);
	jrbdebugOff.addActionListener(rldebug);
	RadioListener rlverbose = new RadioListener();
	jrbverboseOn.addActionListener(rlverbose);
	jrbverboseOff.addActionListener(rlverbose);
	RadioListener rlmemory = new RadioListener();
	jrbmemoryOn.addActionListener(rlmemory);
	jrbmemoryOff.addActionListener(rlmemory);

	JPanel panel1 = new JPanel();
	gb = new GridBagLayout();
	c = new GridBagConstraints();
	Border specification;
	specification = BorderFactory.createLineBorder(Color.gray);
	panel1.setBorder(specification);
	panel1.setLayout(gb);

	Insets insets = new Insets(5, 30, 5, 10);
	Utils.definitCtr(c, panel1, gb);
	// Row 0 holds the On buttons and row 1 the Off buttons, with columns 0, 1 and 2 for Java
	// debug, C++ verbose and C++ memory.
	int rangee = -1;
	rangee++;
	Utils.constCtr(jrbdebugOn, insets, 0, rangee, 1, 1, 0, 0, "NONE", "WEST");
	Utils.constCtr(jrbverboseOn, insets, 1, rangee, 1, 1, 0, 0, "NONE", "WEST");
	Utils.constCtr(jrbmemoryOn, insets, 2, rangee, 1, 1, 0, 0, "NONE", "WEST");
	rangee++;
	Utils.constCtr(jrbdebugOff, insets, 0, rangee, 1, 1, 0, 0, "NONE", "WEST");
	Utils.constCtr(jrbverboseOff, insets, 1, rangee, 1, 1, 0, 0, "NONE", "WEST");
	Utils.constCtr(jrbmemoryOff, insets, 2, rangee, 1, 1, 0, 0, "NONE", "WEST");

	return panel1;
    }

    private Component makeTextPanel(String texte) {
	JPanel panel = new JPanel(false);
	JLabel jLabel = new JLabel(texte);
	jLabel.setHorizontalAlignment(JLabel.CENTER);
	panel.setLayout(new GridLayout(1, 1));
	panel.add(jLabel);
	return panel;
    }

    /**
     * Bar with OK and Cancel in a 1x2 grid with 15-pixel gaps, which gives both buttons the same
     * width. It assigns the bOk and bQuit fields, so handlers are attached right after the buttons
     * are created.
     */
    private class CtrlBouton extends JPanel {

	private CtrlBouton() {
	    bOk = new JButton(Text.getText("b_ok"));
	    bQuit = new JButton(Text.getText("b_annuler"));
	    actionBoutonOk();
	    actionBoutonQuit();

	    JPanel jpannel = new JPanel();
	    jpannel.setLayout(new GridLayout(1, 2, 15, 15));
	    jpannel.add(bOk);
	    jpannel.add(bQuit);
	    add(jpannel);
	}
    }

    /**
     * Maps the text of the clicked radio button to one pending field; text that matches no branch
     * changes nothing. Results take effect only when OK copies them into Pref.
     */
    class RadioListener implements ActionListener {
	public final void actionPerformed(ActionEvent event) {
	    JRadioButton jcb;
	    jcb = (JRadioButton) event.getSource();
	    // Tracing follows the stored Pref.isDebug(), not the pending debug field, so clicking
	    // Debug On does not enable these messages until OK is pressed.
	    if (Pref.isDebug()) {
		String actionDescription = new String(
			"Action event detected."
				+ "\n    RadioListener Event : " + jcb.getText() + ".");
		System.out.println(actionDescription);
	    }
	    if (jcb.getText() == "Francais") {
		if (Pref.isDebug())
		    System.out.println("RadioButton 'Francais'");
		langue = Pref.LANGUE_FRA;
	    } else if (jcb.getText() == "English") {
		if (Pref.isDebug())
		    System.out.println("RadioButton 'Anglais'");
		langue = Pref.LANGUE_ANG;
	    } else if (jcb.getText() == "Debug Java 'On'") {
		if (Pref.isDebug())
		    System.out.println("RadioButton 'Debug 'On'");
		debug = true;
	    } else if (jcb.getText() == "Debug Java 'Off'") {
		if (Pref.isDebug())
		    System.out.println("RadioButton 'Debug 'Off'");
		debug = false;
	    } else if (jcb.getText() == "Verbose C++ 'On'") {
		if (Pref.isDebug())
		    System.out.println("RadioButton 'Verbose C++ 'On'");
		cpp_verbose = true;
	    } else if (jcb.getText() == "Verbose C++ 'Off'") {
		if (Pref.isDebug())
		    System.out.println("RadioButton 'Verbose C++ 'Off'");
		cpp_verbose = false;
	    } else if (jcb.getText() == "Memory Trace C++ 'On'") {
		if (Pref.isDebug())
		    System.out.println("RadioButton 'Memory Trace C++ 'On'");
		cpp_memory = true;
	    } else if (jcb.getText() == "Memory Trace C++ 'Off'") {
		if (Pref.isDebug())
		    System.out.println("RadioButton 'Memory Trace C++ 'Off'");
		cpp_memory = false;
	    } else if (jcb.getText().equals("BASIC DIESE")){
		moteur = "BASIC DIESE";
	    } else if (jcb.getText().equals("CONTROL DIESE")){
		moteur = "CONTROL DIESE";
	    }
	}
    }

    /**
     * Action associée au bouton Quit.
     */
    private void actionBoutonQuit() {
	// Cancel only closes through exit(); the pending fields are dropped and Pref keeps its
	// previous values.
	bQuit.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		if (Pref.isDebug())
		    System.out.println("Bouton[Quit] ... ");
		exit();
	    }
	});
    }

    /**
     * Action associée au bouton Ok.
     */
    private void actionBoutonOk() {
	bOk.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		if (Pref.isDebug())
		    System.out.println("Bouton[Ok] ... ");
		
		/*
		 * On injecte dans Pref et on ecrit aussitot dans Pref.FIC_PREF;
		 */
		Pref.setRepIHM(Utils.NoEndSep(tfMidiese.getText()));
		if (Pref.isDebug())System.out.println(tfMidiese.getText());

		Pref.setRepSimulations(Utils.NoEndSep(tfSmn.getText()));
		if (Pref.isDebug())System.out.println(tfSmn.getText());
		String smnAbsolu = tfSmn.getText();
		Pref.getRelPathToDir(tfMidiese.getText(), smnAbsolu);
		
		Pref.setRepSimulateurs(Utils.NoEndSep(tfSmr.getText()));
		if (Pref.isDebug())System.out.println(tfSmr.getText());
		String smrAbsolu = tfSmr.getText();
		Pref.getRelPathToDir(tfMidiese.getText(), smrAbsolu);
		
		Pref.setRepDoc(tfDoc.getText());
		if (Pref.isDebug())System.out.println(tfDoc.getText());
		boolean repExiste = true;
		
		if (repExiste == false) {
		    JOptionPane
			    .showMessageDialog(null, Text
				    .getText("ERREUR_repInexistant"), Text
				    .getText("ERREUR_attention"),
				    JOptionPane.ERROR_MESSAGE);
		} else {
		    // true si changement de langue
		    if (Pref.getLangue() != langue)
			Text.chtLangue();
		    // The offset is stored as the decimal text of the chooser's integer, for example -3
		    // becomes "-3".
		    Pref.setTimeOffset(Integer.toString(icOffset.getValue()));
		    // Captures the debug state before it is changed, to detect a switch in either
		    // direction after the save.
		    boolean debugA = Pref.isDebug();
		    Pref.font = font;
		    Pref.taille = taille;
		    Pref.setCppVerbose(cpp_verbose);
		    Pref.setCppMemory(cpp_memory);
		    Pref.setLangue(langue);
		    Pref.setMoteur(moteur);
		    Pref.setEditeurTexte(tfEditeur.getText());
		    Pref.setNavigateur(tfNavigateur.getText());
		    // Ne faire qu'en dernier !!!
		    Pref.setDebug(debug);

		    // The file is written only after Pref holds all the new values; a write failure is
		    // reported inside ecriturePreferences and does not stop the rest of this handler, so
		    // the in-memory settings stay updated.
		    ecriturePreferences();
		    // Off to on adds the option menu items and on to off removes them; an unchanged
		    // setting touches neither.
		    if (debugA == false && debug == true)
			ihm.addItemsOptions();
		    if (debugA == true && debug == false)
			ihm.removeItemsOptions();
		    exit();
		}
	    }
	});
    }

    /**
     * The single close path: it hides the window and lowers the open-window count, so any new way
     * of closing this window must call it.
     */
    private void exit(){
	fermeFenetre();
	nbFenetrePref--;
    }
    
    
    /*
     * Ecriture des preferences dans le fichier preference.
     */
    private void ecriturePreferences() {
	try {
	    // Opening the stream replaces any existing preferences file. An IOException at any step is
	    // printed to the console and shown in an error dialog over this window.
	    FileOutputStream fichier = new FileOutputStream(Pref.FIC_PREF);
	    ObjectOutputStream oos = new ObjectOutputStream(fichier);
	    FichierPreferences fichierPreferences = new FichierPreferences();
	    fichierPreferences.writeFile();
	    oos.writeObject(fichierPreferences);
	    oos.close();
	} catch (IOException e) {
	    System.out.println("  Plantage lors de l'ecriture des 'Parametres'...");
	    JOptionPane.showMessageDialog(this, Text.getText("GS_erreurEcritFichier"),
					  Text.getText("ERREUR_attention"), JOptionPane.ERROR_MESSAGE);
	}
    }
}
