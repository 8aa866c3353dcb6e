import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class FenetreSpecifPlan extends Fenetre {

  private Simulation simulation;

  /**
   * Counts open plan windows. Unlike the other windows, it is incremented before the check.
   */
  private static int nbFenetreSPOuverte = 0;

  JButton bOk;
  JButton bAnnul;
  JPanel panelBts;
  JPanel panelT;
  private GestionSimulation gestionSimu;

  private	 SoComplexList tableau ;

  //------------------------------------------------------------------------------------------------------------------------
  // Constructeur de la fenetre de specification de Plan d'experiences de plan d'experiences concernant une experience
  //------------------------------------------------------------------------------------------------------------------------
  FenetreSpecifPlan (Simulation simulation) {

     this.simulation = simulation;

     nbFenetreSPOuverte++;
     // The rejected window calls quitte(), which decrements the count. The count therefore returns
     // to one for the window already open.
     if (nbFenetreSPOuverte > 1) {
        msgErreurDejaOuvert () ;
        quitte();
        return;
        }

     Vector vst = new Vector();

     if (Pref.isDebug())
        System.out.println("Declaration des 'boutons' ...");

     // construction du panier de boutons
     bOk = new JButton(Text.getText("b_ok"));
     bAnnul = new JButton(Text.getText("b_annuler"));
     actionBoutonOk();
     actionBoutonAnnul();
     panelBts = new JPanel () ;
     gb = new GridBagLayout();
     c = new GridBagConstraints () ;
     panelBts.setLayout(gb);
     panelBts.setBorder(BorderFactory.createEtchedBorder());

     Insets insets = new Insets (5,0,5,0);

     Utils.definitCtr(c,panelBts,gb);
     // Empty labels in grid columns 0 and 2, with weight 1, space out the buttons in columns 1 and
     // 3, which have weight 5.
     Utils.constCtr(new JLabel(),insets,0,0,1,1,1,0,"HORIZONTAL","CENTER");
     Utils.constCtr(bOk,insets,1,0,1,1,5,0,"HORIZONTAL","CENTER");
     Utils.constCtr(new JLabel(),insets,2,0,1,1,1,0,"HORIZONTAL","CENTER");
     Utils.constCtr(bAnnul,insets,3,0,1,1,5,0,"HORIZONTAL","CENTER");

     tableau = new SoComplexList();
     tableau.setTitles(Text.getText("FSP_titreListe"), Text.getText("FSP_titreTab"));
     tableau.addColumn(Text.getText("FSP_nom"),100,2,0,vst, true, true);
     // Column 1 holds the iteration count, which is parsed as an integer when Ok is pressed.
     tableau.addColumn(Text.getText("FSP_nb"),1,2,0,vst, true, true);

     Vector vstSim = new Vector();
     String nomDir = IHM.gestionSimu.getRepSimulation();
     if (Pref.isDebug()) System.out.println("nomDir : '" + nomDir + "'");
     File fDir = new File(nomDir);

     // Collects every ".s1" file found anywhere under the simulation directory.
     vstSim = getListeSimThisDir(fDir);

     tableau.setList(vstSim);

     vstSim = new Vector();
     // remplissage des lignes du tableau avec le plan de la simulation
     for(int i = 0; i < simulation.getSpecifPlan().getVecteur().size(); i++) {
       // Each plan row is a Vector whose element 1 is the iteration count.
       tableau.newLine((Vector)simulation.getSpecifPlan().getVecteur().elementAt(i));
     }
     panelT = new JPanel();
     // The panel returned by construction() replaces the empty panel created just above.
     panelT = tableau.construction();

     if (Pref.isDebug()) System.out.println("Construction de la grille ...");

     gb = new GridBagLayout();
     c = new GridBagConstraints () ;
     cp = getContentPane() ;

     Utils.definitCtr(c,cp,gb);
     int posit = 0;
     int posiY = 0;
     int nbSSfenetre = 1;

     Utils.constCtr(panelT, posit, posiY, nbSSfenetre, nbSSfenetre, 40, 60,
                     "BOTH", "CENTER");
     posiY++;

     Utils.constCtr(panelBts, posit, posiY, nbSSfenetre, nbSSfenetre, 0, 1,
                    "HORI", "CENTER");

     setTitle(simulation.getNom() + " : " + Text.getText("FSP_titre") );

     cp.setLayout(gb);
     setCoefficient(1.0,0.7);   //coef 100% en largeur et 70% en hauteur
     afficheFenetre();
     pack();
  }

/**
 * Methode permettant de recuperer les noms des fichiers de simulation contenu dans le repertoire
 * courant (simulation)
 */
  private Vector getListeSimThisDir(File fDir) { // fDir = repertoire simulation

    // Returns paths built as parent + separator + name for ".s1" files. A directory is searched
    // recursively, depth first. Other files give an empty vector.
    String nomFichier = fDir.getName();
    String repertoireCourant = null;

    Vector listSim = new Vector( );

    // recherche d'items valides dans l'arbre d'utilisateur ----------------------
    if ( fDir.isFile() ) {
      repertoireCourant = fDir.getParent();
      if ( nomFichier.endsWith(".s1")) {
            listSim.addElement(repertoireCourant + File.separator + nomFichier);
         }
    } else {
      if ( fDir.isDirectory() ) {

    // si le fichier est un dossier, etudier son contenu
      File tabContentDir[] = fDir.listFiles();
      // listFiles() returns null for an unreadable directory, which is then skipped.
      if (tabContentDir != null) {
      for (int i=0; i < Array.getLength(tabContentDir); i++ ) {
          Vector listeFic = getListeSimThisDir(tabContentDir[i]);
          for (int j = 0; j < listeFic.size(); j++) listSim.addElement(listeFic.elementAt(j));

          }
      }
      }
    }
    return listSim;
  } // ---------------------------------- fin de getListeSimThisDir -------------------------------

private void actionBoutonAnnul() {

  bAnnul.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (Pref.isDebug()) System.out.println("Bouton[Annul] ... ");
        quitte();
      }
    });
}

