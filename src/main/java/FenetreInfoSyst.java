/*
 * Builds a window listing the Java version and home, the OS name and version, JVM free and total
 * memory, the user name, home and working directory, plus a fixed version label. The captions come
 * from Text in italics, beside values read once from system properties and Runtime at
 * construction, so memory figures are not refreshed afterwards. The rows sit in a blue-bordered
 * panel between an image and a quit button. A static counter allows a single window at a time. The
 * constructor increments it, and quitte, reached from the button or the window close, decrements
 * it before closing.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*========================================================================================*/
/** 
*  Fenêtre affichant les infos système
*/
/*========================================================================================*/
public class FenetreInfoSyst extends Fenetre
{
	////////////////////////////////////////////////////////////////////////////////////////////////////
	// Privées
	////////////////////////////////////////////////////////////////////////////////////////////////////
	private  JButton      bQuit;	// Bouton [Quitter]
	/**
	 * Shared across instances. A second construction while one window is open raises it to 2,
	 * shows the already-open message, and quitte brings it back to 1.
	 */
	private static int nbFenetreInfoSyst = 0;
	
    /**
    * constructeur 
    */
	FenetreInfoSyst()   
	{
        // ==================================================
        // visualise les infos systeme
        // ==================================================
        if( Pref.isDebug() ) System.out.println( "Const. FenetreInfoSyst()" );
        
        nbFenetreInfoSyst++;
		if( nbFenetreInfoSyst > 1 ) 
		{
			msgErreurDejaOuvert();		
			quitte();
			// Leaves the constructor before any layout, so the rejected window is closed without
			// its content.
			return;
		}
        
		// Routing the close through quitte keeps the counter in step when the user closes the
		// frame instead of pressing the button.
		addWindowListener( new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{				
				quitte();
			}
		});
        
		cp = getContentPane();
		gb = new GridBagLayout();
		c = new GridBagConstraints();
		cp.setLayout (gb);
        
        // recupère l'image d'icone
        Toolkit tk = Toolkit.getDefaultToolkit ();	

        Image    image;
        ImageIcon icon;
        // Loaded relative to this class with getResource, so the image must be packaged beside the
        // class under Images.
        image = tk.getImage(getClass().getResource("Images/partition.gif"));
		icon = new ImageIcon( image );       
        JLabel jlbImage = new JLabel(icon);
        
        
        // recuperation memoire disponible
        long totalMemory         = Runtime.getRuntime().totalMemory();
        // totalMemory is the heap the JVM currently reserves, not its maximum. freeMemory is the
        // unused part of that reserved amount.
        long freeMemory          = Runtime.getRuntime().freeMemory();
        
        long totalMemoryInKo = totalMemory/1024;
        
        long freeMemoryInKo  = freeMemory/1024;
        // Integer arithmetic truncates. With 65536 Ko total and 16384 Ko free, 16384*100/65536
        // gives 25, shown as "16384 Ko    (25 %)".
        long pourcentage = freeMemoryInKo*100/totalMemoryInKo;
        String sFreeMemory = String.valueOf(freeMemoryInKo) +" Ko    ("+String.valueOf(pourcentage)+" %)";
        
        
        JLabel jlbJavaV = new JLabel( Text.getText("FIS_JavaV") );
        JLabel jlbJavaH = new JLabel( Text.getText("FIS_JavaH") );
        JLabel jlbOsN   = new JLabel( Text.getText("FIS_OsN")   );
        JLabel jlbOsV   = new JLabel( Text.getText("FIS_OsV")   );
        JLabel jlbUsN   = new JLabel( Text.getText("FIS_UsN")   );
        JLabel jlbUsH   = new JLabel( Text.getText("FIS_UsH")   );
        JLabel jlbUsD   = new JLabel( Text.getText("FIS_UsD")   );
        
        JLabel jlbMemFm   = new JLabel( Text.getText("FIS_MemFm")   );
        JLabel jlbMemTm   = new JLabel( Text.getText("FIS_MemTm")   );

