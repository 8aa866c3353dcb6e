import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * <b>Classe abstraite de gestion des fenêtres principales.</b><br>
 * ancetre commun des fenêtres principales (dont FenetreAgenda)
 */
public abstract class Fenetre extends JFrame {
//--VARIABLES déclarées en static (partagé entre instances)
	/**
	 * Introspection : nombre de fenêtres ouvertes
	 */
	private static int nbFenetreOuverte = 0;
//-PRIVATE
	/**
	 * indicateur d'affichage si 'false', x=bordX et y=bordY (en pixels)
	 */
	private boolean afficher = false; //indicateur d'affichage
	/**
	 * position gauche de la fenetre (en pixel)
	 */
	private int bordX = 0;
	/**
	 * position haute de la fenetre (en pixel)
	 */
	private int bordY = 0;
	/**
	 * largeur de la fenêtre
	 */
	private int largeur = 0;
	/**
	 * hauteur de la fenêtre
	 */
	private int hauteur = 0;
	/**
	 * coefficient appliqué à la largeur préférée de la fenêtre.
	 */
	private double coefLargeur = 1.1;
	/**
	 * coefficient appliqué à la hauteur préférée de la fenêtre.
	 */
	private double coefHauteur = 1;
	/**
	 * Dimension de l'écran
	 */
	private Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	/**
	 * Dimension préférée (par défaut du constructeur)
	 */
	private Dimension preferredSize;
	
//-PROTECTED
	/**
	 * Panneau (Container)
	 */
	protected Container cp;
	/**
	 * GridBagLayout de l'instance
	 */
	protected GridBagLayout gb;
	/**
	 * GridBagConstraints de l'instance
	 */
	protected GridBagConstraints c;
	
//**Constructeur & méthodes
	/**
	 * Constructeur de la classe Fenetre.
	 * incrémente nbFenetreOuverte de 1 
	 */
	public Fenetre(){
		if( Pref.isDebug() ){
			System.out.println("Const. Fenetre()");
		}
		// Every window built counts as open, even one a subclass closes at once. fermeFenetre must
		// run exactly once per instance to keep the count balanced.
		nbFenetreOuverte++;
	}
	
	/**
	 * ferme la fenêtre courante et décrémente nbFenetreOuverte de 1.
	 */
	protected void fermeFenetre(){
		if( Pref.isDebug() ){
			System.out.println("  Fenetre - fermeFenetre()");
		}
		dispose();
		nbFenetreOuverte--;
		
	}
	
	/**
	 * retourne la hauteur de la fenêtre.
	 * @return hauteur (int)
	 */
	protected int getHauteur(){
		return hauteur;
	}
	
	/**
	 * retourne la largeur de la fenêtre.
	 */
	protected int getLargeur(){
		return largeur;
	}
	
	/**
	 * retourne le nombre de fenêtres ouvertes.
	 */
	protected int getNbFenetreOuverte(){
		// The count is static, so it covers windows of every subclass, not only this one.
		return nbFenetreOuverte;
	}
	
	/**
	 * indique le coefficient appliqué à la largeur et à la hauteur.
	 * @param coefLargeur - double
	 * @param coefHauteur - double
	 */
	protected void setCoefficient(double coefLargeur, double coefHauteur){
		this.coefLargeur = coefLargeur;
		this.coefHauteur = coefHauteur;
	}
	
	/**
	 * position la fenêtre en fonction des dimensions de la fenêtre et des dimensions de l'écran.<br>
	 * l'affichage est réalisé par la méthode afficheFenetre(boolean, boolean, int, int).
	 */
	protected void afficheFenetre(){
		// Both sizes are automatic and the window is centred. No explicit position is given.
		afficheFenetre(true, true);
	}
	
	/**
	 * positionne la fenêtre en fonction des dimensions de la fenêtre et des dimensions de l'écran.<br>
	 * les dimensions peuvent être automatiques (en fonction des composants graphiques et des coefficients définis avec la méthode setCoefficient()) ou conservées
	 * @param largeurAuto - boolean
	 * @param hauteurAuto - boolean
	 * l'affichage est réalisé par la méthode afficheFenetre(boolean, boolean, int, int).
	 */
	protected void afficheFenetre(boolean largeurAuto, boolean hauteurAuto){
		// -1 means no explicit position, so the centred coordinates computed below are kept.
		afficheFenetre(largeurAuto, hauteurAuto, -1, -1);
	}
	
