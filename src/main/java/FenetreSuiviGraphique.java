/*
 * Plots the values of one object and descriptor pair against time in a window, fed by text lines
 * from an external process. The constructor only stores the first point, the axis bounds and the
 * time-unit settings. construction() must be called afterwards: it creates the chart, the side
 * command panel and their listeners, then registers with the process through a QUERY GRAPH line.
 * Later points reach the chart through addPoint or traiteUpdateGraphInfo. quitte closes the
 * window, sends the matching UNQUERY GRAPH line and removes the window from
 * FenetreExecutionSeule's list of graph windows.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

// ********************************************************************************
// ********************************************************************************
// ********************************************************************************
public class FenetreSuiviGraphique extends Fenetre
{
    /**
     * Created only in construction(). Every listener, addPoint and traiteUpdateGraphInfo go
     * through it, so none of them may run before construction().
     */
    private SoChart2D           chart2D;

    /**
     * Integer choice controls whose bounds are set in construction(): echant 0..99, digits 0..9,
     * gliss 0..99.
     */
    private SoIntegerChoice     echant;
    private SoIntegerChoice     digits;
    private SoIntegerChoice     gliss;

    private JComboBox           typeLigne;
    private JComboBox           uniteTemps;

    private JButton             b_quit;
    private JButton             b_print;
    private JButton             b_resetEchant;
    private JButton             b_repaintGliss;
    private JButton             b_repaintPrec;

    private JPanel              commandPanel;
    private JPanel              panelEchant;
    private JPanel              panelDigits;
    private JPanel              panelGliss;

    /**
     * The starting data is a single sample. It is handed to the chart once, when the chart is
     * created, and is not updated afterwards.
     */
    private int                 nData            = 0;
    private float               xData[];
    private float               yData[];
    private float               xMin, xMax, yMin, yMax;
    /**
     * Passed unchanged to the chart; main passes "I".
     */
    private String              m_intOrReal;
    private String              nomObj           = "";
    private String              nomDesc          = "";

    /**
     * These defaults are overwritten by the constructor arguments before construction() can use
     * them.
     */
    private int                 xTypeUT          = 3;
    private int                 xQuantUT         = 1;

    /**
     * Reassigned several times in construction(). Each time it copies the current font name of
     * some component at plain style, size 11, and the most recent value is applied to the controls
     * that follow.
     */
    Font myFont;

// ********************************************************************************
    FenetreSuiviGraphique(float x, float y, String objName, String descName, String intOrReal,
                          float min_x, float max_x, float min_y, float max_y, int typeUT, int quantUT)
    {
        if(Pref.isDebug()) {
            System.out.println("\tConstruction FenetreSuiviGraphique");
        }
        // Arrays of length one hold the first (x, y) sample given by the caller.
        nData = 1;
        xData = new float[1];
        yData = new float[1];
        xData[0] = x;
        yData[0] = y;

        m_intOrReal = intOrReal;
        xMin = min_x;
        xMax = max_x;
        yMin = min_y;
        yMax = max_y;

        nomObj  = objName;
        nomDesc = descName;
        
        xTypeUT = typeUT;
        xQuantUT = quantUT;
    } // FenetreSuiviGraphique ************************************************************