        JLabel jlbMsgNomCommercial = new JLabel ( Text.getText("FIS_Nom") );
        
        // Each value label is filled once from a standard Java system property and never updated.
        JLabel jlbValeurJavaV  = new JLabel ( System.getProperty("java.version") );
        JLabel jlbValeurJavaH  = new JLabel ( System.getProperty("java.home") );
        JLabel jlbValeurOsN    = new JLabel ( System.getProperty("os.name" ) );
        JLabel jlbValeurOsV    = new JLabel ( System.getProperty("os.version") );
        JLabel jlbValeurUsN  = new JLabel   ( System.getProperty("user.name") );
        JLabel jlbValeurUsH  = new JLabel   ( System.getProperty("user.home") );
        JLabel jlbValeurUsD  = new JLabel   ( System.getProperty("user.dir") );
        
        JLabel jlbValeurMemFm  = new JLabel ( sFreeMemory);
        JLabel jlbValeurMemTm  = new JLabel ( String.valueOf(totalMemoryInKo) + " Ko");
        
        // A fixed literal, not read from the runtime.
        JLabel jlbValeurNomCommercial  = new JLabel ( "1.0       [ Janvier 2006 ]" );
        
        Font originalFont = jlbJavaV.getFont();
        // Same family and size as the default label font, only italic. It is applied to the
        // captions so they stand apart from the plain values.
        Font theNewFont = new Font(originalFont.getName(),Font.ITALIC, originalFont.getSize());        
        jlbJavaV.setFont( theNewFont ); 
        jlbJavaH.setFont( theNewFont );
        jlbOsN.setFont  ( theNewFont );         
        jlbOsV.setFont  ( theNewFont );  
        jlbUsN.setFont  ( theNewFont );  	
        jlbUsH.setFont  ( theNewFont );  
        jlbUsD.setFont  ( theNewFont );  
        jlbUsD.setFont  ( theNewFont );          
        
        jlbMsgNomCommercial.setFont  ( theNewFont );
        
        jlbMemFm.setFont  ( theNewFont );  
        jlbMemTm.setFont  ( theNewFont );  
        
        // construction des boutons
        if(Pref.isDebug()) System.out.println( "Declarations des boutons ..." );

		bQuit = new JButton(Text.getText("b_quitter"));
        
        actionBoutonQuit();		 // quitte
        
	     // ===============================================   
	     // Construction du panel interne récuperant les infos
		 JPanel panel = new JPanel();
		 // The panel reuses gb, the same GridBagLayout later given to cp. GridBagLayout keeps
		 // constraints per component, so one instance can lay out both containers.
		 panel.setLayout (gb);  
		 panel.setBorder(BorderFactory.createLineBorder (Color.blue));

        // ===============================================
        // construction de la grille
		if(Pref.isDebug()) System.out.println("Construction de la grille ...");
        
        
		Utils.definitCtr ( c, panel, gb );
        
        // construction de la grille
        
        Insets insets = new Insets( 5, 5, 5, 5 ); // représente les marges ( top left bottom right)        
                
        int numLigne = 0;
        // Each row puts a caption and its value on the same numLigne, the caption anchored EAST
        // and the value WEST so they meet in the middle. numLigne advances after each pair.
        Utils.constCtr(jlbJavaV, insets, 1, numLigne, 1,1, 0, 0, "NONE", "EAST"   );
        Utils.constCtr(jlbValeurJavaV, insets, 2, numLigne, 1,1, 0, 0, "NONE", "WEST"   );  numLigne++;
        
        // Java H
        Utils.constCtr(jlbJavaH, insets, 1, numLigne, 1,1, 0, 0, "NONE", "EAST"   );
        Utils.constCtr(jlbValeurJavaH, insets, 2, numLigne, 1,1, 0, 0, "NONE", "WEST"   );  numLigne++;
        
