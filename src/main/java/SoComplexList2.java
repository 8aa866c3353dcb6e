/*
 * Edits, for the currently selected table row, an ordered list of descriptor entries by moving
 * items between two lists beneath the parent's table. When a row is selected, changedSelectionLine
 * loads every descriptor known for that row's name into the left list, and the row's non-empty
 * cells from indexFirstDescColumn onward into the right list. It then strips from the left list
 * any entry whose name is already on the right. Add and remove buttons move entries across,
 * tagging each with a precision or a SQL type in parentheses. The validate button writes the right
 * list back into the row. construction2 must run before any row is selected, because button
 * enabling reads the buttons it creates.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * gestion d'une liste complexe composée de deux parties (ajout de boutons
 * supplémentaires) Sous-classe de la liste précédente.
 *
 */

public class SoComplexList2 extends SoComplexList {
    // variables ------------------------------------------
    private static final String[] SQLDB_TYPES = { "numeric", "integer", "real",
            "boolean", "text" };
    /**
     * Outer container returned by construction2, which holds the parent's widgets and, in its last
     * row, panel2List.
     */
    private JPanel panel;
    /**
     * Created in the constructor but replaced by a fresh panel in construction2; only the second
     * instance is laid out and shown.
     */
    private JPanel panel2List;

    // les boutons
    private JButton b_ajout2;
    private JButton b_suppr2;
    private JButton b_init2;
    private JButton b_valid2;

    // titre supplémentaire
    protected JLabel lTitre3;
    protected JLabel lTitre4;
    protected JLabel lTitre5;
    // description des boutons
    protected JPanel panelBts2;
    protected JPanel panelBtsI;

    /**
     * When true, an entry added to the right list is removed from the left one, and an entry
     * removed from the right list is put back on the left.
     */
    private boolean delete_element_in_list;
    /**
     * When true, added entries get the default tag "(0)" or "(numeric)" instead of the user's
     * precision or type choice.
     */
    private boolean ajouteTab;
    /**
     * Column index of the row's first descriptor cell; cells from here to the end of the row make
     * up the right list.
     */
    private int indexFirstDescColumn;
    /**
     * Non-null only for an existing table (isDBNewTable false); it supplies the number placed in
     * each added entry's parentheses.
     */
    private SoIntegerChoice precisionChoice;
    protected JPanel precisionPanel;
    /**
     * Non-null only for a new table; it supplies the SQL type placed in each added entry's
     * parentheses.
     */
    private SoComboBox fieldTypeChoice;

    // liste de reference des descripteurs
    private Vector listRef;

    // liste de gauche
    private JList listG;
    private DefaultListModel listModelG;
    private JScrollPane sList_g;
    // description de la liste
    protected JPanel pListG;

    // liste de droite
    private JList listD;
    private DefaultListModel listModelD;
    private JScrollPane sList_d;
    // description de la liste
    protected JPanel pListD;

    /**
     * Exactly one of precisionChoice and fieldTypeChoice is created, chosen by isNewTable_, and
     * later code dereferences whichever one matches isDBNewTable. The two list models exist from
     * here on, so setList1 and setList2 can fill them before construction2 runs.
     */
    public SoComplexList2(int indexFirstDescColumn, boolean isNewTable_) {

        super();

        if (Pref.isDebug())
            System.out.println("SoComplexList2()");
        this.indexFirstDescColumn = indexFirstDescColumn;
        this.isDBNewTable = isNewTable_;
        this.delete_element_in_list = false;
        this.ajouteTab = false;
        this.lTitre3 = new JLabel("");
        this.lTitre4 = new JLabel("");
        this.lTitre5 = new JLabel("");

        panel2List = new JPanel();

        // partie "longueur des champs"
        if (!isDBNewTable) {
            this.precisionChoice = new SoIntegerChoice("0");
            fieldTypeChoice = null;
        } else {
            this.precisionChoice = null;
            this.fieldTypeChoice = new SoComboBox(SQLDB_TYPES,
                    SQLDB_TYPES[0]);
        }

        // ----------------------------------------------
        // liste de gauche
        listModelG = new DefaultListModel();
        listG = new JList(listModelG);

        // ----------------------------------------------
        // liste de droite
        listModelD = new DefaultListModel();
        listD = new JList(listModelD);
    }