// ********************************************************************************
    public void construction()
    {
        // Panel pour l'échantillonnage
        panelEchant = new JPanel();
        echant = new SoIntegerChoice(0);
        echant.valeurMaxi(99);
        echant.valeurMini(0);
        SoTextField t = echant.getTextField();
        // The same Dimension d is later given to the digits and gliss fields, so all three text
        // fields get a preferred width of 40.
        Dimension d = t.getPreferredSize();
        d.width = 40;
        t.setPreferredSize(d);
        myFont = new Font(t.getFont().getName(), Font.PLAIN, 11);
        t.setFont(myFont);
        // The panel placed in the grid is the one returned by the choice control, which replaces
        // the empty JPanel assigned just above.
        panelEchant = echant.getPanel();

        JLabel l_echant = new JLabel(Text.getText("FSG_echant"));
        myFont = new Font(l_echant.getFont().getName(), Font.PLAIN, 11);
        l_echant.setFont(myFont);

        // Panel pour les digits
        panelDigits = new JPanel();
        digits = new SoIntegerChoice(0);
        digits.valeurMaxi(9);
        digits.valeurMini(0);
        t = digits.getTextField();
        t.setPreferredSize(d);
        t.setFont(myFont);
        panelDigits = digits.getPanel();

        JLabel l_digits = new JLabel(Text.getText("FSG_nbDigits"));
        l_digits.setFont(myFont);

        // Panel pour le glissement
        panelGliss = new JPanel();
        gliss = new SoIntegerChoice(0);
        gliss.valeurMaxi(99);
        gliss.valeurMini(0);
        t = gliss.getTextField();
        t.setPreferredSize(d);
        t.setFont(myFont);
        panelGliss = gliss.getPanel();
        JLabel l_gliss = new JLabel(Text.getText("FSG_gliss"));
        l_gliss.setFont(myFont);

        // Each button must exist before its actionBouton method runs, because those methods add a
        // listener directly to the field.
        this.b_resetEchant = new JButton(Text.getText("b_reset"));
        actionBoutonResetEchant();
        myFont = new Font(this.b_resetEchant.getFont().getName(), Font.PLAIN, 11);
        this.b_resetEchant.setFont(myFont);

        this.b_repaintGliss = new JButton(Text.getText("b_repaint"));
        actionBoutonRepaintGliss();
        this.b_repaintGliss.setFont(myFont);

        this.b_repaintPrec = new JButton(Text.getText("b_repaint"));
        actionBoutonRepaintPrec();
        this.b_repaintPrec.setFont(myFont);

        this.b_quit = new JButton(Text.getText("b_quitter"));
        actionBoutonQuitter();
        this.b_quit.setFont(myFont);

        this.b_print = new JButton(Text.getText("b_imprimer"));
        actionBoutonImprimer();
        this.b_print.setFont(myFont);

        // Graphique
        chart2D = new SoChart2D(nData, xData, yData, nomObj, nomDesc, m_intOrReal,
                                xMin, xMax, yMin, yMax, xTypeUT, xQuantUT);

        typeLigne = new JComboBox();
        myFont = new Font(typeLigne.getFont().getName(), Font.PLAIN, 11);
        typeLigne.setFont(myFont);

        typeLigne.addItem(Text.getText("FSG_ligne"));
        typeLigne.addItem(Text.getText("FSG_segmt"));
        typeLigne.addItem(Text.getText("FSG_point"));
        // The listener compares the displayed label with the translated texts, not with the item
        // index. ligne gives type 0 and point gives type 1; anything else, which is the segment
        // item, gives type 2. So the type codes do not follow the order of the items in the list.
        typeLigne.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ev) {
                    // Type de trace du graphe
                    String item = (String)typeLigne.getSelectedItem();
                    if(item.equals(Text.getText("FSG_ligne")))
                        chart2D.setType(0);
                    else
                    if(item.equals(Text.getText("FSG_point")))
                        chart2D.setType(1);
                    else
                        chart2D.setType(2);
                }
            });

        uniteTemps = new JComboBox();
        uniteTemps.setFont(myFont);

        uniteTemps.addItem(Text.getText("FSG_sec"));
        uniteTemps.addItem(Text.getText("FSG_min"));
        uniteTemps.addItem(Text.getText("FSG_heu"));
        uniteTemps.addItem(Text.getText("FSG_jou"));
        // The label text goes to the chart first, then a code. Seconds give 3, minutes 2 and hours
        // 1; anything else, which is days, gives 0.
        uniteTemps.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent ev) {
                    // Unite de temps du graphe
                    String item = (String)uniteTemps.getSelectedItem();
                    chart2D.setTimeUnitLabel(item);
                    if(item.equals(Text.getText("FSG_sec")))
                        chart2D.setTimeUnit(3);
                    else
                    if(item.equals(Text.getText("FSG_min")))
                        chart2D.setTimeUnit(2);
                    else
                    if(item.equals(Text.getText("FSG_heu")))
                        chart2D.setTimeUnit(1);
                    else
                        chart2D.setTimeUnit(0);
                }
            });

        // Placement des différents composants ----------------------------------
        int ligne = 0;

        // Panel de commande
        commandPanel = new JPanel();
        // The command panel has its own GridBag layout. Utils.definitCtr is called with it before
        // any Utils.constCtr placement.
        GridBagLayout gb1 = new GridBagLayout();
        GridBagConstraints c1 = new GridBagConstraints();
        commandPanel.setLayout(gb1);
        /*- Definition de la grille -----------------------------------------*/
        if(Pref.isDebug()) {
            System.out.println("Construction de la grille ...");
        }
        Utils.definitCtr(c1, commandPanel, gb1);
        /*- Les Composants de la Grille: -------------------------------------*/
        ligne = 0;

        // ligne is incremented between each label and its input, so every label sits on its own
        // row above the row holding its input and its button.
        Utils.constCtr(l_echant    , 0, ligne, 1, 1,  0, 1, "NONE" , "WEST"  );
        ligne++;
        Utils.constCtr(panelEchant , 0, ligne, 1, 1,  0, 1, "NONE" , "CENTER");
        Utils.constCtr(b_resetEchant   ,  1, ligne, 1, 1,  0, 1, "HORI", "CENTER");

        ligne++;
        Utils.constCtr(l_gliss     , 0, ligne, 1, 1,  0, 1, "NONE" , "WEST" );
        ligne++;
        Utils.constCtr(panelGliss  , 0, ligne, 1, 1,  0, 1, "NONE" , "CENTER");
        Utils.constCtr(b_repaintGliss  ,  1, ligne, 1, 1,  0, 1, "HORI", "CENTER");

        ligne++;
        Utils.constCtr(l_digits    , 0, ligne, 1, 1,  0, 1, "NONE" , "WEST"  );
        ligne++;
        Utils.constCtr(panelDigits , 0, ligne, 1, 1,  0, 1, "NONE",  "CENTER");
        Utils.constCtr(b_repaintPrec   ,  1, ligne, 1, 1,  0, 1, "HORI", "CENTER");

        // Affichage du type d'affichage !!! ---
        ligne++;
        // The line-type and time-unit selectors share one row, just below the precision controls.
        Utils.constCtr(typeLigne        , 0, ligne, 1, 1,  0, 1, "HORI", "CENTER");
        Utils.constCtr(uniteTemps       , 1, ligne, 1, 1,  0, 1, "HORI", "CENTER");

        // Fin panel affichage --

        ligne++;
        // Print and quit take the last row.
        Utils.constCtr(b_print, 0, ligne, 1, 1,  0, 0, "HORI", "CENTER");
        Utils.constCtr(b_quit , 1, ligne, 1, 1,  0, 0, "HORI", "CENTER");

        // Panel principal
        cp = getContentPane();
        GridBagLayout gb0 = new GridBagLayout();
        GridBagConstraints c0 = new GridBagConstraints();
        cp.setLayout(gb0);
        Utils.definitCtr(c0, cp, gb0);
        ligne = 0;

        // The chart and the command panel sit side by side on the same row of the content pane.
        Utils.constCtr(chart2D        , 0, ligne, 1, 1, 100, 5, "BOTH" , "CENTER");
        Utils.constCtr(commandPanel   , 1, ligne, 1, 1,   0, 5, "BOTH" , "EAST" );

        // Closing from the title bar runs the same quitte as the Quit button, so the UNQUERY line
        // is sent either way.
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) { quitte(); }
            });

        setTitle(Text.getText("FSG_titre") + nomObj + " " + nomDesc);
        setCoefficient(3.0, 1.5);
        afficheFenetre();
        pack();
        // Inscription pour le graphique ...
        FenetreExecutionSeule.writeToProcess("QUERY GRAPH " + nomObj + " " + nomDesc);
    } // construction *****************************************************************

