/*
 * A text field showing an integer, with "-" and "+" buttons on either side, packaged in a panel
 * for callers to place. Every change of value goes back through the field's text. The buttons read
 * it with getValue, step it by one within [valeurMini, valeurMaxi], and write it back. Pressing
 * Enter in the field replaces non-numeric text with the minimum and clamps numbers outside the
 * bounds. Callers should set bounds before use, since the defaults are ±2140000000.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * gère un controle de saisie affichant un entier et des boutons de
 * décrementation et incrémentation
 *
 */
public class SoIntegerChoice {
    // variables ------------------------------------------

    // les elements graphiques
    private SoTextField textField;
    private JButton bMoins;
    private JButton bPlus;

    private int valeurMini = -2140000000;
    private int valeurMaxi = 2140000000;

    // le panel contenant le controle
    private JPanel pan;

    // constructeurs --------------------------------------
    public SoIntegerChoice(int sansDebut_type) {
        // Delegates to the String constructor, so both forms parse and build the component the
        // same way.
        this(String.valueOf(sansDebut_type));
    }

    /**
     * Text that is not an integer, such as "" or "abc", starts the field at 0 regardless of the
     * bounds.
     */
    public SoIntegerChoice(String sansDebut_type) {

        if (Pref.isDebug())
            System.out.println("SoIntegerChoice (str) ...");

        int value;
        try {
            value = Integer.parseInt(sansDebut_type);
        } catch (NumberFormatException e) {
            value = 0;
        }

        // construction must come first, because actionTextField attaches its listener to the field
        // that construction creates.
        this.construction(value);
        this.actionTextField();
    }

    // méthodes privées -----------------------------------
    private void construction(int init) {

        if (Pref.isDebug())
            System.out.println("\t.construction  ...");

        // création des différents éléments graphiques du composant
        this.creatBoutons();
        this.creatText(init);

        // création du panel contenant le contrôleur
        this.pan = new JPanel();
        GridBagLayout gb = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        this.pan.setLayout(gb);
        Insets insets = new Insets(0, 3, 0, 3);
        Utils.definitCtr(c, this.pan, gb);

        Utils.constCtr(this.bMoins, insets, 0, 0, 1, 1, 10, 10, "NONE", "EAST");
        Utils.constCtr(this.textField, insets, 1, 0, 1, 1, 70, 10, "HORI",
                "CENTER");
        Utils.constCtr(this.bPlus, insets, 2, 0, 1, 1, 10, 10, "NONE", "WEST");

        this.actionBoutonMoins();
        this.actionBoutonPlus();
    }