    /**
     * Builds the parent's part first, because lTitre1, panelList, panelBts, panelTable and
     * panelCBox are used further down. It then creates the second set of buttons, lists and
     * precision panel and arranges them in panel2List. Last, it places panel2List in the fourth
     * grid row of the outer panel. The same gb and c objects are reused for panelBts2, panel2List
     * and panel, each time after a Utils.definitCtr call on that panel. Button states are set at
     * the end, once both lists exist.
     */
    public JPanel construction2() {
        if (Pref.isDebug())
            System.out.println("SCL2 - Construction2()");

        // construction de la partie 1
        this.construction();

        if (Pref.isDebug())
            System.out.println("Declaration des 'boutons' ...");

        b_ajout2 = new JButton(Text.getText("b_ajout"));
        b_suppr2 = new JButton(Text.getText("b_suppr"));
        b_init2 = new JButton(Text.getText("b_init"));
        b_valid2 = new JButton(Text.getText("b_ok"));

        // Listeners are attached as soon as the buttons exist; the buttons are placed in panelBts2
        // just below.
        actionBoutonAjout2();
        actionBoutonSuppr2();
        actionBoutonInit2();
        actionBoutonValid2();

        // description des boutons
        panelBts2 = new JPanel();
        this.gb = new GridBagLayout();
        this.c = new GridBagConstraints();

        panelBts2.setLayout(this.gb);
        Insets insets = new Insets(5, 0, 5, 0);
        Utils.definitCtr(this.c, panelBts2, this.gb);

        Utils.constCtr(b_ajout2, insets, 0, 0, 1, 1, 5, 0, "HORIZONTAL",
                "CENTER");
        Utils.constCtr(b_suppr2, insets, 0, 1, 1, 1, 5, 0, "HORIZONTAL",
                "CENTER");
        Utils.constCtr(b_init2, insets, 0, 2, 1, 1, 5, 0, "HORIZONTAL",
                "CENTER");

        // Liste de gauche
        this.createListG();
        // Liste de droite
        this.createListD();
        // partie "longueur des champs"
        if (!isDBNewTable) {
            this.createPrecisionPanel();
        }

        if (Pref.isDebug())
            System.out.println("Mise en page des composants ...");
        panel2List = new JPanel();
        panel2List.setLayout(this.gb);
        panel2List.setBorder(BorderFactory.createEtchedBorder());
        if (Pref.isDebug())
            System.out.println("Construction de la grille ...");
        Utils.definitCtr(this.c, panel2List, this.gb);

        int y = 0;
        Utils.constCtr(this.lTitre3, 0, y, 2, 1, 50, 1, "NONE", "CENTER");
        Utils.constCtr(this.lTitre4, 3, y, 2, 1, 50, 1, "NONE", "CENTER");

        y += 1;
        Utils.constCtr(this.pListG, 0, y, 2, 1, 50, 100, "BOTH", "CENTER");
        // The button column spans two grid rows, so it reaches down beside the title and choice
        // row.
        Utils.constCtr(this.panelBts2, 2, y, 1, 2, 1, 100, "HORI", "NORTH");
        Utils.constCtr(this.pListD, 3, y, 2, 2, 50, 100, "BOTH", "CENTER");

        y += 1;
        Utils.constCtr(this.lTitre5, 0, y, 1, 1, 1, 1, "NONE", "CENTER");
        if (!isDBNewTable) {
            Utils.constCtr(this.precisionPanel, 1, y, 1, 1, 1, 1, "BOTH",
                    "CENTER");
        } else {
            Utils.constCtr(this.fieldTypeChoice, 1, y, 1, 1, 1, 1, "BOTH",
                    "CENTER");
        }

        Utils.constCtr(this.b_valid2, 5, y, 1, 1, 1, 1, "NONE", "CENTER");

        if (Pref.isDebug())
            System.out.println("SCL2 - Mise en page des composants ...");
        this.panel = new JPanel();
        this.panel.setBorder(BorderFactory.createLineBorder(Color.blue));
        this.panel.setLayout(this.gb);
        if (Pref.isDebug())
            System.out.println("SCL2 - Construction de la grille ...");

        Utils.definitCtr(this.c, this.panel, this.gb);

        y = 0;
        Utils.constCtr(this.lTitre1, 0, y, 1, 1, 0, 1, "NONE", "CENTER");
        Utils.constCtr(this.lTitre2, 2, y, 1, 1, 0, 1, "NONE", "CENTER");

        y = y + 1;
        Utils.constCtr(this.panelList, 0, y, 1, 2, 29, 100, "BOTH", "CENTER");
        Utils.constCtr(this.panelBts, 1, y, 1, 2, 1, 100, "HORI", "CENTER");
        Utils.constCtr(this.panelTable, 2, y, 1, 1, 70, 100, "BOTH", "CENTER");

        y = y + 1;
        Utils.constCtr(this.panelCBox, 2, y, 1, 1, 70, 1, "NONE", "EAST");

        y = y + 1;
        // panel2List sits under the table column (x = 2), below the combo-box row, with a small
        // vertical weight of 20 against the table's 100.
        Utils.constCtr(panel2List, 2, y, 1, 1, 70, 20, "BOTH", "CENTER");
        this.gestionBoutons2();
        this.autoResetList();
        return this.panel;
    }