// ********************************************************************************
    public  void quitte()
    {
        // The UNQUERY line uses the same "nomObj nomDesc" pair as the QUERY line sent at
        // construction.
        fermeFenetre();
        // DesInscription du graphique
        FenetreExecutionSeule.writeToProcess("UNQUERY GRAPH " + nomObj + " " + nomDesc);
        FenetreExecutionSeule.listeFenetreGraphique.removeElement(this);
    } // quitte ***********************************************************************

// ********************************************************************************
    public static void main(String[] args)
    {
        // Stand-alone start: one point at (1.2, 6.0), with x bounds 0..300 and y bounds 0..10.
        FenetreSuiviGraphique test = new FenetreSuiviGraphique(1.2f, 6.0f, "obj", "desc", "I", 0.0f, 300.0f, 0.0f, 10.0f, 1, 3);
        test.construction();
    } // main *************************************************************************

// ********************************************************************************
    private void actionBoutonImprimer()
    {
        b_print.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                    if(Pref.isDebug()) {
                        System.out.println("Bouton[Print] ... ");
                    }
                    chart2D.localPrint();
               }
           });
    } // actionBoutonImprimer *********************************************************
    
// ********************************************************************************
    private void actionBoutonQuitter()
    {
        b_quit.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                    if(Pref.isDebug()) {
                        System.out.println("Bouton[Quit] ... ");
                    }
                    quitte();
               }
           });
    } // actionBoutonQuitter **********************************************************

