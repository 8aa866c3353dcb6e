/*
 * Base class for specification windows: the constructor builds Save, Cancel and Help buttons of
 * equal width in an etched panel, routes window closing to quitte, and leaves a fresh GridBag
 * layout on the content pane for the subclass to fill. Subclasses set simulation, add their
 * components to cp using the c and gb left here, and supply valide, controleZones and quitte. Save
 * calls valide, Cancel and closing call quitte, and Help opens the itemsInputData.html page.
 * msgErreurZone gives subclasses a warning dialog naming a faulty field and its line number.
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
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

//===================================================================================
/**
 * Classe abstraite pour la creation de fenetres.
 *
 */
public abstract class FenetreSpecif extends Fenetre
{
	//Donnees sur les "bords"
	 private Border      borderLine= BorderFactory.createLineBorder(Color.gray);
	 /**
	  * The two bevels are declared before borderElement because field initializers run in textual
	  * order and borderElement combines them.
	  */
	 private Border      raisedBevel= BorderFactory.createRaisedBevelBorder();
	 private Border      loweredBevel= BorderFactory.createLoweredBevelBorder();

	 // Le Panel du bas (avec les boutons)
	 protected JPanel             panelBts;
	 // Les 'Boutons'
	 protected JButton            bOk;
	 protected JButton            bAnnul;
	 protected JButton            bAide;

	 /**
	  * Left null by this constructor; each subclass assigns it.
	  */
	 protected Simulation      	  simulation;