private void actionBoutonOk() {

  bOk.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        IHM.gestionSimu.getSimulation();
        if (Pref.isDebug()) System.out.println("Bouton[Ok] ... ");
        try {
        // controle de la validite de valeurs entrees dans la grille
          int nbLigs =  tableau.nbLine();
          boolean errEntNum = false;
          Vector tabIterations = new Vector();
          // Every row is checked. A count of zero or less flags an error, but the loop carries on.
          for(int i=0 ; i<= nbLigs-1 ; i++) {
          Vector ligne = tableau.getLine(i);
          // "10" gives 10. Text such as "" or "1.5" throws NumberFormatException, which aborts the
          // whole validation at the catch below.
          int valIter = Integer.parseInt((String)ligne.elementAt(1));
          if (valIter > 0 ) { tabIterations.addElement(ligne);
                                 }
          else errEntNum = true;
          }
          // mise a jour du vecteur plantableau <- tabIterations
         simulation.setModified(true);

          // The modified flag was set above even when this error dialog is shown. The plan is
          // replaced only when every count is positive.
          if (errEntNum == false) {
             simulation.getSpecifPlan().setVector(tabIterations);
             quitte();
          }
          else { JOptionPane.showMessageDialog(new JFrame(), Text.getText("FSP_errIteration"),
                                                          Text.getText("FSP_errValeur"),
                                                          JOptionPane.WARNING_MESSAGE);
          }
        } catch(NumberFormatException numb) {
              JOptionPane.showMessageDialog(new JFrame(), Text.getText("FSP_errEntree"),
                                                          Text.getText("FSP_errValeur"),
                                                          JOptionPane.WARNING_MESSAGE);
        }
      }
    });
}

/**
 * Decrements the open-window count and closes the window. Both Cancel and a rejected duplicate go
 * through here.
 */
private void quitte() {
  nbFenetreSPOuverte--;
  fermeFenetre();
}

}  // fin FenetreSpecifPlan