    // partie liste ? double pattes
    public JPanel listes() {
        return this.panelList;
    }

    // redefinition de la methode de la liste : remplit les listes de gauche
    // et de droite pour la ligne selectionnee
    protected void changedSelectionLine(int row) {
        if (Pref.isDebug())
            System.out.println("SCL2 - changedSelectionLine(" + row + ")");

        Vector line = this.getLine(row);
        String descName_tmp;
        if (!isDBNewTable) {
            descName_tmp = (String) line.elementAt(1);
        } else {
            descName_tmp = (String) line.elementAt(2);
        }
        Vector list2 = new Vector(5, 5);

        for (int i = indexFirstDescColumn; i < line.size(); i++) {
            String titre = ((String) line.elementAt(i)).trim();
            if (titre.length() > 0) {
                list2.addElement(titre);
            }
        }
        this.listRef = IHM.gestionSimu.getSimulation().getElementsSimu()
                .getAllDescriptor(descName_tmp);
        this.setList1(this.listRef);
        this.setList2(list2);
        this.autoResetList();
        this.gestionBoutons2();
    }

    // redefinition des titres !!!
    public void setTitles(String s1, String s2, String s3, String s4, String s5) {
        if (Pref.isDebug())
            System.out.println("setTitles(s, s, s, s) : " + s1 + " / " + s2
                    + " / " + s3 + " / " + s4 + " / " + s5);

        this.setTitles(s1, s2);
        this.lTitre3.setText(s3);
        this.lTitre4.setText(s4);
        this.lTitre5.setText(s5);
    }

    /**
     * Add is enabled only while the left list has entries, and remove only while the right list
     * has entries; this is called after every change to either list.
     */
    private void gestionBoutons2() {
        if (this.listModelG.getSize() > 0) {
            b_ajout2.setEnabled(true);
        } else {
            b_ajout2.setEnabled(false);
        }

        if (this.listModelD.getSize() > 0) {
            b_suppr2.setEnabled(true);
        } else {
            b_suppr2.setEnabled(false);
        }
    }

    /**
     * Does nothing without a left selection. The left entry's text before " (" becomes the new
     * entry's name: "Temp (3)" gives "Temp". If the right list has a selection, the new entry is
     * inserted just after it and the selection stays where it was; otherwise it is appended and
     * selected. With ajouteTab set, or with an empty precision or type, the tag falls back to
     * "(0)" or "(numeric)".
     */
    protected void ajoutLigne2() {
        if (Pref.isDebug())
            System.out.println("SoComplexList2 - ajoutLigne2()");

        if (this.listG.getSelectedIndex() < 0 || this.listG.isSelectionEmpty())
            return;

        int index_g = this.listG.getSelectedIndex();
        int index_d = this.listD.getSelectedIndex();

        int size_g = this.listModelG.getSize();
        int size_d = this.listModelD.getSize();

        String s = (String) this.listModelG.elementAt(index_g);
        // Expects a "(" preceded by one character, normally a space, in every left entry; entries
        // built by setList1 and supprLigne2 follow that form.
        String s1 = s.substring(0, s.indexOf('(') - 1);
        if (!isDBNewTable) {
            // getStringValue returns an empty string when the precision field is empty, which
            // selects the "(0)" fallback.
            if (this.precisionChoice.getStringValue().length() > 0
                    && !ajouteTab) {
                s1 = s1.concat(" (" + this.precisionChoice.getStringValue()
                        + ")");
            } else {
                s1 = s1.concat(" (" + 0 + ")");
            }
        } else {
            String nouveauType = fieldTypeChoice.getSelectedItem().toString();
            if (nouveauType.length() > 0 && !ajouteTab) {
                s1 = s1.concat(" (" + nouveauType + ")");
            } else {
                s1 = s1.concat(" (" + "numeric" + ")");
            }
        }
        if (index_d >= 0 && index_d + 1 <= size_d) {
            this.listModelD.insertElementAt(s1, index_d + 1);
            this.listD.setSelectedIndex(index_d);
        } else {
            this.listModelD.addElement(s1);
            this.listD.setSelectedIndex(size_d);
        }

        // After removing the moved entry, the left selection moves to the entry that takes its
        // place, or to the previous one if the last entry was moved; for example, size 3 with
        // index 2 selected leaves index 1 selected.
        if (this.delete_element_in_list && index_g > -1) {
            this.listModelG.remove(index_g);
            if (index_g + 1 == size_g)
                index_g--;
            if (size_g > 0) {
                if (index_g == size_g) {
                    --index_g;
                }
                this.listG.setSelectedIndex(index_g);
            }
        }
    }