    private void actionTextField() {
        this.textField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Non-integer text is replaced by the minimum rather than by 0. An integer is
                // clamped to the nearest bound; for example, with bounds 0..99, entering 150 shows
                // 99 and entering -4 shows 0.
                if (!SoIntegerChoice.this.validateValue()) {
                    SoIntegerChoice.this.textField.setText(String
                            .valueOf(SoIntegerChoice.this.valeurMini));
                } else {

                    int value = SoIntegerChoice.this.getValue();

                    if (value < SoIntegerChoice.this.valeurMini)
                        SoIntegerChoice.this.textField.setText(String
                                .valueOf(SoIntegerChoice.this.valeurMini));
                    if (value > SoIntegerChoice.this.valeurMaxi)
                        SoIntegerChoice.this.textField.setText(String
                                .valueOf(SoIntegerChoice.this.valeurMaxi));
                }
            }
        });
    }

    private void actionBoutonPlus() {
        this.bPlus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                int currentValue, newValue = 0;

                if (Pref.isDebug())
                    System.out.println("Bouton[+] ... ");

                currentValue = SoIntegerChoice.this.getValue();

                if (Pref.isDebug())
                    System.out.println("\t.old valeur : " + currentValue);

                if (Pref.isDebug())
                    System.out.println("\t.valeurMaxi : "
                            + SoIntegerChoice.this.valeurMaxi);

                // Increments only while the value is at least the minimum and below the maximum. A
                // value at or above the maximum is set to the maximum, and one below the minimum
                // is raised to the minimum, so with bounds 0..99 a 99 stays 99 and a -5 becomes 0.
                // Unparsable text counts as 0 through getValue.
                if (currentValue >= SoIntegerChoice.this.valeurMini
                        && currentValue < SoIntegerChoice.this.valeurMaxi) {
                    newValue = currentValue + 1;
                } else if (currentValue >= SoIntegerChoice.this.valeurMaxi) {
                    newValue = SoIntegerChoice.this.valeurMaxi;
                } else
                    newValue = SoIntegerChoice.this.valeurMini;

                SoIntegerChoice.this.textField.setText(String
                        .valueOf(newValue));
            }
        });
    }

    private void actionBoutonMoins() {
        this.bMoins.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                int currentValue, newValue = 0;

                if (Pref.isDebug())
                    System.out.println("Bouton[-] ... ");

                currentValue = SoIntegerChoice.this.getValue();

                if (Pref.isDebug())
                    System.out.println("\t.old valeur : " + currentValue);
                if (Pref.isDebug())
                    System.out.println("\t.valeurMini : "
                            + SoIntegerChoice.this.valeurMini);

                // Mirrors the + button: the value decrements only when it is above the minimum and
                // no greater than the maximum. A value above the maximum drops to the maximum, and
                // anything at or below the minimum becomes the minimum, so with bounds 0..99, 0
                // stays 0 and 120 becomes 99.
                if (currentValue > SoIntegerChoice.this.valeurMini
                        && currentValue <= SoIntegerChoice.this.valeurMaxi) {
                    newValue = currentValue - 1;
                } else if (currentValue >= SoIntegerChoice.this.valeurMaxi) {
                    newValue = SoIntegerChoice.this.valeurMaxi;
                } else
                    newValue = SoIntegerChoice.this.valeurMini;

                SoIntegerChoice.this.textField.setText(String
                        .valueOf(newValue));
            }
        });
    }

    private void creatBoutons() {

        if (Pref.isDebug())
            System.out.println("\t.creatBoutons ...");

        Toolkit tk = Toolkit.getDefaultToolkit();
        Image iconeGauche = tk.getImage(this.getClass().getResource(
                "Images/gauche.gif"));
        Image iconeDroite = tk.getImage(this.getClass().getResource(
                "Images/droit.gif"));
        // Chargement des icones (non utilisees par les boutons)
        ImageIcon imgG = new ImageIcon(iconeGauche);
        ImageIcon imgD = new ImageIcon(iconeDroite);
        this.bMoins = new JButton("-");
        this.bPlus = new JButton("+");
        this.bPlus.setHorizontalTextPosition(SwingConstants.LEFT);
        this.bPlus.setMargin(new Insets(0, 1, 0, 1));
        this.bMoins.setMargin(new Insets(0, 1, 0, 1));
    }

    private void creatText(int init) {

        if (Pref.isDebug())
            System.out.println("\t.creatText ...");

        this.textField = new SoTextField(String.valueOf(init));
        this.textField.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    // methodes publiques ---------------------------------
    public void setValue(String init) {

        if (Pref.isDebug())
            System.out.println("\t.SoIntegerChoice.setValue() : " + init);

        int val;

        try {
            val = Integer.parseInt(init);
        } catch (NumberFormatException e) {
            val = 0;
        }
        this.textField.setText(String.valueOf(val));
    }

    /**
     * Leading and trailing spaces are ignored; empty or non-numeric text returns 0, so callers
     * cannot tell "0" from invalid input here; use validateValue for that.
     */
    public int getValue() {

        if (Pref.isDebug())
            System.out.println("\t.SoIntegerChoice.getValue() ...");

        String s = this.textField.getText().trim();
        int val = 0;

        try {
            val = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            val = 0;
        }
        return val;
    }

    /**
     * True only when the trimmed text parses as an int; the parsed value itself is discarded, and
     * bounds are not checked.
     */
    public boolean validateValue() {

        if (Pref.isDebug())
            System.out.println("\t.SoIntegerChoice.getValue() ...");

        String s = this.textField.getText().trim();
        int val = 0;
        boolean bool = true;

        try {
            val = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            bool = false;
        }
        return bool;
    }

    /**
     * Returns the number normalized by parsing when the text is valid, so " 07 " gives "7".
     * Otherwise it returns the raw text, so an empty field gives "", which lets callers detect an
     * empty field by its length.
     */
    public String getStringValue() {

        if (Pref.isDebug())
            System.out.println("\t.SoIntegerChoice.getStringValue() ...");
        if (this.validateValue())
            return String.valueOf(this.getValue());
        return this.textField.getText();
    }

    public void valeurMaxi(int valeur) {
        this.valeurMaxi = valeur;
    }

    public void valeurMini(int valeur) {
        this.valeurMini = valeur;
    }

    /**
     * Sets both bounds at once; neither setter checks that the minimum is below the maximum.
     */
    public void valeurMinMax(int valMin, int valMax) {
        this.valeurMini = valMin;
        this.valeurMaxi = valMax;
    }

    // autorise/interdit le codage de la valeur
    public void setEnabled(boolean flag) {
        this.textField.setEnabled(flag);
        this.bMoins.setEnabled(flag);
        this.bPlus.setEnabled(flag);
        // Disabling also clears the text, so getValue then returns 0 and getStringValue returns
        // "".
        if (!flag)
            this.textField.setText("");
    }

    public JPanel getPanel() {
        return this.pan;
    }

    public SoTextField getTextField() {
        return this.textField;
    }
}