// ********************************************************************************
    private void actionBoutonResetEchant()
    {
        b_resetEchant.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                    if(Pref.isDebug()) {
                        System.out.println("Bouton[ResetEchant] ... ");
                    }
                    // Sends the sampling value (0..99) to the process. For object "obj",
                    // descriptor "desc" and value 5 the line is "SET SAMPLING obj desc 5".
                    int eVal = echant.getValue();
                    FenetreExecutionSeule.writeToProcess("SET SAMPLING " + nomObj + " " + nomDesc + " " + eVal);
               }
           });
    } // actionBoutonResetEchant ******************************************************

// ********************************************************************************
    private void actionBoutonRepaintGliss()
    {
        b_repaintGliss.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                    if(Pref.isDebug()) {
                        System.out.println("Bouton[Repaint] ... ");
                    }
                    // The slide value (0..99) is applied to the chart only when the button is
                    // pressed, not when the field changes.
                    chart2D.setGliss(gliss.getValue());
               }
           });
    } // actionBoutonRepaintGliss *****************************************************

// ********************************************************************************
    private void actionBoutonRepaintPrec()
    {
        b_repaintPrec.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                    if(Pref.isDebug()) {
                        System.out.println("Bouton[Repaint] ... ");
                    }
                    // The digit count (0..9) is likewise applied only on a button press.
                    chart2D.setPrec(digits.getValue());
               }
           });
    } // actionBoutonRepaintPrec ******************************************************

// ********************************************************************************
    public void addPoint(float x, float y)
    {
        // Requires construction() to have run, since chart2D is created there.
        chart2D.addPoint(x, y);
    } // addPoint *********************************************************************
    
// ********************************************************************************
    // Message from server : remove 13 first characters ...
    public void traiteUpdateGraphInfo(String msg)
    {
        // Drops the fixed 13-character prefix. A message shorter than that throws
        // StringIndexOutOfBoundsException.
        String				msg_solo = msg.substring(13, msg.length());
        String				header1 = nomObj + " " + nomDesc;
        // The trailing space in the test stops "obj desc2 ..." from matching the pair "obj desc",
        // so lines meant for other graph windows are silently ignored.
        if(!msg_solo.startsWith(header1 + " "))
            return;

        // Example: after the prefix, "obj desc 12.5 3.0" becomes "12.5 3.0" here. The time is then
        // 12.5, read up to the first space, and the value is 3.0, read from everything after it.
        // With no space left, indexOf returns -1 and the substring throws. Non-numeric text throws
        // NumberFormatException.
        msg_solo = msg_solo.substring(header1.length()+1, msg_solo.length());
        // Read Time ...   
        String sT = msg_solo.substring(0, (msg_solo.indexOf(' ')));
        float nT = (new Float(sT)).floatValue();
        msg_solo = msg_solo.substring(msg_solo.indexOf(' ')+1, msg_solo.length());
        // Read data ...   
        String sD = msg_solo;
        float nD = (new Float(sD)).floatValue();
        chart2D.addPoint(nT, nD);
    } // traiteUpdateGraphInfo *********************************************************
} //FenetreSuiviGraphique
// ******************************************************************************
// ******************************************************************************
// ******************************************************************************