	/**
	 * positionne la fenêtre en fonction des dimensions de la fenêtre et des dimensions de l'écran.<br>
	 * les dimensions peuvent être automatiques (en fonction des composants graphiques et des coefficients définis avec la méthode setCoefficient()) ou conservées, et les coordonnées du point d'affichage ( bordX, bordY)
	 * @param largeurAuto - boolean
	 * @param hauteurAuto - boolean
	 * @param bordX - int : position gauche de la fenêtre (en pixel)
	 * @param bordY - int : position haute de la fenêtre (en pixel)
	 */
	protected void afficheFenetre(boolean largeurAuto, boolean hauteurAuto, int bordX, int bordY){
		// calcul des dimensions préférées (par nombre de composants)...
		if( largeur < 1 & !largeurAuto )
			largeurAuto = true;
		if( hauteur < 1 & !hauteurAuto )
			hauteurAuto = true;
		// A size below 1, as on the first call, cannot be kept. The two tests above then force
		// automatic sizing.
		preferredSize = getPreferredSize();
		Dimension size = getSize();
		// détermination de la largeur
		if( largeurAuto ){
			// The width tries three tiers in turn: the full coefficient, then the average of the
			// coefficient and 1, then screen width minus 100. With a preferred width of 800, a
			// coefficient of 1.1 and a 1920-pixel screen, the width is 880 and bordX is
			// (1920-880)/2 = 520.
			largeur = preferredSize.width;
			if( largeur*coefLargeur<screenSize.width ){
				largeur = (int)(preferredSize.width*coefLargeur);
				this.bordX = (screenSize.width-largeur)/2;
			}else if( largeur*((coefLargeur+1)/2)<screenSize.width ){ // sinon prend la moyenne du coefficient et de 1
				largeur = (int)(preferredSize.width*(coefLargeur+1)/2);
				this.bordX = (screenSize.width-largeur)/2;
			}else if( largeur>screenSize.width ){ // prend la largeur -100
				largeur = screenSize.width-100;
				this.bordX = 0;
			}
		}else{
			largeur = size.width;
		}
		// détermination de la hauteur
		if( hauteurAuto ){
			hauteur = preferredSize.height;
			if( hauteur*coefHauteur<screenSize.height ){
				hauteur = (int)(preferredSize.height*coefHauteur);
				this.bordY = (screenSize.height-hauteur)/2;
			}else if( hauteur*((coefHauteur+1)/2)<screenSize.height ){ // sinon prend la moyenne du coefficient et de 1
				hauteur = (int)(preferredSize.height*(coefHauteur+1)/2);
				this.bordY = (screenSize.height-hauteur)/2;
			}else if( hauteur>screenSize.height ){ // prend la hauteur -100
				hauteur = screenSize.height-100;
				this.bordY = 0;
			}
		}else{
			hauteur = size.height;
		}
		// gestion du positionnement !
		if( bordX>-1 )
			this.bordX = bordX;
		// Non-negative coordinates override the centred position.
		if( bordY>-1 )
			this.bordY = bordY;
		// amélioration de setSize()
		setSize(new Dimension(largeur, hauteur));
		// The location is set only before the first display. Later calls resize the window but
		// never move it. The top edge is placed 15 pixels below bordY.
		if( !afficher ) // si pas affichée - affiche en bordX et bordY
			setLocation(new Point(this.bordX, this.bordY+15));
		// affichage
		setSize(new Dimension(largeur, hauteur));
		if( !afficher ) // si pas affichée - affiche en bordX et bordY
			setLocation(new Point(this.bordX, this.bordY+15));
		// From here on, later calls change the size only.
		afficher = true;
		this.setVisible(true);
	}
	
	/**
	 * affiche un popup d'indication d'erreur expliquant que la fenetre est déjà ouverte et ne peut être ouverte d'une autre.
	 * via la méthode showMessageDialog de la classe JOptionPane
	 */
	protected void msgErreurDejaOuvert(){
		JOptionPane.showMessageDialog(this,
				Text.getText("FEN_dejaOuvert"),
				Text.getText("ERREUR_attention"),
				JOptionPane.WARNING_MESSAGE);
	}
	
	/**
	 * affiche un popup d'indication d'erreur expliquant qu'une modification est en cours.
	 * via la méthode showMessageDialog de la classe JOptionPane
	 */
	protected void msgErreurEnCoursModif(){
		JOptionPane.showMessageDialog(this,
				Text.getText("_enCoursModif"),
				Text.getText("ERREUR_attention"),
				JOptionPane.WARNING_MESSAGE);
	}
	/**
	 * affiche un popup d'indication d'erreur expliquant que le répertoire indiqué n'existe pas !
	 * via la méthode showMessageDialog de la classe JOptionPane
	 */
	protected void msgErreurRepInexistant(String nomRep){
		JOptionPane.showMessageDialog(this,
					Text.getText("FEN_repInexistant1")+" '"+nomRep+"' "+Text.getText("FEN_repInexistant2"),
					Text.getText("ERREUR_attention"),
					JOptionPane.WARNING_MESSAGE);
	}
	
}