    /**
     * Does nothing without a right selection. The name is cut at the first "(" (for example "Temp
     * (5)" becomes "Temp"), then listRef is searched for the first entry starting with "Temp (".
     * Its parenthesis and the next two characters are appended, so a reference "Temp (0)" restores
     * "Temp (0)" on the left. If nothing matches, the name is kept with a trailing space and no
     * tag. The right entry is then removed, and its selection is adjusted the same way as in
     * ajoutLigne2.
     */
    private void supprLigne2() {
        if (Pref.isDebug())
            System.out.println("SoComplexList2 - supprLigne2()");

        if (this.listD.getSelectedIndex() < 0 || this.listD.isSelectionEmpty())
            return;

        int index_g = this.listG.getSelectedIndex();
        int index_d = this.listD.getSelectedIndex();

        int size_g = this.listModelG.getSize();
        int size_d = this.listModelD.getSize();

        String sup = (String) this.listModelD.elementAt(index_d);

        int ip = sup.indexOf("(");
        if (ip > 0) {
            sup = sup.substring(0, ip - 1);
        }

        // gestion positionnement du type
        int sizeRef = this.listRef.size();
        boolean trouve = false;
        String ancienType = "";
        for (int i = 0; !trouve && i < sizeRef; i++) {
            String tmp = (String) this.listRef.elementAt(i);
            if (tmp.startsWith(sup + " (")) {
                trouve = true;
                int parenIndex = tmp.indexOf('(');
                ancienType = tmp.substring(parenIndex, parenIndex + 3);
            }
        }
        sup = sup + " " + ancienType;

        // Entries go back to the left list only in delete mode; otherwise they stay there already,
        // because adding never removed them.
        if (this.delete_element_in_list) {
            if (index_g >= 0 && index_g <= size_g) {
                this.listModelG.insertElementAt(sup, index_g + 1);
                this.listG.setSelectedIndex(index_g);
            } else {
                this.listModelG.addElement(sup);
                this.listG.setSelectedIndex(size_g);
            }
        }
        if (index_d > -1) {
            this.listModelD.remove(index_d);
            if (index_d + 1 == size_d)
                index_d--;

            if (size_d > 0) {
                if (index_d == size_d) {
                    --index_d;
                }
                this.listD.setSelectedIndex(index_d);
            }
        }
    }

