/*
 * Shows a directory browser window: a JTree whose children are either the filesystem roots or the
 * subdirectories of a given directory, a read-only field holding the selected path, and a
 * right-click menu to expand or collapse, create a subdirectory, or delete one with its contents.
 * Both constructors funnel into MakeTree, which first enforces a one-window limit through a static
 * counter that quitte decrements. Child nodes are created with a placeholder child so they look
 * expandable. Expanding one runs FileNode.expand on a background thread, then reloads the node on
 * the event thread. Selection writes the node's absolute path into m_display, and the create and
 * delete actions build their target from that text rather than from the clicked path.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/*========================================================================================*/
/**
*  Fenetre de Gestion des Repertoires
*/
/*========================================================================================*/
public class FenetreGestRep extends Fenetre
{
	////////////////////////////////////////////////////////////////////////////////////////////////////
	// Privées
	////////////////////////////////////////////////////////////////////////////////////////////////////

	private Toolkit toolkit = Toolkit.getDefaultToolkit(); // pour le bip

	/**
	 * Shared by every instance. MakeTree increments it before checking the limit and quitte
	 * decrements it, so a second window opened while one is showing goes from 1 to 2, is rejected,
	 * and brings the count back to 1.
	 */
	private static int nbFenetreGestRep = 0;              // nombre de fenetre compteur
	private static final int nbMaxiFenetreGestRep	= 1;  // nombre de fenetres a la fois
									                      //

	private static final String ICON_COMPUTER = "Images/computer.gif"; // icone Pc
	/**
	 * Chosen by getIconDisk when m_mode is ROOT; ICON_DISK2 is used otherwise.
	 */
	private static final String ICON_DISK     = "Images/disk.gif";     // icone Disque
	private static final String ICON_DISK2    = "Images/disk2.gif";    // icone Disque 2

	private JTree	    m_tree;
	private DefaultTreeModel    m_model;
	private JTextField	        m_display;
	private JPopupMenu	        m_popup;
	private Action		        m_action;
	/**
	 * Set by PopupTrigger on a right-click over a node and read by m_action to decide which path
	 * to expand or collapse; it stays null until the first such click.
	 */
	private TreePath	        m_clickedPath;

	private DefaultMutableTreeNode top;         // nœud root
	/**
	 * Only used as the loop variable while MakeTree builds the first level.
	 */
	private DefaultMutableTreeNode node;         // nœud fils courant

	/**
	 * Set once by the constructor: ROOT when browsing filesystem roots, NO_ROOT when a start
	 * directory was given. It only selects the disk icon.
	 */
	private int m_mode;

	private static final int ROOT = 0;
	private static final int NO_ROOT = 1;

    /**
     * Null means the root node is labelled with the GER_titre text and its children are
     * File.listRoots().
     */
    private String  firstDirectory = null;

	private JButton bQuit;	// Bouton [Quitter]

	/**
	* constructeur
	*/
	public FenetreGestRep()
	{
		m_mode = ROOT;
        MakeTree();
	}

	/**
	 * The root node wraps a FileNode for this path. Its children are its subdirectories, filtered
	 * by DirectoryFilter.
	 */
	public FenetreGestRep(String firstDirectory)
	{
		m_mode = NO_ROOT;
        this.firstDirectory = firstDirectory;
        MakeTree();
	}