	 /**
	  * Raised bevel outside, lowered bevel inside, offered to subclasses for framing their
	  * elements.
	  */
	 protected Border             borderElement=BorderFactory.createCompoundBorder(raisedBevel,loweredBevel); /* Bord des elements de la simulation */



// ---------------------------------------------------------------------------------------
// CONSTRUCTEUR:
// ---------------------------------------------------------------------------------------
public FenetreSpecif ()
{
	super();

	if (Pref.isDebug()) { System.out.println("Const. FenetreSpecif()"); }

		 // Construction des boutons et actions associees
	if (Pref.isDebug()) { System.out.println("Declaration des 'boutons' ..."); }

    bOk       = new JButton(Text.getText("b_enreg"));
	bAnnul    = new JButton(Text.getText("b_annuler"));
	bAide     = new JButton(Text.getText("b_aide"));

	actionBoutonOk();
	actionBoutonAnnul();
	actionBoutonAide();

		// Le panel des boutons
	panelBts  = new JPanel();
	gb        = new GridBagLayout();
	c         = new GridBagConstraints();
        panelBts.setLayout(gb); panelBts.setBorder(BorderFactory.createEtchedBorder());


        //evaluation des boutons par rapport au plus grand
    Dimension preferedSize = bOk.getPreferredSize();//on definit un Dimension pour mémorisation des "grandes"

    // Picks the widest preferred size of the three buttons; with widths 60, 80 and 70 it keeps 80,
    // adds 20, and all three buttons become 100 wide.
    if ( preferedSize.getWidth() < (bAnnul.getPreferredSize()).getWidth() )  {
        preferedSize = bAnnul.getPreferredSize();
    }
    if ( preferedSize.getWidth() < (bAide.getPreferredSize()).getWidth() ) {
        preferedSize = bAide.getPreferredSize();
    }
    preferedSize.width+=20; //uniforme
    bOk.setPreferredSize(preferedSize);
    bAnnul.setPreferredSize(preferedSize);   //on affecte cette taille aux boutons
    bAide.setPreferredSize(preferedSize);


    // On affiche les boutons ainsi
    Insets    insets0=new Insets(5,0,5,0);
            // Pour le panel ...
    Utils.definitCtr(c,panelBts,gb);
	            // Pour les boutons ...
    int    i=0;

    // i++ gives each filler and button the next index, 0 through 6, with fillers weighted 1 and
    // buttons 5.
    Utils.constCtr(new JLabel()    , insets0,i++,0,1,1,1,0,"HORIZ","CENTER");
    Utils.constCtr(bOk             , insets0,i++,0,1,1,5,0,"HORIZ","CENTER");

    Utils.constCtr(new JLabel()    , insets0,i++,0,1,1,1,0,"HORIZ","CENTER");
    Utils.constCtr(bAnnul          , insets0,i++,0,1,1,5,0,"HORIZ","CENTER");

    Utils.constCtr(new JLabel()    , insets0,i++,0,1,1,1,0,"HORIZ","CENTER");
    Utils.constCtr(bAide           , insets0,i++,0,1,1,5,0,"HORIZ","CENTER");

    Utils.constCtr(new JLabel()    , insets0,i++,0,1,1,1,0,"HORIZ","CENTER");

	// Fermeture de la fenetre


	addWindowListener(new WindowAdapter() {
		// quitte is abstract, so each subclass decides what closing does, including any
		// bookkeeping.
		public void windowClosing(WindowEvent e)
		{
			quitte();

		}
	});

	// On cree notre interface graphique proprement dite ...
	cp=getContentPane();
	// The panel's layout objects are replaced by new ones for the content pane; subclasses must
	// place components with these gb and c values.
	gb=new GridBagLayout();
	c=new GridBagConstraints();
	cp.setLayout(gb);

}


// ---------------------------------------------------------------------------------------
// \fn    finalize()
// \brief Destructeur de l'objet
// ---------------------------------------------------------------------------------------
protected void finalize() throws Throwable
{
 // Closes the window; subclasses also call this method directly from their quitte.
 if (Pref.isDebug()) { System.out.println("  Destructeur. FenetreModif()"); }
 fermeFenetre();
}


// ---------------------------------------------------------------------------------------
// \fn    afficheFenetre()
// \brief Affiche la fenetre
// ---------------------------------------------------------------------------------------
protected void afficheFenetre(String titre)
{
  // Sets the title, then shows the window through the two-flag overload.
  this.setTitle(titre);
  afficheFenetre(true,true);
}


// ---------------------------------------------------------------------------------------
// Boutons - actions
// ---------------------------------------------------------------------------------------
//***************************************************************************************
// .Annuler
//***************************************************************************************
private void actionBoutonAnnul()
{ bAnnul.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e)
	{
		if ( Pref.isDebug() ){ System.out.println("Bouton[Annul] ... ");  }
		quitte();
	}
});
}
//***************************************************************************************
// .Enregistrer
//***************************************************************************************
private void actionBoutonOk()
{ bOk.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e)
	{
		if ( Pref.isDebug() ){ System.out.println("Bouton[Enreg] ... ");  }
		valide();
	}
});
}

//***************************************************************************************
// .Aide associee a cette fenetre
//***************************************************************************************
private void actionBoutonAide()
{ bAide.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e)
	{
		if ( Pref.isDebug() ){ System.out.println("Bouton[Aide] ... "); }
		aide();
	}
});
}


// -----------------------------------
// .Message d'erreur de saisie d'un element de type "nom".
// -----------------------------------
protected void msgErreurZone(String nomZone,int numLigne)
{
	JOptionPane.showMessageDialog(
		this,
		Text.getText("FS_nomZone") +"  '"+nomZone+"'.\n"+
		Text.getText("FS_NumeroLigne")+"  "+Integer.toString(numLigne)+".",
		Text.getText("FS_zoneErreur"),
		JOptionPane.WARNING_MESSAGE);

}

protected abstract void controleZones();

protected abstract void valide();

/**
 * Reached only through the Help button.
 */
private static void aide()
{
	String nomFicAide=Pref.getRepDoc()+File.separator+"itemsInputData.html";
	if ( Pref.isDebug() ){ System.out.println("aide() : "+nomFicAide);   }
	Utils.lanceAide(nomFicAide);
}

/**
 * Called by Cancel and window closing; subclasses must close the window here.
 */
protected abstract void quitte();
}