    /**
     * Empties the right list one entry at a time through supprLigne2 so that, in delete mode, each
     * entry is returned to the left list. The loop ends because every call with index 0 selected
     * removes one entry.
     */
    private void actionBoutonInit2() {
        this.b_init2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                if (Pref.isDebug())
                    System.out.println("Bouton[Init2] ... ");

                while (listModelD.getSize() > 0) {
                    listD.setSelectedIndex(0);
                    supprLigne2();
                }
                gestionBoutons2();
            }
        });
    }

    /**
     * Copies the right list in its displayed order and hands it to the parent's setLine, to be
     * written into the current row from indexFirstDescColumn onward.
     */
    private void actionBoutonValid2() {
        this.b_valid2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (Pref.isDebug())
                    System.out.println("Bouton[Valid2] ... ");

                Vector v = new Vector(5, 5);
                int size = listModelD.getSize();
                for (int i = 0; i < size; ++i) {
                    String element = (String) listModelD.elementAt(i);
                    v.addElement(element);
                }
                setLine(currentSelectedRow, indexFirstDescColumn, v);
            }
        });
    }

    private void actionBoutonAjout2() {
        this.b_ajout2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (Pref.isDebug())
                    System.out.println("Bouton[Ajout2] ... ");

                ajoutLigne2();
                gestionBoutons2();
            }
        });
    }

    private void actionBoutonSuppr2() {
        this.b_suppr2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (Pref.isDebug())
                    System.out.println("Bouton[Suppr2] ... ");

                supprLigne2();
                gestionBoutons2();
            }
        });
    }

    public JPanel getPanel() {
        return this.panel;
    }

    // partie "longueur des champs ..."

    private void createPrecisionPanel() {

        if (Pref.isDebug())
            System.out.println("\t.createPrecisionPanel() ...");

        // Precision values are kept between 0 and 99 by the +/- buttons and by the field's own
        // check on Enter.
        this.precisionChoice.valeurMini(0);
        this.precisionChoice.valeurMaxi(99);

        this.precisionPanel = this.precisionChoice.getPanel();
    }

    // ************************************************
    // partie "liste de gauche"
    private void createListG() {
        /*
         * Je définis ici une liste de choix ?
         */

        if (Pref.isDebug())
            System.out.println("\t.createListG () ...");

        // Single selection matters: ajoutLigne2 and supprLigne2 move only the one entry at
        // getSelectedIndex.
        this.listG.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.listG.clearSelection();

        this.sList_g = new JScrollPane(this.listG);
        BorderLayout b = new BorderLayout(1, 1);
        pListG = new JPanel();
        this.pListG.setLayout(b);
        this.pListG.add("Center", this.sList_g);
    }

    // ************************************************
    // partie "liste de droite"

    /*
     * Je définis ici une liste de choix ?
     */
    private void createListD() {

        if (Pref.isDebug())
            System.out.println("\t.createListD () ...");

        this.listD.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.listD.clearSelection();

        this.sList_d = new JScrollPane(this.listD);
        BorderLayout b = new BorderLayout(1, 1);
        pListD = new JPanel();
        this.pListD.setLayout(b);
        this.pListD.add("Center", this.sList_d);
    }

    // -------------------------------------------------------------------------
    // Liste de gauche
    public void setList1(Vector v) {

        if (Pref.isDebug())
            System.out.println("\t.setList1 (v) ...");

        this.listModelG.removeAllElements();
        for (int i = 0; i < v.size(); i++) {
            this.listModelG.addElement(((String) v.elementAt(i)));
        }
    }

    // Réinitialise les éléments sous forme de liste:
    public void autoResetList() {

        if (Pref.isDebug())
            System.out.println("\t.autoResetList () ...");

        for (int i = 0; i < this.listModelD.getSize(); i++) {

            for (int j = 0; j < this.listModelG.getSize(); j++) {

                String t0 = ((String) this.listModelD.elementAt(i));
                String t_x = ((String) this.listModelG.elementAt(j));

                String t1 = "";
                String x;
                x = t0.indexOf(" (") > 0 ? t0.substring(0, t0.indexOf(" (")) : t0;
                t1 = x.trim();

                String t1_x = "";
                String y;
                y = t_x.indexOf(" (") > 0 ? t_x.substring(0, t_x.indexOf(" ("))
                        : t_x;
                t1_x = y.trim();
                if (t1.equals(t1_x)) {
                    if (Pref.isDebug())
                        System.out.println("\t.delete : " + t1_x);
                    this.listModelG.remove(j);
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Liste de droite
    public void setList2(Vector v) {
        if (Pref.isDebug())
            System.out.println("\t.setList2 (v) ...");
        this.listModelD.removeAllElements();
        for (int i = 0; i < v.size(); i++) {
            this.listModelD.addElement(((String) v.elementAt(i)));
        }
    }

    /**
     * Sets whether moves between the lists remove the entry from its source list; see
     * delete_element_in_list.
     */
    public void setDeleteElementInList2(boolean b) {

        if (Pref.isDebug())
            System.out.println("\t.setDeleteElementInList (b) : " + b);

        this.delete_element_in_list = b;
    }

    public void setAjouteTab(boolean ajouteTab) {
        this.ajouteTab = ajouteTab;
    }
}