	private void MakeTree()
	{
        if(Pref.isDebug()) System.out.println("MakeTree : " + firstDirectory);

		// The increment comes before the check, so a rejected instance is still counted until
		// quitte undoes it.
		nbFenetreGestRep++;
		if( nbFenetreGestRep > nbMaxiFenetreGestRep )
		{
			// Returns before any component is built, so the rejected window never gets a tree or
			// layout.
			msgErreurDejaOuvert();
			quitte();
			return;
		}

		// Construction de l'arborescence a partir du directory defini ou root
		top = new DefaultMutableTreeNode(new TreeIconData(getIconComputer(),
                                                      null, this.firstDirectory == null ? (Object) Text.getText("GER_titre")
                                                      : new FileNode(new File(this.firstDirectory))));
		File[] roots;

        if (this.firstDirectory == null)
            roots = File.listRoots();
        else
        {
            File dir = new File(this.firstDirectory);

            // A path that is missing or names a plain file falls back to listing the filesystem
            // roots. Only the root label and the NO_ROOT icon then differ from the no-argument
            // case.
            if (dir.isDirectory()==false)
                roots = File.listRoots();
            else
                roots = dir.listFiles(new DirectoryFilter());
        }

		for (int k=0; k<roots.length; k++)
		{
			node = new DefaultMutableTreeNode(new TreeIconData(getIconDisk(),
                                                              null, new FileNode(roots[k])));
			top.add(node);

			// The Boolean child gives the node an expand handle without reading the disk. Opening
			// it fires DirExpansionListener, which hands the node to FileNode.expand.
			node.add(new DefaultMutableTreeNode(new Boolean(true))); // noeud factice pour rendre le noeud extensible
		}

        // ===============================================
		// construction de la fenetre
		m_model = new DefaultTreeModel(top);
		m_tree = new JTree(m_model);
		// Single selection is required because m_display and the popup actions work on exactly one
		// selected path.
		m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		m_tree.putClientProperty("JTree.lineStyle", "Angled");

		// definition du rendu de cellule
		TreeIconCellRender renderer = new TreeIconCellRender();
		m_tree.setCellRenderer(renderer);
		m_tree.addTreeExpansionListener(new DirExpansionListener());
		m_tree.addTreeSelectionListener(new DirSelectionListener());
		m_tree.setShowsRootHandles(true);
		m_tree.setEditable(false);

		JScrollPane s = new JScrollPane();
		s.getViewport().add(m_tree);
		m_display = new JTextField();
		// Read-only. It holds the absolute path of the selected node, or an empty string when that
		// node carries no FileNode.
		m_display.setEditable(false);

		// Construction des boutons
		bQuit = new JButton(Text.getText("b_quitter"));
		actionBoutonQuit();		// quitte

		m_popup = new JPopupMenu();
		// Its label is rewritten by PopupTrigger before each display, to collapse or expand. The
		// action toggles m_clickedPath and does nothing if no node has been right-clicked yet.
		m_action = new AbstractAction()
		{
			public void actionPerformed(ActionEvent ev)
			{
				if (m_clickedPath==null)
					return;

				if (m_tree.isExpanded(m_clickedPath))
					m_tree.collapsePath(m_clickedPath);
				else
					m_tree.expandPath(m_clickedPath);
			}
		};
		m_popup.add(m_action);
		m_popup.addSeparator();
		// Prompts for a name and creates one directory under the path in m_display, e.g. "/data"
		// plus "new" gives "/data/new". Cancel returns null and does nothing.
		AbstractAction creatBoutonAction = new AbstractAction(Text.getText("GER_CreatText"))
		{
			public void actionPerformed(ActionEvent event)
			{
				String msg = Text.getText("GER_CreatRepMsg1") + " \n" + Text.getText("GER_CreatRepMsg2");
				msg += m_display.getText();

                String title = Text.getText("GER_CreatRep");

                // affiche du dialogue d'entree
                String valeur = JOptionPane.showInputDialog(new JFrame(),
                                                            msg,
                                                            title,
                                                            JOptionPane.INFORMATION_MESSAGE);
                
                if (valeur != null)
				{
                    if(Pref.isDebug()) System.out.println("\t.New : " + valeur );
					File file = new File(m_display.getText() + File.separator + valeur );
					// File.mkdir creates a single level and returns false if the entry exists or
					// the parent is missing. In that case no node is added to the tree.
					if (file.mkdir())
						addObject(file);
					m_tree.repaint();
				}
			}
		};
		m_popup.add(creatBoutonAction);
		AbstractAction supprBoutonAction = new AbstractAction(Text.getText("GER_SupprText"))
		{
			public void actionPerformed(ActionEvent event)
			{
				String msg = Text.getText("GER_SupprRepMsg1") + " \n" + m_display.getText() + " ";
				msg += Text.getText("GER_SupprRepMsg2");

                String title = Text.getText("GER_SupprRep") + " ";
				// YES_OPTION is 0, so only an explicit yes goes on. On yes the selected node is
				// removed from the model first, then the directory named by m_display is deleted
				// from disk.
				int repSuppr = JOptionPane.showConfirmDialog (	new JFrame(),
																msg,title,
																JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);

				// reponse oui
				if( repSuppr == 0 )
				{
                    if(Pref.isDebug()) System.out.println("\t.Suppr. : " + m_display.getText() );
					File file = new File(m_display.getText());

					removeCurrentNode(); // suppression de la l'arborescence graphique
					removeAllDirectory(file); // physique

				}

			}
		};
		m_popup.add(supprBoutonAction);
		m_tree.add(m_popup);
		// The popup is only shown through this listener's right-click check.
		m_tree.addMouseListener(new PopupTrigger());

		// ffin
		// ===============================================

		cp = getContentPane();
		gb = new GridBagLayout();
		c  = new GridBagConstraints();
		cp.setLayout (gb);

		// ===============================================
		// construction de la grille
		// ===============================================
		if(Pref.isDebug()) System.out.println("Construction de la grille ...");
		Utils.definitCtr ( c, cp, gb );

		Insets insets; // représente les marges ( top left bottom right)
		insets = new Insets( 0, 0, 0, 0 );

		int numLigne = 0;

		Utils.constCtr(m_display, insets, 0, numLigne, 1, 1, 0,  1, "HORI", "EAST"   ); numLigne++;
		// The three widgets stack in consecutive numLigne rows: path field, then the scrolled
		// tree, then the quit button.
		Utils.constCtr(s,         insets, 0, numLigne, 1, 1, 0, 99, "BOTH", "EAST"   ); numLigne++;
		Utils.constCtr(bQuit,     insets, 0, numLigne, 1, 1, 30, 1, "HORI", "EAST"   );
		// ffin
		// ===============================================

		addWindowListener( new WindowAdapter()
		{
			// Closing by the window frame also goes through quitte, so the static counter is
			// released however the window is closed.
			public void windowClosing(WindowEvent e)
			{
				quitte();
			}
		});

        setCoefficient(3.f, 1.f);
		setTitle( Text.getText("GER_titre") );
		afficheFenetre(false, false, 50, 50); // position
	}