        //OS nom
        Utils.constCtr(jlbOsN, insets, 1, numLigne, 1,1, 0, 0, "NONE", "EAST"   );
        Utils.constCtr(jlbValeurOsN, insets, 2, numLigne, 1,1, 0, 0, "NONE", "WEST"   );  numLigne++;
        
        //OS nom version
        Utils.constCtr(jlbOsV, insets, 1, numLigne, 1,1, 0, 0, "NONE", "EAST"   );
        Utils.constCtr(jlbValeurOsV, insets, 2, numLigne, 1,1, 0, 0, "NONE", "WEST"   );  numLigne++;
        
        //Memoire libre
        Utils.constCtr(jlbMemFm, insets, 1, numLigne, 1,1, 0, 0, "NONE", "EAST"   );
        Utils.constCtr(jlbValeurMemFm, insets, 2, numLigne, 1,1, 0, 0, "NONE", "WEST"   );  numLigne++;
        
        //Memoire total
        Utils.constCtr(jlbMemTm, insets, 1, numLigne, 1,1, 0, 0, "NONE", "EAST"   );
        Utils.constCtr(jlbValeurMemTm, insets, 2, numLigne, 1,1, 0, 0, "NONE", "WEST"   );  numLigne++;
        
        Utils.constCtr(jlbUsN, insets, 1, numLigne, 1,1, 0, 0, "NONE", "EAST"   );
        Utils.constCtr(jlbValeurUsN, insets, 2, numLigne, 1,1, 0, 0, "NONE", "WEST"   );  numLigne++;
        
        Utils.constCtr(jlbUsH, insets, 1, numLigne, 1,1, 0, 0, "NONE", "EAST"   );
        Utils.constCtr(jlbValeurUsH, insets, 2, numLigne, 1,1, 0, 0, "NONE", "WEST"   );  numLigne++;
        
        Utils.constCtr(jlbUsD, insets, 1, numLigne, 1,1, 0, 0, "NONE", "EAST"   );
        Utils.constCtr(jlbValeurUsD, insets, 2, numLigne, 1,1, 0, 0, "NONE", "WEST"   );  numLigne++;
        
        Utils.constCtr(jlbMsgNomCommercial, insets, 1, numLigne, 1,1, 0, 0, "NONE", "EAST"   );
        // Last row, so numLigne is not advanced.
        Utils.constCtr(jlbValeurNomCommercial, insets, 2, numLigne, 1,1, 0, 0, "NONE", "WEST"   );        
                
         // ffin
        // ===============================================	
        
        Utils.definitCtr ( c, cp, gb );
		// The outer grid stacks image, info panel and quit button in rows 0, 1 and 2. Only the
		// panel gets nonzero weights, so it absorbs any extra space.
		Utils.constCtr( jlbImage,    new Insets(5,5,5,5), 0, 0, 1, 1, 0, 0, "NONE", "CENTER"    );	                       
		Utils.constCtr( panel,       new Insets(5,5,5,5), 0, 1, 1, 1, 1, 1, "BOTH", "NONE"      );	                 
		Utils.constCtr( bQuit,       new Insets(10,10,10,10), 0, 2, 1, 1, 0, 0, "NONE", "CENTER"      );	
	        
        if(Pref.isDebug()) System.out.println( "Affichage de la fenetre ..." );
        
		setTitle( Text.getText("FIS_titre") );
		afficheFenetre( true, true );		// affichage
	}
    
 
        
    /*--- Bouton quit ----------------------------------------------------------------------------*/
	private void actionBoutonQuit()
	{
		bQuit.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				if(Pref.isDebug()) System.out.println( "Bouton[Quit] ... " );
				quitte();
			}
		});
	}
    
    /**
     * Also called from the rejected-constructor path, which is what keeps the counter from growing
     * with each refused window.
     */
    private void quitte()
    {
		nbFenetreInfoSyst--;
        fermeFenetre();
    }
}