	// supprime recursivement un répertoire et son contenu
	private void removeAllDirectory(File source) {

		// listFiles returns null when source is not a readable directory. Then only
		// source.delete() is tried.
		File[] files = source.listFiles();
		if (files != null) {
			for (int i=0; i<files.length; i++) {

				// un lien est supprime sans suivre ce qu'il designe
				if ( files[i].isFile() || Files.isSymbolicLink(files[i].toPath()) ) {
					System.out.println("\t.Suppr. : " + files[i]);
					files[i].delete();
				}
				else if( files[i].isDirectory() ) {
					removeAllDirectory(files[i]);
				}
			}
		}
		// Runs after the children are gone, because File.delete succeeds on a directory only once
		// it is empty.
		source.delete();
	}

	// suprrimme le noeud courant
    private void removeCurrentNode() {
		// Removal goes through m_model so the JTree is notified. With no selection, or with the
		// root selected (which has no parent), it beeps instead.
		TreePath currentSelection = m_tree.getSelectionPath();

		if (currentSelection != null) {
			DefaultMutableTreeNode currentNode =
			(DefaultMutableTreeNode) (currentSelection.getLastPathComponent());
			MutableTreeNode parent = (MutableTreeNode)(currentNode.getParent());
			if (parent != null) {
			    m_model.removeNodeFromParent(currentNode);
				return;
			}
		}

		toolkit.beep();
		m_tree.repaint();
    }

    // simule le l'appuis du nœud parent en forcant la refresh de l'arborescence
    public void changeCurrentNode() {

       	// collapse on père
		TreePath parent = m_tree.getSelectionPath().getParentPath();
	    TreePath parent2 = m_tree.getSelectionPath().getParentPath();

		// Collapsing and re-expanding the selected node's parent fires treeExpanded again, letting
		// FileNode.expand re-read that directory. parent and parent2 are the same path, and the
		// beep that follows sounds in every case.
		if (parent != null) {
			m_tree.collapsePath(parent);
			m_tree.expandPath(parent2);
			m_tree.repaint();
		}

		toolkit.beep();
    }

	// ajoute le fichier courant
    public DefaultMutableTreeNode addObject(File file) {
	    // Uses the selected node as parent, or top when nothing is selected. The new node is
	    // scrolled into view.
	    TreePath parentPath = m_tree.getSelectionPath();
	    DefaultMutableTreeNode parent =
			(parentPath == null) ? top :
			(DefaultMutableTreeNode) (parentPath.getLastPathComponent());
	    return addObject(parent, file, true);
    }

    public DefaultMutableTreeNode addObject(DefaultMutableTreeNode parent, File file) {
       return addObject(parent, file, false);
	}

    /**
     * Appends at the end through insertNodeInto so the tree repaints the new row; a null parent
     * means top. Unlike the nodes built in MakeTree, no placeholder child is added.
     */
    public DefaultMutableTreeNode addObject(DefaultMutableTreeNode parent, File file, boolean shouldBeVisible)
	{
		DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(
                                        new TreeIconData(getIconDisk(), null, new FileNode(file)));
		if (parent == null)
			parent = top;
	    m_model.insertNodeInto(childNode, parent, parent.getChildCount());

		// Make sure the user can see the lovely new node.
		if (shouldBeVisible)
		{
			m_tree.scrollPathToVisible(new TreePath(childNode.getPath()));
			m_tree.repaint();
		}

	    return childNode;
	}

	/**
	* quitte et ferme la fenetre
	*/
	private void quitte()
	{
		// Decrements before closing so a later constructor call can pass the limit check.
		nbFenetreGestRep--;
		fermeFenetre();
	}

	private void actionBoutonQuit()
	{
		bQuit.addActionListener( new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				if(Pref.isDebug()) System.out.println( "Bouton[Quit] ... " );
				quitte();
			}
		});
	}

	DefaultMutableTreeNode getTreeNode(TreePath path)
	{
		// Assumes every path component is a DefaultMutableTreeNode, which holds for all nodes this
		// class creates.
		return (DefaultMutableTreeNode)(path.getLastPathComponent());
	}

	/**
	 * Unwraps TreeIconData to reach its FileNode. It returns null for the placeholder Boolean
	 * children, for the GER_titre root label, and for a null node.
	 */
	FileNode getFileNode(DefaultMutableTreeNode node)
	{
		if (node == null)
			return null;
		Object obj = node.getUserObject();
		if (obj instanceof TreeIconData)
			obj = ((TreeIconData) obj).getObject();

		if (obj instanceof FileNode)
			return (FileNode) obj;
		else
			return null;
	}

	// ObjectTree

	class DirExpansionListener implements TreeExpansionListener
	{
		public void treeExpanded(TreeExpansionEvent event)
		{
			final DefaultMutableTreeNode node = getTreeNode(event.getPath());
			final FileNode fnode = getFileNode( node );

			// The directory listing runs off the event thread so large folders do not freeze the
			// UI. The model reload is posted back with invokeLater, and only when expand returns
			// true.
			Thread runner = new Thread()
			{
				public void run()
				{
					if (fnode != null && fnode.expand(node))
					{
						Runnable runnable = new Runnable()
						{
							public void run()
								{
										m_model.reload(node);
								}
						};
						SwingUtilities.invokeLater(runnable);
					}
				}
			};
			runner.start();
		}

		/**
		 * Collapsing keeps the loaded children, so re-expanding reuses them unless FileNode.expand
		 * loads again.
		 */
		public void treeCollapsed(TreeExpansionEvent event) {}
	}

	class DirSelectionListener implements TreeSelectionListener
	{
		public void valueChanged(TreeSelectionEvent event)
		{
			DefaultMutableTreeNode node = getTreeNode( event.getPath() );
			FileNode fnode = getFileNode( node );
			// This path is the source for both the create and delete popup actions.
			if (fnode != null)
					m_display.setText(fnode.getFile().getAbsolutePath());
			else
				m_display.setText("");
		}
	}

	class PopupTrigger extends MouseAdapter
	{
		public void mouseReleased(MouseEvent e)
		{
			// Exact equality with BUTTON3_MASK means a right-click made while holding a modifier
			// key such as Shift does not open the menu.
			if(e.getModifiers()==InputEvent.BUTTON3_MASK)
			{
				int x = e.getX();
				int y = e.getY();
				TreePath path = m_tree.getPathForLocation(x, y);
				if (path == null)
					return;

				// The toggle label matches the node's state at click time, so the menu offers
				// collapse on an open node and expand on a closed one.
				if ( m_tree.isExpanded(path) )
						m_action.putValue( "Name", Text.getText("GER_reduire") );
				else
						m_action.putValue( "Name", Text.getText("GER_etendre") );

				// The popup is shifted 200 pixels right of the cursor. m_clickedPath is stored
				// before any menu item can be chosen.
				m_popup.show(m_tree, x+200, y);
				m_clickedPath = path;
			}
		}
	}

	/*==========================================================*/
	/*                        getIconDisk                       */
	/*==========================================================*/
	private ImageIcon getIconDisk()
	{
		ImageIcon icon = null;
		Toolkit tk = Toolkit.getDefaultToolkit();	  // référence le Toolkit

		Image image;

		// Called for every child node, so each call loads the image afresh through Toolkit from a
		// class-relative resource.
		if( m_mode==ROOT )
			 image = tk.getImage(getClass().getResource(ICON_DISK));
		else
			image= tk.getImage(getClass().getResource(ICON_DISK2));

		icon = new ImageIcon( image );
		return icon;
	}

	/*==========================================================*/
	/*                        getIconComputer                       */
	/*==========================================================*/
	private ImageIcon getIconComputer()
	{
		ImageIcon icon = null;
		Toolkit tk = Toolkit.getDefaultToolkit();	  // référence le Toolkit

		Image image;
		image=tk.getImage(getClass().getResource(ICON_COMPUTER));

		icon = new ImageIcon( image );
		return icon;
	}

	//################################ MAIN ###########################################
	//---------------------------------------------------------------------------------
	//                                       MAIN
	//---------------------------------------------------------------------------------
	//##################################################################################
	public static void main (String args[])
	{

		// Opens the browser on a fixed directory; if that path is not a directory, the roots are
		// listed instead.
		FenetreGestRep fenetreGestRep = new FenetreGestRep( "/home/someuser/solfege/KBS" );
	}

}
